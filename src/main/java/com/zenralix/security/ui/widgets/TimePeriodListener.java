package com.zenralix.security.ui.widgets;

/**
 * Declares no methods; the time listeners only test the editor's instance for null.
 */
public interface TimePeriodListener {
}
