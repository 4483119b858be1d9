/*
 * Robolectric tests with native graphics that check hand-drawn widgets by pixel colour and check
 * animated gauges by their settled values. The size helper lays a view out at exact pixel
 * dimensions, and draw then renders it into a bitmap so single pixels can be sampled. Animations
 * run on the paused main looper, so each test moves its clock forward with idle before reading
 * results. The wave view tests read package-visible fields directly and one private field by
 * reflection. They also wait in real time, because the waves move on a separate timer thread.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.zenralix.security.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawnControlsTest {
	private Activity activity;

	@Before
	public void setUp() {
		// Each test gets a new, fully set-up activity, used as the context for every widget and as
		// the window that views are attached to.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle(long ms) {
		// Moves the paused main looper's clock forward by ms, which runs every animation frame and
		// delayed message due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void size(View view, int width, int height) {
		// EXACTLY specs force the measured size to these numbers whatever the content, so the
		// pixel coordinates sampled later stay fixed.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	private static Bitmap draw(View view) {
		// The bitmap takes the view's laid-out size, so size must run first; a view still at zero
		// width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void chartsPaintTheirValues() {
		View bars = new View(activity);
		size(bars, 404, 104);
		bars.setBackground(new BarChartDrawable(bars, new long[] { 25, 100 }, 100, 2));
		Bitmap b = draw(bars);
		// Two bars 171 px wide: the first a quarter high, the last full height.
		assertNotEquals(Color.WHITE, b.getPixel(80, 95));
		assertEquals(Color.WHITE, b.getPixel(80, 40));
		assertNotEquals(Color.WHITE, b.getPixel(300, 40));
		// Two different colours at the same height show that the two bars are painted differently,
		// not just filled the same.
		assertNotEquals(b.getPixel(80, 95), b.getPixel(300, 95));

		View lines = new View(activity);
		size(lines, 202, 102);
		long[] half = { 50, 50, 50, 50, 50 };
		long[] high = { 90, 90, 90, 90, 90 };
		lines.setBackground(new LineChartDrawable(lines, 50, half, high, -1, 100));
		Bitmap l = draw(lines);
		// The first series runs at y 51 over x 1..101, the second at y 11 from x 121.
		assertNotEquals(Color.WHITE, l.getPixel(50, 80));
		assertEquals(Color.WHITE, l.getPixel(50, 30));
		assertNotEquals(Color.WHITE, l.getPixel(150, 30));
		assertEquals(Color.WHITE, l.getPixel(150, 5));
	}

	@Test
	public void gaugesAnimateToASetPercent() {
		ScoreCircleView score = new ScoreCircleView(activity);
		score.setEnableAutoColorPercent(true);
		// The 400 ms idle outlasts the 300 passed here, so the animation has reached 80 before
		// getPercent is read.
		score.animatePercent(300, 0, 80);
		idle(400);
		assertEquals(80, score.getPercent());
		size(score, 200, 200);
		// (110, 8) lies near the top edge of the 200 px circle, on its ring; with auto colour on,
		// 80 expects the green resource colour and 40 the orange one.
		assertEquals(activity.getResources().getColor(R.color.score_green), draw(score).getPixel(110, 8));
		score.animatePercent(300, 80, 40);
		idle(400);
		assertEquals(40, score.getPercent());
		assertEquals(activity.getResources().getColor(R.color.score_orange), draw(score).getPixel(110, 8));

		FloatMemoryUsageView memory = new FloatMemoryUsageView(activity);
		// The returned numbers are ten times the target, 500 for 50 and 300 for 30, and the single
		// 1200 ms idle below outlasts both.
		assertEquals(500, memory.animatePercent(50));
		FloatTrafficUsageView traffic = new FloatTrafficUsageView(activity);
		assertEquals(300, traffic.animatePercent(0, 30));
		PercentTextView text = new PercentTextView(activity);
		text.setEnableSuffix(true);
		boolean[] ended = new boolean[1];
		text.animatePercent(200, () -> ended[0] = true, 0, 42);
		CircleAnimView circles = new CircleAnimView(activity, null);
		// Only the circle view is attached to the activity before its percents are set; the other
		// gauges run unattached.
		activity.setContentView(circles);
		circles.setPercents(60, 30);
		idle(1200);
		assertEquals(50, memory.getPercent());
		assertEquals(30, traffic.getPercent());
		assertEquals("42%", text.getText().toString());
		assertTrue(ended[0]);
		// A delta of 0 means both circle animations must end exactly on their targets, 60 and 30.
		assertEquals(60F, circles.currentPercent1, 0F);
		assertEquals(30F, circles.currentPercent2, 0F);
	}

	@Test
	public void waveViewReadsItsAttributesMovesAndStopsAndRotateViewSpins() throws Exception {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ringWidth, "10px")
				.addAttribute(R.attr.circleRadius, "100px").addAttribute(R.attr.waveColors, "@array/wave_colors")
				.addAttribute(R.attr.warnColors, "@array/wave_warn_colors").build();
		WaveAnimationView wave = new WaveAnimationView(activity, attrs);
		assertEquals(3, wave.mWaveCount);
		// Width is both radii plus both rings: 2 × 100 + 2 × 10 = 220; mWaveCount matches the
		// three entries expected in the wave colour array.
		assertEquals(220, wave.mWidth);
		wave.setMax(100);
		wave.setProgress(50);
		assertEquals(50, wave.mPercent);
		// At 50 of a maximum of 100 the scroll is half the width: 220 / 2 = 110.
		assertEquals(110, wave.mScrollY);
		// Polls up to 250 times at 20 ms, about five seconds, for the first offset to leave 0.
		for (int i = 0; i < 250 && wave.mOffsets[0] == 0; i++)
			Thread.sleep(20); // the waves move on the view's own timer thread
		assertTrue(wave.mOffsets[0] > 0);
		assertNotNull(wave.mPaths[0]);
		wave.stop();
		// stop is expected to set the private mTimer field to null, which is read by reflection.
		assertNull(ReflectionHelpers.getField(wave, "mTimer"));

		RotateView rotate = new RotateView(activity);
		activity.setContentView(rotate);
		Animation spin = rotate.getAnimation();
		// An infinite repeat count keeps the spin going until stopAnimation clears it.
		assertEquals(Animation.INFINITE, spin.getRepeatCount());
		rotate.stopAnimation();
		assertNull(rotate.getAnimation());
	}

	@Test
	public void waveViewMadeInCodeStartsAgainAndOneWithoutWarningColorsDrawsNearlyFull() {
		WaveAnimationView plain = new WaveAnimationView(activity);
		int ring = Math.min(activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels) / 40;
		// With no attributes the ring is a fortieth of the smaller screen side, and 22 ring widths
		// fits a radius of ten rings: 2 × 10r + 2r = 22r.
		assertEquals(22 * ring, plain.mWidth);
		plain.start();
		// Calling start and then stop at once exercises a restart without leaving a timer running.
		plain.stop();

		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ringWidth, "10px")
				.addAttribute(R.attr.waveColors, "@array/wave_colors").build();
		WaveAnimationView wave = new WaveAnimationView(activity, attrs);
		wave.setMax(100);
		// This view has wave colours but no warning colours, and 95 of 100 must still draw at 220
		// px without error.
		wave.setProgress(95);
		size(wave, 220, 220);
		draw(wave);
		// Stops the view's timer thread so it does not keep running past this test.
		wave.stop();
	}
}
