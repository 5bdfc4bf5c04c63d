package com.ralnoro.atk;

import java.lang.reflect.InvocationTargetException;

/** Exceptions thrown when using AtkFactory. <br>

This is a convenience class, so that you can catch this exception and
know that the Factory generated it, and not have to declare all possible
exceptions in your methods.

@see com.ralnoro.atk.AtkFactory
@see InvocationTargetException */
public class AtkFactoryException extends InvocationTargetException {
  /**
   * Both cause and message are null, as thrown by parseNameValue when no separator is found.
   */
  public AtkFactoryException()
  { this(null, null); }

  public AtkFactoryException(Throwable e)
  { this(e, null); }

  /**
   * The cause becomes the target exception, so callers can unwrap the original reflection or I/O
   * failure.
   */
  public AtkFactoryException(Throwable e, String msg)
  { super(e, msg); }
}
