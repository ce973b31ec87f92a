package com.zalnerio.masterclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Drives the football screens (Games, Matches) against STORE, one served JSON store with sections
 * for results, fixtures, table, highlights and lineups. page selects a pager position and waits
 * until that page's ResultsList has shown its rows, then each test checks the bound text, icons,
 * backgrounds or the intent a tap starts.
 */
public class FootballTest extends BackendTest {

	/**
	 * The highlights cover every kind of row the test expects: a goal, a yellow and a red card, a
	 * substitution and a whistle. The second lineup entry has a non-blank title, which makes it a
	 * heading.
	 */
	private static final String STORE = "{results: [{home_team: 'Gor', away_team: 'Leopards', time: '15:00',"
			+ " goals_home: '2', goals_away: '1', date: '2013-05-04', image: 'gor.jpg'},"
			+ " {home_team: 'Tusker', away_team: 'Sofapaka', time: '16:00', goals_home: '0', goals_away: '0',"
			+ " date: '2013-05-05', image: 'tusker.jpg'}],"
			+ " matches: [{id: '7', home_team: 'Ulinzi', away_team: 'Thika', time: '14:00', date: '2013-05-11',"
			+ " home_team_img: 'ulinzi.png', away_team_img: 'thika.png'}],"
			+ " table: [{pos: '1', name: 'Gor', pld: '30', gd: '25', pts: '65'}],"
			+ " highlights: [{type: 'Goal', minute: '12', player: 'Oliech'},"
			+ " {type: 'Card', card: 'Yellow', minute: '20', player: 'Were'},"
			+ " {type: 'Card', card: 'Red', minute: '30', player: 'Otieno'},"
			+ " {type: 'Substitution', minute: '60', player_in: 'A', player_out: 'B'},"
			+ " {type: 'Whistle', minute: '90', highlight: 'Full time'}],"
			+ " lineups: [{title: ' ', player: 'Oliech'}, {title: 'Substitutes'}]}";

