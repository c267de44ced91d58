/*
 * Builds the quiz list from the internal file quiz.xml. Each quiz element becomes a QuizData whose
 * level is its 1-based position in the file. The answer and choices are upper-cased, and choices
 * are numbered from 0 in item order. load must run before getQuiz, which turns a level into an
 * index in the list.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Handles the loading of quizzes from a xml file and the respective
 * logic of creating an array of QuizData objects.
 */
public class QuizGenerator {

    private Array<QuizData> quizzes;
    private XmlReader reader;
    private XmlReader.Element root;

    public QuizGenerator() {
        this.reader = new XmlReader();
        this.quizzes = new Array<QuizData>();
    }

    public Array<QuizData> getQuizzes() {
        return this.quizzes;
    }

    public QuizData getQuiz(int level) {
        // Level 1 maps to index 0. A level below 1 or above the number of quizzes throws an index
        // exception.
        return this.quizzes.get(level - 1);
    }

    /**
     * Load the file with the quizzes from local path and generate
     * the respective array of quizzes.
     */
    public void load() {
        // Clearing first lets load run again without duplicating quizzes.
        this.quizzes.clear();
        this.root = null;
        try {
            this.root = this.reader.parse(Gdx.files.internal("quiz.xml"));
        } catch (SerializationException e) {
            e.printStackTrace();
        }

        Array<XmlReader.Element> elmRoot = this.root.getChildrenByName("quiz");
        QuizData data;
        int i = 0;

        for (XmlReader.Element elmQuiz : elmRoot) {
            i++;
            data = new QuizData();
            data.setLevel(i);
            data.setType(elmQuiz.getChildByName("type").getText());
            data.setQuestion(elmQuiz.getChildByName("question").getText());
            // Upper-casing gives the answer and choices the same case.
            data.setAnswer(elmQuiz.getChildByName("answer").getText().toUpperCase());
            // Each "->" in the info text becomes a line break.
            data.setInfo(elmQuiz.getChildByName("info").getText().replace("->", "\n"));

            Array<XmlReader.Element> elmChoices = elmQuiz.getChildByName("choices").getChildrenByName("item");
            int j = 0;
            for (XmlReader.Element elmChoice : elmChoices) {
                data.setChoice(j, elmChoice.getText().toUpperCase());
                j++;
            }

            this.quizzes.add(data);
        }
    }
}
