/*
 * Application subclass that, at process start, reads the package versionCode into a static string
 * and holds an anonymous-login string for the life of the process.
 */
package com.garritia.babynames;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class App extends Application{

	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	private String anonymousLogin;
	public static boolean SPLASH_SHOWN = false;

	public static String app_version;

	public static void setApp_version(String app_version) {
		App.app_version = app_version;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process before any activity is created, so app_version is already set when
		// activities read it, unless setApp_version replaces it.
		app_version = getAppVersion();
	}

	public String getAnonymousLogin() {
		return anonymousLogin;
	}

	public void setAnonymousLogin(String anonymousLogin) {
		this.anonymousLogin = anonymousLogin;
	}

	private String getAppVersion() {
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		String version = "";
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			// versionCode is an integer, so 12 becomes "12"; if the package lookup fails, the
			// empty string is returned.
			version = Integer.toString(info.versionCode);
		} catch (NameNotFoundException e) {
		}
		return version;
	}
}
