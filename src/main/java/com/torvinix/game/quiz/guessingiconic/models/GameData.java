package com.torvinix.game.quiz.guessingiconic.models;

import java.util.ArrayList;

/**
 * Progress saved as JSON: coin balance, a reward counter and one status per stage. A new record
 * starts with 500 coins.
 */
public class GameData {
    public int shareReward = 0;
    public int coin = 0;
    public ArrayList<StageStatus> stages = new ArrayList<StageStatus>();

    public GameData() {
        this.shareReward = 0;
        this.coin = 500;
        this.stages = new ArrayList<StageStatus>();
    }
}
