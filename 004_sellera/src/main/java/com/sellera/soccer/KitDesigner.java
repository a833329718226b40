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
import java.awt.Transparency;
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
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;

/**
 * Implements a popup dialog which allows the
 * player to design his own soccer kit
 */
public class KitDesigner extends JDialog implements ActionListener, MouseListener, MouseMotionListener, WindowListener {

	/**
	 * Standard java serialization version ID attribute
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default segment colors applied when Kit Type 1 is selected
	 */
	private static final Color[] typeOneColors = {
		Color.white, 
		Color.white, Color.white, Color.gray, Color.white, Color.white, 
		Color.white, Color.white, Color.white, Color.white };

	/**
	 * Default segment colors applied when Kit Type 2 is selected
	 */
	private static final Color[] typeTwoColors = {
		Color.white, 
		Color.gray, Color.white, Color.gray, Color.white, Color.gray, 
		Color.white, Color.gray, Color.white, Color.gray };

	/**
	 * Default segment colors applied when Kit Type 3 is selected
	 */
	private static final Color[] typeThreeColors = {
		Color.white, 
		Color.gray, Color.gray, Color.gray, Color.gray, Color.white, 
		Color.white, Color.white, Color.white, Color.gray };

	/**
	 * Default segment colors applied when Kit Type 4 is selected
	 */
	private static final Color[] typeFourColors = {
		Color.white, 
		Color.gray, Color.gray, Color.gray, Color.gray, Color.gray, 
		Color.gray, Color.gray, Color.gray, Color.white };

	/**
	 * Constant size for buttons in this window layout
	 */
	private static final Dimension buttonSize = new Dimension(90, 25);

	/**
	 * Constant size for kit type buttons in this window layout
	 */
	private static final Dimension kitButtonSize = new Dimension(60, 50);

	/**
	 * Constant array used for defining 'selected' outline dash pattern 
	 */
	private static final float dashPattern[] = { 10f, 5f };

	/**
	 * Dashed stroke used to outline the highlighted segment
	 */
	private static final BasicStroke dashedStroke = new BasicStroke(
			2f, 
			BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER, 
			10f, 
			dashPattern, 
			0f);

	/**
	 * Field pre-defining all possible kit types
	 * (based on color schemes) as BufferedImages
	 */
	private static final BufferedImage kitTypeImage1;
	private static final BufferedImage kitTypeImage2;
	private static final BufferedImage kitTypeImage3;
	private static final BufferedImage kitTypeImage4;

	/**
	 * The soccer kit being amended
	 * by this window dialog
	 * @see Kit
	 */
	private Kit kitBeingAmended;

	/**
	 * The team badge to be used
	 * on the FRONT of the jersey
	 */
	private BufferedImage teamBadgeImage = ImageUtils.createCompatibleImage2(1, 1, Transparency.BITMASK);

	/**
	 * JLabel for displaying the image of
	 * the amended soccer kit
	 */
	private JLabel kitLabel;

	/**
	 * Field used to keep track of whether
	 * the amended soccer kit is currently
	 * highlighting a body segment on mouse hover
	 */
	private boolean kitSegmentHighlighted = false;

	/**
	 * Renders the Kit Type button images
	 * using the default color schemes
	 */
	static {

		// Static previews are painted with null badges at 181x131 and reduced to 50x40 to fit the
		// 60x50 type buttons.
		Graphics2D g2d;

		Kit kitType1 = new Kit(0, typeOneColors, Color.white, Color.white);
		BufferedImage originalImage1 = ImageUtils.createCompatibleImage2(181, 131, Transparency.BITMASK);
		g2d = (Graphics2D) originalImage1.getGraphics();
		paintKitSegments(g2d, kitType1, null);
		kitTypeImage1 = ImageUtils.resizeProgressive(originalImage1, 50, 40, Transparency.BITMASK);

		Kit kitType2 = new Kit(1, typeTwoColors, Color.white, Color.white);
		BufferedImage originalImage2 = ImageUtils.createCompatibleImage2(181, 131, Transparency.BITMASK);
		g2d = (Graphics2D) originalImage2.getGraphics();
		paintKitSegments(g2d, kitType2, null);
		kitTypeImage2 = ImageUtils.resizeProgressive(originalImage2, 50, 40, Transparency.BITMASK);

		Kit kitType3 = new Kit(3, typeThreeColors, Color.white, Color.white);
		BufferedImage originalImage3 = ImageUtils.createCompatibleImage2(181, 131, Transparency.BITMASK);
		g2d = (Graphics2D) originalImage3.getGraphics();
		paintKitSegments(g2d, kitType3, null);
		kitTypeImage3 = ImageUtils.resizeProgressive(originalImage3, 50, 40, Transparency.BITMASK);

		Kit kitType4 = new Kit(2, typeFourColors, Color.white, Color.white);
		BufferedImage originalImage4 = ImageUtils.createCompatibleImage2(181, 131, Transparency.BITMASK);
		g2d = (Graphics2D) originalImage4.getGraphics();
		paintKitSegments(g2d, kitType4, null);
		kitTypeImage4 = ImageUtils.resizeProgressive(originalImage4, 50, 40, Transparency.BITMASK);
	}

