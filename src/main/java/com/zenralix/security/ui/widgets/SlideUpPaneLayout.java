/*
 * A RelativeLayout whose child at index 1 is a pane that slides upward over the other children,
 * moved by a ViewDragHelper. onMeasure marks that child as slideable, and onLayout records its
 * starting top and slide range on the first layout, then shifts it up by mSlideOffset times the
 * range. Drags and smoothSlideTo move the pane, and onPanelDragged turns its new top back into an
 * offset that dims the first child through a hardware layer's colour filter. drawChild clips the
 * other children to the area above the pane's top. SavedState carries the open flag across
 * instance-state saves.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SlideUpPaneLayout extends RelativeLayout
{
	private static final String TAG = "SlidePaneLayout";
	private static final int MIN_FLING_VELOCITY = 400;
	private final Rect mTmpRect = new Rect();

	/**
	 * Holds the DisableLayerRunnable objects posted by dimChildView; onDetachedFromWindow runs
	 * each listed one at once and then clears the list.
	 */
	final ArrayList mPostedRunnables = new ArrayList();
	final ViewDragHelper mDragHelper;
	private boolean mCanSlide = true;
	/**
	 * While true, onLayout recomputes mSlideRange and initSlideTop and resets the offset from
	 * mPreservedOpenState, and openPane/closePane succeed without animating; it is set again on
	 * attach, on detach and on a width change.
	 */
	private boolean mFirstLayout = true;
	private PanelSlideListener mPanelSlideListener;
	private float mInitialMotionX;
	private float mInitialMotionY;
	/**
	 * ARGB colour whose alpha dimChildView scales by the slide offset.
	 */
	private int mSliderFadeColor = -1057754125;
	private int mParallaxBy;
	/**
	 * Given in dp here; the constructor turns it into pixels, and drawChild lets the other
	 * children draw this far below the pane's top.
	 */
	private int expandClipHeight = 4;
	View mSlideableView;
	/**
	 * Top of the sliding child at offset 0, taken on the first layout.
	 */
	int initSlideTop;
	/**
	 * 0 leaves the pane at initSlideTop, 1 moves it up by the full mSlideRange.
	 */
	float mSlideOffset;
	int mSlideRange;
	boolean mPreservedOpenState;
	boolean mIsUnableToDrag;
	/**
	 * Chosen by API level in the static initializer below and used for child-region invalidation.
	 */
	static PanelLayoutImpl IMPL;

	public SlideUpPaneLayout(Context context)
	{
		this(context, null);
	}

	public SlideUpPaneLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlideUpPaneLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		setWillNotDraw(false);
		setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		mDragHelper = ViewDragHelper.create(this, new DragCallback(this, (byte) 0));
		mDragHelper.setUp();
		// The minimum fling velocity is scaled by density, so at density 2.5 it becomes 1000.
		mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
		// At density 2 the 4 dp default becomes 8 pixels.
		expandClipHeight = (int) (density * expandClipHeight);
	}

	/**
	 * On a first layout nothing animates; clearing mPreservedOpenState is enough because onLayout
	 * then places the pane at offset 0.
	 */
	private boolean closePane(View pane, int initialVelocity)
	{
		boolean result = false;
		if (mFirstLayout || smoothSlideTo(0.0F, initialVelocity))
		{
			mPreservedOpenState = false;
			result = true;
		}
		return result;
	}

	private void dimChildView(View v, float mag, int fadeColor)
	{
		LayoutParams lp = (LayoutParams) v.getLayoutParams();
		if ((mag > 0.0F) && (fadeColor != 0))
		{
			// scale the fade color's alpha by the slide offset
			int baseAlpha = (0xFF000000 & fadeColor) >>> 24;
			// For example a base alpha of 0x80 (128) with mag 0.5 gives 64, so the filter colour
			// has alpha 0x40 and keeps the original RGB.
			int imag = (int) (baseAlpha * mag);
			int color = imag << 24 | fadeColor & 0xFFFFFF;
			if (lp.dimPaint == null) {
				lp.dimPaint = new Paint();
			}
			lp.dimPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER));
			// A hardware layer's paint has the colour filter that tints the whole child
			// when the layer is composited.
			if (v.getLayerType() != View.LAYER_TYPE_HARDWARE) {
				v.setLayerType(View.LAYER_TYPE_HARDWARE, lp.dimPaint);
			}
			// The filter changes on a paint the layer may already use, so the child region is
			// invalidated through IMPL to show the new tint.
			invalidateChildRegion(v);
		}
		else if (v.getLayerType() != View.LAYER_TYPE_NONE)
		{
			if (lp.dimPaint != null) {
				lp.dimPaint.setColorFilter(null);
			}
			// Removing the layer is posted to the next animation frame and recorded, so that
			// detaching can run it early.
			DisableLayerRunnable dlr = new DisableLayerRunnable(this, v);
			mPostedRunnables.add(dlr);
			postOnAnimation(dlr);
		}
	}

	/**
	 * Names only down, up and move; other actions, including pointer actions because getAction is
	 * not masked, return the empty string.
	 */
	public static String getMotionEventAction(MotionEvent event)
	{
		String action = "";
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				action = "ACTION_DOWN";
				break;
			case MotionEvent.ACTION_UP:
				action = "ACTION_UP";
				break;
			case MotionEvent.ACTION_MOVE:
				action = "ACTION_MOVE";
				break;
		}
		return action;
	}

	final void invalidateChildRegion(View v)
	{
		IMPL.invalidateChildRegion(this, v);
	}

	final void onPanelDragged(int topBound)
	{
		LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
		// For example initSlideTop 600, mSlideRange 500 and topBound 350 give (600 - 350) / 500 =
		// 0.5.
		mSlideOffset = (float) (initSlideTop - topBound) / (float) mSlideRange;
		if (lp.dimWhenOffset)
		{
			// The first child is dimmed, not the sliding pane itself.
			View panel = getChildAt(0);
			dimChildView(panel, mSlideOffset, mSliderFadeColor);
		}
		dispatchOnPanelSlide(mSlideableView);
	}

	private boolean openPane(View pane, int initialVelocity)
	{
		boolean result = true;
		// Like closePane, a first layout only records the state, and onLayout then places the pane
		// at offset 1.
		if ((mFirstLayout) || (smoothSlideTo(1.0F, initialVelocity)))
		{
			mPreservedOpenState = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	public boolean canSlide()
	{
		return mCanSlide;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return ((p instanceof LayoutParams)) && (super.checkLayoutParams(p));
	}

	public boolean closePane()
	{
		return closePane(mSlideableView, 0);
	}

	@Override
	public void computeScroll()
	{
		// Keeps a settle animation running one frame at a time, and abandons it if sliding was
		// turned off meanwhile.
		if (mDragHelper.continueSettling())
			if (!mCanSlide) {
				mDragHelper.abort();
			} else {
				postInvalidateOnAnimation();
			}
	}

	void dispatchOnPanelClosed(View panel)
	{
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	void dispatchOnPanelOpened(View panel)
	{
		// Opening and closing send the same window-state-changed accessibility event.
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	void dispatchOnPanelSlide(View panel)
	{
		// PanelSlideListener declares no method to hand the slide on to
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		boolean result = false;
		int save = canvas.save(Canvas.CLIP_SAVE_FLAG);
		if ((mCanSlide) && (!lp.slideable) && (mSlideableView != null))
		{
			// clip the other children to the area above the sliding pane
			canvas.getClipBounds(mTmpRect);

			// For example a pane top of 300 with an 8-pixel expandClipHeight sets the clip bottom
			// to 308.
			mTmpRect.bottom= mSlideableView.getTop() + expandClipHeight;
			canvas.clipRect(mTmpRect);
		}
		// From Honeycomb on, dimming comes from the hardware layer's paint, so the child draws
		// normally; earlier versions draw its drawing-cache bitmap through dimPaint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			result = super.drawChild(canvas, child, drawingTime);
		}
		else if ((lp.dimWhenOffset) && (mSlideOffset > 0.0F))
		{
			if (!child.isDrawingCacheEnabled()) {
				child.setDrawingCacheEnabled(true);
			}
			Bitmap cache = child.getDrawingCache();
			if (cache != null)
				canvas.drawBitmap(cache, child.getLeft(), child.getTop(), lp.dimPaint);
			else
				result = super.drawChild(canvas, child, drawingTime);
		}
		else
		{
			if (child.isDrawingCacheEnabled()) {
				child.setDrawingCacheEnabled(false);
			}
			result = super.drawChild(canvas, child, drawingTime);
		}
		// Restoring undoes the clip, so it does not carry over to the next child.
		canvas.restoreToCount(save);
		return result;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		// Margins are kept when the source params have them.
		return (p instanceof ViewGroup.MarginLayoutParams) ? new LayoutParams(
				(ViewGroup.MarginLayoutParams) p) : new LayoutParams(p);
	}

	@Override
	public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new LayoutParams(getContext(), attrs);
	}

	public boolean getCanSlide()
	{
		return mCanSlide;
	}

	public int getParallaxDistance()
	{
		return mParallaxBy;
	}

	public int getSliderFadeColor()
	{
		return mSliderFadeColor;
	}

	boolean isDimmed(View child)
	{
		if (child == null)
		{
			return false;
		}
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		// Dimmed only while sliding is enabled, the child is flagged for dimming and the pane has
		// left offset 0.
		return (mCanSlide) && (lp.dimWhenOffset) && (mSlideOffset > 0.0F);
	}

	public boolean isOpen()
	{
		// A layout that cannot slide always reports open; otherwise only an offset of exactly 1.0
		// counts.
		return (!mCanSlide) || (mSlideOffset == 1.0F);
	}

	public boolean isSlideable()
	{
		return mCanSlide;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mFirstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		mFirstLayout = true;
		int i = 0;
		for (int count = mPostedRunnables.size(); i < count; i++)
		{
			DisableLayerRunnable dlr = (DisableLayerRunnable) mPostedRunnables.get(i);
			dlr.run();
		}
		mPostedRunnables.clear();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean wantTouchEvents = false;

		int action = MotionEventCompat.getActionMasked(ev);
		if (!mCanSlide && action == MotionEvent.ACTION_DOWN && getChildCount() > 1)
		{
			View secondChild = getChildAt(1);
			if (secondChild != null)
			{
				// With sliding off, a down event sets the preserved state to the negated result of
				// isViewUnder for the second child at the touch point.
				mPreservedOpenState = (!ViewDragHelper.isViewUnder(secondChild, (int) ev.getX(), (int) ev.getY()));
			}
		}
		// With sliding off, or after a gesture was rejected until the next down, the touch goes to
		// RelativeLayout's handling instead.
		if ((!mCanSlide) || ((mIsUnableToDrag) && (action != MotionEvent.ACTION_DOWN)))
		{
			mDragHelper.cancel();
			wantTouchEvents = super.onInterceptTouchEvent(ev);
			return wantTouchEvents;
		}
		// ACTION_CANCEL and ACTION_UP both end the gesture without intercepting.
		if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP))
		{
			mDragHelper.cancel();
			return false;
		}
		boolean interceptTap = false;
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			{
				mIsUnableToDrag = false;
				mInitialMotionX = ev.getX();
				mInitialMotionY = ev.getY();
				// A down on the dimmed pane is intercepted so that onTouchEvent sees the matching
				// up and can close the pane.
				interceptTap = (ViewDragHelper.isViewUnder(mSlideableView, (int) mInitialMotionX,
						(int) mInitialMotionY))
						&& (isDimmed(mSlideableView));
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				float x = ev.getX();
				float y = ev.getY();
				float adx = Math.abs(x - mInitialMotionX);
				float ady = Math.abs(y - mInitialMotionY);
				int slop = mDragHelper.getTouchSlop();
				// For example with slop 16, a move of dx 40 and dy 20 passes the slop and is
				// mostly sideways, so the gesture is rejected until the next down.
				if ((ady > slop) && (adx > ady))
				{
					mDragHelper.cancel();
					mIsUnableToDrag = true;
					return false;
				}
			}
		}
		boolean interceptForDrag = false;
		try
		{
			interceptForDrag = mDragHelper.shouldInterceptTouchEvent(ev);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// An ArrayIndexOutOfBoundsException from the helper is printed and counts as no drag
			// interception.
			e.printStackTrace();
		}
		return (interceptForDrag) || (interceptTap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (mFirstLayout) {
			// On a first layout the offset is rebuilt from the preserved state rather than kept
			// from before.
			mSlideOffset = ((mCanSlide) && (mPreservedOpenState) ? 1.0F : 0.0F);
		}
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
			ChildLayoutBounds bounds=new ChildLayoutBounds(this,lp);
			int offset = 0;
			// only the second child slides; it is shifted up by the current offset
			if (i == 1)
			{
				if (mFirstLayout) {
					// The range runs from the child's laid-out top to the top padding; for example
					// a top of 600 with padding 24 gives 576, and offset 0.5 shifts the pane up
					// 288 to a top of 312.
					mSlideRange = (bounds.getTop() - getPaddingTop());
					initSlideTop = bounds.getTop();
				}
				offset = (int) (mSlideOffset * mSlideRange);
			}
			child.layout(
					bounds.getLeft(),
					bounds.getTop() - offset,
					bounds.getRight(),
					bounds.getBottom() - offset
					);
		}
		mFirstLayout = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		// mSlideableView is re-chosen on every measure pass, so it stays null when there is only
		// one child.
		mSlideableView = null;
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (i == 1)
			{
				// Index 1 is the only slideable child; every other child is marked for dimming. The
				// slideable child's own mark only lets a tap on it close the open pane.
				lp.slideable = true;
				lp.dimWhenOffset = true;
				mSlideableView = child;
			}
			else
			{
				lp.dimWhenOffset = true;
			}
		}
		// A drag or settle still running when sliding has been turned off is stopped here.
		if ((mDragHelper.getViewDragState() != 0) && (!mCanSlide))
		{
			mDragHelper.abort();
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		if (ss.open)
			openPane();
		else
			closePane();
		// Set again after the open or close call, since that call leaves the flag unchanged when
		// it cannot slide.
		mPreservedOpenState = ss.open;
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		// A slideable layout saves its current position; otherwise the preserved flag is saved.
		ss.open = (isSlideable() ? isOpen() : mPreservedOpenState);
		return ss;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a width change forces the slide range to be recomputed on the next layout.
		if (w != oldw)
		{
			mFirstLayout = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!mCanSlide)
		{
			return super.onTouchEvent(ev);
		}
		// Every event goes to the drag helper, and true is returned throughout, so the helper sees
		// the whole gesture.
		mDragHelper.processTouchEvent(ev);
		int action = ev.getAction();
		boolean wantTouchEvents = true;
		switch (action & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				float x = ev.getX();
				float y = ev.getY();
				mInitialMotionX = x;
				mInitialMotionY = y;
				break;
			}
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
			{
				if (isDimmed(mSlideableView))
				{
					float x = ev.getX();
					float y = ev.getY();
					float dx = x - mInitialMotionX;
					float dy = y - mInitialMotionY;
					int slop = mDragHelper.getTouchSlop();
					// a tap on the dimmed sliding pane closes it
					if (((dx * dx + dy * dy) < slop * slop)
							&& (ViewDragHelper.isViewUnder(mSlideableView, (int) x, (int) y)))
					{
						closePane(mSlideableView, 0);
					}
				}
				break;
			}
		}
		return wantTouchEvents;
	}

	public boolean openPane()
	{
		return openPane(mSlideableView, 0);
	}

	@Override
	public void requestChildFocus(View child, View focused)
	{
		super.requestChildFocus(child, focused);
		// When focus moves by keyboard and sliding is off, the preserved state records whether the
		// pane holds focus.
		if ((!isInTouchMode()) && (!mCanSlide))
			mPreservedOpenState = (child == mSlideableView);
	}

	void setAllChildrenVisible()
	{
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			// Only INVISIBLE children are shown again; GONE children keep their visibility.
			if (child.getVisibility() == View.INVISIBLE) {
				child.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setCanSlide(boolean canSlide)
	{
		// Only the flag changes; no layout or animation is started.
		mCanSlide = canSlide;
	}

	public void setPanelSlideListener(PanelSlideListener listener)
	{
		mPanelSlideListener = listener;
	}

	public void setParallaxDistance(int parallaxBy)
	{
		mParallaxBy = parallaxBy;
		requestLayout();
	}

	public void setSliderFadeColor(int color)
	{
		mSliderFadeColor = color;
	}

	boolean smoothSlideTo(float slideOffset, int velocity)
	{
		boolean result = false;
		if (mCanSlide)
		{
			// For example initSlideTop 600 and range 576 give a target top of 24 for offset 1, and
			// 600 for offset 0.
			int topBound = (int) (initSlideTop - mSlideRange * slideOffset);
			if (mDragHelper.smoothSlideViewTo(mSlideableView, mSlideableView.getLeft(), topBound))
			{
				setAllChildrenVisible();
				postInvalidateOnAnimation();
				result = true;
			}
		}
		return result;
	}

	static
	{
		int currentApiVersion = Build.VERSION.SDK_INT;

		// The newest matching implementation is picked once, when the class loads.
		if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			IMPL = new PanelLayoutImplJellyBeanMr1();
		else if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN)
			IMPL = new PanelLayoutImplJellyBean();
		else
			IMPL = new PanelLayoutImplBase();
	}

	/**
	 * A SlideUpPaneLayout child's params: whether it slides, whether it is dimmed while the pane is
	 * up, and the paint that dims it.
	 */
	static class LayoutParams extends RelativeLayout.LayoutParams
	{
		/**
		 * Created lazily by dimChildView and reused for later tints of the same child.
		 */
		Paint dimPaint;
		boolean dimWhenOffset;
		boolean slideable;

		LayoutParams()
		{
			// Children without explicit params fill the parent in both directions.
			super(MATCH_PARENT, MATCH_PARENT);
		}

		LayoutParams(ViewGroup.LayoutParams source)
		{
			super(source);
		}

		LayoutParams(ViewGroup.MarginLayoutParams source)
		{
			super(source);
		}

		LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
		}
	}

	static class SavedState extends View.BaseSavedState
	{
		boolean open;
		/**
		 * Recreation from a Parcel goes through PaneSavedStateCreator.
		 */
		public static final Parcelable.Creator CREATOR = new PaneSavedStateCreator();

		private SavedState(Parcel in)
		{
			super(in);
			open = (in.readInt() != 0);
		}

		SavedState(Parcel in, byte unused)
		{
			this(in);
		}

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			// Written as 1 or 0, matching the non-zero test used when reading it back.
			out.writeInt(open ? 1 : 0);
		}

	}
}
