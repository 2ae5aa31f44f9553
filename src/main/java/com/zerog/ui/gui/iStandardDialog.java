/*
 * Builds the whole dialog in the constructor: a text column holding an optional bold heading above
 * an optional wrapping message, the icon label to its left and a right-aligned button row below.
 * Before showing it, the caller may change the labels, the icon and whether the cancel button is
 * visible. Each show packs the dialog to its current content and centres it on the owner. Every
 * way out of the dialog goes through close, which records the button code before anything else
 * happens.
 */
package com.zerog.ui.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import unnamed.FontSet;
import unnamed.MultiLineLabel;

/**
 * A modal message dialog with a heading, a message and up to two buttons. The default button
 * reports 1 from getLastButtonPressed, the cancel button 2, closing the window 0. Each press
 * hides the dialog and then tells the action listeners.
 */
public class iStandardDialog extends JDialog {
    /**
     * Default labels are "OK" and "Cancel"; setDefaultButtonLabel and setCancelButtonLabel replace
     * them.
     */
    private JButton defaultButton = new JButton("OK");
    private JButton cancelButton = new JButton("Cancel");
    private JLabel iconLabel = new JLabel();
    private int lastButtonPressed;
    private Vector listeners = new Vector();

    public iStandardDialog(Frame owner, String title, String header, String message) {
        super(owner, title, true);
        JPanel text = new JPanel(new BorderLayout(0, 8));
        if (header != null && header.length() > 0) {
            JLabel heading = new JLabel(header);
            heading.setFont(FontSet.labelFont.deriveFont(java.awt.Font.BOLD));
            text.add(heading, BorderLayout.NORTH);
        }
        if (message != null && message.length() > 0) {
            MultiLineLabel body = new MultiLineLabel(message);
            // A wrapping text area reports its height for the width it has, so it gets one first.
            body.setSize(380, Short.MAX_VALUE);
            text.add(body, BorderLayout.CENTER);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        // The cancel button starts hidden, so a plain dialog offers only the default button until
        // setCancelButtonVisible(true) is called.
        cancelButton.setVisible(false);
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(1);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(2);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(0);
            }
        });
        // The window listener above is the only handler for closing, so closing the window also
        // goes through close and records 0.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(iconLabel, BorderLayout.WEST);
        content.add(text, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter presses the default button, so it reports 1 like a click.
        getRootPane().setDefaultButton(defaultButton);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            // Packing on every show sizes the dialog to whatever labels, icon and buttons were set
            // since the dialog was built.
            pack();
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    /** 1 is an error, 2 a warning, 3 a question; anything else shows no icon. */
    public void setAlertLevel(int level) {
        String[] keys = {null, "OptionPane.errorIcon", "OptionPane.warningIcon", "OptionPane.questionIcon"};
        // Level 0, a negative level or 4 and above gives null, which clears any icon; for example,
        // level 2 looks up OptionPane.warningIcon.
        Icon icon = level > 0 && level < keys.length ? UIManager.getIcon(keys[level]) : null;
        iconLabel.setIcon(icon);
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void addActionListener(ActionListener listener) {
        listeners.addElement(listener);
    }

    private void close(int button) {
        // The code is stored before hiding, so whatever reads getLastButtonPressed after the modal
        // show returns sees this press.
        lastButtonPressed = button;
        setVisible(false);
        // The event's command string is the button code; for example, cancel sends "2".
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(button));
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(event);
        }
    }
}
