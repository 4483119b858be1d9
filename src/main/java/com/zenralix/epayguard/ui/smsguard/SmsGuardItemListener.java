/*
 * Callbacks for a list item's expansion and checkbox changes, with position and id.
 */
package com.zenralix.epayguard.ui.smsguard;

public interface SmsGuardItemListener {
	public void onItemExpanded(SmsGuardListItem item, boolean expanded);

	public void onCheckedChanged(boolean isChecked, int position, long id);
}
