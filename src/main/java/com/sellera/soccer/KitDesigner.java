/*
 * A modal Swing dialog that edits a Kit in place. It renders the kit to an image shown in a label,
 * offers four shirt layouts as buttons, and when the user clicks an area of the picture it opens a
 * colour chooser and writes the choice into the matching Kit fields. Mouse positions go through
 * findSegmentAt, which maps a point to a segment code from 1 to 15; mouseClicked turns that code
 * into Kit setter calls, and mouseMoved turns it into a highlighted copy of the picture. Each
 * change rebuilds the picture with createKitImage, which calls paintKit for the shirt and then
 * adds trims, outlines and the team badge. The constructor blocks until Okay, Cancel or closing
 * hides the dialog; after that, getKitBeingAmended returns the kit, or null when the edit was
 * abandoned.
 */
package com.sellera.soccer;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;

/**
 * Acts as listener for its own buttons, its window and the kit label, so all event handling lives
 * in this one object; the listener methods it does not need are empty.
 */
public class KitDesigner extends JDialog implements ActionListener, MouseListener, MouseMotionListener, WindowListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * Shirt templates of ten colours, one per layout, indexed the same way as Kit's shirt array.
     * paintKit reads only some indices for each layout; for example, the plain layout reads index
     * 0 alone.
     */
    private final static Color[] plainShirtColours = {
        Color.white, Color.white, Color.white, Color.gray, Color.white,          
        Color.white, Color.white, Color.white, Color.white, Color.white
    };        
    private final static Color[] alternatingShirtColours = {
        Color.white, Color.gray, Color.white, Color.gray, Color.white,
        Color.gray, Color.white, Color.gray, Color.white, Color.gray        
    };        
    private final static Color[] bandedShirtColours = {
        Color.white, Color.gray, Color.gray, Color.gray, Color.gray,
        Color.white, Color.white, Color.white, Color.white, Color.gray        
    };        
    private final static Color[] greyBodyShirtColours = {
        Color.white, Color.gray, Color.gray, Color.gray, Color.gray,
        Color.gray,  Color.gray, Color.gray, Color.gray, Color.white        
    };
    

    private static final Dimension dialogButtonSize = new Dimension(90, 25);    
    private static final Dimension kitTypeButtonSize = new Dimension(60, 50);
    
    /**
     * Dash pattern of 10 px drawn and 5 px left blank, used for the 2 px outline of the hovered
     * area.
     */
    private static final float[] dashPattern = {10, 5};
    private static final BasicStroke highlightStroke = new BasicStroke(
        2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashPattern, 0.0f
    );
    
    /**
     * The caller's own Kit, which every edit changes directly. Cancel and window closing set this
     * field to null, which is how the caller learns the edit was abandoned. Colours already
     * written stay in that Kit.
     */
    private Kit kitBeingAmended;
    /**
     * Overwritten by the constructor before any drawing happens, so this 1x1 placeholder is never
     * painted.
     */
    private BufferedImage teamBadgeImage = ImageUtils.createCompatibleImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    private JLabel kitLabel;
    /**
     * True while the label shows a highlighted picture, so mouseMoved restores the plain picture
     * only once when the pointer leaves every area, not on every move.
     */
    private boolean kitSegmentHighlighted = false;
    
    private static final BufferedImage plainKitImage;
    private static final BufferedImage hoopsKitImage;
    private static final BufferedImage bandedKitImage;
    private static final BufferedImage greyKitImage;
    static {
        // Builds the four layout thumbnails once, when the class loads. Each template kit is
        // painted without a badge onto a 181x131 image, so only the part of the drawing within its
        // first 131 rows appears, and is then scaled to 50x40 to fit the 60x50 buttons. The type
        // codes here must match paintKit: 0 plain, 1 hoops, 3 banded, 2 grey body. The templates
        // are passed uncloned because these kits are only painted.
        Kit plainKit = new Kit(0, plainShirtColours, Color.white, Color.white);
        BufferedImage li = ImageUtils.createCompatibleImage(181, 131, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D)li.getGraphics();
        paintKit(g2d, plainKit, null);
        plainKitImage = ImageUtils.resizeProgressive(li, 50, 40, BufferedImage.TYPE_INT_ARGB);
        Kit hoopsKit = new Kit(1, alternatingShirtColours, Color.white, Color.white);
        li = ImageUtils.createCompatibleImage(181, 131, BufferedImage.TYPE_INT_ARGB);
        g2d = (Graphics2D)li.getGraphics();
        paintKit(g2d, hoopsKit, null);
        hoopsKitImage = ImageUtils.resizeProgressive(li, 50, 40, BufferedImage.TYPE_INT_ARGB);
        Kit bandedKit = new Kit(3, bandedShirtColours, Color.white, Color.white);
        li = ImageUtils.createCompatibleImage(181, 131, BufferedImage.TYPE_INT_ARGB);
        g2d = (Graphics2D)li.getGraphics();
        paintKit(g2d, bandedKit, null);
        bandedKitImage = ImageUtils.resizeProgressive(li, 50, 40, BufferedImage.TYPE_INT_ARGB);
        Kit greyKit = new Kit(2, greyBodyShirtColours, Color.white, Color.white);
        li = ImageUtils.createCompatibleImage(181, 131, BufferedImage.TYPE_INT_ARGB);
        g2d = (Graphics2D)li.getGraphics();
        paintKit(g2d, greyKit, null);
        greyKitImage = ImageUtils.resizeProgressive(li, 50, 40, BufferedImage.TYPE_INT_ARGB);
    }
    
    private static final Font buttonFont = FontLibrary.deriveStyledFont(FontLibrary.headingFont, 14, Font.PLAIN);
    
    /**
     * Because the dialog is modal and setVisible(true) is the last step, this constructor does not
     * return until an action or windowClosing hides the dialog. parent, kitToAmend and
     * teamBadgeImage must be non-null: the position is taken from parent, and createKitImage calls
     * getTransparency on the badge image.
     */
    public KitDesigner(Frame parent, String teamName, Kit kitToAmend, BufferedImage teamBadgeImage) {
        super(parent, true);
        
        this.kitBeingAmended = kitToAmend;
        this.teamBadgeImage = teamBadgeImage;
        
        setSize(new Dimension(300, 500));
        // Centres the 300x500 dialog over its parent. For example, a parent at (0, 0) sized
        // 800x600 puts the dialog at (400 - 150, 300 - 250) = (250, 50).
        setLocation(
            parent.getX() + parent.getWidth() / 2 - 150,
            parent.getY() + parent.getHeight() / 2 - 250
        );
        setLayout(new BorderLayout());
        setTitle("TestKit Designer - " + teamName);
        // The close button does nothing by itself; windowClosing handles it the same way as
        // Cancel.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);        
        addWindowListener(this);
        
        ImageIcon kitImageIcon = new ImageIcon(createKitImage(kitToAmend, teamBadgeImage));
        kitLabel = new JLabel(kitImageIcon);
        // The 25 px of slack leaves about 12 px around the centred icon, which is why mouseClicked
        // and mouseMoved subtract 12 from label coordinates.
        kitLabel.setPreferredSize(
            new Dimension(kitImageIcon.getIconWidth() + 25, kitImageIcon.getIconHeight() + 25)
        );
        kitLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        kitLabel.addMouseListener(this);
        kitLabel.addMouseMotionListener(this);
        
        ImageIcon plainKitImageIcon = new ImageIcon(plainKitImage);
        ImageIcon hoopsKitImageIcon = new ImageIcon(hoopsKitImage);
        ImageIcon bandedKitImageIcon = new ImageIcon(bandedKitImage);
        ImageIcon greyKitImageIcon = new ImageIcon(greyKitImage);
        // actionPerformed maps the commands KIT TYPE 1 to 4 to kit type codes 0, 1, 3 and 2, in
        // that order.
        JButton kitType1Button = new JButton(plainKitImageIcon);
        kitType1Button.setActionCommand("KIT TYPE 1");
        kitType1Button.setPreferredSize(kitTypeButtonSize);
        kitType1Button.addActionListener(this);
        JButton kitType2Button = new JButton(hoopsKitImageIcon);
        kitType2Button.setActionCommand("KIT TYPE 2");
        kitType2Button.setPreferredSize(kitTypeButtonSize);
        kitType2Button.addActionListener(this);
        JButton kitType3Button = new JButton(bandedKitImageIcon);
        kitType3Button.setActionCommand("KIT TYPE 3");
        kitType3Button.setPreferredSize(kitTypeButtonSize);
        kitType3Button.addActionListener(this);
        JButton kitType4Button = new JButton(greyKitImageIcon);
        kitType4Button.setActionCommand("KIT TYPE 4");
        kitType4Button.setPreferredSize(kitTypeButtonSize);
        kitType4Button.addActionListener(this);
        JPanel kitTypePanel = new JPanel();
        kitTypePanel.setPreferredSize(new Dimension(300, 60));
        kitTypePanel.add(kitType1Button);
        kitTypePanel.add(kitType2Button);
        kitTypePanel.add(kitType3Button);
        kitTypePanel.add(kitType4Button);
        
        JButton okayButton = new JButton("Okay");
        okayButton.setActionCommand("OKAY");
        okayButton.setPreferredSize(dialogButtonSize);
        okayButton.setFont(buttonFont);
        okayButton.addActionListener(this);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand("CANCEL");
        cancelButton.setPreferredSize(dialogButtonSize);
        cancelButton.setFont(buttonFont);
        cancelButton.addActionListener(this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setPreferredSize(new Dimension(300, 50));
        buttonPanel.add(okayButton);
        buttonPanel.add(cancelButton);
        
        JPanel mainPanel = new JPanel();
        mainPanel.setPreferredSize(new Dimension(300, 500));
        mainPanel.add(kitTypePanel);
        mainPanel.add(kitLabel);
        mainPanel.add(buttonPanel);        
        
        add(mainPanel);
                
        // Blocks here while the modal dialog is showing.
        setVisible(true);

    }
      
    /**
     * Meant to be read after the constructor returns; null means Cancel or the window close button
     * was used.
     */
    public final Kit getKitBeingAmended() {
        return kitBeingAmended;
    }
    
    /**
     * Draws a 181x311 picture of the kit in a fixed order, since each later fill covers earlier
     * overlaps. First paintKit lays down the shirt colours and a badge. Then the trim and
     * lower-kit colours fill their shapes, and a 2 px black stroke outlines three shapes. Last,
     * the badge is drawn again, scaled to 25x25 at (100, 34). teamBadgeImage must be non-null
     * here.
     */
    public static BufferedImage createKitImage(Kit kit, BufferedImage teamBadgeImage) {
        BufferedImage bi = ImageUtils.createCompatibleImage(181, 311, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d =  (Graphics2D)bi.getGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                
        paintKit(g2d, kit, teamBadgeImage);

        // Each shape gets the colour of the Kit field that findSegmentAt and mouseClicked tie to
        // it; for example, crownTop is segment 1, the neck trim.
        g2d.setColor(kit.getShirtNeckTrimColour());
        g2d.fill(BadgeShapes.crownTop);
        g2d.setColor(kit.getShirtLeftSleeveTrimColour());
        g2d.fill(BadgeShapes.leftWing);
        g2d.setColor(kit.getShirtRightSleeveTrimColour());
        g2d.fill(BadgeShapes.rightWing);
        g2d.setColor(kit.getShortsColour());
        g2d.fill(BadgeShapes.torso);
        g2d.setColor(kit.getShortsTrimColour());
        g2d.fill(BadgeShapes.legs);
        g2d.setColor(kit.getSocksColour());
        // Both boot shapes take the socks colour, which segment 7 sets.
        g2d.fill(BadgeShapes.leftBoot);
        g2d.fill(BadgeShapes.rightBoot);
        g2d.setColor(kit.getSocksTrimColour());
        g2d.fill(BadgeShapes.leftArm);
        g2d.fill(BadgeShapes.rightArm);
        
        // Outlines come after every fill, so they stay visible over any colour.
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.setColor(Color.black);
        g2d.draw(BadgeShapes.shieldUnion);
        g2d.draw(BadgeShapes.body);
        g2d.draw(BadgeShapes.figure);       
        
        // The same 25x25 badge at (100, 34) that paintKit drew is drawn again here, this time
        // above the outlines; it is rescaled on every call.
        BufferedImage smallTeamBadgeImage = ImageUtils.resizeProgressive(
            teamBadgeImage, 25, 25, teamBadgeImage.getTransparency()
        );
        g2d.drawImage(smallTeamBadgeImage, 100, 34, null);
        
        return bi;
    }
     
    /**
     * Fills the shirt according to kit type and reads only the shirt indices that type uses: type
     * 0 reads index 0; type 1 reads 0, 1, 2 and 9; type 2 reads 0, 1 and 9; type 3 reads 0, 1, 5
     * and 9. Any other type paints no shirt. A null badge skips the badge, which is how the
     * thumbnails are drawn.
     */
    private static void paintKit(Graphics2D g2d, Kit kit, BufferedImage teamBadgeImage) {
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        switch(kit.getKitType()) {
            case 0:
                g2d.setColor(kit.getShirtColour(0));
                g2d.fill(BadgeShapes.shieldOutline);
                break;
            case 1:
                // Fill order decides overlaps: each later shape is drawn over the earlier ones,
                // and rightSide always goes last.
                g2d.setColor(kit.getShirtColour(0));
                g2d.fill(BadgeShapes.leftSide);
                g2d.setColor(kit.getShirtColour(1));
                g2d.fill(BadgeShapes.oddStripes);
                g2d.setColor(kit.getShirtColour(2));
                g2d.fill(BadgeShapes.evenStripes);
                // Index 9 is the right side in every split layout; segment 10 in mouseClicked
                // writes it.
                g2d.setColor(kit.getShirtColour(9));
                g2d.fill(BadgeShapes.rightSide);
                break;
            case 2:
                g2d.setColor(kit.getShirtColour(0));
                g2d.fill(BadgeShapes.leftSide);
                g2d.setColor(kit.getShirtColour(1));
                g2d.fill(BadgeShapes.fullShield);
                g2d.setColor(kit.getShirtColour(9));
                g2d.fill(BadgeShapes.rightSide);
                break;
            case 3:
                g2d.setColor(kit.getShirtColour(0));
                g2d.fill(BadgeShapes.leftSide);
                g2d.setColor(kit.getShirtColour(1));
                g2d.fill(BadgeShapes.leftHalf);
                g2d.setColor(kit.getShirtColour(5));
                g2d.fill(BadgeShapes.rightHalf);
                g2d.setColor(kit.getShirtColour(9));
                g2d.fill(BadgeShapes.rightSide);
                break;
        }
        
        if (teamBadgeImage != null) {
            BufferedImage smallTeamBadgeImage = ImageUtils.resizeProgressive(
                teamBadgeImage, 25, 25, teamBadgeImage.getTransparency()
            );
            g2d.drawImage(smallTeamBadgeImage, 100, 34, null);
        }        
    }
    
    /**
     * Returns a segment code for a point in image coordinates, or -1 when the point lies outside
     * every shape tested. Tests run in order and the first hit wins, so crownTop takes precedence
     * over shieldOutline, and the shield over the wing, torso, leg, boot and arm shapes. Codes 1
     * to 8 are fixed parts of the kit; codes 9 to 15 are shirt areas that depend on the kit type.
     */
    private int findSegmentAt(Point2D p2d) {
        int segment = -1;
        if (BadgeShapes.crownTop.contains(p2d)) {
            segment = 1;
        } else if (BadgeShapes.shieldOutline.contains(p2d)) {
            // A point inside the shield gives -1 if it is outside every shape of the current
            // layout or if the kit type is not 0 to 3. In that case the shapes below the shield
            // are not tested.
            switch(kitBeingAmended.getKitType()) {
                case 0: // plain kit
                    // colour the whole kit
                    segment = 2;
                    break;
                case 1: // alternating hoops
                    // The side pieces are tested before the stripes, so a point inside both counts
                    // as a side.
                    if (BadgeShapes.leftSide.contains(p2d)) {
                        segment = 9;
                    } else if (BadgeShapes.rightSide.contains(p2d)) {
                        segment = 10;
                    } else if (BadgeShapes.oddStripes.contains(p2d)) {
                        segment = 14;
                    } else if (BadgeShapes.evenStripes.contains(p2d)) {
                        segment = 15;
                    }
                    break;
                case 2: // grey body
                    if (BadgeShapes.leftSide.contains(p2d)) {
                        segment = 9;
                    } else if (BadgeShapes.rightSide.contains(p2d)) {
                        segment = 10;
                    } else if (BadgeShapes.fullShield.contains(p2d)) {
                        segment = 13;
                    }
                    break;
                case 3: // banded body
                    if (BadgeShapes.leftSide.contains(p2d)) {
                        segment = 9;
                    } else if (BadgeShapes.rightSide.contains(p2d)) {
                        segment = 10;
                    } else if (BadgeShapes.leftHalf.contains(p2d)) {
                        segment = 11;
                    } else if (BadgeShapes.rightHalf.contains(p2d)) {
                        segment = 12;
                    }
                    break;
            }
        } else if (BadgeShapes.leftWing.contains(p2d)) {
            segment = 3;
        } else if (BadgeShapes.rightWing.contains(p2d)) {
            segment = 4;
        } else if (BadgeShapes.torso.contains(p2d)) {
            segment = 5;
        } else if (BadgeShapes.legs.contains(p2d)) {
            segment = 6;
        } else if (BadgeShapes.boots.contains(p2d)) {
            segment = 7;
        } else if (BadgeShapes.arms.contains(p2d)) {
            segment = 8;
        }
        return segment;
    }
    
    public void windowOpened(WindowEvent event) {}
    
    /**
     * Closing counts as Cancel: clearing the reference makes getKitBeingAmended return null, and
     * hiding the dialog lets the blocked constructor return.
     */
    public void windowClosing(WindowEvent event) {
        kitBeingAmended = null;
        setVisible(false);
    }
    
    public void windowClosed(WindowEvent event) {}
    public void windowIconified(WindowEvent event) {}
    public void windowDeiconified(WindowEvent event) {}
    public void windowActivated(WindowEvent event) {}
    public void windowDeactivated(WindowEvent event) {}
    
    /**
     * Handles the layout buttons and Okay/Cancel. Choosing a layout replaces all ten shirt colours
     * with that template, which discards earlier shirt colours but keeps the trim and lower-kit
     * colours; the picture is then redrawn.
     */
    public void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();
        System.out.println(actionCommand);
        // KIT TYPE is a prefix shared by all four layout commands; the exact commands are then
        // compared one at a time.
        if (actionCommand.indexOf("KIT TYPE") != -1) {
            // copies, so that editing a kit never alters the shared templates
            if (actionCommand.equals("KIT TYPE 1")) {
                kitBeingAmended.setKitType(0);
                kitBeingAmended.setShirtColours(plainShirtColours.clone());
            }
            if (actionCommand.equals("KIT TYPE 2")) {
                kitBeingAmended.setKitType(1);
                kitBeingAmended.setShirtColours(alternatingShirtColours.clone());
            }
            if (actionCommand.equals("KIT TYPE 3")) {
                // Button 3 sets type 3 and button 4 sets type 2, matching the thumbnails built in
                // the static block.
                kitBeingAmended.setKitType(3);
                kitBeingAmended.setShirtColours(bandedShirtColours.clone());
            }
            if (actionCommand.equals("KIT TYPE 4")) {
                kitBeingAmended.setKitType(2);
                kitBeingAmended.setShirtColours(greyBodyShirtColours.clone());
                
            }
            kitLabel.setIcon(new ImageIcon(createKitImage(kitBeingAmended, teamBadgeImage)));
        }        
        // Okay only hides the dialog and leaves kitBeingAmended set, so the caller receives the
        // edited kit.
        if (actionCommand.equals("OKAY")) {
            setVisible(false);
        } else if (actionCommand.equals("CANCEL")) {
            kitBeingAmended = null;
            setVisible(false);
        }
    }

    /**
     * Maps the click to a segment, asks for a colour with white as the default, then writes it
     * into every Kit field or shirt index that segment covers and redraws. Nothing changes if the
     * click is outside every segment or the chooser is dismissed, because JColorChooser.showDialog
     * then returns null.
     */
    public void mouseClicked(MouseEvent event) {
        // Moves label coordinates into image coordinates; for example, a click at (112, 46) tests
        // image point (100, 34).
        Point p = new Point(
            (int)(event.getPoint().getX() - 12.0),
            (int)(event.getPoint().getY() - 12.0)
        );
        
        int segment = findSegmentAt(p);
        if (segment != -1) {
            Color selectedColour = JColorChooser.showDialog(this, "Select Color", Color.white);
            if (selectedColour != null) {
                
                switch (segment) {
                    case 1:
                        this.kitBeingAmended.setShirtNeckTrimColour(selectedColour);
                        break;
                    case 2:
                        // Writes the colour into all ten indices, although the plain layout paints
                        // only index 0.
                        for (int n = 0; n < 10; n++) {
                            this.kitBeingAmended.setShirtColour(n, selectedColour);
                        }
                        break;
                    case 3:
                        kitBeingAmended.setShirtLeftSleeveTrimColour(selectedColour);
                        break;
                    case 4:
                        kitBeingAmended.setShirtRightSleeveTrimColour(selectedColour);
                        break;
                    case 5:
                        kitBeingAmended.setShortsColour(selectedColour);
                        break;
                    case 6:
                        kitBeingAmended.setShortsTrimColour(selectedColour);
                        break;
                    case 7:
                        kitBeingAmended.setSocksColour(selectedColour);
                        break;
                    case 8:
                        kitBeingAmended.setSocksTrimColour(selectedColour);
                        break;
                    case 9:
                        this.kitBeingAmended.setShirtColour(0, selectedColour);
                        break;
                    case 10:
                        this.kitBeingAmended.setShirtColour(9, selectedColour);
                        break;
                    // Banded left half: writes indices 1 to 4, and paintKit reads index 1 for it.
                    case 11:
                        this.kitBeingAmended.setShirtColour(1, selectedColour);
                        this.kitBeingAmended.setShirtColour(2, selectedColour);
                        this.kitBeingAmended.setShirtColour(3, selectedColour);
                        this.kitBeingAmended.setShirtColour(4, selectedColour);
                        break;
                    // Banded right half: writes indices 5 to 8, of which paintKit reads 5.
                    case 12:
                        this.kitBeingAmended.setShirtColour(5, selectedColour);
                        this.kitBeingAmended.setShirtColour(6, selectedColour);
                        this.kitBeingAmended.setShirtColour(7, selectedColour);
                        this.kitBeingAmended.setShirtColour(8, selectedColour);
                        break;
                    // Grey body: writes indices 1 to 8, of which paintKit reads 1.
                    case 13:
                        kitBeingAmended.setShirtColour(1, selectedColour);
                        kitBeingAmended.setShirtColour(2, selectedColour);
                        kitBeingAmended.setShirtColour(3, selectedColour);
                        kitBeingAmended.setShirtColour(4, selectedColour);
                        kitBeingAmended.setShirtColour(5, selectedColour);
                        kitBeingAmended.setShirtColour(6, selectedColour);
                        kitBeingAmended.setShirtColour(7, selectedColour);
                        kitBeingAmended.setShirtColour(8, selectedColour);
                        break;
                    // Odd stripes write 1, 3, 5 and 7, and even stripes write 2, 4, 6 and 8;
                    // paintKit reads only 1 and 2 for the two stripe shapes.
                    case 14:
                        kitBeingAmended.setShirtColour(1, selectedColour);
                        kitBeingAmended.setShirtColour(3, selectedColour);
                        kitBeingAmended.setShirtColour(5, selectedColour);
                        kitBeingAmended.setShirtColour(7, selectedColour);
                        break;
                    case 15:
                        kitBeingAmended.setShirtColour(2, selectedColour);
                        kitBeingAmended.setShirtColour(4, selectedColour);
                        kitBeingAmended.setShirtColour(6, selectedColour);
                        kitBeingAmended.setShirtColour(8, selectedColour);
                        break;
                }
                // Shows the updated kit without any highlight until the pointer moves again.
                kitLabel.setIcon(new ImageIcon(createKitImage(kitBeingAmended, teamBadgeImage)));                
            }
        }
    }
    
    public void mousePressed(MouseEvent event) {}
    public void mouseReleased(MouseEvent event) {}
    
    public void mouseEntered(MouseEvent event) {}    
    public void mouseExited(MouseEvent event) {}

    /**
     * Shows which area a click would change. Over a segment, it builds a fresh picture, fills that
     * segment's shape in white under ImageUtils.ALPHA_04, outlines it with the dashed
     * highlightStroke under ImageUtils.ALPHA_100, and puts the result in the label. The picture is
     * rebuilt on every move inside an area, even within the same area.
     */
    public void mouseMoved(MouseEvent event) {
        Point p = new Point(
            (int)(event.getPoint().getX() - 12.0),
            (int)(event.getPoint().getY() - 12.0)
        );
        
        int segment = findSegmentAt(p);   
        
        if (segment != -1) {
            BufferedImage bi = createKitImage(kitBeingAmended, teamBadgeImage);
            Graphics2D g2d =  (Graphics2D)bi.getGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(Color.white);
            g2d.setComposite(ImageUtils.ALPHA_04);
            // Each case fills first with the colour and composite set above, then switches to
            // black, full composite and the dashed stroke for the outline; swapping these steps
            // would draw the outline with the fill settings.
            switch (segment) {
                case 1:
                    g2d.fill(BadgeShapes.crownTop);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.crownTop);
                    break;
                case 2:
                    g2d.fill(BadgeShapes.shieldOutline);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.shieldOutline);
                    break;
                case 3:                 
                    g2d.fill(BadgeShapes.leftWing);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.leftWing);
                    break;
                case 4:
                    g2d.fill(BadgeShapes.rightWing);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.rightWing);
                    break;
                case 5:
                    g2d.fill(BadgeShapes.torso);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.torso);
                    break;
                case 6:
                    g2d.fill(BadgeShapes.legs);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.legs);
                    break;
                case 7:
                    // Hover uses the combined boots and arms shapes, the same ones findSegmentAt
                    // tests for segments 7 and 8.
                    g2d.fill(BadgeShapes.boots);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.boots);
                    break;
                case 8:                 
                    g2d.fill(BadgeShapes.arms);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.arms);
                    break;
                case 9:                 
                    g2d.fill(BadgeShapes.leftSide);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.leftSide);
                    break;
                case 10:                    
                    g2d.fill(BadgeShapes.rightSide);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.rightSide);
                    break;
                case 11:                    
                    g2d.fill(BadgeShapes.leftHalf);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.leftHalf);
                    break;
                case 12:
                    g2d.fill(BadgeShapes.rightHalf);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.rightHalf);
                    break;
                case 13:                    
                    g2d.fill(BadgeShapes.fullShield);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.fullShield);
                    break;
                case 14:                    
                    g2d.fill(BadgeShapes.oddStripes);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.oddStripes);
                    break;
                case 15:
                    g2d.fill(BadgeShapes.evenStripes);
                    g2d.setColor(Color.black);
                    g2d.setComposite(ImageUtils.ALPHA_100);
                    g2d.setStroke(highlightStroke);
                    g2d.draw(BadgeShapes.evenStripes);
                    break;
            }
            kitLabel.setIcon(new ImageIcon(bi));
            kitSegmentHighlighted = true;
        } else {
            // Leaving every area restores the plain picture once; after that, moves over empty
            // space do nothing until a segment is highlighted again.
            if (kitSegmentHighlighted) {
                kitLabel.setIcon(new ImageIcon(createKitImage(kitBeingAmended, teamBadgeImage)));
                kitSegmentHighlighted = false;
            }
        }
    }
    
    public void mouseDragged(MouseEvent event) {}

}
