/*
 * Lists countries as contact-style rows in a RecyclerView, grouped under sort-letter headers.
 * createItemViewHolder inflates each row, and bindItem passes it on to CountryHolder.bindData.
 * bindData asks getSectionPosition which index starts the row's letter group, so that only that
 * row shows its header.
 */
package com.seltanex.soltefen.views.auth.login.area;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;

import app.adapter.HeaderFooterAdapter;

import com.raldevio.shop.R;

import java.util.Locale;

import contacts.Contact;

public class CountryAdapter extends HeaderFooterAdapter<Contact>{
    public class CountryHolder extends ContextViewHolder {
        @BindView(2131362969)
        TextView sortKeyTV;
        @BindView(2131362974)
        TextView countryNameTV;
        @BindView(2131362975)
        TextView countryCodeTV;

        public CountryHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the header only on the first row of a group. A row with no letter falls under the
         * starred heading, which is shown at position 0 only. A lettered row shows its letter when
         * getSectionPosition returns its own position. For example, with letters "", "A", "A",
         * "B", position 1 shows A and position 2 hides it.
         */
        public void bindData(int position, Contact contact) {
            if( TextUtils.isEmpty(contact.letter) ) {
                if( position == 0 ) {
                    sortKeyTV.setVisibility(View.VISIBLE);
                    sortKeyTV.setText(R.string.starred_word);
                } else {
                    sortKeyTV.setVisibility(View.GONE);
                }
            } else {
                char sortKey = contact.letter.charAt(0);
                if( position == getSectionPosition(sortKey) ) {
                    sortKeyTV.setVisibility(View.VISIBLE);
                } else {
                    sortKeyTV.setVisibility(View.GONE);
                }
                sortKeyTV.setText(contact.letter);
            }

            countryNameTV.setText(contact.name);
            countryCodeTV.setText(contact.phone);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false)));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Contact item) {
        bindViewHolder(viewHolder, position, item);
    }

    /**
     * Scans the items in order and returns the first index whose letter, upper-cased with the
     * Chinese locale, starts with section. '*' maps straight to 0, and no match gives -1, which
     * never equals a row position.
     */
    public int getSectionPosition(int section) {
        if(section == '*') {
            return 0;
        }
        for(int i = 0; i < items.size(); i++) {
            Contact item = items.get(i);
            String sortKey = item.letter;
            if (!TextUtils.isEmpty(sortKey)) {
                char firstChar = sortKey.toUpperCase(Locale.CHINESE).charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Contact contact) {
        CountryHolder countryHolder= (CountryHolder) holder;
        countryHolder.bindData(position, contact);
    }
}
