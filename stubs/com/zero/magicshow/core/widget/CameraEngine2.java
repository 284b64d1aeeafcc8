package com.zero.magicshow.core.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.zero.magicshow.common.callback.TakePhotoListener;
import com.zero.magicshow.core.camera.callback.FocusCallback;

/**
 * Stand-in for the camera library's engine (a device: no camera is driven). It keeps the flash
 * state and the facing, and a photo is a plain bitmap of the preview's ratio.
 */
public class CameraEngine2 {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean flash;
    boolean front;
    float ratio = 4f / 3f;
    TakePhotoListener listener;

    /** Focuses on (x, y) of a w x h area, then calls back. */
    public void focusOnTouch(int w, int h, float x, float y, FocusCallback callback) {
        main.postDelayed(callback::onFocused, 300);
    }

    /** Sets the flash and returns its new state. */
    public boolean setFlash(boolean on) {
        flash = on;
        return flash;
    }

    /** Takes a photo and hands it to the listener from a worker thread. */
    public void takePhoto() {
        new Thread(() -> {
            Bitmap photo = Bitmap.createBitmap(480, Math.max(1, Math.round(480 * ratio)), Bitmap.Config.ARGB_8888);
            photo.eraseColor(front ? Color.DKGRAY : Color.GRAY);
            if (listener != null) {
                listener.onTakePhoto(photo);
            }
        }).start();
    }
}
