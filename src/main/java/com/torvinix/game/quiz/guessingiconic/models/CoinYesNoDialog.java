/*
 * Adds a coin amount, shown as icon and number with thousands separators, to the yes/no dialog.
 * The pair is centered on the screen's middle, and its height is taken from the label's position.
 * For that reason setLineText must be called before setCoin.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class CoinYesNoDialog extends YesNoDialog {

    private Sprite spCoin;

    private BitmapFont font;

    private float x;

    private float y;

    private String coin;

    private float fontHeight;


    public CoinYesNoDialog(MainGdxGame main) {
        super(main);
        this.spCoin = this.main.getTexture().createSprite("img_coin");
        this.font = this.main.getFont(MainGdxGame.Font.Coin);
    }

    public void setLineText(String line1, String line2) {
        // The three line breaks leave two empty lines between line1 and line2. The coin row from
        // setCoin is drawn into that gap.
        super.setText(line1 + "\n\n\n" + line2);
    }

    /**
     * With an icon 40 wide and a number 60 wide, the row is 105 wide and starts half of that left
     * of midX. The number begins 45 units after the icon's left edge.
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
