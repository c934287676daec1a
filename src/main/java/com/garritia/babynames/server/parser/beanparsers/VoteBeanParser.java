/*
 * Reads a voteBean response that holds two nested answers, answer1 and answer2, into one VoteBean.
 * Field tags inside each answer go to AnswerBeanParser.parseInside, so both answers use the same
 * field matching as answer lists.
 */
package com.garritia.babynames.server.parser.beanparsers;

import com.garritia.babynames.server.beans.AnswerBean;
import com.garritia.babynames.server.beans.VoteBean;
import com.garritia.babynames.server.parser.ParserHelper;
import com.garritia.babynames.server.parser.ParserInterface;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VoteBeanParser extends ParserInterface<VoteBean> {
	
	
	@Override
	public VoteBean parse(InputStream responseStream)
			throws XmlPullParserException, IOException {
		
		boolean inVoteBean = false;
		boolean inAnswer1 = false;
		boolean inAnswer2 = false;
		XmlPullParser parser = ParserHelper.getParser(responseStream);
		int tag = parser.getEventType();
		AnswerBeanParser answerBeanParser = new AnswerBeanParser();
		VoteBean voteBean = new VoteBean();
		AnswerBean answer1 = null;
		AnswerBean answer2 = null;
		
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG) {
				if (parser.getName().equals("voteBean")) {
					// Tags outside a voteBean element are ignored.
					inVoteBean = true;
				} else if (inVoteBean) {
					// Open answers are checked before the answer1 and answer2 names, so once an
					// answer is open, every start tag goes to it until its end tag.
					if (inAnswer1) {
						answerBeanParser.parseInside(parser, answer1);
					} else if (inAnswer2) {
						answerBeanParser.parseInside(parser, answer2);
					} else if (parser.getName().equals("answer1")) {
						answer1 = new AnswerBean();
						// setAnswer1 and setAnswer2 run only when the matching element appears.
						voteBean.setAnswer1(answer1);
						inAnswer1 = true;
					} else if (parser.getName().equals("answer2")) {
						answer2 = new AnswerBean();
						voteBean.setAnswer2(answer2);
						inAnswer2 = true;
					}
				}
			} else if (tag == XmlPullParser.END_TAG) {
				// Only these three end tags change state; other end tags are passed over.
				if (parser.getName().equals("voteBean")) {
					inVoteBean = false;
				} else if (parser.getName().equals("answer1")) {
					inAnswer1 = false;
				}  else if (parser.getName().equals("answer2")) {
					inAnswer2 = false;
				}
			}
			tag = parser.next();
		}
		
		return voteBean;
	}
}
