/*
 * Helpers the Robolectric tests share to drive the paused main looper: waitFor polls a condition
 * between looper drains, tap clicks a dialog button found by its text, and find walks a view tree
 * depth first.
 */
package rings.uwity.show;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** What the tests do as a user would: wait for the app, and tap a dialog's button by its word. */
public final class TestUi {

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give the five-second cap; the sleep lets real time pass so
        // work on other threads can finish between checks.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static void tap(Dialog dialog, String word) {
        View view = find(dialog.getWindow().getDecorView(), word);
        assertNotNull(word, view);
        view.performClick();
        // Idling after the click runs what the click posted, such as the dialog closing or the
        // next dialog showing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing the text. */
    public static View find(View view, String text) {
        // Zero-width spaces are removed before comparing, so a label padded with U+200B still
        // matches its plain word.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replace("\u200B", ""))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order and the first match is returned, so with
                // duplicate labels the earliest one in a depth-first walk wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
