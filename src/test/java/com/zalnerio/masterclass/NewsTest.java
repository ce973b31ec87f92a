/*
 * Robolectric checks of the News list and the News_Data detail screen, fed from a JSON store. Each
 * test hands a store to the inherited serve, builds the activity, then blocks in waitFor until a
 * view changes. The list, the story or the retry controls are checked only after that wait, not
 * right after setup.
 */
package com.zalnerio.masterclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsTest extends BackendTest {

	/**
	 * Two items, so list position 1 holds id '2' and title 'Tusker lose', and the tests below rely
	 * on that.
	 */
	private static final String STORE = "{news: [{id: '1', title: 'Gor win', story: 'Two goals.', image: 'one.png'},"
			+ " {id: '2', title: 'Tusker lose', story: 'At home.', image: 'two.png'}]}";

	@Test
	public void newsListsTheItemsAndOpensTheTappedOne() throws Exception {
		serve(STORE);
		News news = Robolectric.buildActivity(News.class).setup().get();
		ListView list = (ListView) news.findViewById(R.id.resultsList);
		waitFor(() -> list.getVisibility() == View.VISIBLE);

		assertEquals("Tusker lose", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		// The id argument 1 differs from the expected extra "2", so this passes only if the
		// activity takes news_id from the row's data, not from the position or the id.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent item = shadowOf(news).getNextStartedActivity();
		assertEquals(News_Data.class.getName(), item.getComponent().getClassName());
		assertEquals("2", item.getStringExtra("news_id"));
	}

	@Test
	public void newsItemShowsItsStoryAndOpensNews() throws Exception {
		serve(STORE);
		News_Data item = Robolectric.buildActivity(News_Data.class, new Intent().putExtra("news_id", "2")).setup().get();
		TextView title = (TextView) item.findViewById(R.id.name);
		waitFor(() -> title.getText().length() > 0);

		assertEquals("Tusker lose", title.getText().toString());
		assertEquals("At home.", ((TextView) item.findViewById(R.id.story)).getText().toString());
		assertEquals("http://api-host.example/epl/news_images/two.png",
				((NetworkImageView) item.findViewById(R.id.image)).getImageURL());

		shadowOf(item).clickMenuItem(R.id.news);
		assertEquals(News.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newsItemOffersRetryWhenTheRequestFails() throws Exception {
		// A store with no news list must make the detail screen show both the retry button and the
		// connection text.
		serve("{}");
		News_Data item = Robolectric.buildActivity(News_Data.class, new Intent().putExtra("news_id", "2")).setup().get();
		waitFor(() -> item.findViewById(R.id.retryButton).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, item.findViewById(R.id.connectionText).getVisibility());
	}

	@Test
	public void unknownNewsItemOffersRetry() throws Exception {
		serve(STORE);
		// No row of STORE has id 9, so an unknown id must also end in the retry state.
		News_Data item = Robolectric.buildActivity(News_Data.class, new Intent().putExtra("news_id", "9")).setup().get();
		waitFor(() -> item.findViewById(R.id.retryButton).getVisibility() == View.VISIBLE);
	}
}
