/*
 * Tests BaseActivity and BaseFragment through minimal subclasses: Screen counts returns from the
 * permission settings screen and Page counts view setups and first shows. It checks that loading
 * tips stack and dismissTipDialog closes only the newest, that success tips close after exactly
 * one second, how PermissionHelper handles held and partly denied permissions, that only request
 * code 1025 reaches onSystemPermissionBack, and that onFirstShow runs once across a detach and
 * reattach.
 */
package rings.uwity.show.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import rings.uwity.show.R;
import rings.uwity.show.TestUi;
import rings.uwity.show.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    public static class Screen extends BaseActivity {
        int permissionBacks;

        @Override
        protected int getLayoutId() {
            // Reuses the preview layout because it contains photoView, which the success tip test
            // passes to showSuccessTip.
            return R.layout.activity_pre;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void onSystemPermissionBack() {
            permissionBacks++;
        }
    }

    public static class Page extends BaseFragment {
        int initViews;
        int firstShows;

        @Override
        protected int getLayoutId() {
            // Any small layout serves, since only the callbacks are counted.
            return R.layout.item_tab2;
        }

        @Override
        protected void onInitView() {
            initViews++;
        }

        @Override
        protected void onFirstShow() {
            firstShows++;
        }
    }

    /**
     * JUnit makes a new instance per test, so each test gets a fresh, resumed Screen.
     */
    private final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

    @Test
    public void dismissTipDialogClosesOnlyNewestLoadingTip() {
        screen.showLoadingDialog("a");
        Dialog first = ShadowDialog.getLatestDialog();
        screen.showLoadingDialog("b");
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof QMUITipDialog);

        screen.dismissTipDialog();

        // The first tip stays open: dismissTipDialog closes only the latest one.
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());
    }

    @Test
    public void timedTipClosesItselfAfterOneSecond() {
        screen.showSuccessTip(screen.findViewById(R.id.photoView), "成功");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // After 999 ms the tip is still open and the next millisecond closes it, so the delay is
        // exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(tip.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(tip.isShowing());
    }

    @Test
    public void heldPermissionsRunListenerAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int[] granted = {0};
        // With the permission already held, the listener runs synchronously and neither a request
        // nor a dialog appears.
        PermissionHelper.requestPermissions(screen, () -> granted[0]++, Manifest.permission.CAMERA);
        assertEquals(1, granted[0]);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void partialGrantShowsOneDialogWhoseYesOpensSettingsWithCode1025() {
        int[] granted = {0};
        PermissionHelper.requestPermissions(screen, () -> granted[0]++, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) screen).getLastRequestedPermission();
        // One grant and one denial count as not granted: the listener never runs and a single
        // QMUIDialog offers the settings screen.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, granted[0]);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QMUIDialog);
        // Tapping 是 closes the dialog and starts the app details settings screen for result with
        // code 1025.
        TestUi.tap(dialog, "是");
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf((Activity) screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);

        // Coming back with code 1025 calls onSystemPermissionBack once, while another code such as
        // 1024 leaves the count at 1.
        shadowOf((Activity) screen).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, screen.permissionBacks);
        screen.onActivityResult(1024, Activity.RESULT_OK, null);
        assertEquals(1, screen.permissionBacks);
    }

    @Test
    public void fragmentFirstShowRunsOnceWhenViewIsMadeAgain() {
        Page page = new Page();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Detach destroys the fragment's view and attach builds it again, so onInitView runs twice
        // while onFirstShow runs once.
        screen.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(page).commitNow();

        assertEquals(2, page.initViews);
        assertEquals(1, page.firstShows);
    }
}
