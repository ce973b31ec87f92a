/*
 * Lists rows of the codes table, showing name and dial and ordered by name. The keyword search
 * narrows the list with a LIKE filter. The database and cursor opened in onCreate stay open while
 * the adapter reads them, and onDestroy closes them.
 */
package com.zalnerio.masterclass;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;

/**
 * Lists the stored codes. Started with the extras search and type "keyword", it lists only the
 * codes whose name holds the search text.
 */
public class MainActivity extends Mobi_Drawer {
	// Kept so onDestroy can close them once the list is gone, as in Notif.
	SQLiteDatabase db;
	Cursor c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notif);

		// The cursor stays tied to this database for the life of the activity, so the database
		// cannot be closed before onDestroy.
		db = new DataBaseHelper(this).getReadableDatabase();

		String search = getIntent().getStringExtra("search");
		String selection = null;
		String[] selectionArgs = null;
		// Both extras are required. A search text without type "keyword", or a type without a
		// text, lists every code.
		if (search != null && "keyword".equals(getIntent().getStringExtra("type"))) {
			selection = "code_name LIKE ?";
			// The wrapping % signs give a substring match. For example, "bal" becomes "%bal%",
			// which matches "Balance" but not "Bundles", because SQLite's LIKE ignores ASCII case.
			// A % or _ typed in the search also acts as a wildcard.
			selectionArgs = new String[] { "%" + search + "%" };
		}
		// SimpleCursorAdapter needs an "_id" column, which the rowid gives.
		c = db.query("codes", new String[] { "rowid AS _id", "code_name", "dial" },
				selection, selectionArgs, null, null, "code_name");

		// The column names map in order onto the two row views, so code_name fills notif2 and dial
		// fills notif3.
		SimpleCursorAdapter li = new SimpleCursorAdapter(this, R.layout.list_notif, c,
				new String[] { "code_name", "dial" }, new int[] { R.id.notif2, R.id.notif3 });

		ListView lv = (ListView) findViewById(R.id.listed);
		lv.setAdapter(li);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before its database.
		c.close();
		db.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.dashboard, menu);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.ic_launcher);
		actionBar.setTitle("Bonyeza");
		actionBar.setDisplayHomeAsUpEnabled(true);

		return true;
	}
}
