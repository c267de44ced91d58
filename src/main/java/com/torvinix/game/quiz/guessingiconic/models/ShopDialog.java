/*
 * A shop panel: a backdrop, a centered panel, a close button on the panel's bottom edge and three
 * ItemButtons stacked upward above it. Like the close dialog, the buttons are separate actors that
 * take touches only after addActor puts them on the stage. draw paints them along with the panel.
 * Ids 0, 1 and 2 select the top, middle and bottom item. setVisible copies the dialog's visibility
 * to every button, so an item hidden through setItemVisible must be hidden again after the dialog
 * is shown. Callers hook the close button and the items through the add and remove event methods.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class ShopDialog extends Actor {

    protected MainGdxGame main;

    private ButtonActor btnClose;

    private Sprite bg;

    private Sprite bgDialog;

    private Sprite spCoin;

    protected float midX;

    protected float midY;

    private ItemButton btnItem1;

    private ItemButton btnItem2;

    private ItemButton btnItem3;

    public ShopDialog(MainGdxGame main) {
        this.main = main;

        this.btnClose = new ButtonActor(this.main.getTexture().createSprite("btn_close"));
        this.bg = this.main.getTexture().createSprite("bg_trans");
        this.bgDialog = this.main.getTexture().createSprite("bg_shop");
        this.spCoin = this.main.getTexture().createSprite("img_coin");

        this.midX = MainGdxGame.GAME_WIDTH / 2;
        this.midY = MainGdxGame.GAME_HEIGHT / 2;
        this.setSize(MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);

        this.btnItem1 = new ItemButton(this.main.getTexture().createSprite("bg_item"), main);
        this.btnItem2 = new ItemButton(this.main.getTexture().createSprite("bg_item"), main);
        this.btnItem3 = new ItemButton(this.main.getTexture().createSprite("bg_item"), main);

        this.bgDialog.setPosition(this.midX - this.bgDialog.getWidth() / 2, this.midY - this.bgDialog.getHeight() / 2);
        float x = this.midX - this.btnClose.getWidth() / 2;
        float y = this.bgDialog.getY();
        this.btnClose.setPosition(x, y);

        // The bottom item sits 30 units above the close button's top, and each higher item sits 10
        // units above the one below. All are centered using the first item's width, since they
        // share one sprite. With a panel bottom at 100, a close button 60 high and items 80 high,
        // the items land at 190, 280 and 370.
        this.btnItem3.setPosition(this.midX - this.btnItem1.getWidth() / 2, this.bgDialog.getY() + this.btnClose.getHeight() + 30f);
        this.btnItem2.setPosition(this.midX - this.btnItem1.getWidth() / 2, this.btnItem3.getY() + this.btnItem3.getHeight() + 10f);
        this.btnItem1.setPosition(this.midX - this.btnItem1.getWidth() / 2, this.btnItem2.getY() + this.btnItem2.getHeight() + 10f);

        this.setName("z");
        this.btnClose.setName("z");
    }

    public void addCloseEvent(InputListener evt) {
        this.btnClose.addListener(evt);
    }

    public void remCloseEvent(InputListener evt) {
        this.btnClose.removeListener(evt);
    }

    /**
     * id must be 0, 1 or 2. Any other value leaves act null, so the call throws
     * NullPointerException.
     */
    public void addItemEvent(int id, InputListener evt) {
        ButtonActor act = null;

        switch (id) {
            case 0:
                act = this.btnItem1;
                break;
            case 1:
                act = this.btnItem2;
                break;
            case 2:
                act = this.btnItem3;
                break;
        }

        act.addListener(evt);
    }

    public void remItemEvent(int id, InputListener evt) {
        ButtonActor act = null;

        switch (id) {
            case 0:
                act = this.btnItem1;
                break;
            case 1:
                act = this.btnItem2;
                break;
            case 2:
                act = this.btnItem3;
                break;
        }

        act.removeListener(evt);
    }

    /**
     * Forwards to the chosen item's setDetail. The same rule applies: id must be 0, 1 or 2.
     */
    public void setItemDesc(int id, String sku, int coin, String text, float price) {
        ItemButton btn = null;

        switch (id) {
            case 0:
                btn = this.btnItem1;
                break;
            case 1:
                btn = this.btnItem2;
                break;
            case 2:
                btn = this.btnItem3;
                break;
        }

        btn.setDetail(sku, coin, text, price);
    }

    /**
     * The change lasts only until the next setVisible on the whole dialog.
     */
    public void setItemVisible(int id, boolean visible) {
        ItemButton btn = null;

        switch (id) {
            case 0:
                btn = this.btnItem1;
                break;
            case 1:
                btn = this.btnItem2;
                break;
            case 2:
                btn = this.btnItem3;
                break;
        }

        btn.setVisible(visible);
    }

    /**
     * Each button's visibility is copied from the dialog once, when the button is added.
     */
    public void addActor(Stage stage) {
        stage.addActor(this.btnClose);

        stage.addActor(this.btnItem1);
        stage.addActor(this.btnItem2);
        stage.addActor(this.btnItem3);

        this.btnClose.setVisible(this.isVisible());

        this.btnItem1.setVisible(this.isVisible());
        this.btnItem2.setVisible(this.isVisible());
        this.btnItem3.setVisible(this.isVisible());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Layers are painted back to front: backdrop, panel, close button, then the items from top
        // to bottom.
        this.bg.draw(batch);
        this.bgDialog.draw(batch);
        this.btnClose.draw(batch, parentAlpha);
        this.btnItem1.draw(batch, parentAlpha);
        this.btnItem2.draw(batch, parentAlpha);
        this.btnItem3.draw(batch, parentAlpha);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        this.btnClose.setVisible(this.isVisible());

        this.btnItem1.setVisible(this.isVisible());
        this.btnItem2.setVisible(this.isVisible());
        this.btnItem3.setVisible(this.isVisible());
    }
}
