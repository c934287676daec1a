/*
 * Reads a configuration response into one ConfigurationBean that holds a list of categories, each
 * with its questions, and a list of key/value config entries. Each repeated categoryBeans or
 * iphoneConfigBeans element opens a new entry. Three flags track which container the parser is in,
 * so child tags with shared names such as id or name go to the right bean.
 */
package com.garritia.babynames.server.parser.beanparsers;

import com.garritia.babynames.server.beans.CategoryBean;
import com.garritia.babynames.server.beans.ConfigurationBean;
import com.garritia.babynames.server.beans.IphoneConfigBean;
import com.garritia.babynames.server.beans.QuestionBean;
import com.garritia.babynames.server.parser.ParserHelper;
import com.garritia.babynames.server.parser.ParserInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigurationParser extends ParserInterface<ConfigurationBean> {
	
	@Override
	public ConfigurationBean parse(InputStream responseStream)
			throws XmlPullParserException, IOException {
		
		boolean inCategoryBeans = false;
		boolean inQuestions = false;
		boolean inIphoneConfigBeans = false;
		XmlPullParser parser = ParserHelper.getParser(responseStream);
		int tag = parser.getEventType();
		// The lists are created up front, so a response with no categories or config entries still
		// returns empty lists rather than unset ones.
		ConfigurationBean configurationBean = new ConfigurationBean();
		configurationBean.setCategoryBeans(new ArrayList<CategoryBean>());
		configurationBean.setIphoneConfigBeans(new ArrayList<IphoneConfigBean>());
		CategoryBean categoryBean = null;
		QuestionBean questionBean = null;
		IphoneConfigBean iphoneconfigBean = null;
		
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG) {
				if (parser.getName().equals("categoryBeans")) {
					inCategoryBeans = true;
					categoryBean = new CategoryBean();
					categoryBean.setQuestions(new ArrayList<QuestionBean>());
					configurationBean.getCategoryBeans().add(categoryBean);
				} else if (inCategoryBeans) {
					// Until a questions element opens, child tags set category fields. For
					// example,
					// <categoryBeans><id>1</id><questions><id>7</id></questions><name>A</name></categoryBeans>
					// gives category 1 named A with one question whose id is 7.
					if (!inQuestions) {
						if (parser.getName().equals("description")) {
							categoryBean.setDescription(ParserHelper.getText(parser));
						} else if (parser.getName().equals("id")) {
							categoryBean.setId(ParserHelper.getLong(parser));
						} else if (parser.getName().equals("isDefault")) {
							// isDefault and showStats must hold integer text; anything else makes
							// getInteger throw NumberFormatException.
							categoryBean.setIsDefault(ParserHelper.getInteger(parser));
						} else if (parser.getName().equals("myStatsTitle")) {
							categoryBean.setMyStatsTitle(ParserHelper.getText(parser));
						} else if (parser.getName().equals("name")) {
							categoryBean.setName(ParserHelper.getText(parser));
						} else if (parser.getName().equals("questionText")) {
							categoryBean.setQuestionText(ParserHelper.getText(parser));
						} else if (parser.getName().equals("showStats")) {
							categoryBean.setShowStats(ParserHelper.getInteger(parser));
						} else if (parser.getName().equals("statsTitle")) {
							categoryBean.setStatsTitle(ParserHelper.getText(parser));
						} else if (parser.getName().equals("questions")) {
							// Each questions element is one question. Tags after it belong to that
							// question until its end tag clears inQuestions.
							questionBean = new QuestionBean();
							categoryBean.getQuestions().add(questionBean);
							inQuestions = true;
						}
					} else {
						// questionText is read only at category level; inside a question that tag
						// is ignored.
						if (parser.getName().equals("description")) {
							questionBean.setDescription(ParserHelper.getText(parser));
						} else if (parser.getName().equals("id")) {
							questionBean.setId(ParserHelper.getLong(parser));
						} else if (parser.getName().equals("isDefault")) {
							questionBean.setIsDefault(ParserHelper.getInteger(parser));
						} else if (parser.getName().equals("myStatsTitle")) {
							questionBean.setMyStatsTitle(ParserHelper.getText(parser));
						} else if (parser.getName().equals("name")) {
							questionBean.setName(ParserHelper.getText(parser));
						} else if (parser.getName().equals("showStats")) {
							questionBean.setShowStats(ParserHelper.getInteger(parser));
						} else if (parser.getName().equals("statsTitle")) {
							questionBean.setStatsTitle(ParserHelper.getText(parser));
						}
					}
				} else if (parser.getName().equals("iphoneConfigBeans")) {
					// This branch is reached only outside a category, so an iphoneConfigBeans tag
					// nested in categoryBeans is not collected.
					iphoneconfigBean = new IphoneConfigBean();
					configurationBean.getIphoneConfigBeans().add(iphoneconfigBean);
					inIphoneConfigBeans = true;
				} else if (inIphoneConfigBeans) {
					if (parser.getName().equals("key")) {
						iphoneconfigBean.setKey(ParserHelper.getText(parser));
					} else if (parser.getName().equals("value")) {
						iphoneconfigBean.setValue(ParserHelper.getText(parser));
					}
				}
			} else if (tag == XmlPullParser.END_TAG) {
				if (parser.getName().equals("categoryBeans")) {
					inCategoryBeans = false;
					// Closing a category also leaves any open question, so a missing questions end
					// tag cannot carry question state into the next category.
					inQuestions = false;
				} else if (parser.getName().equals("questions")) {
					inQuestions = false;
				} else if (parser.getName().equals("iphoneConfigBeans")) {
					inIphoneConfigBeans = false;
				}
			}
			tag = parser.next();
		}
		
		return configurationBean;
	}
}
