package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Grid of an adapter's views in square cells, COLUMNS to a row. A long press picks a cell up; it
 * then follows the finger, the others make room where it hovers, and on release it drops into
 * that cell and the children are reordered.
 */
public class DraggableGridView extends ViewGroup {

	static final int COLUMNS = 4;
	private static final int MOVE_DURATION = 150;

	int childWidth;
	int childHeight;
	int draggedIndex = -1;
	int lastTarget = -1;
	int clickedIndex = -1;
	/** 0 untouched, 1 pressed, 3 dragging. */
	int touchState;
	OnRearrangeListener onRearrangeListener;
	Adapter mAdapter;
	private GridDataObserver observer;
	private LongPressRunnable longPress;
	private int lastX, lastY, downX, downY;
	private final int touchSlop;

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setChildrenDrawingOrderEnabled(true);
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(observer);
		mAdapter = adapter;
		observer = new GridDataObserver(this);
		adapter.registerDataSetObserver(observer);
		observer.onChanged();
	}

	public void setOnRearrangeListener(OnRearrangeListener listener) {
		onRearrangeListener = listener;
	}

	/** Index of the cell under the point, or -1 outside the cells in use. */
	private int cellAt(int x, int y) {
		if (childWidth == 0 || x < 0 || y < 0 || x >= childWidth * COLUMNS)
			return -1;
		int index = (y / childHeight) * COLUMNS + x / childWidth;
		return index < getChildCount() ? index : -1;
	}

	private Point cellPosition(int cell) {
		return new Point((cell % COLUMNS) * childWidth, (cell / COLUMNS) * childHeight);
	}

	/** The cell a child sits in while the dragged child hovers over lastTarget. */
	private int cellOf(int index) {
		if (draggedIndex == -1 || lastTarget == -1)
			return index;
		if (index == draggedIndex)
			return lastTarget;
		if (draggedIndex < index && index <= lastTarget)
			return index - 1;
		if (lastTarget <= index && index < draggedIndex)
			return index + 1;
		return index;
	}

	/** Lays the child out along a straight path to (x, y) over a short animation. */
	private ValueAnimator moveChild(final View child, final int x, final int y, Animator.AnimatorListener listener) {
		final int fromX = child.getLeft();
		final int fromY = child.getTop();
		ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
		animator.setDuration(MOVE_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = animation.getAnimatedFraction();
				int left = fromX + (int) ((x - fromX) * f);
				int top = fromY + (int) ((y - fromY) * f);
				child.layout(left, top, left + child.getWidth(), top + child.getHeight());
			}
		});
		animator.addListener(listener);
		animator.start();
		return animator;
	}

	void setChildState(int index, boolean pressed) {
		getChildAt(index).setPressed(pressed);
	}

	/** Centres the picked-up child under the finger. */
	void animateDragged() {
		View child = getChildAt(draggedIndex);
		int x = lastX - child.getWidth() / 2;
		int y = lastY - child.getHeight() / 2;
		moveChild(child, x, y, new MoveAnimationListener(this, child, x, y));
	}

	/** Moves the dropped child to its target place among the children. */
	void reorderChildren() {
		View child = getChildAt(draggedIndex);
		removeViewAt(draggedIndex);
		addView(child, lastTarget);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// The dragged child is drawn last, over the others.
		if (draggedIndex == -1 || draggedIndex >= childCount)
			return i;
		if (i == childCount - 1)
			return draggedIndex;
		return i >= draggedIndex ? i + 1 : i;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		lastX = (int) ev.getX();
		lastY = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX;
				downY = lastY;
				touchState = 1;
				clickedIndex = cellAt(lastX, lastY);
				longPress = new LongPressRunnable(this);
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchState == 3) {
					View child = getChildAt(draggedIndex);
					int left = lastX - child.getWidth() / 2;
					int top = lastY - child.getHeight() / 2;
					child.layout(left, top, left + child.getWidth(), top + child.getHeight());
					int target = cellAt(lastX, lastY);
					if (target != -1 && target != lastTarget) {
						lastTarget = target;
						for (int i = 0; i < getChildCount(); i++) {
							if (i != draggedIndex) {
								Point p = cellPosition(cellOf(i));
								moveChild(getChildAt(i), p.x, p.y, new ChildRelayoutListener(this, getChildAt(i), p));
							}
						}
					}
				} else if (touchState == 1 && (Math.abs(lastX - downX) > touchSlop || Math.abs(lastY - downY) > touchSlop)) {
					touchState = 0;
					removeCallbacks(longPress);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPress);
				if (touchState == 3) {
					int target = lastTarget != -1 ? lastTarget : draggedIndex;
					Point p = cellPosition(target);
					Runnable end = target != draggedIndex ? new ReorderRunnable(this) : new DragEndRunnable(this);
					View child = getChildAt(draggedIndex);
					moveChild(child, p.x, p.y, new MoveEndAnimationListener(this, child, p, end));
				}
				touchState = 0;
				break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a cell is picked up, the drag is the grid's and not its children's.
		return touchState == 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		childWidth = width / COLUMNS;
		childHeight = childWidth;
		int cellSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(cellSpec, cellSpec);
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		setMeasuredDimension(width, resolveSize(rows * childHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			if (i == draggedIndex && touchState == 3)
				continue;
			Point p = cellPosition(cellOf(i));
			getChildAt(i).layout(p.x, p.y, p.x + childWidth, p.y + childHeight);
		}
	}
}
