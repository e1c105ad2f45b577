/*
 * Serves as a base for named loggers: it holds the logger name, returns it from getName, and on
 * deserialization swaps the restored object for the logger LoggerFactory gives for that name. The
 * remaining methods repeat the Logger interface's logging and level-check signatures as abstract,
 * leaving every one to subclasses.
 */
package org.slf4j.helpers;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

/**
 * Package-private, so only classes in this package can extend it.
 */
abstract class NamedLoggerBase implements Logger, Serializable {

  /**
   * Set explicitly so serialization does not depend on a computed default identifier.
   */
  private static final long serialVersionUID = 7535258609338176893L;

  /**
   * Nothing in this class assigns it, so getName returns null until a subclass sets it; it is also
   * the only value readResolve uses.
   */
  protected String name;

  @Override
  public String getName() {
    return name;
  }

  /**
   * Java serialization calls this after reading an object and keeps the returned value instead;
   * being protected it also applies to subclasses, so any deserialized subclass instance is
   * replaced by LoggerFactory.getLogger for the same name, and whatever other state the stream
   * held is dropped.
   */
  protected Object readResolve() {
    return LoggerFactory.getLogger(this.getName());
  }

  /**
   * Message-only variants per level; this group and those below are abstract, so a concrete
   * subclass must implement all of them.
   */
  public abstract void trace(String msg);

  @Override
  public abstract void debug(String msg);

  @Override
  public abstract void info(String msg);

  @Override
  public abstract void warn(String msg);

  @Override
  public abstract void error(String msg);

  /**
   * Single-argument format variants.
   */
  public abstract void trace(String format, Object arg);

  public abstract void debug(String format, Object arg);

  public abstract void info(String format, Object arg);

  public abstract void warn(String format, Object arg);

  public abstract void error(String format, Object arg);

  public abstract void trace(String format, Object arg1, Object arg2);

  public abstract void debug(String format, Object arg1, Object arg2);

  public abstract void info(String format, Object arg1, Object arg2);

  public abstract void warn(String format, Object arg1, Object arg2);

  public abstract void error(String format, Object arg1, Object arg2);

  /**
   * Varargs format variants, taking any number of arguments.
   */
  public abstract void trace(String format, Object... arguments);

  public abstract void debug(String format, Object... arguments);

  public abstract void info(String format, Object... arguments);

  public abstract void warn(String format, Object... arguments);

  public abstract void error(String format, Object... arguments);

  /**
   * Variants carrying a Throwable alongside the message.
   */
  public abstract void trace(String msg, Throwable t);

  public abstract void debug(String msg, Throwable t);

  public abstract void info(String msg, Throwable t);

  public abstract void warn(String msg, Throwable t);

  @Override
  public abstract void error(String msg, Throwable t);

  /**
   * Marker-taking counterparts of the groups above, in the same order: message, one argument, two
   * arguments, varargs, Throwable.
   */
  public abstract void trace(Marker marker, String msg);

  public abstract void debug(Marker marker, String msg);

  public abstract void info(Marker marker, String msg);

  public abstract void warn(Marker marker, String msg);

  public abstract void error(Marker marker, String msg);

  public abstract void trace(Marker marker, String format, Object arg);

  public abstract void debug(Marker marker, String format, Object arg);

  public abstract void info(Marker marker, String format, Object arg);

  public abstract void warn(Marker marker, String format, Object arg);

  public abstract void error(Marker marker, String format, Object arg);

  public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

  public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

  public abstract void info(Marker marker, String format, Object arg1, Object arg2);

  public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

  public abstract void error(Marker marker, String format, Object arg1, Object arg2);

  public abstract void trace(Marker marker, String format, Object... argArray);

  public abstract void debug(Marker marker, String format, Object... argArray);

  public abstract void info(Marker marker, String format, Object... argArray);

  public abstract void warn(Marker marker, String format, Object... argArray);

  public abstract void error(Marker marker, String format, Object... argArray);

  public abstract void trace(Marker marker, String msg, Throwable t);

  public abstract void debug(Marker marker, String msg, Throwable t);

  public abstract void info(Marker marker, String msg, Throwable t);

  public abstract void warn(Marker marker, String msg, Throwable t);

  public abstract void error(Marker marker, String msg, Throwable t);

  /**
   * Level checks, first without and then with a Marker.
   */
  public abstract boolean isTraceEnabled();

  public abstract boolean isDebugEnabled();

  public abstract boolean isInfoEnabled();

  public abstract boolean isWarnEnabled();

  public abstract boolean isErrorEnabled();

  public abstract boolean isTraceEnabled(Marker marker);

  public abstract boolean isDebugEnabled(Marker marker);

  public abstract boolean isInfoEnabled(Marker marker);

  public abstract boolean isWarnEnabled(Marker marker);

  public abstract boolean isErrorEnabled(Marker marker);
}
