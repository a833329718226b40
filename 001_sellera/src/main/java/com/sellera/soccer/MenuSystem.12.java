/*
 * Draws the game's menu front end into a static off-screen back buffer and copies each finished
 * frame to the panel. The drawing is driven by repeated renderScreen calls and not by Swing
 * painting. Each frame first applies any pending navigation by loading the new screen's background
 * into a ScrollPaneControl. It then either plays the intro (fading text, then a still logo ball in
 * the centre) and returns early, or draws the menu. The menu frame shows the cross-faded
 * background, grass, the screen's title panel, the logo, the corner image and the screen's
 * components, while the logo ball flies to the logo's place. navigateToScreen only records a
 * request, which the next renderScreen applies. The class also builds the shared match state and
 * routes dialog requests through one chain of helpers.
 */
package com.sellera.soccer;

import com.sellera.utilities.Button;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.FrameTimer;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.ScrollPaneControl;
import com.sellera.utilities.SoundSystem;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TextUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
    /**
     * When true, renderScreen times each frame with FrameTimer and overlays the elapsed
     * milliseconds, the ScrollPaneControl quality mode and its average near the top right corner.
     */
    public static boolean debugEnabled = false;
    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());
    /**
     * Indexed by menu screen number; deselectAllButtons casts the entry at currentMenuScreen to
     * Menu.
     */
    private ArrayList menus = new ArrayList<>();
    /**
     * Computed once, when the class initialises, from GameState.screenHeight; later changes to the
     * screen height are not picked up.
     */
    private static int menuButtonY = GameState.screenHeight - 80;
    /**
     * The tables here and below are indexed by GameState.zoom, so zoom has to stay in the range 0
     * to 2.
     */
    private static final int[] grassImageX = new int[]{100, 100, 70};
    private static final int[] grassImageY = new int[]{86, 76, 60};
    private static final int[] buttonGaps = new int[]{280, 225, 165};
    private boolean fadingInScreen = true;
    private int fadeAlphaIndex = 0;
    private static Image backBufferImage;
    private static Graphics2D backBuffer;
    /**
     * Holds ten SRC_OVER composites with alpha i/10 (0.0, 0.1 up to 0.9); full opacity comes from
     * ImageUtils.alphaFull once a fade ends.
     */
    private static final AlphaComposite[] fadeComposites = new AlphaComposite[10];
    static {
        for (int i = 0; i < fadeComposites.length; ++i) {
            fadeComposites[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)i / fadeComposites.length);
        }
    }
    /**
     * Frame index into ballLogos and into the frames of multi-frame buttons, so those arrays need
     * at least 24 entries.
     */
    private int selectedButtonFrameCounter = 23;
    /**
     * Counts the intro frames; renderScreen compares it with introFrames to choose the text fade,
     * the ball fade and the end of stage 1.
     */
    private static int frameCounter;
    private boolean logoAnimationInitialised = false;
    private boolean logoAnimationStage1Complete = false;
    private boolean logoAnimationStage2Complete = false;
    private boolean logoAnimationComplete = false;
    /**
     * Resting position of the animated logo, which is also the point the logo ball flies towards.
     */
    private int logoX = 150;
    private int logoY = 150;
    /**
     * Static intro state: the ball starts at the screen centre, and each frame it moves by the
     * increments and shrinks by logoBallSizeInc, all derived from logoAnimationFrames.
     */
    private static int introFrames;
    private static int logoHoldFrames;
    private static int logoBallFrame;
    private static double logoCurrentX;
    private static double logoCurrentY;
    private static int logoTargetX;
    private static int logoTargetY;
    private static double logoIncX;
    private static double logoIncY;
    private static int logoBallSize;
    private static int logoBallTargetSize;
    private static double logoBallSizeInc;
    private static int logoAnimationFrames;
    public static BufferedImage[] ballLogos;
    private static BufferedImage[] logoBallFrames;
    private static BufferedImage cornerImage;
    private static BufferedImage grassImage;
    private static final Cursor defaultCursor = Cursor.getDefaultCursor();
    /**
     * A custom cursor named "Invisible", built from a 1x1 image; it is set when the intro starts,
     * and defaultCursor is restored when the logo animation finishes.
     */
    private static final Cursor handCursor = Toolkit.getDefaultToolkit().createCustomCursor(ImageUtils.createImage(1, 1, 2), new Point(0, 0), "Invisible");
    public static BufferedImage menuBackground;
    private static BufferedImage currentScreenImage;
    /**
     * Image path for each menu screen number; screen 16 and -1 never load an image.
     */
    private static String[] backgroundPaths;
    private static ScrollPaneControl currentScreen;
    private static ScrollPaneControl previousScreen;
    /**
     * Per-screen bounds, passed to each new ScrollPaneControl together with the matching
     * background.
     */
    private static Rectangle[] menuScreenBounds;
    private static Rectangle[] menuPanBounds;
    public static BufferedImage backgroundImage2;
    public static BufferedImage buttonImageRight;
    private int currentMenuScreen = 0;
    /**
     * -1 means there is no previous screen, so the first fade comes in from black rather than from
     * an earlier background.
     */
    private int previousMenuScreen = -1;
    /**
     * Pending navigation request, written by navigateToScreen and used up at the start of the next
     * renderScreen.
     */
    private boolean navigationRequired = false;
    private int navigationNewMenuScreen = 0;
    private int navigationOldMenuScreen = 0;
    private boolean navigationButtonSelected = false;
    private int navigationButtonNumber;
    private boolean dialogMode = false;
    /**
     * Entries 0 and 1 become the sound effect and music volume as 10 + index * 10 percent, so
     * index 4 gives 50%.
     */
    public int[] optionSelectedIndex = new int[15];
    public Tournament tournament;

    /**
     * Chooses opacity and image by button kind. Toggle and option buttons are drawn at full
     * opacity only while selected or switched on, with frame 0 standing for "on". Other buttons
     * are drawn at full opacity with an animated frame only when selected, and dimmed otherwise.
     * force draws a button even while a different navigation button is held.
     */
    private void renderButton(Graphics2D g2d, Button button, int buttonIndex, boolean force) {
        if (button.isVisible()) {
            // While a navigation button is selected only that button is drawn, unless forced
            if (this.navigationButtonSelected && buttonIndex != this.navigationButtonNumber && !force) {
                return;
            }
            int x = (int)button.getPosition().getX();
            int y = (int)button.getPosition().getY();
            if (button.isToggleButton()) {
                if (!button.isSelected() && !button.isToggledOn()) {
                    g2d.setComposite(ImageUtils.alphaDimmed);
                } else {
                    g2d.setComposite(ImageUtils.alphaFull);
                }
                if (button.isToggledOn()) {
                    g2d.drawImage(button.getFrame(0), x, y, null);
                } else {
                    g2d.drawImage(button.getBaseImage(), x, y, null);
                }
            } else if (button.isOptionButton()) {
                if (!button.isSelected() && !button.isOptionSelected()) {
                    g2d.setComposite(ImageUtils.alphaFaded);
                } else {
                    g2d.setComposite(ImageUtils.alphaFull);
                }
                if (button.isOptionSelected()) {
                    g2d.drawImage(button.getFrame(0), x, y, null);
                } else {
                    g2d.drawImage(button.getBaseImage(), x, y, null);
                }
            } else if (button.isSelected()) {
                g2d.setComposite(ImageUtils.alphaFull);
                if (button.hasBallAnimation()) {
                    // Vertical offset of the ball by zoom level; the ball frame is drawn onto the
                    // image that getFrame(0) returns, at x = 2, before that image is put on
                    // screen.
                    int[] vOffset = new int[]{5, 5, 2};
                    BufferedImage buttonImage = button.getFrame(0);
                    Graphics2D buttonGraphics = buttonImage.createGraphics();
                    buttonGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                    buttonGraphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                    buttonGraphics.drawImage(ballLogos[this.selectedButtonFrameCounter], 2, vOffset[GameState.zoom], null);
                    g2d.drawImage(buttonImage, x, y, null);
                } else if (button.getFrames().length > 1) {
                    g2d.drawImage(button.getFrame(this.selectedButtonFrameCounter), x, y, null);
                } else {
                    g2d.drawImage(button.getFrame(0), x, y, null);
                }
            } else {
                g2d.setComposite(ImageUtils.alphaDimmed);
                g2d.drawImage(button.getBaseImage(), x, y, null);
            }
        }
    }

    /**
     * Left empty, so a Swing repaint draws nothing; all output goes through renderScreen and
     * getGraphics.
     */
    @Override
    public void paintComponent(Graphics g) {
    }

    /**
     * Called once per frame. Order matters: navigation is applied first, then the intro or the
     * fade state, then the layers from background to components, then the logo ball, and last the
     * copy to the panel.
     */
    public final void renderScreen() {
        if (debugEnabled) {
            FrameTimer.start();
        }
        Graphics g = this.getGraphics();
        // The back buffer is created on the first call at the current screen size and shared by
        // every instance, because it is static.
        if (backBufferImage == null) {
            backBufferImage = ImageUtils.createCompatibleImage(GameState.screenWidth, GameState.screenHeight, 1);
            backBuffer = (Graphics2D)backBufferImage.getGraphics();
        }
        // Navigation is applied here rather than where it is requested, so a screen change always
        // starts a new fade at a frame boundary.
        if (this.navigationRequired) {
            this.startFadeIn();
            previousScreen = currentScreen;
            // For the loading screen (16) or -1 no image is loaded, and currentScreen stays the
            // same object as previousScreen.
            if (this.navigationNewMenuScreen != -1 && this.navigationNewMenuScreen != 16) {
                try {
                    // The image is first loaded with loadImageWithType and then with loadImage; if
                    // both fail, the previous currentScreenImage is reused for the new
                    // ScrollPaneControl.
                    currentScreenImage = ImageUtils.loadImageWithType(backgroundPaths[this.navigationNewMenuScreen], 1);
                    currentScreenImage = ImageUtils.resizeImage(currentScreenImage, GameState.screenWidth, GameState.screenHeight, 1);
                }
                catch (ImageLoadException e1) {
                    logger.info("Failed to load Menu Screen Image as URL: " + backgroundPaths[this.navigationNewMenuScreen]);
                    try {
                        currentScreenImage = ImageUtils.loadImage(backgroundPaths[this.navigationNewMenuScreen], 1);
                        currentScreenImage = ImageUtils.resizeImage(currentScreenImage, GameState.screenWidth, GameState.screenHeight, 1);
                        logger.debug("Loaded Image as File OK: " + backgroundPaths[this.navigationNewMenuScreen]);
                    }
                    catch (ImageLoadException e2) {
                        logger.error("Failed to load Menu Screen Image as File: " + backgroundPaths[this.navigationNewMenuScreen]);
                        logger.error("Failed to load Menu Screen Image: " + backgroundPaths[this.navigationNewMenuScreen]);
                        logger.error(e1);
                    }
                }
                currentScreen = new ScrollPaneControl(currentScreenImage, menuScreenBounds[this.navigationNewMenuScreen], menuPanBounds[this.navigationNewMenuScreen], GameState.screenWidth, GameState.screenHeight, 1000);
            }
            // currentMenuScreen is updated before deselectAllButtons so that the buttons of the
            // new screen, not the old one, are cleared.
            this.currentMenuScreen = this.navigationNewMenuScreen;
            this.previousMenuScreen = this.navigationOldMenuScreen;
            this.clearNavigationSelection();
            this.navigationRequired = false;
            this.deselectAllButtons();
        }
        // Intro: fade the intro text in, then show the spinning logo ball in the centre
        if (!this.logoAnimationStage1Complete) {
            // One-time setup. Each increment is the distance divided by logoAnimationFrames; for
            // example, a centre x of 400, a target of 150 and 50 frames give 5 pixels per frame.
            if (!this.logoAnimationInitialised) {
                setCursor(handCursor);
                LogoImages.animatedLogo.setAnimating(false);
                logoCurrentX = GameState.centerX;
                logoCurrentY = GameState.centerY;
                logoTargetX = this.logoX;
                logoTargetY = this.logoY;
                logoIncX = (logoCurrentX - logoTargetX) / logoAnimationFrames;
                logoIncY = (logoCurrentY - logoTargetY) / logoAnimationFrames;
                // Ball sizes are scaled to 60% at zoom 2 and to 85% at zoom 1; zoom 0 keeps them
                // unchanged.
                if (GameState.zoom == 2) {
                    logoBallSize = (int)(logoBallSize * 0.6);
                    logoBallTargetSize = (int)(logoBallTargetSize * 0.6);
                } else if (GameState.zoom == 1) {
                    logoBallSize = (int)(logoBallSize * 0.85);
                    logoBallTargetSize = (int)(logoBallTargetSize * 0.85);
                }
                logger.debug("Ball X Target: " + logoTargetX + " Ball Y Target: " + logoTargetY);
                logger.debug("Ball X Inc: " + logoIncX + " Ball Y Inc: " + logoIncY);
                logger.debug("Ball Size Inc: " + logoBallSizeInc + " Ball Size Target: " + logoBallTargetSize);
                logger.debug("Logo Ball Size: " + LogoImages.ballFrames[0].getWidth());
                // Computed after the zoom scaling, so the step matches the scaled sizes: 120
                // shrinking to 36 over 42 frames gives 2.0 per frame.
                logoBallSizeInc = (double)(logoBallSize - logoBallTargetSize) / logoAnimationFrames;
                this.logoAnimationInitialised = true;
            }
            backBuffer.setColor(Color.black);
            backBuffer.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            // First half of the intro: the text fades in over ten frames, with the alpha index
            // capped at 9, so it peaks at 0.9.
            if (frameCounter < introFrames / 2) {
                backBuffer.setComposite(fadeComposites[frameCounter < 9 ? frameCounter : 9]);
                TextUtils.drawCenteredText(backBuffer, BrandonSoccer.getText("intro_text"), new Font("Times", 1, 35), GameState.centerX, GameState.centerY, 2, true, Color.white);
            } else {
                // The buffer is already black, so this fill changes nothing; its composite, with
                // index 0 to 9, remains set for the ball drawn below, so the ball fades in over
                // those ten frames.
                if (frameCounter < introFrames / 2 + 10) {
                    backBuffer.setComposite(fadeComposites[frameCounter - introFrames / 2]);
                    backBuffer.setColor(Color.black);
                    backBuffer.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                }
                // During stage 1 the ball shows frame logoBallFrame unchanged, because the frame
                // only advances once stage 1 is complete.
                BufferedImage ballImage = ImageUtils.resizeSmooth(logoBallFrames[logoBallFrame], logoBallSize, logoBallSize, 3);
                ImageUtils.drawCentered(backBuffer, ballImage, (int)logoCurrentX, (int)logoCurrentY);
            }
            // Each intro frame returns right after the copy to the panel, so no menu layers are
            // drawn until frameCounter reaches introFrames.
            if (++frameCounter == introFrames) {
                this.logoAnimationStage1Complete = true;
            }
            g.drawImage(backBufferImage, 0, 0, null);
            g.dispose();
            return;
        }
        // The index is advanced before drawing, so the first faded frame uses alpha 0.1 and alpha
        // 0 is never shown. When the index reaches 10 the fade ends and the frame is drawn at full
        // opacity.
        if (this.fadingInScreen) {
            ++this.fadeAlphaIndex;
            if (this.fadeAlphaIndex == fadeComposites.length) {
                this.fadingInScreen = false;
                this.fadeAlphaIndex = 0;
            }
        }
        if (this.fadingInScreen) {
            backBuffer.setComposite(ImageUtils.alphaFull);
            // Three cases: cross-fade from the previous background, fade in from black when there
            // is no previous screen, or plain black for the loading screen.
            if (this.currentMenuScreen != 16 && this.previousMenuScreen != -1) {
                backBuffer.drawImage(previousScreen.getImage(), 0, 0, null);
                backBuffer.setComposite(fadeComposites[this.fadeAlphaIndex]);
                backBuffer.drawImage(currentScreen.getImage(), 0, 0, null);
            } else if (this.currentMenuScreen != 16) {
                backBuffer.setComposite(ImageUtils.alphaFull);
                backBuffer.setColor(Color.black);
                backBuffer.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                backBuffer.setComposite(fadeComposites[this.fadeAlphaIndex]);
                backBuffer.drawImage(currentScreen.getImage(), 0, 0, null);
            } else {
                backBuffer.setComposite(ImageUtils.alphaFull);
                backBuffer.setColor(Color.black);
                backBuffer.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            }
        } else if (this.currentMenuScreen != 16) {
            backBuffer.setComposite(ImageUtils.alphaFull);
            backBuffer.drawImage(currentScreen.getImage(), 0, 0, null);
        } else {
            backBuffer.setColor(Color.black);
            backBuffer.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        }
        // The grass is always drawn at full opacity, while the title panel below fades in with the
        // background.
        backBuffer.setComposite(ImageUtils.alphaFull);
        backBuffer.drawImage(grassImage, grassImageX[GameState.zoom], grassImageY[GameState.zoom], null);
        if (this.fadingInScreen) {
            backBuffer.setComposite(fadeComposites[this.fadeAlphaIndex]);
        } else {
            backBuffer.setComposite(ImageUtils.alphaFull);
        }
        // Y position of the title panel for each zoom level.
        int[] panelHeights = new int[]{150, 125, 100};
        String panelText = "";
        // Maps the screen number to a title text key; screen 10 shows the tournament name, and any
        // number outside 0 to 21 leaves the title empty.
        switch (this.currentMenuScreen) {
            case 0: {
                panelText = BrandonSoccer.getText("main_menu");
                break;
            }
            case 1: {
                panelText = BrandonSoccer.getText("friendly_menu");
                break;
            }
            case 2: {
                panelText = BrandonSoccer.getText("configure_league");
                break;
            }
            case 3: {
                panelText = BrandonSoccer.getText("configure_cup");
                break;
            }
            case 4: {
                panelText = BrandonSoccer.getText("configure_tournament");
                break;
            }
            case 5: {
                panelText = BrandonSoccer.getText("tournament_menu");
                break;
            }
            case 6: {
                panelText = BrandonSoccer.getText("show_case");
                break;
            }
            case 7: {
                panelText = BrandonSoccer.getText("options");
                break;
            }
            case 8: {
                panelText = BrandonSoccer.getText("select_teams");
                break;
            }
            case 9: {
                panelText = BrandonSoccer.getText("select_human_teams");
                break;
            }
            case 10: {
                panelText = this.tournament != null ? this.tournament.getTournamentName() : "";
                break;
            }
            case 11: {
                panelText = BrandonSoccer.getText("tournament_fixtures");
                break;
            }
            case 12: {
                panelText = BrandonSoccer.getText("tournament_results");
                break;
            }
            case 13: {
                panelText = BrandonSoccer.getText("tournament_champions");
                break;
            }
            case 14: {
                panelText = BrandonSoccer.getText("tournament_top_scorers");
                break;
            }
            case 15: {
                panelText = BrandonSoccer.getText("kits_and_controllers");
                break;
            }
            case 16: {
                panelText = BrandonSoccer.getText("loading");
                break;
            }
            case 17: {
                panelText = BrandonSoccer.getText("load_tournament_menu");
                break;
            }
            case 18: {
                panelText = BrandonSoccer.getText("golden_balls_menu");
                break;
            }
            case 19: {
                panelText = BrandonSoccer.getText("load_highlights_menu");
                break;
            }
            case 20: {
                panelText = BrandonSoccer.getText("highlights_menu");
                break;
            }
            case 21: {
                panelText = BrandonSoccer.getText("buy_now_menu");
            }
        }
        TextUtils.drawTextPanel(backBuffer, panelText, FontStyles.titleFont, GameState.centerX, panelHeights[GameState.zoom], 2, true, null, null, Color.black, backgroundImage2, buttonImageRight, 5, 8);
        backBuffer.setComposite(ImageUtils.alphaFull);
        ImageUtils.drawCentered(backBuffer, LogoImages.animatedLogo.getImage(), this.logoX, this.logoY);
        ImageUtils.drawCentered(backBuffer, cornerImage, GameState.screenWidth - 50, GameState.centerY);
        // Components are drawn only after the fade has finished. Any Throwable is logged and shown
        // as a dialog, so the frame is still copied and rendering goes on.
        if (BrandonSoccer.menuRunning && !this.fadingInScreen) {
            try {
                this.drawCurrentScreen(backBuffer);
            }
            catch (Throwable e) {
                logger.error("MenuSystem:renderScreen():renderMenuComponents Error: " + e.getMessage());
                logger.error(e);
                this.showDialogLines("Render Menu Components Failed", new String[]{e.getMessage()}, 3, new String[]{"RESET DIALOG MODE"});
            }
        }
        // Move and shrink the logo ball from the centre towards the logo position
        if (!this.logoAnimationComplete) {
            BufferedImage ballImage = ImageUtils.resizeSmooth(logoBallFrames[logoBallFrame], logoBallSize, logoBallSize, 3);
            ImageUtils.drawCentered(backBuffer, ballImage, (int)logoCurrentX, (int)logoCurrentY);
            // While hold frames remain the ball stays still; stage 2 is marked complete on the
            // frame the count reaches zero, and movement starts on the next frame.
            if (logoHoldFrames > 0) {
                if (--logoHoldFrames == 0) {
                    this.logoAnimationStage2Complete = true;
                }
            } else {
                // Once the remaining distance is less than one step, the position snaps to the
                // target so the equality test below can succeed; x = 153 with a step of 5 becomes
                // 150.
                if (Math.abs(logoCurrentX - logoTargetX) < logoIncX) {
                    logoCurrentX = logoTargetX;
                } else {
                    logoCurrentX -= logoIncX;
                }
                if (Math.abs(logoCurrentY - logoTargetY) < logoIncY) {
                    logoCurrentY = logoTargetY;
                } else {
                    logoCurrentY -= logoIncY;
                }
                if (Math.abs(logoBallSize - logoBallTargetSize) < logoBallSizeInc) {
                    logoBallSize = logoBallTargetSize;
                } else {
                    // The size step is cut to an int, so a step of 2.6 removes 2 pixels per frame.
                    logoBallSize -= (int)logoBallSizeInc;
                }
            }
            if (this.logoAnimationStage1Complete) {
                // Frames run from 0 to 23; 24 wraps to 0, and -1 is mapped to 23.
                if (++logoBallFrame == -1) {
                    logoBallFrame = 23;
                } else if (logoBallFrame == 24) {
                    logoBallFrame = 0;
                }
            }
            // Completion depends on position only. The animated logo takes over at the ball's
            // current frame, so the spin continues, and the default cursor comes back.
            if (!this.logoAnimationComplete && logoCurrentX == logoTargetX && logoCurrentY == logoTargetY) {
                LogoImages.animatedLogo.setAnimating(true);
                LogoImages.animatedLogo.setFrame(logoBallFrame);
                this.logoAnimationComplete = true;
                this.setCursor(defaultCursor);
            }
        } else if (logoBallFrames != null) {
            logger.info("Memory Usage (after Intro)");
            BrandonSoccer.logMemoryUsage();
            logoBallFrames = null;
        }
        if (debugEnabled) {
            TextRenderer.drawString((Graphics)backBuffer, "" + FrameTimer.getElapsed() + "ms", GameState.screenWidth - 24, 30, 1, Color.white);
            TextRenderer.drawString((Graphics)backBuffer, ScrollPaneControl.isHighQuality() ? "High Quality" : "Low Quality", GameState.screenWidth - 24, 45, 1, Color.white);
            TextRenderer.drawString((Graphics)backBuffer, "(Avg " + currentScreen.getAverage() + ")", GameState.screenWidth - 24, 60, 1, Color.white);
        }
        // The graphics from getGraphics is disposed after every copy, both here and on the intro
        // path.
        g.drawImage(backBufferImage, 0, 0, null);
        g.dispose();
    }

    /**
     * Resets the fade to alpha 0; renderScreen advances it before the first faded frame.
     */
    private void startFadeIn() {
        this.fadeAlphaIndex = 0;
        this.fadingInScreen = true;
    }

    /**
     * Uses currentMenuScreen as an index into menus, so a Menu has to exist for every screen
     * number that can be reached, including 16.
     */
    private void deselectAllButtons() {
        Menu m = (Menu)this.menus.get(this.currentMenuScreen);
        for (int i = 0; i < m.getButtonCount(); ++i) {
            Button b = m.getButton(i);
            b.setSelected(false);
        }
    }

    /**
     * Only records the request, together with the screen being left; renderScreen does the load
     * and the fade on its next call.
     */
    private void navigateToScreen(int screenNumber) {
        this.navigationRequired = true;
        this.navigationNewMenuScreen = screenNumber;
        this.navigationOldMenuScreen = this.currentMenuScreen;
    }

    /**
     * Replaces GameState.currentMatch and GameState.highlightsReel with new objects. The away
     * formation is mirrored so the teams face opposite ends, and a human flag of 1 marks a team as
     * human-controlled.
     */
    private void startMatch(int mode, Team homeTeam, Team awayTeam, boolean running, boolean active, int homeHuman, int awayHuman, int homeController, int awayController, int homeKit, int awayKit, boolean finished, int phase) {
        Match match = new Match();
        match.mode = mode;
        match.teams[0] = homeTeam;
        match.teams[1] = awayTeam;
        homeTeam.setHumanTeam(homeHuman == 1);
        awayTeam.setHumanTeam(awayHuman == 1);
        match.kits[0] = homeKit;
        match.kits[1] = awayKit;
        match.formations[0] = MenuSystem.loadFormation(homeTeam.getFormationName());
        match.formations[1] = MenuSystem.loadFormation(awayTeam.getFormationName());
        match.formations[1].mirrorTable();
        match.humanControlled = new int[]{homeHuman, awayHuman};
        match.controllers = new int[]{homeController, awayController};
        match.matchMinutes = 120.0;
        match.running = running;
        match.active = active;
        match.finished = finished;
        match.phase = phase;
        GameState.currentMatch = match;
        int j = 0;
        while (j < 2) {
            int i = 0;
            // Sixteen player states per team; indices 0 to 10 are starters, and every flag starts
            // cleared.
            while (i < 16) {
                GameState.currentMatch.playerStates[j][i] = new PlayerState();
                GameState.currentMatch.playerStates[j][i].setIndex(i);
                GameState.currentMatch.playerStates[j][i].setSubstituted(false);
                GameState.currentMatch.playerStates[j][i].setBooked(false);
                // The first eleven start the match
                GameState.currentMatch.playerStates[j][i].setStarter(i < 11);
                GameState.currentMatch.playerStates[j][i].setSentOff(false);
                ++i;
            }
            ++j;
        }
        GameState.highlightsReel = new HighlightsReel(homeTeam.getTeamName(), homeTeam.getDivisionName(), homeKit, awayTeam.getTeamName(), awayTeam.getDivisionName(), awayKit, GameState.screenWidth, GameState.screenHeight, 1);
        // The volumes are written into the profile before SoundSystem.applyVolumeSettings, so the
        // match starts with the menu's selections.
        BrandonSoccer.profile.options.soundFxVolumePercent = 10 + this.optionSelectedIndex[0] * 10;
        BrandonSoccer.profile.options.musicVolumePercent = 10 + this.optionSelectedIndex[1] * 10;
        SoundSystem.applyVolumeSettings();
    }

    /**
     * Only clears the flag; no dialog content is touched.
     */
    private void closeDialog() {
        this.dialogMode = false;
    }

    /**
     * Wraps the text as a single line and always passes button type 3.
     */
    private void showDialogMessage(String title, String text, int buttonType, String[] buttonLabels) {
        this.showDialogLines(title, new String[]{text}, 3, buttonLabels);
    }

    /**
     * Font size depends on zoom (35, 30, 25) and is 10 smaller when there is more than one line,
     * so three lines at zoom 1 use 20.
     */
    public final void showDialogLines(String title, String[] lines, int buttonType, String[] buttonLabels) {
        DialogLine[] d = new DialogLine[lines.length];
        int[] fontSizes = new int[]{35, 30, 25};
        int i = 0;
        while (i < d.length) {
            d[i] = new DialogLine();
            d[i].setText(lines[i]);
            d[i].setFontSize(lines.length == 1 ? fontSizes[GameState.zoom] : fontSizes[GameState.zoom] - 10);
            d[i].setColor(Color.white);
            d[i].setFont(FontStyles.dialogFont);
            ++i;
        }
        this.showDialogItems(title, d, buttonType, buttonLabels, null);
    }

    /**
     * Passes button type 1 and null for the image and the other optional arguments.
     */
    private void showDialogItem(String title, DialogLine dialogLine, int buttonType, String[] buttonLabels) {
        DialogLine[] d = new DialogLine[1];
        d[0] = dialogLine;
        this.showDialog(title, d, 1, null, buttonLabels, null, null);
    }

    /**
     * Passes null for the fourth and last showDialog arguments; the caller supplies the image.
     */
    private void showDialogItems(String title, DialogLine[] dialogItems, int buttonType, String[] buttonLabels, BufferedImage dialogImage) {
        this.showDialog(title, dialogItems, buttonType, null, buttonLabels, dialogImage, null);
    }
}
