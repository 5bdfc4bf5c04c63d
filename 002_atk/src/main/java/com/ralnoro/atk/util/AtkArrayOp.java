/*
 * Static helpers over Object arrays: equality-based search, element-wise comparison, shallow copy,
 * conversion to and from Enumeration, and the set operations intersection, union and xor. The set
 * operations collect results in a Vector, skip duplicates with Vector.contains, and return null
 * instead of an empty array when nothing is left. Each single-object overload wraps a non-null
 * object in a one-element array and delegates to the array form. Search and enumeration treat a
 * null array as empty.
 */
package com.ralnoro.atk.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <p>Title: AtkArrayOp</p>
 * <p>Description:
 * <i>Array etc operation.  Methods that work against arrays
 * ie object sets or whatever.</i><p>
 * </p>
 *
 */
public final class AtkArrayOp
{
   public static int indexOf(Object[] array, Object find)
   {
      return indexOf(array, find, 0);
   }

   public static int lastIndexOf(Object[] array, Object find)
   {
      // For a null array this passes -1, which makes the three-argument form skip its loop and
      // return -1.
      return lastIndexOf(array, find, (array != null) ? array.length - 1 : -1);
   }

   public static int indexOf(Object[] array, Object find, int fromIndex)
   {
      int index = -1;

      // A null array has nothing to search
      int lastIndex = (array != null) ? array.length : 0;

      // A negative fromIndex is raised to 0, and the loop ends at the first hit because index
      // stops being -1. Equality is tested as array[i].equals(find), so find may be null but the
      // elements reached may not. Example: {"a","b","a"} with find "a" and fromIndex 1 checks "b",
      // then matches at 2.
      for (int i = (fromIndex > 0) ? fromIndex : 0; index == -1 && i < lastIndex; i++)
         index = (array[i].equals(find)) ? i : index;

      return index;
   }

   public static int lastIndexOf(Object[] array, Object find, int fromIndex)
   {
      int index = -1;

      // A null array sets the lower bound above fromIndex, so the loop is skipped and -1 is
      // returned, as indexOf does.
      int lastIndex = (array != null) ? 0 : fromIndex + 1;

      // The loop walks down from fromIndex, so the first hit is the highest matching index at or
      // below fromIndex.
      for (int i = fromIndex; index == -1 && i >= lastIndex; i--)
         index = (array[i].equals(find)) ? i : index;

      return index;
   }

   public static boolean contains(Object[] array, Object find)
   {
      return indexOf(array, find) != -1;
   }

   public static boolean equals(Object[] array, Object[] other)
   {
      // The same reference is equal, which covers two nulls; after that a single null is unequal,
      // then lengths are compared, then elements in order until the first mismatch.
      if (array == other)
         return true;

      if ((array == null && other != null) ||
          (array != null && other == null))
         return false;

      if (array.length != other.length)
         return false;

      boolean equals = true;
      for (int i = 0; equals && i < array.length; i++)
         equals = array[i].equals(other[i]);

      return equals;
   }

   public static Enumeration elements(Object[] array)
   {
      // Class nested and local, since it will never be used except here
      class ArrayEnumerator implements Enumeration
      {
         Object[] _objects;
         int _index = 0;

         ArrayEnumerator(Object[] objects)
         {
            _objects = objects;
         }

         public boolean hasMoreElements()
         {
            // A null array reports no elements rather than failing.
            return (_objects != null) ? _index < _objects.length : false;
         }

         public Object nextElement()
         {
            if (hasMoreElements())
               return _objects[_index++];
            // Thrown once the array is used up, as the Enumeration contract requires.
            throw new NoSuchElementException();
         }
      }

      return new ArrayEnumerator(array);
   }

   public static Object[] arraycopy(Object[] array)
   {
      Object[] cp = null;

      // The copy is shallow: a new array holding the same element references; null in gives null
      // out.
      if (array != null)
      {
         cp = new Object[array.length];
         System.arraycopy(array, 0, cp, 0, cp.length);
      }

      return cp;
   }

   /**
    * Returns an object array of of the passed in enumeration.
    * @param elmnts Enumeration an enumeration to cast to an array
    * @return Object[] - null if enumeration was empty
    */
   public static Object[] elements(Enumeration elmnts)
   {
      Vector v = new Vector();
      Object[] objs = null;

      // The enumeration is drained fully, so it cannot be read again afterwards.
      while (elmnts.hasMoreElements())
         v.addElement(elmnts.nextElement());

      if (v.size() > 0)
      {
         objs = new Object[v.size()];
         v.copyInto(objs);
      }
      return objs;
   }

