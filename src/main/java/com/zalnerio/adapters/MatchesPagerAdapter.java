/*
 * Supplies the two fragment pages of Matches, built fresh on each request, and their tab titles.
 * getCount is taken from TITLES, so the page count and the titles stay in step.
 */
package com.zalnerio.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnerio.masterclass.Highlights;
import com.zalnerio.masterclass.Lineups;

/**
 * The two pages of Matches: the match's highlights, then its lineups.
 */
public class MatchesPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Index 0 is the highlights page and index 1 the lineups page. This order must match the
	 * branches in getItem.
	 */
	private static final String[] TITLES = { "Highlights", "Lineups" };

	public MatchesPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		// Every index other than 0 yields a Lineups page, so adding a third title would also need
		// a new branch here.
		return i == 0 ? new Highlights() : new Lineups();
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
