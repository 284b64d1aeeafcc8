/*
 * Lists music items, each with a title, a play/pause icon and a use button, and tracks one
 * selected row in selectedPosition, where -1 means none. Tapping use selects that row, or clears
 * the selection if the row was already selected. It then rebinds the affected rows and reports the
 * item, or null, to the select listener. Tapping play only forwards the item to the play listener.
 * The icon shown comes from each item's isPlay flag, so a new state appears only once that flag
 * changes and the row is rebound.
 */
package rings.uwity.show.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rings.uwity.show.R;
import rings.uwity.show.entity.DataModel;

/**
 * Music adapter
 */
public class MusicAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    private OnPlayListener playListener;
    private OnItemSelectListener selectListener;
    /**
     * -1 matches no adapter position, so no row shows as selected at the start.
     */
    private int selectedPosition = -1;
    private boolean hasPendingPlay = false;

    public interface OnPlayListener {
        void onPlayed(DataModel item);
    }

    public interface OnItemSelectListener {
        void onSelected(DataModel item);
    }

    public MusicAdapter() {
        super(R.layout.item_home_music);
    }

    private void onItemClick(int position, DataModel item, View v) {
        // Tapping the selected row again deselects it: all rows are rebound, then the listener
        // receives null.
        if (selectedPosition == position) {
            selectedPosition = -1;
            notifyDataSetChanged();
            if (selectListener == null) {
                return;
            }
            selectListener.onSelected(null);
        } else {
            // Example: moving the selection from row 2 to row 5 rebinds just rows 2 and 5, not the
            // whole list.
            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
            if (selectListener == null) {
                return;
            }
            selectListener.onSelected(item);
        }
    }

    private void onPlayClick(DataModel item, View view) {
        if (playListener == null) {
            return;
        }

        playListener.onPlayed(item);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        holder.setText(R.id.title, item.title);
        int position = getItemPosition(item);
        // The selected row hides the use button and shows the check mark; every other row shows
        // the reverse.
        if (selectedPosition == position) {
            holder.setGone(R.id.tv_use, true);
            holder.setGone(R.id.iv_choose, false);
            if (hasPendingPlay) {
                hasPendingPlay = false;
            }
        } else {
            holder.setGone(R.id.tv_use, false);
            holder.setGone(R.id.iv_choose, true);
            hasPendingPlay = false;
        }
        holder.setImageResource(R.id.iv_play, item.isPlay? R.mipmap.pause_icon : R.mipmap.play_icon);
        holder.getView(R.id.tv_use).setOnClickListener((v) -> {
            onItemClick(position, item, v);
        });
        holder.getView(R.id.iv_play).setOnClickListener((v) -> {
            onPlayClick(item, v);
        });
    }

    public MusicAdapter setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public MusicAdapter setPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
        return this;
    }

}
