package dataload;

/**
 * The loading work of a screen, one method per source, run off the main thread by
 * {@link velvenor.freedom.os.ActivityDataLoadController}: cache (memory), database, local files
 * and network. Each returns a {@link velvenor.freedom.os.SuccessResult} on success, the exception
 * on failure, or null when it reports the result itself later (e.g. from a server callback).
 */
public interface DataLoadHandler {

    Exception loadFromCache(int loadType, Object... params);

    Exception loadFromDatabase(int loadType, Object... params);

    Exception loadFromLocal(int loadType, Object... params);

    Exception loadFromNetwork(int loadType, Object... params);
}
