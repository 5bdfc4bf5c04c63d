/*
 * Checks the LDAP-style search strings SasInterface builds. Each trimmed class name matches
 * objectclass or sasInterface, several names are OR-ed together, and no names give an empty
 * string.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SasInterfaceTest
{
	@Test
	public void searchStringsForOneSeveralAndNoClasses()
	{
		assertEquals("(|(objectclass=a)(sasInterface=a))", SasInterface.getSearchString(" a "));
		assertEquals("(|(|(objectclass=a)(sasInterface=a))(|(objectclass=b)(sasInterface=b)))",
				SasInterface.getSearchString(new String[] {"a", " b"}));
		assertEquals("", SasInterface.getSearchString(new String[0]));
	}
}
