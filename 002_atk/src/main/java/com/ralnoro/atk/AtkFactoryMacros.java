package com.ralnoro.atk;

import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class contains all the macros for working with AtkFactory.
 */

public class AtkFactoryMacros
{
  /**
   * A macro to retrieve a registered <b>object</b> from the <code>AtkFactory</code>.
   */
  public static Object getObject(String objectName) throws AtkFactoryException
  {
    return AtkFactory.getInstance().getObject(objectName);
  }


  public static Object newObject(String objectName) throws AtkFactoryException
  {
    return AtkFactory.getInstance().newObject(objectName);
  }


  /**
   * A macro to retrieve a registered dynamic <b>object</b> from the <code>AtkFactory</code>.
   */
  public static Object dynamicObject(String objectName) throws AtkFactoryException
  {
    return AtkFactory.getInstance().getDynamicObject(objectName);
  }


  public static AtkProperty createProperty(Object currentValue, Object defaultValue)
  {
    return new AtkProperty(currentValue, defaultValue);
  }


  public static Object getProperty(String name)
  {
    return AtkPropertiesTable.getInstance().getProperty(name);
  }


  /**
   * Retrieve a Character resource by "alias".
   */
  public static Character getCharacterResource(String name)
  {
    // A resource that resolves to an empty string makes charAt(0) throw
    // StringIndexOutOfBoundsException.
    if (AtkStringOp.isEmpty(name))
      return null;
    String str = AtkResourceTable.getInstance().getString(name);
    return new Character(str.charAt(0));
  }


  /**
   * Retrieve an image resource by "alias".
   */
  public static Image getImageResource(String name)
  {
    if (AtkStringOp.isEmpty(name))
      return null;
    // The name is looked up as a string resource first, and that value is the key passed to
    // getImage.
    String alias = getStringResource(name);
    if (AtkStringOp.isEmpty(alias))
    {
      Object[] exArgs = { name };
      throw new RuntimeException(AtkRB.formatString("MissingAliasEx", exArgs));
    }
    try
    {
      return AtkResourceTable.getInstance().getImage(alias);
    }
    catch (NullPointerException ex)
    {
      Object[] exArgs = { name };
      throw new RuntimeException(AtkRB.formatString("MissingImageEx", exArgs));
    }
  }


  /**
   * Get a string resource by "alias".
   */
  public static String getStringResource(String name)
  {
    if (AtkStringOp.isEmpty(name))
      return null;
    return AtkResourceTable.getInstance().getString(name);
  }


