/*
 * Supplies a three-page swipe view for games: position 0 builds a Results fragment, 1 a Fixtures
 * fragment and 2 a Table fragment, with each page's tab label taken from TITLES at the same index.
 */
package com.zalnerio.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.zalnerio.masterclass.Fixtures;
import com.zalnerio.masterclass.Results;
import com.zalnerio.masterclass.Table;

public class GamesPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Order must match the switch in getItem, since getPageTitle indexes this array by page
	 * position.
	 */
	private static final String[] TITLES = { "Results", "Fixtures", "Table" };

	public GamesPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		SherlockFragment fragment = null;
		switch (i) {
		case 0:
			fragment = new Results();
			break;
		case 1:
			fragment = new Fixtures();
			break;
		case 2:
			fragment = new Table();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

}
