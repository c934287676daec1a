/*
 * Checks the XML parsers and the parcelable category on small inline documents, with no server.
 * CONFIGURATION nests question elements inside a category and puts the category's own statsTitle
 * after its questions. It also follows the categories with two config entries. A parser that
 * confused the nesting levels would give the category the wrong title or lose questions. Other
 * tests cover the two answers of a vote, a parcel round trip and an empty answer list.
 */
package com.garritia.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.garritia.babynames.beans.CategoryBeanSerializable;
import com.garritia.babynames.server.beans.CategoryBean;
import com.garritia.babynames.server.beans.ConfigurationBean;
import com.garritia.babynames.server.beans.VoteBean;
import com.garritia.babynames.server.parser.beanparsers.AnswerBeanParser;
import com.garritia.babynames.server.parser.beanparsers.ConfigurationParser;
import com.garritia.babynames.server.parser.beanparsers.VoteBeanParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies Parcel, which the round-trip test needs outside a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/**
	 * Wraps a string as a UTF-8 byte stream, the input form the parsers take.
	 */
	private static InputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The second category has only an id, a name and one question that carries just an id.
	 */
	private static final String CONFIGURATION = "<configurationBean>"
			+ "<categoryBeans><id>1</id><name>Slovak</name><isDefault>0</isDefault><showStats>1</showStats>"
			+ "<questions><id>2</id><isDefault>1</isDefault><showStats>1</showStats><statsTitle>Top boys</statsTitle></questions>"
			+ "<questions><id>3</id><isDefault>0</isDefault><showStats>0</showStats></questions>"
			+ "<statsTitle>Top Slovak</statsTitle></categoryBeans>"
			+ "<categoryBeans><id>4</id><name>English</name><questions><id>5</id></questions></categoryBeans>"
			+ "<iphoneConfigBeans><key>fb_picture</key><value>a.png</value></iphoneConfigBeans>"
			+ "<iphoneConfigBeans><key>fb_android_link</key><value>http://link</value></iphoneConfigBeans>"
			+ "</configurationBean>";

	@Test
	public void questionFieldsGoToTheirQuestionAndConfigEntriesFollowTheCategories() throws Exception {
		ConfigurationBean configuration = new ConfigurationParser().parse(xml(CONFIGURATION));

		CategoryBean slovak = configuration.getCategoryBeans().get(0);
		assertEquals(Long.valueOf(1), slovak.getId());
		// The result must be "Top Slovak", not "Top boys": the category's title comes after its
		// questions and must not be taken for a question's.
		assertEquals("Top Slovak", slovak.getStatsTitle());
		assertEquals(2, slovak.getQuestions().size());
		assertEquals("Top boys", slovak.getQuestions().get(0).getStatsTitle());
		// The second question keeps its own id 3, not the first question's 2.
		assertEquals(Long.valueOf(3), slovak.getQuestions().get(1).getId());
		assertEquals(Long.valueOf(4), configuration.getCategoryBeans().get(1).getId());
		// One question shows that the Slovak questions did not spill into the English category.
		assertEquals(1, configuration.getCategoryBeans().get(1).getQuestions().size());
		// Index 1 is the fb_android_link entry, because entries keep the order of the XML.
		assertEquals("http://link", configuration.getIphoneConfigBeans().get(1).getValue());
	}

	@Test
	public void theParcelableCategoryKeepsItsIdItsQuestionsAndTheirIds() throws Exception {
		CategoryBean slovak = new ConfigurationParser().parse(xml(CONFIGURATION)).getCategoryBeans().get(0);
		// A parcel taken from the pool; the read below needs the position set back to 0 after
		// writing.
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(new CategoryBeanSerializable(slovak), 0);
		parcel.setDataPosition(0);

		// The class's own loader lets readParcelable find its creator.
		CategoryBeanSerializable copy = parcel.readParcelable(CategoryBeanSerializable.class.getClassLoader());
		assertEquals(Long.valueOf(1), copy.getId());
		assertEquals("Top Slovak", copy.getStatsTitle());
		assertEquals(Long.valueOf(2), copy.getQuestions().get(0).getId());
		assertEquals(Long.valueOf(3), copy.getQuestions().get(1).getId());
		assertEquals("Top boys", copy.getQuestions().get(0).getStatsTitle());
	}

	@Test
	public void eachAnswerOfAVoteKeepsItsOwnFields() throws Exception {
		// Each answer carries fields the other lacks, so a value copied across answers would show
		// up.
		VoteBean vote = new VoteBeanParser().parse(xml("<voteBean><answer1><id>7</id><name>Eva</name><score>-2</score>"
				+ "</answer1><answer2><id>8</id><name>Ava</name><content>bird</content></answer2></voteBean>"));
		assertEquals("Eva", vote.getAnswer1().getName());
		assertEquals(Long.valueOf(-2), vote.getAnswer1().getScore());
		// Eva has no content element; null here shows that Ava's content stayed with answer2.
		assertNull(vote.getAnswer1().getContent());
		assertEquals(Long.valueOf(8), vote.getAnswer2().getId());
		assertEquals("bird", vote.getAnswer2().getContent());
	}

	@Test
	public void anAnswerListWithNoAnswersIsEmpty() throws Exception {
		// An answers root with no children gives an empty list, not null.
		assertTrue(new AnswerBeanParser().parse(xml("<answerBeans></answerBeans>")).isEmpty());
	}
}
