/*
 * Starts the app the way the launcher does and checks its first screen: that it is CameraActivity,
 * that App created both folders on disk, that the camera screen's views exist, and that each of
 * the two ad containers holds exactly one child.
 */
package rings.uwity.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import rings.uwity.show.activty.CameraActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensCameraScreenWithAppFolders() throws Exception {
        Activity activity = StartApp.launch();

        assertTrue(activity instanceof CameraActivity);
        // isDirectory passes only if folder() ran mkdirs during Application.onCreate, which
        // finishes before any activity starts.
        assertTrue(new File(App.getContext().savePath).isDirectory());
        assertTrue(new File(App.getContext().imageDir).isDirectory());
        for (int id : new int[]{ViewIds.fl_camera, ViewIds.camera_focus_view, ViewIds.countdown_view, ViewIds.qib_back,
                ViewIds.qib_countdown, ViewIds.qib_flash, ViewIds.qib_switch, ViewIds.qib_take_photo}) {
            assertNotNull(activity.findViewById(id));
        }
        assertEquals(1, ((ViewGroup) activity.findViewById(ViewIds.ad_container1)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(ViewIds.ad_container2)).getChildCount());
    }
}
