/*
 * Holds one quiz as plain fields: a level, type, question, answer and info strings, and a fixed
 * array of four choices that are set and read by index. Nothing is checked or derived; each getter
 * returns what its setter last stored.
 */
package com.torvinix.game.quiz.guessingiconic.models;

/**
 * One quiz read from quiz.xml: its level, type ("icon" or text), question, answer, info and four
 * choices.
 */
public class QuizData {
	private int level;
	private String type;
	private String question;
	private String answer;
	private String info;
	/**
	 * There are always four slots, and each stays null until setChoice fills it.
	 */
	private String choices[] = new String[4];

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * id must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException here and in
	 * setChoice.
	 */
	public String getChoice(int id) {
		return choices[id];
	}

	public void setChoice(int id, String choice) {
		choices[id] = choice;
	}
}
