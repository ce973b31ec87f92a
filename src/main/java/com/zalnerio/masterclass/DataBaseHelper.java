/*
 * Creates the app's SQLite file at version 1 with three tables: codes and okoa_jahazi, which hold
 * only text columns, and messages, which has an autoincrement _id.
 */
package com.zalnerio.masterclass;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: the dial codes, the okoa jahazi offers and the received messages.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context) {
		// The null factory means standard cursors. The version number is what makes onUpgrade run
		// when it is raised.
		super(context, "masterclass.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// codes declares no key, so readers that need an _id, such as MainActivity, alias the
		// implicit rowid.
		db.execSQL("CREATE TABLE codes (category TEXT, code_name TEXT, dial TEXT, new_c TEXT)");
		db.execSQL("CREATE TABLE okoa_jahazi (service TEXT, offer TEXT, dial TEXT, new_c TEXT)");
		db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, messages TEXT, date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
