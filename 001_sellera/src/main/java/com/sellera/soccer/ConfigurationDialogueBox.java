/*
 * Modal start-up dialogue for choosing a language and a screen resolution, which also shows
 * whether controllers are enabled, drawn over an animated backdrop. The static initialiser loads
 * the images once. The constructor builds the layout, starts a daemon Timer that drives
 * BackgroundRefreshTask, and then blocks in setVisible until the dialogue is hidden. Callers read
 * the choices afterwards through the static getters. Picking a language reloads the localisation
 * properties and relabels the dialogue in place. OKAY and window close both cancel the timer and
 * hide the dialogue; only window close also sets the cancelled flag.
 */
package com.sellera.soccer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import com.sellera.utilities.Division;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.ScrollPaneControl;

/**
 * The class listens to its own combo box, OKAY button and window events, so every user action
 * passes through actionPerformed or windowClosing.
 */
public class ConfigurationDialogueBox extends JDialog implements ActionListener, WindowListener {
	private static final long serialVersionUID = 1L;

	private static final Dimension buttonSize = new Dimension(125, 30);

	/**
	 * The background image is loaded and scaled to the dialogue's 600x360 size once, for every
	 * dialogue instance.
	 */
	private static final BufferedImage backgroundImage;

	/**
	 * These fields are shared with BackgroundRefreshTask, which writes new frames into them from
	 * the timer thread, and the content panel's paintComponent reads them.
	 */
	static ScrollPaneControl backgroundAnimator;
	static BufferedImage foregroundFrame;
	static BufferedImage backgroundFrame;
	private static BufferedImage controllersYesImage;
	private static BufferedImage controllersNoImage;

	/**
	 * The three language arrays are parallel: index i gives the display name, the code used to
	 * match the caller's code and to build the text file path, and the flag image path.
	 */
	public static String[] languageNames = new String[] { "English", "Deutsch", "Italiano", "Espanol", "Francais" };
	private static String[] languageCodes = new String[] { "eng", "deu", "ita", "esp", "fra" };
	private static String[] languageImagePaths = new String[] {
			"Languages/England.png",
			"Languages/Germany.png",
			"Languages/Italy.png",
			"Languages/Spain.png",
			"Languages/France.png" };
	/**
	 * The boxed indices 0..n-1 are the items of the language combo box; ComboBoxRenderer maps each
	 * one back to a name and icon, and getLanguageCode maps it to a code.
	 */
	private static Integer[] languageIndices = new Integer[languageNames.length];
	public static ImageIcon[] languageIcons = new ImageIcon[languageNames.length];

	private static javax.swing.JComboBox languageComboBox;
	/**
	 * Milliseconds derived from nanoTime at the last frame capture; BackgroundRefreshTask reads
	 * and rewrites it to throttle redraws.
	 */
	static long lastFrameTime = 0L;

	private static JComboBox resolutionComboBox;
	private static JButton okayButton;

	/**
	 * Only windowClosing sets this flag, and nothing in this class clears it.
	 */
	private static boolean cancelled = false;
	/**
	 * Static copy of the constructor argument, read again when the controllers label is relabelled
	 * after a language change.
	 */
	private static boolean controllersEnabled = false;

	Timer timer;

	private JLabel welcomeLabel;
	private JLabel resolutionLabel;
	private JLabel languagesLabel;
	private JLabel controllersLabel;

	/**
	 * Index of the language whose text is currently loaded; a combo box event that selects this
	 * same index is ignored.
	 */
	private int currentLanguageChoice;

