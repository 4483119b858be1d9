package com.zenralix.security.ui.widgets;

/**
 * Side of a button's text that its compound drawable sits on.
 */
public enum DrawablePosition {
	LEFT, TOP, RIGHT, BOTTOM
}
