/*
 * Drives MainActivity against the loopback voting server. The tests cover the anonymous login and
 * the loading of the configuration, the split of the strollers image into a boys half and a girls
 * half, and the reuse of a saved anonymous id and a saved Facebook token. They also cover recovery
 * by touch after the server was down and the refusal of a configuration with one category. The
 * server calls run on other threads and report through the main looper, so each test waits with
 * waitFor or waitForServerCalls. ask checks the server's side over a separate HTTP session.
 */
package com.garritia.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garritia.babynames.activities.MainActivity;
import com.garritia.babynames.activities.VoteActivity;
import com.garritia.babynames.preferences.GlobalPreferences;
import com.garritia.babynames.server.helpers.HttpClientFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;

import votingserver.VotingServer;

public class MainActivityTest extends AppTest {

	/** The questions of the second category, "English names", in stubs/server/names.txt. */
	private static final long BOYS = 15, GIRLS = 28, ENGLISH = 14;

	@Test
	public void logsInAnonymouslyAndTakesTheConfiguration() throws Exception {
		MainActivity main = startMain();

		// startMain has already seen the gender prompt, so loading must be over and the progress
		// view hidden.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_progress).getVisibility());
		String userId = GlobalPreferences.getAnonymousIDString(main);
		// Logging the stored id in again returns that same id, so the id the app saved is one the
		// server knows.
		assertTrue(ask("auth/anonymousLogin", "parameter1=" + userId).contains("<loggedUserId>" + userId + "<"));
	}

	@Test
	public void theLeftHalfOpensTheBoysQuestionAndTheRightHalfTheGirls() throws Exception {
		MainActivity main = startMain();
		// Touch points are fractions of the image width; a width of 400 gives x = 100 for the left
		// half and x = 300 for the right.
		int width = main.findViewById(R.id.main_imgKociky).getWidth();

		Intent boys = touchStrollers(main, width / 4f);
		assertEquals(VoteActivity.class.getName(), boys.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the comparison.
		assertEquals(BOYS, boys.getLongExtra(VoteActivity.EXTRA_QUESTION_ID, -1));
		assertEquals(ENGLISH, boys.getLongExtra(VoteActivity.EXTRA_CATEGORY_ID, -1));
		assertEquals(GIRLS, touchStrollers(main, width * 3 / 4f).getLongExtra(VoteActivity.EXTRA_QUESTION_ID, -1));
	}

	@Test
	public void anotherSessionLogsTheSavedAnonymousIdInAgain() throws Exception {
		MainActivity first = startMain();
		String userId = GlobalPreferences.getAnonymousIDString(first);
		// Clearing the shared client's cookies drops the server session, so the second start has
		// to log in again.
		HttpClientFactory.getThreadSafeClient().getCookieStore().clear();

		MainActivity second = startMain();
		// The id is kept in preferences, so the second login reuses it instead of getting a new
		// one.
		assertEquals(userId, GlobalPreferences.getAnonymousIDString(second));
	}

	@Test
	public void aSavedFacebookSessionLogsInWithItsToken() throws Exception {
		// Saved before MainActivity starts, so Session.restore finds a token that is valid for 60
		// more seconds.
		saveSession("saved-token");

		MainActivity main = startMain();
		// The token's login answers with the user id the app stores, so the app logged in with
		// that saved token.
		assertTrue(ask("auth/login", "parameter1=saved-token")
				.contains("<loggedUserId>" + GlobalPreferences.getAnonymousIDString(main) + "<"));
	}

	@Test
	public void withoutTheServerTheErrorShowsAndATouchRetries() throws Exception {
		// With no server, the login and configuration calls both fail.
		server.stop();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View error = main.findViewById(R.id.main_txtError);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_progress).getVisibility());
		// Waits for every failing call to report, so that no late failure lands after the retry
		// below.
		waitForServerCalls(); // the refused login and configuration calls all report

		// Restarts on the same port, because BinaryAPI is pointed at that address.
		server = VotingServer.start(PORT, VotingServer.DEFAULT_DATA);
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP alone is enough to start the retry.
		main.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		waitFor(() -> main.findViewById(R.id.main_txtChooseGender).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, error.getVisibility());
	}

	@Test
	public void aConfigurationWithOneCategoryIsNotTaken() throws Exception {
		Path data = Files.createTempFile("names", ".txt");
		// One category holding two questions of two answers each, where the tests above pick
		// questions from the second category.
		Files.writeString(data, "category Only\nquestion Boys\nA = a\nB = b\nquestion Girls\nC = c\nD = d\n");
		server.stop();
		server = VotingServer.start(PORT, data.toString());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A stored anonymous id shows the login succeeded, so only the configuration is being
		// judged.
		waitFor(() -> GlobalPreferences.getAnonymousIDString(main) != null);
		waitForServerCalls(); // the configuration arrives too
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_txtChooseGender).getVisibility());
		// With the configuration not taken, a touch on the strollers starts no activity.
		assertNull(touchStrollers(main, 1));
	}
}
