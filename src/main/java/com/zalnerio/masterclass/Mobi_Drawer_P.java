/*
 * Preference screens route their menu items through the same static mapping as Mobi_Drawer.
 */
package com.zalnerio.masterclass;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base of the preference screens: their dashboard items go through Mobi_Drawer's mapping.
 */
public class Mobi_Drawer_P extends SherlockPreferenceActivity {

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// Preference activities cannot extend Mobi_Drawer, so the mapping is called as a static
		// method instead.
		return Mobi_Drawer.open(this, menuitem) || super.onOptionsItemSelected(menuitem);
	}
}
