/*
 * Covers AtkEnum's mapping between names and values, the three sorts of AtkElementSorter, and
 * helpers of AtkArrayOp and AtkStringOp. Each is checked against literal expected results.
 */
package com.ralnoro.atk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AtkEnumAndSortTest
{
	@Test
	public void enumMapsNamesAndValuesBothWays()
	{
		// Names are split at commas and semicolons and numbered from 0, and Blue=100 sets its
		// value explicitly. A lookup by name ignores case and surrounding spaces.
		AtkEnum colours = new AtkEnum("Red,Green;Blue=100");
		assertEquals(0, colours.value("red"));
		assertEquals(100, colours.value(" BLUE "));
		assertEquals("Green", colours.value(1));
		assertEquals(3, colours.length());
		try {
			// An unknown name throws, and the message contains that name.
			colours.value("Pink");
			fail("an unknown name");
		}
		catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("Pink"));
		}
	}

	@Test
	public void caseSensitiveLookupsMatchTheExactCase()
	{
		AtkEnum colours = new AtkEnum("Red,Green");
		// The two-argument form with true matches case exactly, while the one-argument form still
		// ignores case.
		assertEquals(1, colours.value("Green", true));
		try {
			colours.value("GREEN", true);
			fail("the case differs");
		}
		catch (IllegalArgumentException expected) { }
		assertEquals(1, colours.value("GREEN"));

		// setCaseSensitive makes exact matching apply without the extra argument; "Red" matches as
		// written.
		colours.setCaseSensitive(true);
		assertEquals(0, colours.value("Red"));
	}

	@Test
	public void everySortOrdersAscendingNumbersAndText()
	{
		Object[] sorted = {1, 2.5, 10};
		// Integer and Double values sort together numerically, so 10 comes after 2.5.
		assertArrayEquals(sorted, AtkElementSorter.qsort(new Object[] {10, 1, 2.5}));
		assertArrayEquals(sorted, AtkElementSorter.shellsort(new Object[] {10, 1, 2.5}));
		assertArrayEquals(sorted, AtkElementSorter.bubblesort(new Object[] {10, 1, 2.5}));
		// Text sorts without regard to case, which puts Banana between apple and cherry.
		assertArrayEquals(new Object[] {"apple", "Banana", "cherry"},
				AtkElementSorter.bubblesort(new Object[] {"cherry", "apple", "Banana"}));
		// Millisecond times a millisecond apart.
		assertArrayEquals(new Object[] {1765584000000L, 1765584000001L},
				AtkElementSorter.bubblesort(new Object[] {1765584000001L, 1765584000000L}));
	}

	@Test
	public void arrayAndStringOperations()
	{
		Object[] a = {"x", "y", "z"};
		// intersection keeps the elements of the first array that appear in the second. union
		// appends only the elements not already present, keeping their order.
		assertEquals(1, AtkArrayOp.indexOf(a, "y"));
		assertArrayEquals(new Object[] {"y"}, AtkArrayOp.intersection(a, new Object[] {"y", "w"}));
		assertArrayEquals(new Object[] {"x", "y", "z", "w"}, AtkArrayOp.union(a, new Object[] {"y", "w"}));
		// splitAndTrim trims each piece but keeps its inner spaces. parseObject turns digits into
		// an Integer and strips the quotes from a quoted string.
		assertArrayEquals(new String[] {"a", "b c"}, AtkStringOp.splitAndTrim(" a , b c ", ','));
		assertEquals(Integer.valueOf(12), AtkStringOp.parseObject("12"));
		assertEquals("txt", AtkStringOp.parseObject("\"txt\""));
	}

	@Test
	public void edgeCasesOfSearchesSplitsAndWraps()
	{
		// A null array gives -1 rather than an exception.
		assertEquals(-1, AtkArrayOp.lastIndexOf(null, "y"));
		// A backslash before a comma keeps the comma inside the piece, and the backslash itself is
		// removed.
		assertArrayEquals(new String[] {"a,b", "c"}, AtkStringOp.splitAndTrim(" a\\,b , c", ',', '\\'));
		// A word longer than the width is not broken. In "ab cd" at width 3, the space becomes a
		// newline because "ab cd" would pass the width.
		assertEquals("abcdefgh", AtkStringOp.wrap("abcdefgh", 4));
		assertEquals("ab\ncd", AtkStringOp.wrap("ab cd", 3));
	}
}
