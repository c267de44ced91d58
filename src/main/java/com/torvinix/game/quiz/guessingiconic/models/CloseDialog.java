/*
 * Paints a full-screen dialog: a backdrop, a centered panel, a wrapped text label, an optional
 * title sprite and a close button on the panel's bottom edge. The close button is its own actor
 * and only takes touches once addActor has put it on the stage. Callers attach their close
 * handling with addCloseEvent. setVisible keeps the button's visibility in step with the dialog.
 * Subclasses reuse midX, midY and the label to place extra content.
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

public class CloseDialog extends Actor {

    protected MainGdxGame main;

    private ButtonActor btnClose;

    private Sprite bg;

    private Sprite bgDialog;

    private Sprite spTitle;

    protected float midX;

    protected float midY;

    protected Label label;

    /**
     * The title is centered on midX with its bottom 40 units below the panel's top edge. This
     * relies on the constructor having already positioned bgDialog.
     */
    public void setTitle(String spriteName) {
        this.spTitle = this.main.getTexture().createSprite(spriteName);
        this.spTitle.setPosition(midX - this.spTitle.getWidth() / 2f,
                this.bgDialog.getY() + this.bgDialog.getHeight() - 40f);
    }

    public CloseDialog(MainGdxGame main) {
        this.main = main;

        this.btnClose = new ButtonActor(this.main.getTexture().createSprite("btn_close"));
        this.bg = this.main.getTexture().createSprite("bg_trans");
        this.bgDialog = this.main.getTexture().createSprite("bg_prompt");
        // setTitle replaces this sprite with one taken from the atlas.
        this.spTitle = new Sprite();

        this.midX = MainGdxGame.GAME_WIDTH / 2;
        this.midY = MainGdxGame.GAME_HEIGHT / 2;
        this.setSize(MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);

        Label.LabelStyle labelStyle = new Label.LabelStyle(this.main.getFont(MainGdxGame.Font.Small), Color.WHITE);
        this.label = new Label("", labelStyle);
        this.label.setWrap(true);
        this.label.setAlignment(Align.center);
        // With wrapping on, text breaks inside this 230 by 125 box and is centered both across and
        // up and down.
        this.label.setSize(230, 125);

        // The panel is centered on screen. The close button is centered across and its bottom sits
        // on the panel's bottom edge.
        this.bgDialog.setPosition(this.midX - this.bgDialog.getWidth() / 2, this.midY - this.bgDialog.getHeight() / 2);
        float x = this.midX - this.btnClose.getWidth() / 2;
        float y = this.bgDialog.getY();
        this.btnClose.setPosition(x, y);

        this.setName("z");
        this.btnClose.setName("z");
    }

    public void setText(String text) {
        this.label.setText(text);
        // The label box is placed 60 units right of and 80 units above the panel's bottom-left
        // corner. Until this runs, the label stays at the origin.
        this.label.setPosition(this.bgDialog.getX() + 60, this.bgDialog.getY() + 80);
    }

    public void addCloseEvent(InputListener evt) {
        this.btnClose.addListener(evt);
    }

    public void remCloseEvent(InputListener evt) {
        this.btnClose.removeListener(evt);
    }

    /**
     * Scene2d only sends touches to actors on the stage, so the button is added there. Its
     * visibility is copied at this moment.
     */
    public void addActor(Stage stage) {
        stage.addActor(this.btnClose);
        this.btnClose.setVisible(this.isVisible());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Layers are painted back to front: backdrop, panel, button, label, then title.
        this.bg.draw(batch);
        this.bgDialog.draw(batch);
        this.btnClose.draw(batch, parentAlpha);
        this.label.draw(batch, parentAlpha);
        this.spTitle.draw(batch);
    }

    /**
     * An invisible actor is skipped by scene2d hit testing, so hiding the dialog also stops its
     * close button from taking taps.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        this.btnClose.setVisible(this.isVisible());
    }
}
