package com.ralnoro.atk.util;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Singleton control class.
 *
 * AtkSingleton provides an abstract implementation of the
 * Singleton pattern.
 * <br><br>
 * The key goal of the Singleton pattern is to ensure that for
 * any instance of a particular class executing in a single thread group
 * there can be only one instance of another particular class where the latter
 * class is a subclass defined by the Singleton to test for uniqueness.
 * <br><br>
 * There are many ways in which a Singleton can handels its existence; returning
 * null, returning an exception, returning an indication of singularity etc.
 * The general approach is to create a <b>single</b> anchor point at which
 * Singleton control can occur. From there, it is left to the Singleton to determine
 * its action. Two facilities are provided which will together implement the Singleton pattern.
 * <ul>
 *    <li> An add method which will perform the test for existence followed by an addition of a new instance of
 *         the subclass if none exists.</li>
 *	   <li> An remove method for ensuring that a unique and available instance can be returned upon subsequent
 *		    queries. </li>
 * </ul>
 * Implementation of the actual behavior on Singleton violation is left to the
 * subclass.
 * <br><br>
 * The definition of uniqueness of a Singleton is determined by returning a distinct key
 * which will be consistent within a thread group.  Currently, this key is the ThreadGroup
 * instance itself.  AtkSingleton does not impose a limitation on the form of this key other
 * than the implicit requirement that the key returned be consistent for a given thread group and
 * distinct across thread groups.
 * <br><br>
 * The following example illustrates the use of the Singleton control mechanism.  In this example
 * the indication of a Singleton exists is an exception.  Note that the class only tests to determine if
 * the constructor should throw an exception by adding an instance of itself to the thread collection.
 * <br>
 * <pre>
 *    public class TfmSingleton extends AtkSingleton
 *    {
 *	  public TfmSingleton() throws Exception
 *	  {
 *		super();
 *
 *		Object entry = getEntry();
 *
 *		// currently in a singleton
 *		if(entry == null)
 *		addProgramID(this);
 *		else // already added; find the object and throw
 *		{
 *		   StringBuffer
 *			  sb = new StringBuffer("(general) TfmSingleton:");
 *
 *		   // find the thread group this is declared to be in.
 *		   Object tg = getProgramID();
 *		   // add the identity of the group and throw
 *		   sb.append(tg.toString());
 *		   throw new Exception(sb.toString());
 *		}
 *	  } // TfmSingleton()
 *
 *	  public void destroy()
 *	  {
 *	     // control the Singleton
 *	     removeProgramID();
 *	  } // destroy()
 *
 *	  public Object getSingleton()
 *	  {
 *	      return getEntry();
 *	   } // getSingleton()
 *	} // TfmSingleton
 * </pre>
 *
 * In the above example the constructor throws an exception.  Projects may just as easily have
 * singleton objects which are instantiated on a first come basis to return the same object.  In this
 * case the calling class must perform the operation described in the constructor to see if an instance
 * has already been placed within the thread group (identity) and behave accordingly.
 */

public abstract class AtkSingleton
{
   	/** 
     * Small dictionary that compares keys by identity and searches them linearly.
     */

   final class QuickHash extends Dictionary
   {
   	  /**
   	   * These are parallel arrays. Only slots 0 to _next-1 are live, and key i maps to element i.
   	   */
   	  private Object[]
   	  	_keys, _elements;

      /**
       * _size is the array capacity, and _next is both the entry count and the next free slot.
       */
      private int
      	 _size, _next = 0;

   	  /**   
   	   * create the QuickHash class.
   	   */
   	  public QuickHash()
   	  {
		 _size = 5;
		 _keys = new Object[_size];	
		 _elements = new Object[_size];
   	  }
   	  
   	  /** 
   	   * Returns all of the elements from QuickHash.
   	   * @return Enumeration
   	   */
   	  public Enumeration elements()
   	  {
   	  	 // The whole backing array is passed, including the unused slots past _next.
   	  	 return AtkArrayOp.elements(_elements);
   	  }
   	  
