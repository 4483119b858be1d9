/*
 * Robolectric test that binds an IconPreference to the icon_preference layout, checks the icon,
 * summary and second summary line in the row it builds, then rebinds the same row after the
 * subtitle is emptied.
 */
package com.zenralix.epayguard.ui.widget.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.epayguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconPreferenceTest {

	@Test
	public void bindsIconAndSecondSummaryLine() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IconPreference preference = new IconPreference(activity);
		preference.setLayoutResource(R.layout.icon_preference);
		// A fresh drawable, so assertSame can prove the exact instance reaches the ImageView.
		Drawable icon = new ColorDrawable(0xff2e9d3a);
		preference.setIcon(icon);
		preference.setTitle("Inbox");
		preference.setSummary("Guarded");
		preference.setSubtitle("3 merchants");
		FrameLayout parent = new FrameLayout(activity);

		// With no convertView the preference builds a new row.
		View row = preference.getView(null, parent);
		ImageView iconView = (ImageView) row.findViewById(android.R.id.icon);
		assertSame(icon, iconView.getDrawable());
		assertEquals(View.VISIBLE, iconView.getVisibility());
		assertEquals("Guarded", ((TextView) row.findViewById(android.R.id.summary)).getText());
		TextView summary2 = (TextView) row.findViewById(R.id.summary2);
		assertEquals("3 merchants", summary2.getText());
		assertEquals(View.VISIBLE, summary2.getVisibility());

		preference.setSubtitle("");
		// Passing the existing row back rebinds it in place. An empty subtitle hides the second
		// summary line rather than showing blank text.
		preference.getView(row, parent);
		assertEquals(View.GONE, summary2.getVisibility());
	}
}
