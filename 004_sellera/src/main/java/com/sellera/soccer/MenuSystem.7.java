package com.sellera.soccer;

import com.sellera.imaging.PhotoCard;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageButton;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * This menu panel is built from button screens held in menuScreens by screen number. The load,
 * highlight and team grids rebuild their screen's buttons for the current page.
 */
public class MenuSystem extends JPanel
        implements MouseListener, MouseMotionListener {
    public static Logger logger =
            Logger.getLogger(MenuSystem.class.getName());

    //Menu Screens, indexed by screen number
    private static ArrayList menuScreens = new ArrayList<>();

    private static ArrayList savedGames;
    private static int savedGameCount;
    private static int pageIndex;
    private static int pageCount;
    private static boolean buildingLoadMenu;

    /**
     * Reads every .sid file in User/Save, relative to the working directory, into savedGames and
     * builds page 0. It throws if the directory is missing or empty.
     */
    private void loadSavedGames() {
        try {
            savedGames = new ArrayList();

            File saveDir = new File("User/Save");

            //Verify Directory Pointer
            if (!saveDir.exists() || !saveDir.isDirectory()) {
                throw new TournamentStartupException("Could Not Find Save Tournament Directory",
                        new Exception("Save Directory Does Not Exist"));
            }

            //Get Array of Save Game Tournaments
            try {
                int type;
                int teams;
                File[] saveFiles;
                // listFiles returns null if the directory cannot be read. The resulting
                // NullPointerException is wrapped below as a startup failure.
                if ((saveFiles = saveDir.listFiles()).length == 0) {
                    throw new TournamentStartupException(AwesomeSoccerWorld.getString("load_tournament_none_found"));
                }
                Fixture2 fixture;
                String title;
                String fileName;
                for (int i = 0; i < saveFiles.length; i++) {
                    // Only files ending in .sid are read, and the match is case-sensitive. Other
                    // files are ignored.
                    if (!saveFiles[i].getName().endsWith(".sid")) {
                        continue;
                    }
                    try {
                        Properties loadedProperties = FileUtilities.loadProperties(saveFiles[i].getAbsolutePath());
                        title = loadedProperties.getProperty("name");
                        // A missing or non-numeric type or teams value throws
                        // NumberFormatException, so the catch below skips that file.
                        type = (new Integer(loadedProperties.getProperty("type"))).intValue();
                        teams = (new Integer(loadedProperties.getProperty("teams"))).intValue();
                        fileName = loadedProperties.getProperty("file_name");
                        loadedProperties.getProperty("next_game");

                        //Determine modification date
                        Date modificationDate = new Date(saveFiles[i].lastModified());

                        //Create Date and Time Formatter
                        DateFormat dateParser = SimpleDateFormat.getDateInstance();
                        // This is a 12-hour clock with an AM/PM marker, e.g. 03:45 PM. The date
                        // uses the default locale's medium style.
                        SimpleDateFormat toParser = new SimpleDateFormat("hh:mm a");
                        dateParser.setTimeZone(TimeZone.getDefault());
                        toParser.setTimeZone(TimeZone.getDefault());

                        //Parse date and time
                        String dateString = dateParser.format(modificationDate);
                        String timeString = toParser.format(modificationDate);

                        //Create detail fixtures
                        fixture = new Fixture2();
                        fixture.setRound(type);
                        fixture.setLocation(fileName);
                        fixture.setDate(modificationDate);
                        fixture.setHomeTeam(dateString);
                        fixture.setAwayTeam(timeString);
                        fixture.setTitle(title);
                        fixture.setAttendance(teams);

                        savedGames.add(fixture);
                    }
                    catch (Exception e) {
                        // A failure reading one save skips only that file, and the scan carries
                        // on.
                        logger.debug("");
                        e.printStackTrace();
                    }
                }
            }
            catch (TournamentStartupException tse) {
                // This is rethrown unchanged so the generic catch below does not wrap its message.
                throw tse;
            }
            catch (Exception e) {
                throw new TournamentStartupException("Could not examine Save Games", e);
            }

            //Sort Games
            Collections.sort(savedGames);

            //Set the pointer
            savedGameCount = savedGames.size();

            //Set to the first page
            pageIndex = 0;

            //Now Build the Game Buttons
            buildLoadTournamentButtons();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds screen 18 for pageIndex with up to six save rows, each with a delete button, plus
     * the page buttons.
     */
    private static void buildLoadTournamentButtons() {

        ButtonManager menu = (ButtonManager) menuScreens.get(18);
        ImageButton tournament;

        //First Clear Out the Current Tournament Buttons
        for (int i = menu.getButtonCount() - 1; i > 0; i--) {
            menu.removeButton(i);
        }

        ImageButton delete;
        // This must match the six rows built by the loop below.
        int tournamentsPerPage = 6;

        //Set Number of Pages Available
        pageCount = (int) Math.ceil((double) savedGameCount / tournamentsPerPage);

        int tournamentWidth = 700;
        int startY = (int) (0);
        //Scale to the Screen Size
        if (GameState.timeScale == 2) {
            tournamentWidth = 500;
            startY = (int) (200);
        }
        else if (GameState.timeScale == 1) {
            tournamentWidth = 650;
            startY = (int) (260);
        }

        // With the default width of 700 this is mapWidth - 350.
        int startX = (int) (GameState.mapWidth - tournamentWidth * 1 / 2);

        BufferedImage buttonImage;

        //Add the Next Page, Back Page
        if (pageCount > 1) {

            BufferedImage nextTeamButton = buttonImage2;
            BufferedImage prevTeamButton = backButtonImage;

            // Both page buttons are sized from the forward image.
            int btnWidth = nextTeamButton.getWidth();
            int btnHeight = nextTeamButton.getHeight();

            // At a screen width of 1280 the gutter is 128 pixels from each edge.
            int gutter = GameState.screenWidth / 10;

            ImageButton nextTeamsPage = new ImageButton("PAGE_FORWARD_LOAD_TOURNAMENT",
                    "PAGE_FORWARD_LOAD_TOURNAMENT", nextTeamButton,
                    new BufferedImage[]{nextTeamButton});
            // The button is centred vertically in the banner below the map, at y = mapHeight +
            // bannerHeight / 2 - btnHeight / 2.
            nextTeamsPage.setBounds(new Rectangle2D.Double(
                    GameState.screenWidth - gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            ImageButton prevTeamsPage = new ImageButton("PAGE_BACK_LOAD_TOURNAMENT",
                    "PAGE_BACK_LOAD_TOURNAMENT", prevTeamButton,
                    new BufferedImage[]{prevTeamButton});
            prevTeamsPage.setBounds(new Rectangle2D.Double(gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            // The first page gets only the forward button, the last page only the back button, and
            // middle pages get both.
            if (pageIndex == 0) {
                menu.addButton(nextTeamsPage);
            }
            else if (pageIndex == pageCount - 1) {
                menu.addButton(prevTeamsPage);
            }
            else {
                menu.addButton(nextTeamsPage);
                menu.addButton(prevTeamsPage);
            }
        }

        int thisX;
        int thisY;

        Fixture2 fixture;

        // Page 2 starts at save 12.
        int index = pageIndex * tournamentsPerPage;

        for (int y = 0; y < 6; y++) {
            // This loop runs once, because the list has a single column.
            for (int loadX = 0; loadX <= 0; loadX++) {
                //Define Tournament Image
                thisX = startX;
                // Rows are 65 pixels apart, a 60-pixel button plus a 5-pixel gap.
                thisY = startY + y * 65;

                // The loop needs index below savedGameCount on entry, because get throws
                // IndexOutOfBoundsException past the end of the list.
                fixture = (Fixture2) savedGames.get(index);

                BufferedImage tournamentImage = ImageUtils.createCompatibleImage2(tournamentWidth, 60, 3);
                Graphics2D g2d = tournamentImage.createGraphics();

                String tournamentTitle = "";
                String matchup = "";
                // Type 0 is shown as a league, 1 as a cup and 2 as a tournament. Any other type
                // leaves the title and matchup empty.
                switch (fixture.getRound()) {
                    case 0:
                        tournamentTitle = fixture.getTitle();
                        matchup = fixture.getAttendance() + " Team " + "" +
                                AwesomeSoccerWorld.getString("league");
                        break;
                    case 1:
                        tournamentTitle = fixture.getTitle();
                        matchup = fixture.getAttendance() + " Team " +
                                AwesomeSoccerWorld.getString("cup");
                        break;
                    case 2:
                        tournamentTitle = fixture.getTitle();
                        matchup = AwesomeSoccerWorld.getString("tournament");
                        break;
                }

                BufferedImage screenShot;
                //Try to Load Screenshot
                File screenShotLocation = new File(fixture.getLocation().substring(0,
                        fixture.getLocation().length() - 4) + ".png");

                // A missing screenshot file uses the default thumbnail. A failed load falls back
                // to a blank 50 x 50 image with a gradient overlay.
                try {
                    if (!screenShotLocation.exists() || !screenShotLocation.isFile()) {
                        screenShot = ImageUtils.resizeProgressive(ImageUtils.loadResource("Images/Buttons/default_thumbnail.jpg"), 50, 50, 3);
                    }
                    else {
                        screenShot = ImageUtils.loadImage(screenShotLocation);
                    }
                }
                catch (ImageLoadException ile) {
                    screenShot = (new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB));
                    screenShot = ImageUtils.resizeProgressive(ImageUtils.applyGradientOverlay(screenShot), 50, 50, 3);
                }

                screenShot = PhotoCard.renderCard(screenShot, 48, 48, 0.0, "", 10,
                        1, 0, 1, 0);

                //Create TournamentTitle Text
                BufferedImage title;

                title = TextRenderer2.createTextImage(g2d, tournamentTitle, FontLibrary.altLabelFont, true, Color.white);
                title = ImageUtils.placeOnCanvas(title, 400, 60, 200, 30);

                //Create Date and Time Text
                BufferedImage siteData;
                siteData = TextRenderer2.createTextImage(g2d, fixture.getHomeTeam() + " " + fixture.getAwayTeam(), FontLibrary.digitalFont, true, Color.white);
                siteData = ImageUtils.placeOnCanvas(siteData, 150, 60, 75, 32);

                BufferedImage tournData = ImageUtils.joinHorizontalCentered(new BufferedImage[]{
                        screenShot, title, siteData
                }, 5);

                //Normal
                ImageUtils.drawCentered(g2d, tournData, tournamentWidth / 2, 30);

                //Hover
                buttonImage = ImageUtils.addFrame(ImageUtils.createCompatibleImage2(tournamentWidth, 60, 3), true);

                ImageUtils.drawCentered(buttonImage.createGraphics(), tournData, tournamentWidth / 2, 30);

                // The id carries the list index, and the action carries the save file location.
                tournament = new ImageButton("LOAD_TOURNAMENT_" + index,
                        "LOAD_TOURNAMENT_" + fixture.getLocation(),
                        tournamentImage,
                        new BufferedImage[]{buttonImage});

                int w = tournamentImage.getWidth();
                int h = tournamentImage.getHeight();

                tournament.setBounds(new Rectangle2D.Double(thisX, thisY, w, h));
                menu.addButton(tournament);

                //Delete Button
                delete = new ImageButton("DELETE_TOURNAMENT_CONFIRM_" + index,
                        "DELETE_TOURNAMENT_CONFIRM_" + fixture.getLocation(),
                        deleteButtonImage,
                        new BufferedImage[]{deleteButtonImage});

                // The delete button sits 5 pixels right of the row. The offset 30 - 15 centres a
                // 30-pixel button in the 60-pixel row.
                delete.setBounds(new Rectangle2D.Double(thisX + tournamentWidth + 5, thisY + 30 - 15, 30.0, 30.0));

                menu.addButton(delete);

                index++;
                // The build stops as soon as the last save is placed, so a partial final page has
                // fewer than six rows.
                if (index == savedGameCount) {
                    logger.debug("Tournament Menu Size (after add): " + menu.getButtonCount());
                    buildingLoadMenu = false;
                    return;
                }
            }
        }

        buildingLoadMenu = false;
    }


    //Highlight Fixtures
    private static ArrayList highlightFixtures;
    private static int highlightCount;
    private static int highlightPage;

    /**
     * Lists the .hid highlights in User/Highlights that match the current screen size, sorts them,
     * and then builds the first page.
     */
    private void loadHighlights() {
        try {
            highlightFixtures = new ArrayList();

            File highlightDir = new File("User/Highlights");

            //Verify Directory Pointer
            if (!highlightDir.exists() || !highlightDir.isDirectory()) {
                // The outer handler catches this and passes it to rethrow.
                throw new Exception("Could Not Find Save Highlights Directory");
            }

            //Get Array of Saved Highlights
            try {
                File[] saveFiles;
                if ((saveFiles = highlightDir.listFiles()).length == 0) {
                    throw new Exception("No Highlights Found.");
                }
                MediaEntry highlight;
                String fileName;
                String homeTeam;
                String awayTeam;
                String screenWidth;
                String screenHeight;
                String numberOfHighlights;
                String thumbnailFileName;

                for (int i = 0; i < saveFiles.length; i++) {
                    if (!saveFiles[i].getName().endsWith(".hid")) {
                        continue;
                    }
                    try {
                        Properties highlightProperties = FileUtilities.loadProperties(saveFiles[i].getAbsolutePath());

                        //Search for the input from the highlight
                        fileName = highlightProperties.getProperty("file_name");
                        homeTeam = highlightProperties.getProperty("home_team");
                        awayTeam = highlightProperties.getProperty("away_team");
                        screenWidth = highlightProperties.getProperty("screen_width");
                        screenHeight = highlightProperties.getProperty("screen_height");
                        numberOfHighlights = highlightProperties.getProperty("number_of_highlights");
                        highlightProperties.getProperty("reel_type");

                        // Highlights saved without a resolution are treated as 1024 x 768.
                        if (screenWidth == null || screenWidth.equals("")) {
                            screenWidth = "1024";
                        }
                        if (screenHeight == null || screenHeight.equals("")) {
                            screenHeight = "768";
                        }

                        //Is screen width and screen height the same?
                        if (!screenWidth.equals(Integer.toString(GameState.screenWidth)) ||
                                !screenHeight.equals(Integer.toString(GameState.screenHeight))) {
                            // Highlights recorded at another resolution are not listed. The check
                            // compares text, so the stored values must match Integer.toString
                            // exactly.
                            continue;
                        }

                        //Determine modification date
                        Date modificationDate = new Date(saveFiles[i].lastModified());

                        //Create Date and Time Formatter
                        DateFormat dateParser = SimpleDateFormat.getDateInstance();
                        SimpleDateFormat toParser = new SimpleDateFormat("hh:mm a");
                        dateParser.setTimeZone(TimeZone.getDefault());
                        toParser.setTimeZone(TimeZone.getDefault());

                        //Parse date and time
                        String dateString = dateParser.format(modificationDate);
                        String timeString = toParser.format(modificationDate);

                        //Create detail fixtures
                        highlight = new MediaEntry();
                        highlight.setDate(modificationDate);
                        highlight.setSubtitle(dateString);
                        highlight.setSource(timeString);

                        highlight.setTitle(fileName);
                        highlight.setLink(homeTeam);
                        highlight.setCaption(awayTeam);
                        // A missing or non-numeric count throws here, and that highlight is
                        // skipped.
                        highlight.setRank(Integer.parseInt(numberOfHighlights));

                        //Load Thumbnail
                        String thumbDir;
                        // The thumbnail path swaps the last four characters of file_name for .png.
                        thumbDir = fileName.substring(0, fileName.length() - 4);

                        thumbnailFileName = thumbDir + ".png";
                        highlight.setThumbnail(ImageUtils.loadFile(thumbnailFileName));

                        highlightFixtures.add(highlight);
                    }
                    catch (Exception e) {
                        logger.debug("");
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e) {
                // The empty-directory exception above also reaches this catch, where it is printed
                // and then rethrown.
                e.printStackTrace();
                throw e;
            }

            //Sort Highlight Games
            Collections.sort(highlightFixtures);

            //Set the pointer
            highlightCount = highlightFixtures.size();

            //Set to the first page
            highlightPage = 0;

            //Now Build the Game Buttons
            logger.debug("About to add loadHighlightsButtons()");
            populateHighlights();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static int cellHeight;
    private static int menuUnitY;
    private static int menuUnitZ;
    private static int removeAllButtonY;

    private static boolean exitCountdownDone = false;
    private static long buyNowOpenedTime = 0L;

    private static int menuUnitX;
    private static int bannerHeight;

    //Page Forward, Page Back Buttons
    public static BufferedImage buttonImage2;
    public static BufferedImage backButtonImage;

    private static BufferedImage deleteButtonImage;

    private static BufferedImage badgeOverlayImage;
    private static BufferedImage markerImage;

    //Team Selection
    private int currentSelectTeamDivisionNumber = 5;

    private static int divisionTeamCount;
    private static int divisionPageCount;
    private static int divisionPageIndex;
    private static boolean buildingDivisionMenu;

    public Tournament tournament;
    private ArrayList divisions = new ArrayList();

    /**
     * Rebuilds screen 8 with one page of badges from the selected division.
     */
    private void buildDivisionTeamMenu() {

        ButtonManager menu = (ButtonManager) menuScreens.get(8);

        ImageButton divisionTeam;

        //First Clear Out the Current Division Buttons
        for (int i = menu.getButtonCount() - 1; i > 6; i--) {
            menu.removeButton(i);
        }

        //Get the Division Requested
        TextRenderer2 textEngine;
        // currentSelectTeamDivisionNumber starts at 5, so the first build reads that entry of
        // divisions.
        textEngine = (TextRenderer2) divisions.get(currentSelectTeamDivisionNumber);

        //Set the Total Number of Pages
        divisionPageCount = (int) Math.ceil((double) divisionTeamCount / 28);

        int cols = 7;

        int teamUnitSize = 120;
        int startY = (int) (350);

        if (GameState.timeScale == 2) {
            teamUnitSize = 60;
            startY = (int) (200);
        }
        else if (GameState.timeScale == 1) {
            teamUnitSize = 80;
            startY = (int) (260);
        }

        int teamUnitGutter = 10;
        int pageButtonMargin = 60;

        // At the default sizes this is mapWidth - (120 * 7 + 60) / 2 = mapWidth - 450.
        int startX = (int) (GameState.mapWidth - (teamUnitSize * cols + pageButtonMargin) / 2);

        int thisX;
        int thisY;

        //Add the Next Page, Back Page
        if (divisionPageCount > 1) {

            BufferedImage nextTeamButton = buttonImage2;
            BufferedImage prevTeamButton = backButtonImage;

            int btnWidth = nextTeamButton.getWidth();
            int btnHeight = nextTeamButton.getHeight();

            int gutter = GameState.screenWidth / 10;

            ImageButton nextTeamsPage = new ImageButton("PAGE_FORWARD_SELECT_TEAMS",
                    "PAGE_FORWARD_SELECT_TEAMS", nextTeamButton,
                    new BufferedImage[]{nextTeamButton});
            nextTeamsPage.setBounds(new Rectangle2D.Double(
                    GameState.screenWidth - gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            ImageButton prevTeamsPage = new ImageButton("PAGE_BACK_SELECT_TEAMS",
                    "PAGE_BACK_SELECT_TEAMS", prevTeamButton,
                    new BufferedImage[]{prevTeamButton});
            prevTeamsPage.setBounds(new Rectangle2D.Double(gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            if (divisionPageIndex == 0) {
                menu.addButton(nextTeamsPage);
            }
            else if (divisionPageIndex == divisionPageCount - 1) {
                menu.addButton(prevTeamsPage);
            }
            else {
                menu.addButton(nextTeamsPage);
                menu.addButton(prevTeamsPage);
            }
        }

        //Get the First Team Index in the Division
        //to Add
        int index = divisionPageIndex * 28;

        Team team;

        //Draw Small 4 X 7 Grid of Team Badges
        //from the Selected Division
        BufferedImage teamImage = null;

        boolean buildMenu = true;

        for (int y = 0; y < 4; y++) {
            int remainingTeams = (divisionTeamCount - index);

            //If too little teams remain, then center the remaining row
            if (remainingTeams < cols) {
                // The row shifts right by half the empty cells, so 3 teams left at size 120 give
                // (7 - 3) * 130 / 2 = 260 pixels. Only the last row can have fewer teams than
                // columns, so the shift happens once.
                startX += ((cols - remainingTeams) * (teamUnitSize + teamUnitGutter)) / 2;
            }

            //Show the Rows of Teams!
            for (int x = 0; x < cols; x++) {
                thisX = startX + (x * ((teamUnitSize + teamUnitGutter)));
                thisY = startY + (y * ((teamUnitSize + teamUnitGutter)));

                team = textEngine.getTeam(index);

                BufferedImage canvas = ImageUtils.createCompatibleImage2(teamUnitSize, teamUnitSize, 3);

                //Load the Teams Badge
                try {
                    if (team.isInternationalTeam() == false) {
                        teamImage = ImageUtils.loadFile("Data/Badges/" +
                                team.getTeamBadgeFileName());
                    }
                    else {
                        teamImage = ImageUtils.loadFile("Data/Flags/" +
                                team.getTeamFlagFileName());
                    }
                }
                catch (ImageLoadException e) {
                    // If loading fails, teamImage keeps the previous team's image, or null before
                    // any load has succeeded.
                    logger.error(e);
                }

                Graphics g2d2 = canvas.getGraphics();
                ImageUtils.drawCentered(g2d2, ImageUtils.scaleByFactor(teamImage, 0.8), teamUnitSize / 2, teamUnitSize / 2);

                // The drop-shadowed badge is the normal image. The hover image adds a frame and
                // the overlay in the bottom-right corner.
                BufferedImage shadowed = ImageUtils.addDropShadow(canvas, 3, 3);
                BufferedImage badge = ImageUtils.overlayAt(ImageUtils.addFrame(shadowed, true), badgeOverlayImage,
                        shadowed.getWidth() - badgeOverlayImage.getWidth(), shadowed.getHeight() - badgeOverlayImage.getHeight());

                // Only scales 1 and 2 resize the images to the grid cell. At other scales the
                // images keep their drawn size, and the bounds follow them.
                if (GameState.timeScale == 2 || GameState.timeScale == 1) {
                    badge = ImageUtils.scaleToSize(badge, teamUnitSize, teamUnitSize, 3);
                    shadowed = ImageUtils.scaleToSize(shadowed, teamUnitSize, teamUnitSize, 3);
                }

                // The action encodes the division and team index as ST_<division>_<index>.
                divisionTeam = new ImageButton(textEngine.getName() + "_" + team.getTeamName(),
                        "ST_" + currentSelectTeamDivisionNumber + "_" + index,
                        shadowed,
                        new BufferedImage[]{badge});

                int w = badge.getWidth();
                int h = badge.getHeight();

                divisionTeam.setBounds(new Rectangle2D.Double(thisX, thisY, w, h));
                divisionTeam.setHighlighted(true);

                //Is this Team Marked as Selected?
                divisionTeam.setHovered(isTeamSelected(currentSelectTeamDivisionNumber, index));

                menu.addButton(divisionTeam);
                index++;

                // The flag carries the stop out of the outer loop as well.
                if (index == divisionTeamCount) {
                    buildMenu = false;
                    break;
                }
            }

            if (buildMenu == false) {
                break;
            }
        }

        buildingDivisionMenu = false;
    }

    public static boolean awayHumanControlled;

    private static int humanTeamCount;
    private static int humanPageCount;
    private static int humanPageIndex;
    private static boolean buildingHumanMenu;

    /**
     * Every team is reset to CPU control before the choice is shown, so earlier picks do not carry
     * over.
     */
    private void prepareHumanTeamMenu() {

        //Mark All Teams in the Tournament as CPU Controlled
        for (int i = 0; i < tournament.getTeamCount(); i++) {
            Team team = tournament.getTeam(i);
            team.setHumanTeam(false);
        }

        //Set Total Teams Participating in the Tournament
        humanTeamCount = tournament.getTeamCount();

        //Set Pointer to Lowest (Zero'st Indexed Page)
        humanPageIndex = 0;

        //Now Add the Buttons for all the Teams to Choose From
        buildHumanTeamButtons();
    }

    /**
     * This rebuilds screen 9 for the current humanPageIndex, with up to 8 x 4 teams per page.
     */
    private void buildHumanTeamButtons() {

        ButtonManager menu = (ButtonManager) menuScreens.get(9);
        ImageButton team;

        //First Clear Out the Current Player Buttons
        for (int i = menu.getButtonCount() - 1; i > 1; i--) {
            menu.removeButton(i);
        }

        int cols = 8;
        int rows = 4;
        int teamUnitMargin = 10;
        int teamUnitDimension = 100;
        int startX;
        int startY = 350;
        int pageButtonMargin = 70;

        if (GameState.timeScale == 2) {
            teamUnitDimension = 60;
            startY = 175;
        }
        else if (GameState.timeScale == 1) {
            teamUnitDimension = 90;
            startY = 225;
        }

        //Set Total Number of Teams to be Rendered
        int teamsPerPage = rows * cols;

        //Recalculate Starting X-Pixel
        startX = (int) (GameState.mapWidth - (teamUnitDimension * cols + pageButtonMargin) / 2);

        //Set Number of Total Pages
        humanPageCount = (int) Math.ceil((double) humanTeamCount / teamsPerPage);

        //Debugging Information
        logger.debug("MAX HUMAN TEAMS TO DISPLAY: " + humanTeamCount);
        logger.debug("MAX ICONS PER PAGE: " + teamsPerPage);
        logger.debug("NUMBER OF HUMAN TEAMS PAGES: " + humanPageCount);

        int thisX;
        int thisY;

        //Add the Next Page, Back Page
        if (humanPageCount > 1) {

            BufferedImage nextTeamButton = buttonImage2;
            BufferedImage prevTeamButton = backButtonImage;

            int btnWidth = nextTeamButton.getWidth();
            int btnHeight = nextTeamButton.getHeight();

            // This screen uses screenWidth / 15, which puts the page buttons closer to the edges
            // than on the other menus.
            int gutter = GameState.screenWidth / 15;

            ImageButton nextTeamsPage = new ImageButton("PAGE_FORWARD_SELECT_HUMAN_TEAMS",
                    "PAGE_FORWARD_SELECT_HUMAN_TEAMS", nextTeamButton,
                    new BufferedImage[]{nextTeamButton});
            nextTeamsPage.setBounds(new Rectangle2D.Double(
                    GameState.screenWidth - gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            ImageButton prevTeamsPage = new ImageButton("PAGE_BACK_SELECT_HUMAN_TEAMS",
                    "PAGE_BACK_SELECT_HUMAN_TEAMS", prevTeamButton,
                    new BufferedImage[]{prevTeamButton});
            prevTeamsPage.setBounds(new Rectangle2D.Double(gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            if (humanPageIndex == 0) {
                menu.addButton(nextTeamsPage);
                logger.debug("Adding Page Foward on its own");
            }
            else if (humanPageIndex == humanPageCount - 1) {
                menu.addButton(prevTeamsPage);
                logger.debug("Adding Page Back on its own");
            }
            else {
                menu.addButton(nextTeamsPage);
                menu.addButton(prevTeamsPage);
                logger.debug("Adding Both Buttons");
            }
        }

        //Calculate Remaining Teams in Tournament Roster
        //Based on Page Index and Teams Per Page
        int r = humanTeamCount - (humanPageIndex << 5);

        //Calculate Vertical Offset
        if ((r / cols) < rows) {
            // Fewer than four full rows are centred vertically. With r = 8 there is one row, so
            // startY moves down (4 - 1) * (100 + 10) / 2 = 165.
            startY += (((rows - (r / cols)) * (teamUnitDimension + teamUnitMargin)) / 2);
        }

        //Pointer, Index to Next
        //Team to Display
        //from the Human Team Array
        int nextIndex = humanPageIndex << 5;
        Team nxtTeam = null;

        //Displayed Team Badge Image
        BufferedImage teamImage = null;

        //Display the Human Team Icons
        //on the Screen
        for (int y = 0; y < rows; y++) {
            int remainingTeams = humanTeamCount - nextIndex;

            //If too little teams remain, then center the remaining row
            if (remainingTeams < cols) {
                startX += (cols - remainingTeams) * (teamUnitDimension + teamUnitMargin) / 2;
            }

            for (int x = 0; x < cols; x++) {
                thisX = startX + (x * (teamUnitDimension + teamUnitMargin));
                thisY = startY + (y * (teamUnitDimension + teamUnitMargin));

                nxtTeam = tournament.getTeam(nextIndex);

                //Load the Teams Badge
                try {
                    if (nxtTeam.isInternationalTeam() == false) {
                        teamImage = ImageUtils.loadFile("Data/Badges/" +
                                nxtTeam.getTeamBadgeFileName());
                    }
                    else {
                        teamImage = ImageUtils.loadFile("Data/Flags/" +
                                nxtTeam.getTeamFlagFileName());
                    }
                }
                catch (ImageLoadException e) {
                    logger.error(e);
                }

                // The hover image is the framed badge with the marker in its bottom-right corner,
                // positioned from the unframed size.
                BufferedImage buttonImage;

                //Add the marker overlay on
                //Hover
                buttonImage = ImageUtils.overlayAt(
                        ImageUtils.addFrame(teamImage, true),
                        markerImage,
                        teamImage.getWidth() - markerImage.getWidth(),
                        teamImage.getHeight() - markerImage.getHeight()
                );

                // Only scales 1 and 2 resize and shadow the images. At other scales the bounds use
                // the badge's own size.
                if (GameState.timeScale == 2 || GameState.timeScale == 1) {
                    buttonImage = ImageUtils.scaleToSize(buttonImage, teamUnitDimension, teamUnitDimension, 3);
                    buttonImage = ImageUtils.addDropShadow(buttonImage, 3, 3);

                    teamImage = ImageUtils.scaleToSize(teamImage, teamUnitDimension, teamUnitDimension, 3);
                    teamImage = ImageUtils.addDropShadow(teamImage, 3, 3);
                }

                // The action SHP<index> gives the team's position in the tournament. The hover
                // state shows whether the team is already human.
                team = new ImageButton(tournament.getTeam(nextIndex).getTeamName(),
                        "SHP" + nextIndex,
                        teamImage,
                        new BufferedImage[]{buttonImage}
                );

                int w = buttonImage.getWidth();
                int h = buttonImage.getHeight();

                team.setBounds(new Rectangle2D.Double(thisX, thisY, w, h));
                team.setHighlighted(true);
                team.setHovered(tournament.getTeam(nextIndex).isHumanTeam());

                menu.addButton(team);

                //Set display rendering
                //to the next team
                nextIndex++;

                //If Final Team Rendered,
                //Then Break Processing Loop
                if (nextIndex == humanTeamCount) {
                    // This return skips the final assignment below, so both exit paths clear the
                    // flag.
                    buildingHumanMenu = false;
                    return;
                }
            }
        }
        buildingHumanMenu = false;
    }
}
