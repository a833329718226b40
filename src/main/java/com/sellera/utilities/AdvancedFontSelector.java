/*
 * Modal Swing dialog for picking a font family, size, six text effects and a color, with a live
 * preview label; main runs it as a standalone demo. The static fontFamilies and fontSizes arrays
 * must be filled before the constructor runs, because it builds both input lists from them, and
 * main fills them first. The constructor lays out the panels, sizes the dialog with pack, then
 * attaches the listeners. updatePreview reads every control and rebuilds the preview's text, Font
 * and foreground color from them. main seeds the controls from a SimpleAttributeSet and calls
 * updatePreview once before showing the dialog.
 */
package com.sellera.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.font.TextAttribute;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class AdvancedFontSelector
   extends JDialog
{	
   /**
    * Both lists are built from the static arrays, and updatePreview reads them through getSelected
    * and getSelectedInt.
    */
   protected InputList fontNameInputList;
   protected InputList fontSizeInputList;
   protected JCheckBox boldCheckBox;
   protected JCheckBox italicCheckBox;
   protected JCheckBox underlineCheckBox;
   protected JCheckBox strikethroughCheckBox;
   protected JCheckBox subscriptCheckBox;
   protected JCheckBox superscriptCheckBox;
   /**
    * updatePreview casts the selected item to Color, so every item this box offers must be a
    * Color.
    */
   protected ColorComboBox colorComboBox;
   protected FontLabel previewLabel;
   protected int Closed_Option = JOptionPane.CLOSED_OPTION;
   /**
    * Copy of the attribute set main seeds the dialog from; updatePreview declares its own local
    * map of the same name and does not read this field.
    */
   protected MutableAttributeSet attributes;

   private AdvancedFontSelector( JFrame aFrame )
   {
      // The third argument makes the dialog modal, so setVisible(true) blocks the caller until the
      // dialog is hidden.
      super( aFrame, "Font Chooser", true );
      // Reads the static arrays, which stay null unless they were filled before this constructor
      // runs.
      fontNameInputList = new InputList( this.fontFamilies );
      fontSizeInputList = new InputList( this.fontSizes );
      boldCheckBox = new JCheckBox( "Bold" );
      italicCheckBox = new JCheckBox( "Italic" );
      underlineCheckBox = new JCheckBox( "Underline" );
      strikethroughCheckBox = new JCheckBox( "Strikethrough" );
      subscriptCheckBox = new JCheckBox( "Subscript" );
      superscriptCheckBox = new JCheckBox( "Superscript" );
  
    
      // Stacks the font, effects, color, preview and button panels top to bottom in the order they
      // are added below.
      getContentPane().setLayout( new BoxLayout( getContentPane(), BoxLayout.Y_AXIS ) );

      // One row and two columns: the family list on the left, the size list on the right, 10
      // pixels apart.
      JPanel fontDefinitionPanel = new JPanel( new GridLayout( 1, 2, 10, 2 ) );
       fontDefinitionPanel.setBorder( new TitledBorder( new EtchedBorder(), "Font" ) );

      fontDefinitionPanel.add( fontNameInputList );
      fontNameInputList.setDisplayedMnemonic('n');
      fontNameInputList.setToolTipText("Font name");

      fontDefinitionPanel.add( fontSizeInputList );
      fontSizeInputList.setDisplayedMnemonic( 's' );
      fontSizeInputList.setToolTipText("Font size");

      getContentPane().add( fontDefinitionPanel );
      // Two rows of three, filled in add order: bold, italic and underline on top, then
      // strikethrough, subscript and superscript.
      JPanel styleDefinitionPanel = new JPanel( new GridLayout( 2, 3, 10, 5 ) );
      styleDefinitionPanel.setBorder( new TitledBorder( new EtchedBorder(), "Effects" ) );

      boldCheckBox.setMnemonic( 'b' );
      boldCheckBox.setToolTipText("Bold font");
      styleDefinitionPanel.add( boldCheckBox );

      italicCheckBox.setMnemonic( 'i' );
      italicCheckBox.setToolTipText("Italic font");
      styleDefinitionPanel.add( italicCheckBox );

      underlineCheckBox.setMnemonic( 'u' );
      underlineCheckBox.setToolTipText("Underline font");
      styleDefinitionPanel.add( underlineCheckBox );

      strikethroughCheckBox.setMnemonic( 'r' );
      strikethroughCheckBox.setToolTipText("Strikethrough font");
      styleDefinitionPanel.add( strikethroughCheckBox );

      subscriptCheckBox.setMnemonic( 't' );
      subscriptCheckBox.setToolTipText("Subscript font");
      styleDefinitionPanel.add( subscriptCheckBox );

      superscriptCheckBox.setMnemonic( 'p' );
      superscriptCheckBox.setToolTipText("Superscript font");
      styleDefinitionPanel.add( superscriptCheckBox );

      getContentPane().add( styleDefinitionPanel );
      getContentPane().add( Box.createVerticalStrut( 5 ) );
      JPanel colorPanel = new JPanel();
      colorPanel.setLayout( new BoxLayout( colorPanel, BoxLayout.X_AXIS ) );

      colorPanel.add(
         Box.createHorizontalStrut(10) );

      JLabel colorLabel = new JLabel( "Color:" );
      colorLabel.setDisplayedMnemonic( 'c' );
      colorPanel.add( colorLabel );

      colorPanel.add( Box.createHorizontalStrut(20) );
      colorComboBox = new ColorComboBox();
      // Ties the label's c mnemonic to the combo box, so the key moves focus there.
      colorLabel.setLabelFor( colorComboBox );
      colorComboBox.setToolTipText("Font color"); 
      ToolTipManager.sharedInstance().registerComponent(colorComboBox);
      colorPanel.add( colorComboBox );
      colorPanel.add(
         Box.createHorizontalStrut(10) );

      getContentPane().add( colorPanel );
      JPanel previewPanel = new JPanel( new BorderLayout() );
      previewPanel.setBorder( new TitledBorder( new EtchedBorder(), "Preview" ) );

      previewLabel = new FontLabel( "Preview Font" );
      previewPanel.add( previewLabel, BorderLayout.CENTER );
      getContentPane().add( previewPanel );
      JPanel okPanel = new JPanel( new FlowLayout() );
      JPanel buttonPanel = new JPanel( new GridLayout( 1, 2, 10, 2 ) );

      JButton approveButton = new JButton( "OK" );
      approveButton.setToolTipText("Save and exit");
      // Pressing Enter anywhere in the dialog triggers OK.
      getRootPane().setDefaultButton( approveButton );
      approveButton.addActionListener( new ApproveListener( this ) );
      buttonPanel.add( approveButton );

      JButton cancelButton = new JButton( "Cancel" );
      cancelButton.setToolTipText("Exit without save");
      cancelButton.addActionListener( new CancelListener( this ) );
      buttonPanel.add( cancelButton );
      okPanel.add( buttonPanel );
      getContentPane().add( okPanel );

      // pack must run before setLocation below, which reads the packed dialog's width and height.
      pack();
      setResizable( false );

      // One listener instance is shared by both lists.
      SelectionRefreshListener selectionListener = new SelectionRefreshListener( this );
      fontNameInputList.addSelectionListener( selectionListener );
      fontSizeInputList.addSelectionListener( selectionListener );

      // One listener instance is attached to every effect box and to the color combo, so a change
      // in any of them reaches the same listener.
      PreviewRefreshListener previewListener = new PreviewRefreshListener( this );
      boldCheckBox.addActionListener( previewListener );
      italicCheckBox.addActionListener( previewListener );
      colorComboBox.addActionListener( previewListener );
      underlineCheckBox.addActionListener( previewListener );
      strikethroughCheckBox.addActionListener( previewListener );
      subscriptCheckBox.addActionListener( previewListener );
      superscriptCheckBox.addActionListener( previewListener );

      // Centers the dialog over aFrame: a frame at x 100 with width 800 and a dialog 300 wide
      // gives x = 100 + 400 - 150 = 350.
      setLocation( aFrame.getX() + aFrame.getWidth() / 2 - getWidth() / 2, 
                   aFrame.getY() + aFrame.getHeight() / 2 - getHeight() / 2 );
   }

   /**
    * rebuild the preview label from the current font selection
    */
   protected final void updatePreview()
   {
      // Stays plain text unless underline or strikethrough is on, in which case it is wrapped in
      // HTML below.
      StringBuilder sb = new StringBuilder( "Preview Font" );

      String fontName = fontNameInputList.getSelected();
      int fontSize = fontSizeInputList.getSelectedInt();

      // A size of zero or less leaves the label untouched, keeping its previous text, font and
      // color.
      if ( fontSize > 0 )
      {
         Map<TextAttribute,Serializable> attributes = new HashMap<TextAttribute,Serializable>();
         attributes.put( TextAttribute.FAMILY, fontName );
         attributes.put( TextAttribute.SIZE, (float)fontSize );

         if ( underlineCheckBox.isSelected() || strikethroughCheckBox.isSelected() )
         {
            sb.insert( 0, "<html>" );
            sb.append( "</html>" );
         }
         
         // Index 6 is just past the opening html tag and length minus 7 is just before the closing
         // one, so the tags nest inside it. With both boxes on the text becomes
         // <html><strike><u>Preview Font</u></strike></html>.
         if ( underlineCheckBox.isSelected() )
         {
            attributes.put( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL );
            sb.insert( 6, "<u>" );
            sb.insert( sb.length() - 7, "</u>" );
         }

         if ( strikethroughCheckBox.isSelected() )
         {
            attributes.put( TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON );
            sb.insert( 6, "<strike>" );
            sb.insert( sb.length() - 7, "</strike>" );
         }

         if ( boldCheckBox.isSelected() )
         {
            attributes.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD );
         }

         if ( italicCheckBox.isSelected() )
         {
            attributes.put( TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE );
         }

         // Subscript and superscript share the SUPERSCRIPT key, so if both were selected the
         // superscript value put below would win.
         if ( subscriptCheckBox.isSelected() )
         {
            attributes.put( TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUB );
         }

         if ( superscriptCheckBox.isSelected() )
         {
            attributes.put( TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUPER );
         }

         // While selected, each of subscript and superscript disables the other, which keeps the
         // pair exclusive in the dialog.
         superscriptCheckBox.setEnabled( !subscriptCheckBox.isSelected() );
         subscriptCheckBox.setEnabled( !superscriptCheckBox.isSelected() );

         Font font = new Font( attributes );
         previewLabel.setText( sb.toString() );
         previewLabel.setFont( font );
         Color color = (Color)colorComboBox.getSelectedItem();
         previewLabel.setForeground( color );

         previewLabel.repaint();
      }
   }

   ////////////////////////////////////////////////////////////////////////////
   ///// main
   ////////////////////////////////////////////////////////////////////////////
   private static String[] fontFamilies;
   private static String[] fontSizes;
   public static void main( String[] args )
   {
      try
      {
         // Runs before any component is built so the dialog uses the platform look; on failure the
         // default look and feel stays and the demo carries on.
         UIManager.setLookAndFeel(
         UIManager.getSystemLookAndFeelClassName() );
      }
      catch ( Exception exc )
      {
         exc.printStackTrace();
      }

      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      // Must run before the constructor, which reads these arrays.
      fontFamilies = ge.getAvailableFontFamilyNames();
      fontSizes = new String[] { "8", "9", "10", "11", "12", "14", "16", 
                                 "18", "20", "22", "24", "26", "28", "36", "48", "72" };


      // The new JFrame is never shown and sits at 0,0 with zero size, so the constructor places
      // the dialog at minus half its own size; setLocationRelativeTo below re-centers it on
      // screen.
      AdvancedFontSelector ams = new AdvancedFontSelector( new JFrame() );
      // Only family and size are set, so the StyleConstants getters below return their defaults:
      // every effect box starts clear and the color falls back to black.
      SimpleAttributeSet attributes = new SimpleAttributeSet();
      StyleConstants.setFontFamily( attributes, "Monospaced" );
      StyleConstants.setFontSize( attributes, 12 );

      ams.attributes = new SimpleAttributeSet( attributes );
      ams.fontNameInputList.setSelected( StyleConstants.getFontFamily( attributes ) );
      ams.fontSizeInputList.setSelectedInt( StyleConstants.getFontSize( attributes ) );
      ams.boldCheckBox.setSelected( StyleConstants.isBold( attributes ) );
      ams.italicCheckBox.setSelected( StyleConstants.isItalic( attributes ) );
      ams.underlineCheckBox.setSelected( StyleConstants.isUnderline( attributes ) );
      ams.strikethroughCheckBox.setSelected( StyleConstants.isStrikeThrough( attributes ) );
      ams.subscriptCheckBox.setSelected( StyleConstants.isSubscript( attributes ) );
      ams.superscriptCheckBox.setSelected( StyleConstants.isSuperscript( attributes ) );
      ams.colorComboBox.setSelectedItem( StyleConstants.getForeground( attributes ) );
      // setSelected on a check box fires no action event, so the preview is built here explicitly.
      ams.updatePreview();

      ams.setLocationRelativeTo( null );
      // Blocks here until the modal dialog is closed.
      ams.setVisible( true );
      // Then releases the hidden owner frame.
      ams.getOwner().dispose();
   }
   
}
