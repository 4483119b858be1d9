package com.zenralix.security.ui.widgets.swipeback.app;

import android.app.Activity;

/**
 * Base of the library's activities; its subclasses call no swipe-back member.
 */
public class SwipeBackActivity extends Activity {
}
