/*
 * Handles an incoming search: when started with ACTION_SEARCH it reads the query, shows it in a
 * toast and starts MainActivity with the query as the "search" extra and "keyword" as the "type"
 * extra. For any other action, onCreate does nothing beyond what the superclass does, and no
 * layout is set here. The menu's news item opens the search dialog again.
 */
package com.zalnerio.masterclass;

import android.app.SearchManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class Search extends Mobi_Drawer {
	ListView lv;
	SimpleCursorAdapter sc;
	SQLiteDatabase db;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        
        Intent intent = getIntent();
        // Calling equals on the constant avoids a NullPointerException when the intent has no
        // action.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
        	// May be null if the extra is absent; it is passed on as is.
        	String query = intent.getStringExtra(SearchManager.QUERY);
        	Toast.makeText(getApplicationContext(), query, Toast.LENGTH_SHORT).show();
        	
        	Intent search = new Intent(Search.this, MainActivity.class);
            search.putExtra("search", query);
            
            search.putExtra("type", "keyword");
            
            // This activity is not finished, so Back returns to it.
            startActivity(search);
        }
        }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.dashboard, menu);
		
		final ActionBar actionBar = getSupportActionBar();
	    actionBar.setIcon(R.drawable.ic_launcher);
	    actionBar.setTitle("Wineshop");
	    actionBar.setDisplayHomeAsUpEnabled(true);

		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		boolean result = true;
		
			switch(menuitem.getItemId())
			{
			case R.id.news:
				// Reopens the search dialog, which can start a new search.
				onSearchRequested();
				break;		
			default:
				result = super.onOptionsItemSelected(menuitem);
			}
			return result;
		}
}
