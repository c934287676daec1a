/*
 * Drives the vote screen that openBoysVote opens, covering card selection, Next, Share, the menu
 * and the animated surface. The screen's voteBeans array holds two pairs, the one shown and the
 * one preloaded. The tests expect them on the card sets notelist1 and notelist2, which swap roles
 * on each Next. Private state that the screen does not expose is read by reflection through field:
 * the pairs, and the surface's drawing thread and cloud positions.
 */
package com.garritia.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.garritia.babynames.activities.MainActivity;
import com.garritia.babynames.activities.SearchActivity;
import com.garritia.babynames.activities.StatsActivity;
import com.garritia.babynames.activities.StatsTabActivity;
import com.garritia.babynames.activities.VoteActivity;
import com.garritia.babynames.beans.CategoryBeanSerializable;
import com.garritia.babynames.server.helpers.HttpClientFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VoteActivityTest extends AppTest {

	private VoteActivity vote;

	private String name(int card) {
		return ((TextView) vote.findViewById(card).findViewById(R.id.vote_txtTitle)).getText().toString();
	}

	@Test
	public void nextSendsTheVoteForTheSelectedNameAndFlipsToThePreloadedPair() throws Exception {
		vote = openBoysVote();
		// Three turns cover both directions of the flip. Turn 0 shows notelist1 and preloads
		// notelist2, turn 1 does the reverse, and turn 2 repeats turn 0.
		for (int turn = 0; turn < 3; turn++) {
			int shown = turn % 2 == 0 ? R.id.notelist1 : R.id.notelist2;
			int next = turn % 2 == 0 ? R.id.notelist2 : R.id.notelist1;
			waitForBothPairs();
			String chosen = name(shown);

			vote.findViewById(R.id.vote_firstCard).performClick();
			idleFor(300);
			// A selected card is drawn wider than the other one, and the idle gives that change
			// time to show.
			assertTrue(vote.findViewById(R.id.vote_firstCard).getWidth() > vote.findViewById(R.id.vote_secondCard).getWidth());
			vote.findViewById(R.id.vote_btnNext).performClick();
			// The idle lets the flip finish, and the server wait makes sure the vote is stored
			// before the stats are read.
			idleFor(2000);
			waitForServerCalls(); // the vote is recorded

			assertEquals(View.GONE, vote.findViewById(shown).getVisibility());
			assertEquals(View.VISIBLE, vote.findViewById(next).getVisibility());
			assertFalse(name(next).isEmpty());
			String stats = ask("f/getStatsByQuestion?questionId=15", null);
			// The (?s) flag lets the pattern span the whole answer. The content field is skipped
			// with [^<]*, and [1-9] rules out a win count of 0 for the chosen name.
			assertTrue(stats, stats.matches("(?s).*<name>" + chosen + "</name><content>[^<]*</content><votesWin>[1-9].*"));
		}
	}

	@Test
	public void shareLogsInToFacebookThenPostsTheChoiceAndSavesTheSession() throws Exception {
		vote = openBoysVote();
		String chosen = name(R.id.notelist3);
		String other = name(R.id.notelist1);
		// Tapping the second card makes the name read from notelist3 the chosen one. The name on
		// notelist1 then comes first in the post name and last in the caption.
		vote.findViewById(R.id.vote_secondCard).performClick();

		vote.findViewById(R.id.vote_btnShare).performClick();
		// The post is read right after the click, with no wait.
		String post = lastPost();
		assertTrue(post, post.contains("name: " + other + " vs " + chosen));
		assertTrue(post.contains("caption: I think that " + chosen + " is a much nicer name than " + other));
		assertTrue(post.contains("link: https://play.google.com/store/apps/details?id=com.garritia.babynames"));
		assertTrue(post.contains("picture: http://server.example/BinaryVoter/images/babynames.png"));
		waitFor(() -> Session.restore(vote) != null);
	}

	@Test
	public void withoutASelectedNameShareAsksForNoPost() throws Exception {
		vote = openBoysVote();
		vote.findViewById(R.id.vote_btnShare).performClick();
		assertNull(lastPost());
		// With no card selected, the screen builds no message parameters, so no post can follow.
		assertNull(vote.getMessageParameters());
	}

	@Test
	public void cloudsDriftUntilACardIsTapped() throws Exception {
		vote = openBoysVote();
		String start = clouds();
		waitFor(() -> !start.equals(clouds()));

		vote.findViewById(R.id.vote_firstCard).performClick();
		// Reads the private thread field of the surface view, so the state of its drawing loop can
		// be polled.
		Thread loop = (Thread) field(vote.findViewById(R.id.vote_surface), "thread");
		waitFor(() -> loop.getState() == Thread.State.TIMED_WAITING); // the frame under way has ended
		String paused = clouds();
		// The positions must not change over 300 ms, which shows the tap stopped the drift.
		Thread.sleep(300);
		assertEquals(paused, clouds());
	}

	/** Waits until the pair shown and the next one have arrived. */
	private void waitForBothPairs() throws Exception {
		// The array is read once. The lambda polls that same array object, so the wait only sees
		// pairs that the screen stores into this array rather than into a new one.
		Object[] pairs = (Object[]) field(vote, "voteBeans");
		waitFor(() -> pairs[0] != null && pairs[1] != null);
	}

	/** Where the clouds are. */
	private String clouds() {
		StringBuilder where = new StringBuilder();
		// Joins each cloud's x field with spaces. Two results are equal only when every cloud is
		// where it was.
		for (Object cloud : (Object[]) field(vote.findViewById(R.id.vote_surface), "droids")) {
			where.append(field(cloud, "x")).append(' ');
		}
		return where.toString();
	}

	@Test
	public void withASavedSessionSharePostsAtOnceThePairShown() throws Exception {
		vote = openBoysVote();
		// The session is saved after the screen opened. From then on each share posts right away,
		// naming the pair currently shown.
		saveSession("saved-token");
		waitForBothPairs();
		vote.findViewById(R.id.vote_firstCard).performClick();

		vote.findViewById(R.id.vote_btnShare).performClick();
		String first = lastPost();
		assertTrue(first.contains("caption: I think that " + name(R.id.notelist1) + " is a much nicer name"));
		vote.findViewById(R.id.vote_btnNext).performClick();
		vote.findViewById(R.id.vote_btnShare).performClick(); // while the cards flip, nothing is shared
		assertEquals(first, lastPost());

		// After the flip the shown pair is on notelist2, so the next share must name that card's
		// title.
		idleFor(2000);
		vote.findViewById(R.id.vote_firstCard).performClick();
		vote.findViewById(R.id.vote_btnShare).performClick();
		assertTrue(lastPost().contains("caption: I think that " + name(R.id.notelist2) + " is a much nicer name"));
	}

	@Test
	public void menuOpensTheFourTabsWithTheCategoryAndConfigAndLeavesWhenLoggedOut() throws Exception {
		vote = openBoysVote();
		vote.findViewById(R.id.vote_btnMenu).performClick();
		// Menu starts the tab host. Its started intent is given to a new StatsTabActivity so the
		// tabs built from it can be checked.
		ActivityController<StatsTabActivity> tabs = Robolectric.buildActivity(StatsTabActivity.class,
				shadowOf(vote).getNextStartedActivity()).setup();
		TabHost host = tabs.get().getTabHost();
		for (String tag : new String[] { "topnames", "howto", "search", "facebook" }) {
			assertNotNull(shadowOf(host).getSpecByTag(tag));
		}
		Intent topNames = shadowOf(shadowOf(host).getSpecByTag("topnames")).getContentAsIntent();
		CategoryBeanSerializable category = topNames.getParcelableExtra(StatsActivity.EXTRA_CATEGORY_BEAN);
		// Index 1 is the category's second question, whose id is expected to be 28. This shows the
		// whole category travels as the parcelable extra.
		assertEquals(Long.valueOf(28), category.getQuestions().get(1).getId());
		assertEquals("http://server.example/BinaryVoter/images/babynames.png",
				topNames.getStringExtra(StatsActivity.EXTRA_ICON_COMPLETE_URL));
		Intent search = shadowOf(shadowOf(host).getSpecByTag("search")).getContentAsIntent();
		assertTrue(search.getStringExtra(SearchActivity.EXTRA_ANDROID_URL).startsWith("https://play.google.com/"));
		waitForServerCalls(); // the login check of the resume reports
		assertNull(shadowOf(tabs.get()).getNextStartedActivity());

		// Clearing the cookies of the client from HttpClientFactory drops the session cookie the
		// server keys users by. The next resume check then reports no login and restarts at
		// MainActivity.
		HttpClientFactory.getThreadSafeClient().getCookieStore().clear();
		tabs.pause().resume();
		waitFor(() -> shadowOf(tabs.get()).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(tabs.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aServerErrorClosesTheScreen() throws Exception {
		vote = openBoysVote();
		waitForBothPairs();
		server.stop();
		// The server stops only after both pairs have arrived, so the failure comes from the call
		// Next makes. The screen is expected to finish.
		vote.findViewById(R.id.vote_btnNext).performClick();
		waitFor(vote::isFinishing);
	}

	/**
	 * Only fields declared by the object's own class are found, not inherited ones, and private
	 * access is lifted. A missing field or a failed read becomes an IllegalStateException, so
	 * callers need not handle a checked exception.
	 */
	private static Object field(Object object, String name) {
		try {
			java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
