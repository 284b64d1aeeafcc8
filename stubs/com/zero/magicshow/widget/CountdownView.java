package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the camera library's countdown: shows the seconds left, one a second, then calls
 * its listener.
 */
public class CountdownView extends TextView {
    public interface OnCountdownListener {
        void onFinish();
    }

    private OnCountdownListener listener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void setListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    /** Counts down from the given seconds. */
    public void start(int seconds) {
        setText(String.valueOf(seconds));
        postDelayed(() -> {
            if (seconds > 1) {
                start(seconds - 1);
            } else {
                setText("");
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, 1000);
    }
}
