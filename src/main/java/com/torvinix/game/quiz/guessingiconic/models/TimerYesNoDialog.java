/*
 * YesNoDialog that adds a centered coin amount and a mm:ss countdown. setTimeEnd takes an absolute
 * deadline in ms, start() turns it into remaining time, and each draw() subtracts the frame time.
 * At expiry, instead of drawing the clock, it fires a synthetic touchUp at the No button.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.TimeUtils;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class TimerYesNoDialog extends YesNoDialog {
    // Variables
    private Sprite spCoin;
    private BitmapFont font;
    private BitmapFont fontCoin;
    private String coin;
    private boolean bRun;
    private long timeEnd, timeRunout;
    private float x, y, fontHeight;

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public long getTimeRunOut() { return timeRunout; }

    // Constructor
    public TimerYesNoDialog(MainGdxGame m) {
        super(m);

        spCoin = m.getTexture().createSprite("img_coin");
        font = main.getFont(MainGdxGame.Font.Text);
        fontCoin = main.getFont(MainGdxGame.Font.Coin);
        bRun = false;
        timeEnd = 0;
        timeRunout = 0;
    }

    public void start() {
        bRun = true;
        // Needs setTimeEnd first; a timeEnd left at 0 gives a negative remainder and expires on
        // the first running draw.
        timeRunout = timeEnd - TimeUtils.millis();
    }

    public void stop() {
        bRun = false;
    }

    public void setCoin(int coin) {
        this.coin = String.format("%,d", coin);
        GlyphLayout tb = new GlyphLayout(fontCoin, this.coin);

        // The coin sprite, a 5px gap and the text are centered as one row: a 40-wide sprite,
        // 60-wide text and midX 240 give width 105, coinX 187.5 and text x 232.5.
        float width = spCoin.getWidth() + 5 + tb.width;
        float coinX = midX - width/2;

        this.x = spCoin.getWidth() + coinX + 5;
        // The row sits 90 above the label, whose position setText sets, so call setText first.
        this.y = label.getY() + 90;
        this.fontHeight = tb.height;

        spCoin.setPosition(coinX, y);
    }

    // Method
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        spCoin.draw(batch);
        fontCoin.draw(batch, coin, x, y + fontHeight + 5);

        //Decrease timer
        if(bRun) {
            timeRunout -= Gdx.graphics.getDeltaTime() * 1000;

            if(timeRunout < 0) {
                InputEvent evt = new InputEvent();
                evt.setListenerActor(this);
                evt.setType(InputEvent.Type.touchUp);
                // stop() is not called here, so the No event fires again on every drawn frame
                // until stop() is called.
                btnNo.fire(evt);
            }
            else {
                // For example, with 125400 ms left: 125 s, so m is 2 and s is 5, shown as 02:05.
                int time = MathUtils.floor(timeRunout/1000f);
                int m = MathUtils.floor(time/60f);
                int s = MathUtils.floor(time%60f);

                String strTime = String.format("%02d:%02d", m, s);

                GlyphLayout tb = new GlyphLayout(font, strTime);

                font.draw(batch, strTime, midX - tb.width/2, label.getY() + tb.height);
            }
        }
    }
}
