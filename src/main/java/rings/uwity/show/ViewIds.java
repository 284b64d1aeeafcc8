/*
 * Gives the camera screen's view ids plain static names that copy their R.id values, so
 * CameraActivity and the tests refer to the camera frame, controls and ad containers through one
 * class rather than R directly.
 */
package rings.uwity.show;

/**
 * The view ids that CameraActivity looks up, each equal to its R.id.
 */
public final class ViewIds {
    public static final int ad_container1 = R.id.ad_container1;
    public static final int ad_container2 = R.id.ad_container2;
    public static final int camera_focus_view = R.id.camera_focus_view;
    public static final int countdown_view = R.id.countdown_view;
    public static final int fl_camera = R.id.fl_camera;
    public static final int fl_camera_container = R.id.fl_camera_container;
    public static final int qib_back = R.id.qib_back;
    public static final int qib_countdown = R.id.qib_countdown;
    public static final int qib_flash = R.id.qib_flash;
    public static final int qib_switch = R.id.qib_switch;
    public static final int qib_take_photo = R.id.qib_take_photo;
}
