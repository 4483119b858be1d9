package com.zenralix.security.ui.widgets;

import android.widget.RelativeLayout;

import java.lang.reflect.Field;

/**
 * The place RelativeLayout worked out for a child while measuring. SlideUpPaneLayout lays its
 * children out itself, and RelativeLayout keeps these bounds only in hidden params fields.
 */
final class ChildLayoutBounds
{
	private static Field[] fields;

	final SlideUpPaneLayout layout;
	private final int[] bounds = new int[4];

	ChildLayoutBounds(SlideUpPaneLayout layout, RelativeLayout.LayoutParams lp)
	{
		this.layout = layout;
		try
		{
			if (fields == null)
			{
				String[] names = { "mLeft", "mTop", "mRight", "mBottom" };
				Field[] found = new Field[4];
				for (int i = 0; i < 4; i++)
				{
					found[i] = RelativeLayout.LayoutParams.class.getDeclaredField(names[i]);
					found[i].setAccessible(true);
				}
				fields = found;
			}
			for (int i = 0; i < 4; i++)
				bounds[i] = fields[i].getInt(lp);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	int getLeft()
	{
		return bounds[0];
	}

	int getTop()
	{
		return bounds[1];
	}

	int getRight()
	{
		return bounds[2];
	}

	int getBottom()
	{
		return bounds[3];
	}
}
