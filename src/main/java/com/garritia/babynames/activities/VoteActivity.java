/*
 * Runs a voting screen that shows two answers (name, description, score) on two cards, lets the
 * user pick one, sends that vote and flips to the next pair, and can post the choice to a Facebook
 * feed. Pairs are double-buffered in two slots: one slot's content sits on the visible faces while
 * the other is fetched through BinaryAPI. The next button votes, reloads the shown slot, copies
 * the other slot onto the hidden faces and flips both cards, which toggles isFirstImage. Clicks
 * are gated by the shared animating flag until both flips report completion. The menu button opens
 * the stats screen with config-derived URLs and the category bean.
 */
package com.garritia.babynames.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.babynames.App;
import com.garritia.babynames.R;
import com.garritia.babynames.Session;
import com.garritia.babynames.beans.CategoryBeanSerializable;
import com.garritia.babynames.beans.IphoneConfigBeanSerializable;
import com.garritia.babynames.helpers.FacebookHelper;
import com.garritia.babynames.helpers.flipanimation.DisplayNextView;
import com.garritia.babynames.helpers.flipanimation.Flip3dAnimation;
import com.garritia.babynames.helpers.randommove.MainGamePanel;
import com.garritia.babynames.helpers.resizeanimation.ResizeAnimation;
import com.garritia.babynames.helpers.resizeanimation.ResizeCardsAnimation;
import com.garritia.babynames.listeners.FlipEndedListener;
import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AnswerBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.beans.VoteBean;
import com.garritia.babynames.server.listeners.VoteBeanResultListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.HashMap;
import java.util.Map;

public class VoteActivity extends BaseActivity {
	
	/**
	 * Extras read in onCreate: the category id is required (a missing one ends the activity), the
	 * question id is optional, and the category bean and config array are both read without a null
	 * check.
	 */
	public final static String EXTRA_CATEGORY_ID = "extra_category_id";
	public final static String EXTRA_QUESTION_ID = "extra_question_id";
	public final static String EXTRA_QUESTION_ID_1 = "extra_question_id_1";
	public final static String EXTRA_QUESTION_ID_2 = "extra_question_id_2";
	public final static String EXTRA_CATEGORY_BEAN = "extra_category_bean";
	public final static String EXTRA_IPHONE_CONFIGBEAN = "extra_iphone_configbean";
	
	private static final String TAG = VoteActivity.class.toString();
	private RelativeLayout image1, image2, image3, image4;
	private FrameLayout firstCardLayout, secondCardLayout;
	/**
	 * True while slot 0 is on the visible faces (image1, image3); flipCards toggles it once both
	 * flips have been started.
	 */
	private boolean isFirstImage = true;
	/**
	 * Tri-state selection: null means no card chosen, true means the first card layout, false
	 * means the second.
	 */
	private Boolean firstCard = null;
	
	private TextView txtTitle11, txtTitle12, txtTitle21, txtTitle22;
	private TextView txtDescription11, txtDescription12, txtDescription21, txtDescription22;
	private TextView txtScore11, txtScore12, txtScore21, txtScore22;
	private CategoryBeanSerializable categoryBean;


	/**
	 * Captured on the first resizeCards call only; nextClicked animates both cards back to this
	 * size.
	 */
	private Float originalWidth, originalHeight;
	private Float bigWidth, smallWidth, bigHeight, smallHeight;
	
	/**
	 * -1 is the "missing" sentinel checked in onCreate.
	 */
	private long categoryId = -1;
	/**
	 * Stays null when the question extra is absent, and is passed as null to every BinaryAPI
	 * request.
	 */
	private Long questionId = null;


	/**
	 * Stopped on every card click, even one that leaves the selection unchanged.
	 */
	private MainGamePanel cloudPanel;
	// (card1, card2) (vote0, vote1)
	
