package com.sellera.soccer;

import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import com.sellera.utilities.ImageUtils;

public class BadgeAnimation {
	private int width = 0;
	private int height = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private int step = 0;  //-1 = animate backwards, 0 = pause, 1 = animate forwards
	private int frameIndex = 0;	
	private boolean running;
	/**
	 * Simulates the result of a fixture, playing extra time and a penalty shoot-out where needed.
	 * 
	 * @param fixture
	 * @param homeTeam
	 * @param awayTeam
	 * @return the fixture with its scores set
	 */
	public static Fixture simulateFixture(Fixture fixture, Team homeTeam, Team awayTeam){			
		// Higher ranking numbers count as stronger here: only the side with the greater ranking,
		// by a margin of more than 5, gets its bias raised from 0.25 to 1.0.
		int homeRanking = homeTeam.getTeamRanking();
		int awayRanking = awayTeam.getTeamRanking();
		int aroll = 0, hroll = 0;
		int hModifier = 3;
		int aModifier = 3;
		double hBias = 0.25;
		double aBias = 0.25;
		//we need to add some sort of modifier based on home and away team rankings!
		if(homeRanking > awayRanking){
			//home team is more highly ranked than away team, we need to make the home team more likely to win
			if(Math.abs(homeRanking - awayRanking) > 5){
				hBias = 1.0;
			}
		} else if(awayRanking > homeRanking && Math.abs(homeRanking - awayRanking) > 5){
			//away team is higher ranked that home team, may perform better away
			aBias = 1.0;
		}				
		// Each roll truncates modifier * random + bias, so with bias 0.25 goals range 0..3 (e.g. 3
		// * 0.95 + 0.25 = 3.1 gives 3) and with bias 1.0 they range 1..3, because the stronger
		// side always scores at least one.
		hroll = (int)(hModifier * Math.random() + hBias);
		aroll = (int)(aModifier * Math.random() + aBias);
		// For a first leg of a two-leg tie no extra time or shoot-out is ever played; only the
		// regular rolls are stored.
		if(fixture.isTwoLegTie()){		
			if(fixture.isSecondLeg()){				
				// The aggregate adds this leg's home roll to the first leg's home score, as the
				// code stands.
				int aggregateHomeTeamScore = hroll + fixture.getFirstLegHomeTeamScore();
				int aggregateAwayTeamScore = aroll + fixture.getFirstLegAwayTeamScore();
				if(aggregateHomeTeamScore == aggregateAwayTeamScore){										
					//a draw on aggregate
					//for two legged ties we will play extra time on the second leg :) and if all else fails...										
					System.out.println("Aggregate Score: " + aggregateHomeTeamScore + "-" + aggregateAwayTeamScore);
					int firstLegHomeTeamScore = fixture.getFirstLegHomeTeamScore();
					// The two comparisons together hold only when the first-leg home score equals
					// this leg's away roll; extra time is played only in that case, even when the
					// aggregate is level.
					if(firstLegHomeTeamScore <= aroll && firstLegHomeTeamScore >= aroll){
						//it seems the most logical thing to do is extend this leg in to extra time:
						//we will play extra time if required
						fixture.setExtraTimePlayed(true);
						// Math.rint of a value in [0, 1) gives 0 or 1, so extra time adds at most
						// one goal per side.
						int hExtraTimeRoll = (int)Math.rint(1 * Math.random()); //really need to tie this to player skill, and therefore team/player rankings
						int aExtraTimeRoll = (int)Math.rint(1 * Math.random());
						hroll += hExtraTimeRoll;
						aroll += aExtraTimeRoll;
						//we'll also need to re-check the aggregate scores again :)
						if( aggregateHomeTeamScore+hExtraTimeRoll == aggregateAwayTeamScore+aExtraTimeRoll){
							//ok, lets do the penalty shoot-out!
							int[] score = rollShootoutScores();
							fixture.setHomeTeamPenaltyScore(score[0]);
							fixture.setAwayTeamPenaltyScore(score[1]);
							fixture.setPenaltyShootOutPlayed(true);
						}						
					}
				}	
			}
		} else {
			//Single-leg tie fixture - this is where we could have extra time and penalties as required
			if(fixture.isExtraTimeIfNeeded() && hroll == aroll){	
				//extra time is allowed and if neither home team or away team win in reg. time we will play extra time				
				fixture.setExtraTimePlayed(true);
				int hExtraTimeRoll =  (int)Math.rint(1 * Math.random()); //really need to tie this to player skill, and therefore team/player rankings
				int aExtraTimeRoll = (int)Math.rint(1 * Math.random());
				hroll += hExtraTimeRoll;
				aroll += aExtraTimeRoll;
				// A shoot-out follows only if it is allowed and extra time also ended level;
				// otherwise the level score stands.
				if(fixture.isPenaltyShootOutIfNeeded() && hroll == aroll){
					//ok, lets do the penalty shoot-out!
					int[] score = rollShootoutScores();
					fixture.setHomeTeamPenaltyScore(score[0]);
					fixture.setAwayTeamPenaltyScore(score[1]);
					fixture.setPenaltyShootOutPlayed(true);
				}
			}
		}
		// The scores are set after any extra-time goals have been added, so the stored score
		// includes extra time.
		fixture.setHomeTeamScore(hroll);
		fixture.setAwayTeamScore(aroll);	    
	    fixture.resolveResult();
	    return fixture; 
	}
	/**
	 * Generates a home team/away team penalty score as an array of integers
	 * 
	 * @return an array containing the home and away team penalty scores
	 */
	private static int[] rollShootoutScores() {
		//regular shoot-out scores range from 0 to 4
		int hPenaltyRoll = (int)(5 * Math.random());
		int aPenaltyRoll = (int)(5 * Math.random());
		int[] score = new int[2];
		if(hPenaltyRoll == aPenaltyRoll){									
			int hSuddenDeathRoll = 0, aSuddenDeathRoll = 0;
			// Each round adds 0 or 1 to each side, so the loop ends on the first round where
			// exactly one side scores; the two returned values always differ.
			while(hPenaltyRoll == aPenaltyRoll){
				//sudden death!
				hSuddenDeathRoll = (int)Math.rint(1 * Math.random());
				aSuddenDeathRoll = (int)Math.rint(1 * Math.random());
				hPenaltyRoll+=hSuddenDeathRoll;
				aPenaltyRoll+=aSuddenDeathRoll;								
			}								
		}
		score[0] = hPenaltyRoll;
		score[1] = aPenaltyRoll;
		return score;
	}
	public BadgeAnimation(){
		
	}	
	/**
	 * The arguments are ignored: every instance starts at 200 x 200 with a 100, 100 offset and
	 * plays forwards.
	 */
	public BadgeAnimation(int width, int height, int offsetX, int offsetY){
		running = true;
		this.width = 200;
		this.height = 200;
		this.offsetX = 100;
		this.offsetY = 100;
		frameIndex = 0;
		step = 1; 
	}
	/**
	 * Scales every logo frame by the given factor.
	 */
	public void resizeLogos(int width, int height, double scale){
		for(int i = 0; i < LogoLoader.logoFrames.length; i++){
			this.width = (int)(LogoLoader.logoFrames[i].getWidth()*scale);
			this.height = (int)(LogoLoader.logoFrames[i].getHeight()*scale);
			LogoLoader.logoFrames[i] = ImageUtils.resizeProgressive(LogoLoader.logoFrames[i], this.width, this.height, 3);	        
		}	    
		this.offsetX = this.width / 2;
        this.offsetY = this.height / 2;             
        System.out.println("RESIZE LOGO: " + width + " x " + height);
	}	
	public void setRunning(boolean playing){
		this.running = playing;
	}
	public void setFrameIndex(int frameIndex){
		this.frameIndex = frameIndex;
	}
	/**
	 * Returns the current logo frame and advances to the next one.
	 */
	public BufferedImage nextFrame(){			
		// The frame is read before the index moves, so the caller gets the current frame and the
		// next call gets its neighbour.
		BufferedImage frame = LogoLoader.logoFrames[frameIndex];	    
	    frameIndex += step;
	    // The index wraps at both ends, so step may be -1, 0 or 1; a step larger than 1 would step
	    // past the wrap checks.
	    if (frameIndex == -1) {
	    	frameIndex = LogoLoader.logoFrames.length-1;
	    } else if (frameIndex == LogoLoader.logoFrames.length) {
	    	frameIndex = 0;
	    }
	    // When paused, a blank image of the current size is returned in place of a logo frame.
	    if(!running){	    	
	    	BufferedImage image = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
	    	Graphics2D graphics = (Graphics2D)image.getGraphics();
		    if(running){	        
		        ImageUtils.drawCentered(graphics, LogoLoader.logoFrames[frameIndex], offsetX, offsetY);
		    }	
		    graphics.dispose();
		    return image;	    
	    }	    	        
	    return frame;
	}
	public int getWidth(){
		return width;
		
	}
	public int getHeight(){
		return height;
	}
}
