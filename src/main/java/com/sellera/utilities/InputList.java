package com.sellera.utilities;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * A text field over a list: choosing in the list fills the field, and typing in the field
 * selects the matching entry, or none. The field's text is the selection.
 */
public class InputList extends JPanel {

    private JLabel label = new JLabel();
    private JTextField textField = new JTextField();
    JList<String> list;
    /**
     * Set while one side is updating the other, so the listener this triggers on the other side
     * returns without echoing back. Swing also throws if a document is changed from inside its own
     * listener.
     */
    private boolean adjusting;

    public InputList(String[] data) {
        super(new BorderLayout());
        list = new JList<String>(data);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(8);
        label.setLabelFor(textField);
        add(label, BorderLayout.NORTH);
        JPanel fields = new JPanel(new BorderLayout());
        fields.add(textField, BorderLayout.NORTH);
        fields.add(new JScrollPane(list), BorderLayout.CENTER);
        add(fields, BorderLayout.CENTER);

        list.addListSelectionListener(e -> {
            // A null value means the selection was cleared, as typing does first. Skipping it
            // keeps the typed text in place.
            if (!adjusting && list.getSelectedValue() != null) {
                adjusting = true;
                textField.setText(list.getSelectedValue());
                adjusting = false;
            }
            // The panel's own listeners hear of the change only now, once the field holds it.
            for (ListSelectionListener listener : getListeners(ListSelectionListener.class)) {
                listener.valueChanged(e);
            }
        });
        textField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { selectTyped(); }
            public void removeUpdate(DocumentEvent e) { selectTyped(); }
            public void changedUpdate(DocumentEvent e) { selectTyped(); }
        });
    }

    private void selectTyped() {
        if (adjusting) {
            return;
        }
        adjusting = true;
        String typed = textField.getText();
        // Clearing first leaves nothing selected when the text matches no entry. Matching uses
        // equals, so case and spaces count.
        list.clearSelection();
        list.setSelectedValue(typed, true);
        adjusting = false;
    }

    public void setDisplayedMnemonic(char mnemonic) {
        label.setDisplayedMnemonic(mnemonic);
    }

    @Override
    public void setToolTipText(String text) {
        label.setText(text + ":");
        textField.setToolTipText(text);
        list.setToolTipText(text);
    }

    /**
     * The listener is told of each change of the list's selection after the field shows it.
     */
    public void addSelectionListener(ListSelectionListener listener) {
        // Kept in the panel's own listener list, not on the JList. The event passed on still has
        // the JList as its source.
        listenerList.add(ListSelectionListener.class, listener);
    }

    public String getSelected() {
        return textField.getText();
    }

    public void setSelected(String value) {
        textField.setText(value);
    }

    /**
     * The selection as a number, or -1 when it is not one.
     */
    public int getSelectedInt() {
        try {
            // Spaces around the number are ignored. A typed -1, or a number outside int range,
            // returns the same -1 as non-numeric text.
            return Integer.parseInt(getSelected().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setSelectedInt(int value) {
        setSelected(String.valueOf(value));
    }
}
