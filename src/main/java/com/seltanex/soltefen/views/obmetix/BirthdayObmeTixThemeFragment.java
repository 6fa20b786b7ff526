/*
 * Shows one page of a birthday grid in which each cell is an age, and lets the user open or start
 * a record for that age. setPage picks the page (0–5), the baby and the owning theme.
 * setBirthdayData supplies a map from age to the record group id. initView builds the adapter and
 * the shared border LayoutParams. The adapter draws each cell, gray for an empty age and white
 * with a background for a recorded one. onItemClick sends a tap to the theme, which either shows
 * the existing group or starts recording for that birthday date.
 */
package com.seltanex.soltefen.views.obmetix;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;

import java.util.Calendar;
import java.util.Date;

public class BirthdayObmeTixThemeFragment extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * Semi-transparent white (alpha 0x99) used for the text of ages that have no record yet.
     */
    private static final int grayWhite = Color.parseColor("#99ffffff");

    /**
     * Page index set by setPage; getCount, getView and onItemClick all switch on it to choose the
     * cell count and the first age of the page.
     */
    private int currentIndex = 0;
    /**
     * Set in initView; pages 0 and 1 each get one extra blank cell in getCount, so the rows
     * visibly close off after the last age.
     */
    private int page0Count = 0, page1Count = 0, page2Count = 0, page3Count = 0, page4Count = 0, page5Count = 0;
    private BirthdayObmeTixTheme birthdayTheme;
    private Baby mBaby;
    /**
     * A fifth of the screen width, so cells come out square when five columns span the width, as
     * the row logic below assumes.
     */
    private int itemHeight;
    /**
     * Built once in initView and shared by every cell: 2-pixel border lines and background
     * margins, chosen so neighbouring cells never draw a border twice.
     */
    private RelativeLayout.LayoutParams lastLeftLP, topIVLP, normaoIVLP, leftLP, rightLP, rightTopIVLP, rightIVLP;
    /**
     * Age to record group id. Non-null entries mark recorded ages. getView and onItemClick read it
     * without a null check, so setBirthdayData must run before the grid is drawn or tapped.
     */
    private SparseArray<Integer> mRecordBirthdayMap;

    private GridView birthdayGV;
    private BirthdayTCAdapter mAdapter;

    private class BirthdayTCAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // Pages cover ages 3–18, 19–30, 31–40, 41–60, 61–80 and 81–100; the counts set in
            // initView match these ranges.
            switch (currentIndex)
            {
                case 0:
                    return page0Count + 1;

                case 1:
                    return page1Count + 1;

                case 2:
                    return page2Count;

                case 3:
                    return page3Count;

                case 4:
                    return page4Count;

                case 5:
                    return page5Count;
            }
            return 0;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder vHolder;
            if (convertView == null) {
                vHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.birthday_tc_theme_item, null);
                vHolder.topLine = convertView.findViewById(R.id.birthday_tc_theme_topLine);
                vHolder.bottomLine = convertView.findViewById(R.id.birthday_tc_theme_bottomLine);
                vHolder.leftLine = convertView.findViewById(R.id.birthday_tc_theme_leftLine);
                vHolder.rightLine = convertView.findViewById(R.id.birthday_tc_theme_rightLine);

                vHolder.age = (TextView) convertView.findViewById(R.id.birthday_tc_theme_age_txt);
                vHolder.ageTxt = (TextView) convertView.findViewById(R.id.birthday_tc_theme_age_txtAge);
                vHolder.cakeIV = (ImageView) convertView.findViewById(R.id.birthday_tc_theme_age_cake);
                vHolder.bgIV = (ImageView) convertView.findViewById(R.id.birthday_tc_theme_bgIV);

                AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                convertView.setLayoutParams(param);
                convertView.setTag(vHolder);

            } else {
                vHolder = (ViewHolder) convertView.getTag();
            }

            // True for every real age cell; false only for the trailing blank cell added to pages
            // 0 and 1.
            if ((currentIndex != 0 && currentIndex != 1)
                || position != getCount() - 1)
            {
                vHolder.age.setVisibility(View.VISIBLE);
                vHolder.ageTxt.setVisibility(View.VISIBLE);
                vHolder.cakeIV.setVisibility(View.VISIBLE);
                vHolder.bottomLine.setVisibility(View.VISIBLE);

                // The first five positions form the top row, so they draw their own top line and
                // leave a 2-pixel top margin on the background.
                if(position < 5) {
                    vHolder.bgIV.setLayoutParams(topIVLP);

                    vHolder.topLine.setVisibility(View.VISIBLE);
                }
                else {
                    vHolder.bgIV.setLayoutParams(normaoIVLP);

                    vHolder.topLine.setVisibility(View.GONE);
                    vHolder.leftLine.setLayoutParams(leftLP);
                }

                // A cell in the fifth column, or the last cell of the page, has no right neighbour
                // to supply its right border, so it draws its own.
                if((position + 1) % 5 == 0 || position == getCount() - 1)
                {
                    vHolder.rightLine.setVisibility(View.VISIBLE);
                    // Position 4 is the top-right corner, which needs margins on all four sides of
                    // the background rather than the plain right-edge set.
                    if(position != 4){
                        vHolder.bgIV.setLayoutParams(rightIVLP);
                        vHolder.rightLine.setLayoutParams(rightLP);
                    }
                    else
                        vHolder.bgIV.setLayoutParams(rightTopIVLP);
                }
                else {
                    vHolder.rightLine.setVisibility(View.GONE);
                }

                vHolder.leftLine.setVisibility(View.VISIBLE);

                // First age of the page plus the position. For example, on page 3 position 19
                // gives 41 + 19 = 60, the last age of that page.
                int currentValue = 0;
                switch (currentIndex)
                {
                    case 0:
                        currentValue = position + 3;
                        break;

                    case 1:
                        currentValue = position + 19;
                        break;

                    case 2:
                        currentValue = position + 31;
                        break;

                    case 3:
                        currentValue = position + 41;
                        break;

                    case 4:
                        currentValue = position + 61;
                        break;

                    case 5:
                        currentValue = position + 81;
                        break;
                }

                vHolder.age.setText("" + currentValue);
                vHolder.ageTxt.setText(Global.getString(R.string.unit_age));

                // Only ages present in the record map get white text, the filled cake icon and the
                // highlighted background.
                if(mRecordBirthdayMap.get(currentValue) != null) {
                    vHolder.age.setTextColor(Color.WHITE);
                    vHolder.ageTxt.setTextColor(Color.WHITE);
                    vHolder.cakeIV.setImageResource(R.drawable.icon_cake1);
                    vHolder.bgIV.setBackgroundResource(R.drawable.bg_birthday2);
                }
                else {
                    vHolder.age.setTextColor(grayWhite);
                    vHolder.ageTxt.setTextColor(grayWhite);
                    vHolder.cakeIV.setImageResource(R.drawable.icon_cake2);
                    vHolder.bgIV.setBackgroundDrawable(null);
                }
            }
            else {
                // The blank cell keeps only a left line, with no bottom margin, to close the right
                // border of the last real cell beside it.
                vHolder.leftLine.setVisibility(View.VISIBLE);
                vHolder.topLine.setVisibility(View.GONE);
                vHolder.bottomLine.setVisibility(View.GONE);
                vHolder.rightLine.setVisibility(View.GONE);

                vHolder.bgIV.setBackgroundDrawable(null);
                vHolder.leftLine.setLayoutParams(lastLeftLP);

                vHolder.age.setVisibility(View.GONE);
                vHolder.ageTxt.setVisibility(View.GONE);
                vHolder.cakeIV.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder
        {
            View topLine, bottomLine, leftLine, rightLine;
            TextView age, ageTxt;
            ImageView cakeIV, bgIV;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.birthday_tc_theme_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView()
    {
        // Runs from onViewCreated, so getView() already returns the inflated layout here.
        birthdayGV = (GridView) getView().findViewById(R.id.birthday_tc_theme_fragment_GV);

        // These counts span each page's age range: 16 = ages 3 to 18, 12 = ages 19 to 30, 10 =
        // ages 31 to 40, and 20 for each later span of twenty years.
        page0Count = 16;
        page1Count = 12;
        page2Count = 10;
        page3Count = 20;
        page4Count = 20;
        page5Count = 20;

        mAdapter = new BirthdayTCAdapter();

        itemHeight = Global.widthPixels / 5;
        leftLP = new RelativeLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT);
        leftLP.setMargins(0, 0, 0, 2);
        leftLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        rightLP = new RelativeLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLP.setMargins(0, 0, 0, 2);
        rightLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        lastLeftLP = new RelativeLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT);
        lastLeftLP.setMargins(0, 0, 0, 0);
        lastLeftLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        normaoIVLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        normaoIVLP.setMargins(2, 0, 0, 2);

        topIVLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topIVLP.setMargins(2, 2, 0, 2);

        rightTopIVLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightTopIVLP.setMargins(2, 2, 2, 2);

        rightIVLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightIVLP.setMargins(2, 0, 2, 2);

        birthdayGV.setAdapter(mAdapter);
        birthdayGV.setOnItemClickListener(this);
    }

    /**
     * Stores the values only and does not refresh the grid; the adapter reads currentIndex on its
     * next draw, and onItemClick uses the baby and the theme.
     */
    public void setPage(int index, Baby baby, BirthdayObmeTixTheme theme)
    {
        currentIndex = index;
        mBaby = baby;
        birthdayTheme = theme;
    }

    /**
     * Null is replaced with an empty map, so every lookup misses and all cells show gray. If the
     * adapter does not exist yet, the map just waits for the first draw.
     */
    public void setBirthdayData(SparseArray<Integer> data)
    {
        if(data == null)
            mRecordBirthdayMap = new SparseArray<>();
        else
            mRecordBirthdayMap = data;

        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Must use the same start ages as getView, or a tap would act on a different age than the
        // one shown in the cell.
        int itemAge = 0;
        switch (currentIndex)
        {
            case 0:
                itemAge = position + 3;
                break;

            case 1:
                itemAge = position + 19;
                break;

            case 2:
                itemAge = position + 31;
                break;

            case 3:
                itemAge = position + 41;
                break;

            case 4:
                itemAge = position + 61;
                break;

            case 5:
                itemAge = position + 81;
                break;
        }

        // Page 0 position 16 gives age 19 and page 1 position 12 gives age 31; both are the blank
        // trailing cells.
        if((currentIndex == 0 && itemAge > 18)
        || (currentIndex == 1 && itemAge > 30)) return;//前两页最后一格是空白格，不响应点击
        //该年龄已有时空胶囊则直接显示该胶囊组
        Integer groupId = mRecordBirthdayMap.get(itemAge);
        if(groupId != null) {
            birthdayTheme.setTCGroupFragmentShow(true, groupId);
            return;
        }
        //距离该生日不超过一年时，不允许进入记录界面
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mBaby.getBirthday());
        calendar.add(Calendar.YEAR, itemAge);
        long recordTimeLong = calendar.getTimeInMillis();
        long todayTimeLong = new Date().getTime();
        // The difference is negative for past birthdays, so those are refused too. For example, a
        // birthday 200 days ahead gives 200, which is at most 365, so only the toast appears.
        if((recordTimeLong - todayTimeLong) / 1000 / 24 / 3600 <= 365)
        {
            ViewHelper.showToast(R.string.recordNeedNextAge);
            return;
        }

        //否则进入录制
        birthdayTheme.OnBirthdayThemeDateSelected(itemAge, calendar.getTime());
    }

}
