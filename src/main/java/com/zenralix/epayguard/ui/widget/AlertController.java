/*
 * Builds the content of a dialog window. Setters store the title, message, icon, custom title or
 * view, a list and up to three buttons; setupView later inflates alert_dialog into the window,
 * fills or removes each panel, and picks panel backgrounds in setupBackgrounds. Before setupView
 * the setters only store values; afterwards setTitle, setMessage and setIcon also update the views
 * found there. All three buttons share buttonClickListener, and setButton turns a click listener
 * into a Message from buttonHandler. The public listView, listAdapter and checkedItem fields must
 * be set before setupView to show a list, and onKeyDown and onKeyUp pass keys to the message
 * scroll view.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.StyleableAttrs;

public final class AlertController {

	private final Context			context;

	public final DialogInterface	dialogInterface;

	private final Window			window;

	private CharSequence			title;

	private CharSequence			message;

	/**
	 * Set by callers; when present and there is no message, it replaces the scroll view, and it
	 * also makes the content panel use a bright background.
	 */
	public ListView					listView;

	private View					customView;

	/**
	 * Padding for the custom view's frame, applied only when viewSpacingSpecified is true.
	 */
	private int						customPaddingLeft, customPaddingTop, customPaddingRight,
			customPaddingBottom;

	private boolean					viewSpacingSpecified	= false;

	public Button					buttonPositive;

	private CharSequence			positiveButtonText;

	/**
	 * Either the Message passed to setButton or one obtained from buttonHandler when a listener
	 * was given.
	 */
	public Message					positiveButtonMessage;

	public Button					buttonNegative;

	private CharSequence			negativeButtonText;

	public Message					negativeButtonMessage;

	public Button					buttonNeutral;

	private CharSequence			neutralButtonText;

	public Message					neutralButtonMessage;

	private ScrollView				scrollView;

	/**
	 * -1 means unset; setIcon treats 0 as hide and positive values as a drawable resource.
	 */
	private int						iconId					= -1;

	private Drawable				iconDrawable;

	private View					customTitleView;

	private ImageView				iconView;

	private TextView				titleView;

	private TextView				messageView;

	private View					topDivider;

	private View					bottomDivider;

	public ListAdapter				listAdapter;

	/**
	 * Position marked checked and selected in listView after the adapter is attached; -1 marks
	 * none.
	 */
	public int						checkedItem				= -1;

	/**
	 * When true, the custom panel gets a bright background instead of a dark one.
	 */
	private boolean					forceInverseBackground;

	public Handler					buttonHandler;

	/**
	 * One listener instance shared by all three buttons.
	 */
	View.OnClickListener			buttonClickListener		= new ButtonClickListener(this);

	/**
	 * ListView whose recycleOnMeasure answer is switched by mRecycleOnMeasure, true by default.
	 */
	public static class RecycleListView extends ListView {

		public boolean	mRecycleOnMeasure	= true;

		public RecycleListView(Context context) {
			super(context);
		}

		public RecycleListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected boolean recycleOnMeasure() {
			return mRecycleOnMeasure;
		}
	}

	/**
	 * Walks the view tree depth first, children from last to first, and returns true as soon as
	 * any view reports itself as a text editor.
	 */
	private static boolean hasTextEditor(View v) {
		if (v.onCheckIsTextEditor()) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int i = vg.getChildCount();
			while (i-- > 0) {
				if (hasTextEditor(vg.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	public AlertController(Context context, DialogInterface dialogInterface,
			Window window) {
		this.context = context;
		this.dialogInterface = dialogInterface;
		this.window = window;
		this.buttonHandler = new ButtonHandler(dialogInterface);
	}

	public void setTitle(CharSequence title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setCustomTitle(View customTitleView) {
		this.customTitleView = customTitleView;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
			int viewSpacingRight, int viewSpacingBottom) {
		customView = view;
		viewSpacingSpecified = true;
		this.customPaddingLeft = viewSpacingLeft;
		this.customPaddingTop = viewSpacingTop;
		this.customPaddingRight = viewSpacingRight;
		this.customPaddingBottom = viewSpacingBottom;
	}

	public void setView(View view) {
		customView = view;
		viewSpacingSpecified = false;
	}

	/**
	 * A non-null listener replaces msg with a handler message whose what is the button id and
	 * whose obj is the listener. Ids other than the three DialogInterface button constants throw
	 * IllegalArgumentException.
	 */
	public void setButton(int whichButton, CharSequence text,
			DialogInterface.OnClickListener listener, Message msg) {
		if (listener != null) {
			msg = buttonHandler.obtainMessage(whichButton, listener);
		}
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			positiveButtonText = text;
			positiveButtonMessage = msg;
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			negativeButtonText = text;
			negativeButtonMessage = msg;
			break;

		case DialogInterface.BUTTON_NEUTRAL:
			neutralButtonText = text;
			neutralButtonMessage = msg;
			break;

		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * After setupView, a positive id shows that resource, 0 hides the icon view, and negative ids
	 * leave it unchanged; before setupView the id is only stored.
	 */
	public void setIcon(int resId) {
		iconId = resId;
		if (iconView != null) {
			if (iconId > 0) {
				iconView.setImageResource(iconId);
			} else if (iconId == 0) {
				iconView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null drawable is stored but never pushed to the view.
	 */
	public void setIcon(Drawable icon) {
		iconDrawable = icon;
		if ((iconView != null) && (iconDrawable != null)) {
			iconView.setImageDrawable(icon);
		}
	}

	/**
	 * The cast needs the button to carry LinearLayout.LayoutParams.
	 */
	private static void centerButton(Button button) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button
				.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		button.setLayoutParams(params);
	}

	/**
	 * Gives each visible panel, in order, a top, center, bottom or full background, dark or bright
	 * per panel, then attaches listAdapter to listView.
	 */
	private void setupBackgrounds(LinearLayout topPanel,
			LinearLayout contentPanel, View customPanel,
			boolean hasButtons,
			TypedArray a, boolean hasTitle, View buttonPanel) {
		// Get all the background types
		int fullDark = a.getResourceId(0, R.color.dialog_background);
		// Like index 0 above, indices 1 to 8 follow the order of StyleableAttrs.attrs and fall
		// back to dialog_background when absent.
		int topDark = a.getResourceId(1, R.color.dialog_background);
		int centerDark = a.getResourceId(2, R.color.dialog_background);
		int bottomDark = a.getResourceId(3, R.color.dialog_background);
		int fullBright = a.getResourceId(4, R.color.dialog_background);
		int topBright = a.getResourceId(5, R.color.dialog_background);
		int centerBright = a.getResourceId(6, R.color.dialog_background);
		int bottomBright = a.getResourceId(7, R.color.dialog_background);
		int bottomMedium = a.getResourceId(8, R.color.dialog_background);

		// Determine which are needed for the current dialog
		View[] views = new View[4];
		// Up to four slots, in the order title, content, custom, buttons; light marks the slots
		// that get bright backgrounds.
		boolean[] light = new boolean[4];
		int lastView = 0;

		if (hasTitle) {
			views[lastView] = topPanel;
			light[lastView] = false;
			++lastView;
		}

		// A gone content panel leaves a null slot that the loop below skips.
		views[lastView] = (contentPanel.getVisibility() == View.GONE)
							  ? null
							  : contentPanel;
		// Content is bright only when it holds a list.
		light[lastView] = (listView != null);
		++lastView;

		if (customPanel != null) {
			views[lastView] = customPanel;
			light[lastView] = forceInverseBackground;
			++lastView;
		}

		// Buttons take the last slot without advancing lastView, since nothing follows them.
		if (hasButtons) {
			views[lastView] = buttonPanel;
			light[lastView] = true;
		}

		/*
		 * Each shown view gets its background once the next shown view is
		 * known: the first as top, the others as center. The last one is set
		 * after the loop.
		 */
		View prevView = null;
		boolean prevLight = false;
		boolean setView = false;
		// For title, message and buttons the slots are top (dark), content (dark) and buttons
		// (bright). Top gets topDark, content gets centerDark, and after the loop the buttons get
		// bottomMedium.
		for (int i = 0; i < views.length; ++i) {
			View v = views[i];
			if (v == null) {
				continue;
			}
			if (prevView != null) {
				if (!setView) {
					prevView.setBackgroundResource(prevLight ? topBright
															 : topDark);
				} else {
					prevView.setBackgroundResource(prevLight ? centerBright
															 : centerDark);
				}
				setView = true;
			}
			prevView = v;
			prevLight = light[i];
		}

		// With more than one visible panel the last gets a bottom background, medium when it is a
		// bright button bar; a single visible panel gets a full background.
		if (prevView != null) {
			if (setView) {
				prevView.setBackgroundResource(prevLight
														? (hasButtons ? bottomMedium : bottomBright)
														: bottomDark);
			} else {
				prevView.setBackgroundResource(prevLight ? fullBright
														 : fullDark);
			}
		}

		// Attached after the backgrounds, so checkedItem can mark and scroll to a row of a
		// populated list.
		if (listView != null && listAdapter != null) {
			listView.setAdapter(listAdapter);
			if (checkedItem >= 0) {
				listView.setItemChecked(checkedItem, true);
				listView.setSelection(checkedItem);
			}
		}
	}

	/**
	 * Must run once, after all setters and before the window has content, because requestFeature
	 * is only allowed before setContentView.
	 */
	public void setupView() {
		boolean hasTitle = true;

		window.requestFeature(Window.FEATURE_NO_TITLE);

		// Only a custom view with a text editor keeps the default input
		// method behaviour
		if ((customView == null) || !hasTextEditor(customView)) {
			// Flag and mask are the same bit, so only FLAG_ALT_FOCUSABLE_IM changes.
			window.setFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		window.setContentView(R.layout.alert_dialog);

		/*
		 * layout hierarchy: topPanel (icon, title), contentPanel (message or
		 * list view), customPanel (custom view), buttonPanel
		 */

		LinearLayout contentPanel = (LinearLayout) window
				.findViewById(R.id.contentPanel);
		// Dividers between buttons, shown below depending on which buttons have text.
		topDivider = window.findViewById(R.id.view1);
		bottomDivider = window.findViewById(R.id.view2);
		scrollView = (ScrollView) window
				.findViewById(R.id.scrollView);
		// Kept unfocusable; onKeyDown and onKeyUp feed it key events directly.
		scrollView.setFocusable(false);
		messageView = (TextView) window.findViewById(R.id.message);
		if (messageView != null) {
			if (message != null) {
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.GONE);
				// Without a message the scroll view loses its text. With a list, the scroll view
				// is swapped for the list, and the content panel gets height 0 with weight 1 so it
				// takes the leftover height.
				scrollView.removeView(messageView);

				if (listView != null) {
					contentPanel.removeView(window
							.findViewById(R.id.scrollView));
					contentPanel.addView(listView,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT));
					contentPanel
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
				} else {
					// With nothing to show, the panel is gone and setupBackgrounds skips it.
					contentPanel.setVisibility(View.GONE);
				}
			}
		}

		buttonPositive = (Button) window
				.findViewById(R.id.button1);
		buttonPositive.setOnClickListener(buttonClickListener);

		int whichButtons = 0; // Indicate which (if any) is used in this alert

		if (TextUtils.isEmpty(positiveButtonText)) {
			buttonPositive.setVisibility(View.GONE);
		} else {
			buttonPositive.setText(positiveButtonText);
			buttonPositive.setVisibility(View.VISIBLE);
			// Bits are 1 for positive, 2 for negative and 4 for neutral, so positive plus neutral
			// gives 5.
			whichButtons = whichButtons | 1;
		}

		buttonNegative = (Button) window
				.findViewById(R.id.button2);
		buttonNegative.setOnClickListener(buttonClickListener);

		if (TextUtils.isEmpty(negativeButtonText)) {
			buttonNegative.setVisibility(View.GONE);
		} else {
			buttonNegative.setText(negativeButtonText);
			buttonNegative.setVisibility(View.VISIBLE);

			whichButtons = whichButtons | 2;
		}

		buttonNeutral = (Button) window
				.findViewById(R.id.button3);
		buttonNeutral.setOnClickListener(buttonClickListener);

		if (TextUtils.isEmpty(neutralButtonText)) {
			buttonNeutral.setVisibility(View.GONE);
		} else {
			buttonNeutral.setText(neutralButtonText);
			buttonNeutral.setVisibility(View.VISIBLE);

			whichButtons = whichButtons | 4;
		}

		// && binds tighter than ||, so the top divider shows when positive has text along with
		// negative or neutral; with all three set, both dividers show.
		if (!TextUtils.isEmpty(positiveButtonText)
				&& !TextUtils.isEmpty(negativeButtonText)
				|| !TextUtils.isEmpty(positiveButtonText)
				&& !TextUtils.isEmpty(neutralButtonText)) {
			topDivider.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(neutralButtonText)
				&& !TextUtils.isEmpty(negativeButtonText)) {
			bottomDivider.setVisibility(View.VISIBLE);
		}

		// A single button is centered
		if (whichButtons == 1)
			centerButton(buttonPositive);
		else if (whichButtons == 2)
			centerButton(buttonNegative);
		else if (whichButtons == 4)
			centerButton(buttonNeutral);

		boolean hasButtons = whichButtons != 0;

		LinearLayout topPanel = (LinearLayout) window
				.findViewById(R.id.topPanel);
		// Background resources for setupBackgrounds come from the alertDialogStyle theme
		// attribute.
		TypedArray a = context.obtainStyledAttributes(null,
				StyleableAttrs.attrs, R.attr.alertDialogStyle, 0);

		if (customTitleView != null) {
			// The custom title view replaces the default title
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// hasTitle stays true, so topPanel still gets a background; iconView and titleView
			// stay null, so later setTitle and setIcon calls change nothing on screen.
			topPanel.addView(customTitleView, lp);
			window.findViewById(R.id.title_template).setVisibility(
					View.GONE);
		} else {
			final boolean hasTitleText = !TextUtils.isEmpty(title);

			/* Get the ImageView. */
			iconView = (ImageView) window
					.findViewById(R.id.icon);
			// A resource icon wins over a drawable; with neither, the title takes the icon's
			// padding and the icon is hidden.
			if (hasTitleText) {
				titleView = (TextView) window
						.findViewById(R.id.alertTitle);
				titleView.setText(title);

				if (iconId > 0) {
					iconView.setImageResource(iconId);
				} else if (iconDrawable != null) {
					iconView.setImageDrawable(iconDrawable);
				} else if (iconId <= 0) {
					titleView.setPadding(iconView.getPaddingLeft(),
							iconView.getPaddingTop(),
							iconView.getPaddingRight(),
							iconView.getPaddingBottom());
					iconView.setVisibility(View.GONE);
				}
			} else {
				window.findViewById(R.id.title_template)
						.setVisibility(
								View.GONE);
				// With no title text, the template and icon are hidden, and hasTitle false drops
				// the top panel from setupBackgrounds.
				iconView.setVisibility(View.GONE);
				hasTitle = false;
			}
		}

		FrameLayout customPanel = null;
		View buttonPanel = window.findViewById(R.id.buttonPanel);
		// With no buttons the bar is hidden, and hasButtons false also keeps it out of
		// setupBackgrounds.
		if (!hasButtons) {
			buttonPanel.setVisibility(View.GONE);
		}

		if (customView != null) {
			customPanel = (FrameLayout) window
					.findViewById(R.id.customPanel);
			FrameLayout custom = (FrameLayout) window
					.findViewById(R.id.custom);
			custom.addView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Padding comes only from the five-argument setView.
			if (viewSpacingSpecified) {
				custom.setPadding(customPaddingLeft, customPaddingTop,
						customPaddingRight, customPaddingBottom);
			}
			// With a list present, weight 0 leaves the spare height to the list's content panel.
			if (listView != null) {
				((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
			}
		} else {
			// customPanel stays null here, so setupBackgrounds skips it.
			window.findViewById(R.id.customPanel)
					.setVisibility(View.GONE);
		}

		setupBackgrounds(
				topPanel,
				contentPanel,
				customPanel,
				hasButtons,
				a,
				hasTitle,
				buttonPanel);

		// Recycled only after setupBackgrounds has read all nine resources.
		a.recycle();
	}

	/**
	 * Returns false before setupView, when there is no scroll view yet.
	 */
	public boolean onKeyDown(KeyEvent event) {
		if (scrollView != null) {
			return scrollView.executeKeyEvent(event);
		}
		return false;
	}

	/**
	 * Read only in setupBackgrounds, so it must be called before setupView.
	 */
	public void setInverseBackgroundForced() {
		this.forceInverseBackground = true;
	}

	public boolean onKeyUp(KeyEvent event) {
		if (scrollView != null) {
			return scrollView.executeKeyEvent(event);
		}
		return false;
	}
}
