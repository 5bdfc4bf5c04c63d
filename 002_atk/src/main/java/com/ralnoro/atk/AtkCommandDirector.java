package com.ralnoro.atk;

import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.command.AtkCommandException;
import com.ralnoro.atk.event.AtkEventQueue;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkSingleton;
import com.ralnoro.atk.util.AtkStringOp;

import java.awt.Cursor;
import java.lang.reflect.InvocationTargetException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;

/**
 * Class to direct the running of commands.
 *
 * This class is a singleton.  Use AtkCommandDirector.getInstance() to get
 * a reference to the single instance of this class.
 *
 */
public final class AtkCommandDirector extends AtkSingleton
{
	static private AtkCommandDirector _instance = new AtkCommandDirector();

	// Private constructor; use getInstance() to obtain the single instance.
	private AtkCommandDirector()
	{
		// initialize superclass
		super();
		// no further state initialization required
	}

	public static AtkCommandDirector getInstance()
	{
		return _instance;
	}

	/**
	 * Add the program's ID to the singleton mechanism and register this
	 * object with the factory.
	 *
	 * This method must be called prior to using any object methods if
	 * this object's class is a singleton.
	 */
	public void addProgramID()
	{
		// The CommandEntry must be registered before the factory can hand out this director.
		addProgramID(new CommandEntry());

		AtkFactory factory;

		factory = AtkFactory.getInstance();

		factory.addObject("AtkCommandDirector", this);
	}

	/**
	 * Return the name of this class.
	 *
	 * @return	Name of this class.
	 */
	public String toString()
	{
		return "AtkCommandDirector";
	}

	protected void addCommand(String message,
							  String commandName,
							  String initMethod,
							  String promptMethod,
							  String runMethod,
							  Object source,
							  String sourceMethod)
	{
		CommandEntry ce;
		Entry e;

		// The command table lives in the per-program entry from getEntry, not on this object, so
		// addProgramID must be called first.
		ce = (CommandEntry) getEntry();

		e = new Entry(commandName,
					  initMethod,
					  promptMethod,
					  runMethod,
					  source,
					  sourceMethod);

		// A message registered a second time replaces the earlier entry.
		ce._commandTable.put(message, e);
	}

	/**
	 * Link a message to a command.
	 *
	 * The message will cause the specified command to be run via the
	 * init, prompt, and run methods of the command.  This method uses
	 * the default method names (init(), prompt(), and run()) for the
	 * command.  Use the forms of addCommand that include the method
	 * names to call alternate methods of the command.
	 *
	 * @param	message Message that will cause the command to be executed
	 * @param	commandName Class name of the object to be used as the command
	 */
	public void addCommand(String message, String commandName)
	{
		addCommand(message,
				   commandName,
				   "init",
				   "prompt",
				   "run",
				   null,
				   null);
	}

	/**
	 * Link a message to a command.
	 *
	 * The message will cause the specified command to be run via the
	 * init, prompt, and run methods of the command.  This method uses
	 * the default method names (init(), prompt(), and run()) for the
	 * command.  It passes the given source object and the name of a
	 * get method on the source to fetch the source object (if the
	 * object needs to be re-fetched every time the message is executed).
	 * Use the forms of addCommand that include the method names to
	 * call alternate methods of the command.
	 *
	 * @param	message Message that will cause the command to be executed
	 * @param	commandName Class name of the object to be used as the command
	 * @param	source Object to be used as the command source (can be null)
	 * @param	sourceMethod Name of a no-args method that will be called
	 *			on the source object to obtain the actual source object. This
	 *			is intended for cases where the source is part of a heavily
	 *			used object chain and a static reference may not be valid
	 *			indefinitely. (Can be null).
	 */
	public void addCommand(String message,
						   String commandName,
						   Object source,
						   String sourceMethod)
	{
		addCommand(message,
				   commandName,
				   "init",
				   "prompt",
				   "run",
				   source,
				   sourceMethod);
	}

