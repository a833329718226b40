package com.sellera.soccer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.Fonts;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextUtils;

// Advancing a tournament to its next round or finishing it, including the golden-ball awards,
// and drawing the knockout bracket.
public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{
    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    private static ArrayList menuScreens = new ArrayList();
    /**
     * Computed once when the class loads, from the screen size at that time. The buttons sit 245
     * px from the right and 80 px from the bottom.
     */
    private static int buttonColumnX = GameState.screenWidth - 245;
    private static int buttonY = GameState.screenHeight - 80;
    private static int cellHeight;
    private final static BasicStroke borderStroke;
    private static int menuIndex;
    private static BufferedImage buttonImage;
    private static BufferedImage buttonHighlightImage;
    private static BufferedImage playerIconImage;
    private static BufferedImage crownAltImage;

    public Tournament tournament;
    public Fixture[] tournamentCurrentFixtures;

    /**
     * -1 means no fixture of the current round is in play.
     */
    public int tournamentCurrentFixtureNumberBeingPlayed = -1;
    /**
     * Set once the stage-complete button has been shown, so it is not rebuilt on later calls.
     */
    public boolean tournamentShowStageComplete = false;

    private int tournamentKnockOutStageScrollPointX = 0;
    private int tournamentKnockOutStageScrollPointY = 0;

    private static Color noteColor;

    /**
     * Advances past the finished round. On completion it sets up the exit button and awards golden
     * balls; otherwise it refreshes the current fixtures and navigates to screen 10.
     */
    private void proceedToNextRoundOfTournament2()
    {
        logger.debug("proceedToNextRoundOfTournament()");

        // Read before advancing so that a change of stage can be detected afterwards.
        int previousStage = tournament.getCurrentStageNumber();

        // The first current fixture stands for the whole round. A two-leg tie after its first leg
        // does not advance the tournament, so the same fixtures are shown again for the second
        // leg.
        if (!tournamentCurrentFixtures[0].isTwoLegTie() || tournamentCurrentFixtures[0].isGameCompleted())
        {
            tournament.proceedToNextRound();
        }

        logger.debug("Tournament.proceedToNextRoundOfTournament() complete (stage number=" + tournament.getCurrentStageNumber() + ")");

        if (tournament.isTournamentComplete())
        {
            ButtonManager mgr = (ButtonManager) menuScreens.get(10);
            mgr.clearButtons();

            mgr.addButton(createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("exit"), "EXIT TOURNAMENT", buttonColumnX, buttonY));

            setupTournamentMenuButtons(false, false, true, true);

            int humanTeamCount = tournament.getHumanTeamCount();

            // Golden balls are awarded only when there is exactly one human team. With none or
            // several, the dialog is skipped, but the golden balls button is still added.
            if (humanTeamCount == 1)
            {
                int ballNumber;

                int goldenBallsMet = 0;
                ArrayList criteriaMet = new ArrayList();

                int teamCount = tournament.getTeamCount();
                int stageCount = tournament.getStageCount();

                // Only one-stage knockout or group tournaments and two-stage ones count. Any other
                // stage count or stage type leaves all three flags false, so no format ball can be
                // won.
                boolean isKnockOut = stageCount == 1 && (tournament.getStage(0) instanceof TournamentKnockOutStage);
                boolean isGroupStage = stageCount == 1 && (tournament.getStage(0) instanceof TournamentGroupStage);
                boolean isTwoStage = stageCount == 2;
                int winnerIndex = tournament.getWinningTeamNumber();

                // Golden balls for winning the tournament, depending on its format and size
                if (tournament.getTeam(winnerIndex).isHumanTeam())
                {
                    // Within each format the team-count ranges do not overlap, so a win yields at
                    // most one format ball. Knockout covers under 8, 8 to 16, exactly 32 and
                    // exactly 128; other sizes earn none.
                    if (isKnockOut && teamCount < 8)
                    {
                        ballNumber = 43;
                        // A ball is listed and counted only when unlockGoldenBall returns true, so
                        // the dialog shows only those balls.
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isKnockOut && teamCount >= 8 && teamCount <= 16)
                    {
                        ballNumber = 46;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isKnockOut && teamCount == 32)
                    {
                        ballNumber = 49;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isKnockOut && teamCount == 128)
                    {
                        ballNumber = 52;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    // Group-only ranges are under 8, 8 to 15, and 16 or more, so a 16-team group
                    // stage falls in the top band.
                    if (isGroupStage && teamCount < 8)
                    {
                        ballNumber = 44;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isGroupStage && teamCount >= 8 && teamCount < 16)
                    {
                        ballNumber = 47;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isGroupStage && teamCount >= 16)
                    {
                        ballNumber = 50;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    // Two-stage ranges are under 8, 8 to 16, and 32 or more; 17 to 31 teams earn
                    // none.
                    if (isTwoStage && teamCount < 8)
                    {
                        ballNumber = 45;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isTwoStage && (teamCount >= 8 && teamCount <= 16))
                    {
                        ballNumber = 48;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isTwoStage && (teamCount >= 32))
                    {
                        ballNumber = 51;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                }

                // Index 0 is taken as the top scorer, so the list must hold at least one entry. An
                // empty array throws ArrayIndexOutOfBoundsException.
                int[] scorerIndexes = tournament.getSortedScorerIndexes();

                int teamNumberOfTopScorer = tournament.getLeadingScorer(scorerIndexes[0]).getTeamNumber();

                if (tournament.getTeam(teamNumberOfTopScorer).isHumanTeam())
                {
                    ballNumber = 53;
                    if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                    {
                        criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                        goldenBallsMet++;
                    }
                }

                int humanTeamIndex = tournament.getFirstHumanTeamIndex();

                // When this is null, ball 54 is skipped.
                LeadingGoalScorerInformation scorer = tournament.findScorerForTeam(humanTeamIndex);

                if (scorer != null)
                {
                    if (scorer.getGoals() >= 10)
                    {
                        if (isTwoStage || isKnockOut)
                        {
                            ballNumber = 54;
                            if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                            {
                                criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                                goldenBallsMet++;
                            }
                        }
                    }
                }

                if (isGroupStage)
                {
                    TournamentGroupStage stage = (TournamentGroupStage) tournament.getStage(0);

                    LeagueTableEntry[] leagueTable = stage.getLeagueTable();

                    // Every path breaks once the human team's row is found. 50 to 99 goals gives
                    // ball 55, 100 or more gives ball 56, and fewer gives nothing.
                    for (int i = 0; i < leagueTable.length; i++)
                    {
                        if (leagueTable[i].getTeamNumber() == humanTeamIndex)
                        {
                            int goalTotal;

                            if ((goalTotal = leagueTable[i].getGoalsFor()) >= 50 && goalTotal < 100)
                            {
                                ballNumber = 55;
                                if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                                {
                                    criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                                    goldenBallsMet++;
                                }
                                break;
                            }
                            if (goalTotal >= 100)
                            {
                                ballNumber = 56;
                                if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                                {
                                    criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                                    goldenBallsMet++;
                                }
                                break;
                            }
                            break;
                        }
                    }
                }

                if (goldenBallsMet > 0)
                {
                    showGoldenBallDialog(goldenBallsMet, criteriaMet);
                }
            }

            // Added after the dialog and after the exit button, whatever the human team count.
            mgr.addButton(createGoldenBallsButton());

            navigateToScreen(13);
        }
        else
        {
            logger.debug("TOURNAMENT NOT COMPLETE YET - MORE STAGES");

            // The stage-complete button appears only when the stage number moved during this call
            // and the flag is still false. Nothing here clears the flag.
            if (previousStage != tournament.getCurrentStageNumber() && !tournamentShowStageComplete)
            {
                tournamentShowStageComplete = true;
                ButtonManager mgr = (ButtonManager) menuScreens.get(10);

                mgr.clearButtons();

                mgr.addButton(createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("proceed"), "TOURNAMENT STAGE COMPLETE - PROCEED", buttonColumnX, buttonY));

                setupTournamentMenuButtons(false, false, true, true);
            }

            // This must test the fixtures of the round just played, before they are replaced
            // below. -1 means no fixture of the new round has been started.
            if (!tournamentCurrentFixtures[0].isTwoLegTie() || tournamentCurrentFixtures[0].isGameCompleted())
            {
                tournamentCurrentFixtures = tournament.getCurrentFixtures();
                tournamentCurrentFixtureNumberBeingPlayed = -1;
            }
            navigateToScreen(10);
        }
    }

    /**
     * Renders the whole bracket into a new image, one 350 px column per round with 75 px home and
     * away badges, and records the scroll point of the current round.
     */
    private BufferedImage drawKnockOutStage(TournamentKnockOutStage stage)
    {
        BufferedImage image = null;

        int rounds = stage.getNumberOfRounds();
        int[] fixtures = stage.getFixturesPerRound();
        Fixture[] fxs = stage.getFixtures();
        int yIncrease = 40;
        int temp = 150;
        // The width works out to 350 per round, and the last away badge ends 50 px short of it.
        // Three rounds give 450 + 500 + 100 = 1050.
        int imageWidth = (temp * rounds) + ((rounds * 2) - 1) * 100 + 100;
        // The first round is the tallest column, with 40 between fixtures and a 50 px margin above
        // and below. Four fixtures give 300 + 120 + 100 = 520.
        int imageHeight = (75 * fixtures[0]) + ((fixtures[0] - 1) * 40) + 100;
        image = ImageUtils.createCompatibleImage2(imageWidth, imageHeight, 3);
        Graphics2D iG = image.createGraphics();

        int fxCount = 0;
        // For each fixture, [0] is the left connector point and [1] the right one, each as x then
        // y. Entries never set stay 0.
        int[][][] lineRef = new int[stage.getTotalFixtures()][2][2];

        for (int y = 0; y < rounds; y++)
        {
            // Centres this round's column vertically. Later rounds are shorter, so they start
            // lower.
            int yPos = (imageHeight - ((fixtures[y] * 75) + ((fixtures[y] - 1) * yIncrease))) / 2;

            for (int x = 0; x < fixtures[y]; x++)
            {
                // fxs is read strictly in order, by round and then by position. getFixtures must
                // list fixtures that way and hold at least the sum of fixturesPerRound entries.
                Fixture fixture = fxs[fxCount];

                int xPos1 = 50 + (y * (350));
                int yPos1 = yPos + (x * 75) + (x * yIncrease);
                int xPos2 = 225 + (y * (350));
                int yPos2 = yPos + (x * 75) + (x * yIncrease);

                // Unplayed fixtures show ".v." at full opacity. Played ones are faded unless this
                // is the final of a finished tournament. The composite left here also applies to
                // the round label below.
                if (!fixture.isGameCompleted())
                {
                    iG.setComposite(ImageUtils.ALPHA_100);
                    TextUtils.drawText(iG, ".v.", Fonts.altLabelFont, xPos1 + 75 + 50, yPos2 + 37, 2, false, Color.white);
                }
                else
                {
                    if (tournament.isTournamentComplete() && fixtures[y] == 1)
                    {
                        iG.setComposite(ImageUtils.ALPHA_100);
                    }
                    else
                    {
                        iG.setComposite(ImageUtils.ALPHA_06);
                    }
                }

                // Records the centre of the current round's first fixture, between its two badges.
                if (y == stage.getCurrentRound() && x == 0)
                {
                    tournamentKnockOutStageScrollPointX = xPos1 + 75 + 50;
                    tournamentKnockOutStageScrollPointY = yPos2 + 37;
                }

                String groupLabel = "?";

                // Labels follow the number of fixtures in the round; counts not listed keep "?".
                switch (fixtures[y])
                {
                    case 1:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_final"); break;
                    case 2:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_semi_final") + " #" + (x + 1); break;
                    case 4:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_quarter_final") + " #" + (x + 1); break;
                    case 8:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_ro16") + " #" + (x + 1); break;
                    case 16:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_ro32") + " #" + (x + 1); break;
                    case 32:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_ro64") + " #" + (x + 1); break;
                    case 64:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_ro128") + " #" + (x + 1); break;
                }

                TextUtils.drawText(iG, groupLabel, Fonts.menuFont, xPos1 + 75 + 50, yPos2 - 16, 2, true, Color.white);

                BufferedImage badge;

                // Team number -1 marks a slot whose team is not yet decided. It gets a faint empty
                // box instead of a badge.
                if (fixture.getHomeTeamNumber() != -1)
                {
                    Team team = tournament.getTeam(fixture.getHomeTeamNumber());
                    if (team.isInternationalTeam())
                    {
                        badge = team.getFlagImage();
                    }
                    else
                    {
                        badge = team.getBadgeImage();
                    }
                    badge = ImageUtils.resizeProgressive(badge, 75, 75, 3);
                    badge = ImageUtils.addDropShadow(badge, 3, 3);

                    // Only the current round's badges are fully opaque. Opacity is reset
                    // afterwards so the player icon and crown are drawn solid.
                    iG.setComposite((y == stage.getCurrentRound()) ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_06);
                    iG.drawImage(badge, xPos1, yPos1, null);
                    if (y != stage.getCurrentRound())
                    {
                        iG.setComposite(ImageUtils.ALPHA_100);
                    }
                    if (stage.getCurrentRound() == y && tournament.getTeam(fixture.getHomeTeamNumber()).isHumanTeam())
                    {
                        iG.drawImage(playerIconImage, xPos1 + 75 - playerIconImage.getWidth(), yPos1 + 75 - playerIconImage.getHeight(), null);
                    }

                    // The crown goes only on the last fixture of a finished tournament, above the
                    // winner's badge; 37 is half the badge width.
                    if (tournament != null && tournament.isTournamentComplete() && fxCount == stage.getTotalFixtures() - 1 && fixture.getWinningTeamNumber() == fixture.getHomeTeamNumber())
                    {
                        iG.drawImage(crownAltImage, xPos1 + 37 - (crownAltImage.getWidth() / 2), yPos1 - crownAltImage.getHeight(), null);
                    }
                }
                else
                {
                    iG.setComposite(ImageUtils.ALPHA_04);
                    iG.setColor(Color.white);
                    iG.fillRect(xPos1, yPos1, 75, 75);
                    iG.setColor(Color.black);
                    iG.drawRect(xPos1, yPos1, 75, 75);
                    iG.setComposite(ImageUtils.ALPHA_100);
                }
                if (fixture.getAwayTeamNumber() != -1)
                {
                    Team team = tournament.getTeam(fixture.getAwayTeamNumber());
                    if (team.isInternationalTeam())
                    {
                        badge = team.getFlagImage();
                    }
                    else
                    {
                        badge = team.getBadgeImage();
                    }
                    badge = ImageUtils.resizeProgressive(badge, 75, 75, 3);
                    badge = ImageUtils.addDropShadow(badge, 3, 3);

                    iG.setComposite((y == stage.getCurrentRound()) ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_06);
                    iG.drawImage(badge, xPos2, yPos2, null);
                    if (y != stage.getCurrentRound())
                    {
                        iG.setComposite(ImageUtils.ALPHA_100);
                    }
                    if (stage.getCurrentRound() == y && tournament.getTeam(fixture.getAwayTeamNumber()).isHumanTeam())
                    {
                        iG.drawImage(playerIconImage, xPos2 + 75 - playerIconImage.getWidth(), yPos2 + 75 - playerIconImage.getHeight(), null);
                    }

                    if (tournament.isTournamentComplete() && fxCount == stage.getTotalFixtures() - 1 && fixture.getWinningTeamNumber() == fixture.getAwayTeamNumber())
                    {
                        iG.drawImage(crownAltImage, xPos2 + 37 - (crownAltImage.getWidth() / 2), yPos2 - crownAltImage.getHeight(), null);
                    }
                }
                else
                {
                    iG.setComposite(ImageUtils.ALPHA_04);
                    iG.setColor(Color.white);
                    iG.fillRect(xPos2, yPos2, 75, 75);
                    iG.setColor(Color.black);
                    iG.drawRect(xPos2, yPos2, 75, 75);
                    iG.setComposite(ImageUtils.ALPHA_100);
                }

                if (fixture.isGameCompleted())
                {
                    if (fixture.getRoundNumber() == stage.getCurrentRound())
                    {
                        iG.setComposite(ImageUtils.ALPHA_100);
                    }
                    else
                    {
                        iG.setComposite(ImageUtils.ALPHA_06);
                    }
                    String message = "" + fixture.getHomeTeamScore() + " - " + fixture.getAwayTeamScore();
                    if (fixture.isTwoLegTie())
                    {
                        String leg1 = "" + fixture.getFirstLegHomeTeamScore() + " - " + fixture.getFirstLegAwayTeamScore();
                        String leg2 = "" + fixture.getHomeTeamScore() + " - " + fixture.getAwayTeamScore();
                        TextUtils.drawText(iG, leg1, Fonts.deriveStyledFont(Fonts.menuFont, 10, 2), xPos1 + 75 + 50, yPos2 + 37 - 8, 2, false, noteColor);
                        TextUtils.drawText(iG, leg2, Fonts.deriveStyledFont(Fonts.menuFont, 10, 2), xPos1 + 75 + 50, yPos2 + 37 + 10, 2, false, noteColor);
                        // The aggregate adds the first-leg score to the stored score for each
                        // side, so legs 2-1 and 0-1 show 2 - 2.
                        int homeScore = (fixture.getHomeTeamScore() + fixture.getFirstLegHomeTeamScore());
                        int awayScore = (fixture.getAwayTeamScore() + fixture.getFirstLegAwayTeamScore());
                        message = "" + homeScore + " - " + awayScore;
                        // A level aggregate without extra time is shown as won on away goals, with
                        // the winner's badge drawn small. This note and the extra-time note share
                        // one spot, but never appear together.
                        if (homeScore == awayScore && !fixture.isExtraTimePlayed())
                        {
                            Team team;
                            if ((team = tournament.getTeam(fixture.getWinningTeamNumber())).isInternationalTeam())
                            {
                                badge = team.getFlagImage();
                            }
                            else
                            {
                                badge = team.getBadgeImage();
                            }
                            badge = ImageUtils.resizeProgressive(badge, 15, 15, 3);
                            BufferedImage wins = TextUtils.createTextImage(iG, "wins on away goals", Fonts.deriveStyledFont(Fonts.menuFont, 10, 0), false, Color.white);

                            BufferedImage[] leftRight = new BufferedImage[2];

                            leftRight[0] = badge;
                            leftRight[1] = wins;

                            BufferedImage wonOnAwayGoals = ImageUtils.joinHorizontalCentered(leftRight, 0);

                            ImageUtils.drawCentered(iG, wonOnAwayGoals, xPos1 + 75 + 50, yPos2 + 37 + 25);
                        }
                    }
                    TextUtils.drawText(iG, message, Fonts.labelFont, xPos1 + 75 + 50, yPos2 + 37, 2, false, Color.white);

                    if (fixture.isExtraTimePlayed())
                    {
                        if (fixture.isPenaltyShootOutPlayed())
                        {
                            String penaltyScore1 = "" + fixture.getHomeTeamPenaltyScore();
                            String penaltyScore2 = "" + fixture.getAwayTeamPenaltyScore();

                            TextUtils.drawText(iG, "(" + AwesomeSoccerWorld.getString("penalties") + " " + penaltyScore1 + " - " + penaltyScore2 + ")", Fonts.deriveStyledFont(Fonts.menuFont, 10, 0), xPos1 + 75 + 50, yPos2 + 37 + 25, 2, false, Color.white);
                        }
                        else
                        {
                            TextUtils.drawText(iG, AwesomeSoccerWorld.getString("after_extra_time"), Fonts.deriveStyledFont(Fonts.menuFont, 10, 0), xPos1 + 75 + 50, yPos2 + 37 + 25, 2, false, Color.white);
                        }
                    }
                }
                else
                {
                    // An unplayed second leg shows the first-leg score beneath the ".v.".
                    if (fixture.isTwoLegTie() && fixture.isSecondLeg())
                    {
                        TextUtils.drawText(iG, "2nd Leg", Fonts.deriveStyledFont(Fonts.menuFont, 11, 2), xPos1 + 75 + 50, yPos2 + 37 - 25, 2, false, Color.white);

                        String leg1 = "" + fixture.getFirstLegHomeTeamScore();
                        String leg2 = "" + fixture.getFirstLegAwayTeamScore();

                        TextUtils.drawText(iG, "" + leg1 + "-" + leg2 + " after 1st Leg", Fonts.deriveStyledFont(Fonts.menuFont, 11, 2), xPos1 + 75 + 50, yPos2 + 37 + 25, 2, false, noteColor);
                    }
                }

                // First-round fixtures have no feeders, so they get no left point, and the final
                // gets no right point. Points sit 20 px outside the badges, at half badge height.
                if (y != 0)
                {
                    lineRef[fxCount][0][0] = xPos1 - 20;
                    lineRef[fxCount][0][1] = yPos1 + 37;
                }

                if (y != rounds - 1)
                {
                    lineRef[fxCount][1][0] = xPos2 + 75 + 20;
                    lineRef[fxCount][1][1] = yPos2 + 37;
                }
                fxCount++;
            }
            // Each round has half the fixtures, so the gap becomes twice the old gap plus one
            // badge height. With each column centred, this puts every fixture midway between its
            // two feeders. Starting from 40, the gaps run 155, 385, 845, and the 115 px pitch of
            // the first round becomes 230 in the second.
            yIncrease += yIncrease + 75;
        }

        int fxStart = 0;

        iG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        iG.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // Connectors are drawn after every fixture so that badges do not cover them, and only they
        // are antialiased. fxStart is the index in fxs of the round's first fixture.
        for (int round = 1; round < stage.getNumberOfRounds(); round++)
        {
            fxStart += stage.getFixturesPerRound()[round - 1];
            for (int fixture = fxStart; fixture < fxStart + stage.getFixturesPerRound()[round]; fixture++)
            {
                // Feeder numbers are indexes into fxs, not positions within the round. They must
                // name fixtures of earlier rounds, whose right points were set above.
                int feedFixture = fxs[fixture].getHomeTeamIsWinnerOfFixtureNumber();
                int feedFixture2 = fxs[fixture].getAwayTeamIsWinnerOfFixtureNumber();

                iG.setColor(Color.white);
                iG.setStroke(borderStroke);
                iG.drawLine(lineRef[fixture][0][0], lineRef[fixture][0][1], lineRef[feedFixture][1][0], lineRef[feedFixture][1][1]);
                iG.drawLine(lineRef[fixture][0][0], lineRef[fixture][0][1], lineRef[feedFixture2][1][0], lineRef[feedFixture2][1][1]);

                // Connectors use borderStroke, and the 6 px dots at both ends are outlined with a
                // 1 px stroke.
                iG.setStroke(new BasicStroke(1));
                iG.setColor(Color.white);
                iG.fillOval(lineRef[fixture][0][0] - 3, lineRef[fixture][0][1] - 3, 6, 6);
                iG.setColor(Color.black);
                iG.drawOval(lineRef[fixture][0][0] - 3, lineRef[fixture][0][1] - 3, 6, 6);
                iG.setColor(Color.white);
                iG.fillOval(lineRef[feedFixture][1][0] - 3, lineRef[feedFixture][1][1] - 3, 6, 6);
                iG.setColor(Color.black);
                iG.drawOval(lineRef[feedFixture][1][0] - 3, lineRef[feedFixture][1][1] - 3, 6, 6);
                iG.setColor(Color.white);
                iG.fillOval(lineRef[feedFixture2][1][0] - 3, lineRef[feedFixture2][1][1] - 3, 6, 6);
                iG.setColor(Color.black);
                iG.drawOval(lineRef[feedFixture2][1][0] - 3, lineRef[feedFixture2][1][1] - 3, 6, 6);
            }
        }
        return image;
    }
}
