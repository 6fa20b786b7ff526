package logging;

import com.j256.ormlite.logger.Level;

/**
 * Interface for our basic class-based logging methods.
 */
public interface LogBackend {

	/**
	 * Logger2 checks this before formatting, so disabled levels cost no string building.
	 */
	public abstract boolean isEnabled(Level level);

	public abstract void log(Level level, String msg);

	public abstract void logThrowable(Level level, String msg, Throwable t);
}
