/*
 * Builds one TextView tab per page from the pager's adapter, scrolls the strip so the current tab
 * is at its left, and draws a line under the tabs. currentPosition and currentPositionOffset
 * decide where that line goes. setViewPager needs the pager to have its adapter already, because
 * notifyDataSetChanged reads it at once. Only currentPosition survives a saved and restored state.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.security.R;

/**
 * Strip of page titles over a ViewPager: one tab per page, a tap selects its page, and a line
 * under the tabs follows the pager as it scrolls.
 */
public class TitleIndicator extends HorizontalScrollView {

	ViewPager viewPager;
	ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * The index of the tab the line sits under and the tab scrolled to at each layout.
	 */
	int currentPosition;
	/**
	 * The fraction of the way from the current tab toward the next one. At 0 the line lies exactly
	 * under the current tab.
	 */
	float currentPositionOffset;
	ViewGroup tabsContainer;
	int tabCount;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;

	public TitleIndicator(Context context) {
		this(context, null);
	}

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(getResources().getColor(R.color.actionbar_background));
		indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// ViewPager holds a single page-change listener, so a listener set on the pager directly
		// later would replace this one. Other listeners go through setOnPageChangeListener
		// instead.
		pager.setOnPageChangeListener(new TitlePageChangeListener(this, (byte) 0));
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void notifyDataSetChanged() {
		// Every tab is rebuilt from scratch, so this must run again whenever the page count or
		// titles change. Each tab's click listener carries its own index.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		tabCount = adapter.getCount();
		currentPosition = viewPager.getCurrentItem();
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			// Only the tab at the pager's current item starts selected.
			tab.setSelected(i == currentPosition);
			tab.setOnClickListener(new TitleClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Scrolls the strip so that the tab at position, moved on by offset pixels, is at its left.
	 */
	void scrollToChild(int position, int offset) {
		// getChildAt returns null for an index out of range, such as a restored position past the
		// current tab count. In that case nothing scrolls.
		View tab = tabsContainer.getChildAt(position);
		if (tab != null)
			scrollTo(tab.getLeft() + offset, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// This runs after every layout, including the one requested after a restore, so the
		// current tab is put back at the left edge.
		scrollToChild(currentPosition, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null)
			return;
		float left = tab.getLeft();
		float right = tab.getRight();
		// For example, with the current tab at 0..100, the next at 100..260 and an offset of 0.5,
		// the line runs from 50 to 180. On the last tab next is null, so the line stays put.
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (next != null && currentPositionOffset > 0) {
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.currentPosition = currentPosition;
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from this class's onSaveInstanceState.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		currentPosition = ss.currentPosition;
		// Asks for a layout so that onLayout scrolls to the restored tab.
		requestLayout();
	}

	static class SavedState extends View.BaseSavedState {
		int currentPosition;
		public static final Parcelable.Creator CREATOR = new TitleSavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Called by TitleSavedStateCreator. It must read the fields in the same order
		 * writeToParcel wrote them: the super state first, then the int.
		 */
		SavedState(Parcel in, byte unused) {
			super(in);
			currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(currentPosition);
		}
	}
}
