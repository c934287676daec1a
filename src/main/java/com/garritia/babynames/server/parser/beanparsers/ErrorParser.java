/*
 * Reads an error response into an ErrorBean by matching errorCodeNumber, errorHttpStatus and
 * errorMsg tags anywhere in the document, then logs the result. parseError is the string entry
 * point and feeds parse through a UTF-8 byte stream.
 */
package com.garritia.babynames.server.parser.beanparsers;

import android.util.Log;

import com.garritia.babynames.helpers.Util;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.parser.ParserHelper;
import com.garritia.babynames.server.parser.ParserInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ErrorParser extends ParserInterface<ErrorBean> {
	
	public ErrorBean parseError(String in) throws XmlPullParserException, IOException {
		return parse(new ByteArrayInputStream(in.getBytes("UTF-8")));
	}
	
	@Override
	public ErrorBean parse(InputStream responseStream)
			throws XmlPullParserException, IOException {
	
		XmlPullParser parser = ParserHelper.getParser(responseStream);
		int tag = parser.getEventType();
		// Always returns a bean; fields whose tags are absent or empty stay unset.
		ErrorBean errorBean = new ErrorBean();
		
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG) {
				if (parser.getName().equals("errorCodeNumber")) {
					
					String entry = parser.nextText();
					if (!Util.isEmpty(entry)) {
						errorBean.setErrorCodeNumber(Integer.parseInt(entry));
						// The same number also selects the ErrorCode value through
						// ErrorBean.ErrorCode.get.
						errorBean.setErrorCode(ErrorBean.ErrorCode.get(Integer.parseInt(entry)));
					}
					
				} else if (parser.getName().equals("errorHttpStatus")) {
					
					String entry = parser.nextText();
					if (!Util.isEmpty(entry)) {
						errorBean.setErrorHttpStatus(Integer.parseInt(entry));
					}
					
				} else if (parser.getName().equals("errorMsg")) {

					String entry = parser.nextText();
					if (!Util.isEmpty(entry)) {
						errorBean.setErrorMsg(entry);
					}
					
				}
				
			}
			tag = parser.next();
		}
		// Every parsed error is written to the Android log at error level under the tag
		// "Errorbean".
		Log.e("Errorbean", errorBean.toString());
		return errorBean;
	}

}
