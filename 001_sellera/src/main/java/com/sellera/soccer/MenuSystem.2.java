/*
 * Loads the game's teams, tournaments and formations from disk for the menu panel, and folds each
 * finished match back into game progress. At startup the loaders scan Data/Teams, Data/Tournaments
 * and the formation folders into the divisions, availableTournaments and formations lists.
 * loadFormation and loadTournament each read a single serialized object on demand. After a match,
 * applyMatchResults reads GameState.currentMatch and writes its scores into the fixture at
 * tournamentCurrentFixtureNumberBeingPlayed. It then simulates computer-only fixtures, unlocks
 * golden balls in BrandonSoccer.progress and replaces the matching menu buttons. The tournament
 * fields and the tips and quotes arrays are shared state that must be set before the methods that
 * read them run.
 */
package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{
  
  public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

  // this ArrayList contains all the menus that have been created for this game
  private ArrayList menus = new ArrayList();
  
  /**
   * Filled by initAlphaComposites, which writes indices 0 to 5, so the array needs at least six
   * slots before that call.
   */
  private static final AlphaComposite[] alphaComposites;

  private static int exitButtonX;

  private static long lastUpdateTime = 0;

  private static final int[][] buttonCoordinates =
    new int[][] { { 295, 340, 645, 745 },
                  { 295, 340, 645, 745 },
                  { 250, 300, 475, 550 }, };
  private static final int[][] buttonBounds =
    new int[][] { { 250, 500, 315, 725 },
                  { 250, 500, 315, 725 },
                  { 200, 375, 238, 500 } };

  private static final int[] buttonGaps = { 280, 225, 165 };

  private static Graphics2D backBuffer;

  private static double logoCurrentX;
  private static double logoCurrentY;
  private static int dragStartX;
  private static double logoIncX;
  private static double logoIncY;
  private static int hoverIndex;
  private static int logoAnimationFrames;
  private static StringPair[] tips;
  private static LabelPair[] quotes;

  private static final Cursor handCursor;

  public static BufferedImage menuBackground;
  
  private static BufferedImage[] buttonImages;
  private static BufferedImage[] selectedButtonImages;

  private static BufferedImage goldenBallUnlockedImage;

  public static BufferedImage backgroundImage2;
  
  private int currentMenuScreen = 0;
  private int previousMenuScreen = -1;
  /**
   * Screen index that applyMatchResults makes current after a match, while it resets
   * previousMenuScreen to -1.
   */
  private int menuScreenToReturnTo = 0;
  
  /**
   * Filled by loadTournaments with one TeamInfo per tournament folder that has all three required
   * files.
   */
  private ArrayList availableTournaments = new ArrayList();
  
  public Tournament tournament;
  public Fixture[] tournamentCurrentFixtures;
  /**
   * Index into tournamentCurrentFixtures of the fixture the human side is playing; it is -1 until
   * set, and applyMatchResults uses it directly as an array index when tournamentInProgress is
   * true.
   */
  public int tournamentCurrentFixtureNumberBeingPlayed = -1;
  
  public boolean tournamentInProgress = false;
  public static boolean debugMode;

  /**
   * One Division per subfolder of Data/Teams, filled by loadTeams.
   */
  private ArrayList divisions = new ArrayList();
  
  /**
   * Formation names without the .formation suffix, built-in or fallback names first and then user
   * ones, filled by loadFormations.
   */
  public ArrayList formations = new ArrayList();
  
  private static Color highlightColor;
  private static Color titleColor;

  /**
   * Returns the menu to menuScreenToReturnTo after a match and records the match in game progress.
   * In a tournament it first settles the current round; then, when there is a current match, it
   * checks the golden-ball rules against the human side and replaces the golden balls buttons if
   * anything was won. The tournament, the fixture array and the fixture index must be set before
   * this runs.
   */
  public final void applyMatchResults()
  {
    // clear the background and restart the fade in
    if(backBuffer != null)
    {
      // Filling the back buffer with black before startFadeIn makes the fade begin over a black
      // screen instead of whatever was last drawn into it.
      backBuffer.setColor(Color.black);
      backBuffer.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
    }
    startFadeIn();

    currentMenuScreen = menuScreenToReturnTo;
    previousMenuScreen = -1;

    // reset the menu button states
    deselectAllButtons();

    if (tournamentInProgress == true)
    {
      // first, simulate all the other fixtures in this round
      for (int loop = 0; loop < tournamentCurrentFixtureNumberBeingPlayed; loop++)
      {
        // ignore any games that have already been played
        if (tournamentCurrentFixtures[loop].isGameCompleted() == false)
        {
          int homeTeamNumber = tournamentCurrentFixtures[loop].getHomeTeamNumber();
          int awayTeamNumber = tournamentCurrentFixtures[loop].getAwayTeamNumber();

          Team homeTeam = tournament.getTeam(homeTeamNumber);
          Team awayTeam = tournament.getTeam(awayTeamNumber);

          // Fixtures with a human team are left alone here. Only computer-versus-computer fixtures
          // with an index below the one just played are simulated, and the fixture returned by
          // simulateScore replaces the array entry before scorers are assigned to it.
          if (homeTeam.isHumanTeam() == false && awayTeam.isHumanTeam() == false)
          {
            // both these teams are not human controlled, so simulate this fixture
            tournamentCurrentFixtures[loop] = ScrollableView.simulateScore(tournamentCurrentFixtures[loop], homeTeam, awayTeam);
            assignRandomScorers(tournamentCurrentFixtures[loop]);
          }
        }
      }
      
      // update home team score
      tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].setHomeTeamScore(GameState.currentMatch.score[0]);
      // update away team score
      tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].setAwayTeamScore(GameState.currentMatch.score[1]);
      // update home team penalty score
      tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].setHomeTeamPenaltyScore(GameState.currentMatch.penaltyScore[0]);
      // update away team penalty score
      tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].setAwayTeamPenaltyScore(GameState.currentMatch.penaltyScore[1]);

      // mark if extra time was played
      tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].setExtraTimePlayed(GameState.offside);
      // mark if a penalty shoot out was played
      tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].setPenaltyShootOutPlayed(GameState.freeKick);

      // calculate the result
      tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].resolveResult();

      // update leadingGoalScorer data
      for (int loop = 0; loop < 2; loop++)
      {
        // Pass 0 is the home side and pass 1 the away side, matching the index order of
        // goalScorers in the current match.
        int teamNumber = (loop == 0) ? tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].getHomeTeamNumber() : tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].getAwayTeamNumber();

        for (int playerLoop = 0; playerLoop < GameState.currentMatch.goalScorers[loop].size(); playerLoop++)
        {
          // Each goalScorers entry is read as an InClauseBuilder holding a name, a player id from
          // getQueryId and a goal count. Names ending in " og" are skipped, so an own goal adds
          // nothing to the leading-scorer table.
          InClauseBuilder inClauseBuilder = (InClauseBuilder) GameState.currentMatch.goalScorers[loop].get(playerLoop);
          String name = inClauseBuilder.getName();
          // own goals do not count for the scorer
          if (name.endsWith(" og") == false)
          {
            int playerNumber = inClauseBuilder.getQueryId();
            int goalCount = inClauseBuilder.getCount();
            tournament.recordLeadingGoalScorer(teamNumber, playerNumber, goalCount);
          }
        }
      }
      
      // check whether a human team still has an unplayed fixture in this round
      boolean humanTeamPlaying = false;
      // This scans the whole round, not only later indices: any unfinished fixture with a human
      // home or away team keeps the round open.
      for (int loop = 0; loop < tournamentCurrentFixtures.length; loop++)
      {
        if (tournamentCurrentFixtures[loop].isGameCompleted() == false)
        {
          if (tournament.getTeam(tournamentCurrentFixtures[loop].getHomeTeamNumber()).isHumanTeam() == true || tournament.getTeam(tournamentCurrentFixtures[loop].getAwayTeamNumber()).isHumanTeam() == true)
          {
            humanTeamPlaying = true;
            break; // no point continuing the for loop
          }
        }
      }
      
      // Only when no human fixture remains is the rest of the round simulated and the array passed
      // to the current stage, so setFixtures here receives only a round that no human still has to
      // play.
      if (humanTeamPlaying == false)
      {
        // simulate the remaining computer fixtures
        simulateAiFixtures();

        // deposit these new tournamentCurrentFixtures into the current tournament view
        tournament.getCurrentTournamentStage().setFixtures(tournamentCurrentFixtures);
      }

      // The fixture button is switched on only if a human fixture is still open and the match just
      // played was not the round's last entry. For example, with 8 fixtures and index 7 just
      // played, it is switched off even if a human fixture remains.
      if (humanTeamPlaying == true && tournamentCurrentFixtureNumberBeingPlayed != tournamentCurrentFixtures.length - 1)
        updateFixtureButton(true);
      else
        updateFixtureButton(false);
    
    }
    
    // Without a current match no golden-ball check can run, so the method ends after the menu
    // reset and tournament update.
    if (GameState.currentMatch == null)
      return;

    // noBoth is false only when both controllerType entries equal 1, and then the per-match awards
    // are skipped. If only side 0 is 1, humanSide is 0; in every other case humanSide is 1.
    boolean noBoth = !(GameState.currentMatch.controllerType[0] == 1 && GameState.currentMatch.controllerType[1] == 1);

    int numberGoldenBallsWon = 0;
    ArrayList ballsWon = new ArrayList();
    
    if (noBoth)
    {
      int humanSide = (GameState.currentMatch.controllerType[0] == 1 ? 0 : 1);
      int opponentSide = (humanSide == 0 ? 1 : 0);
      
      int goalsScored = GameState.currentMatch.score[humanSide];
      int goalsConceded = GameState.currentMatch.score[opponentSide];
      
      // The golden and silver conditions pair each rule's enabled flag with GameState.offside and
      // GameState.freeKick, the same flags stored above as extra time played and penalty shoot-out
      // played.
      boolean goldenGoal = GameState.currentMatch.goldenGoalEnabled && GameState.offside;
      boolean silverGoal = GameState.currentMatch.silverGoalEnabled && GameState.freeKick;
      
      int penGoals = GameState.currentMatch.penaltyScore[humanSide];
      int penGoalsConceded = GameState.currentMatch.penaltyScore[opponentSide];
      
      // Each award checks isUnlocked first, so a ball already held is neither counted nor named
      // again. A 3-0 win on a fresh profile, for example, unlocks balls 0, 1, 4 and 5, which gives
      // a count of 4 and four names in ballsWon.
      if (goalsScored > 0 && BrandonSoccer.progress.goldenBalls[0].isUnlocked() == false)
      {
        BrandonSoccer.progress.goldenBalls[0].setUnlocked(true);
        numberGoldenBallsWon++;
        ballsWon.add(BrandonSoccer.progress.goldenBalls[0].getName());
      }
      
      if (goalsScored > goalsConceded && BrandonSoccer.progress.goldenBalls[1].isUnlocked() == false)
      {
        BrandonSoccer.progress.goldenBalls[1].setUnlocked(true);
        numberGoldenBallsWon++;
        ballsWon.add(BrandonSoccer.progress.goldenBalls[1].getName());
      }
      
      if (goalsConceded == 0 && BrandonSoccer.progress.goldenBalls[4].isUnlocked() == false)
      {
        BrandonSoccer.progress.goldenBalls[4].setUnlocked(true);
        numberGoldenBallsWon++;
        ballsWon.add(BrandonSoccer.progress.goldenBalls[4].getName());
      }
    
      // The 3-0 and 5-0 awards need those exact scores, so a 4-0 win earns neither ball 5 nor ball
      // 6.
      if (goalsScored == 3 && goalsConceded == 0 && BrandonSoccer.progress.goldenBalls[5].isUnlocked() == false)
      {
        BrandonSoccer.progress.goldenBalls[5].setUnlocked(true);
        numberGoldenBallsWon++;
        ballsWon.add(BrandonSoccer.progress.goldenBalls[5].getName());
      }
      
      if (goalsScored == 5 && goalsConceded == 0 && BrandonSoccer.progress.goldenBalls[6].isUnlocked() == false)
      {
        BrandonSoccer.progress.goldenBalls[6].setUnlocked(true);
        numberGoldenBallsWon++;
        ballsWon.add(BrandonSoccer.progress.goldenBalls[6].getName());
      }
      
      // Ball 7 needs a win under the golden-goal condition, while ball 8 compares penalty
      // shoot-out scores rather than match goals.
      if (goldenGoal && goalsScored > goalsConceded && BrandonSoccer.progress.goldenBalls[7].isUnlocked() == false)
      {
        BrandonSoccer.progress.goldenBalls[7].setUnlocked(true);
        numberGoldenBallsWon++;
        ballsWon.add(BrandonSoccer.progress.goldenBalls[7].getName());
      }
      
      if (silverGoal && penGoals > penGoalsConceded && BrandonSoccer.progress.goldenBalls[8].isUnlocked() == false)
      {
        BrandonSoccer.progress.goldenBalls[8].setUnlocked(true);
        numberGoldenBallsWon++;
        ballsWon.add(BrandonSoccer.progress.goldenBalls[8].getName());
      }
      
      // golden hat trick
      for (int loop = 0; loop < GameState.currentMatch.goalScorers[humanSide].size(); loop++)
      {
        // Any human-side scorer with three or more goals unlocks ball 2, and six or more also
        // unlocks ball 3. The isUnlocked checks stop a second hat-trick scorer from counting ball
        // 2 twice.
        InClauseBuilder inClauseBuilder = (InClauseBuilder) GameState.currentMatch.goalScorers[humanSide].get(loop);
        int count = inClauseBuilder.getCount();
        if (count >= 3)
        {
          if (BrandonSoccer.progress.goldenBalls[2].isUnlocked() == false)
          {
            BrandonSoccer.progress.goldenBalls[2].setUnlocked(true);
            numberGoldenBallsWon++;
            ballsWon.add(BrandonSoccer.progress.goldenBalls[2].getName());
          }
          
          if (count >= 6 && BrandonSoccer.progress.goldenBalls[3].isUnlocked() == false)
          {
            BrandonSoccer.progress.goldenBalls[3].setUnlocked(true);
            numberGoldenBallsWon++;
            ballsWon.add(BrandonSoccer.progress.goldenBalls[3].getName());
          }
        }
      }

    }
    
    // tournament checks
    if (tournamentInProgress == true)
    {
      // no point continuing if there is more than one human team competing
      int humanTeamsCount = tournament.getHumanTeamCount();
      // The tournament awards apply only when there is exactly one human team, and humanSide is
      // then worked out again with the same rule as above.
      if (humanTeamsCount == 1)
      {
        int humanSide = (GameState.currentMatch.controllerType[0] == 1 ? 0 : 1);
        boolean knockOutOnly = false;
        boolean groupTournamentedOnly = false;
        boolean groupStageAndKnockOut = false;
      
        int stageCount = tournament.getTournamentStageCount();
        // A single knock-out stage maps to ball 9 and a single group stage to ball 10. Any
        // two-stage tournament maps to ball 11 whatever its stage types are, and other stage
        // counts match no ball.
        if (stageCount == 1 && tournament.getTournamentStage(0) instanceof TournamentKnockOutStage)
          knockOutOnly = true;
        else if (stageCount == 1 && tournament.getTournamentStage(0) instanceof TournamentGroupStage)
          groupTournamentedOnly = true;
        else if (stageCount == 2)
          groupStageAndKnockOut = true;
        
        // A tournament ball is earned only if the human side scored at least once in this match,
        // and at most one of the three is checked per match.
        if (GameState.currentMatch.score[humanSide] > 0)
        {
          if (knockOutOnly == true && BrandonSoccer.progress.goldenBalls[9].isUnlocked() == false)
          {
            BrandonSoccer.progress.goldenBalls[9].setUnlocked(true);
            numberGoldenBallsWon++;
            ballsWon.add(BrandonSoccer.progress.goldenBalls[9].getName());
          }
          else if (groupTournamentedOnly == true && BrandonSoccer.progress.goldenBalls[10].isUnlocked() == false)
          {
            BrandonSoccer.progress.goldenBalls[10].setUnlocked(true);
            numberGoldenBallsWon++;
            ballsWon.add(BrandonSoccer.progress.goldenBalls[10].getName());
          }
          else if (groupStageAndKnockOut == true && BrandonSoccer.progress.goldenBalls[11].isUnlocked() == false)
          {
            BrandonSoccer.progress.goldenBalls[11].setUnlocked(true);
            numberGoldenBallsWon++;
            ballsWon.add(BrandonSoccer.progress.goldenBalls[11].getName());
          }
        }
      }
    }

    // The dialog depends on progress: the first ever award gets the introduction, and later awards
    // get either the champion screen or a message with the count.
    if (numberGoldenBallsWon > 0)
    {
      DialogLine[] dialogLines = null;
    
      // goldenBallWon is set right after the introduction is shown, so the introduction appears
      // once per progress record.
      if (BrandonSoccer.progress.goldenBallWon == false)
      {
        dialogLines = new DialogLine[] {      
          new DialogLine(BrandonSoccer.getText("golden_balls_intro_1"), com.sellera.utilities.FontStyles.titleFont, titleColor),
          new DialogLine("", com.sellera.utilities.FontStyles.textFont, Color.white),
          new DialogLine(BrandonSoccer.getText("golden_balls_intro_2"), com.sellera.utilities.FontStyles.deriveFont(com.sellera.utilities.FontStyles.textFont, 16, Font.PLAIN), Color.white),
          new DialogLine("", com.sellera.utilities.FontStyles.textFont, Color.white),
          new DialogLine(BrandonSoccer.getText("golden_balls_intro_3_demo"), com.sellera.utilities.FontStyles.deriveFont(com.sellera.utilities.FontStyles.textFont, 16, Font.PLAIN), Color.white),
          new DialogLine("", com.sellera.utilities.FontStyles.textFont, Color.white),
          new DialogLine(BrandonSoccer.getText("golden_balls_intro_4_demo"), com.sellera.utilities.FontStyles.deriveFont(com.sellera.utilities.FontStyles.textFont, 22, Font.PLAIN), highlightColor),
          };
        
        showDialogItems(BrandonSoccer.getText("golden_balls_congratulations"), dialogLines, 3,
            new String[] { "RESET DIALOG MODE" }, createGoldenBallsImage(numberGoldenBallsWon, ballsWon, 100));
        
        BrandonSoccer.progress.goldenBallWon = true;
      }
      else
      {
        boolean iAmAUfcChampion = BrandonSoccer.progress.isChampion();
        
        if (iAmAUfcChampion == true)
        {
          // When isChampion reports true, ball 32 is unlocked directly here, outside
          // numberGoldenBallsWon and ballsWon, and the champion dialog replaces the picture of
          // newly won balls.
          BrandonSoccer.progress.goldenBalls[32].setUnlocked(true);
          dialogLines = new DialogLine[] {      
              new DialogLine(BrandonSoccer.getText("golden_balls_congrats_1"), com.sellera.utilities.FontStyles.titleFont, titleColor),
              new DialogLine("", com.sellera.utilities.FontStyles.subtitleFont, Color.white),
              new DialogLine(BrandonSoccer.getText("golden_balls_congrats_2"), com.sellera.utilities.FontStyles.deriveFont(com.sellera.utilities.FontStyles.textFont, 18, Font.PLAIN), Color.white),
              };

          BufferedImage congratulationsImage = com.sellera.buttons.ImageLabeler.drawLabeled(goldenBallUnlockedImage, 200, 200, -10, BrandonSoccer.getText("golden_balls_ultimate_champion"), 20);
          
          showDialogItems(BrandonSoccer.getText("golden_balls_champion"), dialogLines, 3,
              new String[] { "RESET DIALOG MODE" }, congratulationsImage);
        }
        else
        {
          // A single ball uses the plain text. Several balls use getFormattedText with the count
          // as its only argument; for example, 3 balls passes the string "3".
          String subText = (numberGoldenBallsWon == 1 ? BrandonSoccer.getText("golden_balls_message_text_single") : BrandonSoccer.getFormattedText("golden_balls_message_text_multiple", new String[] { numberGoldenBallsWon + "" }));
          String text = subText + " " + BrandonSoccer.getText("golden_balls_message_text_end_1");
          
          dialogLines = new DialogLine[] {      
            new DialogLine(BrandonSoccer.getText("golden_balls_intro_1"), com.sellera.utilities.FontStyles.titleFont, titleColor),
            new DialogLine("", com.sellera.utilities.FontStyles.deriveFont(com.sellera.utilities.FontStyles.textFont, 18, Font.PLAIN), Color.white),
            new DialogLine(text, com.sellera.utilities.FontStyles.deriveFont(com.sellera.utilities.FontStyles.textFont, 18, Font.PLAIN), Color.white),
            new DialogLine("", com.sellera.utilities.FontStyles.deriveFont(com.sellera.utilities.FontStyles.textFont, 18, Font.PLAIN), Color.white),
            new DialogLine(BrandonSoccer.getText("golden_balls_message_text_end_2"), com.sellera.utilities.FontStyles.deriveFont(com.sellera.utilities.FontStyles.textFont, 22, Font.PLAIN), highlightColor),
            };
          
          showDialogItems(BrandonSoccer.getText("golden_balls_congratulations"), dialogLines, 3,
              new String[] { "RESET DIALOG MODE" }, createGoldenBallsImage(numberGoldenBallsWon, ballsWon, 100));
              
        }
      }
      
      // This call is reached only when the match unlocked at least one ball through the counted
      // checks.
      BrandonSoccer.fieldWidth.save();
      
      // replace the golden balls button of the main menu
      Menu menu = (Menu) menus.get(0);

      // This relies on the golden balls button being the last button of menu 0. Removing index
      // getButtonCount() - 1 and appending a newly created button keeps it in last place.
      menu.removeButton(menu.getButtonCount() - 1);
      menu.addButton(createMainMenuGoldenBallsButton());
      
      if (tournamentInProgress == true)
      {
        // In menu 10 the button is found by its action string rather than by position. Its
        // replacement is appended, so it moves to the end of that menu.
        menu = (Menu) menus.get(10);
        int index = menu.getButtonIndex("GOLDEN BALLS MENU FROM TOURNAMENT");
        menu.removeButton(index);
        menu.addButton(createTournamentGoldenBallsButton());
      }      
    }
  }

  /**
   * Lays count labelled ball images side by side, each starting 100 pixels right of the one
   * before, so they overlap. The size comes from the bounding box of a 200 x 200 square turned 10
   * degrees: 200 * cos 10 + 200 * sin 10 is about 196.96 + 34.73, rounded up to 232. Three balls
   * therefore give a 432 x 232 image. texts must hold at least count names.
   */
  private static BufferedImage createGoldenBallsImage(int count, ArrayList texts, int width)
  {
      double angle = 10;
      
      // each ball is a rotated 200 x 200 image, and the balls are placed 100 pixels apart
      double sin = Math.abs(Math.sin(Math.toRadians(angle))), cos = Math.abs(Math.cos(Math.toRadians(angle)));
      int w1 = 200, h1 = 200;
      int neww = (count - 1) * 100 + (int) Math.ceil(w1 * cos + h1 * sin); // image width for (count) number of rotated golden balls
      int newh = (int) Math.ceil(w1 * cos + h1 * sin); // image height for one rotated golden ball

      // A TRANSLUCENT image keeps every pixel that no ball covers transparent.
      BufferedImage ballsImages = com.sellera.utilities.ImageUtils.createCompatibleImage2(neww, newh, Transparency.TRANSLUCENT);
      Graphics2D g = ballsImages.createGraphics();

      for (int loop = 0; loop < count; loop++)
      {
          String text = (String) texts.get(loop);
          BufferedImage rotatedBallImage = com.sellera.buttons.ImageLabeler.drawLabeled(goldenBallUnlockedImage, 200, 200, -10, text, 14);
          // Each ball is drawn at y 0, with x stepping 0, 100, 200 and so on.
          g.drawImage(rotatedBallImage, loop * 100, 0, null);
      }
      
      return ballsImages;
  }
  
  // loads the badge (club teams only) and the flag image of the team
  private static void loadTeamImages(Team team)
  {
    // Both paths are resolved relative to the working directory, and the badge step is skipped for
    // international teams, whose only image is the flag.
    if ( team.isInternationalTeam() == false )
    	team.setBadgeImage( com.sellera.utilities.ImageUtils.loadImageFile( "Data/Badges/" + team.getTeamBadgeFileName() ) );
    String s1 = "Data/Flags/" + team.getTeamFlagFileName();
    team.setFlagImage( com.sellera.utilities.ImageUtils.loadImageFile( s1 ) );
  }

  /**
   * Builds one Division per subdirectory of Data/Teams, named after the folder, and fills it with
   * teams parsed from the .xml files inside, without their images. A team that fails to load is
   * logged and skipped, so the division keeps the rest. A division is added whenever its file
   * listing is not null, even if no team loaded.
   */
  private void loadTeams()
  {
    logger.info( "Memory Usage (before loadTeams)" );
    BrandonSoccer.logMemoryUsage();
	  
    // load all the teams into memory
    File teamDirectory = new File( "Data/Teams" );
    if ( teamDirectory.isDirectory() == true )
    {
      // This local array shadows the divisions field, which is why the field is reached as
      // this.divisions below.
      String[] divisions = teamDirectory.list();
      for ( int loop = 0; loop < divisions.length; loop++ )
      {
        // get the teams of each division
        File divisionDirectory = new File( "Data/Teams/" + divisions[ loop ] );
        if ( divisionDirectory.isDirectory() == true )
        {
          String[] teams = divisionDirectory.list();
          
          logger.debug( "DIVISION: " + divisions[ loop ] + " (" + ( ( teams != null ) ? Integer.valueOf( teams.length ) : "0" ) + " teams)" );
          
          if ( teams != null )
          {
            com.sellera.utilities.Division division = new com.sellera.utilities.Division( divisions[ loop ] );

            for ( int loop2 = 0; loop2 < teams.length; loop2++ )
            {
              // take off ".xml" from the file.. it leaves the team name
              String s1 = teams[ loop2 ];
              // indexOf finds .xml anywhere in the name, so "Team.xml" is logged as "Team". The
              // full file name, not the shortened one, is what gets loaded, and names without .xml
              // are ignored.
              int i1 = s1.indexOf( ".xml" );
              if ( i1 != -1 )
            	{
	              logger.debug( "TEAM: " + s1.substring( 0, i1 ) );
	              try
	              {
	                // Team images are left out here; loadTournament loads badge and flag images
	                // for the teams of a loaded tournament.
	                boolean LOAD_TEAM_IMAGES = false;
	                Team team = TeamLoader.loadTeam( "Data/Teams/" + divisions[ loop ] + "/" + teams[ loop2 ], LOAD_TEAM_IMAGES );
	               	team.setDivisionName( divisions[ loop ] );
	              	division.addTeam( team );
	              }
	              catch ( Exception e )
	              {
	                // A failing team file costs only that team, and the loop goes on with the next
	                // file.
	                logger.debug( "FAILED FOR TEAM: " + teams[ loop2 ] );
	              	logger.debug( e );
	         				e.printStackTrace();
	              }
              }
            }
            
            // add the division to the divisions list
            this.divisions.add( division );
          }
        }
      }
    }
  
  	logger.info( "Memory Usage (after loadTeams)" );
  	BrandonSoccer.logMemoryUsage();
  }
  
  /**
   * Fills six slots. Slots 0 and 1 get SRC_OVER with alpha 0.0 and 0.5, slots 2 and 3 share
   * alphaFull, and slots 4 and 5 get (length - i) / 2, which for a six-slot array is 1.0 and 0.5.
   */
  private static void initAlphaComposites()
  {
    // initialize the transparency effect
    for (int i = 0; i < 2; i++)
      alphaComposites[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, i / 2.0f);
  
    for (int i = 2; i < 4; i++)
      alphaComposites[i] = com.sellera.utilities.ImageUtils.alphaFull;
  
    for (int i = 4; i < 6; i++)
      alphaComposites[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (alphaComposites.length - i) / 2.0f);
  }

  /**
   * Each subdirectory of Data/Tournaments counts as a tournament only if it holds tournament.txt,
   * tournament.bst and Images/thumbnail.jpg as regular files. Its entry is a TeamInfo whose name
   * is the name_eng property, whose abbreviation holds the directory path and whose logo is the
   * thumbnail. A failure while reading one entry is printed, and the scan goes on.
   */
  private void loadTournaments()
  {
    logger.info( "Memory Usage (before loadTournaments)" );
    BrandonSoccer.logMemoryUsage();

    // check that the tournaments directory "Data/Tournaments" exists
    File tournamentsDirectory = new File("Data/Tournaments/");
    if (tournamentsDirectory.exists() && tournamentsDirectory.isDirectory())
    {
      String path;
      File[] tournamentsStartingPoint = tournamentsDirectory.listFiles();
      for (int loop = 0; loop < tournamentsStartingPoint.length; loop++)
      {
        logger.debug( "File: " + tournamentsStartingPoint[loop].getPath() );
        
        if (tournamentsStartingPoint[loop].isDirectory())
        {
          File dataFile = new File(tournamentsStartingPoint[loop] + "/" + "tournament.txt");
          File settingsFile = new File(tournamentsStartingPoint[loop] + "/" + "tournament.bst");
          File thumbnailImage = new File(tournamentsStartingPoint[loop] + "/Images/thumbnail.jpg");
          
          // if files exist and are not directories
          if (dataFile.isDirectory() == false && dataFile.exists() == true &&            // there shoudl be a data file
              settingsFile.isDirectory() == false && settingsFile.exists() == true &&  // there shoudl be a tournament settings file
              thumbnailImage.isDirectory() == false && thumbnailImage.exists() == true)  // the tournament should have a thumbnail image  
          {
            try
            {
              // tournament.txt is read as a properties file; if it has no name_eng key,
              // getProperty returns null and the entry gets a null name.
              Properties p = com.sellera.utilities.FileUtilities.loadPropertiesFromFile(dataFile);
              String name = p.getProperty("name_eng");
              path = tournamentsStartingPoint[loop].getPath();
              BufferedImage image = com.sellera.utilities.ImageUtils.loadImageFromFile(thumbnailImage);
              
              logger.info( "Tournament Name     : " + name );
              logger.info( "Tournament Directory: " + path );
              
              TeamInfo cityView = new TeamInfo();
              cityView.setName(name);
              cityView.setAbbreviation(path);
              cityView.setLogo(image);
              availableTournaments.add(cityView);
            }
            catch (Exception exception)
            {
              exception.printStackTrace();
            }
          }
        }
      }
    }
    
    logger.debug( "Number of Tournaments Found: " + availableTournaments.size() );
    logger.info( "Memory Usage (after loadTournaments)" );
    BrandonSoccer.logMemoryUsage();
  }
    
  private void loadFormations()
  {
    try
    {
      // The built-in folder is found as a system class-path resource and turned into a File, which
      // only works for a file: URI. A missing resource or one inside a jar throws here, and the
      // catch below falls back to five hard-coded formation names.
      File file = new File(ClassLoader.getSystemResource("Formations").toURI());

      logger.debug( "****************************************************" );
      logger.debug( "Formations Directory: " + file.toString() );

      if (file.isDirectory() == true)
      {
        String[] files = file.list();
        for (int loop = 0; loop < files.length; loop++)
        {
          logger.debug( "*** FILE: " + files[ loop ] );

          File tempFile = new File(files[loop]);
          if (tempFile.isDirectory() == false && files[loop].endsWith(".formation"))
          {
            // The .formation suffix is cut off, so "4-4-2.formation" is stored as "4-4-2".
            String formationName = files[loop].substring(0, files[loop].length() - ".formation".length());
            formations.add(formationName);
          }
        }
      }
     
      else
      {
        logger.debug( "FORMATIONS DIRECTORY IS NOT A DIRECTORY" );
      }
    }
    
    catch (Exception e)
    {
      // Any failure while reading the built-in folder leaves the five default names in the list,
      // after any names already added before the exception.
      e.printStackTrace();
      logger.error( "Failed to Load Formations" );
      logger.error( e );
      formations.add("4-4-2");
      formations.add("4-3-3");
      formations.add("4-5-1");
      formations.add("5-3-2");
      formations.add("3-5-2");
    }
    
    // User formations are appended after the built-in or fallback ones, so a user file that shares
    // a built-in name appears twice in the list.
    if (com.sellera.utilities.FileUtilities.checkDirectoryExists("User/Formations", true))
    {
        File tempFile2 = new File("User/Formations");
        
        String[] tempFiles = tempFile2.list();
        for (int loop = 0; loop < tempFiles.length; loop++)
        {
          logger.debug( "*** USER FORMATION FILE: " + tempFiles[ loop ] );

          File tempFile3 = new File(tempFiles[loop]);
          if (tempFile3.isDirectory() == false && tempFiles[loop].endsWith(".formation"))
          {
            String formationName = tempFiles[loop].substring(0, tempFiles[loop].length() - ".formation".length());
            formations.add(formationName);
          }
        }
    }

    else
    {
    	logger.debug( "NO USER FORMATIONS" );
    }

    // The finished list is copied into a new array for GameState.teamNameList, so later changes to
    // formations do not show up there.
    GameState.teamNameList = (String[]) formations.toArray(new String[0]);
  }

  // shuffle the tips in the tips panel image to make it more random
  private static void shufflePlayers()
  {
    int index;
    StringPair temp;
    // Each position swaps with a random index drawn from the whole array, which may be the
    // position itself. tips must be set before the call, and an empty array is left unchanged.
    for ( int loop = 0; loop < tips.length; loop++ )
    {
      // Math.random() returns values below 1.0, so the index stays between 0 and length - 1; with
      // 5 tips, 0.99 gives index 4.
      index = (int) (Math.random() * tips.length);
      temp = tips[ loop ];
      tips[ loop ] = tips[ index ];
      tips[ index ] = temp;
    }
  }

  private static void shuffleKits()
  {
    int index;
    LabelPair temp;
    // This is the same swap pass as shufflePlayers, applied to quotes, which must be set before
    // the call.
    for ( int loop = 0; loop < quotes.length; loop++ )
    {
      index = (int) (Math.random() * quotes.length);
      temp = quotes[ loop ];
      quotes[ loop ] = quotes[ index ];
      quotes[ index ] = temp;
    }
  }
  
  // purpose: load the formation from a file
  // input: name of the formation file to use
  // output: the Formation object
  public static Formation loadFormation( String fileName )
  {
    ObjectInputStream inputStream;
    Formation result = null;
    
    logger.debug( "Loading Formation: " + fileName );
    
    // Built-in formations are tried before user ones, so a user file with the same name as a
    // built-in one is read only if the built-in copy fails to load.
    String[] fileNames = new String[] { "Formations/" + fileName, "User/Formations/" + fileName };
    
    for (int i = 0; i < fileNames.length; i++)
    {
      try
      {
        // try and load the formation
        InputStream in = ClassLoader.getSystemResourceAsStream( fileNames[i] );
        // Each path is first looked up on the system class path and, if it is not there, opened as
        // a file relative to the working directory.
        inputStream = new ObjectInputStream( in != null ? in : new FileInputStream( fileNames[i] ) );
        result = ( Formation ) inputStream.readObject();
        inputStream.close();
        
		logger.debug( "Loaded Formation: " + fileNames[i] + " OK" );
		
		// The first path that deserializes ends the search.
		break;
      }
      catch ( Exception e )
      {
      	logger.debug( "Failed to load " + fileNames[i] );
      	continue; // to next file
      }
    }
    
    // check if this was successful
    if (result == null)
    {
      // the file could not be loaded, so create a new formation
      logger.debug( "Could not load formation from Formations/ or User/Formations " + fileName );
      
      // When neither path loads, or the stream held null, a new Formation is returned instead, so
      // the method does not return null.
      result = new Formation();
    }
    
    return result;
  }
  
  /**
   * Reads a serialized Tournament from the given path, which is opened directly as a file. It then
   * loads badge and flag images for every team and sets three BrandonSoccer flags before returning
   * the tournament. Any failure is wrapped in a TournamentStartupException that carries the
   * localized start-failed text.
   */
  private Tournament loadTournament(String tournamentDirectory)
  {
    try
    {
      logger.debug( "Loading Tournament from file: " + tournamentDirectory );
      try
      {
        ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(tournamentDirectory));
        Tournament result = (Tournament) inputStream.readObject();
        inputStream.close();

        // load all the team images
        for (int teamCount = 0;
             teamCount < result.getTeamCount();
             teamCount++)
        {
          Team team = result.getTeam(teamCount);
          
          if ( team.isInternationalTeam() == false )
              team.setBadgeImage( com.sellera.utilities.ImageUtils.loadImageFile( "Data/Badges/" + team.getTeamBadgeFileName() ) );
          team.setFlagImage( com.sellera.utilities.ImageUtils.loadImageFile( "Data/Flags/" + team.getTeamFlagFileName() ) );
          loadTeamImages(team);
        }

        // These flags are changed only after deserialization and the image loop finish without
        // throwing, so a failure leaves them as they were.
        BrandonSoccer.pauseRequested = false;
        BrandonSoccer.tournamentLoaded = true;
        BrandonSoccer.ballOutOfPlay = false;
        return result;
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        logger.debug( "Could not load Tournament " + tournamentDirectory + " - error: " + exception.getMessage() );
        // The caught exception is kept as the cause, while the message comes from the
        // dialog_start_tournament_failed text.
        throw new TournamentStartupException(BrandonSoccer.getText("dialog_start_tournament_failed"), exception);
      }
    }
    catch (Throwable throwable)
    {
      // rethrow without declaring the checked exception
      throw sneakyThrow(throwable);
    }
  }

}
