/*
 * Gives RecyclerView grid items horizontal insets that split the spacing evenly across columns,
 * and a top inset on every row after the first.
 */
package rings.uwity.show.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int topSpacing; // 顶部间距

    public GridSpacingDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // 获取当前item的位置
        int column = position % spanCount; // 获取当前item所在的列数

        // With spanCount 3 and spacing 30, columns get left/right of 0/20, 10/10 and 20/0, so each
        // item gives up 20 and every inner gap is 30.
        outRect.left = column * spacing / spanCount; // 左侧间距
        outRect.right = spacing - (column + 1) * spacing / spanCount; // 右侧间距

        // 如果不是第一行，则添加顶部间距
        if (position >= spanCount) {
            outRect.top = topSpacing; // 顶部间距
        }
    }
}
