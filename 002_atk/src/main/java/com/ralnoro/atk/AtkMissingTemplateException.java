/*
 * AtkFactoryException subtype with an optional cause and message; the shorter constructors pass
 * null for whatever they omit.
 */
package com.ralnoro.atk;

public class AtkMissingTemplateException extends AtkFactoryException
{
  public AtkMissingTemplateException()
  {
    this(null, null);
  }


  public AtkMissingTemplateException(Throwable target)
  {
    this(target, null);
  }


  public AtkMissingTemplateException(Throwable target, String message)
  {
    super(target, message);
  }
}
