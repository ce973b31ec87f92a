/*
 * Lists stored messages with the newest first. onCreate opens the database through DataBaseHelper,
 * queries every row of the messages table ordered by date descending, and binds the messages and
 * date columns to two text views in each row. The cursor and database stay open while the list is
 * shown and are closed in onDestroy. The menu's news item opens the search dialog.
 */
package com.zalnerio.masterclass;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class Notif extends Mobi_Drawer {
	// Kept so onDestroy can close them once the list is gone.
	SQLiteDatabase db;
	Cursor c;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.notif);
        
        db = new DataBaseHelper(this).getWritableDatabase();
        
        
        // Null columns select all of them; a cursor adapter needs an _id column, which must
        // therefore exist in this table.
        c = db.query("messages", null, null, null, null, null, "date DESC", null);
        
        // Column order matches view order: messages goes to notif2 and date to notif3.
        SimpleCursorAdapter li = new SimpleCursorAdapter(this,
				R.layout.list_notif, c, new String[] { "messages", "date" },
				new int[] {R.id.notif2, R.id.notif3});
        
        ListView lv = (ListView)findViewById(R.id.listed);
        
        lv.setAdapter(li);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database it reads from.
		c.close();
		db.close();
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
				// Opens the search dialog instead of starting another activity.
				onSearchRequested();
				break;		
			default:
				result = super.onOptionsItemSelected(menuitem);
			}
			return result;
		}
}
