package com.garritia.babynames.helpers;

import android.content.Context;

import com.garritia.babynames.Session;
import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AuthentificationBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.listeners.FacebookLoginListener;
import com.facebook.android.Facebook;

public class FacebookHelper {

	/**
	 * Logs facebook-user silently.
	 * This method calls BinaryAPI.loginFBAsync and, on success, saves a session with the given facebook instance.
	 * @param ctx 
	 * @param facebook - the facebook instance
	 */
	public static void logFacebookSilently(final Context ctx, final Facebook facebook){
		BinaryAPI api = new BinaryAPI();
		api.loginFBAsync(facebook.getAccessToken());
		api.setFbListener(new FacebookLoginListener() {
			
			@Override
			public void onResult(AuthentificationBean bean, Exception error, ErrorBean server_error) {
				// The session is saved only when both the local and the server error are null; on
				// failure nothing is saved and the caller is not told.
				if(error==null && server_error==null){
					Session s = new Session(facebook);
					s.save(ctx);
				}
			}
		});
	}
	
}
