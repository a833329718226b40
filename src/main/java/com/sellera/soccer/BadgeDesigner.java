/*
 * Shows a modal Swing dialog in which the user steps through badge outline, background and emblem
 * indices, picks or swaps two colours, and sees a composed badge preview that BadgeFactory
 * rebuilds after every change. The constructor builds every panel and starts a daemon timer that
 * runs an AnimationTask every 50 ms over a pan-zoom background. It then blocks in setVisible until
 * Okay, Cancel or the window close hides the dialog, and only after that does it cancel the timer.
 * actionPerformed updates the index and colour fields, and refreshPreviews re-renders all labels
 * from them. Once construction returns, callers read isUserExit and renderBadge, which use the
 * same fields.
 */
package com.sellera.soccer;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanZoomAnimator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.Timer;
import java.util.TimerTask;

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

/**
 * BadgeDesigner is a modal dialog that lets the user choose the badge outline (8 types),
 * 	the background type (19 types), an optional emblem (12 types)
 * 	AND the colour scheme for the two-tone gradient.
 */
public class BadgeDesigner extends JDialog implements ActionListener, MouseListener, WindowListener
{
 	private static final long serialVersionUID = 1L;

 	/* Images ... */

 	private static BufferedImage backgroundImage;					
 	/**
 	 * Static, so one copy is shared by every instance and each new dialog overwrites it. It holds
 	 * the background frame that the content panel paints, and the constructor first sets it from
 	 * animator.nextFrame().
 	 */
 	static BufferedImage badgeImage;

	/**
	 * Static pan-zoom animator built from the resized background. It is shared across instances
	 * like badgeImage and replaced by each constructor.
	 */
	static PanZoomAnimator animator;

	/**
	 * Daemon timer that drives the AnimationTask. It is cancelled only once the modal dialog has
	 * been hidden.
	 */
	private Timer timer;

	/**
	 * Start of the animation in milliseconds, derived from System.nanoTime and set in the
	 * constructor.
	 */
	static long startTime = 0;

	/* Panels, Layouts etc ... */

	private static final Dimension smallButtonSize = new Dimension (50,25);
	/**
	 * Size for the Random, Okay and Cancel buttons; smallButtonSize is used for the < and >
	 * steppers.
	 */
	private static final Dimension wideButtonSize = new Dimension (95,25);

	private JPanel badgeOutlineTypePanel;
	private JPanel badgeBackgroundTypePanel;
	private JPanel emblemTypePanel;

	private JLabel badgeOutlineLabel;		// Preview of outline types ...
	private JLabel emblemLabel;				// Emblem preview
	private JLabel badgeBackgroundLabel;
	private JLabel badgeLabel;				// Preview of current badge

	/**
	 * Zero-based indices that actionPerformed keeps within 0..7, 0..18 and 0..11 respectively; the
	 * panel titles show each one plus one.
	 */
	private int currentBadgeType = 0;
	private int currentBackgroundType = 0;
	private int currentEmblemType = 0;

	private JButton colour1Button;
	private JButton colour2Button;

	private JCheckBox emblemCheckBox;

	/* Status ... */

	private String teamName ="";
	/**
	 * Current two-tone colours, replaced by the colour chooser or swapped, and passed to every
	 * pattern and badge BadgeFactory call.
	 */
	private Color colour1;
	private Color colour2;

	/**
	 * True after Cancel or the window close, false after Okay; callers read it through isUserExit.
	 */
	private boolean userExit = false;		// By default ...
		
	private static final Font labelFont = FontLibrary.deriveStyledFont(FontLibrary.headingFont,14, Font.PLAIN);
	

