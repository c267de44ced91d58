/*
 * Full-screen modal actor that draws a translucent backdrop, a prompt panel, Yes and No buttons, a
 * wrapped message label and a title sprite, all at fixed screen positions whatever the actor's own
 * position. draw() paints the buttons, but they must also be put on the stage with addActor(Stage)
 * to receive touches. setVisible copies the dialog's visibility onto them. Callers attach
 * behaviour through the add and rem event methods.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

public class YesNoDialog extends Actor {
    //** Variables
    protected Label label;
    protected ButtonActor btnYes;
    protected ButtonActor btnNo;
    protected MainGdxGame main;
    private Sprite bg;
    private Sprite bgDialog;
    private Sprite spTitle;
    protected float midX, midY;

    //** SET
    public void setTitle(String spriteName) {
        spTitle = main.getTexture().createSprite(spriteName);

        // Centers the title horizontally and puts its bottom 40 below the panel's top edge.
        spTitle.setPosition(midX - spTitle.getWidth()/2, bgDialog.getY() + bgDialog.getHeight() - 40);
    }
    //** CONSTRUCTOR
    public YesNoDialog(MainGdxGame m) {
        main = m;

        // Button
        btnYes = new ButtonActor(m.getTexture().createSprite("btn_yes"));
        btnNo = new ButtonActor(m.getTexture().createSprite("btn_no"));

        //Sprite
        bg = m.getTexture().createSprite("bg_trans");
        bgDialog = m.getTexture().createSprite("bg_prompt");

        //Title Sprite
        spTitle = new Sprite();

        //Size
        midX = MainGdxGame.GAME_WIDTH / 2;
        midY = MainGdxGame.GAME_HEIGHT / 2;
        setSize(MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);

        // LABEL
        Label.LabelStyle style = new Label.LabelStyle(m.getFont(MainGdxGame.Font.Small), Color.WHITE);
        label = new Label("", style);
        label.setWrap(true);
        label.setAlignment(Align.center);
        // Text wraps inside this 230x125 box, which setText anchors 60 right and 80 up from the
        // panel's corner.
        label.setSize(230, 125);

        // Dialog BG
        bgDialog.setPosition(midX - bgDialog.getWidth()/2, midY - bgDialog.getHeight()/2);
        // Both buttons plus a 50px gap are centered on the panel's bottom edge: two 100-wide
        // buttons with midX 240 put Yes at 115 and No at 265.
        float width = btnYes.getWidth() + btnNo.getWidth() + 50;
        float x = midX - width/2;
        float y = bgDialog.getY();

        btnYes.setPosition(x, y);
        btnNo.setPosition(btnYes.getWidth() + x + 50, y);

        setName("z");
        btnYes.setName("z");
        btnNo.setName("z");
    }

    //** METHODS
    // for set text
    public void setText(String text) {
        this.label.setText(text);
        this.label.setPosition(bgDialog.getX() + 60, bgDialog.getY() + 80);
    }

    public void addYesEvent(InputListener evt) {
        btnYes.addListener(evt);
    }

    public void addNoEvent(InputListener evt) {
        btnNo.addListener(evt);
    }

    public void remYesEvent(InputListener evt) {
        btnYes.removeListener(evt);
    }

    public void remNoEvent(InputListener evt) {
        btnNo.removeListener(evt);
    }

    public void addActor(Stage stage) {
        stage.addActor(btnNo);
        stage.addActor(btnYes);

        // The buttons take the dialog's current visibility here, and setVisible keeps copying it
        // later, so hiding before or after this call both leave them hidden.
        btnNo.setVisible(isVisible());
        btnYes.setVisible(isVisible());
    }

    //** OVERRIDE FOR Actor
    @Override
    public void draw (Batch batch, float parentAlpha) {
        // Drawn in painter's order: backdrop, panel, buttons, label, then the title on top.
        bg.draw(batch);
        bgDialog.draw(batch);

        btnYes.draw(batch, parentAlpha);
        btnNo.draw(batch, parentAlpha);

        label.draw(batch, parentAlpha);

        spTitle.draw(batch);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        btnNo.setVisible(isVisible());
        btnYes.setVisible(isVisible());
    }
}
