package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.PhotoCard;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TeamList2;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {

   // Constants
   public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

   private static final int[] sectionHeights = new int[]{86, 76, 60};

   private static int counter;

   // Tips and Quotes
   private static StringPair[] tips;
   private static PlayerName[] quotes;
   private static boolean[] tipUsed;
   private static boolean[] quoteUsed;

   // COMPOSITES
   private static final AlphaComposite[] quoteComposites;

   // Images
   private static BufferedImage goldenBallBaseImage;
   private static BufferedImage goldenBallChampionImage;
   public static BufferedImage menuImage;
   public static HighlightsReel highlightsReel;

   // Variables
   public String[][] optionValues = new String[17][];
   public int[] optionSelectedIndex = new int[17];

   private ArrayList availableTournaments = new ArrayList();
   private int world2010TournamentIndex = -1;
   public Tournament tournament;

   private static BufferedImage defaultTournamentThumb;

   // Flags
   public static boolean debugFlagH;
   public static boolean awayHumanControlled;

   private ArrayList divisions = new ArrayList();
   
   private int gameMinutesSelection = 1;
   private int gameSkillLevelSelection = 0;
   
   // Formations
   public ArrayList formations = new ArrayList();

   // Colors
   public static final Color highlightColor;
   public static final Color accentColor;


   private void showGoldenBallDialog(int numberWon, ArrayList eligibleTeams) {

      // First ball won
      if (!AwesomeSoccerWorld.userProfile.goldenBallWon) {

         // Fetch First Ball message
         TextStyle[] congratsMessage = new TextStyle[]{
            new TextStyle(AwesomeSoccerWorld.getString("golden_balls_intro_1"), FontLibrary.altLabelFont, accentColor),
            new TextStyle("", FontLibrary.scoreFont, Color.white),
            new TextStyle(AwesomeSoccerWorld.getString("golden_balls_intro_2"), FontLibrary.menuFont, Color.white),
            new TextStyle("", FontLibrary.scoreFont, Color.white),
            new TextStyle(AwesomeSoccerWorld.getString("golden_balls_intro_3_demo"), FontLibrary.menuFont, Color.white),
            new TextStyle("", FontLibrary.scoreFont, Color.white),
            new TextStyle(AwesomeSoccerWorld.getString("golden_balls_intro_4_demo"), FontLibrary.altLabelFont, highlightColor)};

         // Add Balls
         BufferedImage image = createTextStrip(numberWon, eligibleTeams, 100);

         showDialog(AwesomeSoccerWorld.getString("golden_balls_congratulations"), congratsMessage, 3, new String[]{"RESET DIALOG MODE"}, image);

         AwesomeSoccerWorld.userProfile.goldenBallWon = true;
      }

      else {

         boolean allBallsWon = AwesomeSoccerWorld.userProfile.allGoldenBallsWon(gameSkillLevelSelection);

         // You already have all the balls
         if (allBallsWon) {

            // Flag the champion entry
            AwesomeSoccerWorld.userProfile.goldenBalls[gameSkillLevelSelection][57].setWon(true);

            TextStyle[] congratsMessage = new TextStyle[]{
            new TextStyle(AwesomeSoccerWorld.getString("golden_balls_champion"), FontLibrary.altLabelFont, accentColor),
            new TextStyle("", FontLibrary.menuFont, Color.white),
            new TextStyle(AwesomeSoccerWorld.getString("golden_balls_congrats_1"), FontLibrary.menuFont, Color.white),
            new TextStyle("", FontLibrary.menuFont, Color.white),
             new TextStyle(AwesomeSoccerWorld.getString("golden_balls_congrats_2"), FontLibrary.altLabelFont, highlightColor)};

            // Show special Trophy image
            BufferedImage image = PhotoCard.renderCard(goldenBallChampionImage, 200, 200, -10d, AwesomeSoccerWorld.getString("golden_balls_ultimate_champion"), 14);
            showDialog(AwesomeSoccerWorld.getString("golden_balls_congratulations"), congratsMessage, 3, new String[]{"RESET DIALOG MODE"}, image);
         }

         // Not yet champion - keep trying
         else {

            String messageText;
            if (numberWon == 1)
               messageText = AwesomeSoccerWorld.getString("golden_balls_message_text_single");
            else
               messageText = AwesomeSoccerWorld.formatMessage("golden_balls_message_text_multiple", new String[]{"" + numberWon});
            messageText += " " + AwesomeSoccerWorld.getString("golden_balls_message_text_end_1");

            String congratsTitle = AwesomeSoccerWorld.getString("golden_balls_intro_1");
            TextStyle[] congratsMessage = new TextStyle[]{
                  new TextStyle(congratsTitle, FontLibrary.altLabelFont, accentColor),
                  new TextStyle("", FontLibrary.menuFont, Color.white),
                  new TextStyle(messageText, FontLibrary.menuFont, Color.white),
                  new TextStyle("", FontLibrary.menuFont, Color.white),
                  new TextStyle(AwesomeSoccerWorld.getString("golden_balls_message_text_end_2"), FontLibrary.menuFont, highlightColor)};

            // Add Balls
            BufferedImage image = createTextStrip(numberWon, eligibleTeams, 100);

            showDialog(AwesomeSoccerWorld.getString("golden_balls_congratulations"), congratsMessage, 3, new String[]{"RESET DIALOG MODE"}, image);
         }

      }

      if (AwesomeSoccerWorld.soundEnabled2)
         AwesomeSoccerWorld.ball.play();

   }
   
   private static BufferedImage createTextStrip(int numberWon, ArrayList eligibleTeams, int picturesSize) {

      // Bounding size of a 200x200 card rotated by the angle
      int h7 = 200;
      int w7 = 200;
      double angle = 10d;
      double absSinAngleInRadians = Math.abs(Math.sin(Math.toRadians(angle)));
      double absCosAngleInRadians = Math.abs(Math.cos(Math.toRadians(angle)));
      int newWidth = (int)Math.ceil((double)w7*absCosAngleInRadians + (double)h7*absSinAngleInRadians);

      int width = (numberWon-1)*100 + newWidth;
      int height = (int)Math.ceil((double)w7*absCosAngleInRadians + (double)h7*absSinAngleInRadians);
                                  
      BufferedImage image = ImageUtils.createCompatibleImage2(width, height, Transparency.TRANSLUCENT);
      Graphics2D g = image.createGraphics();

      for (int i = 0; i < numberWon; i++) {
         String ballName = (String)eligibleTeams.get(i);
         g.drawImage(PhotoCard.renderCard(goldenBallBaseImage, 200, 200, -10d, ballName, 14), 100*i, 0, null);
      }

      return image;
   }

   private static void loadTeamImages(Team team) {
      if (!team.isInternationalTeam())
         team.setBadgeImage(ImageUtils.loadFile("Data/Badges/" + team.getTeamBadgeFileName()));

      team.setFlagImage(ImageUtils.loadFile("Data/Flags/" + team.getTeamFlagFileName()));
   }

   private void loadTeams() {

      logger.info("Memory Usage (before loadTeams)");
      AwesomeSoccerWorld.logMemoryUsage();

      File file = new File("Data/Teams");

      if (file.isDirectory()) {

         String[] dirList = file.list();

         for (int i = 0; i < dirList.length; i++) {

            file = new File("Data/Teams/" + dirList[i]);

            if (file.isDirectory()) {

               String[] teamList = file.list();

               logger.info("DIVISION: " + dirList[i] + " (" + ((teamList != null) ? teamList.length : "0") + " teams)");

               if (teamList != null) {

                  TeamList2 divisionTeam = new TeamList2(dirList[i]);

                  for (int j = 0; j < teamList.length; j++) {

                     String teamName = teamList[j];
                     int offset = teamName.indexOf(".xml");

                     if (offset != -1) {

                        logger.debug("TEAM: " + teamName.substring(0, offset));

                        try {
                           
                           Team team = TeamXml.loadTeam("Data/Teams/" + dirList[i] + "/" + teamList[j], false);
                           
                           team.setDivisionName(dirList[i]);
                           
                           divisionTeam.addTeam(team);
                        }
                        catch (Exception ex) {
                           logger.debug("FAILED FOR TEAM: " + teamList[j]);
                           logger.debug(ex);
                           ex.printStackTrace();
                        }
                     }
                  }

                  divisions.add(divisionTeam);
               }
            }
         }
      }

      logger.info("Memory Usage (after loadTeams)");
      AwesomeSoccerWorld.logMemoryUsage();
   }

   private static void initComposites() {

      // Increasing Alpha
      for (int i = 0; i < 2; i++)
                  quoteComposites[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)i / 2);

      // 100% Alpha
      for (int i = 2; i < 4; i++)
                  quoteComposites[i] = ImageUtils.ALPHA_100;

      // Decreasing Alpha
      for (int i = 4; i < 6; i++) {

         float alpha = (float)(quoteComposites.length - i) / 2;
                  quoteComposites[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
      }

   }

   private void loadTournaments() {

      logger.info("Memory Usage (before loadTournaments)");
      AwesomeSoccerWorld.logMemoryUsage();

      File file = new File("Data/Tournaments/");

      if (file.exists() && file.isDirectory()) {

         File[] tournamentDirectories = file.listFiles();

         int languageCode = AwesomeSoccerWorld.getLanguageCode();

         String[] languageCodes = {"name_eng","name_fra","name_deu","name_esp","name_ita"};

         for (int i = 0; i < tournamentDirectories.length; i++) {

            logger.debug("File: " + tournamentDirectories[i].getPath());

            if (!tournamentDirectories[i].isDirectory())
               continue;

            File infoFile = new File(tournamentDirectories[i] + "/" + "tournament.txt");
            File tournamentFile = new File(tournamentDirectories[i] + "/" + "tournament.bst");
            File thumbFile = new File(tournamentDirectories[i] + "/Images/thumbnail.jpg");

            if (!infoFile.isDirectory() && infoFile.exists() && !tournamentFile.isDirectory() && tournamentFile.exists() && !thumbFile.isDirectory() && thumbFile.exists()) {

               try {

                  Properties properties = FileUtilities.loadProperties(infoFile);

                  String tournamentName = properties.getProperty(languageCodes[languageCode]);
                  String directory = tournamentDirectories[i].getPath();

                  BufferedImage teamFlag = ImageUtils.loadImage(thumbFile);

                  logger.info("Tournament Name     : " + tournamentName);
                  logger.info("Tournament Directory: " + directory);

                  Team2 team = new Team2();
                  team.setTeamName(tournamentName);
                  team.setTeamCode(directory);
                  team.setLogo(teamFlag);

                  availableTournaments.add(team);

                  if (tournamentName.equalsIgnoreCase("World 2010"))
                     world2010TournamentIndex = availableTournaments.size() - 1;

               }
               catch (Exception ex) {

                  ex.printStackTrace();

               }
            }
         }
      }

      logger.debug("Number of Tournaments Found: " + availableTournaments.size());

      logger.info("Memory Usage (after loadTournaments)");
      AwesomeSoccerWorld.logMemoryUsage();
   }

   private void loadFormations() {

      try {

         File file = new File(ClassLoader.getSystemResource("Formations").toURI());
         logger.debug("****************************************************");
         logger.debug("Formations Directory: " + file.toString());

         if (file.isDirectory()) {

            String[] formationFiles = file.list();

            for (int i = 0; i < formationFiles.length; i++) {

               logger.debug("*** FILE: " + formationFiles[i]);

               file = new File(formationFiles[i]);

               if (file.isDirectory())
                  continue;

               if (formationFiles[i].endsWith(".formation")) {

                  String formationName = formationFiles[i].substring(0, formationFiles[i].length() - ".formation".length());
                  formations.add(formationName);

               }

            }
         }
         else
            logger.debug("FORMATIONS DIRECTORY IS NOT A DIRECTORY");

      }
      catch (Exception ex) {

         ex.printStackTrace();
         logger.error("Failed to Load Formations");
         logger.error(ex);

         formations.add("4-4-2");
         formations.add("4-3-3");
         formations.add("4-5-1");
         formations.add("5-3-2");
         formations.add("3-5-2");

      }

      // Load User Formations
      if (FileUtilities.ensureDirectoryExists("User/Formations", true)) {

         File file = new File("User/Formations");
         String[] formationFiles = file.list();

         for (int i = 0; i < formationFiles.length; i++) {

            logger.debug("*** USER FORMATION FILE: " + formationFiles[i]);

            file = new File(formationFiles[i]);

            if (file.isDirectory())
               continue;

            if (formationFiles[i].endsWith(".formation")) {
               String formationName = formationFiles[i].substring(0, formationFiles[i].length() - ".formation".length());
               formations.add(formationName);
            }
         }

      }
      else
         logger.debug("NO USER FORMATIONS");

      GameState.formationNames = (String[])formations.toArray(new String[0]);

   }

   private void loadTipsAndQuotes() {

      try {

         // Load Tips
         String language = AwesomeSoccerWorld.settings.getProperty("language");

         try {
            tips = TipQuoteLoader.loadTips(ClassLoader.getSystemResourceAsStream("Languages/tips_" + language + ".xml"));
         }
         catch (Exception ex) {
            logger.debug("No Tips for Language: " + language);
            tips = TipQuoteLoader.loadTips(ClassLoader.getSystemResourceAsStream("Languages/tips_eng.xml"));
         }

         // Load Quotes
         try {
            quotes = TipQuoteLoader.loadQuotes(ClassLoader.getSystemResourceAsStream("Languages/quotes_" + language + ".xml"));
         }
         catch (Exception ex) {
            logger.debug("No Quotes for Language: " + language);
            quotes = TipQuoteLoader.loadQuotes(ClassLoader.getSystemResourceAsStream("Languages/quotes_eng.xml"));
         }

         tipUsed = new boolean[tips.length];
         quoteUsed = new boolean[quotes.length];

         logger.debug("#Tips: " + tips.length);
         logger.debug("#Quotes: " + quotes.length);

         // Some Tips / Quotes?
         if (tips.length == 0)
            throw new Exception("Tips XML file did not contain any Tips!");

         if (quotes.length == 0)
            throw new Exception("Quotes XML file did not contain any Quotes!");

         // Randomize the tips / quotes lists
         MenuSystem.shuffleTips();
         MenuSystem.shuffleQuotes();

      }
      catch (Throwable thrown) {

         throw sneakyThrow(thrown);
      }

   }

   private static void shuffleTips() {

      for (int i = 0; i < tips.length; i++) {

         int j = (int)((Math.random()*tips.length));

         StringPair tmp = tips[i];
         tips[i] = tips[j];
         tips[j] = tmp;
      }

   }

   private static void shuffleQuotes() {

      for (int i = 0; i < quotes.length; i++) {

         int j = (int)((Math.random()*quotes.length));

         PlayerName tmp = quotes[i];
         quotes[i] = quotes[j];
         quotes[j] = tmp;
      }

   }

   public static Formation loadFormation(String formationName) {

      logger.debug("Loading Formation: " + formationName);

      Formation formation = null;
      String[] filenames = {"Formations/" + formationName,"User/Formations/" + formationName};

      for (int i = 0; i < filenames.length; i++) {
         try {

            ObjectInputStream ois = new ObjectInputStream(ClassLoader.getSystemResourceAsStream(filenames[i]));
            formation = (Formation)ois.readObject();
            ois.close();

            logger.debug("Loaded Formation: " + filenames[i]  + " OK");
            break;
         }
         catch (Exception ex) {

            logger.debug("Failed to load " + filenames[i]);

         }
      }

      // Fall back to an empty formation if none could be loaded
      if (formation == null) {
         logger.debug("Could not load formation from Formations/ or User/Formations " + formationName);
         return new Formation();
      }
      else
         return formation;

   }

   private Tournament loadTournament(String filename) {

      try {

         logger.debug("Loading Tournament from file: " + filename);

         try {

            FileInputStream fis = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Tournament result = (Tournament)ois.readObject();
            ois.close();

            // Load Images
            for (int i = 0; i < result.getTeamCount(); i++) {

               Team team = result.getTeam(i);

               if (!team.isInternationalTeam())
                  team.setBadgeImage(ImageUtils.loadFile("Data/Badges/" + team.getTeamBadgeFileName()));

               team.setFlagImage(ImageUtils.loadFile("Data/Flags/" + team.getTeamFlagFileName()));

               // Reload Team Images
               loadTeamImages(team);
            }

            AwesomeSoccerWorld.showMenu = false;
            AwesomeSoccerWorld.difficultyLevel = true;
            AwesomeSoccerWorld.showHelp = false;

            return result;

         }
         catch (Exception ex) {

            ex.printStackTrace();
            logger.debug("Could not load Tournament " + filename + " - error: " + ex.getMessage());

            throw new TournamentStartupException(AwesomeSoccerWorld.getString("dialog_start_tournament_failed"), ex);

         }

      }
      catch (Throwable thrown) {

         throw sneakyThrow(thrown);
      }
      
   }

   private static void saveTournament(Tournament tournament, String saveGameName) {

      try {

         String TOURNAMENT_FILE_EXTENSION = ".sav";
         String ID_FILE_EXTENSION = ".sid";
         String IMAGE_FILE_EXTENSION = ".png";
         String saveFolder = "User/Save/";

         try {

            // Create User Save Directory (if it doesn't exist)
            FileUtilities.ensureDirectoryExists(saveFolder, true);
            File tournamentFile = new File(saveFolder + saveGameName + TOURNAMENT_FILE_EXTENSION);

            // 1. Save Tournament as a file
            FileOutputStream fos = new FileOutputStream(tournamentFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(tournament);
            oos.close();
            oos.flush();
            fos.close();

            logger.debug("Saved Tournament File Ok (1/3)");

            // 2. Save ID_FILE
            int teamCount = tournament.getTeamCount();
            int humanTeamCount = 0;
            for (int i = 0; i < teamCount; i++)
               if (tournament.getTeam(i).isHumanTeam())
                  humanTeamCount++;

            int stageCount = tournament.getStageCount();
            String tournamentName = tournament.getTournamentName();
            int currentStageNumber = tournament.getCurrentStageNumber();

            int type = 0;
            int matchNumber = 0;
            String nextGame = "";

            // Group Stage followed by Knock Out Stage
            if (stageCount == 2) {
               type = 2;
               if (currentStageNumber == 1)
                  nextGame = "Group Stage";
               else
                  nextGame = "Knock Out Stage";
            }

            // Group Stage Only
            else if (tournament.getStage(0) instanceof TournamentGroupStage) {
               type = 0;
               TournamentGroupStage stage = (TournamentGroupStage)tournament.getStage(0);
               matchNumber = stage.getFirstGroupFirstStat(0);
               nextGame = "Match " + matchNumber;
            }

            // KnockOut Only
            else {
               type = 1;
               TournamentKnockOutStage stage = (TournamentKnockOutStage)tournament.getStage(0);
               switch (stage.getNextFixtures2().length) {
                  case 1: nextGame = AwesomeSoccerWorld.getString("tournament_final"); break;
                  case 2: nextGame = AwesomeSoccerWorld.getString("tournament_semi_finals"); break;
                  case 4: nextGame = AwesomeSoccerWorld.getString("tournament_quarter_finals"); break;
                  case 8: nextGame = AwesomeSoccerWorld.getString("tournament_round_of_16"); break;
                  case 16: nextGame = AwesomeSoccerWorld.getString("tournament_round_of_32"); break;
                  case 32: nextGame = AwesomeSoccerWorld.getString("tournament_round_of_64"); break;
                  case 64: nextGame = AwesomeSoccerWorld.getString("tournament_round_of_128"); break;
               }
            }

            // Create Tournament ID File
            Properties properties = new Properties();
            properties.setProperty("teams", ""+teamCount);
            properties.setProperty("name", tournamentName);
            properties.setProperty("type", ""+type);
            properties.setProperty("human_teams", ""+humanTeamCount);
            properties.setProperty("next_game", nextGame);
            properties.setProperty("file_name", tournamentFile.getAbsolutePath());
            FileUtilities.storeProperties(saveFolder + saveGameName + ID_FILE_EXTENSION, properties);

            logger.debug("Saved Tournament Id File Ok (2/3)");

            // 3. Save Image_File (uses the default thumbnail)
            if (defaultTournamentThumb == null) {
               defaultTournamentThumb = ImageUtils.loadResource("Images/Buttons/default_thumbnail.jpg");
               logger.debug("(Loaded Default Tournament Thumb)");
            }
            else
               logger.debug("(Using available Tourmament Thumb)");

            // Resize Tournament Image to 50x50 pixels
            BufferedImage smallImage = ImageUtils.resizeProgressive(defaultTournamentThumb, 50, 50, 3);

            // Create Thumbnail Picture of Tournament
            File imageFile = new File(saveFolder + saveGameName  + IMAGE_FILE_EXTENSION);
            ImageUtils.saveImage(imageFile, smallImage, "png");

            logger.debug("Saved Tournament Thumbnail File Ok (3/3)");

         }
         catch (Exception ex) {

            logger.debug("*** COULD NOT SAVE TOURNAMENT ***");
            ex.printStackTrace();
            throw ex;
         }

      }
      catch (Throwable thrown) {

         throw sneakyThrow(thrown);
      }

   }

   private void loadOptionValues() {

      logger.debug("Sound FX %:"  + AwesomeSoccerWorld.userProfile.options.soundFxVolumePercent);
      AwesomeSoccerWorld.setSoundFxVolume(AwesomeSoccerWorld.userProfile.options.soundFxVolumePercent);

      optionValues[0] = new String[]{"0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"};
      optionSelectedIndex[0] = AwesomeSoccerWorld.userProfile.options.soundFxVolumePercent / 10;
      optionValues[1] = new String[]{"0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"};
      optionSelectedIndex[1] = AwesomeSoccerWorld.userProfile.options.musicVolumePercent / 10;
      optionValues[5] = new String[]{"1", "2"};
      optionSelectedIndex[5] = 1;
      optionValues[6] = new String[]{"2", "4", "8"};
      optionSelectedIndex[6] = 2;
      optionValues[7] = new String[]{"2", "4", "6", "8"};
      optionSelectedIndex[7] = 1;
      optionValues[8] = new String[]{"1", "2", "4"};
      optionSelectedIndex[8] = 2;
      optionValues[9] = new String[]{"1", "2"};
      optionSelectedIndex[9] = 1;

      optionValues[13] = new String[]{"on","off"};
      optionSelectedIndex[13] = (AwesomeSoccerWorld.userProfile.options.useOffSideRule ? 0 : 1);
      AwesomeSoccerWorld.useOffSideRule = AwesomeSoccerWorld.userProfile.options.useOffSideRule;

      optionValues[11] = new String[]{"slowest", "slow", "normal", "fast", "fastest"};
      optionSelectedIndex[11] = AwesomeSoccerWorld.userProfile.options.gameSpeed;

      optionValues[15] = new String[] {"random","pitch_type_circles","pitch_type_horizontal","pitch_type_vertical","pitch_type_horizontal_and_vertical", "pitch_type_left_diagonal", "pitch_type_right_diagonal", "pitch_type_both_diagonal"};
      optionSelectedIndex[15] = AwesomeSoccerWorld.userProfile.options.pitchMowingType;
      optionValues[16] = new String[] {"random", "small", "medium", "large"};
      optionSelectedIndex[16] = AwesomeSoccerWorld.userProfile.options.pitchMowingSize;
      gameSkillLevelSelection = AwesomeSoccerWorld.userProfile.options.skillLevel;
      gameMinutesSelection = AwesomeSoccerWorld.userProfile.options.gameLength;

   }

}
