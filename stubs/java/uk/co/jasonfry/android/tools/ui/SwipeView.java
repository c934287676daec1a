/*
 * Small working replacement of the SwipeView pager (uk.co.jasonfry.android.tools.ui), which no
 * registry serves. Its children in the layout are the pages, each as wide as the view; a swipe
 * settles on the nearest page, and the listener and the PageControl are told of each page change.
 */
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeView extends HorizontalScrollView {

	private final LinearLayout pages;
	private int currentPage = 0;
	private OnPageChangedListener onPageChangedListener;
	private PageControl pageControl;

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		pages = new LinearLayout(context);
		pages.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The inflater hands each child of the layout here: it becomes a page. */
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addView(child);
	}

	@Override
	public void addView(View child) {
		pages.addView(child, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		scrollTo(currentPage * getWidth(), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			scrollToPage(Math.round((float) getScrollX() / getWidth()));
		}
		return true;
	}

	public void scrollToPage(int page) {
		int oldPage = currentPage;
		currentPage = Math.max(0, Math.min(page, pages.getChildCount() - 1));
		scrollTo(currentPage * getWidth(), 0);
		if (pageControl != null) {
			pageControl.setCurrentPage(currentPage);
		}
		if (oldPage != currentPage && onPageChangedListener != null) {
			onPageChangedListener.onPageChanged(oldPage, currentPage);
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
		this.onPageChangedListener = onPageChangedListener;
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
		pageControl.setPageCount(pages.getChildCount());
		pageControl.setCurrentPage(currentPage);
	}

	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}
}
