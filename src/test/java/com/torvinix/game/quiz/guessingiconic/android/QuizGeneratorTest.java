/*
 * Loads every quiz through the game's generator and checks each of the 44 levels. Each must have
 * its level number, an answer of 1 to 14 capital letters (PlayTest shows 14 letter buttons), info
 * without "->", exactly one choice equal to the answer, and, for icon quizzes, an atlas region for
 * every comma-separated icon name.
 */
package com.torvinix.game.quiz.guessingiconic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvinix.game.quiz.guessingiconic.models.QuizData;

import org.junit.Test;

public class QuizGeneratorTest extends GameTestBase {
	@Test
	public void everyQuizIsReadWithItsLevelAnswerInfoAndOneRightChoice() {
		start();
		game.getGenerator().load();
		assertEquals(44, game.getGenerator().getQuizzes().size);
		for (int level = 1; level <= 44; level++) {
			QuizData quiz = game.getGenerator().getQuiz(level);
			assertEquals(level, quiz.getLevel());
			assertTrue(quiz.getAnswer(), quiz.getAnswer().matches("[A-Z]{1,14}"));
			assertFalse(quiz.getInfo().contains("->"));
			int right = 0;
			for (int i = 0; i < 4; i++)
				if (quiz.getChoice(i).equals(quiz.getAnswer()))
					right++;
			assertEquals(1, right);
			if (quiz.getType().equals("icon"))
				for (String icon : quiz.getQuestion().split(","))
					assertNotNull(icon, game.getIcons().findRegion(icon));
		}
	}
}