  /**
   * Process a <b>String</b> into an array of objects.
   * <p>
   * This method will examine the string to be processed and split it into an array of <b>Objects</b>, taking nested arrays and macro
   * calls into account. Macros are run as methods of <code>macroClass</code>.
   * <p>
   * The following rules are used to parse the string.<br>
   * <ol type="1">
   * <li>c = '\'<br>
   * The next character replaces the backslash in the current buffer.
   * <li>c = '"'<br>
   * Starts a string constant. Until the closing '"' all characters are placed on the current buffer without being parsed.
   * <li>c = '%'<br>
   * Increments <code>inMethod</code> to denote a potential macro call. Evaluation of this will happen when a '(' is encountered
   * on the stream.
   * <li>c = '('<br>
   * If <code>inMethod</code> is greater than zero, the buffer is processed to get the macro name, <code>inMethod</code> is decremented and
   * <code>inArgs</code> is incremented; otherwise the '(' is treated as a literal character and appended to the current buffer.
   * <li>c = ')'<br>
   * If <code>inArgs</code> is greater than zero, it is decremented, the current buffer is processed as an object and added to the arguments
   * of the macro, then the macro is invoked and its result placed on the object stack; otherwise it is treated as a literal character.
   * <li>c = ','<br>
   * If <code>inArgs</code> or <code>inArray</code> is greater than zero, or <code>splitOnComma</code> is set, the buffer is processed as a
   * value and stored; otherwise the ',' is treated as a literal character.
   * <li>c = '{'<br>
   * This starts an array evaluation. This is an object array of any size returned as type <b>Object[]</b>.
   * <li>c = '}'<br>
   * This terminates an array evaluation.
   * <li>default<br>
   * All other characters are added to the current buffer.
   * </ol>
   */
  public static Object[] processString(String str, Class macroClass, boolean splitOnComma) throws AtkFactoryException
  {
    // Parses str into values and macro results; macro names are resolved as methods of macroClass.
    Stack methodStack = new Stack();
    Stack argsStack = new Stack();
    Vector args = null;
    Object tmp = null;
    StringBuffer buf = new StringBuffer();
    int inArgs = 0;
    int inMethod = 0;
    int inArray = 0;
    char lastC = '\0';
    boolean inStringConstant = false;
    Object[] ret = null;

    // Each character is read once; a character after a backslash overwrites the backslash already
    // in the buffer, so "\," yields a literal comma and "\\" yields one backslash.
    for (int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      if (lastC == '\\')
        buf.setCharAt(buf.length() - 1, c);
      else
      {
        // Inside a string constant every character, including the closing quote, is kept verbatim;
        // the quotes stay in the buffer for processValue to interpret.
        if (inStringConstant)
        {
          if (c == '\"')
            inStringConstant = false;
          buf.append(c);
        }
        else
          switch (c)
          {
          case '\"':
          {
            inStringConstant = true;
            buf.append(c);
            break;
          }
          case '(':
          {
            // Only a '(' that follows a '%' opens a macro call; the text gathered since then is
            // the macro name, and a fresh argument Vector is pushed for it.
            if (inMethod > 0)
            {
              inMethod--;
              inArgs++;
              // get method name.
              methodStack.push(processMacro(buf));
              args = new Vector();
              argsStack.push(args);
              buf = new StringBuffer();
            }
            else
              buf.append(c);
            break;
          }
          case ')':
          {
            // On ')' the last argument is flushed, the macro is run reflectively on macroClass
            // with the collected arguments, and its result goes either to the top level or into
            // the enclosing call or array.
            if (inArgs > 0)
            {
              inArgs--;
              tmp = processValue(buf);
              // Null values and empty strings are dropped, so "%f()" is called with no arguments
              // rather than one empty one.
              if (tmp != null && (tmp instanceof String && AtkStringOp.isEmpty((String)tmp)) == false)
              {
                // add value.
                args = (Vector)argsStack.pop();
                args.addElement(tmp);
                argsStack.push(args);
              }
              buf = new StringBuffer();
              // get method.
              String methodString = (String)methodStack.pop();
              // run reflected method.
              try
              {
                args = (Vector)argsStack.pop();
                Object results = AtkReflectOp.runMethod(macroClass, methodString, args);
                // At top level, outside any call or array, the result becomes its own entry in the
                // returned array.
                if (methodStack.empty() && inArray <= 0)
                  argsStack.push(results);
                else
                {
                  args = (Vector)argsStack.pop();
                  args.addElement(results);
                  argsStack.push(args);
                }
              }
              catch (NoSuchMethodException ex)
              {
                AtkDebug.printStackTrace(ex);
                Object[] exArgs = { methodString };
                throw new AtkFactoryException(ex, AtkRB.formatString("MissingMacroEx", exArgs));
              }
              catch (Exception ex)
              {
                Object[] exArgs = { methodString };
                throw new AtkFactoryException(ex, AtkRB.formatString("RunningEx", exArgs));
              }
            }
            else
              buf.append(c);
            break;
          }
          case ',':
          {
            // A comma separates values only inside a macro's argument list or an array, or
            // everywhere when splitOnComma is set; otherwise it is literal text.
            if (inArgs > 0 || inArray > 0 || splitOnComma == true)
            {
              tmp = processValue(buf);
              // The buffer is reset only when a value was stored, so an empty or null value leaves
              // the buffer as it was.
              if (tmp != null && (tmp instanceof String && AtkStringOp.isEmpty((String)tmp)) == false)
              {
                if (methodStack.empty() && inArray <= 0)
                  argsStack.push(tmp);
                else
                {
                  args = (Vector)argsStack.pop();
                  args.addElement(tmp);
                  argsStack.push(args);
                }
                buf = new StringBuffer();
              }
            }
            else
              buf.append(c);
            break;
          }
          // A '{' always starts a nested array; unlike '(' it needs no prefix.
          case '{':
          {
            // start of an Object[].
            inArray++;
            // increase the size of the arg stack.
            args = new Vector();
            argsStack.push(args);
            buf = new StringBuffer();
            break;
          }
          case '}':
          {
            if (inArray > 0)
            {
              inArray--;
              tmp = processValue(buf);
              // An empty last element (after a macro call, a nested array or a trailing comma, or
              // in "{}") adds nothing, but the array is still closed.
              args = (Vector)argsStack.pop();
              if (tmp != null && (tmp instanceof String && AtkStringOp.isEmpty((String)tmp)) == false)
                args.addElement(tmp);
              // convert to object array.
              Object[] array = new Object[args.size()];
              args.copyInto(array);
              if (methodStack.empty() && inArray <= 0)
                argsStack.push(array);
              else
              {
                args = (Vector)argsStack.pop();
                args.addElement(array);
                argsStack.push(args);
              }
              buf = new StringBuffer();
            }
            else
              buf.append(c);
            break;
          }
          // Several '%' in a row raise inMethod more than once; each later '(' consumes one.
          case '%':
          {
            inMethod++;
            break;
          }
          default:
            buf.append(c);
            break;
          }
      }
      // After an escaped backslash lastC is reset, so "\\x" does not also treat x as escaped.
      lastC = (lastC == '\\' && c == '\\') ? '\0' : c;
    }

    // Trailing text not ended by a separator becomes the final top-level value.
    if (buf.length() != 0)
      argsStack.push(processValue(buf));

    // return all values on stack.
    int retSize = argsStack.size();
    ret = new Object[retSize];
    // The stack is drained from the top into the end of the array, so values come back in the
    // order they appeared, e.g. "a,b" with splitOnComma gives {a, b}.
    for (int i = retSize - 1; i >= 0; i--)
      ret[i] = argsStack.pop();

    return ret;
  }


