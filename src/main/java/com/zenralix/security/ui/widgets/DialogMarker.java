/*
 * Empty interface with no methods, so it adds no behavior of its own.
 */
package com.zenralix.security.ui.widgets;

public interface DialogMarker {
}