	/**
	 * Font used for drawing text on dialog buttons
	 * @see FontLibrary
	 */
	private final static Font buttonFont = FontLibrary.deriveStyledFont(FontLibrary.headingFont, 14, Font.PLAIN);

	/**
	 * Default class constructor initializes and displays the Kit Designer Dialog
	 * 
	 * @param frame	The game frame from which this dialog is launched
	 * @param team The name of the team shown in the dialog title
	 * @param kit A Kit object representing the current soccer kit to be amended
	 * @param badge	A BufferedImage with the team badge for this game team
	 */
	public KitDesigner(
			Frame frame, 
			String team, 
			Kit kit, 
			BufferedImage badge) {

		// A modal dialog, so setVisible(true) at the end of the constructor blocks until the
		// dialog is hidden.
		super(frame, true);

		this.kitBeingAmended = kit;
		// The badge must be non-null, since renderKit reads its transparency without a null check.
		this.teamBadgeImage = badge;

		setSize(new Dimension(300, 500));
		// Centres the 300x500 dialog over the parent frame; 150 and 250 are half its width and
		// height.
		setLocation((int) frame.getX() + (frame.getWidth()/2) - 150, (int) frame.getY() + (frame.getHeight()/2) - 250);
		setLayout(new BorderLayout());
		setTitle("Kit Designer - " + team);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);

		ImageIcon kitIcon = new ImageIcon(renderKit(kit, badge));
		this.kitLabel = new JLabel(kitIcon);
		// The 25-pixel padding gives the 12-pixel image offset that the mouse handlers subtract.
		this.kitLabel.setPreferredSize(new Dimension((int) kitIcon.getIconWidth()+25, (int) kitIcon.getIconHeight()+25));
		this.kitLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		this.kitLabel.addMouseListener(this);
		this.kitLabel.addMouseMotionListener(this);

		ImageIcon imageOne = new ImageIcon(kitTypeImage1);
		ImageIcon imageTwo = new ImageIcon(kitTypeImage2);
		ImageIcon imageThree = new ImageIcon(kitTypeImage3);
		ImageIcon imageFour = new ImageIcon(kitTypeImage4);

		JButton kitButtonOne = new JButton(imageOne);
		kitButtonOne.setActionCommand("KIT TYPE 1");
		kitButtonOne.setPreferredSize(kitButtonSize);
		kitButtonOne.addActionListener(this);

		JButton kitButtonTwo = new JButton(imageTwo);
		kitButtonTwo.setActionCommand("KIT TYPE 2");
		kitButtonTwo.setPreferredSize(kitButtonSize);
		kitButtonTwo.addActionListener(this);

		JButton kitButtonThree = new JButton(imageThree);
		kitButtonThree.setActionCommand("KIT TYPE 3");
		kitButtonThree.setPreferredSize(kitButtonSize);
		kitButtonThree.addActionListener(this);

		JButton kitButtonFour = new JButton(imageFour);
		kitButtonFour.setActionCommand("KIT TYPE 4");
		kitButtonFour.setPreferredSize(kitButtonSize);
		kitButtonFour.addActionListener(this);

		JPanel panelTemplate = new JPanel();
		panelTemplate.setPreferredSize(new Dimension(300, 60));

		panelTemplate.add(kitButtonOne);
		panelTemplate.add(kitButtonTwo);
		panelTemplate.add(kitButtonThree);
		panelTemplate.add(kitButtonFour);

		JButton okayButton = new JButton("Okay");
		okayButton.setActionCommand("OKAY");
		okayButton.setPreferredSize(buttonSize);
		okayButton.setFont(buttonFont);
		okayButton.addActionListener(this);

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand("CANCEL");
		cancelButton.setPreferredSize(buttonSize);
		cancelButton.setFont(buttonFont);
		cancelButton.addActionListener(this);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setPreferredSize(new Dimension(300, 50));
		buttonPanel.add(okayButton);
		buttonPanel.add(cancelButton);

