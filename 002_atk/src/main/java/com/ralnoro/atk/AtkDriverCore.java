/*
 * Drives one program's lifecycle through the states PRE, INIT, START, STOP and DESTROY, and wires
 * up the per-program framework singletons. The constructor gives each singleton a program ID.
 * parseArgs or parseParameters then collect config files, debug settings and the program class.
 * init builds the event queues, loads resources, config files and factory loaders, applies
 * templates and runs the optional init command. start, stop and destroy each run their configured
 * command with this object under AtkDataKey.DRIVER, and a stop or destroy command that returns an
 * unsuccessful AtkCommand rolls the state back. destroy closes the event queues and removes the
 * program ID from each singleton.
 */
package com.ralnoro.atk;

import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.event.AtkCommandStateEventQueue;
import com.ralnoro.atk.event.AtkCoreEventQueue;
import com.ralnoro.atk.event.AtkEventListener;
import com.ralnoro.atk.event.AtkEventQueue;
import com.ralnoro.atk.event.AtkPropertyChangeEventQueue;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

public class AtkDriverCore {
/**
 * States are compared by number, so a test such as _state >= STOP means "at or past STOP"; the
 * order of these values matters.
 */
private static final int PRE      = 0;
private static final int INIT     = 1;
private static final int START    = 2;
private static final int STOP     = 3;
private static final int DESTROY  = 4;
  
