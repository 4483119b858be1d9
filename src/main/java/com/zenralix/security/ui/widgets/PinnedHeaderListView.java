/*
 * A ListView that paints a copy of the current section's header fixed at its top, drawn over the
 * scrolling rows. It registers itself as its own scroll and touch listener. Outside listeners
 * given to the overridden setters are only stored, and events are forwarded to them first.
 * onScroll gets the header from the SectionAdapter, lays it out and works out the offset that
 * pushes it up as the next section's header row arrives; dispatchDraw then paints it at that
 * offset. An up event over the pinned header is remembered so that performItemClick clicks the
 * header instead of the row beneath it.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenralix.security.ui.widgets.model.SectionPosition;

public class PinnedHeaderListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {
	private View.OnTouchListener mForwardingTouchListener = null;
	/**
	 * -1 means no up event over the pinned header is pending.
	 */
	private float mLastUpEventY = -1;
	private int mCurrentHeaderViewType = 0;
	private float mHeaderOffset;
	private boolean mShouldPin = true;
	private int mCurrentSection = 0;
	/**
	 * Saved in onMeasure so the pinned header is measured with the list's width and width mode.
	 */
	private int mWidthMode;
	private int mHeightMode;
	private OnScrollListener mOnScrollListener;
	private SectionAdapter mAdapter;

	private View mCurrentHeader;

	public PinnedHeaderListView(Context context) {
		super(context);
		// Goes through super because this class overrides both setters to only store outside
		// listeners.
		super.setOnScrollListener(this);
		super.setOnTouchListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
		super.setOnTouchListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
		super.setOnTouchListener(this);
	}

	private void ensurePinnedHeaderLayout(View header) {
		// Measures and lays out only when the header has asked for layout, so repeated scroll
		// calls stay cheap.
		if (!header.isLayoutRequested())
			return;

		int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);
		int heightSpec;

		ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
		// A fixed positive height is measured EXACTLY. Missing params, or a height given as a
		// constant such as wrap or match, are measured UNSPECIFIED so the header takes its natural
		// height.
		if (layoutParams != null && layoutParams.height > 0)
			heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
		else
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		header.measure(widthSpec, heightSpec);
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
	}

	private View getSectionHeaderView(int section, View oldView) {
		// The adapter returns the header with no section argument, so a relayout is forced only
		// when the section changes or there is no earlier view.
		boolean shouldLayout = section != mCurrentSection || oldView == null;

		View view = mAdapter.getSectionHeaderView();

		if (shouldLayout) {
			ensurePinnedHeaderLayout(view);
			mCurrentSection = section;
		}

		return view;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mAdapter == null || !mShouldPin || mCurrentHeader == null)
			return;

		int saveCount = canvas.save();
		// The header is shifted by mHeaderOffset and clipped to its own measured height, so it
		// covers only the top strip of the list.
		canvas.translate(0, mHeaderOffset);
		canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
		mCurrentHeader.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	public SectionPosition getSectionPositionForView(View view) {
		SectionPosition sectionPosition = new SectionPosition(0, 0);
		if (mAdapter != null) {
			// Header views are subtracted so that the position indexes the adapter's own rows.
			int position = getPositionForView(view) - getHeaderViewsCount();
			sectionPosition.section = mAdapter.getSectionForPosition(position);
			sectionPosition.position = mAdapter.getPositionInSection(position);
		}
		return sectionPosition;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null)
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		int firstChildTop = view != null && view.getChildAt(0) != null ? view.getChildAt(0).getTop() : 0;
		// -1 once scrolled past the first item, otherwise the top of the first child
		int scrollOffset = firstVisibleItem != 0 ? -1 : firstChildTop;
		// Unpinned when there is no adapter, no sections, pinning is off, list header views are
		// still showing, or the first row sits exactly at top 0. Visible rows are then made
		// visible again, since pinned mode may have hidden some.
		if (mAdapter == null || mAdapter.getSectionCount() == 0 || !mShouldPin || firstVisibleItem < getHeaderViewsCount() || scrollOffset == 0) {
			mCurrentHeader = null;
			mHeaderOffset = 0.0F;
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				View child = getChildAt(i - firstVisibleItem);
				if (child != null)
					child.setVisibility(View.VISIBLE);
			}

		} else {
			// From here firstVisibleItem is an adapter position; the loop below uses i as an
			// adapter position and i - firstVisibleItem as the child index.
			firstVisibleItem -= getHeaderViewsCount();
			int section = mAdapter.getSectionForPosition(firstVisibleItem);
			int viewType = mAdapter.getSectionHeaderViewType();
			// A change of header view type drops the old view, so the new one is laid out.
			View oldView = mCurrentHeaderViewType != viewType ? null : mCurrentHeader;
			mCurrentHeader = getSectionHeaderView(section, oldView);
			ensurePinnedHeaderLayout(mCurrentHeader);
			mCurrentHeaderViewType = viewType;
			mHeaderOffset = 0.0F;
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++)
				if (mAdapter.isSectionHeader(i)) {
					View child = getChildAt(i - firstVisibleItem);
					float bottom = child.getTop();
					float headerHeight = mCurrentHeader.getMeasuredHeight();
					child.setVisibility(View.VISIBLE);
					// A section header row below the top and no lower than the pinned header's
					// height pushes the pinned copy up. For example, with a row top of 30 and a
					// row height of 48, the offset is -18. Rows scrolled to top 0 or above are
					// hidden so only the pinned copy shows.
					if (headerHeight >= bottom && bottom > 0.0F)
						mHeaderOffset = bottom - child.getHeight();
					else if (bottom <= 0.0F)
						child.setVisibility(View.INVISIBLE);
				}

			// Forces dispatchDraw to repaint with the new header and offset.
			invalidate();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null)
			mOnScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mForwardingTouchListener != null)
			mForwardingTouchListener.onTouch(v, event);
		// Remembers an ACTION_UP (1) over the pinned header so this touch's item click goes to the
		// header; an ACTION_DOWN (0) forgets an earlier one that brought no click. Returns false so
		// the list still handles the touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			mLastUpEventY = -1F;
		if (mCurrentHeader != null && event.getY() < mCurrentHeader.getHeight())
			if (event.getAction() == MotionEvent.ACTION_UP)
				mLastUpEventY = event.getY();
		return false;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		boolean result;
		// The stored y must be above 0 and above the header's bottom. The click is consumed and
		// the mark cleared, so the next click reaches rows normally.
		if (mLastUpEventY > 0.0F && mCurrentHeader != null && mLastUpEventY < mCurrentHeader.getBottom()) {
			mCurrentHeader.performClick();
			mLastUpEventY = -1F;
			result = true;
		} else {
			result = super.performItemClick(view, position, id);
		}
		return result;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mCurrentHeader = null;
		// The adapter must be a SectionAdapter or be null, since the cast throws
		// ClassCastException for any other type.
		mAdapter = (SectionAdapter) adapter;
		super.setAdapter(adapter);
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Scroll events still reach this class first; the stored listener only gets them
		// forwarded.
		mOnScrollListener = listener;
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		// Same as the scroll listener: this class stays the real touch listener and forwards each
		// event.
		mForwardingTouchListener = listener;
	}

	public void setPinHeaders(boolean shouldPin) {
		mShouldPin = shouldPin;
	}
}
