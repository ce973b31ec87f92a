/*
 * Shows one match as a swipeable pager of the highlights and lineups pages, with a title indicator
 * tied to the pager. The pager adapter must be set before the indicator is bound, and retry
 * restarts the screen with its original intent so the extras come back.
 */
package com.zalnerio.masterclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;
import com.zalnerio.adapters.MatchesPagerAdapter;

/**
 * One match, opened from Fixtures: both team logos above its highlights and lineups. Highlights
 * sets the logos from this activity's extras.
 */
public class Matches extends Mobi_Drawer {

	MatchesPagerAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matches);

		// The fragment manager is passed so the pages are kept by the pager's standard tags, which
		// FootballTest looks up.
		mAdapter = new MatchesPagerAdapter(getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		// setViewPager is called only after the pager has its adapter, because the indicator reads
		// titles from that adapter.
		mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.dashboard, menu);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.ic_launcher);
		actionBar.setTitle("KPL Live");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		return true;
	}

	/**
	 * Its View parameter matches the signature a layout's onClick attribute needs. Reusing
	 * getIntent() keeps the match extras for the new instance.
	 */
	public void retry(View v) {
		// restart the activity
		Intent intent = getIntent();
		// finish comes before the restart, so the old instance is not left below the new one.
		finish();
		startActivity(intent);
	}
}
