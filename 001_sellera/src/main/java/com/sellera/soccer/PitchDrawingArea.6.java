/*
 * Draws the match overlays for a Swing panel, mostly onto the shared static bufferGraphics back
 * buffer. The score summary scrolls a results board of score, half label, scorers, badges and stat
 * bars, driven by the shared pitchOffsetX. The penalty shoot-out tally is laid out around
 * badgeCentreX from each team's result string. A per-frame snapshot of all 22 players is copied
 * out of GameState, tested against a view box and ordered by depth. A faded crowd strip and a
 * lazily built quit-confirmation dialog whose highlight follows the selected option round out the
 * drawing.
 */
package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import com.sellera.buttons.ButtonImages;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;

public class PitchDrawingArea extends JPanel
{
// Fields
// ------
	BufferedImage homeTeamLargeBadgeImage;
	BufferedImage awayTeamLargeBadgeImage;
	/**
	 * Static state is shared by every instance of the panel, so all drawing helpers here read the
	 * same images, offset and target graphics.
	 */
	private static String displayText;
	/**
	 * Static target that every score-summary draw call writes into; it must be set before
	 * animateScoreInformation runs.
	 */
	private static BufferedImage[][][] spriteImages;
	private static BufferedImage[] frameImages;
	private static BufferedImage emptyKickImage;
	private static BufferedImage penaltyScoredSmallImage;
	private static BufferedImage missedKickImage;
	private static BufferedImage crowdImage;
	private BufferedImage quitGameConfirmPanel = null;
	private BufferedImage quitGameItemSelectedImage = null;
	private static int badgeCentreX;
	private static Graphics2D bufferGraphics;
	/**
	 * Used to draw the empty penalty slots faintly; alphaOpaque restores normal drawing before the
	 * real results go on top.
	 */
	private static final AlphaComposite alphaTwentyPercent = AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.2f );
	private static final AlphaComposite alphaOpaque = AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 1.0f );

// Local Constants
// ---------------

	private static final Font largeMessageFont = new Font("Serif", Font.BOLD | Font.ITALIC, 50);

	/**
	 * Becomes true on the first animateScoreInformation call of a scroll and is cleared once the
	 * offset reaches centerX again.
	 */
	private boolean scrollingScoreInformation = false;
	/**
	 * Gates the decrement branch, so a scroll-out keeps moving only until the offset first reaches
	 * zero.
	 */
	private boolean scrollScoreInformationIn = false;
	/**
	 * Vertical slide of the score board in pixels, from centerX (off screen) down to 0 (fully
	 * shown).
	 */
	private static int pitchOffsetX;
	private static int centerX;

