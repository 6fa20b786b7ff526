/*
 * Holds a count and a list of BasicModel items for one search category, with methods to
 * initialize, append and reset them.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.repository.server.model.BasicModel;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeResult<T extends BasicModel> {
    public int count = 0;
    public List<T> data = new ArrayList<>();

    public void init() {
        if (data == null) {
            count = 0;
            data = new ArrayList<>();
        } else {
            for (T d : data) {
                d.init();
            }
        }
    }

    /**
     * Appends only the other result's items and leaves count unchanged, so callers must adjust
     * count themselves.
     */
    public void addAll(SearchTypeResult result) {
        if(null != result){
            data.addAll(result.data);
        }
    }

    public void addAll(List<T> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void clear() {
        count = 0;
        data = new ArrayList<>();
    }
}
