/*
 * List adapter for one flat page of search results. It takes rows from the data list of a single
 * SearchTypeResult and builds each row view through SearchHelper, using an inflater from the
 * fragment's activity.
 */
package com.seltanex.soltefen.views.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.repository.server.model.SearchTypeResult;

public class SearchKeyAdapter extends BaseAdapter {
    private Fragment fragment;
    private SearchTypeResult resultList;

    @Override
    public long getItemId(int i) {
        return i;
    }

    public SearchKeyAdapter(Fragment fragment, SearchTypeResult searchTypeResult) {
        this.resultList = searchTypeResult;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        SearchTypeResult searchTypeResult = this.resultList;
        // A null result or null data list gives zero rows; getItem does no such check.
        if (searchTypeResult == null || searchTypeResult.data == null) {
            return 0;
        }
        return this.resultList.data.size();
    }

    @Override
    public Object getItem(int i) {
        return this.resultList.data.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return SearchHelper.getView(getItem(i), view, viewGroup, LayoutInflater.from(this.fragment.getActivity()));
    }
}
