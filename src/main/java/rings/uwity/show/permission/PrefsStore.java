/*
 * Wraps one named, private SharedPreferences file. Each call fetches the file from the context
 * again, and putString saves through apply, which updates the in-memory value at once and writes
 * to disk asynchronously.
 */
package rings.uwity.show.permission;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private final Context context;
    private final String prefsName;

    public PrefsStore(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }
}
