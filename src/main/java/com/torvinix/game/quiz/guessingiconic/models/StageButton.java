/*
 * Level-select button actor that paints one of three sprites by its State, with the level number
 * centered on it, and that can run a countdown. setData stores the level data and works out the
 * number's offset from the Ready sprite's center. setTimeWrong followed by start() arms the timer,
 * which draw() advances by frame time. When the timer passes zero, draw removes that level's stage
 * record from the game data, resets to Ready, stops and saves.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.TimeUtils;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class StageButton extends Actor {
    public enum State {
        Ready,
        Correct,
        Wrong
    }

    //** Variables
    private State status;
    private MainGdxGame main;

    private QuizData data;
    private long timeWrong, timeRunout;

    // Text
    private BitmapFont font;
    private String strNo;
    private float noX, noY;
    private float midX, midY;

    private boolean bRun;

    //** Sprites
    private Sprite spReady;
    private Sprite spCorrect;
    private Sprite spWrong;

    //** GET / SET
    public QuizData getData() {
        return data;
    }

    public int getNo() {
        return data.getLevel();
    }

    public State getStatus() {
        return status;
    }

    public void setTimeWrong(long timeWrong) {
        this.timeWrong = timeWrong;
    }

    public void setData(QuizData data) {
        this.data = data;

        // Null hides the button and leaves strNo and the offsets as they were.
        if(data == null) {
            setVisible(false);
        }
        else {
            setVisible(true);

            strNo = String.valueOf(data.getLevel());
            GlyphLayout tb = new GlyphLayout(font, strNo);

            // Offsets are relative to the actor: with a 100x100 Ready sprite (mid 50) and text 20
            // wide, noX is 40.
            noX = midX - tb.width/2;
            noY = midY + tb.height/2 + 10;
        }
    }

    public void setStatus(State status) {
        this.status = status;
    }

    //**** CONSTRUCTOR
    public StageButton(MainGdxGame m, Sprite ready, Sprite correct, Sprite wrong, BitmapFont f) {
        main = m;
        status = State.Ready;
        spReady = ready;
        spCorrect = correct;
        spWrong = wrong;
        font = f;
        bRun = false;

        // Only the Ready sprite sets the actor size, so the center used for the number always
        // comes from it.
        setSize(spReady.getWidth(), spReady.getHeight());

        midX = getWidth()/2;
        midY = getHeight()/2;
    }

    //METHOD
    public void start() {
        bRun = true;
        // Turns the absolute deadline from setTimeWrong into remaining milliseconds; a deadline
        // already past gives a negative value, so the next running draw expires it.
        timeRunout = timeWrong - TimeUtils.millis();
    }

    public void stop() {
        bRun = false;
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        Sprite sprite = null;

        switch(status) {
            case Ready:
                sprite = spReady;
                break;
            case Correct:
                sprite = spCorrect;
                break;
            case Wrong:
                sprite = spWrong;
                break;
        }

        if(sprite != null) {
            sprite.setPosition(getX(), getY());
            sprite.draw(batch);
            font.draw(batch, strNo, getX() + noX, getY() + noY);
        }

        if(bRun) {
            // The countdown only advances in frames where this actor is drawn, by frame delta in
            // ms, about 16.7 per frame at 60 fps.
            timeRunout -= Gdx.graphics.getDeltaTime() * 1000;
            if(timeRunout < 0) {
                main.getData().remStageData(data.getLevel());
                status = State.Ready;

                stop();
                main.getData().save();
            }
        }
    }
}
