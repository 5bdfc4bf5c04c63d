package com.ralnoro.atk.command;

import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.event.AtkItemEventAdapter;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkDataType;
import com.ralnoro.atk.model.AtkJTableModel;
import com.ralnoro.atk.model.AtkTreeNode;
import com.ralnoro.atk.util.AtkStringOp;

import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * Creates an <code>AtkData</code> object from an <code>AtkEvent</code> object.
 * The object being acted upon should be an <code>AtkData</code> object with an
 * <code>EVENT</code> value equal to an <code>AtkEvent</code> object. This
 * <code>AtkEvent</code> object should contain a source of :
 * <ul>
 * <li> A <code>JList</code> containing a list of <code>AtkData</code> objects
 * in its model.
 * <li> A <code>JList</code> containing a list of <code>AtkTreeNode</code>
 * objects in its model.
 * <li> A <code>JComboBox</code> containing a list of <code>AtkData</code>
 * objects in its model.
 * <li> A <code>JComboBox</code> containing a list of <code>AtkTreeNode</code>
 * objects in its model.
 * <li> A <code>JTree</code>.
 * <li> An <code>AtkData</code> object.
 * <li> An <code>AtkTreeNode</code> object.
 * </ul>
 * <br/>
 * A <code>JTable</code> with an <code>AtkJTableModel</code> is also supported.
 * The first <code>AtkData</code> object in the selected row is used.
 * <br><br>
 * The <code>AtkData</code> object found from the source is returned, with its
 * <code>SOURCE</code> set to the event source.
 * <br><br>
 * Refer to the <i>ATK Overview of Classes and Interfaces</i> javadoc
 * for additional requirements, functionality and usage restrictions.
 * @see com.ralnoro.atk.event.AtkEvent
 * @see com.ralnoro.atk.model.AtkData
 */
