/*
 * Base for lists where one row is highlighted. Subclasses compare selectedPosition while binding,
 * and setSelectedPosition moves it, rebinding only the old and new rows.
 */
package rings.uwity.show.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 带选中状态的Adapter
 * T 数据类型  VH  ViewHolder类型  必须继承BaseViewHolder
 */
public abstract class SelectableAdapter<T,VH extends BaseViewHolder> extends BaseQuickAdapter<T,VH> {

    /**
     * A Java int field, so it is 0 unless set, and the first row counts as selected until changed.
     */
    protected int selectedPosition;

    public SelectableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 切换选中状态
     * @return  true 选中成功    false选中失败
     */
    public boolean setSelectedPosition(int position){
        //判断是否重复选择
        if (selectedPosition == position) {
            return false;
        }
        //判断是否越界
        if (position > getItemCount() - 1) {
            return false;
        }
        // Example: with 10 items, going from 3 to 7 returns true and rebinds rows 3 and 7, while
        // asking for 10 returns false and changes nothing.
        int oldPosition = selectedPosition;
        this.selectedPosition = position;
        //更新状态 会重新填充数据
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }

}
