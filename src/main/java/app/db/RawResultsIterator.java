package app.db;

import com.j256.ormlite.dao.l_2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles retrieving raw results from a sql statement.
 *
 */
public class RawResultsIterator implements com.j256.ormlite.dao.k_2 {

	public Sentinel resultsIterator;
	public final String[] columnNames;

	public RawResultsIterator(database.ConnectionSource connectionSource, database.DatabaseConnection connection, Class classes, database.CompiledStatement stmt, ResultConverter rc, l_2 objectCache) {
		resultsIterator = new Sentinel(classes, null, rc, connectionSource, connection, stmt, objectCache);
		// Column names are read once here, so they stay available after close.
		columnNames = resultsIterator.getResults().getColumnNames();
	}

	/**
	 * Close the iterator's underlying database iterator/cursor.
	 */
	@Override
	public void close() throws SQLException {
        // Closing twice is harmless: the field is cleared after the first close.
        if(resultsIterator != null) {
            resultsIterator.close();
            resultsIterator = null;
        }
	}

    @Override
    public com.j256.ormlite.dao.c_2 closeableIterator() {
        return resultsIterator;
    }

    @Override
    public com.j256.ormlite.dao.c_2 iterator() {
        return resultsIterator;
    }

	/**
	 * Returns the next result from the iterator or null if none.
	 */
	@Override
	public Object k() {
		// Reads at most one row and then closes, whether or not a row was found.
		try{
			if (resultsIterator.hasNextResult()) {
                return resultsIterator.nextResult();
			} else {
				return null;
			}
		} finally {
            // Runs even when reading throws, so the cursor is never left open.
            util.IoUtils.closeResource(this, "raw results iterator");
		}
	}

    @Override
    public List v() {
        List list = new ArrayList();
        // Drains every remaining row into the list, closing afterwards even on failure.
        try {
            while (resultsIterator.hasNext()) {
                list.add(resultsIterator.next());
            }
        } finally {
            util.IoUtils.closeResource(this, "raw results iterator");
        }
        return list;
    }

}
