/*
 * Stores and reads one string under the key "anonymous_login" in the app's default
 * SharedPreferences. The getter returns null until a save has happened.
 */
package com.garritia.babynames.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GlobalPreferences {
    private static final String ANONYMOUS_LOGIN = "anonymous_login";

    public static String getAnonymousIDString(Context ctx) {
        return getPreferences(ctx).getString(ANONYMOUS_LOGIN, null);
    }

    public static void saveAnonymousIDString(Context ctx, String id) {
        // commit writes synchronously before returning, so a following getAnonymousIDString sees
        // the new value.
        getPreferences(ctx).edit().putString(ANONYMOUS_LOGIN, id).commit();
    }

    private static SharedPreferences getPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
}
