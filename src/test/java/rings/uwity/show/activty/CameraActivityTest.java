/*
 * Drives the camera screen from a real launcher start. With camera and storage granted it checks
 * that one camera view is attached, that the shutter disables itself and hands a saved photo to
 * the preview screen, that the countdown shows 3, 2, 1 a second apart before shooting, and that
 * flash and countdown toggle. With both permissions denied it checks that no camera is added, one
 * dialog explains, flash stays off and back still closes.
 */
package rings.uwity.show.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import rings.uwity.show.App;
import rings.uwity.show.R;
import rings.uwity.show.StartApp;
import rings.uwity.show.TestUi;
import rings.uwity.show.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launchWithPermissions() throws Exception {
        // Granted before launch, so the permission check made while the screen starts finds both
        // held and takes the granted path at once, with no request left to answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        return StartApp.launch();
    }

    /** Waits for the photo and checks that the preview screen opened with it. */
    private void assertPreviewOpened(Activity activity) throws Exception {
        // The photo arrives asynchronously, so the test polls until an activity start is recorded
        // instead of asserting right after the click.
        TestUi.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), next.getComponent().getClassName());
        // The img extra carries the path of the saved photo, and a nonzero length shows it was
        // actually written.
        File photo = new File(next.getStringExtra("img"));
        assertTrue(photo.length() > 0);
        // Comparing parent folders checks the photo went into App.savePath, the camera folder.
        assertEquals(new File(App.getContext().savePath), photo.getParentFile());
        // The camera screen finishes itself when it hands the photo to the preview screen.
        assertTrue(activity.isFinishing());
    }

    private static int imageOf(Activity activity, int id) {
        // Reads which drawable resource the ImageView was last given, so icon changes can be
        // checked by resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void shutterTakesPhotoAndOpensPreview() throws Exception {
        Activity activity = launchWithPermissions();
        ViewGroup camera = activity.findViewById(ViewIds.fl_camera);
        assertEquals(1, camera.getChildCount());
        // Exactly one child shows the camera view was added once the permissions were found held.
        assertTrue(camera.getChildAt(0) instanceof MagicCameraView2);

        activity.findViewById(ViewIds.qib_take_photo).performClick();

        // The shutter turns unclickable right after the tap, before the photo arrives, which
        // blocks a second shot.
        assertFalse(activity.findViewById(ViewIds.qib_take_photo).isClickable());
        assertPreviewOpened(activity);
    }

    @Test
    public void countdownShowsSecondsThenTakesPhoto() throws Exception {
        Activity activity = launchWithPermissions();
        TextView countdown = activity.findViewById(ViewIds.countdown_view);
        activity.findViewById(ViewIds.qib_countdown).performClick();
        // Turning the countdown on shows its starting value of 3 before the shutter is pressed.
        assertEquals("3", countdown.getText().toString());

        activity.findViewById(ViewIds.qib_take_photo).performClick();
        // Each pass checks the shown second and that nothing has started yet, then advances the
        // paused clock one second: 3 at 0 s, 2 at 1 s, 1 at 2 s, and the shot after 3 s.
        for (String second : new String[]{"3", "2", "1"}) {
            assertEquals(second, countdown.getText().toString());
            assertNull(shadowOf(app).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertPreviewOpened(activity);
    }

    @Test
    public void countdownTogglesOff() throws Exception {
        Activity activity = launchWithPermissions();
        activity.findViewById(ViewIds.qib_countdown).performClick();
        activity.findViewById(ViewIds.qib_countdown).performClick();
        // A second tap clears the text, so an empty countdown view means the countdown is off.
        assertEquals("", ((TextView) activity.findViewById(ViewIds.countdown_view)).getText().toString());
    }

    @Test
    public void flashTogglesAndSwitchTurnsItOff() throws Exception {
        Activity activity = launchWithPermissions();
        activity.findViewById(ViewIds.qib_flash).performClick();
        assertTrue(activity.findViewById(ViewIds.qib_flash).isSelected());
        assertEquals(R.mipmap.ic_camera_flash_on, imageOf(activity, ViewIds.qib_flash));

        // Switching cameras turns flash off, clearing both the selected state and the on icon.
        activity.findViewById(ViewIds.qib_switch).performClick();

        assertFalse(activity.findViewById(ViewIds.qib_flash).isSelected());
        assertEquals(R.mipmap.ic_camera_flash_off, imageOf(activity, ViewIds.qib_flash));
    }

    @Test
    public void withoutPermissionsNoCameraOneDialogAndBackCloses() throws Exception {
        Activity activity = StartApp.launch();
        // Launching without grants leaves a pending request; answering it with two denials stands
        // for the user refusing both permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((ViewGroup) activity.findViewById(ViewIds.fl_camera)).getChildCount());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        // Without a camera, tapping flash leaves it unselected.
        activity.findViewById(ViewIds.qib_flash).performClick();
        assertFalse(activity.findViewById(ViewIds.qib_flash).isSelected());

        activity.findViewById(ViewIds.qib_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
