/*
 * Builds the buttons for three pages of a Swing menu panel: a browser of saved highlights read
 * from "User/Highlights", a paged grid of golden-ball icons taken from the player profile, and a
 * match setup page with kit and controller images. Each menu sits at a fixed position in the menus
 * list. Each builder first removes that menu's entries down to its leading ones, then adds new
 * buttons placed by GameState.zoom and the view size. The page being shown and the page count for
 * highlights and golden balls live in static fields, which the builders read to choose the forward
 * and back buttons. loadHighlights must fill highlights and highlightCount before
 * addHighlightButtons runs, and setupGoldenBalls resets the count and page before it calls
 * addGoldenBallButtons.
 */
package com.sellera.soccer;

import com.sellera.utilities.Button;
import com.sellera.utilities.Division;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;

import com.sellera.buttons.ButtonImages;
import com.sellera.buttons.ImageLabeler;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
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
 * The menu user interface.
 */
public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{
    public static Logger    logger              = Logger.getLogger(MenuSystem.class.getName());

    /**
     * Menus are looked up by position, not by name: index 19 is the highlights page, 18 the golden
     * balls page and 15 the match setup page, so the list must already hold at least 20 Menu
     * objects before any builder runs.
     */
    private ArrayList       menus                      = new ArrayList();

    private static final int [][] buttonCoordinates = {
        {295, 340, 645, 745},
        {295, 340, 645, 745},
        {250, 300, 475, 550}
    };
    /**
     * One row per zoom level, indexed directly by GameState.zoom, so zoom must be 0, 1 or 2;
     * buildMatchSetupMenu uses column 1 of the row as the top edge of the kit buttons.
     */
    private static final int [][] buttonBounds = {
        {250, 500, 315, 725},
        {250, 500, 315, 725},
        {200, 375, 238, 500}
    };
    
    private static Image         backgroundImage3;
    
    private static Graphics2D backBuffer;

    private static final AlphaComposite [] fadeComposites = new AlphaComposite[10];
    
    private static final BasicStroke connectorStroke;
    private static final BasicStroke outlineStroke;
    
    public static BufferedImage pageForwardImage;
    public static BufferedImage menuBackground;
    
    private static BufferedImage cameraImage;
    private static BufferedImage [] controllerIcons = new BufferedImage[2];
    private static BufferedImage [] controllerIconsExtra = new BufferedImage[2];
    private static BufferedImage [] keyboardControllerImages = new BufferedImage[2];
    private static BufferedImage [] gamePadControllerImages = new BufferedImage[2];
    
    private static BufferedImage highlightGoalImage;
    private static BufferedImage awaySelectControllerIcon;
    private static BufferedImage checkOverlay;

    private static BufferedImage buyNowBadgeImage;

    private static BufferedImage goldenBallUnlockedImage;
    private static BufferedImage goldenBallLockedImage;
    private static BufferedImage goldenBallChampImage;
 
    public static BufferedImage backgroundImage2;
    
    public static BufferedImage buttonImageRight;
    
    /**
     * Read only by buildMatchSetupMenu: when a tournament is in progress, the value 12 sends the
     * back button to "DISPLAY TOURNAMENT RESULTS" instead of the fixtures.
     */
    private int previousMenuScreen = -1;
    
    /**
     * Chooses which play and back commands buildMatchSetupMenu adds: tournament fixtures when
     * true, a friendly when false.
     */
    public boolean tournamentInProgress = false;

    /**
     * Filled by loadHighlights with one HighlightEntry per readable .hid file and sorted;
     * addHighlightButtons reads it by absolute index.
     */
    private static ArrayList highlights;
    private static int highlightCount;
    /**
     * Zero-based page of the highlight grid; each page shows up to 12 entries, so page p starts at
     * entry p * 12.
     */
    private static int highlightPage;
    private static int highlightPageCount;
    /**
     * Cleared by addHighlightButtons each time it finishes a page, whether that page was full or
     * partly filled.
     */
    private static boolean highlightsLoading;

    /**
     * Number of golden balls to lay out, set from the length of the profile's goldenBalls array.
     */
    private static int cupRoundNumber;
    /**
     * Zero-based page of the golden ball grid; each page holds up to 6 balls.
     */
    private static int cupMatchIndex;
    /**
     * Number of golden ball pages, worked out again on each addGoldenBallButtons call as the
     * ceiling of cupRoundNumber / 6.
     */
    private static int cupSeedIndex;
    private static boolean cupAwaitingResult;

    private Team selectedHomeTeam;
    private Team selectedAwayTeam;
    /**
     * buildMatchSetupMenu treats a value of 1 on either side as one of the sides it counts in
     * aiCount when it rewrites GameState.quarterWeights.
     */
    private int  selectedHomeTeamPlayerType = 1;
    private int  selectedAwayTeamPlayerType = 2;

    /**
     * Rebuilds the highlight list from the ".hid" property files in "User/Highlights", sorts it,
     * resets to the first page and builds that page's buttons. A missing directory, an empty
     * directory, or a directory with no readable .hid file all end in an exception, which is
     * passed out through rethrow.
     */
    private void loadHighlights() {
        try
        {
            // A fresh list on each call, so entries from an earlier load are dropped before the
            // folder is read again.
            highlights = new ArrayList();

            File highlightDir = null;
            // The path is relative, so it is resolved against the process's working directory.
            if ((highlightDir = new File("User/Highlights")).exists()
                    && highlightDir.isDirectory())
            {
                try
                {
                    File[] highlightFiles = null;
                    // An empty directory is treated as an error and ends the load, as is a
                    // directory that holds no readable .hid file (below).
                    if ((highlightFiles = highlightDir.listFiles()).length == 0)
                    {
                        throw new Exception("No Highlights Found.");
                    }

                    for (int i = 0; i < highlightFiles.length; i++)
                    {
                        // Files with any other suffix are passed over without error; they count
                        // only in the empty-directory check above.
                        if (highlightFiles[i].getName().endsWith(".hid"))
                        {
                            try
                            {
                                Properties props = FileUtilities.loadPropertiesFromPath(highlightFiles[i].getAbsolutePath());
                                String fileName = props.getProperty("file_name");
                                String homeTeam = props.getProperty("home_team");
                                String awayTeam = props.getProperty("away_team");
                                String width = props.getProperty("screen_width");
                                String height = props.getProperty("screen_height");
                                props.getProperty("reel_type");
                                // Screen width and height fall back to 1024 and 768 when missing
                                // or empty; the values stay strings and are shown as "width x
                                // height" on the button.
                                if (width == null || width.equals(""))
                                    width = "1024";
                                if (height == null || height.equals(""))
                                    height = "768";

                                // The date shown is the .hid file's last-modified time, not a
                                // value read from its properties.
                                Date date = new Date(highlightFiles[i].lastModified());
                                DateFormat format = SimpleDateFormat.getDateInstance();
                                // "hh:mm a" gives a 12-hour clock with an AM/PM marker, for
                                // example 02:05 PM; the date part uses the default locale's date
                                // style, and both are set to the default time zone.
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                                format.setTimeZone(TimeZone.getDefault());
                                sdf.setTimeZone(TimeZone.getDefault());
                                String myDate = format.format(date);
                                String myTime = sdf.format(date);

                                HighlightEntry entry = new HighlightEntry();
                                entry.setDate(date);
                                entry.setDateText(myDate);
                                entry.setTimeText(myTime);
                                entry.setFileName(fileName);
                                entry.setHomeTeam(homeTeam);
                                entry.setAwayTeam(awayTeam);
                                entry.setScreenWidth(width);
                                entry.setScreenHeight(height);
                                // The last four characters are dropped and ".png" is added, so
                                // "game1.dat" gives the thumbnail "game1.png". A missing
                                // file_name, or one shorter than four characters, throws here and
                                // the catch below skips the entry.
                                fileName = fileName.substring(0, fileName.length() - 4);
                                fileName += ".png";
                                entry.setThumbnail(ImageUtils.loadImageFile(fileName));
                                highlights.add(entry);
                            }
                            catch (Exception e)
                            {
                                // A failure in one file is printed and skipped, so one broken .hid
                                // file does not stop the others from loading.
                                logger.debug("");
                                e.printStackTrace();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Failures in the listing and the empty-folder check are printed and passed on
                    // to the outer catch.
                    e.printStackTrace();
                    throw e;
                }

                // Files but no readable highlight: the same failure as an empty folder
                if (highlights.isEmpty())
                {
                    throw new Exception("No Highlights Found.");
                }

                // Order follows HighlightEntry's natural ordering, so the entry type must be
                // Comparable, or sort throws ClassCastException.
                Collections.sort(highlights);
                highlightCount = highlights.size();

                // A new load always starts on the first page, whatever page was shown before.
                highlightPage = 0;
                logger.debug("About to add loadHighlightsButtons()");
                addHighlightButtons();
            }
            else
            {
                // Covers both a missing path and a path that is a plain file.
                throw new Exception("Could Not Find Save Highlights Directory");
            }
        }
        catch (Throwable thrown)
        {
            // Checked exceptions and errors alike go through rethrow, and whatever it returns is
            // thrown, which lets this method declare no checked exceptions.
            throw rethrow(thrown);
        }
    }
    
    /**
     * Lays out one page of highlight buttons, up to 3 rows of 4, for highlightPage, with page
     * buttons when there is more than one page. It needs highlights, highlightCount, cameraImage
     * and pageForwardImage set first, and highlightCount must be at least 1.
     */
    private void addHighlightButtons() {
        // Entries are removed from the end down to index 1, so the menu's first entry survives
        // each rebuild and every other button is replaced.
        Menu m = (Menu)menus.get(19);
        for (int i=m.size()-1;i>0;i--)
            m.removeAt(i);
        
        // 12 entries per page, rounded up: 14 highlights give ceil(14 / 12) = 2 pages, and 12 give
        // exactly 1.
        highlightPageCount = (int)Math.ceil ((double)highlightCount / (double)12);
        
        // The grid's left edge is 315 pixels left of GameState.viewWidth; columns are 160 pixels
        // apart.
        int x = GameState.viewWidth - 315;
        int gap = 160;
        // A higher zoom value starts the grid nearer the top: 350 for zoom 0, 260 for zoom 1, 200
        // for zoom 2.
        int yOffset = 350;
        if (GameState.zoom == 2)
        {
            yOffset = 200;
        } else if (GameState.zoom == 1)
        {
            yOffset = 260;            
        }
        int y = yOffset;
        if (highlightPageCount > 1)
        {
            int w = pageForwardImage.getWidth();
            int h = pageForwardImage.getHeight();
            // The page buttons sit one eighth of the screen width in from each side and straddle
            // the bottom of the view, half their height below viewHeight.
            int hx = GameState.screenWidth / 8;
            Button next = new Button ("PAGE_FORWARD_LOAD_HIGHLIGHTS","PAGE_FORWARD_LOAD_HIGHLIGHTS",pageForwardImage,new BufferedImage[]{pageForwardImage});
            next.setBounds(new Rectangle2D.Double(GameState.screenWidth - hx,GameState.viewHeight - h/2,w,h));
            Button prev = new Button ("PAGE_BACK_LOAD_HIGHLIGHTS","PAGE_BACK_LOAD_HIGHLIGHTS",menuBackground,new BufferedImage[]{menuBackground});
            prev.setBounds(new Rectangle2D.Double(hx - w/2,GameState.viewHeight - h/2,w,h));
            // The first page gets only a forward button, the last page only a back button, and any
            // middle page both; with 2 pages, page 0 shows forward and page 1 shows back.
            if (highlightPage == 0)
            {
                m.addButton(next);
            } else if (highlightPage == highlightPageCount - 1)
            {
                m.addButton(prev);
            } else
            {
                m.addButton(next);
                m.addButton(prev);
            }
        }
        // Index of this page's first entry in highlights; for page 1 this is 12.
        int idx = highlightPage * 12;
        for (int row=0;row<3;row++)
        {
            // centre a partly filled last row
            if (highlightCount - idx < 4)
                x += ((4 - (highlightCount - idx)) * gap) / 2;
            
            for (int col=0;col<4;col++)
            {
                int bx = x + col * gap;
                // idx stays below highlightCount because the loop returns as soon as idx reaches
                // it.
                HighlightEntry e = (HighlightEntry)highlights.get(idx);
                BufferedImage thumbnail = e.getThumbnail();
                // Each card is a 150 by 150 image with cameraImage centred on it and the thumbnail
                // laid over it, centred across and 10 pixels from the top.
                BufferedImage bi1 = ImageUtils.createCompatibleImage2(150,150,3);
                BufferedImage copy = ImageUtils.overlayCentered(bi1, cameraImage);
                copy = ImageUtils.overlayImage(copy,thumbnail,copy.getWidth()/2 - thumbnail.getWidth()/2,10);
                Graphics2D g2d = copy.createGraphics();
                
                String homeTeam = e.getHomeTeam();
                String awayTeam = e.getAwayTeam();
                String resolution = e.getScreenWidth() + " x " + e.getScreenHeight();
                Color color = Color.white;
                // The text lines are drawn centred on x = 75, the middle of the 150-pixel card,
                // stepping down from y = 40 to y = 125.
                Division.drawText(g2d, homeTeam, FontStyles.labelFont, 75, 40, 2, true, Color.white);
                Division.drawText(g2d, awayTeam, FontStyles.labelFont, 75, 62, 2, true, Color.white);
                Division.drawText(g2d, e.getDateText(), FontStyles.labelFont, 75, 84, 2, true, Color.white);
                Division.drawText(g2d, e.getTimeText(), FontStyles.labelFont, 75, 106, 2, true, Color.white);
                Division.drawText(g2d, resolution, FontStyles.smallLabelFont, 75, 125, 2, true, color);

                BufferedImage blank = ImageUtils.createCompatibleImage2(150,150,3);
                ImageUtils.overlayCentered(blank,cameraImage);
                
                // on select
                BufferedImage selected = ImageUtils.overlayImage(copy,thumbnail,copy.getWidth()/2 - thumbnail.getWidth()/2,10);
                // The selected look is the same card with a frame added and the same five text
                // lines drawn again on top.
                selected = ImageUtils.addFrame(selected,true);
                g2d = selected.createGraphics();
                Division.drawText(g2d, homeTeam, FontStyles.labelFont, 75, 40, 2, true, Color.white);
                Division.drawText(g2d, awayTeam, FontStyles.labelFont, 75, 62, 2, true, Color.white);
                Division.drawText(g2d, e.getDateText(), FontStyles.labelFont, 75, 84, 2, true, Color.white);
                Division.drawText(g2d, e.getTimeText(), FontStyles.labelFont, 75, 106, 2, true, Color.white);
                Division.drawText(g2d, resolution, FontStyles.smallLabelFont, 75, 125, 2, true, color);
                // The button's second string carries the highlight's file name after
                // "LOAD_HIGHLIGHTS_", while the first uses the entry's index.
                Button loadButton = new Button("LOAD_HIGHLIGHTS_" + idx,"LOAD_HIGHLIGHTS_" + e.getFileName(),
                        copy,new BufferedImage[]{selected});
                int bw = copy.getWidth();
                int bh = copy.getHeight();
                loadButton.setBounds(new Rectangle2D.Double(bx,y,bw,bh));
                m.addButton(loadButton);
                
                idx++;
                // A partly filled page stops here. For example, 14 highlights on page 1 place
                // entries 12 and 13 and then return.
                if (idx == highlightCount)
                {
                    logger.debug("Highlights Menu Size (after add): " + m.size());
                    highlightsLoading = false;
                    return;
                }
            }
            // Rows are 160 pixels apart, the same as the column gap.
            y += gap;
        }
        // Reached only when all 12 slots on the page were filled.
        highlightsLoading = false;
    }
    
    /**
     * Sets the number of golden balls from the profile, goes back to the first page and builds
     * that page; it needs BrandonSoccer.profile and its goldenBalls array to be set.
     */
    private void setupGoldenBalls() {
        cupRoundNumber = BrandonSoccer.profile.goldenBalls.length;
        cupMatchIndex = 0;
        addGoldenBallButtons();
    }
    
    /**
     * Lays out one page of golden ball buttons, up to 2 rows of 3, for cupMatchIndex, each built
     * from a ball image, a label, an optional check mark, a tilt and a drop shadow, plus page
     * buttons when there is more than one page. cupRoundNumber must be at least 1.
     */
    private void addGoldenBallButtons() {
        Menu m = (Menu)menus.get(18);
        for (int i=m.size()-1;i>0;i--)
            m.removeAt(i);

        // Six balls per page, rounded up: 33 balls give ceil(33 / 6) = 6 pages, the last holding
        // 3.
        cupSeedIndex = (int)Math.ceil((double)cupRoundNumber / (double)6);
        logger.debug("MAX GOLDEN BALLS TO DISPLAY: " + cupRoundNumber);
        int perPage = 6;
        logger.debug("MAX ICONS PER PAGE: " + perPage);
        logger.debug("NUMBER OF GOLDEN BALLS PAGES: " + cupSeedIndex);

        int gap = 200;
        int yOffset = 350;
        if (GameState.zoom == 2)
        {
            // At zoom 2 the gap shrinks to 150, so each step between buttons is 175 instead of 225
            // pixels.
            gap = (int) (gap * .75);
            yOffset = 175;
        } else if (GameState.zoom == 1)
        {
            yOffset = 250;            
        }
        
        // With a gap of 200 the row starts at viewWidth - (600 + 50) / 2 = viewWidth - 325; column
        // 1 then sits 225 pixels further right.
        int x = GameState.viewWidth - (gap * 3 + 50) / 2;
        int y = yOffset;
        if (cupSeedIndex > 1)
        {
            int w = pageForwardImage.getWidth();
            int h = pageForwardImage.getHeight();
            int hx = GameState.screenWidth / 8;
            Button next = new Button ("PAGE_FORWARD_GOLDEN_BALLS","PAGE_FORWARD_GOLDEN_BALLS",pageForwardImage,new BufferedImage[]{pageForwardImage});
            // Unlike on the highlights page, the forward button here is also moved left by half
            // its width.
            next.setBounds(new Rectangle2D.Double(GameState.screenWidth - hx - w/2,GameState.viewHeight - h/2,w,h));
            Button prev = new Button ("PAGE_BACK_GOLDEN_BALLS","PAGE_BACK_GOLDEN_BALLS",menuBackground,new BufferedImage[]{menuBackground});
            prev.setBounds(new Rectangle2D.Double(hx - w/2,GameState.viewHeight - h/2,w,h));
            // Same choice as on the highlights page: forward only on the first page, back only on
            // the last, both in between.
            if (cupMatchIndex == 0)
            {
                m.addButton(next);
            } else if (cupMatchIndex == cupSeedIndex - 1)
            {
                m.addButton(prev);
            } else
            {
                m.addButton(next);
                m.addButton(prev);
            }
        }
        // First ball of the page, indexed into the profile's goldenBalls array.
        int idx = cupMatchIndex * perPage;
        int bw1 = 150;
        int bw2 = 200;
        int f1 = 10;
        int f2 = 17;
        // bw1 and f1 size the normal image and its label font, bw2 and f2 the larger selected
        // image; each zoom level has its own pair.
        if (GameState.zoom == 2)
        {
            bw1 = 125;
            bw2 = 150;
            f1 = 8;
            f2 = 10;
        } else if (GameState.zoom == 1)
        {
            bw1 = 150;
            bw2 = 175;
            f1 = 10;
            f2 = 12;
        }
        for (int row = 0; row < 2; row++)
        {
            // centre a partly filled last row
            if (cupRoundNumber - idx < 3)
                x += (3 - (cupRoundNumber - idx)) * (gap + 25) / 2;
            for (int col=0;col<3;col++)
            {
                // idx is always below cupRoundNumber, the array length, because the loop returns
                // as soon as idx reaches it.
                GoldenBall e = BrandonSoccer.profile.goldenBalls[idx];
                boolean demo = false;
                // Balls from index 12 upward get the label "???" and the command "DEMO" instead of
                // "GB_" plus the index.
                if (idx > 11)
                    demo = true;
                BufferedImage bi1 = ImageUtils.createCompatibleImage2(goldenBallUnlockedImage.getWidth(),goldenBallUnlockedImage.getHeight(),3);
                Graphics2D g2 = bi1.createGraphics();
                g2.setColor(Color.black);
                g2.fillRect(0,0,goldenBallUnlockedImage.getWidth(),goldenBallUnlockedImage.getHeight());
                // Index 32 shows the champion image when the profile reports a champion; otherwise
                // a won ball shows the unlocked image and any other ball the locked one, centred
                // on a black square the size of the unlocked image.
                ImageUtils.drawCentered(g2, BrandonSoccer.profile.isChampion() && idx == 32 ? goldenBallChampImage : (e.isWon() ? goldenBallUnlockedImage : goldenBallLockedImage), goldenBallUnlockedImage.getWidth()/2, goldenBallUnlockedImage.getHeight()/2);
                
                // A ball not yet won is drawn as a filtered copy with the buy-now badge centred
                // over it.
                if (!e.isWon())
                {
                    BufferedImage copy = ImageUtils.filterCopy(bi1);
                    bi1 = ImageUtils.overlayImage(copy, buyNowBadgeImage, copy.getWidth()/2 - buyNowBadgeImage.getWidth()/2,copy.getHeight()/2 - buyNowBadgeImage.getHeight()/2);
                }
                String label = e.getName();
                if (demo)
                    label = "???";
                // The same labelled ball is drawn twice, at bw1 for the normal look and at bw2 for
                // the selected look.
                BufferedImage t1 = ImageLabeler.drawLabeled(bi1, bw1, bw1, 0, label, f1);
                BufferedImage t2 = ImageLabeler.drawLabeled(bi1, bw2, bw2, 0, label, f2);
                if (e.isWon()) {
                    // The check mark sits in the bottom-right corner of both sizes.
                    t1 = ImageUtils.overlayImage(t1,checkOverlay,t1.getWidth()-checkOverlay.getWidth(),t1.getHeight()-checkOverlay.getHeight());
                    t2 = ImageUtils.overlayImage(t2,checkOverlay,t2.getWidth()-checkOverlay.getWidth(),t2.getHeight()-checkOverlay.getHeight());
                }
                // Both images are tilted by -10 degrees before their shadows are added, so each
                // shadow follows the tilted outline: a 3-pixel offset on the normal image, a
                // 5-pixel offset on the selected one.
                t1 = ImageUtils.rotateMinusTen(t1,-10d);
                t2 = ImageUtils.rotateMinusTen(t2,-10d);
                t1 = ImageUtils.addShadow(t1,3,3);
                t2 = ImageUtils.addShadow(t2,5,5);
                
                Button cupButton = createNamedButton(t1, new BufferedImage[]{t2}, "GOLDEN BALL" + idx, (demo) ? "DEMO" : "GB_" + idx, x, y);
                m.addButton(cupButton);
                // Buttons step 225 pixels apart at zoom 0 and 1, and 175 at zoom 2.
                x += gap + 25;
                idx++;
                // A partly filled page ends early here. For example, on the last page of 33 balls,
                // indices 30 to 32 are placed and then the method returns.
                if (idx == cupRoundNumber)
                {
                    cupAwaitingResult = false;
                    return;
                }
            }
            
            y += gap + 25;
            // x goes back to the left edge for the next row; the centring shift above is then
            // applied on top of it if that row is only partly filled.
            x = GameState.viewWidth - (gap * 3 + 50) / 2;
        }
        cupAwaitingResult = false;
    }

    /**
     * Rebuilds the match setup page: play and back buttons, four kit buttons for the selected home
     * and away teams, and the controller images. It also rewrites GameState.quarterWeights from
     * the chosen player types. selectedHomeTeam and selectedAwayTeam must be set, each with at
     * least two kits.
     */
    private void buildMatchSetupMenu() {
        Menu m = (Menu)menus.get(15);
        // Entries are removed from the end down to index 2, so the first two entries stay and
        // everything after them is rebuilt.
        for (int i=m.size()-1;i>1;i--)
            m.removeAt(i);
        
        if (tournamentInProgress)
        {
            m.addButtonPair (BrandonSoccer.getString("play"), BrandonSoccer.getString("play"), "PLAY TOURNAMENT FIXTURES");
            if (previousMenuScreen == 12)
            {
                m.addButtonPair (BrandonSoccer.getString("back"), BrandonSoccer.getString("back"), "DISPLAY TOURNAMENT RESULTS");
            }
            else
            {
                m.addButtonPair (BrandonSoccer.getString("back"), BrandonSoccer.getString("back"), "DISPLAY TOURNAMENT FIXTURES");
            }
        }
        else
        {
            m.addButtonPair (BrandonSoccer.getString("play"), BrandonSoccer.getString("play"), "PLAY FRIENDLY");
            m.addButtonPair (BrandonSoccer.getString("back"), BrandonSoccer.getString("back"), "FRIENDLY");
        }
        
        // set player types
        boolean aiHost = selectedHomeTeamPlayerType == 1;
        boolean aiGuest = selectedAwayTeamPlayerType == 1;
        
        // Counts how many of the two sides have player type 1; only a count of exactly one leads
        // to a weight being restored below.
        int aiCount = 0;
        if (aiHost) ++aiCount;
        if (aiGuest) ++aiCount;
        
        int humanIndex = -1;
        int netIndex = -1;
        boolean humanFound = false;
        boolean netFound = false;
        
        int i;
        // Records the last index holding 0 and the last index holding 2; when several slots hold
        // the same value, the later one wins.
        for (i=0;i<GameState.quarterWeights.length;i++) {
            if (GameState.quarterWeights[i] == 0) {
                humanFound = true;
                humanIndex = i;
            }
            if (GameState.quarterWeights[i] == 2) {
                netFound = true;
                netIndex = i;
            }
        }

        // Every slot is reset to 1 before at most one of them is set again.
        for (i=0;i<GameState.quarterWeights.length;i++) {
            GameState.quarterWeights[i] = 1;
        }

        // A weight is set only when exactly one of values 0 and 2 was found. If only 2 was found
        // and the home side has type 1, the slot that held 2 becomes 0; if only 0 was found and
        // the away side has type 1, the slot that held 0 becomes 2. In every other case all slots
        // stay at 1.
        if (aiCount == 1) {
            int count = 0;
            if (humanFound) ++count;
            if (netFound) ++count;
            if (count == 1) {
                // assign only one controllable player type, either the local or the remote one
                if (aiHost && !humanFound && netFound) {
                    GameState.quarterWeights[netIndex] = 0;
                }
                if (aiGuest && !netFound && humanFound) {
                    GameState.quarterWeights[humanIndex] = 2;
                }
            }
        }
        
        int centreX = GameState.viewWidth / 2;
        // The away kits are centred on 3 * viewWidth / 2, while the home kits are centred on
        // viewWidth / 2.
        int xOffset = 3*GameState.viewWidth / 2;
        Button kitH1, kitH2, kitA1, kitA2;

        // Top edge of all four kit buttons, taken from column 1 of the buttonBounds row for the
        // current zoom.
        int y = buttonBounds[GameState.zoom][1];
        int w0 = 150;
        int h0 = 200;
        // Kit card size per zoom: 150 by 200 at zoom 0, 125 by 175 at zoom 1, 100 by 150 at zoom
        // 2.
        if (GameState.zoom == 2)
        {
            w0 = 100;
            h0 = 150;
        } else if (GameState.zoom == 1)
        {
            w0 = 125;
            h0 = 175;
        }
        BufferedImage bi2 = ImageUtils.createCompatibleImage2(w0,h0,3);

        // Kits 0 and 1 of each team are rendered, so getKits must return at least two entries.
        Kit[] kitD = selectedHomeTeam.getKits();
        Kit[] kitG = selectedAwayTeam.getKits();

        BufferedImage badgeA = null;
        // If the badge or flag fails to load, the error is logged and renderKit receives a null
        // badge.
        try {
            if (!selectedHomeTeam.isInternationalTeam())
                badgeA = ImageUtils.loadImageFile("Data/Badges/" + selectedHomeTeam.getTeamBadgeFileName());
            else
                badgeA = ImageUtils.loadImageFile("Data/Flags/" + selectedHomeTeam.getTeamFlagFileName());
        } catch (ImageLoadException e) {
            logger.error(e);
        }
        BufferedImage badgeB = null;
        try {
            if (!selectedAwayTeam.isInternationalTeam())
                badgeB = ImageUtils.loadImageFile("Data/Badges/" + selectedAwayTeam.getTeamBadgeFileName());
            else
                badgeB = ImageUtils.loadImageFile("Data/Flags/" + selectedAwayTeam.getTeamFlagFileName());
        } catch (ImageLoadException e) {
            logger.error(e);
        }
        BufferedImage kit1A = KitDesigner.renderKit(kitD[0], badgeA);
        BufferedImage kit1B = KitDesigner.renderKit(kitD[1], badgeA);
        BufferedImage kit2A = KitDesigner.renderKit(kitG[0], badgeB);
        BufferedImage kit2B = KitDesigner.renderKit(kitG[1], badgeB);
        // Kits are shrunk to leave a 10-pixel border: a 150 by 200 card holds a 130 by 180 kit,
        // drawn at (10, 10).
        kit1A = ImageUtils.resizeImage(kit1A,w0 - 20,h0 - 20,3);
        kit1B = ImageUtils.resizeImage(kit1B,w0 - 20,h0 - 20,3);
        kit2A = ImageUtils.resizeImage(kit2A,w0 - 20,h0 - 20,3);
        kit2B = ImageUtils.resizeImage(kit2B,w0 - 20,h0 - 20,3);
        
        BufferedImage k2A = ImageUtils.overlayImage(bi2,kit1A,10,10);
        BufferedImage k2B = ImageUtils.overlayImage(bi2,kit1B,10,10);
        BufferedImage k2C = ImageUtils.overlayImage(bi2,kit2A,10,10);
        BufferedImage k2D = ImageUtils.overlayImage(bi2,kit2B,10,10);
        
        // The selected look starts from a fresh card with a frame and the check overlay in its
        // bottom-right corner, and then has the kit card drawn over it at (0, 0).
        bi2 = ImageUtils.createCompatibleImage2(w0,h0,3);
        
        bi2 = ImageUtils.addFrame(bi2,true);
        bi2 = ImageUtils.overlayImage(bi2, checkOverlay, w0-checkOverlay.getWidth(), h0-checkOverlay.getHeight());
        
        kitH1 = new Button ("HOMEKIT1","HOMEKIT1",k2A,new BufferedImage[]{ImageUtils.overlayImage(bi2,k2A,0,0)});
        kitH2 = new Button ("HOMEKIT2","HOMEKIT2",k2B,new BufferedImage[]{ImageUtils.overlayImage(bi2,k2B,0,0)});
        kitA1 = new Button ("AWAYKIT1","AWAYKIT1",k2C,new BufferedImage[]{ImageUtils.overlayImage(bi2,k2C,0,0)});
        kitA2 = new Button ("AWAYKIT2","AWAYKIT2",k2D,new BufferedImage[]{ImageUtils.overlayImage(bi2,k2D,0,0)});

        // Each pair straddles its centre with a 20-pixel gap: at w0 = 150 the home kits start at
        // centreX - 160 and centreX + 10.
        kitH1.setBounds(new Rectangle2D.Double(centreX - w0 - 10, y, w0, h0));
        kitH1.setSelectable(true);
        // Of the four kit buttons, only the first home kit and the second away kit are set
        // focusable, though all four are selectable.
        kitH1.setFocusable(true);
        kitH1.setOffsetX(10);
        kitH1.setOffsetY(10);
        kitH2.setBounds(new Rectangle2D.Double(centreX + 10, y, w0, h0));
        kitH2.setSelectable(true);
        kitH2.setFocusable(false);
        kitH2.setOffsetX(10);
        kitH2.setOffsetY(10);
        
        kitA1.setBounds(new Rectangle2D.Double(xOffset - w0 - 10, y, w0, h0));
        kitA1.setSelectable(true);
        kitA1.setFocusable(false);
        // Away kit buttons use an offset of 20 on both axes, home kit buttons 10.
        kitA1.setOffsetX(20);
        kitA1.setOffsetY(20);
        kitA2.setBounds(new Rectangle2D.Double(xOffset + 10, y, w0, h0));
        kitA2.setSelectable(true);
        kitA2.setFocusable(true);
        kitA2.setOffsetX(20);
        kitA2.setOffsetY(20);

        m.addButton(kitH1);
        m.addButton(kitH2);
        m.addButton(kitA1);
        m.addButton(kitA2);
        
        // Two keyboards are always counted, plus one for each entry in BrandonSoccer.controllers
        // when that array is not null.
        int number = 2;
        if (BrandonSoccer.controllers != null) {
            number += BrandonSoccer.controllers.length;
        }
        logger.debug("Number of controllers: " + number);

        // put controller buttons here
        BufferedImage controllerImage1 = null;
        BufferedImage controllerImage2 = null;
        String[] keys0 = MenuSystem.getKeyLabels(0);
        String[] keys1 = MenuSystem.getKeyLabels(1);
        
        // Icon sizes per zoom: 110 by 70 at zoom 0 and 1, 80 by 60 at zoom 2.
        int[] cw = {110,110,80};
        int[] ch = {70,70,60};

        controllerImage1 = ButtonImages.createDirectionKeys(keys0,"Keyboard 1");
        controllerImage2 = ButtonImages.createDirectionKeys(keys1,"Keyboard 2");
  
        controllerIcons[0] = ImageUtils.resizeImage(controllerImage1,cw[GameState.zoom],ch[GameState.zoom],3);
        controllerIcons[1] = ImageUtils.resizeImage(controllerImage2,cw[GameState.zoom],ch[GameState.zoom],3);

        // At zoom 2 the full-size keyboard images are scaled to 75%; at the other zoom levels the
        // unscaled images are kept.
        if (GameState.zoom == 2)
        {
            keyboardControllerImages[0] = ImageUtils.scaleUniform(controllerImage1, .75);
            keyboardControllerImages[1] = ImageUtils.scaleUniform(controllerImage2, .75);
        } else
        {
            keyboardControllerImages[0] = controllerImage1;
            keyboardControllerImages[1] = controllerImage2;
        }
        
        // Gamepad images are built only when at least one controller is present; otherwise the
        // gamepad arrays keep whatever they held before.
        if (number > 2)
        {
            gamePadControllerImages[0] = ButtonImages.createControllerImage("GamePad 1");
            gamePadControllerImages[1] = ButtonImages.createControllerImage("GamePad 2");

            controllerIconsExtra[0] = ImageUtils.resizeImage(gamePadControllerImages[0],cw[GameState.zoom],ch[GameState.zoom],3);
            controllerIconsExtra[1] = ImageUtils.resizeImage(gamePadControllerImages[1],cw[GameState.zoom],ch[GameState.zoom],3);

            if (GameState.zoom == 2)
            {
                gamePadControllerImages[0] = ImageUtils.scaleUniform(gamePadControllerImages[0],.75);
                gamePadControllerImages[1] = ImageUtils.scaleUniform(gamePadControllerImages[1],.75);
            }
        }

        // A 1 by 1 image supplies a Graphics2D for createTextImage to work with; nothing is drawn
        // onto the image itself.
        BufferedImage ctr1 = ImageUtils.createCompatibleImage2(1,1,3);
        Graphics2D g = ctr1.createGraphics();

        highlightGoalImage = Division.createTextImage(g, BrandonSoccer.getString("move_controller_left").toLowerCase(), FontStyles.deriveFont(FontStyles.baseFont,16,0), true, null, null,Color.black, backgroundImage2, buttonImageRight, 2, 0);
        // The "move_controller_left" text image is turned 270 degrees and the
        // "move_controller_right" one 90 degrees, so the two read in opposite directions.
        highlightGoalImage = ImageUtils.rotateImageExpanded(highlightGoalImage, 270d);

        awaySelectControllerIcon = Division.createTextImage(g, BrandonSoccer.getString("move_controller_right").toLowerCase(), FontStyles.deriveFont(FontStyles.baseFont,16,0), true, null, null,Color.black, backgroundImage2, buttonImageRight, 2, 0);
        awaySelectControllerIcon = ImageUtils.rotateImageExpanded(awaySelectControllerIcon,90d);
    }
}
