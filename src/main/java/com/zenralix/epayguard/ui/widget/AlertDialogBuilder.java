package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.ui.widget.AlertController.RecycleListView;

/**
 * Collects options in AlertParams. Each create() call builds a new dialog from the same params.
 */
public final class AlertDialogBuilder
{
	private final AlertParams mParams;

	public AlertDialogBuilder(Context context)
	{
		mParams = new AlertParams(context);
	}

	public final EpayAlertDialog create()
	{
		final EpayAlertDialog dialog = new EpayAlertDialog(mParams.context);
		AlertParams params = mParams;
		AlertController controller = dialog.mAlert;
		// A custom title replaces the title and icon, which are then ignored.
		if (params.customTitle != null)
		{
			controller.setCustomTitle(params.customTitle);
		} else
		{
			if (params.title != null)
			{
				controller.setTitle(params.title);
			}
			if (params.icon != null)
			{
				controller.setIcon(params.icon);
			}
			// iconId is applied after the drawable, so a non-negative id overrides it. A negative
			// id means unset.
			if (params.iconId >= 0)
			{
				controller.setIcon(params.iconId);
			}
		}
		if (params.message != null)
		{
			controller.setMessage(params.message);
		}
		// A button exists only when its text is non-null.
		if (params.positiveButtonText != null)
		{
			controller.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText,
					params.positiveButtonListener, null);
		}
		if (params.negativeButtonText != null)
		{
			controller.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText,
					params.negativeButtonListener, null);
		}
		if (params.neutralButtonText != null)
		{
			controller.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralButtonText,
					params.neutralButtonListener, null);
		}
		if (params.forceInverseBackground)
		{
			controller.setInverseBackgroundForced();
		}
		// A list is built only when items, a cursor or an adapter is given.
		if (params.items != null || params.cursor != null || params.adapter != null)
		{
			RecycleListView listView = (RecycleListView) params.inflater.inflate(R.layout.widget_select_dialog, null);
			int layout;
			ListAdapter adapter;
			// Multi-choice ignores params.adapter. Without a cursor it needs items.
			if (params.isMultiChoice)
			{
				if (params.cursor == null)
				{
					adapter = new MultiChoiceArrayAdapter(params, params.context, params.items,
							listView);
				} else
				{
					adapter = new MultiChoiceCursorAdapter(params, params.context, params.cursor,
							listView);
				}
			} else
			{
				if (params.isSingleChoice)
				{
					layout = R.layout.widget_select_dialog_singlechoice;
				} else
				{
					layout = R.layout.widget_select_dialog_item;
				}
				// A cursor takes precedence over an adapter, and an adapter over items.
				if (params.cursor == null)
				{
					if (params.adapter != null)
						adapter = params.adapter;
					else
						adapter = new ArrayAdapter(params.context, layout, R.id.text1, params.items);
				} else
				{
					// Maps labelColumn onto text1 in the chosen row layout.
					adapter = new SimpleCursorAdapter(params.context, layout, params.cursor,
							new String[] { params.labelColumn }, new int[] { R.id.text1 });
				}
			}
			if (params.dialogMarker != null)
			{
				DialogMarker marker = params.dialogMarker;
			}
			controller.listAdapter = adapter;
			controller.checkedItem = params.checkedItem;
			// A single-choice listener wins. The multi-choice listener is installed only when
			// there is none.
			if (params.singleChoiceClickListener != null)
			{
				listView.setOnItemClickListener(new SingleChoiceItemClickListener(params,
						controller));
			} else
			{
				if (params.multiChoiceClickListener != null)
				{
					listView.setOnItemClickListener(new MultiChoiceItemClickListener(params,
							listView, controller));
				}
			}
			if (params.onItemSelectedListener != null)
			{
				listView.setOnItemSelectedListener(params.onItemSelectedListener);
			}
			// isSingleChoice is checked first. With neither flag, the list keeps its default
			// choice mode.
			if (params.isSingleChoice)
			{
				listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			} else
			{
				if (params.isMultiChoice)
				{
					listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
				}
			}
			listView.mRecycleOnMeasure = params.recycleOnMeasure;
			controller.listView = listView;
		}
		if (params.customView != null)
		{
			// The padding variant is used only after the four-argument setView.
			if (params.viewSpacingSpecified)
			{
				controller.setView(params.customView, params.customPaddingLeft,
						params.customPaddingTop, params.customPaddingRight,
						params.customPaddingBottom);
			} else
			{
				controller.setView(params.customView);
			}
		}
		// This always runs, so a null listener clears any previous one.
		dialog.setOnCancelListener(mParams.onCancelListener);
		if (mParams.onKeyListener != null)
		{
			dialog.setOnKeyListener(mParams.onKeyListener);
		}
		dialog.setCanceledOnTouchOutside(mParams.canceledOnTouchOutside);
		// setCanceledOnTouchOutside(true) also makes the dialog cancelable, so setCancelable must
		// run after it for a false value to hold.
		dialog.setCancelable(mParams.cancelable);
		return dialog;
	}

	/**
	 * Sets the title from a string resource.
	 * 
	 * @param titleId
	 *          The resource ID of the string to be displayed as the title.
	 */
	public final AlertDialogBuilder setTitle(int titleId)
	{
		// getText keeps any styling from the resource.
		mParams.title = mParams.context.getText(titleId);
		return this;
	}

	/**
	 * Sets the positive button.
	 * 
	 * @param textId
	 *          The resource id of the text to be displayed on the button.
	 * @param listener
	 *          The {@link DialogInterface.OnClickListener} to know when the button
	 *          has been clicked.
	 */
	public final AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
	{
		mParams.positiveButtonText = mParams.context.getText(textId);
		mParams.positiveButtonListener = listener;
		return this;
	}

	/**
	 * Sets a custom title view, used instead of the title and icon.
	 * 
	 * @param customTitleView
	 *          The custom view to be set as the alert dialog title.
	 */
	public final AlertDialogBuilder setCustomTitle(View customTitleView)
	{
		mParams.customTitle = customTitleView;
		return this;
	}

	/**
	 * Sets a custom content view with the given spacing; the top spacing is 0.
	 * 
	 * @param view
	 *          The view to use as the contents of the alert dialog content.
	 * @param viewSpacingLeft
	 * @param viewSpacingRight
	 * @param viewSpacingBottom
	 */
	public final AlertDialogBuilder setView(View view, int viewSpacingLeft, int viewSpacingRight,
			int viewSpacingBottom)
	{
		mParams.customView = view;
		mParams.viewSpacingSpecified = true;
		mParams.customPaddingLeft = viewSpacingLeft;
		mParams.customPaddingTop = 0;
		mParams.customPaddingRight = viewSpacingRight;
		mParams.customPaddingBottom = viewSpacingBottom;
		return this;
	}

	/**
	 * Sets the title using the given text.
	 * 
	 * @param title
	 *          The text to be displayed as the title.
	 */
	public final AlertDialogBuilder setTitle(CharSequence title)
	{
		mParams.title = title;
		return this;
	}

	/**
	 * Sets the negative button.
	 * 
	 * @param text
	 *          The text to be displayed on the button.
	 * @param listener
	 *          The {@link DialogInterface.OnClickListener} to know when the button
	 *          has been clicked.
	 */
	public final AlertDialogBuilder setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener listener)
	{
		mParams.negativeButtonText = text;
		mParams.negativeButtonListener = listener;
		return this;
	}

	/**
	 * Sets the message from a string resource.
	 * 
	 * @param messageId
	 *          The resource id of the message to be displayed.
	 */
	public final AlertDialogBuilder setMessage(int messageId)
	{
		mParams.message = mParams.context.getText(messageId);
		return this;
	}

	/**
	 * Sets the message using the given text.
	 * 
	 * @param message
	 *          The message to display
	 */
	public final AlertDialogBuilder setMessage(CharSequence message)
	{
		mParams.message = message;
		return this;
	}

	/**
	 * Sets the negative button.
	 * 
	 * @param textId
	 *          The resource id of the text to be displayed on the button.
	 * @param listener
	 *          The {@link DialogInterface.OnClickListener} to know when the button
	 *          has been clicked.
	 */
	public final AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
	{
		mParams.negativeButtonText = mParams.context.getText(textId);
		mParams.negativeButtonListener = listener;
		return this;
	}

	/**
	 * Shows the SMS burn time entries as a single choice list.
	 * 
	 * @param checkedItem
	 * @param listener
	 */
	public final AlertDialogBuilder setSingleChoiceItems(int checkedItem,
			DialogInterface.OnClickListener listener)
	{
		// This also sets isSingleChoice, so create() uses the single-choice layout and leaves the
		// dialog open on item click. checkedItem indexes into this array.
		mParams.items = mParams.context.getResources().getTextArray(R.array.smsBurntimeEntries);
		mParams.singleChoiceClickListener = listener;
		mParams.checkedItem = checkedItem;
		mParams.isSingleChoice = true;
		return this;
	}
}
