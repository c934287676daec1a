/*
 * Builds namespace-aware XmlPullParser instances over a stream or a string, and reads the text of
 * the current element as a String, Integer or Long. The read helpers expect the parser to sit on a
 * START_TAG and leave it on the matching END_TAG, so callers advance with next() afterwards.
 */
package com.garritia.babynames.server.parser;

import com.garritia.babynames.helpers.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParserHelper {

	public static XmlPullParser getParser(InputStream is) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// Bytes are decoded with the platform default charset, because no charset is passed to
			// the reader.
			parser.setInput(new InputStreamReader(is));
			return parser;
		} catch (XmlPullParserException e) {
			// Checked factory errors reach callers as an unchecked RuntimeException that carries
			// only the message text.
			throw new RuntimeException("Failed to create pull parser.(" +
					e.getMessage() + ")");
		}
	}
	
	public static XmlPullParser getParser(String in) {
		try {
			return getParser(new ByteArrayInputStream(in.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Failed to create pull parser - encoding error." +
					"(" + e.getMessage() + ")");
		}
	}
	
	/**
	 * Parses text; returns null for empty content.
	 */
	public static String getText(XmlPullParser parser) throws XmlPullParserException, IOException {
		String text = parser.nextText();
		
		if (!Util.isEmpty(text)) {
			return text;
		}
		
		return null;
	}
	
	/**
	 * Parses integer; returns null for empty content.
	 */
	public static Integer getInteger(XmlPullParser parser) throws XmlPullParserException, IOException {
		String text = parser.nextText();
		
		if (!Util.isEmpty(text)) {
			// Non-numeric text, such as "12a", makes parseInt throw NumberFormatException instead
			// of returning null.
			return Integer.parseInt(text);
		}
		
		return null;
	}
	
	/**
	 * Parses long; returns null for empty content.
	 */
	public static Long getLong(XmlPullParser parser) throws XmlPullParserException, IOException {
		String text = parser.nextText();
		
		if (!Util.isEmpty(text)) {
			return Long.parseLong(text);
		}
		
		return null;
	}
}