	private VoteBean[] voteBeans = new VoteBean[2];
	private Facebook facebook = new Facebook(App.FACEBOOK_APP_ID);
	/**
	 * Keyed by each bean's key, so a duplicate key keeps the later bean.
	 */
	private Map<String, IphoneConfigBeanSerializable> iphoneConfigBeans = null;
	
	
	/**
	 * Uses a stored session when one exists; otherwise it authorizes first, and AuthorizeListener
	 * opens the feed dialog afterwards. A null bundle from getMessageParameters opens no dialog.
	 */
	private View.OnClickListener shareClicked = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Session session = Session.restore(VoteActivity.this);
			if (session != null) {
				Bundle bundle = getMessageParameters();
				if (bundle != null) {
					session.getFb().dialog(VoteActivity.this, "feed", bundle, new LogoutListener());
				}
			}else {
				facebook.authorize(VoteActivity.this, new String[] { "publish_stream", "offline_access" }, new AuthorizeListener());
			}
		}
	};
	
	/**
	 * iphoneConfigBeans is filled in onCreate, so this listener depends on onCreate having
	 * completed.
	 */
	private View.OnClickListener menuClicked = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent showMenuIntent = new Intent(VoteActivity.this, StatsTabActivity.class);
			IphoneConfigBeanSerializable picturePath = iphoneConfigBeans.get("fb_picture");
			if (picturePath != null && picturePath.getKey() != null) {
				// Only the config value is appended to the server prefix; the key check just
				// confirms the entry is populated.
				showMenuIntent.putExtra(StatsTabActivity.EXTRA_ICON_COMPLETE_URL, "http://server.example/BinaryVoter/" + picturePath.getValue());
			}
			IphoneConfigBeanSerializable marketpath = iphoneConfigBeans.get("fb_android_link");
			if (marketpath != null && marketpath.getKey() != null) {
				showMenuIntent.putExtra(StatsTabActivity.EXTRA_ANDROID_URL, marketpath.getValue());
			}
			showMenuIntent.putExtra(StatsTabActivity.EXTRA_CATEGORY_BEAN, categoryBean);
			
			startActivity(showMenuIntent);
		}
	};
	
	/**
	 * On success it opens the same feed dialog through the freshly authorized Facebook instance
	 * and then records the login; failure and cancel do nothing.
	 */
	class AuthorizeListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			Bundle bundle = getMessageParameters();
			if (bundle != null) {
				facebook.dialog(VoteActivity.this, "feed", bundle, new LogoutListener());
			}
			FacebookHelper.logFacebookSilently(VoteActivity.this, facebook);
			
		}

		@Override
		public void onFacebookError(FacebookError e) {
		}

		@Override
		public void onError(DialogError e) {
		}

		@Override
		public void onCancel() {
		}
		
	}
	
	/**
	 * Ignores every outcome of the feed dialog.
	 */
	class LogoutListener implements Facebook.DialogListener {

		@Override
		public void onComplete(Bundle values) {
		}		

		@Override
		public void onFacebookError(FacebookError e) {
		}

		@Override
		public void onError(DialogError e) {
		}

		@Override
		public void onCancel() {
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote);
		
		// Getting transfered objects
		categoryBean = getIntent().getExtras().getParcelable(EXTRA_CATEGORY_BEAN);
		// Each config bean is stored under its own key, which later lookups such as "fb_picture"
		// and "fb_android_link" rely on.
		Parcelable[] configBeans = getIntent().getExtras().getParcelableArray(EXTRA_IPHONE_CONFIGBEAN);
		iphoneConfigBeans = new HashMap<String, IphoneConfigBeanSerializable>();
		for (Parcelable parcelable : configBeans) {
			IphoneConfigBeanSerializable bean = (IphoneConfigBeanSerializable) parcelable;
			iphoneConfigBeans.put(bean.getKey(), bean);
		}

		categoryId = getIntent().getExtras().getLong(EXTRA_CATEGORY_ID, -1);
		if(categoryId == -1){
			Log.e(TAG, "VoteActivity was started without a category ID");
			finish();
		}else {
			// Long extras cannot hold null, so -1 maps to a null questionId here.
			long questionIdTemp = getIntent().getExtras().getLong(VoteActivity.EXTRA_QUESTION_ID, -1);
			if (questionIdTemp != -1) {
				questionId = questionIdTemp;
			}
			
			loadFont((TextView) findViewById(R.id.vote_txtTitle));
			((TextView) findViewById(R.id.vote_txtTitle)).setText(getString(R.string.vote_title));
			
			initUI();
			
			// Slot 0 is shown as soon as it arrives; slot 1 is only stored and reaches the back
			// faces on the first next click.
			getVoteBeans(0, true);
			getVoteBeans(1, false);
			
			cloudPanel = (MainGamePanel) findViewById(R.id.vote_surface);
			cloudPanel.setBackground(R.drawable.background_vote);
		}
		
	}
	
	/**
	 * Binds the four face views and wires up the card and button listeners; onCreate calls it
	 * before any vote bean can arrive, because setCardContent writes into these fields.
	 */
	private void initUI() {
		image1 = (RelativeLayout) findViewById(R.id.notelist1);
		image2 = (RelativeLayout) findViewById(R.id.notelist2);
		image3 = (RelativeLayout) findViewById(R.id.notelist3);
		image4 = (RelativeLayout) findViewById(R.id.notelist4);
		firstCardLayout = (FrameLayout) findViewById(R.id.vote_firstCard);
		secondCardLayout = (FrameLayout) findViewById(R.id.vote_secondCard);
		
		
		// Every face reuses the same child ids, so each lookup is scoped to its own face view.
		txtTitle11 = ((TextView) image1.findViewById(R.id.vote_txtTitle));
		txtTitle12 = ((TextView) image2.findViewById(R.id.vote_txtTitle));
		txtTitle21 = ((TextView) image3.findViewById(R.id.vote_txtTitle));
		txtTitle22 = ((TextView) image4.findViewById(R.id.vote_txtTitle));
		
		txtDescription11 = ((TextView) image1.findViewById(R.id.vote_txtContent));
		txtDescription12 = ((TextView) image2.findViewById(R.id.vote_txtContent));
		txtDescription21 = ((TextView) image3.findViewById(R.id.vote_txtContent));
		txtDescription22 = ((TextView) image4.findViewById(R.id.vote_txtContent));
		
		txtScore11 = ((TextView) image1.findViewById(R.id.search_txtScore));
		txtScore12 = ((TextView) image2.findViewById(R.id.search_txtScore));
		txtScore21 = ((TextView) image3.findViewById(R.id.search_txtScore));
		txtScore22 = ((TextView) image4.findViewById(R.id.search_txtScore));
		
		// The slot-1 faces start hidden and the slot-0 faces (image1, image3) start visible.
		image2.setVisibility(View.GONE);
		image4.setVisibility(View.GONE);
		
		firstCardLayout.setOnClickListener(layoutClickListener);
		secondCardLayout.setOnClickListener(layoutClickListener);
		
		ImageButton imgBtnMenuNext = (ImageButton) findViewById(R.id.vote_btnNext);
		imgBtnMenuNext.setOnClickListener(nextClicked);
		
		ImageButton imgBtnMenu = (ImageButton) findViewById(R.id.vote_btnMenu);
		imgBtnMenu.setOnClickListener(menuClicked);
		
		ImageButton imgBtnMenuActionShare = (ImageButton) findViewById(R.id.vote_btnShare);
		imgBtnMenuActionShare.setOnClickListener(shareClicked);
	}
	
	/**
	 * Builds the feed post from the selected and unselected answers of whichever slot is shown.
	 */
	public Bundle getMessageParameters() {
		Bundle parameters = new Bundle();
		// Returns null while no card is selected or the cards flip, when the shown pair's slot is
		// reloading; both share paths then open no feed dialog.
		if (this.firstCard == null || animating) {
			parameters = null;
		} else {
			// The shown slot is the one isFirstImage points to, as in vote().
			VoteBean shown = this.voteBeans[isFirstImage ? 0 : 1];
			AnswerBean selectedName = null;
			if (this.firstCard) {
				selectedName = shown.getAnswer1();
			}else {
				selectedName = shown.getAnswer2();
			}
			AnswerBean otherName = this.firstCard ? shown.getAnswer2() : shown.getAnswer1();
			parameters.putString("name", String.format("%s vs %s", shown.getAnswer1().getName(), shown.getAnswer2().getName()));
			parameters.putString("caption", String.format("I think that %s is a much nicer name than %s", selectedName.getName(), otherName.getName()));
			parameters.putString("link", "https://market.android.com/details?id=com.garritia.babynames");
			parameters.putString("description", String.format("%s - %s", selectedName.getName(), selectedName.getContent())); 
			IphoneConfigBeanSerializable picturePath = iphoneConfigBeans.get("fb_picture");
			if (picturePath != null && picturePath.getKey() != null) {
				parameters.putString("picture", "http://server.example/BinaryVoter/" + picturePath.getValue());
			}
			
			// putString on an existing key replaces its value, so this config link overrides the
			// fixed link set above.
			IphoneConfigBeanSerializable androidUrl = iphoneConfigBeans.get("fb_android_link");
			if (androidUrl != null && androidUrl.getKey() != null) {
				parameters.putString("link", androidUrl.getValue());
			}
		}
		return parameters;
	}
	
	/**
	 * The Facebook SDK's authorize flow finishes through an activity result, so the result has to
	 * be forwarded for AuthorizeListener to fire.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	/**
	 * true clears the slot-0 faces (image1, image3) and false clears the slot-1 faces (image2,
	 * image4), matching how setCardContent maps the slots.
	 */
	private void clearCards(boolean firstImage) {
		if (firstImage) {
			txtTitle11.setText("");
			txtTitle21.setText("");
			txtDescription11.setText("");
			txtDescription21.setText("");
			txtScore11.setText("");
			txtScore21.setText("");
		} else {
			txtTitle12.setText("");
			txtTitle22.setText("");
			txtDescription12.setText("");
			txtDescription22.setText("");
			txtScore12.setText("");
			txtScore22.setText("");
		}
	}
	
	/**
	 * Getting VoteBean asynchronously
	 * @param position - side to set vote bean do
	 */
	private void getVoteBeans(final int position, final boolean displayDirectly) {
		BinaryAPI binaryApi = new BinaryAPI();
		// Nulling the slot first makes vote() and nextClicked treat it as still loading until
		// onResult fills it.
		voteBeans[position] = null;
		binaryApi.setVotebeanListener(new VoteBeanResultListener() {
			@Override
			public void onResult(VoteBean voteBean, Exception e, ErrorBean errorBean) {
				if (errorBean == null && e == null) {
					voteBeans[position] = voteBean;
					if (displayDirectly) {
						setCardContent(position);
					}
				}else {
					String errorMsg = "Error: ";
					if (errorBean != null) {
						errorMsg += errorBean.getErrorMsg();
						Log.e("Voteactivity", "error happened");
					}else if (e != null){
						errorMsg += e.getMessage();
						Log.e("Voteactivity", "exception happened");
					}
					Log.e("Voteactivity", errorMsg);
					// Any failed load, including a background reload, ends the activity.
					finish();
				}
			}
		});
		binaryApi.getVoteBeanAsync(categoryId, questionId);
	}
	
	/**
	 * After loading votebeans listener calls this method for displaying vote beans
	 * @param position - position of votebeans in votebean array. It specifies card with loaded content
	 */
	private void setCardContent(int position) {
		// Position 0 writes answer1 to image1 and answer2 to image3, and position 1 writes them to
		// image2 and image4; an empty slot blanks its faces instead.
		if(voteBeans[position] == null){
			clearCards(position == 0);
			return;
		} else if(position == 0) {
			txtDescription11.setText(voteBeans[position].getAnswer1().getContent());
			txtDescription21.setText(voteBeans[position].getAnswer2().getContent());
			txtTitle11.setText(voteBeans[position].getAnswer1().getName());
			txtTitle21.setText(voteBeans[position].getAnswer2().getName());
			txtScore11.setText(Long.toString(voteBeans[position].getAnswer1().getScore()));
			txtScore21.setText(Long.toString(voteBeans[position].getAnswer2().getScore()));
		} else {
			txtDescription12.setText(voteBeans[position].getAnswer1().getContent());
			txtDescription22.setText(voteBeans[position].getAnswer2().getContent());
			txtTitle12.setText(voteBeans[position].getAnswer1().getName());
			txtTitle22.setText(voteBeans[position].getAnswer2().getName());
			txtScore12.setText(Long.toString(voteBeans[position].getAnswer1().getScore()));
			txtScore22.setText(Long.toString(voteBeans[position].getAnswer2().getScore()));
		}
	}
	
	/**
	 * Sends the chosen answer for the pair shown and only when both slots are loaded. The
	 * result listener ignores the server's response.
	 */
	private void vote() {
		BinaryAPI api = new BinaryAPI();
		api.setVotebeanListener(new VoteBeanResultListener() {
			@Override
			public void onResult(VoteBean voteBean, Exception exception, ErrorBean errorBean) {
			}
		});
		
		// The caller already guarantees firstCard is non-null; this check additionally drops the
		// vote while either slot is reloading.
		if (voteBeans[0] != null && voteBeans[1] != null) {
			VoteBean shown = voteBeans[isFirstImage ? 0 : 1];
			api.insertVote(
					categoryId, 
					questionId, 
					firstCard ? shown.getAnswer1().getId() : shown.getAnswer2().getId(), 
					shown.getAnswer1().getId(), 
					shown.getAnswer2().getId()
			);
		}
	}
	
	boolean voteBeansFirstLoading = false;
	boolean voteBeansSecondLoading = false;
	
	/**
	 * Advances to the next pair. If that pair is still loading, it blanks the hidden faces and
	 * releases the gate without flipping.
	 */
	View.OnClickListener nextClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(animating) return;
			animating = true;
			// The slot opposite isFirstImage is the one about to be flipped into view.
			if (voteBeans[isFirstImage?1:0] == null){
				// Next vote bean is not loaded yet
				// Show the side as unvotable
				clearCards(!isFirstImage);
				animating = false;
			} else {
				// vote() must run before getVoteBeans, because getVoteBeans nulls the shown slot
				// that vote() reads and requires.
				if (firstCard != null) {
				    vote();
				}
				getVoteBeans(isFirstImage?0:1, false);
				// Fills the hidden faces now so they already hold the next pair when the flip
				// reveals them.
				setCardContent(isFirstImage?1:0);
				int delayFlip = 0;	// No delay by default, there are no unselected cards
				if (firstCard != null) {
					// Some card was previously selected and now we are rotating cards below
					firstCardLayout.startAnimation(new ResizeAnimation(firstCardLayout, firstCardLayout.getWidth(), firstCardLayout.getHeight(), originalWidth, originalHeight));
					secondCardLayout.startAnimation(new ResizeAnimation(secondCardLayout, secondCardLayout.getWidth(), secondCardLayout.getHeight(), originalWidth, originalHeight));
					if (!firstCard) {
						
						fade(image1.findViewById(R.id.vote_greyBg), false);
						fade(image2.findViewById(R.id.vote_greyBg), false);
					} else {
						fade(image3.findViewById(R.id.vote_greyBg), false);
						fade(image4.findViewById(R.id.vote_greyBg), false);
					}
					// Flipping waits 500 ms after the resize-back starts when a card was selected,
					// and starts at once otherwise.
					delayFlip = 500;
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						flipCards();
						// The selection is cleared once the flip starts; animating stays true
						// until both flips finish, so no card click can set it in between.
						firstCard = null;
					}
				}, delayFlip);
			}
		}
	};

	/**
	 * Shared by both rotations started in flipCards; each flip adds one, and at two the gate
	 * reopens.
	 */
	int flipsFinished = 0;
	/**
	 * Set by nextClicked and cleared in nextClicked's early-exit branch or when the second flip
	 * finishes; every click handler and getMessageParameters check it.
	 */
	private boolean animating = false;
	/**
	 * Clicking the unselected card enlarges it, shrinks the other and dims the other's faces;
	 * clicking the already selected card changes nothing.
	 */
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(animating) return;
			cloudPanel.stopAnimation();
			if (view == VoteActivity.this.firstCardLayout) {
				// Also true on the very first selection, when firstCard is still null.
				if (firstCard == null||!firstCard) {
					resizeCards(VoteActivity.this.firstCardLayout,VoteActivity.this.secondCardLayout);
					if (image3.getVisibility() == View.VISIBLE) {
						fade(image3.findViewById(R.id.vote_greyBg), true);
					}
					if (image4.getVisibility() == View.VISIBLE) {
						fade(image4.findViewById(R.id.vote_greyBg), true);
					}
					// Only when switching from the other card are this card's own faces un-dimmed.
					if (firstCard != null) {
						if (image1.getVisibility() == View.VISIBLE) {
							fade(image1.findViewById(R.id.vote_greyBg), false);
						}
						if (image2.getVisibility() == View.VISIBLE) {
							fade(image2.findViewById(R.id.vote_greyBg), false);
						}
					}
					firstCard = true;
				}
			} else {
				if (firstCard == null || firstCard) {
					resizeCards(VoteActivity.this.secondCardLayout, VoteActivity.this.firstCardLayout);
					if (image1.getVisibility() == View.VISIBLE) {
						fade(image1.findViewById(R.id.vote_greyBg), true);
					}
					if (image2.getVisibility() == View.VISIBLE) {
						fade(image2.findViewById(R.id.vote_greyBg), true);
					}
					if (firstCard != null) {
						if (image3.getVisibility() == View.VISIBLE) {
							fade(image3.findViewById(R.id.vote_greyBg), false);
						}
						if (image4.getVisibility() == View.VISIBLE) {
							fade(image4.findViewById(R.id.vote_greyBg), false);
						}
					}
					firstCard = false;
				}
			}
		}
	};

	/**
	 * Flip cards on the other side (two parallel animations for visible cards,
	 * the second one started with a delay)
	 */
	private void flipCards() {
		// The second card's rotation starts 500 ms after the first, so the two flips overlap only
		// partly.
		applyRotation(0, -90, image1, image2);
		image2.postDelayed(new Runnable() {
			@Override
			public void run() {
				applyRotation(0, -90, image3, image4);
				// isFirstImage toggles only after both applyRotation calls, so both rotations read
				// the pre-flip value.
				isFirstImage = !isFirstImage;
			}
		}, 500);
	}

	/**
	 * This turns the image by 90 degrees, shows the new image return the degrees to 0
	 * 
	 * @param start
	 * @param end
	 * @param view1 - view to hide
	 * @param view2 - view to make visible
	 */
	private void applyRotation(float start, float end, View view1, View view2) {
		// Find the center of image
		float centerX = view1.getWidth() / 2.0f;
		// The pivot is the centre of view1, taken from its current size.
		float centerY = view1.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		// 350 ms to reach the end angle; fill-after keeps the end angle once the rotation
		// finishes.
		rotation.setDuration(350);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// Receives the pre-toggle isFirstImage together with the face to hide and the face to
		// show.
		DisplayNextView listener = new DisplayNextView(isFirstImage, view1, view2);
		rotation.setAnimationListener(listener);
		listener.setFlipEndedListener(new FlipEndedListener() {
			@Override
			public void OnFlipFinished() {
				VoteActivity.this.flipsFinished ++;
				// Example: with the first flip done the count is 1; when the second finishes it
				// reaches 2, clears animating and resets to 0 for the next round.
				if (VoteActivity.this.flipsFinished == 2) {
					animating = false;
					VoteActivity.this.flipsFinished = 0;
				}
			}
		});
		// Animates the face that is currently shown: view1 while slot 0 is displayed, view2
		// otherwise.
		if (isFirstImage) {
			view1.startAnimation(rotation);
		} else {
			view2.startAnimation(rotation);
		}
	}

	/**
	 * Resize cards (two parallel animations for visible cards)
	 * @param view1 - card to grow
	 * @param view2 - card to shrink
	 */
	private void resizeCards(View view1, View view2) {
		// Sizes are computed once from the first card clicked, and every later call reuses them
		// whichever card it grows.
		if (bigWidth == null) {
			originalWidth = Float.valueOf(view1.getWidth());
			originalHeight = Float.valueOf(view1.getHeight());

			// Example: a 200×300 card gives big 230×450 and small about 173.9×200.
			bigWidth = view1.getWidth() * 1.15f;
			smallWidth = view1.getWidth() / 1.15f;
			bigHeight = view1.getHeight() * 1.50f;
			smallHeight = view1.getHeight() / 1.50f;
		}
		// One ResizeCardsAnimation drives both views, started on the growing card and starting
		// from each card's current size.
		view1.startAnimation(new ResizeCardsAnimation(view1, view1.getWidth(), view1.getHeight(), bigWidth, bigHeight, view2, view2.getWidth(), view2.getHeight(), smallWidth, smallHeight));
	}
	
	/**
	 * Reads the font asset from disk again on every call.
	 */
	private void loadFont(TextView tx) {
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/GOODGIRL.TTF");
		tx.setTypeface(tf);
	}
	
	// Fading of the grey background is currently disabled
	private void fade(View view, boolean fadeIn) {
	}
}
