package com.ralnoro.atk.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Vector;

/**
 * Provides useful methods for the reflection APIs.
 */
public class AtkReflectOp
{
   /**
    * Creates an instance of objectClass with no arguments.
    */
   public static final Object newObject(Class objectClass) throws
	  InvocationTargetException, InstantiationException, IllegalAccessException,
	  ClassNotFoundException, NoSuchMethodException, MalformedURLException
   {
	  // A null array reaches getConstructor as a null type list, so only a constructor taking no
	  // parameters is matched.
	  return newObject(objectClass, (Object[])null);
   }

   /**
    * Creates an instance of objectClass.
    *
    * @param   objectClass   the class to instantiate.
    * @param   arg           the argument to pass to the constructor.
    * @return                the new instance of objectClass.
    */
   public static final Object newObject(Class objectClass, Object arg) throws
	  InvocationTargetException, InstantiationException, IllegalAccessException,
	  ClassNotFoundException, NoSuchMethodException, MalformedURLException
   {
   	  // A null arg still becomes a one-element array holding null, so a one-parameter constructor
   	  // is sought, not the no-argument one.
   	  Object[]
   	  	args = new Object[1];

   	  args[0] = arg;

   	  return newObject(objectClass, args);
   }

//- AtkReflectOp::newObject(Class, Object[]) -----------------------------------
   /**
	* Creates an instance of objectClass.
	*
	* @param      objectClass    the class to instantiate.
	* @param      args           array of constructor arguments.
	* @return     Object  The new instance of objectClass.
	* @exception  InvocationTargetException The underlying constructor throws an
	*                                       exception.
	* @exception  InstantiationException    The specified class represents an
	*                                       abstract class, or an interface.
	* @exception  IllegalAccessException    The constructor is not visible (in
	*                                       access modifier terms).
	* @exception  ClassNotFoundException    The specified class is null.
	* @exception  NoSuchMethodException     The specified class has no constructor
	*                                       that matches the arguments supplied.
	*/
   public static final Object newObject(Class objectClass, Object[] args) throws
	  InvocationTargetException, InstantiationException, IllegalAccessException,
	  ClassNotFoundException, NoSuchMethodException, MalformedURLException
   {
	  // A null class is reported as ClassNotFoundException with an empty message, the same as in
	  // getConstructor and getMethod.
	  if(objectClass == null)
		 throw new ClassNotFoundException("");

	  Object
		 obj = null;
	  // Class.toString gives "class x.Y" for classes, "interface x.Y" for interfaces and the bare
	  // name, such as "int", for primitives. Object arrays print as "class [L...;", which is why
	  // that prefix is tested before the plain "class" prefix.
	  String
		 classStr = objectClass.toString();

	  // Object arrays are not supported.
	  if(classStr.startsWith("class [L"))
		 throw new RuntimeException(AtkRB.formatString("NewObjectNYIEX", new Object[]{classStr}));

	  // object reflection
      if(classStr.startsWith("class"))
	  {
		 Constructor
			ctor = null;

		 try
		 {
			// getConstructor returns null instead of throwing when nothing matches, so the null
			// case is turned into NoSuchMethodException here.
			ctor = getConstructor(objectClass, args);
			if(ctor == null)
			{
			   // The last name segment serves as the constructor name in the message; for example
			   // "java.util.Vector" with args {a, b} gives "java.util.Vector.Vector(a, b)".
			   String[]
				  classParts = AtkStringOp.splitAndTrim(objectClass.getName(), '.');
			   throw new NoSuchMethodException(methodString(objectClass, classParts[classParts.length - 1], args));
			}

			// The args array is spread over the constructor parameters. A null args works only for
			// a constructor with no parameters.
			obj = ctor.newInstance(args);
		 }
		 catch(InvocationTargetException ex)
		 {
			// ctor is set here, because only newInstance throws InvocationTargetException inside
			// the try.
			String
			   desc = methodString(objectClass, ctor.toString(), args);
			// The original exception becomes the target of the new one, and the call description
			// becomes its message.
			throw new InvocationTargetException(ex, desc);
		 }
	  }
	  else
	  {
		 // now handle primitive (scalar values and object wrappers); no arguments is the same as
		 // none given.
		 if((args != null) && (args.length == 0))
			args = null;
		 switch(classStr.charAt(0))
		 {
			// For primitives only args[0] is used, converted through toString, so the string "12"
			// and an Integer 12 give the same result. Parse failures such as NumberFormatException
			// propagate unchecked. With no args or a null first arg, NoSuchMethodException is
			// thrown.
			case 'b':
			   if(AtkStringOp.equals(classStr, "boolean"))
			   {
				  // obj = new Object(value)
				  if((args == null) || (args[0] == null))
					 throw new NoSuchMethodException("new Boolean()");

				  // create object;
				  if(args.length == 1)
					 obj = new Boolean(args[0].toString());
				  else
					 throw new NoSuchMethodException("new Boolean(" + args.toString() + ")");
			   }
			   else if(AtkStringOp.equals(classStr, "byte"))
			   {
				  // obj = new Object(value)
				  if((args == null) || (args[0] == null))
					 throw new NoSuchMethodException("new Byte()");

				  // create object;
				  if(args.length == 1)
					 obj = new Byte(args[0].toString());
				  else
					 throw new NoSuchMethodException("new Byte(" + args.toString() + ")");
			   }
			   // A class name that shares the first letter but matches no case leaves obj null.
			   break;

			case 'c':
			   if(AtkStringOp.equals(classStr, "char"))
			   {
				  // obj = new Object(value)
				  if((args == null) || (args[0] == null))
					 throw new NoSuchMethodException("new Character()");

				  // create object;
				  if(args.length == 1)
					 obj = new Character(args[0].toString().charAt(0));
				  else
					 throw new NoSuchMethodException("new Character(" + args.toString() + ")");
			   }
			   break;

			case 'd':
			   if(AtkStringOp.equals(classStr, "double"))
			   {
				  // obj = new Object(value)
				  if((args == null) || (args[0] == null))
					 throw new NoSuchMethodException("new Double()");

				  // create object;
				  if(args.length == 1)
					 obj = new Double(args[0].toString());
				  else
					 throw new NoSuchMethodException("new Double(" + args.toString() + ")");
			   }
			   break;

			case 'f':
			   if(AtkStringOp.equals(classStr, "float"))
			   {
				  // obj = new Object(value)
				  if((args == null) || (args[0] == null))
					 throw new NoSuchMethodException("new Float()");

				  // create object;
				  if(args.length == 1)
					 obj = new Float(args[0].toString());
				  else
					 throw new NoSuchMethodException("new Float(" + args.toString() + ")");
			   }
			   break;

			case 'i':
			   if(AtkStringOp.equals(classStr, "int"))
			   {
				  // obj = new Object(value)
				  if((args == null) || (args[0] == null))
					 throw new NoSuchMethodException("new Integer()");

				  // create object;
				  if(args.length == 1)
					 obj = new Integer(args[0].toString());
				  else
					 throw new NoSuchMethodException("new Integer(" + args.toString() + ")");
			   }
			   break;

			case 'l':
			   if(AtkStringOp.equals(classStr, "long"))
			   {
				  // obj = new Object(value)
				  if((args == null) || (args[0] == null))
					 throw new NoSuchMethodException("new Long()");

				  // create object;
				  if(args.length == 1)
					 obj = new Long(args[0].toString());
				  else
					 throw new NoSuchMethodException("new Long(" + args.toString() + ")");
			   }
			   break;

			case 's':
			   if(AtkStringOp.equals(classStr, "short"))
			   {
				  // obj = new Object(value)
				  if((args == null) || (args[0] == null))
					 throw new NoSuchMethodException("new Short()");

				  // create object;
				  if(args.length == 1)
					 obj = new Short(args[0].toString());
				  else
					 throw new NoSuchMethodException("new Short(" + args.toString() + ")");
			   }
			   break;

			// Primitive kinds with no case, such as void, return null.
			default:
			   break;
		 } // end switch
	  } // end else doing primitives
	  // null means the class kind was not handled; it is never a constructed value.
	  return obj;
   } // end newObject(classname, Object[])

