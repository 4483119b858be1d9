/*
 * Mirrors android.widget.RelativeLayout$LayoutParams so that its four edge fields can be read from
 * a params instance by reflection.
 */
package Reflection.android.widget;

import Reflection.ClassDef;
import Reflection.FieldDef;

public class RelativeLayout$LayoutParams {

	public static Class
	Class = ClassDef.init(RelativeLayout$LayoutParams.class,
	  "android.widget.RelativeLayout$LayoutParams");

	public static FieldDef
	  mLeft, mTop, mRight, mBottom;
}
