package cc.shinichi.library.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the image viewer library's PhotoView (not served): a plain ImageView. */
public class PhotoView extends ImageView {
    /**
     * Unlike the library's PhotoView, which zooms on pinch and double tap, this view handles no
     * gestures and draws as a plain ImageView does.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
