/*
 * Tests the preview screen's save and set-as-call-show flow. Each test opens the screen from a
 * launched camera screen through PreViewActivity.start, taps Save, waits for the loading tip to
 * give way to the confirm dialog, and finds the one new file in App.imageDir. Which dialer role
 * state the ShadowRoleManager reports decides what tapping 设置来电秀 does: store the copy's path in
 * the myShow prefs, show an unsupported-device notice, or ask for the role.
 */
package rings.uwity.show.activty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRoleManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rings.uwity.show.App;
import rings.uwity.show.R;
import rings.uwity.show.StartApp;
import rings.uwity.show.TestUi;
import rings.uwity.show.permission.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PreViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Roles start empty in each test; a test adds the dialer role as available, as held, or not at
     * all to pick a branch.
     */
    private final ShadowRoleManager roles = shadowOf(app.getSystemService(RoleManager.class));

    @Before
    public void grant() {
        // Storage, phone, call-log and contacts permissions are all granted up front so no
        // permission request interrupts the flow under test.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.USE_SIP, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.ANSWER_PHONE_CALLS, "com.android.voicemail.permission.ADD_VOICEMAIL",
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CONTACTS);
    }

    /** Opens the preview screen the way the camera screen does, through PreViewActivity.start. */
    private static ActivityController<PreViewActivity> open(String assetImgPath, String imgPath) throws Exception {
        Activity camera = StartApp.launch();
        // start records an intent on the camera activity, and the preview is built from that
        // recorded intent so its extras are exactly what start put in.
        PreViewActivity.Companion.start(camera, assetImgPath, "", imgPath);
        return Robolectric.buildActivity(PreViewActivity.class, shadowOf(camera).getNextStartedActivity()).setup();
    }

    /** Taps Save and returns the new copy, once the "set as call show?" dialog shows. */
    private static File save(Activity activity) throws Exception {
        // Listing the folder before and after and removing the old names isolates the file this
        // save created, even when earlier saves left copies there.
        List<File> before = Arrays.asList(new File(App.getContext().imageDir).listFiles());
        activity.findViewById(R.id.saveButton).performClick();
        // A loading tip shows at once, and the confirm dialog replaces it once the copy is
        // written, so waitFor polls for a showing QMUIDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        TestUi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog && ShadowDialog.getLatestDialog().isShowing());
        List<File> added = new ArrayList<>(Arrays.asList(new File(App.getContext().imageDir).listFiles()));
        added.removeAll(before);
        // Exactly one new file, so a save never overwrites an existing one.
        assertEquals(1, added.size());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(TestUi.find(dialog, "提示："));
        // The question embeds the full path of the new copy.
        assertNotNull(TestUi.find(dialog, "保存路径:" + added.get(0).getPath() + ",是否设置来电秀？"));
        return added.get(0);
    }

    @Test
    public void savesFileCopyAndSetsItAsCallShow() throws Exception {
        // Dialer role both available and held selects the path that stores the show.
        roles.addAvailableRole(RoleManager.ROLE_DIALER);
        roles.addHeldRole(RoleManager.ROLE_DIALER);
        File source = new File(app.getCacheDir(), "photo.jpg");
        // Five arbitrary bytes are enough to prove the copy matches byte for byte.
        Files.write(source.toPath(), new byte[]{1, 2, 3, 4, 5});
        ActivityController<PreViewActivity> screen = open("", source.getPath());

        File copy = save(screen.get());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        TestUi.tap(ShadowDialog.getLatestDialog(), "设置来电秀");

        // The chosen copy is stored in the myShow prefs under showPath.
        assertEquals(copy.getPath(), new PrefsStore(app, "myShow").getString("showPath", null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        assertNotNull(TestUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置成功"));
        screen.destroy();
    }

    @Test
    public void savesAssetCopyUnderFreshNameEachTime() throws Exception {
        Activity activity = open("file:///android_asset/banner/banner1.jpg", "").get();
        byte[] asset = app.getAssets().open("banner/banner1.jpg").readAllBytes();

        File first = save(activity);
        // Two saves of one asset must give two distinct files with identical bytes, so each copy
        // gets a name of its own.
        File second = save(activity);

        assertNotEquals(first, second);
        assertArrayEquals(asset, Files.readAllBytes(first.toPath()));
        assertArrayEquals(asset, Files.readAllBytes(second.toPath()));
    }

    @Test
    public void unsupportedDeviceGetsNotice() throws Exception {
        // No dialer role is added, so it is not even available, and the screen treats the device
        // as unsupported.
        Activity activity = open("file:///android_asset/banner/banner2.jpg", "").get();
        save(activity);
        TestUi.tap(ShadowDialog.getLatestDialog(), "设置来电秀");

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(TestUi.find(notice.getWindow().getDecorView(), "手机不支持修改！无法设置"));
        // Tapping 知道了 closes the notice.
        TestUi.tap(notice, "知道了");
        assertFalse(notice.isShowing());
    }

    @Test
    public void notEnabledAsksForDialerRoleAndSavesNothing() throws Exception {
        // The role is available but not held, so the screen starts the system REQUEST_ROLE intent
        // and stores no show path.
        roles.addAvailableRole(RoleManager.ROLE_DIALER);
        Activity activity = open("file:///android_asset/banner/banner3.jpg", "").get();
        save(activity);
        TestUi.tap(ShadowDialog.getLatestDialog(), "设置来电秀");

        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(new PrefsStore(app, "myShow").getString("showPath", null));
    }
}
