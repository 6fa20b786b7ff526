package logging;

/**
 * Interface for our log-backend factory to create {@link LogBackend} instances.
 */
public interface LogBackendFactory {

	/**
	 * Called on every getLogger call with the full name that was passed in.
	 */
	public abstract LogBackend createLogBackend(String className);

}
