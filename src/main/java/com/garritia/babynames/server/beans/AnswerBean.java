/*
 * Holds one answer, a name, as a parser builds it from the server's XML, with its texts, vote
 * counts and score. Every field is boxed or a reference, so one whose element is absent stays
 * null.
 */
package com.garritia.babynames.server.beans;

/**
 * One name with its meaning and the score its votes gave it.
 */
public class AnswerBean {
	private Long id;
	private String name;
	/**
	 * The name's meaning text, such as "Scottish: island" for Isla in the server's data.
	 */
	private String content;
	private String description;
	private String imgUrl;
	private Long votesWin;
	private Long votesLost;
	/**
	 * Can be negative, as the -2 parsed in ParsersTest shows.
	 */
	private Long score;
	private Long scoreDifference;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setVotesWin(Long votesWin) {
		this.votesWin = votesWin;
	}

	public void setVotesLost(Long votesLost) {
		this.votesLost = votesLost;
	}

	public Long getScore() {
		return score;
	}

	public void setScore(Long score) {
		this.score = score;
	}

	public void setScoreDifference(Long scoreDifference) {
		this.scoreDifference = scoreDifference;
	}
}
