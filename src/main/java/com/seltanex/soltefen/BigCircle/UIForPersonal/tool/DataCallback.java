/*
 * Load callback: success hands over a typed result plus optional params, failure only params.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal.tool;

public interface DataCallback<T> {
    public void dataLoadSuccess(T postT, Object ... param);
    public void dataLoadFail(Object ... param);
}
