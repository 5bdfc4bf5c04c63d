package com.ralnoro.atk.util;

public class AtkObjectOp
{
	/**
	 * With both arguments non-null, o1's own equals decides, so argument order can matter.
	 */
	public final static boolean equals(Object o1, Object o2)
	{
		// Null-safe equality: two nulls are equal, and a null never equals a non-null object.
		return (o1 == o2) || ((o1 != null) && o1.equals(o2));
	}
}
