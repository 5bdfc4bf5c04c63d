/*
 * Stand-in for com.ralnoro.query.models.MessageHandler of the maker's query library, which no
 * package registry serves. It gathers the failures that the query calls report.
 */
package com.ralnoro.query.models;

import java.util.ArrayList;
import java.util.List;

public class MessageHandler
{
    private final List<String> _failures = new ArrayList<String>();

    public void addFailure(String message)
    {
        _failures.add(message);
    }

    public boolean failureHasOccurred()
    {
        return !_failures.isEmpty();
    }

    /** Returns every failure reported so far, one a line. */
    public String getOneBigMessage()
    {
        StringBuilder text = new StringBuilder();
        for (String failure : _failures)
            text.append(text.length() == 0 ? "" : "\n").append(failure);
        return text.toString();
    }
}
