/*
 * Tests AtkTableModel, AtkSASTableModel and the AtkTableOp helpers that sort tables, remove
 * duplicate rows and join tables. The columns builder gives an empty NAME/AGE table. The people
 * builder fills it with four rows, two of which are the same Alice aged 25. The SAS model tests
 * wrap a people table and check that the view follows later edits. The view numbers rows and
 * columns from 1, while the wrapped table numbers them from 0.
 */
package com.ralnoro.atk.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import com.ralnoro.atk.util.AtkTableOp;

import org.junit.Test;

public class AtkTableModelTest
{
	private static AtkTableModel columns()
	{
		AtkTableModel table = new AtkTableModel();
		// The last argument is the column's 0-based position.
		table.setColumn(String.class, "NAME", "Name", true, 0);
		table.setColumn(Integer.class, "AGE", "Age", true, 1);
		return table;
	}

	private static AtkTableModel people()
	{
		AtkTableModel table = columns();
		String[] names = {"Carol", "Alice", "Bob", "Alice"};
		int[] ages = {30, 25, 41, 25};
		for (int i = 0; i < names.length; i++) {
			// Each row is inserted empty at position i, then filled by column name.
			table.insertRow(i);
			table.setCell(names[i], i, "NAME");
			table.setCell(ages[i], i, "AGE");
		}
		return table;
	}

	@Test
	public void aTableHasItsColumnsRowsAndNamedCells()
	{
		assertEquals(2, columns().getColumnCount());
		AtkTableModel table = people();
		assertEquals(4, table.getRowCount());
		assertEquals(1, table.getColumnIndex("AGE"));
		assertEquals("Age", table.getColumnLabel(1));
		// Row 2 is Bob, aged 41.
		assertEquals(41, table.getCell(2, "AGE"));
		assertEquals(-1, table.getColumnIndex("NOPE"));
	}

	@Test
	public void tablesAreOrderedMadeDistinctAndJoined()
	{
		// Sorted by NAME, the two Alices lead and Carol is last. distinct then drops one Alice,
		// leaving 3 rows. The union with a fresh 4-row table gives 7, so union keeps every row of
		// both tables.
		AtkTable table = AtkTableOp.orderBy(people(), "NAME");
		assertEquals("Alice", table.getCell(0, 0));
		assertEquals("Carol", table.getCell(3, 0));
		table = AtkTableOp.distinct(table);
		assertEquals(3, table.getRowCount());
		assertEquals(7, AtkTableOp.union(table, people()).getRowCount());
	}

	@Test
	public void distinctUsesItsComparatorToSortToo()
	{
		AtkTableModel table = new AtkTableModel(1);
		String[] names = {"a", "B", "A"};
		for (int i = 0; i < names.length; i++)
			table.setCell(names[i], i, 0);
		// The cells were set on an empty one-column table without calling insertRow. With a
		// case-blind comparator, "a" and "A" count as one, leaving 2 of the 3 rows.
		table = (AtkTableModel) AtkTableOp.distinct(table, new AtkTableOp.CellCompare() {
			public int compare(Object one, Object two) {
				return String.valueOf(one).compareToIgnoreCase(String.valueOf(two));
			}
		});
		assertEquals(2, table.getRowCount());
	}

	@Test
	public void rowsGoToTheirColumnsWhateverTheSubsetAndAGivenRowCountHasItsRows()
	{
		AtkTableModel table = people();
		// With only AGE in the subset, column 0 is AGE.
		table.setSubsetColumnNames(new String[] {"AGE"});
		assertEquals("AGE", table.getColumnName(0));
		// Both rows are inserted at 0 while the subset shows AGE alone, so Bob's copied row ends
		// at 1 and Zed at 0. Once the subset is cleared, each value sits in its own column: "Zed"
		// lands in NAME and AGE stays null.
		table.insertRow(table.getRow(2), 0);
		table.insertRow(new Vector(Arrays.asList("Zed")), 0);
		table.setSubsetColumnNames(null);
		assertEquals(Arrays.asList("Bob", 41), table.getRow(1));
		assertEquals(Arrays.asList("Zed", null), table.getRow(0));

		// Built with 2 rows and 2 columns, so cell (1,1) exists without any insert and the row
		// count stays 2.
		AtkTableModel sized = new AtkTableModel(2, 2);
		sized.setCell("x", 1, 1);
		assertEquals("x", sized.getCell(1, 1));
		assertEquals(2, sized.getRowCount());
	}

	@Test
	public void theSasTableMirrorsTheTableAndItsEdits()
	{
		AtkTableModel table = people();
		AtkSASTableModel sas = new AtkSASTableModel();
		sas.setAtkTableModel(table);
		// The view's column 2 is the table's column 1. The view's row 3, column 1 is the table's
		// row 2, column 0.
		assertEquals("Age", sas.getColumnLabel(2));
		assertEquals("Bob", sas.getCell(3, 1));

		// Edits show on both sides: the table's cell (3,0) is the view's (4,1), and the view's
		// (2,2) is the table's (1,1).
		table.setCell("Dora", 3, 0);
		assertEquals("Dora", sas.getCell(4, 1));
		table.setColumnLabel("Years", 1);
		assertEquals("Years", sas.getColumnLabel(2));
		sas.setCell(2, 2, 26);
		assertEquals(26, table.getCell(1, 1));
	}

	@Test
	public void theSasMirrorGainsAppendedRowsAndKeepsTheTablesLabels()
	{
		AtkTableModel table = people();
		AtkSASTableModel sas = new AtkSASTableModel();
		sas.setAtkTableModel(table);
		// Setting a cell one past the last row appends a row. The view grows to 5 rows, with a
		// null age in the new row.
		table.setCell("Eve", 4, 0);
		assertEquals(5, sas.getRowCount());
		assertEquals("Eve", sas.getCell(5, 1));
		assertEquals(null, sas.getCell(5, 2));

		// After the table becomes editable and AGE is redefined with a new label, the view shows
		// both column labels as the table has them.
		table.setTableEditable(true);
		assertEquals("Name", sas.getColumnLabel(1));
		table.setColumn(Integer.class, "AGE", "Years", true, 1);
		assertEquals("Years", sas.getColumnLabel(2));
		assertEquals("Name", sas.getColumnLabel(1));
	}
}
