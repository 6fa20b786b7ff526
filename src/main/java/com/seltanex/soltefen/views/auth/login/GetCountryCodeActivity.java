/*
 * Lets the user pick a country and its dialing number from a scrollable list, then returns the
 * pick to the launching activity as "countryName" and "countryNumber" extras. Entries come from
 * two string arrays that are parsed into Contact objects. The full list is sorted and tagged with
 * index letters, and a short list of top entries is pinned at its head. A search field filters the
 * list, a letter side bar scrolls it to a section, and tapping an entry ends the activity. The
 * views must be set up before the data is loaded and the listeners are bound.
 */
package com.seltanex.soltefen.views.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.auth.login.area.CountryAdapter;
import com.seltanex.soltefen.views.auth.login.area.SideBar;
import com.raldevio.shop.R;

import app.dialog.TextLengthWatcher;

import contacts.Contact;
import contacts.ContactNameComparator;
import contacts.ContactSearcher;

import velvenor.freedom.tools.ChinesePinYinMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetCountryCodeActivity extends ActivityBase {
    @BindView(R.id.ets_country_search)
    EditText searchET;
    @BindView(R.id.rv_country)
    RecyclerView countryRV;
    @BindView(R.id.iv_search_clear)
    ImageView clearIV;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.tv_letter)
    TextView floatTV;

    /**
     * Shared by initViews, scrollToLetter and the search watcher, so that jumps and resets all
     * move the same list.
     */
    public LinearLayoutManager layoutManager;
    public CountryAdapter adapter;
    /**
     * The list shown while the search text is empty. It is changed in place and passed to the
     * adapter again after every change.
     */
    public List countryList;
    /**
     * Kept so the pinned entries can be taken out and put back at the head without parsing them
     * again.
     */
    public List topCountries;
    public ContactNameComparator countryComparator;
    public ContactSearcher countrySearcher;

    private void initViews() {
        sideBar.setTextView(floatTV);
        countryList = new ArrayList<>();
        countryComparator = new ContactNameComparator();
        countrySearcher = new ContactSearcher();
        Collections.sort(countryList, countryComparator);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        countryRV.setLayoutManager(layoutManager);
        countryRV.setHasFixedSize(true);
        countryRV.setNestedScrollingEnabled(false);
        adapter = new CountryAdapter();
        countryRV.setAdapter(adapter);
        adapter.setData(countryList);
    }

    /**
     * The result arrives in the caller's activity result, carrying the two extras set in
     * onCountrySelected.
     */
    public static void launchForResult(Activity activity, int requesCode) {
        Intent intent = new Intent();
        intent.setClass(activity, GetCountryCodeActivity.class);
        activity.startActivityForResult(intent, requesCode);
    }

    public final void addTopCountries() {
        // Parsed without letters, so the letter and pin yin of these entries stay empty strings.
        topCountries = parseCountries(false, 2130903046);
        countryList.addAll(0, topCountries);
        adapter.setData(countryList);
    }

    public final void addAllCountries() {
        countryList.addAll(parseCountries(true, 2130903047));
        Collections.sort(countryList, countryComparator);
        adapter.setData(countryList);
    }

    /**
     * Reads every entry of the given string-array resource into a Contact. With addLetter set,
     * each entry also gets its full pin yin and an index letter. Any exception stops parsing and
     * returns the entries read so far, so a resource that fails from its first entry yields an
     * empty list instead of a crash.
     */
    public final List parseCountries(boolean addLetter, int resources) {
        List<Contact> shortlist = new ArrayList<>();
        try {
            String[] lines = getResources().getStringArray(resources);
            for (String line : lines) {
                // each entry has the form "name*number"
                String[] split = line.split("\\*");
                // The asterisk is escaped because split takes a regular expression; for example
                // "Alpha*12" gives name "Alpha" and number "12".
                String name = split[0];
                String number = split[1];
                String letter = "";
                String pinYin = "";
                if (addLetter) {
                    pinYin = ChinesePinYinMap.getFullPinyin(name);
                    letter = countrySearcher.getLetterIndex(pinYin);
                    // When the pin yin gives no index letter, the raw name is tried instead.
                    if (letter == null)
                        letter = countrySearcher.getLetterIndex(name);
                }
                Contact contact = new Contact(name, number, pinYin);
                contact.letter = letter;
                shortlist.add(contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shortlist;
    }

    @Override
    public int onCreateBase() {
        return 2131558499;
    }

    @Override
    public void initActivityBaseView() {
        getHeaderHelper().setTitle(2131952357);
        getHeaderHelper().setElevation(0.0F);
        initViews();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void loadDataOnCreate() {
        // The full list is added and sorted first, and the top entries are inserted at the head
        // afterwards. In the reverse order, the sort would mix the top entries into the
        // alphabetical sections.
        bindListeners();
        addAllCountries();
        addTopCountries();
    }

    /**
     * Restores the unfiltered list. The top entries are removed wherever they are, the rest are
     * sorted again, and the top entries go back at the head without being duplicated.
     */
    public final void onClearClick(View view) {
        searchET.setText("");
        countryList.removeAll(topCountries);
        Collections.sort(countryList, countryComparator);
        countryList.addAll(0, topCountries);
        adapter.setData(countryList);
    }

    /**
     * word must not be empty, since its first character picks the section. A position of -1 from
     * the adapter means no section starts with that character, and the list stays where it is.
     */
    public final void scrollToLetter(final String word) {
        char firstChar = word.charAt(0);
        int position = adapter.getSectionPosition(firstChar);
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * flag is the tapped position in the list the adapter shows. During a search that is the
     * filtered list, so the watcher's search is run again over countryList and entry flag is read
     * from the result. Without a search, the tapped Contact is used directly.
     */
    public final void onCountrySelected(int flag, Contact data) {
        String countryName;
        String countryNumber;
        String filterStr = searchET.getText().toString();
        if(filterStr.length() > 0){
            ArrayList<Contact> filterDateList = (ArrayList<Contact>) countrySearcher.searchContactsByKeyword(filterStr, countryList);
            countryName = filterDateList.get(flag).name;
            countryNumber = filterDateList.get(flag).phone;
        } else {
            countryName = data.name;
            countryNumber = data.phone;
        }
        Intent intent = new Intent();
        intent.putExtra("countryName", countryName);
        intent.putExtra("countryNumber", countryNumber);
        setResult(RESULT_OK, intent);
        Log.e("GetCountryCodeActivity", "countryName: + " + countryName + "countryNumber: " + countryNumber);
        finish();
    }

    /**
     * Uses adapter and the views, so initViews must have run before it.
     */
    public final void bindListeners() {
        clearIV.setOnClickListener((View v) -> onClearClick(v));

        searchET.addTextChangedListener(searchWatcher);

        sideBar.setOnTouchingLetterChangedListener((String letter) -> {
            scrollToLetter(letter);
        });

        adapter.setOnItemClickListener((int flag, Object obj) -> {
            onCountrySelected(flag, (Contact) obj);
        });
    }

    /**
     * Created as a field initializer, so it already exists when bindListeners registers it.
     */
    public final TextLengthWatcher searchWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher is detached while it updates the list and reattached at the end, so a
            // text change made in between does not trigger it again.
            searchET.removeTextChangedListener(this);
            String filterStr = searchET.getText().toString();
            if (filterStr.equals("")) {
                clearIV.setVisibility(View.INVISIBLE);
            } else {
                clearIV.setVisibility(View.VISIBLE);
            }
            if (filterStr.length() > 0) {
                // Top entries are taken out of countryList before searching, so matches come only
                // from the full list. They stay out until the text is cleared.
                countryList.removeAll(topCountries);
                ArrayList<Contact> filterDateList = (ArrayList<Contact>) countrySearcher.searchContactsByKeyword(filterStr, countryList);
                adapter.setData(filterDateList);
            } else {
                // Removing the top entries before re-inserting them keeps them from appearing
                // twice at the head.
                countryList.removeAll(topCountries);
                countryList.addAll(0, topCountries);
                adapter.setData(countryList);
            }
            // Every change of the filter starts the list again from its first row.
            layoutManager.scrollToPositionWithOffset(0, 0);
            searchET.addTextChangedListener(searchWatcher);
        }
    };
}
