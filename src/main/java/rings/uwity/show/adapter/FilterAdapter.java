package rings.uwity.show.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import f.e.a.g.b.a;
import f.e.a.h.b.c.b_2;

import java.util.Arrays;

import rings.uwity.show.R;

public class FilterAdapter extends SelectableAdapter<b_2, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter, Arrays.asList(a.a));
        // The first filter starts selected, so row 0 gets the highlighted background on first
        // bind.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, b_2 filterItem) {
        int position = getItemPosition(filterItem);
        holder.setImageResource(R.id.iv_item, f.e.a.g.b.b_2.b(filterItem));
        holder.setText(R.id.tv_item, f.e.a.g.b.b_2.a(filterItem));
        // Only the row matching selectedPosition gets the bg1 background.
        holder.setBackgroundResource(R.id.fl_item, position == selectedPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
