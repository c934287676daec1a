/*
 * Carries a pair of answers, answer1 and answer2, as plain settable fields on a parsed object.
 */
package com.garritia.babynames.server.beans;

import com.garritia.babynames.server.parser.ParsedObject;

public class VoteBean extends ParsedObject {
	private AnswerBean answer1;
	private AnswerBean answer2;
	
	public AnswerBean getAnswer1() {
		return answer1;
	}

	public void setAnswer1(AnswerBean answer1) {
		this.answer1 = answer1;
	}

	public AnswerBean getAnswer2() {
		return answer2;
	}

	public void setAnswer2(AnswerBean answer2) {
		this.answer2 = answer2;
	}
}