   /**
    * Examines a class for appropriate constructor.
    *
    * @param   from     Class to find constructor.
    * @param   params   Array of parameters for the constructor.
    * @return           Constructor matching the criteria.
    */
   public static final Constructor getConstructor(Class from, Object[] params) throws
	  ClassNotFoundException
   {
	  // The lookup tries an exact signature first and then a loose match. It returns null, never
	  // throws, when no public constructor fits.
	  Constructor
		 ctor = null;

	  if(from == null)
		 throw new ClassNotFoundException("");

	  // try to find the exact method signature.
	  try
	  {
		 // build a Class[] representing the parameters
		 Class[]
			paramTypes = null;

		 if(params != null)
		 {
			// Runtime classes are used. An exact hit needs a constructor declared with those very
			// classes, so Integer finds Integer, not int. A null element leaves a null slot, which
			// the exact lookup cannot match.
			paramTypes = new Class[params.length];
			// Null is ok
			for(int i = 0; i < params.length; i++)
			{
			   if(params[i] == null)
				  paramTypes[i] = null;
			   else
				  paramTypes[i] = params[i].getClass();
			}
		 }

		 // Only public constructors are searched. A miss throws NoSuchMethodException, which is
		 // ignored so the loose pass runs.
		 ctor = from.getConstructor(paramTypes);
		 if(ctor != null)
			return ctor;
	  }
	  catch(NoSuchMethodException ex)
	  { /* ignore */
	  }
	  catch(SecurityException ex)
	  { /* ignore */
	  }

	  // Failed to find exact method, try to match loosely.
	  Constructor[]
		 ctors = from.getConstructors();

	  // getConstructors returns no particular order, so when several constructors fit loosely, the
	  // first one returned wins.
	  for(int i = 0; i < ctors.length; i++)
	  {
		 boolean
			matched = false;

		 Class[]
			paramTypes = ctors[i].getParameterTypes();

		 int
			paramTypesLength = (paramTypes == null) ? 0 : paramTypes.length;

		 // We will attempt to match according to the following rules:
		 // If there is 1 parm and it is an array; match on the array as a type.
		 // If they do not match by size, then no match.
		 // At this point, we will check to see if the argument is assignable to the type.

		 int
			paramsLength = (params == null) ? 0 : params.length;

		 // special array check
		 if((paramsLength == 1) && (params[0] != null) && (paramTypesLength == 1) &&
			(paramTypes[0].isArray()) && paramTypes[0].isAssignableFrom(params[0].getClass()))
		 {
			// A lone array parameter is matched when the one argument is an array assignable to
			// it, for example a String[] for a constructor taking Object[], since newObject
			// spreads the arguments over the parameters.
			return ctors[i]; // matched array
		 }
		 else // size does not match; no match
		 if(paramTypesLength == paramsLength)
		 {
			// Each argument must match by runtime class, by a supertype, or by its primitive
			// counterpart. For example, an Integer fits an int, Integer, Number or Object
			// parameter, but not long. A null argument fits any parameter, including primitives.
			matched = true; // assume a match.

			for(int j = 0; j < paramsLength; j++)
			{
			   // need to also get the primary class type
			   Class
				  primaryClass = (params[j] == null) ? null : params[j].getClass();

			   // populate the secondary... if it has one
			   Class
				  secondaryClass = null;

			   // see if it is also another type
			   // (this doesn't do string or arrays or anything, just Java primitives)
			   if(params[j] instanceof java.lang.Boolean)
				  secondaryClass = boolean.class;
			   else
			   if(params[j] instanceof java.lang.Character)
				  secondaryClass = char.class;
			   else
			   if(params[j] instanceof java.lang.Byte)
				  secondaryClass = byte.class;
			   else
			   if(params[j] instanceof java.lang.Short)
				  secondaryClass = short.class;
			   else
			   if(params[j] instanceof java.lang.Integer)
				  secondaryClass = int.class;
			   else
			   if(params[j] instanceof java.lang.Long)
				  secondaryClass = long.class;
			   else
			   if(params[j] instanceof java.lang.Float)
				  secondaryClass = float.class;
			   else
			   if(params[j] instanceof java.lang.Double)
				  secondaryClass = double.class;
			   else
				  secondaryClass = null;

			   // try both primary and secondary. We will check the next
			   // argument if we can count either way.

			   // null will match anything
			   if((params[j] == null) ||
				  (paramTypes[j].isAssignableFrom(primaryClass)) ||
				  ((secondaryClass != null) && paramTypes[j].isAssignableFrom(secondaryClass)))
				  continue;
			   else
			   {
				  // no match. Break this loop
				  matched = false;
				  break;
			   }
			}  // endfor(each parameter)
			// matched stays true when there are no arguments, so a no-argument constructor matches
			// an empty or null params.
			if(matched)
			   return ctors[i]; // matched arguments array
		 }  // endif(parameterCounts match)
	  }  // endfor(each ctor)
	  return null;  // no match
   }

