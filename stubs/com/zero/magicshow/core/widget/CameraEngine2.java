package com.zero.magicshow.core.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import f.e.a.g.a.c_2;
import f.e.a.h.a.a.f_2;

/**
 * Stand-in for the camera library's engine (a device: no camera is driven). It keeps the flash
 * state and the facing, and a photo is a plain bitmap of the preview's ratio.
 */
public class CameraEngine2 {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean flash;
    boolean front;
    float ratio = 4f / 3f;
    c_2 listener;

    /** Focuses on (x, y) of a w x h area, then calls back. */
    public void l(int w, int h, float x, float y, f_2 callback) {
        main.postDelayed(callback::a, 300);
    }

    /** Sets the flash and returns its new state. */
    public boolean x(boolean on) {
        flash = on;
        return flash;
    }

    /** Takes a photo and hands it to the listener from a worker thread. */
    public void y() {
        new Thread(() -> {
            Bitmap photo = Bitmap.createBitmap(480, Math.max(1, Math.round(480 * ratio)), Bitmap.Config.ARGB_8888);
            photo.eraseColor(front ? Color.DKGRAY : Color.GRAY);
            if (listener != null) {
                listener.a(photo);
            }
        }).start();
    }
}
