/*
 * Checks the menu tab screens other than stats, each built on its own with Robolectric. These are
 * the how-to text, the search list and its share, the suggest-by-email button and the Facebook
 * login button. The comeBack helper pauses and resumes a screen so that the check it runs on
 * resume takes place. The last three tests vary the server behind that check: the shared voting
 * server with no login, no server at all, or a bare server that answers every path with an HTTP
 * 500 error body.
 */
package com.garritia.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.babynames.activities.FacebookActivity;
import com.garritia.babynames.activities.HowToActivity;
import com.garritia.babynames.activities.MainActivity;
import com.garritia.babynames.activities.SearchActivity;
import com.garritia.babynames.server.beans.AnswerBean;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends AppTest {

	@Test
	public void howToTellsHowTheAppIsUsed() {
		HowToActivity howTo = Robolectric.buildActivity(HowToActivity.class, new Intent()).setup().get();
		// The how-to layout's root is a scroll container whose first child is the text. The test
		// walks the content view by child index, so changing that nesting breaks it.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) howTo.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("Choose a gender on the main screen"));
	}

	@Test
	public void searchListsTheNamesThatStartWithTheTextAndSharesOne() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, menuTab("search")).setup().get();
		ListView list = search.findViewById(R.id.searchList);

		((EditText) search.findViewById(R.id.search_edtSearch)).setText("j");
		// Typing "j" narrows the list to four names. Results arrive later, so the count is polled
		// before Jack is expected first.
		waitFor(() -> list.getCount() == 4);
		assertEquals("Jack", ((AnswerBean) list.getItemAtPosition(0)).getName());
		// getView renders row 0 with no recycled view, so its meaning text and share button can be
		// reached without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("English: from John, God is gracious",
				((TextView) row.findViewById(R.id.vote_txtContent)).getText().toString());

		row.findViewById(R.id.vote_shareBtn).performClick();
		String post = lastPost();
		assertTrue(post, post.contains("name: Jack\n"));
		assertTrue(post.contains("description: English: from John, God is gracious"));
		assertTrue(post.contains("caption: Did you know the meaning and origin of the name - Jack?"));
		assertTrue(post.contains("link: https://play.google.com/store/apps/details?id=com.garritia.babynames"));

		((EditText) search.findViewById(R.id.search_edtSearch)).setText("");
		// An empty search text gives back a full list of 30 names.
		waitFor(() -> list.getCount() == 30);
	}

	@Test
	public void addOpensAnEmailToSuggestNames() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
		search.findViewById(R.id.vote_btnAdd).performClick();

		// The button starts a chooser that wraps the send intent, so the mail intent and its
		// recipient are read from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("names@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void facebookLogsInAndOut() throws Exception {
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, new Intent()).setup().get();
		View button = facebook.findViewById(R.id.facebook_btnLogin);

		// The first click logs in. A session appears, the button stays visible, and the server
		// reports isLoggedIn true for that session's access token at auth/login.
		button.performClick();
		waitFor(() -> Session.restore(facebook) != null);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertTrue(ask("auth/login", "parameter1=" + Session.restore(facebook).getFb().getAccessToken())
				.contains("isLoggedIn=\"true\""));

		// A second click logs out with no wait, since the session is gone at once. A third click
		// logs in again.
		button.performClick();
		assertNull(Session.restore(facebook));
		button.performClick();
		waitFor(() -> Session.restore(facebook) != null);
	}

	@Test
	public void aFailedFacebookLoginShowsAMessage() throws Exception {
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, new Intent()).setup().get();
		View button = facebook.findViewById(R.id.facebook_btnLogin);
		// With the server stopped, the login fails. A toast appears, no session is kept, the
		// button stays visible and the progress view is hidden.
		server.stop();
		button.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNull(Session.restore(facebook));
		assertEquals(View.VISIBLE, button.getVisibility()); // the user can try again
		assertEquals(View.INVISIBLE, facebook.findViewById(R.id.facebook_progress).getVisibility());
	}

	/** Leaves a screen and comes back to it, as Back from another screen does. */
	private static ActivityController<HowToActivity> comeBack() {
		// Pausing and then resuming makes the screen run its resume-time check. The idle lets the
		// work posted on resume run before the caller inspects the result.
		ActivityController<HowToActivity> controller = Robolectric.buildActivity(HowToActivity.class, new Intent()).setup();
		controller.pause().resume();
		idleFor(1000);
		return controller;
	}

	@Test
	public void comingBackLoggedOutRestartsAtMain() throws Exception {
		HowToActivity howTo = comeBack().get();
		// With no login saved, the check restarts at MainActivity. CLEAR_TOP with SINGLE_TOP makes
		// Android reuse an existing main screen and close the screens above it, rather than
		// stacking a new one.
		waitFor(() -> shadowOf(howTo).peekNextStartedActivity() != null);
		Intent restart = shadowOf(howTo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, restart.getFlags());
	}

	@Test
	public void comingBackWithoutTheServerShowsADialogWhoseOkRestarts() throws Exception {
		server.stop();
		HowToActivity howTo = comeBack().get();
		// When the server can't be reached, a dialog appears instead of a restart, and nothing is
		// started until its OK button is pressed.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(shadowOf(howTo).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		assertEquals(MainActivity.class.getName(), shadowOf(howTo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void comingBackToAServerErrorShowsAToastAndStays() throws Exception {
		server.stop();
		// A bare HttpServer takes the voting server's port on loopback and answers every path with
		// status 500 and an error body. The screen then shows a toast and starts nothing.
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		failing.createContext("/", exchange -> {
			byte[] body = "<errorBean><errorCodeNumber>0</errorCodeNumber><errorMsg>down</errorMsg></errorBean>"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		failing.start();
		try {
			HowToActivity howTo = comeBack().get();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Error occured while communicating with server", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(howTo).getNextStartedActivity());
		} finally {
			// stop(0) frees the port at once, so the voting server can bind it again.
			failing.stop(0);
		}
		// This test stopped the shared server, so a new one from the default data is started on
		// the same port and stored back in the server field.
		server = votingserver.VotingServer.start(PORT, votingserver.VotingServer.DEFAULT_DATA);
	}
}
