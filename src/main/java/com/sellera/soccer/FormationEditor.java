package com.sellera.soccer;

import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Window for editing formations. For every grid cell the ball can be in, a formation holds the
 * cell each of the 11 players makes for. Clicking a cell moves the ball there; dragging a player
 * sets his target cell for the ball's cell. Formations are listed and read as MenuSystem lists
 * and reads them, and saved as User/Formations/<name>.formation.
 */
public class FormationEditor extends JPanel {
	private static final long serialVersionUID = 1L;

	private static Logger log = Logger.getLogger(FormationEditor.class.getName());

	/* THE NAMES MENUSYSTEM FALLS BACK TO WHEN THE CLASSPATH HAS NO Formations FOLDER */
	private final static String DEFAULT_FORMATIONS[] = { "4-4-2", "4-3-3", "4-5-1", "5-3-2", "3-5-2" };
	private final static String NEW_FORMATION = "New Formation";

	/* PITCH GRID: row 0 (the goalkeeper's) at the top, as the game's pitch */
	private final static int CELL_SIZE = 48, PITCH_X = 40, PITCH_Y = 40;
	private final static Color gridColour = new Color(255, 255, 255, 90);
	private final static Color ballCellColour = new Color(255, 255, 0, 90);
	private final static Color goldColour = new Color(207, 181, 59);
	private final static Font titleFont = FontLibrary.deriveStyledFont(FontLibrary.headingFont, 18, Font.PLAIN);
	private final static Font labelFont = FontLibrary.deriveStyledFont(FontLibrary.headingFont, 14, Font.PLAIN);
	private final static Dimension buttonSize = new Dimension(150, 25);

	/**
	 * Cleared by the start dialog, which runs the editor inside its own process: closing then
	 * only disposes of the window.
	 */
	private static boolean exitOnClose = true;

	private BufferedImage backgroundImage, grassImage;
	private JFrame window;
	private JComboBox formationComboBox;
	private JLabel statusBar;

	Formation formation = new Formation();
	private String formationName = NEW_FORMATION;
	/**
	 * The centre square of the default 13 × 9 grid, as 13 / 2 and 9 / 2 give.
	 */
	int ballRow = 6, ballColumn = 4;
	/* player being dragged, -1 while the ball is */
	private int draggedPlayer = -1;
	private boolean formationHasBeenAmended = false;

	public FormationEditor() {
		super(new BorderLayout());
	}

	public static void disableExit() {
		exitOnClose = false;
	}

