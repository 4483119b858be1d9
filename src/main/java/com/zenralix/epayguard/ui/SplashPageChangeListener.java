/*
 * Forwards ViewPager page selections to SplashActivity.updateIndicator with the new page index.
 * Scroll offsets and scroll-state changes are ignored, so the indicator changes only when a new
 * page becomes selected.
 */
package com.zenralix.epayguard.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class SplashPageChangeListener implements OnPageChangeListener
{

    SplashPageChangeListener(SplashActivity splashactivity)
    {
        splashActivity = splashactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        splashActivity.updateIndicator(position);
    }

    final SplashActivity splashActivity;
}