   /**
    * Examines a class for exact method name and signature match.
    *
    * @param   from             Class to find method name.
    * @param   methodName    Name of the method to find.
    * @param   methodParameter  Argument required for the method.
    * @return                Method matching the criteria.
    */
   public static final Method getMethod(Class from, String methodName, Object methodParameter) throws
	  ClassNotFoundException
   {
	  // A null single parameter is treated as no arguments, so a zero-parameter method is sought.
	  // newObject(Class, Object) does the opposite and seeks a one-parameter constructor.
	  if(methodParameter == null)
		 return getMethod(from, methodName, (Object[])null);
	  else
	  {
		 Object[] methodParameters = new Object[1];
		 methodParameters[0] = methodParameter;
		 return getMethod(from, methodName, methodParameters);
	  }
   }

   /**
    * Examines a class for exact method name and signature match.
    *
    * @param   from                 Class to find method name.
    * @param   methodName        Name of the method to find.
    * @param   methodParameters     Vector of arguments required for the method.
    * @return                    Method matching the criteria.
    */
   public static final Method getMethod(Class from, String methodName, Vector methodParameters) throws
	  ClassNotFoundException
   {
	  if(methodParameters == null)
		 return getMethod(from, methodName, (Object[])null);
	  else
	  {
		 // The Vector contents are copied in order into a new array.
		 Object[] array = new Object[methodParameters.size()];
		 methodParameters.copyInto(array);
		 return getMethod(from, methodName, array);
	  }
   }

