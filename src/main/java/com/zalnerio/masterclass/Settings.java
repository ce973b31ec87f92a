/*
 * A preference screen built on Mobi_Drawer_P: onCreate loads its entries from the preference XML,
 * and the options menu sets the action bar icon, the title "Settings" and the up arrow.
 */
package com.zalnerio.masterclass;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;

public class Settings extends Mobi_Drawer_P {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Loaded after super.onCreate so the screen is set up before the entries are added.
        addPreferencesFromResource(R.xml.preference);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.dashboard, menu);
		
		final ActionBar actionBar = getSupportActionBar();
	    actionBar.setIcon(R.drawable.ic_launcher);
	    actionBar.setTitle("Settings");
	    actionBar.setDisplayHomeAsUpEnabled(true);

		return true;
	}
}
