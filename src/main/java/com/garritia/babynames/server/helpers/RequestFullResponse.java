/*
 * Holds a finished HTTP response: its status code and the whole body read into a string.
 */
package com.garritia.babynames.server.helpers;

public class RequestFullResponse {
	/** HTTP response code */
	public int httpResponseCode;
	/** HTTP response */
	public String content;

	public RequestFullResponse(){
	}
	
	public RequestFullResponse( int httpResponseCode, String content){
		this.httpResponseCode = httpResponseCode;
		this.content = content;
	}
}
