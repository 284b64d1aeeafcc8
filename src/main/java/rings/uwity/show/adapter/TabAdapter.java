package rings.uwity.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import f.a.a.a.a.a;

import rings.uwity.show.R;

public class TabAdapter extends a<String, BaseViewHolder> {

    public TabAdapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void f(BaseViewHolder helper, String item) {
        ImageView image = helper.findView(R.id.img);
        Glide.with(m())
                .load(item)
                .Q(R.mipmap.ic_launcher)
                .into(image);
    }
}
