/*
 * Screen with one button that switches between Facebook login and logout. Login authorizes through
 * the Facebook SDK for offline_access and publish_stream, then sends the access token to the
 * server with BinaryAPI.loginFBAsync. fbLoginListener, registered in onCreate, receives the
 * server's answer, saves a Session and turns the button into logout. Logout clears the saved
 * Session and the SDK token and turns the button back into login. onActivityResult must pass
 * results to authorizeCallback so that an authorization returning through an activity result can
 * complete.
 */
package com.garritia.babynames.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.babynames.App;
import com.garritia.babynames.R;
import com.garritia.babynames.Session;
import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AuthentificationBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.listeners.FacebookLoginListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookActivity extends BaseActivity {
	

	/**
	 * One instance serves login, logout and onActivityResult, so the token read in onComplete is
	 * the one this instance received.
	 */
	private Facebook facebook = new Facebook(App.FACEBOOK_APP_ID);
	private BinaryAPI api;
	
	private TextView txtError;
	private ProgressBar progress;
	private ImageButton btnLogin;
		
	/**
	 * Listener called to logout
	 */
	View.OnClickListener logoutListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				//logout silently
				btnLogin.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
				
				// Swapping the listener on the same button is what switches the screen between
				// login and logout modes.
				btnLogin.setOnClickListener(loginClickedListener);
				btnLogin.setImageResource(R.drawable.facebook_login_button2);
				txtError.setText("");
				
				// The saved session is cleared before facebook.logout is called, so an IOException
				// or MalformedURLException thrown there does not leave it in place.
				Session.clearSavedSession(FacebookActivity.this);
				facebook.logout(FacebookActivity.this);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Listener called to login to facebook
	 */
	View.OnClickListener loginClickedListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			txtError.setText("");
			btnLogin.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.VISIBLE);

			// The button stays hidden and the progress bar shown until one of the callbacks below,
			// or fbLoginListener, restores them.
			facebook.authorize(FacebookActivity.this, new String[] {"offline_access", "publish_stream"}, 
					new Facebook.DialogListener() {
		            public void onComplete(Bundle values) {            	
		            	// At this point only Facebook has authorized; the screen stays in progress
		            	// until fbLoginListener gets the server's answer.
		            	api.loginFBAsync(facebook.getAccessToken());	            	
		            }
		
		            public void onFacebookError(FacebookError error) {
		            	btnLogin.setVisibility(View.VISIBLE);
		    			progress.setVisibility(View.INVISIBLE);
		    			txtError.setText("Facebook authorization error");
		            	Toast.makeText(FacebookActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		            }
		
		            public void onError(DialogError e) {
		            	txtError.setText("Facebook error");
		            	btnLogin.setVisibility(View.VISIBLE);
		    			progress.setVisibility(View.INVISIBLE);
		    			Toast.makeText(FacebookActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		            }
		
		            public void onCancel() {
		            	txtError.setText("");
		            	btnLogin.setVisibility(View.VISIBLE);
		    			progress.setVisibility(View.INVISIBLE);
		            }
		        });
		}
	};
	
	/**
	 * Listener called when the facebook login on the server finishes
	 */
	FacebookLoginListener fbLoginListener = new FacebookLoginListener() {
		
		@Override
		public void onResult(AuthentificationBean bean, Exception exception,
				ErrorBean error) {
			
			// Success needs both no exception and no server error; the bean itself is not
			// inspected.
			if (exception==null && error==null){
				btnLogin.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
				
				btnLogin.setOnClickListener(logoutListener);
				btnLogin.setImageResource(R.drawable.facebook_logout_button);
				txtError.setText("");
				
				// Saved only after the server has accepted the token.
				Session session = new Session(facebook);
				session.save(FacebookActivity.this);
			} else {
				// The login button comes back, so the user can try again.
				btnLogin.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
				String message = "";
				if (exception!=null)
					message = exception.getMessage();
				else if (error+""!=null)
					message = error.getErrorMsg();
				
				// String.valueOf writes a null message as "null" in the log.
				Log.e("FacebookActivity", String.valueOf(message));
				
				Toast.makeText(FacebookActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_facebook);
		
		api = new BinaryAPI();
		
		api.setFbListener(fbLoginListener);
		
		txtError = (TextView)findViewById(R.id.facebook_txtError);
		progress = (ProgressBar)findViewById(R.id.facebook_progress);
		btnLogin = (ImageButton)findViewById(R.id.facebook_btnLogin);
		
		
		// A restored session only decides which mode the button starts in; the server login is not
		// repeated here.
		Session session = Session.restore(this);
		if (session != null) {
			//already logged in
			btnLogin.setImageResource(R.drawable.facebook_logout_button);
			btnLogin.setOnClickListener(logoutListener);
			
		} else {
			btnLogin.setImageResource(R.drawable.facebook_login_button2);
			btnLogin.setOnClickListener(loginClickedListener);
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Without this step, the DialogListener given to authorize is not called when
		// authorization finishes through another activity.
		facebook.authorizeCallback(requestCode, resultCode, data);
				
	}

}
