/*
 * Abstract base whose subclasses turn a response stream into one parsed result of type T.
 */
package com.garritia.babynames.server.parser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ParserInterface<T> {
	
	public abstract T parse(InputStream responseStream) throws XmlPullParserException, IOException;
}