  private static final String processMacro(StringBuffer buf)
  {
    String str = AtkStringOp.trim(buf.toString());
    return str;
  }


  private static final Object processValue(StringBuffer buf)
  {
    return AtkStringOp.parseObject(buf.toString());
  }

  //////////////////// utility conversion methods ///////////////


  /**
   * Run a method on an object and return the results.
   */
  public static Object run(Object object, String method) throws AtkFactoryException
  {
    Object results = null;
    try
    {
      String str = AtkStringOp.trim(method);
      if (str != null)
      {
        // Without '(' the method is called with no arguments; otherwise the text between '(' and
        // the final character is parsed as comma-separated arguments, which assumes str ends with
        // ')'.
        int idx = str.indexOf('(');
        if (idx == -1)
          results = AtkReflectOp.runMethod(object, method);
        else
        {
          String meth = str.substring(0, idx);
          // For example "setSize(%toInteger(3),4)" calls setSize with the result of toInteger("3")
          // and the parsed value of 4.
          Object[] args = processString(str.substring(idx + 1, str.length() - 1), AtkFactoryMacros.class, true);
          results = AtkReflectOp.runMethod(object, meth, args);
        }
      }
    }
    catch (java.lang.NoSuchMethodException ex)
    {
      // The error message names the method with the whole method string as passed in.
      String desc = AtkReflectOp.methodString(object, method, (Vector)null);
      Object[] exArgs = { desc };
      throw new AtkFactoryException(ex, AtkRB.formatString("MissingMethodEx", exArgs));
    }
    catch (Exception ex)
    {
      String desc = AtkReflectOp.methodString(object, method, (Vector)null);
      Object[] exArgs = { desc };
      throw new AtkFactoryException(ex, AtkRB.formatString("RunningEx", exArgs));
    }
    return results;
  }


  public static Object[] toArray(String str)
  {
    return AtkStringOp.splitAndTrim(str, ',');
  }


  public static Boolean toBoolean(String str)
  {
    return new Boolean(str);
  }


