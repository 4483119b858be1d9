/*
 * List view that paints a vertical timeline track behind its rows and a floating time panel over
 * them, both set up from layout attributes. The list is its own scroll listener. Each scroll
 * recomputes the track bounds from the visible TimeLineListItem rows and moves the panel down the
 * right edge in step with the scroll offset. When the panel reaches another row, the list asks the
 * TextCallback for new text. Touch scrolling shows the panel, and a return to idle starts its
 * delayed slide-out.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.StyleableAttrs;

public class TimeLineListView extends ListView implements AbsListView.OnScrollListener
{
	protected Rect mTimeLineTrackBounds;
	private Drawable mTimeLineTrack;
	TextView mTimePanel;
	private int mTimePanelMarginRight;
	/**
	 * mTimePanelPosition is the panel's top in list coordinates. mTimePanelLastPosition is the
	 * adapter position last bound into the panel, and is -1 until the first bind.
	 */
	private int mTimePanelPosition = 0, mTimePanelLastPosition = -1;
	int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private Animation mInAnimation = null, mOutAnimation = null;
	private Handler mHandler = new Handler();
	private TextCallback mPositionListener;

	public TimeLineListView(Context context)
	{
		this(context, null);
	}

	public TimeLineListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TimeLineListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public void setOnTimePanelPositionChangedListener(TextCallback listener)
	{
		this.mPositionListener = listener;
	}

	// Only TimeLineAdapter is accepted, see setAdapter(TimeLineAdapter).
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		throw new UnsupportedOperationException("do not support");
	}

	public void setAdapter(TimeLineAdapter adapter)
	{
		super.setAdapter(adapter);
	}

	// The track spans from the first timeline item down to the last one (or the list bottom without footers).
	private void computeTimeLineTrackBounds(AbsListView view)
	{
		if (mTimeLineTrack != null)
		{
			if (getAdapter() == null || getAdapter().getCount() <= 0)
			{
				mTimeLineTrackBounds.set(0, 0, 0, 0);
			} else
			{
				for (int i = 0; i < getChildCount(); i++)
				{
					View child = getChildAt(i);
					if (child instanceof TimeLineListItem)
					{
						// The first timeline row from the top gives the track's top edge and its
						// horizontal centre. If no such row is visible, top, left and right keep
						// their earlier values.
						mTimeLineTrackBounds.top = child.getTop();
						int centerX = ((TimeLineListItem) child).getTimeLineTrackPositionX();
						// Centres the drawable on the row's track x; for example, centerX 40 with
						// an intrinsic width of 6 gives left 37 and right 43.
						mTimeLineTrackBounds.left = centerX - mTimeLineTrack.getIntrinsicWidth() / 2;
						mTimeLineTrackBounds.right = mTimeLineTrackBounds.left
								+ mTimeLineTrack.getIntrinsicWidth();
						break;
					}
				}
				if (getFooterViewsCount() <= 0)
				{
					// Without footers the track runs to the list's bottom. With footers it stops
					// at the last visible timeline row.
					mTimeLineTrackBounds.bottom = view.getBottom();
				} else
				{
					for (int i = getChildCount() - 1; i >= 0; i--)
					{
						View child = getChildAt(i);
						if (child instanceof TimeLineListItem)
						{
							mTimeLineTrackBounds.bottom = child.getBottom();
							break;
						}
					}
				}
			}
		}
	}

	private void hideTimePanel()
	{
		if (mTimePanel != null && mTimePanel.getVisibility() == View.VISIBLE)
		{
			mTimePanel.clearAnimation();
			mTimePanel.startAnimation(mOutAnimation);

		}
	}

	private void init(Context context, AttributeSet attrs)
	{
		// With no attributes, as with the one-argument constructor, no track or panel is created,
		// but the list still listens to its own scrolling.
		if (context != null && attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TimeLineListView);
			// Attribute index 0 is read as the track drawable; the bounds rectangle exists only
			// when the drawable does.
			mTimeLineTrack = a.getDrawable(0);
			if (mTimeLineTrack != null)
				mTimeLineTrackBounds = new Rect();
			// Index 1 is the panel layout; a value of -1, meaning no layout, leaves the list
			// without a panel.
			int timePanelLayout = a.getResourceId(1, -1);
			if (timePanelLayout > 0)
			{
				// The list is passed as parent only for layout params; the panel is not attached,
				// so the list measures, lays out and draws it by hand.
				mTimePanel = (TextView) LayoutInflater.from(context).inflate(timePanelLayout, this,
						false);
				// Index 2 is the right margin that onScroll uses to place the panel, 5 px by
				// default.
				mTimePanelMarginRight = (int) a.getDimension(2, 5);
				mTimePanel.setVisibility(GONE);
				mInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in);
				mOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
				mOutAnimation.setStartOffset(500);
				mOutAnimation.setAnimationListener(new TimePanelAnimationListener(this));
			}

			a.recycle();
		}
		setOnScrollListener(this);
	}

	final void showTimePanel()
	{
		if (mTimePanel != null && mTimePanel.getVisibility() != View.VISIBLE)
		{
			mTimePanel.setVisibility(View.VISIBLE);
			mTimePanel.clearAnimation();
			mTimePanel.startAnimation(mInAnimation);
		}
	}

	@Override
	public void addFooterView(View v)
	{
		super.addFooterView(v);
	}

	@Override
	public void addFooterView(View v, Object data, boolean isSelectable)
	{
		super.addFooterView(v, data, isSelectable);
	}

	@Override
	public void addHeaderView(View v)
	{
		super.addHeaderView(v);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable)
	{
		super.addHeaderView(v, data, isSelectable);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Header and footer rows are excluded from the count, so a list holding only such views
		// draws no track.
		if (mTimeLineTrack != null && getAdapter() != null
				&& getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0)
		{
			mTimeLineTrack.setBounds(mTimeLineTrackBounds);
			mTimeLineTrack.draw(canvas);
		}
		super.dispatchDraw(canvas);
		if (mTimePanel != null && mTimePanel.getVisibility() == View.VISIBLE)
		{
			// The panel is not a real child, so it is drawn here after the rows to sit on top of
			// them.
			drawChild(canvas, mTimePanel, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (mTimePanel != null)
		{
			// Parent specs of 0 mean UNSPECIFIED, so the panel is measured at its own wanted size.
			measureChild(mTimePanel, 0, 0);
			// Here the panel is kept clear of the scrollbar; onScroll uses the attribute margin
			// instead.
			int left = getMeasuredWidth() - mTimePanel.getMeasuredWidth() - getVerticalScrollbarWidth();
			mTimePanel.layout(left, mTimePanelPosition, left + mTimePanel.getMeasuredWidth(),
					mTimePanelPosition + mTimePanel.getMeasuredHeight());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
		computeTimeLineTrackBounds(view);
		if (mTimePanel != null && totalItemCount > 0 && view.getAdapter() != null
				&& view.getAdapter().getCount() > 0)
		{
			// The panel follows the scroll position; its text is rebound when it moves onto another item.
			int position = Math.round((getMeasuredHeight() - mTimePanel.getMeasuredHeight())
					* (float) computeVerticalScrollOffset() / computeVerticalScrollRange());

			for (int i = 0; i < getChildCount(); i++)
			{
				View child = getChildAt(i);
				// The scaled position has to fall strictly inside a row that differs from the last
				// one bound. firstVisibleItem plus the child index gives that row's adapter
				// position; for example, 12 plus 2 gives 14.
				if (child != null && position > child.getTop() && position < child.getBottom()
						&& (mTimePanelLastPosition != firstVisibleItem + i))
				{
					mTimePanelLastPosition = firstVisibleItem + i;
					if (mPositionListener != null)
					{
						mPositionListener.bindText(mTimePanelLastPosition, mTimePanel);
						mTimePanel.requestLayout();
					}
					// The panel is remeasured because the new text can change its size.
					measureChild(mTimePanel, 0, 0);
					break;
				}
			}
			// Example: a list height of 1000, a panel height of 100 and a scroll offset of 300 out
			// of a range of 3000 give a position of round(900 × 0.1) = 90, so the panel's top goes
			// to 50 + 90 = 140.
			mTimePanelPosition = mTimePanel.getMeasuredHeight() / 2 + position;
			int left = getMeasuredWidth() - mTimePanel.getMeasuredWidth() - mTimePanelMarginRight;
			mTimePanel.layout(left, mTimePanelPosition, left + mTimePanel.getMeasuredWidth(),
					mTimePanelPosition + mTimePanel.getMeasuredHeight());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		mScrollState = scrollState;
		switch (scrollState)
		{
			case OnScrollListener.SCROLL_STATE_IDLE:
				hideTimePanel();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// The panel appears only for lists with more than three adapter rows, and fling
				// states never show it.
				if (getAdapter() != null && getAdapter().getCount() > 3)
				{
					showTimePanel();
				}
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
		}
	}

}
