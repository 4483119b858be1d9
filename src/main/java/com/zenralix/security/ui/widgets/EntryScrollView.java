/*
 * Builds a vertical list of rows inside a ScrollView and keeps a holder for each caller-chosen id,
 * so rows can be read or changed later. Every append overload ends in one of three builders: the
 * two-line row, the toggle row or the check-box row. Each builder inflates a layout and fills a
 * holder. It adds listeners only if the clickable flag is true at that moment, records the holder
 * in itemMap, and adds the row plus a spacer to the inner LinearLayout. Later calls look rows up
 * in itemMap by id. setChecked, toggle, setEnabled and the two text getters need an id that was
 * already appended.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenralix.epayguard.device.DeviceUtils;
import com.zenralix.security.LayoutIds;
import com.zenralix.security.ViewIds;

/**
 * 纵向排列条目的滚动视图，按id管理各条目
 */
public class EntryScrollView extends ScrollView
{

	private LinearLayout 		   linearLayout;
	/**
	 * Maps each id to its row's holder. Appending the same id again replaces only this entry while
	 * the earlier row stays on screen, so size() counts distinct ids, not visible rows.
	 */
	private SparseArray<EntryViewHolder>  itemMap = new SparseArray<EntryViewHolder>();
	/**
	 * Read only while a row is built: it decides whether that row gets listeners or is made
	 * non-clickable and non-focusable. Changing it later leaves existing rows as they are.
	 */
	private boolean                clickable = true;
	
	/**
	 * Null until setOnItemClickObserver is called; clear() does not reset it.
	 */
	EntryScrollObserver observer;

	public EntryScrollView(Context context)
	{
		super(context);
		init();
	}

