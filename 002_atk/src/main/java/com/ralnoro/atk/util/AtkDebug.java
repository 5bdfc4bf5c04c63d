package com.ralnoro.atk.util;

import java.lang.reflect.InvocationTargetException;

/**
 * <p>Title: AtkDebug</p>
 *
 * <p>Description:
 * <i>Debug class that outputs basic debug messages in a manner that is
 * different from an exception.  The messages displayed can be exposed only
 * with the flags set.</i></p>
 *
 */
public class AtkDebug extends AtkSingleton
{
   /** No debug messages at all */
   public static final int NONE    = 0x00;
   /** Core messages */
   public static final int CORE    = 0x01;
   /** Command messages */
   public static final int COMMAND = 0x02;
   /** Model messages */
   public static final int MODEL   = 0x04;
   /** Visual messages */
   public static final int VISUAL  = 0x08;
   /** User messages */
   public static final int USER    = 0x20;
   /** Event messages */
   public static final int EVENT   = 0x10;

   /** Other messages */
   public static final int OTHER   = 0x40;

   /** All debug messages */
   public static final int ALL     = 0x7F;

   private static AtkDebug _instance = new AtkDebug();

   private AtkDebug()
   {
   }

   public static AtkDebug getInstance()
   {
      return _instance;
   }

   /**
    * Registers an entry with the NONE debug level.
    */
   public void addProgramID()
   {
      addProgramID(new Integer(NONE));
   }

   /**
    * Can the core debug messages can be only displayed
    * @return boolean TRUE will display core messages
    */
   public final static boolean core()
   {
      // Throws if no level has been set for this entry. Only command() and event() catch that and
      // return false.
      Integer param = (Integer)_instance.getEntry();
      int num = param.intValue();
      return (num & CORE) != 0;
   }

   /**
    * Core related debug messages
    * @param o Object The source of the message
    * @param msg String The message
    *
    * @see #core()
    */
   public final static void coreMsg(Object o, String msg)
   {
      if (core())
         msg(o, msg);
   }

   /**
    * Can the controller debug messages can be only displayed
    * @return boolean TRUE will display command messages
    */
   public final static boolean command()
   {
      int num;
      boolean flag;
      try
      {
         Integer param = (Integer)_instance.getEntry();
         num = param.intValue();
         flag = (num & COMMAND) != 0;
      }
      catch(Exception e)
      {
         flag = false;
      }
      return flag;
   }

   /**
    * Command related debug messages
    * @param o Object The source of the message
    * @param msg String The message
    *
    * @see #command()
    */
   public final static void commandMsg(Object o, String msg)
   {
      if (command())
         msg(o, msg);
   }

   /**
    * Can the model debug messages can be only displayed
    * @return boolean TRUE will display model messages
    */
   public final static boolean model()
   {
      Integer param = (Integer)_instance.getEntry();
      int num = param.intValue();
      return (num & MODEL) != 0;
   }

   /**
    * Model related debug messages
    * @param o Object The source of the message
    * @param msg String The message
    *
    * @see #model()
    */
   public final static void modelMsg(Object o, String msg)
   {
      if (model())
         msg(o, msg);
   }

   /**
    * Can the visual debug messages can be only displayed
    * @return boolean TRUE will display visual messages
    */
   public final static boolean visual()
   {
      Integer param = (Integer)_instance.getEntry();
      int num = param.intValue();
      return (num & VISUAL) != 0;
   }

   /**
    * Visual related debug messages
    * @param o Object The source of the message
    * @param msg String The message
    *
    * @see #visual()
    */
   public final static void visualMsg(Object o, String msg)
   {
      if (visual())
         msg(o, msg);
   }

   /**
    * Can the event debug messages can be only displayed
    * @return boolean TRUE will display event messages
    */
   public final static boolean event()
   {
      int num;
      boolean debug;
      try
      {
         Integer param = (Integer)_instance.getEntry();
         num = param.intValue();
         debug = (num & EVENT) != 0;
      }
      catch (Exception e)
      {
         debug = false;
      }
      return debug;
   }

   /**
    * Event related debug messages
    * @param o Object The source of the message
    * @param msg String The message
    *
    * @see #event()
    */
   public final static void eventMsg(Object o, String msg)
   {
      if (event())
         msg(o, msg);
   }

   /**
    * Display message regardless of the debug flag valus
    * @param o Object The source of the message
    * @param msg String The message
    */
   public final static void msg(Object o, String msg)
   {
      // The source is printed through string concatenation, so a null source shows as "null".
      // Message whitespace is trimmed.
      System.out.println(
         "[" + o + "] " + ((msg == null) ? "" : msg.trim()));
   }

   /**
    * Sets the debug level using the passed in integer
    *
    * @param i int - The debug level
    */
   public static void set(int i)
   {
      _instance.setEntry(new Integer(i));
   }

   /**
    * Sets the debug level using the passed string, multiple bitflags
    * should be separated using the |, eg VISUAL|CORE|EVENT
    *
    * @param s String - name of the bit which to turn on for debug
    */
   public static void set(String s)
   {
      String[] flags = AtkStringOp.splitAndTrim(s, '|');
      int newLevel = NONE;

      // NONE or ALL ends parsing and replaces every flag before it or after it. For example,
      // "CORE|ALL" gives ALL, and "VISUAL|NONE|CORE" gives NONE. Unknown names are ignored.
      for (int i = 0; i < flags.length; i++)
      {
         if (AtkStringOp.equalsIgnoreCase(flags[i], "NONE"))
         {
            newLevel = NONE;
            break;
         }
         else if (AtkStringOp.equalsIgnoreCase(flags[i], "ALL"))
         {
            newLevel = ALL;
            break;
         }

         if (AtkStringOp.equalsIgnoreCase(flags[i], "CORE"))
            newLevel = newLevel | CORE;
         else if (AtkStringOp.equalsIgnoreCase(flags[i], "COMMAND"))
            newLevel = newLevel | COMMAND;
         else if (AtkStringOp.equalsIgnoreCase(flags[i], "MODEL"))
            newLevel = newLevel | MODEL;
         else if (AtkStringOp.equalsIgnoreCase(flags[i], "VISUAL"))
            newLevel = newLevel | VISUAL;
         else if (AtkStringOp.equalsIgnoreCase(flags[i], "EVENT"))
            newLevel = newLevel | EVENT;
         else if (AtkStringOp.equalsIgnoreCase(flags[i], "USER"))
            newLevel = newLevel | USER;
         else if (AtkStringOp.equalsIgnoreCase(flags[i], "OTHER"))
            newLevel = newLevel | OTHER;
      }

      set(newLevel);
   }

   public static void printStackTrace(Throwable t)
   {
      // The last InvocationTargetException unwrapped
      Throwable lastInvocation = null;

      // Unwrap reflective invocation exceptions down to the real cause
      while (t instanceof InvocationTargetException)
      {
         lastInvocation = t;
         t = ((InvocationTargetException)t).getTargetException();
      }

      // Print the innermost exception, or the last wrapper if it had no target
      if (t != null)
         t.printStackTrace();
      else if (lastInvocation != null)
         lastInvocation.printStackTrace();
   }
}