// Methods
// -------
	private void animateScoreInformation( boolean scrollOut )
	{
		// The first call of a scroll starts from centerX, so the board always begins off screen
		// whichever direction is asked for.
		if (scrollingScoreInformation == false)
		{
			pitchOffsetX = centerX; // start off scrolled out
			scrollingScoreInformation = true;
			scrollScoreInformationIn = true;
		}
		if (scrollOut == false)
		{
			// Because the start already sits at centerX, this step overshoots and is clamped
			// straight back, ending the scroll in a single call.
			pitchOffsetX += 10;
			if (pitchOffsetX >= centerX )
			{
				pitchOffsetX = centerX;
				scrollScoreInformationIn = false;
				scrollingScoreInformation = false;
			}
		}
		else
		{
			if (scrollScoreInformationIn)
			{
				pitchOffsetX -= 10;
				// Clamping at zero stops the board from sliding past its resting place when
				// centerX is not a multiple of 10.
				if (pitchOffsetX <= 0)
				{
					pitchOffsetX = 0;
					scrollScoreInformationIn = false;
				}
			}
		}
		int baseY;
		// The offset is added here and again in the team-name and badge calls below. As a result,
		// names and badges slide twice as far as the score line and stats.
		baseY = GameState.screenHeight*3/4 + pitchOffsetX;
		// The second colour of each team's selected kit tints its name and its half of every stat
		// bar.
		Color homeColor = GameState.currentMatch.teams[0].getKit( GameState.currentMatch.kitIndexes[ 0 ] ).getColor( 1 );
		Color awayColor = GameState.currentMatch.teams[1].getKit( GameState.currentMatch.kitIndexes[ 1 ] ).getColor( 1 );

		Division.drawStyledString( bufferGraphics, GameState.currentMatch.teams[0].getName().toLowerCase(), FontStyles.teamNameFont, GameState.screenWidth/4, baseY + pitchOffsetX, 2, true, Color.black, homeColor, Color.black, null, null, 3, 5 );
		Division.drawStyledString( bufferGraphics, GameState.currentMatch.teams[1].getName().toLowerCase(), FontStyles.teamNameFont, GameState.screenWidth*3/4, baseY + pitchOffsetX, 2, true, Color.black, awayColor, Color.black, null, null, 3, 5 );
		String str;
		// The phase label is picked from GameState flags in priority order. penaltyKick selects a
		// full-time message, freeKick selects the shoot-out, and otherwise injuryTime picks the
		// first or second period, with offside switching to the extra-time wording.
		if (GameState.penaltyKick)
		{
			if (GameState.offside == true)
			{
				if (GameState.freeKick)
				{
					String winner, score;
					// A tie on penalty goals falls to the away branch. The score string always
					// puts the winner's count first, so home 4, away 3 gives "4-3" and home 2,
					// away 5 gives "5-2".
					if (GameState.currentMatch.penaltyGoals[ 0 ] > GameState.currentMatch.penaltyGoals[ 1 ])
					{
						winner = GameState.currentMatch.teams[ 0 ].getName();
						score = "" + GameState.currentMatch.penaltyGoals[ 0 ] + "-" + GameState.currentMatch.penaltyGoals[ 1 ];
					}
					else
					{
						winner = GameState.currentMatch.teams[ 1 ].getName();
						score = "" + GameState.currentMatch.penaltyGoals[ 1 ] + "-" + GameState.currentMatch.penaltyGoals[ 0 ];
					}
					str = BrandonSoccer.getFormattedString( "full_time_win_on_penalties", new Object[] { winner, score } );
				}
				else
					str = BrandonSoccer.getString( "full_time_extra_time_played" );
			}
			else
				str = BrandonSoccer.getString( "full_time" );
		}
		else if (GameState.freeKick)
			str = BrandonSoccer.getString( "penalty_shoot_out" );
		else if (GameState.injuryTime == false)
		{
			if (GameState.offside == true)
				str = BrandonSoccer.getString( "extra_time_period_1" );
			else
				str = BrandonSoccer.getString( "1st_half" );
		}
		else
		{
			if (GameState.offside == true)
				str = BrandonSoccer.getString( "extra_time_period_2" );
			else
				str = BrandonSoccer.getString( "2nd_half" );
		}
		Division.drawString( bufferGraphics, str, FontStyles.smallFont, GameState.viewWidth, baseY - 49, 2, true, Color.white );

		// Goals are centred on viewWidth, which the panel uses as the horizontal centre for the
		// centre column.
		String goalsStr = "" + GameState.currentMatch.goals[0] + "  -  " + GameState.currentMatch.goals[1];
		Division.drawString( bufferGraphics, goalsStr, largeMessageFont, GameState.viewWidth, baseY, 2, true, Color.white );


		// draw scorers
		for (int j=0; j<2; j++)
		{
			// Each team's scorers stack 20 pixels apart under that team's column; the list is
			// untyped, hence the cast to ScorerEntry.
			for (int i=0; i<GameState.currentMatch.scorers[ j ].size(); i++)
			{
				ScorerEntry scorer = ( ScorerEntry ) GameState.currentMatch.scorers[ j ].get( i );
				String scorerStr = scorer.getName();
				scorerStr += " " + scorer.getTime();
				Division.drawString( bufferGraphics, scorerStr, FontStyles.smallFont, GameState.screenWidth/4 + (j*GameState.viewWidth), baseY + 60 + i*20, 2, true, Color.white );
			}
		}

		// draw badges and stats
		bufferGraphics.drawImage( homeTeamLargeBadgeImage, GameState.screenWidth/4 - GameState.currentMatch.teams[0].getLargeBadge().getWidth()/2, baseY - 150 + pitchOffsetX, null );
		bufferGraphics.drawImage( awayTeamLargeBadgeImage, GameState.screenWidth*3/4 - GameState.currentMatch.teams[1].getLargeBadge().getWidth()/2, baseY - 150 + pitchOffsetX, null );
		int possessionHome = GameState.currentMatch.stats.possession( 0 );
		int possessionAway = GameState.currentMatch.stats.possession( 1 );
		String[] possessionStr = { ""+possessionHome+"%", ""+possessionAway+"%" };
		int shotsHome = GameState.currentMatch.stats.shots[ 0 ];
		int shotsAway = GameState.currentMatch.stats.shots[ 1 ];
		String[] shotsStr =   { ""+shotsHome, ""+shotsAway };
		int cornersHome = GameState.currentMatch.stats.corners[ 0 ];
		int cornersAway = GameState.currentMatch.stats.corners[ 1 ];
		String[] cornersStr = { ""+cornersHome, ""+cornersAway };
		int foulsHome = GameState.currentMatch.stats.fouls[ 0 ];
		int foulsAway = GameState.currentMatch.stats.fouls[ 1 ];
		String[] foulsStr =   { ""+foulsHome, ""+foulsAway };
		int offsidesHome = GameState.currentMatch.stats.offsides[ 0 ];
		int offsidesAway = GameState.currentMatch.stats.offsides[ 1 ];
		String[] offsidesStr = { ""+offsidesHome, ""+offsidesAway };
		int yellowCardsHome = GameState.currentMatch.stats.yellowCards[ 0 ];
		int yellowCardsAway = GameState.currentMatch.stats.yellowCards[ 1 ];
		String[] yellowCardsStr = { ""+yellowCardsHome, ""+yellowCardsAway };
		int redCardsHome = GameState.currentMatch.stats.redCards[ 0 ];
		int redCardsAway = GameState.currentMatch.stats.redCards[ 1 ];
		String[] redCardsStr =   { ""+redCardsHome, ""+redCardsAway };
		// Numbers sit 75 pixels either side of centre, just outside the 120-pixel stat bars, which
		// span 60 pixels each way.
		int[] xPositions = { GameState.viewWidth - 75, GameState.viewWidth + 75 };

		int baseStatsY = 70;
		int gapStats = 20;
		// Tighter spacing at higher zoom keeps all seven stat rows on screen. Zoom 2 uses 50/14,
		// zoom 1 uses 60/17, and any other zoom keeps 70/20.
		if (GameState.zoom == 2)
		{
			baseStatsY = 50;
			gapStats = 14;
		}
		if (GameState.zoom == 1)
		{
			baseStatsY = 60;
			gapStats = 17;
		}
		int statGapY = baseStatsY + pitchOffsetX;
		// Rows are drawn only once the top of the first bar is above the screen bottom. While the
		// board is still sliding in, the stats stay hidden.
		if (baseY + statGapY - 5 < GameState.screenHeight )
		{
			for (int index=0; index<2; index++)
			{
				TextRenderer.drawString( bufferGraphics, possessionStr[ index ], xPositions[index], baseY + statGapY + (gapStats*0), 2 );
				TextRenderer.drawString( bufferGraphics, shotsStr  [ index ], xPositions[index], baseY + statGapY + (gapStats*1), 2 );
				TextRenderer.drawString( bufferGraphics, cornersStr[ index ], xPositions[index], baseY + statGapY + (gapStats*2), 2 );
				TextRenderer.drawString( bufferGraphics, foulsStr  [ index ], xPositions[index], baseY + statGapY + (gapStats*3), 2 );
				TextRenderer.drawString( bufferGraphics, offsidesStr  [ index ], xPositions[index], baseY + statGapY + (gapStats*4), 2 );
				TextRenderer.drawString( bufferGraphics, yellowCardsStr  [ index ], xPositions[index], baseY + statGapY + (gapStats*5), 2 );
				TextRenderer.drawString( bufferGraphics, redCardsStr[ index ], xPositions[index], baseY + statGapY + (gapStats*6), 2 );
			}

			// Bars are rebuilt on every call, so the stats shown always match the current counts.
			BufferedImage possessionImage = createStatBarImage( "Possesion", possessionHome, possessionAway, homeColor, awayColor, 120, 15 );
			BufferedImage shotsImage = createStatBarImage( "Goal Attempts", shotsHome, shotsAway, homeColor, awayColor, 120, 15 );
			BufferedImage cornersImage = createStatBarImage( "Corners", cornersHome, cornersAway, homeColor, awayColor, 120, 15 );
			BufferedImage foulsImage = createStatBarImage( "Fouls", foulsHome, foulsAway, homeColor, awayColor, 120, 15 );
			BufferedImage offsidesImage = createStatBarImage( "Offside", offsidesHome, offsidesAway, homeColor, awayColor, 120, 15 );
			BufferedImage yellowCardsImage = createStatBarImage( "Yellow Cards", yellowCardsHome, yellowCardsAway, homeColor, awayColor, 120, 15 );
			BufferedImage redCardsImage = createStatBarImage( "Red Cards", redCardsHome, redCardsAway, homeColor, awayColor, 120, 15 );

			ImageUtils.drawCentered( bufferGraphics, possessionImage, GameState.viewWidth, baseY + (statGapY-5 +gapStats*0) );
			ImageUtils.drawCentered( bufferGraphics, shotsImage, GameState.viewWidth, baseY + (statGapY-5 +gapStats*1) );
			ImageUtils.drawCentered( bufferGraphics, cornersImage, GameState.viewWidth, baseY + (statGapY-5 +gapStats*2) );
			ImageUtils.drawCentered( bufferGraphics, foulsImage, GameState.viewWidth, baseY + (statGapY-5 +gapStats*3) );
			ImageUtils.drawCentered( bufferGraphics, offsidesImage, GameState.viewWidth, baseY + (statGapY-5 +gapStats*4) );
			ImageUtils.drawCentered( bufferGraphics, yellowCardsImage, GameState.viewWidth, baseY + (statGapY-5 +gapStats*5) );
			ImageUtils.drawCentered( bufferGraphics, redCardsImage, GameState.viewWidth, baseY + (statGapY-5 +gapStats*6) );
		}

	} // end animateScoreInformation method

	/**
	 * Builds a 120x15 translucent bar split between the two values in proportion, with the label
	 * written over it. Equal values, including 0 and 0, get a 60/60 split, which also avoids
	 * dividing by zero. For 3 and 1, widths are 90 and 30. For 2 and 1, truncation gives 79 and
	 * 40, leaving the last pixel empty.
	 */
	private static BufferedImage createStatBarImage( String label, int value1, int value2, Color color1, Color color2, int fullWidth, int height )
	{
		BufferedImage statBarImage = ImageUtils.createCompatibleImage2( 120, 15, Transparency.TRANSLUCENT );
		Graphics2D g2 = ( Graphics2D ) statBarImage.getGraphics();
		int bar1Width, bar2Width;
		if (value1 == value2)
		{
			bar1Width = 60;
			bar2Width = 60;
		}
		else
		{
			double bar1Percent, bar2Percent;
			bar1Percent = (double) value1 / (double) ( value1 + value2 );
			bar2Percent = (double) value2 / (double) ( value1 + value2 );

			bar1Width = (int) ( bar1Percent * 120 );
			bar2Width = (int) ( bar2Percent * 120 );
		}
		// Both halves are drawn faint so the label, drawn after switching back to full alpha,
		// stays readable.
		g2.setComposite( ImageUtils.alphaThirtieth );
		g2.setColor( color1 );
		g2.fillRect( 0, 0, bar1Width, 15 );
		g2.setColor( color2 );
		// The second half starts where the first ends, so together they fill at most the whole
		// width.
		g2.fillRect( bar1Width, 0, bar2Width, 15 );
		g2.setComposite( ImageUtils.alphaFull );
		TextRenderer.drawString( g2, label, 60, 12, 2 );

		return statBarImage;
	}

	/**
	 * Draws the shoot-out tally into g around badgeCentreX. During sudden death it shows the
	 * running penalty score, two faint slots 50 pixels apart, and only the most recent kick
	 * result. Otherwise it shows a 2x5 grid of faint slots and overlays each team's recorded
	 * kicks.
	 */
	private static void drawPenaltyShootOut( Graphics g )
	{
		Graphics2D g2 = ( Graphics2D ) g;
		if (GameState.penaltyShootout)
		{
			// Two slot images plus one 50-pixel gap, halved and subtracted from the centre, give
			// the left edge of the pair.
			int width = emptyKickImage.getWidth() * 2 + 50;
			int x1 = badgeCentreX - width / 2;
			Division.drawString( g2, BrandonSoccer.getString( "penalty_shoot_out_sudden_death" ), FontStyles.smallFont, badgeCentreX, 105, 2, true, Color.white );
			TextRenderer.drawString( g2, "" + GameState.currentMatch.penaltyGoals[ 0 ] + " - " + GameState.currentMatch.penaltyGoals[ 1 ], badgeCentreX, 142, 2 );
			for (int j = 0; j < 2; j++)
			{
				for (int i = 0; i <= 0; i++)
				{
					int x = x1 + j * emptyKickImage.getWidth() + j * 50;
					int y = 120;
					g2.setComposite( alphaTwentyPercent );
					g2.drawImage( emptyKickImage, x, y, null );
				}
			}
			g2.setComposite( alphaOpaque );
			// A result is drawn only when penaltyScores[0] is ahead of penaltyScores[1]. The
			// character read is the home string's entry at position penaltyScores[0]-1.
			if (GameState.penaltyScores[ 0 ] > GameState.penaltyScores[ 1 ])
			{
				// draw last penalty kick result
				if (GameState.currentMatch.penaltyResults[ 0 ].charAt(GameState.penaltyScores[0]-1) == 'O')
				{
					int x = x1;
					int y = 120;
					g2.drawImage( penaltyScoredSmallImage, x, y, null );
				}
				else
				{
					int x = x1;
					int y = 120;
					g2.drawImage( missedKickImage, x, y, null );
				}
			}
			// Returning here keeps the regular five-kick grid from being drawn over the
			// sudden-death layout.
			return;
		} // end drawing penalty sudden-death results
		// Five slots plus four 10-pixel gaps. With 20-pixel slots the grid is 140 wide and starts
		// 70 pixels left of badgeCentreX.
		int width = emptyKickImage.getWidth() * 5 + 10 * 4;
		int x1 = badgeCentreX - width / 2;
		Division.drawString( g2, BrandonSoccer.getString("penalty_shoot_out"), FontStyles.smallFont, badgeCentreX, 105, 2, true, Color.white );
		for (int j = 0; j < 2; j++)
		{
			for (int i = 0; i < 5; i++)
			{
				int x = x1 + i * emptyKickImage.getWidth() + i * 10;
				// The home row sits at y 120, and the away row one slot height plus 10 pixels
				// lower.
				int y = 120 + j * (emptyKickImage.getHeight()+10);
				g2.setComposite( alphaTwentyPercent );
				g2.drawImage( emptyKickImage, x, y, null );
			}
		}
		g2.setComposite(alphaOpaque);
		// Results overwrite the faint slots in kick order. 'O' marks a scored kick, and any other
		// character draws a miss. A string longer than five would draw past the grid.
		for (int j = 0; j < 2; j++)
			for (int i = 0; i < GameState.currentMatch.penaltyResults[ j ].length(); i++)
			{
				int x = x1 + i * emptyKickImage.getWidth() + i * 10;
				int y = 120 + j * (emptyKickImage.getHeight() + 10);
				if (GameState.currentMatch.penaltyResults[ j ].charAt(i) == 'O')
					g2.drawImage( penaltyScoredSmallImage, x, y, null );
				else
					g2.drawImage( missedKickImage, x, y, null );
			}
	} // end drawPenaltyShootOut method

	/**
	 * Copies every player's drawing state into 22 PlayerRenderingInformation entries, home team in
	 * slots 0 to 10 and away team in slots 11 to 21. It then flags each one visible or not and
	 * sorts the array so later entries are drawn over earlier ones.
	 */
	private static PlayerRenderingInformation[] getRenderingInformation()
	{
		PlayerRenderingInformation[] renderingInformation = new PlayerRenderingInformation[ 22 ];
		// The visibility box is GameState.playerCount and GameState.substitutionsUsed widened by a
		// 75-pixel margin on each side.
		int clipLeft = GameState.playerCount - 75;
		int clipUp   = GameState.substitutionsUsed - 75;
		int clipRight = GameState.playerCount + GameState.screenWidth + 75;
		int clipDown = GameState.substitutionsUsed + GameState.screenWidth + 75;
		int team;
		int index;
		for (team=0; team<=0; team++)
			for (index=11*team; index<(11*team)+11; index++)
			{
				Player player = GameState.playerSprites[team][index];
				renderingInformation[ index ] = new PlayerRenderingInformation();
				renderingInformation[ index ].setTeam( team );
				renderingInformation[ index ].setID( player.getPlayerNumber() );
				// Stored positions are rounded, while the visibility test below uses truncated
				// casts. A player at x 10.6 is stored as 11 but tested as 10.
				renderingInformation[ index ].setX( (int) Math.rint( player.getX() ) );
				renderingInformation[ index ].setY( (int) Math.rint( player.getY() ) );
				renderingInformation[ index ].setSelected( player.isSelected() );
				renderingInformation[ index ].setGoalKeeperDivingDirection( player.getGoalKeeperDivingDirection() );
				renderingInformation[ index ].setGoalKeeperHeight( player.getGoalKeeperHeight() );
				renderingInformation[ index ].setSliding( player.isSliding() );
				renderingInformation[ index ].setDivingHeader( player.isDivingHeader() );
				renderingInformation[ index ].setFouled( player.isFouled() );
				renderingInformation[ index ].setCelebrating( player.isCelebrating() );
				renderingInformation[ index ].setKneeSlide( player.isKneeSlide() );
				renderingInformation[ index ].setThrowIn( player.isThrowIn() );
				renderingInformation[ index ].setStumble( player.isStumble() );
				renderingInformation[ index ].setDefeated( player.isDefeated() );
				renderingInformation[ index ].setVictory( player.isVictory() );
				renderingInformation[ index ].setRunning( player.isRunning() );
				renderingInformation[ index ].setFrameCounter( player.getFrameCounter() );
				// Dive state, and the dive's direction and height, are copied only while diving.
				// In that case they replace the direction and height set a few lines above.
				if (player.isGoalKeeperDiving() == true)
				{
					renderingInformation[ index ].setGoalKeeperDiving( player.isGoalKeeperDiving() );
					renderingInformation[ index ].setGoalKeeperDivingWithBall( player.isGoalKeeperDivingWithBall() );
					renderingInformation[ index ].setGoalKeeperAnimationFrame( player.getGoalKeeperAnimationFrame() );
					renderingInformation[ index ].setGoalKeeperDivingDirection( player.getDiveDirection() );
					renderingInformation[ index ].setGoalKeeperHeight( player.getDiveHeight() );
				}
				if (player.isGoalKeeperWithBall() == true)
				{
					renderingInformation[ index ].setGoalKeeperWithBall( player.isGoalKeeperWithBall() );
				}
				renderingInformation[ index ].setDirectionFacing( player.getCompassDirectionFacing() );
				int x, y;
				x = (int) player.getX();
				y = (int) player.getY();
				// The comparisons are strict, so a player exactly on a box edge counts as not
				// visible.
				if (x>clipLeft && x<clipRight && y>clipUp && y<clipDown)
					renderingInformation[ index ].setVisible( true );
				else
					renderingInformation[ index ].setVisible( false );
			}
		for (team=1; team<=1; team++)
			for (index=11*team; index<(11*team)+11; index++)
			{
				// The away team's sprites are indexed from 0, hence the subtraction of 11 from the
				// combined slot index.
				Player player = GameState.playerSprites[team][index-11];
				renderingInformation[ index ] = new PlayerRenderingInformation();
				renderingInformation[ index ].setTeam( team );
				renderingInformation[ index ].setID( player.getPlayerNumber() );
				renderingInformation[ index ].setX( (int) Math.rint( player.getX() ) );
				renderingInformation[ index ].setY( (int) Math.rint( player.getY() ) );
				renderingInformation[ index ].setSelected( player.isSelected() );
				renderingInformation[ index ].setGoalKeeperDivingDirection( player.getGoalKeeperDivingDirection() );
				renderingInformation[ index ].setGoalKeeperHeight( player.getGoalKeeperHeight() );
				renderingInformation[ index ].setSliding( player.isSliding() );
				renderingInformation[ index ].setDivingHeader( player.isDivingHeader() );
				renderingInformation[ index ].setFouled( player.isFouled() );
				renderingInformation[ index ].setCelebrating( player.isCelebrating() );
				renderingInformation[ index ].setKneeSlide( player.isKneeSlide() );
				renderingInformation[ index ].setThrowIn( player.isThrowIn() );
				renderingInformation[ index ].setStumble( player.isStumble() );
				renderingInformation[ index ].setDefeated( player.isDefeated() );
				renderingInformation[ index ].setVictory( player.isVictory() );
				renderingInformation[ index ].setRunning( player.isRunning() );
				renderingInformation[ index ].setFrameCounter( player.getFrameCounter() );
				if (player.isGoalKeeperDiving() == true)
				{
					renderingInformation[ index ].setGoalKeeperDiving( player.isGoalKeeperDiving() );
					renderingInformation[ index ].setGoalKeeperDivingWithBall( player.isGoalKeeperDivingWithBall() );
					renderingInformation[ index ].setGoalKeeperAnimationFrame( player.getGoalKeeperAnimationFrame() );
					renderingInformation[ index ].setGoalKeeperDivingDirection( player.getDiveDirection() );
					renderingInformation[ index ].setGoalKeeperHeight( player.getDiveHeight() );
				}
				if (player.isGoalKeeperWithBall() == true)
				{
					renderingInformation[ index ].setGoalKeeperWithBall( player.isGoalKeeperWithBall() );
				}
				renderingInformation[ index ].setDirectionFacing( player.getCompassDirectionFacing() );
				int x, y;
				x = (int) player.getX();
				y = (int) player.getY();
				if (x>clipLeft && x<clipRight && y>clipUp && y<clipDown)
					renderingInformation[ index ].setVisible( true );
				else
					renderingInformation[ index ].setVisible( false );
			}

		// sort the players by y, then x, so the front-most player displays on top
		boolean sorted;
		// A bubble sort that repeats full passes until one makes no swap. Every slot is filled
		// above, so no comparison meets a null. After sorting, slot order no longer says which
		// team a player is on, which is why each entry carries its own team.
		do
		{
			sorted = true;
			for (int i=0; i<renderingInformation.length-1; i++)
			{
				if (renderingInformation[i].getY() > renderingInformation[i+1].getY() ||
						(renderingInformation[i].getY() == renderingInformation[i+1].getY()) && (renderingInformation[i].getX() > renderingInformation[i+1].getX()))
				{
					PlayerRenderingInformation temp = renderingInformation[i];
					renderingInformation[i] = renderingInformation[i+1];
					renderingInformation[i+1] = temp;
					sorted = false;
				}
			}
		}
		while (sorted == false);

		return renderingInformation;
	} // end getRenderingInformation method

	/**
	 * Tiles five copies of the crowd image side by side, then halves the result in both
	 * directions. Copies whose index exceeds zoom are drawn with alphaTenth. The composite is
	 * never reset, so once one copy goes faint all later ones do too. With zoom 1, copies 0 and 1
	 * draw normally and copies 2 to 4 draw faint.
	 */
	private static BufferedImage createCrowdImage( int zoom, int animationCount, double animationSpeed )
	{
		int imageWidth = crowdImage.getWidth() * 5;
		BufferedImage crowdPanelImage = ImageUtils.createCompatibleImage2( imageWidth, crowdImage.getHeight(), Transparency.TRANSLUCENT );
		Graphics2D g = ( Graphics2D ) crowdPanelImage.getGraphics();
		for (int i = 0; i < 5; i++)
		{
			if (i > zoom)
				g.setComposite( ImageUtils.alphaTenth );
			g.drawImage( crowdImage, i * crowdImage.getWidth(), 0, null );
		}
		return ImageUtils.scaleUniform( crowdPanelImage, 0.5 );
	} // end createCrowdImage method

	/**
	 * Draws the quit confirmation box centred on viewWidth and viewHeight. The box holds a faint
	 * logo, title, prompt and optional warnings, plus a highlight behind the yes/no option chosen
	 * by GameState.extraPeriods.
	 */
	private void drawQuitGameDialog( Graphics g )
	{

		Graphics2D g2 = ( Graphics2D ) g;
		int baseWidth = 350;
		int width = (int) ( baseWidth * GameState.animationSpeed );
		int baseHeight = 350;
		int height = (int) ( baseHeight * GameState.animationSpeed );
		// The panel and highlight are built once, at the size animationSpeed gives on the first
		// call, and then reused. Positions below are recomputed every call, so a later change of
		// animationSpeed moves text without resizing the panel. At speed 1.0 the panel is 350x350
		// and the highlight 200x50.
		if (quitGameConfirmPanel == null)
		{
			quitGameConfirmPanel = ButtonImages.createAlphaPanel( width, height, 0.4f );
			if (quitGameItemSelectedImage == null)
			{
				int selectBoxBaseWidth = 200;
				int selectBoxWidth  = (int)(selectBoxBaseWidth * GameState.animationSpeed);
				int selectBoxBaseHeight = 50;
				int selectBoxHeight = (int)(selectBoxBaseHeight * GameState.animationSpeed);
				quitGameItemSelectedImage = ButtonImages.createProgressBar( selectBoxWidth, selectBoxHeight, ButtonImages.redColors, 0.0 );
			}
		}

		ImageUtils.drawCentered( g2, quitGameConfirmPanel, GameState.viewWidth, GameState.viewHeight );

		BufferedImage logoImage = LogoImages.animatedLogo.getCurrentFrame();
		// The logo is drawn at 35% alpha, and full alpha is restored straight after so the text
		// drawn later is not faded.
		g2.setComposite( ImageUtils.alphaThirtyFive );
		int baseLogoY = 25;
		// Places the logo low in the panel. Half the panel height down from centre, minus half the
		// logo height and a scaled 25-pixel margin, puts its centre that far above the panel's
		// lower edge.
		int logoY = GameState.viewHeight + height / 2 - logoImage.getHeight() / 2 - (int) (baseLogoY * GameState.animationSpeed);
		ImageUtils.drawCentered( g2, logoImage, GameState.viewWidth, logoY );
		g2.setComposite( ImageUtils.alphaFull );

		BufferedImage quitImage = quitGameItemSelectedImage;
		int baseQuitY = 30;
		int baseQuitGap = 50;
		// extraPeriods counts label gaps down from the first option, so 0 puts the highlight
		// behind "yes" and 1 behind "no". These match the positions used for the labels at the
		// end.
		int quitY = GameState.viewHeight + (int)(baseQuitY * GameState.animationSpeed) + GameState.extraPeriods * (int)(baseQuitGap * GameState.animationSpeed);
		ImageUtils.drawCentered( g2, quitImage, GameState.viewWidth, quitY );

		String quitGameText = BrandonSoccer.getString( "quit_game" );
		Font quitGameFont = FontStyles.titleFont;
		int baseLabelY = 50;
		int baseLabelGap = 50;
		int labelY = GameState.viewHeight - quitGameConfirmPanel.getHeight() / 2 + (int)(baseLabelY * GameState.animationSpeed);
		Division.drawString( g2, quitGameText, quitGameFont, GameState.viewWidth, labelY, 2, true, Color.white );
		String sureText = BrandonSoccer.getString( "dialog_are_you_sure" );
		Font sureFont = FontStyles.subtitleFont;
		int sureTextY = GameState.viewHeight - quitGameConfirmPanel.getHeight() / 2 + (int)(100 * GameState.animationSpeed);
		Division.drawString( g2, sureText, sureFont, GameState.viewWidth, sureTextY, 2, true, Color.white );
		// Warnings appear only in play mode 3. The second line is chosen by whether both teams are
		// human.
		if (GameState.currentMatch.playMode == 3)
		{
			if (GameState.currentMatch.teams[ 0 ].isHuman() && GameState.currentMatch.teams[ 1 ].isHuman())
			{
				String warningText = BrandonSoccer.getString( "quit_warning" );
				Font warningTextFont = FontStyles.smallFont;
				int warningTextY = GameState.viewHeight - quitGameConfirmPanel.getHeight() / 2 + (int)(140 * GameState.animationSpeed);
				Division.drawString( g2, warningText, warningTextFont, GameState.viewWidth, warningTextY, 2, true, Color.white );
				String increasePowerText = BrandonSoccer.getString( "quit_two_player" );
				Font increasePowerFont = FontStyles.smallFont;
				int increasePowerY = GameState.viewHeight - quitGameConfirmPanel.getHeight() / 2 + (int)(170 * GameState.animationSpeed);
				Division.drawString( g2, increasePowerText, increasePowerFont, GameState.viewWidth, increasePowerY, 2, true, Color.white );
			}
			else
			{
				String warningText = BrandonSoccer.getString( "quit_warning" );
				Font warningTextFont = FontStyles.smallFont;
				int warningTextY = GameState.viewHeight - quitGameConfirmPanel.getHeight() / 2 + (int)(140 * GameState.animationSpeed);
				Division.drawString( g2, warningText, warningTextFont, GameState.viewWidth, warningTextY, 2, true, Color.white );
				String increasePowerText = BrandonSoccer.getString( "quit_one_player" );
				Font increasePowerFont = FontStyles.smallFont;
				int increasePowerY = GameState.viewHeight - quitGameConfirmPanel.getHeight() / 2 + (int)(170 * GameState.animationSpeed);
				Division.drawString( g2, increasePowerText, increasePowerFont, GameState.viewWidth, increasePowerY, 2, true, Color.white );
			}
		}
		String[] textLabels = new String[] { BrandonSoccer.getString("yes"), BrandonSoccer.getString("no") };
		// Each label uses the same base and gap as the highlight, so the two stay aligned at any
		// animationSpeed.
		for (int i = 0; i < textLabels.length; i++)
			Division.drawString( g2, textLabels[ i ], FontStyles.menuFont, GameState.viewWidth, GameState.viewHeight + (int)(baseQuitY * GameState.animationSpeed) + i * (int)(baseLabelGap * GameState.animationSpeed), 2, true, Color.white );
	} // end drawQuitGameDialog method

} // end class PitchDrawingArea
