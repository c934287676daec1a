/*
 * Client for an HTTP voting server. Each public request method builds a URL and a list of
 * name-value parameters, then hands them to genericRequest. genericRequest runs the call on a new
 * thread and parses the XML body, using the given parser on status 200 and an ErrorParser
 * otherwise. It posts one GenericResponse to a Handler, which picks the matching listener field by
 * message id, so results arrive on the Handler's thread. Set listeners before the reply comes
 * back: a reply whose listener is null is dropped. Concurrent requests of the same kind share one
 * listener.
 */
package com.garritia.babynames.server;

import android.os.Handler;
import android.os.Message;

import com.garritia.babynames.server.beans.AnswerBean;
import com.garritia.babynames.server.beans.AuthentificationBean;
import com.garritia.babynames.server.beans.ConfigurationBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.beans.VoteBean;
import com.garritia.babynames.server.helpers.RequestHelper;
import com.garritia.babynames.server.helpers.RequestStreamResponse;
import com.garritia.babynames.server.listeners.AnonymousLoginListener;
import com.garritia.babynames.server.listeners.ConfigurationResultListener;
import com.garritia.babynames.server.listeners.FacebookLoginListener;
import com.garritia.babynames.server.listeners.FindAnswerByNameListener;
import com.garritia.babynames.server.listeners.InsertVoteListener;
import com.garritia.babynames.server.listeners.IsLoggedInListener;
import com.garritia.babynames.server.listeners.LogoutListener;
import com.garritia.babynames.server.listeners.MyStatsByCategoryListener;
import com.garritia.babynames.server.listeners.MyStatsByQuestionResultListener;
import com.garritia.babynames.server.listeners.StatsByCategoryResultListener;
import com.garritia.babynames.server.listeners.StatsByQuestionResultListener;
import com.garritia.babynames.server.listeners.VoteBeanResultListener;
import com.garritia.babynames.server.parser.ParserInterface;
import com.garritia.babynames.server.parser.beanparsers.AnswerBeanParser;
import com.garritia.babynames.server.parser.beanparsers.AuthentificationParser;
import com.garritia.babynames.server.parser.beanparsers.ConfigurationParser;
import com.garritia.babynames.server.parser.beanparsers.ErrorParser;
import com.garritia.babynames.server.parser.beanparsers.VoteBeanParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

public class BinaryAPI {
    /* Base URL; the system property babynames.server points it at another server */
    public static final String API_BASE_URL = System.getProperty("babynames.server", "http://voting-server.example/BinaryVoter/");

    /* URL for business services */
    private static final String API_URL = API_BASE_URL + "rest/";

    /* URL for facade services */
    private static final String API_FACADE_URL = API_URL + "f/";

    /* URL for authentification services */
    private static final String API_AUTH_URL = API_URL + "auth/";

    private static final String TAG = "BinaryAPI";

    /* id of messages send from worker threads to main thread */
    private static final int MSG_FACEBOOK_FINISHED = 0;
    /**
     * These ids must stay distinct: msg.what is the only key handleMessage uses to choose both the
     * listener and the cast applied to the result.
     */
    private static final int MSG_CONFIGURATION_FINISHED = 1;
    private static final int MSG_GETVOTEBEAN_FINISHED = 2;
    private static final int MSG_INSERTVOTE_FINISHED = 3;
    private static final int MSG_GETSTATSBYQUESTION_FINISHED = 4;
    private static final int MSG_GETSTATSBYCATEGORY_FINISHED = 5;
    private static final int MSG_GETMYSTATSBYQUESTION_FINISHED = 6;
    private static final int MSG_GETMYSTATSBYCATEGORY_FINISHED = 7;
    private static final int MSG_FINDANSWERSBYNAMEPREFIX_FINISHED = 8;
    private static final int MSG_LOGOUT_FINISHED = 9;
    private static final int MSG_ANONYMOUSLOGIN_FINISHED = 10;
    private static final int MSG_ISLOGGEDIN_FINISHED = 11;


