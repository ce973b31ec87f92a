/*
 * Robolectric checks of the app's entry points. The launcher intent must resolve to
 * GCMActionCenter, which on setup shows an alert dialog titled Bonyeza and hides the developer
 * view. Each menu id in ITEMS must start the activity at the same index of SCREENS, from both
 * MainActivity and Settings. Settings must show the fav preference title, and the Service1_List
 * adapter must hold five rows.
 */
package com.zalnerio.masterclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * Parallel arrays that assertOpens reads by index, so both must keep the same length and
	 * order: clicking R.id.games at index 2 must start Games.
	 */
	private static final int[] ITEMS = { android.R.id.home, R.id.news, R.id.games, R.id.notif, R.id.settings };
	private static final Class<?>[] SCREENS = { MainActivity.class, News.class, Games.class, Notif.class,
			Settings.class };

	@Test
	public void launcherOpensWithTheUpdateDialog() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalnerio.masterclass");
		Activity activity = Robolectric.buildActivity(GCMActionCenter.class, launch).setup().get();

		assertEquals(GCMActionCenter.class.getName(), launch.getComponent().getClassName());
		assertEquals("Bonyeza", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(View.GONE, activity.findViewById(R.id.developer).getVisibility());
	}

	@Test
	public void dashboardItemsAndHomeOpenTheirScreens() {
		assertOpens(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertOpens(Robolectric.buildActivity(Settings.class).setup().get());
	}

	private static void assertOpens(Activity from) {
		for (int i = 0; i < ITEMS.length; i++) {
			// getNextStartedActivity takes the oldest recorded start, so each click must start
			// exactly one activity, or every later pair shifts by one.
			shadowOf(from).clickMenuItem(ITEMS[i]);
			assertEquals(SCREENS[i].getName(),
					shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void settingsShowsTheFavouriteTeam() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals("Favourite team", settings.findPreference("fav").getTitle());
	}

	@Test
	public void categoriesListShowsEveryLabel() {
		Service1_List categories = new Service1_List(RuntimeEnvironment.getApplication());
		assertEquals(5, categories.getCount());
		assertEquals("Sparkling", ((TextView) categories.getView(4, null, null).findViewById(R.id.text)).getText());
	}
}
