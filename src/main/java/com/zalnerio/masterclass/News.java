/*
 * An activity that shows a set of pages you swipe between, built by NewsFragmentAdapter, with a
 * title indicator bound to the same pager. It reuses the games layout. The options menu sets up
 * the action bar, and its news item starts another News on top of this one. retry relaunches the
 * activity with its starting intent.
 */
package com.zalnerio.masterclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class News extends Mobi_Drawer {
	
	NewsFragmentAdapter mAdapter;
    ViewPager mPager;
    PageIndicator mIndicator;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.games);
        
        // The pages come from the support fragment manager, so they are fragments owned by this
        // activity.
        mAdapter = new NewsFragmentAdapter(getSupportFragmentManager());

        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        // The indicator reads its page titles from the pager's adapter, so it is bound only after
        // setAdapter.
        mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.dashboard, menu);
		
		final ActionBar actionBar = getSupportActionBar();
	    actionBar.setIcon(R.drawable.ic_launcher);
	    actionBar.setTitle("KPL Live");
	    actionBar.setDisplayHomeAsUpEnabled(true);

		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// Stays true for the news item; any other id returns whatever the superclass returns.
		boolean result = true;
		
			switch(menuitem.getItemId())
			{
			case R.id.news:
	            Intent intent = new Intent(this, News.class);
	            startActivity(intent); 
	            break;		
			default:
				result = super.onOptionsItemSelected(menuitem);
			}
			return result;
		}
    public void retry(View v)
    {
    	// Reusing the starting intent keeps its extras, so the new instance loads the same
    	// content; finish removes the current one from the back stack.
    	Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
}
