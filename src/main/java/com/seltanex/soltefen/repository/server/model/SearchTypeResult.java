/*
 * A count plus a list of result items of one kind. count is stored separately and is never derived
 * from the list. addAll and init leave count unchanged, except that init zeroes it when the list
 * is missing.
 */
package com.seltanex.soltefen.repository.server.model;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeResult<T extends BasicModel> {
    public int count;
    public List<T> data;

    public SearchTypeResult() {
        count = 0;
        data = new ArrayList<>();
    }

    /**
     * Takes a raw SearchTypeResult, so it appends that result's data list whatever its element
     * type, and skips a null argument.
     */
    public void addAll(SearchTypeResult result) {
        if( result != null )
            data.addAll(result.data);
    }

    public void clear() {
        count = 0;
        data = new ArrayList<>();
    }

    public void init() {
        if( data == null ) {
            count = 0;
            data = new ArrayList<>();
        }
        else {
            for(T item : data) {
                item.init();
            }
        }
    }

    public void addAll(List<T> list) {
        if( list != null ) {
            data.addAll(list);
        }
    }
}