	public void buildAndShow() {
		try {
			// On failure no window is built, so isWindowVisible stays false.
			backgroundImage = ImageUtils.loadResource("Images/TeamEditor/Background.jpg");
			grassImage = ImageUtils.loadResource("Images/Pitch/Grass_Pavel.jpg");
		} catch (Exception ile) {
			log.error("Formation Editor cannot start", ile);
			JOptionPane.showMessageDialog(null, "*** FATAL ERROR - FORMATION EDITOR CANNOT START ***\n\n" + ile.getMessage(), "Formation Editor", JOptionPane.ERROR_MESSAGE);
			if (exitOnClose) System.exit(0);
			return;
		}

		formationComboBox = new JComboBox(listFormations());	formationComboBox.setFont(labelFont);	formationComboBox.setPreferredSize(buttonSize);

		JPanel filePanel = new JPanel(new FlowLayout());	filePanel.setPreferredSize(new Dimension(180, 200));	filePanel.setOpaque(false);
		TitledBorder fileBorder = new TitledBorder("File");	fileBorder.setTitleFont(titleFont);	fileBorder.setTitleColor(Color.black);	filePanel.setBorder(fileBorder);
		filePanel.add(formationComboBox);
		filePanel.add(createButton("Open", "OPEN"));
		filePanel.add(createButton("New", "NEW"));
		filePanel.add(createButton("Save", "SAVE"));

		JPanel editPanel = new JPanel(new FlowLayout());	editPanel.setPreferredSize(new Dimension(180, 70));	editPanel.setOpaque(false);
		TitledBorder editBorder = new TitledBorder("Edit");	editBorder.setTitleFont(titleFont);	editBorder.setTitleColor(Color.black);	editPanel.setBorder(editBorder);
		editPanel.add(createButton("Mirror", "MIRROR"));

		// 704 is the default pitch height, 2 × 40 + 13 × 48.
		JPanel menuPanel = new JPanel(new FlowLayout());	menuPanel.setPreferredSize(new Dimension(200, 704));	menuPanel.setOpaque(false);
		menuPanel.add(filePanel);
		menuPanel.add(editPanel);

		// The pitch is painted by this panel; the empty centre only keeps its room.
		JPanel pitchPanel = new JPanel();	pitchPanel.setPreferredSize(new Dimension(2 * PITCH_X + formation.getNumberOfColumns() * CELL_SIZE, 2 * PITCH_Y + formation.getNumberOfRows() * CELL_SIZE));	pitchPanel.setOpaque(false);

		statusBar = new JLabel();	statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));	statusBar.setPreferredSize(new Dimension(700, 25));	statusBar.setOpaque(true);	statusBar.setFont(labelFont);

		add(pitchPanel, BorderLayout.CENTER);
		add(menuPanel, BorderLayout.EAST);
		add(statusBar, BorderLayout.SOUTH);
		// a press on a player picks him up, a press elsewhere moves the ball
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) { pressOrDrag(e.getX(), e.getY(), true); }
			public void mouseDragged(MouseEvent e) { pressOrDrag(e.getX(), e.getY(), false); }
			// Releasing drops the player; the next press decides again between player and ball.
			public void mouseReleased(MouseEvent e) { draggedPlayer = -1; }
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);

		window = new JFrame();
		try {
			// A missing icon is ignored and the window opens without it.
			window.setIconImage(ImageUtils.loadResource("Images/Logo/WindowIcon2.png"));
		} catch (Exception ile) {}
		// Closing goes only through requestClose, which can ask to save first.
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		window.setContentPane(this);
		window.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { requestClose(); }
		});
		window.setResizable(false);
		window.pack();
		window.setLocationRelativeTo(null);
		// Called after the window exists, since setAmended sets the title only when there is a
		// window. moveBall likewise needs the status bar.
		setAmended(false);
		moveBall(ballRow, ballColumn);
		window.setVisible(true);

		RepaintThread repaintThread = new RepaintThread(this);
		// A daemon thread does not keep the JVM running after the window is disposed.
		repaintThread.setDaemon(true);
		repaintThread.start();
	}

	public boolean isWindowVisible() {
		return window != null && window.isVisible();
	}

	/* Asks to save first; then ends the JVM unless exit is disabled. */
	public void requestClose() {
		if (!saveIfAmended()) return;
		// Cancelling the save question leaves the window open. With exit enabled, dispose is never
		// reached.
		if (exitOnClose) System.exit(0);
		window.dispose();
	}

	private final ActionListener buttonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) { perform(e.getActionCommand()); }
	};

	private JButton createButton(String text, String command) {
		JButton button = new JButton(text);	button.setActionCommand(command);	button.setFont(labelFont);	button.setPreferredSize(buttonSize);	button.addActionListener(buttonListener);
		return button;
	}

	/**
	 * The names MenuSystem.loadFormations lists: every .formation in the classpath folder
	 * Formations (the five defaults when that folder cannot be listed), then in User/Formations.
	 */
	static String[] listFormations() {
		ArrayList<String> names = new ArrayList<String>();
		try {
			// With no Formations resource the URL is null and toURI throws. Inside a jar the URI
			// is not a file URI and the File constructor throws. Both fall back to the defaults.
			addFormationNames(names, new File(ClassLoader.getSystemResource("Formations").toURI()));
		} catch (Exception ex) {
			for (int i = 0; i < DEFAULT_FORMATIONS.length; i++)
				names.add(DEFAULT_FORMATIONS[i]);
		}
		// Appended after the bundled names, so a name in both places is listed twice.
		addFormationNames(names, new File("User/Formations"));
		return names.toArray(new String[0]);
	}

	private static void addFormationNames(ArrayList<String> names, File directory) {
		String[] files = directory.list();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].endsWith(".formation"))
				names.add(files[i].substring(0, files[i].length() - ".formation".length()));
		}
	}

	/**
	 * Reads a formation as MenuSystem.loadFormation does: Formations/ then User/Formations/, each
	 * from the classpath and else from the working directory; a default Formation when neither
	 * reads.
	 */
	static Formation readFormation(String name) {
		// Formations is tried first, so a user file sharing a bundled name is never read.
		String[] filenames = { "Formations/" + name + ".formation", "User/Formations/" + name + ".formation" };
		for (int i = 0; i < filenames.length; i++) {
			try {
				InputStream in = ClassLoader.getSystemResourceAsStream(filenames[i]);
				if (in == null) in = new FileInputStream(filenames[i]);
				ObjectInputStream ois = new ObjectInputStream(in);
				Formation formation = (Formation) ois.readObject();
				ois.close();
				return formation;
			} catch (Exception ex) {
				log.debug("Failed to load " + filenames[i]);
			}
		}
		// An unreadable name still opens, as a default formation under that name.
		return new Formation();
	}

	/* SAVES AS User/Formations/<name>.formation */
	void writeFormation(String name) throws IOException {
		FileUtilities.ensureDirectoryExists("User/Formations", true);
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream("User/Formations/" + name + ".formation"));
		oos.writeObject(formation);
		oos.close();
		// Set before setAmended so the title shows the saved name.
		formationName = name;
		setAmended(false);
	}

	void moveBall(int row, int column) {
		ballRow = row;
		ballColumn = column;
		if (statusBar != null)
			statusBar.setText("Ball in row " + (row + 1) + ", column " + (column + 1) + ": drag a player to where he goes, click a cell to move the ball");
	}

	/* Sets where the player goes while the ball is in the ball's cell. */
	void setPlayerTarget(int player, int row, int column) {
		TargetQuadrant quadrant = new TargetQuadrant();
		quadrant.setRow(row);
		quadrant.setColumn(column);
		formation.setTargetQuadrant(ballRow, ballColumn, player, quadrant);
		setAmended(true);
	}

	/* Mirrors the whole formation and the ball with it, so the view turns round. */
	void mirror() {
		formation.mirrorTargetQuadrants();
		// The ball flips with the table, so the view shows the same positions turned round. On 13
		// × 9, row 0 column 0 becomes row 12 column 8.
		moveBall(formation.getNumberOfRows() - 1 - ballRow, formation.getNumberOfColumns() - 1 - ballColumn);
		setAmended(true);
	}

	private void setAmended(boolean amended) {
		formationHasBeenAmended = amended;
		if (window != null)
			window.setTitle("Formation Editor - " + formationName + (amended ? " *" : ""));
	}

	/**
	 * Asks to save unsaved changes. Returns false when the user cancels, or the save does not
	 * happen.
	 */
	private boolean saveIfAmended() {
		if (!formationHasBeenAmended) return true;
		int answer = JOptionPane.showConfirmDialog(window, "<html><h2>Formation Not Saved</h2>Save before continuing?<br/><br/></html>",
		                                           "Formation Editor", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		// A cancelled name dialog or a failed write counts as not saved, so the caller does not go
		// on.
		if (answer == JOptionPane.YES_OPTION) return saveFormation();
		// Closing the dialog counts as cancel.
		return answer == JOptionPane.NO_OPTION;
	}

	private boolean saveFormation() {
		String name = JOptionPane.showInputDialog(window, "Save as formation:", formationName);
		// A blank or cancelled name saves nothing.
		if (name == null || name.trim().length() == 0) return false;
		try {
			writeFormation(name.trim());
		} catch (IOException e) {
			log.error("Failed to save formation " + name, e);
			JOptionPane.showMessageDialog(window, "Failed to save formation: " + e.getMessage(), "Formation Editor", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Rebuilt so a new name appears in the list and is selected.
		formationComboBox.removeAllItems();
		String[] names = listFormations();
		for (int i = 0; i < names.length; i++)
			formationComboBox.addItem(names[i]);
		formationComboBox.setSelectedItem(formationName);
		return true;
	}

	/* ACTIONS */
	private void perform(String command) {
		if (command.equals("SAVE")) {
			saveFormation();
		} else if (command.equals("MIRROR")) {
			mirror();
		} else if (command.equals("OPEN") || command.equals("NEW")) {
			// Read before saveIfAmended, which may rebuild the combo box and select the saved name
			// instead.
			String selected = (String) formationComboBox.getSelectedItem();
			if (!saveIfAmended()) return;
			formationName = command.equals("NEW") ? NEW_FORMATION : selected;
			formation = command.equals("NEW") ? new Formation() : readFormation(formationName);
			// The centre of the new formation's own grid, which can differ from the default.
			moveBall(formation.getNumberOfRows() / 2, formation.getNumberOfColumns() / 2);
			setAmended(false);
		}
	}

	/* PAINTS THE PITCH GRID, THE BALL'S CELL AND WHERE EACH PLAYER GOES FOR IT */
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), null);
		int rows = formation.getNumberOfRows(), columns = formation.getNumberOfColumns();
		int width = columns * CELL_SIZE, height = rows * CELL_SIZE;
		g2.drawImage(grassImage, PITCH_X, PITCH_Y, width, height, null);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setColor(gridColour);
		for (int r = 1; r < rows; r++)
			g2.drawLine(PITCH_X, PITCH_Y + r * CELL_SIZE, PITCH_X + width, PITCH_Y + r * CELL_SIZE);
		for (int c = 1; c < columns; c++)
			g2.drawLine(PITCH_X + c * CELL_SIZE, PITCH_Y, PITCH_X + c * CELL_SIZE, PITCH_Y + height);

		// touch lines, halfway line, centre circle and the goals at both ends
		g2.setColor(Color.white);
		g2.setStroke(new BasicStroke(3));
		g2.drawRect(PITCH_X, PITCH_Y, width, height);
		g2.drawLine(PITCH_X, PITCH_Y + height / 2, PITCH_X + width, PITCH_Y + height / 2);
		g2.drawOval(PITCH_X + width / 2 - CELL_SIZE, PITCH_Y + height / 2 - CELL_SIZE, 2 * CELL_SIZE, 2 * CELL_SIZE);
		// Goal mouths are 12 pixels deep and two squares wide, just outside each end line.
		g2.drawRect(PITCH_X + width / 2 - CELL_SIZE, PITCH_Y - 12, 2 * CELL_SIZE, 12);
		g2.drawRect(PITCH_X + width / 2 - CELL_SIZE, PITCH_Y + height, 2 * CELL_SIZE, 12);
		g2.setStroke(new BasicStroke(1));

		g2.setColor(ballCellColour);
		g2.fillRect(PITCH_X + ballColumn * CELL_SIZE, PITCH_Y + ballRow * CELL_SIZE, CELL_SIZE, CELL_SIZE);
		g2.setColor(Color.white);
		g2.fillOval(PITCH_X + ballColumn * CELL_SIZE + CELL_SIZE / 2 - 7, PITCH_Y + ballRow * CELL_SIZE + CELL_SIZE / 2 - 7, 14, 14);
		g2.setColor(Color.black);
		g2.drawOval(PITCH_X + ballColumn * CELL_SIZE + CELL_SIZE / 2 - 7, PITCH_Y + ballRow * CELL_SIZE + CELL_SIZE / 2 - 7, 14, 14);

		g2.setFont(labelFont);
		for (int p = 0; p < 11; p++) {
			TargetQuadrant q = formation.getTargetQuadrant(ballRow, ballColumn, p);
			// Discs are 32 pixels, inset 8 within the square.
			int x = PITCH_X + q.getColumn() * CELL_SIZE + 8, y = PITCH_Y + q.getRow() * CELL_SIZE + 8;
			// the goalkeeper in gold, the others in red; the one being dragged ringed in white
			g2.setColor(p == 0 ? goldColour : Color.red);
			g2.fillOval(x, y, CELL_SIZE - 16, CELL_SIZE - 16);
			g2.setColor(p == draggedPlayer ? Color.white : Color.black);
			g2.drawOval(x, y, CELL_SIZE - 16, CELL_SIZE - 16);
			String number = String.valueOf(p + 1);
			g2.drawString(number, x + (CELL_SIZE - 16 - g2.getFontMetrics().stringWidth(number)) / 2, y + (CELL_SIZE - 16 + g2.getFontMetrics().getAscent()) / 2 - 2);
		}
	}

	/* A press on a player picks him up, elsewhere it moves the ball; dragging moves what was picked. */
	private void pressOrDrag(int x, int y, boolean press) {
		// Division truncates toward zero, so points up to 47 pixels left of or above the pitch
		// still give 0. The x and y checks drop them.
		int row = (y - PITCH_Y) / CELL_SIZE, column = (x - PITCH_X) / CELL_SIZE;
		if (x < PITCH_X || y < PITCH_Y || row >= formation.getNumberOfRows() || column >= formation.getNumberOfColumns()) return;
		// Only a press picks up. With several players on the square, the highest index wins.
		for (int p = 0; press && p < 11; p++) {
			TargetQuadrant q = formation.getTargetQuadrant(ballRow, ballColumn, p);
			if (q.getRow() == row && q.getColumn() == column) draggedPlayer = p;
		}
		// Dragging with no player picked up moves the ball along. A press on a player only picks
		// him up; his target changes on the first drag.
		if (draggedPlayer < 0) moveBall(row, column);
		else if (!press) setPlayerTarget(draggedPlayer, row, column);
	}
}
