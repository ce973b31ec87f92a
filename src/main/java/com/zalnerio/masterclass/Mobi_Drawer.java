/*
 * Gives every screen that extends it a single menu handler. open maps the selected item to a
 * screen class and starts it, and items that open does not know about fall back to the superclass.
 */
package com.zalnerio.masterclass;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base of the screens with the dashboard menu. Every menu item that a screen does not handle
 * itself lands here and opens its screen; home opens MainActivity.
 */
public class Mobi_Drawer extends SherlockFragmentActivity {

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// The superclass is asked only when open returns false, so a mapped item is never handled
		// twice.
		return open(this, menuitem) || super.onOptionsItemSelected(menuitem);
	}

	/**
	 * The one mapping from a dashboard item, or home, to the screen it opens. Returns false for
	 * any other item.
	 */
	static boolean open(Activity from, MenuItem menuitem) {
		Class<?> screen;
		switch (menuitem.getItemId()) {
		case android.R.id.home:
			screen = MainActivity.class;
			break;
		case R.id.news:
			screen = News.class;
			break;
		case R.id.games:
			screen = Games.class;
			break;
		case R.id.notif:
			screen = Notif.class;
			break;
		case R.id.settings:
			screen = Settings.class;
			break;
		// Returning false here, with nothing started, lets the caller pass the item on to the
		// superclass.
		default:
			return false;
		}
		// Every mapped selection starts a new instance of the screen on top of the current one.
		// The current screen is not finished.
		from.startActivity(new Intent(from, screen));
		return true;
	}
}
