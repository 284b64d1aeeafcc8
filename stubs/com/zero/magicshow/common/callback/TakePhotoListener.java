package com.zero.magicshow.common.callback;

import android.graphics.Bitmap;

/** Camera library stand-in: receives the photo the engine took. */
public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