   /**
    * Examines a class for exact method name and signature match.
    *
    * @param   from                 Class to find method name.
    * @param   methodName        Name of the method to find.
    * @param   params               Array of arguments required for the method.
    * @return                    Method matching the criteria.
    */
   public static final Method getMethod(Class from, String methodName, Object[] params) throws
	  ClassNotFoundException
   {
	  if(from == null)
		 throw new ClassNotFoundException("");

	  int
		 paramsLength = (params == null) ? 0 : params.length;

	  // try to find the exact method signature.
	  try
	  {
		 // build a Class[] representing the parameters
		 Class[]
			paramTypes = null;

		 // As in getConstructor, exact lookup uses runtime classes and leaves null slots for null
		 // arguments.
		 if(params != null)
		 {
			paramTypes = new Class[params.length];
			// Null is ok
			for(int i = 0; i < paramsLength; i++)
			{
			   if(params[i] == null)
				  paramTypes[i] = null;
			   else
				  paramTypes[i] = params[i].getClass();
			}
		 }

		 // Class.getMethod searches public methods, including inherited ones.
		 Method
			method = from.getMethod(methodName, paramTypes);

		 if(method != null)
			return method;
	  }
	  catch(NoSuchMethodException ex)
	  { /*ignore*/
	  }
	  catch(SecurityException ex)
	  { /*ignore*/
	  }

	  // Failed to find exact method, try to match loosely.
	  Method[]
		 methods = from.getMethods();

	  // The primitive counterparts are computed once per argument, outside the loop over methods.
	  // The slot is null for non-wrapper or null arguments.
	  Class[]
		 secondaryClass = new Class[paramsLength];

	  for(int j = 0; j < paramsLength; j++)
	  {
		 // see if it is also another type
		 // (this doesn't do string or arrays or anything, just Java primitives)
		 if(params[j] instanceof java.lang.Boolean)
			secondaryClass[j] = boolean.class;
		 else
		 if(params[j] instanceof java.lang.Character)
			secondaryClass[j] = char.class;
		 else
		 if(params[j] instanceof java.lang.Byte)
			secondaryClass[j] = byte.class;
		 else
		 if(params[j] instanceof java.lang.Short)
			secondaryClass[j] = short.class;
		 else
		 if(params[j] instanceof java.lang.Integer)
			secondaryClass[j] = int.class;
		 else
		 if(params[j] instanceof java.lang.Long)
			secondaryClass[j] = long.class;
		 else
		 if(params[j] instanceof java.lang.Float)
			secondaryClass[j] = float.class;
		 else
		 if(params[j] instanceof java.lang.Double)
			secondaryClass[j] = double.class;
		 else
			secondaryClass[j] = null;
	  }

	  // getMethods returns no particular order, so among overloads that fit loosely the first one
	  // returned is chosen.
	  for(int i = 0; i < methods.length; i++)
	  {
		 boolean
			matched = false;

		 String
			potentialName = methods[i].getName();

		 Class[]
			paramTypes = methods[i].getParameterTypes();

		 int
			paramTypesLength = (paramTypes == null) ? 0 : paramTypes.length;

		 // size does not match or method name doesn't match; skip
		 if((paramTypesLength == paramsLength) && potentialName.equals(methodName))
		 {
			// The name and the parameter count must both match before the arguments are checked.
			matched = true; // assume a match.

			for(int j = 0; j < paramsLength; j++)
			{
			   // null will match anything
			   if((params[j] == null) ||
				  (paramTypes[j].isAssignableFrom(params[j].getClass())) ||
				  ((secondaryClass[j] != null) && paramTypes[j].isAssignableFrom(secondaryClass[j])))
				  continue;
			   else
			   {
				  matched = false; // no match. Break this loop
				  break;
			   }
			}

			if(matched)
			   return methods[i];
		 }  // endif (each parameter)
	  }  // endfor (each method)
	  // null means no public method of that name accepted the arguments.
	  return null;
   }  // end getMethod(class,method,params)

