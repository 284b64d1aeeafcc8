/*
 * Keeps a static handle to the running Application and, on start, creates the camera and image
 * folders under the external files directory, then runs HttpConfig.setup. getContext returns null
 * until onCreate has run.
 */
package rings.uwity.show;

import android.app.Application;

import java.io.File;

import rings.uwity.show.permission.HttpConfig;

public class App extends Application {
    private static App context;
    /** Folder for the camera's photos. */
    public String savePath;
    /** Folder for the images the preview screen saves. */
    public String imageDir;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        savePath = folder("camera");
        imageDir = folder("image");
        HttpConfig.setup(this);
    }

    private String folder(String name) {
        File dir = new File(getExternalFilesDir(null), name);
        // An existing folder is left as it is, and its path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
