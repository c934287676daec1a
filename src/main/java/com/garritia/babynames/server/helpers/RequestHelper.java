/*
 * Sends form parameters to a URL over GET or POST through the shared client from
 * HttpClientFactory. The stream methods return the status code with the open body stream, while
 * the other two read the body fully into a string. requestGETResult builds on requestGETStream,
 * while requestPOSTReponse runs its own request with a response handler. Protocol and I/O failures
 * are logged and then rethrown, so callers still receive the original exception.
 */
package com.garritia.babynames.server.helpers;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RequestHelper {

	
	public static enum RequestFileTypeEnum {
		XML, JSON
	};

	public static enum RequestMethodEnum {
		POST, GET
	};
	
	
	private static final String TAG = "RequestHelper";

	/**
	 * Sends a request and return a stream response.
	 * 
	 * @param requestMethod
	 * @param url
	 * @param nameValuePairs
	 * @return
	 * @throws Exception
	 */
	public static RequestStreamResponse requestStream(
			RequestMethodEnum requestMethod, String url,
			List<NameValuePair> nameValuePairs) throws Exception {

		// Any method other than POST falls to the GET path, and a null method throws
		// NullPointerException.
		if (requestMethod.equals(RequestMethodEnum.POST))
			return requestPOSTStream(url, nameValuePairs);
		else
			return requestGETStream(url, nameValuePairs);
	}

	
	/**
	 * Sends a GET request with the parameters appended to the URL and
	 * returns a Stream of the response.
	 * 
	 * @param URL
	 * @param nameValuePairs
	 * @return
	 * @throws Exception
	 */
	public static RequestStreamResponse requestGETStream(String URL,
			List<NameValuePair> nameValuePairs) throws Exception {

		HttpClient httpclient = HttpClientFactory.getThreadSafeClient();

		String paramString = "";
		// With null parameters the URL is sent as given. Otherwise the pairs are URL-encoded and
		// appended after a question mark, e.g. name=Anna and sex=f give ?name=Anna&sex=f.
		if (nameValuePairs != null)
			paramString = "?"
					+ URLEncodedUtils.format(nameValuePairs, "utf-8");

		HttpGet httpGet = new HttpGet(URL + paramString);
		try {
			HttpResponse response = httpclient.execute(httpGet);
			// The body stream is returned unread, and the caller must consume and close it.
			return new RequestStreamResponse(response.getStatusLine()
					.getStatusCode(), response.getEntity().getContent());
		} catch (ClientProtocolException e) {
			// String.valueOf turns a null exception message into the text "null" before it is
			// logged.
			Log.e(TAG, String.valueOf(e.getMessage()));
			throw e;
		} catch (IOException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			throw e;

		}
	}
	
	/**
	 * Sends a GET request and returns the whole response as a String.
	 * 
	 * @param URL
	 * @param nameValuePairs
	 * @return
	 * @throws Exception
	 */
	public static RequestFullResponse requestGETResult(String URL,
			List<NameValuePair> nameValuePairs) throws Exception {

		BufferedReader in = null;
		
		try {
			RequestStreamResponse streamResponse = requestGETStream(URL, nameValuePairs);
			in = new BufferedReader(new InputStreamReader(streamResponse.stream));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			// readLine strips line endings, so each line is rejoined with the platform separator;
			// the result therefore ends with a separator even when the body did not.
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			// The finally block closes the reader again to cover a failure while reading; closing
			// an already closed reader has no further effect.
			in.close();
			return new RequestFullResponse(streamResponse.httpResponseCode,sb.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();

				}
			}
		}

	}

	/**
	 * Sends a POST request and returns a Stream of the response.
	 * 
	 * @param URL
	 * @param nameValuePairs
	 * @return
	 * @throws Exception
	 */
	public static RequestStreamResponse requestPOSTStream(String URL,
			List<NameValuePair> nameValuePairs) throws Exception {
		HttpPost httppost = new HttpPost(URL);
		DefaultHttpClient httpclient = HttpClientFactory
				.getThreadSafeClient();

		try {
			// Null parameters send a POST with no body.
			if (nameValuePairs != null)
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));

			HttpResponse response = httpclient.execute(httppost);
			return new RequestStreamResponse(response.getStatusLine()
					.getStatusCode(), response.getEntity().getContent());
		} catch (ClientProtocolException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			throw e;
		} catch (IOException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			throw e;

		}
	}
	
	/**
	 * Sends a POST request and returns a String of the response.
	 * 
	 * @param URL
	 * @param nameValuePairs
	 * @return
	 * @throws Exception
	 */
	public static RequestFullResponse requestPOSTReponse(String URL,
			final List<NameValuePair> nameValuePairs) throws Exception {
		HttpPost httppost = new HttpPost(URL);
		HttpClient httpclient = HttpClientFactory
				.getThreadSafeClient();

		try {
			final RequestFullResponse fullResponse = new RequestFullResponse();
		    // nameValuePairs must be non-null here, since it is encoded without the null check
		    // that requestPOSTStream makes.
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		    
		      
		    // The handler runs inside execute. It stores the status code into fullResponse as a
		    // side effect and returns the body text, which execute hands back to fill content.
		    ResponseHandler<String> rh = new ResponseHandler<String>(){

				@Override
				public String handleResponse(HttpResponse response)
						throws ClientProtocolException, IOException {
					HttpEntity entity = response.getEntity();
					fullResponse.httpResponseCode = response.getStatusLine().getStatusCode();
					StringBuffer out = new StringBuffer();
					byte[] b = EntityUtils.toByteArray(entity);
					// The bytes are decoded with the platform default charset, not with any
					// charset named in the response.
					out.append(new String(b, 0, b.length));
					
					return out.toString();
				}
		    	
		    };
		    
		    fullResponse.content = httpclient.execute(httppost, rh);
		      
	
			return fullResponse;
		} catch (ClientProtocolException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			throw e;
		} catch (IOException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			throw e;

		}
	}

}