   /**
    * Runs the specified method in the object.
    *
    * @param   from         Object to use.
    * @param   methodName   Name of the method to find, can contain a chain of
    *                       methods separated by '|'.
    * @return               Result of the method run (null if there is no result).
    * @exception InvocationTargetException The underlying method throws an
    *                                 exception.
    * @exception NoSuchMethodException The specified method could not be found.
    * @exception IllegalAccessException  This Method object enforces the language
    *                                    access control and the underlying
    *                                    method is inaccessible.
    */
   public static final Object runMethod(Object from, String methodName) throws
	  InvocationTargetException, NoSuchMethodException,
	  IllegalAccessException
   {
	  // With no parameters, every link of a '|' chain is called with no arguments.
	  return runMethod(from, methodName, (Object[])null);
   }

   /**
    * Runs the specified method in the object.
    *
    * @param      from         Object to use.
    * @param      methodName   Name of the method to find, can contain a chain of
    *                          methods separated by '|'.
    * @param      methodParameter     Single argument which can be passed to method.
    * @return                  Result of the method run (null if there is no result).
    * @exception  InvocationTargetException The underlying method throws an
    *                                 exception.
    * @exception  NoSuchMethodException The specified method could not be found.
    * @exception  IllegalAccessException  This Method object enforces the language
    *                                     access control and the underlying
    *                                     method is inaccessible.
    */

   public static final Object runMethod(Object from, String methodName, Object methodParameter) throws
	  InvocationTargetException, NoSuchMethodException,
	  IllegalAccessException
   {
	  if(methodParameter == null)
		 return runMethod(from, methodName, (Object[])null);
	  else
	  {
		 Object[] methodParameters = new Object[1];
		 methodParameters[0] = methodParameter;
		 return runMethod(from, methodName, methodParameters);
	  }
   }

   /**
    * Runs the specified method in the object.
    *
    * @param      from                    Object to use.
    * @param      methodName           Name of the method to find, can contain a
    *                                    chain of methods separated by '|'.
    * @param      methodParameters        Vector of arguments which can be passed to method.
    * @return                             Result of the method run (null if there is no result).
    * @exception  InvocationTargetException The underlying method throws an
    *                                 exception.
    * @exception  NoSuchMethodException The specified method could not be found.
    * @exception  IllegalAccessException  This Method object enforces the language
    *                                     access control and the underlying
    *                                     method is inaccessible.
    */
   public static final Object runMethod(Object from, String methodName, Vector methodParameters) throws
	  InvocationTargetException, NoSuchMethodException,
	  IllegalAccessException
   {
	  if(methodParameters == null)
		 return runMethod(from, methodName, (Object[])null);
	  else
	  {
		 Object[] array = new Object[methodParameters.size()];
		 methodParameters.copyInto(array);
		 return runMethod(from, methodName, array);
	  }
   }

