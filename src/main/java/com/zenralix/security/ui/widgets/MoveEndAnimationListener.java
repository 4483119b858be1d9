/*
 * When a child's move animation ends, clears its view animation, lays it out at the target point
 * with its current size, then runs an optional end action.
 */
package com.zenralix.security.ui.widgets;

import android.graphics.Point;
import android.view.View;
import com.nineoldandroids.animation.Animator;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class MoveEndAnimationListener extends AnimatorListenerAdapter
{

	final DraggableGridView gridView;
	final View child;
	final Point targetPoint;
	final Runnable endAction;

	MoveEndAnimationListener(DraggableGridView draggableGridView, View view,
			Point point, Runnable runnable)
	{
		super();
		gridView = draggableGridView;
		child = view;
		targetPoint = point;
		endAction = runnable;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		child.clearAnimation();
		child.layout(targetPoint.x, targetPoint.y, targetPoint.x
				+ child.getWidth(), targetPoint.y + child.getHeight());
		// Runs only after the child is placed, so the action sees the final layout; a null action
		// is skipped.
		if (endAction != null)
			endAction.run();
	}
}
