/*
 * Binds banner slides that each load an image with Glide and carry a use button. Tapping that
 * button reports the slide's position to an optional listener set with setClickListener.
 * onCreateHolder inflates banner_item as a ConstraintLayout, and BannerHolder caches the two views
 * that onBindView fills.
 */
package rings.uwity.show.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import rings.uwity.show.R;
import rings.uwity.show.entity.HomeBannerModel;
import rings.uwity.show.entity.HomeImageClickUseListener;

public class HomeBannerAdapter extends BannerAdapter<HomeBannerModel, HomeBannerAdapter.BannerHolder> {
    /**
     * Null until setClickListener is called; until then dispatchClick drops taps.
     */
    private HomeImageClickUseListener clickListener;

    class BannerHolder extends RecyclerView.ViewHolder {
        ImageView image;
        QMUIAlphaImageButton useButton;

        public BannerHolder(ConstraintLayout v) {
            super(v);
            image = v.findViewById(R.id.img);
            useButton = v.findViewById(R.id.use);
        }
    }

    public HomeBannerAdapter(List<HomeBannerModel> datas) {
        super(datas);
    }

    /**
     * The tapped view is not passed on; only the position reaches the listener.
     */
    private void dispatchClick(int position, View v){
        if (clickListener != null) {
           clickListener.click(position);
        }
    }

    @Override
    public void onBindView(BannerHolder holder, HomeBannerModel data, int position, int size) {
        Glide.with(holder.itemView).load(data.img).placeholder(R.drawable.placeholder).into(holder.image);
        // Each bind replaces the button's listener, so a recycled holder reports the position of
        // the slide it now shows.
        holder.useButton.setOnClickListener((v)->{
            dispatchClick(position, v);
        });
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false);
        return new BannerHolder(v);
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public HomeBannerAdapter setClickListener(HomeImageClickUseListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
