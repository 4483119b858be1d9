/*
 * Provides a horizontal list row whose subviews are all held in one ItemViews object, so each
 * getter and setter reads or writes a field there, and most setters do nothing when that field is
 * null. Check state goes through Checkable: setChecked and toggle act only while autoCheckable is
 * set, while the Manual variants always reach the check button. An optional expand view lives in
 * expandContainer and is driven by an ExpandController created in setExpandView, and the other
 * expand methods are ignored until it exists. The row height and the compound drawable size are
 * static, so every instance shares them.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.zenralix.security.R;

public class ListItemEx extends LinearLayout implements Checkable
{
    private static final int BTN_COMPOUND_DP = 20;
    private static final int BTN_WIDTH_DP = 56;
    private static final int CB_HEIGHT_DP = 28;
    private static final int CB_WIDTH_DP = 28;
    private static final int ICON_NORMAL_HEIGHT_DP = 48;
    private static final int ICON_NORMAL_WIDTH_DP = 48;
    private static final int ICON_SMALL_HEIGHT_DP = 32;
    private static final int ICON_SMALL_WIDTH_DP = 32;
    private static final int ICON_TINY_HEIGHT_DP = 24;
    private static final int ICON_TINY_WIDTH_DP = 24;
    /**
     * Cached pixel height from the theme; -1 means not yet resolved, and once set it is reused for
     * every later context.
     */
    private static int minHeight = -1;
    /**
     * Pixel edge for compound-button drawables; each constructor overwrites it using the density
     * of its own context.
     */
    private static int compoundSize = 0;

    /**
     * The many null checks below treat the view fields of this holder as optional.
     */
    ItemViews views;

    protected ListItemEx(Context context, ItemViews itemViews)
    {
        super(context);
        setOrientation(HORIZONTAL);
        this.views = itemViews;
        // Converts 20 dp to pixels and truncates, e.g. density 2.0 gives 40 and density 1.5 gives
        // 30.
        compoundSize = (int) (BTN_COMPOUND_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Resolves the theme's listPreferredItemHeight once and caches it in minHeight; e.g. a 64 dp
     * value on a density 1.5 display yields 96.
     */
    public static int getItemHeight(Context context)
    {
        if (minHeight < 0)
        {
            TypedValue value = new TypedValue();
            DisplayMetrics metrics = new DisplayMetrics();
            // Passing true follows theme references to the final value, so value.data holds a
            // packed complex dimension.
            context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            // complexToDimension applies the unit stored in value.data using the display metrics;
            // the cast drops any fraction.
            minHeight = (int) TypedValue.complexToDimension(value.data, metrics);
        }
        return minHeight;
    }

    public TextView getBottomLeftTextView()
    {
        return this.views.bottomLeftText;
    }

    public TextView getBottomRightTextView()
    {
        return this.views.bottomRightText;
    }

    public TextView getCheckButton()
    {
        return this.views.checkButton;
    }

    public Button getCompundButton()
    {
        return this.views.compoundButton;
    }

    public View getExpandView()
    {
        return this.views.expandView;
    }

    public ImageView getIconImageView()
    {
        return this.views.iconView;
    }

    public TextView getTopLeftTextView()
    {
        return this.views.topLeftText;
    }

    public TextView getTopRightTextView()
    {
        return this.views.topRightText;
    }

    public boolean isAutoCheckable()
    {
        return this.views.autoCheckable;
    }

    public boolean isChecked()
    {
        // A row without a check button always reports unchecked.
        if (this.views.checkButton != null)
            return this.views.checkButton.isChecked();
        return false;
    }

    public void removeExpandView()
    {
        // Clearing the container and dropping the controller makes the expand methods no-ops until
        // setExpandView runs again.
        if (this.views.expandContainer != null)
        {
            this.views.expandContainer.removeAllViews();
            this.views.expandController = null;
            // If the old expand view still has a parent after the container was cleared, all of
            // that parent's children are removed too; removeAllViewsInLayout does so without
            // requesting a layout pass.
            if ((this.views.expandView != null) && (this.views.expandView.getParent() != null))
                ((ViewGroup) this.views.expandView.getParent()).removeAllViewsInLayout();
            this.views.expandView = null;
        }
    }

    public void setAutoCheckable(boolean autoCheckable)
    {
        this.views.autoCheckable = autoCheckable;
    }

    public void setAutoExpand(boolean autoExpand)
    {
        this.views.autoExpand = autoExpand;
        // The listener is installed whatever the flag value; here the flag is only stored in the
        // views holder.
        this.views.expandTrigger.setOnClickListener(new AutoExpandClickListener(this));
    }

    public void setBottomLineText(int resId)
    {
        if (this.views.bottomLeftText != null)
            this.views.bottomLeftText.setText(resId);
    }

    public void setBottomLineText(CharSequence text)
    {
        if (this.views.bottomLeftText != null)
            this.views.bottomLeftText.setText(text);
    }

    public void setCheckBoxResource(int resId)
    {
        // setCompoundDrawablesWithIntrinsicBounds sets all four slots, so any other compound
        // drawable on the check button is cleared.
        if (this.views.checkButton != null)
            this.views.checkButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
    }

    public void setCheckBoxVisible(boolean show)
    {
        if (show)
        {
            this.views.checkButton.setVisibility(View.VISIBLE);
            return;
        }
        // INVISIBLE keeps the check button's space, so the row does not shift.
        this.views.checkButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Checkable entry point, so a ListView in a choice mode can drive it; ignored unless
     * autoCheckable is on.
     */
    public void setChecked(boolean checked)
    {
        if ((this.views.autoCheckable) && (this.views.checkButton != null))
            this.views.checkButton.setChecked(checked);
    }

    /**
     * Sets the check button regardless of autoCheckable.
     */
    public void setCheckedManual(boolean checked)
    {
        if (this.views.checkButton != null)
            this.views.checkButton.setChecked(checked);
    }

    public void setCompundButtonDrawable(int resId)
    {
        setCompundButtonDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * A null drawable switches to the drawableRow appearance and clears the slot given by
     * compoundPosition. A non-null one is scaled to compoundSize and uses drawableItem.
     */
    public void setCompundButtonDrawable(Drawable drawable)
    {
        if (this.views.compoundButton != null)
        {
            DrawablePosition position = this.views.compoundPosition;
            ScaledDrawable scaledDrawable = null;
            if (drawable != null)
            {
                scaledDrawable = new ScaledDrawable(drawable, compoundSize);
                this.views.compoundButton.setTextAppearance(getContext(), R.style.drawableItem);
            }
            else
                this.views.compoundButton.setTextAppearance(getContext(), R.style.drawableRow);

            if (position != null)
            {
                // LEFT, RIGHT and BOTTOM each fill only their own slot and return, which clears
                // the other three slots.
                if (position == DrawablePosition.LEFT)
                {
                    this.views.compoundButton.setCompoundDrawablesWithIntrinsicBounds(scaledDrawable, null, null, null);
                    return;
                }
                if (position != DrawablePosition.TOP)
                {
                    if (position == DrawablePosition.RIGHT)
                    {
                        this.views.compoundButton.setCompoundDrawablesWithIntrinsicBounds(null, null, scaledDrawable, null);
                        return;
                    }
                    if (position == DrawablePosition.BOTTOM)
                        this.views.compoundButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, scaledDrawable);
                    return;
                }
            }

            // TOP and an unset position both place the drawable above the text
            this.views.compoundButton.setCompoundDrawablesWithIntrinsicBounds(null, scaledDrawable, null, null);
        }
    }

    public void setCompundButtonShow(boolean show)
    {
        if (this.views.compoundButton != null)
        {
            // INVISIBLE keeps the button's space, so the row layout does not shift when it is
            // hidden.
            int visible = show ? View.VISIBLE : View.INVISIBLE;
            this.views.compoundButton.setVisibility(visible);
        }
    }

    public void setCompundButtonText(CharSequence text)
    {
        if (this.views.compoundButton != null)
            this.views.compoundButton.setText(text);
    }

    /**
     * Replaces any previous expand view; a null view leaves the container empty and the controller
     * null.
     */
    public void setExpandView(View view, ListView listView, boolean show)
    {
        if (this.views.expandContainer != null)
        {
            this.views.expandContainer.removeAllViews();
            this.views.expandController = null;
            this.views.expandView = view;
            if (view != null)
            {
                this.views.expandContainer.addView(this.views.expandView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The controller is bound to this specific view and the given ListView, so it is
                // rebuilt for every new view.
                this.views.expandController = new ExpandController(this.views.expandView, listView);
                // The initial state goes through setExpanded, whereas showExpandView uses
                // animateExpanded.
                this.views.expandController.setExpanded(show, false);
            }
        }
    }

    public void setExpandViewVisible(boolean show)
    {
        // Needs both a container and a controller; otherwise the call is ignored.
        if ((this.views.expandContainer != null) && (this.views.expandController != null))
            this.views.expandController.setExpanded(show, false);
    }

    public void setIconImageDrawable(Drawable drawable)
    {
        if (this.views.iconView != null)
            this.views.iconView.setImageDrawable(drawable);
    }

    public void setIconImageResource(int resId)
    {
        if (this.views.iconView != null)
            this.views.iconView.setImageResource(resId);
    }

    public void setImageButtonDrawable(int resId)
    {
        setImageButtonDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setImageButtonDrawable(Drawable drawable)
    {
        if (this.views.imageButton != null)
            this.views.imageButton.setImageDrawable(drawable);
    }

    public void setImageButtonShow(boolean show)
    {
        if (this.views.imageButton != null)
        {
            int visible = show ? View.VISIBLE : View.INVISIBLE;
            this.views.imageButton.setVisibility(visible);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        if (this.views.checkButton != null)
        {
            // A non-null listener is wrapped together with this row; null clears the button's
            // listener directly.
            if (listener == null)
                this.views.checkButton.setOnCheckedChangeListener(null);
            else
                this.views.checkButton.setOnCheckedChangeListener(new CheckedChangeWrapper(this, listener));
        }
    }

    public void setOnCompundButtonClickListener(View.OnClickListener listener)
    {
        if (this.views.compoundButton != null)
        {
            // The row's tag is copied at this moment, so set the row tag before calling this when
            // the listener reads it from the clicked view; later changes to the row tag are not
            // copied.
            this.views.compoundButton.setTag(getTag());
            this.views.compoundButton.setOnClickListener(listener);
        }
    }

    public void setOnContentClickedListener(View.OnClickListener listener)
    {
        if (this.views.contentView != null)
        {
            // Uses the same wrapping scheme as the check listener, here for clicks on the content
            // view.
            if (listener == null)
                this.views.contentView.setOnClickListener(null);
            else
                this.views.contentView.setOnClickListener(new ContentClickWrapper(this, listener));
        }
    }

    public void setOnContentLongClickedListener(View.OnLongClickListener listener)
    {
        if (this.views.contentView != null)
        {
            if (listener == null)
                this.views.contentView.setOnLongClickListener(null);
            else
                this.views.contentView.setOnLongClickListener(new ContentLongClickWrapper(this, listener));
        }
    }

    public void setOnImageButtonClickListener(View.OnClickListener listener)
    {
        if (this.views.imageButton != null)
        {
            // Copies the row tag as setOnCompundButtonClickListener does, with the same ordering
            // need.
            this.views.imageButton.setTag(getTag());
            this.views.imageButton.setOnClickListener(listener);
        }
    }

    public void setProgress(int progress, int max)
    {
        if (this.views.progressBar != null)
        {
            // Max is set first because ProgressBar clamps progress to the current max; e.g. with
            // an old max of 100, setting 300 before a new max of 500 would store 100.
            this.views.progressBar.setMax(max);
            this.views.progressBar.setProgress(progress);
        }
    }

    public void setShowProgressBar(boolean show)
    {
        if (this.views.progressBar != null)
            this.views.progressBar.setVisibility(show?View.VISIBLE : View.GONE);
    }

    public void setTopLineText(int resId)
    {
        if (this.views.topLeftText != null)
            this.views.topLeftText.setText(resId);
    }

    public void setTopLineText(CharSequence text)
    {
        if (this.views.topLeftText != null)
            this.views.topLeftText.setText(text);
    }

    public void showExpandView(boolean expand)
    {
        // Animated counterpart of setExpandViewVisible; ignored when no expand view is installed.
        if ((this.views.expandContainer != null) && (this.views.expandController != null))
            this.views.expandController.animateExpanded(expand);
    }

    public void toggle()
    {
        // Like setChecked, this Checkable toggle acts only while autoCheckable is on.
        if ((this.views.autoCheckable) && (this.views.checkButton != null))
        {
            boolean checked = this.views.checkButton.isChecked();
            this.views.checkButton.setChecked(!checked);
        }
    }

    public boolean toggleExpandView()
    {
        boolean expand = false;
        // Returns the controller's toggle result, or false when no expand view is installed.
        if ((this.views.expandContainer != null) && (this.views.expandController != null))
            expand = this.views.expandController.toggle();
        return expand;
    }

    public void toggleManual()
    {
        // Flips the check button regardless of autoCheckable.
        if (this.views.checkButton != null)
        {
            boolean checked = this.views.checkButton.isChecked();
            this.views.checkButton.setChecked(!checked);
        }
    }
}
