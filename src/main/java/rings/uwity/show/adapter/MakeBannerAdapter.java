/*
 * Binds banner slides that show an image loaded with Glide and a check icon that is visible only
 * while the model's isChoose flag is set. There is no click handling here. A change to isChoose
 * appears only after the slide is bound again.
 */
package rings.uwity.show.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import rings.uwity.show.R;
import rings.uwity.show.entity.HomeBannerModel;

public class MakeBannerAdapter extends BannerAdapter<HomeBannerModel, MakeBannerAdapter.MakeBannerHolder> {
    public MakeBannerAdapter(ArrayList<HomeBannerModel> datas) {
        super(datas);
    }

    @Override
    public void onBindView(MakeBannerHolder holder, HomeBannerModel data, int position, int size) {
        Glide.with(holder.itemView).load(data.img).placeholder(R.drawable.placeholder).into(holder.image);
        boolean isChoose = data.isChoose;
        // Both states are set on every bind, and GONE is used rather than INVISIBLE, so a recycled
        // holder never keeps the icon from an earlier slide.
        holder.chooseIcon.setVisibility(isChoose ? View.VISIBLE : View.GONE);
    }

    @Override
    public MakeBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_make_item, parent, false);
        return new MakeBannerHolder(v);
    }

    class MakeBannerHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView chooseIcon;

        public MakeBannerHolder(ConstraintLayout v) {
            super(v);
            image = v.findViewById(R.id.img);
            // The check icon reuses the view id named use from banner_make_item.
            chooseIcon = v.findViewById(R.id.use);
        }
    }

}
