/*
 * Entry screen. It closes at once with a toast on devices that fail the beta check, and sends
 * returning users straight to the tab screen. On the first run it shows a pager of guide pages
 * plus one indicator dot per guide image. Pressing back from the guide opens the tab screen with a
 * slide and clears the first-run flag.
 */
package com.zenralix.epayguard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.epayguard.device.BetaUserChecker;
import com.zenralix.epayguard.device.DeviceUtils;

public class SplashActivity extends FragmentActivity{
	private ViewPager viewPager;
	private SplashPagerAdapter pagerAdapter;
	private LinearLayout indicatorContainer;
	/**
	 * Its length sets how many indicator dots onCreate makes.
	 */
	int[] guideImages = {R.drawable.splash_guide1, R.drawable.splash_guide2, R.drawable.splash_guide3, R.drawable.splash_guide4};
	private SparseArray indicatorViews = new SparseArray();
	
	/**
	 * Shows the selected image for the dot at selectedIndex and the normal image for the rest. An
	 * index outside 0 to size-1 leaves every dot normal.
	 */
	void updateIndicator(int selectedIndex){
		for(int i = 0; i < indicatorViews.size(); i++){
			if(i == selectedIndex){
				((ImageView)indicatorViews.get(i)).setImageResource(R.drawable.splash_viewpager_indicator_selected);
			}else{
				((ImageView)indicatorViews.get(i)).setImageResource(R.drawable.splash_viewpager_indicator_normal);  							
			}
		}
	}
	
	void goToMain(boolean withTransition){
		// The transition override comes after startActivity so that it applies to that start.
		finish();
		startActivity(new Intent(this, EpayTabActivity.class));
		if(withTransition)
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);  
	}
	
	public void onBackPressed() {
		goToMain(true);
		// Only the back path clears isfirst, because goToMain itself leaves the flag unchanged.
		AppSettings.putBoolean(this, "isfirst", false);
	}
	
	protected void onCreate(Bundle savedInstanceState) {		
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        // Returns before any layout is set, so a failing device sees only the toast.
        if(!BetaUserChecker.isBetaUser(this)){
        	Toast.makeText(this, R.string.beta_notFound_device, Toast.LENGTH_LONG).show();
        	finish();
        	return;
        }
		// Defaults to true, so a fresh install sees the guide.
		boolean isFirst = AppSettings.getBoolean(this, "isfirst", true);
		if(!isFirst){
			// Returning users skip the guide and get the default transition.
			goToMain(false);
		}else{
			setContentView(R.layout.splash);
			viewPager = (ViewPager)findViewById(R.id.splash_viewpager);
			pagerAdapter = new SplashPagerAdapter(this, this);
			viewPager.setAdapter(pagerAdapter);
			
		    viewPager.setOnPageChangeListener(new SplashPageChangeListener(this));
		    
		    indicatorContainer = (LinearLayout)findViewById(R.id.splash_indicator_container);
		    // 12 dp in pixels, used as left and right padding around each dot.
		    int margin = (int)DeviceUtils.dpToPx(this, 12);
		    for(int i = 0; i < guideImages.length; i++){
		    	ImageView indicator = new ImageView(this);
		    	indicator.setImageResource(R.drawable.splash_viewpager_indicator_normal);
		    	indicator.setPadding(margin, 0, margin, 0);
		    	indicatorContainer.addView(indicator, i);
		    	// Keys 0 to n-1 match each dot's position, which updateIndicator relies on when it
		    	// looks dots up by index.
		    	indicatorViews.put(i, indicator);
		    }	 
		    viewPager.setCurrentItem(0); 
		    updateIndicator(0);		    
		}
	}
}
