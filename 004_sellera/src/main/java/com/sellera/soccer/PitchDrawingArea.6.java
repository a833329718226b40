package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import com.sellera.utilities.FontUtils;
import com.sellera.utilities.RenderUtils;
import com.sellera.utilities.TextUtils;

/**
 * Panel that paints the pitch scene. Sprite tables are static and shared by every instance, while
 * goal images and their positions belong to each instance.
 */
public class PitchDrawingArea extends JPanel
{
    private static final DecimalFormat twoDigitFormat = new DecimalFormat( "00" );
    private static long lastUpdateTime = 0;
    private static long fpsSampleCount = 0;

    /**
     * Precomputed once and used for the diagonal shadow offset in drawBall.
     */
    private static final double sin45 = Math.sin( Math.toRadians( 45 ) );
    private static final double cos45 = Math.cos( Math.toRadians( 45 ) );


    private static BufferedImage cachedImage;
    private static BufferedImage shadowImage;
    private static String gameMessage;
    private static int gameMessageTimer;
    private static int fansKitStyle;

    private static BufferedImage[][][] baseSprites;
    private static BufferedImage[][][] carrySprites;
    private static BufferedImage[][][] headerSprites;
    private static BufferedImage[][][] divingFrames;
    private static BufferedImage[][][] diveSprites;
    private static BufferedImage[][][] celebrationSprites;
    private static BufferedImage[][][] celebrationFrames;
    private static BufferedImage[][][] kneeSlideSprites;
    private static BufferedImage[][][] somersaultSprites;
    private static BufferedImage[][][] fallSprites;
    private static BufferedImage[][][] stumbleSprites;
    private static BufferedImage[][][] defeatedFrames;
    private static BufferedImage[][][] victorySprites;
    private static BufferedImage[][] goalkeeperStandingFrames;
    private static BufferedImage[][] goalkeeperRunningFrames;
    private static BufferedImage [][] goalkeeperFrames;
    private static BufferedImage[] ballFrames;
    private static BufferedImage[] advertisementFrames;
    private static BufferedImage[] goalkeeperDivingSetC;
    private static BufferedImage[] goalkeeperDivingSetD;
    private static BufferedImage[] goalkeeperDivingSetA;
    private static BufferedImage[] goalkeeperDivingWithBallSetB;
    private static BufferedImage[] creditImages;
    private static BufferedImage[] fastFrontSprites;
    private static BufferedImage[] ballCamRightImages;
    private static BufferedImage[] ballCamUpImages;
    private static BufferedImage[] ballCamUpDiagImages;
    private static BufferedImage[] ballCamUpDiagAltImages;
    private static BufferedImage ballShadowImage;
    private static BufferedImage[] highlightedPlayerImages;
    private static BufferedImage[] fanFrames;
    private static BufferedImage[] cornerFlagFrames;
    private static BufferedImage overlayImage;
    private static BufferedImage centreCircleImage;
    private static BufferedImage bottomLeftBoard;
    private static BufferedImage goalAreaImage;
    private static BufferedImage cornerArcImage;
    private static BufferedImage hoardingStripImage;
    private static BufferedImage cameraImage;
    private static BufferedImage cameraZoomImage;
    static private BufferedImage[][] cornerSpectatorFrames;
    private static int animationFrame;
    private static long lastAnimationTime;
    private static BufferedImage[] faceSprites;
    private static BufferedImage gameData;

    public static final Font defaultFont;
    private static BufferedImage yellowCardImage;
    private static BufferedImage redCardImage;
    private static BufferedImage emblemImage;
    private static BufferedImage emblemSourceImage;

    private BufferedImage combinedGoalAndShadowImage;
    private BufferedImage topNettingImage;
    private BufferedImage supportingPostsImage;
    /**
     * These positions are world coordinates; drawPlayers subtracts the frame's camera offset from
     * each before drawing.
     */
    private int topPostsX = 0;
    private int topPostsY = 0;

    private int topNetsX = 0;
    private int topNetsY = 0;