   	  /** 
   	   * Retrieve element from table with specified key.
   	   * @return Object
   	   */
   	  public Object get(Object key)
   	  {
   	  	 int
   	  	     index = find(key);
   	  	     
   	  	 if(index == -1)
   	  	 {
   	  	 	return null;
   	  	 }
   	  	 else
   	  	 {
   	  	 	return _elements[index];
   	  	 }
   	  }
   	  
   	  /** 
   	   * True if QuickHash contains no elements.
  	   */
   	  public boolean isEmpty()
   	  {
   	  	 // The count is used, not the array contents, so a live entry with a null value still
   	  	 // counts.
   	  	 return _next == 0;
   	  }
   	  
   	  /** 
   	   * Returns all of the keys QuickHash contained.
   	   * @return Enumeration
   	   */
   	  public Enumeration keys()
   	  {
   	  	 return AtkArrayOp.elements(_keys);
   	  }

   	  /** 
   	   * Put the element into the table for the specified key.
       * @return Object
   	   */
   	  public Object put(Object key, Object value)
   	  {
   	  	 Object
   	  	 	rv = null;
   	  	 
   	  	 int
   	  	 	index = find(key);
   	  	 
   	  	 if(index == -1)
   	  	 {
			// _next < _size always holds before an insert, because the arrays grow right after the
			// insert that fills them. For example, the 5th insert makes _next 5 and grows the
			// capacity to 10.
			_keys[_next] = key;
			_elements[_next] = value;
			_next++;
			if(_next >= _size)
			{
			   int
				  newSize = _size + 5; // go 5 more
			   
			   Object[]
			   	  newElements = new Object[newSize],
			   	  newKeys = new Object[newSize];
			   	  
			   // copy in the new array.
			   System.arraycopy(_elements, 0, newElements, 0, _size);
			   System.arraycopy(_keys, 0, newKeys, 0, _size);
			   _elements = newElements;
			   _keys = newKeys;
			   _size = newSize;
			}
   	  	 }
   	  	 else
   	  	 {
   	  	 	// An existing key keeps its slot, and the previous value is returned.
   	  	 	rv = _elements[index];
   	  	 	
   	  	 	// replace in place
   	  	 	_elements[index] = value;
   	  	 }
   	  	 
   	  	 return rv;
   	  }
   	  
   	  /** 
   	   * Removes the element associated with the key.
   	   * @return Object
   	   */
   	  public Object remove(Object key)
   	  {
   	  	 Object
   	  	 	rv = null;
   	  	 	
   	  	 int
   	  	 	index = find(key),
   	  	 	i = 0;
   	  	 	
   	  	 if(index != -1)
   	  	 {
   	  	 	// Later entries slide left one slot to keep 0 to _next-1 contiguous. The slot past the
   	  	 	// last live entry is copied too, and it is null.
   	  	 	rv = _elements[index];
   	  	 	
   	  	 	// rotate the rest of them
   	  	 	for(i = index; i < _next; i++)
   	  	 	{
   	  	 		// slide the key left one
   	  	 		_keys[i] = (i+1 == _size) ? null : _keys[i+1];
   	  	 		// slide the element left one	
   	  	 		_elements[i] = (i+1 == _size) ? null : _elements[i+1];
   	  	 	}
   	  	 	
   	  	 	// shorten the table
   	  	 	_next--;
   	  	 }
   	  	 
   	  	 return rv;
   	  }
   	  
   	  /** 
   	   * Returns the number of items in QuickHash.
   	   * @return int
   	   */
   	  public int size()
   	  {
   	  	 return _next;
   	  }
   	  
   	  protected int find(Object key)
   	  {
   	  	 int
   	  	 	rv = -1;
   	  	 	
   	  	 for(int i = 0; i < _next; i++)
   	  	 {
   	  	 	// Keys are compared by identity, not equals, so two equal but distinct keys are kept
   	  	 	// as separate entries.
   	  	 	if(_keys[i] == key)
   	  	 	{
   		  	 	rv = i;
   		  	 	break;
   	  	 	}
   	  	 }
   	  	 
   	  	 return rv;
   	  }
   } // end QuickHash class.

