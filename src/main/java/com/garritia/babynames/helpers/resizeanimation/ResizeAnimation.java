/*
 * Animates one view's layout width and height linearly between two sizes over 250 ms with an
 * accelerating curve. Each frame writes the new size into the view's layout params and asks for
 * layout.
 */
package com.garritia.babynames.helpers.resizeanimation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Resizes one view, as ResizeCardsAnimation does for two.
 */
public class ResizeAnimation extends Animation {

	private float mToHeight;
	private float mToWidth;
	private float mFromHeight;
	private float mFromWidth;

	private View mView;

	public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
		mToHeight = toHeight;
		mToWidth = toWidth;
		mFromHeight = fromHeight;
		mFromWidth = fromWidth;
		mView = v;

		setInterpolator(new AccelerateInterpolator(1.0f));
		setDuration(250);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The view must already have layout params; they are changed in place, not replaced.
		ViewGroup.LayoutParams p = mView.getLayoutParams();
		// Goes from the start size to the end size; from 100 to 300 at interpolatedTime 0.5 gives
		// 200, and the cast drops any fraction.
		p.height = (int) ((mToHeight - mFromHeight) * interpolatedTime + mFromHeight);
		p.width = (int) ((mToWidth - mFromWidth) * interpolatedTime + mFromWidth);
		// Changing the params alone does not resize the view; requestLayout makes the parent
		// measure and place it again.
		mView.requestLayout();
	}
}
