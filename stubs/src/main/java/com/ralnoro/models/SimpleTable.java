/*
 * Stand-in for the maker's com.ralnoro.models.SimpleTable, which no package registry serves.
 * A table whose rows and columns are numbered from 1, with only the members ATK calls.
 */
package com.ralnoro.models;

import java.util.ArrayList;
import java.util.List;

public class SimpleTable
{
    private List<Class> _classes;
    private List<Object> _labels;
    private List<List<Object>> _rows;

    public void initialize()
    {
        _classes = new ArrayList<Class>();
        _labels = new ArrayList<Object>();
        _rows = new ArrayList<List<Object>>();
    }

    /** Inserts a column at the 1-based position col; value fills the cells of the rows already there. */
    public void addColumn(int col, Class cls, Object value)
    {
        _classes.add(col - 1, cls);
        _labels.add(col - 1, null);
        for (List<Object> row : _rows)
            row.add(col - 1, value);
    }

    /** Inserts an empty row at the 1-based position row. */
    public void addRow(int row)
    {
        List<Object> cells = new ArrayList<Object>();
        for (int i = 0; i < _classes.size(); i++)
            cells.add(null);
        _rows.add(row - 1, cells);
    }

    public void setColumnLabel(int col, Object label)
    {
        _labels.set(col - 1, label);
    }

    public Object getColumnLabel(int col)
    {
        return _labels.get(col - 1);
    }

    public Class getColumnClass(int col)
    {
        return _classes.get(col - 1);
    }

    public void setCell(int row, int col, Object value)
    {
        _rows.get(row - 1).set(col - 1, value);
    }

    public Object getCell(int row, int col)
    {
        return _rows.get(row - 1).get(col - 1);
    }

    public int getColumnCount()
    {
        return _classes.size();
    }

    public int getRowCount()
    {
        return _rows.size();
    }
}
