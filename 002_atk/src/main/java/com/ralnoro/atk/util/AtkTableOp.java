package com.ralnoro.atk.util;

import com.ralnoro.atk.model.AtkTable;

import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Static methods for performing operations on AtkTables and their 
 * data.
 * <pre>
 *    // sort an AtkTable by one or more columns
 *    AtkTable t = AtkTableOp.orderBy(source, new int[] {1, 3, 0});
 *    // the 'similar()' predicate allows for combining tables
 *    AtkTableOp.union(t, t2);
 * </pre>
 */
public class AtkTableOp
{

  /**
   * Defines the sort order in support of ordering table rows.
   */
public static class SortOrder
{
  /**
   * Identifies the constant; equals compares by this value.
   */
  private String _id;

  /**
   * Order value indicating to sort the rows in an ascending order
   */
  public static final SortOrder Ascending = new SortOrder("Ascending");
  /**
   * Order value indicating to sort the rows in a descending order
   */
  public static final SortOrder Descending = new SortOrder("Descending");

  private SortOrder(String id)
    {
      _id = id;
    }

  public String toString() 
    {
      return _id;
    }
  /**
   * Constants override 'equals()' as equivalence instead of the default identity
   */
  public boolean equals(Object object)
    {
      boolean equal = object == this;
      if (!equal && object instanceof SortOrder && object != null) {
        equal = ((SortOrder) object)._id.equals(_id);
      }
      return equal;
    }
}

/**
 * The <code>CellCompare</code> interface allows for user-defined
 * logical ordering of AtkTable data elements for use in AtkTable
 * rearrangement operations.  This is its functional contract.
 */
public static interface CellCompare
{
  /**
   * This method may be used in a standard sorting algorithm
   * to order the elements <code>obj1</code> and <code>obj2</code>.
   * @param obj1 first element
   * @param obj2 second element
   * @return a negative value to place <code>obj1</code> before 
   * <code>obj2</code>, <code>0</code> to treat <code>obj1</code> as
   * equivalent to <code>obj2</code> (do not alter relative positions), or
   * a positive value to place <code>obj1</code> after <code>obj2</code>
   */
  public int compare(Object obj1, Object obj2);
  
}

  private static boolean RUN_DEAD_CODE = false;
protected static class DefaultCellCompare implements CellCompare
{
  /**
   * Performs an ascending alpha ordering with intelligence for numeric values.
   */
  public int compare(Object obj1, Object obj2)
  {
    // Nulls sort before non-nulls. Numbers are compared as double values, so longs that differ
    // only past float precision, such as millisecond times, still compare apart. Everything else
    // is compared by its trimmed string form.
    int compare = (obj1 == obj2) ? 0 : -1;
    if (compare != 0) {
        if ((obj1 instanceof Number) && (obj2 instanceof Number)) {
	  double f1 = ((Number) obj1).doubleValue();
	  double f2 = ((Number) obj2).doubleValue();
	  compare = (f1 == f2) ? 0 : (f1 < f2) ? -1 : 1;
	}
        else 
	  if ((obj1 != null) && (obj2 != null)) {
	  String s1 = obj1.toString().trim();
	  String s2 = obj2.toString().trim();
	  compare = s1.compareTo(s2);
	}
        else 
	  compare = (obj1 == null) ? -1 : 1;
    }
    
    return(compare);
  }
  
}

  protected static DefaultCellCompare _cellCompare = new DefaultCellCompare();

