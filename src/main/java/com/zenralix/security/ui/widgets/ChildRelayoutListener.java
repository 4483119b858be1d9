/*
 * Animator listener that runs once an animation on a child of a DraggableGridView ends. It drops
 * the child's view animation, then lays the child out at a fixed point using the grid's current
 * cell size.
 */
package com.zenralix.security.ui.widgets;

import android.graphics.Point;
import android.view.View;
import com.nineoldandroids.animation.Animator;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ChildRelayoutListener extends AnimatorListenerAdapter
{
	final DraggableGridView gridView;
	final View childView;
	final Point position;

	ChildRelayoutListener(DraggableGridView gridView, View childView, Point position)
	{
		this.gridView = gridView;
		this.childView = childView;
		this.position = position;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		childView.clearAnimation();
		// Right and bottom come from the grid's childWidth and childHeight. For example, point
		// (100, 40) with a 90x90 cell gives the box 100,40 to 190,130.
		childView.layout(position.x, position.y, position.x + gridView.childWidth, position.y + gridView.childHeight);
	}
}
