/*
 * Builds CustomAlertDialog instances: the setters store values in params and return the builder
 * for chaining. create() copies those values onto a new dialog's AlertController, choosing the
 * title or custom title, icon, message, the three buttons, the list adapter and choice mode, and
 * the custom view. It then applies the cancel, key and outside-touch settings. show() is create()
 * followed by showing the result.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.zenralix.epayguard.R;
import com.zenralix.security.LayoutIds;
import com.zenralix.security.ViewIds;
import com.zenralix.epayguard.ui.widget.AlertController;
import com.zenralix.epayguard.ui.widget.AlertController.RecycleListView;
import com.zenralix.epayguard.ui.widget.AlertParams;

/**
 * Collects settings in an AlertParams and applies them in create(). Each create() builds
 * a new dialog from the same params.
 */
public final class AlertDialogBuilder {

	private final AlertParams params;

	public AlertDialogBuilder(Context context) {
		params = new AlertParams(context);
	}

	/**
	 * Uses the app's feedback title string; a later setTitle call replaces it, since both write
	 * params.title.
	 */
	public final AlertDialogBuilder setDefaultTitle() {
		params.title = params.context.getText(R.string.feedback_title);
		return this;
	}

	public final AlertDialogBuilder setMessage(int resId) {
		params.message = params.context.getText(resId);
		return this;
	}

	/**
	 * The positive button label is always the platform OK string; only the listener is chosen by
	 * the caller.
	 */
	public final AlertDialogBuilder setPositiveButton(android.content.DialogInterface.OnClickListener listener) {
		params.positiveButtonText = params.context.getText(android.R.string.ok);
		params.positiveButtonListener = listener;
		return this;
	}

	/**
	 * Marks the list single-choice, so create() picks the single-choice row layout and
	 * CHOICE_MODE_SINGLE; checkedItem is the preselected position handed to the controller.
	 */
	public final AlertDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, android.content.DialogInterface.OnClickListener listener) {
		params.adapter = adapter;
		params.singleChoiceClickListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	public final AlertDialogBuilder setTitle(CharSequence title) {
		params.title = title;
		return this;
	}

	/**
	 * Sets the icon id to 0, which still passes the iconId >= 0 check in create(), so the
	 * controller gets setIcon(0).
	 */
	public final AlertDialogBuilder clearIcon() {
		params.iconId = 0;
		return this;
	}

	public final CustomAlertDialog create() {
		CustomAlertDialog dialog = new CustomAlertDialog(params.context);
		AlertController controller = dialog.controller;
		// A custom title view replaces the whole title area, so title text and both icon forms are
		// skipped.
		if (params.customTitle != null) {
			controller.setCustomTitle(params.customTitle);
		} else {
			if (params.title != null) {
				controller.setTitle(params.title);
			}
			// Both icon branches can run: when a drawable is set and iconId is non-negative,
			// setIcon(iconId) is applied after the drawable.
			if (params.icon != null) {
				controller.setIcon(params.icon);
			}
			if (params.iconId >= 0) {
				controller.setIcon(params.iconId);
			}
		}
		if (params.message != null) {
			controller.setMessage(params.message);
		}
		if (params.positiveButtonText != null) {
			controller.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener, null);
		}
		if (params.negativeButtonText != null) {
			controller.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener, null);
		}
		if (params.neutralButtonText != null) {
			controller.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralButtonText, params.neutralButtonListener, null);
		}
		if (params.forceInverseBackground) {
			controller.setInverseBackgroundForced();
		}
		// A list is built when any one of items, cursor or adapter is present.
		if (params.items != null || params.cursor != null || params.adapter != null) {
			ListAdapter listAdapter;
			RecycleListView view = (RecycleListView) params.inflater.inflate(LayoutIds.selectDialog, null);
			// In multi-choice mode an array gets CheckedArrayAdapter and a cursor gets
			// CheckedCursorAdapter, both driving row checks from params; a caller's adapter is not
			// used in this branch.
			if (params.isMultiChoice) {
				if (params.cursor == null) {
					listAdapter = new CheckedArrayAdapter(params, params.context, LayoutIds.selectDialogMultiChoice, ViewIds.listItemText, params.items, view);
				} else {
					listAdapter = new CheckedCursorAdapter(params, params.context, params.cursor, view);
				}
			} else {
				int layoutResId;
				if (params.isSingleChoice) {
					layoutResId = LayoutIds.selectDialogSingleChoice;
				} else {
					layoutResId = LayoutIds.selectDialogItem;
				}
				// Otherwise a cursor wins over items and adapter, and a caller's adapter wins over
				// items. For example, setSingleChoiceItems with an adapter and no cursor uses that
				// adapter unchanged.
				if (params.cursor == null) {
					if (params.adapter != null) {
						listAdapter = params.adapter;
					} else {
						listAdapter = new ArrayAdapter<CharSequence>(params.context, layoutResId, ViewIds.listItemText, params.items);
					}
				} else {
					// Maps only the labelColumn of each cursor row to the row's text view.
					listAdapter = new SimpleCursorAdapter(params.context, layoutResId, params.cursor, new String[]{params.labelColumn},
							new int[]{ViewIds.listItemText});
				}
			}

			controller.listAdapter = listAdapter;
			controller.checkedItem = params.checkedItem;
			// Only one item click listener is installed. singleChoiceClickListener takes precedence
			// over multiChoiceClickListener.
			if (params.singleChoiceClickListener != null) {
				view.setOnItemClickListener(new SingleChoiceItemClickListener(params, controller));
			} else if (params.multiChoiceClickListener != null) {
				view.setOnItemClickListener(new MultiChoiceItemClickListener(params, view, controller));
			}
			if (params.onItemSelectedListener != null) {
				view.setOnItemSelectedListener(params.onItemSelectedListener);
			}
			// Otherwise the list keeps its default mode.
			if (params.isSingleChoice) {
				view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			} else if (params.isMultiChoice) {
				view.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			}
			view.mRecycleOnMeasure = params.recycleOnMeasure;
			controller.listView = view;
		}
		// Padding values are passed only when viewSpacingSpecified is set; otherwise the
		// one-argument setView is used.
		if (params.customView != null) {
			if (params.viewSpacingSpecified) {
				controller.setView(params.customView, params.customPaddingLeft, params.customPaddingTop, params.customPaddingRight, params.customPaddingBottom);
			} else {
				controller.setView(params.customView);
			}
		}
		// Set even when null, so the dialog's cancel listener always mirrors params.
		dialog.setOnCancelListener(this.params.onCancelListener);
		if (this.params.onKeyListener != null) {
			dialog.setOnKeyListener(this.params.onKeyListener);
		}

		// 点击对话框外部能否取消
		dialog.setCanceledOnTouchOutside(this.params.canceledOnTouchOutside);
		// 设置是否可以取消
		dialog.setCancelable(this.params.cancelable);
		return dialog;
	}

	/**
	 * Creates a new dialog on each call and shows it; if showing throws, CustomAlertDialog.show
	 * cancels the dialog it returns.
	 */
	public final CustomAlertDialog show() {
		CustomAlertDialog customAlertDialog = create();
		customAlertDialog.show();
		return customAlertDialog;
	}
}