	/**
	 * A collection of Singleton program instances, one shared by all instances of a subclass
	 */
   private Dictionary
   	  _entries;

	/**
	 * The entry tables of the subclasses, keyed by class
	 */
   private static final Hashtable
   	  _classEntries = new Hashtable();

	/**
	 * Constructor creates an instance of AtkSingleton.
	 */
	protected AtkSingleton()
	{
	   synchronized(_classEntries)
	   {
	      _entries = (Dictionary)_classEntries.get(getClass());
	      if(_entries == null)
	         _classEntries.put(getClass(), _entries = new QuickHash());
	   }
	} // AtkSingleton

	/**
	 * Performs a Singleton addition.
	 * <br>
	 *    The Singleton operation is performed by calling this method during
	 *    the prologue of the constructor of the subclass if that subclass
	 *    has a Singleton property (per ThreadGroup).
	 *    If an entry already exists for the thread group, this method waits
	 *    until it has been removed.
	 * <br>
	 *	  A convenient method for ensuring the Singleton is as follows:
	 *
	 * <pre>
	 *		       Object entry = getEntry();
	 *
	 * 		       // currently in a singleton
	 *		       if(entry == null)
	 *		          addProgramID(this);
	 *		       else // already added; find the object
	 *		       {
	 *		          String
	 *		             sb = "(general) JMsgSingleton: " + getProgramID();
	 *		          throw new Exception(sb);
	 *		       }
	 * </pre>
	 */
	protected final void addProgramID(Object entry)
	{
		 // The id is taken outside the lock. getProgramID reads only the current thread.
		 Object
			id = getProgramID();

		 while(true)
		 {
			// The test and the put happen under one lock, so only one thread of a group can claim
			// the slot. The exact id is tested here, not the related-group key used by getEntry
			// and removeProgramID. The table is per subclass, so the wait sees only entries of
			// this subclass.
			synchronized(_entries)
			{
			   // thread group is free
			   if(_entries.get(id) == null)
			   {
			      // place it in the table
			      _entries.put(id, entry);
				  return;  // done; exit here
			   }  // find a new spot.
			} // end synchronized

			// The entries are full for the thread group
			// Put us on time delay in this case; repeat and test.
			try
			{
			   // The table is polled every 100 ms until the entry is removed. Interrupts are
			   // swallowed, so the wait ends only by removal.
			   Thread.sleep(100); // wait 100 milliseconds.
			}
			catch(InterruptedException ex) {}
		 }
   }  // addProgramID

	/**
	 * Removes a Singleton place holder for this Thread Group
	 * <br>
	 *    The removeProgramID method removes the placeholder used to
	 *    indicate that an instance of the subclass already exists.
	 *    It obtains the key associated with the thread group and removes
	 *    the associated object from the identity table.
	 */
	public final void removeProgramID()
	{
	   synchronized(_entries)
	   {
	   	  // Looking up by getProgramKey can remove the entry of a parent or child group instead of
	   	  // the exact current group.
	   	  Object
	   	  	id = getProgramKey(_entries);
	   	  	
	   	  _entries.remove(id);	
	   }
	} // end removeProgramID()