public class AtkJDataFromEventCmd extends AtkDataCmd {

/**
 * Static, so only the first tree to gain focus in the whole JVM gets its first row auto-selected;
 * later trees and later focus gains are left alone.
 */
private static boolean _firstTimeTreeGetsFocus = true;

/**
 * Set by init from the EVENT value; run reads it without a null check, so init must succeed first.
 */
private transient EventObject _event;

/**
 * Construct a new <code>AtkJDataFromEventCmd</code> object.
 */
public AtkJDataFromEventCmd() {
	setDescription("AtkJDataFromEventCmd");
}

public void init() throws AtkCommandException {
	super.init();
	// A null source fails here so the EVENT lookup below cannot throw a NullPointerException.
	if (_data == null) {
		Object[] args = {_data};
		throw new AtkCommandException(AtkRB.formatString("CmdSourceEx",args));
	}
	Object obj = _data.getValue(AtkDataKey.EVENT);
	if (obj != null && obj instanceof AtkEvent) {
		AtkEvent atkEvent = (AtkEvent)obj;
		Object o = atkEvent.getSource();
		// AtkEvents can wrap other AtkEvents; unwrap until the innermost source, which must be an
		// AWT or Swing EventObject.
		while (o instanceof AtkEvent) {
			o = ((AtkEvent)o).getSource();
		}
		if (o == null || !(o instanceof EventObject)) {
			Object[] args = {_data, AtkDataKey.EVENT};
			throw new AtkCommandException(AtkRB.formatString("CmdSourceKeyEx",args));
		}
		_event = (EventObject)o;
	} else {
		Object[] args = {_data, AtkDataKey.EVENT};
		throw new AtkCommandException(AtkRB.formatString("CmdSourceKeyEx",args));
	}
}
/**
 * <b>For internal use only.</b>
 */
public void run() {
	try {
		AtkData data = null;
		Object source = _event.getSource();
		// Label lets the JTable row scan break out of the whole dispatch once the first AtkData is
		// found.
		loop:
		if (_event instanceof ItemEvent) {
			// Item events only yield data through an AtkItemEventAdapter; an empty selection
			// leaves data null and still succeeds with a null result.
			if (source instanceof AtkItemEventAdapter) {
				AtkItemEventAdapter adapter = (AtkItemEventAdapter)source;
				AtkData[] atkDatas = adapter.getSelectedAtkData();
				if (atkDatas != null && 0 < atkDatas.length) {
					data = atkDatas[0];
				}
			} else {
				Object[] args = {_data};
				setStatus(FAILED, AtkRB.formatString("NoAtkDataEx",args));
				return;
			}
		} else if (_event instanceof ActionEvent) {
			ActionEvent aEvent = (ActionEvent)_event;
			String s = aEvent.getActionCommand();
			// The action command names an AtkDataType; a new data object of that type is returned
			// with a null value.
			if (AtkStringOp.isEmpty(s)) {
				Object[] args = {_data};
				setStatus(FAILED, AtkRB.formatString("NoAtkDataEx",args));
				return;
			}
			data = new AtkDataObject(null, AtkDataType.getType(s));
		} else if (_event instanceof TreeSelectionEvent) {
			TreeSelectionEvent tse = (TreeSelectionEvent)_event;
			// The event's source is the tree; its node is the last component of the path.
			Object obj = tse.getPath().getLastPathComponent();
			if (obj instanceof AtkData) {
				data = (AtkData)obj;
			} else if (obj instanceof AtkTreeNode) {
				data = (AtkData)((AtkTreeNode)obj).getData();
			} else {
				Object[] args = {_data};
				setStatus(FAILED, AtkRB.formatString("NoAtkDataEx",args));
				return;
			}
		} else if (_event instanceof FocusEvent) {
			FocusEvent fe = (FocusEvent)_event;
			Object[] os = null;
			// Temporary focus changes, such as opening a popup, yield a null result rather than
			// clearing or changing selection.
			if (fe.isTemporary()) {
				data = null;
			} else if (fe.getID() == FocusEvent.FOCUS_GAINED) {
				if (source instanceof ItemSelectable) {
					os = ((ItemSelectable)source).getSelectedObjects();
					if (os == null || os.length < 1 || os[0] == null) {
						data = null;
					} else if (os[0] instanceof AtkData) {
						data = (AtkData)os[0];
					} else if (os[0] instanceof AtkTreeNode) {
						data = (AtkData)((AtkTreeNode)os[0]).getData();
					} else {
						Object[] args = {_data};
						setStatus(FAILED, AtkRB.formatString("NoAtkDataEx",args));
						return;
					}
				} else if (source instanceof JTree) {
					JTree jTree = (JTree)source;
					TreePath treePath = jTree.getSelectionPath();
					// When nothing is selected on this first focus, row 0 is selected so a result
					// is available; an empty tree still leaves the path null.
					if (_firstTimeTreeGetsFocus) {
						_firstTimeTreeGetsFocus = false;
						if (treePath == null) {
							jTree.setSelectionRow(0);
							treePath = jTree.getSelectionPath();
						}
					}
					Object obj = null;
					if (treePath != null) {
						obj = treePath.getLastPathComponent();
					}
					if (obj == null) {
						data = null;
					} else if (obj instanceof AtkTreeNode) {
						data = (AtkData)((AtkTreeNode)obj).getData();
					} else {
						Object[] args = {_data};
						setStatus(FAILED, AtkRB.formatString("NoAtkDataEx",args));
						return;
					}
				} else if (source instanceof JTable) {
					JTable jTable = (JTable)source;
					if (!(jTable.getModel() instanceof AtkJTableModel)) {
						Object[] args = {_data};
						setStatus(FAILED, AtkRB.formatString("NoAtkDataEx",args));
						return;
					}
					ListSelectionModel selectionModel = jTable.getSelectionModel();
					// select the first row when the table first gets focus with nothing selected
					if (selectionModel.isSelectionEmpty() && jTable.getRowCount() > 0) {
						int leadRow = selectionModel.getLeadSelectionIndex();
						int leadColumn = jTable.getColumnModel().getSelectionModel().getLeadSelectionIndex();
						if (leadRow == -1 && leadColumn == -1) {
							selectionModel.setSelectionInterval(0, 0);
						}
					}
					if (!selectionModel.isSelectionEmpty()) {
						// The anchor row is used, so with a multi-row selection the row the
						// selection started from wins.
						int row = selectionModel.getAnchorSelectionIndex();
						AtkJTableModel tableModel = (AtkJTableModel)jTable.getModel();
						Vector vec = tableModel.getRow(row);
						if (vec != null) {
							for (Enumeration e=vec.elements(); e.hasMoreElements(); ) {
								Object obj = e.nextElement();
								if (obj instanceof AtkData) {
									data = (AtkData)obj;
									break loop;
								}
							}
						}
					}
				} else {
					Object[] args = {_data};
					setStatus(FAILED, AtkRB.formatString("NoAtkDataEx",args));
					return;
				}
			} else if (fe.getID() == FocusEvent.FOCUS_LOST) {
				// Losing focus permanently clears the result; focus event IDs other than gained or
				// lost also fall through with null data.
				data = null;
			}
		}
		// SOURCE is set on the found object itself, not a copy, so it is overwritten on each run.
		if (data != null) {
			data.setValue(AtkDataKey.SOURCE, source);
		}
		setResults(data);
		setStatus(SUCCESSFUL);
	} catch (Exception ex) {
		// Any runtime failure, including a bad cast from getData, becomes FAILED rather than
		// propagating.
		setStatus(FAILED, ex);
	}
}

}
