/*
 * Hosts four tabs, with the stats tab first and selected on start. It reads the category from its
 * own intent and forwards it, with the icon URL and Android URL extras, to StatsActivity. The
 * search tab gets only the two URLs, and the how-to and Facebook tabs get no extras.
 */
package com.garritia.babynames.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

import com.garritia.babynames.R;
import com.garritia.babynames.beans.CategoryBeanSerializable;

public class StatsTabActivity extends BaseTabActivity {

	private CategoryBeanSerializable categoryBean;
	
	/**
	 * These are the same key strings that StatsActivity declares, so extras pass through unchanged
	 * under either class's constant.
	 */
	public final static String EXTRA_CATEGORY_BEAN = "category_bean";
	public final static String EXTRA_ICON_COMPLETE_URL = "icon_complete_url";
	public final static String EXTRA_ANDROID_URL = "android_url";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_statstabs);
        
        categoryBean = getIntent().getParcelableExtra(EXTRA_CATEGORY_BEAN);
        
        Resources res = getResources();
        TabHost tabHost = getTabHost();
        TabHost.TabSpec spec;
        Intent intent;

        // Create an Intent to launch an Activity for the tab
        intent = new Intent().setClass(this, StatsActivity.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("topnames").setIndicator("Top Names",
                          res.getDrawable(R.drawable.icon_stats))
                      .setContent(intent);
        
        // The extras go onto the same Intent object already handed to setContent, before the tab
        // is added.
        intent.putExtra(StatsActivity.EXTRA_CATEGORY_BEAN, categoryBean);
        intent.putExtra(StatsActivity.EXTRA_ICON_COMPLETE_URL, getIntent().getStringExtra(StatsTabActivity.EXTRA_ICON_COMPLETE_URL));
        intent.putExtra(StatsActivity.EXTRA_ANDROID_URL, getIntent().getStringExtra(StatsTabActivity.EXTRA_ANDROID_URL));
        
        tabHost.addTab(spec);

        // How To
        intent = new Intent().setClass(this, HowToActivity.class);
        spec = tabHost.newTabSpec("howto").setIndicator("How to",
                          res.getDrawable(R.drawable.icon_howto))
                      .setContent(intent);
        tabHost.addTab(spec);
        
        // Search
        intent = new Intent().setClass(this, SearchActivity.class);
        // This key comes from StatsTabActivity while the next comes from StatsActivity; the
        // strings are equal, so either constant reads the same value.
        intent.putExtra(StatsTabActivity.EXTRA_ICON_COMPLETE_URL, getIntent().getStringExtra(StatsTabActivity.EXTRA_ICON_COMPLETE_URL));
        intent.putExtra(StatsActivity.EXTRA_ANDROID_URL, getIntent().getStringExtra(StatsTabActivity.EXTRA_ANDROID_URL));
        spec = tabHost.newTabSpec("search").setIndicator("Search",
                          res.getDrawable(R.drawable.icon_search))
                      .setContent(intent);
        tabHost.addTab(spec);
        
        // Facebook
        intent = new Intent().setClass(this, FacebookActivity.class);
        spec = tabHost.newTabSpec("facebook").setIndicator("Facebook",
                          res.getDrawable(R.drawable.icon_facebook))
                      .setContent(intent);
        tabHost.addTab(spec);

        // Opens on the Top Names tab.
        tabHost.setCurrentTab(0);
    }
    
}
