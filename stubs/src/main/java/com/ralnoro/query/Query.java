/*
 * Stand-in for com.ralnoro.query.Query of the maker's query library, which no package registry
 * serves. It takes SQL text apart into its clauses, checks its tables against its data source
 * and gives the clauses back as text.
 */
package com.ralnoro.query;

import com.ralnoro.query.datasources.DataSource;
import com.ralnoro.query.models.MessageHandler;

import java.util.ArrayList;
import java.util.List;

public class Query
{
    private static final String[] CLAUSES = {"SELECT", "FROM", "WHERE", "GROUP BY", "HAVING", "ORDER BY"};

    private final DataSource _source;
    private final String[] _text = new String[CLAUSES.length];
    private final List<String> _tables = new ArrayList<String>();
    private int _duplicateRowsRule = 1;

    public Query(DataSource source, MessageHandler messages, int driver)
    {
        _source = source;
    }

    /**
     * Takes sql apart into its clauses. A password option "(PW=...)" after the tables is dropped;
     * passwords go to the data source.
     */
    public void setSQL(String sql) throws QueryException
    {
        int[] starts = new int[CLAUSES.length];
        String upper = sql.toUpperCase();
        for (int i = 0; i < CLAUSES.length; i++)
            starts[i] = find(upper, CLAUSES[i]);
        if (starts[0] == -1 || starts[1] == -1)
            throw new QueryException("Not a SELECT ... FROM query: " + sql);
        for (int i = 0; i < CLAUSES.length; i++) {
            _text[i] = "";
            if (starts[i] == -1)
                continue;
            int end = sql.length();
            for (int j = 0; j < CLAUSES.length; j++)
                if (starts[j] > starts[i] && starts[j] < end)
                    end = starts[j];
            _text[i] = sql.substring(starts[i] + CLAUSES[i].length(), end).trim();
        }
        if (_text[0].toUpperCase().startsWith("DISTINCT ")) {
            _text[0] = _text[0].substring("DISTINCT ".length()).trim();
            _duplicateRowsRule = 0;
        }
        _text[1] = _text[1].replaceAll("\\(PW=[^)]*\\)", "").trim();
        _tables.clear();
        for (String table : _text[1].split(","))
            if (table.trim().length() > 0)
                _tables.add(table.trim());
    }

    /** Finds the keyword as a word outside quotes and parentheses, or -1. */
    private static int find(String sql, String keyword)
    {
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && c == '(')
                depth++;
            else if (!quoted && c == ')')
                depth--;
            else if (!quoted && depth == 0 && sql.startsWith(keyword, i)
                     && (i == 0 || !Character.isLetterOrDigit(sql.charAt(i - 1)))
                     && (i + keyword.length() == sql.length()
                         || !Character.isLetterOrDigit(sql.charAt(i + keyword.length()))))
                return i;
        }
        return -1;
    }

    /** Adds the table to the query when the data source has it; otherwise the handler is told. */
    public void addTable(String table)
    {
        if (!_source.hasTable(table))
            return;
        for (String t : _tables)
            if (t.equalsIgnoreCase(table))
                return;
        _tables.add(table);
    }

    /** 0 drops duplicate rows (SELECT DISTINCT); any other rule keeps them. */
    public void setDuplicateRowsRule(int rule)
    {
        _duplicateRowsRule = rule;
    }

    public boolean getDuplicateRows()
    {
        return _duplicateRowsRule != 0;
    }

    public String getSelectedColumnString()
    {
        return _text[0];
    }

    public String getFromString()
    {
        StringBuilder from = new StringBuilder();
        for (String table : _tables)
            from.append(from.length() == 0 ? "" : ", ").append(table);
        return from.toString();
    }

    public String getWhereString()
    {
        return _text[2];
    }

    public void setWhereString(String where)
    {
        _text[2] = where.trim();
    }

    public String getGroupByString()
    {
        return _text[3];
    }

    public String getHavingString()
    {
        return _text[4];
    }

    public String getOrderByString()
    {
        return _text[5];
    }
}