	/**
	 * Builds the dialog and shows it modally.
	 * 
	 * 
	 * @param parent	Reference to the parent frame which is launching this modal dialog.
	 * @param teamName	Team name for the badge.
	 * @param colour1	The first of the two-tones used by the badge's gradient scheme.
	 * @param colour2	The second of the two-tones used by the badge's gradient scheme.
	 */
	public BadgeDesigner (final Frame parent, final String teamName, final Color colour1, final Color colour2)
	{
		// Passing true makes the dialog modal, so setVisible(true) at the end of the constructor
		// blocks until the dialog is hidden.
		super(parent, true);

		this.teamName = teamName;
		this.colour1 = colour1;
		this.colour2 = colour2;				
				
		setSize( new Dimension (640, 480));
		// Example: a parent at (0,0) sized 1024x768 places the dialog at x = 0 + 512 - 150 = 362
		// and y = 0 + 384 - 240 = 144.
		setLocation( parent.getX() + (parent.getWidth()/2) - 150, parent.getY() + (parent.getHeight()/2) - (480/2));
		setLayout( new BorderLayout());
		setTitle( "Badge Designer - " + teamName);
		// The close box does nothing by itself; windowClosing handles it so that closing counts as
		// a cancel and only hides the dialog.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);					
		addWindowListener(this);						
		
		final JButton outlineIncButton = new JButton( ">");
		outlineIncButton.setActionCommand("BADGE_INC");
		outlineIncButton.setPreferredSize(smallButtonSize);
		outlineIncButton.addActionListener(this);
		
		final JButton outlineDecButton = new JButton( "<");
		outlineDecButton.setActionCommand("BADGE_DEC");
		outlineDecButton.setPreferredSize(smallButtonSize);
		outlineDecButton.addActionListener(this);
		
		// Every preview starts at index 0, matching the zeroed current-type fields and the "1 of
		// N" panel titles.
		final ImageIcon outlinePreview = new ImageIcon (BadgeFactory.getBadgeImage(0));		//  default
		badgeOutlineLabel = new JLabel(outlinePreview); 
		badgeOutlineLabel.setPreferredSize(new Dimension (outlinePreview.getIconWidth() + 25, outlinePreview.getIconHeight()+25));
		badgeOutlineLabel.setBorder(new EtchedBorder(  EtchedBorder.LOWERED));
		badgeOutlineLabel.addMouseListener(this);								
		
		emblemCheckBox = new JCheckBox();
		// The emblem starts enabled; when the box is cleared, renderBadge and refreshPreviews pass
		// -1 in place of the emblem index.
		emblemCheckBox.setSelected(true);
		emblemCheckBox.setActionCommand("EMBLEM SWITCH");
		emblemCheckBox.setOpaque(false);
		emblemCheckBox.addActionListener(this);
		
		final JButton emblemIncButton = new JButton( ">");
		emblemIncButton.setActionCommand("EMBLEM_INC");
		emblemIncButton.setPreferredSize(smallButtonSize);
		emblemIncButton.addActionListener(this);
		
		final JButton emblemDecButton = new JButton( "<");
		emblemDecButton.setActionCommand("EMBLEM_DEC");
		emblemDecButton.setPreferredSize(smallButtonSize);
		emblemDecButton.addActionListener(this);
		
		final ImageIcon emblemPreview = new ImageIcon( BadgeFactory.getEmblemImage(0));
		emblemLabel = new JLabel(emblemPreview);
		emblemLabel.setPreferredSize( new Dimension(emblemPreview.getIconWidth() +20, emblemPreview.getIconHeight() + 20));
		emblemLabel.setBorder( new EtchedBorder( EtchedBorder.LOWERED));
		emblemLabel.addMouseListener(this);								
		
								
		final JButton backgroundIncButton = new JButton( ">");
		backgroundIncButton.setActionCommand("BACKGROUND_INC");
		backgroundIncButton.setPreferredSize(smallButtonSize);
		backgroundIncButton.addActionListener(this);
		
		final JButton backgroundDecButton = new JButton( "<");
		backgroundDecButton.setActionCommand("BACKGROUND_DEC");
		backgroundDecButton.setPreferredSize(smallButtonSize);
		backgroundDecButton.addActionListener(this);
		
		// The pattern preview is drawn in the caller's colours, so it has to be rebuilt whenever a
		// colour changes.
		final ImageIcon backgroundPreview = new ImageIcon( BadgeFactory.createPattern (0, colour1, colour2));		// Preview ...		
		badgeBackgroundLabel = new JLabel(backgroundPreview);
		badgeBackgroundLabel.setPreferredSize(new Dimension (backgroundPreview.getIconWidth()+25, backgroundPreview.getIconHeight()+25));
		badgeBackgroundLabel.setBorder( new EtchedBorder( EtchedBorder.LOWERED));
		badgeBackgroundLabel.addMouseListener(this);						
		
		badgeOutlineTypePanel = new JPanel();		
		badgeOutlineTypePanel.setBorder( new TitledBorder (null, "Badge Outline (1 of 8)", TitledBorder.LEFT, TitledBorder.TOP, labelFont));
		badgeOutlineTypePanel.setPreferredSize(new Dimension (280,180));
		badgeOutlineTypePanel.setOpaque(false);
		badgeOutlineTypePanel.add(outlineDecButton);
		badgeOutlineTypePanel.add(badgeOutlineLabel);
		badgeOutlineTypePanel.add(outlineIncButton);					
		
		badgeBackgroundTypePanel = new JPanel();
		badgeBackgroundTypePanel.setBorder(new TitledBorder (null, "Badge Background (1 of 19)", TitledBorder.LEFT, TitledBorder.TOP, labelFont));
		badgeBackgroundTypePanel.setPreferredSize(new Dimension (280, 180));
		badgeBackgroundTypePanel.setOpaque(false);
		badgeBackgroundTypePanel.add(backgroundDecButton);
		badgeBackgroundTypePanel.add(badgeBackgroundLabel);
		badgeBackgroundTypePanel.add(backgroundIncButton);							
															
		emblemTypePanel = new JPanel();
		emblemTypePanel.setBorder( new TitledBorder( null, "Badge Emblem (1 of 12)",
				TitledBorder.LEFT, TitledBorder.TOP, labelFont));
		emblemTypePanel.setPreferredSize(new Dimension (280, 100));
		emblemTypePanel.setOpaque(false);
		final JLabel label = new JLabel("Emblem?");
		label.setFont(labelFont);
		emblemTypePanel.add( label);
		emblemTypePanel.add( emblemCheckBox);		
		emblemTypePanel.add( emblemDecButton);
		emblemTypePanel.add( emblemLabel);			
		emblemTypePanel.add( emblemIncButton);
		
		/* These are for the colourPanel */
				
		BufferedImage colour1Icon = ImageUtils.createCompatibleImage(20,20, Transparency.OPAQUE);
		Graphics g = colour1Icon.createGraphics();		
		g.setColor( colour1);
		g.fillRect(0, 0, 20, 20);
		
		BufferedImage colour2Icon = ImageUtils.createCompatibleImage(20,20, Transparency.OPAQUE);
		g = colour2Icon.createGraphics();		
		g.setColor( colour2);
		g.fillRect(0, 0, 20, 20);
		
		// Add a frame around each colour swatch.
		colour1Icon = ImageUtils.addFrame(colour1Icon, 5, false, false);
		// The framed image returned by ImageUtils.addFrame, width 5 with both flags false,
		// replaces the plain swatch.
		colour2Icon = ImageUtils.addFrame(colour2Icon, 5, false, false);
		
		colour1Button = new JButton( new ImageIcon( colour1Icon));
		colour1Button.setActionCommand("COLOUR_1");
		colour1Button.addActionListener(this);
				
		colour2Button = new JButton( new ImageIcon( colour2Icon));
		colour2Button.setActionCommand("COLOUR_2");
		colour2Button.addActionListener(this);
		
		final JButton swap = new JButton ("Swap");
		swap.setActionCommand("SWAP COLOURS");
		swap.setFont( labelFont);
		swap.addActionListener(this);
		
		final JPanel colourPanel = new JPanel ();
		colourPanel.setBorder( new TitledBorder ( null, "Badge Colours", TitledBorder.LEFT, TitledBorder.TOP, labelFont));
		colourPanel.setPreferredSize(new Dimension (280,80));
		colourPanel.setOpaque(false);
		colourPanel.add( colour1Button);
		colourPanel.add( colour2Button);
		colourPanel.add( swap);
		
		// Emblem index 0 is passed directly here, matching the checked box and the emblem 0
		// preview.
		final ImageIcon badgePreview = new ImageIcon( BadgeFactory.composeBadge (currentBadgeType, currentBackgroundType, colour1, colour2, 0, teamName));			
		badgeLabel = new JLabel( badgePreview);
		badgeLabel.setPreferredSize(new Dimension (badgePreview.getIconWidth() + 25, badgePreview.getIconHeight() + 25));   
		badgeLabel.setBorder( new EtchedBorder( EtchedBorder.LOWERED));
		badgeLabel.addMouseListener(this);							
		
		JPanel badgePanel = new JPanel();
		badgePanel.setBorder( new TitledBorder ( null, "Badge", TitledBorder.LEFT, TitledBorder.TOP, labelFont));
		badgePanel.setPreferredSize( new Dimension (280,175));
		badgePanel.setOpaque(false);
		badgePanel.add( badgeLabel);						
							
		JButton button = new JButton ("Random...");
		button.setActionCommand( "RANDOM");
		button.setPreferredSize( wideButtonSize);
		button.setFont( labelFont);
		button.addActionListener(this);
		
		final JButton okayButton = new JButton ("Okay");
		okayButton.setActionCommand( "OKAY");
		okayButton.setPreferredSize( wideButtonSize);
		okayButton.setFont( labelFont);
		okayButton.addActionListener(this);
		
		final JButton cancelButton = new JButton ("Cancel");
		cancelButton.setActionCommand( "CANCEL");
		cancelButton.setPreferredSize( wideButtonSize);
		cancelButton.setFont( labelFont);
		cancelButton.addActionListener(this);
		
		final JPanel buttonPanel = new JPanel();
		buttonPanel.setPreferredSize( new Dimension( 300, 50));
		buttonPanel.setOpaque( false);
		
		final JPanel leftPanel = new JPanel();
		leftPanel.setPreferredSize( new Dimension(300,380));
		leftPanel.setOpaque(false);
		
		final JPanel rightPanel = new JPanel();
		rightPanel.setPreferredSize( new Dimension (300,380));
		rightPanel.setOpaque(false);
		
		leftPanel.add( badgeOutlineTypePanel);
		leftPanel.add( badgeBackgroundTypePanel);
		
		
		rightPanel.add( emblemTypePanel);
		rightPanel.add( colourPanel);
		rightPanel.add( badgePanel);
		rightPanel.add( buttonPanel);
		
		/* Prepare some background images ... */
		
		BadgeDesigner.backgroundImage = null;

		try
		{
			// A failed load is only printed and construction continues.
			BadgeDesigner.backgroundImage = ImageUtils.loadResource( "Images/Backgrounds/Cheer.jpg");
		}
		catch( final Exception e)
		{
			e.printStackTrace();
		}

		/* Resize. */
		BadgeDesigner.backgroundImage = ImageUtils.resizeProgressive( BadgeDesigner.backgroundImage, 640, 480, 1);
		
		/* Now we start the zoom - from here */
		
		final Rectangle end = new Rectangle (320,0,320,240);
		// The pan-zoom runs from the whole 640x480 image to its top-right quarter, the 320x240
		// rectangle at (320,0), producing 640x480 frames.
		final Rectangle start = new Rectangle (0,0,640, 480);
		
		// Important - source image is actually now the animator.
		BadgeDesigner.animator = new PanZoomAnimator (BadgeDesigner.backgroundImage, start, end, 640, 480, 1000);
		// A first frame is taken now so that badgeImage is set before the content panel can paint.
		BadgeDesigner.badgeImage = BadgeDesigner.animator.nextFrame();

		BadgeDesigner.startTime = System.nanoTime() / 1000000L;
		final TimerTask myTask = new AnimationTask( this);
		// A daemon thread, so a running timer does not keep the JVM alive. Tasks start at once and
		// repeat every 50 ms, about 20 per second.
		this.timer = new Timer( true);
		timer.scheduleAtFixedRate(myTask, 0, 50);	
							
		JPanel content = new JPanel ()
		{												
			private static final long serialVersionUID = 1L;
			
			private BufferedImage doubleBufferImage;
			private Graphics2D doubleBufferGraphics;
			
			protected void paintComponent(Graphics g)										
			{
				// The 640x480 translucent back buffer and its graphics are created on the first
				// paint and reused afterwards.
				if ( doubleBufferGraphics == null) 
				{
					doubleBufferImage = ImageUtils.createCompatibleImage( 640, 480, Transparency.TRANSLUCENT);
					doubleBufferGraphics = doubleBufferImage.createGraphics();	
				}		
							
				// Opaque white is laid down first, so each paint starts from a blank buffer
				// instead of blending onto the previous frame.
				doubleBufferGraphics.setComposite(ImageUtils.ALPHA_100);
				
				doubleBufferGraphics.setColor( Color.white);
				doubleBufferGraphics.fillRect(0,0,639,479);
								
				// The background frame is then drawn over the white with the ImageUtils.ALPHA_02
				// composite before the buffer is copied to the screen.
				doubleBufferGraphics.setComposite( ImageUtils.ALPHA_02);
				
				doubleBufferGraphics.drawImage( BadgeDesigner.badgeImage, 0, 0, null);				
				g.drawImage( doubleBufferImage, 0,0, null);
			}				
		};			
		content.setPreferredSize(new Dimension (640, 480));
		content.setOpaque(false);
		content.add(leftPanel);
		content.add(rightPanel);
		content.add(button);
		// A label of blank spaces pushes Okay and Cancel away from Random in the panel's default
		// flow layout.
		content.add(new JLabel ("                             "));
		content.add(okayButton);		
		content.add(cancelButton);
		
		add( content);	
		
		// Blocks here until Okay, Cancel or windowClosing hides the dialog; only then does the
		// timer stop.
		setVisible(true);
		timer.cancel();
	}

