/*
 * Shows a baby's height records as a list whose header holds a line chart that compares them with
 * WHO median, low and high curves. onViewCreated runs setup in a fixed order: views, then baby
 * data and adapter, then chart style, then the WHO curves. After the curves, rows from the local
 * database are shown, and a server fetch then replaces this baby's stored rows. Results reach the
 * UI through ThisHandler: HANDLER_LOADDATA_DONE moves tmpList into mList, updates the adapter and
 * rebuilds the user line, and HANDLER_REFRESH_TABLE redraws the chart. The unit switch converts
 * the WHO curves in place between cm and inches, while the user line is always rebuilt from the
 * stored centimetre heights.
 */
package com.seltanex.soltefen.views.baby.HeightAndWeight;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Constants;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.HeightAndWeightDBA;
import com.seltanex.soltefen.repository.server.factory.CheckupsServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HeightRecordTableFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{

    /**
     * Message codes for ThisHandler: LOADDATA_DONE publishes tmpList to the list and the chart,
     * and REFRESH_TABLE only redraws the chart.
     */
    private final static int HANDLER_LOADDATA_DONE = 1;
    private final static int HANDLER_REFRESH_TABLE = 2;

    /**
     * Must be set before the view is created; when it is null, initData and initTableData finish
     * the host activity instead of loading anything.
     */
    public Baby mBaby;

    private ListView heightListView;

    private View tableHeader;
    private LineChart mChart;

    private TextView switchToInBtn;

    /**
     * Birthday used as the reference date for each record's x position in refreshChartData.
     */
    private Date birthdayDay;
    /**
     * Chooses which WHO lists are read and how long the x axis is: a fixed 770 positions below 2,
     * otherwise 12 per year.
     */
    private int babyAge;

    /**
     * The three WHO curves built in initTableData. switchUnit rescales their entries in place, so
     * they always hold values in the unit that unitIsIn names.
     */
    private LineDataSet WHOSet;
    private LineDataSet WHOHighSet;
    private LineDataSet WHOLowSet;
    /**
     * Reused list that is cleared and refilled, WHO median, low and high first and the user line
     * last, whenever chart data is rebuilt.
     */
    private ArrayList<LineDataSet> chartDataSets;
    /**
     * One label slot per x position, built once in initTableData and shared by every LineData
     * created later.
     */
    private ArrayList<String> xVals;

    /**
     * Set to null in onDestroy; each background path checks it before sending, so results that
     * arrive after destruction are dropped.
     */
    private ThisHandler thisHandler;

    private HeightAdapter mAdapter;
    /**
     * Rows currently shown by the adapter; after LOADDATA_DONE it is the same list object as
     * tmpList.
     */
    private List<HeightAndWeightBean> mList;
    /**
     * Staging list written by the database and network loads, then published by
     * HANDLER_LOADDATA_DONE.
     */
    private List<HeightAndWeightBean> tmpList;

    /**
     * True means inches. Stored heights are in centimetres and are divided by 2.54 only for
     * display.
     */
    private boolean unitIsIn = false;

    /**
     * Receives the server's full checkup list for mBaby and replaces the local copy with it.
     */
    private THDataCallback<ArrayList<HeightAndWeightBean>> mCallback = new THDataCallback<ArrayList<HeightAndWeightBean>>() {
        @Override
        public void dataLoadSuccess(int actionId, ArrayList<HeightAndWeightBean> objList) {
            // Every server record is stored, including those with height 0, but those are then
            // dropped from the list shown here. This baby's rows are deleted first, so after this
            // the local table holds only the server's records for it; other babies' rows stay.
            ThreadHelper.runOnPrimeThread(() -> {
                // Reads every stored row and deletes those whose baby_id matches, one delete per
                // row.
                List<HeightAndWeightBean> oldRows = HeightAndWeightDBA.getInstance().getAllData();
                if (oldRows != null)
                    for (HeightAndWeightBean old : oldRows)
                        if (old.baby_id == mBaby.id)
                            HeightAndWeightDBA.getInstance().deleteData(old.id);
                // An explicit iterator is needed because rows are removed while the list is
                // walked; removing inside a for-each loop would throw
                // ConcurrentModificationException.
                Iterator<HeightAndWeightBean> iterator = objList.iterator();
                while (iterator.hasNext()) {
                    HeightAndWeightBean bean = iterator.next();
                    HeightAndWeightDBA.getInstance().addData(bean);
                    if (bean.height == 0) {
                        iterator.remove();
                    }
                }
                // Sorted with reverseCompar before it is published, so adapter rows and the
                // positions used in onItemClick follow this order.
                Collections.sort(objList, com.seltanex.soltefen.Constants.reverseCompar);
                tmpList = objList;
                if (thisHandler != null) {
                    thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
                }

                // getActivity() is null once the fragment is detached; the cast assumes the host
                // is HeightAndWeightMainActivity.
                if(getActivity() != null){
                    ((HeightAndWeightMainActivity)getActivity()).hideProgressDialog();
                }
            });
        }

        @Override
        public void dataLoadFail(int actionId, ServerError error) {
            // Only a toast is shown; the list and chart keep whatever the database load had
            // already displayed.
            THToast.show(R.string.no_see_data_by_network_error);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.height_record_table_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initView creates the handler, header and list that initData fills, and
        // initData sets unitIsIn and mAdapter, which initTableView and initTableData read.
        initView();
        initData();
        initTableView();
        initTableData();
    }

    private void initView() {
        // Created on the thread that runs onViewCreated, the main thread, so handleMessage and
        // posted runnables run there and may touch views.
        thisHandler = new ThisHandler();

        tableHeader = LayoutInflater.from(getActivity()).inflate(R.layout.height_record_table_fragment_header, null);
        heightListView = (ListView) getView().findViewById(R.id.height_record_table_fragment_list);
        // The header is added before initData sets the adapter, because older Android ListViews
        // reject addHeaderView after setAdapter. It occupies position 0, which onItemClick skips.
        heightListView.addHeaderView(tableHeader);
        heightListView.setOnItemClickListener(this);

        switchToInBtn = (TextView) tableHeader.findViewById(R.id.hrtfh_switchToIn);
        switchToInBtn.setOnClickListener(this);

        // The unit toggle is offered only when Global.isEnglish() is true; otherwise the saved
        // unit preference still applies, with no way to change it here.
        if (Global.isEnglish()) {
            switchToInBtn.setVisibility(View.VISIBLE);
        } else {
            switchToInBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Finishing does not stop onViewCreated, which still calls initTableView and
        // initTableData; initTableData repeats this null check.
        if (mBaby == null) {
            getActivity().finish();
            return;
        }
        birthdayDay = mBaby.getBirthday();
        babyAge = mBaby.getAge();

        // Only the exact string HEIGHT_IN_UNIT selects inches; any other value, null included,
        // means centimetres.
        unitIsIn = "HEIGHT_IN_UNIT".equals(Global.getHeightUnit());
        if (unitIsIn) {
            // The button names the unit it switches to, not the one currently shown.
            switchToInBtn.setText(R.string.switchToCm);
        } else {
            switchToInBtn.setText(R.string.switchToIn);
        }

        ((TextView) tableHeader.findViewById(R.id.hrtfh_myHeightTV))
                .setText(Global.getString(R.string.myHeightLines, mBaby.getDisplayName(), Global.getString(R.string.myHeight)));

        // mList is still null on first creation; the rows arrive through setData when
        // HANDLER_LOADDATA_DONE is handled.
        mAdapter = new HeightAdapter(getActivity(), mList, mBaby, 0, unitIsIn);
        heightListView.setAdapter(mAdapter);
    }

    private void initTableView() {
        mChart = (LineChart) getView().findViewById(R.id.hrtfh_chart);
        // Lets the y axis fit the height values instead of always starting at 0.
        mChart.setStartAtZero(false);
        mChart.setDrawYValues(false);
        // Relies on initData having already set unitIsIn.
        if (unitIsIn) {
            mChart.setUnit("in");
        } else {
            mChart.setUnit("cm");
        }


        YLabels yLabels = mChart.getYLabels();
        yLabels.setPosition(YLabels.YLabelPosition.LEFT_INSIDE);

        XLabels xLabels = mChart.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);

        xLabels.setTextColor(Color.parseColor("#575757"));
        yLabels.setTextColor(Color.parseColor("#b5b5b5"));

        int gridColor = Color.parseColor("#b5b5b6");
        // Only horizontal grid lines are drawn.
        mChart.setDrawVerticalGrid(false);
        mChart.setGridColor(gridColor);

        //是否显示图例
        mChart.setDrawLegend(false);
        // Empty description and no-data text, so nothing is printed before data arrives.
        mChart.setDescription("");
        mChart.setNoDataText("");

        //显示bar或者线的点击提示
        mChart.setHighlightEnabled(true);
        //不允许图表交互,点击后没有响应
        mChart.setTouchEnabled(false);

        mChart.setDrawBorder(false);
    }

    private void initTableData() {
        if (mBaby == null) {
            getActivity().finish();
            return;
        }
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // Despite the variable names, each list comes from the girls' helper whenever
                // mBaby.isBoy() is false.
                ArrayList<Float> boysWHOHeightList;
                if (mBaby.isBoy()) {
                    boysWHOHeightList = WHO_Height_Helper.getBoysWHOHeightList(babyAge);
                } else {
                    boysWHOHeightList = WHO_Height_Helper.getGirlsWHOHeightList(babyAge);
                }

                ArrayList<Float> boysWHOHeightLowList;
                if (mBaby.isBoy()) {
                    boysWHOHeightLowList = WHO_Height_Helper.getBoysWHOHeightLowList(babyAge);
                } else {
                    boysWHOHeightLowList = WHO_Height_Helper.getGirlsWHOHeightLowList(babyAge);
                }
                ArrayList<Float> boysWHOHeightHighList;
                if (mBaby.isBoy()) {
                    boysWHOHeightHighList = WHO_Height_Helper.getBoysWHOHeightHighList(babyAge);
                } else {
                    boysWHOHeightHighList = WHO_Height_Helper.getGirlsWHOHeightHighList(babyAge);
                }

                // If any curve is missing, the method stops before the chart is filled and before
                // the database and network loads start.
                if (boysWHOHeightList == null || boysWHOHeightLowList == null || boysWHOHeightHighList == null) {
                    return;
                }

                // The adapter gets the raw low and high lists, which are not converted to inches.
                mAdapter.setWHOData(boysWHOHeightLowList, boysWHOHeightHighList);

                int maxAtX = 0;
                int space = 0;

                // Below 2 years the axis is a fixed 770 positions. Otherwise it is 12 per year of
                // age plus one more year, then a further 1/18 as margin. Example for age 3: 48,
                // space 48/18 = 2 by integer division, so maxAtX is 50.
                if (babyAge < 2) {
                    maxAtX = 770;
                } else {
                    maxAtX = 12 * babyAge + 12;
                    space = maxAtX / 18;
                    maxAtX += space;
                }


                // Seven labels followed by maxAtX − 6 blanks gives maxAtX + 1 entries, so every
                // curve index from 0 to maxAtX − 1 has a slot. Below 2 years this is 7 + 764 =
                // 771.
                xVals = new ArrayList<String>();
                if (babyAge < 2) {
                    xVals.add(Global.getString(R.string.born));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 4, 4));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 8, 8));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 1, 1));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 16, 16));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 20, 20));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 2, 2));
                    for (int i = 0; i < maxAtX - 6; i++) {
                        xVals.add("");
                    }
                } else {
                    // months is always 12 × (age + 1), so step is 2 × (age + 1). Example for age
                    // 3: months 48 and step 8 give the labels 8 months, 1/04, 2 years, 2/08, 3/04
                    // and 4 years.
                    int months = maxAtX - space;
                    xVals.add(Global.getString(R.string.born));
                    // labels at 1/6 .. 6/6 of the covered months
                    int step = months / 6;
                    int month = step;

                    // A remainder of 0 gives the years plural, under a year gives the months
                    // plural, and anything else gives years/MM with a zero-padded month, e.g. 16 →
                    // 1/04.
                    int m = month % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, month / 12, month / 12));
                    } else {
                        if (month / 12 > 0) {
                            xVals.add(month / 12 + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, month, month));
                        }
                    }
                    month = step * 2;
                    m = month % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, month / 12, month / 12));
                    } else {
                        if (month / 12 > 0) {
                            xVals.add(month / 12 + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, month, month));
                        }
                    }
                    // 3 × step equals 6 × (age + 1): a whole number of years when age is odd,
                    // otherwise half a year. So /06 is the only remainder this branch meets; age 2
                    // gives 18 → 1/06.
                    month = step * 3;
                    if (month % 12 == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, month / 12, month / 12));
                    } else {
                        xVals.add(month / 12 + "/06");
                    }
                    month = step * 4;
                    m = month % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, month / 12, month / 12));
                    } else {
                        if (month / 12 > 0) {
                            xVals.add(month / 12 + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, month, month));
                        }
                    }
                    month = step * 5;
                    m = month % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, month / 12, month / 12));
                    } else {
                        if (month / 12 > 0) {
                            xVals.add(month / 12 + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, month, month));
                        }
                    }
                    // months is a multiple of 12, so this last label always takes the years
                    // branch.
                    m = months % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, months / 12, months / 12));
                    } else {
                        if (months / 12 > 0) {
                            xVals.add(months / 12 + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, months, months));
                        }
                    }
                    for (int i = 0; i < maxAtX - 6; i++) {
                        xVals.add("");
                    }
                }


                // Entries stop at whichever is shorter, the curve list or the axis.
                int maxY = boysWHOHeightList.size();

                // The x value is the list index; in inches each value is divided by 2.54, e.g. 50
                // cm becomes about 19.69.
                ArrayList<Entry> values1 = new ArrayList<Entry>();
                for (int i = 0; i < maxAtX && i < maxY; i++) {
                    float yVals = boysWHOHeightList.get(i);
                    if (unitIsIn) {
                        yVals = yVals / 2.54f;
                    }
                    values1.add(new Entry(yVals, i));
                }
                // Drawn as a smoothed cubic line without circles at the points.
                WHOSet = new LineDataSet(values1, "WHO Height Line");
                WHOSet.setDrawCubic(true);
                int lineColor = Color.parseColor("#53cc77");
                WHOSet.setColor(lineColor);// 线条颜色
                WHOSet.setLineWidth(2f);
                WHOSet.setDrawCircles(false);

                ArrayList<Entry> values2 = new ArrayList<Entry>();
                for (int i = 0; i < maxAtX && i < maxY; i++) {
                    float yVals = boysWHOHeightLowList.get(i);
                    if (unitIsIn) {
                        yVals = yVals / 2.54f;
                    }
                    values2.add(new Entry(yVals, i));
                }
                WHOLowSet = new LineDataSet(values2, "WHO Height Low Line");
                WHOLowSet.setDrawCubic(true);
                // lineColor is reassigned here and reused for the high line and its fill, so the
                // low and high curves share one colour.
                lineColor = ResourceUtils.getColorResource(R.color.colorPrimaryDefault);
                WHOLowSet.setColor(lineColor);// 线条颜色
                WHOLowSet.setLineWidth(2f);
                WHOLowSet.setDrawCircles(false);

                ArrayList<Entry> values3 = new ArrayList<Entry>();
                for (int i = 0; i < maxAtX && i < maxY; i++) {
                    float yVals = boysWHOHeightHighList.get(i);
                    if (unitIsIn) {
                        yVals = yVals / 2.54f;
                    }
                    values3.add(new Entry(yVals, i));
                }
                WHOHighSet = new LineDataSet(values3, "WHO Height High Line");
                WHOHighSet.setDrawCubic(true);
                WHOHighSet.setColor(lineColor);// 线条颜色
                WHOHighSet.setLineWidth(2f);
                WHOHighSet.setDrawCircles(false);

                // The high set is given the low set's entries through setH3cEntries and is filled
                // at alpha 51 of 255, about 20% opacity.
                WHOHighSet.setH3cEntries(values2);
                WHOHighSet.setFillAlpha(51);// 填充物透明度
                WHOHighSet.setFillColor(lineColor);
                WHOHighSet.setDrawFilled(true);

                // Chart paint slot 10 is recoloured to soltefen_red, the same colour
                // refreshChartData uses for the user line.
                Paint paint = mChart.getPaint(10);
                paint.setColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                mChart.setPaint(paint, 10);

                // The first render holds only the three WHO curves; the user line is added later
                // by refreshChartData through postChartData.
                chartDataSets = new ArrayList<LineDataSet>();
                // add the datasets
                chartDataSets.add(WHOSet);
                chartDataSets.add(WHOLowSet);
                chartDataSets.add(WHOHighSet);

                // create a data object with the datasets
                LineData ld = new LineData(xVals, chartDataSets);
                mChart.setData(ld);
                // Redraws, then loads local rows. Passing true makes that load also start the
                // server fetch, so the database rows show before the network answers.
                if (thisHandler != null) {
                    thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
                    //先用本地数据刷新一遍，起码能马上显示图标
                    getHeightDataByDB(true);
                }
            }
        });
    }

    /**
     * Builds the user line from mList and passes it to postChartData, or passes null when there is
     * nothing to draw.
     */
    private void refreshChartData() {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                if (null == mList) {
                    postChartData(null);
                } else {
                    // The loop works on its own copy, so a later change to mList, such as the
                    // clear in onDestroy, does not affect it.
                    ArrayList<HeightAndWeightBean> mLists = new ArrayList<>();
                    mLists.addAll(mList);

                    // The SparseArray keeps one height per x position and returns its keys in
                    // ascending order, so the entries come out sorted by x. Iterating from the end
                    // means that when two records share a position, the one nearer the front of
                    // mList is written last and kept.
                    SparseArray<Float> tmpData = new SparseArray<>();
                    if (babyAge < 2) {
                        for (int i = mLists.size() - 1; i >= 0; i--) {
                            HeightAndWeightBean data = mLists.get(i);
                            // The same babyAge < 2 test that chose the axis length picks the key:
                            // DateHelper.getGapCount below two, otherwise the first element of
                            // DateHelper.getMD.
                            int day = DateHelper.getGapCount(birthdayDay, data.getRecordDate());
                            tmpData.put(day, data.height);
                        }
                    } else {
                        for (int i = mLists.size() - 1; i >= 0; i--) {
                            HeightAndWeightBean data = mLists.get(i);
                            int[] dayArray = DateHelper.getMD(birthdayDay, data.getRecordDate());
                            tmpData.put(dayArray[0], data.height);
                        }
                    }

                    ArrayList<Entry> values1 = new ArrayList<Entry>();
                    for (int i = 0; i < tmpData.size(); i++) {
                        int key = tmpData.keyAt(i);
                        float yVal = tmpData.valueAt(i);
                        // Only the copy used for drawing is converted; heights in mList stay in
                        // centimetres, so every rebuild starts from the same numbers.
                        if (unitIsIn) {
                            yVal = yVal / 2.54f;
                        }
                        values1.add(new Entry(yVal, key));
                    }


                    LineDataSet userSet1 = new LineDataSet(values1, "User Height Line");
                    userSet1.setCubicIntensity(0.1f);
                    userSet1.setDrawCubic(true);
                    userSet1.setColor(ResourceUtils.getColorResource(R.color.soltefen_red));// 线条颜色
                    userSet1.setLineWidth(2f);
                    userSet1.setCircleSize(2f);
                    userSet1.setCircleColor(ResourceUtils.getColorResource(R.color.soltefen_red));


                    // An empty user line is replaced by null, so only the WHO curves are shown.
                    postChartData(values1.size() > 0 ? userSet1 : null);
                }
            }
        });
    }

    /**
     * Hands the WHO lines, and userSet when it is given, to the chart on the main thread. Nothing
     * is posted once onDestroy has cleared the handler.
     */
    private void postChartData(LineDataSet userSet) {
        // Copied into a local so the null check and the post use the same handler, even if
        // onDestroy clears the field in between.
        ThisHandler handler = thisHandler;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            // Runs on the main thread and rebuilds the sets in the same order as initTableData,
            // with the user line last.
            chartDataSets.clear();
            // add the datasets
            chartDataSets.add(WHOSet);
            chartDataSets.add(WHOLowSet);
            chartDataSets.add(WHOHighSet);
            if (userSet != null) {
                chartDataSets.add(userSet);
            }
            // create a data object with the datasets
            LineData ld = new LineData(xVals, chartDataSets);

            mChart.setData(ld);
            if (thisHandler != null) {
                thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
            }
        });
    }

    /**
     * Reads this baby's rows from the database into tmpList and publishes them through
     * LOADDATA_DONE. With load true, it also starts the network fetch, whose callback rewrites the
     * stored rows and publishes again.
     */
    public void getHeightDataByDB(boolean load) {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                if (mBaby == null) {
                    return;
                }
                tmpList = HeightAndWeightDBA.getInstance().getAllHeightDataByBabyId(mBaby.id);
                // The network fetch starts only while the handler still exists.
                if (thisHandler != null) {
                    thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
                    if (load) {
                        getHeightDataByNetwork();
                    }
                }
            }
        });
    }

    private void getHeightDataByNetwork() {
        // The result arrives in mCallback, either dataLoadSuccess or dataLoadFail.
        CheckupsServiceFactory.getAllCheckupsData(mBaby.id, mCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the table header, so list positions are one ahead of mList indexes.
        if (position < 1) {
            return;
        }
        HeightAndWeightBean bean = mList.get(position - 1);
        {
            // Opens the editor for the tapped record, with height sent under "who" and weight
            // under "exist". It is started through the activity, so result code 309 reaches the
            // activity's onActivityResult, not this fragment.
            Intent intent = new Intent(getActivity(), InputHeightAndWeightActivity.class);
            intent.putExtra("id", bean.id);
            intent.putExtra("baby_id", bean.baby_id);
            intent.putExtra("who", bean.height);
            intent.putExtra("exist", bean.weight);
            intent.putExtra("day", bean.taken_at_gmt);
            getActivity().startActivityForResult(intent, 309);
        }
    }

    /**
     * Runs on the main thread and applies results that the ThreadHelper work has staged in tmpList
     * or the chart.
     */
    private class ThisHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_LOADDATA_DONE:
                    // A null tmpList, e.g. before any load finishes, leaves the current rows
                    // untouched.
                    if (tmpList == null)
                        break;
                    // From here mList and tmpList are the same object.
                    mList = tmpList;
                    // The progress dialog is hidden only when rows exist; with an empty list it
                    // stays open until the network callback or switchUnit hides it.
                    if (mList.size() > 0 && getActivity() != null) ((ExtraToolbarBoundActivity) getActivity()).hideProgressDialog();
                    mAdapter.setData(mList);
                    mAdapter.notifyDataSetChanged();
                    // Every data arrival rebuilds the user line from the new rows.
                    refreshChartData();
                    break;
                case HANDLER_REFRESH_TABLE:
                    mChart.invalidate();
                    showChartAnim();
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hrtfh_switchToIn:
                switchUnit();
                break;
        }
    }

    /**
     * Does nothing until initTableData has built the WHO curves and chartDataSets.
     */
    private void switchUnit() {
        if (WHOSet == null || chartDataSets == null)
            return;
        ((HeightAndWeightMainActivity)getActivity()).showDataLoadProgressDialog();

        unitIsIn = !unitIsIn;

        // The choice is saved through Global.setHeightUnit, so initData restores it the next time
        // the fragment opens.
        if (unitIsIn) {
            Global.setHeightUnit("HEIGHT_IN_UNIT");
            switchToInBtn.setText(R.string.switchToCm);
            mChart.setUnit("in");
        } else {
            Global.setHeightUnit("HEIGHT_CM_UNIT");
            switchToInBtn.setText(R.string.switchToIn);
            mChart.setUnit("cm");
        }

        // yMax starts at Float.MIN_VALUE, the smallest positive float, and yMin at the largest
        // float, so the first converted value replaces both. yMax comes from the median and high
        // curves, yMin from the median and low curves.
        float yMax = Float.MIN_VALUE;
        float yMin = Float.MAX_VALUE;

        // Entries are converted in place, and the two directions are inverses: 50 cm becomes about
        // 19.69 in, then back to 50 within float rounding.
        ArrayList<Entry> values = WHOSet.getYVals();
        for (int i = 0; i < values.size(); i++) {
            Entry entry = values.get(i);
            float yVal = entry.getVal();
            if (unitIsIn) {
                yVal = yVal / 2.54f;
            } else {
                yVal = yVal * 2.54f;
            }
            if (yVal < yMin) {
                yMin = yVal;
            }
            if (yVal > yMax) {
                yMax = yVal;
            }
            entry.setVal(yVal);

            values.set(i, entry);
        }
        WHOSet.setEntries(values);

        ArrayList<Entry> values2 = WHOLowSet.getYVals();
        for (int i = 0; i < values2.size(); i++) {
            Entry entry = values2.get(i);
            float yVal = entry.getVal();
            if (unitIsIn) {
                yVal = yVal / 2.54f;
            } else {
                yVal = yVal * 2.54f;
            }
            if (yVal < yMin) {
                yMin = yVal;
            }
            entry.setVal(yVal);

            values2.set(i, entry);
        }
        WHOLowSet.setEntries(values2);

        ArrayList<Entry> values3 = WHOHighSet.getYVals();
        for (int i = 0; i < values3.size(); i++) {
            Entry entry = values3.get(i);
            float yVal = entry.getVal();
            if (unitIsIn) {
                yVal = yVal / 2.54f;
            } else {
                yVal = yVal * 2.54f;
            }
            if (yVal > yMax) {
                yMax = yVal;
            }
            entry.setVal(yVal);

            values3.set(i, entry);
        }
        WHOHighSet.setEntries(values3);
        // The low entries are reattached to the high set after both have been converted.
        WHOHighSet.setH3cEntries(values2);

        // The user line is dropped here; the LOADDATA_DONE sent below rebuilds it from mList in
        // the new unit.
        chartDataSets.clear();
        // add the datasets
        chartDataSets.add(WHOSet);
        chartDataSets.add(WHOLowSet);
        chartDataSets.add(WHOHighSet);

        // create a data object with the datasets
        LineData ld = new LineData(xVals, chartDataSets);

        mChart.setData(ld);
        // The y range is pinned to the bounds collected from the converted curves.
        mChart.setYRange(yMin, yMax, false);

        // Lets the adapter show its rows in the new unit.
        mAdapter.setHeightInUnit(unitIsIn);

        // REFRESH_TABLE first redraws the WHO curves; LOADDATA_DONE then republishes tmpList,
        // rebuilds the user line and hides the dialog when rows exist.
        if (thisHandler != null) {
            thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
            thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
        }
        // With no rows, LOADDATA_DONE never hides the dialog, so it is hidden here.
        if (tmpList == null || tmpList.size() == 0)
            ((HeightAndWeightMainActivity)getActivity()).hideProgressDialog();
    }

    public void showChartAnim() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the handler stops pending ThreadHelper work from sending messages. Since mList
        // and tmpList are often the same list, the clears below also empty the list the adapter
        // holds.
        thisHandler = null;

        if (mList != null) mList.clear();
        if (tmpList != null) tmpList.clear();
    }
}
