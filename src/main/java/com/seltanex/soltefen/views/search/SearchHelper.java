package com.seltanex.soltefen.views.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.search.model.SearchEvent;
import com.seltanex.soltefen.views.search.model.SearchMoment;

/**
 * Builds the rows of the keyword search lists (SearchKeyAdapter, SearchKeyAllAdapter): a section
 * header shows its title; an event or moment shows the matched text and its date. Every row keeps
 * its item under the R.id.search_tag tag, which the list's click handler reads.
 */
final class SearchHelper {

    private SearchHelper() {
    }

    static View getView(Object item, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = convertView != null
                ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        TextView title = view.findViewById(android.R.id.text1);
        TextView sub = view.findViewById(android.R.id.text2);

        String titleText = null;
        String subText = null;
        if (item instanceof SearchKeyAllAdapter.SearchAllHeader) {
            titleText = ((SearchKeyAllAdapter.SearchAllHeader) item).title;
        } else if (item instanceof NMoment) {
            NMoment moment = (NMoment) item;
            titleText = item instanceof SearchMoment && !TextUtils.isEmpty(((SearchMoment) item).summary)
                    ? ((SearchMoment) item).summary
                    : moment.content;
            subText = moment.taken_at_gmt > 0 ? DateHelper.simpleFormat(moment.taken_at_gmt) : null;
        } else if (item instanceof NEvents) {
            NEvents event = (NEvents) item;
            titleText = item instanceof SearchEvent && !TextUtils.isEmpty(((SearchEvent) item).summary)
                    ? ((SearchEvent) item).summary
                    : event.caption;
            subText = event.taken_at_gmt > 0 ? DateHelper.simpleFormat(event.taken_at_gmt) : null;
        }

        title.setText(titleText);
        sub.setText(subText);
        sub.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        view.setTag(R.id.search_tag, item);
        return view;
    }
}
