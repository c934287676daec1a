/*
 * Holds an HTTP status code together with the still-open body stream, which the caller must read
 * and close.
 */
package com.garritia.babynames.server.helpers;

import java.io.InputStream;

public class RequestStreamResponse {
	/** HTTP response code */
	public int httpResponseCode;
	/** HTTP response */
	public InputStream stream;

	public RequestStreamResponse(int httpResponseCode, InputStream stream) {
		this.httpResponseCode = httpResponseCode;
		this.stream = stream;
	}
}
