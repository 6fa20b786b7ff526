package velvenor.freedom.os;

/**
 * The loading work of a screen, one method per source, run by {@link ActivityDataLoadController}
 * off the main thread. Each returns a {@link SuccessResult} on success, the exception on failure,
 * or null when it reports the result itself later (e.g. through a server callback).
 */
public interface LoadDataAction {

    Exception loadDataFromMemory(int loadType, Object... params);

    Exception loadDataFromDB(int loadType, Object... params);

    Exception loadDataFromFile(int loadType, Object... params);

    Exception loadDataFromNetWork(int loadType, Object... params);
}