	/**
	 * Composes the final badge from the chosen indices and colours, using -1 for the emblem when
	 * the box is cleared. Callers read it after the constructor has returned.
	 */
	public final BufferedImage renderBadge()
	{
		return BadgeFactory.composeBadge(currentBadgeType, currentBackgroundType, colour1, colour2, (emblemCheckBox.isSelected()? currentEmblemType: -1), teamName);
	}

	/**
	 * True means the user cancelled or closed the window; false means Okay.
	 */
	public final boolean isUserExit()
	{
		return userExit;
	}


	public void windowOpened(WindowEvent e)
	{
	}

	/**
	 * Has the same effect as Cancel: it marks the exit and hides the dialog, which lets the
	 * blocked constructor continue.
	 */
	public void windowClosing( WindowEvent e)
	{
		userExit = true;
		setVisible(false);
	}


	public void windowClosed(WindowEvent e)
	{
	}


	public void windowIconified(WindowEvent e)
	{
	}


	public void windowDeiconified(WindowEvent e)
	{
	}


	public void windowActivated(WindowEvent e)
	{
	}


	public void windowDeactivated(WindowEvent e)
	{
	}


	public void actionPerformed(ActionEvent e)
	{
		// Each command string matches exactly one branch below, so the separate if chains never
		// act twice for one event.
		final String command = e.getActionCommand();
		
		// Every command is echoed to standard output.
		System.out.println(command);
		
		// Firstly ... the previous / next buttons.
		
		if ( command.equals( "BADGE_INC"))
		{			
			// Stepping clamps rather than wraps. From 7, > gives 8, which is set back to 7; from
			// 0, < gives -1, which is set back to 0. Background clamps at 18 and emblem at 11 in
			// the same way.
			currentBadgeType++;
			
			if ( currentBadgeType == 8)
				currentBadgeType = 7;
			
			refreshPreviews();			
		}		
		else if ( command.equals( "BADGE_DEC"))
		{			
			currentBadgeType--;
			
			if ( currentBadgeType < 0)
				currentBadgeType = 0;
				
			refreshPreviews();
		}		
		
		if ( command.equals( "BACKGROUND_INC"))
		{			
			currentBackgroundType++;
			
			if ( currentBackgroundType == 19)
				currentBackgroundType = 18;
			
			refreshPreviews();			
		}		
		else if ( command.equals( "BACKGROUND_DEC"))
		{			
			currentBackgroundType--;
			
			if ( currentBackgroundType < 0)
				currentBackgroundType = 0;
				
			refreshPreviews();
		}
		
		if ( command.equals( "EMBLEM_INC"))
		{			
			currentEmblemType++;
			
			if ( currentEmblemType == 12)
				currentEmblemType = 11;
			
			refreshPreviews();			
		}		
		else if ( command.equals( "EMBLEM_DEC"))
		{			
			currentEmblemType--;
			
			if ( currentEmblemType < 0)
				currentEmblemType = 0;
				
			refreshPreviews();
		}
		
		// The badge emblem enable/disable checkbox.
		
		if ( command.equals("EMBLEM SWITCH"))
		{
			// Toggling the box only needs a re-render, because refreshPreviews reads isSelected
			// itself.
			refreshPreviews();
		}

		// And for the colour buttons.

		if ( command.equals("COLOUR_1"))
		{
			// JColorChooser.showDialog returns null when the user cancels, so the colour stays and
			// nothing is redrawn.
			final Color c = JColorChooser.showDialog( this, "Select Colour", colour1);
			if (c != null)
			{
				colour1 = c;

				refreshColourButtons();
				refreshPreviews();
			}
		}

		if ( command.equals("COLOUR_2"))
		{
			final Color c = JColorChooser.showDialog( this, "Select Colour", colour2);
			if (c != null)
			{
				colour2 = c;

				refreshColourButtons();
				refreshPreviews();
			}
		}

		// A little button that swaps the two colours ...

		if ( command.equals("SWAP COLOURS"))
		{
			// After the swap, both the swatches and the previews are refreshed, since the pattern
			// and the badge depend on the colour order.
			final Color temp = colour1;
			colour1 = colour2;
			colour2 = temp;

			refreshColourButtons();
			refreshPreviews();
		}
		
		if ( command.equals( "RANDOM"))
		{
			// Math.random lies in [0,1), so multiplying by 8 and truncating yields 0..7, and
			// likewise 0..18 and 0..11, keeping all three within the stepper ranges. The emblem
			// box ends up checked about half the time.
			currentBadgeType = (int ) (Math.random() * 8.0);
			currentBackgroundType = (int) (Math.random() * 19.0);
			currentEmblemType = (int) (Math.random() * 12.0);
			emblemCheckBox.setSelected( Math.random() > 0.5);
			
			refreshPreviews();
		}

		if ( command.equals( "OKAY"))
		{			
			// Hiding the modal dialog returns control to the constructor, which stops the timer
			// and returns to the caller.
			userExit = false;
			setVisible(false);
		}
		else if ( command.equals("CANCEL"))
		{
			userExit = true;
			setVisible(false);
		}
	}
	
	
	/**
	 * Rebuilds every preview from the current fields, so it must run after any index, colour or
	 * checkbox change. The emblem preview always shows currentEmblemType, even when the box is
	 * cleared; only the composed badge gets -1.
	 */
	private void refreshPreviews()
	{
		// Firstly let's refresh the labels ...
		
		final ImageIcon geometryIcon = new ImageIcon ( BadgeFactory.getBadgeImage (currentBadgeType));
		badgeOutlineLabel.setIcon(geometryIcon);
		
		final ImageIcon backgroundIcon = new ImageIcon ( BadgeFactory.createPattern (currentBackgroundType, colour1, colour2));				
		badgeBackgroundLabel.setIcon(backgroundIcon);
		
		final ImageIcon emblemIcon = new ImageIcon ( BadgeFactory.getEmblemImage (currentEmblemType));
		emblemLabel.setIcon( emblemIcon);				
		
		// Titles show one-based positions: index 2 gives "Badge Outline (3 of 8)".
		badgeOutlineTypePanel.setBorder(new TitledBorder ( null, "Badge Outline (" + (currentBadgeType+1) +  " of " + 8 + ")", TitledBorder.LEFT, TitledBorder.TOP, labelFont));
		
		badgeBackgroundTypePanel.setBorder( new TitledBorder (null, "Badge Background (" + (currentBackgroundType + 1) + " of " + 19 + ")", TitledBorder.LEFT, TitledBorder.TOP, labelFont));
		
		emblemTypePanel.setBorder( new TitledBorder (null, "Badge Emblem (" + (currentEmblemType + 1) + " of " + 12 + ")", TitledBorder.LEFT, TitledBorder.TOP, labelFont));
		
		final int emblemType = emblemCheckBox.isSelected() ? currentEmblemType : -1;
		
		final ImageIcon badgeIcon = new ImageIcon ( BadgeFactory.composeBadge(currentBadgeType, currentBackgroundType, colour1, colour2, emblemType, teamName));
		
		badgeLabel.setIcon(badgeIcon);		
	}
	
