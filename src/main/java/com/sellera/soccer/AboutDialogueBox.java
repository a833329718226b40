package com.sellera.soccer;

import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanZoomAnimator;
import com.sellera.utilities.TextLabel;
import com.sellera.utilities.TextRenderer2;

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
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The about dialogue box.
 * <p>
 * 
 * Shows an animated background, a logo and some text lines. This
 * dialogue is modal in nature.
 * 
 * @see javax.swing.JDialog
 */
public class AboutDialogueBox extends JDialog implements ActionListener,
        WindowListener
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * The About dialogue box background image
     */
    private static BufferedImage aboutImage;

    /**
     * The Okay button
     */
    private static BufferedImage okayImage;

    /**
     * The Okay button rollover image state
     */
    private static BufferedImage okayRolloverImage;
    /**
     * The pan/zoom animation of the background image
     */
    static PanZoomAnimator flipAnimation;

    /**
     * The current logo frame drawn on the dialogue
     */
    static BufferedImage logoImage;

    /**
     * The start time, in milliseconds
     */
    static long startTime = 0;
    /**
     * The animation timer
     */
    Timer timer;

    static
    {
        /* Try to load the images used on this dialogue */
        try
        {
            AboutDialogueBox.okayImage = ImageUtils
                    .loadResource("Images/Buttons/okay1.png");

            AboutDialogueBox.okayRolloverImage = ImageUtils
                    .loadResource("Images/Buttons/okay2.png");
        }
        catch (final Exception ile)
        {
            ile.printStackTrace();
        }
    }

    /**
     * Default Constructor
     * 
     * @param owner
     *            the owner frame of this box
     * @param title
     *            the title of this box
     * @param aboutTextLines
     *            the text lines to render
     */
    public AboutDialogueBox(final Frame owner, final String title,
            final TextLabel[] aboutTextLines)
    {
        /* If this is called we're for sure creating a modal dialogue */
        super(owner, true);

        /* Randomly pick one of the two background images */
        boolean useThisVersion = Math.random() > 0.5d ? true : false;

        /* Try to load the images used on this dialogue */
        try
        {        
            if (useThisVersion)
            {
                        AboutDialogueBox.aboutImage = ImageUtils
                                        .loadResource("Images/Backgrounds/About.jpg");
            }
            else 
            {
                AboutDialogueBox.aboutImage = ImageUtils
                .loadResource("Images/Backgrounds/About3.jpg");                
            }
            
            AboutDialogueBox.aboutImage = ImageUtils.resizeProgressive(AboutDialogueBox.aboutImage,300,375,1);
        }
        catch (final Exception ile)
        {
            ile.printStackTrace();
        }

        /* The Dialogue is always 300x375 pixels */
        this.setSize(new Dimension(300, 375));
        this.setLocation((owner.getX() + ((owner.getWidth()) / 2)) - 150,
                (owner.getY() + ((owner.getHeight()) / 2)) - (375 / 2));
        this.setLayout(new BorderLayout());
        this.setTitle(title);
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(this);
        Rectangle targetRectangle = null;
        Rectangle startRectangle = null;
        if (useThisVersion)
        {
            startRectangle = new Rectangle( 0, 187+1, 150, 187);            
        }
        else
        {
            startRectangle = new Rectangle( 0 +150, 0, 150, 187);
        }
        targetRectangle = new Rectangle( 0, 0, 300, 375);

        
        AboutDialogueBox.flipAnimation = new PanZoomAnimator(aboutImage,
                targetRectangle,
                startRectangle, 300, 375, 750);
                
        final JButton okay = new JButton();
        okay.setActionCommand("OKAY");
        okay.setIcon(new ImageIcon(AboutDialogueBox.okayImage));
        okay.setRolloverIcon(new ImageIcon(AboutDialogueBox.okayRolloverImage));
        okay.setContentAreaFilled(false);
        okay.setBorderPainted(false);
        okay.setFocusable(false);
        okay.addActionListener(this);
        /* Panel for Okay panel and preferred size */
        final JPanel buttonsPanel = new JPanel();
        buttonsPanel.setPreferredSize(new Dimension(300, 50));
        buttonsPanel.setOpaque(false);
        buttonsPanel.add(okay);

        /* Retrieve initial logo image */
        AboutDialogueBox.logoImage = LogoLoader.logoAnimation.nextFrame();

        AboutDialogueBox.startTime = System.nanoTime() / 1000000;

        final TimerTask taskPerformer = new AboutAnimationTask(this);

        this.timer = new Timer(true);

        this.timer.scheduleAtFixedRate(taskPerformer, 0, 1);

        /* Panel for About inside panel and preferred size */
        final JPanel aboutPanel = new JPanel(new BorderLayout())
        {
            /**
             * serialVersionUID
             */
            private static final long serialVersionUID = 1L;

            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
             */
            @Override
            protected void paintComponent(final Graphics g)
            {
                final Graphics2D g2d = (Graphics2D) g;

                    /* Draw the current background frame */
                    g2d.drawImage(AboutDialogueBox.flipAnimation.nextFrame(), 
                              0,0,
                              null);
                
                /* Draw the logo semi-transparent */
                g2d.setComposite(ImageUtils.ALPHA_04);

                ImageUtils.drawCentered(g2d,
                        AboutDialogueBox.logoImage, 150,152);
                
                
                /* Images drawn, cancel alpha settings */
                g2d.setComposite(ImageUtils.ALPHA_100);

                /* Starting vertical position */
                final int topY = (this.getHeight() / 2)
                        - ((35 * aboutTextLines.length) / 2);

                /*
                 * Now then we can draw the labels, text only for now with 35
                 * pixels between each row
                 */
                for (int j = 0; j < aboutTextLines.length; j++)
                {
                        final int y = topY + (j * 35);
    
                        TextRenderer2.drawText(g2d,
                                aboutTextLines[j].getText(),
                                aboutTextLines[j].getFont(),
                                (this.getWidth() / 2), y, 2,
                                true, aboutTextLines[j].getColor());
                        

                }
                
                super.paintComponent(g);
            }

        };

        aboutPanel.setPreferredSize(new Dimension(300, 375));
        aboutPanel.setOpaque(false);
        aboutPanel.add(buttonsPanel, BorderLayout.SOUTH);
        /* Add the panel */
        this.add(aboutPanel);

        /* Show the dialogue */
        this.setVisible(true);

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(final WindowEvent title)
    {
        /* Ignore This */
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(final WindowEvent title)
    {
        /* Kill the timer */
        this.timer.cancel();

        /* Hide this dialogue */
        this.setVisible(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    public void windowClosed(final WindowEvent title)
    {
        /* Ignore This */
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    public void windowIconified(final WindowEvent title)
    {
        /* Ignore This */
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(final WindowEvent title)
    {
        /* Ignore This */
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(final WindowEvent title)
    {
        /* Ignore this for now */
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(final WindowEvent title)
    {
        /* Ignore this for now */
    }

    /**
     * Closes the dialogue when the Okay button is pressed
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent event)
    {
        final String command = event.getActionCommand();

        /* We can only execute on one ACTION_COMMAND for the moment, Okay */
        if (command.equals("OKAY"))
        {
            this.timer.cancel();

            /* Hide this dialogue */
            this.setVisible(false);
        }
    }

}
