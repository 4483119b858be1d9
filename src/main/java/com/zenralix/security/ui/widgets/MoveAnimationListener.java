/*
 * Animator listener that, when a child's move animation ends, clears any view animation from it
 * and lays it out at the target coordinates.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;
import com.nineoldandroids.animation.Animator;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class MoveAnimationListener extends AnimatorListenerAdapter
{

	final DraggableGridView gridView;
	final View child;
	final int targetX;
	final int targetY;

	MoveAnimationListener(DraggableGridView draggableGridView, View view, int x,
			int y)
	{
		super();
		gridView = draggableGridView;
		child = view;
		targetX = x;
		targetY = y;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// The child ends laid out exactly at the target, keeping its size.
		child.clearAnimation();
		// Example: a 100 by 60 child with target 200, 40 gets bounds 200, 40, 300, 100.
		child.layout(targetX, targetY, targetX + child.getWidth(), targetY
				+ child.getHeight());
	}
}
