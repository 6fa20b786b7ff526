/*
 * Holds search hits split by kind (timeline, events, pictures, texts, videos) along with totals
 * and paging. init fills missing containers, initializes the items already present and folds
 * rich_texts into texts, while clear empties the containers.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.SearchEvent;
import com.seltanex.soltefen.models.SearchMoment;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    public static final String KEY_TIMELINE = "timeline";
    public static final String KEY_EVENTS = "events";
    public static final String KEY_PICTURES = "pictures";
    public static final String KEY_TEXTS = "texts";
    public static final String KEY_VIDEOS = "videos";

    public int total;
    public List<NMoment> timeline;
    public SearchTypeResult<SearchEvent> events;
    public SearchTypeResult<SearchMoment> pictures;
    public SearchTypeResult<SearchMoment> texts;
    public SearchTypeResult<SearchMoment> videos;
    public SearchTypeResult<SearchMoment> rich_texts;
    public long took;
    public int next_page;

    /**
     * The constructor runs before any field is assigned, so this call only creates empty
     * containers. Once the fields are filled, init must be called again.
     */
    public SearchResult() {
        init();
    }

    public void init() {
        if (timeline == null) {
            timeline = new ArrayList<>();
        } else {
            for (NMoment moment : timeline) {
                moment.init();
            }
        }
        if (events == null) {
            events = new SearchTypeResult<>();
        } else {
            events.init();
        }
        if (pictures == null) {
            pictures = new SearchTypeResult<>();
        } else {
            pictures.init();
        }
        if (texts == null) {
            texts = new SearchTypeResult<>();
        } else {
            texts.init();
        }
        if (videos == null) {
            videos = new SearchTypeResult<>();
        }else {
            videos.init();
        }
        // texts.count grows by rich_texts.count (for example 3 + 2 = 5), and the rich_texts items
        // are appended after the text items. rich_texts is then nulled so a repeated init does not
        // add them twice.
        if (rich_texts != null) {
            texts.count += rich_texts.count;
            rich_texts.init();
            texts.addAll(rich_texts);
            rich_texts = null;
        }
    }

    /**
     * Assumes events, pictures, texts and videos are non-null, as init leaves them. took and
     * next_page are not reset.
     */
    public void clear() {
        total = 0;
        timeline = new ArrayList<>();
        events.clear();
        pictures.clear();
        texts.clear();
        videos.clear();
    }
}
