/*
 * Stand-in for com.ralnoro.query.QueryException of the maker's query library, which no package
 * registry serves: SQL text that a Query cannot take apart.
 */
package com.ralnoro.query;

public class QueryException extends Exception
{
    public QueryException(String message)
    {
        super(message);
    }
}
