package com.garritia.babynames.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritia.babynames.R;
import com.garritia.babynames.Session;
import com.garritia.babynames.beans.CategoryBeanSerializable;
import com.garritia.babynames.beans.IphoneConfigBeanSerializable;
import com.garritia.babynames.preferences.GlobalPreferences;
import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AuthentificationBean;
import com.garritia.babynames.server.beans.CategoryBean;
import com.garritia.babynames.server.beans.ConfigurationBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.beans.IphoneConfigBean;
import com.garritia.babynames.server.beans.QuestionBean;
import com.garritia.babynames.server.listeners.AnonymousLoginListener;
import com.garritia.babynames.server.listeners.ConfigurationResultListener;
import com.garritia.babynames.server.listeners.FacebookLoginListener;
import com.garritia.babynames.server.listeners.IsLoggedInListener;

import java.util.List;

/**
 * The application's entry point. Displays 'Choose a gender' text
 * and notifies BinaryAPI that it is ready to be started. The previously
 * logged user will be logged in again (via Facebook if there is a stored
 * session), otherwise the user is logged in anonymously.
 * After that, name questions will be handled to the user. User can
 * choose a gender and proceed to name questions which contains all
 * neccessary information and action.
 */
public class MainActivity extends Activity
{
	/**
	 * configuration bean loaded from server
	 */
	private ConfigurationBean configurationBean;

	/**
	 * Kocicky image; touching its left or right half chooses the gender once login and configuration are ready
	 */
	private ImageView imgKociky = null;
	private ProgressBar progressBar;
	private TextView txtError;
	private Integer kocikyHeight = null;
	private Integer kocikyWidth = null;
	private TextView txtChooseGender;
	private boolean canProceedLogin = false;
	private boolean canProceedConfig = false;
	private int englishCategoryPosition = 1;
	private long categoryLanguageId = -1;
	private long categoryIdMen = -1;
	private long categoryIdWomen = -1;

	/*************** Listeners **********************/
	/**
	 * Listener for success or failure of login attempt and a shortcut to proceed
	 * if user is already logged in
	 */
	private FacebookLoginListener facebookLoginListener = new FacebookLoginListener()
	{
		@Override
		public void onResult(AuthentificationBean result, Exception ex, ErrorBean error)
		{
			processLoginResult(result, ex, error);
		}
	};

	private AnonymousLoginListener anonymousLoginListener = new AnonymousLoginListener()
	{
		@Override
		public void onResult(AuthentificationBean result, Exception ex, ErrorBean error)
		{
			processLoginResult(result, ex, error);
		}
	};

	/**
	 * Listener for success or failure of config download and interpret results
	 */
	private ConfigurationResultListener configResultListener = new ConfigurationResultListener()
	{
		public void onResult(ConfigurationBean result, Exception ex, ErrorBean error)
		{
			// displayError hides the progress bar and returns true if either ex or error is set.
			// Configuration counts only when it has at least two categories, because
			// showVoteActivity reads the category at englishCategoryPosition (1).
			canProceedConfig = !displayError(ex, error);
			if (canProceedConfig && (result.getCategoryBeans() != null) && (result.getCategoryBeans().size() > 1))
			{
				configurationBean = result;
				// The touch listener passes these ids, so they are set as soon as the configuration is
				// taken. The category's first question is the men's and its second the women's, so
				// the category needs at least two questions.
				categoryIdMen = result.getCategoryBeans().get(englishCategoryPosition).getQuestions().get(0).getId();
				categoryIdWomen = result.getCategoryBeans().get(englishCategoryPosition).getQuestions().get(1).getId();
				showTextIfReady();
			}
			else
			{
				// On failure or a short category list, configurationBean keeps its earlier value
				// and a new one is not shown.
				canProceedConfig = false;
			}

		}
		;
	};

