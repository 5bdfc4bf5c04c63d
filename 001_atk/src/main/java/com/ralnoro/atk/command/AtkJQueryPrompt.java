package com.ralnoro.atk.command;

import com.ralnoro.atk.model.AtkSQL;
import com.ralnoro.atk.model.AtkSession;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkEnum;
import com.ralnoro.atk.util.AtkStringOp;
import com.ralnoro.atk.visual.AtkGridBag;
import com.ralnoro.atk.visual.AtkJWindowFactory;
import com.ralnoro.query.Query;
import com.ralnoro.query.QueryException;
import com.ralnoro.query.WhereBuilder;
import com.ralnoro.query.datasources.DataSource;
import com.ralnoro.query.datasources.JdbcDataSource;
import com.ralnoro.query.models.MessageHandler;

import java.awt.Container;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * The prompt's content pane contains a label that displays the prompt's
 * message property, and a panel that contains a query WhereBuilder.
 * Additionally, this panel contains a button panel, which contains
 * any/all of the following buttons:
 * 
 * <dl>
 * <dt>OK</dt>
 * <dd>Copies the query data to the model's SQL.</dd>
 * <dt>Cancel</dt>
 * <dd>Cancels the prompt.</dd>
 * <dt>Help</dt>
 * <dd>Displays the prompt's help.</dd>
 * </dl>
 * 
 * <p>
 * <b>QueryPrompt Buttons</b>
 * 
 * <p>
 * The dialog's button panel contains only the button(s) you configure. To
 * configure a button, specify the following property:
 * 
 * <p>
 * <table border="1" summary="Properties of the AtkJQueryPrompt command">
 * <tr bgcolor="#EEEEFF" class="TableHdgCol">
 * <th align="center">name</th>
 * <th>value</th>
 * <th>description</th>
 * </tr>
 * <tr valign="top">
 * <td>VisibleFlags</td>
 * <td>2 for the message, 4 for the OK button, 8 for the Cancel button, and 16
 * for the Help button.</td>
 * <td>The parts of the prompt that are visible.
 * </tr>
 * </table>
 * 
 * <p>
 * <b>QueryPrompt Message</b>
 * 
 * The prompt can display a message at its top. To configure a message,
 * specify the following property:
 * <em>Message</em>
 * 
 * <p>
 * <table border="1" summary="Properties of the AtkJQueryPrompt command">
 * <tr bgcolor="#EEEEFF" class="TableHdgCol">
 * <th align="center">name</th>
 * <th>values</th>
 * <th>description</th>
 * </tr>
 * <tr valign="top">
 * <td>OK.Text</td>
 * <td></td>
 * <td>Custom, localized text for the OK button.
 * </tr>
 * </table>
 * 
 */
