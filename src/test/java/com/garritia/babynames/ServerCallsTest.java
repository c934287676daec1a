/*
 * Calls BinaryAPI and RequestHelper directly against the loopback server, with no activity. The
 * first test chains three asynchronous calls and waits after each until its listener has added one
 * entry. The order is therefore fixed: stats by category, logout, then my stats, which fails
 * because the logout ended the session. The other tests check that RequestHelper returns the whole
 * body and the status of GET and POST answers. They also check that ErrorParser keeps an error
 * number that has no ErrorCode.
 */
package com.garritia.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AnswerBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.helpers.RequestFullResponse;
import com.garritia.babynames.server.helpers.RequestHelper;
import com.garritia.babynames.server.listeners.LogoutListener;
import com.garritia.babynames.server.listeners.MyStatsByCategoryListener;
import com.garritia.babynames.server.listeners.StatsByCategoryResultListener;
import com.garritia.babynames.server.parser.beanparsers.ErrorParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class ServerCallsTest extends AppTest {

	/**
	 * The listeners fill this list, and waitFor polls its size, so each call must add exactly one
	 * entry.
	 */
	private final List<Object> results = new ArrayList<>();

	@Test
	public void statsByCategoryMyStatsByCategoryAndLogoutReportToTheirListeners() throws Exception {
		BinaryAPI api = new BinaryAPI();
		api.setStatsByCategoryListener(new StatsByCategoryResultListener() {
			@Override
			public void onResult(List<AnswerBean> response, Exception e, ErrorBean errorBean) {
				// Records the count and the first name, which is "5 Ava" for five answers led by
				// Ava.
				results.add(response.size() + " " + response.get(0).getName());
			}
		});
		api.setMyStatsByCategoryListener(new MyStatsByCategoryListener() {
			@Override
			public void onResult(List<AnswerBean> response, Exception e, ErrorBean errorBean) {
				results.add(errorBean);
			}
		});
		api.setLogoutListener(new LogoutListener() {
			@Override
			public void onResult(Exception e, ErrorBean errorBean) {
				results.add("logged out " + e + " " + errorBean);
			}
		});

		// Asks for the stats of category 14, the English names of the default data; the answer
		// holds five names with Ava first.
		api.getStatsByCategory(14, 2, 5);
		waitFor(() -> results.size() == 1);
		assertEquals("5 Ava", results.get(0));
		api.logout();
		waitFor(() -> results.size() == 2);
		// A null exception and a null errorBean mean the logout succeeded.
		assertEquals("logged out null null", results.get(1));
		// This call needs a session, which the logout ended, so the server answers 401 with
		// NOT_LOGGED_EXCEPTION and the listener receives the ErrorBean.
		api.getMyStatsByCategory(14L, 0, 10);
		waitFor(() -> results.size() == 3);
		ErrorBean error = (ErrorBean) results.get(2);
		assertEquals(ErrorBean.ErrorCode.NOT_LOGGED_EXCEPTION, error.getErrorCode());
		assertEquals(401, error.getErrorHttpStatus());
	}

	@Test
	public void requestHelperReadsWholeAnswersOfGetAndPost() throws Exception {
		// API_BASE_URL points at the loopback server, so these are the same URLs the app calls.
		String base = BinaryAPI.API_BASE_URL + "rest/";
		List<NameValuePair> prefix = new ArrayList<>();
		prefix.add(new BasicNameValuePair("namePrefix", "Isl"));
		// The body must contain Isla and her meaning in full, so the whole answer was read.
		RequestFullResponse found = RequestHelper.requestGETResult(base + "f/findAnswersByNamePrefix", prefix);
		assertEquals(200, found.httpResponseCode);
		assertTrue(found.content, found.content.contains("<name>Isla</name><content>Scottish: island</content>"));

		// An empty form is enough for an anonymous login, whose answer starts with the logged-in
		// flag.
		RequestFullResponse login = RequestHelper.requestPOSTReponse(base + "auth/anonymousLogin", new ArrayList<>());
		assertTrue(login.content.startsWith("<authentificationBean isLoggedIn=\"true\">"));
		// insertVote with no parameters is refused with status 400, and its body parses to error
		// number 0.
		RequestFullResponse refused = RequestHelper.requestPOSTReponse(base + "f/insertVote", new ArrayList<>());
		ErrorBean error = new ErrorParser().parseError(refused.content);
		assertEquals(400, refused.httpResponseCode);
		assertEquals(Integer.valueOf(0), error.getErrorCodeNumber());
	}

	@Test
	public void anUnknownErrorCodeKeepsItsNumber() throws Exception {
		ErrorBean error = new ErrorParser().parseError(
				"<errorBean><errorCodeNumber>9</errorCodeNumber><errorHttpStatus>500</errorHttpStatus><errorMsg></errorMsg></errorBean>");
		// 9 matches no ErrorCode, so getErrorCode is null while the number 9 is kept.
		assertNull(error.getErrorCode());
		assertEquals(Integer.valueOf(9), error.getErrorCodeNumber());
		assertEquals(500, error.getErrorHttpStatus());
		// An empty errorMsg element comes back as null.
		assertNull(error.getErrorMsg());
	}
}