	static {

		// The final field is assigned after the try so that it gets exactly one assignment,
		// whatever point loading reaches.
		BufferedImage backgroundImageOriginal = null;

		try {

			backgroundImageOriginal = ImageUtils.loadImageDefault("Images/Backgrounds/Dribble.jpg");
			controllersYesImage = ImageUtils.loadImageDefault("Images/Buttons/controllers_yes.png");
			controllersNoImage = ImageUtils.loadImageDefault("Images/Buttons/controllers_no.png");

			int nFlags = languageNames.length;
			// Each flag is scaled to 20x20 to fit a combo box row.
			int W = 20, H = 20;
			BufferedImage imageOriginal;
			BufferedImage imageResized;
			for (int i = 0; i < nFlags; ++i) {
				imageOriginal = ImageUtils.loadImageDefault(languageImagePaths[i]);
				imageResized = ImageUtils.resizeSmooth(imageOriginal, W, H, 2);
				languageIcons[i] = new ImageIcon(imageResized);
				// Indices are filled in the same loop as the icons, so an exception part-way
				// leaves both the later icons and the later indices null.
				languageIndices[i] = new Integer(i);

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		backgroundImage = ImageUtils.resizeImage(backgroundImageOriginal, 600, 360, 2);

	}

	public ConfigurationDialogueBox(JFrame parent, String title,
			String[] resolutionOptions, int resolutionIndex, String currentLanguageCode, boolean controllersEnabled) {

		// Passing true makes the dialogue modal, so setVisible(true) at the end of this
		// constructor blocks the caller until the dialogue is hidden.
		super(parent, true);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		setTitle(title);
		setBackground(Color.white);
		// This centres the 600x360 window; for example, on a 1920x1080 screen the top-left corner
		// lands at (660, 360).
		setLocation((int) (screenSize.getWidth() / 2) - 300, (int) (screenSize.getHeight() / 2) - 180);
		setSize(new Dimension(600, 360));
		// The close button is routed to windowClosing instead, which records the cancellation and
		// stops the timer before hiding the dialogue.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(this);
		setResizable(false);

		// Animation rectangles
		Rectangle backgroundOriginRect = new Rectangle(0, 0, 600, 360);
		// The origin rectangle covers the whole background; the destination is its lower-right
		// 300x180 quarter.
		Rectangle backgroundDestinationRect = new Rectangle(300, 180, 300, 180);

		backgroundAnimator = new ScrollPaneControl(
				backgroundImage, backgroundOriginRect, backgroundDestinationRect, 600, 360, 750);

		// The 1x1 image serves only to obtain a Graphics2D for Division.renderText.
		BufferedImage tempImage = ImageUtils.createCompatibleImage2(1, 1, Transparency.TRANSLUCENT);

		Image welcomeImage = Division.renderText(
				tempImage.createGraphics(),
				BrandonSoccer.localise("res_welcome"),
				FontStyles.titleFont,
				0,
				0,
				JLabel.LEFT,
				true,
				Color.white);

		this.welcomeLabel = new JLabel(new ImageIcon(welcomeImage));
		this.welcomeLabel.setPreferredSize(new Dimension(welcomeImage.getWidth(null), welcomeImage.getHeight(null)));

		this.languagesLabel = new JLabel(BrandonSoccer.localise("res_select_language"));
		this.languagesLabel.setPreferredSize(new Dimension(210, 25));
		this.languagesLabel.setFont(FontStyles.createFont(FontStyles.baseFont, 14, Font.BOLD | Font.ITALIC));

		// If the caller's code matches no entry, the choice stays at index 0; the match ignores
		// case.
		this.currentLanguageChoice = 0;

		for (int i = 0; i < languageNames.length; ++i) {
			if (currentLanguageCode.equalsIgnoreCase(languageCodes[i])) {
				this.currentLanguageChoice = i;
				break;
			}
		}

		// The items are Integer indices rather than names so that the renderer can draw a flag
		// beside each name.
		languageComboBox = new JComboBox(languageIndices);

		ComboBoxRenderer comboBoxRenderer = new ComboBoxRenderer();
		comboBoxRenderer.setPreferredSize(new Dimension(75, 20));
		languageComboBox.setFont(FontStyles.createFont(FontStyles.baseFont, 12, Font.PLAIN));
		languageComboBox.setRenderer(comboBoxRenderer);
		languageComboBox.setMaximumRowCount(5);
		// The selection is set before this listener is registered, so setting the starting
		// language does not trigger a reload in actionPerformed.
		languageComboBox.setSelectedIndex(currentLanguageChoice);
		languageComboBox.addActionListener(this);
		languageComboBox.setOpaque(false);

		this.resolutionLabel = new JLabel(BrandonSoccer.localise("res_choose_resolution"));
		this.resolutionLabel.setFont(FontStyles.createFont(FontStyles.baseFont, 14, Font.BOLD | Font.ITALIC));
		this.resolutionLabel.setPreferredSize(new Dimension(150, 25));

		resolutionComboBox = new JComboBox(resolutionOptions);
		resolutionComboBox.setPreferredSize(new Dimension(160, 25));
		// resolutionIndex must lie within -1..length-1 of resolutionOptions, or JComboBox throws
		// IllegalArgumentException.
		resolutionComboBox.setSelectedIndex(resolutionIndex);
		resolutionComboBox.setRenderer(new PeteListCellRenderer());
		resolutionComboBox.setBackground(Color.white);
		resolutionComboBox.setFont(FontStyles.createFont(FontStyles.baseFont, 12, Font.PLAIN));
		resolutionComboBox.setOpaque(false);

		// The parameter shadows the static field, so the assignment is class-qualified.
		ConfigurationDialogueBox.controllersEnabled = controllersEnabled;

		JLabel controllersImageLabel = new JLabel(new ImageIcon(ConfigurationDialogueBox.controllersEnabled
				? controllersYesImage
				: controllersNoImage));

		controllersImageLabel.setPreferredSize(new Dimension(80, 80));

		this.controllersLabel = new JLabel(
				BrandonSoccer.localise(ConfigurationDialogueBox.controllersEnabled
						? "controllers_yes"
						: "controllers_no") + " ".toLowerCase());

		this.controllersLabel.setFont(FontStyles.createFont(FontStyles.baseFont, 14, Font.BOLD | Font.ITALIC));

		// JPanel uses FlowLayout by default, so these fixed-size transparent spacers decide where
		// the controls fall within the 340-pixel right-hand column.
		JPanel vSpace, welcomePanel, base;
		vSpace = new JPanel();
		vSpace.setPreferredSize(new Dimension(340, 25));
		vSpace.setOpaque(false);

		welcomePanel = new JPanel();
		welcomePanel.setPreferredSize(new Dimension(340, 40));
		welcomePanel.setOpaque(false);
		welcomePanel.add(this.welcomeLabel);

		base = new JPanel();
		base.setPreferredSize(new Dimension(340, 160));
		base.setOpaque(false);
		base.add(this.languagesLabel);
		base.add(languageComboBox);
		base.add(this.resolutionLabel);
		base.add(resolutionComboBox);
		base.add(controllersImageLabel);
		base.add(this.controllersLabel);

		okayButton = new JButton(BrandonSoccer.localise("reg_okay"));
		okayButton.setActionCommand("OKAY");
		okayButton.setFont(FontStyles.createFont(
				FontStyles.baseFont,
				16,
				Font.BOLD | Font.ITALIC));

		okayButton.setPreferredSize(ConfigurationDialogueBox.buttonSize);
		okayButton.addActionListener(this);
		okayButton.setEnabled(true);

		JPanel whiteSpace1 = new JPanel();

		whiteSpace1.setPreferredSize(new Dimension(200, 50));
		whiteSpace1.setOpaque(false);

		JPanel discreteSpace1 = new JPanel();

		discreteSpace1.setPreferredSize(new Dimension(340, 10));
		discreteSpace1.setOpaque(false);

		JPanel mainAreaRight = new JPanel();
		mainAreaRight.setPreferredSize(new Dimension(340, 50));
		mainAreaRight.setOpaque(false);
		mainAreaRight.setDoubleBuffered(true);
		mainAreaRight.add(discreteSpace1);
		mainAreaRight.add(welcomePanel);
		mainAreaRight.add(vSpace);
		mainAreaRight.add(base);
		mainAreaRight.add(okayButton);

		// The first frames are captured before the timer starts, so the first paint already has
		// images to draw.
		foregroundFrame = LogoImages.animatedLogo.render();
		backgroundFrame = ConfigurationDialogueBox.backgroundAnimator.getView();

		// Seeding the timestamp here makes the first timer ticks skip redrawing until 75 ms have
		// passed.
		lastFrameTime = System.nanoTime() / 1000000L;
		BackgroundRefreshTask backgroundRefreshTask = new BackgroundRefreshTask(this);
		// The Timer is a daemon, so it cannot keep the JVM alive. It fires every 10 ms, and
		// BackgroundRefreshTask decides which ticks actually capture frames.
		timer = new Timer(true);
		timer.scheduleAtFixedRate(backgroundRefreshTask, 0, 10);

		// The content panel paints the animation into its own 600x360 buffer, which is created on
		// the first paint and reused afterwards.
		JPanel content = new JPanel(new BorderLayout()) {
			private static final long serialVersionUID = 1L;

			private BufferedImage doubleBufferImage;
			private Graphics2D doubleBufferGraphics;

			@Override
			protected void paintComponent(Graphics g) {

				if (this.doubleBufferGraphics == null) {

					this.doubleBufferImage = ImageUtils.createCompatibleImage2(600, 360, Transparency.TRANSLUCENT);
					this.doubleBufferGraphics = this.doubleBufferImage.createGraphics();
				}

				// Each paint fills the buffer white, draws the background frame over it through
				// the alphaSixty composite, draws the logo fully opaque at (-15, 10), and then
				// copies the buffer to the screen in one draw.
				this.doubleBufferGraphics.setComposite(ImageUtils.alphaFull);
				this.doubleBufferGraphics.setColor(Color.white);
				this.doubleBufferGraphics.fillRect(0, 0, 600 - 1, 360 - 1);

				this.doubleBufferGraphics.setComposite(ImageUtils.alphaSixty);
				this.doubleBufferGraphics.drawImage(backgroundFrame, 0, 0, null);

				this.doubleBufferGraphics.setComposite(ImageUtils.alphaFull);
				this.doubleBufferGraphics.drawImage(foregroundFrame, -15, 10, null);

				g.drawImage(this.doubleBufferImage, 0, 0, null);
			}
		};

		content.setPreferredSize(new Dimension(600, 360));
		content.setOpaque(false);
		content.add(whiteSpace1, BorderLayout.WEST);
		content.add(mainAreaRight, BorderLayout.EAST);
		add(content);

		// Because the dialogue is modal, this call returns only once OKAY or window close hides
		// it.
		setVisible(true);
	}

	/**
	 * The static getters read the combo boxes of the most recently constructed dialogue; before
	 * any dialogue exists those fields are null.
	 */
	public static int getResolutionIndex() {
		return resolutionComboBox.getSelectedIndex();
	}

	public static String getLanguageCode() {
		return languageCodes[languageComboBox.getSelectedIndex()];
	}

	public static boolean isCancelled() {
		return cancelled;
	}

	public void windowOpened(WindowEvent windowEvent) {
		// Keyboard focus starts on OKAY when the dialogue first opens.
		okayButton.requestFocus();
	}

	public void windowClosing(WindowEvent windowEvent) {
		// Closing the window marks the dialogue cancelled, and the timer is stopped so that no
		// more frames are captured.
		cancelled = true;
		timer.cancel();
		this.setVisible(false);
	}

	public void windowClosed(WindowEvent windowEvent) {
	}

	public void windowIconified(WindowEvent windowEvent) {
	}

	public void windowDeiconified(WindowEvent windowEvent) {
	}

	public void windowActivated(WindowEvent windowEvent) {
	}

	public void windowDeactivated(WindowEvent windowEvent) {
	}

	/**
	 * Combo box events arrive with JComboBox's default action command "comboBoxChanged"; the OKAY
	 * button uses the command set in the constructor.
	 */
	public void actionPerformed(ActionEvent actionEvent) {

		String action = actionEvent.getActionCommand();

		System.out.println(actionEvent.toString());

		if (action.equals(
				"comboBoxChanged")) {
			System.out.println("COMBO CHANGED!");
			System.out.println(languageComboBox.getSelectedIndex());
			int selectedIndex = languageComboBox.getSelectedIndex();

			// A reload happens only when the selection differs from the loaded language; for
			// example, reselecting Deutsch while Deutsch is loaded does nothing.
			if (this.currentLanguageChoice != selectedIndex) {

				// For index 1, the path is Languages/text_deu.txt, looked up on the system class
				// path.
				String path = "Languages/text_" + languageCodes[selectedIndex] + ".txt";
				// getSystemResourceAsStream returns null when no such resource exists.
				InputStream inputStream = ClassLoader.getSystemResourceAsStream(path);

				try {

					// The loaded properties replace BrandonSoccer.configProps before any label is
					// refreshed.
					BrandonSoccer.configProps = FileUtilities.loadProperties(inputStream);
					okayButton.setText(BrandonSoccer.localise("reg_okay"));

					BufferedImage tempImage = ImageUtils.createCompatibleImage2(1, 1, Transparency.TRANSLUCENT);
					Image welcomeImage = Division.renderText(
							tempImage.createGraphics(),
							BrandonSoccer.localise("res_welcome"),
							FontStyles.titleFont,
							0,
							0,
							JLabel.LEFT,
							true,
							Color.white);

					// The title comes from res_window_title, not from the title argument passed to
					// the constructor.
					this.setTitle(BrandonSoccer.localise("res_window_title"));
					this.welcomeLabel.setIcon(new ImageIcon(welcomeImage));
					this.welcomeLabel.setPreferredSize(new Dimension(welcomeImage.getWidth(null),
							welcomeImage.getHeight(null)));

					this.languagesLabel.setText(BrandonSoccer.localise("res_select_language"));
					this.resolutionLabel.setText(BrandonSoccer.localise("res_choose_resolution"));

					this.controllersLabel.setText(BrandonSoccer.localise(controllersEnabled
							? "controllers_yes"
							: "controllers_no") + " ");

					// The choice is recorded last, so if any step above throws, the choice stays
					// unrecorded and selecting that language again retries the load.
					this.currentLanguageChoice = selectedIndex;
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

		}

		if (action.equals("OKAY")) {

			// OKAY does not touch the cancelled flag, so isCancelled keeps whatever value it had
			// before.
			timer.cancel();
			this.setVisible(false);

		}

	}

	/**
	 * Renders resolution strings as left-aligned labels in the list's normal or selection colours;
	 * one label instance is reused for every cell.
	 */
	public class PeteListCellRenderer extends JLabel implements ListCellRenderer {

		public PeteListCellRenderer() {

			setOpaque(true);
			setHorizontalAlignment(SwingConstants.LEFT);
			setVerticalAlignment(SwingConstants.CENTER);

		}

		/*
		 * Returns the label, set up to display the text of the given value.
		 */
		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {

			// Values must be Strings, as supplied through the resolutionOptions array.
			String score = (String) value;

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setText(score);

			return this;
		}
	}

	/**
	 * Draws each language index as its flag icon followed by the language name, reusing one label
	 * instance for every cell.
	 */
	public class ComboBoxRenderer extends JLabel implements ListCellRenderer {

		public ComboBoxRenderer() {

			setOpaque(true);
			setHorizontalAlignment(SwingConstants.LEFT);
			setVerticalAlignment(SwingConstants.CENTER);

		}

		/*
		 * This method finds the image and text corresponding to the selected value
		 * and returns the label, set up to display the text and image.
		 */
		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {

			// Get the selected index from the value.
			int selectedIndex = ((Integer) value).intValue();

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the icon and text. If icon was null, say so.
			ImageIcon icon = languageIcons[selectedIndex];
			String pet = languageNames[selectedIndex];
			setIcon(icon);
			setIconTextGap(10);
			if (icon != null) {
				setText(pet);
				setFont(list.getFont());
			} else {
				setText(pet + " (no image available)");
				setFont(list.getFont());
			}

			return this;
		}
	}
}
