/*
 * A public interface that declares no methods, so implementers need supply nothing.
 */
package com.zenralix.security.ui.widgets;

public interface PanelSlideListener {
}
