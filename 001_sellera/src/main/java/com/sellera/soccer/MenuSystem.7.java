/*
 * Builds the game's menu screens. It draws a leading-goal-scorer table straight onto a Graphics,
 * and it lays out three paged grids of Buttons into fixed entries of the menus list: division team
 * choice, human team choice and saved tournaments. Each grid method first strips the page's
 * dynamic buttons and works out the page count from the item count. It then adds page forward and
 * back buttons and places tiles from the current page offset until the items run out. Paging state
 * lives in static fields, which each layout method reads, so a new page needs its index field set
 * before the layout call. loadSaveGames scans the save folder, turns each .sid properties file
 * into a ScheduledEvent, sorts the results and lays out the first page.
 */
package com.sellera.soccer;

import com.sellera.utilities.Button;
import com.sellera.utilities.Division;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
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

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
  public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

  /**
   * Menus are addressed by fixed position: index 8 holds the division team grid, 9 the human team
   * grid and 17 the load list, so the list must hold at least 18 entries before any layout runs.
   */
  private ArrayList menus = new ArrayList();


  private static final int[][] buttonCoordinates = {
    {295, 340, 645, 745},
    {295, 340, 645, 745},
    {250, 300, 475, 550}
  };
  private static final int[][] buttonBounds = {
    {250, 500, 315, 725},
    {250, 500, 315, 725},
    {200, 375, 238, 500}
  };
  private static final int[] buttonHeights = {86, 76, 60};
  private static final int[] buttonGaps = {280, 225, 165};

  private static BufferedImage diskImage1;


  private static BufferedImage cupIcon;
  private static BufferedImage diskImage3;
  public static BufferedImage pageForwardImage;
  public static BufferedImage menuBackground;
  private static BufferedImage checkOverlay;
  private static BufferedImage highlightScoreImage;
  private static BufferedImage goalScorerBallImage;

  /**
   * Chosen division teams as Position entries, with row holding the division number and column the
   * team's index within that division.
   */
  private ArrayList selectedTeams = new ArrayList();
  private int currentSelectTeamDivisionNumber;
  private boolean newSelectTeamsDivisionSelected = false;
  /**
   * divisionTeamCount and divisionPageIndex drive layoutSelectTeams; selectDivision sets the count
   * from the chosen division and resets the page to 0.
   */
  private static int divisionTeamCount;
  private static int divisionPageIndex;
  private static boolean allTeamsSelected;

  public Tournament tournament;

  /**
   * saveGames holds the sorted ScheduledEvent records, groupStageRound is their count,
   * finalsMatchIndex the load page count and knockoutRound the load page index.
   */
  private static ArrayList saveGames;
  private static int groupStageRound;
  private static int knockoutRound;
  private static int finalsMatchIndex;
  private static boolean loadTournamentPageChanged;

  /**
   * homeGoalsTotal is the team-select page count, awayGoalsTotal the number of teams in the human
   * grid, drawCount its page index and humanTeamPageCount its page count.
   */
  private static int homeGoalsTotal;
  private static int awayGoalsTotal;
  private static int drawCount;
  private static int humanTeamPageCount;
  private static boolean cupFinished;
  private ArrayList divisions = new ArrayList();


  private void drawLeadingGoalScorers(Graphics g) {
    // Column x positions per zoom level 0 to 2, for player name, badge centre and goal count;
    // GameState.zoom indexes this and k, so it must be 0, 1 or 2.
    int[][] i = {{565, 1030, 1145}, {465, 800, 900}, {400, 670, 740}};
    // Offset from the header strip top to the first data row, per zoom level.
    int[] k = {100, 100, 60};
    int i1 = GameState.zoom;
    int[] ai;
    // Nothing is drawn when no scorer is ranked.
    if ((ai = tournament.getSortedLeadingScorerIndices()).length == 0)
      return;
    Graphics2D graphics2d = (Graphics2D) g;
    // Zoom 0 values: strip 640 wide, row pitch 55, heading text 32 below the strip top, icon size
    // 40, highlight width 30, strip top 230; zooms 1 and 2 swap in smaller values.
    int j1 = 640;
    int k1 = 55;
    int l1 = 32;
    int i2 = 40;
    int j2 = 30;
    int k2 = i[i1][0];
    int l2 = 230;
    if (GameState.zoom == 2) {
      j1 = 375;
      k1 = 30;
      l1 = 20;
      j2 = 20;
      i2 = 25;
      l2 = 175;
    } else if (GameState.zoom == 1) {
      j1 = 500;
      k1 = 40;
      l1 = 25;
      j2 = 35;
      i2 = 30;
      l2 = 200;
    }
    // Translucent white strip behind the column headings, one row pitch tall.
    graphics2d.setColor(Color.white);
    graphics2d.setComposite(ImageUtils.alphaFortieth);
    graphics2d.fillRect(k2, l2, j1, k1);
    graphics2d.setComposite(ImageUtils.alphaFull);
    Division.drawText(graphics2d, BrandonSoccer.getString("player"), FontStyles.defaultFont, i[i1][0], l2 + l1, 0, false, Color.white);
    Division.drawText(graphics2d, BrandonSoccer.getString("team"), FontStyles.defaultFont, i[i1][1], l2 + l1, 2, false, Color.white);
    Division.drawText(graphics2d, BrandonSoccer.getString("goals"), FontStyles.defaultFont, i[i1][2], l2 + l1, 2, false, Color.white);
    // At most ten rows are listed.
    int l3 = ai.length <= 10 ? ai.length : 10;
    // Row y is l2 + k[zoom] + i3 * k1, so at zoom 0 row 0 sits at 330 and row 3 at 495.
    for (int i3 = 0; i3 < l3; i3++) {
      LeadingGoalScorerInformation leadinggoalscorerinformation;
      int j3 = (leadinggoalscorerinformation = tournament.getLeadingGoalScorerInformation(ai[i3])).getTeamNumber();
      int k3 = leadinggoalscorerinformation.getPlayerNumber();
      Team team1;
      String s = (team1 = tournament.getTeam(j3)).getPlayer(k3).getName();
      String s1 = "" + leadinggoalscorerinformation.getNumberOfGoals();
      Color complete;
      // Rows for a human-controlled team get the highlight image just left of the name, vertically
      // centred on the row, and yellow text.
      if (tournament.getTeam(j3).isHumanTeam()) {
        BufferedImage bufferedimage = ImageUtils.resizeSmooth(highlightScoreImage, j2, i2, 3);
        graphics2d.drawImage(bufferedimage, k2 - j2, l2 + k[i1] - bufferedimage.getHeight() / 2 + i3 * k1, null);
        complete = Color.yellow;
      } else {
        complete = Color.white;
      }
      Division.drawText(graphics2d, s, FontStyles.defaultFont, k2, l2 + k[i1] + i3 * k1, 0, false, complete);
      // Club teams show their badge and international teams their flag, scaled to an i2 square,
      // shadowed and centred on the team column.
      g.drawImage(ImageUtils.addShadow(ImageUtils.resizeSmooth(team1.isInternationalTeam() ? team1.getFlagImage() : team1.getBadgeImage(), i2, i2, 3), 3, 3), i[i1][1] - i2 / 2, l2 + k[i1] - i2 / 2 + i3 * k1, null);
      Division.drawText(graphics2d, s1, FontStyles.defaultFont, i[i1][2], l2 + k[i1] + i3 * k1, 2, false, complete);
      // Once the tournament is complete, the top scorer's row gets the ball image 25 pixels right
      // of the goal count.
      if (tournament.isTournamentComplete() && i3 == 0)
        g.drawImage(goalScorerBallImage, i[i1][2] + 25, l2 + k[i1] - goalScorerBallImage.getHeight() / 2 + i3 * k1, null);
    }
  }


  /**
   * Removes only the first entry matching division i and team j; an absent pair leaves the list
   * unchanged.
   */
  private void removeSelectedTeam(int i, int j) {
    for (int i1 = 0; i1 < selectedTeams.size(); i1++) {
      Position position;
      if ((position = (Position) selectedTeams.get(i1)).getRow() == i && position.getColumn() == j) {
        selectedTeams.remove(i1);
        break;
      }
    }

  }

  /**
   * Appends without checking for an existing entry, so a repeated call adds a second entry and
   * removeSelectedTeam then removes only one of them.
   */
  private void addSelectedTeam(int i, int j) {
    Position position;
    (position = new Position()).setRow(i);
    position.setColumn(j);
    selectedTeams.add(position);
  }

  /**
   * Linear scan that returns true when any entry matches division i and team j.
   */
  private boolean isTeamSelected(int i, int j) {
    boolean flag = false;
    for (int k = 0; k < selectedTeams.size(); k++) {
      Position position;
      if ((position = (Position) selectedTeams.get(k)).getRow() == i && position.getColumn() == j) {
        flag = true;
        break;
      }
    }

    return flag;
  }

  /**
   * Passing true clears selections from every division, not only this one; false keeps them, so
   * picks made in other divisions survive switching.
   */
  private void selectDivision(boolean flag) {
    Division division;
    divisionTeamCount = (division = (Division) divisions.get(currentSelectTeamDivisionNumber)).getTeamCount();
    divisionPageIndex = 0;
    newSelectTeamsDivisionSelected = false;
    if (flag)
      selectedTeams = new ArrayList();
    layoutSelectTeams();
  }

  private void layoutSelectTeams() {
    Menu menu;
    // Buttons 0 to 6 are kept and every higher one, old tiles and page buttons, is removed from
    // the top down so removals don't shift indices still to be visited.
    for (int i = (menu = (Menu) menus.get(8)).getButtonCount() - 1; i > 6; i--)
      menu.removeButton(i);

    Division division = (Division) divisions.get(currentSelectTeamDivisionNumber);
    // Page count at 24 tiles per page, four rows of six: 30 teams give 2 pages, 24 give 1.
    homeGoalsTotal = (int) Math.ceil(divisionTeamCount / 24D);
    int i1 = 120;
    int l1 = 350;
    if (GameState.zoom == 2) {
      i1 = 60;
      l1 = 200;
    } else if (GameState.zoom == 1) {
      i1 = 80;
      l1 = 260;
    }
    // Left edge of the first column: viewWidth minus half of six tile widths plus 50, which at
    // zoom 0 is viewWidth - 385.
    int k = GameState.viewWidth - (i1 * 6 + 50) / 2;
    if (homeGoalsTotal > 1) {
      int i2 = pageForwardImage.getWidth();
      int j2 = pageForwardImage.getHeight();
      int k2 = GameState.screenWidth / 8;
      Button button1 = new Button("PAGE_FORWARD_SELECT_TEAMS", "PAGE_FORWARD_SELECT_TEAMS", pageForwardImage, new BufferedImage[]{
          pageForwardImage
      });
      // Forward sits screenWidth/8 in from the right edge and back the same distance from the
      // left, both centred on viewHeight.
      button1.setBounds(new Rectangle2D.Double(GameState.screenWidth - k2 - i2 / 2, GameState.viewHeight - j2 / 2, i2, j2));
      Button button2 = new Button("PAGE_BACK_SELECT_TEAMS", "PAGE_BACK_SELECT_TEAMS", menuBackground, new BufferedImage[]{
          menuBackground
      });
      button2.setBounds(new Rectangle2D.Double(k2 - i2 / 2, GameState.viewHeight - j2 / 2, i2, j2));
      // The first page shows only forward, the last only back and middle pages both; with two
      // pages, page 0 gets forward and page 1 gets back.
      if (divisionPageIndex == 0)
        menu.addButton(button1);
      else if (divisionPageIndex == homeGoalsTotal - 1)
        menu.addButton(button2);
      else {
        menu.addButton(button1);
        menu.addButton(button2);
      }
    }
    // Index of the first team on this page, so page 2 starts at team 48.
    int j4 = divisionPageIndex * 24;
    BufferedImage image = null;
    // Rows fill left to right and top to bottom; with 3 teams left at zoom 0 the row start moves
    // right by 3 * 130 / 2 = 195.
    for (int i2 = 0; i2 < 4; i2++) {
      int l3;
      // centre a short last row
      if ((l3 = divisionTeamCount - j4) < 6)
        k += (6 - l3) * (i1 + 10) / 2;
      for (l3 = 0; l3 < 6; l3++) {
        int k1 = k + l3 * (i1 + 10);
        int i3 = l1 + i2 * (i1 + 10);
        Team team1 = division.getTeam(j4);
        // Fresh i1-square canvas onto which the emblem is drawn centred at 80% scale.
        BufferedImage bufferedimage = ImageUtils.createCompatibleImage2(i1, i1, 3);
        try {
          if (false)
            throw (ImageLoadException) null;
          // If a load fails, the error is logged and a blank tile is used instead.
          if (!team1.isInternationalTeam())
            image = ImageUtils.loadImageFile("Data/Badges/" + team1.getTeamBadgeFileName());
          else
            image = ImageUtils.loadImageFile("Data/Flags/" + team1.getTeamFlagFileName());
        } catch (ImageLoadException imageloadexception) {
          logger.error(imageloadexception);
          image = ImageUtils.createCompatibleImage2(i1, i1, 3);
        }
        Graphics graphics;
        ImageUtils.drawCentered(graphics = bufferedimage.getGraphics(), ImageUtils.scaleUniform(image, 0.80000000000000004D), i1 / 2, i1 / 2);
        BufferedImage shadowImage;
        // Normal face is the canvas with a drop shadow; the selected face is that shadowed tile
        // framed, with checkOverlay pinned to its bottom-right corner.
        BufferedImage selectedImage = ImageUtils.overlayImage(ImageUtils.addFrame(shadowImage = ImageUtils.addShadow(bufferedimage, 3, 3), true), checkOverlay, shadowImage.getWidth() - checkOverlay.getWidth(), shadowImage.getHeight() - checkOverlay.getHeight());
        // At zooms 1 and 2 both faces are resized to exactly i1 by i1; at zoom 0 they keep
        // whatever size addShadow and addFrame produce.
        if (GameState.zoom == 2 || GameState.zoom == 1) {
          selectedImage = ImageUtils.resizeImage(selectedImage, i1, i1, 3);
          shadowImage = ImageUtils.resizeImage(shadowImage, i1, i1, 3);
        }
        // Action id ST_<division>_<team index>, for example ST_2_30, ties a click back to the
        // matching Position pair.
        Button button = new Button(division.getName() + "_" + team1.getTeamName(), "ST_" + currentSelectTeamDivisionNumber + "_" + j4, shadowImage, new BufferedImage[]{
            selectedImage
        });
        button.setBounds(new Rectangle2D.Double(k1, i3, selectedImage.getWidth(), selectedImage.getHeight()));
        button.setToggle(true);
        // Selection is restored from selectedTeams, so toggles survive paging and relayout.
        button.setSelected(isTeamSelected(currentSelectTeamDivisionNumber, j4));
        menu.addButton(button);
        j4++;
        // Stops as soon as the last team is placed, so a short final page leaves the remaining
        // grid cells empty.
        if (j4 == divisionTeamCount) {
          allTeamsSelected = false;
          return;
        }
      }

    }

    allTeamsSelected = false;
  }

  /**
   * Clears the human flag on every team, then shows all tournament teams starting on page 0.
   */
  private void initHumanTeams() {
    for (int i = 0; i < tournament.getNumberOfTeams(); i++)
      tournament.getTeam(i).setHumanTeam(false);

    awayGoalsTotal = tournament.getNumberOfTeams();
    drawCount = 0;
    layoutHumanTeams();
  }

  private void layoutHumanTeams() {
    Menu menu;
    // Keeps buttons 0 and 1 and removes all others from the top down.
    for (int i = (menu = (Menu) menus.get(9)).getButtonCount() - 1; i > 1; i--)
      menu.removeButton(i);

    // Page count at 32 tiles per page, four rows of eight: 40 teams give 2 pages.
    humanTeamPageCount = (int) Math.ceil(awayGoalsTotal / 32D);
    logger.debug("MAX HUMAN TEAMS TO DISPLAY: " + awayGoalsTotal);
    logger.debug("MAX ICONS PER PAGE: " + 32);
    logger.debug("NUMBER OF HUMAN TEAMS PAGES: " + humanTeamPageCount);
    int i1 = 100;
    int i3 = 350;
    if (GameState.zoom == 2) {
      i1 = 60;
      i3 = 175;
    } else if (GameState.zoom == 1) {
      i1 = 90;
      i3 = 225;
    }
    // Left edge of the first column, which at zoom 0 is viewWidth - (800 + 70) / 2 = viewWidth -
    // 435.
    int j = GameState.viewWidth - (i1 * 8 + 70) / 2;
    if (humanTeamPageCount > 1) {
      int j2 = pageForwardImage.getWidth();
      int i1_ = pageForwardImage.getHeight();
      // Page buttons sit screenWidth/10 in from each edge, closer to the edges than in the
      // division grid.
      int k2 = GameState.screenWidth / 10;
      Button button1 = new Button("PAGE_FORWARD_SELECT_HUMAN_TEAMS", "PAGE_FORWARD_SELECT_HUMAN_TEAMS", pageForwardImage, new BufferedImage[]{
          pageForwardImage
      });
      button1.setBounds(new Rectangle2D.Double(GameState.screenWidth - k2 - j2 / 2, GameState.viewHeight - i1_ / 2, j2, i1_));
      Button button2 = new Button("PAGE_BACK_SELECT_HUMAN_TEAMS", "PAGE_BACK_SELECT_HUMAN_TEAMS", menuBackground, new BufferedImage[]{
          menuBackground
      });
      button2.setBounds(new Rectangle2D.Double(k2 - j2 / 2, GameState.viewHeight - i1_ / 2, j2, i1_));
      // The first page shows only forward, the last only back and middle pages both.
      if (drawCount == 0) {
        menu.addButton(button1);
        logger.debug("Adding Page Foward on its own");
      } else if (drawCount == humanTeamPageCount - 1) {
        menu.addButton(button2);
        logger.debug("Adding Page Back on its own");
      } else {
        menu.addButton(button1);
        menu.addButton(button2);
        logger.debug("Adding Both Buttons");
      }
    }
    // Index of the first team on this page, page times 32.
    int l2 = drawCount << 5;
    // Counts only full rows left: with 20 teams on page 0 that is 20 / 8 = 2, so at zoom 0 the
    // grid moves down by 2 * 110 / 2 = 110, to 460.
    int j4;
    // centre the rows vertically when there are fewer than four
    if ((j4 = (awayGoalsTotal - l2) / 8) < 4)
      i3 += (4 - j4) * (i1 + 10) / 2;
    BufferedImage image = null;
    for (int j2 = 0; j2 < 4; j2++) {
      int l3;
      // Per-row shift when fewer than eight teams remain; 5 left at zoom 0 moves the row right by
      // 3 * 110 / 2 = 165.
      if ((l3 = awayGoalsTotal - l2) < 8)
        j += (8 - l3) * (i1 + 10) / 2;
      for (l3 = 0; l3 < 8; l3++) {
        int k = j + l3 * (i1 + 10);
        int l = i3 + j2 * (i1 + 10);
        // Unlike the division grid, the loaded emblem itself becomes the tile, with no canvas and
        // no 80% scaling.
        Team team1 = tournament.getTeam(l2);
        try {
          if (false)
            throw (ImageLoadException) null;
          if (!team1.isInternationalTeam())
            image = ImageUtils.loadImageFile("Data/Badges/" + team1.getTeamBadgeFileName());
          else
            image = ImageUtils.loadImageFile("Data/Flags/" + team1.getTeamFlagFileName());
        } catch (ImageLoadException imageloadexception) {
          logger.error(imageloadexception);
          image = ImageUtils.createCompatibleImage2(i1, i1, 3);
        }
        // Uses image dimensions directly.
        BufferedImage selectedImage = ImageUtils.overlayImage(ImageUtils.addFrame(image, true), highlightScoreImage, image.getWidth() - highlightScoreImage.getWidth(), image.getHeight() - highlightScoreImage.getHeight());
        // At zooms 1 and 2 both faces are scaled to i1 square and then shadowed; at zoom 0 they
        // keep the emblem's own size without a shadow.
        if (GameState.zoom == 2 || GameState.zoom == 1) {
          selectedImage = ImageUtils.addShadow(
              ImageUtils.resizeImage(selectedImage, i1, i1, 3),
              3, 3
          );
          image = ImageUtils.addShadow(
              ImageUtils.resizeImage(image, i1, i1, 3),
              3, 3
          );
        }
        // Action id SHP<team index>, for example SHP12; the toggle starts from the team's stored
        // human flag.
        Button button = new Button(tournament.getTeam(l2).getTeamName(), "SHP" + l2, image, new BufferedImage[]{
            selectedImage
        });
        button.setBounds(new Rectangle2D.Double(k, l, selectedImage.getWidth(), selectedImage.getHeight()));
        button.setToggle(true);
        button.setSelected(tournament.getTeam(l2).isHumanTeam());
        menu.addButton(button);
        l2++;
        // Stops once the last team is placed, leaving the rest of the final page empty.
        if (l2 == awayGoalsTotal) {
          cupFinished = false;
          return;
        }
      }

    }

    cupFinished = false;
  }

  private void loadSaveGames() {
    try {
      // The list is replaced before any check, so a failure below leaves it empty.
      saveGames = new ArrayList();
      File file;
      // A missing folder, or a plain file of that name, is reported as a startup failure.
      if (!(file = new File("User/Save")).exists() || !file.isDirectory())
        throw new TournamentStartupException("Could Not Find Save Tournament Directory", new Exception("Save Directory Does Not Exist"));
      try {
        File afile[];
        // An empty folder fails with the localized none-found message; if listFiles returns null,
        // the NullPointerException is wrapped by the generic catch below.
        if ((afile = file.listFiles()).length == 0)
          throw new TournamentStartupException(BrandonSoccer.getString("load_tournament_none_found"));
        for (int i = 0; i < afile.length; i++)
          if (afile[i].getName().endsWith(".sid"))
            try {
              Properties properties;
              String s = (properties = FileUtilities.loadPropertiesFromPath(afile[i].getAbsolutePath())).getProperty("name");
              // type and teams must parse as integers; a missing or non-numeric value throws, and
              // the catch below skips that file alone.
              int j = (new Integer(properties.getProperty("type"))).intValue();
              int k = (new Integer(properties.getProperty("teams"))).intValue();
              String s1 = properties.getProperty("file_name");
              properties.getProperty("next_game");
              // The date and time shown on the tile come from the file's last-modified time,
              // formatted in the default time zone, with the time on a 12-hour clock and an AM/PM
              // marker.
              Date date = new Date(afile[i].lastModified());
              DateFormat dateformat = DateFormat.getDateInstance();
              SimpleDateFormat simpledateformat = new SimpleDateFormat("hh:mm a");
              dateformat.setTimeZone(TimeZone.getDefault());
              simpledateformat.setTimeZone(TimeZone.getDefault());
              String s3 = dateformat.format(date);
              String s4 = simpledateformat.format(date);
              ScheduledEvent scheduledevent;
              (scheduledevent = new ScheduledEvent()).setPriority(j);
              scheduledevent.setTitle(s1);
              scheduledevent.setDate(date);
              scheduledevent.setVenue(s3);
              scheduledevent.setReferee(s4);
              scheduledevent.setDescription(s);
              scheduledevent.setDuration(k);
              saveGames.add(scheduledevent);
            } catch (Exception exception) {
              logger.debug("");
              exception.printStackTrace();
            }
      } catch (TournamentStartupException tournamentstartupexception) {
        TournamentStartupException ex = tournamentstartupexception;
        throw tournamentstartupexception;
      } catch (Exception exception1) {
        throw new TournamentStartupException("Could not examine Save Games", exception1);
      }
      // Files but no readable save: the same failure as an empty folder
      if (saveGames.isEmpty())
        throw new TournamentStartupException(BrandonSoccer.getString("load_tournament_none_found"));
      // Sorts by ScheduledEvent's natural ordering, which that class must provide.
      Collections.sort(saveGames);
      // Sets the item count and page 0 for layoutSaveGames.
      groupStageRound = saveGames.size();
      knockoutRound = 0;
      layoutSaveGames();
      return;
    } catch (Throwable throwable) {
      throw rethrowUnchecked(throwable);
    }
  }

  private void layoutSaveGames() {
    Menu menu;
    // Keeps only button 0 and removes the rest from the top down.
    for (int i = (menu = (Menu) menus.get(17)).getButtonCount() - 1; i > 0; i--)
      menu.removeButton(i);

    // Page count at 12 saves per page, three rows of four: 13 saves give 2 pages.
    finalsMatchIndex = (int) Math.ceil(groupStageRound / 12D);
    // First column x; tiles are 150 square on a 160 pitch, with the top row at 350, 260 or 200 by
    // zoom.
    int i1 = GameState.viewWidth - 315;
    int j2 = 350;
    if (GameState.zoom == 2)
      j2 = 200;
    else if (GameState.zoom == 1)
      j2 = 260;
    if (finalsMatchIndex > 1) {
      int l1 = pageForwardImage.getWidth();
      int i2 = pageForwardImage.getHeight();
      int k2 = GameState.screenWidth / 8;
      Button button1 = new Button("PAGE_FORWARD_LOAD_TOURNAMENT", "PAGE_FORWARD_LOAD_TOURNAMENT", pageForwardImage, new BufferedImage[]{
          pageForwardImage
      });
      button1.setBounds(new Rectangle2D.Double(GameState.screenWidth - k2, GameState.viewHeight - i2 / 2, l1, i2));
      Button button2 = new Button("PAGE_BACK_LOAD_TOURNAMENT", "PAGE_BACK_LOAD_TOURNAMENT", menuBackground, new BufferedImage[]{
          menuBackground
      });
      button2.setBounds(new Rectangle2D.Double(k2 - l1 / 2, GameState.viewHeight - i2 / 2, l1, i2));
      // The first page shows only forward, the last only back and middle pages both.
      if (knockoutRound == 0)
        menu.addButton(button1);
      else if (knockoutRound == finalsMatchIndex - 1)
        menu.addButton(button2);
      else {
        menu.addButton(button1);
        menu.addButton(button2);
      }
    }
    // Index of the first save on this page, page times 12.
    int tmpIndex = knockoutRound * 12;
    for (int l2 = 0; l2 < 3; l2++) {
      int l3;
      // Short-row shift: with 2 saves left the row moves right by 2 * 160 / 2 = 160.
      if ((l3 = groupStageRound - tmpIndex) < 4)
        i1 += (4 - l3) * 160 / 2;
      for (l3 = 0; l3 < 4; l3++) {
        int i2_ = i1 + l3 * 160;
        int j2_ = j2 + l2 * 160;
        ScheduledEvent scheduledevent = (ScheduledEvent) saveGames.get(tmpIndex);
        BufferedImage bufferedimage;
        // Normal face: the type icon is drawn through filterCopy onto a 150 canvas, with four text
        // lines centred at x 75.
        Graphics2D graphics2d1 = (bufferedimage = ImageUtils.createCompatibleImage2(150, 150, 3)).createGraphics();
        String s = "";
        String s2 = "";
        // Save type picks the icon and label: 0 (league) and 1 (cup) show the team count, 2
        // (tournament) shows the saved name, and any other value draws no icon and blank label
        // lines.
        switch (scheduledevent.getPriority()) {
          case 0:
            s = "(" + scheduledevent.getDuration() + " Teams)";
            ImageUtils.drawCentered(graphics2d1, ImageUtils.filterCopy(diskImage3), 75, 75);
            s2 = BrandonSoccer.getString("league");
            break;

          case 1:
            s = "(" + scheduledevent.getDuration() + " Teams)";
            s2 = BrandonSoccer.getString("cup");
            ImageUtils.drawCentered(graphics2d1, ImageUtils.filterCopy(cupIcon), 75, 75);
            break;

          case 2:
            s = "(" + scheduledevent.getDescription() + ")";
            s2 = BrandonSoccer.getString("tournament");
            ImageUtils.drawCentered(graphics2d1, ImageUtils.filterCopy(diskImage1), 75, 75);
            break;

          default:
            break;
        }
        Division.drawText(graphics2d1, s2, FontStyles.defaultFont, 75, 40, 2, true, Color.yellow);
        Division.drawText(graphics2d1, s, FontStyles.secondaryFont, 75, 62, 2, true, Color.white);
        Division.drawText(graphics2d1, scheduledevent.getVenue(), FontStyles.detailFont, 75, 84, 2, true, Color.white);
        Division.drawText(graphics2d1, scheduledevent.getReferee(), FontStyles.detailFont, 75, 106, 2, true, Color.white);
        BufferedImage selectedImage;
        // Selected face: a framed canvas with the unfiltered icon and the same four lines.
        Graphics2D graphics2d = (selectedImage = ImageUtils.addFrame(ImageUtils.createCompatibleImage2(150, 150, 3), true)).createGraphics();
        switch (scheduledevent.getPriority()) {
          case 0:
            s = "(" + scheduledevent.getDuration() + " Teams)";
            ImageUtils.drawCentered(graphics2d, diskImage3, 75, 75);
            s2 = BrandonSoccer.getString("league");
            break;

          case 1:
            s = "(" + scheduledevent.getDuration() + " Teams)";
            s2 = BrandonSoccer.getString("cup");
            ImageUtils.drawCentered(graphics2d, cupIcon, 75, 75);
            break;

          case 2:
            s = "(" + scheduledevent.getDescription() + ")";
            s2 = BrandonSoccer.getString("tournament");
            ImageUtils.drawCentered(graphics2d, diskImage1, 75, 75);
            break;

          default:
            break;
        }
        Color color = Color.white;
        Division.drawText(graphics2d, s2, FontStyles.defaultFont, 75, 40, 2, true, Color.yellow);
        Division.drawText(graphics2d, s, FontStyles.secondaryFont, 75, 62, 2, true, color);
        Division.drawText(graphics2d, scheduledevent.getVenue(), FontStyles.detailFont, 75, 84, 2, true, color);
        Division.drawText(graphics2d, scheduledevent.getReferee(), FontStyles.detailFont, 75, 106, 2, true, color);
        // The button name carries the list index, and the action id carries the stored file_name
        // after LOAD_TOURNAMENT_.
        Button button = new Button("LOAD_TOURNAMENT_" + tmpIndex, "LOAD_TOURNAMENT_" + scheduledevent.getTitle(), bufferedimage, new BufferedImage[]{
            selectedImage
        });
        button.setBounds(new Rectangle2D.Double(i2_, j2_, bufferedimage.getWidth(), bufferedimage.getHeight()));
        menu.addButton(button);
        // Stops after the last save and logs the resulting button count.
        if (++tmpIndex == groupStageRound) {
          logger.debug("Tournament Menu Size (after add): " + menu.getButtonCount());
          loadTournamentPageChanged = false;
          return;
        }
      }

    }

    loadTournamentPageChanged = false;
  }
}
