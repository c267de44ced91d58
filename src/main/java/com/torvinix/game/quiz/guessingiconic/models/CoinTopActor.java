/*
 * Shows a coin icon followed by the balance, which has thousands separators and starts 10 units to
 * the right of the icon. Every setCoin re-measures the text and resizes the actor to the icon, the
 * gap and the text together, so layout that reads getWidth sees the real width. The constructor
 * calls setCoin(0), so the text and size exist before the first draw.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class CoinTopActor extends Actor {

    private Sprite sprite;

    private BitmapFont font;

    private String value;

    private float gap = 10f;

    private float fontX;

    private float fontY;

    private int coin;

    public int getCoin() {
        return this.coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
        this.value = String.format("%,d", this.coin);
        GlyphLayout tb = new GlyphLayout(this.font, this.value);

        this.fontX = sprite.getWidth() + this.gap;
        // The font draws downward from y. A text 20 high therefore spans from 5 to 25 units above
        // the actor's bottom.
        this.fontY = tb.height + 5f;
        this.setSize(this.fontX + tb.width, sprite.getHeight());
    }

    public CoinTopActor(MainGdxGame main) {
        this.sprite = main.getTexture().createSprite("img_coin");
        this.font = main.getFont(MainGdxGame.Font.Coin);
        setCoin(0);

        this.setName("y");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        this.sprite.setPosition(this.getX(), this.getY());
        this.sprite.draw(batch);

        this.font.draw(batch, this.value, this.getX() + this.fontX, this.getY() + this.fontY);
    }

}
