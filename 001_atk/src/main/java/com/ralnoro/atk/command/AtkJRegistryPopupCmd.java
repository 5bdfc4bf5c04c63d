package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.AtkRegistryTemplate;
import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkDebug;

import java.awt.Component;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Shows the registry-configured popup menu for the item under the mouse
 * in a JTree or JTable.
 */
public class AtkJRegistryPopupCmd
  extends AtkRegistryCmd
{
private transient MouseEvent _event;


/**
 * Creates a new object.
 */
public AtkJRegistryPopupCmd()
{
	setDescription( "AtkJRegistryPopupCmd" );
}


/**
 * Performs the command's initialization but throws an AtkCommandException if there is
 * a problem getting necessary information.
 * 
 * @throws AtkCommandException If there is no data or its event does not wrap a MouseEvent.
 */
public void init()
	throws AtkCommandException
{
	super.init();

	if( _data != null )
	{
		boolean error = true;

		Object value = _data.getValue(AtkDataKey.EVENT);


		if( value != null && (value instanceof AtkEvent) )
		{
			AtkEvent atkEvent = (AtkEvent)value;
			Object source = atkEvent.getSource();

			// AtkEvents may wrap one another, so the chain is followed down to the innermost
			// source, which must be a MouseEvent.
			while( source instanceof AtkEvent )
			{
				source = ((AtkEvent)source).getSource();
			}

			if( source != null && (source instanceof MouseEvent) )
			{
				_event = (MouseEvent)source;

				error = false;
			}
		}

		if( error )
		{
			Object[] args = { _data, AtkDataKey.EVENT };

			throw new AtkCommandException(AtkRB.formatString("CmdSourceKeyEx", args) );
		}
	}
	else
	{
		Object[] args = { _data };

		throw new AtkCommandException( AtkRB.formatString("CmdSourceEx", args) );
	}
}


/**
 * The command's work:
 * <ol>
 * <li>Find the registry template for the item under the mouse.</li>
 * <li>If the template names a popup menu, show it.</li>
 * </ol>
 * 
 */
public void run()
{
	try
	{
		AtkData results = (_data == null ? new AtkDataObject() : (AtkData)_data.clone());
		Component vSource = (Component)_event.getSource();
		AtkFactory factory = AtkFactory.getInstance();
		AtkRegistryTemplate tmpl = null;

		// Get the template for the selected item.

		if( vSource == null || !_event.isPopupTrigger() )
		{
			setStatus( CANCELED );

			return;
		}
		else if( vSource instanceof JTree )
		{
			JTree tree = (JTree)vSource;

			// Ask where in the tree the mouse event triggered the popup.

			TreePath tp = tree.getPathForLocation(_event.getX(), _event.getY());

			if( tp == null )
			{
				// Don't show a popup.

				setStatus( CANCELED );

				return;
			}

			try
			{
				tmpl = getTemplate(tp.getLastPathComponent());
			}
			catch( Exception ex )
			{
				// Only display popups for known configurations.
			}
		}
		else if( vSource instanceof JTable )
		{
			JTable table = (JTable)vSource;

			Point cell = new Point(_event.getX(), _event.getY());

			// rowAtPoint and columnAtPoint return -1 outside the table. getValueAt then throws,
			// and the empty catch swallows it, so no menu is shown. The indices are the view's,
			// so the values are read through the table, which maps them to its model.
			int row = table.rowAtPoint(cell);
			int col = table.columnAtPoint(cell);

			try
			{
				tmpl = getTemplate(table.getValueAt(row,col));
			}
			catch( Exception ex )
			{
			}

			// No template for the clicked cell:
			// search the row for a value that produces one.

			if( tmpl == null )
			{
				// Scans the clicked row from left to right and stops at the first cell value that
				// has a template.
				for( int i = 0; i < table.getColumnCount(); i++ )
				{
					try
					{
						tmpl = getTemplate(table.getValueAt(row,i));
					}
					catch( Exception exx )
					{
					}

					if( tmpl != null )
					{
						break;
					}
				}
			}
		}
			
		AtkDebug.commandMsg(this, "Template = " + tmpl);

		if( tmpl != null )
		{
			Object popupObject = null;
			String name = (String)tmpl.getProperty( "PopupMenuName" );

			if( name != null )
			{
				popupObject = factory.getObject(name);
			}


			// Both Swing and AWT popup menus are supported. Any other object, or a missing name,
			// quietly shows nothing and still reports SUCCESSFUL.
			if( popupObject != null && (popupObject instanceof JPopupMenu) )
			{
				JPopupMenu pMenu = (JPopupMenu)popupObject;

				pMenu.pack();

				pMenu.show(vSource, _event.getX(), _event.getY());
			}
			else if( popupObject != null && (popupObject instanceof PopupMenu) )
			{
				PopupMenu pMenu = (PopupMenu)popupObject;

				pMenu.show(vSource, _event.getX(), _event.getY());
			}
		}

		setResults( results );
		setStatus( SUCCESSFUL );
	}
	catch( Exception ex )
	{
		setStatus( FAILED, ex );
	}
}


}