  public AtkTableOp()
    {
      if (RUN_DEAD_CODE)
        new SortOrder("");
    }

/**
 * This method is just a shorthand for testing (table != null  &&
 * table.getRowCount() > 0) to see if it's "empty".
 * @param table the table whose application-level emptiness is to be tested
 * @return true if the table is "not empty and not null"
 */
public static boolean isEmpty(AtkTable table)
  {
    // Returns true when the table is non-null and has rows, which is the opposite of what the name
    // suggests.
    return(table != null && table.getRowCount() > 0);
  }

/**
 * The method is just a convenience method for performing the sorting
 * required for eliminating identical rows from an AtkTable.  The
 * implementation delegates to 'orderBy()' then iterates
 * through the rows comparing each row to its successor.
 * @param table AtkTable whose identical rows are to be removed
 * @return the source table with all redundant rows removed
 */
public static AtkTable distinct(AtkTable table)
  {
    return distinct(table, _cellCompare);
  }

/**
 * The method is just a convenience method for performing the sorting
 * required for eliminating identical rows from an AtkTable.  The
 * implementation delegates to 'orderBy()' then iterates
 * through the rows comparing each row to its successor.
 * @param table AtkTable whose identical rows are to be removed
 * @param cellCompare CellCompare delegates to typify user-specific element comparisons
 * @return the source table with all duplicate rows removed
 */
public static AtkTable distinct(AtkTable table, CellCompare cellCompare)
  {
    // Sorting on every column puts equal rows next to each other. Then each row that equals its
    // successor is deleted, and row is decremented so the shifted row is rechecked.
    int ccount = table.getColumnCount(), rcount = table.getRowCount();
    Object cella = null;
    Object cellb = null;
    int[] columns = new int[ccount];
    for (int i = 0; i < columns.length; i++)
      columns[i] = i;

    // The rows are sorted with the same comparator that tells them equal.
    table = orderBy(table, columns, cellCompare);
    for (int row = 0; row < rcount; row++)
    {
      int equality = 0;
      for (int j = 0; (equality == 0) && (j < ccount); j++)
      {
        cella = (row < rcount) ? table.getCell(row, j) : null;
        // On the last row the successor is null, so it is kept unless it compares equal to null.
        cellb = (row < rcount - 1) ? table.getCell(row + 1, j) : null;
        equality = cellCompare.compare(cella, cellb);
      }
      if (equality == 0)
      {
        table.deleteRow(row--);
        rcount--;
      }
    }

    return(table);
  }

/**
 * The 'insert' method copies rows from one table into another.
 * A pointer to the destination table is passed as a convenience.  
 * @param source the table whose rows are to be copied
 * @param source_position the index at which source rows are to be taken (inclusive)
 * @param dest destination table to receive copied rows
 * @param dest_position insertion index in dest table (inclusive)
 * @param length number of rows to copy
 * @throws IllegalArgumentException tables not "similar"
 * @throws IndexOutOfBoundsException index position out of range
 * @return a reference to the destination table
 */
public static AtkTable insert(AtkTable source, int source_position, 
			      AtkTable dest, int dest_position, int length) 
  throws IllegalArgumentException, IndexOutOfBoundsException
{
  if (!similar(source, dest)) {
    String msg = null;
    // If the resource text is missing, the exception carries an empty message.
    try   { msg = RB.getStringResource("AtkTableOp.tablesNotSimilar.ex.txt"); }
    catch (MissingResourceException e)   { msg = ""; }
      throw(new IllegalArgumentException(msg));
  }

  int  source_rcount = source.getRowCount();
  // A position equal to the row count is allowed only when it is 0 or the source is empty. The
  // length check below still rejects a copy that overruns.
  if (source_position < 0 || 
      (source_position > 0 && source_rcount > 0 && source_position >= source_rcount)) {
    StringBuffer message = new StringBuffer();
    message.append(source_position);
    message.append(" >= ");
    message.append(source_rcount);
    throw(new IndexOutOfBoundsException(message.toString()));
  }

  if (source_rcount < source_position + length) {
    StringBuffer message = new StringBuffer();
    message.append(source_rcount);
    message.append(" < ");
    message.append(source_position + length);
    throw(new IndexOutOfBoundsException(message.toString()));
  }

  int  dest_rcount = dest.getRowCount();
  // Insertion is allowed at dest_rcount, which appends.
  if (dest_position < 0 || dest_position > dest_rcount) {
    StringBuffer message = new StringBuffer();
    message.append(dest_position);
    message.append(" >= ");
    message.append(dest_rcount);
    throw(new IndexOutOfBoundsException(message.toString()));
  }

  // Insert rows from source table into the destination table.
  for (int i = 0; i < length; i++) {
    dest.insertRow(source.getRow(source_position + i), dest_position + i);
  }
  
  return(dest);
}

/**
 * Sorts an AtkTable value based on the column name.
 * The 'orderBy()' methods are very costly in cell comparisons.
 * 
 * @param table the AtkTable instance whose rows are to be sorted
 * @param columnName the column from which the sort keys are to be taken
 * @return the sorted source table
 */ 
public static AtkTable orderBy(AtkTable table, String columnName)
{
  return(orderBy(table, columnName, null, null));
}

public static AtkTable orderBy(AtkTable table, String columnName, CellCompare cellCompare)
{
  return(orderBy(table, columnName, null, cellCompare));
}

public static AtkTable orderBy(AtkTable table, String columnName, SortOrder order)
{
  return(orderBy(table, columnName, order, null));
}

public static AtkTable orderBy(AtkTable table, String columnName, SortOrder order, 
			       CellCompare cellCompare)
{
  String[] columnNames = new String[] {columnName};
  return(orderBy(table, columnNames, order, cellCompare));
}

public static AtkTable orderBy(AtkTable table, int column)
{
  return(orderBy(table, column, null));
}

public static AtkTable orderBy(AtkTable table, int column, CellCompare cellCompare)
{
  int[] columns = new int[] {column};
  return(orderBy(table, columns, null, cellCompare));
}

/**
 * Sorts an AtkTable value based on the column names.
 * The 'orderBy()' methods are very costly in cell comparisons.
 * 
 * @param table the AtkTable instance whose rows are to be sorted
 * @param columnNames array of column names on which to sort
 * @return the sorted AtkTable instance
 */ 
public static AtkTable orderBy(AtkTable table, String[] columnNames)
{
  return(orderBy(table, columnNames, null, null));
}

public static AtkTable orderBy(AtkTable table, String[] columnNames, CellCompare cellCompare)
{
  return(orderBy(table, columnNames, null, cellCompare));
}

public static AtkTable orderBy(AtkTable table, String[] columnNames, SortOrder order)
{
  return(orderBy(table, columnNames, order, null));
}

public static AtkTable orderBy(AtkTable table, String[] columnNames, SortOrder order, 
			       CellCompare cellCompare)
{
  Vector v = new Vector(columnNames.length);
  // If no named column is found, it falls back to {-1}, which passes column -1 on to getCell.
  int[] columns = new int[] {-1};
  for (int i = 0; i < columnNames.length; i++) {
    int column = table.getColumnIndex(columnNames[i]);
    if (column > -1)
      v.addElement(new Integer(column));
  }

  if (!v.isEmpty()) {
    Integer[] ints = new Integer[v.size()];
    v.copyInto(ints);
    columns = new int[ints.length];
    for (int i = 0; i < columns.length; i++)
      columns[i] = ints[i].intValue();
  }
  
  return(orderBy(table, columns, order, cellCompare));
}

/**
 * Sorts an AtkTable value based on the column indices.
 * The 'orderBy()' methods are very costly in cell comparisons.
 * 
 * @param table the AtkTable instance whose rows are to be sorted
 * @param columns the array of columns indices from which the sort columns are taken
 * @return the sorted AtkTable instance
 */ 
public static AtkTable orderBy(AtkTable table, int[] columns)
{
  return(orderBy(table, columns, null, null));
}

public static AtkTable orderBy(AtkTable table, int[] columns, CellCompare cellCompare)
{
  return(orderBy(table, columns, null, cellCompare));
}

public static AtkTable orderBy(AtkTable table, int[] columns, SortOrder order)
{
  return(orderBy(table, columns, order, null));
}

/**
 * Bubble sort that swaps rows cell by cell in place and returns the same table. Each pass fixes
 * the last row, so length shrinks, and it stops after a pass with no swaps. A null order means
 * ascending.
 */
public static AtkTable orderBy(AtkTable table, int[] columns, SortOrder order, 
			   CellCompare cellCompare)
{
  int length = table.getRowCount() - 1;
  Object cella = null;
  Object cellb = null;
  boolean flag = true;
  int ccount = table.getColumnCount();
  cellCompare = (cellCompare == null) ? _cellCompare : cellCompare;
  
  while (flag) {
    flag = false;
    for (int row0 = 0; row0 < length; row0++)
    {
      int equality = 0;
      int row1 = row0 + 1;
      for (int j = 0; (equality == 0) && (j < columns.length); j++) {
	cella = table.getCell(row0, columns[j]);
	cellb = table.getCell(row1, columns[j]);
	equality = cellCompare.compare(cella, cellb);
      }

      boolean flip = (SortOrder.Descending.equals(order)) ? (equality < 0) : (equality > 0);
      if (flip) {
        Object[] temp0 = new Object[ccount]; // save aside one row's cells
        for (int j = 0; j < ccount; j++)
          temp0[j] = table.getCell(row0, j);

        for (int j = 0; j < ccount; j++) // copy 'row1' in 'row0'
          table.setCell(table.getCell(row1, j), row0, j);

        for (int j = 0; j < ccount; j++) // paste temp in 'row1'
          table.setCell(temp0[j], row1, j);
        flag = true;
      }
    }

    length--;
  }
  
  return(table);
}

/**
 * The union() method is a very useful way to combine tables
 * which require no primary/foreign key relationship.  Either
 * of the table parameters may be null but if both are
 * non-null then they must be structurally identical, e.g.
 * the identical column classes, count, names, and labels.
 * @param table1 a "similar" AtkTable adjoint whose rows 
 * are combined by their sharing column names, labels, and class
 * @param table2 another "similar" AtkTable adjoint in the union
 * @return a new table in which "table1" rows are followed by
 * "table2" rows, or the non-null argument if the other is null
 */
public static AtkTable union(AtkTable table1, AtkTable table2) 
  throws IllegalArgumentException
  {
    // Normalizes the arguments so that table1 is the non-null one whenever only one is non-null.
    AtkTable table = (table1 != null) ? table1 : table2;
    table2 = (table == table1) ? table2 : table1;
    table1 = table;
    if (table1 != null && table2 != null) {
      if (!similar(table1, table2)) {
        String msg = null;
        try { msg = RB.getStringResource("AtkTableOp.tablesNotSimilar.ex.txt");}
        catch (MissingResourceException e) { msg = "";}
        throw(new IllegalArgumentException(msg));
      }
      else {
        int rcount = table1.getRowCount();
        // The row list is null for an empty table, so create is passed null in that case.
        int[] rows = (rcount == 0) ? null : new int[rcount];
        for (int i = 0; rows != null && i < rcount; i++)
	  rows[i] = i;
        table = table1.create(rows);
        // Appends all of table2's rows after the copy of table1, leaving both inputs unchanged.
        table = AtkTableOp.insert(table2, 0, table, rcount, table2.getRowCount());
      }
    }
    else
      table = (table1 != null) ? table1 : table2;
    
    return(table);
  }

/**
 * The similar() is a convenience to see if two tables are
 * identical in structure.  Used for those manipulations
 * which permit table union.
 * @param table1 the AtkTable to be considered, non-null
 * @param table2 the AtkTable to be considered, non-null
 * @return true if the tables have the same column classes, names, and labels
 */ 
public static boolean similar(AtkTable table1, AtkTable table2)
{
  // Null tables are never similar. Columns must match in class, name and label at every index.
  boolean similar = (table1 != null && table2 != null);
  if (similar)
  {
    if (table1 == table2)
      return(true);

    int ccount = table1.getColumnCount();
    if (ccount != table2.getColumnCount())
      similar = false;

    for (int i = 0; similar && i < ccount; i++)
    {
      similar = (similar) ? table1.getColumnClass(i).equals(table2.getColumnClass(i)) : similar;
      similar = (similar) ? table1.getColumnName(i).equals(table2.getColumnName(i)) : similar;
      similar = (similar) ? table1.getColumnLabel(i).equals(table2.getColumnLabel(i)) : similar;
    }
  }
  
  return(similar);
}

}
