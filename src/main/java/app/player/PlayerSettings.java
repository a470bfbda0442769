package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melrivik.adlibrary.R;

public class PlayerSettings {
    public SharedPreferences preferences;
    public Context context;

    public PlayerSettings(Context context) {
        // Only the application context is kept, not the one passed in.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

    }

    public int getPlayerType() {
        String key = context.getString(R.string.pref_key_player);
        // Stored as a string; missing, empty or non-numeric values give 0.
        String value = preferences.getString(key, "");
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
