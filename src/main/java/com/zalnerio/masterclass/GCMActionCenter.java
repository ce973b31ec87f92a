/*
 * Asks on start whether to update codes, and on Confirm with a connection downloads code and offer
 * rows from the server into the local codes and okoa_jahazi tables before opening MainActivity.
 * The download runs in user() on an AsyncTask thread, which records in the shared flag_result
 * field whether any row was written. The task posts that value to handler for a toast and returns
 * it to onPostExecute. developer() does the reverse, posting each local row to the server. A
 * receiver registered in onCreate and removed in onDestroy toasts messages broadcast through
 * CommonUtilities.displayMessage.
 */
package com.zalnerio.masterclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMActionCenter extends Activity {

	ProgressDialog pd, pd1;
	SQLiteDatabase db, db1;
	JSONParser jParser = new JSONParser();
	DataBaseHelper dbHelper = new DataBaseHelper(this);
	String category, code_name, dial, new_c, service, offer, dial1, new_c1;
	JSONArray dataArray, dataArray2;
	/**
	 * Starts at 1; user() sets it to -1 after writing a row, and handler and onPostExecute both
	 * read it after user() returns.
	 */
	int flag_result = 1;
	ConnectionDetector cd;
	Cursor c, c1;
	JSONObject object, object1;

	HttpGet request;
	HttpClient httpclient;
	HttpResponse response;
	ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();

	/**
	 * Built on the main thread during field setup, so messages sent from doInBackground are
	 * handled there, where toasts may be shown. An arg1 of -1 picks the first toast and any other
	 * value the second.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == -1) {
				Toast toast = Toast.makeText(getApplicationContext(), "Skill",
						Toast.LENGTH_SHORT);
				toast.show();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Skill", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	};

	/**
	 * Receiving push messages
	 * */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// Runs on the main thread for each DISPLAY_MESSAGE_ACTION broadcast, such as the one
		// CommonUtilities.displayMessage sends with the text under EXTRA_MESSAGE.
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(
					CommonUtilities.EXTRA_MESSAGE);
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			// Showing received message
			Toast.makeText(getApplicationContext(), "New Message: " + newMessage, Toast.LENGTH_LONG)
					.show();

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcm);
		final Button developer = (Button) findViewById(R.id.developer);
		// The upload button starts hidden.
		developer.setVisibility(View.GONE);
		
		// REGISTER RECEIVER
		
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));

		/**
		 * DIALOG ASKING THE USER WHETHER TO UPDATE CODES
		 */
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Bonyeza");
		ad.setMessage("Do you want to Update Codes?(requires internet connection)");

		// Connectivity is checked when Confirm is pressed, not when the dialog opens.
		cd = new ConnectionDetector(GCMActionCenter.this);
		ad.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				if (cd.isConnectingToInternet()) {

					AsyncTask<Integer, Integer, Boolean> task = new AsyncTask<Integer, Integer, Boolean>() {

						@Override
						protected void onPreExecute() {
							// Kept in pd1 so onPostExecute can dismiss it.
							pd1 = new ProgressDialog(GCMActionCenter.this);
							pd1.setMessage("Loading Codes...");
							pd1.show();
						}

						@Override
						protected Boolean doInBackground(Integer... arg0) {
							// user() does network and database work, so it runs here off the main
							// thread; it never reads its view argument, so null is passed.
							user(null);
							// arg1 carries flag_result, e.g. -1 after a row was stored, to the
							// handler on the main thread.
							handler.sendMessage(handler.obtainMessage(0, flag_result, 0));
							// True only when user() wrote at least one row.
							return flag_result == -1;
						}

						@Override
						protected void onPostExecute(Boolean result) {
							pd1.dismiss();
							// This toast appears only once user() has stored a row.
							if (result) {
								Toast toast = Toast.makeText(getApplicationContext(), "Codes are now Updated",Toast.LENGTH_LONG);
								toast.show();
							}
							// MainActivity opens whether or not anything was stored; this activity
							// is not finished.
							Intent i = new Intent(GCMActionCenter.this, MainActivity.class);
							startActivity(i);
						}
					};
					// The integer argument is not read by doInBackground.
					task.execute(0);

				} else {
					Toast toast = Toast.makeText(getApplicationContext(), "No Working Internet Connection",Toast.LENGTH_LONG);
					toast.show();
					Intent i = new Intent(GCMActionCenter.this, MainActivity.class);
					startActivity(i);
					}
			}
		});
		ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent i = new Intent(GCMActionCenter.this, MainActivity.class);
				startActivity(i);
			}
		});
		ad.create();
		ad.show();
	}

	/**
	 * Public with a single View parameter, the form a layout onClick handler takes; the button
	 * that would call it is hidden in onCreate.
	 */
	public void developer(View v) {

		/** UPLOADS THE LOCAL DATABASE ROWS TO THE SERVER IN THE BACKGROUND */

		AsyncTask<Integer, Integer, Boolean> task = new AsyncTask<Integer, Integer, Boolean>() {

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(GCMActionCenter.this);
				pd.setTitle("Moving bonyeza Codes");
				pd.show();
			}

			@Override
			protected Boolean doInBackground(Integer... param) {

				DataBaseHelper dbHelper = new DataBaseHelper(GCMActionCenter.this);
				db = dbHelper.getWritableDatabase();

				/*** CODES */
				// Sending each stored code to the server

				String sql = "SELECT * FROM codes";
				Cursor contacts = db.rawQuery(sql, null);

				// On an empty table moveToFirst fails and isAfterLast is true, so no request is
				// sent.
				for (contacts.moveToFirst(); !contacts.isAfterLast(); contacts
						.moveToNext()) {
					String url_v = "http://app-backend.example/bonyeza/fetch_sqlite_codes.php";

					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					String category = contacts.getString(contacts
							.getColumnIndex("category"));
					String code_name = contacts.getString(contacts
							.getColumnIndex("code_name"));
					String dial = contacts.getString(contacts.getColumnIndex("dial"));
					String new_c = contacts.getString(contacts.getColumnIndex("new_c"));

					params.add(new BasicNameValuePair("category", category));
					params.add(new BasicNameValuePair("code_name", code_name));
					params.add(new BasicNameValuePair("dial", dial));
					params.add(new BasicNameValuePair("new_c", new_c));

					// One blocking POST per row, in cursor order; the parsed reply is not checked.
					jParser.makeHttpRequest(url_v, "POST", params);
				}
				contacts.close();

				/**** OKOA JAHAZI */
				// Sending each stored okoa jahazi offer to the server

				String sql1 = "SELECT * FROM okoa_jahazi";
				Cursor okoa = db.rawQuery(sql1, null);

				for (okoa.moveToFirst(); !okoa.isAfterLast(); okoa.moveToNext()) {
					String url_v1 = "http://app-backend.example/bonyeza/fetch_sqlite_okoa.php";

					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					String service = okoa.getString(okoa.getColumnIndex("service"));
					String offer = okoa.getString(okoa.getColumnIndex("offer"));
					String dial1 = okoa.getString(okoa.getColumnIndex("dial"));
					String new_c1 = okoa.getString(okoa.getColumnIndex("new_c"));

					params.add(new BasicNameValuePair("service", service));
					params.add(new BasicNameValuePair("offer", offer));
					// Offer rows go out with the keys dial1 and new_c1, while code rows use dial
					// and new_c.
					params.add(new BasicNameValuePair("dial1", dial1));
					params.add(new BasicNameValuePair("new_c1", new_c1));

					jParser.makeHttpRequest(url_v1, "POST", params);
				}
				okoa.close();

				// onPostExecute only dismisses the dialog, so this result is not used.
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				pd.dismiss();
			}
		};
		task.execute(0);
	}

	/** DOWNLOADS CODES FROM THE SERVER AND STORES THEM LOCALLY */
	public void user(View v) {

		DataBaseHelper dbHelper = new DataBaseHelper(GCMActionCenter.this);
		// Kept in a field so onDestroy can close it.
		db1 = dbHelper.getWritableDatabase();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		String url_2 = "http://app-backend.example/bonyeza/fetch_mysql.php";

		// getting JSON string from URL
		JSONObject json1 = jParser.makeHttpRequest(url_2, "GET", params);
		// Without a reply nothing is stored, and flag_result stays 1.
		if (json1 == null) {
			return;
		}

		// Both arrays must be present: if either key is missing the method returns before any row
		// is stored.
		try {
			// Getting JSON Array from URL
			dataArray = json1.getJSONArray("products");
			dataArray2 = json1.getJSONArray("okoa_jahazi");

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// PARSING CODES

		for (int a = 0; a < dataArray.length(); a++) {
			// Each entry is upserted by code_name and category, e.g. a second entry with the same
			// pair updates the row written by the first instead of adding another.
			try {
				object = dataArray.getJSONObject(a);

				category = object.getString("category");
				code_name = object.getString("code_name");
				dial = object.getString("dial");
				new_c = object.getString("new_c");

			} catch (JSONException e) {
				// An entry without every field is skipped, not stored with the last entry's values.
				continue;
			}

			ContentValues cv = new ContentValues();
			cv.put("category", category);
			cv.put("code_name", code_name);
			cv.put("dial", dial);
			cv.put("new_c", new_c);

			// The argument order follows the placeholders: code_name then category here, category
			// then code_name in the update below.
			String[] selectionArgs = { code_name, category };
			c = db1.rawQuery(
					"SELECT * FROM codes WHERE code_name=? AND category=?",
					selectionArgs);

			// No match means insert; otherwise every row matching the pair is overwritten with the
			// new values.
			if (c.getCount() == 0) {
				db1.insert("codes", null, cv);
			} else {
				String whereClause = "category=? AND code_name=?";
				String[] whereArgs = new String[] { category, code_name };
				db1.update("codes", cv, whereClause, whereArgs);
			}
			// The cursor is closed on each pass because a new one is opened for every entry.
			c.close();

			// This becomes -1 once any code row is written. It stays 1 when no row is written.
			flag_result = -1;
		}

		// PARSING OKOA JAHAZI

		for (int a = 0; a < dataArray2.length(); a++) {
			// Offers are upserted the same way, keyed by service and offer; the JSON dial and
			// new_c fields fill the dial and new_c columns.
			try {
				object1 = dataArray2.getJSONObject(a);

				service = object1.getString("service");
				offer = object1.getString("offer");
				dial1 = object1.getString("dial");
				new_c1 = object1.getString("new_c");

			} catch (JSONException e) {
				continue;
			}

			ContentValues cv = new ContentValues();
			cv.put("service", service);
			cv.put("offer", offer);
			cv.put("dial", dial1);
			cv.put("new_c", new_c1);

			String[] selectionArgs = { service, offer };
			c = db1.rawQuery(
					"SELECT * FROM okoa_jahazi WHERE service=? AND offer=?",
					selectionArgs);

			if (c.getCount() == 0) {
				db1.insert("okoa_jahazi", null, cv);
			} else {
				String whereClause = "service=? AND offer=?";
				String[] whereArgs = new String[] { service, offer };
				db1.update("okoa_jahazi", cv, whereClause, whereArgs);
			}
			c.close();

			// Offer rows also set the flag, so the success toast can appear when only offers were
			// written.
			flag_result = -1;
		}

	}

	/**
	 * Unregisters the receiver registered in onCreate and closes each database a task opened.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mHandleMessageReceiver);
		if (db != null) {
			db.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
		if (db1 != null) {
			db1.close();
		}
	}

}
