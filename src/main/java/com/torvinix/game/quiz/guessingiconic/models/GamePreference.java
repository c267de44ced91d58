/*
 * Holds one GameData in memory and mirrors it to a platform preferences store as a single JSON
 * string under KEY_DATA. load replaces the in-memory data from the store, and save writes it back
 * and flushes. Getters and setters only change memory until save is called. Stage records are
 * looked up by a linear scan on level. Recording a first win can unlock achievements through the
 * Android bridge and raise the reward counter.
 */
package com.torvinix.game.quiz.guessingiconic.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

import java.util.ArrayList;

public class GamePreference {

    private static final String KEY_DATA = "com.torvinix.game.quiz.guessingiconic.pref.data";

    private MainGdxGame main;

    private Preferences pref;

    private Json json;

    private GameData data;

    public GamePreference(MainGdxGame main) {
        this.main = main;
        this.pref = Gdx.app.getPreferences("com.torvinix.game.quiz.guessingiconic.pref");
        this.json = new Json();
        // Without this element type, the stages list would come back from JSON as generic values
        // rather than StageStatus objects.
        this.json.setElementType(GameData.class, "stages", StageStatus.class);
        this.data = new GameData();
    }

    /**
     * If the key is absent or parsing throws, the current data is kept. On a first call that is
     * the default from the constructor: 500 coins and no stages.
     */
    public void load() {
        if (this.pref.contains(KEY_DATA)) {
            try {
                this.data = this.json.fromJson(GameData.class, this.pref.getString(KEY_DATA));
                Gdx.app.debug("json", "'" + this.data.stages.get(0).status + "'");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void save() {
        // libGDX Preferences keep puts in memory until flush, so the flush is what writes the data
        // to storage.
        String strJson = this.json.toJson(this.data, GameData.class);
        this.pref.putString(KEY_DATA, strJson);
        this.pref.flush();
    }

    public int getCoin() {
        return this.data.coin;
    }

    public void setCoin(int coin) {
        this.data.coin = coin;
    }

    /**
     * This returns the live list, so changes made by the caller alter what save will write.
     */
    public ArrayList<StageStatus> getStageData() {
        return this.data.stages;
    }

    /**
     * Finds or creates the record for level, then sets its status to W or L. After a first win it
     * counts all won stages. For example, a tenth first win unlocks achievement 1 and adds one to
     * the reward counter.
     */
    public void addStageData(int level, boolean isWin) {
        StageStatus obj = null;

        for (StageStatus item : this.data.stages) {
            if (item.level == level) {
                obj = item;
                break;
            }
        }

        if (obj == null) {
            obj = new StageStatus();
            this.data.stages.add(obj);
        }

        // Only a level not won before adds a win: winning it again unlocks and rewards nothing more.
        boolean isNewWin = isWin && !obj.status.equals("W");
        obj.level = level;
        obj.status = (isWin ? "W" : "L");
        // The stamp is set to now plus WRONG_TIME on wins as well as losses.
        obj.loseDateTimeTick = TimeUtils.millis() + MainGdxGame.WRONG_TIME;

        // achievements //
        if (isNewWin) {
            int win = 0;

            for (StageStatus sdata : this.data.stages) {
                if (sdata.status.equals("W")) {
                    win++;
                }
            }

            // Milestones fire only when the count lands exactly on 1, 10, 20, 30 or 44.
            switch(win) {
                case 1:
                    this.main.getAndroid().unlockAchievement(0);
                    this.data.shareReward++;
                    break;
                case 10:
                    this.main.getAndroid().unlockAchievement(1);
                    this.data.shareReward++;
                    break;
                case 20:
                    this.main.getAndroid().unlockAchievement(2);
                    this.data.shareReward++;
                    break;
                case 30:
                    this.main.getAndroid().unlockAchievement(3);
                    this.data.shareReward++;
                    break;
                case 44:
                    this.main.getAndroid().unlockAchievement(4);
                    this.data.shareReward++;
                    break;
            }
        }
    }

    /**
     * Removes the first record whose level matches. Nothing happens if there is none.
     */
    public void remStageData(int level) {
        StageStatus obj = null;

        for (StageStatus item : this.data.stages) {
            if (item.level == level) {
                obj = item;
                break;
            }
        }

        if (obj != null) {
            this.data.stages.remove(obj);
        }
    }

    /**
     * Returns null when the level has no record.
     */
    public StageStatus getStageStatus(int level) {
        StageStatus obj = null;

        for (StageStatus item : this.data.stages) {
            if (item.level == level) {
                obj = item;
                break;
            }
        }

        return obj;
    }

    public int getShareReward() {
        return this.data.shareReward;
    }

    public void setShareReward(int val) {
        this.data.shareReward = val;
    }

}
