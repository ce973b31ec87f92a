/*
 * Pager adapter for the News screen with a single page.
 */
package com.zalnerio.masterclass;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of News: one page, the news list.
 */
public class NewsFragmentAdapter extends FragmentPagerAdapter {

	public NewsFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		// The position is ignored, since every position maps to a new NewsList.
		return new NewsList();
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "News";
	}
}
