/*
 * Callback receiving the number of selected rows whenever the selection changes.
 */
package com.zenralix.epayguard.ui.smsguard;

public interface SelectionCountListener {
  void onSelectionCountChanged(int count);
}
