/*
 * Carries one input value to a run step that BaseDBA executes with an open helper, producing R.
 */
package com.seltanex.soltefen.db.dba;

public abstract class BaseDBADecorator <T, H, R> {
    public T mData;

    public BaseDBADecorator() {
    }

    public BaseDBADecorator(T data) {
        mData = data;
    }

    public abstract R run(H baseOrmDBDatabaseHelper) throws  Exception;
}