	/**
	 * Redraws both framed swatches from colour1 and colour2, as the constructor does, and sets
	 * them as the new button icons.
	 */
	private void refreshColourButtons()
	{
		BufferedImage colour1Icon = ImageUtils.createCompatibleImage(20,20, Transparency.OPAQUE);
		Graphics g = colour1Icon.createGraphics();		
		g.setColor( colour1);
		g.fillRect(0, 0, 20, 20);
		
		BufferedImage colour2Icon = ImageUtils.createCompatibleImage(20,20, Transparency.OPAQUE);
		g = colour2Icon.createGraphics();		
		g.setColor( colour2);
		g.fillRect(0, 0, 20, 20);
		
		// Add a frame around each colour swatch.
		colour1Icon = ImageUtils.addFrame(colour1Icon, 5, false, false);
		colour2Icon = ImageUtils.addFrame(colour2Icon, 5, false, false);
		
		colour1Button.setIcon( new ImageIcon( colour1Icon));
		colour2Button.setIcon( new ImageIcon( colour2Icon));
	}

	/**
	 * Every mouse callback is empty, so the listeners added to the preview labels do nothing.
	 */
	public void mouseClicked(MouseEvent e)
	{
	}


	public void mousePressed(MouseEvent e)
	{
	}


	public void mouseReleased(MouseEvent e)
	{
	}


