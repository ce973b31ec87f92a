/*
 * Shows the GamesPagerAdapter pages in a swipeable ViewPager under a title indicator, with an
 * action bar menu. onCreate must set the layout before looking up the pager, and give the pager
 * its adapter before linking the indicator to it.
 */
package com.zalnerio.masterclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.viewpagerindicator.TitlePageIndicator;
import com.zalnerio.adapters.GamesPagerAdapter;

public class Games extends BaseSampleActivity{
	
		@Override
		public void onCreate (Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			setContentView(R.layout.games);
			
			mAdapter = new GamesPagerAdapter(getSupportFragmentManager());
				
		    mPager = (ViewPager)findViewById(R.id.pager);
		    mPager.setAdapter(mAdapter);
		    
		    mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		    mIndicator.setViewPager(mPager);
			
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
			inflater.inflate(R.menu.dashboard, menu);
			ActionBar actionBar = getSupportActionBar();
		
			actionBar.setIcon(R.drawable.ic_launcher);

			
			actionBar.setTitle("KPL Live");

			
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);

			
			return true;
			
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem menuitem) {
			// Only the news item is handled here; others, such as the home button enabled in
			// onCreateOptionsMenu, go to the superclass.
			switch (menuitem.getItemId()) {
				
				case R.id.news:
					Intent i= new Intent(Games.this,News.class);
					startActivity(i);
					return true;
				
				default:
					return super.onOptionsItemSelected(menuitem);
					} // end switch

		}
		
		public void retry(View v){
	    	   
	    	   //restart the activity
	    	   Intent intent = getIntent();
	    	   // Finishing then starting the same intent rebuilds the activity and its pager
	    	   // fragments, which send their requests again.
	    	   finish();
	    	   startActivity(intent);
	    	   
	    }
}
