/*
 * Stand-in for the maker's com.ralnoro.nls.collator.SASCollatorFactory, which no package
 * registry serves. It gives a comparator over the default locale's java.text.Collator.
 */
package com.ralnoro.nls.collator;

import java.text.Collator;

public final class SASCollatorFactory
{
    private SASCollatorFactory() {}

    public static SASStringComparator createCollator()
    {
        return new SASStringComparator(Collator.getInstance());
    }
}
