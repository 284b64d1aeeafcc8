package f.d.a.p;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/** Stand-in for a status bar helper (not served); hands on to QMUI's. */
public class l {
    /** Immersive: the content is drawn under a translucent status bar. */
    public static void m(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
    }

    /** The plain status bar, with dark icons. */
    public static void l(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }
}
