/*
 * Shows a searchable list of countries with their dialling numbers and returns the one the user
 * picks to the caller. Entries come from two string-array resources: the full list gets pinyin
 * sort keys and section letters and is sorted, then a common-countries list is put in front of it.
 * Typing in the search box swaps the adapter data for a filtered list, the side bar jumps to a
 * letter's section, and tapping an item sets the result intent and finishes. initView must run
 * before loadDataOnCreate, because the listeners and loaders use the adapter, lists and helper it
 * creates.
 */
package com.seltanex.soltefen.views.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.login.views.area.CountryAdapter;
import com.seltanex.soltefen.views.login.views.area.CountryComparator;
import com.seltanex.soltefen.views.login.views.area.CountrySortModel;
import com.seltanex.soltefen.views.login.views.area.GetCountryNameSort;
import com.seltanex.soltefen.views.login.views.area.SideBar;
import com.seltanex.soltefen.views.login.widget.MyTextWatcher;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import velvenor.freedom.tools.ChinesePinYinMap;

public class GetCountryCodeActivity extends ActivityBase {
    private static final String TAG = "GetCountryCodeActivity";

    @BindView(R.id.country_et_search) EditText searchET;
    @BindView(R.id.country_rv) RecyclerView countryRV;
    @BindView(R.id.country_iv_cleartext) ImageView clearIV;
    @BindView(R.id.country_sidebar) SideBar sideBar;
    @BindView(R.id.country_dialog) TextView floatTV;

    private LinearLayoutManager mLM;
    private CountryAdapter mAdapter;

    private CountryComparator pinyinComparator;
    private List<CountrySortModel> commCountryList;
    private List<CountrySortModel> mAllCountryList;
    private GetCountryNameSort countryChangeUtil;

    /**
     * Starts the picker; the choice arrives in the caller's onActivityResult with result code -1
     * (Activity.RESULT_OK) and the extras "countryName" and "countryNumber".
     */
    public static void launchActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, GetCountryCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // requestWindowFeature is only honoured before the window's content is set, so the title
        // bar is dropped in this hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int onCreateBase() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_get_country_code;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.choose_area);
        getActionbarBase().setElevation(0);

        initView();
    }

    @Override
    protected void loadDataOnCreate() {
        setListener();

        // Order matters: the full list is loaded and sorted first, then the common countries are
        // inserted at index 0, so they stay above the sorted entries instead of being mixed in by
        // the sort.
        getCountryList();
        getCommCountryList();
    }


    private void initView() {
        sideBar.setTextView(floatTV);
        // The full list is handed to the adapter empty here and filled later by getCountryList and
        // getCommCountryList.
        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        Collections.sort(mAllCountryList, pinyinComparator);
        mLM  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        countryRV.setLayoutManager(mLM);
        countryRV.setHasFixedSize(true);
        countryRV.setNestedScrollingEnabled(false);
        mAdapter = new CountryAdapter();
        countryRV.setAdapter(mAdapter);
        mAdapter.setData(mAllCountryList);
    }

    private void setListener() {
        clearIV.setOnClickListener(v -> {
            searchET.setText("");
            Collections.sort(mAllCountryList, pinyinComparator);
            mAdapter.setData(mAllCountryList);
        });

        searchET.addTextChangedListener(myTextWatcher);

        sideBar.setOnTouchingLetterChangedListener(s -> {
            // The letter is looked up as an adapter section; -1 means no entry starts with it, so
            // the list stays where it is, otherwise that item is scrolled to the top with no
            // offset.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mLM.scrollToPositionWithOffset(position, 0);
            }
        });

        mAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<CountrySortModel>) (position, bean) -> {
            String country_name;
            String country_number;
            // While a search is active the adapter shows a filtered list, so the clicked position
            // is resolved by running the same search again over the full list; with an empty box
            // the clicked bean is used directly.
            String cString = searchET.getText().toString();
            if (cString.length() > 0) {
                ArrayList<CountrySortModel> filterDataList = (ArrayList<CountrySortModel>) countryChangeUtil.search(cString, mAllCountryList);
                country_name = filterDataList.get(position).countryName;
                country_number = filterDataList.get(position).countryNumber;
            } else {
                country_name = bean.countryName;
                country_number = bean.countryNumber;
            }
            Intent intent = new Intent();
            intent.putExtra("countryName", country_name);
            intent.putExtra("countryNumber", country_number);
            setResult(-1, intent);
            Log.e(TAG, "countryName: + " + country_name + "countryNumber: " +  country_number);
            finish();
        });
    }

    private void getCountryList() {
        mAllCountryList.addAll(getListFromRaw(true, R.array.country_code_list));
        Collections.sort(mAllCountryList, pinyinComparator);
        mAdapter.setData(mAllCountryList);
    }

    private void getCommCountryList() {
        commCountryList = getListFromRaw(false, R.array.comm_country_code_list);
        mAllCountryList.addAll(0, commCountryList);
        mAdapter.setData(mAllCountryList);
    }

    /**
     * Each entry is split on '*' into name and number, e.g. "Name*123" gives "Name" and "123".
     * With needSortLetter the name's full pinyin becomes the sort key and yields the section
     * letter, and the raw name is tried when the pinyin gives none; otherwise both stay empty. Any
     * exception, such as an entry without '*', stops parsing and returns the entries built so far.
     */
    private List<CountrySortModel> getListFromRaw(boolean needSortLetter, int resId){
        List<CountrySortModel> countryList = new ArrayList<>();
        try {
            String[] countryNameList = getResources().getStringArray(resId);
            for(String name : countryNameList) {
                String[] strItem = name.split("\\*");
                String countryName = strItem[0];
                String countryNumber = strItem[1];
                String pinyinName = "";
                String sortKey = "";
                if(needSortLetter) {
                    sortKey = ChinesePinYinMap.getFullPinyin(countryName);
                    pinyinName = countryChangeUtil.getSortLetterBySortKey(sortKey);
                    if(pinyinName == null) {
                        pinyinName = countryChangeUtil.getSortLetterBySortKey(countryName);
                    }
                }
                CountrySortModel country = new CountrySortModel(countryName, countryNumber, sortKey);
                country.sortLetters = pinyinName;
                countryList.add(country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countryList;
    }

    /**
     * Reacts to each search edit: it toggles the clear icon, shows either a filtered list or the
     * full list, and scrolls back to the top.
     */
    private MyTextWatcher myTextWatcher = new MyTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is detached while it runs and reattached at the end, so changes made
            // during handling cannot call it again.
            searchET.removeTextChangedListener(myTextWatcher);
            String cString = searchET.getText().toString();
            if(cString.equals("")) {
                clearIV.setVisibility(View.INVISIBLE);
            } else {
                clearIV.setVisibility(View.VISIBLE);
            }

            if(cString.length() > 0) {
                // The common-country entries are removed from the full list before filtering, so
                // the search runs over the sorted entries only; they are not put back afterwards.
                mAllCountryList.removeAll(commCountryList);
                ArrayList<CountrySortModel> filterDataList = (ArrayList<CountrySortModel>) countryChangeUtil.search(cString, mAllCountryList);
                mAdapter.setData(filterDataList);
            } else {
                // Empty text shows the full list again; the clear button does the same after
                // re-sorting it.
                mAdapter.setData(mAllCountryList);
            }

            mLM.scrollToPositionWithOffset(0, 0);
            searchET.addTextChangedListener(myTextWatcher);
        }
    };
}
