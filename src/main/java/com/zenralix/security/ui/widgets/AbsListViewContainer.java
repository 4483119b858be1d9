/*
 * Wraps a subclass-supplied ListView in a frame that can swap it for a loading screen, and shows
 * an empty screen when the list has no data. The frame stacks a vertical container, which holds
 * the list and later the empty view, under a thin top shadow. The loading view is added last, so
 * it overlays both. Empty and loading screens are created on first use and rebound from their
 * config objects on each call. Visibility swaps between the loading view and the container fade
 * one in while the other fades out.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenralix.security.DrawableIds;
import com.zenralix.security.AnimIds;

/**
 * AbsListView容器，可以配置空白时的view。
 */
public abstract class AbsListViewContainer extends FrameLayout {

	private ListView mInnerView;

	protected LinearLayout mListContainer;

	// 视图上方的阴影
	protected View mShadowView;

	protected Context mContext;

	protected LayoutInflater mInflater;

	private EmptyScreenView mEmptyView;

	private LoadingScreenView mLoadingView;

	private ScreenConfig mEmptyConfig;
	private ScreenConfig mLoadingConfig;

	public AbsListViewContainer(Context context) {
		super(context);
		// The container and shadow must exist before initView, which adds and styles them.
		mListContainer = new LinearLayout(context);
		mShadowView = new View(context);
		initView();
	}

	public AbsListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListContainer = new LinearLayout(context, attrs);
		mShadowView = new View(context, attrs);
		initView();
	}

	public AbsListViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mListContainer = new LinearLayout(context, attrs);
		mShadowView = new View(context, attrs, defStyle);
		initView();
	}

	private void ensureEmptyView() {
		if (mEmptyView == null) {
			// Added inside the container beside the list, so it shares the container's visibility
			// and is hidden along with it during loading.
			mEmptyView = new EmptyScreenView(this, mInflater);
			mListContainer.addView(mEmptyView.getView(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
		mEmptyView.bind(mEmptyConfig);
	}

	private void ensureLoadingView() {
		if (mLoadingView == null) {
			mLoadingView = new LoadingScreenView(this, mInflater);
			// Added to the frame itself, on top of the container.
			addView(mLoadingView.getView(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
		mLoadingView.bind(mLoadingConfig);
	}

	private void initView() {
		mListContainer.setOrientation(LinearLayout.VERTICAL);
		// The container is added first and the shadow second, so the shadow draws above the list
		// at the top edge. The shadow is 9 pixels high and stays hidden until setTopShadow(true).
		addView(mListContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		mShadowView.setBackgroundResource(DrawableIds.topShadow);
		addView(mShadowView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				9));

		setTopShadow(false);

		mContext = getContext();
		mInflater = LayoutInflater.from(mContext);

		mEmptyConfig = new ScreenConfig(this);
		mLoadingConfig = new ScreenConfig(this);

		// Called while the base constructor runs, so a subclass override still sees its own fields
		// unset. The inflater is ready by this point.
		mInnerView = inflateInnerView(mInflater);
		mListContainer.addView(mInnerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	public void clearEmptyScreen() {
		mInnerView.setEmptyView(null);
	}

	/**
	 * 获取InnerView
	 */
	public ListView getListView() {
		return mInnerView;
	}

	public void hideLoadingScreen() {
		// Does nothing if the loading view was never created or is already gone. Pending
		// animations are cleared before the fades restart.
		if (mLoadingView != null && mLoadingView.getView().getVisibility() != GONE) {
			mLoadingView.getView().clearAnimation();
			mListContainer.clearAnimation();
			mListContainer.setVisibility(VISIBLE);
			mLoadingView.getView().setVisibility(GONE);
			mListContainer.startAnimation(AnimationUtils.loadAnimation(mContext, AnimIds.fadeIn));
			mLoadingView.getView().startAnimation(AnimationUtils.loadAnimation(mContext, AnimIds.fadeOut));
		}
	}

	protected abstract ListView inflateInnerView(LayoutInflater factory);

	public boolean isTopShadowShow() {
		return mShadowView.getVisibility() == VISIBLE;
	}

	public void notifyDataSetChanged() {
		if (mInnerView != null) {
			ListAdapter adapter = mInnerView.getAdapter();
			// Only BaseAdapter has a notify method, so other adapters are left alone.
			if (adapter != null && adapter instanceof BaseAdapter) {
				((BaseAdapter) adapter).notifyDataSetChanged();
			}
		}
	}

	public void setEmptyScreen(Drawable icon) {
		setEmptyScreen(null, icon);
	}

	public void setEmptyScreen(CharSequence title) {
		setEmptyScreen(title, null);
	}

	/**
	 * 设置空页面说明文字与图标
	 */
	public void setEmptyScreen(CharSequence message, Drawable icon) {
		mEmptyConfig.message = message;
		mEmptyConfig.icon = icon;
		ensureEmptyView();
		// Registering it with the ListView lets the list switch between its rows and this view as
		// the adapter empties or fills.
		mInnerView.setEmptyView(mEmptyView.getView());
	}

	/**
	 * 设置空页面说明文字
	 */
	public void setEmptyText(int resId) {
		setEmptyScreen(getContext().getString(resId));
	}

	/**
	 * 设置加载页面说明文字ID
	 */
	public void setLoadingScreen(int resId) {
		// Passing a null icon clears any icon set earlier, and the loading screen is shown at
		// once.
		setLoadingScreen(mContext.getString(resId), null);
	}

	public void setLoadingScreen(CharSequence title, Drawable icon) {
		mLoadingConfig.message = title;
		mLoadingConfig.icon = icon;
		showLoadingScreen();
	}

	public void setTopShadow(boolean show) {
		mShadowView.setVisibility(show ? VISIBLE : GONE);
	}

	public void showLoadingScreen() {
		// Checked before the view is created, so the first call shows it without a fade. Later
		// calls fade only when it was not already visible, for example after hideLoadingScreen.
		boolean needAnim = mLoadingView != null && mLoadingView.getView().getVisibility() != VISIBLE;
		ensureLoadingView();
		mLoadingView.getView().clearAnimation();
		mListContainer.clearAnimation();
		mLoadingView.getView().setVisibility(VISIBLE);
		mListContainer.setVisibility(GONE);
		if (needAnim) {
			mLoadingView.getView().startAnimation(AnimationUtils.loadAnimation(mContext, AnimIds.fadeIn));
			mListContainer.startAnimation(AnimationUtils.loadAnimation(mContext, AnimIds.fadeOut));
		}
	}

	public void showLoadingScreen(CharSequence loadingText) {
		setLoadingScreen(loadingText, null);
	}

	public void showLoadingScreen(CharSequence loadingText, Drawable icon) {
		setLoadingScreen(loadingText, icon);
	}

}
