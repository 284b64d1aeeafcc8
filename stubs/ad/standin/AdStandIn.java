package ad.standin;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for an ad network (none can be had): fills the container with a plain labelled view
 * and then reports its ad closed.
 */
public class AdStandIn {
    public static void show(ViewGroup container, Runnable onClosed) {
        TextView label = new TextView(container.getContext());
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.DKGRAY);
        container.removeAllViews();
        container.addView(label, ViewGroup.LayoutParams.MATCH_PARENT, 96);
        container.post(onClosed);
    }
}
