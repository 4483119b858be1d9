/*
 * Builds a list row that inflates a shared layout into itself. The row has a content area (icon,
 * up to four text views, a progress bar) and a button area holding a toggle image button, a plain
 * button or a switch checkbox. updateShowOptions takes a bit mask that chooses which parts are
 * visible and whether the row has a fixed or wrapping height, and the other setters style the
 * parts it shows. The checked state is read from whichever of the toggle or the switch is visible.
 * Click, long-click and checked-change listeners are wrapped together with this row before they
 * are attached to the inner views. Both constructors run init, which finds every child view and
 * converts the dp sizes to pixels, and all other methods depend on those fields.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenralix.security.DrawableIds;
import com.zenralix.security.LayoutIds;
import com.zenralix.security.ViewIds;

public class GenericListItem extends LinearLayout implements View.OnClickListener, Checkable {
    /**
     * Values for setListBackground. Any other value is used directly as a drawable resource id.
     */
    public static final int LIST_DROPDOWN = 1;
    public static final int LIST_NORMAL = 2;

    /**
     * Values for setPaddingType. Any value other than PADDING_NORMAL gets the embed width.
     */
    public static final int PADDING_NORMAL = 1;
    public static final int PADDING_EMBED = 2;

    /**
     * Bit flags for updateShowOptions. Some names share a bit: SHOW_PROGRESS and SHOW_IMAGE are
     * both 1, and SHOW_ICON and SHOW_CHECKBOX are both 2. SHOW_TEXT equals SHOW_TEXTVIEW1 and
     * SHOW_TEXT_NARROW equals SHOW_TEXTVIEW2, so setting either name of a pair sets both.
     * SHOW_TEXT and SHOW_TEXT_NARROW are also read from the toggle button's tag in
     * setImageButtonImage.
     */
    public static final int SHOW_PROGRESS = 1;
    public static final int SHOW_IMAGE = 1;
    public static final int SHOW_ICON = 1 << 1;
    public static final int SHOW_CHECKBOX = 1 << 1;
    public static final int SHOW_TEXTVIEW1 = 1 << 2;
    public static final int SHOW_TEXTVIEW2 = 1 << 3;
    public static final int SHOW_TEXTVIEW3 = 1 << 4;
    public static final int SHOW_TEXTVIEW4 = 1 << 5;
    public static final int SHOW_TEXT = 1 << 2;
    public static final int SHOW_TEXT_NARROW = 1 << 3;
    public static final int SHOW_IMAGE_BUTTON = 1 << 6;
    public static final int SHOW_NORMAL_BUTTON = 1 << 7;
    public static final int SHOW_SWITCH_BUTTON = 1 << 8;
    public static final int SHOW_FLEXABLE_HEIGHT = 1 << 9;

    /**
     * Values for setButtonType and setButtonBackground. They are compared by equality, so
     * combining them as bits matches none of the cases.
     */
    public static final int BUTTON_GRAY = 1;
    public static final int BUTTON_GREEN = 1 << 1;
    public static final int BUTTON_RED = 1 << 2;

    private FrameLayout buttonContainer;
    private LinearLayout contentContainer;
    private ImageView listImage;
    private View leftPadding;
    private View rightPadding;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private Button normalButton;
    private ToggleButton toggleButton;
    private CheckBox switchButton;
    private ProgressBar progress;
    /**
     * Pixel limit set in init from 36 dp. Images larger than this in either dimension are wrapped
     * by setImageButtonImage.
     */
    private int maxDrawableWidth;
    private int intArg;
    private int normalPadding;
    private int embedPadding;

    /**
     * Set in init from 40 dp and 76 dp for the toggle button width, and from 64 dp for the fixed
     * row height.
     */
    private int normalWidth;
    private int wideWidth;
    private int normalHeight;

    public GenericListItem(final Context context) {
        super(context);
        init(LayoutIds.genericListItem);
    }

    public GenericListItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(LayoutIds.genericListItem);
    }

    /**
     * A null listener passes through, so a null argument clears the listener on the inner view
     * instead of installing a wrapper.
     */
    private OnClickListener getWrappedListener(final OnClickListener listener) {
        return listener != null ? new ClickListenerWrapper(this, listener) : listener;
    }

    private OnLongClickListener getWrappedLongListener(final OnLongClickListener listener) {
        return listener != null ? new LongClickListenerWrapper(this, listener) : listener;
    }

    private void init(final int layoutId) {
        // Using this view as the root adds the inflated views as children of this row.
        // updateShowOptions resizes whichever view ends up first.
        LayoutInflater.from(getContext()).inflate(layoutId, this);
        contentContainer = (LinearLayout)findViewById(ViewIds.contentContainer);
        leftPadding = findViewById(ViewIds.leftPadding);
        rightPadding = findViewById(ViewIds.rightPadding);
        listImage = (ImageView)findViewById(ViewIds.listImage);
        text1 = (TextView)findViewById(ViewIds.text1);
        text2 = (TextView)findViewById(ViewIds.text2);
        text3 = (TextView)findViewById(ViewIds.text3);
        text4 = (TextView)findViewById(ViewIds.text4);
        progress = (ProgressBar)findViewById(ViewIds.progress);
        buttonContainer = (FrameLayout)findViewById(ViewIds.buttonContainer);
        toggleButton = (ToggleButton)findViewById(ViewIds.toggleButton);
        normalButton = (Button)findViewById(ViewIds.normalButton);
        switchButton = (CheckBox)findViewById(ViewIds.switchButton);
        // applyDimension multiplies by the density and the cast truncates, so 20 dp gives 40 px at
        // density 2.
        normalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources()
                .getDisplayMetrics());
        embedPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources()
                .getDisplayMetrics());
        normalWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources()
                .getDisplayMetrics());
        wideWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76, getContext().getResources()
                .getDisplayMetrics());
        maxDrawableWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getContext().getResources()
                .getDisplayMetrics());
        normalHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getContext().getResources()
                .getDisplayMetrics());
        // Sets the side spacers to the normal width before any caller picks a type.
        setPaddingType(PADDING_NORMAL);
    }

    /**
     * Covers the content area, all three buttons and the button container. View.setOnClickListener
     * makes a view clickable again, so later listener calls or updateShowOptions can undo a false
     * passed here.
     */
    public void enableTouchEvent(final boolean enable) {
        contentContainer.setClickable(enable);
        contentContainer.setFocusable(enable);
        normalButton.setClickable(enable);
        normalButton.setFocusable(enable);
        switchButton.setClickable(enable);
        switchButton.setFocusable(enable);
        toggleButton.setClickable(enable);
        toggleButton.setFocusable(enable);
        buttonContainer.setClickable(enable);
        buttonContainer.setFocusable(enable);
    }

    public int getIntArg() {
        return intArg;
    }

    public Button getNormalButton() {
        return normalButton;
    }

    public ProgressBar getProgressBar() {
        return progress;
    }

    public CheckBox getSwitch() {
        return switchButton;
    }

    public TextView getTextView1() {
        return text1;
    }

    public TextView getTextView2() {
        return text2;
    }

    public TextView getTextView3() {
        return text3;
    }

    public TextView getTextView4() {
        return text4;
    }

    public void hideButtonDivider() {
    }

    /**
     * The toggle takes priority when both controls are visible. With neither visible the row
     * reports unchecked, whatever state the controls hold.
     */
    @Override
    public boolean isChecked() {
        if (toggleButton.getVisibility() == VISIBLE) {
            return toggleButton.isChecked();
        }

        if (switchButton.getVisibility() == VISIBLE) {
            return switchButton.isChecked();
        }

        return false;
    }

    /**
     * Registered on the button container when SHOW_IMAGE_BUTTON is set, so a tap anywhere in that
     * area clicks the toggle, flips it and runs its click listener.
     */
    @Override
    public void onClick(final View v) {
        toggleButton.performClick();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackground(final Drawable background) {
        // Backgrounds go to both inner containers instead of this layout, so each area shows its
        // own pressed state. A background from layout XML comes from the base constructor, before
        // init has found the containers, and stays on this layout.
        if (contentContainer == null) {
            super.setBackgroundDrawable(background);
            return;
        }
        contentContainer.setBackground(background);
        buttonContainer.setBackground(background);
    }

    /**
     * Like setBackground, this sends the color to both containers instead of this layout.
     */
    @Override
    public void setBackgroundColor(final int color) {
        contentContainer.setBackgroundColor(color);
        buttonContainer.setBackgroundColor(color);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(final Drawable background) {
        // Both containers get the same drawable instance.
        contentContainer.setBackgroundDrawable(background);
        buttonContainer.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(final int resid) {
        contentContainer.setBackgroundResource(resid);
        buttonContainer.setBackgroundResource(resid);
    }

    /**
     * Gray and green set the same container background. Any other value, including BUTTON_RED,
     * leaves the container unchanged.
     */
    public void setButtonBackground(final int type) {
        if (type == BUTTON_GRAY) {
            buttonContainer.setBackgroundResource(DrawableIds.listItemBackground);
        } else if (type == BUTTON_GREEN) {
            buttonContainer.setBackgroundResource(DrawableIds.listItemBackground);
        }
    }

    public void setButtonText(final CharSequence text) {
        normalButton.setText(text);
    }

    /**
     * Each type sets the background, the text color and a 1 px upward shadow: white on gray, black
     * on green and red. An unknown value changes nothing.
     */
    public void setButtonType(final int type) {
        if (type == BUTTON_GRAY) {
            normalButton.setBackgroundResource(DrawableIds.buttonGray);
            normalButton.setTextColor(Color.parseColor("#919191"));
            normalButton.setShadowLayer(1, 0, -1, Color.WHITE);
        } else if (type == BUTTON_GREEN) {
            normalButton.setBackgroundResource(DrawableIds.buttonGreen);
            normalButton.setTextColor(Color.WHITE);
            normalButton.setShadowLayer(1, 0, -1, Color.BLACK);
        } else if (type == BUTTON_RED) {
            normalButton.setBackgroundResource(DrawableIds.buttonRed);
            normalButton.setTextColor(Color.WHITE);
            normalButton.setShadowLayer(1, 0, -1, Color.BLACK);
        }
    }

    /**
     * Both controls are set together so that isChecked and toggle give the same answer whichever
     * control is visible. A dispatcher from setOnButtonCheckedChangeListener fires for each
     * control whose state actually changes.
     */
    @Override
    public void setChecked(final boolean checked) {
        toggleButton.setChecked(checked);
        switchButton.setChecked(checked);
    }

    public void setIconImage(final Drawable drawable) {
        this.listImage.setImageDrawable(drawable);
    }

    /**
     * An image taller or wider than maxDrawableWidth is wrapped in ScaledDrawable with that limit
     * before it is placed.
     */
    public void setImageButtonImage(Drawable image) {
        if (image.getIntrinsicHeight() > maxDrawableWidth || image.getIntrinsicWidth() > maxDrawableWidth) {
            image = new ScaledDrawable(image, maxDrawableWidth);
        }

        // The tag is the type last passed to setImageButtonImage's partner, setImageButtonType.
        // With no tag or no text bit, the image goes to the left. Otherwise it goes above the
        // label so the text sits below it.
        Integer tag = (Integer)toggleButton.getTag();
        if (tag == null || (tag.intValue() & (SHOW_TEXT | SHOW_TEXT_NARROW)) == 0) {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        } else {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        }
    }

    /**
     * type picks the side: 0 left, 1 top, 2 right, anything else bottom. Unlike the one-argument
     * form, this one never scales the image and ignores the tag.
     */
    public void setImageButtonImage(final Drawable image, final int type) {
        if (type == 0) {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        } else if (type == 1) {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        } else if (type == 2) {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
        } else {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, image);
        }
    }

    /**
     * ToggleButton replaces its text with textOn or textOff whenever its checked state changes, so
     * all three are set to keep the label the same in both states.
     */
    public void setImageButtonText(final CharSequence text) {
        toggleButton.setText(text);
        toggleButton.setTextOn(text);
        toggleButton.setTextOff(text);
    }

    /**
     * Only SHOW_TEXT widens the button, to 76 dp, and it keeps the label. Any other type fixes the
     * width at 40 dp and clears the label. SHOW_TEXT_NARROW alone keeps the narrow width, but
     * through the tag it still puts the image on top.
     */
    public void setImageButtonType(final int type) {
        if ((type & SHOW_TEXT) != 0) {
            toggleButton.setMinWidth(wideWidth);
            toggleButton.setMaxWidth(wideWidth);
        } else {
            toggleButton.setMinWidth(normalWidth);
            toggleButton.setMaxWidth(normalWidth);
            setImageButtonText("");
        }

        // setImageButtonImage reads this tag, so call this first for the image placement to follow
        // the type.
        toggleButton.setTag(Integer.valueOf(type));
    }

    public void setIntArg(final int intArg) {
        this.intArg = intArg;
    }

    /**
     * Dropdown and normal use the same drawable. Any other value is passed on as a resource id.
     */
    public void setListBackground(final int type) {
        if (type == LIST_DROPDOWN) {
            contentContainer.setBackgroundResource(DrawableIds.listItemBackground);
        } else if (type == LIST_NORMAL) {
            contentContainer.setBackgroundResource(DrawableIds.listItemBackground);
        } else {
            contentContainer.setBackgroundResource(type);
        }
    }

    /**
     * One dispatcher instance serves both controls, and null removes the listener from both.
     */
    public void setOnButtonCheckedChangeListener(final ButtonCheckedChangeListener listener) {
        if (listener != null) {
            CheckedChangeDispatcher wrap = new CheckedChangeDispatcher(this, listener);
            toggleButton.setOnCheckedChangeListener(wrap);
            switchButton.setOnCheckedChangeListener(wrap);
        } else {
            toggleButton.setOnCheckedChangeListener(null);
            switchButton.setOnCheckedChangeListener(null);
        }
    }

    /**
     * All three buttons share one wrapped listener. Buttons hidden by updateShowOptions get no
     * taps, so in practice only the visible one triggers it.
     */
    public void setOnButtonClickListener(final OnClickListener listener) {
        OnClickListener wrappedListener = getWrappedListener(listener);
        toggleButton.setOnClickListener(wrappedListener);
        normalButton.setOnClickListener(wrappedListener);
        switchButton.setOnClickListener(wrappedListener);
    }

    public void setOnContentClickListener(final OnClickListener listener) {
        contentContainer.setOnClickListener(getWrappedListener(listener));
    }

    public void setOnContentLongClickListener(final OnLongClickListener listener) {
        contentContainer.setOnLongClickListener(getWrappedLongListener(listener));
    }

    /**
     * Both PADDING_EMBED and any unknown value give 12 dp spacers. setLayoutParams must be called
     * again so that the changed width triggers a new layout.
     */
    public void setPaddingType(final int type) {
        ViewGroup.LayoutParams leftLayoutParams = leftPadding.getLayoutParams();
        ViewGroup.LayoutParams rightLayoutParams = rightPadding.getLayoutParams();

        if (type == PADDING_NORMAL) {
            leftLayoutParams.width = normalPadding;
            rightLayoutParams.width = normalPadding;
        } else {
            leftLayoutParams.width = embedPadding;
            rightLayoutParams.width = embedPadding;
        }

        leftPadding.setLayoutParams(leftLayoutParams);
        rightPadding.setLayoutParams(rightLayoutParams);
    }

    public void setProgressBarMax(final int max) {
        progress.setMax(max);
    }

    public void setProgressBarProgress(final int progress) {
        this.progress.setProgress(progress);
    }

    public void setProgressBarSecondaryProgress(final int secondaryProgress) {
        progress.setSecondaryProgress(secondaryProgress);
    }

    /**
     * Flips the same control that isChecked reads, through setChecked so both controls stay equal.
     * With neither control visible, nothing changes.
     */
    @Override
    public void toggle() {
        if (toggleButton.getVisibility() == VISIBLE) {
            setChecked(!toggleButton.isChecked());
        } else if (switchButton.getVisibility() == VISIBLE) {
            setChecked(!switchButton.isChecked());
        }
    }

    /**
     * Every part is set from its bit on each call, so anything missing from options is hidden. For
     * example, SHOW_ICON | SHOW_TEXTVIEW1 | SHOW_NORMAL_BUTTON (2 + 4 + 128 = 134) shows the icon,
     * the first text and the plain button, and hides the progress bar, the other texts, the toggle
     * and the switch.
     */
    public void updateShowOptions(final int options) {
        boolean showText = false, showText2 = false, showButtonContainer = false;

        // Bit 1 is also SHOW_IMAGE, so passing SHOW_IMAGE shows the progress bar.
        if ((options & SHOW_PROGRESS) != 0) {
            progress.setVisibility(VISIBLE);
        } else {
            progress.setVisibility(GONE);
        }

        if ((options & SHOW_ICON) != 0) {
            listImage.setVisibility(VISIBLE);
        } else {
            listImage.setVisibility(GONE);
        }

        // text1 and text3 set showText, and text2 and text4 set showText2. After the loop, the
        // parent of text1 is hidden unless text1 or text3 is shown, and the parent of text2 is
        // hidden unless text2 or text4 is shown.
        if ((options & SHOW_TEXTVIEW1) != 0) {
            showText = true;
            text1.setVisibility(VISIBLE);
        } else {
            text1.setVisibility(GONE);
        }

        if ((options & SHOW_TEXTVIEW2) != 0) {
            showText2 = true;
            text2.setVisibility(VISIBLE);
        } else {
            text2.setVisibility(GONE);
        }

        if ((options & SHOW_TEXTVIEW3) != 0) {
            showText = true;
            text3.setVisibility(VISIBLE);
        } else {
            text3.setVisibility(GONE);
        }

        if ((options & SHOW_TEXTVIEW4) != 0) {
            showText2 = true;
            text4.setVisibility(VISIBLE);
        } else {
            text4.setVisibility(GONE);
        }

        // Flexible height turns off end ellipsizing and lets the first child wrap its content.
        // Otherwise each text is cut with an ellipsis at the end and the first child is fixed at
        // 64 dp. In both cases the first child fills the width.
        if ((options & SHOW_FLEXABLE_HEIGHT) != 0) {
            text1.setEllipsize(null);
            text2.setEllipsize(null);
            text3.setEllipsize(null);
            text4.setEllipsize(null);
            ViewGroup.LayoutParams contentLayoutParams = getChildAt(0).getLayoutParams();
            contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
            getChildAt(0).setLayoutParams(contentLayoutParams);
        } else {
            text1.setEllipsize(TextUtils.TruncateAt.END);
            text2.setEllipsize(TextUtils.TruncateAt.END);
            text3.setEllipsize(TextUtils.TruncateAt.END);
            text4.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams contentLayoutParams = getChildAt(0).getLayoutParams();
            contentLayoutParams.height = normalHeight;
            contentLayoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
            getChildAt(0).setLayoutParams(contentLayoutParams);
        }

        ((View)text1.getParent()).setVisibility(showText ? VISIBLE : GONE);
        ((View)text2.getParent()).setVisibility(showText2 ? VISIBLE : GONE);

        // The image button takes priority over the switch, and the switch over the plain button.
        // The plain button is only checked when neither of the other two bits is set.
        if ((options & SHOW_IMAGE_BUTTON) != 0) {
            toggleButton.setVisibility(VISIBLE);
            normalButton.setVisibility(GONE);
            switchButton.setVisibility(GONE);
            showButtonContainer = true;
            // With this row as the container's listener, taps in the area are forwarded to the
            // toggle through onClick. The other modes clear the listener so the container stops
            // forwarding.
            buttonContainer.setOnClickListener(this);
        } else if ((options & SHOW_SWITCH_BUTTON) != 0) {
            toggleButton.setVisibility(GONE);
            normalButton.setVisibility(GONE);
            switchButton.setVisibility(VISIBLE);
            showButtonContainer = true;
            buttonContainer.setOnClickListener(null);
        } else {
            toggleButton.setVisibility(GONE);

            if ((options & SHOW_NORMAL_BUTTON) != 0) {
                normalButton.setVisibility(VISIBLE);
                showButtonContainer = true;
            } else {
                normalButton.setVisibility(GONE);
                showButtonContainer = false;
            }

            switchButton.setVisibility(GONE);
            buttonContainer.setOnClickListener(null);
        }

        // The container is hidden only when no button mode was chosen, so in that case the row
        // shows no button area.
        if (showButtonContainer) {
            buttonContainer.setVisibility(VISIBLE);
        } else {
            buttonContainer.setVisibility(GONE);
        }
    }
}
