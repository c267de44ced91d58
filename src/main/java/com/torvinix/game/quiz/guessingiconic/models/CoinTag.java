/*
 * Draws a tag sprite with a coin count in yellow. The count is right-aligned so its right edge
 * stays 12 units in from the tag's right edge. setCoin measures the text once, and draw subtracts
 * that width each frame. The constructor sets no count, so setCoin must run before the first draw.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class CoinTag extends Actor {

    private MainGdxGame main;

    private Sprite spBg;

    private BitmapFont font;

    private int coin;

    private String strCoin;

    private float fontX;

    private float fontY;

    private float fontW;

    private float fontH;

    private Color colCoin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
        this.strCoin = String.valueOf(coin);
        // For a tag 100 wide, fontX is 88. A count 30 wide is drawn from x plus 58, so it ends at
        // x plus 88 for any number of digits.
        GlyphLayout tb = new GlyphLayout(this.font, strCoin);
        this.fontW = tb.width;
        this.fontH = tb.height;
    }

    public CoinTag(MainGdxGame main) {
        this.main = main;
        this.spBg = this.main.getTexture().createSprite("tag_coin");
        this.font = this.main.getFont(MainGdxGame.Font.Small);
        fontX = spBg.getWidth() - 12f;
        fontY = 14f;
        colCoin = new Color(255f / 255f, 240f / 255f, 0f, 1f);

        setSize(spBg.getWidth(), spBg.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        spBg.setPosition(getX(), getY());
        spBg.draw(batch);

        // The font's previous color is saved and put back afterwards, so other text drawn with
        // this font object keeps its own color.
        Color oldColor=font.getColor().cpy();
        font.setColor(colCoin);
        // The font's y is the top of the glyphs, so adding fontH puts the text's bottom about 14
        // units above the tag's bottom.
        font.draw(batch, strCoin, getX() + (fontX - fontW), getY() + fontY + fontH);
        font.setColor(oldColor);
    }
}