   public static Object[] intersection(Object[] array, Object[] intersect)
   {
      Object[] inter = null;

      if (array != null && intersect != null)
      {
         Vector v1 = new Vector((array.length + intersect.length));
         // The longer array is scanned and each element is looked up in the shorter one, so the
         // result keeps the longer array's order; on equal lengths intersect is scanned. Example:
         // {a,b,b} and {b,c} give {b}, with b kept once. A null on either side gives null.
         Object[] larger = (array.length > intersect.length) ? array : intersect;
         Object[] other = (larger == array) ? intersect : array;

         for (int i = 0; i < larger.length; i++)
         {
            if (contains(other, larger[i]))
               // Make sure result set only contains unique elements
               if (!v1.contains(larger[i]))
                  v1.addElement(larger[i]);
         }

         if (v1.size() > 0)
         {
            inter = new Object[v1.size()];
            v1.copyInto(inter);
         }
      }

      return inter;
   }

   public static Object[] union(Object[] array, Object[] union)
   {
      Object[] u = null;

      // Case one of the arrays is null: the other one is the result
      u = (array == null) ? union : (union == null) ? array : u;

      // When one side is null the other array is returned as it stands, not copied or
      // deduplicated; two nulls give null.
      if (u == null)
      {
         // Case both arrays are present
         Vector v1 = new Vector((array == null ? 0 : array.length) +
                                (union == null ? 0 : union.length));

         // Distinct elements of array come first, then those of union not yet present. Example:
         // {a,b} and {b,c} give {a,b,c}.
         Enumeration e = elements(array);
         Object value;

         while (e.hasMoreElements())
         {
            value = e.nextElement();
            if (!v1.contains(value))
               v1.addElement(value);
         }

         e = elements(union);
         while (e.hasMoreElements())
         {
            value = e.nextElement();
            if (!v1.contains(value))
               v1.addElement(value);
         }

         if (v1.size() > 0)
         {
            u = new Object[v1.size()];
            v1.copyInto(u);
         }
      }

      return u;
   }

   public final static Object[] xor(Object[] array, Object[] xor)
   {
      Object[] xr = null;

      // Case one of the arrays is null: the other one is the result
      xr = (array == null) ? xor : (xor == null) ? array : xr;

      if (xr == null)
      {
         // Case both arrays are present
         Vector v1 = new Vector((array == null ? 0 : array.length) +
                                (xor == null ? 0 : xor.length));

         // Keeps the elements of each array that the other lacks, deduplicated. Example: {a,b} and
         // {b,c} give {a,c}; two arrays with the same elements give an empty Vector and so null.
         Enumeration e = elements(array);
         Object o;
         while (e.hasMoreElements())
         {
            o = e.nextElement();
            if (contains(xor, o) == false)
               if (!v1.contains(o))
                  v1.addElement(o);
         }

         e = elements(xor);
         while (e.hasMoreElements())
         {
            o = e.nextElement();
            // If the other array does not contain element, add it
            if (contains(array, o) == false)
               // If unique element, add it
               if (!v1.contains(o))
                  v1.addElement(o);
         }

         if (v1.size() > 0)
         {
            xr = new Object[v1.size()];
            v1.copyInto(xr);
         }
      }

      return xr;
   }

   /**
    * A null object leaves arr null, so the delegate returns null.
    */
   public static Object[] intersection(Object array, Object[] intersect)
   {
      Object[] arr = null;
      if (array != null)
      {
         arr = new Object[1];
         arr[0] = array;
      }
      return intersection(arr, intersect);
   }

   public static Object[] intersection(Object[] array, Object intersect)
   {
      Object[] intr = null;
      if (intersect != null)
      {
         intr = new Object[1];
         intr[0] = intersect;
      }
      return intersection(array, intr);
   }

   /**
    * A null object leaves arr null, so the delegate returns union itself.
    */
   public static Object[] union(Object array, Object[] union)
   {
      Object[] arr = null;
      if (array != null)
      {
         arr = new Object[1];
         arr[0] = array;
      }
      return union(arr, union);
   }

   public static Object[] union(Object[] array, Object union)
   {
      Object[] um = null;
      if (union != null)
      {
         um = new Object[1];
         um[0] = union;
      }
      return union(array, um);
   }

   /**
    * A null object leaves ar null, so the delegate returns xor itself.
    */
   public final static Object[] xor(Object array, Object[] xor)
   {
      Object[] ar = null;
      if (array != null)
      {
         ar = new Object[1];
         ar[0] = array;
      }
      return xor(ar, xor);
   }

   public final static Object[] xor(Object[] array, Object xor)
   {
      Object[] xarr = null;
      if (xor != null)
      {
         xarr = new Object[1];
         xarr[0] = xor;
      }
      return xor(array, xarr);
   }
}
