package com.ralnoro.atk;

import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.event.AtkEventQueue;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkSingleton;
import com.ralnoro.atk.util.AtkStringOp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

/** AtkFactory <br>

Parses the template files and executes the methods specified below $properties.

*/
// AtkFactory uses the templates from different sources to populate the objects
// found in the templates. Not only can it instantiate your objects, but it can
// also initialize the objects with values stored in the AtkResourceTable. By
// having the creation information and the setXxx calls in the templates and
// resources, you keep GUI-specific information out of the business logic.

public final class AtkFactory extends AtkSingleton  {
  /** A small class to encapsulate the values needed to successfully call a
      method on a named object. */
  class MethodPair
  {
    public String _objectName;
    public String _method;

    public MethodPair(String objectName, String method)
    { _objectName = objectName; _method = method; }
  }

  /** A class to encapsulate values unique within one program instance. */
  class FactoryEntry
  {
    public Dictionary   _dynamicMethods;
    public Dictionary   _dynamicObjects;
    public Dictionary   _templateTable;
    public Dictionary   _instanceTable;
    public Dictionary   _nameTable;
    public Dictionary   _resourcesTable;
    public AtkFactoryMacros _macros = new AtkFactoryMacros();

    public FactoryEntry()
    {
      _dynamicMethods = new Hashtable();
      _dynamicObjects = new Hashtable();
      _templateTable  = new Hashtable();
      _instanceTable  = new Hashtable();
      _nameTable      = new Hashtable();
      _resourcesTable = new Hashtable();
    }

    protected void finalize() throws Throwable
    {
      Object[] objects = new Object[] { _dynamicMethods
                                      , _dynamicObjects
                                      , _templateTable
                                      , _instanceTable
                                      , _nameTable
                                      , _resourcesTable
                                      };
      for ( int loop=0, max=objects.length
          ; loop<max
          ; loop++
          )
      {
        Enumeration enumeration = ((Dictionary)objects[loop]).keys();
        while( enumeration.hasMoreElements() )
          ((Dictionary)objects[loop]).remove(enumeration.nextElement());
      }
      // Every table is emptied and then dropped so nothing in this entry keeps its objects
      // reachable.
      _dynamicMethods = _dynamicObjects = _templateTable =
      _instanceTable = _nameTable = _resourcesTable = null;
      super.finalize();
    }
  }

  /** the singleton object. */
  private final static AtkFactory _instance = new AtkFactory();

  /** Constructor. Made private to enforce the singleton pattern; use
      <I>getInstance</I> instead. */
  private AtkFactory()
  {
  }

  /** Part of the singleton pattern, this returns the one and only instance of
      the object. */
  public static AtkFactory getInstance()
  { return _instance; }

  public void addProgramID()
  {
    addProgramID(new FactoryEntry());
    // The factory registers itself so templates and macros can reach it by the name "AtkFactory".
    addObject("AtkFactory", this);
  }

  public String toString()
  { return "AtkFactory"; }

