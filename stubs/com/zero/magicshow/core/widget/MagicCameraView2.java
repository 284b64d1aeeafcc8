package com.zero.magicshow.core.widget;

import android.content.Context;
import android.view.SurfaceView;

import f.e.a.g.a.c_2;

/**
 * Stand-in for the camera library's preview (a device: it shows no camera picture).
 */
public class MagicCameraView2 extends SurfaceView {
    private final CameraEngine2 engine = new CameraEngine2();

    public MagicCameraView2(Context context) {
        super(context);
    }

    /** Height over width of the preview. */
    public void setRatio(float ratio) {
        engine.ratio = ratio;
    }

    public void setTakePhotoListener(c_2 listener) {
        engine.listener = listener;
    }

    public CameraEngine2 getCameraEngine2() {
        return engine;
    }

    /** Switches between the back and the front camera. */
    public void p() {
        engine.front = !engine.front;
    }
}
