/*
 * Declares no methods; implementing it only tags a type.
 */
package com.zenralix.epayguard.ui.widget;

public interface DialogMarker
{
}