	public EntryScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public EntryScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Pads the scroll view 4dp on each side and adds the one vertical LinearLayout that holds all
	 * rows, since a ScrollView takes a single direct child.
	 */
	private void init()
	{
        int padding = (int) DeviceUtils.dpToPx(getContext(), 4);
		setPadding(padding, padding, padding, padding); 
		
		linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout);
	}
	
	public void append(int id,int topLine,int bottomLine)
	{
		append(id, topLine, bottomLine, true,false,false);
	}

	public void append(int id,int topLine,int bottomLine,boolean showCheckBox,boolean isChecked)
	{
		append(id, topLine, bottomLine, true,showCheckBox,isChecked);		
	}
	
	/**
	 * A resource id of 0 or below becomes null. A null bottom line hides the bottom view, so
	 * append(id, res, 0) gives a one-line row.
	 */
	public void append(int id,int topLine,int bottomLine,boolean showIndicator,boolean showCheckBox,boolean isChecked)
	{
		append(id,topLine > 0 ?getContext().getString(topLine):null,
				bottomLine > 0 ?getContext().getString(bottomLine):null
				, showIndicator, showCheckBox, isChecked);
	}
	
	/**
	 * Unlike the other resource overloads, content is not checked for > 0, so it must be a valid
	 * string resource.
	 */
	public void append(int id,int content,boolean showToggle,boolean showIndicator)
	{
		append(id, getContext().getString(content),showToggle,showIndicator);
	}
	
	public void append(int id, CharSequence topLine, CharSequence bottomLine)
	{
		append(id, topLine, bottomLine,true,false,false);
	}
	
	public void append(int id, CharSequence topLine, CharSequence bottomLine, boolean showCheckBox, boolean isChecked)
	{
		append(id,topLine,bottomLine,true,showCheckBox,isChecked);
	}
	
	/**
	 * Every append adds two children, the row and then a 4dp spacer, so the layout holds twice as
	 * many children as rows.
	 */
	public void append(final int id, CharSequence topLine, CharSequence bottomLine, boolean showIndicator, boolean showCheckBox,boolean isChecked)
	{
        int margin = (int) DeviceUtils.dpToPx(getContext(), 4);
		EntryViewHolder holder = new EntryViewHolder();
		holder.rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.entryItem, null);
		holder.topLineView = (TextView) holder.rootView.findViewById(ViewIds.topLine);
		holder.bottomLineView = (TextView) holder.rootView.findViewById(ViewIds.bottomLine);
		holder.checkBox = (CheckBox) holder.rootView.findViewById(ViewIds.checkWidget);
		holder.indicatorView = (ImageView) holder.rootView.findViewById(ViewIds.indicator);
		holder.indicatorView.setVisibility(showIndicator ? View.VISIBLE : View.GONE) ;
		holder.topLineView.setText(topLine);
		// With a bottom line the top line's padding is reset to zero. Without one, the top line
		// gets 7dp above and below.
		if(bottomLine != null)
		{
			holder.bottomLineView.setVisibility(View.VISIBLE);
			holder.bottomLineView.setText(bottomLine);
			holder.topLineView.setPadding(0, 0, 0, 0);
		}
		else {
			holder.bottomLineView.setVisibility(View.GONE);
			holder.topLineView.setPadding(0, (int) DeviceUtils.dpToPx(getContext(), 7), 0, (int) DeviceUtils.dpToPx(getContext(), 7));
		}
        holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(isChecked);
		// The listeners are given this view and the id, and the row click listener also gets the
		// holder; when clickable is false, no listener is set.
		if(clickable)
		{
			holder.rootView.setOnClickListener(new EntryRowClickListener(this, id,holder));
			holder.checkBox.setOnCheckedChangeListener(new EntryRowCheckedListener(this,id));
		}
		else {
		     holder.rootView.setClickable(false);
		     holder.rootView.setFocusable(false);
		}
		itemMap.put(id, holder);
		linearLayout.addView(holder.rootView);
		// Full-width blank spacer, 4dp high, that separates this row from the next.
		View v = new View(getContext());
		 FrameLayout.LayoutParams linearParams = 
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, margin);
		linearLayout.addView(v,linearParams);
	}
	
	/**
	 * Toggle row. A hidden indicator is INVISIBLE, so it still takes its space. This holder has no
	 * bottom line view and no check box.
	 */
	public void append(final int id,CharSequence content,boolean showToggle,boolean showIndicator)
	{
        int margin = (int) DeviceUtils.dpToPx(getContext(), 4);
		EntryViewHolder holder = new EntryViewHolder();
		// Uses a different layout from the two-line row but the same ViewIds.checkWidget id, which
		// is cast to ToggleButton here.
		holder.rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.entryToggleItem, null);
		holder.topLineView = (TextView) holder.rootView.findViewById(ViewIds.topLine);
		holder.topLineView.setText(content);
		holder.toggleButton = (ToggleButton) holder.rootView.findViewById(ViewIds.checkWidget);
		holder.indicatorView = (ImageView) holder.rootView.findViewById(ViewIds.indicator);
		holder.indicatorView.setVisibility(showIndicator ? View.VISIBLE : View.INVISIBLE);
        holder.toggleButton.setVisibility(showToggle ? View.VISIBLE : View.GONE);
		if(clickable)
		{
			// Toggle rows use observer-style listeners built from this view and the id only,
			// without the holder.
			holder.rootView.setOnClickListener(new EntryRowClickObserverListener(this, id));
			holder.toggleButton.setOnCheckedChangeListener(new EntryRowCheckedObserverListener(this, id));
		}
		else {
		     holder.rootView.setClickable(false);
		     holder.rootView.setFocusable(false);
		}
		itemMap.put(id, holder);
		linearLayout.addView(holder.rootView);
		
		View v = new View(getContext());
        FrameLayout.LayoutParams linearParams = 
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, margin);
		linearLayout.addView(v,linearParams);
	}
	
	public void appendWithArrow(int id,int content)
	{
		append(id, getContext().getString(content), null, true,false,false);
	}
	
	/**
	 * Uses the same layout as the two-line row, always as one line with the check box shown and no
	 * indicator, and with its own listener classes.
	 */
	public void appendWithCheckBox(final int id,CharSequence content,boolean isChecked)
	{
        int margin = (int) DeviceUtils.dpToPx(getContext(), 4);
		EntryViewHolder holder = new EntryViewHolder();
		View row = LayoutInflater.from(getContext()).inflate(LayoutIds.entryItem, null);
		holder.rootView = row;
		
		holder.topLineView = (TextView) row.findViewById(ViewIds.topLine);
		holder.bottomLineView = (TextView) row.findViewById(ViewIds.bottomLine);
		holder.checkBox = (CheckBox) row.findViewById(ViewIds.checkWidget);
		holder.indicatorView = (ImageView) row.findViewById(ViewIds.indicator);
		holder.indicatorView.setVisibility(View.GONE) ;
		holder.topLineView.setText(content);
		holder.bottomLineView.setVisibility(View.GONE);
		holder.topLineView.setPadding(0, (int) DeviceUtils.dpToPx(getContext(), 7), 0, (int) DeviceUtils.dpToPx(getContext(), 7));
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(isChecked);
		if(clickable)
		{
			row.setOnClickListener(new EntryClickToggleListener(this, id, holder));
			holder.checkBox.setOnCheckedChangeListener(new EntryCheckedChangeListener(this, id));
		}
		else {
			row.setClickable(false);
			row.setFocusable(false);
		}
		itemMap.put(id, holder);
		
		linearLayout.addView(row);
		View v = new View(getContext());	
		FrameLayout.LayoutParams linearParams = 
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, margin);
		linearLayout.addView(v,linearParams);
	}
	
	/**
	 * Removes rows and spacers together; the observer and the clickable flag are kept for later
	 * appends.
	 */
	public void clear()
	{
		itemMap.clear();
		linearLayout.removeAllViews();
	}
	
	public boolean existId(int id)
	{
		EntryViewHolder holder = itemMap.get(id);
		return holder != null;
	}

	/**
	 * Returns null for toggle rows, which have no bottom view; an id that was never appended
	 * throws NullPointerException.
	 */
	public TextView getBottomLineTextView(int id)
	{
		EntryViewHolder holder = itemMap.get(id);
		return holder.bottomLineView;
	}

	/**
	 * Unlike the text getters, this returns null for an unknown id.
	 */
	public EntryViewHolder getItemById(int id)
	{
		return itemMap.get(id);
	}

	public TextView getTopLineTextView(int id)
	{
		EntryViewHolder holder = itemMap.get(id);
		return holder.topLineView;
	}

	/**
	 * An unknown id throws NullPointerException. CompoundButton.setChecked calls the change
	 * listener when the state flips, so a change made in code goes through the same listener as a
	 * tap on a row built while clickable was true.
	 */
	public void setChecked(int id,boolean checked)
	{
		if(itemMap.get(id).checkBox!=null)
		{
			itemMap.get(id).checkBox.setChecked(checked);
		}
		
		if(itemMap.get(id).toggleButton!=null)
		{
			itemMap.get(id).toggleButton.setChecked(checked);
		}
	}
	
	/**
	 * Does not call super, so the ScrollView's own clickable state is untouched; the flag only
	 * affects rows appended after this call.
	 */
	@Override
	public void setClickable(boolean clickable)
	{
		this.clickable = clickable;
	}
	
	/**
	 * Also sets the row's clickable and focusable state, so enabling a row that was built while
	 * clickable was false makes it clickable even though it has no listener. The indicator is not
	 * changed.
	 */
	public void setEnabled(int id,boolean enabled)
	{
		EntryViewHolder holder = itemMap.get(id);
		holder.rootView.setClickable(enabled);
		holder.rootView.setFocusable(enabled);
		holder.topLineView.setEnabled(enabled);
		if(holder.bottomLineView!=null)
		{
			holder.bottomLineView.setEnabled(enabled);
		}
		if(holder.checkBox!=null)
		{
			holder.checkBox.setEnabled(enabled);
		}
		
		if(holder.toggleButton!=null)
		{
			holder.toggleButton.setEnabled(enabled);
		}
	}
	
	/**
	 * 只设置item可用与不可用状态，不影响整个EntryScrollView的ClickAble
	 */
	public void setItemEnable(int id,boolean enabled)
	{
		EntryViewHolder holder = itemMap.get(id);
		
		// An unknown id is ignored, and each widget is null-checked, so this works for all three
		// row kinds.
		if(holder != null) {
			if(holder.topLineView!=null)
			{
				holder.topLineView.setEnabled(enabled);
			}
			
			if(holder.bottomLineView!=null)
			{
				holder.bottomLineView.setEnabled(enabled);
			}
			
			if(holder.checkBox!=null)
			{
				holder.checkBox.setEnabled(enabled);
			}
			
			if(holder.toggleButton!=null)
			{
				holder.toggleButton.setEnabled(enabled);
			}
			
			// Disabling makes the indicator INVISIBLE, so it keeps its space. Enabling shows it
			// even on rows that were built with the indicator GONE.
			if(holder.indicatorView!=null) {
				if(enabled) {
					holder.indicatorView.setVisibility(View.VISIBLE);
				}
				else {
					holder.indicatorView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * 设置条目点击及选中状态变化的监听者
	 */
	public void setOnItemClickObserver(EntryScrollObserver observer)
	{
		this.observer = observer;
	}

	/**
	 * Counts distinct ids, not the children of the layout.
	 */
	public int size()
	{
		return itemMap.size();
	}

	/**
	 * Flips whichever check widget the row has, which fires its change listener. An unknown id
	 * throws NullPointerException.
	 */
	public void toggle(int id)
	{
		if(itemMap.get(id).checkBox!=null)
		{
			itemMap.get(id).checkBox.toggle();
		}
		
		if(itemMap.get(id).toggleButton!=null)
		{
			itemMap.get(id).toggleButton.toggle();
		}
	}
}
