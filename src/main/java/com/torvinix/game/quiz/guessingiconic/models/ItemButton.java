/*
 * A shop button for a coin pack. It draws on its background three rows: the coin amount with its
 * icon, a description and a price. Every row is lowered by offset_down, so the whole button sinks
 * together when pressed. setDetail stores the strings and works out their positions against the
 * button's width. Releasing a touch asks the Android bridge to buy the SKU stored at that time.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class ItemButton extends ButtonActor {

    private String strSku;

    private String strCoin;

    private String strText;

    private String strPrice;

    private Sprite spCoin;

    private BitmapFont fontCoin;

    private BitmapFont fontText;

    private BitmapFont fontPrice;

    private float coinX;

    private float textX;

    private float priceX;

    private float coinY;

    private float textY;

    private float priceY;

    private float fontCoinH;

    private float fontTextH;

    private float fontPriceH;

    private Color colCoin;

    private Color colPrice;

    public ItemButton(Sprite sprite, MainGdxGame main) {
        super(sprite);
        this.spCoin = main.getTexture().createSprite("img_coin");
        this.strSku = "";
        this.strCoin = "";
        this.strText = "";
        this.strPrice = "";
        this.fontCoin = main.getFont(MainGdxGame.Font.Text);
        this.fontText = main.getFont(MainGdxGame.Font.Small);
        this.fontPrice = main.getFont(MainGdxGame.Font.Small);
        this.colCoin = new Color(255f / 255f, 240f / 255f, 0f, 1f);
        this.colPrice = new Color(222f / 255f, 222f / 255f, 222f / 255f, 1f);
        // Row heights measured from the button's bottom: 48 for coins, 25 for the description and
        // 12 for the price.
        this.coinY = 48f;
        this.textY = 25f;
        this.priceY = 12f;
        // A tap asks the store to sell the pack that setDetail named.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // strSku is read at release, so the latest setDetail decides what is bought.
                main.getAndroid().purchase(strSku);
            }
        });
    }

    /**
     * A coin value of 1500 becomes "+1,500" and a price of 0.99 becomes "0.99". String.format uses
     * the default locale, so the separators can vary. The icon and coin text are centered as one
     * row, the description starts 10 units in, and the price ends 13 units from the right edge.
     */
    public void setDetail(String sku, int coin, String text, float price) {
        this.strSku = sku;
        this.strCoin = String.format("+%,d", coin);
        this.strText = text;
        this.strPrice = String.format("%.02f", price);

        GlyphLayout tb = new GlyphLayout(this.fontCoin, this.strCoin);
        float width = tb.width + this.spCoin.getWidth() + 5;
        this.coinX = (getWidth() / 2) - (width / 2);
        this.fontCoinH = tb.height;

        this.fontTextH = new GlyphLayout(this.fontText, this.strText).height;
        this.textX = 10;

        tb = new GlyphLayout(this.fontPrice, this.strPrice);
        this.priceX = (getWidth() - 13) - tb.width;
        this.fontPriceH = tb.height;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        this.spCoin.setPosition(getX() + this.coinX, getY() + this.coinY - this.offset_down);
        this.spCoin.draw(batch);

        // The previous color is restored so other users of this font object keep their color.
        Color oldColor = this.fontCoin.getColor().cpy();
        this.fontCoin.setColor(this.colCoin);
        // The coin text starts 5 units after the icon's right edge.
        this.fontCoin.draw(batch, this.strCoin, this.coinX + getX() + 5 + this.spCoin.getWidth(), this.coinY + this.fontCoinH + 5 + getY() - this.offset_down);
        this.fontCoin.setColor(oldColor);

        fontText.draw(batch, this.strText, this.textX + getX(), this.textY + this.fontTextH + getY() - this.offset_down);

        oldColor = this.fontPrice.getColor().cpy();
        this.fontPrice.setColor(this.colPrice);
        fontPrice.draw(batch, this.strPrice, this.priceX + getX(), this.priceY + this.fontPriceH + getY() - this.offset_down);
        this.fontPrice.setColor(oldColor);
    }

}
