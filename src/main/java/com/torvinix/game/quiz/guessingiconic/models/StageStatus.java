/*
 * Mutable per-level record; status starts as "R" and tick at 0.
 */
package com.torvinix.game.quiz.guessingiconic.models;

public class StageStatus {
	public int level;
	public String status;
	public long loseDateTimeTick;
	
	public StageStatus(){
		status = "R";
		
		// long lose time
		loseDateTimeTick = 0;
	}
}
