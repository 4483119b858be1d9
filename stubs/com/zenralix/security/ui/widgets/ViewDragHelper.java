package com.zenralix.security.ui.widgets;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Stand-in for the outside drag tracker that SlideUpPaneLayout uses (the role of a support
 * library's view drag helper, which support-v4 r7 lacks). Written from its callers: it captures
 * the child under a touch that its DragCallback accepts, moves it with the finger within the
 * callback's bounds, hands it back on release with its velocity, and settles it smoothly where
 * the callback sends it. States: 0 idle, 1 dragging, 2 settling.
 */
final class ViewDragHelper
{
	private final ViewGroup parent;
	private final DragCallback callback;
	private final Scroller scroller;
	private final int touchSlop;
	private final float maxVelocity;
	private float minVelocity;
	private VelocityTracker velocityTracker;
	private int state;
	private View captured;
	private float downX, downY, lastX, lastY;

	private ViewDragHelper(ViewGroup parent, DragCallback callback)
	{
		this.parent = parent;
		this.callback = callback;
		this.scroller = new Scroller(parent.getContext());
		ViewConfiguration vc = ViewConfiguration.get(parent.getContext());
		touchSlop = vc.getScaledTouchSlop();
		maxVelocity = vc.getScaledMaximumFlingVelocity();
		minVelocity = vc.getScaledMinimumFlingVelocity();
	}

	static ViewDragHelper create(ViewGroup parent, DragCallback callback)
	{
		return new ViewDragHelper(parent, callback);
	}

	/** Setup call of the callers; this tracker needs none beyond its constructor. */
	void setUp()
	{
	}

	/** Sets the slowest release that still counts as a fling, in pixels per second. */
	void setMinVelocity(float minFlingVelocity)
	{
		minVelocity = minFlingVelocity;
	}

	/** The drag state: 0 idle, 1 dragging, 2 settling. */
	int getViewDragState()
	{
		return state;
	}

	/** The distance a touch must move before it counts as a drag. */
	int getTouchSlop()
	{
		return touchSlop;
	}

	/** Whether the point lies inside the view's current bounds. */
	static boolean isViewUnder(View view, int x, int y)
	{
		return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
	}

	/** Forgets the current gesture. */
	void cancel()
	{
		if (velocityTracker != null)
		{
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/** Stops a drag or settle at once, leaving the child where the settle would end. */
	void abort()
	{
		cancel();
		if (state == 2)
		{
			scroller.abortAnimation();
			moveTo(scroller.getFinalX(), scroller.getFinalY());
		}
		setState(0);
	}

	/** Moves a settling child on by one frame; true while it is still settling. */
	boolean continueSettling()
	{
		if (state == 2)
		{
			boolean running = scroller.computeScrollOffset();
			moveTo(scroller.getCurrX(), scroller.getCurrY());
			if (!running)
				setState(0);
		}
		return state == 2;
	}

	/** Slides the child smoothly to the given position; false if it is already there. */
	boolean smoothSlideViewTo(View child, int left, int top)
	{
		captured = child;
		int dx = left - child.getLeft();
		int dy = top - child.getTop();
		if (dx == 0 && dy == 0)
		{
			scroller.abortAnimation();
			setState(0);
			return false;
		}
		int duration = Math.min(600, 200 + 400 * Math.max(Math.abs(dx), Math.abs(dy)) / Math.max(1, parent.getHeight()));
		scroller.startScroll(child.getLeft(), child.getTop(), dx, dy, duration);
		setState(2);
		return true;
	}

	/** Watches a touch passed to the parent's interception; true once a child is being dragged. */
	boolean shouldInterceptTouchEvent(MotionEvent ev)
	{
		track(ev);
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				down(ev);
				// A touch on a settling child takes it over.
				if (state == 2 && captured != null && isViewUnder(captured, (int) downX, (int) downY))
					capture(captured);
				break;
			case MotionEvent.ACTION_MOVE:
				if (state != 1 && pastSlop(ev))
					capture(childAt((int) downX, (int) downY));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				cancel();
				break;
		}
		return state == 1;
	}

	/** Handles a touch the parent took: captures on down, drags on move, releases on up. */
	void processTouchEvent(MotionEvent ev)
	{
		track(ev);
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				down(ev);
				capture(childAt((int) downX, (int) downY));
				break;
			case MotionEvent.ACTION_MOVE:
				if (state == 1)
				{
					View child = captured;
					int left = callback.clampViewPositionHorizontal(child, child.getLeft() + (int) (ev.getX() - lastX));
					int top = callback.clampViewPositionVertical(child, child.getTop() + (int) (ev.getY() - lastY));
					moveTo(left, top);
				}
				else if (pastSlop(ev))
				{
					capture(childAt((int) downX, (int) downY));
				}
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (state == 1)
				{
					velocityTracker.computeCurrentVelocity(1000, maxVelocity);
					callback.onViewReleased(captured, fling(velocityTracker.getXVelocity()), fling(velocityTracker.getYVelocity()));
					if (state == 1)
						setState(0);
				}
				cancel();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (state == 1)
				{
					callback.onViewReleased(captured, 0, 0);
					if (state == 1)
						setState(0);
				}
				cancel();
				break;
		}
	}

	private void track(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			cancel();
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
	}

	private void down(MotionEvent ev)
	{
		downX = lastX = ev.getX();
		downY = lastY = ev.getY();
	}

	private boolean pastSlop(MotionEvent ev)
	{
		return Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
	}

	private float fling(float velocity)
	{
		return Math.abs(velocity) < minVelocity ? 0 : velocity;
	}

	private View childAt(int x, int y)
	{
		for (int i = parent.getChildCount() - 1; i >= 0; i--)
		{
			View child = parent.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE && isViewUnder(child, x, y))
				return child;
		}
		return null;
	}

	private void capture(View child)
	{
		if (child == null || !callback.tryCaptureView(child))
			return;
		scroller.abortAnimation();
		captured = child;
		setState(1);
	}

	private void moveTo(int left, int top)
	{
		View child = captured;
		int dx = left - child.getLeft();
		int dy = top - child.getTop();
		if (dx == 0 && dy == 0)
			return;
		child.offsetLeftAndRight(dx);
		child.offsetTopAndBottom(dy);
		callback.onViewPositionChanged(child, left, top);
	}

	private void setState(int newState)
	{
		if (state == newState)
			return;
		state = newState;
		callback.onViewDragStateChanged(newState);
		if (newState == 0)
			captured = null;
	}
}