   /**
    * Runs the specified method in the object.
    *
    * @param      from     Object to use.
    * @param      methodName      Name of the method to find, can contain a chain of
    *                    methods separated by '|'.
    * @param      params   Array of arguments which are passed to the first method.
    * @return     Object    Result of the method run (null if there is no result).
    * @exception  InvocationTargetException The underlying method throws an
    *                                 exception.
    * @exception  NoSuchMethodException The specified method could not be found.
    * @exception  IllegalAccessException  This Method object enforces the language
    *                                     access control and the underlying method
    *                                     is inaccessible.
    */
   public static final Object runMethod(Object from, String methodName, Object[] params) throws
	  InvocationTargetException, NoSuchMethodException,
	  IllegalAccessException
   {
	  Method
		 meth = null;
	  // allow deep hierarchy traversal for method
	  String[]
		 methods = AtkStringOp.splitAndTrim(methodName, '|');

	  Object
		 obj = from;
	  // In a chain such as "getA|getB", each result becomes the receiver of the next name. The
	  // final result is returned.
	  for(int i = 0; i < methods.length; i++)
	  {
		 meth = null;
		 try
		 {
			// called object is null
			if(obj == null)
			{
			   // A null receiver, either at the start or returned by an earlier link, is reported
			   // with "<null>" as its class.
			   String
				  desc = methodString(obj, methods[i], params);
			   throw new NoSuchMethodException(desc);
			}
			// call a static method
			else
			if(obj instanceof Class)
			   meth = getMethod((Class)obj, methods[i], params);
			// call a dynamic method
			else
			   meth = getMethod(obj.getClass(), methods[i], params);
		 }
		 catch(ClassNotFoundException ex)
		 {
			// the class could not be resolved; report it as a missing method
			String
			   desc = methodString(obj, methods[i], params);
			throw new NoSuchMethodException(desc);
		 }

		 // we found the method
		 if(meth != null)
		 {
			try
			{
			   // For a static method the receiver is ignored by invoke, so passing the Class
			   // object works.
			   obj = meth.invoke(obj, params);
			   // Only the first link gets params; later links are looked up and invoked with no
			   // arguments.
			   params = null; // dont re-run params
			}
			catch(InvocationTargetException ex)
			{
			   // wrap the exception with a description of the call
			   String
				  desc = methodString(obj, methods[i], params);
			   throw new InvocationTargetException(ex, desc);
			}
		 }
		 else // no method.
		 {
			// throw the exception with the correct text.
			String
			   desc = methodString(obj, methods[i], params);
			throw new NoSuchMethodException(desc);
		 }
	  }
	  return obj;
   }

   /**
    * Create a printable understanable string of the method name, object it is acting upon
    * and its parameters.
    *
    * @param   obj    Object which the method is acting upon.
    * @param   methodname  Name of the method attempting to run.
    * @param   param  Single parameter for the method.
    * @return         String  for the method invocation.
    */
   public static final String methodString(Object obj, Object methodname, Object param)
   {
	  // A null param gives "()" rather than "(null)".
	  if(param == null)
		 return methodString(obj, methodname, (Object[])null);

	  // convert from a single object to array... but reuse code
	  Object[] params = new Object[1];
	  params[0] = param;
	  return methodString(obj, methodname, params);
   }

   /**
    * Create a printable understanable string of the method name, object it is acting upon
    * and its parameters.
    *
    * @param   obj    Object which the method is acting upon.
    * @param   methodname  Name of the method attempting to run.
    * @param   params Vector of parameters for the method.
    * @return         String for the method invocation.
    */
   public static final String methodString(Object obj, Object methodname, Vector params)
   {
	  if(params == null)
		 return methodString(obj, methodname, (Object[])null);

	  // convert from Vector to Object[]
	  Object[] paramsArray = new Object[params.size()];
	  params.copyInto(paramsArray);
	  return methodString(obj, methodname, paramsArray);
   }

   /**
    * Create a printable understanable string of the method name, object it is acting upon
    * and its parameters.
    *
    * @param   obj    Object which the method is acting upon.
    * @param   methodname  Name of the method attempting to run.
    * @param   params Object[] array of parameters for the method.
    * @return         String for the method invocation.
    */
   public static final String methodString(Object obj, Object methodname, Object[] params)
   {
	  // The result has the form class.method(args). For example, obj "abc", methodname "substring"
	  // and params {1, 3} give "java.lang.String.substring(1, 3)".
	  StringBuffer
		 desc = new StringBuffer();

	  // build up the method as class.method(param1, param2)
	  if(obj == null)
		 desc.append("<null>"); // the object is null
	  else
	  if(obj instanceof Class)
		 desc.append(((Class)obj).getName()); // we have a static method
	  else
		 desc.append(obj.getClass().getName());

	  // stuff the dot
	  desc.append(".");
	  // stuff the methodname
	  desc.append(methodname.toString());
	  // open parenthesis
	  desc.append("(");

	  // do each param
	  if(params != null)
	  {
		 for(int i = 0; i < params.length; i++)
		 {
			// Null elements print as "null", and a null or empty array prints as "()".
			if(i != 0)
			   desc.append(", "); // stuff the comma
			if(params[i] != null)
			   desc.append(params[i].toString()); // stuff the parameter
			else
			   desc.append("null");
		 }
	  }

	  // close parenthesis
	  desc.append(")");
	  return desc.toString();
   } // endmethodstring
}