  public static Byte toByte(String str)
  {
    return new Byte(str);
  }


  public static Character toCharacter(String str)
  {
    if (AtkStringOp.isEmpty(str))
      return null;
    return new Character(str.charAt(0));
  }


  /**
   * Loads a class by its fully qualified name.
   */
  public static Class toClass(String str) throws AtkFactoryException
  {
    try
    {
      return Class.forName(str);
    }
    catch (ClassNotFoundException ex)
    {
      Object[] exArgs = { str };
      throw new AtkFactoryException(ex, AtkRB.formatString("MissingClassEx", exArgs));
    }
  }


  /**
   * Converts a html style web color or a color name to a Java Color object.
   */
  public static Color toColor(String str) throws AtkFactoryException, NumberFormatException
  {
    // A null string is rejected; if the message resource is missing the exception carries an empty
    // message.
    if (str == null)
    {
      String msg = null;
      try
      {
        msg = AtkRB.formatString("AtkFactory.inivalidColor.ex.fmt.txt", new Object[] { str });
      }
      catch (MissingResourceException e)
      {
        msg = "";
      }
      throw new AtkFactoryException(null, msg);
    }

    Color color = null;
    // if a colour is a web style colour.
    if (str.charAt(0) == '#')
    {
      // create char[] needed by Integer.parseInt()
      char[] chars = new char[str.length()];
      str.getChars(0, str.length(), chars, 0);

      String trimmed = new String(chars, 1, str.length() - 1);

      // create a web style (#FFFFFF) html colour.
      color = new Color(Integer.parseInt(trimmed, 16));
    }
    // use a static Java colour.
    else if (AtkStringOp.equalsIgnoreCase(str, "black"))
      color = Color.black;
    else if (AtkStringOp.equalsIgnoreCase(str, "blue"))
      color = Color.blue;
    else if (AtkStringOp.equalsIgnoreCase(str, "cyan"))
      color = Color.cyan;
    else if (AtkStringOp.equalsIgnoreCase(str, "darkGray"))
      color = Color.darkGray;
    else if (AtkStringOp.equalsIgnoreCase(str, "gray"))
      color = Color.gray;
    else if (AtkStringOp.equalsIgnoreCase(str, "green"))
      color = Color.green;
    else if (AtkStringOp.equalsIgnoreCase(str, "lightGray"))
      color = Color.lightGray;
    else if (AtkStringOp.equalsIgnoreCase(str, "magenta"))
      color = Color.magenta;
    else if (AtkStringOp.equalsIgnoreCase(str, "orange"))
      color = Color.orange;
    else if (AtkStringOp.equalsIgnoreCase(str, "pink"))
      color = Color.pink;
    else if (AtkStringOp.equalsIgnoreCase(str, "red"))
      color = Color.red;
    else if (AtkStringOp.equalsIgnoreCase(str, "white"))
      color = Color.white;
    else if (AtkStringOp.equalsIgnoreCase(str, "yellow"))
      color = Color.yellow;
    else if (AtkStringOp.equalsIgnoreCase(str, "activeCaption"))
      color = SystemColor.activeCaption;
    else if (AtkStringOp.equalsIgnoreCase(str, "activeCaptionBorder"))
      color = SystemColor.activeCaptionBorder;
    else if (AtkStringOp.equalsIgnoreCase(str, "activeCaptionText"))
      color = SystemColor.activeCaptionText;
    else if (AtkStringOp.equalsIgnoreCase(str, "control"))
      color = SystemColor.control;
    else if (AtkStringOp.equalsIgnoreCase(str, "controlDkShadow"))
      color = SystemColor.controlDkShadow;
    else if (AtkStringOp.equalsIgnoreCase(str, "controlHighlight"))
      color = SystemColor.controlHighlight;
    else if (AtkStringOp.equalsIgnoreCase(str, "controlLtHighlight"))
      color = SystemColor.controlLtHighlight;
    else if (AtkStringOp.equalsIgnoreCase(str, "controlShadow"))
      color = SystemColor.controlShadow;
    else if (AtkStringOp.equalsIgnoreCase(str, "controlText"))
      color = SystemColor.controlText;
    else if (AtkStringOp.equalsIgnoreCase(str, "desktop"))
      color = SystemColor.desktop;
    else if (AtkStringOp.equalsIgnoreCase(str, "inactiveCaption"))
      color = SystemColor.inactiveCaption;
    else if (AtkStringOp.equalsIgnoreCase(str, "inactiveCaptionBorder"))
      color = SystemColor.inactiveCaptionBorder;
    else if (AtkStringOp.equalsIgnoreCase(str, "inactiveCaptionText"))
      color = SystemColor.inactiveCaptionText;
    else if (AtkStringOp.equalsIgnoreCase(str, "info"))
      color = SystemColor.info;
    else if (AtkStringOp.equalsIgnoreCase(str, "infoText"))
      color = SystemColor.infoText;
    else if (AtkStringOp.equalsIgnoreCase(str, "menu"))
      color = SystemColor.menu;
    else if (AtkStringOp.equalsIgnoreCase(str, "menuText"))
      color = SystemColor.menuText;
    else if (AtkStringOp.equalsIgnoreCase(str, "scrollbar"))
      color = SystemColor.scrollbar;
    else if (AtkStringOp.equalsIgnoreCase(str, "text"))
      color = SystemColor.text;
    else if (AtkStringOp.equalsIgnoreCase(str, "textHighlight"))
      color = SystemColor.textHighlight;
    else if (AtkStringOp.equalsIgnoreCase(str, "textHighlightText"))
      color = SystemColor.textHighlightText;
    else if (AtkStringOp.equalsIgnoreCase(str, "textText"))
      color = SystemColor.textText;
    else if (AtkStringOp.equalsIgnoreCase(str, "window"))
      color = SystemColor.window;
    else if (AtkStringOp.equalsIgnoreCase(str, "windowBorder"))
      color = SystemColor.windowBorder;
    else if (AtkStringOp.equalsIgnoreCase(str, "windowText"))
      color = SystemColor.windowText;

    return color;
  }


