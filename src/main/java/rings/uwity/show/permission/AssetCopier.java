package rings.uwity.show.permission;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    /**
     * Copies the asset byte for byte and replaces any existing file at destFilePath. Returns
     * whether the copy completed; an exception is printed and gives false.
     */
    public static boolean copyAssetToFile(Context context, String assetPath, String destFilePath) {
        try (InputStream in = context.getAssets().open(assetPath);
             FileOutputStream out = new FileOutputStream(new File(destFilePath))) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
