package com.zero.magicshow.core.widget;

import android.content.Context;
import android.view.SurfaceView;

import com.zero.magicshow.common.callback.TakePhotoListener;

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

    public void setTakePhotoListener(TakePhotoListener listener) {
        engine.listener = listener;
    }

    public CameraEngine2 getCameraEngine2() {
        return engine;
    }

    /** Switches between the back and the front camera. */
    public void switchCamera() {
        engine.front = !engine.front;
    }
}
