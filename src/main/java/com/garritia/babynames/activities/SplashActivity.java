package com.garritia.babynames.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garritia.babynames.R;

/**
 * This activity starts first when the user starts the application. It displays a splash screen and fades in the logo.
 */
public class SplashActivity extends Activity
{

	private boolean isInFront;
	private boolean timeElapsed = false;
	/**
	 * Milliseconds before MainActivity opens on its own.
	 */
	private static final int SPLASH_DISPLAY_LENGHT = 3000;
	private boolean mainAlreadyShown = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		fadeInLogo();
		delayClose();
	}

	/**
	 * Fade in the logo image view
	 */
	private void fadeInLogo()
	{
		Animation fadeInLogo = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		// 2000 ms is shorter than the 3000 ms splash, so the logo is fully shown before the
		// switch.
		fadeInLogo.setDuration(2000);
		ImageView splashImg = (ImageView) findViewById(R.id.splash_imgGarritia);
		splashImg.startAnimation(fadeInLogo);

	}

	/**
	 * Schedules showing MainActivity after the splash delay
	 */
	private void delayClose()
	{
		// The Runnable still fires after a touch has already opened MainActivity. mainAlreadyShown
		// keeps it from opening a second one.
		new Handler().postDelayed(new Runnable()
		{

			public void run()
			{
				timeElapsed = true; //the splash time has elapsed; if not in front now,
				//MainActivity will be shown on the next resume

				if (isInFront && !mainAlreadyShown)
				{
					showMainActivity(true);
				}
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	/**
	 * Shows MainActivity and closes this activity
	 * @param animation if true, a fading animation will be displayed to open MainActivity.
	 */
	private void showMainActivity(boolean animation)
	{
		mainAlreadyShown = true; //ensure that MainActivity's not invoked twice
		startActivity(new Intent(SplashActivity.this, MainActivity.class));
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
		if (animation)
		{
			overridePendingTransition(R.anim.main_fadein, R.anim.splash_fadeout);

		}
	}

	/**
	 * Go to main activity when touching anywhere
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A touch skips the remaining wait.
		if (!mainAlreadyShown)
		{
			showMainActivity(true);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Notify the activity that this activity is in front
	 */
	@Override
	public void onResume()
	{
		isInFront = true;
		// The timer fired while the splash was paused, so MainActivity opens now, without the
		// fade.
		if (timeElapsed)
		{
			showMainActivity(false);
		}
		super.onResume();
	}

	/**
	 * Notify the activity that it is no longer in front
	 */
	@Override
	public void onPause()
	{
		isInFront = false;
		super.onPause();
	}

}
