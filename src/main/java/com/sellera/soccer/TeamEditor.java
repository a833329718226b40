/*
 * Runs a Swing team editor. buildAndShow loads images, scans Data/Teams into division objects and
 * builds one tab of badge buttons per division. It then lays out team details, badge, flag and
 * kits, and a 16-row squad grid with star skill ratings, over an animated background. A badge
 * button's action command carries division and team indices: loadTeam copies that Team into the
 * widgets, and saveTeam copies the widgets back, serialises the Team with TeamXml and writes the
 * file plus any missing badge PNG. teamHasBeenAmended, set through markAmended by document
 * listeners, star clicks and the designers, drives the save prompts in loadTeam and windowClosing.
 * It must be cleared after any programmatic fill, because filling fields fires the same listeners.
 */
package com.sellera.soccer;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanZoomAnimator;
import com.sellera.utilities.TextLabel;
import com.sellera.utilities.TextRenderer2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TeamEditor extends JPanel implements ActionListener, WindowListener, DocumentListener {
	private static final long serialVersionUID = 1L;
	/* LOGO COLOURS */
	private final static Color goldColour                           = new Color(207, 181, 59);
	
	/* POSITION AND FORMATION NAMES */
	private final static String POSITION_NAMES[] = { "GK", "RB", "LB", "CB", "CM", "CB", "RW", "CM", "FWD", "FWD", "LW", "SUB", "SUB", "SUB", "SUB", "SUB" };
	/**
	 * FORMATION_FILES and FORMATION_NAMES are parallel: combo index i shows FORMATION_NAMES[i],
	 * and saveTeam stores FORMATION_FILES[i]. Both arrays must keep the same order and length.
	 */
	private final static String FORMATION_FILES[] = { "4-4-2.formation", "4-5-1.formation", "4-3-3.formation", "3-5-2.formation", "5-3-2.formation" };
	private final static String FORMATION_NAMES[] = { "4-4-2", "4-5-1", "4-3-3", "3-5-2", "5-3-2" };
	/**
	 * Pads indices to two digits in the SKILL_ and EDIT TEAM action commands. actionPerformed
	 * reads those commands back at fixed substring offsets, so every index must stay below 100;
	 * 100 would format as three digits and shift every later field.
	 */
	private final static DecimalFormat              twoDigitFormat                  = new DecimalFormat("00");
	private final static java.awt.Font             titleFont                       = FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, 18, Font.PLAIN);
	private final static java.awt.Font             labelFont                       = FontLibrary.deriveStyledFont(FontLibrary.headingFont, 14, Font.PLAIN);

	/* BACKGROUND IMAGE */
	private BufferedImage                           backgroundImage;
	/**
	 * These are static, so one animator, one frame and one start time exist per JVM.
	 * BackgroundPanel reads backgroundBuffer through the class, not through the editor reference
	 * it holds.
	 */
	static PanZoomAnimator 				backgroundAnimator;
	static BufferedImage backgroundBuffer;
	static long startTime = 0;

	/**
	 * Rendered once in buildAndShow from textured text rotated by 270 degrees; LogoPanel paints
	 * it.
	 */
	BufferedImage brandonSoccerLogoImage;

	/* TEXTURE IMAGES */
	private BufferedImage                           outerTextureImage, innerTextureImage;
	private BufferedImage                           starOnImage, starOffImage;
	
	/* MISC. IMAGES */
	private BufferedImage                           editImage, openImage;

	/* TEAM FLAG IMAGES */
	private static BufferedImage                           defaultFlagImage;
	  /* BLANK TEAM BADGE */
	  private final static BufferedImage              blankBadge = ImageUtils.createCompatibleImage(100, 100, Transparency.TRANSLUCENT);
	  /**
	   * Every badge, flag and kit label starts with this empty translucent 100x100 icon until a
	   * team is loaded.
	   */
	  private final static ImageIcon blankIcon = new ImageIcon(blankBadge);
	
	/* BUTTONS AND FIELDS */
	private JFrame                                  window;
	private JLabel                                  statusBar;
	private JTabbedPane                             divisionTabbedPane;
	private JButton                                 addDivisionButton, addTeamButton, saveTeamButton;
	private JComboBox                                languageComboBox;
	private JButton                                 namesButton, subsButton;
	
	private JTextField                              teamNameTextField, teamScreenNameTextField, groundNameTextField;
	private JTextField                              teamShortNameTextField;
	private JCheckBox                               internationalTeamCheckBox;
	private JComboBox                                formationComboBox;
	private JTextField                              rankingTextField;
	private JLabel                                  badgeLabel, flagLabel, homeKitLabel, awayKitLabel;
	private JButton                                 changeHomeKitButton, changeFlagButton, changeBadgeButton, designBadgeButton, changeAwayKitButton;
	
	/**
	 * Index i in these arrays and in starCheckBox is squad slot i. starCheckBox is indexed
	 * [slot][skill 0-5][star 0-4], giving 16 x 6 x 5 = 480 boxes.
	 */
	private JTextField[]                            playerNameTextField = new JTextField[16];
	private JTextField[]                            playerSquadNumberTextField = new JTextField[16];
	private JTextField[]                            playerPositionTextField = new JTextField[16];
	private JCheckBox[][][]                         starCheckBox = new JCheckBox[16][6][5];
	
	private final static Dimension                  buttonSize = new Dimension(90, 25);
	private final static Dimension                  wideButtonSize = new Dimension(90, 25);
	private final static Dimension                  narrowButtonSize = new Dimension(62, 25);
	private final static Dimension                  smallSize = new Dimension(75, 20);
	private final static Dimension                  labelSize = new Dimension(120, 18);
	private static Color                            greyColor = new Color(191, 191, 191);

	/**
	 * Raw list of TextRenderer2 division objects. Entry i always matches tab i of
	 * divisionTabbedPane, and ADD TEAM, loadTeam and the EDIT TEAM command all index one with the
	 * other.
	 */
	private ArrayList                              divisions = new ArrayList();
	/**
	 * Null until a team is loaded or created. The controls that use it stay disabled until then,
	 * because buildAndShow ends with setEditingEnabled(false).
	 */
	private Team                                    teamBeingEdited;
	/**
	 * Set by markAmended on the first change, and cleared by a successful save or at the end of a
	 * load. A failed save leaves it set, so the close prompt still appears.
	 */
	private boolean                                 teamHasBeenAmended = false;

	/**
	 * The 75x75 ball icon shown in the question and input dialogs; it is set at the end of the
	 * image-loading try in buildAndShow.
	 */
	private ImageIcon                               imageIcon = null;

	/**
	 * Runs TeamEditorRepaintTask, which animates the background. Cancelled when the window closes without
	 * ending the program.
	 */
	private Timer                                   repaintTimer;
	/**
	 * True when the editor runs as its own program; disableExit clears it for an editor opened from
	 * the game's start dialog, so closing then hides the window and leaves the JVM running.
	 */
	private static boolean                          exitOnClose = true;

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////                                                    MAIN                                                                 /////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void main(String[] args) {
	  // Runs the editor as its own program. exitOnClose keeps its default of true, so closing the
	  // window ends the JVM.
	  new TeamEditor().buildAndShow();
	}

	/**
	 * Builds the editor window and shows it. Called by main and by the game's start dialog.
	 */
	public void buildAndShow() {
	  TeamEditor app = this;

	  // Set before any component is created, so every widget built below takes the chosen look and
	  // feel.
	  setLookAndFeel();

	  // Every image the layout needs is loaded inside this one try. Any failure reports the error
	  // and leaves through exit() before a single component exists.
	  try {

	    app.backgroundImage = ImageUtils.loadResource("Images/TeamEditor/Background.jpg");
	    app.starOnImage = ImageUtils.loadResource("Images/TeamEditor/star2.png");
	    app.starOffImage = ImageUtils.loadResource("Images/TeamEditor/star2_off.png");

	    app.innerTextureImage = ImageUtils.loadResource("Images/Textures/marble.jpg");
	    app.outerTextureImage = ImageUtils.loadResource("Images/Textures/gold2.jpg");

	    app.editImage = ImageUtils.loadResource("Images/Buttons/edit16v2.png");
	    app.openImage = ImageUtils.loadResource("Images/Buttons/open16v2.png");

	    defaultFlagImage = ImageUtils.loadFile("Data/Flags/England.png");

	    BufferedImage image = ImageUtils.loadResource("Images/Logo/ball_test_0000.png");
	    BufferedImage resizedImage = ImageUtils.resizeProgressive(image, 75, 75, Transparency.TRANSLUCENT);
	    app.imageIcon = new ImageIcon(resizedImage);
	  } catch (Exception ile) {

	    ile.printStackTrace();

	    // window is still null at this point, so the dialog has no owner frame. exit() then ends
	    // the JVM; in embedded mode it finds both the timer and the window null and does nothing.
	    JOptionPane.showMessageDialog(app.window, "*** FATAL ERROR - TEAM EDITOR CANNOT START ***\n\n"+
	                                              "We're sorry, but an error has occurred that prevents the Team Editor from starting.\n\n"+
	                                              "Detailed Problem Information:\n"+
	                                              ile.getMessage()+"\n\n"+
	                                              "Please visit http://www.northfieldgames.example and click \"Support\".\n\n", "Team Editor", JOptionPane.ERROR_MESSAGE);
	    app.exit();
	    return;
	  }

	  // Runs before the tabbed pane is filled, because populateDivisionTabs walks the divisions
	  // list.
	  app.loadDivisions();

	  // team tabs
	  app.divisionTabbedPane = new JTabbedPane();
	  app.divisionTabbedPane.setFont(FontLibrary.deriveStyledFont(FontLibrary.headingFont, 12, Font.PLAIN));
	  app.divisionTabbedPane.setOpaque(false);

	  // With no divisions the pane has no tabs until Add Division is used.
	  if (app.divisions.size() > 0)
	    app.populateDivisionTabs();

	  Font tabFont = FontLibrary.deriveStyledFont(FontLibrary.headingFont, 14, Font.PLAIN);

	  JLabel teamNameLabel = new JLabel("Team Name");                    teamNameLabel.setPreferredSize(labelSize);                    teamNameLabel.setFont(tabFont);                    teamNameLabel.setOpaque(true);
	  JLabel teamScreenNameLabel = new JLabel("Team Screen Name");       teamScreenNameLabel.setPreferredSize(labelSize);              teamScreenNameLabel.setFont(tabFont);              teamScreenNameLabel.setOpaque(true);
	  JLabel teamShortNameLabel = new JLabel("Team Short Name");         teamShortNameLabel.setPreferredSize(labelSize);               teamShortNameLabel.setFont(tabFont);              teamShortNameLabel.setOpaque(true);
	  JLabel groundNameLabel = new JLabel("Ground Name");                groundNameLabel.setPreferredSize(labelSize);                  groundNameLabel.setFont(tabFont);                 groundNameLabel.setOpaque(true);
	  JLabel internationalTeamLabel = new JLabel("International Team");  internationalTeamLabel.setPreferredSize(labelSize);          internationalTeamLabel.setFont(tabFont);          internationalTeamLabel.setOpaque(true);
	  JLabel formationLabel = new JLabel("Formation");                   formationLabel.setPreferredSize(labelSize);                   formationLabel.setFont(tabFont);                  formationLabel.setOpaque(true);
	  JLabel rankingLabel = new JLabel("Ranking (0-100)");               rankingLabel.setPreferredSize(labelSize);                     rankingLabel.setFont(tabFont);                    rankingLabel.setOpaque(true);

	  // 8 columns keep each field within the 115 px the details panel leaves it (see below) in the
	  // system font the build falls back to; 10 columns of it are 134 px and push the rows apart.
	  app.teamNameTextField = new JTextField(8);                          app.teamNameTextField.setFont(tabFont);                       app.teamNameTextField.getDocument().addDocumentListener(app);
	  app.teamScreenNameTextField = new JTextField(8);                    app.teamScreenNameTextField.setFont(tabFont);                 app.teamScreenNameTextField.getDocument().addDocumentListener(app);
	  app.teamShortNameTextField = new JTextField(3);                     app.teamShortNameTextField.setFont(tabFont);                  app.teamShortNameTextField.getDocument().addDocumentListener(app);
	  app.groundNameTextField = new JTextField(8);                        app.groundNameTextField.setFont(tabFont);                     app.groundNameTextField.getDocument().addDocumentListener(app);
	  // Choosing a formation fires the FORMATION command, which only marks the team amended. The
	  // selected index is read later, in saveTeam.
	  app.formationComboBox = new JComboBox(FORMATION_NAMES);             app.formationComboBox.setFont(tabFont);                       app.formationComboBox.setActionCommand("FORMATION");app.formationComboBox.addActionListener(app);
	  // Its state is read by saveTeam and by CHANGE BADGE, which uses it to choose between
	  // Data/Flags and Data/Badges.
	  app.internationalTeamCheckBox = new JCheckBox();
	  app.rankingTextField = new JTextField(3);                           app.rankingTextField.setFont(tabFont);                        app.rankingTextField.getDocument().addDocumentListener(app);

	  JPanel detailsPanel = new JPanel();
	  detailsPanel.setBackground(greyColor);
	  // The 260 px width forces one field per row. FlowLayout has 260 - 4 (etched border) - 10
	  // (outer gaps) = 246 px per row. Label 120 + gap 5 + field and spacer 115 + gap 5 = 245 px
	  // fits, and the next 120 px label cannot, so it wraps.
	  detailsPanel.setPreferredSize(new Dimension(260, 210));
	  detailsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	  detailsPanel.add(teamNameLabel);                        detailsPanel.add(app.teamNameTextField);
	  // Each spacer pads its field out to 115 px, so the field and its spacer always total the
	  // same width whatever the field's preferred size.
	  detailsPanel.add(teamScreenNameLabel);                  detailsPanel.add(app.teamScreenNameTextField);                  detailsPanel.add(createSpacer(115-app.teamScreenNameTextField.getPreferredSize().width, app.teamScreenNameTextField.getPreferredSize().height));
	  detailsPanel.add(teamShortNameLabel);                   detailsPanel.add(app.teamShortNameTextField);                   detailsPanel.add(createSpacer(115-app.teamShortNameTextField.getPreferredSize().width, app.teamShortNameTextField.getPreferredSize().height));
	  detailsPanel.add(groundNameLabel);                      detailsPanel.add(app.groundNameTextField);                      detailsPanel.add(createSpacer(115-app.groundNameTextField.getPreferredSize().width, app.groundNameTextField.getPreferredSize().height));
	  JLabel formationLabel2 = new JLabel("Formation"); formationLabel2.setFont(labelFont); formationLabel2.setPreferredSize(labelSize); formationLabel2.setOpaque(true); detailsPanel.add(formationLabel2);                   detailsPanel.add(app.formationComboBox);                  detailsPanel.add(createSpacer(115-app.formationComboBox.getPreferredSize().width, app.formationComboBox.getPreferredSize().height));
	  detailsPanel.add(internationalTeamLabel);               detailsPanel.add(app.internationalTeamCheckBox);                detailsPanel.add(createSpacer(115-app.internationalTeamCheckBox.getPreferredSize().width, app.internationalTeamCheckBox.getPreferredSize().height));
	  detailsPanel.add(rankingLabel);                         detailsPanel.add(app.rankingTextField);                         detailsPanel.add(createSpacer(115-app.rankingTextField.getPreferredSize().width, app.rankingTextField.getPreferredSize().height));

	  // team badge and flag
	  ImageIcon openIcon = new ImageIcon(app.openImage);
	  ImageIcon editIcon = new ImageIcon(app.editImage);
	  // openIcon and editIcon are shared by several buttons. Each button's action command, not its
	  // icon, selects the branch in actionPerformed.
	  app.changeBadgeButton = new JButton(openIcon);        app.changeBadgeButton.setActionCommand("CHANGE BADGE");  app.changeBadgeButton.setToolTipText("Open Badge Image");        app.changeBadgeButton.setOpaque(false);        app.changeBadgeButton.addActionListener(app);
	  app.designBadgeButton = new JButton(editIcon);        app.designBadgeButton.setActionCommand("DESIGN BADGE");  app.designBadgeButton.setToolTipText("Design Badge");        app.designBadgeButton.setOpaque(false);        app.designBadgeButton.addActionListener(app);
	  // Badge and flag labels are 125x125: the 100x100 blank badge plus 25 px, leaving room for
	  // the etched border around a full-size icon.
	  app.badgeLabel = new JLabel(blankIcon);               app.badgeLabel.setPreferredSize(new Dimension(blankBadge.getWidth()+25, blankBadge.getHeight()+25));               app.badgeLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                             app.badgeLabel.setOpaque(false);
	  app.changeFlagButton = new JButton(openIcon);         app.changeFlagButton.setActionCommand("CHANGE FLAG");    app.changeFlagButton.setOpaque(false);                         app.changeFlagButton.addActionListener(app);
	  app.flagLabel = new JLabel(blankIcon);                app.flagLabel.setPreferredSize(new Dimension(blankBadge.getWidth()+25, blankBadge.getHeight()+25));                app.flagLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                              app.flagLabel.setOpaque(false);
	  app.homeKitLabel = new JLabel(blankIcon);             app.homeKitLabel.setPreferredSize(new Dimension(125, 125));                                                        app.homeKitLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                           app.homeKitLabel.setOpaque(false);
	  app.changeHomeKitButton = new JButton(editIcon);      app.changeHomeKitButton.setActionCommand("EDIT HOME KIT");    app.changeHomeKitButton.setOpaque(false);                         app.changeHomeKitButton.addActionListener(app);
	  app.awayKitLabel = new JLabel(blankIcon);             app.awayKitLabel.setPreferredSize(new Dimension(125, 125));                                                        app.awayKitLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                           app.awayKitLabel.setOpaque(false);
	  app.changeAwayKitButton = new JButton(editIcon);      app.changeAwayKitButton.setActionCommand("EDIT AWAY KIT");    app.changeAwayKitButton.setOpaque(false);                         app.changeAwayKitButton.addActionListener(app);

	  JPanel badgePanel    = new JPanel();                  badgePanel.setBorder(new TitledBorder(null, "Team Badge", TitledBorder.LEFT, TitledBorder.TOP, labelFont));                                                                          badgePanel.setOpaque(true);         badgePanel.setPreferredSize(new Dimension(150, 190));          badgePanel.add(app.badgeLabel);    badgePanel.add(app.changeBadgeButton);      badgePanel.add(app.designBadgeButton);
	  JPanel flagPanel     = new JPanel();                  flagPanel.setBorder(new TitledBorder(null, "Country Flag", TitledBorder.LEFT, TitledBorder.TOP, labelFont));                                                                           flagPanel.setOpaque(true);          flagPanel.setPreferredSize(new Dimension(150, 190));           flagPanel.add(app.flagLabel);      flagPanel.add(app.changeFlagButton);    
	  JPanel homeKitPanel  = new JPanel();                  homeKitPanel.setBorder(new TitledBorder(null, "Home Kit", TitledBorder.LEFT, TitledBorder.TOP, labelFont));                                                                          homeKitPanel.setOpaque(true);       homeKitPanel.setPreferredSize(new Dimension(150, 190));                                       homeKitPanel.add(app.homeKitLabel, BorderLayout.CENTER);     homeKitPanel.add(app.changeHomeKitButton, BorderLayout.SOUTH);
	  JPanel awayKitPanel  = new JPanel();                  awayKitPanel.setBorder(new TitledBorder(null, "Away Kit", TitledBorder.LEFT, TitledBorder.TOP, labelFont));                                                                          awayKitPanel.setOpaque(true);       awayKitPanel.setPreferredSize(new Dimension(150, 190));                                       awayKitPanel.add(app.awayKitLabel, BorderLayout.CENTER);     awayKitPanel.add(app.changeAwayKitButton);

	  JPanel reserversPanel = new JPanel();

	  JPanel badgeKitsPanel = new JPanel();                                                                              badgeKitsPanel.setOpaque(false);    badgeKitsPanel.setPreferredSize(new Dimension(635, 210));      badgeKitsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));    badgeKitsPanel.add(badgePanel); badgeKitsPanel.add(flagPanel); badgeKitsPanel.add(homeKitPanel); badgeKitsPanel.add(awayKitPanel);

	  JLabel[] playerNumberLabel = new JLabel[16];
	  JLabel playerNumberLabel2 = new JLabel("#");                           playerNumberLabel2.setFont(labelFont);           playerNumberLabel2.setPreferredSize(new Dimension(20,20));            playerNumberLabel2.setHorizontalAlignment(SwingConstants.CENTER);           playerNumberLabel2.setBorder(new EtchedBorder(EtchedBorder.LOWERED));           playerNumberLabel2.setBackground(greyColor);              playerNumberLabel2.setOpaque(true);
	  JLabel playerNameTextField2 = new JLabel("Player Name");               playerNameTextField2.setFont(labelFont);         playerNameTextField2.setPreferredSize(new Dimension(165,20));         playerNameTextField2.setHorizontalAlignment(SwingConstants.CENTER);         playerNameTextField2.setBorder(new EtchedBorder(EtchedBorder.LOWERED));         playerNameTextField2.setBackground(greyColor);            playerNameTextField2.setOpaque(true);
	  JLabel playerSquadNumberTextField2 = new JLabel("Shirt #");   playerSquadNumberTextField2.setPreferredSize(new Dimension(40,20));  playerSquadNumberTextField2.setFont(labelFont);          playerSquadNumberTextField2.setHorizontalAlignment(SwingConstants.CENTER);  playerSquadNumberTextField2.setBorder(new EtchedBorder(EtchedBorder.LOWERED));  playerSquadNumberTextField2.setBackground(greyColor);     playerSquadNumberTextField2.setOpaque(true);
	  JLabel playerPositionTextField2 = new JLabel("Pos.");          playerPositionTextField2.setPreferredSize(new Dimension(40,20)); playerPositionTextField2.setFont(labelFont);         playerPositionTextField2.setHorizontalAlignment(SwingConstants.CENTER);    playerPositionTextField2.setBorder(new EtchedBorder(EtchedBorder.LOWERED));   playerPositionTextField2.setBackground(greyColor);       playerPositionTextField2.setOpaque(true);
	  JLabel gkLabel = new JLabel("GK");                                     gkLabel.setPreferredSize(smallSize);                                 gkLabel.setFont(labelFont);                        gkLabel.setHorizontalAlignment(SwingConstants.CENTER);                        gkLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                        gkLabel.setBackground(greyColor);                                             gkLabel.setOpaque(true);
	  JLabel passingLabel = new JLabel("Passing");                           passingLabel.setPreferredSize(smallSize);                            passingLabel.setFont(labelFont);                   passingLabel.setHorizontalAlignment(SwingConstants.CENTER);                   passingLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                   passingLabel.setBackground(greyColor);                                        passingLabel.setOpaque(true);
	  JLabel tacklingLabel = new JLabel("Tackling");                         tacklingLabel.setPreferredSize(smallSize);                           tacklingLabel.setFont(labelFont);                  tacklingLabel.setHorizontalAlignment(SwingConstants.CENTER);                  tacklingLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                  tacklingLabel.setBackground(greyColor);                                       tacklingLabel.setOpaque(true);
	  JLabel shootingLabel = new JLabel("Shooting");                         shootingLabel.setPreferredSize(smallSize);                           shootingLabel.setFont(labelFont);                  shootingLabel.setHorizontalAlignment(SwingConstants.CENTER);                  shootingLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                  shootingLabel.setBackground(greyColor);                                       shootingLabel.setOpaque(true);
	  JLabel dribblingLabel = new JLabel("Dribbling");                       dribblingLabel.setPreferredSize(smallSize);                          dribblingLabel.setFont(labelFont);                 dribblingLabel.setHorizontalAlignment(SwingConstants.CENTER);                 dribblingLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                 dribblingLabel.setBackground(greyColor);                                      dribblingLabel.setOpaque(true);
	  JLabel speedLabel = new JLabel("Speed");                               speedLabel.setPreferredSize(smallSize);                              speedLabel.setFont(labelFont);                     speedLabel.setHorizontalAlignment(SwingConstants.CENTER);                     speedLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                     speedLabel.setBackground(greyColor);                                          speedLabel.setOpaque(true);
	    
	  // Each star box shows starOffIcon when unselected and starOnIcon when selected, so a rating
	  // is drawn purely by which boxes are selected.
	  ImageIcon starOnIcon  = new ImageIcon(app.starOnImage);
	  ImageIcon starOffIcon = new ImageIcon(app.starOffImage);
	  JPanel[][] starPanel = new JPanel[16][6];
	    
	  // Builds the 16 squad rows. Each row gets a name, shirt number and position field, each with
	  // this editor as document listener, plus six skill panels of five star boxes.
	  for (int i=0; i<16; i++) {
	    playerNumberLabel[i] = new JLabel((i+1)+".");                                                                                                      playerNumberLabel[i].setFont(labelFont);                                 playerNumberLabel[i].setPreferredSize(new Dimension(20,20));               playerNumberLabel[i].setHorizontalAlignment(SwingConstants.CENTER);               playerNumberLabel[i].setBorder(new EtchedBorder(EtchedBorder.LOWERED));            playerNumberLabel[i].setOpaque(true);
	    app.playerNameTextField[i]  = new JTextField();                                                                                                    app.playerNameTextField[i].setFont(labelFont);                           app.playerNameTextField[i].setPreferredSize(new Dimension(165,20));         app.playerNameTextField[i].getDocument().addDocumentListener(app);
	    app.playerSquadNumberTextField[i] = new JTextField();                                                                                              app.playerSquadNumberTextField[i].setFont(labelFont);                    app.playerSquadNumberTextField[i].setHorizontalAlignment(SwingConstants.CENTER);    app.playerSquadNumberTextField[i].setPreferredSize(new Dimension(40,20));  app.playerSquadNumberTextField[i].getDocument().addDocumentListener(app);
	    app.playerPositionTextField[i] = new JTextField();                                                                                                 app.playerPositionTextField[i].setFont(labelFont);                       app.playerPositionTextField[i].setHorizontalAlignment(SwingConstants.CENTER);      app.playerPositionTextField[i].setPreferredSize(new Dimension(40,20));     app.playerPositionTextField[i].getDocument().addDocumentListener(app);
	    for (int k=0; k<6; k++) {
	      starPanel[i][k] = new JPanel(new GridLayout(1,6));                                                                                               starPanel[i][k].setPreferredSize(new Dimension(75,20));                                 starPanel[i][k].setBorder(new EtchedBorder(EtchedBorder.LOWERED));                 starPanel[i][k].setOpaque(true);
	      for (int j=0; j<5; j++) {
	        app.starCheckBox[i][k][j]              = new JCheckBox(starOffIcon);                                                                 app.starCheckBox[i][k][j].setPreferredSize(new Dimension(12, 12));  app.starCheckBox[i][k][j].setSelectedIcon(starOnIcon);app.starCheckBox[i][k][j].setSelected(false);                       app.starCheckBox[i][k][j].setOpaque(false);
          // The command encodes slot, skill and star, e.g. slot 3, skill 2, star 4 gives
          // SKILL_03_02_04, which actionPerformed splits at fixed offsets.
          app.starCheckBox[i][k][j].setActionCommand("SKILL_"+twoDigitFormat.format(i)+"_"+twoDigitFormat.format(k)+"_"+twoDigitFormat.format(j)); app.starCheckBox[i][k][j].addActionListener(app);

          starPanel[i][k].add(app.starCheckBox[i][k][j]);
	      }
	    }
	  }

	  JPanel playerSquadNamePanel = new JPanel();                                                                       playerSquadNamePanel.setOpaque(false);                                                                                                                 playerSquadNamePanel.setPreferredSize(new Dimension(685, 432));
	  // The skill headers are added in skill index order (GK, tackling, dribbling, passing,
	  // shooting, speed), matching the skill argument 0-5 used by loadTeam and saveTeam.
	  // Reordering either side would put ratings under the wrong heading.
	  playerSquadNamePanel.add(playerNumberLabel2);                                                                                                                                                                            playerSquadNamePanel.add(playerNameTextField2);                                                                                                         playerSquadNamePanel.add(playerSquadNumberTextField2);                                                                                                         playerSquadNamePanel.add(playerPositionTextField2);               playerSquadNamePanel.add(gkLabel);    playerSquadNamePanel.add(tacklingLabel); playerSquadNamePanel.add(dribblingLabel); playerSquadNamePanel.add(passingLabel); playerSquadNamePanel.add(shootingLabel); playerSquadNamePanel.add(speedLabel);
	  for (int i=0; i<16; i++) {
	    // Each slot adds its cells in header order: number, name, shirt number, position, then the
	    // six skill panels.
	    playerSquadNamePanel.add(playerNumberLabel[i]);                                                               playerSquadNamePanel.add(app.playerNameTextField[i]);                                                                                                  playerSquadNamePanel.add(app.playerSquadNumberTextField[i]);                                                                                                   playerSquadNamePanel.add(app.playerPositionTextField[i]);
	    for (int k=0; k<6; k++)
	      playerSquadNamePanel.add(starPanel[i][k]);
	  }

	  // Both the scroll pane and its viewport are made non-opaque so the animated background shows
	  // through the squad grid.
	  JScrollPane playerSquadNameScrollPane = new JScrollPane(playerSquadNamePanel);                           playerSquadNameScrollPane.setPreferredSize(new Dimension(795, 307));                                                    playerSquadNameScrollPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED));                                                                                  playerSquadNameScrollPane.setOpaque(false);                                                                   playerSquadNameScrollPane.getViewport().setOpaque(false);

	  JPanel top2 = new JPanel();  top2.setOpaque(false); top2.setPreferredSize(new Dimension(914, 268));  top2.add(detailsPanel);           top2.add(badgeKitsPanel);

	  JPanel top = new JPanel();   top.setOpaque(false);  top.setPreferredSize(new Dimension(914, 345));   top.add(app.divisionTabbedPane, BorderLayout.NORTH);        top.add(top2, BorderLayout.SOUTH);

	  JPanel bottom = new JPanel();  bottom.setOpaque(false);  bottom.setPreferredSize(new Dimension(914, 322));   bottom.add(playerSquadNameScrollPane, BorderLayout.NORTH);

	  JPanel centre = new JPanel();   centre.setOpaque(false);      centre.setPreferredSize(new Dimension(1024, 768));  centre.add(top, BorderLayout.NORTH);   centre.add(bottom, BorderLayout.SOUTH);

	  app.addDivisionButton = new JButton("Add Division");        app.addDivisionButton.setActionCommand("ADD DIVISION");     app.addDivisionButton.setFont(labelFont);   app.addDivisionButton.setPreferredSize(buttonSize);   app.addDivisionButton.addActionListener(app);
	  app.addTeamButton = new JButton("Add Team");                app.addTeamButton.setActionCommand("ADD TEAM");             app.addTeamButton.setFont(labelFont);       app.addTeamButton.setPreferredSize(buttonSize);       app.addTeamButton.addActionListener(app);
	  app.saveTeamButton = new JButton("Save Team");              app.saveTeamButton.setFont(labelFont);                      app.saveTeamButton.setActionCommand("SAVE TEAM");           app.saveTeamButton.setPreferredSize(buttonSize);      app.saveTeamButton.addActionListener(app);

	  JButton aboutButton = new JButton("About");                 aboutButton.setActionCommand("ABOUT");                          aboutButton.setFont(labelFont);                             aboutButton.setPreferredSize(buttonSize);                 aboutButton.addActionListener(app);

	  String[] languageList = PlayerNameGenerator.getLanguageChoices();
	  app.languageComboBox = new JComboBox(languageList);     app.languageComboBox.setFont(labelFont);     app.languageComboBox.setPreferredSize(buttonSize);
	  app.namesButton = new JButton("All...");                    app.namesButton.setActionCommand("NAMES");                      app.namesButton.setPreferredSize(buttonSize);             app.namesButton.addActionListener(app);        app.namesButton.setFont(labelFont);
	  app.subsButton = new JButton("Subs...");                    app.subsButton.setActionCommand("SUBS");                        app.subsButton.setFont(labelFont);       app.subsButton.setPreferredSize(buttonSize);               app.subsButton.addActionListener(app);

	  // This 1x2 image only supplies a Graphics2D for createTextImage; the logo comes back from
	  // that call as a new image.
	  BufferedImage brandonSoccerTextImage = ImageUtils.createCompatibleImage(1, 2, Transparency.TRANSLUCENT);
	  Graphics2D g2 = (Graphics2D)brandonSoccerTextImage.getGraphics();
	  int angle = 270;

	  app.brandonSoccerLogoImage = TextRenderer2.createTextImage(g2, "AWESOME SOCCER",
	                                new Font("Arial", Font.BOLD | Font.ITALIC, 68),
	                                true,
	                                Color.black,  Color.white, Color.black,
	                                app.outerTextureImage, app.innerTextureImage, 6, 6);
	  // The 270-degree turn makes the text run vertically down the 110 px wide logo column.
	  app.brandonSoccerLogoImage = ImageUtils.rotateImageExpanded(app.brandonSoccerLogoImage, angle);

	  // LogoPanel paints the logo behind the three titled groups added below, in File, Names, Info
	  // order.
	  JPanel fileMenuPanel = new LogoPanel(app, new FlowLayout());        fileMenuPanel.setPreferredSize(new Dimension(110, 748));                                                fileMenuPanel.setOpaque(false);
	  JPanel fileMenuPanel2 = new JPanel();   fileMenuPanel2.setPreferredSize(new Dimension(100, 130));        fileMenuPanel2.setOpaque(false); TitledBorder titleBorder1 = new TitledBorder("File");  titleBorder1.setTitleFont(titleFont);  titleBorder1.setTitleColor(Color.black);   fileMenuPanel2.setBorder(titleBorder1);   fileMenuPanel2.add(app.addDivisionButton); fileMenuPanel2.add(app.addTeamButton); fileMenuPanel2.add(app.saveTeamButton);
	  JPanel fileMenuPanel3 = new JPanel();   fileMenuPanel3.setPreferredSize(new Dimension(100, 70));         fileMenuPanel3.setOpaque(false); TitledBorder titleBorder2 = new TitledBorder("Info");  titleBorder2.setTitleFont(titleFont);  titleBorder2.setTitleColor(Color.black);   fileMenuPanel3.setBorder(titleBorder2);   fileMenuPanel3.add(aboutButton);
	  JPanel fileMenuPanel4 = new JPanel();   fileMenuPanel4.setPreferredSize(new Dimension(100, 130));       fileMenuPanel4.setOpaque(false);  TitledBorder titleBorder4 = new TitledBorder("Names");  titleBorder4.setTitleFont(titleFont);  titleBorder4.setTitleColor(Color.black);  fileMenuPanel4.setBorder(titleBorder4);   fileMenuPanel4.add(app.languageComboBox);  fileMenuPanel4.add(app.namesButton); fileMenuPanel4.add(app.subsButton);
	  
	  fileMenuPanel.add(fileMenuPanel2);
	  fileMenuPanel.add(fileMenuPanel4);
	  fileMenuPanel.add(fileMenuPanel3);

	  // initialise pan and zoom animator...
	  Rectangle startImageRect  = new Rectangle(0, 0, 1024, 768);
	  Rectangle endImageRect    = new Rectangle(512, 384, 512, 384);
	  Rectangle startRect       = new Rectangle(0, 0, 512, 384);
	  int       screenWidth     = 1024;
	  int       screenHeight    = 768;
	  // Passed to PanZoomAnimator as its interval, in the same units as startTime (milliseconds).
	  int       intervalTime    = 1500;

	  app.backgroundAnimator = new PanZoomAnimator(app.backgroundImage, startImageRect, startRect, screenWidth, screenHeight, intervalTime);
	  // One frame is taken now so BackgroundPanel has an image to draw before the first timer
	  // tick.
	  app.backgroundBuffer   = app.backgroundAnimator.nextFrame();
	  
	  // Start time in milliseconds: nanoTime divided by 1,000,000, e.g. 5,000,000,000 ns gives
	  // 5000.
	  app.startTime = System.nanoTime()/1000000;
	  // The task runs every 50 ms on a daemon timer, so it does not keep the JVM alive on its own;
	  // it draws a new background frame at most every 100 ms.
	  TeamEditorRepaintTask repaintTask = new TeamEditorRepaintTask(app);
	  app.repaintTimer = new Timer(true);
	  app.repaintTimer.scheduleAtFixedRate(repaintTask, 0, 50);

	  /* add content pane */
	  JPanel contentPane = new BackgroundPanel(app, new BorderLayout());
	  contentPane.setPreferredSize(new Dimension(1024, 703));
	  contentPane.setOpaque(false);
	  contentPane.add(centre, BorderLayout.CENTER);
	  contentPane.add(fileMenuPanel, BorderLayout.EAST);

	  app.statusBar = new JLabel();
	  app.statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
	  app.statusBar.setPreferredSize(new Dimension(1019, 25));
	  app.statusBar.setOpaque(true);
	  app.statusBar.setText("Welcome to the Team Editor");

	  // A missing window icon is ignored; iconImage stays null and is still passed to
	  // setIconImage.
	  BufferedImage iconImage = null;
	  try {
	    iconImage = ImageUtils.loadResource("Images/Logo/WindowIcon2.png");
	  } catch (Exception ile) {}

	  /* add window */
	  app.window = new JFrame("Team Editor - New Team");
	  
	  // DO_NOTHING_ON_CLOSE leaves closing to windowClosing. That method asks about unsaved
	  // changes and calls exit() only after No, or after Yes with a successful save.
	  app.window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	  app.window.setIconImage(iconImage);
	  app.window.setBackground(Color.WHITE);
	  app.window.setSize(1024, 768);
	  // The editor panel itself becomes the frame's content pane, so cp is this same object, and
	  // the body and status bar are added to it.
	  app.window.setContentPane(app);
	  Container cp = app.window.getContentPane();
	  cp.add(contentPane, BorderLayout.CENTER);
	  cp.add(app.statusBar, BorderLayout.SOUTH);

	  // clearAllStars goes through setStarRating, which calls markAmended; that sets the amended
	  // flag and enables every editing control. The next line and the flag reset after it must
	  // follow, to undo both for a window with no team.
	  app.clearAllStars(0);
	  app.setEditingEnabled(false);
	  
	  app.teamHasBeenAmended = false;

	  app.window.addWindowListener(app);
	  app.window.setResizable(false);

	  app.window.setVisible(true);
	  app.window.requestFocus();
	}

	  /* SET LOOK AND FEEL */
	  private static void setLookAndFeel() {
	    // The Windows look and feel exists only on Windows. Elsewhere setLookAndFeel throws, the
	    // exception is swallowed and the default look and feel stays.
	    try {
	      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	    } catch (Exception e) {
	    }
	  }

	  // Populate the Division Tabs with Team Badges
	  private void populateDivisionTabs() {

	    // Builds one tab per division in list order, so tab i always shows divisions.get(i). ADD
	    // TEAM clears and rebuilds all the tabs through this method.
	    for (int i=0; i<divisions.size(); i++) {
	      TextRenderer2 d = (TextRenderer2)divisions.get(i);
	      JPanel divisionPanel = new JPanel();
	      // At 65 px per team, from 14 teams (910 px) the panel is wider than the 889 px scroll
	      // pane and scrolls sideways.
	      divisionPanel.setPreferredSize(new Dimension(d.getTeamCount()*65, 65));
	      divisionPanel.setOpaque(false);
	      for (int t=0; t<d.getTeamCount(); t++) {
	        // International teams show their flag instead of a badge; loadTeam and the kit editors
	        // follow the same rule.
	        ImageIcon badgeImage = new ImageIcon(ImageUtils.resizeProgressive(d.getTeam(t).isInternationalTeam() ?
	                                                                            d.getTeam(t).getFlagImage() : d.getTeam(t).getBadgeImage(), 50, 50, Transparency.TRANSLUCENT));

	        JButton teamButton = new JButton(badgeImage);

	        // For division 1, team 7 this gives EDIT TEAM DIVISION=01 TEAM=07, which
	        // actionPerformed reads back from offsets 19-21 and 27-29.
	        teamButton.setActionCommand("EDIT TEAM DIVISION="+twoDigitFormat.format(i)+" TEAM="+twoDigitFormat.format(t));

	        teamButton.setPreferredSize(new Dimension(60, 60));
	        teamButton.setOpaque(false);
	        teamButton.addActionListener(this);
	        teamButton.setBorderPainted(true);
	        teamButton.setContentAreaFilled(true);

	        teamButton.setToolTipText(d.getTeam(t).getTeamFileName());

	        divisionPanel.add(teamButton);
	      }
	      JScrollPane divisionScrollPane = new JScrollPane(divisionPanel);

	      divisionScrollPane.setPreferredSize(new Dimension(889, 90));
	      divisionScrollPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	      divisionScrollPane.setOpaque(false);
	      divisionScrollPane.getViewport().setOpaque(false);

	      divisionTabbedPane.addTab(d.getName(), divisionScrollPane);
	    }	
	  }

	  /**
	   * An empty label whose preferred size alone takes the space, used to pad detail rows so
	   * FlowLayout wraps after each field.
	   */
	  private static JLabel createSpacer(int width, int height) {
	    JLabel label = new JLabel();

	    label.setSize(new Dimension(width, height));
	    label.setPreferredSize(new Dimension(width, height));

	    return label;
	  }


	  /* RESET ALL STAR RATINGS */
	  private void clearAllStars(int mode) {
	    // Sets every slot's six skills to rating 0, which leaves only star 0 selected. Each call
	    // also runs markAmended through setStarRating.
	    for (int p=0; p<16; p++) {                       // 16 players
	      for (int s=0; s<6; s++) {  // 6 skills

	        for (int k=0; k<5; k++) {                // 5 stars
	            setStarRating(p, s, 0);
	        }
	      }
	    }
	  }
	  
	  /* LOAD DIVISIONS */
	  private void loadDivisions() {
	    // The path is relative to the working directory. If Data/Teams is missing or is not a
	    // directory, divisions stays empty.
	    File f1 = new File("Data/Teams");

	    if (f1.isDirectory())
	    {
	      // FIND ALL SUB-DIRECTORIES (DIVISIONS)
	      String[] divisionNames = f1.list();

	      // Only subdirectories become divisions. File.list guarantees no order, so tab order
	      // follows whatever the platform returns.
	      for (int i=0; i<divisionNames.length; i++) {
	        File f2 = new File("Data/Teams/"+divisionNames[i]);
	        if (f2.isDirectory()) {
	          TextRenderer2 division = new TextRenderer2(divisionNames[i]);

	          // FIND ALL XML FILES (TEAMS) IN THE DIRECTORY
	          String teamFiles[] = f2.list();

	          for (int j=0; j<teamFiles.length; j++) {
	            String teamName = teamFiles[j];
	            // Any name containing .xml is tried, not only names ending in it, e.g. a.xml.bak.
	            // The stripped teamName is used only in the printout.
	            int extension = teamName.indexOf(".xml");
	            if (extension!=-1) {
	              teamName = teamName.substring(0, extension);
	              System.out.println("TEAM: "+teamName);

	              try {
	                // A team that fails to load is printed and skipped. The division is still
	                // added below, even if none of its teams loaded.
	                Team team = TeamXml.loadTeam("Data/Teams/"+divisionNames[i]+"/"+teamFiles[j], true);

	                division.addTeam(team);
	              } catch (Exception e) {
	                System.out.println("FAILED TO LOAD TEAM FROM XML: Data/Teams/"+divisionNames[i]+"/"+teamFiles[j]);
	                e.printStackTrace();
	              }
	            }
	          }
	          divisions.add(division);
	        }
	      }
	    }
	  }

	  /* LOAD SAVED TEAM */
	  private void loadTeam(int divisionIndex, int teamIndex) {

	    // With unsaved edits: Yes saves the current team and returns without loading the chosen
	    // one, and Cancel returns. No, or closing the dialog (CLOSED_OPTION), goes on and drops
	    // the edits.
	    if (teamHasBeenAmended) {
	      int answer = JOptionPane.showConfirmDialog(TeamEditor.this,
	                                                 "<html><h2>"+teamBeingEdited.getTeamName()+" has been modified - Save?</h2><br></html>",
	                                                 "Team Editor", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, imageIcon);
	      if (answer==JOptionPane.YES_OPTION) {
	        saveTeam();
	        return;
	      }
	      else if (answer==JOptionPane.CANCEL_OPTION)
	        return;
	    }

	    // The indices come from an EDIT TEAM command or from ADD TEAM and index the divisions list
	    // and that division's teams directly.
	    TextRenderer2 d = (TextRenderer2)divisions.get(divisionIndex);
	    teamBeingEdited = d.getTeam(teamIndex);

	    // Each setText fires the document listener and so markAmended, which also enables the
	    // editing controls; the flag is reset at the end of this method.
	    teamNameTextField.setText(teamBeingEdited.getTeamName());
	    teamScreenNameTextField.setText(teamBeingEdited.getTeamScreenName());
	    teamShortNameTextField.setText(teamBeingEdited.getTeamShortName());
	    groundNameTextField.setText(teamBeingEdited.getGroundName());
	    String teamBeingEditedFormationName = teamBeingEdited.getFormationName();
	    // Matches the stored formation file name against FORMATION_FILES; with no match the combo
	    // keeps its previous selection.
	    for (int i=0; i<FORMATION_FILES.length; i++)
	      if (FORMATION_FILES[i].equals(teamBeingEditedFormationName))
	        formationComboBox.setSelectedIndex(i);
	    internationalTeamCheckBox.setSelected(teamBeingEdited.isInternationalTeam());
	    rankingTextField.setText(""+teamBeingEdited.getTeamRanking());

	    // International teams show their flag in the badge slot as well as in the flag slot.
	    ImageIcon teamBadge = new ImageIcon(teamBeingEdited.isInternationalTeam() ?
	                                        teamBeingEdited.getFlagImage() : teamBeingEdited.getBadgeImage());
	    badgeLabel.setIcon(teamBadge);
	    ImageIcon teamFlag = new ImageIcon(teamBeingEdited.getFlagImage());
	    flagLabel.setIcon(teamFlag);

	    System.out.println("Number of Kits found: "+teamBeingEdited.getKits().length);

	    // Kits 0 and 1 are home and away. Each is drawn with the team's badge, or its flag for
	    // international teams, and scaled to 100x100 for its label.
	    ImageIcon kit = new ImageIcon(ImageUtils.scaleToSize(KitDesigner.createKitImage(teamBeingEdited.getKits()[0],
	                                  teamBeingEdited.isInternationalTeam() ? teamBeingEdited.getFlagImage() : teamBeingEdited.getBadgeImage()), 100, 100, Transparency.TRANSLUCENT));
	    homeKitLabel.setIcon(kit);
	    ImageIcon kit2 = new ImageIcon(ImageUtils.scaleToSize(KitDesigner.createKitImage(teamBeingEdited.getKits()[1],
	                                  teamBeingEdited.isInternationalTeam() ? teamBeingEdited.getFlagImage() : teamBeingEdited.getBadgeImage()), 100, 100, Transparency.TRANSLUCENT));
	    awayKitLabel.setIcon(kit2);

	    // load players
	    PlayerInformation[] playerInfo = teamBeingEdited.getPlayers();
	    // Slots beyond the team's player count are cleared after this loop. A
	    // team with more than 16 players would overrun the 16-slot arrays.
	    for (int i=0; i<playerInfo.length; i++) {
	      playerNameTextField[i].setText(playerInfo[i].getPlayerName());
	      playerSquadNumberTextField[i].setText(""+playerInfo[i].getPlayerSquadNumber());
	      // Position text comes from POSITION_NAMES by slot, not from the player: slot 0 shows GK
	      // and slots 11-15 show SUB. The field is also made read-only.
	      playerPositionTextField[i].setText(POSITION_NAMES[i]);                                 playerPositionTextField[i].setEditable(false);

	      // Skill indices 0-5 here must match the header columns and the getStarRating calls in
	      // saveTeam.
	      setStarRating(i, 0, playerInfo[i].getGoalKeepingSkill());
	      setStarRating(i, 1, playerInfo[i].getTacklingSkill());
	      setStarRating(i, 2, playerInfo[i].getDribblingSkill());
	      setStarRating(i, 3, playerInfo[i].getPassingSkill());
	      setStarRating(i, 4, playerInfo[i].getShootingSkill());
	      setStarRating(i, 5, playerInfo[i].getSpeedSkill());
	    }
	    // Only names, shirt numbers and stars are cleared in the unused slots; their position
	    // fields keep whatever text an earlier load left.
	    for (int i=playerInfo.length; i<16; i++) {
	      playerNameTextField[i].setText("");
	      playerSquadNumberTextField[i].setText("");
	      for (int s=0; s<6; s++)
	        setStarRating(i, s, 0);
	    }

	    setWindowTitle(teamBeingEdited.getTeamName());
	    setStatus("Editing "+teamBeingEdited.getTeamName());

	    // Cleared last, after every listener and setStarRating call above has set it, so a freshly
	    // loaded team counts as unchanged. The fields stay enabled because markAmended enabled
	    // them during the fill.
	    teamHasBeenAmended = false;
	    saveTeamButton.setEnabled(false);

	  }

	  /* SAVE TEAM */
	  private void saveTeam() {
	    // Any exception lands in the catch below, e.g. NumberFormatException from a non-numeric
	    // ranking, or from an empty shirt number beside a named player. Fields already copied onto
	    // the Team stay changed, and teamHasBeenAmended stays true, so windowClosing keeps the
	    // window open.
	    try {
	      teamBeingEdited.setTeamName(teamNameTextField.getText());
	      teamBeingEdited.setTeamScreenName(teamScreenNameTextField.getText());
	      teamBeingEdited.setTeamShortName(teamShortNameTextField.getText());
	      teamBeingEdited.setGroundName(groundNameTextField.getText());
	      teamBeingEdited.setInternationalTeam(internationalTeamCheckBox.isSelected());
	      // Stores the formation file name at the combo's index, not the display name.
	      teamBeingEdited.setFormationName(FORMATION_FILES[formationComboBox.getSelectedIndex()]);
	      teamBeingEdited.setTeamRanking(Integer.parseInt(rankingTextField.getText()));

	      ArrayList playerList = new ArrayList();

	      // Only slots with a non-empty name become players, so blank rows are dropped and later
	      // players move up. For example, names in slots 0-13 alone give a 14-player team.
	      for (int i=0; i<16; i++) {
	        if (playerNameTextField[i].getText()!=null && !playerNameTextField[i].getText().equals("")) {

	          PlayerInformation newPlayerInfo = new PlayerInformation();
	        
	          newPlayerInfo.setPlayerName(playerNameTextField[i].getText());
	          newPlayerInfo.setPlayerSquadNumber(Integer.parseInt(playerSquadNumberTextField[i].getText()));
	          // Every saved player gets position 0 and fixed boot, hair, skin and facial colours;
	          // the position fields are not read.
	          newPlayerInfo.setPlayerPosition(0);

	          newPlayerInfo.setGoalKeepingSkill(getStarRating(i, 0));
	          newPlayerInfo.setTacklingSkill(getStarRating(i, 1));
	          newPlayerInfo.setDribblingSkill(getStarRating(i, 2));
	          newPlayerInfo.setPassingSkill(getStarRating(i, 3));
	          newPlayerInfo.setShootingSkill(getStarRating(i, 4));
	          newPlayerInfo.setSpeedSkill(getStarRating(i, 5));

	          newPlayerInfo.setBootsColour(Color.black);
	          newPlayerInfo.setHairColour(Color.black);
	          newPlayerInfo.setSkinColour(Color.pink);
	          newPlayerInfo.setFacialFeaturesColour(Color.pink);

	          playerList.add(newPlayerInfo);
	        }
	      }
	      // toArray with a zero-length array returns a new PlayerInformation[] sized to the list.
	      PlayerInformation[] newPlayerArray = (PlayerInformation[])playerList.toArray(new PlayerInformation[0]);

	      teamBeingEdited.setPlayers(newPlayerArray);

	      String teamXml = TeamXml.toXml(teamBeingEdited);

	      // The Team's own file name, relative to the working directory; a team made with Add Team
	      // has Data/Teams/<division>/<name>.xml.
	      String teamFileName = teamBeingEdited.getTeamFileName();
	      File f = new File(teamFileName);

	      // An existing file is written only after a Yes in confirmOverwrite. A file not yet on
	      // disk, as after Add Team, goes to the else branch and is written without asking.
	      if (f.exists()) {
	        if (!f.exists() || (f.exists() && confirmOverwrite("Team Editor", "<html><h2>File Exists - Overwrite?</h2></html>"))) {
	          // FileWriter replaces the whole file with the new XML.
	          FileWriter out = new FileWriter(f);
	          out.write(teamXml);
	          out.close();

	          // Save Badge File (if new)
	          String newBadgeFileName = "Data/Badges/"+teamBeingEdited.getTeamBadgeFileName();

	          // The badge PNG is written only when Data/Badges has no file of that name, so this
	          // path never overwrites an existing badge.
	          File f2 = new File(newBadgeFileName);
	          if (!f2.exists()) {
	            BufferedImage badge = teamBeingEdited.getBadgeImage();
	            ImageUtils.saveImage(f2, badge, "png");
	            System.out.println("Saved Badge File: "+newBadgeFileName);
	          }

	          setStatus("Saved "+teamBeingEdited.getTeamFileName()+" Ok.");
	          setWindowTitle(teamBeingEdited.getTeamName());

	          teamHasBeenAmended = false;
	          saveTeamButton.setEnabled(false);
	        } else {
	          // Declining the overwrite leaves teamHasBeenAmended set and the save button enabled.
	          setStatus("Save Cancelled.");
	        }
	      } else {
	        FileWriter out = new FileWriter(f);
	        out.write(teamXml);
	        out.close();

	        // Save Badge File (if new)
	        String newBadgeFileName = "Data/Badges/"+teamBeingEdited.getTeamBadgeFileName();

	        File f2 = new File(newBadgeFileName);
	        if (!f2.exists()) {
	          BufferedImage badge = teamBeingEdited.getBadgeImage();
	          ImageUtils.saveImage(f2, badge, "png");
	          System.out.println("Saved Badge File: "+newBadgeFileName);
	        }

	        setStatus("Saved "+teamBeingEdited.getTeamFileName()+" Ok.");
	        setWindowTitle(teamBeingEdited.getTeamName());

	        teamHasBeenAmended = false;
	        saveTeamButton.setEnabled(false);
	      }
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	      JOptionPane.showMessageDialog(TeamEditor.this,
	                                    "<html><h2>Save Failed</h2>"+e.getMessage()+"<br/><br></html>", "Team Editor", JOptionPane.ERROR_MESSAGE);
	      setStatus("ERROR! Save Failed: "+e.getMessage());
	    }
	  }

	  /**
	   * Only the first change after a load or save does anything. It sets the flag, enables every
	   * editing control and adds an asterisk to the title, e.g. "Team Editor - <name>*".
	   */
	  private void markAmended() {
	    if (!teamHasBeenAmended) {
	      teamHasBeenAmended = true;
	      setEditingEnabled(true);
	      if (teamBeingEdited!=null)
	        setWindowTitle(teamBeingEdited.getTeamName()+"*");
	    }
	  }

	  /* GET JCHECKBOX STAR STATE */
	  private int getStarRating(int player, int skill) {
	    // Returns the highest selected star from 4 down to 1, else 0, matching setStarRating.
	    // Rating 2 selects stars 0-2 and reads back as 2; rating 0 leaves only star 0 selected and
	    // reads back as 0.
	    for (int i=4; i>0; i--) {
	            
	      if (starCheckBox[player][skill][i].isSelected()) {
	        System.out.println("VALUE: "+i);
	        return i;
	      }
	    }
	    return 0;
	  }
	  
	  /* SET JCHECKBOX STAR STATE */
	  private void setStarRating(int player, int skill, int value) {
	    // Selects stars 0 to value and clears the rest, so value must be 0-4 or the array index
	    // fails. Clicking star 4 of any skill selects all five boxes.
	    for (int i=0; i<=value; i++) {
	            
	      starCheckBox[player][skill][i].setSelected(true);
	    }
	    
	    if (value<4) {
	      for (int i=value+1; i<=4; i++) {
	            
	        starCheckBox[player][skill][i].setSelected(false);
	      }
	    }
	    // Every call marks the team amended, including those made by loadTeam and clearAllStars;
	    // their callers reset the flag afterwards.
	    markAmended();
	  }
	  
	  
	  /* CHOOSE FILE FROM FILESYSTEM */
	  private String chooseFile(String title, String dirName, boolean forSaving) {
	    String fileChosen = null;

	    // Opens in dirName and returns only the chosen file's name, without its folder, or null
	    // when the dialog is not approved. Callers prefix their own folder, so a file picked
	    // elsewhere is looked up by name in that folder.
	    JFileChooser fileChooserWindow = new JFileChooser(dirName);
	    int errorCode = fileChooserWindow.showDialog(TeamEditor.this, title);

	    if (errorCode == JFileChooser.APPROVE_OPTION) {
	      fileChosen = fileChooserWindow.getSelectedFile().getName();
	      System.out.println("File: "+fileChosen);
	    }
	    return fileChosen;
	  }

	  /**
	   * Returns true only for Yes; No or closing the dialog gives false.
	   */
	  private boolean confirmOverwrite(String title, String message) {
	    boolean b = false;
	    int answer = JOptionPane.showConfirmDialog(TeamEditor.this,
	                                               message,
	                                               title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, imageIcon);
	    if (answer==JOptionPane.YES_OPTION) {
	      b = true;
	    }
	    return b;
	  }


	  private void setWindowTitle(String t) {
	    window.setTitle("Team Editor - "+t);
	  }
	  
	  /* SET STATUS */
	  private void setStatus(String t) { statusBar.setText(t); }

	  /* WINDOW EVENTS - IMPLEMENTS WINDOW LISTENER */
	  public void windowOpened(WindowEvent e) { }
	  /* EDITOR OPENED FROM THE GAME */
	  public static void disableExit() { exitOnClose = false; }

	  /**
	   * False before buildAndShow creates the window, and after exit() disposes it.
	   */
	  public boolean isWindowVisible() { return window != null && window.isVisible(); }

	  /**
	   * Closes as the window's close button does, asking first to save unsaved changes.
	   */
	  public void requestClose() { windowClosing(null); }

	  /**
	   * Ends the program, or after disableExit only closes the window and stops its timer.
	   */
	  private void exit() {
	    // System.exit does not return, so the cleanup below runs only after disableExit. The null
	    // checks cover an image-load failure in buildAndShow, where neither the timer nor the
	    // window exists yet.
	    if (exitOnClose)
	      System.exit(0);
	    if (repaintTimer != null)
	      repaintTimer.cancel();
	    if (window != null)
	      window.dispose();
	  }

	  /**
	   * The initial 1 equals JOptionPane.NO_OPTION, so with no unsaved edits the editor closes without
	   * asking. Closing the dialog returns CLOSED_OPTION (-1), which matches no case, so the
	   * window stays open.
	   */
	  public void windowClosing(WindowEvent e) {
	    
        int answer = 1;
        
    	if (teamHasBeenAmended) {
	      answer = JOptionPane.showConfirmDialog(TeamEditor.this, 
		                                         "<html><h2>Team Not Saved</h2>Save before exit?<br/><br/></html>", 
		                                         "Team Editor", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, imageIcon);
	    }
	    
	    switch (answer) {
		  case JOptionPane.YES_OPTION:   // save team
		    // The editor closes after this call only if the save succeeded.
		    saveTeam();
		    if (!teamHasBeenAmended)
		      exit();
		    break;
		  
		  case JOptionPane.NO_OPTION:
		    exit();
		    break;
		    
		  case JOptionPane.CANCEL_OPTION:  // cancel exit
		    break;   
	    }
	  }

	  public void windowClosed(WindowEvent e)  { }
	  public void windowIconified(WindowEvent e)  { }
	  public void windowDeiconified(WindowEvent e)  { }
	  public void windowActivated(WindowEvent e)  { }
	  public void windowDeactivated(WindowEvent e)  { }

	  /* DOCUMENT EVENTS - IMPLEMENTS DOCUMENT LISTENER */
	  public void changedUpdate(DocumentEvent ev)  { if (!teamHasBeenAmended) markAmended();}
	  /**
	   * These fire for setText calls in loadTeam and the name generators as well as for typing.
	   */
	  public void insertUpdate(DocumentEvent ev)   { if (!teamHasBeenAmended) markAmended();}
	  public void removeUpdate(DocumentEvent ev)   { if (!teamHasBeenAmended) markAmended();}

	  /* BUTTON EVENTS - IMPLEMENTS ACTION LISTENER */
	  public void actionPerformed(ActionEvent ev) {
	    // Each command is tested by its own if rather than else-if, so every test runs for each
	    // event. SKILL_ and EDIT TEAM carry indices and are matched with indexOf; the rest use
	    // equals.
	    String command = ev.getActionCommand();

	    System.out.println(command);

	    if (command.equals("ADD DIVISION")) {
	      String newDivisionName = (String)JOptionPane.showInputDialog(window,
	                                                                   "<html><h2>Enter New Division Name</h2></html>",
	                                                                   "Team Editor", JOptionPane.INFORMATION_MESSAGE, imageIcon, null, null);
	      // A null name means the dialog was cancelled. The folder is created only when nothing
	      // exists at Data/Teams/<name>, and if mkdir fails nothing else changes.
	      if (newDivisionName!=null) {
	        // made new division directory (if doesn't already exist)
	        File f = new File("Data/Teams/"+newDivisionName);
	        if (!f.exists()) {
	          boolean created = f.mkdir();
	          if (created) {
	            // The tab and the division are appended together, keeping tab i matched to
	            // divisions.get(i). The new tab holds a plain panel until the tabs are next
	            // rebuilt.
	            divisionTabbedPane.addTab(newDivisionName, new JPanel());
	            divisionTabbedPane.setSelectedIndex(divisionTabbedPane.getTabCount()-1);
	            // Create New Division and Add to the Division List
	            TextRenderer2 newDivision = new TextRenderer2(newDivisionName);
	            divisions.add(newDivision);
	            setStatus("New Division \""+newDivisionName+"\" created.");
	          }
	        } else {
	          JOptionPane.showMessageDialog(TeamEditor.this,
	                                        "<html><h2>Division Creation Failure</h2>Could Not Create Division - Already Existed<br/><br/></html>", "Team Editor", JOptionPane.ERROR_MESSAGE);
	          setStatus("Division Creation Failed!");
	        }
	      } else {
	        setStatus("Create Division Cancelled.");
	      }
	    }

	    if (command.equals("ADD TEAM")) {
	      String newTeamName = (String)JOptionPane.showInputDialog(window,
	                                                               "<html><h2>Enter New Team Name</h2></html>",
	                                                               "Team Editor", JOptionPane.INFORMATION_MESSAGE, imageIcon, null, null);

	      if (newTeamName!=null) {
	        // The selected tab index picks the division, relying on tab i matching
	        // divisions.get(i).
	        TextRenderer2 d = (TextRenderer2)divisions.get(divisionTabbedPane.getSelectedIndex());
	        String newTeamFileName = "Data/Teams/"+d.getName()+"/"+newTeamName+".xml";
	        File f = new File(newTeamFileName);
	        if (!f.exists()) {
	          // create new team in current division
	          try {
	            /* Create Team Object */
	            Team team = new Team();
	            team.setTeamFileName(newTeamFileName);
	            team.setTeamName(newTeamName);
	            team.setTeamScreenName(newTeamName);
	            // substring(0, 3) needs at least three characters, e.g. Rovers gives ROV. A
	            // shorter name throws, and the catch below reports Team Creation Failure.
	            team.setTeamShortName(newTeamName.substring(0, 3).toUpperCase());
	            team.setTeamRanking(75);
	            team.setFormationName("4-4-2.formation");
	            team.setBadgeImage(BadgeFactory.composeBadge(0,
	                               0,
	                               Color.white,
	                               Color.red, 
	                               0, newTeamName));
	            team.setTeamBadgeFileName(newTeamName+".png");
	            team.setTeamFlagFileName("England.png");
	            // Uses the England flag loaded at start-up, matching the flag file name set on the
	            // line above.
	            team.setFlagImage(TeamEditor.defaultFlagImage);
	            // KITS
	            Color[] socks = new Color[10];
	            Color[] socks2 = new Color[10];
	            for (int i=0; i<socks.length; i++) {
	              socks[i] = Color.white;
	              socks2[i] = Color.white;
	            }
	            Kit kit1 = new Kit(0, socks, Color.white, Color.white);
	            Kit kit2 = new Kit(0, socks2, Color.white, Color.white);
	            kit1.setShirtLeftSleeveTrimColour(Color.white);
	            kit1.setShirtRightSleeveTrimColour(Color.white);
	            kit1.setShirtNeckTrimColour(Color.white);
	            kit1.setShortsTrimColour(Color.white);
	            kit1.setSocksTrimColour(Color.white);
	            kit2.setShirtLeftSleeveTrimColour(Color.white);
	            kit2.setShirtRightSleeveTrimColour(Color.white);
	            kit2.setShirtNeckTrimColour(Color.white);
	            kit2.setShortsTrimColour(Color.white);
	            kit2.setSocksTrimColour(Color.white);
	            
	            team.setKits(new Kit[] { kit1, kit2 } );
	            // PLAYERS
	            PlayerInformation[] players = new PlayerInformation[16];
	            for (int i=0; i<players.length; i++) {
	              players[i] = new PlayerInformation();
	              players[i].setPlayerName("Player"+(i+1));
	              players[i].setPlayerSquadNumber(i+1);
	            }
	            team.setPlayers(players);

	            // The team exists only in memory until saved. saveTeam will then find no file and
	            // write it without asking.
	            d.addTeam(team);

	            setStatus("New Team \""+newTeamName+"\" created.");

	            /* Refresh Tabbed Pane */
	            int divisionSelected = divisionTabbedPane.getSelectedIndex();
	            // The team was appended last, so its index is count minus one; after the rebuild
	            // its button sits at that index in the division panel.
	            int teamSelected = d.getTeamCount()-1;
	            divisionTabbedPane.removeAll();
	            populateDivisionTabs();
	            divisionTabbedPane.setSelectedIndex(divisionSelected);

	            /* Actually Load the Team */
	            JPanel divisionPanel = (JPanel)((JViewport)((JScrollPane)divisionTabbedPane.getComponent(divisionSelected)).getComponent(0)).getComponent(0);
	            JButton teamComp     = (JButton)divisionPanel.getComponent(teamSelected);
	            teamComp.setRequestFocusEnabled(true);
	            // loadTeam may first ask to save the previous team. markAmended then flags the new
	            // team as unsaved, because loadTeam cleared the flag.
	            loadTeam(divisionSelected, teamSelected);
	            markAmended();
	          }
	          catch (Exception e) {
	            JOptionPane.showMessageDialog(TeamEditor.this,
	                                          "<html><h2>Team Creation Failure</h2>Could Not Create Team: "+e.getMessage()+"<br/><br/></html>", "Team Editor", JOptionPane.ERROR_MESSAGE);
	            setStatus("Team Creation Failed: "+e.getMessage());
	          }
	        } else {
	          JOptionPane.showMessageDialog(TeamEditor.this,
	                                        "<html><h2>Team Creation Failure</h2>Could Not Create Team - Already Existed<br/><br/></html>", "Team Editor", JOptionPane.ERROR_MESSAGE);
	          setStatus("Team Creation Failed!");
	        }
	      } else
	        setStatus("Create Team Cancelled.");
	    }

	    if (command.equals("SAVE TEAM")) {
	      saveTeam();
	    }
	    
	    // Handled exactly like SAVE TEAM.
	    if (command.equals("SAVE TEAM AS")) {
	      saveTeam();
	    }
	    
	    if (command.equals("DESIGN BADGE") && teamBeingEdited!=null) {
	      // Primary and secondary colours are home-kit shirt colours 1 and 2. When they are equal,
	      // the shorts colour replaces the secondary to give a second colour.
	      Color primaryColour = teamBeingEdited.getKit(0).getShirtColour(1);
	      Color secondaryColour = teamBeingEdited.getKit(0).getShirtColour(2);

	      if (primaryColour.equals(secondaryColour)) secondaryColour = teamBeingEdited.getKit(0).getShortsColour();

	      BadgeDesigner bd = new BadgeDesigner(window, teamBeingEdited.getTeamName(), primaryColour, secondaryColour);
	      // Only when isUserExit is false is the rendered badge shown and offered for saving.
	      if (!bd.isUserExit()) {
	        BufferedImage badge = bd.renderBadge();
	        ImageIcon badgeIcon = new ImageIcon(badge);
	        badgeLabel.setIcon(badgeIcon);

	        try {
	          String d = teamBeingEdited.getTeamBadgeFileName();
	          // Asks first whether to save at all, then again if the file already exists. Only
	          // when both answers allow it is the PNG written and the team marked amended.
	          if (confirmOverwrite("Team Editor", "<html><h2>Save Badge File?</h2>Data/Badges/"+d+"<br/><br/></html>")) {
	            File f = new File("Data/Badges/"+d);
	            String fileName = f.getAbsolutePath();

	            boolean ok = true;

	            if (f.exists() && !confirmOverwrite("Team Editor", "<html><h2>Badge Exists - Overwrite?</h2>"+fileName+"<br/><br/></html>")) ok = false;

	            if (ok) {
	              ImageUtils.saveImage(f, badge, "png");
	              setStatus("New Badge Saved Ok");
	              markAmended();
	            }
	          }
	        } catch (ImageLoadException ile) {
	          ile.printStackTrace();
	          setStatus("FAILED TO SAVE NEW BADGE: "+ile.getMessage());
	        }
	      }
	    }
	    
	    if (command.equals("CHANGE BADGE")) {
	      // International teams pick from Data/Flags, others from Data/Badges. The same folder is
	      // prefixed when loading, because chooseFile returns only the name.
	      String badgeFileSelected = chooseFile("Select", (internationalTeamCheckBox.isSelected() ? "Data/Flags/" : "Data/Badges/"), false);
	      if (badgeFileSelected!=null) {
	        BufferedImage image = null;
	        try {
	          image = ImageUtils.loadFile((internationalTeamCheckBox.isSelected() ? "Data/Flags/" : "Data/Badges/")+ badgeFileSelected);
	        } catch (Exception e) {
	          e.printStackTrace();
			}
	        
	        // image stays null whether loading throws or returns null, so both cases show the same
	        // error.
	        if (image==null) {
	          JOptionPane.showMessageDialog(TeamEditor.this,
				                            "<html><h2>Invalid Image File</h2></html>", "Team Editor", JOptionPane.ERROR_MESSAGE);
	          setStatus("Invalid Image File!");
	        } else {
	          ImageIcon badgeIcon = new ImageIcon(image);
	          badgeLabel.setIcon(badgeIcon);

	          // Only the badge file name is stored on the Team; the label shows the newly loaded
	          // image.
	          teamBeingEdited.setTeamBadgeFileName(badgeFileSelected);

	          markAmended();
	          setStatus("Badge Image Changed.");          
	        }
	      } else {
	        setStatus("Badge Image Change Cancelled.");
	      }
	    }

	    if (command.equals("CHANGE FLAG")) {
	      String flagFileSelected = chooseFile("Select", "Data/Flags/", false);
	      if (flagFileSelected!=null) {
	        BufferedImage image = null;
	        try {
	          // Loaded from Data/Flags by the bare name chooseFile returned.
	          image = ImageUtils.loadFile("Data/Flags/"+flagFileSelected);
	        } catch (Exception e) {
	          e.printStackTrace();
			}
	        
	        if (image==null) {
	          JOptionPane.showMessageDialog(TeamEditor.this,
				                            "<html><h2>Invalid Image File</h2></html>", "Team Editor", JOptionPane.ERROR_MESSAGE);
	          setStatus("Invalid Image File!");
	        } else {
	          ImageIcon flagIcon = new ImageIcon(image);
	          flagLabel.setIcon(flagIcon);

	          // Stores the name relative to Data/Flags, as new teams do ("England.png"). Only the
	          // file name is stored and the flag image object is unchanged.
	          teamBeingEdited.setTeamFlagFileName(flagFileSelected);

	          markAmended();
	          setStatus("Flag Image Changed to "+flagFileSelected);          
	        }
	      } else {
	        setStatus("Flag Image Change Cancelled.");
	      }
	    }
	      
	    if (command.indexOf("SKILL_")!=-1) {
	      // For SKILL_03_02_04, substring(6,8), (9,11) and (12,14) give 3, 2 and 4, so slot 3's
	      // skill 2 is set to rating 4.
	      setStarRating(Integer.parseInt(command.substring(6,8)), Integer.parseInt(command.substring(9,11)), Integer.parseInt(command.substring(12,14)));
	    }
	    
	    if (command.indexOf("EDIT TEAM")!=-1) {
	      // For EDIT TEAM DIVISION=01 TEAM=07, offsets 19-21 and 27-29 give division 1, team 7.
	      loadTeam(Integer.parseInt(command.substring(19, 21)), Integer.parseInt(command.substring(27, 29)));
	    }

	    if (command.equals("EDIT HOME KIT")) {
	      // Kit images use the flag for international teams and the badge otherwise, as in
	      // loadTeam.
	      BufferedImage badgeFlag = teamBeingEdited.isInternationalTeam() ? teamBeingEdited.getFlagImage() : teamBeingEdited.getBadgeImage();

	      KitDesigner kitDesigner = new KitDesigner(window, teamBeingEdited.getTeamName()+" (Home)", teamBeingEdited.getKits()[0], badgeFlag);

	      // A null kit from the designer leaves the team's kit and its label unchanged.
	      if (kitDesigner.getKitBeingAmended()!=null) {
	        System.out.println("NEW HOME KIT: "+Integer.toHexString(kitDesigner.getKitBeingAmended().getShirtColour(0).getRGB()));
	        teamBeingEdited.setKit(kitDesigner.getKitBeingAmended(), 0);
	        // Scaled to 100x100 using the badge or flag image's transparency.
	        ImageIcon newHomeKit = new ImageIcon(ImageUtils.scaleToSize(KitDesigner.createKitImage(kitDesigner.getKitBeingAmended(), badgeFlag), 100, 100, badgeFlag.getTransparency()));
	        homeKitLabel.setIcon(newHomeKit);
	        markAmended();
	      } else {
	        System.out.println("HOME KIT WAS NULL");
	      }
	    }

	    if (command.equals("EDIT AWAY KIT")) {
	      BufferedImage badgeFlag = teamBeingEdited.isInternationalTeam() ? teamBeingEdited.getFlagImage() : teamBeingEdited.getBadgeImage();

	      KitDesigner kitDesigner = new KitDesigner(window, teamBeingEdited.getTeamName()+" (Away)", teamBeingEdited.getKits()[1], badgeFlag);

	      if (kitDesigner.getKitBeingAmended()!=null) {
	        teamBeingEdited.setKit(kitDesigner.getKitBeingAmended(), 1);
	        ImageIcon newAwayKit = new ImageIcon(ImageUtils.scaleToSize(KitDesigner.createKitImage(kitDesigner.getKitBeingAmended(), badgeFlag), 100, 100, badgeFlag.getTransparency()));
	        awayKitLabel.setIcon(newAwayKit);
	        markAmended();
	      } else {
	        System.out.println("AWAY KIT WAS NULL");
	      }
	    }

	    if (command.equals("ABOUT")) {
	      TextLabel[] about =
	         new TextLabel[] {
	           new TextLabel("Team Editor",                                               FontLibrary.deriveStyledFont(FontLibrary.largeDisplayFont, 40, Font.BOLD|Font.ITALIC),                 new Color(191, 191, 191)),
	           new TextLabel("Version 1.0",                                                   FontLibrary.deriveStyledFont(FontLibrary.scoreFont, 14,Font.PLAIN)),
	           new TextLabel("Created by Jordan Blake",                                 FontLibrary.deriveStyledFont(FontLibrary.scoreFont, 16, Font.PLAIN),           new Color(207, 181, 59)),
	           new TextLabel("http://www.northfieldgames.example",                          FontLibrary.deriveStyledFont(FontLibrary.scoreFont, 16, Font.PLAIN)),
	           new TextLabel("\u00A9 Northfield Games 2009",                                      FontLibrary.deriveStyledFont(FontLibrary.scoreFont, 16, Font.PLAIN))
	       };
	      // Opens the About dialog showing the five text lines above.
	      new AboutDialogueBox(window, "About", about);
	    }
	    
	    if (command.equals("NAMES")) {
	      // generate random names
	      for (int i=0; i<16; i++) {
	    	// Combo index minus one, so the first entry passes -1 to the generator.
	    	int language = languageComboBox.getSelectedIndex()-1;
	        String playerName = PlayerNameGenerator.getRandomName(language);
	        playerNameTextField[i].setText(playerName);
	      }
	    }
	    
	    if (command.equals("SUBS")) {
	      // generate random names - subs only
	      for (int i=11; i<16; i++) {
	    	int language = languageComboBox.getSelectedIndex()-1;
	        String playerName = PlayerNameGenerator.getRandomName(language);
	        playerNameTextField[i].setText(playerName);
	      }
	    }
	    
	    if (command.equals("FORMATION")) {
	    	if (!teamHasBeenAmended)
		      markAmended();
	    }
	  }

	  private void setEditingEnabled(boolean b) {
	    
	    // Toggles every per-team control: the save button, the detail fields, the badge, flag and
	    // kit buttons, the 16 squad rows, all 480 star boxes and both name generators. The
	    // division, team, about and language controls stay enabled.
	    saveTeamButton.setEnabled(b);
	    teamNameTextField.setEnabled(b);
	    teamScreenNameTextField.setEnabled(b);
	    teamShortNameTextField.setEnabled(b);
	    groundNameTextField.setEnabled(b);
	    internationalTeamCheckBox.setEnabled(b);
	    formationComboBox.setEnabled(b);
	    rankingTextField.setEnabled(b);
	    changeHomeKitButton.setEnabled(b);
	    changeFlagButton.setEnabled(b);
	    changeBadgeButton.setEnabled(b);
	    designBadgeButton.setEnabled(b);
	    changeAwayKitButton.setEnabled(b);

	    for (int i=0; i<16; i++) {
	      playerNameTextField[i].setEnabled(b);
	      playerSquadNumberTextField[i].setEnabled(b);
	      playerPositionTextField[i].setEnabled(b);
	      
	      for (int k=0; k<6; k++) {
	        for (int j=0; j<5; j++)
	          starCheckBox[i][k][j].setEnabled(b);
	        
	      }
	    }

	    namesButton.setEnabled(b);
	    subsButton.setEnabled(b);
	  }
	  
}
