/*
 * Wraps an ORMLite SelectIterator over a compiled statement and exposes it as GenericRawResults.
 * Each row is mapped by the supplied ResultConverter, and the column names are read once, when the
 * object is built. getFirstResult and getResults both close the iterator when they finish, so each
 * instance serves one read.
 */
package app.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.SelectIterator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles retrieving raw results from a sql statement.
 *
 */
public class RawResultsIterator implements com.j256.ormlite.dao.GenericRawResults {

	public SelectIterator resultsIterator;
	public final String[] columnNames;

	public RawResultsIterator(com.j256.ormlite.support.ConnectionSource connectionSource, com.j256.ormlite.support.DatabaseConnection connection, Class classes, com.j256.ormlite.support.CompiledStatement stmt, ResultConverter rc, ObjectCache objectCache) throws SQLException {
		// The DAO argument is null, and rc::fromResult is the row mapper, so every row the
		// iterator yields is whatever the converter returns.
		resultsIterator = new SelectIterator(classes, null, rc::fromResult, connectionSource, connection, stmt, objectCache);
		// Column names are cached here, so getNumberColumns and getColumnNames still answer after
		// close.
		columnNames = resultsIterator.getRawResults().getColumnNames();
	}

	/**
	 * Close the iterator's underlying database iterator/cursor.
	 */
	@Override
	public void close() throws Exception {
        if(resultsIterator != null) {
            resultsIterator.close();
            // Clearing the reference makes a second close a no-op.
            resultsIterator = null;
        }
	}

    @Override
    public com.j256.ormlite.dao.CloseableIterator closeableIterator() {
        // Both iterator accessors hand out the same live iterator, so closing either one closes
        // the results.
        return resultsIterator;
    }

    @Override
    public com.j256.ormlite.dao.CloseableIterator iterator() {
        return resultsIterator;
    }

	/**
	 * Returns the next result from the iterator or null if none.
	 */
	@Override
	public Object getFirstResult() throws SQLException {
		try{
			// Reads at most one row; for example, with five matching rows only the first is
			// returned and the rest are discarded by the close below.
			if (resultsIterator.hasNextThrow()) {
                return resultsIterator.nextThrow();
			} else {
				return null;
			}
		} finally {
            // Runs on both the return and the exception path, turning any close failure into a
            // SQLException.
            com.j256.ormlite.misc.IOUtils.closeThrowSqlException(this, "raw results iterator");
		}
	}

    @Override
    public List getResults() throws SQLException {
        List list = new ArrayList();
        // Drains every remaining row; an empty result gives an empty list, not null.
        try {
            while (resultsIterator.hasNext()) {
                list.add(resultsIterator.next());
            }
        } finally {
            com.j256.ormlite.misc.IOUtils.closeThrowSqlException(this, "raw results iterator");
        }
        return list;
    }

    @Override
    public int getNumberColumns() {
        return columnNames.length;
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }
}
