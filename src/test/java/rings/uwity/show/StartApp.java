/*
 * launch is shared by the other tests: it resolves the launcher intent through the package
 * manager, builds that class by reflection, drives it through create, start and resume, then
 * drains the main looper. The start test renders the resumed screen at the configured size into a
 * PNG. main runs this class through JUnitCore outside a build tool and turns the result into the
 * process exit code.
 */
package rings.uwity.show;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does (the Application, then the activity that the launcher intent
 * resolves to, up to resumed) and writes a picture of its first screen to target/start-screen.png.
 * Run by the README's start command; surefire skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The launcher activity of the app, started and resumed. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own activities, so launcher entries of other
        // installed packages are never matched.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when no activity declares MAIN with LAUNCHER, and reading
        // activityInfo on the next line then throws NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Setting the component makes the intent explicit, so the activity receives the same
        // intent a launcher would send it.
        intent.setClassName(app, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
        // Runs anything still queued on the main looper, such as work posted during resume, before
        // the activity is handed to the caller.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View decor = activity.getWindow().getDecorView();
        // At xhdpi, two pixels per dp, the configured 360x640dp screen is 720x1280 pixels, and the
        // bitmap takes the decor view's laid-out size.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        // The relative path resolves against the working directory, so target must already exist
        // there or the stream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(Lifecycle.State.RESUMED, ((ComponentActivity) activity).getLifecycle().getCurrentState());
        System.out.println("Started " + activity.getClass().getName() + "; its screen: " + file.getAbsolutePath());
    }

    public static void main(String[] args) {
        // Tells Robolectric to instrument the Android framework jar at run time instead of loading
        // a preinstrumented one.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit code 0 only when every test passed, 1 otherwise, so a script can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
