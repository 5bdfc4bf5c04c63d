package com.ralnoro.atk.event;

import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.util.AtkArrayOp;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkJFCOp;

import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
   The AtkJTableSelectionAdapter translates JFC AWT table selection
   group events into an ItemEvent that is passed to
   AtkItemListeners. Each ItemEvent can describe more than one
   object which is passed as an array of java.awt.Point objects.
   <p>
   processSelectionChange(EventObject e) computes the selected and
   deselected items by comparing the current selection of the table
   with the previously recorded selection, rather than relying on the
   items listed in the ListSelectionEvent.
 */
public class AtkJTableSelectionAdapter extends AtkItemEventAdapter {
  private Object[] _selections;

  /**
     Construct an adapter for a javax.swing.JTable object.
     @param jTable the table to monitor for ItemEvents.
  */
  public AtkJTableSelectionAdapter(JTable jTable) {
    super(jTable);

    ListSelectionModel lsm = jTable.getSelectionModel();
    lsm.addListSelectionListener((ListSelectionListener)getEventListener());
    // With cell selection the selected columns are part of the selection too.
    jTable.getColumnModel().getSelectionModel().addListSelectionListener((ListSelectionListener)getEventListener());
  }

  /** Get all of the objects currently selected in the table view.
      Each is a java.awt.Point object with x being the row index N and y
      being the column index M.

      @see java.awt.Point
  */
  public Object[] getSelectedObjects() {
    Object[] items = null;
    JTable table = (JTable)getEventSource();

    int[] rows = table.getSelectedRows();
    // Without cell selection, every selected row is reported once with column 0, matching the
    // action adapter's "row,0" form.
    int[] cols = (table.getCellSelectionEnabled()) ? table.getSelectedColumns() : new int[] { 0 };

    Vector v = new Vector();

    for (int r=0; r < rows.length; r++) {
      for (int c=0; c < cols.length; c++) {
        Point p = new Point(rows[r], cols[c]);
        v.addElement(p);
      }
    }

    int size = v.size();

    // An empty selection yields null, never a zero-length array; callers and
    // processSelectionChange rely on null meaning "nothing selected".
    if (size > 0) {
      items = new Object[size];
      v.copyInto(items);
    }

    return items;
  }

  /** Get an array of the underlying AtkData objects currently selected in the JTable view.*/
  public AtkData[] getSelectedAtkData() {
    AtkData[] data = null;

    JTable jTable = (JTable)getEventSource();
    Object[] selections = getSelectedObjects();
    // A null selection becomes an empty AtkData array, so this method never returns null.
    int len = (selections == null) ? 0 : selections.length;
    data = new AtkData[len];

    for (int i=0; i < len; i++) {
      data[i] = getAtkData(jTable, (Point)selections[i]);
    }

    return data;
  }

  /** Get AtkData accessibility information for a table cell.
    * @param o an object selection value, which is one of java.awt.Point object as described above.
    */
  public AtkData getAtkData(Object o) {
    return AtkJFCOp.getAtkData((JTable)getEventSource(), (Point)o);
  }

  /** Get AtkData accessibility information for a table cell.
    * @param o the cell as a Point (row, column).
    */
  public AtkData getAtkData(JTable c, Point o) {
    return AtkJFCOp.getAtkData(c, o);
  }

  public EventListener getEventListener() {
    EventListener l = _eventListener;
    if (l == null) {
      l = new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          processSelectionChange(e);
        }
      };
    }

    return l;
  }

  /**
     Adds the cells spanned by the object to the selected items, or
     removes them when state is false. The
     object is a java.awt.Point or an array of them, of the form
     documented in the getSelectedObjects() method.
  */
  public void setSelected(Object object, boolean state) {
    if (object != null) {
      Point row = null;
      Point col = null;
      JTable jTable = (JTable)getEventSource();
      Object[] items = (object instanceof Object[]) ? (Object[])object : new Object[] { object };

      for (int i=0; i < items.length; i++) {
        if (items[i] instanceof Point) {
          Point p = (Point)items[i];
          // row holds the minimum and maximum row in x and y, and col does the same for columns.
          // For example, the points (2,1) and (4,3) give rows 2..4 and columns 1..3.
          row = (row != null) ? row : new Point(p.x, p.x);
          col = (col != null) ? col : new Point(p.y, p.y);
          row.x = Math.min(p.x, row.x);
          row.y = Math.max(p.x, row.y);
          col.x = Math.min(p.y, col.x);
          col.y = Math.max(p.y, col.y);
        }
      }

      if (row != null && col != null) {
        // The bounding rectangle of all the given points is added or removed, so cells inside it
        // that were not listed change too.
        if (state) {
          jTable.addRowSelectionInterval(row.x, row.y);
          jTable.addColumnSelectionInterval(col.x, col.y);
        }
        else {
          jTable.removeRowSelectionInterval(row.x, row.y);
          jTable.removeColumnSelectionInterval(col.x, col.y);
        }
      }
    }
  }

  /** The default implementation method responsible for handling a
    * SelectionEvent when JFC models change the states of items within
    * the data model. The default method for this class fires
    * ItemEvents containing an array of java.awt.Points selected or
    * deselected.
    */
  protected void processSelectionChange(EventObject e) {
    AtkDebug.eventMsg(this, "processSelectionChange("+e+")");

    Object[] selections = getSelectedObjects();
    // The xor of the previous and current selection holds the changed cells. Intersecting it with
    // the current selection keeps the newly selected cells; intersecting it with _selections keeps
    // the dropped ones.
    Object[] selectedItems 
      = AtkArrayOp.intersection(selections, AtkArrayOp.xor(_selections, selections));
    Object[] deselectedItems 
      = AtkArrayOp.intersection(_selections, AtkArrayOp.xor(_selections, selections));

    // update this data value after we capture the previous selection status
    deselectedItems = (selections == null) ? _selections : deselectedItems;
    selectedItems = (selections == null) ? null : selectedItems;
    // The new snapshot must be stored after both differences are computed, since they compare
    // against the old value.
    _selections = selections;

    // Send the notifications

    if (deselectedItems != null) {
      // Deselections are fired before selections, so listeners see removals first.
      processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, deselectedItems, ItemEvent.DESELECTED));
    }

    if (selectedItems != null) {
      processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItems, ItemEvent.SELECTED));
    }
  }
}
