package com.zero.magicshow.core.camera.callback;

/** Camera library stand-in: called back when the engine has focused. */
public interface FocusCallback {
    void onFocused();
}
