/*
 * Holds one page of search results: a general item list, a total, grouped results per kind and the
 * next page number. The constructor runs init, which puts an empty list or group in place of any
 * that is missing and runs init on each item already present. init also merges rich-text results
 * into the texts group and then drops them, so callers only ever read four groups.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.views.search.model.SearchEvent;
import com.seltanex.soltefen.views.search.model.SearchMoment;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    public List<BasicModel> data;

    /**
     * total is independent of data.size(); clear resets it, but init never recomputes it.
     */
    public int total;

    public SearchTypeResult<SearchEvent> events;
    public SearchTypeResult<SearchMoment> pictures;
    public SearchTypeResult<SearchMoment> rich_texts;
    public SearchTypeResult<SearchMoment> texts;
    public SearchTypeResult<SearchMoment> videos;

    /**
     * This is a boxed Integer, so unlike total it can be null.
     */
    public Integer next_page;

    public SearchResult() {
        init();
    }

    /**
     * Relies on the four groups being non-null, which the constructor's init call ensures;
     * rich_texts is left alone because init has already set it to null.
     */
    public void clear() {
        total = 0;
        data = new ArrayList<>();

        events.clear();
        pictures.clear();
        texts.clear();
        videos.clear();
    }

    public void init() {
        if( data == null )
            data = new ArrayList<>();
        else {
            for(BasicModel item:data) {
                item.init();
            }
        }

        if( events == null )
            events = new SearchTypeResult<>();
        else
            events.init();

        if( pictures == null )
            pictures = new SearchTypeResult<>();
        else
            pictures.init();

        if( texts == null )
            texts = new SearchTypeResult<>();
        else
            texts.init();

        if( videos == null )
            videos = new SearchTypeResult<>();
        else
            videos.init();

        // The merge runs at most once, because rich_texts is nulled afterwards. For example,
        // texts.count 3 plus rich_texts.count 2 gives 5. rich_texts.init() runs before addAll so
        // that a null list is replaced by an empty one first.
        if( rich_texts != null ) {
            this.texts.count += rich_texts.count;
            rich_texts.init();
            texts.addAll(rich_texts);
            rich_texts = null;
        }
    }
}
