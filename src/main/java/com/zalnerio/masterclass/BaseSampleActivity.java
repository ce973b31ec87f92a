/*
 * Holds the pager adapter, page indicator and view pager as package fields, which a subclass such
 * as Games creates and links in its onCreate.
 */
package com.zalnerio.masterclass;

import android.support.v4.view.ViewPager;

import com.viewpagerindicator.PageIndicator;
import com.zalnerio.adapters.GamesPagerAdapter;

import java.util.Random;

public abstract class BaseSampleActivity extends Mobi_Drawer {

	private static final Random RANDOM = new Random();

	GamesPagerAdapter mAdapter;

	PageIndicator mIndicator;

	ViewPager mPager;

}
