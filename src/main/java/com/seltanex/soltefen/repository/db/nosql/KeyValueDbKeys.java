/*
 * Holds the prefix that makes a key-value entry shared by all users.
 */
package com.seltanex.soltefen.repository.db.nosql;

public interface KeyValueDbKeys {
    String KEY_STATIC_PRE = "$_";
}
