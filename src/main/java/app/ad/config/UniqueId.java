/*
 * Keeps one random id per install in preferences and exposes it through the static token once
 * init() has run.
 */
package app.ad.config;

import java.util.UUID;

import app.core.listener.Preferences;

/**
 * This install's user id, kept under "moke_unique_id" once made.
 */
public class UniqueId {
    public static String token;

    public static void init(Preferences preferences) {
        String saved = preferences.getString("moke_unique_id", null);
        // An empty saved value is replaced too; a new id is a UUID without dashes.
        if (saved == null || saved.isEmpty()) {
            saved = UUID.randomUUID().toString().replace("-", "");
            preferences.putString("moke_unique_id", saved);
        }
        token = saved;
    }
}