	/**
	 * Link a message to a command.
	 *
	 * The message will cause the specified command to be run via the
	 * specified methods.
	 *
	 * @param	message Message that will cause the command to be executed
	 * @param	commandName Class name of the object to be used as the command
	 * @param	initMethod Name of the initialization method of the command
	 * @param	promptMethod Name of the prompting method of the command
	 * @param	runMethod Name of the running method of the command
	 */
	public void addCommand(String message,
						   String commandName,
						   String initMethod,
						   String promptMethod,
						   String runMethod)
	{
		addCommand(message,
				   commandName,
				   initMethod,
				   promptMethod,
				   runMethod,
				   null,
				   null);
	}

	/**
	 * Get the name of the command associated with the specified message.
	 *
	 * @param   message Message whose command you wish to retrieve.
	 *
	 * @return  Name of the command, or <code>null</code> if no command is
	 *			associated with the message.
	 */
	public String getCommandName(String message)
	{
		CommandEntry ce;
		Entry e;

		ce = (CommandEntry) getEntry();

		e = (Entry) ce._commandTable.get(message);

		return e == null ? null : e._commandName;
	}

	/**
	 * Queue a series of commands seperated by '|'.
	 *
	 * Not supported yet: always throws a RuntimeException.
	 *
	 * @param	command Message chain to be executed
	 * @param	source Source object to which the command may be applied
	 */
	public void runLater(String command, Object source)
	{
		String[] commands;

		commands = AtkStringOp.splitAndTrim(command, '|');

		runLater(commands, source);
	}

	/**
	 * Queue a series of commands provided as an array.
	 *
	 * Not supported yet: always throws a RuntimeException.
	 *
	 * @param	commands Message chain to be executed
	 * @param	source Source object to which the command may be applied
	 */
	public void runLater(String[] commands, Object source)
	{
		String msg = null;

		try
		{
			// The key here is spelled AtkCommandDirectory. If the resource is missing, the
			// exception carries an empty message.
			msg = AtkRB.getString("AtkCommandDirectory.notSupportedYet.ex.txt");
		}
		catch (MissingResourceException e)
		{
			msg = "";
		}

		throw new RuntimeException(msg);
	}

	public void runLater(Object cmd, Object source)
	{
		runLater(cmd, "init", "prompt", "run", source);
	}

	public void runLater(Object cmd,
						 String initMethod,
						 String promptMethod,
						 String runMethod,
						 Object source)
	{
		String msg = null;

		try
		{
			msg = AtkRB.getString("AtkCommandDirectory.notSupportedYet.ex.txt");
		}
		catch (MissingResourceException e)
		{
			msg = "";
		}

		throw new RuntimeException(msg);
	}

	/**
	 * Run a series of commands seperated by '|'.
	 *
	 * This should only be used for commands that will complete quickly
	 * or support scrolling.  This is to allow screen paints and other
	 * messages to be processed.  The source object is the first
	 * source used.  Any commands listed after the first are executed with
	 * the results of the previous command as their source object.  This
	 * method uses the default method names (init(), prompt(), and run())
	 * for each command.  This method returns the result of the last command.
	 *
	 * @param	command Message that will cause the built-in menu command to be executed
	 * @param	source Source object to which the command may be applied
	 *
	 * @return	Return value of last called method.
	 */
	public Object runNow(String command, Object source)
	{
		String[] commands;

		commands = AtkStringOp.splitAndTrim(command, '|');

		return runNow(commands, source);
	}

