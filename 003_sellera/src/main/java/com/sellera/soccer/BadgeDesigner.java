/*
 * Lets the user design a team badge in a modal 640x480 dialog by stepping through 8 outlines, 19
 * background patterns and 12 emblems (or none) and by picking two colours. Previews from
 * BadgeFactory show each part and the composed badge. Every change edits an index, a colour or the
 * checkbox, then calls updateBadgeIcons, which rebuilds all previews and panel titles from that
 * state. The constructor ends in setVisible(true), which blocks until Okay, Cancel or the window
 * close hides the dialog; after that the caller can read isUserExit and getBadgeImage. A faded
 * pan-and-zoom header image is painted behind the controls.
 */
package com.sellera.soccer;

import com.sellera.utilities.AppFonts;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanAndZoom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class BadgeDesigner extends JDialog implements ActionListener,MouseListener,WindowListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Loaded and scaled again on each construction; being static, it is shared by all instances.
	 */
	private static BufferedImage headerImage;
	
	/**
	 * The frame the screen panel paints; it starts as the animation's first frame and is static,
	 * so it is shared by all instances.
	 */
	static BufferedImage sceneImage;
	
	static PanAndZoom animation;
	
	/**
	 * Fires RepaintTask every 50 ms while the dialog shows; it is cancelled once the constructor's
	 * setVisible call returns.
	 */
	private Timer timer;
	
	static long startTime = 0;
	
	private final static Dimension smallButtonSize = new Dimension(50,25);
	
	private final static Dimension wideButtonSize = new Dimension(95,25);
	
	private JPanel badgeOutlineTypePanel;
	
	private JPanel badgeBackgroundTypePanel;
	
	private JPanel emblemTypePanel;
	
	private JLabel badgeOutlineLabel;
	
	private JLabel emblemLabel;
	
	private JLabel badgeBackgroundLabel;
	
	private JLabel badgeLabel;
	
	/**
	 * Zero-based indices kept in range by clamping and by RANDOM in actionPerformed: badge 0..7,
	 * background 0..18, emblem 0..11.
	 */
	private int currentBadgeType = 0;
	
	private int currentBackgroundType = 0;
	
	private int currentEmblemType = 0;
	
	private JButton colour1Button;
	
	private JButton colour2Button;
	
	private JCheckBox emblemCheckBox;
	
	private String teamName = "";
	
	private Color colour1;
	
	private Color colour2;
	
	/**
	 * True after Cancel or the window close, false after Okay; it starts false.
	 */
	private boolean userExit = false;
	
	private static final Font labelFont = AppFonts.withPlainSize(AppFonts.hemiheadFont, 14, Font.PLAIN);
	
	public BadgeDesigner(final Frame frame,String teamName,Color colour1,Color colour2){

		super(frame,true);
		
		this.teamName = teamName;
		this.colour1 = colour1;
		this.colour2 = colour2;
		
		setSize(new Dimension(640,480));
		// Centres on the owner; 320 and 240 are half of 640 and 480.
		setLocation(frame.getX() + (frame.getWidth() / 2) - 320,frame.getY() + (frame.getHeight() / 2) - 240);
		setLayout(new BorderLayout());
		setTitle("Badge Designer - " + teamName);
		// Closing is routed to windowClosing, which records it as a user exit.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);

		final JButton rightA = new JButton(">");
		rightA.setActionCommand("BADGE_INC");
		rightA.setPreferredSize(smallButtonSize);
		rightA.addActionListener(this);

		final JButton leftA = new JButton("<");
		leftA.setActionCommand("BADGE_DEC");
		leftA.setPreferredSize(smallButtonSize);
		leftA.addActionListener(this);
		
		final ImageIcon i1 = new ImageIcon(BadgeFactory.getBadgeImage(0));
		badgeOutlineLabel = new JLabel(i1);
		// The label is made 25 pixels larger than the icon in each direction, leaving room for the
		// etched border.
		badgeOutlineLabel.setPreferredSize(new Dimension(i1.getIconWidth() + 25,i1.getIconHeight() + 25));
		badgeOutlineLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		badgeOutlineLabel.addMouseListener(this);
		
		emblemCheckBox = new JCheckBox();
		// Starts ticked, which matches emblem 0 in the first composed badge.
		emblemCheckBox.setSelected(true);
		emblemCheckBox.setActionCommand("EMBLEM SWITCH");
		emblemCheckBox.setOpaque(false);
		emblemCheckBox.addActionListener(this);
	
		final JButton rightEmblem = new JButton(">");
		rightEmblem.setActionCommand("EMBLEM_INC");
		rightEmblem.setPreferredSize(smallButtonSize);
		rightEmblem.addActionListener(this);
		
		final JButton leftEmblem = new JButton("<");
		leftEmblem.setActionCommand("EMBLEM_DEC");
		leftEmblem.setPreferredSize(smallButtonSize);
		leftEmblem.addActionListener(this);
		
		final ImageIcon i4 = new ImageIcon(BadgeFactory.getEmblemImage(0));
		emblemLabel = new JLabel(i4);
		emblemLabel.setPreferredSize(new Dimension(i4.getIconWidth() + 20,i4.getIconHeight() + 20));
		emblemLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		emblemLabel.addMouseListener(this);
		
		final JButton rightB = new JButton(">");
		rightB.setActionCommand("BACKGROUND_INC");
		rightB.setPreferredSize(smallButtonSize);
		rightB.addActionListener(this);
		
		final JButton leftB = new JButton("<");
		leftB.setActionCommand("BACKGROUND_DEC");
		leftB.setPreferredSize(smallButtonSize);
		leftB.addActionListener(this);
		
		final ImageIcon i2 = new ImageIcon(BadgeFactory.createPattern(0,colour1,colour2));
		badgeBackgroundLabel = new JLabel(i2);
		badgeBackgroundLabel.setPreferredSize(new Dimension(i2.getIconWidth() + 25,i2.getIconHeight() + 25));
		badgeBackgroundLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		badgeBackgroundLabel.addMouseListener(this);
		
		badgeOutlineTypePanel = new JPanel();
		// Titles count from 1 and give the total; updateBadgeIcons rewrites all three from the
		// current indices, so these totals must match the clamp limits in actionPerformed.
		badgeOutlineTypePanel.setBorder(new TitledBorder(null,"Badge Outline (1 of 8)",TitledBorder.LEFT,TitledBorder.CENTER,labelFont));
		badgeOutlineTypePanel.setPreferredSize(new Dimension(280,180));
		badgeOutlineTypePanel.setOpaque(false);
		badgeOutlineTypePanel.add(leftA);
		badgeOutlineTypePanel.add(badgeOutlineLabel);
		badgeOutlineTypePanel.add(rightA);
		
		badgeBackgroundTypePanel = new JPanel();
		badgeBackgroundTypePanel.setBorder(new TitledBorder(null,"Badge Background (1 of 19)",TitledBorder.LEFT,TitledBorder.CENTER,labelFont));
		badgeBackgroundTypePanel.setPreferredSize(new Dimension(280,180));
		badgeBackgroundTypePanel.setOpaque(false);
		badgeBackgroundTypePanel.add(leftB);
		badgeBackgroundTypePanel.add(badgeBackgroundLabel);
		badgeBackgroundTypePanel.add(rightB);
		
		emblemTypePanel = new JPanel();
		emblemTypePanel.setBorder(new TitledBorder(null,"Badge Emblem (1 of 12)",TitledBorder.LEFT,TitledBorder.CENTER,labelFont));
		emblemTypePanel.setPreferredSize(new Dimension(280,100));
		emblemTypePanel.setOpaque(false);
		JLabel label = new JLabel("Emblem?");
		label.setFont(labelFont);
		emblemTypePanel.add(label);
		emblemTypePanel.add(emblemCheckBox);
		emblemTypePanel.add(leftEmblem);
		emblemTypePanel.add(emblemLabel);
		emblemTypePanel.add(rightEmblem);
		
		Graphics2D g2d;
		
		// Each colour button shows a 20x20 swatch filled with its colour and framed by
		// ImageUtils.addFrame, built the same way updateColourIcons rebuilds them.
		BufferedImage coloursImage1 = ImageUtils.createCompatible(20, 20, 1);
		g2d = coloursImage1.createGraphics();
		g2d.setColor(colour1);
		g2d.fillRect(0,0,20,20);
		
		BufferedImage coloursImage2 = ImageUtils.createCompatible(20,20,1);
		g2d = coloursImage2.createGraphics();
		g2d.setColor(colour2);
		g2d.fillRect(0,0,20,20);

		coloursImage1 = ImageUtils.addFrame(coloursImage1,5,false,false);
		coloursImage2 = ImageUtils.addFrame(coloursImage2,5,false,false);
		
		colour1Button = new JButton(new ImageIcon(coloursImage1));
		colour1Button.setActionCommand("COLOUR_1");
		colour1Button.addActionListener(this);
		
		colour2Button = new JButton(new ImageIcon(coloursImage2));
		colour2Button.setActionCommand("COLOUR_2");
		colour2Button.addActionListener(this);
		
		final JButton swap = new JButton("Swap");
		swap.setActionCommand("SWAP COLOURS");
		swap.setFont(labelFont);
		swap.addActionListener(this);
	
		final JPanel badgeColoursPanel = new JPanel();
		badgeColoursPanel.setBorder(new TitledBorder(null,"Badge Colours",TitledBorder.LEFT,TitledBorder.CENTER,labelFont));
		badgeColoursPanel.setPreferredSize(new Dimension(280,80));
		badgeColoursPanel.setOpaque(false);
		badgeColoursPanel.add(colour1Button);
		badgeColoursPanel.add(colour2Button);
		badgeColoursPanel.add(swap);
		
		// The first preview uses emblem index 0 because the checkbox starts ticked.
		final ImageIcon i5 = new ImageIcon(BadgeFactory.composeBadge(currentBadgeType, currentBackgroundType, colour1, colour2, 0, teamName));
		badgeLabel = new JLabel(i5);
		badgeLabel.setPreferredSize(new Dimension(i5.getIconWidth() + 25,i5.getIconHeight() + 25));
		badgeLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		badgeLabel.addMouseListener(this);
		
		final JPanel badgePanel = new JPanel();
		badgePanel.setBorder(new TitledBorder(null,"Badge",TitledBorder.LEFT,TitledBorder.CENTER,labelFont));
		badgePanel.setPreferredSize(new Dimension(280,175));
		badgePanel.setOpaque(false);
		badgePanel.add(badgeLabel);

		final JButton random = new JButton("Random...");
		random.setActionCommand("RANDOM");
		random.setPreferredSize(wideButtonSize);
		random.setFont(labelFont);
		random.addActionListener(this);
		
		final JButton okay = new JButton("Okay");
		okay.setActionCommand("OKAY");
		okay.setPreferredSize(wideButtonSize);
		okay.setFont(labelFont);
		okay.addActionListener(this);
		
		final JButton cancel = new JButton("Cancel");
		cancel.setActionCommand("CANCEL");
		cancel.setPreferredSize(wideButtonSize);
		cancel.setFont(labelFont);
		cancel.addActionListener(this);
		
		final JPanel bottom = new JPanel();
		bottom.setPreferredSize(new Dimension(300,50));
		bottom.setOpaque(false);
		
		final JPanel left = new JPanel();
		left.setPreferredSize(new Dimension(300,380));
		left.setOpaque(false);
		
		final JPanel right = new JPanel();
		right.setPreferredSize(new Dimension(300,380));
		right.setOpaque(false);
		
		left.add(badgeOutlineTypePanel);
		left.add(badgeBackgroundTypePanel);
		
		right.add(emblemTypePanel);
		right.add(badgeColoursPanel);
		right.add(badgePanel);
		right.add(bottom);

		headerImage = null;
		
		try {
			headerImage = ImageUtils.loadResourceImage("Images/Backgrounds/Stig_Header.jpg");
		}
		catch (ImageLoadException e){
			e.printStackTrace();
		}
		
		headerImage = ImageUtils.resizeProgressive(headerImage, 640, 480, 1);
		
		// The animation gets the top-right 320x240 quarter of the scaled header as one rectangle
		// and the full 640x480 frame as the other.
		final Rectangle startRect = new Rectangle(320,0,320,240);
		final Rectangle endRect = new Rectangle(0,0,640,480);
		
		animation = new PanAndZoom(headerImage,endRect,startRect,640,480,1000);
		
		// Taking a first frame now gives the screen an image to paint before any timer tick.
		sceneImage = animation.nextFrame();

		startTime = System.nanoTime() / 1000000;
		
		final RepaintTask repaintTask = new RepaintTask(this);
		timer = new Timer(true);
		// Daemon timer: first run at once, then every 50 ms.
		timer.scheduleAtFixedRate(repaintTask, 0, 50);

		JPanel screen = new JPanel() {
			
			private static final long serialVersionUID = 1L;
			
			private BufferedImage doubleBufferImage;
			
			private Graphics2D doubleBufferGraphics;
			
			@Override
			protected void paintComponent(Graphics g) {
				
				// The buffer is created on the first paint and reused after that.
				if (doubleBufferGraphics == null){
					doubleBufferImage = ImageUtils.createCompatible(640, 480, 3);
					doubleBufferGraphics = doubleBufferImage.createGraphics();
				}
				
				// Draw the faded background scene over white
				doubleBufferGraphics.setComposite(ImageUtils.opaqueAlpha);
				doubleBufferGraphics.setColor(Color.white);
				doubleBufferGraphics.fillRect(0,0,639,479);
				// lightAlpha stays set on the buffer's Graphics after each paint, which is why
				// opaqueAlpha is applied again before the white fill on the next paint.
				doubleBufferGraphics.setComposite(ImageUtils.lightAlpha);
				doubleBufferGraphics.drawImage(sceneImage,0,0,null);
				g.drawImage(doubleBufferImage,0,0,null);
			}
		};
		screen.setPreferredSize(new Dimension(640,480));
		screen.setOpaque(false);
		screen.add(left);
		screen.add(right);
		screen.add(random);
		// Blank spacer label; in the panel's default flow layout its width separates Random from
		// Okay and Cancel.
		screen.add(new JLabel("                             "));
		screen.add(okay);
		screen.add(cancel);
		
		add(screen);
		
		setVisible(true);
		// Runs only after the modal dialog has been hidden, so the repaint timer stops whichever
		// way the user leaves.
		timer.cancel();
	}

	/**
	 * Builds a new image from the current state on each call and passes -1 as the emblem when the
	 * box is unticked, the same rule updateBadgeIcons uses.
	 */
	public final BufferedImage getBadgeImage(){
		return BadgeFactory.composeBadge(
				currentBadgeType,
				currentBackgroundType,
				colour1,
				colour2,
				emblemCheckBox.isSelected() ? currentEmblemType : -1,
				teamName);
	}
	
	public final boolean isUserExit(){
		return userExit;
	}
	
	public void windowOpened(WindowEvent event) {}

	/**
	 * A window close counts as a user exit, the same as Cancel.
	 */
	public void windowClosing(WindowEvent event) {
		userExit = true;
		setVisible(false);
	}

	public void windowClosed(WindowEvent event) {}
	public void windowIconified(WindowEvent event) {}
	public void windowDeiconified(WindowEvent event) {}
	public void windowActivated(WindowEvent event) {}
	public void windowDeactivated(WindowEvent event) {}
	
	public void actionPerformed(ActionEvent event) {
		
		final String cmd = event.getActionCommand();
		
		// Every command is echoed to standard output.
		System.out.println(cmd);
		
		if (cmd.equals("BADGE_INC")){
			currentBadgeType++;
			// Stepping clamps instead of wrapping: from 7, BADGE_INC gives 8, which is set back to
			// 7, and BADGE_DEC from 0 gives -1, which is set back to 0. Background and emblem
			// follow the same rule with 19 and 12.
			if (currentBadgeType == 8){
				currentBadgeType = 7;
			}
			updateBadgeIcons();
		}
		else if (cmd.equals("BADGE_DEC")){
			currentBadgeType--;
			if (currentBadgeType < 0){
				currentBadgeType = 0;
			}
			updateBadgeIcons();
		}
		// These are separate if chains, but each command string matches only one branch, so one
		// action runs per event.
		if (cmd.equals("BACKGROUND_INC")){
			currentBackgroundType++;
			if (currentBackgroundType == 19){
				currentBackgroundType = 18;
			}
			updateBadgeIcons();
		}
		else if (cmd.equals("BACKGROUND_DEC")){
			currentBackgroundType--;
			if (currentBackgroundType < 0){
				currentBackgroundType = 0;
			}
			updateBadgeIcons();
		}
		if (cmd.equals("EMBLEM_INC")){
			currentEmblemType++;
			if (currentEmblemType == 12){
				currentEmblemType = 11;
			}
			updateBadgeIcons();
		}
		else if (cmd.equals("EMBLEM_DEC")){
			currentEmblemType--;
			if (currentEmblemType < 0){
				currentEmblemType = 0;
			}
			updateBadgeIcons();
		}
		// Nothing is stored here because the checkbox state is read directly whenever previews are
		// rebuilt.
		if (cmd.equals("EMBLEM SWITCH")){
			updateBadgeIcons();
		}
		if (cmd.equals("COLOUR_1")){
			// showDialog returns null when the chooser is cancelled, and the colour is then left
			// as it was.
			Color c = JColorChooser.showDialog(this, "Select Colour", colour1);
			if (c != null){
				colour1 = c;
				updateColourIcons();
				updateBadgeIcons();
			}
		}
		if (cmd.equals("COLOUR_2")){
			Color c = JColorChooser.showDialog(this, "Select Colour", colour2);
			if (c != null){
				colour2 = c;
				updateColourIcons();
				updateBadgeIcons();
			}
		}
		if (cmd.equals("SWAP COLOURS")){
			Color c = colour1;
			colour1 = colour2;
			colour2 = c;
			// Both the swatches and the badge previews are rebuilt, because the background pattern
			// and the composed badge use the colours.
			updateColourIcons();
			updateBadgeIcons();
		}
		if (cmd.equals("RANDOM")){
			// Math.random() is below 1, so each product floors into range; for example, 0.99 × 8 =
			// 7.92 gives 7, the last outline.
			currentBadgeType = (int) (8 * Math.random());
			currentBackgroundType = (int) (19 * Math.random());
			currentEmblemType = (int) (12 * Math.random());
			emblemCheckBox.setSelected((Math.random() > 0.5));
			updateBadgeIcons();
		}
		if (cmd.equals("OKAY")){
			userExit = false;
			setVisible(false);
			// Returning here keeps any later branch from running after Okay.
			return;
		}
		if (cmd.equals("CANCEL")){
			userExit = true;
			setVisible(false);
		}
	}

	/**
	 * Regenerates all five previews and all three titles whatever changed. The emblem preview
	 * always shows currentEmblemType, while the composed badge gets -1 when the box is unticked.
	 */
	private void updateBadgeIcons(){
		
		final ImageIcon i1 = new ImageIcon(BadgeFactory.getBadgeImage(currentBadgeType));
		badgeOutlineLabel.setIcon(i1);
		
		final ImageIcon i2 = new ImageIcon(BadgeFactory.createPattern(currentBackgroundType, colour1, colour2));
		badgeBackgroundLabel.setIcon(i2);
		
		final ImageIcon i3 = new ImageIcon(BadgeFactory.getEmblemImage(currentEmblemType));
		emblemLabel.setIcon(i3);
		
		badgeOutlineTypePanel.setBorder(new TitledBorder(null,"Badge Outline (" + (currentBadgeType + 1) + " of 8)",TitledBorder.LEFT,TitledBorder.CENTER,labelFont));
		badgeBackgroundTypePanel.setBorder(new TitledBorder(null,"Badge Background (" + (currentBackgroundType + 1) + " of 19)",TitledBorder.LEFT,TitledBorder.CENTER,labelFont));
		emblemTypePanel.setBorder(new TitledBorder(null,"Badge Emblem (" + (currentEmblemType + 1) + " of 12)",TitledBorder.LEFT,TitledBorder.CENTER,labelFont));
		
		final int e = emblemCheckBox.isSelected() ? currentEmblemType : -1;
		
		final ImageIcon i5 = new ImageIcon(BadgeFactory.composeBadge(currentBadgeType, currentBackgroundType, colour1, colour2, e, teamName));
		badgeLabel.setIcon(i5);	
	}
	
	/**
	 * Rebuilds both swatches from colour1 and colour2; callers then call updateBadgeIcons because
	 * the pattern and the composed badge depend on the colours.
	 */
	private void updateColourIcons(){
		
		BufferedImage coloursImage1 = ImageUtils.createCompatible(20, 20, 1);
		final Graphics2D g2d = coloursImage1.createGraphics();
		g2d.setColor(colour1);
		g2d.fillRect(0,0,20,20);
		
		BufferedImage coloursImage2 = ImageUtils.createCompatible(20,20,1);
		final Graphics2D g2d2 = coloursImage2.createGraphics();
		g2d2.setColor(colour2);
		g2d2.fillRect(0,0,20,20);

		coloursImage1 = ImageUtils.addFrame(coloursImage1,5,false,false);
		coloursImage2 = ImageUtils.addFrame(coloursImage2,5,false,false);
		
		colour1Button.setIcon(new ImageIcon(coloursImage1));
		colour2Button.setIcon(new ImageIcon(coloursImage2));
	}
	
	public void mouseClicked(MouseEvent event) {}
	public void mousePressed(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}
	
	/**
	 * Standalone launcher: shows a blank 1024x768 owner frame, opens the designer for a sample
	 * team and exits once the designer is hidden.
	 */
	public static void main(String[] args) {
		
		try {
			// Any failure is swallowed, which leaves the default look and feel in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (final Exception e){}
	
		BufferedImage windowIcon = null;
		
		try {
			// If loading fails, windowIcon stays null.
			windowIcon = ImageUtils.loadResourceImage("Images/Logo/WindowIcon2.png");
		}
		catch (Exception e1){}
		
		final JFrame f = new JFrame("Badge Editor - New Team");
		// The frame ignores close requests, so the System.exit call below is what ends the
		// program.
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		f.setIconImage(windowIcon);
		f.setBackground(Color.WHITE);
		f.setSize(1024,768);
		f.setResizable(false);
		f.setVisible(true);
		f.requestFocus();
		
		// Blocks until the modal designer is hidden.
		new BadgeDesigner(f,"Manchester United",Color.red,Color.white);
		
		System.exit(0);
	}
}