public class AtkJQueryPrompt
  extends AtkJWindowFactory
{
/**
 * The prompt's message is visible if this flag is turned on.
 */
public static final int MESSAGE = 2;

/**
 * The OK button is visible if this flag is turned on.
 */
public static final int OK = 4;

/**
 * The Cancel button is visible if this flag is turned on.
 */
public static final int CANCEL = 8;

/**
 * The Help button is visible if this flag is turned on.
 */
public static final int HELP = 16;

/**
 * Maps the flag names accepted by setVisibleFlags(Object[]) to their bit values; the entries must
 * stay in step with the MESSAGE, OK, CANCEL and HELP constants.
 */
private static AtkEnum _enumFlags; 

static
{
	StringBuffer buffer = new StringBuffer();
	buffer.append("MESSAGE=2;");
	buffer.append("OK=4;");
	buffer.append("CANCEL=8;");
	buffer.append("HELP=16;");

	_enumFlags = new AtkEnum(buffer.toString());
}


private String _message;
private JLabel _messageLabel; 
private JPanel _builderPanel;
private JComponent _focus;
private WhereBuilder _whereBuilder;
private Query _query;

private int _visibleFlags;


/**
 * Creates a prompt.
 */
public AtkJQueryPrompt()
{
	this(null);
}


/**
 * Creates a prompt with the specified parent.
 * 
 * @param parent The prompt's parent.
 */
public AtkJQueryPrompt(Frame parent)
{
	super(parent);

	// The default visible flags: show the message, ok, cancel and help buttons.
	//
	setVisibleFlags(MESSAGE | OK | CANCEL | HELP);
}


/**
 * Creates a prompt with the specified visible flags.
 * 
 * @param visibleFlags The visible flags.
 */
public AtkJQueryPrompt(int visibleFlags)
{
	this(null);

	setVisibleFlags(visibleFlags);
}



/**
 * Creates a prompt's content pane. The content pane contains a panel with
 * the prompt's message, the query builder panel and the button panel.
 * 
 * @param data  an {@link com.ralnoro.atk.model.AtkData} object.
 * @return The content pane.
 */
protected Container createContent( Object data )
{
	// Create the content's components (message label, builder panel, button panel)

	Border padding = BorderFactory.createEmptyBorder(4,4,4,4); 

	JLabel spacer = null;
	int y = 0;

	
	JPanel panel = new JPanel();
	panel.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));

	// With the MESSAGE bit set, the label and a spacer take up the first two grid rows. Every row
	// below shifts down by two.
	if( (getVisibleFlags() & MESSAGE) != 0 )
	{
		_messageLabel = new JLabel(_message);
		_messageLabel.setHorizontalAlignment(JLabel.LEFT);
		_messageLabel.setBorder(padding);

		AtkGridBag.addTo(panel, _messageLabel, 0,y++,1,1,1.0,0.0);

		spacer = new JLabel(" ");

		AtkGridBag.addTo(panel, spacer, 0,y++,1,1,1.0,0.0);
	}
	
	_builderPanel = new JPanel();
	// The builder panel is the only row with a vertical weight of 1.0, so it takes up all the
	// extra height. It starts empty and modelChanged fills it with the WhereBuilder.
	AtkGridBag.addTo(panel, _builderPanel, 0,y++,1,1,1.0,1.0);
	spacer = new JLabel(" "); 
	spacer.setBorder(padding);

	AtkGridBag.addTo(panel, spacer, 0,y++,1,1,1.0,0.0);


	// Create button panel and associate the action listener with its buttons. 

	int btnCount = 0;
	// Three slots are enough because at most the OK, Cancel and Help buttons can be added. Slots
	// for buttons that are turned off stay null.
	JButton[] buttons = new JButton[3];

	JButton btn = null;

	if( (getVisibleFlags() & OK) != 0 )
	{
		btn = new JButton(getProperty("OK.Text", AtkRB.getString("Query"))); 
		btn.setActionCommand("ok");
		btn.addActionListener(getActionListener());

		buttons[btnCount++] = btn;

		// The first visible button, in the order OK, Cancel, Help, takes the focus unless
		// modelChanged has already given it to the WhereBuilder.
		if( _focus == null )
		{
			_focus = btn;
		}
	}

	if( (getVisibleFlags() & CANCEL) != 0 )
	{
		btn = new JButton(getProperty("Cancel.Text", AtkRB.getString("Cancel")));
		btn.setActionCommand("cancel");
		btn.addActionListener(getActionListener());

		buttons[btnCount++] = btn;

		if( _focus == null )
		{
			_focus = btn;
		}
	}

	if( (getVisibleFlags() & HELP) != 0 )
	{
		btn = new JButton(getProperty("Help.Text", AtkRB.getString("Help")));
		btn.setActionCommand("help");
		btn.addActionListener(getActionListener());

		buttons[btnCount++] = btn;

		if( _focus == null )
		{
			_focus = btn;
		}
	}

	
	JPanel buttonPanel = createButtonPanel(buttons);	
	AtkGridBag.addTo(panel, buttonPanel, 0,y++,1,1,1.0,0.0);

	return(panel);
}


/**
 * If the user clicks the OK button, this method copies the query's
 * clauses into the model's SQL.
 */
protected void ok()
{
	// _query is only set once modelChanged has run with an AtkQuery model; before that this method
	// fails on a null _query.
	AtkQuery model = (AtkQuery)getModel();

	AtkSQL sql    = model.getSQL();

	String tmp;

	tmp = _query.getSelectedColumnString();
	// A blank column list or table list keeps the model's own. The other clauses are copied even
	// when empty, so a clause the user removed in the builder is removed from the model too.
	if( !AtkStringOp.isEmpty(tmp) )
	{
		sql.setSelect(AtkStringOp.splitAndTrim(tmp, ','));
	}

	tmp = _query.getFromString();
	if( !AtkStringOp.isEmpty(tmp) )
	{
		sql.setFrom(AtkStringOp.splitAndTrim(tmp, ','));
	}

	sql.setWhere(_query.getWhereString());

	sql.setOrderBy(_query.getOrderByString());

	sql.setGroupBy(_query.getGroupByString());

	sql.setHaving(_query.getHavingString());


	// The two settings are inverses: if the query allows duplicate rows, the SQL is not DISTINCT.
	sql.setDistinct( !_query.getDuplicateRows() );

	model.setSQL(sql);
}

public void windowOpened()
{
	if( _focus != null )
	{
		_focus.requestFocus();
	}
}



/**
 * The model has changed so the query builder
 * is rebuilt from the model's SQL. 
 * 
 * @param model The model.
 * @exception RuntimeException If a query error occurs.
 */