		JPanel frontPanel = new JPanel();
		frontPanel.setPreferredSize(new Dimension(300, 500));
		frontPanel.add(panelTemplate);
		frontPanel.add(kitLabel);
		frontPanel.add(buttonPanel);

		add(frontPanel);

		setVisible(true);
	}

	/**
	 * Returns the Kit attribute of this Kit Designer Dialog
	 * @return kitBeingAmended attribute
	 */
	public final Kit getKit() {

		return kitBeingAmended;
	}

	/**
	 * Method used to render a Soccer Kit (Player View)
	 * 
	 * @param kit The Soccer Kit object to be rendered
	 * @param badge	The team badge to be added on the front of the jersey
	 * 
	 * @return A BufferedImage of the finished Soccer Kit
	 */
	public static BufferedImage renderKit(Kit kit, BufferedImage badge) {

		// The full-body image is taller than the 181x131 previews, because those show only the
		// shirt segments.
		BufferedImage finalImage = ImageUtils.createCompatibleImage2(181, 311, Transparency.BITMASK);
		Graphics2D g2d = (Graphics2D) finalImage.getGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Shirt segments are painted first, then trims and lower body on top, and the black
		// outlines last so they stay visible over every fill.
		paintKitSegments(g2d, kit, badge);

		g2d.setColor(kit.getCollarColor());
		g2d.fill(PlayerBodyShapes.collar);

		g2d.setColor(kit.getLeftForearmColor());
		g2d.fill(PlayerBodyShapes.leftForearm);

		g2d.setColor(kit.getRightForearmColor());
		g2d.fill(PlayerBodyShapes.rightForearm);

		g2d.setColor(kit.getShortsColor());
		g2d.fill(PlayerBodyShapes.shorts);

		g2d.setColor(kit.getLegsColor());
		g2d.fill(PlayerBodyShapes.legsArea);

		g2d.setColor(kit.getBootsColor());
		g2d.fill(PlayerBodyShapes.leftBoot); 
		g2d.fill(PlayerBodyShapes.rightBoot); 

		g2d.setColor(kit.getShinsColor());
		g2d.fill(PlayerBodyShapes.leftShin);
		g2d.fill(PlayerBodyShapes.rightShin);

		g2d.setStroke(new BasicStroke(2f));
		g2d.setColor(Color.black);
		g2d.draw(PlayerBodyShapes.shirtArea);
		g2d.draw(PlayerBodyShapes.lowerBodyArea);
		g2d.draw(PlayerBodyShapes.allLowerLimbs);

		// The badge is drawn after the outlines so it sits above them.
		badge = ImageUtils.resizeProgressive(badge, 25, 25, badge.getTransparency());

		g2d.drawImage(badge, 100, 34, null);

		return finalImage;
	}

	/**
	 * Renders the actual Kit graphics, segment by segment for that chosen kit type
	 * 
	 * @param g2d A Graphics2D object being rendered upon
	 * @param kit The actual Kit object to be rendered
	 * @param badge The team badge to add on the front of the jersey
	 */
	private static void paintKitSegments(Graphics2D g2d, Kit kit, BufferedImage badge) {

		// Hints are set here too because the static previews call this method directly, not
		// through renderKit.
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Case labels follow the type ids, not the button order: id 2 is the fourth button's
		// layout and id 3 the third's.
		switch (kit.getKitType()) {

		// Paint Type One Kit
		case 0:	g2d.setColor(kit.getSegmentColor(0));
		g2d.fill(PlayerBodyShapes.torso);
		break;

		// Paint Type Two Kit
		case 1: g2d.setColor(kit.getSegmentColor(0));
		g2d.fill(PlayerBodyShapes.leftArm);

		g2d.setColor(kit.getSegmentColor(1));
		g2d.fill(PlayerBodyShapes.oddStripes);

		g2d.setColor(kit.getSegmentColor(2));
		g2d.fill(PlayerBodyShapes.evenStripes);

		g2d.setColor(kit.getSegmentColor(9));
		g2d.fill(PlayerBodyShapes.rightArm);
		break;

		// Paint Type Four Kit
		case 2: g2d.setColor(kit.getSegmentColor(0));
		g2d.fill(PlayerBodyShapes.leftArm);

		g2d.setColor(kit.getSegmentColor(1));
		g2d.fill(PlayerBodyShapes.torsoArea);

		g2d.setColor(kit.getSegmentColor(9));
		g2d.fill(PlayerBodyShapes.rightArm);
		break;

		// Paint Type Three Kit
		case 3: g2d.setColor(kit.getSegmentColor(0));
		g2d.fill(PlayerBodyShapes.leftArm);

		g2d.setColor(kit.getSegmentColor(1));
		g2d.fill(PlayerBodyShapes.leftTorso);

		g2d.setColor(kit.getSegmentColor(5));
		g2d.fill(PlayerBodyShapes.rightTorso);

		g2d.setColor(kit.getSegmentColor(9));
		g2d.fill(PlayerBodyShapes.rightArm);
		break;

		default:
		break;
		}

		// The static previews pass null, so they are rendered without a badge.
		if (badge != null) {

			badge = ImageUtils.resizeProgressive(badge, 25, 25, badge.getTransparency());

			g2d.drawImage(badge, 100, 34, null);
		}
	}

	/**
	 * Method used by MouseListener methods
	 * to determine whether the mouse point
	 * on hover is located over a segment of the
	 * kit and to return an integer value
	 * identifying the segment to be paint again
	 * 
	 * @param p	The mouse point used for contains() method call
	 * 
	 * @return An integer value between 1 and 15 corresponding to hover-over shape, or -1 if none
	 */
	private int segmentAt(Point2D p) {

		int index = -1;

		// The collar is tested before the torso, so a point in both selects the collar.
		if (PlayerBodyShapes.collar.contains(p)) {

			index = 1; // Selection was Collar

		} else if (PlayerBodyShapes.torso.contains(p)) {

			// Inside the torso, which sub-shape can be hit depends on the kit type, and the tests
			// must stay in step with the shapes filled by paintKitSegments for that type.
			switch (this.kitBeingAmended.getKitType()) {

			case 0:

				index = 2; // Selection was Entire Jersey (Type 1)
				break;

			case 1:

				// Arms are tested before stripes or halves, so an arm wins wherever shapes
				// overlap.
				if (PlayerBodyShapes.leftArm.contains(p)) {

					index = 9; // Left Arm
				} else 

					if (PlayerBodyShapes.rightArm.contains(p)) {

						index = 10; // Right Arm
					} else
						if (PlayerBodyShapes.oddStripes.contains(p)) {

							index = 14; // Odd Stripes
						} else
							if (PlayerBodyShapes.evenStripes.contains(p)) {

								index = 15; // Even Stripes
							}

				break;

			case 2:

				if (PlayerBodyShapes.leftArm.contains(p)) {

					index = 9; // Left Arm
				} else 

					if (PlayerBodyShapes.rightArm.contains(p)) {

						index = 10; // Right Arm
					} else
						if (PlayerBodyShapes.torsoArea.contains(p)) {

							index = 13; // Main Body Area
						}

				break;

			case 3:

				if (PlayerBodyShapes.leftArm.contains(p)) {

					index = 9; // Left Arm
				} else 

					if (PlayerBodyShapes.rightArm.contains(p)) {

						index = 10; // Right Arm
					} else
						if (PlayerBodyShapes.leftTorso.contains(p)) {

							index = 11;
						} else 
							if (PlayerBodyShapes.rightTorso.contains(p)) {

								index = 12;
							}				

				break;

			default:

			break;
			}

		} else if (PlayerBodyShapes.leftForearm.contains(p)) {

			index = 3; // Selection was Left Forearm

		} else if (PlayerBodyShapes.rightForearm.contains(p)) {

			index = 4; // Selection was Right Forearm

		} else if (PlayerBodyShapes.shorts.contains(p)) {

			index = 5; // Selection was Shorts

		} else if (PlayerBodyShapes.legsArea.contains(p)) {

			index = 6; // Selection was Legs

		} else if (PlayerBodyShapes.bootsArea.contains(p)) {

			index = 7; // Selection was Boots

		} else if (PlayerBodyShapes.shinsArea.contains(p)) {

			index = 8; // Selection was Shins 
		}

		return index;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void windowClosing(WindowEvent e) {

		// Closing the window is treated like Cancel; the default close operation is disabled so
		// this handler alone controls dismissal.
		this.kitBeingAmended = null;		
		setVisible(false);
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void windowIconified(WindowEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void windowActivated(WindowEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		String command = e.getActionCommand();

		System.out.println(command);

		if (command.indexOf("KIT TYPE") != -1) {

			if (command.equals("KIT TYPE 1")) {

				this.kitBeingAmended.setKitType(0);
				// Segment colors are reset to the type's defaults whenever the type changes, so
				// earlier edits to segments are discarded.
				this.kitBeingAmended.setSegmentColors(typeOneColors);
			}

			if (command.equals("KIT TYPE 2")) {

				this.kitBeingAmended.setKitType(1);
				this.kitBeingAmended.setSegmentColors(typeTwoColors);
			}

			// Buttons 3 and 4 map to types 3 and 2, matching the swapped case order in
			// paintKitSegments and the static kit previews.
			if (command.equals("KIT TYPE 3")) {

				this.kitBeingAmended.setKitType(3);
				this.kitBeingAmended.setSegmentColors(typeThreeColors);
			}

			if (command.equals("KIT TYPE 4")) {

				this.kitBeingAmended.setKitType(2);
				this.kitBeingAmended.setSegmentColors(typeFourColors);
			}

			this.kitLabel.setIcon(new ImageIcon(renderKit(kitBeingAmended, teamBadgeImage)));
		}

		if (command.equals("OKAY")) {

			// The kit was changed in place, so Okay only hides the dialog; the caller's Kit
			// already holds the edits.
			setVisible(false);

		} else if (command.equals("CANCEL")) {

			// A null kit signals cancellation to the caller, which reads it through getKit after
			// the modal dialog returns.
			this.kitBeingAmended = null;		
			setVisible(false);
		}	
	}

	@Override
	public void mouseClicked(MouseEvent e) {

		// The 12-pixel shift appears to move label coordinates into the image's own space,
		// assuming the icon sits centred in a label 25 pixels larger than it, as set up in the
		// constructor.
		int c = this.segmentAt(new Point(
				(int) ( e.getPoint().getX() - 12 ), 
				(int) ( e.getPoint().getY() - 12 ) ));

		if (c != -1) {

			// A null result means the chooser was cancelled, and the kit is left untouched.
			Color color = JColorChooser.showDialog(this, "Select Color", Color.white);

			if (color == null) {

				return;
			}

			switch (c) {

			// Collar
			case 1:

				this.kitBeingAmended.setCollarColor(color);
				break;

				// Body Area
			case 2:

				// A Type 1 jersey is one flat torso, so all ten segment colors are set together;
				// this keeps the colors consistent if the kit type is switched later.
				for (int i=0; i < 10; i++) {

					this.kitBeingAmended.setSegmentColor(i, color);
				}

				break;

			// Hover codes 9 and 10 map to the arm slots 0 and 9, which paintKitSegments reads for
			// every striped or split type.
			case 9:

				this.kitBeingAmended.setSegmentColor(0, color);
				break;

			case 10:

				this.kitBeingAmended.setSegmentColor(9, color);
				break;

				// Left Forearm / Arm
			case 3:

				this.kitBeingAmended.setLeftForearmColor(color);
				break;

				// Right Forearm / Arm
			case 4:

				this.kitBeingAmended.setRightForearmColor(color);
				break;

				// Shorts
			case 5:

				this.kitBeingAmended.setShortsColor(color);
				break;

				// Legs
			case 6:

				this.kitBeingAmended.setLegsColor(color);
				break;

				// Boots
			case 7:

				this.kitBeingAmended.setBootsColor(color);
				break;

				// Shins
			case 8:

				this.kitBeingAmended.setShinsColor(color);
				break;

				// Left Torso
			case 11:

				this.kitBeingAmended.setSegmentColor(1, color);
				this.kitBeingAmended.setSegmentColor(2, color);
				this.kitBeingAmended.setSegmentColor(3, color);
				this.kitBeingAmended.setSegmentColor(4, color);
				break;

				// Right Torso
			case 12:

				this.kitBeingAmended.setSegmentColor(5, color);
				this.kitBeingAmended.setSegmentColor(6, color);
				this.kitBeingAmended.setSegmentColor(7, color);
				this.kitBeingAmended.setSegmentColor(8, color);
				break;

				// Torso Area
			case 13:

				this.kitBeingAmended.setSegmentColor(1, color);
				this.kitBeingAmended.setSegmentColor(2, color);
				this.kitBeingAmended.setSegmentColor(3, color);
				this.kitBeingAmended.setSegmentColor(4, color);
				this.kitBeingAmended.setSegmentColor(5, color);
				this.kitBeingAmended.setSegmentColor(6, color);
				this.kitBeingAmended.setSegmentColor(7, color);
				this.kitBeingAmended.setSegmentColor(8, color);
				break;

				// Odd Stripes (Type 2)
			case 14:

				this.kitBeingAmended.setSegmentColor(1, color);
				this.kitBeingAmended.setSegmentColor(3, color);
				this.kitBeingAmended.setSegmentColor(5, color);
				this.kitBeingAmended.setSegmentColor(7, color);
				break;

				// Even Stripes (Type 2)
			case 15:

				this.kitBeingAmended.setSegmentColor(2, color);
				this.kitBeingAmended.setSegmentColor(4, color);
				this.kitBeingAmended.setSegmentColor(6, color);
				this.kitBeingAmended.setSegmentColor(8, color);
				break;

			default:

				break;
			}

			this.kitLabel.setIcon(new ImageIcon(renderKit(kitBeingAmended, teamBadgeImage)));
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Not used - Required stub method
	}


	@Override
	public void mouseMoved(MouseEvent e) {

		// Must use the same 12-pixel offset as mouseClicked, or hover highlighting and click
		// hit-testing disagree.
		int c = this.segmentAt(new Point(
				(int) ( e.getPoint().getX() - 12 ), 
				(int) ( e.getPoint().getY() - 12 ) ));

		if (c != -1) {

			// Draws the highlight onto a fresh render so the hover overlay is never stored in the
			// kit itself.
			BufferedImage image = renderKit(kitBeingAmended, teamBadgeImage);
			Graphics2D g2d = (Graphics2D) image.getGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			g2d.setColor(Color.white);
			// The overlay is filled translucent first, then the composite is restored to opaque so
			// the dashed outline draws solid.
			g2d.setComposite(ImageUtils.ALPHA_04);

			switch (c) {

			// Shirt Collar
			case 1:

				g2d.fill(PlayerBodyShapes.collar);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.collar);
				break;

				// Entire Jersey Area (Type 1)
			case 2:

				g2d.fill(PlayerBodyShapes.torso);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.torso);
				break;

				// Left Forearm
			case 3:

				g2d.fill(PlayerBodyShapes.leftForearm);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.leftForearm);
				break;

				// Right Forearm
			case 4:

				g2d.fill(PlayerBodyShapes.rightForearm);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.rightForearm);
				break;

				// Shorts
			case 5:

				g2d.fill(PlayerBodyShapes.shorts);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.shorts);
				break;

				// Legs
			case 6:

				g2d.fill(PlayerBodyShapes.legsArea);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.legsArea);
				break;

				// Boots
			case 7:

				g2d.fill(PlayerBodyShapes.bootsArea);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.bootsArea);
				break;

				// Shins
			case 8:

				g2d.fill(PlayerBodyShapes.shinsArea);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.shinsArea);
				break;

				// Left Arm
			case 9:

				g2d.fill(PlayerBodyShapes.leftArm);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.leftArm);
				break;

				// Right Arm
			case 10:

				g2d.fill(PlayerBodyShapes.rightArm);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.rightArm);
				break;

				// Left Torso
			case 11:

				g2d.fill(PlayerBodyShapes.leftTorso);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.leftTorso);
				break;

				// Right Torso
			case 12:

				g2d.fill(PlayerBodyShapes.rightTorso);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.rightTorso);
				break;

				// Torso Area
			case 13:

				g2d.fill(PlayerBodyShapes.torsoArea);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.torsoArea);
				break;

				// Odd Stripes (Type 2)
			case 14:

				g2d.fill(PlayerBodyShapes.oddStripes);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.oddStripes);
				break;

				// Even Stripes (Type 2)
			case 15:

				g2d.fill(PlayerBodyShapes.evenStripes);

				g2d.setColor(Color.black);
				g2d.setComposite(ImageUtils.ALPHA_100);
				g2d.setStroke(dashedStroke);
				g2d.draw(PlayerBodyShapes.evenStripes);
				break;

			default:

				break;
			}

			this.kitLabel.setIcon(new ImageIcon(image));
			kitSegmentHighlighted = true;

		} else {

			// The kit is re-rendered only once, when the pointer leaves a segment, instead of on
			// every move over empty space.
			if (kitSegmentHighlighted) {

				this.kitLabel.setIcon(new ImageIcon(renderKit(kitBeingAmended, teamBadgeImage)));
				kitSegmentHighlighted = false;
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Not used - Required stub method
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Not used - Required stub method
	}
}
