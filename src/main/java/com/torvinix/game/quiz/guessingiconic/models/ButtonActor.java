/*
 * Draws one sprite as a tappable scene2d actor whose image sinks five units while a pointer is
 * held down and springs back when it lifts. The actor takes the sprite's size, so its touch area
 * matches the image. Subclasses read offset_down to lower whatever else they draw by the same
 * amount.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ButtonActor extends Actor {

    private Sprite sprite;

    protected float offset_down=0f;

    public ButtonActor(Sprite sprite) {
        this.sprite = sprite;
        setSize(sprite.getWidth(), sprite.getHeight());
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                offset_down=5;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                offset_down=0;
                super.touchUp(event, x, y, pointer, button);
            }
        });
        this.setName("c");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.setPosition(getX(), getY()-offset_down);
        sprite.draw(batch);
    }

}
