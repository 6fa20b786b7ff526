/*
 * Hands out Logger2 instances whose backend comes from one LogBackendFactory, chosen on first use
 * and then cached in a static field. detectBackend tries a system property naming a LogBackendType
 * first, then the first available type in enum order, then LOCAL. adapt bridges ORMLite's backend
 * objects to this package's LogBackend interface, so Logger2 only ever talks to that interface.
 */
package logging;

import com.j256.ormlite.logger.Level;
import com.j256.ormlite.logger.LogBackendType;

public abstract class LoggerFactory {

	public static LogBackendFactory backendFactory;

	/**
	 * Return a logger for a certain class.
	 */
	public static Logger2 getLogger(Class<?> clazz) {
		return getLogger(clazz.getName());
	}

	/**
	 * Return a logger named according to the name parameter.
	 */
	public static Logger2 getLogger(String name) {
		// The first call detects and stores the factory, so later calls skip detection and reuse
		// it.
		LogBackendFactory factory = backendFactory;
		if (factory == null) {
			factory = detectBackend();
			backendFactory = factory;
		}
		return new Logger2(factory.createLogBackend(name));
	}

	public static LogBackendFactory detectBackend() {

		// A value that names no LogBackendType constant makes valueOf throw; a LocalLogBackend
		// logs a warning and detection falls through to the scan below.
		String type = System.getProperty("com.j256.simplelogger.backend");
		if (type != null) {
			try {
				return adapt(LogBackendType.valueOf(type));
			} catch (IllegalArgumentException e) {
				new com.j256.ormlite.logger.LocalLogBackend(LoggerFactory.class.getName())
						.log(Level.WARNING, "Could not find valid log-type from system property 'com.j256.simplelogger.backend', value '"
								+ type + "'");
			}
		}

		// The first type that reports itself available wins, so enum declaration order sets the
		// priority.
		for (LogBackendType backendType : LogBackendType.values()) {
			if (backendType.isAvailable()) {
				return adapt(backendType);
			}
		}
		return adapt(LogBackendType.LOCAL);
	}

	/**
	 * Serves this package's LogBackend from one of ORMLite's backend factories (LogBackendType).
	 */
	public static LogBackendFactory adapt(final com.j256.ormlite.logger.LogBackendFactory factory) {
		return className -> {
			final com.j256.ormlite.logger.LogBackend backend = factory.createLogBackend(className);
			return new LogBackend() {
				@Override
				public boolean isEnabled(Level level) {
					return backend.isLevelEnabled(level);
				}

				@Override
				public void log(Level level, String msg) {
					backend.log(level, msg);
				}

				@Override
				public void logThrowable(Level level, String msg, Throwable t) {
					backend.log(level, msg, t);
				}
			};
		};
	}

	/**
	 * Returns the text after the last dot, e.g. "a.b.Foo" gives "Foo"; a name with no dot, or one
	 * ending in a dot such as "a.b.", comes back unchanged.
	 */
	public static String stripPackage(String name) {
		int lastDotIndex = name.lastIndexOf('.');
		if (lastDotIndex < 0 || lastDotIndex == name.length() - 1) {
			return name;
		} else {
			return name.substring(lastDotIndex + 1);
		}
	}

}