protected void modelChanged( Object model )
{
	try
	{
		if( model instanceof AtkQuery )
		{
			// The check above tests the argument, but this line reads the model through
			// getModel(). The two are taken to be the same object.
			AtkQuery qModel = (AtkQuery)getModel();

			MessageHandler msgHandler = new MessageHandler();

			AtkSession session = qModel != null ? qModel.getSession() : null;

			// With no session, a null connection is passed to JdbcDataSource. Any problem is
			// expected to show up through the message handler.
			Connection con = session != null ? (Connection)session.getService("JDBC", null) : null;

			DataSource source = new JdbcDataSource(con, msgHandler);

			// Query calls report failures through the message handler instead of throwing, so it
			// is checked after each step and the first failure becomes a RuntimeException.
			if( msgHandler.failureHasOccurred() )
			{
				throw new RuntimeException(msgHandler.getOneBigMessage());
			}
	
			_query = new Query(source, msgHandler, 2);

			if( msgHandler.failureHasOccurred() )
			{
				throw new RuntimeException(msgHandler.getOneBigMessage());
			}

			AtkSQL sql = qModel.getSQL();

			AtkDebug.commandMsg(this, "SQL = " + sql.toString());

			_query.setSQL(sql.getSQLString());

			if( msgHandler.failureHasOccurred() )
			{
				throw new RuntimeException(msgHandler.getOneBigMessage());
			}

			Object[] from = sql.getFrom();

			String password = sql.getPassword();

			for( int i = 0; i < from.length; i++ )
			{
				String tableName = from[i].toString().trim();

				// A single model-wide password is registered for every FROM table, and it must be
				// added before addTable is called.
				if( !AtkStringOp.isEmpty(password) )
				{
					source.addPassword(tableName, password);

					if( msgHandler.failureHasOccurred() )
					{
						throw new RuntimeException(msgHandler.getOneBigMessage());
					}
				}

				_query.addTable(tableName);

				if( msgHandler.failureHasOccurred() )
				{
					throw new RuntimeException(msgHandler.getOneBigMessage());
				}
			}

			if( sql.getDistinct() )
			{
				// Duplicate-rows rule 0 applies DISTINCT, matching how ok() turns
				// getDuplicateRows() back into the DISTINCT setting.
				_query.setDuplicateRowsRule(0);

				if( msgHandler.failureHasOccurred() )
				{
					throw new RuntimeException(msgHandler.getOneBigMessage());
				}
			}



			_whereBuilder = new WhereBuilder(_query);

			_focus = _whereBuilder;

			// Calling this again adds another WhereBuilder at cell 0,0 without removing the
			// previous one.
			AtkGridBag.addTo(_builderPanel, _whereBuilder, 0,0,1,1,1.0,1.0);
		}
	}
	catch( QueryException ex )
	{
		throw new RuntimeException(ex.getMessage());
	}
}




/**
 * Returns the prompt message.
 * 
 * @return The prompt message.
 */
public String getMessage()
{
	return(_message);
}



/**
 * Sets the prompt message.
 * 
 * @param message The prompt message.
 */
public void setMessage( String message )
{
	_message = message;

	if( _messageLabel != null )
	{
		_messageLabel.setText(_message);
	}
}



/**
 * Returns a bit-wise OR of the flags for all the parts that are visible.
 * 
 * @return The bit-wise OR of the flags for all the parts that are visible.
 */
public final int getVisibleFlags()
{
	return _visibleFlags;
}



/**
 * Sets the prompt parts that will be visible. A value of 0 indicates that
 * nothing will be visible. Bits that are on indicate visible parts
 * (MESSAGE, OK, CANCEL, HELP).
 * 
 * @param flags The flags.
 */
public final void setVisibleFlags( int flags )
{
	_visibleFlags = flags;

	// Each line ORs in either the flag itself when it is already set, or the whole current value
	// when it is not, so the value stored is always the same as the value passed in. For example,
	// 6 stays 6 and 0 stays 0.
	_visibleFlags |= (_visibleFlags & MESSAGE) != 0 ? MESSAGE : _visibleFlags;
	_visibleFlags |= (_visibleFlags & OK)      != 0 ? OK      : _visibleFlags;
	_visibleFlags |= (_visibleFlags & CANCEL)  != 0 ? CANCEL  : _visibleFlags;
	_visibleFlags |= (_visibleFlags & HELP)    != 0 ? HELP    : _visibleFlags;
}



/**
 * Sets the prompt parts that will be visible. Each element is
 * converted to a String. The array may be null. The values are:<br>
 * "MESSAGE"<br>
 * "OK"<br>
 * "CANCEL"<br>
 * "HELP"<br>
 * These values are not case-sensitive.
 * 
 * @param flags The flags.
 */
public final void setVisibleFlags( Object[] flags )
{
	int bits = 0;

	for( int i = 0; flags != null && i < flags.length; i++ )
	{
		// Names are trimmed and upper-cased, so " ok" and "Ok" both match. A null element throws
		// NullPointerException, and unknown names are ignored.
		String key = flags[i].toString().trim().toUpperCase();

		if( _enumFlags.contains(key) )
		{
			bits |= _enumFlags.value(key);
		}
	}

	setVisibleFlags(bits);
}


}