	/**
	 * Receives touch action and invokes VoteActivity passing the correct parameters to
	 * be chosen by the user (man/woman)
	 */
	View.OnTouchListener kocikyTouchedListener = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent m)
		{
			/**
			 * Wait until login and configuration are ready
			 */
			if (canProceedLogin && (configurationBean != null))
			{
				// Only the finger lift navigates, so a tap opens one vote screen. Other actions
				// are still consumed.
				if (m.getAction() == MotionEvent.ACTION_UP)
				{
					float x = m.getX();
					// The left half picks the men's question and the right half the women's. The
					// split uses integer division, so a width of 401 splits at x = 200.
					// kocikyWidth is set by the pre-draw listener on the first draw.
					if (x < kocikyWidth / 2)
					{
						showVoteActivity(categoryIdMen);
					}
					else
					{
						showVoteActivity(categoryIdWomen);
					}
				}

			}
			// A consumed touch on the image never reaches the activity's onTouchEvent, so it
			// cannot trigger a retry.
			return true; //fully consume this touch event
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		imgKociky = (ImageView) findViewById(R.id.main_imgKociky);

		progressBar = (ProgressBar) findViewById(R.id.main_progress);
		txtError = (TextView) findViewById(R.id.main_txtError);
		txtChooseGender = (TextView) findViewById(R.id.main_txtChooseGender);

		imgKociky.setOnTouchListener(kocikyTouchedListener);

		TextView txtTitle = (TextView) findViewById(R.id.main_txtTitle);
		loadFont(txtTitle);
		loadFont(txtChooseGender);

		//get kocicky width and height after Kocicky's layout got computed
		ViewTreeObserver imgKocikyObserver = imgKociky.getViewTreeObserver();
		// Width and height are 0 until layout, so they are read in the pre-draw pass. They are
		// stored only once, and returning true lets every draw continue.
		imgKocikyObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				if ((MainActivity.this.kocikyHeight == null) || (MainActivity.this.kocikyWidth == null))
				{
					MainActivity.this.kocikyHeight = MainActivity.this.imgKociky.getHeight();
					MainActivity.this.kocikyWidth = MainActivity.this.imgKociky.getWidth();
				}
				return true;
			}

		});

	}

	@Override
	protected void onResume()
	{
		// Runs on every resume, so returning to this screen repeats the login check and the
		// configuration download.
		startRequest();

		super.onResume();
	}

	/**
	 * Starts the request process - IsLoggedInAsync -> Login -> getConfiguration
	 */
	private void startRequest()
	{
		// Each attempt gets its own BinaryAPI, so listeners set here apply only to this attempt.
		final BinaryAPI binaryApi = new BinaryAPI();
		txtChooseGender.setVisibility(View.INVISIBLE);

		binaryApi.setIsLoggedInListener(new IsLoggedInListener()
		{
			//Check whether user was already logged in
			@Override
			public void onResult(AuthentificationBean result, Exception ex, ErrorBean error)
			{
				boolean isAlreadyLoggedIn = (result != null) && result.isLoggedIn();

				if (isAlreadyLoggedIn)
				{
					MainActivity.this.canProceedLogin = true; //no further login, proceed with config request
					// ex and error are forwarded so the progress bar is hidden and the user id is
					// stored just like after a new login.
					processLoginResult(result, ex, error);
				}
				else
				{
					//user is not logged in. Was there a previous FB login?
					Session s = Session.restore(MainActivity.this);
					if (s != null)
					{
						//perform login instead of showing login dialog
						binaryApi.setFbListener(facebookLoginListener);
						binaryApi.loginFBAsync(s.getFb().getAccessToken());
					}
					else
					{
						//User didn't login yet and there was no previous logged user.
						//perform login anonymously (this will a assign anonymous Id to
						//him, which can be later linked with Facebook)

						binaryApi.setAnonymousLoginListener(anonymousLoginListener);
						binaryApi.anonymousLogin(GlobalPreferences.getAnonymousIDString(MainActivity.this));
					}
				}

			};
		});

		// The login check and the configuration download run without waiting for each other. Both
		// result paths call showTextIfReady, so the text appears after whichever finishes last.
		binaryApi.isLoggedIn(); //check for previous login

		// Set configuration listener
		binaryApi.setConfigListener(configResultListener);
		// Start the request
		binaryApi.getConfigurationAsync();

		// Each attempt, including a retry from onTouchEvent, shows progress and hides any earlier
		// error.
		progressBar.setVisibility(View.VISIBLE);
		txtError.setVisibility(View.INVISIBLE);

	}

	/**
	 * Processes the result of login call
	 */
	private void processLoginResult(AuthentificationBean result, Exception ex, ErrorBean error)
	{
		// A login error clears canProceedLogin, even if the already-logged-in branch had set it.
		canProceedLogin = !displayError(ex, error);

		if (canProceedLogin)
		{
			//remember the logged user's id as the anonymous id
			String updateAnonymousId = Long.toString(result.getLoggedUserId());
			GlobalPreferences.saveAnonymousIDString(MainActivity.this, updateAnonymousId);
		}

		showTextIfReady();
	}

	/**
	 * Checks whether Kocicky are ready and shows the text if they are
	 */
	private void showTextIfReady()
	{
		// Both results are required. Login alone or configuration alone shows nothing.
		if (canProceedLogin && (configurationBean != null))
		{
			showSelectText();
		}
	}

	/**
	 * Animated scale of txtChooseGender
	 */
	private void showSelectText()
	{
		Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

		ScaleAnimation anim = new ScaleAnimation(0, 0, 2, 2);
		// This overrides the duration from the zoom_in resource.
		zoomIn.setDuration(1000);
		anim.setFillAfter(true);
		anim.setFillEnabled(true);
		anim.setDuration(1500);
		txtChooseGender.setVisibility(View.VISIBLE);
		txtChooseGender.startAnimation(zoomIn);
	}

	/**
	 * Display error to the user if they occured.
	 * Return value determines whether error did occur. If yes, the caller method probably stops its function and wait until user performs an action.
	 * If no, the code flow continues.
	 * @param ex exception thrown by the request
	 * @param err error returned by the server
	 */
	private boolean displayError(Exception ex, ErrorBean err)
	{
		boolean hasErrors = false;
		// The progress bar is hidden on every result, success or failure.
		progressBar.setVisibility(View.INVISIBLE);

		// An exception and a server error are handled alike: the choose text is hidden and the
		// error text shown. The visible error text is what enables the retry in onTouchEvent.
		if (ex != null)
		{
			txtChooseGender.setVisibility(View.INVISIBLE);
			txtError.setVisibility(View.VISIBLE);
			hasErrors = true;
		}
		else if (err != null)
		{
			txtChooseGender.setVisibility(View.INVISIBLE);
			txtError.setVisibility(View.VISIBLE);
			hasErrors = true;
		}

		return hasErrors;
	}

	/**
	 * Load GOODGIRL font
	 * @param tv
	 */
	private void loadFont(TextView tv)
	{
		// The path is relative to the assets folder. createFromAsset throws if the file is
		// missing.
		final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/GOODGIRL.TTF");
		tv.setTypeface(tf);
	}

	/**
	 * Start requesting if there was an error. Otherwise do nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The error text's visibility serves as the retry flag. A touch outside the image restarts
		// the whole request chain.
		if (txtError.getVisibility() == View.VISIBLE)
		{
			startRequest();

		}

		return super.onTouchEvent(event);
	}

	/**
	 * Show the next activity (in this case: Vote)
	 * @param categoryId id of the chosen question
	 */
	private void showVoteActivity(long categoryId)
	{
		Intent intent = new Intent(this, VoteActivity.class); //show VoteActivity
		// Index englishCategoryPosition (1) exists because the configuration listener rejects
		// lists with fewer than two categories.
		CategoryBeanSerializable category = new CategoryBeanSerializable(configurationBean.getCategoryBeans()
				.get(englishCategoryPosition));

		categoryLanguageId = configurationBean.getCategoryBeans().get(englishCategoryPosition).getId();

		intent.putExtra(VoteActivity.EXTRA_QUESTION_ID_1, categoryIdMen);
		intent.putExtra(VoteActivity.EXTRA_QUESTION_ID_2, categoryIdWomen);
		intent.putExtra(VoteActivity.EXTRA_CATEGORY_ID, categoryLanguageId);

		intent.putExtra(VoteActivity.EXTRA_QUESTION_ID, categoryId);
		intent.putExtra(VoteActivity.EXTRA_CATEGORY_BEAN, category);

		//pass iphone consts
		List<IphoneConfigBean> configList = configurationBean.getIphoneConfigBeans();

		// An empty configuration list gives an empty array.
		IphoneConfigBeanSerializable[] configArray = new IphoneConfigBeanSerializable[configList.size()];
		for (int i = 0; i < configArray.length; i++)
		{
			configArray[i] = new IphoneConfigBeanSerializable(configList.get(i));
		}
		intent.putExtra(VoteActivity.EXTRA_IPHONE_CONFIGBEAN, configArray);

		startActivity(intent);

		// Must follow startActivity directly for the transition to apply to it.
		overridePendingTransition(R.anim.main_fadein, R.anim.splash_fadeout);
	}

	/**
	 * Starts and stops animation of Kocicky depending on whether this activity is visible or not. This allows activity to hibernate and be awaken properly.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		ImageView kociky = (ImageView) MainActivity.this.findViewById(R.id.main_imgKociky);
		// The image's drawable must be an AnimationDrawable, otherwise this cast throws.
		AnimationDrawable frameAnimation = (AnimationDrawable) kociky.getDrawable();

		// The frame animation runs only while the window has focus. It is stopped when focus is
		// lost and started again on return.
		if (hasFocus)
		{
			frameAnimation.start();
		}
		else
		{
			frameAnimation.stop();
		}
	}

}
