/*
 * Flattens a combined search result into one list. Each non-empty group becomes a header row
 * followed by its items, laid out as events, pictures, plain texts, rich texts, then videos. The
 * constructor computes an inclusive start and end row per group and the total row count. getItem
 * maps a row back to its group through those ranges and returns a SearchAllHeader for a group's
 * first row or a data item otherwise; SearchHelper turns either into a view.
 */
package com.seltanex.soltefen.views.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.model.SearchResult;

public class SearchKeyAllAdapter extends BaseAdapter {
    private SearchResult mSearchResult;
    private Fragment fragment;
    private int total = 0;
    /**
     * Ranges are inclusive, and a present group's start row is its header. An absent group keeps
     * start and end at 0, which isInArea treats as empty.
     */
    private int momentEventsStart = 0;
    private int momentPictureStart = 0;
    private int momentDiaryStart = 0;      // 纯文本
    private int momentRichDiaryStart = 0;  // 富文本
    private int momentVideoStart = 0;
    private int momentEventsEnd = 0;
    private int momentPictureEnd = 0;
    private int momentDiaryEnd = 0;
    private int momentRichDiaryEnd = 0;
    private int momentVideoEnd = 0;

    /**
     * Resets the counts so the list shows no rows; mSearchResult is kept and the ranges are not
     * recomputed.
     */
    public void clear() {
        total = 0;
        momentEventsStart = 0;
        momentPictureStart = 0;
        momentDiaryStart = 0;
        momentRichDiaryStart = 0;
        momentVideoStart = 0;

        momentEventsEnd = 0;
        momentPictureEnd = 0;
        momentDiaryEnd = 0;
        momentRichDiaryEnd = 0;
        momentVideoEnd = 0;
    }

    public SearchKeyAllAdapter(Fragment fragment, SearchResult searchResult) {
        this.mSearchResult = searchResult;
        this.fragment = fragment;
        total = 0;

        // Events, pictures, texts and videos are read without null checks; only rich_texts may be
        // null. For example, 2 events, no pictures, 1 text, no rich texts and 3 videos give events
        // at rows 0..2, texts at 3..4, videos at 5..8 and a total of 9.
        if (mSearchResult.events.data.size() > 0) {
            momentEventsStart = total;
            total += (1 + mSearchResult.events.data.size());
            momentEventsEnd = total - 1;
        }

        if (mSearchResult.pictures.data.size() > 0) {
            momentPictureStart = total;
            total += (1 + mSearchResult.pictures.data.size());
            momentPictureEnd = total - 1;
        }

        if (mSearchResult.texts.data.size() > 0) {
            momentDiaryStart = total;
            total += (1 + mSearchResult.texts.data.size());
            momentDiaryEnd = total - 1;
        }

        if(mSearchResult.rich_texts != null) {
            if (mSearchResult.rich_texts.data.size() > 0) {
                momentRichDiaryStart = total;
                total += (1 + mSearchResult.rich_texts.data.size());
                momentRichDiaryEnd = total - 1;
            }
        }

        if (mSearchResult.videos.data.size() > 0) {
            momentVideoStart = total;
            total += (1 + mSearchResult.videos.data.size());
            momentVideoEnd = total - 1;
        }
    }

    @Override
    public int getCount() {
        return total;
    }

    @Override
    public Object getItem(int position) {
        // Groups are tested in a different order from the layout order, which is harmless because
        // the ranges never overlap. With the example above, row 6 falls in videos and maps to data
        // index 6 - 5 - 1 = 0.
        if (isInArea(position, momentEventsStart, momentEventsEnd)) {
            // Header titles use the group's count field, which may differ from the number of rows
            // loaded.
            if (position == momentEventsStart)
                return new SearchAllHeader("events", Global.getString(R.string.item_search_key_result_header_event, mSearchResult.events.count));
            else
                return mSearchResult.events.data.get(position - momentEventsStart - 1);
        } else if (isInArea(position, momentPictureStart, momentPictureEnd)) {
            if (position == momentPictureStart)
                return new SearchAllHeader("pictures", Global.getString(R.string.item_search_key_result_header_picture, mSearchResult.pictures.count));
            else
                return mSearchResult.pictures.data.get(position - momentPictureStart - 1);
        } else if (isInArea(position, momentVideoStart, momentVideoEnd)) {
            if (position == momentVideoStart)
                return new SearchAllHeader("videos", Global.getString(R.string.item_search_key_result_header_video, mSearchResult.videos.count));
            else
                return mSearchResult.videos.data.get(position - momentVideoStart - 1);
        } else if (isInArea(position, momentDiaryStart, momentDiaryEnd)) {
            if (position == momentDiaryStart)
                return new SearchAllHeader("texts", Global.getString(R.string.item_search_key_result_header_diary, mSearchResult.texts.count));
            else
                return mSearchResult.texts.data.get(position - momentDiaryStart - 1);
        } else if (isInArea(position, momentRichDiaryStart, momentRichDiaryEnd)) {
            // Rich-text headers reuse the texts key and the diary title.
            if (position == momentRichDiaryStart)
                return new SearchAllHeader("texts", Global.getString(R.string.item_search_key_result_header_diary, mSearchResult.rich_texts.count));
            else
                return mSearchResult.rich_texts.data.get(position - momentRichDiaryStart - 1);
        } else {
            // Rows outside every range, such as rows past the total, give null.
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return SearchHelper.getView(getItem(position), convertView, parent, LayoutInflater.from(fragment.getActivity()));
    }

    private static boolean isInArea(int position, int start, int end) {
        // A present group's end is its start plus its size, so start != end excludes only absent
        // groups, whose range is 0..0.
        return start != end && position >= start && position <= end;
    }

    /**
     * Value of a header row: key names the group and title is the text shown.
     */
    public class SearchAllHeader {
        String key;
        String title;

        public SearchAllHeader(String key, String title) {
            this.title = title;
            this.key = key;
        }
    }
}
