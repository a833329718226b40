/*
 * Builds and runs a modeless 600x400 launcher dialog where the player picks a language, a
 * formation and windowed mode, sees the controllers setting as an image, opens the team and
 * formation editors, or starts the game. The static block loads and resizes the button, checkbox
 * and flag images once. The constructor then builds the combos, turns formation names into icons,
 * starts a timer-driven background animation and shows the dialog. Selections live in static
 * fields, so the static getters and the closed/okayPressed flags report on the most recently
 * constructed dialog, and the getters throw NullPointerException if none was built. A language
 * change reloads the localized strings and re-renders the affected labels in place; closing or
 * pressing play first asks any open editor to close and finishes only once none is still visible.
 */
package com.sellera.soccer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanZoomAnimator;
import com.sellera.utilities.TextLabel;
import com.sellera.utilities.TextRenderer2;

/**
 * Acts as its own listener: actionPerformed handles the language combo and the three buttons by
 * action command, and windowClosing takes over closing because the dialog is set to do nothing on
 * close.
 */
public class ConfigurationDialogueBoxV3 extends JDialog implements
		ActionListener, WindowListener
{
	private static final long serialVersionUID = 1L;

	private static final Font titleFont = FontLibrary.deriveStyledFont(
			FontLibrary.altLabelFont, 24, 3);

	/**
	 * labelFont is reused when the full-screen label is re-rendered after a language change;
	 * headerFont and subtitleFont draw the two parts of each formation entry.
	 */
	private static final Font labelFont = FontLibrary.deriveStyledFont(
			FontLibrary.altLabelFont, 14, 1);
	private static final Font headerFont = FontLibrary.deriveStyledFont(
			FontLibrary.altLabelFont, 20, 2);
	private static final Font subtitleFont = FontLibrary.deriveStyledFont(
			FontLibrary.altLabelFont, 12, 2);

	/**
	 * Final, so it is assigned exactly once, after the try in the static block, scaled to 600x400
	 * to match the dialog size.
	 */
	private static final BufferedImage backgroundImage;

	/**
	 * Current frames of the background pan-zoom and the logo animation; paintComponent draws
	 * whatever these hold at each repaint.
	 */
	static PanZoomAnimator scene;
	static BufferedImage cloudImage;
	static BufferedImage sceneImage;

	private static BufferedImage controllersYesImage;
	private static BufferedImage controllersNoImage;
	private static BufferedImage checkOnImage;
	private static BufferedImage checkOffImage;
	private static BufferedImage playGameOffImage;
	private static BufferedImage playGameOnImage;

	private static BufferedImage teamEditorOffImage;
	private static BufferedImage teamEditorOnImage;

	private static BufferedImage formationEditorOffImage;
	private static BufferedImage formationEditorOnImage;

	/**
	 * languageNames, languageCodes and languageFlagPaths are parallel: index i of each describes
	 * the same language, and that index is also the item stored in the language combo.
	 */
	public static String languageNames[] =
	{ "", "", "", "", "" };
	private static String languageCodes[] =
	{ "eng", "deu", "ita", "esp", "fra" };
	private static String languageFlagPaths[] =
	{ "Languages/England.png", "Languages/Germany.png", "Languages/Italy.png",
			"Languages/Spain.png", "Languages/France.png" };
	/**
	 * Boxed indexes 0..4, filled in the static block, serve as the language combo's items; the
	 * renderer maps each back to its icon and name.
	 */
	private static Integer languageIndexes[] = new Integer[languageNames.length];
	public static ImageIcon languageIcons[] = new ImageIcon[languageNames.length];

	/**
	 * Rebuilt by every constructor call to match the formationNames it was given.
	 */
	private static Integer formationIndexes[];
	public static ImageIcon formationIcons[];

	private static JComboBox<Integer> languageCombo;
	static long startTime = 0;

	private static JComboBox<Integer> formationCombo;

	private static JCheckBox windowedCheckBox;

	private static JButton playGameButton;

	/**
	 * Outcome flags read through isClosed and isOkayPressed; closed is set by the window-close
	 * path, okayPressed by the play button.
	 */
	private static boolean closed = false;
	private static boolean okayPressed = false;

	private static boolean controllersEnabled = false;

	Timer timer;

	private JLabel welcomeLabel;
	private JLabel windowedModeLabel;
	private JLabel controllersLabel;
	private JLabel editorsLabel;
	private JLabel playGameLabel;

	/**
	 * Kept so that labels re-rendered on a language change get the same width they were created
	 * with.
	 */
	private int windowedModeLabelWidth = 0;
	private int controllersLabelWidth = 0;

	/**
	 * Index into languageCodes of the strings currently loaded; compared with the combo selection
	 * so an unchanged selection does not reload.
	 */
	private int currentLanguageChoice;

	private static Logger log = Logger
			.getLogger(ConfigurationDialogueBoxV3.class.getName());

	private TeamEditor teamEditor;
	private FormationEditor formationEditor;

	//
	//
	// ////////////////////////////////////////////////
	//
	// Static Initialization
	//
	// ////////////////////////////////////////////////
	//
	//
	static
	{
		// Held in a local because the final field can be assigned only once; a load failure
		// anywhere in the try leaves it null.
		BufferedImage tmpBackgroundImage = null;

		try
		{
			tmpBackgroundImage = ImageUtils.loadResource(
					"Images/Backgrounds/Clouds.jpg");
			controllersYesImage = ImageUtils
					.loadResource("Images/Buttons/controllers_yes.png");
			controllersNoImage = ImageUtils
					.loadResource("Images/Buttons/controllers_no.png");
			// Both controllers images are enlarged by a factor of 1.25 in each direction after
			// loading.
			controllersYesImage = ImageUtils.scaleByFactors(controllersYesImage,
					1.25, 1.25, 3);
			controllersNoImage = ImageUtils.scaleByFactors(controllersNoImage,
					1.25, 1.25, 3);

			checkOffImage = ImageUtils
					.loadResource("Images/Buttons/check_off.png");
			checkOnImage = ImageUtils
					.loadResource("Images/Buttons/check_on.png");
			// Checkbox icons: the 25x25 image is centered on a 40x25 canvas, which adds horizontal
			// padding beside the box.
			checkOffImage = ImageUtils.centerOnCanvas(
					ImageUtils.resizeProgressive(checkOffImage, 25, 25, 3),
					40, 25);
			checkOnImage = ImageUtils.centerOnCanvas(
					ImageUtils.resizeProgressive(checkOnImage, 25, 25, 3),
					40, 25);

			playGameOffImage = ImageUtils
					.loadResource("Images/Buttons/play_game_off.png");
			playGameOnImage = ImageUtils
					.loadResource("Images/Buttons/play_game_on.png");

			teamEditorOffImage = ImageUtils
					.loadResource("Images/Buttons/team_editor_off.png");
			teamEditorOnImage = ImageUtils
					.loadResource("Images/Buttons/team_editor_on.png");

			formationEditorOffImage = ImageUtils
					.loadResource("Images/Buttons/formation_editor_off.png");
			formationEditorOnImage = ImageUtils
					.loadResource("Images/Buttons/formation_editor_on.png");

			playGameOffImage = ImageUtils.resizeProgressive(playGameOffImage, 80,
					80, 3);
			playGameOnImage = ImageUtils.resizeProgressive(playGameOnImage, 80,
					80, 3);

			teamEditorOffImage = ImageUtils.resizeProgressive(teamEditorOffImage,
					60, 60, 3);
			teamEditorOnImage = ImageUtils.resizeProgressive(teamEditorOnImage,
					60, 60, 3);

			formationEditorOffImage = ImageUtils.resizeProgressive(
					formationEditorOffImage, 60, 60, 3);
			formationEditorOnImage = ImageUtils.resizeProgressive(
					formationEditorOnImage, 60, 60, 3);

			// For each language, builds a 35x35 flag placed on a 75x35 canvas and the boxed index
			// used as its combo item; looping to languageNames.length keeps the parallel arrays
			// the same size.
			for (int i = 0; i < languageNames.length; i++)
			{
				BufferedImage img1 = ImageUtils.loadResource(languageFlagPaths[i]);
				BufferedImage langImage = ImageUtils.resizeProgressive(img1, 35, 35,
						2);
				langImage = ImageUtils.placeOnCanvas(langImage, 75, 35, 40, 17);
				languageIcons[i] = new ImageIcon(langImage);
				languageIndexes[i] = new Integer(i);
			}

		}
		catch (Exception ex)
		{
			// Any exception stops the remaining loads but lets class initialization go on; images
			// not yet reached stay null.
			ex.printStackTrace();
		}

		backgroundImage = ImageUtils.scaleToSize(tmpBackgroundImage, 600, 400,
				2);

	}

	//
	//
	// ////////////////////////////////////////////////
	//
	// Constructor and instance methods
	//
	// ////////////////////////////////////////////////
	//
	//

	public ConfigurationDialogueBoxV3(JFrame parent, String title,
			String formationNames[], int formationIndex, String languageCode,
			boolean windowedMode, boolean controllers)
	{
		// Modeless, so the caller keeps running while the dialog is shown.
		super(parent, false);

		Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();

		setTitle(title);
		setBackground(Color.white);
		// Centers the fixed 600x400 window: on a 1920x1080 screen the corner is (960-300, 540-200)
		// = (660, 340).
		setLocation((int) (resolution.getWidth() / 2) - 300,
				(int) (resolution.getHeight() / 2) - 200);
		setSize(new Dimension(600, 400));
		// Closing is decided in windowClosing, which keeps the dialog up while an editor stays
		// open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		setResizable(false);

		// source is the 300x200 region starting at y=200 of the 600x400 background, dest the whole
		// dialog area; both go to the animator with the 600x400 size and 750.
		Rectangle source = new Rectangle(0, 200, 300, 200);
		Rectangle dest = new Rectangle(0, 0, 600, 400);

		scene = new PanZoomAnimator(backgroundImage, dest, source, 600, 400, 750);

		welcomeLabel = TextLabel.createTextLabel(
				"Awesome Soccer World 2010", titleFont, 2, 0, 0,
				MenuSystem.menuColor);

		int comboWeight = 100;
		if (MenuSystem.isMac()) comboWeight = 120;

		// Stays 0 when languageCode matches none of languageCodes; the match ignores case, so
		// "DEU" selects index 1.
		currentLanguageChoice = 0;

		for (int i = 0; i < languageNames.length; i++)
		{
			if (languageCode.equalsIgnoreCase(languageCodes[i]))
			{
				currentLanguageChoice = i;
				break;
			}
		}

		// Items are the boxed indexes, not names; the renderer turns each into its flag icon.
		languageCombo = new JComboBox<Integer>(languageIndexes);
		LanguageComboBoxRenderer languageRenderer = new LanguageComboBoxRenderer(this);
		languageRenderer.setPreferredSize(new Dimension(comboWeight, 35));

		languageCombo.setFont(FontLibrary.deriveStyledFont(
				FontLibrary.altLabelFont, 16, 0));
		languageCombo.setPreferredSize(new Dimension(comboWeight, 40));
		languageCombo.setRenderer(languageRenderer);
		languageCombo.setMaximumRowCount(5);
		// Selecting before the listener is added keeps this initial selection from reaching
		// actionPerformed and reloading strings.
		languageCombo.setSelectedIndex(currentLanguageChoice);
		languageCombo.addActionListener(this);
		languageCombo.setOpaque(false);

		formationIcons = new ImageIcon[formationNames.length];
		formationIndexes = new Integer[formationNames.length];

		// A 1x1 translucent image only supplies an antialiased Graphics2D for rendering the
		// formation text; the image itself is never drawn.
		BufferedImage tmpImage = ImageUtils.createCompatibleImage(1, 1,
				Transparency.TRANSLUCENT);
		Graphics2D tmpImageGraphics = tmpImage.createGraphics();

		tmpImageGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		tmpImageGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// each entry is "name(ranks)": the name and the bracketed part are rendered separately
		for (int i = 0; i < formationNames.length; i++)
		{

			// For "Classic (4-4-2)" this yields name "Classic " and ranks "(4-4-2)"; an entry with
			// no "(" makes the second nextToken throw NoSuchElementException and aborts
			// construction.
			StringTokenizer st = new StringTokenizer(formationNames[i], "(");
			String formationName = st.nextToken();
			String formationRanks = "(" + st.nextToken();

			BufferedImage displayName = TextRenderer2.createTextImage(
					tmpImageGraphics, formationName, headerFont, true,
					Color.white);
			BufferedImage displayRanks = TextRenderer2.createTextImage(
					tmpImageGraphics, formationRanks, subtitleFont, true,
					Color.white);
			// Trims the top 3 pixels of the name image before the two images are joined side by
			// side, vertically centered, with no gap.
			displayName = ImageUtils.cropImage(displayName, 0, 3,
					displayName.getWidth(), displayName.getHeight() - 3);

			BufferedImage images[] =
			{ displayName, displayRanks };
			BufferedImage display = ImageUtils.joinHorizontalCentered(images, 0);

			formationIcons[i] = new ImageIcon(display);
			formationIndexes[i] = new Integer(i);
		}

		formationCombo = new JComboBox<Integer>(formationIndexes);
		FormationComboBoxRenderer formationRenderer = new FormationComboBoxRenderer(this);
		formationRenderer.setPreferredSize(new Dimension(340, 30));

		formationCombo.setFont(FontLibrary.deriveStyledFont(
				FontLibrary.headingFont, 18, 0));
		formationCombo.setPreferredSize(new Dimension(340, 40));
		formationCombo.setRenderer(formationRenderer);
		languageCombo.setMaximumRowCount(5);
		// formationIndex must lie in -1..formationNames.length-1: -1 leaves nothing selected and
		// other values make JComboBox throw IllegalArgumentException; no listener is attached, so
		// the choice is read only through getFormationIndex.
		formationCombo.setSelectedIndex(formationIndex);
		formationCombo.setOpaque(false);

		windowedModeLabelWidth = 190;
		windowedModeLabel = TextLabel.createTextLabel(
				AwesomeSoccerWorld.getString("res_full_screen"), labelFont,
				1, windowedModeLabelWidth, 25, Color.white);
		windowedCheckBox = new JCheckBox();
		windowedCheckBox.setOpaque(false);
		windowedCheckBox.setBorderPainted(false);
		windowedCheckBox.setFocusPainted(false);
		windowedCheckBox.setContentAreaFilled(false);
		windowedCheckBox.setFocusable(false);
		windowedCheckBox.setSelected(windowedMode);

		// Both states use image icons, so the look comes entirely from checkOffImage and
		// checkOnImage.
		windowedCheckBox.setIcon(new ImageIcon(checkOffImage));
		windowedCheckBox.setSelectedIcon(new ImageIcon(checkOnImage));
		JLabel checkboxSpacer = new JLabel();
		// The checkbox has not been laid out yet, so getWidth() returns 0 and the spacer comes out
		// 120-0-12 = 108 wide.
		checkboxSpacer.setPreferredSize(new Dimension(120
				- windowedCheckBox.getWidth() - 12, 20));

		controllersEnabled = controllers;

		// A plain label, not a control: it only shows the controllers setting passed to the
		// constructor.
		JLabel controllerCheckbox = new JLabel(new ImageIcon(
				controllersEnabled ? controllersYesImage : controllersNoImage));
		controllersLabelWidth = 300;
		controllersLabel = TextLabel.createTextLabel(
				AwesomeSoccerWorld.getString("res_controllers"), labelFont,
				0, controllersLabelWidth, 50, Color.white);

		JPanel optionPanel = new JPanel();
		optionPanel.setPreferredSize(new Dimension(380, 220));
		optionPanel.setOpaque(false);
		optionPanel.add(makeSpacerPanel(380, 40));

		optionPanel.add(languageCombo);
		optionPanel.add(formationCombo);
		optionPanel.add(windowedModeLabel);
		optionPanel.add(windowedCheckBox);
		optionPanel.add(checkboxSpacer);

		playGameButton = new JButton();
		// The action command, not the button object, is what actionPerformed uses to tell the
		// buttons apart.
		playGameButton.setActionCommand("OKAY");
		playGameButton.setIcon(new ImageIcon(playGameOffImage));
		playGameButton.setRolloverIcon(new ImageIcon(playGameOnImage));
		playGameButton.setToolTipText(AwesomeSoccerWorld.getString("play_game"));
		playGameButton.setContentAreaFilled(false);
		playGameButton.setBorderPainted(false);
		playGameButton.setFocusable(false);
		playGameButton.addActionListener(this);
		playGameButton.setEnabled(true);

		JButton teamEditorButton = new JButton();
		teamEditorButton.setActionCommand("TEAM EDITOR");
		teamEditorButton.setIcon(new ImageIcon(teamEditorOffImage));
		teamEditorButton.setRolloverIcon(new ImageIcon(teamEditorOnImage));
		teamEditorButton.setToolTipText(AwesomeSoccerWorld
				.getString("team_editor"));
		teamEditorButton.setContentAreaFilled(false);
		teamEditorButton.setBorderPainted(false);
		teamEditorButton.setFocusable(false);
		teamEditorButton.setMargin(new Insets(0, 0, 0, 0));
		teamEditorButton.addActionListener(this);

		JButton formationEditorButton = new JButton();
		formationEditorButton.setActionCommand("FORMATION EDITOR");
		formationEditorButton.setIcon(new ImageIcon(formationEditorOffImage));
		formationEditorButton
				.setRolloverIcon(new ImageIcon(formationEditorOnImage));
		formationEditorButton.setToolTipText(AwesomeSoccerWorld
				.getString("formation_editor"));
		formationEditorButton.setContentAreaFilled(false);
		formationEditorButton.setBorderPainted(false);
		formationEditorButton.setFocusable(false);
		formationEditorButton.setMargin(new Insets(0, 0, 0, 0));
		formationEditorButton.addActionListener(this);

		JLabel separator = TextLabel.createTextLabel(" ", FontLibrary
				.deriveStyledFont(FontLibrary.altLabelFont, 20, 0),
				1, 0, 0, Color.lightGray);

		// Takes the first frames before the timer starts so the first paint already has images to
		// draw.
		cloudImage = LogoLoader.logoAnimation.nextFrame();
		sceneImage = scene.nextFrame();
		startTime = System.nanoTime() / 1000000;
		RepaintTask repaintTask = new RepaintTask(this);
		// Daemon timer, so it does not keep the JVM alive; RepaintTask runs every 10 ms from time
		// 0 on the timer's own thread until one of the exit paths cancels it.
		timer = new Timer(true);
		timer.scheduleAtFixedRate(repaintTask, 0, 10);

		JPanel mainPanel = new JPanel(new BorderLayout())
		{
			private static final long serialVersionUID = 1L;

			private BufferedImage doubleBufferImage;
			private Graphics2D doubleBufferGraphics;

			@Override
			protected void paintComponent(Graphics g)
			{
				// Allocates the 600x400 back buffer on the first paint and reuses it afterwards.
				if (doubleBufferGraphics == null)
				{
					doubleBufferImage = ImageUtils.createCompatibleImage(600,
							400, Transparency.TRANSLUCENT);
					doubleBufferGraphics = doubleBufferImage.createGraphics();
				}

				// Each paint starts again from opaque white, lays the scene over it with the
				// ALPHA_06 composite, draws the cloud image at full opacity centered on (125,
				// 170), then copies the finished buffer to the screen in one draw.
				doubleBufferGraphics.setComposite(ImageUtils.ALPHA_100);
				doubleBufferGraphics.setColor(Color.white);
				doubleBufferGraphics.fillRect(0, 0, 599, 399);
				doubleBufferGraphics.setComposite(ImageUtils.ALPHA_06);
				doubleBufferGraphics.drawImage(sceneImage, 0, 0, null);
				doubleBufferGraphics.setComposite(ImageUtils.ALPHA_100);
				ImageUtils.drawCentered(doubleBufferGraphics, cloudImage, 125,
						170);

				g.drawImage(doubleBufferImage, 0, 0, null);
			}
		};
		mainPanel.setPreferredSize(new Dimension(600, 400));
		mainPanel.setOpaque(false);

		JPanel mainOptionPanel = new JPanel();
		mainOptionPanel.setPreferredSize(new Dimension(380, 50));

		mainOptionPanel.setOpaque(false);
		mainOptionPanel.setDoubleBuffered(true);

		// A 300x5 spacer pushes the title onto its own row below a small top margin.
		mainOptionPanel.add(makeSpacerLabel(300, 5));
		mainOptionPanel.add(welcomeLabel);

		JPanel lowerOptionPanel = new JPanel();
		lowerOptionPanel.setPreferredSize(new Dimension(140, 140));

		lowerOptionPanel.setOpaque(false);
		lowerOptionPanel.setDoubleBuffered(true);

		JPanel controllerPanel = new JPanel();
		controllerPanel.setPreferredSize(new Dimension(175, 130));
		controllerPanel.setOpaque(false);

		controllersLabel = TextLabel.createTextLabel("[Controllers]",
				FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 1),
				2, 150, 25, Color.white);

		controllerPanel.add(makeSpacerLabel(150, 30));
		controllerPanel.add(controllerCheckbox);
		controllerPanel.add(controllersLabel);

		JPanel editorPanel = new JPanel();
		editorPanel.setPreferredSize(new Dimension(175, 130));
		editorPanel.setOpaque(false);

		editorsLabel = TextLabel.createTextLabel("[Editors]",
				FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 1),
				2, 150, 25, Color.white);

		editorPanel.add(makeSpacerLabel(150, 20));
		editorPanel.add(teamEditorButton);
		editorPanel.add(formationEditorButton);
		editorPanel.add(editorsLabel);

		JPanel playGamePanel = new JPanel();
		playGamePanel.setPreferredSize(new Dimension(150, 130));
		playGamePanel.setOpaque(false);

		playGameLabel = TextLabel.createTextLabel("[Play Game]",
				FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 1),
				2, 150, 25, Color.white);

		playGamePanel.add(playGameButton);
		playGamePanel.add(playGameLabel);

		// Lower row from left to right: controllers, a 20 px gap, editors, another gap, a blank
		// separator label and the play button.
		lowerOptionPanel.add(controllerPanel);
		lowerOptionPanel.add(makeSpacerPanel(20, 75));
		lowerOptionPanel.add(editorPanel);
		lowerOptionPanel.add(makeSpacerPanel(20, 75));
		lowerOptionPanel.add(separator);
		lowerOptionPanel.add(playGamePanel);

		// BorderLayout places the title at the top, a 140 px empty strip on the left, the combos
		// and checkbox on the right and the button row at the bottom.
		mainPanel.add(mainOptionPanel, BorderLayout.NORTH);

		mainPanel.add(makeSpacerPanel(140, 50), BorderLayout.WEST);

		mainPanel.add(optionPanel, BorderLayout.EAST);

		mainPanel.add(lowerOptionPanel, BorderLayout.SOUTH);

		add(mainPanel);

		// Shown last so that every component is in place before the dialog appears.
		setVisible(true);

	}

	/**
	 * Empty label used only to reserve width and height in flow layouts; with no text, its font
	 * and alignment have no visible effect.
	 */
	private static JLabel makeSpacerLabel(int width, int height)
	{
		JLabel spacer = new JLabel();
		spacer.setFont(FontLibrary.deriveStyledFont(FontLibrary.altLabelFont,
				14, 3));
		spacer.setPreferredSize(new Dimension(width, height));
		spacer.setHorizontalAlignment(SwingConstants.CENTER);
		return spacer;
	}

	private static JPanel makeSpacerPanel(int width, int height)
	{
		JPanel spacer = new JPanel();
		spacer.setPreferredSize(new Dimension(width, height));
		spacer.setOpaque(false);
		return spacer;
	}

	public static int getFormationIndex()
	{
		// Reads the combo built by the latest constructor call; returns -1 if nothing is selected.
		return formationCombo.getSelectedIndex();
	}

	public static String getLanguageCode()
	{
		// Maps the selected index back through languageCodes, e.g. index 3 gives "esp".
		return languageCodes[languageCombo.getSelectedIndex()];
	}

	public static boolean isWindowed()
	{
		return windowedCheckBox.isSelected();
	}

	public static boolean isClosed()
	{
		return closed;
	}

	public static boolean isOkayPressed()
	{
		return okayPressed;
	}

	@Override
	public void windowActivated(WindowEvent event)
	{

	}

	@Override
	public void windowClosed(WindowEvent event)
	{

	}

	@Override
	public void windowClosing(WindowEvent event)
	{
		// Asks any open editor to close first; the dialog finishes closing only if neither editor
		// is still visible afterwards, otherwise it stays up and the user has to close it again.
		if (isTeamEditorOpen()) teamEditor.requestClose();
		if (isFormationEditorOpen()) formationEditor.requestClose();

		if (!isTeamEditorOpen() && !isFormationEditorOpen())
		{
			closed = true;
			// Stops the repaint task, then hides the dialog without disposing it, so the static
			// getters can still read the controls.
			timer.cancel();
			setVisible(false);
			teamEditor = null;
			formationEditor = null;
		}
	}

	@Override
	public void windowDeactivated(WindowEvent event)
	{

	}

	@Override
	public void windowDeiconified(WindowEvent event)
	{
	}

	@Override
	public void windowIconified(WindowEvent event)
	{
	}

	@Override
	public void windowOpened(WindowEvent event)
	{
		playGameButton.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		String eventString = event.getActionCommand();

		// "comboBoxChanged" is JComboBox's default action command, and only languageCombo
		// registers this listener, so this branch always concerns the language combo.
		if (eventString.equals("comboBoxChanged"))
		{
			log.debug("LANGUAGE COMBO CHANGED: " + languageCombo.getSelectedIndex());
			int choice = languageCombo.getSelectedIndex();

			if (currentLanguageChoice != choice)
			{
				// The strings file is named after the code, e.g. choice 2 gives
				// "Languages/text_ita.txt", and is read through the system class loader.
				String phrasePathPattern =
						"Languages/text_" + languageCodes[choice] + ".txt";
				log.debug("LANGUAGE FILE: " + phrasePathPattern);

				try
				{

					AwesomeSoccerWorld.localizedStrings =
							FileUtilities.loadProperties(ClassLoader
									.getSystemResourceAsStream(phrasePathPattern));

					// TextLabel labels hold their text as an image icon, so each one is
					// re-rendered with the new strings at the size it was created with.
					windowedModeLabel.setIcon(new ImageIcon(TextLabel
							.renderTextImage(AwesomeSoccerWorld
									.getString("res_full_screen"), labelFont,
									1, windowedModeLabelWidth, 25, Color.white)));
					editorsLabel.setIcon(new ImageIcon(TextLabel
							.renderTextImage(
									"[" +
											AwesomeSoccerWorld
													.getString("res_editors")
											+ "]",
									FontLibrary.deriveStyledFont(
											FontLibrary.altLabelFont, 12, 1),
									2, 150, 25, Color.white)));
					playGameLabel.setIcon(new ImageIcon(TextLabel
							.renderTextImage(
									"[" +
											AwesomeSoccerWorld
													.getString("res_playgame")
											+ "]",
									FontLibrary.deriveStyledFont(
											FontLibrary.altLabelFont, 12, 1),
									2, 150, 25, Color.white)));

					this
							.setTitle(AwesomeSoccerWorld
									.getString("res_window_title"));

					// Updated only after a successful load, so after a failed load picking the
					// same language again retries it.
					currentLanguageChoice = choice;
				}
				catch (Exception ex)
				{
					log.error(ex);
				}
			}
		}

		if (eventString.equals("OKAY"))
		{
			// Same close sequence as windowClosing, but it records okayPressed instead of closed.
			if (isTeamEditorOpen()) teamEditor.requestClose();
			if (isFormationEditorOpen()) formationEditor.requestClose();

			if (!isTeamEditorOpen() && !isFormationEditorOpen())
			{
				this.timer.cancel();
				this.setVisible(false);
				okayPressed = true;
				teamEditor = null;
				formationEditor = null;
			}
		}

		if (eventString.equals("TEAM EDITOR"))
		{
			// Opens a new editor only when none exists or the previous one is no longer visible,
			// so repeated clicks do not stack windows.
			if (teamEditor == null || !teamEditor.isWindowVisible())
			{
				teamEditor = new TeamEditor();
				TeamEditor.disableExit();
				teamEditor.buildAndShow();
			}
		}

		if (eventString.equals("FORMATION EDITOR"))
		{
			if (formationEditor == null || !formationEditor.isWindowVisible())
			{
				formationEditor = new FormationEditor();
				FormationEditor.disableExit();
				formationEditor.buildAndShow();
			}
		}
	}

	public final boolean isTeamEditorOpen()
	{
		// False when no editor was ever opened or it was cleared on exit; otherwise the result
		// follows the editor's window visibility.
		if (teamEditor == null) return false;
		return teamEditor.isWindowVisible();
	}

	public final boolean isFormationEditorOpen()
	{
		if (formationEditor == null) return false;
		return formationEditor.isWindowVisible();
	}

	/**
	 * One JLabel is returned for every cell: each call restyles it for the given Integer value,
	 * which indexes languageIcons and languageNames.
	 */
	public static class LanguageComboBoxRenderer extends JLabel implements
			ListCellRenderer
	{
		final ConfigurationDialogueBoxV3 owner;

		public LanguageComboBoxRenderer(ConfigurationDialogueBoxV3 inGameSelectMenu)
		{
			super();
			owner = inGameSelectMenu;
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			setVerticalAlignment(CENTER);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{

			int selectedIndex = ((Integer) value).intValue();

			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			ImageIcon icon = languageIcons[selectedIndex];
			String pet = languageNames[selectedIndex];
			setIcon(icon);
			setIconTextGap(10);

			// A missing flag (a null icon, e.g. after a failed image load) falls back to the name
			// followed by a notice.
			if (icon != null)
			{
				setText(pet);
				setFont(list.getFont());
			}
			else
			{
				setText(pet + " (no image available)");
				setFont(list.getFont());
			}

			return this;
		}
	}

	/**
	 * Same pattern as the language renderer, but the text is empty, so each row shows only the
	 * pre-rendered formation icon unless that icon is missing.
	 */
	public static class FormationComboBoxRenderer extends JLabel implements
			ListCellRenderer
	{
		final ConfigurationDialogueBoxV3 owner;

		public FormationComboBoxRenderer(ConfigurationDialogueBoxV3 inGameSelectMenu)
		{
			super();
			owner = inGameSelectMenu;
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			setVerticalAlignment(CENTER);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{

			int selectedIndex = ((Integer) value).intValue();

			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			ImageIcon icon = formationIcons[selectedIndex];
			String pet = "";

			setIcon(icon);

			setIconTextGap(10);

			if (icon != null)
			{
				setText(pet);
				setFont(list.getFont());
			}
			else
			{
				setText(pet + " (no image available)");
				setFont(list.getFont());
			}

			return this;
		}
	}
}
