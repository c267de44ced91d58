/*
 * Adds a coin amount to the close dialog: the coin icon followed by the number with thousands
 * separators, centered as a pair on the screen's middle. The coin row sits inside blank lines left
 * in the label text. setCoin places the row from the label's position, so setLineText must run
 * before it.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class CoinCloseDialog extends CloseDialog {

    private Sprite spCoin;

    private BitmapFont font;

    private float x;

    private float y;

    private String coin;

    private float fontHeight;


    public CoinCloseDialog(MainGdxGame main) {
        super(main);
        this.spCoin = this.main.getTexture().createSprite("img_coin");
        this.font = this.main.getFont(MainGdxGame.Font.Coin);
    }

    public void setLineText(String line1) {
        // Five trailing empty lines make the label's centered text block taller, which lifts line1
        // and leaves the lower part of the box free for the coin row.
        super.setText(line1 + "\n\n\n\n\n");
    }

    /**
     * With an icon 40 wide, a number 60 wide and a midX of 240, the row is 105 wide. The icon
     * starts at 187.5 and the number at 232.5. Both sit 42.5 above the label's bottom.
     */
    public void setCoin(int coin) {
        this.coin = String.format("%,d", coin);
        GlyphLayout tb = new GlyphLayout(this.font, this.coin);

        float width = this.spCoin.getWidth() + 5 + tb.width;
        float coinX = this.midX - width / 2;

        this.x = (coinX + this.spCoin.getWidth()) + 5;
        this.y = this.label.getY() + (85 * 0.5f);
        this.fontHeight = tb.height;
        this.spCoin.setPosition(coinX, this.y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        this.spCoin.draw(batch);
        this.font.draw(batch, this.coin, this.x, this.y + this.fontHeight + 5);
    }
}
