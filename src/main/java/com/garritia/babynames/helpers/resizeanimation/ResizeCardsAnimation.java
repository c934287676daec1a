/*
 * Resizes two views together over 250 ms on an accelerating curve. Each frame it moves every width
 * and height in a straight line from its start value to its end value and writes the result into
 * that view's layout params. Layout is requested through the first view only, on every other
 * frame.
 */
package com.garritia.babynames.helpers.resizeanimation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeCardsAnimation extends Animation {

	/**
	 * Frame counter for applyTransformation: requestLayout runs when it is even, so on frames 0,
	 * 2, 4 and so on.
	 */
	int skipper = 0;

	private float mToHeight;
	private float mToWidth;
	private float mFromHeight;
	private float mFromWidth;

	private float mSecondToHeight;
	private float mSecondToWidth;
	private float mSecondFromHeight;
	private float mSecondFromWidth;

	private View mView;
	private View mSecondView;

	public ResizeCardsAnimation(View v, float fromWidth, float fromHeight,
			float toWidth, float toHeight, View sv, float fromWidth1, float fromHeight1,
			float toWidth1, float toHeight1) {

		mToHeight = toHeight;
		mToWidth = toWidth;

		mFromHeight = fromHeight;
		mFromWidth = fromWidth;

		setInterpolator(new AccelerateInterpolator(1.0f));

		mView = v;

		mSecondToHeight = toHeight1;
		mSecondToWidth = toWidth1;

		mSecondFromHeight = fromHeight1;
		mSecondFromWidth = fromWidth1;

		mSecondView = sv;
		
		setDuration(250);
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		// Linear interpolation on the already accelerated time, e.g. from 100 to 300 at
		// interpolatedTime 0.5 gives 200, then the cast to int truncates any fraction.
		float height = (mToHeight - mFromHeight) * interpolatedTime
				+ mFromHeight;
		float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;

		ViewGroup.LayoutParams p = mView.getLayoutParams();
		p.height = (int) height;
		p.width = (int) width;

		height = (mSecondToHeight - mSecondFromHeight) * interpolatedTime + mSecondFromHeight;
		width = (mSecondToWidth - mSecondFromWidth) *  interpolatedTime + mSecondFromWidth;

		p = mSecondView.getLayoutParams();
		p.height = (int) height;
		p.width = (int) width;

		// Both views' params have been written by this point, but only mView is asked to lay out
		// again, and only on even frames.
		if (skipper % 2 == 0) {
			mView.requestLayout();	
		}		

		skipper++;

	}
}
