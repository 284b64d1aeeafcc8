/*
 * Shows the fixed list from Constants.FILTER_TYPES as filter tiles, each with an image, a name and
 * a background that marks the tile at the selected position. Selection changes go through the
 * inherited setSelectedPosition, which rebinds the old and new tiles.
 */
package rings.uwity.show.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

import rings.uwity.show.R;

public class FilterAdapter extends SelectableAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter, Arrays.asList(Constants.FILTER_TYPES));
        // The first filter starts out highlighted.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType filterItem) {
        int position = getItemPosition(filterItem);
        holder.setImageResource(R.id.iv_item, FilterTypeHelper.filterTypeToImage(filterItem));
        holder.setText(R.id.tv_item, FilterTypeHelper.filterTypeToName(filterItem));
        holder.setBackgroundResource(R.id.fl_item, position == selectedPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
