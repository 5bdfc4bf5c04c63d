package com.ralnoro.atk.util;

import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.Vector;

// An object with sort methods.
public class AtkElementSorter {

	// Public static sort methods
	// --------------------------------------------------------------------------

	// Sorts the specified Vector of elements using the quick sort algorithm.
	public static final Vector qsort(
		AtkElementSorter sorter, Vector v) {

		// Returns a new Vector; the passed Vector keeps its original order, because only the
		// copied array is sorted.
		int size = v.size();
		Object[] elements = new Object[size];
		v.copyInto(elements);
		elements = qsort(sorter, elements);
		Vector vector = new Vector(elements.length);
	    for (int i=0; i<elements.length; i++) {
	        vector.addElement(elements[i]);
	    }
		// Reassigning the parameter changes nothing for the caller, so callers must use the
		// returned Vector.
		v = vector;
		return v;
	}

	// Sorts the specified array of elements using the quick sort algorithm.
	public static final Object[] qsort(
		AtkElementSorter sorter, Object[] elements) {

		// The right bound is inclusive. An empty array gives right = -1, which returns at once.
		qsort(sorter, elements, 0, elements.length-1);
		return(elements);
    }
	
	// Sorts the specified Vector of elements using the shell sort algorithm.
	public static final Vector shellsort(
		AtkElementSorter sorter, Vector v) {

		int size = v.size();
		Object[] elements = new Object[size];
		v.copyInto(elements);
		elements = shellsort(sorter, elements);
		Vector vector = new Vector(elements.length);
	    for (int i=0; i<elements.length; i++) {
	        vector.addElement(elements[i]);
	    }
		v = vector;
		return v;
	}

	// Sorts the specified array of elements using the shell sort algorithm.
	public static final Object[] shellsort(
		AtkElementSorter sorter, Object[] elements) {

		// Sorts the array in place and returns the same array.
		shellsort(sorter, elements, elements.length);
		return(elements);
    }
	
	// Sorts the specified Vector of elements using the bubble sort algorithm.
	public static final Vector bubblesort(
		AtkElementSorter sorter, Vector v) {

		int size = v.size();
		Object[] elements = new Object[size];
		v.copyInto(elements);
		elements = bubblesort(sorter, elements);
		Vector vector = new Vector(elements.length);
	    for (int i=0; i<elements.length; i++) {
	        vector.addElement(elements[i]);
	    }
		v = vector;
		return v;
	}

	// Sorts the specified array of elements using the bubble sort algorithm.
	public static final Object[] bubblesort(
		AtkElementSorter sorter, Object[] elements) {

		bubblesort(sorter, elements, elements.length);
		return(elements);
    }
	
	// Reverses the order of all elements in the specified vector of elements.
	public static final Vector reverse(Vector v) {
		int size = v.size();
		Object[] elements = new Object[size];
		v.copyInto(elements);
		elements = reverse(elements);
		Vector vector = new Vector(elements.length);
	    for (int i=0; i<elements.length; i++) {
	        vector.addElement(elements[i]);
	    }
		v = vector;
		return v;
	}

	// Reverses the order of all elements in the specified array of elements.
	public static final Object[] reverse(Object[] elements) {
		// i and j meet in the middle, so an odd-length array keeps its middle element in place;
		// length 5 swaps (0,4) and (1,3).
		for    (int i = 0, j = elements.length - 1; i < j; i++) {
			swap(elements, i, j--);
		}
		return(elements);
	}
	
	// Sorts the specified Vector of elements using the quick sort algorithm
	// with the default sorter.
	public static final Vector qsort(Vector v) {
		// The shared default instance uses the base compareElements. For another order, subclass
		// and call the instance methods, which pass the subclass along.
		return qsort(_sorter, v);
	}

	// Sorts the specified array of elements using the quick sort algorithm
	// with the default sorter.
	public static final Object[] qsort(Object[] elements) {
		return qsort(_sorter, elements);
    }
	
	// Sorts the specified Vector of elements using the shell sort algorithm
	// with the default sorter.
	public static final Vector shellsort(Vector v) {
		return shellsort(_sorter, v);
	}

	// Sorts the specified array of elements using the shell sort algorithm
	// with the default sorter.
	public static final Object[] shellsort(Object[] elements) {
		return shellsort(_sorter, elements);
    }
	
	// Sorts the specified Vector of elements using the bubble sort algorithm
	// with the default sorter.
	public static final Vector bubblesort(Vector v) {
		return bubblesort(_sorter, v);
	}

	// Sorts the specified array of elements using the bubble sort algorithm
	// with the default sorter.
	public static final Object[] bubblesort(Object[] elements) {
		return bubblesort(_sorter, elements);
    }
	// Public static sorting algorithms
	// --------------------------------------------------------------------------

