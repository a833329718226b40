/*
 * Runs a dialog for editing a Kit: the user clicks zones of a pitch-shaped drawing and picks
 * colours. renderKit draws in layers: paintKitPattern fills the background from the kit type and
 * the ten-entry kit colour array, then fixed zones get their own colours and black outlines.
 * findSegment maps a point to a segment from 1 to 15, or -1. mouseMoved uses it to overlay a
 * highlight, and mouseClicked uses it to choose which colours to set before re-rendering into
 * kitLabel. kitBeingAmended is the shared state: OKAY hides the dialog with it kept, while CANCEL
 * and window closing set it to null.
 */
package com.sellera.soccer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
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
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;

import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;

public class KitDesigner extends JDialog implements ActionListener, MouseListener, MouseMotionListener, WindowListener
{
	private static final long serialVersionUID = 1L;

	// default kit colours
	private static final Color[] kitColoursPlain = {
	    Color.white,
	    Color.white,
	    Color.white,
	    Color.gray,
	    Color.white,
	    Color.white,
	    Color.white,
	    Color.white,
	    Color.white,
	    Color.white
	};
	/**
	 * Each default array has one entry per kit colour index. Stripes read indices 0 and 9 for the
	 * flanks and 1 and 2 for the thirds, giving white, grey, white, grey across.
	 */
	private static final Color[] kitColoursStriped = {
	    Color.white,
	    Color.gray,
	    Color.white,
	    Color.gray,
	    Color.white,
	    Color.gray,
	    Color.white,
	    Color.gray,
	    Color.white,
	    Color.gray
	};
	/**
	 * Used with kit type 3 (single hoop), which reads indices 0, 1, 5 and 9: white flank, grey
	 * left mid, white right mid, grey flank.
	 */
	private static final Color[] kitColoursHooped = {
	    Color.white,
	    Color.gray,
	    Color.gray,
	    Color.gray,
	    Color.gray,
	    Color.white,
	    Color.white,
	    Color.white,
	    Color.white,
	    Color.gray
	};
	/**
	 * Used with kit type 2 (single stripe), which reads indices 0, 1 and 9: white flanks either
	 * side of a grey centre area.
	 */
	private static final Color[] kitColoursBordered = {
	    Color.white,
	    Color.gray,
	    Color.gray,
	    Color.gray,
	    Color.gray,
	    Color.gray,
	    Color.gray,
	    Color.gray,
	    Color.gray,
	    Color.white
	};
	// other fixed stuff
	private static final float[] dashArray = {10f, 5f};
	/**
	 * Dashed stroke 2 pixels wide, 10 on and 5 off, used by mouseMoved to trace the hovered zone.
	 */
	private static final BasicStroke highlightStroke = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dashArray, 0f);
	// icons for the kit patterns
	private static final BufferedImage plainKitIcon;
	private static final BufferedImage stripedKitIcon;
	private static final BufferedImage hoopedKitIcon;
	private static final BufferedImage borderedKitIcon;

	/**
	 * Each icon is built once, when the class loads. Only the pattern layer is painted on a
	 * 181×131 canvas, with no zones and no badge, and the result is smoothed down to 50×40 ARGB.
	 */
	static
	{
		BufferedImage temp;
		Kit kit;
		Graphics2D g2d;
		
		// sizes that are created but not kept
		new Dimension(90, 25);
		new Dimension(60, 50);
		FontStyles.selectFont(FontStyles.defaultFont, 14, 0);
		kit = new Kit(0, kitColoursPlain, Color.white, Color.white);
		temp = ImageUtils.createCompatibleImage2 (181, 131, BufferedImage.BITMASK);
		g2d = (Graphics2D)temp.getGraphics();
		paintKitPattern(g2d, kit, null);
		plainKitIcon = ImageUtils.resizeSmooth(temp, 50, 40, BufferedImage.TYPE_INT_ARGB);
		kit = new Kit(1, kitColoursStriped, Color.white, Color.white);
		temp = ImageUtils.createCompatibleImage2 (181, 131, BufferedImage.BITMASK);
		g2d = (Graphics2D)temp.getGraphics();
		paintKitPattern(g2d, kit, null);
		stripedKitIcon = ImageUtils.resizeSmooth(temp, 50, 40, BufferedImage.TYPE_INT_ARGB);
		// Hooped uses type 3 and bordered uses type 2, the same pairing that the KIT TYPE 3 and
		// KIT TYPE 4 actions apply.
		kit = new Kit(3, kitColoursHooped, Color.white, Color.white);
		temp = ImageUtils.createCompatibleImage2 (181, 131, BufferedImage.BITMASK);
		g2d = (Graphics2D)temp.getGraphics();
		paintKitPattern(g2d, kit, null);
		hoopedKitIcon = ImageUtils.resizeSmooth(temp, 50, 40, BufferedImage.TYPE_INT_ARGB);
		kit = new Kit(2, kitColoursBordered, Color.white, Color.white);
		temp = ImageUtils.createCompatibleImage2 (181, 131, BufferedImage.BITMASK);
		g2d = (Graphics2D)temp.getGraphics();
		paintKitPattern(g2d, kit, null);
		borderedKitIcon = ImageUtils.resizeSmooth(temp, 50, 40, BufferedImage.TYPE_INT_ARGB);
	}
	/**
	 * Returns a new 181×311 image on every call; teamBadge may be null. The pattern goes first,
	 * zone fills next and outlines last, so each later layer covers earlier ones wherever shapes
	 * overlap.
	 */
	public static BufferedImage renderKit(Kit kit, BufferedImage teamBadge)
	{
		BufferedImage bufferedImage;
		Graphics2D g2d;
		
		bufferedImage = ImageUtils.createCompatibleImage2(181, 311, BufferedImage.BITMASK);
		g2d = (Graphics2D)bufferedImage.getGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		paintKitPattern(g2d, kit, teamBadge);
		
		// top centre zone
		g2d.setColor(kit.getTopCentreColour());
		g2d.fill(PitchZones.topCentreZone);
		// left back zone
		g2d.setColor(kit.getLeftBackColour());
		g2d.fill(PitchZones.leftBackZone);
		// right back zone
		g2d.setColor(kit.getRightBackColour());
		g2d.fill(PitchZones.rightBackZone);
		// centre zone
		g2d.setColor(kit.getCentreColour());
		g2d.fill(PitchZones.centreZone);
		// goal area zones
		g2d.setColor(kit.getGoalAreaColour());
		g2d.fill(PitchZones.goalAreaUnion);
		// penalty zones
		g2d.setColor(kit.getPenaltyColour());
		g2d.fill(PitchZones.penaltyLeft);
		g2d.fill(PitchZones.penaltyRight);
		// penalty box zones
		g2d.setColor(kit.getBoxColour());
		g2d.fill(PitchZones.boxLeft);
		g2d.fill(PitchZones.boxRight);
		// outline the zones
		g2d.setStroke(new BasicStroke(2f));
		g2d.setColor(Color.black);
		g2d.draw(PitchZones.flankArea);
		g2d.draw(PitchZones.penaltyUnion);
		g2d.draw(PitchZones.allAreas);
		
		// draw team badge
		if (teamBadge != null)
		{
			// paintKitPattern has already drawn the badge. Drawing it again here, resized to 25×25
			// at (100,34), puts it above any zone fill at that spot.
			g2d.drawImage(ImageUtils.resizeSmooth(teamBadge, 25, 25, teamBadge.getTransparency()), 100, 34, null);
		}

		return(bufferedImage);
	}
	/**
	 * Fills only the background for the kit type, and a type outside 0 to 3 paints only the badge.
	 * Indices read per type: 0 for plain; 0, 1, 2 and 9 for stripes; 0, 1 and 9 for single stripe;
	 * 0, 1, 5 and 9 for single hoop. Because the drawing comes from kit colour indices,
	 * mouseClicked must write the indices listed here for an edit to show.
	 */
	private static void paintKitPattern(Graphics2D g2d, Kit kit, BufferedImage teamBadge)
	{
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		switch (kit.getKitType())
		{
			case 0: // plain
				// background zones
				g2d.setColor(kit.getKitColour(0));
				g2d.fill(PitchZones.pitchOutline);
				break;
				
			case 1: // stripes
				// left flank zone
				g2d.setColor(kit.getKitColour(0));
				g2d.fill(PitchZones.leftFlankZone);
				// left third area
				g2d.setColor(kit.getKitColour(1));
				g2d.fill(PitchZones.leftThirdArea);
				// right third area
				g2d.setColor(kit.getKitColour(2));
				g2d.fill(PitchZones.rightThirdArea);
				// right flank zone
				g2d.setColor(kit.getKitColour(9));
				g2d.fill(PitchZones.rightFlankZone);
				break;
				
			case 2: // single stripe
				// left flank zone
				g2d.setColor(kit.getKitColour(0));
				g2d.fill(PitchZones.leftFlankZone);
				// centre area
				g2d.setColor(kit.getKitColour(1));
				g2d.fill(PitchZones.centreArea);
				// right flank zone
				g2d.setColor(kit.getKitColour(9));
				g2d.fill(PitchZones.rightFlankZone);
				break;
				
			case 3: // single hoop
				// left flank zone
				g2d.setColor(kit.getKitColour(0));
				g2d.fill(PitchZones.leftFlankZone);
				// left mid zone
				g2d.setColor(kit.getKitColour(1));
				g2d.fill(PitchZones.leftMidZone);
				// right mid zone
				g2d.setColor(kit.getKitColour(5));
				g2d.fill(PitchZones.rightMidZone);
				// right flank zone
				g2d.setColor(kit.getKitColour(9));
				g2d.fill(PitchZones.rightFlankZone);
				break;
		}

		// draw team badge
		if (teamBadge != null)
		{		
			g2d.drawImage(ImageUtils.resizeSmooth(teamBadge, 25, 25, teamBadge.getTransparency()), 100, 34, null);
		}
	}

	// instance data
	private Kit kitBeingAmended;
	/**
	 * Passed to every renderKit call; when null, no badge is drawn.
	 */
	private BufferedImage teamBadgeImage;
	/**
	 * Shows the current rendering as its icon. Every edit and every hover replaces the icon with a
	 * freshly rendered image.
	 */
	private JLabel kitLabel;
	/**
	 * True while kitLabel shows a hover highlight. mouseMoved uses it to re-render only once on
	 * leaving a zone, not on every move outside.
	 */
	private boolean kitSegmentHighlighted;

	/**
	 * Segment numbers shared by both mouse handlers: 1 is top centre, 2 is the whole pattern of a
	 * plain kit, 3 to 8 are the fixed zones, 9 to 15 are pattern parts, and -1 means no hit. Tests
	 * run in order and the first hit wins.
	 */
	private int findSegment(Point2D point)
	{
		int kitSegment = -1;
		
		// check top centre zone
		if (PitchZones.topCentreZone.contains(point))
		{
			kitSegment = 1;
		} else if (PitchZones.pitchOutline.contains(point))
		{
			// Any point inside pitchOutline is settled in this branch, so the fixed zones tested
			// below are reached only for points outside it. A point inside the outline that hits
			// none of its pattern's parts, or belongs to an unknown type, returns -1.
			switch (kitBeingAmended.getKitType())
			{
				case 0: // plain
					kitSegment = 2;
					break;
					
				case 1: // stripes
					// Flanks are tested before the inner areas, so a point inside both counts as a
					// flank.
					if (PitchZones.leftFlankZone.contains(point))
					{
						kitSegment = 9;
					} else if (PitchZones.rightFlankZone.contains(point))
					{
						kitSegment = 10;
					} else if (PitchZones.leftThirdArea.contains(point))
					{
						kitSegment = 14;
					} else if (PitchZones.rightThirdArea.contains(point))
					{
						kitSegment = 15;
					}
					break;
					
				case 2: // single stripe
					if (PitchZones.leftFlankZone.contains(point))
					{
						kitSegment = 9;
					} else if (PitchZones.rightFlankZone.contains(point))
					{
						kitSegment = 10;
					} else if (PitchZones.centreArea.contains(point))
					{
						kitSegment = 13;
					}
					break;
					
				case 3: // single hoop
					if (PitchZones.leftFlankZone.contains(point))
					{
						kitSegment = 9;
					} else if (PitchZones.rightFlankZone.contains(point))
					{
						kitSegment = 10;
					} else if (PitchZones.leftMidZone.contains(point))
					{
						kitSegment = 11;
					} else if (PitchZones.rightMidZone.contains(point))
					{
						kitSegment = 12;
					}
					break;
			}
		// check left back zone
		} else if (PitchZones.leftBackZone.contains(point))
		{
			kitSegment = 3;
		// check right back zone
		} else if (PitchZones.rightBackZone.contains(point))
		{
			kitSegment = 4;
		// check centre zone
		} else if (PitchZones.centreZone.contains(point))
		{
			kitSegment = 5;
		// check goal area zones
		} else if (PitchZones.goalAreaUnion.contains(point))
		{
			kitSegment = 6;
		// check lower areas
		} else if (PitchZones.lowerAreas.contains(point))
		{
			// mouseClicked stores segment 7 (lowerAreas) as the penalty colour and segment 8
			// (upperAreas) as the box colour.
			kitSegment = 7;
		// check upper areas
		} else if (PitchZones.upperAreas.contains(point))
		{
			kitSegment = 8;
		// point was outside of any pattern
		} else
		{
			kitSegment = -1;
		}
		
		
		return(kitSegment);
	}
	@Override
	public void windowOpened(WindowEvent arg0)
	{
	}
	@Override
	public void windowClosing(WindowEvent arg0)
	{
		// Closing the window is treated like CANCEL: the kit is dropped and the dialog is hidden
		// rather than disposed.
		kitBeingAmended = null;
		setVisible(false);
	}
	@Override
	public void windowClosed(WindowEvent arg0)
	{
	}
	@Override
	public void windowIconified(WindowEvent arg0)
	{
	}
	@Override
	public void windowDeiconified(WindowEvent arg0)
	{
	}
	@Override
	public void windowActivated(WindowEvent arg0)
	{
	}
	@Override
	public void windowDeactivated(WindowEvent arg0)
	{
	}
	/**
	 * Kit-type commands reset the kit colours to a default array and re-render. OKAY and CANCEL
	 * are checked separately afterwards. A command containing KIT TYPE that matches none of the
	 * four still re-renders, with the kit unchanged. kitBeingAmended must be non-null whenever
	 * these handlers run, because they use it directly.
	 */
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		String actionCommand = evt.getActionCommand();
		
		System.out.println(actionCommand);
		
		if (actionCommand.indexOf("KIT TYPE") != -1)
		{
			// Button numbers don't equal kit types: buttons 3 and 4 select type 3 (hooped) and
			// type 2 (bordered).
			if (actionCommand.equals("KIT TYPE 1"))
			{
				kitBeingAmended.setKitType(0);
				kitBeingAmended.setKitColours(kitColoursPlain);
			}
			if (actionCommand.equals("KIT TYPE 2"))
			{
				kitBeingAmended.setKitType(1);
				kitBeingAmended.setKitColours(kitColoursStriped);
			}
			if (actionCommand.equals("KIT TYPE 3"))
			{
				kitBeingAmended.setKitType(3);
				kitBeingAmended.setKitColours(kitColoursHooped);
			}
			if (actionCommand.equals("KIT TYPE 4"))
			{
				kitBeingAmended.setKitType(2);
				kitBeingAmended.setKitColours(kitColoursBordered);
			}
			
			// Re-renders at once so the preview shows the new pattern and its default colours.
			kitLabel.setIcon(new ImageIcon(renderKit(kitBeingAmended, teamBadgeImage)));
		}
		// OKAY keeps kitBeingAmended with its edits. In these handlers, that is the only thing
		// that sets it apart from CANCEL.
		if (actionCommand.equals("OKAY"))
		{
			// hide the dialog box but leave it open (for future use)
			setVisible(false);
		} else if (actionCommand.equals("CANCEL"))
		{
			// don't save anything
			kitBeingAmended = null;
			
			setVisible(false);
		}
		
	}
	/**
	 * Opens a colour chooser starting at white for the clicked segment and writes the choice into
	 * the kit. JColorChooser.showDialog returns null when the chooser is cancelled, and then the
	 * kit and icon stay unchanged.
	 */
	@Override
	public void mouseClicked(MouseEvent arg0)
	{
		int kitSegment = -1;
		Color color;
	
		// The event point is shifted 12 pixels left and up before the zone test; for example, a
		// click at (50,80) is tested at (38,68). mouseMoved applies the same shift, so hover and
		// click pick the same zone.
		if ((kitSegment = findSegment(new Point((int)(arg0.getPoint().getX() - 12), (int)(arg0.getPoint().getY() - 12)))) != -1)
		{
			color = JColorChooser.showDialog(this, "Select Color", Color.white);
			if (color != null)
			{
				switch (kitSegment)
				{
					case 1:
						kitBeingAmended.setTopCentreColour(color);
						break;
					// Plain kits paint from index 0 alone, but this loop sets all ten indices to
					// the chosen colour.
					case 2:
						for (int i = 0; i < 10; i++)
						{
							kitBeingAmended.setKitColour(i, color);
						}
						break;
					case 3:
						kitBeingAmended.setLeftBackColour(color);
						break;
					case 4:
						kitBeingAmended.setRightBackColour(color);
						break;
					case 5:
						kitBeingAmended.setCentreColour(color);
						break;
					case 6:
						kitBeingAmended.setGoalAreaColour(color);
						break;
					case 7:
						kitBeingAmended.setPenaltyColour(color);
						break;
					case 8:
						kitBeingAmended.setBoxColour(color);
						break;
					case 9:
						kitBeingAmended.setKitColour(0, color);
						break;
					case 10:
						kitBeingAmended.setKitColour(9, color);
						break;
					// Each group writes every index of its part, but paintKitPattern reads only
					// one: index 1 for left mid and for centre area, and index 5 for right mid.
					case 11: // left mid zone
						kitBeingAmended.setKitColour(1, color);
						kitBeingAmended.setKitColour(2, color);
						kitBeingAmended.setKitColour(3, color);
						kitBeingAmended.setKitColour(4, color);
						break;
					case 12: // right mid zone
						kitBeingAmended.setKitColour(5, color);
						kitBeingAmended.setKitColour(6, color);
						kitBeingAmended.setKitColour(7, color);
						kitBeingAmended.setKitColour(8, color);
						break;
					case 13: // centre area
						kitBeingAmended.setKitColour(1, color);
						kitBeingAmended.setKitColour(2, color);
						kitBeingAmended.setKitColour(3, color);
						kitBeingAmended.setKitColour(4, color);
						kitBeingAmended.setKitColour(5, color);
						kitBeingAmended.setKitColour(6, color);
						kitBeingAmended.setKitColour(7, color);
						kitBeingAmended.setKitColour(8, color);
						break;
					// The thirds interleave: left takes the odd indices 1 to 7 and right the even
					// indices 2 to 8. Stripe painting reads 1 and 2 respectively.
					case 14: // left third area
						kitBeingAmended.setKitColour(1, color);
						kitBeingAmended.setKitColour(3, color);
						kitBeingAmended.setKitColour(5, color);
						kitBeingAmended.setKitColour(7, color);
						break;
					case 15: // right third area
						kitBeingAmended.setKitColour(2, color);
						kitBeingAmended.setKitColour(4, color);
						kitBeingAmended.setKitColour(6, color);
						kitBeingAmended.setKitColour(8, color);
						break;
				}
				// The kit is re-rendered only when a colour was actually chosen.
				kitLabel.setIcon(new ImageIcon(renderKit(kitBeingAmended, teamBadgeImage)));
			}
		}
	}
	@Override
	public void mouseEntered(MouseEvent arg0)
	{
	}
	@Override
	public void mouseExited(MouseEvent arg0)
	{
	}
	@Override
	public void mousePressed(MouseEvent arg0)
	{
	}
	@Override
	public void mouseReleased(MouseEvent arg0)
	{
	}
	@Override
	public void mouseDragged(MouseEvent arg0)
	{
	}
	/**
	 * On each move over a segment, the kit is rendered afresh, the zone is washed with white
	 * through ImageUtils.alphaFortieth, and then it is traced with the dashed stroke. Leaving
	 * every segment restores the plain rendering, once.
	 */
	@Override
	public void mouseMoved(MouseEvent arg0)
	{
		int kitSegment = -1;
		Graphics2D g2d;
		BufferedImage displayImage;
		
		if ((kitSegment = findSegment(new Point((int)(arg0.getPoint().getX() - 12), (int)(arg0.getPoint().getY() - 12)))) != -1)
		{
			displayImage = renderKit(kitBeingAmended, teamBadgeImage);
			g2d = (Graphics2D)displayImage.getGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Colour and composite are set once before the switch, because every case fills the
			// zone before drawing its outline.
			g2d.setColor(Color.white);
			g2d.setComposite(ImageUtils.alphaFortieth);
			// After the fill, each case switches to black, ImageUtils.alphaFull and the dashed
			// stroke, so the outline and the fill use different composites.
			switch (kitSegment)
			{
				case 1:
					g2d.fill(PitchZones.topCentreZone);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.topCentreZone);
					break;
				case 2:
					g2d.fill(PitchZones.pitchOutline);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.pitchOutline);
					break;
				case 3:
					g2d.fill(PitchZones.leftBackZone);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.leftBackZone);
					break;
				case 4:
					g2d.fill(PitchZones.rightBackZone);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.rightBackZone);
					break;
				case 5:
					g2d.fill(PitchZones.centreZone);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.centreZone);
					break;
				case 6:
					g2d.fill(PitchZones.goalAreaUnion);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.goalAreaUnion);
					break;
				case 7:
					g2d.fill(PitchZones.lowerAreas);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.lowerAreas);
					break;
				case 8:
					g2d.fill(PitchZones.upperAreas);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.upperAreas);
					break;
				case 9:
					g2d.fill(PitchZones.leftFlankZone);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.leftFlankZone);
					break;
				case 10:
					g2d.fill(PitchZones.rightFlankZone);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.rightFlankZone);
					break;
				case 11:
					g2d.fill(PitchZones.leftMidZone);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.leftMidZone);
					break;
				case 12:
					g2d.fill(PitchZones.rightMidZone);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.rightMidZone);
					break;
				case 13:
					g2d.fill(PitchZones.centreArea);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.centreArea);
					break;
				case 14:
					g2d.fill(PitchZones.leftThirdArea);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.leftThirdArea);
					break;
				case 15:
					g2d.fill(PitchZones.rightThirdArea);
					g2d.setColor(Color.black);
					g2d.setComposite(ImageUtils.alphaFull);
					g2d.setStroke(highlightStroke);
					g2d.draw(PitchZones.rightThirdArea);
					break;
			}
			// The highlight exists only in this throwaway image, so hovering never changes
			// kitBeingAmended.
			kitLabel.setIcon(new ImageIcon(displayImage));
			kitSegmentHighlighted = true;
		} else if (kitSegmentHighlighted)
		{
			// Runs only on the first move outside a highlighted zone; further moves do nothing
			// until a zone is entered again.
			kitLabel.setIcon(new ImageIcon(renderKit(kitBeingAmended, teamBadgeImage)));
			kitSegmentHighlighted = false;
		}
	}
}
