package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import com.sellera.utilities.Fonts;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.ScoreTextPainter;
import com.sellera.utilities.TextPainter;

public class PitchDrawingArea extends JPanel {
	
  private static final double sin45 = Math.sin(Math.toRadians(45));
	
	private boolean scrollingScoreInformation = false;
	private boolean scrollScoreInformationIn = false;
	/**
	 * Static, so every panel shares one offset, while the two scrolling flags belong to each
	 * instance. Zero means fully shown and larger values push the banner down.
	 */
	private static int scoreInformationOffset;
	
	private static int scoreInformationHiddenOffset;
	
	private void drawScoreBanner( boolean show ) {
		// The first call of a scroll starts the banner fully hidden and marks it as sliding in.
		// When the slide out completes, both flags are cleared, so the next call starts again from
		// hidden.
		if ( !scrollingScoreInformation ) {
			scoreInformationOffset = scoreInformationHiddenOffset;
			scrollingScoreInformation = true;
			scrollScoreInformationIn = true;
		}
		
		// Slide the banner out (or in) by 10 pixels per frame
		if ( !show ) {
			scoreInformationOffset += 10;
			if ( scoreInformationOffset >= scoreInformationHiddenOffset ) {
				scoreInformationOffset = scoreInformationHiddenOffset;
				scrollScoreInformationIn = false;
				scrollingScoreInformation = false;
			}
		}
		else if ( scrollScoreInformationIn ) {
			scoreInformationOffset -= 10;
			// Clamped, so an offset that is not a multiple of 10 still stops exactly at 0. A
			// hidden offset of 300 takes 30 frames to come fully in.
			if ( scoreInformationOffset <= 0 ) {
				scoreInformationOffset = 0;
				scrollScoreInformationIn = false;
			}
		}
		
		// Banner anchor: three quarters of the screen height plus the slide offset. A 600 pixel
		// screen at offset 0 gives 450.
		int temp = MatchState.screenHeight * 3 / 4 + scoreInformationOffset;
		
		Color teamAColor = MatchState.match.teams[0].getKit( MatchState.match.kitIndexes[0] ).shade( 1 );
		Color teamBColor = MatchState.match.teams[1].getKit( MatchState.match.kitIndexes[1] ).shade( 1 );
		
		TextPainter.drawOutlinedText( drawGraphics, MatchState.match.teams[0].getName(), Fonts.largeDisplayFont, MatchState.screenWidth / 4, temp + scoreInformationOffset, 2, true, Color.black, teamAColor, Color.black, null, null, 3, 3 );
		TextPainter.drawOutlinedText( drawGraphics, MatchState.match.teams[1].getName(), Fonts.largeDisplayFont, MatchState.screenWidth * 3 / 4, temp + scoreInformationOffset, 2, true, Color.black, teamBColor, Color.black, null, null, 3, 3 );
		
		String topText;
		// Full time with both isCameraFollow and isGoalScored set shows the penalty winner.
		// isCameraFollow alone shows the extra-time message, and the aggregate checks are only
		// reached when isCameraFollow is false.
		if ( MatchState.isFullTime ) {
			if ( MatchState.isCameraFollow ) {
				if ( MatchState.isGoalScored ) {
					String teamName;
					String scoreStr;
					// Tied penalty scores fall to the else branch and name the second team. The
					// score string always puts the named team's total first, so 3 and 5 become
					// "5-3".
					if ( MatchState.match.penaltyScores[0] > MatchState.match.penaltyScores[1] ) {
						teamName = MatchState.match.teams[0].getName();
						scoreStr = "" + MatchState.match.penaltyScores[0] + "-" + MatchState.match.penaltyScores[1];
					}
					else {
						teamName = MatchState.match.teams[1].getName();
						scoreStr = "" + MatchState.match.penaltyScores[1] + "-" + MatchState.match.penaltyScores[0];
					}
					topText = AwesomeSoccerWorld.formatMessage( "full_time_win_on_penalties", new Object[] { teamName, scoreStr } );
				}
				else {
					topText = AwesomeSoccerWorld.getString( "full_time_extra_time_played" );
				}
			}
			else if ( MatchState.match.isTwoLegged && MatchState.match.isAggregate ) {
				if ( MatchState.match.aggregateGoals[0] == MatchState.match.aggregateGoals[1] ) {
					String teamName =  MatchState.match.awayGoals[0] > MatchState.match.goals[1] ? MatchState.match.teams[0].getName() : MatchState.match.teams[1].getName();
					topText = AwesomeSoccerWorld.formatMessage( "full_time_away_goals", new String[] { teamName } );
				}
				else {
					String teamName =  MatchState.match.aggregateGoals[0] > MatchState.match.aggregateGoals[1] ? MatchState.match.teams[0].getName() : MatchState.match.teams[1].getName();
					String scoreStr =  MatchState.match.aggregateGoals[0] > MatchState.match.aggregateGoals[1] ? "" + MatchState.match.aggregateGoals[0] + "-" + MatchState.match.aggregateGoals[1] : "" + MatchState.match.aggregateGoals[1] + "-" + MatchState.match.aggregateGoals[0];
					topText = AwesomeSoccerWorld.formatMessage( "full_time_aggregate", new String[] { teamName, scoreStr } );
				}
			}
			else {
			  topText = AwesomeSoccerWorld.getString("full_time");
			}
		}
		else if ( MatchState.isGoalScored ) {
			topText = AwesomeSoccerWorld.getString( "penalty_shoot_out" );
		}
		else if ( !MatchState.isReplaying ) {
			topText = MatchState.isCameraFollow ? AwesomeSoccerWorld.getString( "extra_time_period_1" ) : AwesomeSoccerWorld.getString( "1st_half" );
		}
		else {
			topText = MatchState.isCameraFollow ? AwesomeSoccerWorld.getString( "extra_time_period_2" ) : AwesomeSoccerWorld.getString( "2nd_half" );
		}
		
		TextPainter.drawText( drawGraphics, topText, Fonts.scoreFont, MatchState.centreX, temp - 49, 2, true, Color.white );
		
		String scoreStr = "" + MatchState.match.goals[0] + " - " + MatchState.match.goals[1];
		TextPainter.drawOutlinedText( drawGraphics, scoreStr, Fonts.largeDisplayFont, MatchState.centreX, temp, 2, true, Color.black, Color.white, Color.black, null, null, 3, 3 );
		
		if ( MatchState.match.isAggregate ) {
			String aggregateString = "(Agg " + MatchState.match.aggregateGoals[0] + "-" + MatchState.match.aggregateGoals[1] + ")";
			TextPainter.drawText( drawGraphics, aggregateString, aggregateFont, MatchState.centreX, temp - 28, 2, false, Color.lightGray );
		}
		
		for ( int side = 0; side < 2; side++ ) {
			for ( int index = 0; index < MatchState.match.scorers[side].size(); index++ ) {
				// The scorer lists hold untyped entries, so each one is cast to GoalScorer.
				GoalScorer scorer = (GoalScorer) MatchState.match.scorers[side].get( index );
				String name = scorer.getPlayerName() + " " + scorer.getGoalTime();
				// Rows start 60 below the anchor and sit 20 apart. Nothing caps the count, so a
				// long scorer list keeps extending downward.
				int y = temp + 60 + ( index * 20 );
				// Side 1 is drawn centreX further right than side 0.
				TextPainter.drawText( drawGraphics, name, Fonts.scoreFont, MatchState.screenWidth / 4 + side * MatchState.centreX, y, 2, true, Color.white );
			}
		}
		
		int badgeTopY = temp - 150;
		
		// Centring uses getLargeBadge()'s width, so the drawn badge image must have that same
		// width to sit centred.
		drawGraphics.drawImage( homeTeamLargeBadgeImage, MatchState.screenWidth / 4 - MatchState.match.teams[0].getLargeBadge().getWidth() / 2, badgeTopY + scoreInformationOffset, null );
		drawGraphics.drawImage( awayTeamLargeBadgeImage, MatchState.screenWidth * 3 / 4 - MatchState.match.teams[1].getLargeBadge().getWidth() / 2, badgeTopY + scoreInformationOffset, null );
		
		String[] possString = new String[] { "" + MatchState.match.stats.getPossessionPercent(0) + "%",
				                                 "" + MatchState.match.stats.getPossessionPercent(1) + "%" };
		
		String[] goalsString = new String[] { "" + MatchState.match.stats.goalAttempts[0],
				 				  "" + MatchState.match.stats.goalAttempts[1] };
				  
		String[] cornersString = new String[] { "" + MatchState.match.stats.corners[0],
				"" + MatchState.match.stats.corners[1] };
		
		String[] foulString = new String[] { "" + MatchState.match.stats.fouls[0],
				 "" + MatchState.match.stats.fouls[1] };
		
		String[] offString = new String[] { "" + MatchState.match.stats.offsides[0],
				"" + MatchState.match.stats.offsides[1] };
		
		String[] ycString = new String[] { "" + MatchState.match.stats.yellowCards[0],
				"" + MatchState.match.stats.yellowCards[1] };
		
		String[] rcString = new String[] { "" + MatchState.match.stats.redCards[0],
				"" + MatchState.match.stats.redCards[1] };
		
		int[] xPos = new int[] { MatchState.centreX - 80, MatchState.centreX + 80 };
		
		int yif = 70;
		int incy = 20;
		
		// Later rows are packed tighter at time scale 2 (50/14) and 1 (55/17) than the default of
		// 70/20. The two scales are exclusive, so at most one override applies.
		if ( MatchState.timeScale == 2 ) {
			yif = 50;
			incy = 14; 
		}
		
		if ( MatchState.timeScale == 1 ) {
			yif = 55;
			incy = 17;
		}
		
		// The stat rows move with the slide offset again, on top of the anchor's own offset.
		temp = temp + ( yif + scoreInformationOffset );
		
		// Only the first row is tested against the screen bottom. Rows below it may still fall
		// past the edge.
		if ( ( temp - 5 ) < MatchState.screenHeight ) {
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Possesion", MatchState.match.stats.getPossessionPercent(0), MatchState.match.stats.getPossessionPercent(1), teamAColor, teamBColor, 120, 15 ), MatchState.centreX, temp - 5 + ( incy * 0 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Goal Attempts", MatchState.match.stats.goalAttempts[0], MatchState.match.stats.goalAttempts[1], teamAColor, teamBColor, 120, 15 ), MatchState.centreX, temp - 5 + ( incy * 1 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Corners", MatchState.match.stats.corners[0], MatchState.match.stats.corners[1], teamAColor, teamBColor, 120, 15 ), MatchState.centreX, temp - 5 + ( incy * 2 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Fouls", MatchState.match.stats.fouls[0], MatchState.match.stats.fouls[1], teamAColor, teamBColor, 120, 15 ), MatchState.centreX, temp - 5 + ( incy * 3 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Offside", MatchState.match.stats.offsides[0], MatchState.match.stats.offsides[1], teamAColor, teamBColor, 120, 15 ), MatchState.centreX, temp - 5 + ( incy * 4 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Yellow Cards", MatchState.match.stats.yellowCards[0], MatchState.match.stats.yellowCards[1], teamAColor, teamBColor, 120, 15 ), MatchState.centreX, temp - 5 + ( incy * 5 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Red Cards", MatchState.match.stats.redCards[0], MatchState.match.stats.redCards[1], teamAColor, teamBColor, 120, 15 ), MatchState.centreX, temp - 5 + ( incy * 6 ) );
			
			for ( int i = 0; i < 2; i++ ) {
				// Numbers sit 80 pixels either side of centre, just outside the 120 pixel bar,
				// which spans 60 either side. They are drawn one pixel lower than the bar's centre
				// line.
				TextPainter.drawText( drawGraphics, possString[i], Fonts.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 0 ), 2, false, Color.white );
				TextPainter.drawText( drawGraphics, goalsString[i], Fonts.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 1 ), 2, false, Color.white );
				TextPainter.drawText( drawGraphics, cornersString[i], Fonts.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 2 ), 2, false, Color.white );
				TextPainter.drawText( drawGraphics, foulString[i], Fonts.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 3 ), 2, false, Color.white );
				TextPainter.drawText( drawGraphics, offString[i], Fonts.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 4 ), 2, false, Color.white );
				TextPainter.drawText( drawGraphics, ycString[i], Fonts.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 5 ), 2, false, Color.white );
				TextPainter.drawText( drawGraphics, rcString[i], Fonts.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 6 ), 2, false, Color.white );
			}
		}
	}
	
	public static final Font defaultFont;
	
	private static BufferedImage penaltySlotImage;
	private static BufferedImage penaltyScoredImage;
	private static BufferedImage penaltyMissedImage;
	
	private static final Font aggregateFont;
	
	private static final Font penaltyTitleFont;
	
	private static int badgeCenterLeftX;
	
	private static BufferedImage createStatBar( String statName, int valLeft, int valRight, Color leftColor, Color rightColor, int width, int height ) {
		BufferedImage image = ImageUtils.createCompatibleImage( 120, 15, Transparency.TRANSLUCENT );
		Graphics2D g = (Graphics2D) image.getGraphics();
		int leftWidth;
		int rightWidth;
		// Equal values, including 0 and 0, split the bar 60/60; this also keeps the division below
		// from running with a zero total.
		if ( valLeft == valRight ) {
			leftWidth = 60;
			rightWidth = 60;
		}
		else {
			// Widths are each side's share of 120 pixels, truncated. For example, 3 and 1 give 90
			// and 30, while 1 and 6 give 17 and 102, leaving one pixel unfilled at the right.
			int total = valLeft + valRight;
			leftWidth = (int) ( (double) valLeft / total * 120D );
			rightWidth = (int) ( (double) valRight / total * 120D );
		}
		
		g.setComposite( ImageUtils.ALPHA_03 );
		
		g.setPaint( new GradientPaint( 0, 0, leftColor, 0, 15, Color.black ) );
		g.fillRect( 0, 0, leftWidth, 15 );
		
		g.setColor( rightColor );
		g.setPaint( new GradientPaint( 0, 0, rightColor, 0, 15, Color.black ) );
		g.fillRect( leftWidth, 0, rightWidth, 15 );
		g.setComposite( ImageUtils.ALPHA_100 );
		
		TextPainter.drawText( g, statName, defaultFont, 60, 8, 2, false, Color.white );
		
		return image;
	}
	
	private static Graphics2D drawGraphics;
	
	private static void drawPenaltyShootOut( Graphics g ) {
		Graphics2D g2 = (Graphics2D) g;
		if ( MatchState.isSuddenDeath ) {
			final int yPos = 120;
			// Sudden death shows two slots side by side with a 50 pixel gap, centred on
			// badgeCenterLeftX. The inner loop runs once per side.
			int w = penaltySlotImage.getWidth() * 2 + 50;
			int x = badgeCenterLeftX - w / 2;
			TextPainter.drawText( g2, AwesomeSoccerWorld.getString( "penalty_shoot_out_sudden_death" ), penaltyTitleFont, badgeCenterLeftX, 105, 2, true, Color.white );
			ScoreTextPainter.drawCenteredText( g2, "" + MatchState.match.penaltyScores[0] + " - " + MatchState.match.penaltyScores[1], badgeCenterLeftX, 142, 2 );
			for ( int side = 0; side < 2; side++ ) {
				for ( int index = 0; index < 1; index++ ) {
					int x2 = ( x + side * penaltySlotImage.getWidth() + side * 50 );
					g2.setComposite( compositeLight );
					g2.drawImage( penaltySlotImage, x2, yPos, null );
				}
			}
			// Slots are dimmed and results drawn fully opaque. The composite must be reset here,
			// after the slot loop, for that to hold.
			g2.setComposite( compositeFull );
			if ( MatchState.halfTimeScores[0] > MatchState.halfTimeScores[1] ) {
				// Reads position halfTimeScores[0] - 1 of the first side's result string, so
				// halfTimeScores[0] must not exceed that string's length. The outer test keeps the
				// index at zero or above whenever halfTimeScores[1] is not negative.
				if ( MatchState.match.penaltyResults[0].charAt( MatchState.halfTimeScores[0] - 1 ) == 'O' ) {
					g2.drawImage( penaltyScoredImage, x, yPos, null );	
				}
				else {
					g2.drawImage( penaltyMissedImage, x, yPos, null );	
				}
			}
		}
		else {
			final int yPos = 120;
			// Five slots in a row with four 10 pixel gaps, centred on badgeCenterLeftX. The second
			// side's row sits one slot height plus 10 below the first.
			int w = ( penaltySlotImage.getWidth() * 5 ) + 40;
			int x = badgeCenterLeftX - w / 2;
			TextPainter.drawText( g2, AwesomeSoccerWorld.getString( "penalty_shoot_out" ), penaltyTitleFont, badgeCenterLeftX, 105, 2, true, Color.white );
			for ( int side = 0; side < 2; side++ ) {
				for ( int index = 0; index < 5; index++ ) {
					int x2 = ( x + index * penaltySlotImage.getWidth() + index * 10 );
					int y2 = ( yPos + side * ( penaltySlotImage.getHeight() + 10 ) );
					g2.setComposite( compositeLight );
					g2.drawImage( penaltySlotImage, x2, y2, null );
				}
			}
			g2.setComposite( compositeFull );
			for ( int side = 0; side < 2; side++ ) {
				// 'O' draws a scored marker and any other character a missed one. A result string
				// longer than 5 draws beyond the fifth slot.
				for ( int index = 0; index < MatchState.match.penaltyResults[side].length(); index++ ) {
					int x2 = ( x + index * penaltySlotImage.getWidth() + index * 10 );
					int y2 = ( yPos + side * ( penaltySlotImage.getHeight() + 10 ) );
					if ( MatchState.match.penaltyResults[side].charAt( index ) == 'O' ) {
						g2.drawImage( penaltyScoredImage, x2, y2, null );	
					}
					else {
						g2.drawImage( penaltyMissedImage, x2, y2, null );
					}
				}
			}
			
		}
	}
	
	private static final AlphaComposite compositeLight;
	private static final AlphaComposite compositeFull;
	
  private static PlayerRenderingInformation[] buildSortedPlayerRenderingInformation() {
    PlayerRenderingInformation[] roomForSelf = new PlayerRenderingInformation[22];
    
    Athlete player;
    int mapX;
    int mapY;
    
    int xBegin = MatchState.pitchLeft - 75;
    int yBegin = MatchState.pitchTop - 75;
    int xEnd = MatchState.pitchLeft + MatchState.screenWidth + 75;
    int yEnd = MatchState.pitchTop + MatchState.screenWidth + 75;
    
    for ( int side = 0; side < 2; side++ ) {
      for ( int index = 0; index < 11; index++ ) {
        // Side 0 fills entries 0 to 10 and side 1 fills entries 11 to 21 before sorting.
        int playerIndex = ( side * 11 ) + index;
        player = MatchState.players[side][index];
        roomForSelf[playerIndex] = new PlayerRenderingInformation();
        
        roomForSelf[playerIndex].setSide( side );
        roomForSelf[playerIndex].setPlayerNumber( index );
        
        roomForSelf[playerIndex].setTeam( player.getTeam() );
        
        mapX = (int) Math.rint( player.getPosX() );
        mapY = (int) Math.rint( player.getPosY() );
        
        roomForSelf[playerIndex].setX( mapX );
        roomForSelf[playerIndex].setY( mapY );
        
        roomForSelf[playerIndex].setSelected( player.getSelected() );
        roomForSelf[playerIndex].setIndex( player.getIndex() );
        roomForSelf[playerIndex].setOnField( player.isOnField() );
        roomForSelf[playerIndex].setScored( player.isScored() );
        roomForSelf[playerIndex].setKicking( player.isKicking() );
        roomForSelf[playerIndex].setPassKicking( player.isPassKicking() );
        roomForSelf[playerIndex].setHeading( player.isHeading() );
        roomForSelf[playerIndex].setTackling( player.isTackling() );
        roomForSelf[playerIndex].setSliding( player.isSliding() );
        roomForSelf[playerIndex].setDiving( player.isDiving() );
        roomForSelf[playerIndex].setCelebrating( player.isCelebrating() );
        roomForSelf[playerIndex].setCelebrateValue( player.getCelebrateValue() );
        roomForSelf[playerIndex].setSlipping( player.isSlipping() );
        roomForSelf[playerIndex].setStumbling( player.isStumbling() );
        roomForSelf[playerIndex].setResetting( player.isResetting() );
        roomForSelf[playerIndex].setReturning( player.isReturning() );
        roomForSelf[playerIndex].setMoving( player.isMoving() );
        roomForSelf[playerIndex].setFrameCounter( player.getFrameCounter() );
        
        // Pass, shot and animation fields are copied only while passing. Otherwise they stay as
        // the new object holds them, and likewise for returned and message below.
        if( player.isPassing() ) {
        	roomForSelf[playerIndex].setPassing( player.isPassing() );
        	roomForSelf[playerIndex].setShooting( player.isShooting() );
        	roomForSelf[playerIndex].setAnimFrame( player.getAnimFrame() );
        
	        roomForSelf[playerIndex].setPassPower( player.getPassPower() );
	        roomForSelf[playerIndex].setPassHeight( player.getPassHeight() );
        }
        if( player.isReturned() ) {
        	roomForSelf[playerIndex].setReturned( player.isReturned() );
        }
        
        if( player.hasMessage() ) {
        	roomForSelf[playerIndex].setMessage( player.getMessage() );
        }
                
        roomForSelf[playerIndex].setDirection( player.getDirection() );
        
        int baseX = (int) player.getPosX();
        int baseY = (int) player.getPosY();
        
        // Uses truncated positions with a 75 pixel margin on every side, so a sprite standing just
        // outside the view is still marked visible. The stored X and Y are rounded instead, so the
        // two can differ by one.
        if ( baseX > xBegin && baseX < xEnd && baseY > yBegin && baseY < yEnd ) {
          roomForSelf[playerIndex].setVisible( true );
        }
        else {
          roomForSelf[playerIndex].setVisible( false );
        }
      }
    }
    
    boolean flag;
    
    // Bubble sort into drawing order
    do {
      flag = true;
      for ( int index = 0; index < roomForSelf.length - 1; index++ ) {
        if ( ( roomForSelf[index].getSortKey() > roomForSelf[index + 1].getSortKey() ) || ( roomForSelf[index].getSortKey() == roomForSelf[index + 1].getSortKey() && roomForSelf[index].getSecondarySortKey() > roomForSelf[index + 1].getSecondarySortKey() ) ) {
          PlayerRenderingInformation temp = roomForSelf[index];
          roomForSelf[index] = roomForSelf[index + 1];
          roomForSelf[index + 1] = temp;
          flag = false;
        }
      }
    } while ( !flag );
    
    return roomForSelf;
  }
	
	private static BufferedImage[][][] celebrationFrames;
	
  private static BufferedImage createCrowdStrip( int number, int region, double f ) {
    int length = 5 * crowdImage.getWidth();
    BufferedImage crowdFrames = ImageUtils.createCompatibleImage( length, crowdImage.getHeight(), Transparency.TRANSLUCENT );
    
    Graphics2D crowdFramesGraphics = (Graphics2D) crowdFrames.getGraphics();
    
    // Five copies of the crowd image side by side. Once a copy's index passes number, the faded
    // composite stays set for every later copy. For example, number 2 leaves copies 0 to 2 full
    // and fades 3 and 4.
    for ( int index = 0; index < 5; index++ ) {
      if ( index > number ) {
        crowdFramesGraphics.setComposite( ImageUtils.ALPHA_01 );
      }
      crowdFramesGraphics.drawImage( crowdImage, index * crowdImage.getWidth(), 0, null );
    }
    
    // Halved at the end, so a 40 pixel crowd image gives a 200 pixel strip, returned as 100 pixels
    // wide.
    return ImageUtils.scaleByFactor( crowdFrames, 0.5 );
  }
  
  private static BufferedImage[] spriteFrames;
  
  private static BufferedImage crowdImage;
  
  BufferedImage homeTeamLargeBadgeImage;
	BufferedImage awayTeamLargeBadgeImage;
 }