  /**
   * Config file names in the order added; duplicates are kept and each is loaded.
   */
  private Vector _cfgFiles;
  /**
   * Set only after every config file has loaded, so a successful pass is never repeated.
   */
  private boolean _cfgLoaded;
  private boolean _isAnApplet;
  /**
   * Command names run at each lifecycle step; a null or empty name means no command is run.
   */
  private String _destroyMessage;
  private String _initMessage;
  private String _startMessage;
  private String _stopMessage;
  /**
   * Instantiated reflectively in init, so it needs a public no-argument constructor and must be an
   * AtkEventQueue; changing it after init has no effect.
   */
  private Class _eventQueueClass;
  /**
   * Set by parseArgs or parseParameters; getResourceURL dereferences it, so one of those must run
   * first.
   */
  private Class _appClass;
  private AtkDriver _driver;
  private int _state = PRE;
  /**
   * Holds -key value pairs from parseArgs, keyed with the key's case as typed.
   */
  private Hashtable _args; 
  /**
   * Static, so one resource class is shared by every AtkDriverCore in the JVM.
   */
  static private Class _resourceClass;

public AtkDriverCore(AtkDriver driver) {
  super();
  _driver = driver;
  _cfgFiles = new Vector();
  _cfgLoaded = false;
  _isAnApplet = true;
  _eventQueueClass = AtkCoreEventQueue.class;
  _args = new Hashtable();
  
  // destroy removes these same six registrations again.
  AtkDebug.getInstance().addProgramID();
  AtkFactory.getInstance().addProgramID();
  AtkPropertiesTable.getInstance().addProgramID();
  AtkResourceTable.getInstance().addProgramID();
  AtkCommandDirector.getInstance().addProgramID();
  AtkEventDirector.getInstance().addProgramID();
  }

public String toString() {
  return "AtkDriverCore";
  }

public void init() throws AtkConfigFileException {
  AtkData cmdSource;
  String msg;
  
  // Repeated calls are ignored once init has finished; a call that returned early at the loader
  // step leaves the state at PRE, so the next call runs the whole sequence again.
  if (_state >= INIT) return;

  try {
    msg = AtkRB.formatString("AtkDriverCore.runningATKVersion.fmt.txt",
                             new Object[] { new Integer(Atk.BUILD) } );
    }
  catch (MissingResourceException e) {
    // Missing version text only empties the log line and does not stop init.
    msg = "";
    }
  AtkDebug.coreMsg(this, msg);
    
  AtkFactory factory = AtkFactory.getInstance();
  
  try {
    AtkEventQueue eQueue = (AtkEventQueue)_eventQueueClass.newInstance();
    eQueue.setName("ATK Event Queue");

    // The core queue and the property queue both deliver to the AtkEventDirector that its
    // addProgramID registered in the factory; the command state queue gets no listener here.
    eQueue.addAtkEventListener((AtkEventListener)factory.getObject("AtkEventDirector"));
    factory.addObject("AtkEventQueue", eQueue);
    
    AtkPropertyChangeEventQueue pQueue = new AtkPropertyChangeEventQueue();
    pQueue.setName("ATK Properties Queue");
    pQueue.addSource(factory.getObject("AtkPropertiesTable"), "addPropertyChangeListener");
    pQueue.addAtkEventListener((AtkEventListener)factory.getObject("AtkEventDirector"));
    factory.addObject("AtkPropertyChangeEventQueue", pQueue);
  
    AtkCommandStateEventQueue cQueue = new AtkCommandStateEventQueue();
    cQueue.setName("ATK Command State Queue");
    factory.addObject("AtkCommandStateEventQueue", cQueue);
    
    factory.addObject("AtkRegistry", new AtkRegistry());
    }
  catch (Exception ex) {
    // A failure is only logged; init goes on with whatever objects were added before it.
    AtkDebug.printStackTrace(ex);
    }
  
  String resMethod = null;
  String loadMethod = null;
  String method;
  
  // Method entries are strings; when several start with the same prefix, the last one enumerated
  // wins.
  AtkFactoryTemplate driverTemplate = factory.getTemplate("AtkDriver");
  Enumeration enumeration = driverTemplate.methods();
  while(enumeration.hasMoreElements()) {
    method = (String)enumeration.nextElement();
    if (method.startsWith("setResourceFile")) resMethod = method; 
    else if (method.startsWith("setFactoryLoaders")) loadMethod = method;
    }
  
  // setup the resource loader.
  
  String resourceFile = null;
  if (AtkStringOp.isEmpty(resMethod)) resourceFile = "res";
  else {
    // Index 16 is the length of "setResourceFile(" and len drops the closing parenthesis, so only
    // the argument text is parsed; without such an entry the resource file defaults to "res".
    int len = resMethod.length() - 1;
    resourceFile = (String)AtkStringOp.parseObject(resMethod.substring(16, len));
    }
  // Resource file and locale are set before config files load, so the resource table is filled
  // before the factory reads them.
  setResourceFile(resourceFile);
  setLocale(Locale.getDefault());

  // load config files
  
  loadConfigFiles();
  
  // load alt factory loaders
  
  String factoryLoaders = null;
  if (!AtkStringOp.isEmpty(loadMethod)) {
    int len = loadMethod.length() - 1;
    // Index 18 is the length of "setFactoryLoaders(", so factoryLoaders gets the argument text,
    // which parseObject must turn into an Object[].
    factoryLoaders = loadMethod.substring(18, len);
    }
  if (!AtkStringOp.isEmpty(factoryLoaders)) {
    Object[] loaders = (Object[])AtkStringOp.parseObject(factoryLoaders);
    Object[] args = new Object[1];
    args[0] = factory;
    for (int i = 0; i < loaders.length; i++) {
      try {
        // Each loader is looked up in the factory by name and handed the factory through its
        // loadAtkFactory method.
        Object obj = factory.getObject(loaders[i].toString());
        AtkDebug.coreMsg(this, "Loading AtkFactory from " + obj);
        AtkReflectOp.runMethod(obj, "loadAtkFactory", args);
        }
      catch (Exception ex) {
        AtkDebug.printStackTrace(ex);
        // A failing loader ends init at once: later loaders, templates and the init command are
        // skipped and the state is left unchanged.
        return;
        }
      }
    }

  // try to load some basic factory components.  This allows
  // the user to override these values.
  
  try {
    // A missing template is ignored and other factory errors are logged, so init always continues
    // past these six steps.
    factory.applyTemplate("AtkEventQueue");
    }
  catch (AtkMissingTemplateException ex) { }
  catch (AtkFactoryException ex) {
    AtkDebug.printStackTrace(ex);
    }
  try {
    factory.applyTemplate("AtkPropertyChangeEventQueue");
    }
  catch (AtkMissingTemplateException ex) { }
  catch (AtkFactoryException ex) {
    AtkDebug.printStackTrace(ex);
    }
  try {
    factory.applyTemplate("AtkCommandStateEventQueue");
    }
  catch (AtkMissingTemplateException ex) { }
  catch (AtkFactoryException ex) {
    AtkDebug.printStackTrace(ex);
    }
  try {
    factory.applyTemplate("AtkCommandDirector");
    }
  catch (AtkMissingTemplateException ex) { }
  catch (AtkFactoryException ex) {
    AtkDebug.printStackTrace(ex);
    }
  try {
    factory.applyTemplate("AtkEventDirector");
    }
  catch (AtkMissingTemplateException ex) { }
  catch (AtkFactoryException ex) {
    AtkDebug.printStackTrace(ex);
    }
  try {
    factory.applyTemplate("AtkRegistry");
    }
  catch (AtkMissingTemplateException ex) { }
  catch (AtkFactoryException ex) {
    AtkDebug.printStackTrace(ex);
    }
    
  // Init the factory
  
  try {
    // Runs after the core templates and before the driver template is applied.
    factory.init();
    }
  catch (AtkFactoryException ex) {
    AtkDebug.printStackTrace(ex);
    }

  // try to apply the driver's template

  try {
    factory.applyTemplate("AtkDriver");
    }
  catch (AtkMissingTemplateException ex) { }
  catch (AtkFactoryException ex) {
    AtkDebug.printStackTrace(ex);
    }


  // Send event notification to the driver

  AtkPropertiesTable.getInstance().setProperty("ATKIsAnApplet", new Boolean(_isAnApplet));
 
  // The init command runs after ATKIsAnApplet is published, and the state becomes INIT only after
  // the command returns.
  if (!AtkStringOp.isEmpty(_initMessage)) {
    cmdSource = new AtkDataObject();
    cmdSource.setValue(AtkDataKey.DRIVER, this); 
    AtkCommandDirector.getInstance().runNow(_initMessage, cmdSource);
    }

  _state = INIT;
  }

public Object start() {
  Object object = null;
  // Acts only from INIT; a call before init or a second call returns null and changes nothing,
  // otherwise the result of the start command is returned.
  if (_state == INIT) {
    if (!AtkStringOp.isEmpty(_startMessage)) {
      AtkData cmdSource = new AtkDataObject();
      cmdSource.setValue(AtkDataKey.DRIVER, this); 
      object = AtkCommandDirector.getInstance().runNow(_startMessage, cmdSource);
      }
    _state = START;
    }
  return object;
  }

public void stop() {
  Object object;
  AtkData cmdSource;
  
  // Unlike start, stop also proceeds from PRE or INIT, since only states at or past STOP are
  // excluded.
  if (_state >= STOP) return;
  
  // The state is set before the command runs, so isStopped is already true while the stop command
  // executes.
  _state = STOP;
  
  if (!AtkStringOp.isEmpty(_stopMessage)) {
    AtkCommandDirector dir = AtkCommandDirector.getInstance();
    cmdSource = new AtkDataObject();
    cmdSource.setValue(AtkDataKey.DRIVER, this); 
    object = dir.runNow(_stopMessage, cmdSource);
    // Only an AtkCommand result can cancel; any other result, including null, keeps the STOP
    // state.
    if (object instanceof AtkCommand) {
      if (!((AtkCommand)object).isSuccessful()) {
        // stop has been canceled, return to start state
        _state = START;
        return;
        }
      }
    }
  }

public void destroy() {
  Object object;
  // destroy needs a completed stop; from START or earlier it does nothing.
  if (_state != STOP) return;
  
  _state = DESTROY;
  
  if (!AtkStringOp.isEmpty(_destroyMessage)) {
    AtkCommandDirector dir = AtkCommandDirector.getInstance();
    AtkData cmdSource = new AtkDataObject();
    cmdSource.setValue(AtkDataKey.DRIVER, this); 
    object = dir.runNow(_destroyMessage, cmdSource);
    if (object instanceof AtkCommand) {
      if (!((AtkCommand)object).isSuccessful()) {
        // destroy has been canceled, return to stop state
        _state = STOP;
        return;
        }
      }
    }
  
  AtkFactory factory = AtkFactory.getInstance();
  AtkEventDirector eDir = AtkEventDirector.getInstance();
  
  try {
    Object next;
    // Every AtkEventQueue the factory has instantiated is closed; any exception during this sweep
    // is swallowed so teardown continues.
    Enumeration enumeration = factory.getInstantiatedObjects();
    while (enumeration.hasMoreElements()) {
      next = enumeration.nextElement();
      if (next instanceof AtkEventQueue) {
        ((AtkEventQueue)next).close();
        } 
      }  
    }
  catch (Exception ex) {
    }
  
  // Undoes the six registrations made in the constructor.
  factory.removeProgramID();
  AtkCommandDirector.getInstance().removeProgramID();
  eDir.removeProgramID();
  AtkPropertiesTable.getInstance().removeProgramID();
  AtkResourceTable.getInstance().removeProgramID();
  AtkDebug.getInstance().removeProgramID();  
  
  System.gc();
  System.runFinalization();
  }

public boolean isStopped() {
  // True from STOP onward, including DESTROY.
  return (_state >= STOP);
  }
  
public boolean isDestroyed() {
  return (_state >= DESTROY);
  }
  
public String getArg(String name) {
  // Returns null for a key never given or given with no value.
  return (String)_args.get(name);
  }

public void parseArgs(String[] args) throws ClassNotFoundException {
  String value;
  String key;
  int i;
  int j;

  // A word starting with "-" takes every following word up to the next flag as its value, joined
  // by single spaces; words before the first flag are skipped. For example, -ConfigFiles
  // a.cfg,b.cfg c.cfg -Debug gives ConfigFiles = "a.cfg,b.cfg c.cfg" and Debug with an empty
  // value.
  for (i = 0; i < args.length; i++) {
    key = null;
    value = null;
    if (args[i].startsWith("-")) {
      key = args[i].substring(1);
      StringBuffer buf = new StringBuffer();
      while ((i + 1 < args.length) && !args[i + 1].startsWith("-")) {
        i++;
        buf.append(args[i]);
        buf.append(" ");
        }
      value = buf.toString().trim();
      }
    
    // Flags without a value are not stored in _args but are still handled below.
    if (!AtkStringOp.isEmpty(key) && !AtkStringOp.isEmpty(value)) {
      _args.put(key, value);
      }
    // These key matches ignore case while _args keeps the key as typed; if both ProgramClass and
    // ApplicationClass appear, the later one wins.
    if (AtkStringOp.equalsIgnoreCase(key, "ProgramClass")) {
      _appClass = Class.forName(value);
      }
    else if (AtkStringOp.equalsIgnoreCase(key, "ApplicationClass")) {
      _appClass = Class.forName(value);
      }
    else if (AtkStringOp.equalsIgnoreCase(key, "Debug")) {
      // An empty Debug value turns on "ALL".
      if (!AtkStringOp.isEmpty(value)) AtkDebug.set(value);
      else AtkDebug.set("ALL");
      }
    else if (AtkStringOp.equalsIgnoreCase(key, "ConfigFiles")) {
      // Names are split on spaces and then on commas, so the example above adds a.cfg, b.cfg and
      // c.cfg in that order.
      String cfgEntries[] = AtkStringOp.splitAndTrim(value, ' ');
      for (j = 0; j < cfgEntries.length; j++) {
        String[] cfgNames = AtkStringOp.splitAndTrim(cfgEntries[j], ',');
        for (int k = 0; k < cfgNames.length; k++) {
          if (!AtkStringOp.isEmpty(cfgNames[k])) addConfigFile(cfgNames[k]);
          }
        }
      }
    }
    
  }

public void parseParameters(Applet applet) throws ClassNotFoundException {
  // Applet parameters separate config files only by commas, unlike the command-line form.
  String cfgStr = applet.getParameter("ConfigFiles");
  if (!AtkStringOp.isEmpty(cfgStr)) {
    String[] args = AtkStringOp.splitAndTrim(cfgStr, ',');
    for (int i = 0; i < args.length; i++) addConfigFile(args[i]);
    }

  String debugStr = applet.getParameter("Debug");
  if (!AtkStringOp.isEmpty(debugStr)) {
    AtkDebug.set(debugStr);
    }
    
  String classString = applet.getParameter("ProgramClass");
  if (AtkStringOp.isEmpty(classString)) {
    classString = applet.getParameter("ApplicationClass");
    }
  // ProgramClass takes precedence over ApplicationClass. If neither parameter is set, the program
  // class stays as it was.
  if (!AtkStringOp.isEmpty(classString)) {
    _appClass = Class.forName(classString);
    }
  }

protected void addConfigFile(String filename) {
  // Empty names are dropped; duplicates are kept and loaded again.
  if (!AtkStringOp.isEmpty(filename)) _cfgFiles.addElement(filename);
  }
 
public void loadConfigFiles() throws AtkConfigFileException {
  // Files added after a successful load are never read; a failed pass leaves the flag false, so
  // the next call reloads every file from the first.
  if (_cfgLoaded) return;
  try {
    AtkFactory factory = AtkFactory.getInstance();
    
    Enumeration enumeration = _cfgFiles.elements();
    while (enumeration.hasMoreElements()) {
      // Files load in the order added, each with the driver passed along.
      factory.load(enumeration.nextElement().toString(), _driver);
      }
      
    _cfgLoaded = true;
    try {
      // The properties table template is applied once all files have loaded; if it is absent,
      // nothing happens.
      factory.applyTemplate("AtkPropertiesTable");
      }
    catch (AtkMissingTemplateException ex) { }
    }
  catch (AtkConfigFileException e) {
    // Config file errors reach the caller; any other exception is only logged.
    throw e;
    }
  catch (Exception ex) {
    AtkDebug.printStackTrace(ex);
    }
  }
 
public void setDestroyMessage(String message) {
  _destroyMessage = message;
  }

public void setFactoryLoaders(Object[] factoryLoaders) {
  }
 
public void setInitMessage(String message) {
  _initMessage = message;
  }
  
public void setLocale(Locale locale) {
  try {
    AtkResourceTable resTable = AtkResourceTable.getInstance();
    // Uses the static resource class and the ResourceFile property, so setResourceFile must come
    // first; the factory is notified of the change and the locale is then stored as the "locale"
    // property.
    resTable.setResourceClass(getResourceClass());
    resTable.load(_driver, getResourceFile(), _isAnApplet, locale);

    AtkFactory.getInstance().resourceChange();
    
    AtkPropertiesTable propTable = AtkPropertiesTable.getInstance();
    propTable.setProperty("locale", locale);
    }
    
  catch (Exception ex) {
    // Failures are logged, not thrown, and the steps already done stay in effect.
    AtkDebug.printStackTrace(ex);
    }
  }

public boolean isAnApplet() {
  return _isAnApplet;
  }
  
/**
 * This method allows you to set a class for the resources to be loaded
 * from.
 * 
 */

static public void setResourceClass(Class resourceClass) {
  _resourceClass = resourceClass;
  }
 
static private Class getResourceClass() {
  return _resourceClass;
  }
 
public void setIsAnApplet(boolean isAnApplet) {
  // Defaults to true; set it before init for it to affect resource loading and the ATKIsAnApplet
  // property.
  _isAnApplet = isAnApplet;
  }

/**
 * This method gets a URL for a resource file (prop, image, etc.).  It first
 * looks the resource up through the program class; failing that, it depends
 * on whether the driver is using an applet or a program.  When using an applet
 * this method will use the driver's getDocumentBase() to generate the URL.  For a
 * program, the URL will be generated using the name as the file path for the
 * URL.
 * 
 */
public URL getResourceURL(String resourceName) throws MalformedURLException {
  // First tries the name relative to the program class's package, then from the class path root.
  URL url = _appClass.getResource(resourceName);
  if (url == null) url = _appClass.getResource("/" + resourceName);
  // For a program, a full URL string is used as given; a bare path such as img/a.gif has no
  // protocol, so it becomes file:img/a.gif.
  if (url == null && isAnApplet()) url = new URL(_driver.getDocumentBase(), resourceName);
  else if (url == null && !isAnApplet()) {
    try {
      url = new URL(resourceName);
      }
    catch (MalformedURLException ex) {
      url = new URL("file", "", resourceName);
      }
    }
  if (url == null) url = ClassLoader.getSystemResource(resourceName);
  return url;
  }

public String getResourceFile() {
  AtkPropertiesTable props = AtkPropertiesTable.getInstance();
  // Kept in the properties table, so anything reading ResourceFile there sees the same value.
  return (String)props.getProperty("ResourceFile");
  }
 
public void setResourceFile(String resourceFile) {
  AtkPropertiesTable props = AtkPropertiesTable.getInstance();
  props.setProperty("ResourceFile", resourceFile);
  }
 
public void setStartMessage(String message) {
  _startMessage = message;
  }
 
public void setStopMessage(String message) {
  _stopMessage = message;
  }
 
public void setAtkEventQueueClass(Class eventQueueClass) {
  _eventQueueClass = eventQueueClass;  
  }
}
