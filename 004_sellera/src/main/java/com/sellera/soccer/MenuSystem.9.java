package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.ImageUtilities;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{


    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    private static ArrayList<ButtonManager> menuScreens = new ArrayList<>() ;

    /**
     * Worked out once, when the class loads, from the screen size at that time. A 1920x1080 screen
     * gives x 1675 and y 1000.
     */
    private static int buttonColumnX = (Game2D.screenWidth - 245) , buttonY = (Game2D.screenHeight - 80);

    private static int menuTop, optionsButtonX,  cellWidth, cellHeight, goldenBallsY, menuUnitZ ;

    private static boolean exitCountdownDone = false;

    private static final int[] divisionRowYs = { 280, 225, 165 };

    private static final int[] goldenBallsSkillY = {900, 710, 565};

    private static Graphics2D graphics;

    private static final AlphaComposite[] alphaComposites = new AlphaComposite[10];

    private static final BasicStroke borderStroke;

    private static int highlightPageCount, logoSize;

    private static BufferedImage buttonImage, buttonHighlightImage, goldenBootIconOffImage, optionsButtonImage, saveButtonImage, goldenBallIconOffImage,
                                         goldenBootIconOnImage, optionsButtonSelectedImage,  saveButtonSelectedImage, goldenBallIconOnImage;

    private static BufferedImage[] humanIcons, aiIcons, controllerImagesPrimary, controllerImagesSecondary ;

    private static String[] backgroundPaths ;


    public static BufferedImage backgroundImage4;

    private int previousMenuScreen = -1, menuScreenToReturnTo = 0;

    private ArrayList selectedTeams = new ArrayList();

    private int numberOfTeamsToSelect = 8;

    private int leagueConfigurationPlayHomeAndAwaySelectedIndex = 0 ;

    /**
     * One row per menu option. Rows 5 to 9 hold the cup and tournament settings, parsed as
     * integers when play starts.
     */
    public String[][] optionValues = new String[17][];
    public int[] optionSelectedIndex = new int[17] ;

    private ArrayList availableTournaments = new ArrayList() ;

    public Tournament tournament;
    public Fixture[] tournamentCurrentFixtures;
    public int tournamentCurrentFixtureNumberBeingPlayed = -1;

    public boolean tournamentInProgress = false;
    public boolean tournamentShowStageComplete = false;

    private static BufferedImage defaultTournamentThumb ;

    public boolean tournamentSaved = false;

    private static boolean pendingDivisionReset;

    private int selectedHomeTeamKitChoice = 0 ,selectedAwayTeamKitChoice = 0;
    private int selectedHomeTeamController = 1 ,selectedAwayTeamController = 1;

    private ArrayList divisions = new ArrayList();

    private static final int[] gameMinuteOptions2;

    /**
     * Index into gameMinuteOptions2.
     */
    private int gameMinutesSelection = 1;
    private int gameSkillLevelSelection = 0;



    /**
     * Two keyboard panels are always built, so the logged count is 2 plus the number of gamepads.
     */
    private static void loadControllerImages()
    {
        int gamepads = (AwesomeSoccerWorld.controllers !=null ? AwesomeSoccerWorld.controllers.length : 0);

        logger.debug("Number of controllers: " + (2 + gamepads));

        int[] stats1 = getTeamStats(0);
        int[] stats2 = getTeamStats(1);
        // Indexed by Game2D.timeScale, so it must be 0, 1 or 2. Scale 2 gives 80x60 icons.
        int[] widths = {110, 110, 80 },heights = { 70, 70, 60 };

        controllerImagesPrimary[0] = ImageUtilities.createKeyboardPanel(stats1, "Keyboard 1", AwesomeSoccerWorld.advancedController[0]);
        controllerImagesPrimary[1] = ImageUtilities.createKeyboardPanel(stats2, "Keyboard 2", AwesomeSoccerWorld.advancedController[1]);

        // Icons are scaled from the full-size panels before the 75% shrink below, so moving that
        // shrink earlier would change the icons.
        humanIcons[0] = ImageUtils.scaleToSize(controllerImagesPrimary[0], widths[Game2D.timeScale], heights[Game2D.timeScale], 3);
        humanIcons[1] = ImageUtils.scaleToSize(controllerImagesPrimary[1], widths[Game2D.timeScale], heights[Game2D.timeScale], 3);

        if (Game2D.timeScale == 2)
        {
            controllerImagesPrimary[0] = ImageUtils.scaleByFactor(controllerImagesPrimary[0], 0.75);
            controllerImagesPrimary[1] = ImageUtils.scaleByFactor(controllerImagesPrimary[1], 0.75);
        }

        // Both gamepad headers are built whenever at least one gamepad is present.
        if (gamepads >0)
        {
            controllerImagesSecondary[0] = ImageUtilities.createControllerHeader("GamePad 1");
            controllerImagesSecondary[1] = ImageUtilities.createControllerHeader("GamePad 2");

            aiIcons[0] = ImageUtils.scaleToSize(controllerImagesSecondary[0], widths[Game2D.timeScale], heights[Game2D.timeScale], 3);
            aiIcons[1] = ImageUtils.scaleToSize(controllerImagesSecondary[1], widths[Game2D.timeScale], heights[Game2D.timeScale], 3);

            if (Game2D.timeScale == 2)
            {
                controllerImagesSecondary[0] = ImageUtils.scaleByFactor(controllerImagesSecondary[0], 0.75);
                controllerImagesSecondary[1] = ImageUtils.scaleByFactor(controllerImagesSecondary[1], 0.75);
            }
        }
    }



   private void startLeague()
    {

        // Option index 0 means every pair meets home and away.
        boolean playHomeAndAway = (leagueConfigurationPlayHomeAndAwaySelectedIndex ==0 );

        TournamentStage[] stages = new TournamentStage [1];
        stages[0] = new TournamentGroupStage("Super League", numberOfTeamsToSelect, playHomeAndAway);

        Team[] teams = new Team [numberOfTeamsToSelect];

        for (int i=0;i<selectedTeams.size();i++)
        {
            Score s = (Score) selectedTeams.get(i) ;
            // A selected team is stored as a Score pair. The home value indexes divisions and the
            // away value picks the team inside that division. selectedTeams may hold at most
            // numberOfTeamsToSelect entries, and fewer leaves trailing nulls in teams.
            teams[i] = ((TextRenderer2)divisions.get(s.getHomeGoals())).getTeam(s.getAwayGoals());
            loadTeamImages(teams[i]); 
        }

        tournament = new Tournament(AwesomeSoccerWorld.getString("league"), stages, teams, playHomeAndAway);

        tournamentCurrentFixtures = tournament.getCurrentFixtures();
        tournamentInProgress = true ;
        tournamentCurrentFixtureNumberBeingPlayed = -1 ;
        tournamentShowStageComplete = false ;
        // New tournaments have no thumbnail. Only loaded tournaments take one from their logo.
        defaultTournamentThumb = null ;
        FontRegistry.clear();

        AwesomeSoccerWorld.showMenu = false;
        AwesomeSoccerWorld.difficultyLevel = false;
        AwesomeSoccerWorld.showHelp = false;
    }

    private void startCup2()
    {

        logger.debug("*** startCup() ***");

        // Option 5 holds the replay setting as text, and a value of 2 turns replays on.
        int replayOption = Integer.parseInt(optionValues[5][optionSelectedIndex[5]]);

        TournamentStage[] stages = new TournamentStage [1];
        stages[0] = new TournamentKnockOutStage(numberOfTeamsToSelect, true, true, (replayOption == 2));

        Team[] teams = new Team [numberOfTeamsToSelect];

        for (int i=0;i<selectedTeams.size();i++)
        {
            Score s = (Score) selectedTeams.get(i) ;
            teams[i] = ((TextRenderer2)divisions.get(s.getHomeGoals())).getTeam(s.getAwayGoals());
            loadTeamImages(teams[i]);
        }

        setupBackgroundPaths();

        tournament = new Tournament(AwesomeSoccerWorld.getString("cup"), stages, teams, false);

        tournamentCurrentFixtures = tournament.getCurrentFixtures();
        tournamentInProgress = true ;
        tournamentCurrentFixtureNumberBeingPlayed = -1 ;
        tournamentShowStageComplete = false ;
        defaultTournamentThumb = null ;
        FontRegistry.clear();

        AwesomeSoccerWorld.showMenu = false;
        AwesomeSoccerWorld.difficultyLevel = false;
        AwesomeSoccerWorld.showHelp = false;
    }

    private void startTournament()
    {

        // The letters allow at most 8 groups.
        String[] groups = { "A","B","C","D","E","F","G","H" };

        int groupStageNumberOfGroups = Integer.parseInt(optionValues[6][optionSelectedIndex[6]]);
        int groupStageTeamsPerGroup = Integer.parseInt(optionValues[7][optionSelectedIndex[7]]);
        int groupStageTeamsPerGroupToAdvance = Integer.parseInt(optionValues[8][optionSelectedIndex[8]]);
        // For example, 4 groups with 2 advancing gives a knock-out stage of 8 teams.
        int knockOutStageTeams = groupStageNumberOfGroups * groupStageTeamsPerGroupToAdvance ;
        int knockOutStageReplayOption = Integer.parseInt(optionValues[9][optionSelectedIndex[9]]);

        // Teams are numbered in order group by group. With 2 groups of 4, group A gets 0 to 3 and
        // group B gets 4 to 7.
        int t=0;

        // Set up location of teams within their group
        int[][] groupTeams = new int[groupStageNumberOfGroups][groupStageTeamsPerGroup] ;
        for (int a=0; a < groupTeams.length; a++)
            for (int b=0; b< groupTeams[0].length; b++)
                groupTeams[a][b] = t++;

        TournamentStage[] stages = new TournamentStage [2];
        stages[0] = new TournamentGroupStage(groupStageNumberOfGroups, groups, groupStageTeamsPerGroup, groupStageTeamsPerGroupToAdvance, groupTeams, false);
        stages[1] = new TournamentKnockOutStage(knockOutStageTeams, true, true, (knockOutStageReplayOption == 2));

       
        Team[] teams = new Team [numberOfTeamsToSelect];

        for (int i=0;i<selectedTeams.size();i++)
        {
            Score s = (Score) selectedTeams.get(i) ;
            teams[i] = ((TextRenderer2)divisions.get(s.getHomeGoals())).getTeam(s.getAwayGoals());
            loadTeamImages(teams[i]);
        }

        setupBackgroundPaths();

        tournament = new Tournament(AwesomeSoccerWorld.getString("tournament"), stages, teams, false);
        tournamentCurrentFixtures = tournament.getCurrentFixtures();
        tournamentInProgress = true ;
        tournamentCurrentFixtureNumberBeingPlayed = -1 ;
        tournamentShowStageComplete = false ;
        defaultTournamentThumb = null ;
        FontRegistry.clear();

        AwesomeSoccerWorld.showMenu = false;
        AwesomeSoccerWorld.difficultyLevel = false;
        AwesomeSoccerWorld.showHelp = false;

    }

    /**
     * Entries in availableTournaments are Team2 records. The team name becomes the tournament
     * name, and the team code is the folder that holds tournament.bst and the Images subfolder.
     */
    private void loadAvailableTournament(int index)
    {

        Team2 team = (Team2) availableTournaments.get(index);

        String tournamentName = team.getTeamName() ;
        String folder = team.getTeamCode();
        tournament = loadTournament(folder +"/" + "tournament.bst");

        tournament.setTournamentName(tournamentName);

        tournamentCurrentFixtures = tournament.getCurrentFixtures();
        tournamentInProgress = true ;
        tournamentCurrentFixtureNumberBeingPlayed = -1 ;
        tournamentShowStageComplete = false ;
        defaultTournamentThumb = team.getLogo() ;

        // These fill background slots 10 to 13 in the order menu, fixtures, results, champion.
        String[] tournamentBgPaths = { folder + "/Images/Menu.jpg", folder + "/Images/Fixtures.jpg", folder + "/Images/Results.jpg", folder + "/Images/Champion.jpg" };

        AwesomeSoccerWorld.showMenu = false;
        AwesomeSoccerWorld.difficultyLevel = false;
        AwesomeSoccerWorld.showHelp = false;

        // Use the tournament's own menu screen images where present, otherwise the default ones
        for (int i = 0; i< tournamentBgPaths.length; i++)
        {
            File f = new File(tournamentBgPaths[i]);
            boolean fileOk = true;

            URL url;
            try
            {
                url = f.toURI().toURL();
                logger.info("Tournament Menu Screen: " + tournamentBgPaths[i] +  " exists OK");
                logger.info("Tournament Menu Screen: " + tournamentBgPaths[i] +  " As URL: " + url.toString() );
                backgroundPaths[10+i] = tournamentBgPaths[i] ;
            }
            catch (MalformedURLException e)
            {
                logger.info("WARNING: Tournament did not have preset Tournament Screen: " + tournamentBgPaths[i] + " - using Default Screen");
                fileOk = false;
            }
            // The URL step alone does not check that the file exists. A missing file overwrites
            // slot 10+i, set just above, with the default image.
            if (!f.exists())
            {
               logger.info("WARNING: Tournament did not have preset Tournament Screen: " + tournamentBgPaths[i] + " - using Default Screen");
               fileOk = false;
            }
            if (fileOk == false)
            {
               if (i == 0)
                   backgroundPaths[10] = "Images/Backgrounds/Clouds.jpg";
               else if (i == 1)
                   backgroundPaths[11] = "Images/Backgrounds/Ball.jpg";
               else if (i == 2)
                   backgroundPaths[12] = "Images/Backgrounds/Cheer.jpg";
               else if (i == 3)
                   backgroundPaths[13] = "Images/Backgrounds/Party.jpg";
            }
        }

    }


    /**
     * Returns the index of the next unplayed fixture that has a human team, or -1 when there is
     * none. The search starts just after the fixture last played, or at 0 if none has been played.
     * The leg state it compares against comes from that last fixture, or from fixture 0 before any
     * is played, so at least one current fixture is needed.
     */
    private int findNextFixtureIndex() {
    int nextFixtureIndex = -1;
    int startIndex = 0;

    boolean twoLegTie, firstLegCompleted, secondLegCompleted;

    if (tournamentCurrentFixtureNumberBeingPlayed != -1)
    {
        startIndex = tournamentCurrentFixtureNumberBeingPlayed + 1 ;

        // When the last-played fixture was the final entry, this returns -1 without looking back
        // at earlier fixtures.
        if (startIndex > tournamentCurrentFixtures.length - 1)
            return nextFixtureIndex;  // No fixtures left to play

        twoLegTie = tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].isTwoLegTie();
        firstLegCompleted = tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].isFirstLegComplete();
        secondLegCompleted = tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].isSecondLegComplete();

    }
    else
    {
       twoLegTie = tournamentCurrentFixtures[0].isTwoLegTie();
       firstLegCompleted = tournamentCurrentFixtures[0].isFirstLegComplete();
       secondLegCompleted = tournamentCurrentFixtures[0].isSecondLegComplete();
    }

    for (int i = startIndex; i < tournamentCurrentFixtures.length; i++)
    {
        if (!tournamentCurrentFixtures[i].isGameCompleted())
        {
            int h = tournamentCurrentFixtures[i].getHomeTeamNumber();
            int a = tournamentCurrentFixtures[i].getAwayTeamNumber();

            Team homeTeam = tournament.getTeam(h);
            Team awayTeam = tournament.getTeam(a);

            if (homeTeam.isHumanTeam() || awayTeam.isHumanTeam())
            {
                if (!twoLegTie)
                    return i;
                
                if (i == tournamentCurrentFixtureNumberBeingPlayed && firstLegCompleted && !secondLegCompleted)
                    return i;
                
                // For two-leg ties, a fixture is chosen only if its own leg progress matches the
                // leg progress of the fixture last played. This keeps every human tie on the same
                // leg before any tie moves on to the next.
                if (!firstLegCompleted || (firstLegCompleted && tournamentCurrentFixtures[i].isTwoLegTie() && !tournamentCurrentFixtures[i].isFirstLegComplete()) ||
                    (secondLegCompleted && tournamentCurrentFixtures[i].isTwoLegTie() && !tournamentCurrentFixtures[i].isSecondLegComplete()) ||
                    (firstLegCompleted && !secondLegCompleted && tournamentCurrentFixtures[i].isFirstLegComplete()&& !tournamentCurrentFixtures[i].isSecondLegComplete()) ) {
                    
                    return i;
                }
                
            }
        }
    }

    return nextFixtureIndex;
}



    private void playNextFixture()
    {

        // The counter goes up on every call, and difficultyLevel turns true from the third call
        // onward.
        if (++AwesomeSoccerWorld.frameCount >= 3)
            AwesomeSoccerWorld.difficultyLevel = true ;


        int fixtureNo;

        if ((fixtureNo = findNextFixtureIndex()) != -1)
        {
           int h = tournamentCurrentFixtures[fixtureNo].getHomeTeamNumber();
           int a = tournamentCurrentFixtures[fixtureNo].getAwayTeamNumber();

           Team homeTeam = tournament.getTeam(h);
           Team awayTeam = tournament.getTeam(a);

           // 1 marks a human-controlled side and 2 marks any other side.
           int homeType = (homeTeam.isHumanTeam() ? 1 : 2);
           int awayType = (awayTeam.isHumanTeam() ? 1 : 2);

           tournamentCurrentFixtureNumberBeingPlayed = fixtureNo;
           boolean extraTimeIfNeeded = tournamentCurrentFixtures[fixtureNo].isExtraTimeIfNeeded();
           boolean penaltyShootOutIfNeeded = tournamentCurrentFixtures[fixtureNo].isPenaltyShootOutIfNeeded();

           boolean twoLegTie = tournamentCurrentFixtures[fixtureNo].isTwoLegTie();
           boolean secondLeg = tournamentCurrentFixtures[fixtureNo].isSecondLeg();
           
           int firstLegHomeTeamScore = 0, firstLegAwayTeamScore = 0;
           
           if (secondLeg)
           {
           		firstLegHomeTeamScore = tournamentCurrentFixtures[fixtureNo].getFirstLegHomeTeamScore();
        		firstLegAwayTeamScore = tournamentCurrentFixtures[fixtureNo].getFirstLegAwayTeamScore();
           }
        			
           boolean isKnockOutGame = false;
           
           // A knock-out stage with exactly one fixture is played as a single match. Any two-leg
           // settings and first-leg scores are cleared for it.
           if (tournamentCurrentFixtures.length ==1 && tournament.getCurrentStage() instanceof TournamentKnockOutStage)
           		isKnockOutGame = true;
           			
           if (isKnockOutGame)
           {
        	   twoLegTie = false;
        	   secondLeg = false;
        	   firstLegHomeTeamScore = 0;
        	   firstLegAwayTeamScore = 0;        	   
           }
           
           // Only single matches take the minutes setting from gameMinuteOptions2. Two-leg ties go
           // through createMatch, which gets no length but does get the leg flag and first-leg
           // scores.
           if (!twoLegTie)
        	   startMatch(3, homeTeam, awayTeam,  gameMinuteOptions2[gameMinutesSelection], extraTimeIfNeeded, penaltyShootOutIfNeeded, homeType , awayType, selectedHomeTeamController,  selectedAwayTeamController, selectedHomeTeamKitChoice, selectedAwayTeamKitChoice, isKnockOutGame, gameSkillLevelSelection);
           else
        	   createMatch(3, homeTeam, awayTeam,  extraTimeIfNeeded, penaltyShootOutIfNeeded,homeType , awayType, selectedHomeTeamController,  selectedAwayTeamController, selectedHomeTeamKitChoice, selectedAwayTeamKitChoice, isKnockOutGame, gameSkillLevelSelection, twoLegTie, secondLeg, firstLegHomeTeamScore, firstLegAwayTeamScore);
          
           	// After the match the menu returns to screen 12.
           	menuScreenToReturnTo = 12;
           	previousMenuScreen = -1;
           	setUpMenu();
        }
        else
        {
            // AI fixtures are simulated before applyResults, so the stage sees a score for every
            // fixture that does not involve a human.
            calculateRemainingFixtures();
            tournament.getCurrentStage().applyResults(tournamentCurrentFixtures);
            navigateToScreen(12);
        }

        // Set whether or not a fixture was started.
        pendingDivisionReset = true ;

    }

   
    private void assignRandomScorers(Fixture f)
   {
	   // Picks are uniform by index over 26 entries, so repeated values come up more often. 8 and
	   // 9 each have a 5/26 chance, while 1 and 2 have 1/26.
	   int goals[] = { 1,2,3,3,4,4,5,5,6,6,6,7,7,8,8,8,8,8,9,9,9,9,9,10,10,10 };
	   
	   int hT = f.getHomeTeamNumber();
	   int hS =  f.getHomeTeamScore();
	   
	   int aT = f.getAwayTeamNumber();
	   int aS =  f.getAwayTeamScore();
	   
	   // One value is drawn and recorded for each goal, so a score of 0 records nothing and a
	   // score of 3 makes three separate calls.
	   for (int i=0; i < hS;i++)
	   {
			int goal = (int) goals[(int) (Math.random()*goals.length)] ;
			tournament.recordGoals(hT, goal, 1);
	   }
	   
	   for (int i=0; i < aS;i++)
	   {
			int goal = (int) goals[(int) (Math.random()*goals.length)] ;
			tournament.recordGoals(aT, goal, 1);
  	  	}
	   
   }

    private void setPlayOrContinueButton(boolean startingNewGame)
    {

        // Screen 12 keeps a single button, which is cleared and rebuilt on every call.
        ButtonManager menu = menuScreens.get(12);

        menu.clearButtons();

        Widget button = null;

        if (startingNewGame) {
            button = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("play"), "CHOOSE CONTROLLERS", buttonColumnX, buttonY);
        } else {
            button = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "RETURN TO TOURNAMENT CONTROL MENU" , buttonColumnX, buttonY);
        }

        menu.addButton(button);

    }


    /**
     * Simulates every unplayed AI-versus-AI fixture from the current one onward and replaces each
     * array entry with the simulated result. Fixtures involving a human are left untouched.
     */
    private void calculateRemainingFixtures()
    {

        int startFixture = this.tournamentCurrentFixtureNumberBeingPlayed;
        if (startFixture == -1)
            startFixture = 0;

        logger.debug("calculateRemainingTournamentFixtures() - startIndex = " + startFixture);

        for (int i = startFixture; i < tournamentCurrentFixtures.length; i++)
        {
            if (!tournamentCurrentFixtures[i].isGameCompleted())
            {
                int h = tournamentCurrentFixtures[i].getHomeTeamNumber();
                int a = tournamentCurrentFixtures[i].getAwayTeamNumber();

                Team homeTeam = tournament.getTeam(h);
                Team awayTeam = tournament.getTeam(a);

                if (!homeTeam.isHumanTeam() && !awayTeam.isHumanTeam())
                {
                    tournamentCurrentFixtures[i] =  BadgeAnimation.simulateFixture(tournamentCurrentFixtures[i], homeTeam, awayTeam);
                    assignRandomScorers(tournamentCurrentFixtures[i]);  // Assign Scorers Randomly for AI Fixtures
                }
            }
        }

        // A new result makes any earlier save out of date, so the Save button is shown again.
        tournamentSaved = false ;
        setupTournamentMenuButtons(true, true, true, true);

    }
    
    
    /**
     * Each button is removed by id before it is added, so repeated calls replace the buttons
     * rather than pile them up. Save shows only when it is enabled and the tournament is not
     * already saved.
     */
    private void setupTournamentMenuButtons(boolean saveEnabled, boolean optionsEnabled, boolean topScorersEnabled, boolean goldenBallsEnabled)
    {

        ButtonManager menu =  menuScreens.get(10);

        menu.removeButtonById("SAVE");
        Widget button  = buildButton(saveButtonImage, new BufferedImage[] { saveButtonSelectedImage }, "SAVE", "SAVE TOURNAMENT",  menuTop , goldenBallsY, true, AwesomeSoccerWorld.getString("button_save_game"));

        if (saveEnabled && !tournamentSaved)
            button.setVisible(true);
        else
            button.setVisible(false);

        menu.addButton(button);

        menu.removeButtonById("OPTIONS");
        button  = buildButton(optionsButtonImage, new BufferedImage[] { optionsButtonSelectedImage }, "OPTIONS", "OPTIONS FROM TOURNAMENT",  optionsButtonX , goldenBallsY, true , AwesomeSoccerWorld.getString("button_options"));

        if (optionsEnabled)
            button.setVisible(true);
        else
            button.setVisible(false);

        menu.addButton(button);

        menu.removeButtonById("TOP SCORERS");
        button  = buildButton(goldenBootIconOffImage, new BufferedImage[] { goldenBootIconOnImage }, "TOP SCORERS", "DISPLAY TOURNAMENT SCORERS",  (cellWidth ), goldenBallsY,true,  AwesomeSoccerWorld.getString("button_top_goalscorers") );
        button.setVisible(true);
        menu.addButton(button);

        menu.removeButtonById("GOLDEN BALLS");
        button  = buildButton(goldenBallIconOffImage, new BufferedImage[] { goldenBallIconOnImage }, "GOLDEN BALLS", "GOLDEN BALLS MENU FROM TOURNAMENT", (cellHeight ), goldenBallsY,true,  AwesomeSoccerWorld.getString("golden_balls_menu")  );
        button.setVisible(true);
        menu.addButton(button);

    }
    
}
