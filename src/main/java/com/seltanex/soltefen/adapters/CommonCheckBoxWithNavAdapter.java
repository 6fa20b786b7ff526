/*
 * Turns a flat list of people into a sectioned, alphabetically indexed checkbox list and keeps a
 * separate selection for each source. initialize sorts every person by the header string a
 * subclass returns, which names either a group (marked by "name=") or a letter. It writes the
 * result into flattenedData, where negative values encode header rows and non-negative values are
 * indices into peopleList. getView, getItem and the SectionIndexer methods all read that encoding,
 * so any change to peopleList must be followed by initialize, as updateDatasource does. Selections
 * live in one Vector per source, chosen by peopleFrom, which getView also reads, so it must be set
 * before the list is drawn.
 */
package com.seltanex.soltefen.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;

import com.seltanex.soltefen.controls.SimplePeopleFrame;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public abstract class CommonCheckBoxWithNavAdapter extends CommonAdapter<PeopleSelectModel>
        implements SectionIndexer, SimplePeopleFrame.CheckBoxForSelectPeople {

    /**
     * Filter modes for updateDataSource; SEARCH_EMAIL and SEARCH_PHONE apply the same match rules.
     */
    public static final int SEARCH_EMAIL = 1;
    public static final int SEARCH_PHONE = 2;
    public static final int SEARCH_FB = 3;

    /**
     * A header containing this text starts a named group instead of a letter section; the group
     * adapter strips this many leading characters for display.
     */
    public static final String LIST_NAME_INDEX = "name=";
    /**
     * 26 letters plus '#'. Letter header keys run from 1 ('Z') to 26 ('A'), so named groups are
     * numbered from LETTER_TOTAL + 1 to stay clear of both.
     */
    public static final int LETTER_TOTAL = 27;
    /**
     * Header key for any header whose first character is not an ASCII letter.
     */
    public static final int SHARP = 0;

    protected CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    protected LayoutInflater mInflater;
    /**
     * Row model: a value >= 0 is an index into peopleList, a value < 0 is a header key encoded by
     * headerToInternal (-10 for '#', -36 for 'A', -38 for the first named group).
     */
    protected List<Integer> flattenedData;

    protected Vector<PeopleSelectModel> selectedPeopleEmail;
    protected Vector<PeopleSelectModel> selectedPeopleFB;
    protected Vector<PeopleSelectModel> selectedPeopleSms;
    protected String peopleFrom;        //这个变量标识变量来源是email还是phone还是fb

    /**
     * Maps each named group's header string to its number; rebuilt by every initialize.
     */
    protected Map<String, ListNameIndex> listMap;
    /**
     * Highest letter header key present, which is the first letter section shown; the group
     * adapter gives that header the all friends label. Stays 0 when no A to Z section exists.
     */
    protected int allListIndex = 0;

    /**
     * Set by updateDatasource; while it is true the group adapter draws plain headers.
     */
    protected boolean isSearchMode = false;

    public CommonCheckBoxWithNavAdapter(SNSFriendsListBaseActivityWithNav context, List<PeopleSelectModel> objects,
                                          CompoundButton.OnCheckedChangeListener l) {
        super(context, objects);
        mOnCheckedChangeListener = l;
        mInflater = LayoutInflater.from(context);

        selectedPeopleEmail = new Vector<PeopleSelectModel>();
        selectedPeopleFB = new Vector<PeopleSelectModel>();
        selectedPeopleSms = new Vector<PeopleSelectModel>();

        // This runs the abstract getHeader before any subclass field initializers have run and
        // while peopleFrom is still null, so getHeader must not depend on either.
        initialize();
    }

    public void setPeopleFrom(String peopleFrom) {
        this.peopleFrom = peopleFrom;
    }

    /**
     * Checkbox callback from SimplePeopleFrame rows; adding someone already selected under the
     * current source's match rule does nothing.
     */
    @Override
    public void onSelectedChange(PeopleSelectModel people, boolean isSelected) {
        if (isSelected) {
            addSelectedUser(people);
        }
        else {
            removeSelectedUser(people);
        }
    }
    @Override
    public boolean isSelected(PeopleSelectModel people) {
        return isSelectedPeople(people);
    }

    @SuppressLint("DefaultLocale")
    protected void initialize() {
        int length = peopleList == null ? 0 : peopleList.size();

        if (listMap == null)
            listMap = new HashMap<String, ListNameIndex>();
        else
            listMap.clear();

        allListIndex = 0;

        // Reversed order makes keys iterate from largest to smallest: named groups first, then 26
        // ('A') down to 1 ('Z'), then 0 ('#').
        Map<Integer, List<Integer>> sectionMap = new TreeMap<Integer, List<Integer>>(new Comparator<Integer>(){
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return -lhs.compareTo(rhs);
            }
        });
        if (length > 0) {
            // Named groups are numbered from 28 in order of first appearance; a repeated header
            // reuses its number through listMap.
            int mCurrentIndex = LETTER_TOTAL + 1;
            for (int i = 0; i < length; i++) {
                PeopleSelectModel p = peopleList.get(i);
                String hearder = getHeader(p);
                int index;
                if (hearder.indexOf(LIST_NAME_INDEX) >= 0) {
                    if (!listMap.containsKey(hearder)) {
                        ListNameIndex lni = new ListNameIndex(hearder, mCurrentIndex);
                        listMap.put(hearder, lni);
                        index = mCurrentIndex;
                        mCurrentIndex ++;
                    } else {
                        index = listMap.get(hearder).index;
                    }
                }
                else {
                    // Case is folded, so "bob" and "Bob" both map to 'Z' - 'B' + 1 = 25.
                    index = charToHeader(hearder.toUpperCase().charAt(0));
                }

                if (!sectionMap.containsKey(index)) {
                    sectionMap.put(index, new ArrayList<Integer>());
                }
                sectionMap.get(index).add(i);
            }
        }

        ((SNSFriendsListBaseActivityWithNav)mContext).refreshBtnDoneCount();

        if (flattenedData == null)
            flattenedData = new ArrayList<Integer>();
        else
            flattenedData.clear();
        // Example: headers Bob, name=Family, alice, 7x at indices 0 to 3 give keys 25, 28, 26, 0,
        // and flattenedData becomes [-38, 1, -36, 2, -35, 0, -10, 3] with allListIndex 26.
        Integer[] keys = sectionMap.keySet().toArray(new Integer[0]);

        for (int i : keys) {
			if(i >= LETTER_TOTAL) {             // named groups go before the letter groups
                List<Integer> datas = sectionMap.get(i);
                for(Integer index : datas) {
                    // Inserting each item at the front leaves a named group's items in reverse
                    // list order, and the header then goes ahead of them. Because higher-numbered
                    // groups are handled first, the groups end up in ascending number order.
                    flattenedData.add(0,index);
                }

                flattenedData.add(0, headerToInternal(i));
            }
            else{
                flattenedData.add(headerToInternal(i));
                List<Integer> datas = sectionMap.get(i);
                if (i > allListIndex)
                    allListIndex = i;
                for(Integer data : datas) {
                    flattenedData.add(data);
                }
            }
        }
    }

    /**
     * Inverse of headerToInternal: -10 goes back to 0, -36 back to 26.
     */
    protected int internalToHeader(int i) {
        return -(i + 10);
    }

    /**
     * Shifting keys 10 below zero keeps every header marker at -10 or lower, so it can never
     * collide with a peopleList index.
     */
    private int headerToInternal(int i) {
        return -i - 10;
    }

    @Override
    public int getCount() {
        return flattenedData.size();
    }

    @Override
    public Object getItem(int position) {
        int i = getDataIndex(position);
        if(i >= 0){
            PeopleSelectModel p = peopleList.get(i);
            return p;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int p = flattenedData.get(position);
        boolean isFacebook=false;
        if(p >= 0){

            int pos = position;

            // For sources other than Facebook, the row at position 1 (the first item after the
            // opening header) is passed as position 0; all other positions pass through unchanged.
            if(peopleFrom.equalsIgnoreCase("facebook")){
                isFacebook = true;
            }
            else if(position == 1)
                pos -= 1;

            return getItemView(peopleList.get(p), convertView, parent, isFacebook, pos);

        }
        else{
            return getHeaderView(internalToHeader(p), position, convertView, parent);
        }
    }

    /**
     * Returns the grouping string for a person: text containing LIST_NAME_INDEX names a group,
     * otherwise the first character picks a letter section.
     */
    protected abstract String getHeader(PeopleSelectModel p);

    protected abstract View getItemView(PeopleSelectModel p, View convertView, ViewGroup parent, boolean isFacebook, int position);

    /**
     * i is the decoded header key (0 for '#', 1 to 26 for letters, 28 and up for named groups);
     * position is the row position.
     */
    protected abstract View getHeaderView(int i, int position, View convertView, ViewGroup parent);

    /**
     * Returns -1 for header rows and out-of-range positions. Position 0 is excluded because it is
     * always a header when the list is non-empty.
     */
    public int getDataIndex(int pos) {
        int result = -1;
        if(pos > 0 && pos < flattenedData.size()){
            if(flattenedData.get(pos) >= 0)
                result = flattenedData.get(pos);
        }

        return result;
    }

    /**
     * Replaces the people in place, then rebuilds the sections and redraws.
     */
    public void updateDatasource(List<PeopleSelectModel> objects, boolean isSearchMode) {
        if (peopleList == null)
            peopleList = new ArrayList<PeopleSelectModel>();
        else
            peopleList.clear();

        this.isSearchMode = isSearchMode;

        if (objects != null && objects.size() > 0) {
            peopleList.addAll(objects);
        }

        initialize();
        notifyDataSetChanged();
    }

    /**
     * Keeps people whose email or name contains searchKey, or whose pinyin matches through
     * StringHelper.IsMatch; SEARCH_FB tests name and pinyin only. An empty searchKey matches every
     * name through indexOf and turns search mode off. An unknown searchCenter yields an empty
     * list, and a null objects leaves the adapter untouched.
     */
    public void updateDataSource(List<PeopleSelectModel> objects, String searchKey, final int searchCenter) {
        List<PeopleSelectModel> list = new ArrayList<PeopleSelectModel>();
        if (objects != null) {
            switch (searchCenter) {
                case SEARCH_EMAIL:
                    for (PeopleSelectModel model : objects) {
                        if (model.getEmail().indexOf(searchKey) >= 0
                                ||  model.getName().indexOf(searchKey) >= 0
                                || StringHelper.IsMatch(model.pinyin, searchKey)) {
                            list.add(model);
                        }
                    }

                    break;

                case SEARCH_PHONE:
                    for (PeopleSelectModel model : objects) {
                        if (model.getEmail().indexOf(searchKey) >= 0
                                ||  model.getName().indexOf(searchKey) >= 0
                                || StringHelper.IsMatch(model.pinyin, searchKey)) {
                            list.add(model);
                        }
                    }

                    break;

                case SEARCH_FB:
                    for (PeopleSelectModel model : objects) {
                        if (model.getName().indexOf(searchKey) >= 0
                                || (StringHelper.IsMatch(model.pinyin, searchKey))) {
                            list.add(model);
                        }
                    }

                    break;
                default:
                    break;
            }

            updateDatasource(list, !TextUtils.isEmpty(searchKey));
        }
    }

    /**
     * A source that is unset or not recognised gets a new empty Vector on each call, so anything
     * added to it is not kept.
     */
    public Vector<PeopleSelectModel> getSelectedPeople() {
        if ("email".equalsIgnoreCase(peopleFrom))
            return selectedPeopleEmail;
        else if ("facebook".equalsIgnoreCase(peopleFrom))
            return selectedPeopleFB;
        else if ("phone".equalsIgnoreCase(peopleFrom))
            return selectedPeopleSms;
        else
            return new Vector<PeopleSelectModel>();
    }

    public int getCheckedCount() {
        return getSelectedPeople().size();
    }

    /**
     * Email and phone selections match by case-insensitive email, Facebook ones by id.
     */
    public boolean isSelectedPeople(PeopleSelectModel people) {
        for (PeopleSelectModel p : getSelectedPeople()) {
            if ("email".equalsIgnoreCase(peopleFrom)) {
                if (people.getEmail().equalsIgnoreCase(p.getEmail()))
                    return true;
            } else if ("facebook".equalsIgnoreCase(peopleFrom)) {
                if (people.id == p.id)
                    return true;
            } else if ("phone".equalsIgnoreCase(peopleFrom)) {
                if (people.getEmail().equalsIgnoreCase(p.getEmail()))
                    return true;
            }
        }

        return false;
    }

    public void addSelectedUser(PeopleSelectModel people) {
        if (!isSelectedPeople(people))
            getSelectedPeople().add(people);
    }

    /**
     * Breaking right after remove stops the for-each from advancing the Vector's fail-fast
     * iterator, which would throw ConcurrentModificationException; only the first match is
     * removed.
     */
    public void removeSelectedUser(PeopleSelectModel people) {
        for (PeopleSelectModel p : getSelectedPeople()) {
            if ("email".equalsIgnoreCase(peopleFrom)) {
                if (people.getEmail().equalsIgnoreCase(p.getEmail())) {
                    getSelectedPeople().remove(p);
                    break;
                }
            } else if ("facebook".equalsIgnoreCase(peopleFrom)) {
                if (people.id == p.id) {
                    getSelectedPeople().remove(p);
                    break;
                }
            } else if ("phone".equalsIgnoreCase(peopleFrom)) {
                if (people.getEmail().equalsIgnoreCase(p.getEmail())) {
                    getSelectedPeople().remove(p);
                    break;
                }
            }
        }
    }

    /**
     * Section numbers are indices into getSections() ('A' = 0 ... 'Z' = 25, '#' = 26). Returns that section's
     * header position or, if the section is absent, the last header before where it would sit. For
     * example, asking for C with only A, B and D present returns B's header.
     */
    @Override
    public int getPositionForSection(int section) {
        // Converts a section index into its encoded header key; for example section 2 ('C') gives
        // header 24 and key -34.
        int key = headerToInternal(sectionToHeader(section));
        int index = 0;
        int lastIndex = 0;

        int total = flattenedData.size();
        for (index = 0; index < total; index ++) {
            // Only header rows are compared. Letter keys rise from -36 ('A') to -10 ('#') down the
            // list, and named-group keys all lie below -36, so they are always passed over.
            if (flattenedData.get(index) < 0) {
                if (flattenedData.get(index) > key)
                    break;
                lastIndex = index;
            }
        }

        if (index < total && flattenedData.get(index) == key)
            return index;

        return lastIndex;
    }

    /**
     * Maps a typed character to a list position through its section number; for example 'c' gives
     * header 24 and section 2.
     */
    public int getPositionForCharSection(char c) {
        int index = charToHeader(c);
        return getPositionForSection(headerToSection(index));
    }

    /**
     * Section 0 ('A') maps to header 26 and section 25 ('Z') to 1; 26 and anything outside 0 to 25
     * map to '#'.
     */
    private static int sectionToHeader(int section) {
        if (section >= 0 && section < LETTER_TOTAL - 1)
            return LETTER_TOTAL - 1 - section;
        return SHARP;
    }

    /**
     * Named group headers report section 0, the same as 'A'.
     */
    private static int headerToSection(int header) {
        if (header == SHARP)
            return LETTER_TOTAL - 1;
        if (header >= LETTER_TOTAL)
            return 0;
        return LETTER_TOTAL - 1 - header;
    }

    /**
     * Walks back to the nearest header at or before position and returns its index into
     * getSections(). Named groups, shown before the letters, report the first section.
     */
    @Override
    public int getSectionForPosition(int position) {
        while (position > 0 && flattenedData.get(position) >= 0)
            position--;

        return headerToSection(internalToHeader(flattenedData.get(position)));
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[27];
        for (int i = 0; i < LETTER_TOTAL - 1; i ++) {
            sections[i] = String.valueOf((char)(i + 'A'));
        }
        sections[LETTER_TOTAL - 1] = "#";

        return sections;
    }

    /**
     * One named group: its full header string, its key from 28 up, and whether the group adapter's
     * select-all button last selected all its members.
     */
    class ListNameIndex {
        String name;
        int index;
        boolean isSelectedAll;

        public ListNameIndex(String name, int index){
            this.name = name;
            this.index = index;
        }
    }

    /**
     * Letters map in reverse: 'A' or 'a' to 26, 'Z' to 1, anything else to SHARP. The reversal
     * lets the descending TreeMap in initialize yield A before Z.
     */
    public static int charToHeader(char c) {
        if (c >= 'a' && c <= 'z')
            return ('z'-c+1);
        else if (c >= 'A' && c <= 'Z')
            return ('Z'-c+1);
        else
            return SHARP;
    }
}
