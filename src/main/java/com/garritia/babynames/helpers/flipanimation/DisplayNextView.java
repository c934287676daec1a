/*
 * Finishes a card flip in two halves. It listens to the animation that turns the visible view
 * away. When that animation ends, it swaps the pair's visibility and runs a second Flip3dAnimation
 * from 90 to 0 degrees on the newly shown view. mIsFirstImage picks which view is hidden and which
 * is shown, so flipping back means passing the opposite value. A FlipEndedListener, if one is set,
 * is told when the second half ends.
 */
package com.garritia.babynames.helpers.flipanimation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.garritia.babynames.listeners.FlipEndedListener;

/**
 * Listens to the first half turn of a card. When it ends, the visible view of the pair is hidden,
 * the other one is shown and turns back to face the user; then the FlipEndedListener is told.
 */
public class DisplayNextView implements Animation.AnimationListener {

	/**
	 * True when mView1 is the view now facing the user and must be hidden.
	 */
	private final boolean mIsFirstImage;
	private final View mView1;
	private final View mView2;
	private FlipEndedListener flipEndedListener;

	public DisplayNextView(boolean isFirstImage, View view1, View view2) {
		mIsFirstImage = isFirstImage;
		mView1 = view1;
		mView2 = view2;
	}

	public void setFlipEndedListener(FlipEndedListener flipEndedListener) {
		this.flipEndedListener = flipEndedListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posting runs the swap later on the view's message queue, after this end callback has
		// returned, instead of inside it.
		mView1.post(new Runnable() {
			@Override
			public void run() {
				View hidden = mIsFirstImage ? mView1 : mView2;
				View shown = mIsFirstImage ? mView2 : mView1;
				// Clearing takes the first half turn off the hidden view before it is set GONE.
				hidden.clearAnimation();
				hidden.setVisibility(View.GONE);
				shown.setVisibility(View.VISIBLE);

				// Starts edge-on at 90 degrees and turns to 0, pivoting on the shown view's
				// centre; a 200 by 100 view gives (100.0, 50.0).
				Flip3dAnimation rotation = new Flip3dAnimation(90, 0, shown.getWidth() / 2.0f,
						shown.getHeight() / 2.0f);
				rotation.setDuration(350);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());
				rotation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// A null listener is allowed; the flip then ends with no notice.
						if (flipEndedListener != null) {
							flipEndedListener.OnFlipFinished();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				shown.startAnimation(rotation);
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
