/*
 * Reads every answerBean element of an XML response into an AnswerBean and returns them in
 * document order. parse walks the event stream, opens a new bean at each answerBean start tag, and
 * hands later start tags to parseInside until the matching end tag. VoteBeanParser reuses
 * parseInside for its own nested answers.
 */
package com.garritia.babynames.server.parser.beanparsers;

import com.garritia.babynames.server.beans.AnswerBean;
import com.garritia.babynames.server.parser.ParserHelper;
import com.garritia.babynames.server.parser.ParserInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnswerBeanParser extends ParserInterface<List<AnswerBean>> {
	

	/**
	 * Matches only the local tag name, so a known name at any depth inside the bean sets its
	 * field. Unknown names are skipped without consuming their text.
	 */
	public void parseInside(XmlPullParser parser, AnswerBean answerBean) throws XmlPullParserException, IOException {
		if (parser.getName().equals("id")) {
			answerBean.setId(ParserHelper.getLong(parser));
		} else if (parser.getName().equals("name")) {
			answerBean.setName(ParserHelper.getText(parser));
		} else if (parser.getName().equals("content")) {
			answerBean.setContent(ParserHelper.getText(parser));
		} else if (parser.getName().equals("description")) {
			answerBean.setDescription(ParserHelper.getText(parser));
		} else if (parser.getName().equals("imgUrl")) {
			answerBean.setImgUrl(ParserHelper.getText(parser));
		} else if (parser.getName().equals("votesWin")) {
			answerBean.setVotesWin(ParserHelper.getLong(parser));
		} else if (parser.getName().equals("votesLost")) {
			answerBean.setVotesLost(ParserHelper.getLong(parser));
		} else if (parser.getName().equals("score")) {
			answerBean.setScore(ParserHelper.getLong(parser));
		} else if (parser.getName().equals("scoreDifference")) {
			answerBean.setScoreDifference(ParserHelper.getLong(parser));
		}
	}
	
	@Override
	public List<AnswerBean> parse(InputStream responseStream)
			throws XmlPullParserException, IOException {
		
		List<AnswerBean> answerBeans = new ArrayList<AnswerBean>();
		XmlPullParser parser = ParserHelper.getParser(responseStream);
		int tag = parser.getEventType();
		AnswerBean answerBean = null;
		boolean inAnswerBean = false;
		
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG) {
				if (parser.getName().equals("answerBean")) {
					inAnswerBean = true;
					answerBean = new AnswerBean();
					// The bean is listed as soon as it opens, so an empty <answerBean/> still
					// yields an entry with no fields set.
					answerBeans.add(answerBean);
				} else if (inAnswerBean) {
					parseInside(parser, answerBean);
				}
			} else if (tag == XmlPullParser.END_TAG) {
				if (parser.getName().equals("answerBean")) {
					inAnswerBean = false;
				}
			}
			// After parseInside reads a child's text, the parser sits on that child's end tag, and
			// next() moves past it.
			tag = parser.next();
		}
		
		return answerBeans;
	}
}