    /**
     * One listener per request kind; calling a setter again replaces the previous one, and null
     * means results of that kind are discarded.
     */
    private FacebookLoginListener fbListener = null;
    private ConfigurationResultListener configListener = null;
    private VoteBeanResultListener votebeanListener = null;
    private InsertVoteListener insertvoteListener = null;
    private StatsByQuestionResultListener statsByQuestionListener = null;
    private StatsByCategoryResultListener statsByCategoryListener = null;
    private MyStatsByQuestionResultListener myStatsByQuestionListener = null;
    private MyStatsByCategoryListener myStatsByCategoryListener = null;
    private FindAnswerByNameListener findAnswerByNameListener = null;
    private LogoutListener logoutListener = null;
    private AnonymousLoginListener anonymousLoginListener = null;
    private IsLoggedInListener isLoggedInListener = null;

    /* Handler who will receive worker threads messages */
    private Handler handler = new Handler() {
        // new Handler() binds to the Looper of the thread that built this BinaryAPI, so this runs
        // there rather than on the worker thread. Each case casts msg.obj to GenericResponse and
        // its result to the type produced by the parser that genericRequest was given for that id.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FACEBOOK_FINISHED:
                    if (fbListener != null) {
                        // result is non-null only on success; when exception or resultError is set
                        // the cast just passes null along.
                        GenericResponse result = (GenericResponse) msg.obj;
                        fbListener.onResult((AuthentificationBean)result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_CONFIGURATION_FINISHED:
                    if (configListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        configListener.onResult((ConfigurationBean)result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_GETVOTEBEAN_FINISHED:
                    if (votebeanListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        votebeanListener.onResult((VoteBean)result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_INSERTVOTE_FINISHED:
                    if (insertvoteListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        // insertVote passes no parser, so only the exception and the server error
                        // are forwarded; both null means the vote succeeded.
                        insertvoteListener.onResult(result.exception, result.resultError);
                    }
                    break;
                case MSG_GETSTATSBYQUESTION_FINISHED:
                    if (statsByQuestionListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        // This cast assumes the parsed object is a List of AnswerBean, as
                        // AnswerBeanParser is paired with this id in getStatsByQuestion.
                        statsByQuestionListener.onResult((List<AnswerBean>)result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_GETSTATSBYCATEGORY_FINISHED:
                    if (statsByCategoryListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        statsByCategoryListener.onResult((List<AnswerBean>) result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_GETMYSTATSBYQUESTION_FINISHED:
                    if (myStatsByQuestionListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        myStatsByQuestionListener.onResult((List<AnswerBean>)result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_GETMYSTATSBYCATEGORY_FINISHED:
                    if (myStatsByCategoryListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        myStatsByCategoryListener.onResult((List<AnswerBean>)result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_FINDANSWERSBYNAMEPREFIX_FINISHED:
                    if (findAnswerByNameListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        findAnswerByNameListener.onResult((List<AnswerBean>)result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_LOGOUT_FINISHED:
                    if (logoutListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        // logout uses no parser, so there is no result object to hand on.
                        logoutListener.onResult(result.exception, result.resultError);
                    }
                    break;
                case MSG_ANONYMOUSLOGIN_FINISHED:
                    if (anonymousLoginListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        anonymousLoginListener.onResult((AuthentificationBean)result.result, result.exception, result.resultError);
                    }
                    break;
                case MSG_ISLOGGEDIN_FINISHED:
                    if (isLoggedInListener != null) {
                        GenericResponse result = (GenericResponse) msg.obj;
                        isLoggedInListener.onResult((AuthentificationBean)result.result, result.exception, result.resultError);
                    }
                    break;
                // Unknown ids are ignored.
                default:
                    break;
            }
        }
    };

    /**
     * Background API Methods
     */

    public void loginFBAsync(String accessToken) {
        // Sends the access token as the POST field "parameter1"; the reply is parsed into an
        // AuthentificationBean for fbListener.
        String url = API_AUTH_URL + "login";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("parameter1", accessToken));
        genericRequest(url, parameters, new AuthentificationParser(), MSG_FACEBOOK_FINISHED, RequestHelper.RequestMethodEnum.POST);
    }

    public void getConfigurationAsync() {
        String url = API_FACADE_URL + "getConfiguration";
        // A plain GET with no parameters; the reply goes through ConfigurationParser to
        // configListener.
        genericRequest(url, null, new ConfigurationParser(), MSG_CONFIGURATION_FINISHED, RequestHelper.RequestMethodEnum.GET);
    }

    public void getVoteBeanAsync(long categoryId, Long questionId){
        String url = API_FACADE_URL + "getVoteBean";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("categoryId", Long.toString(categoryId)));
        // questionId is optional: getVoteBeanAsync(5, null) sends only categoryId=5, while (5, 7L)
        // also sends questionId=7.
        if (questionId != null) parameters.add(new BasicNameValuePair("questionId", Long.toString(questionId)));

        genericRequest(url, parameters, new VoteBeanParser(), MSG_GETVOTEBEAN_FINISHED, RequestHelper.RequestMethodEnum.GET);
    }

    /**
     * Posts the chosen answer as answerId and the two answers offered as answer1 and answer2. No
     * parser is given, so success arrives with every field of GenericResponse null.
     */
    public void insertVote(long categoryId, Long questionId, long chosenAnswerId, long leftAnswerId, long rightAnswerId){
        String url = API_FACADE_URL + "insertVote";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("categoryId", Long.toString(categoryId)));
        if (questionId != null) parameters.add(new BasicNameValuePair("questionId", Long.toString(questionId)));
        parameters.add(new BasicNameValuePair("answerId", Long.toString(chosenAnswerId)));
        parameters.add(new BasicNameValuePair("answer1", Long.toString(leftAnswerId)));
        parameters.add(new BasicNameValuePair("answer2", Long.toString(rightAnswerId)));

        genericRequest(url, parameters, null, MSG_INSERTVOTE_FINISHED, RequestHelper.RequestMethodEnum.POST);
    }

    public void getStatsByQuestion(long questionId, Integer offset, Integer limit){
        String url = API_FACADE_URL + "getStatsByQuestion";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("questionId", Long.toString(questionId)));
        // offset and limit are sent only when non-null; each Integer is unboxed and widened to
        // long for Long.toString, e.g. offset 20 and limit 10 add offset=20 and limit=10.
        if (offset != null) parameters.add(new BasicNameValuePair("offset", Long.toString(offset)));
        if (limit != null) parameters.add(new BasicNameValuePair("limit", Long.toString(limit)));

        genericRequest(url, parameters, new AnswerBeanParser(), MSG_GETSTATSBYQUESTION_FINISHED, RequestHelper.RequestMethodEnum.GET);
    }

    public void getStatsByCategory(long categoryId, Integer offset, Integer limit) {
        String url = API_FACADE_URL + "getStatsByCategory";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("categoryId", Long.toString(categoryId)));
        if (offset != null) parameters.add(new BasicNameValuePair("offset", Long.toString(offset)));
        if (limit != null) parameters.add(new BasicNameValuePair("limit", Long.toString(limit)));

        genericRequest(url, parameters, new AnswerBeanParser(), MSG_GETSTATSBYCATEGORY_FINISHED, RequestHelper.RequestMethodEnum.GET);
    }

    public void getMyStatsByQuestion(Long questionId, Integer offset, Integer limit) {
        String url = API_FACADE_URL + "getMyStatsByQuestion";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // questionId is a boxed Long but Long.toString unboxes it, so unlike offset and limit it
        // must not be null.
        parameters.add(new BasicNameValuePair("questionId", Long.toString(questionId)));
        if (offset != null) parameters.add(new BasicNameValuePair("offset", Long.toString(offset)));
        if (limit != null) parameters.add(new BasicNameValuePair("limit", Long.toString(limit)));

        genericRequest(url, parameters, new AnswerBeanParser(), MSG_GETMYSTATSBYQUESTION_FINISHED, RequestHelper.RequestMethodEnum.GET);
    }

    public void getMyStatsByCategory(Long categoryId, Integer offset, Integer limit) {
        String url = API_FACADE_URL + "getMyStatsByCategory";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // Same as getMyStatsByQuestion: categoryId must be non-null because it is unboxed here.
        parameters.add(new BasicNameValuePair("categoryId", Long.toString(categoryId)));
        if (offset != null) parameters.add(new BasicNameValuePair("offset", Long.toString(offset)));
        if (limit != null) parameters.add(new BasicNameValuePair("limit", Long.toString(limit)));

        genericRequest(url, parameters, new AnswerBeanParser(), MSG_GETMYSTATSBYCATEGORY_FINISHED, RequestHelper.RequestMethodEnum.GET);
    }

    public void findAnswersByNamePrefix(String namePrefix, Integer limit, String appstoreCountry) {
        String url = API_FACADE_URL + "findAnswersByNamePrefix";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("namePrefix", namePrefix));
        // namePrefix is always added; limit and appstoreCountry are added only when non-null.
        if (limit != null) parameters.add(new BasicNameValuePair("limit", Long.toString(limit)));
        if (appstoreCountry != null) parameters.add(new BasicNameValuePair("appstoreCountry", appstoreCountry));

        genericRequest(url, parameters, new AnswerBeanParser(), MSG_FINDANSWERSBYNAMEPREFIX_FINISHED, RequestHelper.RequestMethodEnum.GET);
    }

    public void logout() {
        String url = API_AUTH_URL + "logout";
        // POST with no parameters and no parser; logoutListener sees only an exception or a server
        // error.
        genericRequest(url, null, null, MSG_LOGOUT_FINISHED, RequestHelper.RequestMethodEnum.POST);
    }

    public void anonymousLogin(String userIdString) {
        String url = API_AUTH_URL + "anonymousLogin";
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // With a null id the list is empty rather than null, so the POST is still sent, with no
        // "parameter1" field.
        if(userIdString != null) {
            parameters.add(new BasicNameValuePair("parameter1", userIdString));
        }
        genericRequest(url, parameters, new AuthentificationParser(), MSG_ANONYMOUSLOGIN_FINISHED, RequestHelper.RequestMethodEnum.POST);
    }

    public void isLoggedIn() {
        String url = API_AUTH_URL + "isUserLoggedIn";
        // GET with no parameters; the reply is parsed as an AuthentificationBean for
        // isLoggedInListener.
        genericRequest(url, null, new AuthentificationParser(), MSG_ISLOGGEDIN_FINISHED, RequestHelper.RequestMethodEnum.GET);
    }

    /**
     * All arguments are final because the anonymous Thread captures them. Each call starts its own
     * thread with no queue, limit or cancellation. Every handled outcome sends one message whose
     * what is msgOK. Around parsing, only XmlPullParserException and IOException are caught; any
     * other exception ends the thread without a message.
     */
    private void genericRequest(final String url, final List<NameValuePair> parameters, final ParserInterface<?> parser, final int msgOK, final RequestHelper.RequestMethodEnum method) {
        /* Create background thread, run it immediately and pass result to our handler */
        Thread requestThread = new Thread() {
            @Override
            public void run() {
                RequestStreamResponse response;
                try {
                    // Any exception from the request, such as a connection failure, becomes an
                    // exception-only response; the return is needed because response is left
                    // unassigned.
                    response = RequestHelper.requestStream(method, url, parameters);
                } catch(Exception ex) {
                    Message msg = handler.obtainMessage();
                    msg.what = msgOK;
                    msg.obj = new GenericResponse(null, ex, null);
                    handler.sendMessage(msg);
                    return;
                }

                // Only status 200 counts as success; any other code, e.g. 201 or 404, goes through
                // error parsing.
                Boolean responseOK = response.httpResponseCode == HttpStatus.SC_OK;

                // A non-200 body is read as an ErrorBean and delivered in resultError with result
                // null. This gives listeners three cases: exception, server error, or success.
                if(!responseOK) {
                    try {
                        /* Try to parse response stream for error */
                        Message msg = handler.obtainMessage();
                        msg.what = msgOK;

                        ErrorParser errorParser = new ErrorParser();
                        ErrorBean resultError = errorParser.parse(response.stream);
                        msg.obj = new GenericResponse(null, null, resultError);
                        handler.sendMessage(msg);
                    } catch (XmlPullParserException e) {
                        /* Failed to parse, report it as exception and finish with error */
                        Message msg = handler.obtainMessage();
                        msg.what = msgOK;
                        msg.obj = new GenericResponse(null, e, null);
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        /* Failed to read from stream, report it as exception and finish with error */
                        postMessage(msgOK, e);
                        return;
                    }
                } else {
                    // A null parser marks a call with no result body, as in insertVote and logout.
                    if (parser != null) {
                        try {
                            /* Result of request is in response stream as XML, so parse it */
                            Object parsedObject = parser.parse(response.stream);

                            Message msg = handler.obtainMessage();
                            msg.what = msgOK;
                            msg.obj = new GenericResponse(parsedObject, null, null);
                            handler.sendMessage(msg);

                        } catch (XmlPullParserException e) {
                        /* Failed to parse, report it as exception and finish with error */
                            Message msg = handler.obtainMessage();
                            msg.what = msgOK;
                            msg.obj = new GenericResponse(null, e, null);
                            handler.sendMessage(msg);

                        } catch (IOException e) {
                            /* Failed to read from stream, report it as exception and finish with error */
                            postMessage(msgOK, e);
                            return;
                        }
                    } else {
                        /* No result to parse: free the connection and report the success */
                        try {
                            response.stream.close();
                        } catch (IOException e) {
                        }
                        // Success without a parsed body is signalled by a GenericResponse whose
                        // three fields are all null.
                        postMessage(msgOK, null);
                    }
                }
            }

            // Builds the exception-only response (or the all-null success when e is null) and
            // sends it; the other catch blocks build the same shape inline.
            private void postMessage(final int msgOK, final Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = msgOK;
                msg.obj = new GenericResponse(null, e, null);
                handler.sendMessage(msg);
            }
        };

        // start returns at once, so every public request method returns before any network work
        // and reports only through its listener.
        requestThread.start();
    }

    /**
     * Listeners are read at delivery time in handleMessage, so replacing one, or setting it to
     * null, also affects replies already in flight.
     */
    public void setFbListener(FacebookLoginListener fbListener) {
        this.fbListener = fbListener;
    }

    public void setConfigListener(ConfigurationResultListener configListener) {
        this.configListener = configListener;
    }

    public void setVotebeanListener(VoteBeanResultListener votebeanListener) {
        this.votebeanListener = votebeanListener;
    }

    public void setInsertvoteListener(InsertVoteListener insertvoteListener) {
        this.insertvoteListener = insertvoteListener;
    }

    public void setStatsByQuestionListener(StatsByQuestionResultListener statsByQuestionListener) {
        this.statsByQuestionListener = statsByQuestionListener;
    }

    public void setStatsByCategoryListener(StatsByCategoryResultListener statsByCategoryListener) {
        this.statsByCategoryListener = statsByCategoryListener;
    }

    public void setMyStatsByQuestionListener(MyStatsByQuestionResultListener myStatsByQuestionListener) {
        this.myStatsByQuestionListener = myStatsByQuestionListener;
    }

    public void setAnonymousLoginListener(AnonymousLoginListener anonymousLoginListener) {
        this.anonymousLoginListener = anonymousLoginListener;
    }

    public void setMyStatsByCategoryListener(MyStatsByCategoryListener myStatsByCategoryListener) {
        this.myStatsByCategoryListener = myStatsByCategoryListener;
    }

    public void setFindAnswerByNameListener(FindAnswerByNameListener findAnswerByNameListener) {
        this.findAnswerByNameListener = findAnswerByNameListener;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setIsLoggedInListener(IsLoggedInListener isLoggedInListener) {
        this.isLoggedInListener = isLoggedInListener;
    }

    /**
     * One request outcome. As built here, at most one field is non-null, and all three null means
     * success without a body. result may also be null if a parser returned null.
     */
    private class GenericResponse {
        public Object result;

        public Exception exception;

        public ErrorBean resultError;

        public GenericResponse(final Object result, final Exception exception, final ErrorBean resultError) {
            this.result = result;
            this.exception = exception;
            this.resultError = resultError;
        }
    }
}
