package f.e.a.g.a;

import android.graphics.Bitmap;

/** Camera library stand-in: receives the photo the engine took. */
public interface c_2 {
    void a(Bitmap bitmap);
}
