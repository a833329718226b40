/*
 * Shows a modal 300x375 about box in which a randomly chosen background pans and zooms between one
 * quarter and the full frame. A translucent logo frame and vertically centred, outlined text lines
 * are painted over it, with an image button below. The constructor builds everything and ends in
 * setVisible(true), which blocks because the dialog is modal, so it returns only after the Okay
 * button or the window close hides the dialog. Both of those paths first cancel the repaint timer.
 * The images, the animation and the start time are static, so each new dialog replaces what the
 * previous one left.
 */
package com.sellera.soccer;

import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanAndZoom;
import com.sellera.utilities.StyledText;

import java.awt.BorderLayout;
import java.awt.Color;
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

public class AboutDialogueBox extends JDialog implements ActionListener,WindowListener {

	private static final long serialVersionUID = 1L;

	private static BufferedImage backgroundImage,okayIcon,okayRolloverIcon;
	
	static PanAndZoom animation;
	
	static BufferedImage overlayImage;
	
	static long startTime = 0;
	
	Timer timer;
	
	static {
		// Loaded once for the class and shared by every dialog; a failed load prints its stack
		// trace and leaves that icon null.
		try {
			okayIcon = ImageUtils.loadResourceImage("Images/Buttons/okay1.png");
			okayRolloverIcon = ImageUtils.loadResourceImage("Images/Buttons/okay2.png");
		}
		catch (ImageLoadException e){
			e.printStackTrace();
		}
	}
	
	public AboutDialogueBox(final Frame frame,String title,final LabelStyle[] aboutTextLines) {
		
		super(frame,true);
		
		// Roughly even odds; the same flag chooses both the background file and the quarter the
		// animation starts from.
		final boolean pickBackground = Math.random() > 0.5;
		
		try {
			
			backgroundImage = pickBackground ? ImageUtils.loadResourceImage("Images/Backgrounds/About.jpg") : ImageUtils.loadResourceImage("Images/Backgrounds/About3.jpg");
			
			// Scaled to the dialog's 300x375, the same pixel space the rectangles below are given
			// in.
			backgroundImage = ImageUtils.resizeProgressive(backgroundImage, 300,375, 1);
		}
		catch (ImageLoadException e){
			e.printStackTrace();
		}
		
		setSize(new Dimension(300,375));
		// Centres on the owner: 150 and 187 are half of 300 and 375, rounded down. A 1024x768
		// frame at (100,50) gives (462,247).
		setLocation(frame.getX() + (frame.getWidth() / 2) - 150,frame.getY() + (frame.getHeight() / 2) - 187);
		setLayout(new BorderLayout());
		setTitle(title);
		// Closing is routed through windowClosing so the timer is cancelled before the dialog
		// hides.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
	
		// Either start rectangle is a 150x187 quarter of the scaled image: bottom-left when
		// pickBackground is true, top-right otherwise. endRect covers the whole image.
		final Rectangle startRect = pickBackground ? new Rectangle(0,188,150,187) : new Rectangle(150,0,150,187);
		final Rectangle endRect = new Rectangle(0,0,300,375);
		
		animation = new PanAndZoom(backgroundImage,endRect,startRect,300,375,750);
		
		final JButton okay = new JButton();
		okay.setActionCommand("OKAY");
		okay.setIcon(new ImageIcon(okayIcon));
		okay.setRolloverIcon(new ImageIcon(okayRolloverIcon));
		okay.setContentAreaFilled(false);
		okay.setFocusable(false);
		okay.addActionListener(this);
		
		final JPanel bottom = new JPanel();
		bottom.setPreferredSize(new Dimension(300,50));
		bottom.setOpaque(false);
		bottom.add(okay);

		// Takes a single frame from the logo animation, and it stays fixed for this dialog.
		overlayImage = LogoHolder.animation.nextFrame();
		
		startTime = System.nanoTime() / 1000000;
		
		final FrameTicker ticker = new FrameTicker(this);
		timer = new Timer(true);
		// Daemon timer that runs the ticker at once and then every millisecond; it must be
		// cancelled when the dialog hides, as windowClosing and actionPerformed do.
		timer.scheduleAtFixedRate(ticker, 0, 1);

		final JPanel screen = new JPanel(new BorderLayout()) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				
				final Graphics2D g2d = (Graphics2D) g;
				g2d.drawImage(animation.nextFrame(), 0, 0, null);
				// The overlay is drawn through mediumAlpha, then opaqueAlpha is restored so the
				// text is drawn at full strength.
				g2d.setComposite(ImageUtils.mediumAlpha);
				g2d.drawImage(overlayImage, 0, 0, null);
				g2d.setComposite(ImageUtils.opaqueAlpha);
				
				// Centre the block of text lines vertically
				final int fontHeight = 35;
				// Worked example: four lines need 140 pixels, so on a 375-high panel yStart is 187
				// - 70 = 117 and the lines sit at 117, 152, 187 and 222.
				final int textTotalHeight = fontHeight * aboutTextLines.length;
				final int yStart = (this.getHeight() / 2) - (textTotalHeight / 2);
				
				for (int i = 0;i < aboutTextLines.length;i++){
					
					StyledText.drawText(g2d,
							aboutTextLines[i].getName(),
							aboutTextLines[i].getFont(),
							this.getWidth() / 2,
							yStart + (i * fontHeight),
							2,true,Color.black,aboutTextLines[i].getColor(),
							Color.black,null,null,2,2
							);
				}
				
				// The panel is not opaque, so this call fills no background and the layers drawn
				// above stay visible.
				super.paintComponent(g);
			}
		};

		screen.setPreferredSize(new Dimension(300,375));
		screen.setOpaque(false);
		screen.add(bottom,BorderLayout.SOUTH);
		
		add(screen);
		// Blocks here until the modal dialog is hidden.
		setVisible(true);
	}

	public void windowOpened(WindowEvent event) {}

	public void windowClosing(WindowEvent event) {
		timer.cancel();
		setVisible(false);
	}

	public void windowClosed(WindowEvent event) {}
	public void windowIconified(WindowEvent event) {}
	public void windowDeiconified(WindowEvent event) {}
	public void windowActivated(WindowEvent event) {}
	public void windowDeactivated(WindowEvent event) {}

	public void actionPerformed(ActionEvent event) {
		
		final String cmd = event.getActionCommand();
		
		if (cmd.equals("OKAY")){
			timer.cancel();
			setVisible(false);
		}
	}

}