	/**
	 * Run a series of commands provided as an array.
	 *
	 * This should only be used for commands that will complete quickly
	 * or support scrolling.  This is to allow screen paints and other
	 * messages to be processed.  The source object is the first
	 * source used.  Any commands listed after the first are executed with
	 * the results of the previous command as their source object.  This
	 * method uses the default method names (init(), prompt(), and run())
	 * for each command.  This method returns the result of the last command.
	 *
	 * @param	commands Message chain to be executed
	 * @param	source Source object to which the command may be applied
	 *
	 * @return	Return value of last called method.
	 */
	public Object runNow(String[] commands, Object source)
	{
		Object cmd;

		cmd = null;

		try
		{
			CommandEntry ce;
			Entry e;

			// The counter wraps the whole chain, so the nested runNow calls leave the wait cursor
			// in place until the chain ends.
			setProcessing(true);

			AtkFactory factory;

			factory = AtkFactory.getInstance();

			ce = (CommandEntry) getEntry();

			if (AtkDebug.command())
			{
				StringBuffer msg;

				msg = new StringBuffer();

				msg.append("runNow(\"");

				for(int i = 0; i < commands.length; i++)
				{
					msg.append(commands[i]);
					msg.append(i < commands.length - 1 ? "|" : "");
				}

				msg.append("\", ");
				msg.append(source);
				msg.append(").");

				AtkDebug.msg(this, msg.toString());
			}

			for(int i = 0; i < commands.length; i++)
			{
				e = (Entry) ce._commandTable.get(commands[i]);

				// An unregistered message ends the whole chain with an exception, which the catch
				// below logs.
				if(e == null)
				{
					String msg = null;

					try
					{
						msg = AtkRB.formatString("AtkCommandDirector.noCommandForMessage.ex.fmt.txt",
												 new Object[] {commands[i]});
					}
					catch (MissingResourceException mre)
					{
						msg = "";
					}

					throw new RuntimeException(msg);
				}

				// Only when both a source object and a method are registered is the source
				// re-fetched through that method. This replaces the source passed in or produced
				// by the previous command.
				if(e._source != null && e._sourceMethod != null)
				{
					source = AtkReflectOp.runMethod(e._source, e._sourceMethod);
				}

				if(!AtkStringOp.isEmpty(e._commandName))
				{
					cmd = factory.newObject(e._commandName);

					cmd = runNow(cmd,
								 e._initMethod,
								 e._promptMethod,
								 e._runMethod,
								 source);

					// if the command failed, stop processing the command chain
					if(cmd instanceof AtkCommand)
					{
						if(!((AtkCommand) cmd).isSuccessful())
						{
							break;
						}

						source = ((AtkCommand) cmd).getResults();
					}
					else
					{
						source = cmd;
					}
				}
				else
				{
					String msg = null;

					try
					{
						msg = AtkRB.formatString("AtkCommandDirector.invalidCommand.fmt.txt",
												 new Object[] {e._commandName});
					}
					catch (MissingResourceException mre)
					{
						msg = "";
					}

					throw new RuntimeException(msg);
				}
			}
		}
		catch (Exception ex)
		{
			AtkDebug.printStackTrace(ex);
		}
		finally
		{
			setProcessing(false);
		}

		// The method returns the last command actually run, or null when the chain is empty or
		// fails before any command is created.
		return cmd;
	}

	public Object runNow(Object cmd, Object source)
	{
		return runNow(cmd, "init", "prompt", "run", source);
	}

