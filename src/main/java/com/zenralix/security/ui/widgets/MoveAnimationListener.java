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
		// View animation moves only the drawing. The child is therefore laid out at the target,
		// keeping its size, so it stays where it was drawn.
		child.clearAnimation();
		child.layout(targetX, targetY, targetX + child.getWidth(), targetY
				+ child.getHeight());
	}
}
