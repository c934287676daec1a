/*
 * Carries one category of the server's configuration and its list of QuestionBeans, as
 * ConfigurationParser builds them. Several elements, such as statsTitle and isDefault, have the
 * same names as those of its questions. ParsersTest checks that the category's values stay apart
 * from its questions' values.
 */
package com.garritia.babynames.server.beans;

import java.util.List;

/**
 * A category of names, such as a language, with its questions.
 */
public class CategoryBean {
	private String description;
	private Long id;
	/**
	 * An Integer, not a boolean, because the XML gives 0 or 1; it is null when the element is
	 * missing.
	 */
	private Integer isDefault;
	private String myStatsTitle;
	private String name;
	private String questionText;
	/**
	 * Like isDefault, a 0 or 1 switch from the XML, or null.
	 */
	private Integer showStats;
	private String statsTitle;
	/**
	 * Kept in document order, so index 0 is the first questions element; in ParsersTest that is
	 * the question with id 2.
	 */
	private List<QuestionBean> questions;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	public String getMyStatsTitle() {
		return myStatsTitle;
	}

	public void setMyStatsTitle(String myStatsTitle) {
		this.myStatsTitle = myStatsTitle;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public Integer getShowStats() {
		return showStats;
	}

	public void setShowStats(Integer showStats) {
		this.showStats = showStats;
	}

	public String getStatsTitle() {
		return statsTitle;
	}

	public void setStatsTitle(String statsTitle) {
		this.statsTitle = statsTitle;
	}

	public List<QuestionBean> getQuestions() {
		return questions;
	}

	public void setQuestions(List<QuestionBean> questions) {
		this.questions = questions;
	}
}