	public Object runNow(Object cmd,
						 String initMethod,
						 String promptMethod,
						 String runMethod,
						 Object source)
	{
		AtkFactory factory;
		AtkEventQueue queue;
		AtkDriver driver;

		factory = null;
		queue = null;
		driver = null;

		try
		{
			AtkCommand atkCmd;
			boolean reprompt;
			boolean failed;

			setProcessing(true);

			factory = AtkFactory.getInstance();

			queue = (AtkEventQueue) factory.getObject("AtkCommandStateEventQueue");

			driver = (AtkDriver) factory.getObject("AtkDriver");

			atkCmd = null;

			reprompt = false;
			failed = false;

			queue.addSource(cmd, "addListener");

			if(cmd instanceof AtkCommand)
			{
				atkCmd = (AtkCommand) cmd;
				// RUNNING is set before init, and the isRunning checks below depend on this
				// value.
				atkCmd.setStatus(AtkCommand.RUNNING);
			}

			// Init command
			try
			{
				String msg = null;

				try
				{
					msg = AtkRB.formatString("AtkCommandDirector.running.fmt.txt",
											 new Object[] {AtkReflectOp.methodString(cmd,
																					 initMethod,
																					 source)});
				}
				catch (MissingResourceException e)
				{
					msg = "";
				}

				AtkDebug.commandMsg(this, msg);

				runMethod(cmd, initMethod, source);
			}
			catch(NoSuchMethodException ex)
			{
			}

			// Prompt/Run command
			do
			{
				reprompt = false;
				failed = false;

				// Prompt
				if(atkCmd == null || atkCmd.isRunning())
				{
					try
					{
						String msg = null;

						try
						{
							msg = AtkRB.formatString("AtkCommandDirector.running.fmt.txt",
													 new Object[] {AtkReflectOp.methodString(cmd,
																				 promptMethod,
																				 source)});
						}
						catch (MissingResourceException e)
						{
							msg = "";
						}

						AtkDebug.commandMsg(this, msg);

						runMethod(cmd, promptMethod, source);

						// always do wait cursor at the end of the prompt!
						driver.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					}
					catch(NoSuchMethodException ex)
					{
					}
				}

				// Run
				if(atkCmd == null || atkCmd.isRunning())
				{
					try
					{
						String msg = null;

						try
						{
							msg = AtkRB.formatString("AtkCommandDirector.running.fmt.txt",
													 new Object[] {AtkReflectOp.methodString(cmd,
																				 runMethod,
																				 source)});
						}
						catch (MissingResourceException e)
						{
							msg = "";
						}

						AtkDebug.commandMsg(this, msg);

						runMethod(cmd, runMethod, source);
					}
					catch(NoSuchMethodException ex)
					{
					}

					if(atkCmd != null)
					{
						failed = atkCmd.isFailed();
					}
					else
					{
						failed = false;
					}
				}

				// The command is reprompted only when it failed, has a prompt, and asks for the
				// prompt on failure. Its status is then reset to RUNNING, so the loop tests isRunning
				// again; otherwise it keeps its failed status.
				if(failed && atkCmd != null && atkCmd.getPromptName() != null)
				{
					if(atkCmd.getShowPromptOnFailure())
					{
						atkCmd.setShowPrompt(true);
						reprompt = true;
						atkCmd.setStatus(AtkCommand.RUNNING);
					}
					else
					{
						reprompt = false;
					}
				}
			}
			while(reprompt);

			if(atkCmd != null)
			{
				// A command still running after its phases counts as not finishing. The finally
				// block releases the counter.
				if(atkCmd.isRunning())
				{
					Object[] exArgs;

					exArgs = new Object[1];
					exArgs[0] = atkCmd.toString();

					throw new RuntimeException(AtkRB.formatString("CommandStatusEx", exArgs));
				}
				else
				{
					String msg = null;

					try
					{
						msg = AtkRB.formatString("AtkCommandDirector.finished.fmt.txt",
												 new Object[] {cmd.getClass().getName(),
															   atkCmd.formatStatus()});
					}
					catch (MissingResourceException e)
					{
						msg = "";
					}

					AtkDebug.commandMsg(this, msg);
				}
			}
		}
		catch (Exception ex)
		{
			AtkDebug.printStackTrace(ex);
		}
		finally
		{
			// The command is always detached from the state queue and released to the factory,
			// even after a failure. Errors during this cleanup are ignored so the counter is still
			// released.
			try
			{
				if(queue != null)
				{
					queue.removeSource(cmd, "removeListener");
				}

				if(factory != null)
				{
					factory.releaseObject(cmd);
				}
			}
			catch(Exception ex)
			{
				// ignore it
			}

			setProcessing(false);
		}

		return cmd;
	}

