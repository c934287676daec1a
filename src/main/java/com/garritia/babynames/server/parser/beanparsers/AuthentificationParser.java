/*
 * Reads an authentification response into a single AuthentificationBean from the isLoggedIn
 * attribute of the authentificationBean element and its loggedUserId child.
 */
package com.garritia.babynames.server.parser.beanparsers;

import com.garritia.babynames.server.beans.AuthentificationBean;
import com.garritia.babynames.server.parser.ParserHelper;
import com.garritia.babynames.server.parser.ParserInterface;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthentificationParser extends ParserInterface<AuthentificationBean> {
	
	public void parseInside(XmlPullParser parser, AuthentificationBean authentificationBean) throws XmlPullParserException, IOException {
		// Only loggedUserId is read; other children of the bean are ignored.
		if (parser.getName().equals("loggedUserId")) {
			authentificationBean.setLoggedUserId(ParserHelper.getLong(parser));
		}
	}
	
	@Override
	public AuthentificationBean parse(InputStream responseStream)
			throws XmlPullParserException, IOException {
		
		boolean inAuthentificationBean = false;
		XmlPullParser parser = ParserHelper.getParser(responseStream);
		int tag = parser.getEventType();
		AuthentificationBean authentificationBean = null;
		
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG) {
				if (parser.getName().equals("authentificationBean")) {
					inAuthentificationBean = true;
					// A later authentificationBean element replaces an earlier one, so the last
					// one in the document is returned.
					authentificationBean = new AuthentificationBean();
					// parseBoolean yields true only for "true" in any letter case; "yes", "1" or a
					// missing attribute give false.
					authentificationBean.setLoggedIn(Boolean.parseBoolean(parser.getAttributeValue(null, "isLoggedIn")));
				} else if (inAuthentificationBean) {
					parseInside(parser, authentificationBean);
				}
			} else if (tag == XmlPullParser.END_TAG) {
				if (parser.getName().equals("authentificationBean")) {
					inAuthentificationBean = false;
				}
			}
			tag = parser.next();
		}
		
		// Null when the document has no authentificationBean element.
		return authentificationBean;
	}
}
