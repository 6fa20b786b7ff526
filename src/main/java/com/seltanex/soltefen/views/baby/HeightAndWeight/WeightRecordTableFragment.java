/*
 * Shows a baby's weight records as a list with a header that holds a line chart of WHO reference
 * weights (middle, low and high lines, with the band between low and high filled) plus the baby's
 * own weights. After the views are set up, initTableData builds the x labels and WHO sets, then
 * getWeightDataByDB reads stored records and, on that first call, asks the server through
 * mCallback. Each loader puts its result in tmpList and sends HANDLER_LOADDATA_DONE; ThisHandler
 * copies it to mList, refreshes the adapter and calls refreshChartData, which builds the user line
 * and hands it to the chart through postChartData. switchUnit converts every plotted WHO value
 * between kg and lb in place and replays the load message so the user line is rebuilt in the new
 * unit. onDestroy clears the handler, after which late results are dropped.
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

import com.github.mikephil.charting.charts.BarLineChartBase;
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
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.HeightAndWeightDBA;
import com.seltanex.soltefen.repository.server.factory.CheckupsServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WeightRecordTableFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Must be set by the host before the view is created; initData finishes the activity when it
     * is null.
     */
    public Baby mBaby;
    /**
     * Reference date from which each record's x position is computed in refreshChartData.
     */
    private Date birthdayDay;
    /**
     * Chooses the axis layout: below 2 the axis has 770 slots, otherwise its length is derived
     * from the age in initTableData.
     */
    private int babyAge;
    /**
     * When true, stored kg values are multiplied by 2.2046225 before being plotted; read from
     * Global in initData and flipped by switchUnit.
     */
    private boolean unitIsLb = false;

    /**
     * Rows shown by the adapter and indexed by onItemClick; replaced from tmpList each time
     * HANDLER_LOADDATA_DONE is handled.
     */
    private List<HeightAndWeightBean> mList;
    /**
     * Handoff slot written by the database and network loaders and read by the handler.
     */
    private List<HeightAndWeightBean> tmpList;

    private LineChart mChart;

    private HeightAdapter mAdapter;
    private ListView heightListView;
    private View tableHeader;
    private TextView switchToLbBtn;

    /**
     * Receives server records; a failed load does nothing, so whatever the database gave stays on
     * screen.
     */
    private THDataCallback<ArrayList<HeightAndWeightBean>> mCallback = new THDataCallback<ArrayList<HeightAndWeightBean>>() {
        @Override
        public void dataLoadSuccess(int callbackTag, ArrayList<HeightAndWeightBean> data) {
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // 去掉没有体重的记录
                    Iterator iter = data.iterator();
                    while (iter.hasNext()) {
                        HeightAndWeightBean bean = (HeightAndWeightBean) iter.next();
                        if (bean.weight == 0)
                            iter.remove();
                    }

                    // Sorted in place with reverseCompar; this order becomes the list order and
                    // decides which record wins when two land on the same x slot in
                    // refreshChartData.
                    Collections.sort(data, com.seltanex.soltefen.Constants.reverseCompar);
                    tmpList = data;

                    // The handler is null after onDestroy, so a response arriving later is
                    // dropped.
                    if (thisHandler != null)
                        thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
                }
            });
        }

        @Override
        public void dataLoadFail(int callbackTag, ServerError serverError) {
        }
    };

    /**
     * The three WHO sets are kept so switchUnit can convert their entries in place and
     * postChartData can put them back on the chart.
     */
    private LineDataSet WHOSet;
    private LineDataSet WHOLowSet;
    private LineDataSet WHOHighSet;
    /**
     * Shared list reused for every LineData; it always starts with the middle, low and high WHO
     * sets in that order.
     */
    private ArrayList<LineDataSet> chartDataSets;

    /**
     * Load-finished message: moves tmpList into mList, updates the list and rebuilds the user
     * line.
     */
    private static final int HANDLER_LOADDATA_DONE = 1;
    /**
     * Redraw message: only invalidates the chart.
     */
    private static final int HANDLER_REFRESH_TABLE = 2;
    private ThisHandler thisHandler;
    /**
     * One label per x index; the first seven hold text and the rest are empty, giving count + 1
     * entries in both branches of initTableData.
     */
    private ArrayList<String> xVals;

    //Handle UI refresh.
    private class ThisHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the looper of the thread that created the handler in initView.
            switch (msg.what) {
                case HANDLER_REFRESH_TABLE:
                    mChart.invalidate();
                    break;

                case HANDLER_LOADDATA_DONE:
                    mList = tmpList;
                    // The progress dialog is hidden only when records exist; with no records
                    // switchUnit hides it itself.
                    if (mList != null && mList.size() > 0) {
                        if (getActivity() != null) {
                            ExtraToolbarBoundActivity act = (ExtraToolbarBoundActivity) getActivity();
                            act.hideProgressDialog();
                        }
                    }
                    // The adapter gets the same list object as mList, not a copy.
                    mAdapter.setData(mList);
                    mAdapter.notifyDataSetChanged();

                    refreshChartData();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.height_record_table_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the handler and header that initData fills, initData
        // creates the adapter that initTableData hands WHO data to, and initTableView finds the
        // chart before initTableData sets its data.
        initView();
        initData();
        initTableView();
        initTableData();
    }

    private void initView() {
        thisHandler = new ThisHandler();

        tableHeader = LayoutInflater.from(getActivity()).inflate(R.layout.height_record_table_fragment_header, null);

        heightListView = (ListView) getView().findViewById(R.id.height_record_table_fragment_list);
        // The header takes list position 0, so every row's position is one more than its index in
        // mList.
        heightListView.addHeaderView(tableHeader);
        heightListView.setOnItemClickListener(this);

        switchToLbBtn = (TextView) tableHeader.findViewById(R.id.hrtfh_switchToIn);
        switchToLbBtn.setOnClickListener(this);
        // The unit switch is offered only when Global reports English.
        if (Global.isEnglish()) {
            switchToLbBtn.setVisibility(View.VISIBLE);
        } else {
            switchToLbBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        if (mBaby == null && getActivity() != null) {
            getActivity().finish();
            return;
        }

        birthdayDay = mBaby.getBirthday();
        babyAge = mBaby.getAge();

        // Any stored unit other than "WEIGHT_LB_UNIT" means kg.
        unitIsLb = "WEIGHT_LB_UNIT".equals(Global.getWeightUnit());
        if (unitIsLb) {
            switchToLbBtn.setText(R.string.switchToKg);
        } else {
            switchToLbBtn.setText(R.string.switchToLb);
        }

        TextView tableNameTV = (TextView) tableHeader.findViewById(R.id.hrtfh_tableNameTV);
        tableNameTV.setText(Global.getString(R.string.heightTableTitle,
                Global.getString(R.string.myWeight),
                Global.getString(mBaby.isGirl() ? R.string.dlg_genders_girl : R.string.dlg_genders_boy)));

        TextView myHeightTV = (TextView) tableHeader.findViewById(R.id.hrtfh_myHeightTV);
        myHeightTV.setText(Global.getString(R.string.myHeightLines, mBaby.getDisplayName(), Global.getString(R.string.myWeight)));

        // mList is normally still null here; rows arrive later through setData in the handler.
        mAdapter = new HeightAdapter(getActivity(), mList, mBaby, 1, unitIsLb);
        heightListView.setAdapter(mAdapter);
    }

    private void initTableView() {
        mChart = (LineChart) getView().findViewById(R.id.hrtfh_chart);
        // Lets the y axis fit the weight range instead of starting from zero.
        mChart.setStartAtZero(false);
        mChart.setDrawYValues(false);

        mChart.setUnit(unitIsLb ? "lb" : "kg");

        YLabels leftStyle = mChart.getYLabels();
        leftStyle.setPosition(YLabels.YLabelPosition.BOTH_SIDED);
        XLabels bottomStyle = mChart.getXLabels();
        bottomStyle.setPosition(XLabels.XLabelPosition.BOTTOM);

        int textTableColor = Color.parseColor("#575757");
        bottomStyle.setTextColor(textTableColor);
        leftStyle.setTextColor(textTableColor);

        int gridTableColor = Color.parseColor("#b5b5b6");
        mChart.setGridColor(gridTableColor);

        mChart.setDrawLegend(false);//不显示图示

        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setHighlightEnabled(true);
        mChart.setTouchEnabled(false);//没有点击响应

        //设置恰好画出表格
        Paint paintGT = mChart.getPaint(12);
        paintGT.setColor(gridTableColor);
        paintGT.setStrokeWidth(DeviceUtils.dpToPx(1.0));
        mChart.setPaint(paintGT, 12);
        // The border is drawn on the bottom, right and top sides only.
        BarLineChartBase.BorderPosition[] pos = new BarLineChartBase.BorderPosition[3];
        pos[0] = BarLineChartBase.BorderPosition.BOTTOM;
        pos[1] = BarLineChartBase.BorderPosition.RIGHT;
        pos[2] = BarLineChartBase.BorderPosition.TOP;
        mChart.setBorderPositions(pos);
        mChart.setDrawBorder(true);
    }

    private void initTableData() {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                if (mBaby == null || getActivity() == null)
                    return;

                // Axis length: below age 2 it is 770; otherwise day = age*12+12 and count = day +
                // day/18, e.g. age 3 gives day 48, 48/18 = 2, count 50.
                int count = 0;
                int tucao = 0;
                int day = 0;
                if (babyAge < 2) {
                    count = 770;
                } else {
                    day = babyAge * 12 + 12;
                    tucao = day / 18;
                    count = day + tucao;
                }

                xVals = new ArrayList<String>();

                if (babyAge < 2) {
                    xVals.add(Global.getString(R.string.born));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 4, 4));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 8, 8));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 1, 1));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 16, 16));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 20, 20));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 2, 2));
                    for (int xx = 0; xx < count - 6; ++xx) {
                        xVals.add("");
                    }
                } else {
                    // day loses the added share again, e.g. 48 - 2 = 46, and the labels below are
                    // spaced from it.
                    day -= tucao;
                    xVals.add(Global.getString(R.string.born));
                    // Labels are fractions of day: xg = day/6, then scaled to 2, 3, 4 and 5 sixths
                    // using integer division. Whole years use the years plural, otherwise "Y/MM"
                    // with a zero-padded month, or the months plural when under a year.
                    int xg = day / 6;
                    int ad = xg % 12;

                    if (ad == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, xg / 12, xg / 12));
                    } else {
                        if (xg / 12 > 0) {
                            xVals.add((xg / 12) + "/" + (ad < 10 ? "0" : "") + (xg % 12));
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, xg, xg));
                        }
                    }

                    // With day 46: xg 7 gives "7 months", then 14 gives "1/02", 21 "1/09", 28
                    // "2/04" and 35 "2/11".
                    xg = xg * 2;
                    ad = xg % 12;
                    if (ad == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, xg / 12, xg / 12));
                    } else {
                        if (xg / 12 > 0) {
                            xVals.add((xg / 12) + "/" + (ad < 10 ? "0" : "") + (xg % 12));
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, xg, xg));
                        }
                    }

                    xg = xg / 2 * 3;
                    ad = xg % 12;
                    if (ad == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, xg / 12, xg / 12));
                    } else {
                        xVals.add((xg / 12) + "/" + (ad < 10 ? "0" : "") + (xg % 12));
                    }

                    xg = xg / 3 * 4;
                    ad = xg % 12;
                    if (ad == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, xg / 12, xg / 12));
                    } else {
                        if (xg / 12 > 0) {
                            xVals.add((xg / 12) + "/" + (ad < 10 ? "0" : "") + (xg % 12));
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, xg, xg));
                        }
                    }

                    xg = xg / 4 * 5;
                    ad = xg % 12;
                    if (ad == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, xg / 12, xg / 12));
                    } else {
                        if (xg / 12 > 0) {
                            xVals.add((xg / 12) + "/" + (ad < 10 ? "0" : "") + (xg % 12));
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, xg, xg));
                        }
                    }

                    // The last label is day itself, e.g. 46 gives "3/10"; with 44 empty labels the
                    // list reaches 51 = count + 1.
                    xg = day / 12;
                    ad = day % 12;
                    if (ad == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, xg, xg));
                    } else {
                        if (xg > 0) {
                            xVals.add(xg + "/" + (ad < 10 ? "0" : "") + (day % 12));
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, day, day));
                        }
                    }
                    for (int xx = 0; xx < count - 6; ++xx) {
                        xVals.add("");
                    }
                }

                ArrayList<Float> heightList;
                ArrayList<Float> heightLowList;
                ArrayList<Float> heightHighList;

                // WHO reference lists for the baby's sex and age come from WHO_Weight_Helper, in
                // kg.
                if (mBaby.isBoy())
                    heightList = WHO_Weight_Helper.getBoysWHOWeightList(babyAge);
                else
                    heightList = WHO_Weight_Helper.getGirlsWHOWeightList(babyAge);

                if (mBaby.isBoy()) {
                    heightLowList = WHO_Weight_Helper.getBoysWHOWeightLowList(babyAge);
                } else {
                    heightLowList = WHO_Weight_Helper.getGirlsWHOWeightLowList(babyAge);
                }

                if (mBaby.isBoy()) {
                    heightHighList = WHO_Weight_Helper.getBoysWHOWeightHighList(babyAge);
                } else {
                    heightHighList = WHO_Weight_Helper.getGirlsWHOWeightHighList(babyAge);
                }

                // If any list is missing, setup stops here and no database or network load is
                // started, since that is only triggered at the end of this method.
                if (heightList == null || heightLowList == null || heightHighList == null) {
                    return;
                }

                // The adapter receives the low and high lists unconverted.
                mAdapter.setWHOData(heightLowList, heightHighList);

                int heightCount = heightList.size();

                float val = 0;
                ArrayList<Entry> yValuesWHO = new ArrayList<Entry>();
                // Each loop stops at count or at the middle list's size; the low and high lists
                // are read with the same bound, and the list position becomes the x index.
                for (int x = 0; x < count && x < heightCount; x++) {
                    val = (float) heightList.get(x).floatValue();
                    if (unitIsLb)
                        val = val * 2.2046225f;
                    yValuesWHO.add(new Entry(val, x));
                }
                WHOSet = new LineDataSet(yValuesWHO, "WHO Weight Line");
                WHOSet.setDrawCubic(true);
                int tableLineColor = Color.parseColor("#53cc77");
                WHOSet.setColor(tableLineColor);
                WHOSet.setLineWidth(2f);
                WHOSet.setDrawCircles(false);

                ArrayList<Entry> yValuesWHOLow = new ArrayList<Entry>();
                for (int x = 0; x < count && x < heightCount; x++) {
                    val = (float) heightLowList.get(x).floatValue();
                    if (unitIsLb)
                        val = val * 2.2046225f;
                    yValuesWHOLow.add(new Entry(val, x));
                }
                WHOLowSet = new LineDataSet(yValuesWHOLow, "WHO Weight Low Line");
                WHOLowSet.setDrawCubic(true);
                int gridColor = ResourceUtils.getColorResource(R.color.colorPrimaryDefault);
                WHOLowSet.setColor(gridColor);
                WHOLowSet.setLineWidth(2f);
                WHOLowSet.setDrawCircles(false);

                ArrayList<Entry> yValuesWHOHigh = new ArrayList<Entry>();
                for (int x = 0; x < count && x < heightCount; x++) {
                    val = (float) heightHighList.get(x).floatValue();
                    if (unitIsLb)
                        val = val * 2.2046225f;
                    yValuesWHOHigh.add(new Entry(val, x));
                }
                WHOHighSet = new LineDataSet(yValuesWHOHigh, "WHO Weight High Line");
                WHOHighSet.setDrawCubic(true);
                WHOHighSet.setColor(gridColor);
                WHOHighSet.setLineWidth(2f);
                WHOHighSet.setDrawCircles(false);
                // The high line is filled toward the low entries given through setH3cEntries, at
                // alpha 51 of 255, shading the band between them.
                WHOHighSet.setFillAlpha(51);
                WHOHighSet.setFillColor(gridColor);
                WHOHighSet.setH3cEntries(yValuesWHOLow);
                WHOHighSet.setDrawFilled(true);

                Paint paintWHO = mChart.getPaint(10);
                paintWHO.setColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                mChart.setPaint(paintWHO, 10);

                chartDataSets = new ArrayList<LineDataSet>();
                chartDataSets.add(WHOSet);
                chartDataSets.add(WHOLowSet);
                chartDataSets.add(WHOHighSet);

                // The first chart holds only the three WHO sets; the user line is added later by
                // postChartData.
                LineData data = new LineData(xVals, chartDataSets);
                mChart.setData(data);

                if (thisHandler != null) {
                    thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);

                    // Records are loaded only once the WHO sets exist and the handler is still
                    // alive; true also triggers the server fetch.
                    getWeightDataByDB(true);
                }
            }
        });
    }

    /**
     * Builds the user line from mList and hands it, or null when there are no points, to
     * postChartData.
     */
    private void refreshChartData() {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                if (mList == null) {
                    postChartData(null);
                    return;
                }

                // Works on a copy so the loop is not affected if mList changes meanwhile.
                ArrayList<HeightAndWeightBean> beans = new ArrayList<HeightAndWeightBean>();
                beans.addAll(mList);
                // SparseArray keeps keys ascending, so points come out in x order whatever the
                // list order; the key is DateHelper.getGapCount below age 2 and the first element
                // of DateHelper.getMD otherwise.
                SparseArray<Float> heightArray = new SparseArray<Float>();
                HeightAndWeightBean bean;
                if (babyAge < 2) {
                    // Walking from the end means a record at a lower list index overwrites one
                    // with the same key; e.g. records at indexes 3 and 0 on one slot leave index
                    // 0's weight.
                    for (int x = beans.size() - 1; x >= 0; --x) {
                        bean = beans.get(x);
                        int gc = DateHelper.getGapCount(birthdayDay, bean.getRecordDate());
                        heightArray.put(gc, bean.weight);
                    }
                } else {
                    for (int x = beans.size() - 1; x >= 0; --x) {
                        bean = beans.get(x);
                        int[] md = DateHelper.getMD(birthdayDay, bean.getRecordDate());
                        heightArray.put(md[0], bean.weight);
                    }
                }

                float val = 0;
                ArrayList<Entry> yValuesTable = new ArrayList<Entry>();
                for (int x = 0; x < heightArray.size(); x++) {
                    int xx = heightArray.keyAt(x);
                    val = (float) heightArray.valueAt(x);
                    // Weights are read raw each time, so after a unit switch the user line is
                    // rebuilt from the unconverted values.
                    if (unitIsLb)
                        val = val * 2.2046225f;
                    yValuesTable.add(new Entry(val, xx));
                }
                LineDataSet tmpSet = new LineDataSet(yValuesTable, "User Weight Line");
                tmpSet.setCubicIntensity(0.1f);
                tmpSet.setDrawCubic(true);
                tmpSet.setColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                tmpSet.setLineWidth(2f);
                tmpSet.setCircleSize(2f);
                tmpSet.setCircleColor(ResourceUtils.getColorResource(R.color.soltefen_red));

                postChartData(yValuesTable.size() > 0 ? tmpSet : null);
            }
        });
    }

    /**
     * Hands the WHO lines, and userSet when it is given, to the chart on the main thread. Nothing
     * is posted once the handler has been cleared.
     */
    private void postChartData(final LineDataSet userSet) {
        // Reads the field once so the null check and the post use the same handler.
        ThisHandler handler = thisHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Rebuilt in fixed order so the WHO sets come first and the user line, when
                // present, is last.
                chartDataSets.clear();
                chartDataSets.add(WHOSet);
                chartDataSets.add(WHOLowSet);
                chartDataSets.add(WHOHighSet);
                if (userSet != null) {
                    chartDataSets.add(userSet);
                }

                LineData data = new LineData(xVals, chartDataSets);
                mChart.setData(data);

                if (thisHandler != null) {
                    thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
                }
            }
        });
    }

    /**
     * 获取数据，先读数据库，参数为true时再从后台获取数据
     */
    public void getWeightDataByDB(final boolean isNeedHeightImmediately) {
        // When the work is done the handler gets HANDLER_LOADDATA_DONE; with the flag set the
        // server fetch follows, and its callback sends a second load message.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                if (mBaby == null)
                    return;

                // Stored rows replace whatever tmpList held.
                tmpList = HeightAndWeightDBA.getInstance().getAllWeightDataByBabyId(mBaby.id);

                if (thisHandler != null) {
                    thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
                    if (isNeedHeightImmediately) {
                        getWeightDataByNetwork();
                    }
                }
            }
        });
    }

    private void getWeightDataByNetwork() {
        // Results come back in mCallback, which filters, sorts and posts them like the database
        // path.
        CheckupsServiceFactory.getAllCheckupsData(mBaby.id, mCallback);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view.
        if (position < 1)
            return;

        // Subtracting one maps the list position back to the mList index.
        final HeightAndWeightBean bean = mList.get(position - 1);
        Intent intent = new Intent(getActivity(), InputHeightAndWeightActivity.class);
        // The record's id, baby id, height, weight and time are passed under the keys shown.
        intent.putExtra("id", bean.id);
        intent.putExtra("baby_id", bean.baby_id);
        intent.putExtra("who", bean.height);
        intent.putExtra("exist", bean.weight);
        intent.putExtra("day", bean.taken_at_gmt);

        // Started from the activity, so the result with request code 309 goes to the activity's
        // onActivityResult.
        getActivity().startActivityForResult(intent, 309);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hrtfh_switchToIn) {
            switchUnit();
        }
    }

    private void switchUnit() {
        // Does nothing until initTableData has built the WHO sets.
        if (WHOSet == null)
            return;

        ((HeightAndWeightMainActivity) getActivity()).showDataLoadProgressDialog();

        // The new unit is saved through Global and shown on the button and the chart.
        unitIsLb = !unitIsLb;
        if (unitIsLb) {
            Global.setWeightUnit("WEIGHT_LB_UNIT");
            switchToLbBtn.setText(R.string.switchToKg);
            mChart.setUnit("lb");
        } else {
            Global.setWeightUnit("WEIGHT_KG_UNIT");
            switchToLbBtn.setText(R.string.switchToLb);
            mChart.setUnit("kg");
        }

        // Tracks the y range: the minimum from the middle and low lines, the maximum from the
        // middle and high lines.
        float minVal = Float.MAX_VALUE, maxVal = Float.MIN_VALUE;

        ArrayList<Entry> entries = WHOSet.getYVals();
        for (int i = 0; i < entries.size(); ++i) {
            Entry entry = entries.get(i);
            float rawValue = (float) entry.getVal();
            float convertedValue;
            // Values are already in the old unit, so lb multiplies and kg divides, e.g. 10 kg to
            // 22.046225 lb and back to 10.
            if (unitIsLb) {
                convertedValue = rawValue * 2.2046225f;
            } else {
                convertedValue = rawValue / 2.2046225f;
            }

            if (convertedValue < minVal)
                minVal = convertedValue;
            if (convertedValue > maxVal)
                maxVal = convertedValue;

            // Entries are changed in place, so converting twice without the flip in between would
            // double the factor.
            entry.setVal(convertedValue);
            entries.set(i, entry);
        }
        WHOSet.setEntries(entries);

        entries = WHOLowSet.getYVals();
        for (int i = 0; i < entries.size(); ++i) {
            Entry entry = entries.get(i);
            float rawValue = (float) entry.getVal();
            float convertedValue;
            if (unitIsLb) {
                convertedValue = rawValue * 2.2046225f;
            } else {
                convertedValue = rawValue / 2.2046225f;
            }

            if (convertedValue < minVal)
                minVal = convertedValue;

            entry.setVal(convertedValue);
            entries.set(i, entry);
        }
        WHOLowSet.setEntries(entries);

        entries = WHOHighSet.getYVals();
        for (int i = 0; i < entries.size(); ++i) {
            Entry entry = entries.get(i);
            float rawValue = (float) entry.getVal();
            float convertedValue;
            if (unitIsLb) {
                convertedValue = rawValue * 2.2046225f;
            } else {
                convertedValue = rawValue / 2.2046225f;
            }

            if (convertedValue > maxVal)
                maxVal = convertedValue;

            entry.setVal(convertedValue);
            entries.set(i, entry);
        }
        WHOHighSet.setEntries(entries);
        // The high set's fill reference is set again from the converted low entries.
        WHOHighSet.setH3cEntries(WHOLowSet.getYVals());

        chartDataSets.clear();
        chartDataSets.add(WHOSet);
        chartDataSets.add(WHOLowSet);
        chartDataSets.add(WHOHighSet);
        LineData data = new LineData(xVals, chartDataSets);
        mChart.setData(data);
        // The y range is taken from the converted WHO values only.
        mChart.setYRange(minVal, maxVal, false);

        // The adapter shows its values in the new unit.
        mAdapter.setWeightLbUnit(unitIsLb);

        if (thisHandler != null) {
            thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
            // Replays the load message so the user line is rebuilt from mList in the new unit.
            thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
        }
        // With no records the handler never hides the dialog, so it is hidden here.
        if (tmpList == null || tmpList.size() == 0)
            ((HeightAndWeightMainActivity) getActivity()).hideProgressDialog();
    }

    public void showChartAnim() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the handler makes the loaders and postChartData skip their posts from now on.
        thisHandler = null;
        if (mList != null)
            mList.clear();
        if (tmpList != null)
            tmpList.clear();
    }
}