  /**
   * Converts from Integer components to a Java Dimension object.
   */
  public static Dimension toDimension(int width, int height)
  {
    return new Dimension(width, height);
  }


  /**
   * Converts from String components to a Java Dimension object.
   */
  public static Dimension toDimension(String width, String height)
  {
    // Non-numeric text throws NumberFormatException.
    int w = new Integer(width).intValue();
    int h = new Integer(height).intValue();
    return new Dimension(w, h);
  }


  public static Double toDouble(String str)
  {
    return new Double(str);
  }


  public static Float toFloat(String str)
  {
    return new Float(str);
  }


  /**
   * Converts a string to a Java font
   */
  public static Font toFont(String str) throws AtkFactoryException
  {
    if (str == null)
    {
      String msg = null;
      try
      {
        msg = AtkRB.formatString("AtkFactory.inivalidFont.ex.fmt.txt", new Object[] { str });
      }
      catch (MissingResourceException e)
      {
        msg = "";
      }
      throw new AtkFactoryException(null, msg);
    }

    String name = null;
    // default val for style
    int style = Font.PLAIN;
    int size = 12;
    // The expected form is name-style-size, e.g. "Helvetica-Bold-14"; style and size may be left
    // out.
    StringTokenizer t = new StringTokenizer(str, "-");
    String token;

    try
    {
      token = t.nextToken();
      // The family name must match one of the names from the resource bundle, compared ignoring
      // case; any other name is rejected.
      if (token.equalsIgnoreCase(AtkRB.getString("TimesRoman")) || token.equalsIgnoreCase(AtkRB.getString("Helvetica")) || token.equalsIgnoreCase(AtkRB.getString("Courier")) || token.equalsIgnoreCase(AtkRB.getString("Default")) || token.equalsIgnoreCase(AtkRB.getString("Dialog")) || token.equalsIgnoreCase(AtkRB.getString("DialogInput")) || token.equalsIgnoreCase(AtkRB.getString("ZapfDingbats")))
        ;
      else
      {
        String msg = null;
        try
        {
          msg = AtkRB.formatString("AtkFactory.inivalidFont.ex.fmt.txt", new Object[] { str });
        }
        catch (MissingResourceException e)
        {
          msg = "";
        }
        throw new AtkFactoryException(null, msg);
      }
    }
    catch (NoSuchElementException ex)
    {
      String msg = null;
      try
      {
        msg = AtkRB.formatString("AtkFactory.inivalidFont.ex.fmt.txt", new Object[] { str });
      }
      catch (MissingResourceException e)
      {
        msg = "";
      }
      throw new AtkFactoryException(ex, msg);
    }
    catch (MissingResourceException ex)
    {
      throw new RuntimeException(ex.toString());
    }

    // When tokens run out after the name, style falls back to plain and size to 12, e.g. "Courier"
    // gives Courier plain 12.
    try
    {
      name = token;
      token = t.nextToken();
      if (token.equalsIgnoreCase(AtkRB.getString("Bold")))
      {
        style = Font.BOLD;
        token = t.nextToken();
      }
      else if (token.equalsIgnoreCase(AtkRB.getString("Italic")))
      {
        style = Font.ITALIC;
        token = t.nextToken();
      }
      else if (token.equalsIgnoreCase(AtkRB.getString("BoldItalic")))
      {
        style = Font.BOLD | Font.ITALIC;
        token = t.nextToken();
      }
      else if (token.equalsIgnoreCase(AtkRB.getString("Plain")))
      {
        style = Font.PLAIN;
        token = t.nextToken();
      }
      else if (token.equalsIgnoreCase(AtkRB.getString("Roman")))
      {
        style = Font.PLAIN;
        token = t.nextToken();
      }
      else
        style = Font.PLAIN;

      // A size token that is not an integer is an error, not a default.
      try
      {
        size = Integer.parseInt(token);
      }
      catch (NumberFormatException ex)
      {
        String msg = null;
        try
        {
          msg = AtkRB.formatString("AtkFactory.inivalidFont.ex.fmt.txt", new Object[] { str });
        }
        catch (MissingResourceException e)
        {
          msg = "";
        }
        throw new AtkFactoryException(ex, msg);
      }
    }
    catch (NoSuchElementException ex)
    {
      style = Font.PLAIN;
      size = 12;
    }
    catch (MissingResourceException ex)
    {
      throw new RuntimeException(ex.toString());
    }

    return new Font(name, style, size);
  }