    private int topSupportingPostLeftX = 0;
    private int topSupportingPostRightX = 0;
    private int topSupportingPostY = 0;


    private static final AlphaComposite compositeLight;
    private static final BasicStroke outlineStroke;
    /**
     * When true, drawPlayers skips selection markers, player labels and off-screen arrows.
     */
    private boolean championsMode = false;

    // -------------------------------------------------------------------------------------------------------------------

    private void drawPlayers( Graphics g, Frame frameObject )
    {
        // Draw the goal, the players and the ball so that nearer objects are drawn over farther ones

        int playerIndex;
        int xPos;
        int yPos;
        int teamNumber;
        int frameNumber;
        int direction;
        int intValue;
        int heightOffset;
        int elapsed;
        int duration;
        int alphaIndex;
        int messageY;

        PlayerRenderingInformation[] playerData;
        PlayerMessage playerMessageObject;

        // When the frame says the ball is not in front, flag starts true. The ball is then drawn
        // only in the goal block below, and only when its Y is under 190; otherwise it is not
        // drawn at all this frame.
        playerData = frameObject.getPlayers();
        boolean flag = false;

        if ( !frameObject.isBallInFront() ) {
            flag = true;
        }
        // ++++++++++++++++++++++++++++++++
        if ( frameObject.getY() < 190 )
        {
            // Beyond 190 - GameState.pitchMarginX the ball is drawn before the top netting, so the
            // net covers it.
            if ( frameObject.getY() < ( 190 - GameState.pitchMarginX ) ) // ball is behind
            {
                drawBall( g, frameObject );
                g.drawImage( topNettingImage, ( int ) ( topNetsX - frameObject.getOffsetX() ), ( int ) ( topNetsY - frameObject.getOffsetY() ), null );
            }
            else if ( frameObject.getHeight() > GameState.touchStartY - GameState.pitchMarginX ) {
                // A ball higher than GameState.touchStartY - GameState.pitchMarginX is also drawn
                // under the netting, even though it is not beyond that line.
                drawBall( g, frameObject );
                g.drawImage( topNettingImage, ( int ) ( topNetsX - frameObject.getOffsetX() ), ( int ) ( topNetsY - frameObject.getOffsetY() ), null );
            }
            else {
                // Otherwise the netting goes down first and the ball is drawn over it.
                g.drawImage(topNettingImage, (int) (topNetsX - frameObject.getOffsetX()), (int) (topNetsY - frameObject.getOffsetY()), null);
                drawBall(g, frameObject);
            }

            // In all three branches the posts are drawn after the ball, so they overlap it.
            g.drawImage( combinedGoalAndShadowImage, ( int ) ( topPostsX - frameObject.getOffsetX() ), ( int ) ( topPostsY - frameObject.getOffsetY() ), null );
            // Setting flag stops the player loop and the final check from drawing the ball a
            // second time.
            flag = true;
        }
        else if ( frameObject.getOffsetY() < 190 )
        {
            // The ball is at or past 190 but the camera still shows the top goal, so the goal is
            // drawn without the ball.
            g.drawImage( topNettingImage, ( int ) ( topNetsX - frameObject.getOffsetX() ), ( int ) ( topNetsY - frameObject.getOffsetY() ), null );
            g.drawImage( combinedGoalAndShadowImage, ( int ) ( topPostsX - frameObject.getOffsetX() ), ( int ) ( topPostsY - frameObject.getOffsetY() ), null );
        }

        // The supporting posts are drawn on every call, before any player, whatever the camera
        // position.
        g.drawImage( supportingPostsImage, ( int ) ( topSupportingPostLeftX - frameObject.getOffsetX() ), ( int ) ( topSupportingPostY - frameObject.getOffsetY() ), null );
        g.drawImage( supportingPostsImage, ( int ) ( topSupportingPostRightX - frameObject.getOffsetX() ), ( int ) ( topSupportingPostY - frameObject.getOffsetY() ), null );

        // ++++++++++++++++++++++++++++++++
        // iterate through all players on pitch

        for ( playerIndex=0; playerIndex < playerData.length; ++playerIndex )
        {

            // Sent-off players are skipped entirely. Visible players are drawn here, and invisible
            // ones can only get the off-screen arrow below.
            if ( !playerData[playerIndex].isSentOff()
                    && playerData[playerIndex].isVisible() ) {

                // ++++++++++++++++++++++++++++++++
                // we need to draw the player
                // if the ball has not yet been drawn the ball needs to be drawn immediately 'behind' the player
                xPos = ( ( playerData[playerIndex].getX() - frameObject.getOffsetX() ) - GameState.kickoffTimer );
                // Both coordinates are camera-relative and also reduced by GameState.kickoffTimer
                // and GameState.penaltyOffset. The markers add those back, and the running and
                // still sprites are drawn at this point unchanged. For example, world x 500,
                // camera x 300 and kickoffTimer 8 give xPos 192, and the running sprite is drawn
                // at 192.
                yPos = ( ( playerData[playerIndex].getY() - frameObject.getOffsetY() ) - GameState.penaltyOffset );

                // ++++++++++++++++++++++++++++++++
                // sprite to be shown under selected player instead of circle
                if ( playerData[playerIndex].isSelected()
                        && ( GameState.match.teams[playerData[playerIndex].getTeamNumber()].isHighlightEnabled() )
                        && ( !championsMode ) )
                {
                    // frameNumber is reused here as the marker index. Team 1 gets its own marker
                    // only when controllerTypes[0] is 1; otherwise it shares team 0's marker.
                    frameNumber = playerData[playerIndex].getTeamNumber();
                    if ( ( frameNumber == 1 ) && ( GameState.match.controllerTypes[0] != 1 ) ) {
                        frameNumber = 0;
                    }

                    // use the alternative marker for distant players
                    if ( playerData[playerIndex].getDistanceFromBall() > 175 ) {
                        // The far marker is centred using highlightedPlayerImages[0]'s size, so it
                        // sits centred only if the fanFrames image has the same size.
                        g.drawImage(
                                fanFrames[frameNumber],
                                ( ( ( xPos + 2 ) + GameState.kickoffTimer ) - ( highlightedPlayerImages[0].getWidth() / 2 ) ),
                                ( ( ( yPos + GameState.penaltyOffset ) - ( highlightedPlayerImages[0].getHeight() / 2 ) ) ),
                                null );

                        } else {
                            // draw graphic for close players
                            g.drawImage(highlightedPlayerImages[frameNumber],
                                    (((xPos + 2) + GameState.kickoffTimer) - (highlightedPlayerImages[0].getWidth() / 2)),
                                    ((yPos + GameState.penaltyOffset) - (highlightedPlayerImages[0].getHeight() / 2)),
                                    null);
                        }
                }

                // ++++++++++++++++++++++++++++++++
                // display an animated sprite for the player

                if ( !flag
                            && ( ( frameObject.getY() < playerData[playerIndex].getY() )
                                || ( playerIndex == ( playerData.length - 1 ) ) ) )
                {
                    // The ball goes in just before the first listed player whose Y is greater than
                    // the ball's, or before the last listed player. It is drawn after that
                    // player's marker but before the sprite. The order follows playerData's order,
                    // so it only layers correctly against players that come later in the array.
                    drawBall( g, frameObject );
                    flag = true;
                        }

                        // Player number 0 takes the goalkeeper branches. Every keeper branch
                        // offsets by GameState.slot12Width/slot12Height, and intValue becomes the
                        // label's x offset.
                        if ( playerData[playerIndex].getPlayerNumber() == 0 ) {   // is goalkeeper

                            intValue = GameState.slot12Width;
                            if ( playerData[playerIndex].isGoalKeeperDiving() ) { // diving

                                    // draw goalkeeper diving
                                    boolean hasBall = playerData[playerIndex].isGoalKeeperDivingWithBall();
                                    // Dive frames are indexed by the keeper's own animation frame,
                                    // not by the frame counter, so that value must stay inside
                                    // every dive set.
                                    frameNumber = playerData[playerIndex].getGoalKeeperAnimationFrame();

                                    // A dive direction of -1 selects one pair of sprite sets, and
                                    // any other value selects the other pair. Within each pair,
                                    // hasBall picks the set.
                                    if ( playerData[playerIndex].getGoalKeeperDivingDirection() == -1 ) {

                                        // the sprite set depends on which side of the pitch the ball is on
                                        if ( frameObject.getY() < GameState.centreX) {
                                            // The dive sprite is raised by the keeper's height.
                                            // The label and message use the same height, so they
                                            // rise with it.
                                            g.drawImage(
                                                    ( hasBall ? goalkeeperDivingSetA[( frameNumber )] : ballFrames[( frameNumber )] ),
                                                    ( xPos - GameState.slot12Width ),
                                                    ( yPos - GameState.slot12Height ) - playerData[playerIndex].getGoalKeeperHeight(),
                                                    null );
                                        } else {
                                            g.drawImage(
                                                    ( hasBall ? creditImages[( frameNumber )] : goalkeeperDivingSetC[( frameNumber )] ),
                                                    ( xPos - GameState.slot12Width ),
                                                    ( yPos - GameState.slot12Height ) - playerData[playerIndex].getGoalKeeperHeight(),
                                                    null );
                                        }
                                    }
                                    else
                                    {
                                        // the sprite set depends on which side of the pitch the ball is on
                                        if ( frameObject.getY() < GameState.centreX ) {
                                            g.drawImage(
                                                    ( hasBall ? goalkeeperDivingWithBallSetB[( frameNumber )] : advertisementFrames[( frameNumber )] ),
                                                    ( xPos - GameState.slot12Width ),
                                                    ( yPos - GameState.slot12Height ) - playerData[playerIndex].getGoalKeeperHeight(),
                                                    null );
                                        } else {
                                            g.drawImage(
                                                    ( hasBall ? fastFrontSprites[( frameNumber )] : goalkeeperDivingSetD[( frameNumber )] ),
                                                    ( xPos - GameState.slot12Width ),
                                                    ( yPos - GameState.slot12Height ) - playerData[playerIndex].getGoalKeeperHeight(),
                                                    null );
                                        }
                                    }
                            }
                            else if ( playerData[playerIndex].isGoalKeeperWithBall() ) { // catching

                                // A compass direction of -1 maps to row 0, so it is always a valid
                                // index. The other keeper and outfield branches do the same.
                                frameNumber = playerData[playerIndex].getCompassDirectionFacing();
                                if ( frameNumber == -1 ) {
                                    frameNumber = 0;
                                }

                                // Catching and standing always use column 0 of the direction's
                                // row. Only running uses the frame counter.
                                g.drawImage(
                                        goalkeeperFrames[frameNumber][0],
                                        ( xPos - GameState.slot12Width ),
                                        ( yPos - GameState.slot12Height ),
                                        null );

                            }
                            else if ( playerData[playerIndex].isRunning() ) { // running

                                        // draw goalkeeper running
                                        frameNumber = playerData[playerIndex].getFrameCounter();
                                        direction = playerData[playerIndex].getCompassDirectionFacing();
                                        if ( direction == -1 ) {
                                            direction = 0;
                                        }

                                        g.drawImage(
                                                goalkeeperRunningFrames[direction][frameNumber],
                                                ( xPos - GameState.slot12Width ),
                                                ( yPos - GameState.slot12Height ),
                                                null );

                            }
                            else // default
                            {
                                frameNumber = playerData[playerIndex].getCompassDirectionFacing();
                                if ( frameNumber == -1 ) {
                                    frameNumber = 0;
                                }

                                // draw goalkeeper standing
                                g.drawImage(
                                        goalkeeperStandingFrames[frameNumber][0],
                                        ( xPos - GameState.slot12Width ),
                                        ( yPos - GameState.slot12Height ),
                                        null );
                            }

                        }
                        else // player is not goalkeeper
                        {
                            teamNumber = playerData[playerIndex].getTeamNumber();  // 0 or 1
                            frameNumber = playerData[playerIndex].getFrameCounter();   // animation frame
                            direction = playerData[playerIndex].getCompassDirectionFacing();
                            if ( direction == -1 ) {
                                direction = 0;
                            }

                            // The branches are checked in this order, so when several state flags
                            // are set, the earliest one wins; for example, sliding beats running.
                            // Each special state draws at its own slot offset and stores that
                            // slot's width in intValue for the label and message.
                            if ( playerData[playerIndex].isSliding() ) {
                                // draw sliding tackle player
                                g.drawImage
                                        (
                                                headerSprites[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot1Width ),
                                                ( yPos - GameState.slot1Height ),
                                                null
                                        );

                                intValue = GameState.slot1Width;
                                }
                            else if ( playerData[playerIndex].isDivingHeader() ) {
                                        // draw diving header
                                g.drawImage(
                                        divingFrames[teamNumber][direction][frameNumber],
                                        ( xPos - GameState.slot2Width ),
                                        ( yPos - GameState.slot2Height ),
                                        null );
                                intValue = GameState.slot2Width;
                                }
                            else if ( playerData[playerIndex].isOverheadKick() ) {
                                        // draw overhead kick
                                g.drawImage
                                        (
                                                diveSprites[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot3Width ),
                                                ( yPos - GameState.slot3Height ),
                                                null
                                        );
                                intValue = GameState.slot3Width;
                                }
                            else if ( playerData[playerIndex].isFouled() ) {
                                // draw fouled player
                                g.drawImage
                                        (
                                                celebrationSprites[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot4Width ),
                                                ( yPos - GameState.slot4Height ),
                                                null
                                        );
                                intValue = GameState.slot4Width;
                                }
                            else if ( playerData[playerIndex].isCelebrating() ) {
                                // draw celebrating player
                                g.drawImage
                                        (
                                                celebrationFrames[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot5Width ),
                                                ( yPos - GameState.slot5Height ),
                                                null
                                        );
                                intValue = GameState.slot5Width;
                            }
                            else if ( playerData[playerIndex].isKneeSlide() ) {
                                        // draw kneeslide
                                g.drawImage
                                        (
                                                kneeSlideSprites[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot6Width ),
                                                ( yPos - GameState.slot6Height ),
                                                null
                                        );
                                intValue = GameState.slot6Width;
                                }
                                    else if ( playerData[playerIndex].isSomersaulting() ) {
                                        // draw somersaulting player
                                        heightOffset = playerData[playerIndex].getSomersaultingHeight();
                                        // Only the somersault sprite is raised by
                                        // getSomersaultingHeight; the label stays at the normal
                                        // height.
                                        g.drawImage
                                        (
                                                somersaultSprites[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot7Width),
                                                (yPos - GameState.slot7Height) - heightOffset,
                                                null
                                        );
                                intValue = GameState.slot7Width;
                                }
                                    else if ( playerData[playerIndex].isThrowIn() ) {
                                        // draw player taking a throw-in
                                        g.drawImage
                                        (
                                                fallSprites[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot8Width),
                                                (yPos - GameState.slot8Height),
                                                null
                                        );
                                intValue = GameState.slot8Width;
                                }
                                    else if ( playerData[playerIndex].isStumble() ) {
                                        // draw stumbling player
                                        g.drawImage
                                        (
                                                stumbleSprites[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot9Width),
                                                (yPos - GameState.slot9Height),
                                                null
                                        );
                                intValue = GameState.slot9Width;
                                }
                                    else if ( playerData[playerIndex].isDefeated() ) {
                                        // draw defeated player
                                        g.drawImage
                                        (
                                                defeatedFrames[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot10Width),
                                                (yPos - GameState.slot10Height),
                                                null
                                        );
                                intValue = GameState.slot10Width;

                                }
                                        else if ( playerData[playerIndex].isVictory() ) {
                                            // draw player in victory pose
                                            g.drawImage
                                            (
                                                victorySprites[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot11Width),
                                                (yPos - GameState.slot11Height),
                                                 null
                                            );
                                intValue = GameState.slot11Width;
                            }
                                            else if ( playerData[playerIndex].isRunning() ) {

                                // draw animated player running
                                g.drawImage
                                (
                                    carrySprites[teamNumber][direction][frameNumber],
                                    xPos,
                                    yPos,
                                    null
                                );
                                // For running and still players the sprite sits at xPos with no
                                // slot offset. The label then goes at xPos +
                                // GameState.kickoffTimer, which in the example above is 200.
                                intValue = GameState.kickoffTimer;
                                }
                                            else { // default

                                // draw still player
                                g.drawImage
                                (
                                    baseSprites[teamNumber][direction][0],
                                    xPos,
                                    yPos,
                                    null
                                );
                                        // The still sprite always uses column 0, whatever the
                                        // frame counter is.
                                        intValue = GameState.kickoffTimer;
                            }
                        }

                // draw player label above the player sprite

                        if ( !championsMode ) {
                            // frameNumber is reused as the player number to look up the team's
                            // player label. Booked players get a yellow label instead of white.
                            frameNumber = playerData[playerIndex].getPlayerNumber();
                            teamNumber = playerData[playerIndex].getTeamNumber();

                            TextUtils.drawText(
                                    ( Graphics2D ) g,
                                    GameState.match.teams[teamNumber].getPlayer( frameNumber ).getLabel(),
                                    defaultFont,
                                    ( xPos + intValue ),
                                    ( ( yPos - 10 ) - playerData[playerIndex].getGoalKeeperHeight() ),
                                    2,
                                    false,
                                    ( playerData[playerIndex].isBooked() ? Color.yellow : Color.white ) );

                        }

                // display player message and its icon, fading out once its duration has passed

                if ( playerData[playerIndex].getPlayerMessage() != null ) {
                    playerMessageObject = playerData[playerIndex].getPlayerMessage();
                    elapsed = playerMessageObject.getElapsed();
                    duration = playerMessageObject.getDuration();

                    // Nothing is drawn while elapsed is at most duration. After that, the fade
                    // index starts at 99, drops by one per tick, and stays at 0 from duration +
                    // 100 onward, so fadeComposites needs at least 100 entries.
                    if ( elapsed > duration ) {
                        alphaIndex = ( ( duration + 100 ) - elapsed );
                        if ( alphaIndex < 0 ) {
                            alphaIndex = 0;
                        }

                        ( ( Graphics2D ) g).setComposite( RenderUtils.fadeComposites[alphaIndex] );
                        // The message rises half a pixel per tick once drawn. For example,
                        // duration 50 and elapsed 80 give alpha index 70 and messageY = yPos - 35
                        // - keeperHeight + 25 - 40.
                        messageY = ( ( ( yPos - 35 ) - playerData[playerIndex].getGoalKeeperHeight() ) + ( duration / 2 ) - ( elapsed / 2 ) );

                        // Styles 4, 5, 3 and 1 add an icon above the text; any other style shows
                        // text only.
                        if ( playerMessageObject.getStyle() == 4 ) {
                            // display yellow card
                            RenderUtils.drawCentered( g, yellowCardImage, ( xPos + intValue ), messageY );
                        }
                        else if ( playerMessageObject.getStyle() == 5 ) {
                            // display red card
                            RenderUtils.drawCentered( g, redCardImage, ( xPos + intValue ), messageY );
                        }
                        else if ( playerMessageObject.getStyle() == 3 ) {
                            RenderUtils.drawCentered( g, emblemImage, ( xPos + intValue ), messageY );
                        }
                        else if ( playerMessageObject.getStyle() == 1 ) {
                            RenderUtils.drawCentered( g, emblemSourceImage, ( xPos + intValue ), messageY );
                        }

                        // The text and icon share the fade composite, and the normal composite is
                        // restored before the next player is drawn.
                        TextUtils.drawText( ( Graphics2D ) g, playerMessageObject.getText(), FontUtils.messageFont, ( xPos + intValue ), messageY, 2, false, MenuSystem.textColor );
                        ( ( Graphics2D ) g).setComposite( RenderUtils.normalComposite );
                                }
                            // The message advances on every frame for a visible player, whether or
                            // not it was drawn. While the player is invisible it does not advance.
                            playerMessageObject.advance();
                        }

                        // ++++++++++++++++++++++++++++++++
                        // if the player is invisible then they are off screen (external to viewport)
                        // display an off screen indicator to help locate player
                        // only show for current player to control

            }
            else if ( ( !playerData[playerIndex].isVisible() )
                            && ( GameState.match.controllerTypes[playerData[playerIndex].getTeamNumber()] == 1 )
                            && ( playerData[playerIndex].isSelected() )
                            && ( !GameState.isFoulCalled )
                            && ( !championsMode ) )
            {
                // The world position is clamped to the viewport edges and then made
                // camera-relative, so the arrow tip sits on the screen border nearest the player.
                xPos = playerData[playerIndex].getX();
                yPos = playerData[playerIndex].getY();
                if ( playerData[playerIndex].getX() < frameObject.getOffsetX() ) {
                    xPos = frameObject.getOffsetX();
                }
                else if ( playerData[playerIndex].getX() > ( frameObject.getOffsetX() + GameState.screenWidth ) ) {
                    xPos = frameObject.getOffsetX() + GameState.screenWidth;
                }

                if ( playerData[playerIndex].getY() < frameObject.getOffsetY() ) {
                    yPos = frameObject.getOffsetY();
                }
                else if ( playerData[playerIndex].getY() > ( frameObject.getOffsetY() + GameState.screenHeight ) ) {
                    yPos = frameObject.getOffsetY() + GameState.screenHeight;
                }

                xPos -= frameObject.getOffsetX();
                yPos -= frameObject.getOffsetY();

                // The arguments are (dx, dy), so the angle is measured from the +Y axis. Sin gives
                // the x step and cos gives the y step along the line from the ball to the player.
                double angleOffset = Math.atan2( playerData[playerIndex].getX() - frameObject.getX(), playerData[playerIndex].getY() - frameObject.getY() );

                double sinAngle = Math.sin( angleOffset );
                double cosAngle = Math.cos( angleOffset );
                double pi2 = Math.toRadians( 90 );

                // (d1, d2) is the arrow's base, 70 px back from the clamped edge point toward the
                // ball, and the tip lands exactly on that edge point. For example, a player
                // straight below the ball gives angle 0, a tip at (xPos, yPos) and a base at
                // (xPos, yPos - 70).
                double d1 = xPos - ( 70 * sinAngle );
                double d2 = yPos - ( 70 * cosAngle );
                double d3 = angleOffset + pi2;
                double d4 = angleOffset - pi2;

                Polygon arrowPolygon = new Polygon();
                // The shaft is 20 px wide and runs 30 px from the base. The head is 40 px wide and
                // reaches from there to the tip, and ±90° gives the sideways directions.
                arrowPolygon.addPoint( ( int ) ( d1 + ( 10 * Math.sin( d3 ) ) ), ( int ) ( d2 + ( 10 * Math.cos( d3 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 10 * Math.sin( d4 ) ) ), ( int ) ( d2 + ( 10 * Math.cos( d4 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 30 * sinAngle ) + ( 10 * Math.sin( d4 ) ) ), ( int ) ( d2 + ( 30 * cosAngle ) + ( 10 * Math.cos( d4 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 30 * sinAngle ) + ( 20 * Math.sin( d4 ) ) ), ( int ) ( d2 + ( 30 * cosAngle ) + ( 20 * Math.cos( d4 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 70 * sinAngle ) ), ( int ) ( d2 + ( 70 * cosAngle ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 30 * sinAngle ) + ( 20 * Math.sin( d3 ) ) ), ( int ) ( d2 + ( 30 * cosAngle ) + ( 20 * Math.cos( d3 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 30 * sinAngle ) + ( 10 * Math.sin( d3 ) ) ), ( int ) ( d2 + ( 30 * cosAngle ) + ( 10 * Math.cos( d3 ) ) ) );

                // arrow is yellow unless both teams are type 1 and this is the second team's player
                Color arrowColor = Color.yellow;
                // The arrow is blue only when both controllers are type 1 and the player is on
                // team 1; otherwise it is yellow.
                if ( ( GameState.match.controllerTypes[0] == 1 )
                        && ( GameState.match.controllerTypes[1] == 1 )
                        && ( playerData[playerIndex].getTeamNumber() == 1 ) )
                {
                    arrowColor = Color.blue;
                }

                Graphics2D g2 = ( Graphics2D ) g;
                g2.setStroke( outlineStroke );
                // The gradient runs from white at the base to the arrow colour at the tip.
                g2.setPaint( new GradientPaint( ( float ) d1, ( float ) d2, Color.white, ( float ) ( d1 + ( 70 * sinAngle ) ), ( float ) ( d2 + ( 70 * cosAngle ) ), arrowColor ) );
                g2.setComposite( RenderUtils.translucentComposite );
                g2.fillPolygon( arrowPolygon );
                g2.setColor( Color.black );
                g2.drawPolygon( arrowPolygon );
                g2.setComposite( RenderUtils.normalComposite );
                    }
                }

        // ++++++++++++++++++++++++++++++++

        if ( !flag ) {
            // If no visible player triggered the ball draw, it is drawn here on top of everything.
            // This happens when no player is visible, or when the last listed player is sent off
            // or invisible.
            drawBall( g, frameObject );
        }

        }

    private static void drawBall( Graphics g, Frame frameObject )
    {
        // Draw the ball and its shadow

        int shadowX = ( frameObject.getX() - GameState.playerHalfRadius ) - frameObject.getOffsetX();
        // shadowX and shadowY are the ball sprite's top-left corner, and ballX and ballY place the
        // shadow image.
        int shadowY = ( frameObject.getY() - GameState.playerHalfRadius ) - frameObject.getOffsetY();

        // the shadow is moved diagonally away from the ball in proportion
        // to the ball's height to give an impression of height

        int ballX = shadowX + ( ( int ) ( Math.rint( frameObject.getHeight() * sin45 ) ) ) + GameState.goalWidth;
        int ballY = shadowY - ( ( int ) ( Math.rint( frameObject.getHeight() * cos45 ) ) ) + GameState.goalHeight;
        // The shadow is drawn first so the ball sprite overlays it.
        g.drawImage( ballShadowImage, ballX, ballY, null );

        // ++++++++++++++++++++++++++++++++

        // fetch graphic from ball image sets by direction and animation frame

        int playerY = shadowY - frameObject.getHeight();
        // Opposite compass directions share one sprite set, and -1 uses the 0/4 set. Any other
        // value draws only the shadow. getFrameIndex must be within the chosen set.
        switch ( frameObject.getDirection() )
        {
            case -1:
            case 0:
            case 4:
            {
                g.drawImage( ballCamUpImages[frameObject.getFrameIndex()], shadowX, playerY, null );
                break;
            }

            case 1:
            case 5:
            {
                g.drawImage( ballCamUpDiagAltImages[frameObject.getFrameIndex()], shadowX, playerY, null );
                break;
            }

            case 2:
            case 6:
            {
                g.drawImage( ballCamRightImages[frameObject.getFrameIndex()], shadowX, playerY, null );
                break;
            }

            case 3:
            case 7:
            {
                g.drawImage( ballCamUpDiagImages[frameObject.getFrameIndex()], shadowX, playerY, null );
                break;
            }
        }
    }

    // -------------------------------------------------------------------------------------------------------------------

}
