/*
 * Supplies the splash ViewPager with one page per entry in SplashActivity.guideImages, reusing
 * page views that the pager destroys. Each page shows its guide image. Only the last page also
 * shows an enter button, and tapping it calls goToMain(true) and then stores isfirst as false.
 */
package com.zenralix.epayguard.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.settings.AppSettings;

import java.util.ArrayList;

final class SplashPagerAdapter extends PagerAdapter
    implements android.view.View.OnClickListener
{

    public SplashPagerAdapter(SplashActivity splashactivity, Context context)
    {
        super();
        recycledViews = new ArrayList();
        splashActivity = splashactivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int position, Object obj)
    {
        if(obj != null && (obj instanceof View))
        {
            View view = (View)obj;
            viewgroup.removeView(view);
            // Removed pages are kept in recycledViews so that instantiateItem can reuse them
            // instead of inflating a new layout.
            recycledViews.add(view);
        }
    }

    @Override
    public final int getCount()
    {
        return splashActivity.guideImages.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int position)
    {
        View childView;
        // A reused view may come from any earlier page, including the last one. That is why the
        // image and the button visibility are set again on every call.
        if(recycledViews.size() > 0)
            childView = (View)recycledViews.remove(0);
        else
            childView = inflater.inflate(R.layout.splash_item, null);
        ((ImageView)childView.findViewById(R.id.splash_guide)).setImageResource(splashActivity.guideImages[position]);
        ImageView imageview = (ImageView)childView.findViewById(R.id.splash_enter_button);
        // Only the last page shows the enter button
        if(position == -1 + getCount())
        {
            // With four guide images, only position 3 makes the button visible and attaches the
            // click listener. Positions 0 to 2 hide it with GONE.
            imageview.setVisibility(View.VISIBLE);
            imageview.setOnClickListener(this);
        } else
        {
            imageview.setVisibility(View.GONE);
        }
        viewgroup.addView(childView, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return childView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == obj;
    }

    @Override
    public final void onClick(View view)
    {
        // Checking the id ensures that only a click on the enter button leaves the splash; any
        // other id is ignored.
        if(view.getId() == R.id.splash_enter_button)
        {
            splashActivity.goToMain(true);
            AppSettings.putBoolean(splashActivity, "isfirst", false);
        }
    }

    private LayoutInflater inflater;
    private ArrayList recycledViews;
    final SplashActivity splashActivity;
}