	/**
	 * Adds a place holder for this Thread Group
	 * <br>
	 *    The setEntry method adds an instance of the subclass to the entry
	 *    table.
	 * <br>
	 *	  The Singleton must call the setEntry method following the addProgramID.
	 *	  The situation that produces the Singleton situation is left to the
	 *    instance of AtkSingleton. i.e. null return for getEntry(), Exception thrown or
	 *    setting of a synonymous Boolean value. For example:
	 *
	 * <pre>
	 *   public class JMsgSingleton extends AtkSingleton
	 *   {
	 *      public JMsgSingleton() throws Exception
	 *      {
	 *          super();
	 *          Object entry = getEntry();
	 *          // currently in a singleton
	 *          if(entry == null)
	 *          {
	 *             addProgramID(this);
	 *             setEntry(this);
	 *          }
	 *          else // already added; find the object
	 *          {
	 *              String
	 *                  sb = "(general) JMsgSingleton: " + getProgramID();
	 *              throw new Exception(sb);
	 *          }
	 *        } // JMsgSingleton
	 *
	 *       public JMsgSingleton getSingleton()
	 *       {
	 *          return (JMsgSingleton)getEntry();
	 *       }
	 *   }
	 * </pre>
	 */
	protected final void setEntry(Object entry)
	{
	   Object
		  id = getProgramID();

	   synchronized(_entries)
	   {
		  // The put overwrites any existing entry for the exact group id, without waiting.
		  _entries.put(id, entry);
	   }
	}  // end setEntry()

	/**
	 * Obtains a place holder for this Thread Group
	 * <br>
	 *    The getEntry method obtains the instance of the subclass from
	 *    the entry table based on Thread Group.
	 *    If a placeholder exists its value is returned by this method.
	 *    For example:
	 *
	 * <pre>
	 *    Object
	 *       entry = getEntry();
	 * </pre>
	 *
	 * @return a placeholder for this Thread Group.
	 */
	protected final Object getEntry()
	{
	   Object
	      rv = null;

	   // look up the entry of this thread group or a related one
	   synchronized(_entries)
	   {
		  // A parent or child group's entry is returned when the current group has none.
		  rv = _entries.get(getProgramKey(_entries));
	   }

	   return rv;
	} // end getEntry()

	/**
	 * Returns an object which uniquely identifies this ThreadGroup.
	 * <br>
	 */
	public final static Object getProgramID()
	{
	   Object
	   	  id = null;

	   // security may block access to the ThreadGroup;
	   // fall back to a shared key in that case.
	   try
	   {
	   	  id = Thread.currentThread().getThreadGroup();
	   }
	   catch(Throwable t)
	   {
	   	  // When the group cannot be read, every such thread shares the single Boolean.TRUE key
	   	  // and so one slot.
	   	  id = Boolean.TRUE;
	   }

	   return id;
	}  // end getProgramID()

//- AtkSingleton::getProgramkey(Dictionary) ------------------------------------
	/**
	 * Looks in the table for a parent or child threadgroup that may have
	 * uniquely identified the current thread.
	 *	@param  table  the Dictionary to use.
	 *	@return the ID from a parent or child group.
	 */
	public final static Object getProgramKey(Dictionary table)
	{
	   Object
		  id = getProgramID();

	   if(id instanceof ThreadGroup)
	   {
		  // the following code looks for a potential parent or child
		  // thread group already used as a key in the table

		  Object
			 tid = null;

		  ThreadGroup
		  tg = (ThreadGroup)id,
			 tg2 = null;

		  // The current group is a key; use it.
		  if(table.get(tg) != null)
			 tid = tg;
		  else // look for parents and children
		  {
			 // Keys are cast to ThreadGroup.
			 for(Enumeration keys = table.keys(); keys.hasMoreElements();)
			 {
				tg2 = (ThreadGroup)keys.nextElement();
				if(tg2 == null)
				   continue;

				// we have found a key that is a parent or child
				if((tg.parentOf(tg2)) || tg2.parentOf(tg))
				{
				   // use the related group as the key
				   tid = tg2;
				   break;
				}
			 }  // end for(table)
		  }  // end else(table.get())

		  // With no related key, the current group is returned, which suits an add under that
		  // group.
		  if(tid != null)
			 tg = (ThreadGroup)tid;

		  // Object is a threadgroup
		  // else its the boolean
	   	  return tg;
	   }  // end if(threadgroup)
	   else
	   {
	   	  return id;
	   }
	} // end getProgramKey(Dictionary)
} // end AtkSingleton