	/** The list of a pager's page, once its rows have come. */
	private static ListView page(FragmentActivity activity, int position) throws InterruptedException {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
		// A one-element array lets the lambda hand the found list out, because a lambda may only
		// capture effectively final locals.
		ListView[] list = new ListView[1];
		// The fragment is looked up by the tag FragmentPagerAdapter gives it, "android:switcher:"
		// plus the pager id and the position.
		waitFor(() -> {
			android.support.v4.app.Fragment page = activity.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
			// The page may not exist yet or may not have a view, and both cases count as not
			// ready.
			list[0] = page == null || page.getView() == null ? null
					: (ListView) page.getView().findViewById(R.id.resultsList);
			// Visibility is the signal of success, since ResultsList shows the list only after
			// rows have arrived.
			return list[0] != null && list[0].getVisibility() == View.VISIBLE;
		});
		return list[0];
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void gamesShowsItsThreePagesAndOpensNews() {
		Games games = Robolectric.buildActivity(Games.class).setup().get();
		ViewPager pager = (ViewPager) games.findViewById(R.id.pager);
		// The three titles come from the pager adapter of Games, in page order.
		assertEquals("Results Fixtures Table", pager.getAdapter().getPageTitle(0) + " "
				+ pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));

		// The menu click passes through Mobi_Drawer.open, which starts News.
		shadowOf(games).clickMenuItem(R.id.news);
		assertEquals(News.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resultsListsScoresAndOpensTheRowsImage() throws Exception {
		serve(STORE);
		Games games = Robolectric.buildActivity(Games.class).setup().get();
		ListView list = page(games, 0);

		assertEquals(2, list.getAdapter().getCount());
		// Asking the adapter for a fresh view binds row 0 without waiting for layout.
		View row = list.getAdapter().getView(0, null, list);
		// The score is built as home goals, " : ", away goals. The date string is reformatted into
		// day name, month, day and year.
		assertEquals("Gor Leopards 2 : 1 Sat May 04 2013",
				text(row, R.id.team_a) + " " + text(row, R.id.team_b) + " " + text(row, R.id.vs) + " " + text(row, R.id.date));

		// Clicking position 1 opens the second result, whose image name ends the address of the
		// ACTION_VIEW intent.
		list.performItemClick(row, 1, 1);
		Intent view = shadowOf(games).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://gallery-host.example/gallery/private_gallery/wineshop_gallery/tusker.jpg",
				view.getData().toString());
	}

	@Test
	public void resultsOfferRetryWhenTheRequestFails() throws Exception {
		// The served store has no results, so the reply reaches the error path that ResultsList
		// uses for missing results.
		serve("{}");
		Games games = Robolectric.buildActivity(Games.class).setup().get();
		waitFor(() -> games.findViewById(R.id.retryButton).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, games.findViewById(R.id.connectionText).getVisibility());
		// On failure the list stays hidden, with only the retry controls shown.
		assertEquals(View.GONE, games.findViewById(R.id.resultsList).getVisibility());
	}

	@Test
	public void fixturesOpenTheTappedMatch() throws Exception {
		serve(STORE);
		Games games = Robolectric.buildActivity(Games.class).setup().get();
		ListView list = page(games, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Ulinzi Thika", text(row, R.id.team_a) + " " + text(row, R.id.team_b));

		// Tapping the fixture passes its id and both image names to Matches as extras.
		list.performItemClick(row, 0, 0);
		Intent match = shadowOf(games).getNextStartedActivity();
		assertEquals(Matches.class.getName(), match.getComponent().getClassName());
		assertEquals("7 ulinzi.png thika.png", match.getStringExtra("match_id") + " "
				+ match.getStringExtra("home_team_url") + " " + match.getStringExtra("away_team_url"));
	}

	@Test
	public void tableListsTheLeague() throws Exception {
		serve(STORE);
		ListView list = page(Robolectric.buildActivity(Games.class).setup().get(), 2);
		View row = list.getAdapter().getView(0, null, list);
		// Only position, name and points are checked, not played or goal difference.
		assertEquals("1 Gor 65", text(row, R.id.pos) + " " + text(row, R.id.name) + " " + text(row, R.id.pts));
	}

	@Test
	public void matchShowsLogosHighlightsAndLineups() throws Exception {
		serve(STORE);
		// These are the extras a fixture tap sends, reused here to start Matches directly.
		Intent intent = new Intent().putExtra("match_id", "7").putExtra("home_team_url", "ulinzi.png")
				.putExtra("away_team_url", "thika.png");
		Matches matches = Robolectric.buildActivity(Matches.class, intent).setup().get();
		ListView highlights = page(matches, 0);

		// Each logo's address is formed from an icons path on the backend plus the extra's file
		// name.
		assertEquals("http://app-backend.example/epl/icons/ulinzi.png",
				((NetworkImageView) matches.findViewById(R.id.home_team_logo)).getImageURL());
		assertEquals("http://app-backend.example/epl/icons/thika.png",
				((NetworkImageView) matches.findViewById(R.id.away_team_logo)).getImageURL());
		// Goal and the two card colours have icons, in highlight order. The substitution and the
		// whistle have none.
		int[] icons = { R.drawable.goal, R.drawable.yellow, R.drawable.red };
		// A substitution row combines player_in and player_out, and the whistle row shows its
		// highlight text. Each text is preceded by the minute and an apostrophe.
		String[] texts = { "12' Oliech", "20' Were", "30' Otieno", "60' Ain - outB", "90' Full time" };
		for (int i = 0; i < texts.length; i++) {
			View row = highlights.getAdapter().getView(i, null, highlights);
			assertEquals(texts[i], text(row, R.id.title) + " " + text(row, R.id.highlight));
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			if (i < icons.length) {
				assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			} else {
				assertNull(icon.getDrawable());
			}
		}

		ListView lineups = page(matches, 1);
		View player = lineups.getAdapter().getView(0, null, lineups);
		View heading = lineups.getAdapter().getView(1, null, lineups);
		// The heading comes from the entry whose title is not blank, and it shows that title in
		// the player_name view.
		assertEquals("Oliech Substitutes", text(player, R.id.player_name) + " " + text(heading, R.id.player_name));
		assertNull(player.findViewById(R.id.player_name).getBackground());
		// A heading gets an opaque black background, while a player row has none.
		assertEquals(0xff000000, ((ColorDrawable) heading.findViewById(R.id.player_name).getBackground()).getColor());
		// Recycling the heading view for a player row must clear that background, or headings
		// would bleed into reused rows.
		View recycled = lineups.getAdapter().getView(0, heading, lineups);
		assertNull(recycled.findViewById(R.id.player_name).getBackground());
	}

	@Test
	public void highlightsLeftBeforeTheirReplyComesStayUp() throws Exception {
		// A backend that answers both pages' requests only once the highlights page has gone.
		try (ServerSocket slowBackend = new ServerSocket(80, 2, InetAddress.getLoopbackAddress())) {
			// accept waits at most five seconds before throwing, which bounds the test if a
			// request never arrives.
			slowBackend.setSoTimeout(5000);
			Matches match = Robolectric.buildActivity(Matches.class, new Intent().putExtra("home_team_url", "ulinzi.png"))
					.setup().get();
			FragmentManager pages = match.getSupportFragmentManager();
			// The highlights page is removed before any reply is sent, so its response arrives
			// after its view is gone.
			pages.beginTransaction().remove(pages.findFragmentByTag("android:switcher:" + R.id.pager + ":0")).commit();
			// Executing the pending transactions makes the removal take effect immediately, not on
			// a later looper turn.
			pages.executePendingTransactions();
			for (int page = 0; page < 2; page++) {
				try (Socket request = slowBackend.accept()) {
					// The reply is HTTP/1.0 with no length, so its body ends when
					// try-with-resources closes the socket.
					request.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n{\"response\": {\"results\": []}}".getBytes());
				}
			}
			Thread.sleep(500);
			// Idling the looper delivers both late replies. The test passes if neither one throws.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
