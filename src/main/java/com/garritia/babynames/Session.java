package com.garritia.babynames;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * The Facebook session of the user, kept in the preferences between starts of the app.
 */
public class Session {

	private static final String PREFERENCES = "facebook_session";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String ACCESS_EXPIRES = "access_expires";

	private Facebook fb;

	public Session(Facebook fb) {
		this.fb = fb;
	}

	public Facebook getFb() {
		return fb;
	}

	public void save(Context ctx) {
		getPreferences(ctx).edit().putString(ACCESS_TOKEN, fb.getAccessToken())
				.putLong(ACCESS_EXPIRES, fb.getAccessExpires()).commit();
	}

	/**
	 * Returns the saved session, or null when none is saved or it is no longer valid.
	 */
	public static Session restore(Context ctx) {
		SharedPreferences preferences = getPreferences(ctx);
		Facebook fb = new Facebook(App.FACEBOOK_APP_ID);
		fb.setAccessToken(preferences.getString(ACCESS_TOKEN, null));
		fb.setAccessExpires(preferences.getLong(ACCESS_EXPIRES, 0));
		return fb.isSessionValid() ? new Session(fb) : null;
	}

	public static void clearSavedSession(Context ctx) {
		getPreferences(ctx).edit().clear().commit();
	}

	private static SharedPreferences getPreferences(Context ctx) {
		return ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