  public static Image toImage(String str)
  {
    return AtkResourceTable.getInstance().getImage(str);
  }


  /**
   * Converts from Integer components to a Java Insets object.
   */
  public static Insets toInsets(int top, int left, int bottom, int right)
  {
    return new Insets(top, left, bottom, right);
  }


  /**
   * Converts from String components to a Java Insets object.
   */
  public static Insets toInsets(String top, String left, String bottom, String right)
  {
    // Each side must be a decimal integer or NumberFormatException is thrown.
    int t = new Integer(top).intValue();
    int l = new Integer(left).intValue();
    int b = new Integer(bottom).intValue();
    int r = new Integer(right).intValue();
    return new Insets(t, l, b, r);
  }


  public static Integer toInteger(String str)
  {
    return new Integer(str);
  }


  /**
   * Uses <code>AtkReflectOp</code> to create a <code>Locale</code> from a string.
   */
  public static Locale toLocale(String str)
  {
    try
    {
      // Parts split on '_' become the Locale constructor arguments, e.g. "en_US" gives language
      // "en" and country "US".
      String[] cArgs = AtkStringOp.splitAndTrim(str, '_');
      Locale locale = (Locale)AtkReflectOp.newObject(Locale.class, cArgs);
      return locale;
    }
    catch (Exception ex)
    {
      throw new RuntimeException(ex.toString());
    }
  }


  public static Long toLong(String str)
  {
    return new Long(str);
  }


  public static Short toShort(String str)
  {
    return new Short(str);
  }


  /**
   * Converts a string to a URL
   */
  public static URL toURL(String str) throws MalformedURLException
  {
    return new URL(str);
  }
}
