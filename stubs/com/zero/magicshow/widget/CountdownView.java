package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the camera library's countdown: shows the seconds left, one a second, then calls
 * its listener.
 */
public class CountdownView extends TextView {
    public interface c_2 {
        void a();
    }

    private c_2 listener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void setListener(c_2 listener) {
        this.listener = listener;
    }

    /** Counts down from the given seconds. */
    public void r(int seconds) {
        setText(String.valueOf(seconds));
        postDelayed(() -> {
            if (seconds > 1) {
                r(seconds - 1);
            } else {
                setText("");
                if (listener != null) {
                    listener.a();
                }
            }
        }, 1000);
    }
}
