/*
 * Stand-in for com.ralnoro.query.WhereBuilder of the maker's query library, which no package
 * registry serves: a panel in which a person edits the where clause of a Query.
 */
package com.ralnoro.query;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WhereBuilder extends JPanel
{
    private final JTextField _where;

    public WhereBuilder(final Query query)
    {
        super(new BorderLayout(4, 4));
        _where = new JTextField(query.getWhereString(), 40);
        _where.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { query.setWhereString(_where.getText()); }
            public void removeUpdate(DocumentEvent e) { query.setWhereString(_where.getText()); }
            public void changedUpdate(DocumentEvent e) { query.setWhereString(_where.getText()); }
        });
        add(new JLabel("WHERE"), BorderLayout.WEST);
        add(_where, BorderLayout.CENTER);
    }

    public void requestFocus()
    {
        _where.requestFocus();
    }
}
