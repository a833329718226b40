package com.sellera.soccer;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {

    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());
    private static ArrayList menuScreens = new ArrayList();
    private static int cellHeight = 0;

    private boolean fadingInScreen = true;

    // scroll panel support
    private boolean menuScrollPaneDragStarted = false;
    private int menuScrollPaneIndex = -1;
    private int menuScrollPaneDragStartX = 0;
    private int menuScrollPaneDragStartY = 0;

    private boolean logoAnimationComplete = false;
    private static double elapsedSeconds = 0;
    private static int logoTransitionFrames = 0;
    private static BufferedImage backgroundImage;
    static BufferedImage backgroundImage3;
    private static final Cursor defaultCursor;
    private static Cursor blockedCursor;
    private static Cursor dragCursor;

    public static BufferedImage goldTextureImage;
    public static BufferedImage backgroundImage4;

    // buttons
    private int currentMenuScreen = 0;
    private boolean navigationButtonSelected = false;
    private int navigationButtonNumber;

    // dialog support
    private boolean dialogMode = false;
    private Widget[] dialogMenuButtons;

    // other
    public static final Color highlightColor;


    // Builds the localized control summary panel showing the three tutorial images.
    private static BufferedImage createControlSummaryImage() {
        // Indexes every table below, so it must be 0 to 4 in the order English, French, German,
        // Spanish, Italian.
        int langIndex = AwesomeSoccerWorld.getLanguageCode();
        String[] titles = {"Control Summary", "Sommaire des contrôles", "Control Zusammenfassung",
                "Resumen de los controles", "Sintesi dei controlli"};
        String[][] labels = { {"PASS", "SHOOT", "SWERVE"}, {"PASSER", "TIRER", "EMBARDEE"},
                            {"PASS", "SCHIESSEN", "AUSWEICHEN"}, {"PASAR", "DISPARAR", "DESVIARSE"},
                            {"PASSARE", "SPARARE", "STERZARE"} };
        String[][] instructions = { {"Tap to pass", "Hold to shoot", "...then swerve!"}, 
                                    {"Appuyez", "Tenir", "...embardée!"}, {"Tippen", "Halten", "...ausweichen!"}, 
                                    {"Toque", "Pulsada", "...desviarse!"}, {"Toccare", "Premuto", "...sterzare!"} };
        String[] helpLabels = {"Access the full tutorial from the In-Game Menu (Esc)", "Accéder au tutoriel complet de l'In-Game Menu (Esc)", 
                               "Neben Zugriff auf das Tutorial aus dem In-Game-Menü (Esc)", "Acceda a la guía completa de la In-Game Menu (Esc)", 
                               "Accedere al tutorial completo dalla In-Game Menu (Esc)"};

        // The 600x325 frame sets the layout: the strip is centred at (300, 167) and the help line
        // is drawn at y 307, near the bottom edge.
        BufferedImage img = ButtonImages.createFramedLabel(600, 325, titles[langIndex], 0.9f, 400, 40);
        Graphics2D g = img.createGraphics();
        BufferedImage logo = ImageUtils.loadResource("Images/Buttons/emblem_1.png");
        BufferedImage[] images = new BufferedImage[3];
        images[0] = ImageUtils.loadResource("Images/Tutorial/tut_passing.jpg");
        images[1] = ImageUtils.loadResource("Images/Tutorial/tut_shooting.jpg");
        images[2] = ImageUtils.loadResource("Images/Tutorial/tut_aftertouch.jpg");
        images[0] = ImageUtils.scaleByFactors(images[0], 0.75, 0.6, 3);
        images[1] = ImageUtils.scaleByFactors(images[1], 0.75, 0.6, 3);
        images[2] = ImageUtils.scaleByFactors(images[2], 0.75, 0.6, 3);
        BufferedImage[] labeledImages = new BufferedImage[images.length];   
        for (int i=0; i<labeledImages.length; i++) {
            // Each picture gets 40 px more height: a 40 px band for the label above it and a 40 px
            // band for the instruction below it.
            labeledImages[i] = ImageUtils.createCompatibleImage2(images[i].getWidth(), images[i].getHeight() + 40, 3);
            Graphics2D g2 = labeledImages[i].createGraphics();
            g2.setComposite(ImageUtils.ALPHA_05);
            g2.setColor(Color.black);
            g2.fillRect(0, 0, images[i].getWidth(), 40);
            g2.setComposite(ImageUtils.ALPHA_100);
            // The picture is drawn at y 40, below the top band and fully opaque. The bottom band
            // is then drawn at height - 40, over the last 40 px of the canvas.
            g2.drawImage(images[i], 0, 40, null);
            g2.setComposite(ImageUtils.ALPHA_05);
            g2.fillRect(0, labeledImages[i].getHeight() - 40, images[i].getWidth(), 40);
            g2.setComposite(ImageUtils.ALPHA_100);
            Font f = FontLibrary.deriveStyledFont(FontLibrary.scoreFont, 18, Font.PLAIN);
            BufferedImage textImage = TextRenderer2.createTextImage(g2, labels[langIndex][i], FontLibrary.deriveStyledFont(FontLibrary.headingFont, 25, Font.PLAIN), true, Color.black, Color.white, Color.black, goldTextureImage, backgroundImage4, 3, 3);
            // The label is centred at y 20 and the instruction at height - 20, each in the middle
            // of its 40 px band.
            ImageUtils.drawCentered(g2, textImage, 5 + images[i].getWidth() / 2, 20);
            textImage = TextRenderer2.createTextImage(g2, instructions[langIndex][i], f, true, Color.white);
            ImageUtils.drawCentered(g2, textImage, images[i].getWidth() / 2, labeledImages[i].getHeight() - 20);            
        }
        // images[0] is reused to hold the joined strip, in which the logo alternates with the
        // three labelled pictures (seven images).
        images[0] = ImageUtils.joinHorizontalCentered(new BufferedImage[] {logo, labeledImages[0], logo, labeledImages[1], logo, labeledImages[2], logo}, 7);
        ImageUtils.drawCentered(g, images[0], 300, 167);
        TextRenderer2.drawText(g, helpLabels[langIndex], FontLibrary.scoreFont, 300, 307, 2, true, highlightColor);
        return img;
    }


    private void selectNavigationButton(String id) {
        // Looks the id up on the current screen only, so the stored index is only meaningful while
        // that screen stays current.
        ButtonManager menuScreen = (ButtonManager)menuScreens.get(currentMenuScreen);
        navigationButtonSelected = true;
        navigationButtonNumber = menuScreen.indexOfLabel(id);
    }


    private void clearNavigationButton() {
        navigationButtonSelected = false;
        // -1 marks that no navigation button is chosen.
        navigationButtonNumber = -1;
    }


    private static void setContinueEnabled(boolean enabled) {
        // Screen 8 is fixed here, so at least nine screens must be registered. Visibility is used
        // rather than enabled because enabled marks hover in the dialog handlers.
        ButtonManager menuScreen = (ButtonManager)menuScreens.get(8);
        Widget w = menuScreen.getButtonById(AwesomeSoccerWorld.getString("continue"));
        w.setVisible(enabled);
    }


    public void mouseMoved(MouseEvent event) {
        // Hover is ignored while the screen fades in, until the logo animation finishes, and
        // unless awayBox is set.
        if(AwesomeSoccerWorld.awayBox && !fadingInScreen && logoAnimationComplete) {
            Point point = new Point((int) event.getPoint().getX(), (int) event.getPoint().getY());
            if(dialogMode) {
                for(int x = 0; x < dialogMenuButtons.length; x++) {
                    Widget b = dialogMenuButtons[x];
                    if(!b.isVisible()) {
                        continue;
                    }
                    Rectangle2D bounds = b.getBounds();
                    // In dialogs, enabled means hovered. The sound plays only when a button turns
                    // enabled, not on every move inside it.
                    if(bounds.contains(point)) {
                        if(!b.isEnabled()) {
                            b.setEnabled(true);
                            if(AwesomeSoccerWorld.soundEnabled2) {
                                AwesomeSoccerWorld.cornerSprite.play();
                            }
                        }
                    } else {
                        b.setEnabled(false);
                    }
                }

                // While a dialog is open, the screen underneath gets no hover handling.
                return;
            }
            ButtonManager menuScreen = (ButtonManager) menuScreens.get(currentMenuScreen);
            int button = menuScreen.findButtonAt(point);
            // The cursor is only updated when the pointer is over no button and the screen has
            // panels. Over a button it keeps its last value.
            if(button == -1 && menuScreen.getPanelCount() > 0) {
                int thumb = menuScreen.findPanelAt(point);
                if(thumb != -1) {
                    if(!menuScreen.clickPanel(point, thumb)) {
                        // Over a panel that declines the click, the blocked cursor shows that
                        // pressing there starts a drag instead.
                        setCursor(blockedCursor);
                        return;
                    }
                }
                setCursor(defaultCursor);
            }
        }
    }


    @Override
    public void mouseClicked(MouseEvent event) {
    }


    @Override
    public void mousePressed(MouseEvent event) {
        Point2D point = new Point((int) event.getPoint().getX(), (int) event.getPoint().getY());
        // Unlike hover, presses are accepted before the logo animation completes.
        if(!AwesomeSoccerWorld.awayBox || fadingInScreen) {
            return;
        }
        Point point1 = new Point((int) event.getPoint().getX(), (int) event.getPoint().getY());
        if(dialogMode) {
            for(int i = 0; i < dialogMenuButtons.length; i++) {
                Widget bb = dialogMenuButtons[i];
                if(!bb.isVisible())
                    continue;
                Rectangle2D bounds2 = bb.getBounds();
                if(bounds2.contains(point1)) {
                    if(!bb.isEnabled()) {
                        bb.setEnabled(true);
                        if(AwesomeSoccerWorld.soundEnabled2) {
                            AwesomeSoccerWorld.cornerSprite.play();
                        }
                    }
                    if(AwesomeSoccerWorld.soundEnabled2) {
                        AwesomeSoccerWorld.crowdChant.play();
                    }
                    handleActionCommand(dialogMenuButtons[i].getLabel());
                } else {
                    bb.setEnabled(false);
                }
            }
            return;
        }
        ButtonManager menuScreen = (ButtonManager) menuScreens.get(currentMenuScreen);
        int button = menuScreen.pressButtonAt(point1);
logger.debug("Button Selected Value: " + button);
        // A button press takes priority, so panels under a button never see the press.
        if(button != -1) {
logger.debug("Button Pressed!");
            handleActionCommand(menuScreen.getButtonLabel(button));
            return;
        }
        if(menuScreen.getPanelCount() > 0) {
            int thumb = menuScreen.findPanelAt(point1);
            if(thumb != -1) {
                // If the panel accepts the click it centres on the point. Otherwise the press
                // starts a drag, and the press point and panel index are kept for mouseDragged.
                if(menuScreen.clickPanel(point1, thumb))
                    menuScreen.getPanel(thumb).centerOnThumbPoint(point1);
                else {
                    menuScrollPaneDragStarted = true;
                    menuScrollPaneIndex = thumb;
                    menuScrollPaneDragStartX = (int) point.getX();
                    menuScrollPaneDragStartY = (int) point.getY();
                    setCursor(dragCursor);
                }
            }
        }
    }


    public void mouseReleased(MouseEvent event) {
        // Resets the drag fields to their idle values: index -1 and origin 0,0.
        if(menuScrollPaneDragStarted) {
            menuScrollPaneDragStarted = false;
            menuScrollPaneIndex = -1;
            menuScrollPaneDragStartX = 0;
            menuScrollPaneDragStartY = 0;
            setCursor(defaultCursor);
        }
    }


    @Override
    public void mouseEntered(MouseEvent event) {
    }


    @Override
    public void mouseExited(MouseEvent event) {
    }


    public void mouseDragged(MouseEvent event) {
        if(menuScrollPaneDragStarted) {
            Point2D point = new Point((int) event.getPoint().getX(), (int) event.getPoint().getY());
            ButtonManager menuScreen = (ButtonManager) menuScreens.get(currentMenuScreen);
            // scroll one step per 20 pixels dragged
            int vector_x = (menuScrollPaneDragStartX - (int) point.getX()) / 20;
            int vector_y = (menuScrollPaneDragStartY - (int) point.getY()) / 20;
            ScrollableImagePanel panel = menuScreen.getPanel(menuScrollPaneIndex);
            panel.scrollBy(vector_x, vector_y);
        }
    }


}
