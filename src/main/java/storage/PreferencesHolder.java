package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences; the login part of the app writes the session. */
public class PreferencesHolder {
    public final SharedPreferences prefs;

    public PreferencesHolder(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getSessionId() {
        return prefs.getString("session_id", "");
    }

    public String getMobileNumber() {
        return prefs.getString("mobile_no", "");
    }
}
