/*
 * Turns a list of PeopleSelectModel into a sectioned, checkable list with an A to Z plus '#'
 * fast-scroll index. initialize() sorts each person into a bucket by getHeader(). Headers that
 * carry the "name=" marker become named groups, numbered from 28 in the order they are first seen.
 * Other headers go into a letter bucket chosen by their first character. The buckets are then
 * flattened into flattenedData: named groups first, then 'A' to 'Z', then '#', with each header
 * row stored as a negative code. Selections are kept in one of three vectors chosen by peopleFrom,
 * so setPeopleFrom must run before rows are drawn or selections change.
 */
package com.seltanex.soltefen.widgets.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;

import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.controls.SimplePeopleFrame;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public abstract class CommonCheckBoxWithNavAdapter extends CommonAdapter<PeopleSelectModel> implements SectionIndexer, SimplePeopleFrame.CheckBoxForSelectPeople {
    /**
     * Marker that, found anywhere in a header string, makes it a named group rather than a letter
     * bucket; the full string, marker included, is the key in listMap.
     */
    public static final String LIST_NAME_INDEX = "name=";
    /**
     * Header number for the '#' bucket; letters use 1 ('Z') to 26 ('A'), and named groups start at
     * 28.
     */
    public static final int SHARP = 0;
    /**
     * Number of fast-scroll sections: 26 letters plus '#'.
     */
    public static final int LETTER_TOTAL = 27;
    /**
     * Search types accepted by updateDataSource; any other value gives an empty result.
     */
    public static final int SEARCH_EMAIL = 1;
    public static final int SEARCH_PHONE = 2;
    public static final int SEARCH_FB = 3;
    /**
     * Selections are kept per source, and getSelectedPeople() picks the one that matches
     * peopleFrom.
     */
    protected Vector<PeopleSelectModel> selectedPeopleEmail;
    protected Vector<PeopleSelectModel> selectedPeopleFB;
    protected Vector<PeopleSelectModel> selectedPeopleSms;

    protected LayoutInflater mInflater;
    /**
     * Named groups keyed by their full header string, each holding the header number it was given
     * when first seen.
     */
    protected Map<String, com.seltanex.soltefen.widgets.adapter.CommonCheckBoxWithNavAdapter.ListNameIndex> listMap;
    /**
     * One entry per row: values of 0 or more are indices into peopleList, and negative values are
     * header codes from headerToInternal().
     */
    protected List<Integer> flattenedData;
    protected CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Largest letter header present after initialize(), or 0 if there is none; it is also the
     * first letter header row shown.
     */
    protected int allListIndex = 0;
    protected String peopleFrom;
    /**
     * Set by updateDatasource; true when the last search text was not empty.
     */
    protected boolean isSearchMode = false;

    /**
     * initialize() casts mContext to SNSFriendsListBaseActivityWithNav, so the activity must be of
     * that type; the selection vectors are created before initialize() asks it to refresh the done
     * count.
     */
    public CommonCheckBoxWithNavAdapter(com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav context, List<PeopleSelectModel> data, CompoundButton.OnCheckedChangeListener listener) {
        super(context, data);
        this.mOnCheckedChangeListener = listener;
        this.mInflater = LayoutInflater.from(context);
        selectedPeopleEmail = new Vector<>();
        selectedPeopleFB = new Vector<>();
        selectedPeopleSms = new Vector<>();
        initialize();
    }

    public void setPeopleFrom(String strForm) {
        this.peopleFrom = strForm;
    }

    @Override
    public void onSelectedChange(PeopleSelectModel model, boolean isChecked) {
        if (isChecked) {
            addSelectedUser(model);
        } else {
            removeSelectedUser(model);
        }
    }

    @Override
    public boolean isSelected(PeopleSelectModel model) {
        return isSelectedPeople(model);
    }

    protected abstract String getHeader(PeopleSelectModel model);

    /**
     * Rebuilds listMap, allListIndex and flattenedData from peopleList; it runs from the
     * constructor and from updateDatasource, and getCount() depends on it.
     */
    @SuppressLint("DefaultLocale")
    protected void initialize() {
        int size = peopleList == null ? 0 : peopleList.size();
        if (listMap == null) {
            listMap = new HashMap<>();
        } else {
            listMap.clear();
        }
        this.allListIndex = 0;
        // Descending order puts higher header numbers first: named groups (28 and up), then 'A'
        // (26) down to '#' (0).
        TreeMap<Integer, List<Integer>> treeMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return -lhs.compareTo(rhs);
            }
        });
        if (size > 0) {
            // Named groups are numbered from 28 so they never collide with letter headers 0 to 26.
            int listIndex = 28;
            for (int i = 0; i < size; i++) {
                PeopleSelectModel p = peopleList.get(i);
                String listName = getHeader(p);
                int v = 0;
                if (listName.indexOf(LIST_NAME_INDEX) >= 0) {
                    com.seltanex.soltefen.widgets.adapter.CommonCheckBoxWithNavAdapter.ListNameIndex tmpIndex;
                    if (!listMap.containsKey(listName)) {
                        v = listIndex;
                        tmpIndex = new com.seltanex.soltefen.widgets.adapter.CommonCheckBoxWithNavAdapter.ListNameIndex(listName, listIndex++);
                        listMap.put(listName, tmpIndex);
                    } else {
                        v = listMap.get(listName).index;
                    }
                } else {
                    // Letters are case-folded; any other first character, digits included, goes to
                    // the '#' bucket.
                    v = charToHeader(listName.toUpperCase().charAt(0));
                }

                if (!treeMap.containsKey(v)) {
                    List<Integer> list = new ArrayList<>();
                    treeMap.put(v, list);
                }

                treeMap.get(v).add(i);
            }
        }
        ((com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav) mContext).refreshBtnDoneCount();

        if (flattenedData == null) {
            flattenedData = new ArrayList<>();
        } else {
            flattenedData.clear();
        }
        // Keys arrive in descending order. Named groups are pushed onto the front, so they end up
        // in ascending number order but with each group's members reversed. Example: keys 29 [4,5]
        // and 28 [2] give [H28, 2, H29, 5, 4]. Letters are then appended as a header followed by
        // their members in list order.
        for (int k : treeMap.keySet()) {
            if (k >= 27) {
                List<Integer> listCustom = treeMap.get(k);
                for (int i : listCustom) {
                    flattenedData.add(0, i);
                }
                flattenedData.add(0, headerToInternal(k));
            } else {
                flattenedData.add(headerToInternal(k));

                List<Integer> letterList = treeMap.get(k);
                // The first letter key seen is the largest, so allListIndex ends as the top letter
                // header.
                if (k > allListIndex) {
                    allListIndex = k;
                }
                for (int i : letterList) {
                    flattenedData.add(i);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return flattenedData.size();
    }

    @Override
    public Object getItem(int position) {
        // Header rows and out-of-range positions return null.
        int i = getDataIndex(position);
        return (i >= 0) ? peopleList.get(i) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Negative entries are headers, decoded back to header numbers for getHeaderView; the
        // value passed there is a header number, not a getSections() index.
        int v = flattenedData.get(position);
        if (v >= 0) {
            boolean isFromFacebook = false;
            // Requires peopleFrom to be set. For sources other than facebook, row 1 is passed to
            // getItemView as 0, and other rows keep their position.
            if (peopleFrom.equalsIgnoreCase("facebook")) {
                isFromFacebook = true;
            } else if (position == 1) {
                position -= 1;
            }
            return getItemView(peopleList.get(v), convertView, parent, isFromFacebook, position);
        } else {
            int head = internalToHeader(v);
            return getHeaderView(head, position, convertView, parent);
        }
    }

    protected abstract View getItemView(PeopleSelectModel people, View convertView, ViewGroup parent, boolean isFromFacebook, int position);

    protected abstract View getHeaderView(int sectionIndex, int position, View convertView, ViewGroup parent);

    public int getDataIndex(int position) {
        // Position 0 always returns -1; when the list is not empty, that row is a header.
        if (position <= 0 || position >= flattenedData.size() || flattenedData.get(position) < 0) {
            return -1;
        } else {
            return flattenedData.get(position);
        }
    }

    /**
     * Replaces the contents of peopleList with people, or empties it for null or empty input, then
     * rebuilds the rows and redraws.
     */
    public void updateDatasource(List<PeopleSelectModel> people, boolean isSearchMode) {
        if (this.peopleList == null) {
            this.peopleList = new ArrayList<>();
        } else {
            this.peopleList.clear();
        }

        this.isSearchMode = isSearchMode;
        if (people != null && people.size() > 0) {
            this.peopleList.addAll(people);
        }

        initialize();
        notifyDataSetChanged();
    }

    /**
     * Filters by case-sensitive substring match on the name, plus the email for email and phone
     * searches, or by StringHelper.IsMatch on pinyin. An empty searchChar matches every name
     * through indexOf and turns search mode off. Null data leaves the adapter unchanged.
     */
    public void updateDataSource(List<PeopleSelectModel> data, String searchChar, int searchType) {
        List<PeopleSelectModel> searchResults = new ArrayList<>();
        if (data != null) {
            switch (searchType) {
                case SEARCH_FB:
                    for (PeopleSelectModel people : data) {
                        if (people.getName().indexOf(searchChar) >= 0 || StringHelper.IsMatch(people.pinyin, searchChar))
                            searchResults.add(people);
                    }
                    break;
                case SEARCH_EMAIL:
                    for (PeopleSelectModel people : data) {
                        if (people.getEmail().indexOf(searchChar) >= 0 || people.getName().indexOf(searchChar) >= 0 || StringHelper.IsMatch(people.pinyin, searchChar))
                            searchResults.add(people);
                    }
                    break;
                case SEARCH_PHONE:
                    for (PeopleSelectModel people : data) {
                        if (people.getEmail().indexOf(searchChar) >= 0 || people.getName().indexOf(searchChar) >= 0 || StringHelper.IsMatch(people.pinyin, searchChar))
                            searchResults.add(people);
                    }
                    break;
            }

            updateDatasource(searchResults, !TextUtils.isEmpty(searchChar));
        }
    }

    /**
     * Any other peopleFrom, including null, gets a new empty Vector, so the count reads 0 and
     * nothing added to it is kept.
     */
    public Vector<PeopleSelectModel> getSelectedPeople() {
        if ("email".equalsIgnoreCase(peopleFrom)) {
            return selectedPeopleEmail;
        } else if ("facebook".equalsIgnoreCase(peopleFrom)) {
            return selectedPeopleFB;
        } else if ("phone".equalsIgnoreCase(peopleFrom)) {
            return selectedPeopleSms;
        }
        return new Vector<>();
    }

    public int getCheckedCount() {
        return getSelectedPeople().size();
    }

    /**
     * Email and phone selections match on email, ignoring case; facebook selections match on id
     * using ==.
     */
    public boolean isSelectedPeople(PeopleSelectModel model) {
        for (PeopleSelectModel people : getSelectedPeople()) {
            if ("email".equalsIgnoreCase(peopleFrom)) {
                if (model.getEmail().equalsIgnoreCase(people.getEmail())) {
                    return true;
                }
            } else if ("facebook".equalsIgnoreCase(peopleFrom)) {
                if (model.id == people.id) {
                    return true;
                }
            } else if ("phone".equalsIgnoreCase(peopleFrom)) {
                if (model.getEmail().equalsIgnoreCase(people.getEmail())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addSelectedUser(PeopleSelectModel user) {
        // A person who already matches by the same rule is not added twice.
        if (!isSelectedPeople(user))
            getSelectedPeople().add(user);
    }

    /**
     * Removes only the first match; the break ends the for-each right after remove, since the
     * Vector's iterator would throw ConcurrentModificationException on its next step.
     */
    public void removeSelectedUser(PeopleSelectModel user) {
        for (PeopleSelectModel people : getSelectedPeople()) {
            if ("email".equalsIgnoreCase(peopleFrom)) {
                if (user.getEmail().equalsIgnoreCase(people.getEmail())) {
                    getSelectedPeople().remove(people);
                    break;
                }
            } else if ("facebook".equalsIgnoreCase(peopleFrom)) {
                if (user.id == people.id) {
                    getSelectedPeople().remove(people);
                    break;
                }
            } else if ("phone".equalsIgnoreCase(peopleFrom)) {
                if (user.getEmail().equalsIgnoreCase(people.getEmail())) {
                    getSelectedPeople().remove(people);
                    break;
                }
            }
        }
    }

    /**
     * sectionIndex is an index into getSections() ('A' = 0 ... 'Z' = 25, '#' = 26). Returns the
     * row of the last header scanned before one larger than the request, or 0 if there is none.
     * Example: headers A (-36), C (-34) and # (-10), request B (1, internal -35): A is kept, C
     * stops the scan, and A's row is returned.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Example: section 0 ('A') maps to header 26 and code -36; section 26 ('#') maps to header
        // 0 and code -10.
        int internalIndex = headerToInternal(sectionToHeader(sectionIndex));
        int prevPosition = 0;
        int bound = flattenedData.size();
        int i = 0;
        for (; i < bound; i++) {
            // Only header rows are compared; codes rise from 'A' to '#' and named-group codes lie
            // below all of them, so the first code above the request ends the scan.
            if (flattenedData.get(i) < 0) {
                if (flattenedData.get(i) > internalIndex) {
                    break;
                } else {
                    prevPosition = i;
                }
            }
        }

        return (i < bound && flattenedData.get(i) == internalIndex)
                ? i
                : prevPosition;
    }

    /**
     * Example: 'c' gives header 24 and section 2, so it returns the row of 'C' or the nearest
     * earlier header; non-letters go to '#'.
     */
    public int getPositionForCharSection(char ch) {
        int x = charToHeader(ch);
        return getPositionForSection(headerToSection(x));
    }

    private static int sectionToHeader(int section) {
        // Section 26 ('#') and any out-of-range value fall through to SHARP.
        if (section >= 0 && section < LETTER_TOTAL - 1) {
            return LETTER_TOTAL - 1 - section;
        }
        return SHARP;
    }

    private static int headerToSection(int header) {
        if (header == SHARP) {
            return LETTER_TOTAL - 1;
        }
        // Named groups (28 and up) report section 0.
        if (header >= LETTER_TOTAL) {
            return 0;
        }
        return LETTER_TOTAL - 1 - header;
    }

    /**
     * Walks back to the nearest header row; position 0 is taken as a header. Returns its index
     * into getSections(); named groups, shown before the letters, report the first section.
     */
    @Override
    public int getSectionForPosition(int position) {
        while (position > 0 && flattenedData.get(position) >= 0) {
            position--;
        }

        return headerToSection(internalToHeader(flattenedData.get(position)));
    }

    @Override
    public Object[] getSections() {
        // Order matches sectionToHeader: index 0 is 'A', 25 is 'Z' and 26 is '#'.
        String[] values = new String[LETTER_TOTAL];
        for (int i = 0; i < LETTER_TOTAL - 1; i++) {
            values[i] = String.valueOf((char) ('A' + i));
        }
        values[LETTER_TOTAL - 1] = "#";
        return values;
    }

    /**
     * Numbers letters in reverse so the descending sort shows 'A' first: 'A' or 'a' gives 26, 'Z'
     * or 'z' gives 1, and anything else gives SHARP.
     */
    public static int charToHeader(char ch) {
        if (ch >= 'a' && ch <= 'z') {
            return 'z' - ch + 1;
        } else if (ch >= 'A' && ch <= 'Z') {
            return 'Z' - ch + 1;
        } else {
            return SHARP;
        }
    }

    /**
     * Shifts header numbers to -10 and below, so header codes never clash with row indices (0 and
     * up) or with the -1 from getDataIndex. Example: '#' (0) gives -10, 'A' (26) gives -36, and
     * the first named group (28) gives -38.
     */
    private int headerToInternal(int header) {
        return -header - 10;
    }

    /**
     * Inverse of headerToInternal; for example, -36 gives back 26.
     */
    protected int internalToHeader(int internalHeader) {
        return -(internalHeader + 10);
    }

    /**
     * One named group: its full header string, its header number, and a flag that the group
     * header's select-all button toggles.
     */
    class ListNameIndex {
        String name;
        int index;
        boolean isSelectedAll;

        public ListNameIndex(String name, int index) {
            this.name = name;
            this.index = index;
        }
    }
}
