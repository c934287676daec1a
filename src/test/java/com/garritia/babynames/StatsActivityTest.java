/*
 * Drives the stats screen under Robolectric. Each test builds the activity from the topnames
 * menu-tab intent and reads the four swipe pages through small helpers. It waits for a page list
 * to fill, then presses that page's share button and checks the post text. In the test that saves
 * no session, the two personal pages show a login prompt and the screen opens on the third page.
 * Once a session is saved and two votes are sent, it opens on the first page and lists the names
 * from that user's votes.
 */
package com.garritia.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.babynames.activities.StatsActivity;
import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AnswerBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.jasonfry.android.tools.ui.SwipeView;

public class StatsActivityTest extends AppTest {

	/**
	 * Page views in swipe order. The page argument of every helper indexes this array, so it must
	 * run from 0 to 3.
	 */
	private static final int[] PAGES = { R.id.stats_page1, R.id.stats_page2, R.id.stats_page3, R.id.stats_page4 };
	private StatsActivity stats;

	private ListView list(int page) {
		return stats.findViewById(PAGES[page]).findViewById(R.id.stats_list1);
	}

	private String title(int page) {
		return ((TextView) stats.findViewById(PAGES[page]).findViewById(R.id.stats_txtTitle)).getText().toString();
	}

	/**
	 * The pager's scrollToPage clamps the index to the pages present before the share button on
	 * that page is pressed.
	 */
	private void share(int page) {
		((SwipeView) stats.findViewById(R.id.swipe_view)).scrollToPage(page);
		stats.findViewById(PAGES[page]).findViewById(R.id.vote_btnShare).performClick();
	}

	@Test
	public void withoutFacebookItShowsEveryonesBoyNamesAndSharesTheirTopTen() throws Exception {
		stats = Robolectric.buildActivity(StatsActivity.class, menuTab("topnames")).setup().get();

		assertEquals("You must login to facebook to see your own stats", title(0));
		assertEquals("You must login to facebook to see your own stats", title(1));
		assertEquals(2, ((SwipeView) stats.findViewById(R.id.swipe_view)).getCurrentPage());
		assertEquals("Top boy names", title(2));
		// The list fills after setup, so the test polls until all 12 boy names are in before it
		// reads the first one.
		waitFor(() -> list(2).getCount() == 12);
		assertEquals("Arthur", ((AnswerBean) list(2).getItemAtPosition(0)).getName());

		share(2);
		String post = lastPost();
		// The checks expect the key: value lines that Facebook.dialog builds from its parameters.
		// List entries run together with no separator. A tenth entry with nothing numbered 11
		// shows that the share keeps ten of the 12 names.
		assertTrue(post, post.contains("description: 1. Arthur2. Charlie"));
		assertTrue(post.contains("10. Oliver\n"));
		assertFalse(post.contains("11."));
		assertTrue(post.contains("caption: Did you know that those were the top names as voted by 1000s?"));
		assertTrue(post.contains("name: Top names"));
		assertTrue(post.contains("link: https://play.google.com/store/apps/details?id=com.garritia.babynames"));
		// After the share, the test waits until Session.restore gives a session.
		waitFor(() -> Session.restore(stats) != null);
	}

	@Test
	public void withFacebookThePersonalPagesRankTheUsersVotes() throws Exception {
		saveSession("token");
		startMain();
		BinaryAPI api = new BinaryAPI();
		// Two votes go through the app's own API before the screen opens, so the personal pages
		// have names to rank.
		api.insertVote(14, 15L, 16, 16, 17);
		api.insertVote(14, 28L, 30, 29, 30);
		waitForServerCalls(); // both votes are recorded
		Intent intent = menuTab("topnames");
		stats = Robolectric.buildActivity(StatsActivity.class, intent).setup().get();

		assertEquals("My top boy names", title(0));
		assertEquals(0, ((SwipeView) stats.findViewById(R.id.swipe_view)).getCurrentPage());
		// Page 0 should hold exactly the two boy names from the user's votes, in the order the
		// screen ranks them.
		waitFor(() -> list(0).getCount() == 2);
		assertEquals("Jack", ((AnswerBean) list(0).getItemAtPosition(0)).getName());
		assertEquals("Oliver", ((AnswerBean) list(0).getItemAtPosition(1)).getName());

		share(0);
		assertTrue(lastPost().contains("caption: I should choose a name for a boy - these were my top names"));
		assertTrue(lastPost().contains("name: My top names"));
		((SwipeView) stats.findViewById(R.id.swipe_view)).scrollToPage(1);
		// The girl page's list is awaited after scrolling to it, and only then is its share
		// pressed.
		waitFor(() -> list(1).getCount() == 2);
		share(1);
		assertTrue(lastPost().contains("caption: I should choose a name for a girl - these were my top names"));
		assertTrue(lastPost().contains("description: 1. Amelia2. Olivia"));
	}

	@Test
	public void aPageWithNoNamesSharesNothing() throws Exception {
		stats = Robolectric.buildActivity(StatsActivity.class, menuTab("topnames")).setup().get();
		// In this test no session is saved and the first page has no names, so the share must post
		// nothing and must not create a session.
		share(0);
		assertNull(lastPost());
		assertNull(Session.restore(stats));
	}
}
