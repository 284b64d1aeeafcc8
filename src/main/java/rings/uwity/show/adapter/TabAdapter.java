/*
 * Shows a list of image addresses, given as strings, as tabs; each is loaded into the img view
 * with Glide, with the launcher icon shown while it loads.
 */
package rings.uwity.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rings.uwity.show.R;

public class TabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TabAdapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.findView(R.id.img);
        // Glide is tied here to the adapter's context rather than to the item view.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_launcher)
                .into(image);
    }
}