	// Sorts the specified array of elements using the quick sort algorithm.
	// int left - leftmost element in array
	// int right - rightmost element in array
    public static final void qsort(
		AtkElementSorter sorter, Object[] items, int left, int right) {

        int	i, last;

		// Nothing to sort in an empty or single-element range
		if (left >= right) {
			return;
		}
        // Uses the middle element as pivot and parks it at left, so already sorted input does not
        // split into n-1 and 0 elements.
        swap(items, left, (left + right)/2);
        // Invariant: items[left+1..last] all compare less than the pivot.
        last = left;
        for    (i = left+1; i <= right; i++) {
            if    (sorter.compareElements(items[i], items[left]) < 0) {
				swap(items, ++last, i);
			}
        }
        // Puts the pivot between the smaller and the not-smaller elements, its final position;
        // elements equal to it end up on the right.
        swap(items, left, last);

		// Sort the sub arrays.
		qsort(sorter, items, left,   last-1);
		qsort(sorter, items, last+1, right  );
    }

	// Sorts the specified array of elements using the shell sort algorithm.
    public static final void shellsort(
		AtkElementSorter sorter, Object[] items, int length) {
		
		// shell sort the data
		int increment = length / 2; 
		// The gap halves each round; length 10 gives gaps 5, 2, 1. The final gap-1 round is a
		// plain insertion sort and leaves the array sorted.
		while (increment > 0) {
			// sort elements in this increment
			for (int i = increment; i<length; i++) {
				int j = (i-increment); 
				// Walks back along the gap chain while the pair is out of order, like an
				// insertion.
				while (j >= 0) {
					int result = sorter.compareElements(items[j], items[j+increment]);
					// if items[j] comes after items[j+increment], swap them and
					// look at the item before items[j]
					if (result > 0) {
						swap(items, j, j+increment);
						j -= increment;
						continue;
					}
					break;
				}
			}
			increment /= 2;
		}
    }

	// Sorts the specified array of elements using the bubble sort algorithm.
	// int length - length of the array to sort
    public static final void bubblesort(
		AtkElementSorter sorter, Object[] items, int length) {
		
		// A pass with no swaps ends the sort. An empty array makes length -1, so one pass with no
		// comparisons runs.
		boolean flag = true;
		// Each pass compares i with i+1, so the last index compared is length-2.
		length -= 1;
		while (flag) {
			flag = false;
			for (int i=0; i<length; i++) {
				// See if item should be swapped
				if (sorter.compareElements(items[i], items[i+1]) > 0) {
					swap(items, i, i+1);
					flag = true;
				}
			}
			// After each pass the largest remaining element sits at the end, so the next pass can
			// stop one earlier.
			length--;
		}
    }

	// Swaps the specified elements in the specified array.
    public static final void swap(Object[] items, int i, int j) {
        Object temp = items[i];
        items[i] = items[j];
        items[j] = temp;
    }


    // Private static members
    // --------------------------------------------------------------------------
    private static AtkElementSorter _sorter = new AtkElementSorter();

    // Public members
    // --------------------------------------------------------------------------

	// Sorts the specified Vector of elements using the quick sort algorithm.
	public Vector qsortElements(Vector v) {
		// Passing this makes an overriding compareElements in a subclass take effect.
		return qsort(this, v);
	}

	// Sorts the specified array of elements using the quick sort algorithm.
	public Object[] qsortElements(Object[] elements) {
		return qsort(this, elements);
    }
	
	// Sorts the specified Vector of elements using the shell sort algorithm.
	public Vector shellsortElements(Vector v) {
		return shellsort(this, v);
	}

	// Sorts the specified array of elements using the shell sort algorithm.
	public Object[] shellsortElements(Object[] elements) {
		return shellsort(this, elements);
    }
	
	// Sorts the specified Vector of elements using the bubble sort algorithm.
	public Vector bubblesortElements(Vector v) {
		return bubblesort(this, v);
	}

	// Sorts the specified array of elements using the bubble sort algorithm.
	public Object[] bubblesortElements(Object[] elements) {
		return bubblesort(this, elements);
    }
	
	// Compares the two specified elements.
	// Numbers are compared by value, as doubles, everything else by its string form.
	public int compareElements(Object obj1, Object obj2) {
		int equality = 0;
		if (obj1 instanceof Number && obj2 instanceof Number) {
			double f1 = ((Number)obj1).doubleValue();
			double f2 = ((Number)obj2).doubleValue();
			// If either value is NaN the result is 1, in both argument orders.
			equality = (f1 == f2 ? 0 : (f1 < f2 ? -1 : 1));
    	}

		else {
			// A Number paired with a non-Number is compared by string form too; Integer 10 against
			// "9" compares "10" with "9". A null element throws NullPointerException.
			String s1 = obj1.toString();
			String s2 = obj2.toString();
			equality = _comparator.compare(s1, s2);
    	}

		return equality;
	}
	

	
	/**
	 * Set once per instance, when it is created.
	 */
	private SASStringComparator _comparator = SASCollatorFactory.createCollator();	    


}
