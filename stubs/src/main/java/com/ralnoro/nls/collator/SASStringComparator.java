/*
 * Stand-in for the maker's com.ralnoro.nls.collator.SASStringComparator, which no package
 * registry serves. It hands the comparison on to a java.text.Collator.
 */
package com.ralnoro.nls.collator;

import java.text.Collator;

public class SASStringComparator
{
    private final Collator _collator;

    SASStringComparator(Collator collator)
    {
        _collator = collator;
    }

    public int compare(String s1, String s2)
    {
        return _collator.compare(s1, s2);
    }
}
