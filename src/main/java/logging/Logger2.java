package logging;

import com.j256.ormlite.logger.Level;

import java.lang.reflect.Array;

/**
 * Wraps the {@link LogBackend} so we can do something intelligent with logging information.
 *
 */
public class Logger2 {

	/**
	 * Equals 2; the scan resumes this many characters past each placeholder.
	 */
	public static final int placeholderLength = "{}".length();
	/**
	 * Sentinel for an unused argument slot, compared by identity, so it never clashes with a real
	 * null argument, which prints "null".
	 */
	public static final Object noArgument = new Object();

	/**
	 * Global floor shared by every logger; null leaves the decision to each backend alone.
	 */
	public static Level minLevel;

	public final LogBackend backend;

	public Logger2(LogBackend backend) {
		this.backend = backend;
	}

	/**
	 * Log at the trace level. This will only be logged if 'trace' level has been enabled by the backend.
	 *
	 * @param msg
	 *            The message string to log. Each {} placeholder in it is removed.
	 */
	public void trace(String msg) {
		// Every slot is noArgument, so any "{}" in msg is dropped rather than printed literally.
		log(Level.TRACE, null, msg, noArgument, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the trace level. This will only be logged if 'trace' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg
	 *            First argument referenced by the placeholders in the format string.
	 */
	public void trace(String format, Object arg) {
		log(Level.TRACE, null, format, arg, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the trace level. This will only be logged if 'trace' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg1
	 *            First argument referenced by the placeholders in the format string.
	 * @param arg2
	 *            Second argument referenced by the placeholders in the format string.
	 */
	public void trace(String format, Object arg1, Object arg2) {
		log(Level.TRACE, null, format, arg1, arg2, noArgument, noArgument, null);
	}

	/**
	 * Log at the trace level. This will only be logged if 'trace' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg1
	 *            First argument referenced by the placeholders in the format string.
	 * @param arg2
	 *            Second argument referenced by the placeholders in the format string.
	 * @param arg3
	 *            Third argument referenced by the placeholders in the format string.
	 */
	public void trace(String format, Object arg1, Object arg2, Object arg3) {
		log(Level.TRACE, null, format, arg1, arg2, arg3, noArgument, null);
	}

	/**
	 * Log at the debug level. This will only be logged if 'debug' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg
	 *            First argument referenced by the placeholders in the format string.
	 */
	public void debug(String format, Object arg) {
		log(Level.DEBUG, null, format, arg, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the debug level. This will only be logged if 'debug' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg1
	 *            First argument referenced by the placeholders in the format string.
	 * @param arg2
	 *            Second argument referenced by the placeholders in the format string.
	 */
	public void debug(String format, Object arg1, Object arg2) {
		log(Level.DEBUG, null, format, arg1, arg2, noArgument, noArgument, null);
	}

	/**
	 * Log at the debug level. This will only be logged if 'debug' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg1
	 *            First argument referenced by the placeholders in the format string.
	 * @param arg2
	 *            Second argument referenced by the placeholders in the format string.
	 * @param arg3
	 *            Third argument referenced by the placeholders in the format string.
	 */
	public void debug(String format, Object arg1, Object arg2, Object arg3) {
		log(Level.DEBUG, null, format, arg1, arg2, arg3, noArgument, null);
	}

	/**
	 * Log at the debug level. This will only be logged if 'debug' level has been enabled by the backend.
	 *
	 * @param arguments
	 *            The variable number of objects to be formatted.
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 */
	public void debug(String format, Object[] arguments){
		// When an array is given, the four single slots are ignored and placeholders read the
		// array in order.
		log(Level.DEBUG, null, format, noArgument, noArgument, noArgument, noArgument, arguments);
	}

	/**
	 * Log at the info level. This will only be logged if 'info' level has been enabled by the backend.
	 *
	 * @param msg
	 *            The message string to log. Each {} placeholder in it is removed.
	 */
	public void info(String msg) {
		log(Level.INFO, null, msg, noArgument, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the info level. This will only be logged if 'info' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg
	 *            First argument referenced by the placeholders in the format string.
	 */
	public void info(String format, Object arg) {
		log(Level.INFO, null, format, arg, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the info level. This will only be logged if 'info' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg1
	 *            First argument referenced by the placeholders in the format string.
	 * @param arg2
	 *            Second argument referenced by the placeholders in the format string.
	 */
	public void info(String format, Object arg1, Object arg2) {
		log(Level.INFO, null, format, arg1, arg2, noArgument, noArgument, null);
	}

	/**
	 * Log at the info level. This will only be logged if 'info' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg1
	 *            First argument referenced by the placeholders in the format string.
	 * @param arg2
	 *            Second argument referenced by the placeholders in the format string.
	 * @param arg3
	 *            Third argument referenced by the placeholders in the format string.
	 */
	public void info(String format, Object arg1, Object arg2, Object arg3) {
		log(Level.INFO, null, format, arg1, arg2, arg3, noArgument, null);
	}

	/**
	 * Log at the warn level. This will only be logged if 'warn' level has been enabled by the backend.
	 *
	 * @param t
	 *            The throwable error object we are logging.
	 * @param msg
	 *            The message string to log. Each {} placeholder in it is removed.
	 */
	public void warn(Throwable t, String msg) {
		log(Level.WARNING, t, msg, noArgument, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the warn level. This will only be logged if 'warn' level has been enabled by the backend.
	 *
	 * @param t
	 *            The throwable error object we are logging.
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg
	 *            First argument referenced by the placeholders in the format string.
	 */
	public void warn(Throwable t, String format, Object arg) {
		log(Level.WARNING, t, format, arg, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the error level. This will only be logged if 'error' level has been enabled by the backend.
	 *
	 * @param msg
	 *            The message string to log. Each {} placeholder in it is removed.
	 */
	public void error(String msg) {
		log(Level.ERROR, null, msg, noArgument, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the error level. This will only be logged if 'error' level has been enabled by the backend.
	 *
	 * @param t
	 *            The throwable error object we are logging.
	 * @param msg
	 *            The message string to log. Each {} placeholder in it is removed.
	 */
	public void error(Throwable t, String msg) {
		log(Level.ERROR, t, msg, noArgument, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the error level. This will only be logged if 'error' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg
	 *            First argument referenced by the placeholders in the format string.
	 */

	public void error(String format, Object arg) {
		log(Level.ERROR, null, format, arg, noArgument, noArgument, noArgument, null);
	}

	/**
	 * Log at the error level. This will only be logged if 'error' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg1
	 *            First argument referenced by the placeholders in the format string.
	 * @param arg2
	 *            Second argument referenced by the placeholders in the format string.
	 */
	public void error(String format, Object arg1, Object arg2) {
		log(Level.ERROR, null, format, arg1, arg2, noArgument, noArgument, null);
	}

	/**
	 * Log at the error level. This will only be logged if 'error' level has been enabled by the backend.
	 *
	 * @param format
	 *            The message to log. Each {} placeholder is replaced by the next argument.
	 * @param arg1
	 *            First argument referenced by the placeholders in the format string.
	 * @param arg2
	 *            Second argument referenced by the placeholders in the format string.
	 * @param arg3
	 *            Third argument referenced by the placeholders in the format string.
	 */
	public void error(String format, Object arg1, Object arg2, Object arg3) {
		log(Level.ERROR, null, format, arg1, arg2, arg3, noArgument, null);
	}

	/**
	 * This returns true if the associated log level has been enabled.
	 */
	public boolean isLoggable(Level level) {
		return backend.isEnabled(level);
	}

	public final void log(Level level, Throwable throwable, String format, Object arg1, Object arg2, Object arg3,
			Object arg4, Object[] arguments) {
		// Both the global floor and the backend must allow the level; either refusal returns
		// before any formatting work.
		if (minLevel != null && !minLevel.isEnabled(level)) {
			return;
		}
		if (!backend.isEnabled(level)) {
			return;
		}
		String msg = format(format, arg1, arg2, arg3, arg4, arguments);
		// A non-null throwable goes to logThrowable; otherwise the plain log call is used.
		if (throwable == null) {
			backend.log(level, msg);
		} else {
			backend.logThrowable(level, msg, throwable);
		}
	}

	/**
	 * Replaces each "{}" from left to right. With arguments null, only the first four placeholders
	 * can get values, e.g. "a{}b{}c" with 1 and 2 gives "a1b2c". Placeholders beyond the supplied
	 * arguments are removed, and leftover arguments are ignored. A format string without "{}" is
	 * returned as is.
	 */
	public final String format(String format, Object arg1, Object arg2, Object arg3, Object arg4, Object[] arguments) {

		StringBuilder sb = null;
		int currentIndex = 0;
		int lastIndex = 0;
		int argumentIndex = 0;
		while ((currentIndex = format.indexOf("{}", lastIndex)) != -1) {
			if (sb == null) {
				// Created lazily, so messages without placeholders allocate no builder.
				sb = new StringBuilder(128);
			}
			sb.append(format, lastIndex, currentIndex);
			// Scanning continues in format, not in sb, so a "{}" inside an argument's text is
			// never substituted.
			lastIndex = currentIndex + placeholderLength;
			if (arguments == null) {
				if (argumentIndex == 0) {
					appendArgument(sb, arg1);
				} else if (argumentIndex == 1) {
					appendArgument(sb, arg2);
				} else if (argumentIndex == 2) {
					appendArgument(sb, arg3);
				} else if (argumentIndex == 3) {
					appendArgument(sb, arg4);
				}
			} else if (argumentIndex < arguments.length) {
				appendArgument(sb, arguments[argumentIndex]);
			}
			// Advances even when nothing was appended, so each placeholder consumes exactly one
			// slot.
			argumentIndex++;
		}
		// ok, no {} were found
		if (sb == null) {
			return format;
		}
		// Appends the text after the last placeholder.
		return sb.append(format, lastIndex, format.length()).toString();
	}

	/**
	 * Arrays, primitive arrays included, print as "[1, 2]", and nested arrays recurse the same
	 * way. A null element prints "null".
	 */
	public final void appendArgument(StringBuilder sb, Object arg) {
		if (arg == noArgument) {
			// no argument given for this placeholder, so nothing is appended
		} else if (arg == null) {
			sb.append("null");
		} else if (arg.getClass().isArray()) {
			sb.append('[');
			int len = Array.getLength(arg);
			for (int i = 0; i < len; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				appendArgument(sb, Array.get(arg, i));
			}
			sb.append(']');
		} else {
			sb.append(arg.toString());
		}
	}
}
