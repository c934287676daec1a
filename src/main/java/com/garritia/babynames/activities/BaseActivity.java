/*
 * Base activity that, on every resume except the first one after creation, asks the server through
 * BinaryAPI whether the user is still logged in and sends the user back to MainActivity if not.
 * The check is posted one second after onResume and dropped in onPause. A network exception shows
 * a modal dialog whose OK button restarts. A server error only shows a toast. A missing bean or a
 * logged-out result restarts at once.
 */
package com.garritia.babynames.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AuthentificationBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.listeners.IsLoggedInListener;

/**
 * Series of common checks that need to be done when entering each activity
 * 
 * 
 */

public class BaseActivity extends Activity {

	/**
	 * Set in onCreate and cleared by the first onResume, so no check runs on the resume that
	 * directly follows creation.
	 */
	private boolean firstStart = false;

	/** Posts the delayed login check; onPause drops a check that has not run yet. */
	private Handler h = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		firstStart = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstStart) {
			firstStart = false;
		} else {
			final BinaryAPI api = new BinaryAPI();
			api.setIsLoggedInListener(new IsLoggedInListener() {

				@Override
				public void onResult(AuthentificationBean bean, Exception e,
						ErrorBean err) {

					if (e != null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								BaseActivity.this);
						builder.setTitle("Error");
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setMessage(
								"Error while trying to login (check your connection)")
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {								
												restartApp();
											}
										});
						AlertDialog alert = builder.create();

						alert.show();
					} else if (err != null) {
						// A server error only tells the user; unlike a network exception or a
						// failed login, it does not move them to MainActivity.
						Toast.makeText(BaseActivity.this,
								"Error occured while communicating with server",
								Toast.LENGTH_LONG).show();
					} else if (bean == null || !bean.isLoggedIn()) {
						if (bean == null){
							Log.e("BaseActivity", "bean was null");
						} else {
							Log.e("BaseActivity", "not logged in");
						}
						restartApp();
					}

				}
			});

			// The check runs one second after resume. The Handler posts to the thread that created
			// the activity, so the request starts from the main thread.
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					api.isLoggedIn();
				}
			}, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing null matches every token, so every pending runnable on h is removed, including a
		// check that has not started.
		h.removeCallbacksAndMessages(null);
	}

	private void restartApp() {
		Log.e("BaseActivity", "restarting app");

		Intent homeIntent = new Intent(BaseActivity.this, MainActivity.class);
		// CLEAR_TOP finishes every activity above an existing MainActivity in the task, and
		// SINGLE_TOP reuses that instance instead of creating a new one.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeIntent);
	}
}
