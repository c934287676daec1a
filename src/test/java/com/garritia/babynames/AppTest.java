package com.garritia.babynames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.widget.TextView;

import com.facebook.android.Facebook;
import com.garritia.babynames.activities.MainActivity;
import com.garritia.babynames.activities.StatsTabActivity;
import com.garritia.babynames.activities.VoteActivity;
import com.garritia.babynames.helpers.randommove.MainGamePanel;
import com.garritia.babynames.server.BinaryAPI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import votingserver.VotingServer;

/**
 * Each test runs the app against a new voting server's replacement on loopback, where BinaryAPI
 * points (the babynames.server property).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final int PORT = Integer.getInteger("test.server.port");
	protected VotingServer server;

	@Before
	public void startServer() throws IOException {
		server = VotingServer.start(PORT, VotingServer.DEFAULT_DATA);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets the app's worker threads finish and their results arrive on the main thread. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("waited in vain", condition.getAsBoolean());
	}

	/** Waits until the app's calls to the server have ended and their results have arrived. */
	protected static void waitForServerCalls() throws InterruptedException {
		waitFor(() -> {
			if (serverCallRunning()) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
			return !serverCallRunning();
		});
	}

	private static boolean serverCallRunning() {
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(thread -> thread.getClass().getName().startsWith(BinaryAPI.class.getName() + "$"));
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts MainActivity as the splash does and waits until it lets the user choose a gender. */
	protected static MainActivity startMain() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View chooseGender = main.findViewById(R.id.main_txtChooseGender);
		waitFor(() -> chooseGender.getVisibility() == View.VISIBLE);
		return main;
	}

	/** Touches the strollers at x, as a finger lifted there does, and returns what that opened. */
	protected static Intent touchStrollers(MainActivity main, float x) {
		View strollers = main.findViewById(R.id.main_imgKociky);
		long now = SystemClock.uptimeMillis();
		strollers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		strollers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens the vote screen for boy names as a touch on the main screen does, and waits for its cards. */
	protected static VoteActivity openBoysVote() throws InterruptedException {
		VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, touchStrollers(startMain(), 1)).setup().get();
		TextView name = vote.findViewById(R.id.notelist1).findViewById(R.id.vote_txtTitle);
		waitFor(() -> name.getText().length() > 0);
		// Android's window creates the clouds' surface; Robolectric's does not.
		MainGamePanel clouds = vote.findViewById(R.id.vote_surface);
		clouds.surfaceCreated(clouds.getHolder());
		return vote;
	}

	/** Opens the menu of the vote screen for boy names and returns the intent of one of its tabs. */
	protected static Intent menuTab(String tag) throws InterruptedException {
		VoteActivity vote = openBoysVote();
		vote.findViewById(R.id.vote_btnMenu).performClick();
		StatsTabActivity tabs = Robolectric.buildActivity(StatsTabActivity.class, shadowOf(vote).getNextStartedActivity())
				.setup().get();
		return shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** Saves a Facebook session as a login on the Facebook tab does. */
	protected static void saveSession(String token) {
		Facebook facebook = new Facebook(App.FACEBOOK_APP_ID);
		facebook.setAccessToken(token);
		facebook.setAccessExpires(System.currentTimeMillis() + 60000);
		new Session(facebook).save(RuntimeEnvironment.getApplication());
	}

	/** The last post to the Facebook feed, as the Facebook stand-in logs it, or null. */
	protected static String lastPost() {
		String post = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook")) {
			post = item.msg;
		}
		return post;
	}

	/** Asks the server with a session of its own; a form makes it a POST. */
	protected static String ask(String path, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT
				+ "/BinaryVoter/rest/" + path).openConnection();
		if (form != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream()
				: connection.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