	public void mouseEntered(MouseEvent e)
	{
	}


	public void mouseExited(MouseEvent e)
	{
	}


	/**
	 * Stand-alone launcher. It tries the system look and feel, loads a window icon, shows a fixed
	 * 1024x768 parent frame and opens the designer on it.
	 */
	public static void main(String[] args)
	{
		try
		{
			// A failure here is ignored and the default look and feel stays.
			javax.swing.UIManager.setLookAndFeel( javax.swing.UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e)
		{
		}

		BufferedImage icon = null;
		try
		{
			// A failed icon load leaves icon null.
			icon = com.sellera.utilities.ImageUtils.loadResource( "Images/Logo/WindowIcon2.png");
		}
		catch(Exception e)
		{
		}

		final JFrame frame = new JFrame ("Badge Editor - New Team");
		frame.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE);
		
		frame.setIconImage( icon);
		frame.setBackground( Color.WHITE);
		frame.setSize(1024, 768);
		frame.setResizable( false);
		frame.setVisible(true);
		frame.requestFocus();
		
		// The constructor blocks until the dialog is hidden, so the exit below runs only after
		// Okay, Cancel or close.
		new BadgeDesigner( frame, "Manchester United", Color.RED, Color.WHITE);						
		
		// Exit is explicit because the parent frame ignores its close box and would otherwise keep
		// the program running.
		System.exit(0);
		
	}
}
