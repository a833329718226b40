package com.sellera.soccer;

import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanAndZoom;
import com.sellera.utilities.TextImageEntry;
import com.sellera.utilities.TextLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * About Dialog to share information on the Awesome Soccer game
 */
public class AboutDialogueBox extends JDialog implements ActionListener, WindowListener {

	private static final long serialVersionUID = 1L;
	private static BufferedImage backgroundImage;
	private static BufferedImage okayIcon;
	private static BufferedImage okayRolloverIcon;
	
	/**
	 * Static, so every open dialogue shares one renderer and the last one constructed replaces it
	 * for all.
	 */
	static PanAndZoom backgroundRenderer;
	static BufferedImage textOverlay;
	/**
	 * Milliseconds from System.nanoTime; written by both the constructor and the repaint task
	 * thread.
	 */
	static long lastFrameTime = 0;
	Timer timer;
	
	/** load the images */
	static {
		try {
			// A failed load is only printed, leaving the icon null for the button built later.
			okayIcon = ImageUtils.loadImage("Images/Buttons/okay1.png");
			okayRolloverIcon = ImageUtils.loadImage("Images/Buttons/okay2.png");
		} catch (ImageLoadException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Create and show the modal about dialogue, centred over its owner.
	 * @param p the owner frame
	 * @param title Title of the window
	 * @param aboutTextLines lines of text drawn centred over the animation
	 * */
	public AboutDialogueBox(Frame p, String title, TextLabel aboutTextLines[]) {
		super(p, true);
		
		// Load and scale image 	
		boolean left;
		Rectangle start;
		Rectangle end;
		// A coin flip chooses both the background picture and which quarter the pan and zoom ends
		// on.
		left = Math.random() > 0.5;
		try {
			if(left) {
				backgroundImage = ImageUtils.loadImage("Images/Backgrounds/About.jpg");
			} else {
				backgroundImage = ImageUtils.loadImage("Images/Backgrounds/About3.jpg");
			}
			// Scaled to exactly the dialogue size so the animation frames cover the whole window.
			backgroundImage = ImageUtils.scaleSmooth(backgroundImage, 300, 375, 1);
		} catch (ImageLoadException e) {
			e.printStackTrace();
		}
		
		// The -150 and -187 offsets in the next call are half of this 300 x 375 size, which
		// centres the dialogue over its owner.
		setSize(new Dimension(300,375));
		
		// Set where window will appear on screen
		setLocation(p.getX() + p.getWidth() / 2 - 150, p.getY()
				+ p.getHeight() / 2 - 187);
		setLayout(new BorderLayout());
		setTitle(title);
		
		// Add close event handler
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Closing goes through windowClosing so the timer is cancelled before the dialogue hides.
		addWindowListener(this);

		if(left) {
			// Each end rectangle is one quarter of the 300 x 375 image: bottom-left for the first
			// picture, top-right for the second.
			end = new Rectangle(0, 188, 150, 187);
		} else {
			end = new Rectangle(150, 0, 150, 187);
		}
		start = new Rectangle(0, 0, 300, 375);
		// Pans from the full image into the chosen quarter; 300 x 375 is the output size.
		backgroundRenderer = new PanAndZoom(backgroundImage, start, end, 300, 375, 750);

		// Add the okay button
		JButton button = new JButton();
		button.setActionCommand("OKAY");
		button.setIcon(new ImageIcon(okayIcon));
		button.setRolloverIcon(new ImageIcon(okayRolloverIcon));
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		button.addActionListener(this);
		JPanel chooserPanel = new JPanel();
		chooserPanel.setPreferredSize(new Dimension(300, 50));
		chooserPanel.setOpaque(false);
		chooserPanel.add(button);
		
		// ============= Create a JPanel with custom painting behaviors -------
		textOverlay = LogoAnimation.renderer.renderNextFrame();
		// Seeds the throttle so the repaint task waits about 75 ms before rendering another logo
		// frame.
		lastFrameTime = System.nanoTime() / 1000000L;

		DialogueRepaintTask repaintTask = new DialogueRepaintTask(this);

		// Daemon timer driving the animation until the dialogue is closed
		timer = new Timer(true);
		
		// Fires every millisecond; DialogueRepaintTask limits actual renders to roughly one every
		// 75 ms.
		timer.scheduleAtFixedRate(repaintTask, 0, 1);

		JPanel textPanel = new JPanel(new BorderLayout()) {
			
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2d = (Graphics2D) g;
				BufferedImage nextBack = backgroundRenderer.nextFrame();
				g2d.drawImage(nextBack, 0, 0, null);
				g2d.setComposite(ImageUtils.softComposite);
				g2d.drawImage(textOverlay, 0, 0, null);
				g2d.setComposite(ImageUtils.opaqueComposite);
				// Centres the text block vertically at 35 px per line; with 4 lines on a 375 px
				// panel, y = 187 - 70 = 117.
				int y = (this.getHeight() / 2) - (35 * aboutTextLines.length ) / 2;
				for(int i = 0; i < aboutTextLines.length; i++) {
					TextImageEntry.drawText(g2d,
							aboutTextLines[i].getText(), aboutTextLines[i].getFont(),
							this.getWidth() / 2, y + i * 35, 2,
							true, aboutTextLines[i].getColor());
				}
				
				// Called last; with the panel non-opaque it does not paint over the frame drawn
				// above.
				super.paintComponent(g); // recuperate to default behavior
			}
		};
		textPanel.setPreferredSize(new Dimension(300, 375));
		textPanel.setOpaque(false);
		textPanel.add(chooserPanel, BorderLayout.SOUTH);
		add(textPanel);

		// The dialogue is modal, so this call blocks the caller until the dialogue is hidden.
		setVisible(true);
	}
	
	/**
	 * Handle open
	 */
	public void windowOpened(WindowEvent e) {}

	
	/**
	 * Stop the animation and hide the dialogue when the close button is used.
	 */
	public void windowClosing(WindowEvent e) {
		// A cancelled Timer cannot be reused, so this dialogue instance cannot animate again.
		timer.cancel();
		setVisible(false);
	}	

	
	/**
	 * Handle close.
	 */
	public void windowClosed(WindowEvent e) {}

	
	/**
	 * Handle iconified
	 */
	public void windowIconified(WindowEvent e) {}

	
	/**
	 * Handle deiconified
	 */
	public void windowDeiconified(WindowEvent e) {}

	
	/**
	 * Handle activated
	 */
	public void windowActivated(WindowEvent e) {}

	
	/**
	 * Handle deactivated
	 */
	public void windowDeactivated(WindowEvent e) {}

	
	/**
	 * Respond to user clicking the OKAY button: stop the animation and hide
	 * the dialogue.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if(cmd.equals("OKAY")) {
			timer.cancel();
			setVisible(false);
		}
	}
	
}