	protected void runMethod(Object command, String method, Object source)
		throws AtkCommandException, InvocationTargetException, NoSuchMethodException, IllegalAccessException
	{
		// A null command or an empty method name is a silent no-op, so an Entry may leave out a
		// phase.
		if(command == null || AtkStringOp.isEmpty(method))
		{
			return;
		}

		try
		{
			if(command instanceof AtkCommand)
			{
				AtkCommand cmd;

				cmd = (AtkCommand) command;

				cmd.setSource(source);

				// The standard names go straight to the AtkCommand methods. Any other name falls
				// back to reflection on the command.
				if(AtkStringOp.equals(method, "init"))
				{
					cmd.init();
				}
				else if(AtkStringOp.equals(method, "prompt"))
				{
					cmd.prompt();
				}
				else if(AtkStringOp.equals(method, "run"))
				{
					cmd.run();
				}
				else
				{
					AtkReflectOp.runMethod(command, method);
				}
			}
			else
			{
				// A target that is not an AtkCommand gets its source through a reflective
				// setSource call before the named method is invoked.
				AtkReflectOp.runMethod(command, "setSource", source);
				AtkReflectOp.runMethod(command, method);
			}
		}
		catch (NoSuchMethodException ex)
		{
			// A target with no matching no-arg method is retried with the source as its only
			// argument, and then again with no arguments.
			Object[] args;

			args = new Object[1];

			args[0] = source;

			try
			{
				AtkReflectOp.runMethod(command, method, args);
			}
			catch (NoSuchMethodException ex2)
			{
				AtkReflectOp.runMethod(command, method);
			}
		}
	}

	private void setProcessing(boolean processing)
	{
		CommandEntry ce;
		boolean toWait;

		ce = (CommandEntry) getEntry();

		toWait = false;

		if(processing)
		{
			// Only the outermost call, the move from 0 to 1, saves the driver's cursor. Nested
			// runNow calls must not overwrite the saved cursor with the wait cursor.
			if(ce._processing == 0)
			{
				toWait = true;
			}

			ce._processing += 1;
		}
		else
		{
			// Decrements never drop the counter below zero, so an unmatched setProcessing(false)
			// cannot leave it negative and stop a later call from saving the cursor.
			ce._processing = Math.max(0, ce._processing - 1);
		}

		AtkFactory factory;
		AtkDriver driver;

		factory = AtkFactory.getInstance();

		driver = null;

		try
		{
			driver = (AtkDriver) factory.getObject("AtkDriver");
		}
		catch(AtkFactoryException ex)
		{
		}

		// With no driver registered, cursor handling is skipped, but the counter above has already
		// changed, so the nesting count stays correct.
		if(driver == null)
		{
			return;
		}

		Cursor c;

		c = null;

		if(toWait)
		{
			ce._cursor = driver.getCursor();
			c = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		}
		else
		{
			// The saved cursor comes back only when the last nested call finishes. With two nested
			// calls the counter goes 1 to 2, then 1 (no change), then 0 (restore).
			if(ce._processing != 0)
			{
				return;
			}

			c = ce._cursor;
		}

		driver.setCursor(c);
	}

	/* used as an internal data structure */
	class Entry
	{
		String _commandName;
		Object _source;
		String _sourceMethod;
		String _initMethod;
		String _promptMethod;
		String _runMethod;

		public Entry(String commandName,
					 String initMethod,
					 String promptMethod,
					 String runMethod,
					 Object source,
					 String sourceMethod)
		{
			_commandName = commandName;
			_initMethod = initMethod;
			_promptMethod = promptMethod;
			_runMethod = runMethod;
			_source = source;
			_sourceMethod = sourceMethod;
		}
	}

	/* used as an internal data structure */
	class CommandEntry
	{
		public Dictionary _commandTable = new Hashtable();

		public Cursor _cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

		public int _processing = 0;

		public CommandEntry()
		{
			super();
		}

		protected void finalize() throws Throwable
		{
			// Empty the command table before releasing it.

			Object[] tables;

			tables = new Object[1];

			tables[0] = _commandTable;

			for(int i = 0; i < tables.length; i++)
			{
				Enumeration keys;

				keys = ((Dictionary) tables[i]).keys();

				while(keys.hasMoreElements())
				{
					((Dictionary) tables[i]).remove(keys.nextElement());
				}
			}

			_commandTable = null;

			// Call superclass's finalize
			super.finalize();
		}
	}
}