  //-------------------------------------------------------------------
  // addDynamicMethod(String, String)
  //-------------------------------------------------------------------
  public void addDynamicMethod(String name, String method)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    // Methods are kept per name in registration order and run in that order; registering the same
    // method twice runs it twice.
    Vector       methods = (Vector)entry._dynamicMethods.get(name);
    if ( methods == null )
      methods = new Vector();
    methods.addElement(method);
    entry._dynamicMethods.put(name, methods);
  }

  //-------------------------------------------------------------------
  // addDynamicMethod(String, String, String)
  //-------------------------------------------------------------------
  public void addDynamicMethod(String name, String objectName, String method)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    Vector       methods = (Vector)entry._dynamicMethods.get(name);
    if ( methods == null )
      methods = new Vector();
    methods.addElement(new MethodPair(objectName, method));
    entry._dynamicMethods.put(name, methods);
  }

  //-------------------------------------------------------------------
  // getMacroObject()
  //-------------------------------------------------------------------
  /** This is the macro object used by the Factory calls. */
  public AtkFactoryMacros getMacroObject()
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    return entry._macros;
  }

  //-------------------------------------------------------------------
  // setMacroObject(AtkFactoryMacros)
  //-------------------------------------------------------------------
  public void setMacroObject(AtkFactoryMacros macros)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    entry._macros = macros;
  }

  //-------------------------------------------------------------------
  // addObject(String,Object)
  //-------------------------------------------------------------------
  public void addObject(String objectName, Object object)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    entry._instanceTable.put(objectName, object);
    // The reverse map is keyed by the object, so lookups by object depend on its equals and
    // hashCode; registering one name for two objects leaves both in this map.
    entry._nameTable.put(object, objectName);
  }

  //-------------------------------------------------------------------
  // addObject(String,Object,Object[])
  //-------------------------------------------------------------------
  public void addObject(String objectName, Object object, Object[] args)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    addObject(objectName, object);
    // args are the property names that applyResources turns into setter calls for this object.
    entry._resourcesTable.put(object, args);
  }

  //-------------------------------------------------------------------
  // getDynamicObject(String)
  //-------------------------------------------------------------------
  /** Returns the object that the dynamic methods registered under the given
      name are currently being run against, or null if none are running. */
  public Object getDynamicObject(String objectName)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    return entry._dynamicObjects.get(objectName);
  }

  /** Calls the list of methods cached in the AtkFactory. These methods are
      referred to as <b>dynamic methods</b>, and the key to determine which of
      them to run is the given name.
  @param name the name of the object you want to use as a key.
  @param object the object to run the methods against */
  protected void runDynamicMethods(String name, Object object)
    throws AtkFactoryException
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    Vector       methods = (Vector)entry._dynamicMethods.get(name);

    if ( methods != null )
    {
      // The object is published under its name while the methods run, so macros and nested calls
      // can reach it through getDynamicObject; it is removed afterwards, even when a method throws.
      entry._dynamicObjects.put(name, object);
      try
      {
        Enumeration enumeration = methods.elements();
        Object      next = null;
        while ( enumeration.hasMoreElements() )
        {
          next = enumeration.nextElement();
          if ( next instanceof String )
          {
            String methodStr = (String)next;
            // A plain string entry is only passed through macro processing with no target object;
            // its result is discarded.
            AtkFactoryMacros.processString(methodStr, (entry._macros).getClass(), true);
          }
          else if ( next instanceof MethodPair )
          {
            MethodPair  pair = (MethodPair)next;
            String   line = AtkStringOp.trim(pair._method);
            // The method text is split at the first '(' and the last character is taken as ')', so
            // "setSize(10, 20)" gives method "setSize" and argument text "10, 20". A missing '('
            // makes idx -1 and substring throws.
            int      idx  = line.indexOf('(');
            // getObject creates and caches the named object if it does not exist yet, so this can
            // build a whole new object from its template.
            Object   obj  = getObject(pair._objectName);
            String   method = line.substring(0, idx);
            Object[] args = AtkFactoryMacros.processString(
                              line.substring(idx + 1, line.length() - 1),
                              (entry._macros).getClass(),
                              true );
            try
            { AtkReflectOp.runMethod(obj, method, args); }
            catch(NoSuchMethodException e)
            {
              String desc = AtkReflectOp.methodString(obj, method, args);
              throw new AtkFactoryException
                          ( e
                          , AtkRB.formatString
                              ( "MissingMethodEx"
                              , new Object[] { desc }
                              )
                          );
            }
            catch(Exception e)
            { throw new AtkFactoryException(e); }
          }
        }
      }
      finally
      {
        entry._dynamicObjects.remove(name);
      }
    }
  }

  //-------------------------------------------------------------------
  // newObject(String)
  //-------------------------------------------------------------------
  /** Instantiates an object based on the template and returns it. Potentially
      makes other calls if indicated.
  @param objectName the name-key of the object. */
  public Object newObject(String objectName)
    throws AtkFactoryException
  {
    AtkDebug.coreMsg(this, "newObject(" + objectName + ")");
    FactoryEntry       entry = (FactoryEntry)getEntry();
    Object             curObj = entry._instanceTable.get(objectName);
    Object             newObj = null;
    // A cached Cloneable instance is copied through its clone method instead of being built from
    // the template; any failure in cloning leaves newObj null and falls back to the template.
    if ( curObj != null && curObj instanceof Cloneable )
    {
      try
      { newObj = AtkReflectOp.runMethod(curObj, "clone"); }
      catch(Exception ex)
      {/* If cloning fails, a new object is created from the template below */}
    }
    if ( newObj == null )
    {
      newObj = newObject(objectName, null);
    }
    else
    {
      // The clone gets resources and dynamic methods but not the template methods, so it keeps the
      // state copied from the cached instance.
      entry._nameTable.put(newObj, objectName);
      applyResources(newObj);
      runDynamicMethods(objectName, newObj);
    }
    return newObj;
  }

  //-------------------------------------------------------------------
  // newObject(String, Object[])
  //-------------------------------------------------------------------
  /** Instantiates an object based on the template and returns it. Potentially
      makes other calls if indicated.
  @param objectName the name-key of the object.
  @param constArgs the arguments to pass to the constructor to instantiate. */
  public Object newObject(String objectName, Object[] constArgs)
    throws AtkFactoryException
  {
    FactoryEntry       entry = (FactoryEntry)getEntry();
    Object             newObj = null;
    AtkFactoryTemplate tmpl   = (AtkFactoryTemplate)entry._templateTable.get(objectName);

    if ( tmpl == null )
      throw new AtkMissingTemplateException
                  ( null
                  , AtkRB.formatString
                      ( "MissingTemplateEx"
                      , new Object[] { objectName }
                      )
                  );

    // The template is renamed to the requested key, which is the name used in error messages from
    // applyTemplate.
    tmpl.setName(objectName);
    if ( tmpl.getTemplateClass() != null )
    {
      try
      { newObj = AtkReflectOp.newObject(tmpl.getTemplateClass(), constArgs); }
      catch(NoSuchMethodException e)
      {
        throw new AtkFactoryException
                    ( e
                    , AtkRB.formatString
                        ( "CreateFailedNoConstructorEx"
                        , new Object[] { objectName, e.toString() }
                        )
                    );
      }
      catch(Exception e)
      {
        throw new AtkFactoryException
                    ( e
                    , AtkRB.formatString
                        ( "CreateFailedEx"
                        , new Object[] { objectName }
                        )
                    );
      }
    }

    // Reached when the template has no Class property, so a template without a class can never be
    // instantiated.
    if ( newObj == null )
      throw new AtkFactoryException
                  ( null
                  , AtkRB.formatString
                      ( "CreateFailedEx"
                      , new Object[] { objectName }
                      )
                  );

    if ( newObj instanceof AtkCommand )
      ((AtkCommand)newObj).setDescription(objectName);

    // Template methods run before the object is named, so they cannot find it through
    // getObjectName; resources, which look up the name, run after.
    applyTemplate(tmpl, newObj);
    entry._nameTable.put(newObj, objectName);

    applyResources(newObj);
    runDynamicMethods(objectName, newObj);
    return newObj;
  }

  //-------------------------------------------------------------------
  // getObject(String)
  //-------------------------------------------------------------------
  /** Retrieves an object based on the objectName. A new one is only
      instantiated if no instance has previously been created. Potentially
      makes other calls if indicated.
  @param objectName the name-key of the object. */
  public Object getObject(String objectName)
    throws AtkFactoryException
  {
    FactoryEntry entry  = (FactoryEntry)getEntry();
    Object       newObj = entry._instanceTable.get(objectName);
    if ( newObj == null )
    {
      // The new object is cached only after creation finishes, so a template that asks for its own
      // name while being created starts another creation.
      newObj = newObject(objectName);
      entry._instanceTable.put(objectName, newObj);
    }
    return newObj;
  }

  //-------------------------------------------------------------------
  // releaseObject(Object)
  //-------------------------------------------------------------------
  public void releaseObject(Object object)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    // Only the name mapping is dropped; the instance stays cached under its name in the instance
    // table.
    entry._nameTable.remove(object);
  }

  //-------------------------------------------------------------------
  // getObjectName(Object)
  //-------------------------------------------------------------------
  public String getObjectName(Object object)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    return (String)entry._nameTable.get(object);
  }

  //-------------------------------------------------------------------
  // addTemplate(templateName, object)
  //-------------------------------------------------------------------
  public void addTemplate(String templateName, Object object)
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    entry._templateTable.put(templateName, object);
  }

  //-------------------------------------------------------------------
  // applyTemplate
  //-------------------------------------------------------------------
  public void applyTemplate(String templateName)
    throws AtkFactoryException
  { applyTemplate(templateName, getObject(templateName)); }

  //-------------------------------------------------------------------
  // applyTemplate(String, Object)
  //-------------------------------------------------------------------
  public void applyTemplate(String templateName, Object object)
    throws AtkFactoryException
  {
    FactoryEntry       entry = (FactoryEntry)getEntry();
    AtkFactoryTemplate tmpl = (AtkFactoryTemplate)entry._templateTable.get
                                                      (templateName);
    if ( tmpl == null )
      throw new AtkMissingTemplateException
                  ( null
                  , AtkRB.formatString
                      ( "MissingTemplateEx"
                      , new Object[] { templateName }
                      )
                  );
    applyTemplate(tmpl, object);
  }

  //-------------------------------------------------------------------
  // applyTemplate(AtkFactoryTemplate, Object)
  //-------------------------------------------------------------------
  public void applyTemplate(AtkFactoryTemplate tmpl, Object object)
    throws AtkFactoryException
  {
    if ( object == null )
      return;
    if ( tmpl == null )
      return;

    FactoryEntry entry = (FactoryEntry)getEntry();
    String    line;
    Enumeration enumeration = null;
    String   objectName = tmpl.getName();
    enumeration = tmpl.methods();
    while ( enumeration.hasMoreElements() )
    {
      int        idx;
      String     method;
      Object[]   args;
      line = AtkStringOp.trim(enumeration.nextElement().toString());
      // Same splitting rule as dynamic methods: text up to the first '(' is the method, and
      // everything between it and the final character is argument text.
      idx  = line.indexOf('(');
      method = line.substring(0, idx);
      args = AtkFactoryMacros.processString(
                                line.substring(idx + 1, line.length() - 1),
                                (entry._macros).getClass(),
                                true
                                );
      try
      {
        AtkReflectOp.runMethod(object, method, args);
      }
      catch(NoSuchMethodException e)
      {
        // The message uses the template name rather than the object, since the object's name is
        // not yet registered.
        String desc = AtkReflectOp.methodString(objectName, method, args);
        throw new AtkFactoryException
                    ( e
                    , AtkRB.formatString
                        ( "MissingMethodEx"
                        , new Object[] { desc }
                        )
                    );
      }
      catch(Exception e)
      {
        throw new AtkFactoryException(e);
      }
    }
  }

  //-------------------------------------------------------------------
  // getTemplate(String)
  //-------------------------------------------------------------------
  public AtkFactoryTemplate getTemplate(String objectName)
  {
    FactoryEntry entry  = (FactoryEntry)getEntry();
    return (AtkFactoryTemplate)entry._templateTable.get(objectName);
  }

  //-------------------------------------------------------------------
  // load(String, AtkDriver)
  //-------------------------------------------------------------------
  /** Loads the template from a file accessed through the classpath.
      It is done through the driver so that the driver can place a preference
      on where to load templates from.
      @param fileName the name of the file to open. */
  public void load(String fileName, AtkDriver driver)
    throws AtkFactoryException, MalformedURLException, AtkConfigFileException
  {
    // The driver decides where the file is found; a null URL is reported as a config file error.
    URL url = driver.getResourceURL(fileName);
    if ( url == null )
      throw new AtkConfigFileException
                  ( AtkConfigFileException.REASON_CANTPROCESSFILE
                  , fileName
                  );

    try
    {

      String msg = null;
      try
      { msg = AtkRB.formatString("AtkFactory.loading.fmt.txt", new Object[] { url }); }
      catch ( MissingResourceException e )
      { msg = ""; }
      AtkDebug.coreMsg(this, msg);
 
      InputStreamReader in = new InputStreamReader(url.openStream());
      try
      { load(in, fileName); }
      finally
      { in.close(); }
    }
    catch(java.io.IOException e)
    {
      throw new AtkConfigFileException
                  ( AtkConfigFileException.REASON_CANTPROCESSFILE
                  , fileName
                  );
    }
  }

  //-------------------------------------------------------------------
  // load(InputStreamReader, String)
  //-------------------------------------------------------------------
  /** Loads the template from an already opened reader.
      @param in any opened InputStreamReader.
      @param config the name of the source, used in error messages. */
  public void load(InputStreamReader in, String config)
    throws AtkFactoryException, IOException
  {
    FactoryEntry       entry = (FactoryEntry)getEntry();
    BufferedReader     reader = new BufferedReader(in);
    String             line = null;
    AtkFactoryTemplate template = null;
    int                lineNumber = 0;
    String[]           pair = null;

    while ( (line = reader.readLine()) != null )
    {
      int    len;
      String trimmed;
      lineNumber++;

      // Trim the line before looking at it.
      trimmed = AtkStringOp.trim(line);

      // If we got a blank line, skip it and read the next one immediately.
      len = trimmed.length();
      if ( len == 0 )
        continue;

      // A trailing semicolon is dropped before classification, so "[Name];" and "setX(1);" are
      // read the same as without it; only one is removed.
      if ( trimmed.charAt(len - 1) == ';' )
      {
        trimmed = trimmed.substring(0, len - 1);
        len = trimmed.length();
      }

      // Check the first character for the key element to tell exactly what we
      // have.
      switch(trimmed.charAt(0))
      {
      // These are comment lines; skip them
      case '#':
      case '!':
        continue;

      case '$':
        // Properties of the current template
        try
        { pair = parseNameValue(trimmed.substring(1)); }
        catch(Exception e)
        {
          throw new AtkFactoryException
                      ( e
                      , AtkRB.formatString
                          ( "LoadFailedInvalidObjectPropertyEx"
                          , new Object[]
                              { config
                              , trimmed
                              , new Integer(lineNumber)
                              }
                          )
                      );
        }

        // Class is the only property accepted. A "$" line before any section header leaves
        // template null and fails here with a NullPointerException rather than a factory
        // exception.
        if ( AtkStringOp.equals(pair[0], "Class") )
          try
          { template.setTemplateClass(Class.forName(pair[1])); }
          catch(ClassNotFoundException e)
          {
            throw new AtkFactoryException
                        ( e
                        , AtkRB.formatString
                            ( "LoadFailedMissingClassEx"
                            , new Object[]
                                { config
                                , pair[1]
                                , new Integer(lineNumber)
                                }
                            )
                        );
          }
        else
        {
          throw new AtkFactoryException
                      ( null
                      , AtkRB.formatString
                          ( "LoadFailedInvalidTemplatePropertyEx"
                          , new Object[]
                              { config
                              , pair[0]
                              , new Integer(lineNumber)
                              }
                          )
                      );
        }
        continue;

      // A line starting with "//" is skipped as a comment; a lone "/" falls through to the default
      // case and is then rejected below because it has no parentheses.
      case '/':
        if ( len > 1 )
        {
          // Also check for our C++ style opening comment markers
          if ( trimmed.charAt(1) == '/' )
            continue;
        }
        else
        {
          // A lone '/' is not a comment; it is checked as a method line below.
          // THEREFORE: we don't break here
        }

      default:
        // Any other line is treated as a method call of the current template.
        break;

      // A section header closes the previous template by storing it under its name, so a later
      // header with the same name reopens that template and appends to it instead of replacing it.
      case '[':
        // New object
        // Store the old one in the list now, if we have an old one.
        if ( template != null )
        {
          // The template is stored before the factory template is applied, so its methods run
          // against this factory as soon as its section ends, before later sections are read.
          entry._templateTable.put(template.toString(), template);
          // The AtkFactory template is applied to the factory itself
          if ( AtkStringOp.equals(template.toString(), "AtkFactory") )
            applyTemplate(template, this);
        }

        // Grab out the name of the new object.
        String name = trimmed.substring(1, len - 1);
        if ( AtkStringOp.isEmpty(name) )
          throw new AtkFactoryException
                      ( null
                      , AtkRB.formatString
                          ( "LoadFailedMissingObjectNameEx"
                          , new Object[] { config, new Integer(lineNumber) }
                          )
                      );
        else
        {
          // See if we already have a template for this object name.
          template = (AtkFactoryTemplate)entry._templateTable.get(name);
          if ( template == null )
            template = new AtkFactoryTemplate(name);
        }
        continue; // Don't append the line
      }

      // The line wasn't a comment, property or section header, so it must be
      // a method call - if it's in the incorrect format, trap it.
      if ( trimmed == null || trimmed.indexOf('(') == -1 || trimmed.indexOf(')') == -1 )
        throw new AtkFactoryException
                    ( null
                    , AtkRB.formatString
                        ( "LoadFailedInvalidObjectMethodEx"
                        , new Object[]
                            { config
                            , trimmed
                            , new Integer(lineNumber)
                            }
                        )
                    );
      // A method line before the first section header reaches here with template null and fails
      // with a NullPointerException.
      template.addMethod(trimmed);
    }

    //
    // Fall off the end - store the current object, and apply it to the
    // factory if it is the AtkFactory template, as a section header would.
    //
    if ( template != null )
    {
      entry._templateTable.put(template.toString(), template);
      if ( AtkStringOp.equals(template.toString(), "AtkFactory") )
        applyTemplate(template, this);
    }
  }

  //-------------------------------------------------------------------
  // init()
  //-------------------------------------------------------------------
  /** Initializes any AtkEventQueue object in the templates.
      @see AtkEventQueue */
  public void init()
    throws AtkFactoryException
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    Enumeration  enumeration = entry._templateTable.keys();
    while ( enumeration.hasMoreElements() )
    {
      try
      {
        String tname = enumeration.nextElement().toString();
        AtkFactoryTemplate tmpl = (AtkFactoryTemplate)entry._templateTable.get(tname);
        Class              tmplClass = tmpl.getTemplateClass();
        if ( tmplClass != null )
        {
          // Only event queue templates are instantiated eagerly; each failure is printed and the
          // loop continues with the remaining templates.
          if ( AtkEventQueue.class.isAssignableFrom(tmplClass) )
            getObject(tname);
        }
      }
      catch(Exception e)
      {/* If we get an exception, don't automatically stop processing,
          just print the stack trace */
        AtkDebug.printStackTrace(e);
      }
    }
  }

  //-------------------------------------------------------------------
  // parseNameValue(String)
  //-------------------------------------------------------------------
  /** Parses a property in the name=value (or name:value) format, similar to
      the property format used by INI files. */
  private String[] parseNameValue(String nameValue)
    throws AtkFactoryException
  {
    // '=' takes priority over ':', so "a:b=c" splits at '=' into "a:b" and "c".
    int loc = nameValue.indexOf('=');

    if ( loc == -1 )
      loc = nameValue.indexOf(':');

    if ( loc == -1 )
      throw new AtkFactoryException();

    String[] pair = new String[2];
    pair[0] = AtkStringOp.trim(nameValue.substring(0, loc));
    pair[1] = AtkStringOp.trim(nameValue.substring(loc + 1, nameValue.length()));
    return pair;
  }

  /** Call this whenever your resources change and you wish to process them
      immediately, rather than wait for the next object to be created. */
  public void resourceChange()
    throws AtkFactoryException
  { FactoryEntry entry = (FactoryEntry)getEntry();
    AtkDebug.coreMsg(this, "resourceChange()");
    Enumeration enumeration = null;
    enumeration = entry._resourcesTable.keys();
    while ( enumeration.hasMoreElements() )
      applyResources(enumeration.nextElement());
  }

  //-------------------------------------------------------------------
  // applyResources(Object)
  //-------------------------------------------------------------------
  /** Check for any of the methods assigned to a particular object name inside
      the AtkResourceTable, and run them with the arguments indicated there. */
  protected void applyResources(Object obj)
    throws AtkFactoryException
  {
    FactoryEntry       entry = (FactoryEntry)getEntry();
    AtkResourceTable   resTable = AtkResourceTable.getInstance();
    String             key = null;
    String             text = null;

    Object[]           methods = (Object[])entry._resourcesTable.get(obj);
    if ( methods == null )
      return;

    for ( int loop=0, max=methods.length
        ; loop<max
        ; loop++
        )
    {
      Object[] args = null;
      try
      {
        // Go through the methods one at a time, looking for a resource to apply to
        // each one.  If we find a resource, we have to apply that method; if we
        // find a NULL value for the resource, we don't.
        key    = entry._nameTable.get(obj) + "." + methods[loop];
        // A missing resource makes getObject return null, and the NullPointerException from
        // toString is turned into "no value" so the setter is skipped.
        try
        { text = (resTable.getObject(key)).toString(); }
        catch(NullPointerException e)
        { text = null; }
        if ( AtkStringOp.isEmpty(text) == false )
        {
          args = AtkFactoryMacros.processString( text
                                               , (entry._macros)
                                                   .getClass()
                                               , true
                                               );
          // The setter name is formed by prefixing "set", so property "Label" calls setLabel with
          // the processed resource text.
          AtkReflectOp.runMethod(obj, "set" + methods[loop].toString(), args);
        }
      }
      catch(NoSuchMethodException e)
      {
        String desc = AtkReflectOp.methodString(obj, "set" + methods[loop], args);
        throw new AtkFactoryException
                    ( e
                    , AtkRB.formatString
                        ( "MissingMethodEx"
                        , new Object[] { desc }
                        )
                    );
      }
      catch(Exception e)
      {
        String desc = AtkReflectOp.methodString(obj, "set" + methods[loop], args);
        throw new AtkFactoryException
                    ( e
                    , AtkRB.formatString
                        ( "RunningEx"
                        , new Object[] { desc }
                        )
                    );
      }
    }
  }

  //-------------------------------------------------------------------
  // getInstantiatedObjects()
  //-------------------------------------------------------------------
  /** This will give you all of the objects that have been instantiated and are
      currently being maintained by the AtkFactory.
      @return an Enumeration containing all of the instantiated objects. */
  public Enumeration getInstantiatedObjects()
  {
    FactoryEntry entry = (FactoryEntry)getEntry();
    return entry._instanceTable.elements();
  }
}
