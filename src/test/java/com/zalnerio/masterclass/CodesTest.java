package com.zalnerio.masterclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Covers the code-update flow of GCMActionCenter against a served store: confirming replaces local
 * codes and offers, a dead backend or no network still opens the code list, the developer action
 * uploads local rows, and the push toast, the keyword search and the message list are checked. It
 * writes directly to the same database file the app opens.
 */
public class CodesTest extends BackendTest {

	/**
	 * Opening the database writable creates the tables, so tests can insert rows before any screen
	 * starts.
	 */
	private final SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/**
	 * setup runs the activity through create, start and resume, so its confirmation dialog is
	 * already showing.
	 */
	private GCMActionCenter launch() {
		return Robolectric.buildActivity(GCMActionCenter.class).setup().get();
	}

	private static void click(int button) {
		// The looper is idled after the click so the button's handler and anything it posts have
		// run before asserting.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void code(String name, String dial) {
		// The name and dial are bound as arguments, while the category and new_c are fixed values.
		db.execSQL("INSERT INTO codes VALUES ('Safaricom', ?, ?, '0')", new String[] { name, dial });
	}

	private static Intent started(GCMActionCenter activity, Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so each call looks at the next
		// screen the activity started.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The text of each row of a screen that lists codes or messages. */
	private static String rows(Intent intent, Class<? extends Mobi_Drawer> screen) {
		// The screen is built with the given intent, so search extras reach its query just as they
		// would in the app.
		ListAdapter adapter = ((ListView) Robolectric.buildActivity(screen, intent).setup().get()
				.findViewById(R.id.listed)).getAdapter();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Cursor row = (Cursor) adapter.getItem(i);
			// Column 0 is the _id alias, so columns 1 and 2 are the two shown values. For codes,
			// this gives strings such as "Balance *144#;".
			text.append(row.getString(1)).append(' ').append(row.getString(2)).append(';');
		}
		return text.toString();
	}

	@Test
	public void confirmStoresTheBackendsCodesAndListsThem() throws Exception {
		// Single-quoted keys are allowed, as the serve comment notes. The store has two products
		// and one offer.
		serve("{products: [{category: 'Safaricom', code_name: 'Balance', dial: '*144#', new_c: '0'},"
				+ " {category: 'Safaricom', code_name: 'Bundles', dial: '*544#', new_c: '1'}],"
				+ " okoa_jahazi: [{service: 'Okoa', offer: 'Ten', dial: '*131#', new_c: '0'}]}");
		// The local Balance row with a different dial checks that the update replaces rows rather
		// than adding to them.
		code("Balance", "*100#");
		GCMActionCenter activity = launch();

		click(AlertDialog.BUTTON_POSITIVE);
		// The wait ends once the success toast has been shown by the background update.
		waitFor(() -> ShadowToast.showedToast("Codes are now Updated"));

		assertTrue(ShadowToast.showedToast("Skill"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Cursor okoa = db.rawQuery("SELECT service, offer, dial FROM okoa_jahazi", null);
		okoa.moveToFirst();
		assertEquals("Okoa Ten *131#", okoa.getString(0) + " " + okoa.getString(1) + " " + okoa.getString(2));
		assertEquals(1, okoa.getCount());
		// The list shows only the served dials, with the local *100# row gone and rows ordered by
		// name.
		assertEquals("Balance *144#;Bundles *544#;", rows(started(activity, MainActivity.class), MainActivity.class));
	}

	@Test
	public void confirmWithTheBackendDownReportsItAndOpensTheCodes() throws Exception {
		// serve is not called, so the update request fails.
		GCMActionCenter activity = launch();
		click(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> ShadowToast.showedToast("No Skill"));
		// The screen change comes after the failure toast, so a second wait is needed for it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		started(activity, MainActivity.class);
		assertFalse(ShadowToast.showedToast("Codes are now Updated"));
	}

	@Test
	public void confirmOfflineAndCancelOpenTheCodes() {
		// With no active network, ConnectionDetector reports false, and the flow stops before any
		// request is made.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GCMActionCenter offline = launch();
		click(AlertDialog.BUTTON_POSITIVE);
		// Offline, confirming only shows a toast and goes straight to the code list.
		assertEquals("No Working Internet Connection", ShadowToast.getTextOfLatestToast());
		started(offline, MainActivity.class);

		GCMActionCenter cancelled = launch();
		// Cancelling the dialog also leads to the code list.
		click(AlertDialog.BUTTON_NEGATIVE);
		started(cancelled, MainActivity.class);
	}

	@Test
	public void developerUploadsTheLocalCodesAndOffers() throws Exception {
		// Empty lists let the test count exactly what the upload adds.
		serve("{products: [], okoa_jahazi: []}");
		code("Balance", "*144#");
		code("Bundles", "*544#");
		db.execSQL("INSERT INTO okoa_jahazi VALUES ('Okoa', 'Ten', '*131#', '1')");

		// The developer action takes a View. It is called here directly with null, which means it
		// must not read its argument.
		launch().developer(null);
		// The wait ends only when both collections have their full counts, because the uploads
		// arrive in the background.
		waitFor(() -> backend.list("products").size() == 2 && backend.list("okoa_jahazi").size() == 1);

		// Index 1 holding the second inserted code shows that rows are uploaded in table order.
		assertEquals("*544#", backend.list("products").get(1).getAsJsonObject().get("dial").getAsString());
		JsonObject offer = backend.list("okoa_jahazi").get(0).getAsJsonObject();
		assertEquals("*131#", offer.get("dial").getAsString());
		// The offer's new_c value of 1 reaches the backend unchanged.
		assertEquals("1", offer.get("new_c").getAsString());
	}

	@Test
	public void pushMessageIsShown() {
		GCMActionCenter activity = launch();
		// displayMessage is called directly with the activity as context.
		CommonUtilities.displayMessage(activity, "Match at six");
		shadowOf(Looper.getMainLooper()).idle();
		// The toast adds the "New Message: " prefix to the pushed text.
		assertEquals("New Message: Match at six", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsTheMatchingCodes() {
		code("Balance", "*144#");
		code("Bundles", "*544#");
		// This is the intent the system delivers for a search query, with the text under
		// SearchManager.QUERY.
		Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bal");
		Search search = Robolectric.buildActivity(Search.class, query).setup().get();

		// Search echoes the query as a toast and then hands it to MainActivity as a keyword
		// search.
		assertEquals("bal", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals("keyword", next.getStringExtra("type"));
		// "bal" matches Balance and not Bundles, through the substring LIKE in MainActivity.
		assertEquals("Balance *144#;", rows(next, MainActivity.class));
	}

	@Test
	public void notifListsTheMessagesNewestFirst() {
		// Both messages are inserted in a single statement, so their _id values follow insertion
		// order.
		db.execSQL("INSERT INTO messages (messages, date) VALUES ('Old', '2026-01-01'), ('New', '2026-02-01')");
		// The row whose date text sorts later is listed first.
		assertEquals("New 2026-02-01;Old 2026-01-01;", rows(new Intent(), Notif.class));
	}
}
