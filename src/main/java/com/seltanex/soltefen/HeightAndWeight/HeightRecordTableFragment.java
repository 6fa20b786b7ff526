/*
 * Shows one child's height records as a list and as a line chart drawn against a reference curve
 * with a low and a high band. onViewCreated builds the views and the chart, then starts work
 * through ThreadHelper.runOnPrimeThread that builds the reference curves and the x-axis labels,
 * loads the saved records and then asks the server for fresh ones. Each loader drops its result
 * into tmpList and posts HANDLER_LOADDATA_DONE to ThisHandler, which publishes the list to the
 * adapter and rebuilds the chart's user line. mBaby must be set before the view is created, and
 * heights are kept in centimetres and divided by 2.54 only for display in inches.
 */
package com.seltanex.soltefen.HeightAndWeight;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.seltanex.soltefen.Constants;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.db.dba.HeightAndWeightDBA;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.CheckupsServiceFactory;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own row-click listener for the list and as the click listener for the unit switch in
 * the list header.
 */
public class HeightRecordTableFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * The two what-codes posted to ThisHandler: one publishes tmpList to the list and chart, the
     * other only redraws the chart.
     */
    private static final int HANDLER_LOADDATA_DONE = 1;
    private static final int HANDLER_REFRESH_TABLE = 2;

    /**
     * Must be assigned by the host before onViewCreated runs; initData and initTableData finish
     * the activity when it is still null.
     */
    public Baby mBaby;

    /**
     * The records shown in the list and plotted on the chart; it is only replaced inside
     * ThisHandler and stays null until the first load finishes.
     */
    private List<HeightAndWeightBean> mList;
    /**
     * Staging slot that the database and network loaders write to; ThisHandler copies this
     * reference into mList, so after a load both fields point at the same list.
     */
    private List<HeightAndWeightBean> tmpList;
    private HeightAdapter mAdapter;

    private ListView heightListView;
    private View tableHeader;

    private LineChart mChart;
    private TextView switchToInBtn;

    private ThisHandler thisHandler;

    private Date birthdayDay;
    private int babyAge;

    /**
     * Reference curve, low band and high band, all with one entry per x index; switchUnit rescales
     * their entries in place.
     */
    private LineDataSet WHOSet, WHOLowSet, WHOHighSet;
    /**
     * Reused list of datasets handed to every new LineData; it is always rebuilt with the three
     * reference sets first and the user line, if any, last.
     */
    private ArrayList<LineDataSet> chartDataSets;
    /**
     * Axis labels: seven visible labels followed by blanks, so the chart has one slot per x index.
     */
    private ArrayList<String> xVals;

    /**
     * True while heights are displayed in inches; every source value is in centimetres and is
     * divided by 2.54 when this is set.
     */
    private boolean unitIsIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.height_record_table_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initData needs the header and list built by initView, and initTableData
        // needs the chart found by initTableView.
        initView();
        initData();
        initTableView();
        initTableData();
    }

    private void initView() {
        // Created here without a Looper, so it is bound to the thread that runs onViewCreated, and
        // all list and chart updates it makes run there.
        thisHandler = new ThisHandler();

        tableHeader = LayoutInflater.from(getActivity()).inflate(R.layout.height_record_table_fragment_header, null);
        heightListView = (ListView) getView().findViewById(R.id.height_record_table_fragment_list);
        // The header is added before initData calls setAdapter, because older platform versions
        // reject addHeaderView after an adapter is set; it also shifts row positions by one, see
        // onItemClick.
        heightListView.addHeaderView(tableHeader);
        heightListView.setOnItemClickListener(this);

        switchToInBtn = (TextView) tableHeader.findViewById(R.id.hrtfh_switchToIn);
        switchToInBtn.setOnClickListener(this);

        // The unit switch is offered only when Global.isEnglish() is true; otherwise the stored
        // unit preference is still honoured but cannot be changed here.
        if(Global.isEnglish()) {
            switchToInBtn.setVisibility(View.VISIBLE);
        }
        else {
            switchToInBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Without a baby there is nothing to show, so the host activity is closed.
        if(mBaby == null) {
            getActivity().finish();
            return;
        }

        birthdayDay = mBaby.getBirthday();
        babyAge = mBaby.getAge();

        // The saved preference decides the starting unit, and the button is labelled with the unit
        // it will switch to.
        unitIsIn = "HEIGHT_IN_UNIT".equals(Global.getHeightUnit());
        if(unitIsIn)
            switchToInBtn.setText(R.string.switchToCm);
        else
            switchToInBtn.setText(R.string.switchToIn);

        TextView idenTv = (TextView)tableHeader.findViewById(R.id.hrtfh_myHeightTV);
        idenTv.setText(Global.getString(R.string.myHeightLines, mBaby.getDisplayName(), Global.getString(R.string.myHeight)));

        // mList is still null at this point; the adapter gets the records later through setData in
        // ThisHandler.
        mAdapter = new HeightAdapter(getActivity(), mList, mBaby, 0, unitIsIn);
        heightListView.setAdapter(mAdapter);
    }

    private void initTableView() {
        mChart = (LineChart)getView().findViewById(R.id.hrtfh_chart);

        // Lets the y axis fit the height range instead of starting at zero; point values are not
        // drawn as text.
        mChart.setStartAtZero(false);
        mChart.setDrawYValues(false);
        if(unitIsIn)
            mChart.setUnit("in");
        else
            mChart.setUnit("cm");

        //显示坐标形态
        YLabels yLabels = mChart.getYLabels();
        yLabels.setPosition(YLabels.YLabelPosition.LEFT_INSIDE);
        XLabels xLabels = mChart.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);

        //设置坐标颜色
        xLabels.setTextColor(Color.parseColor("#575757"));
        yLabels.setTextColor(Color.parseColor("#b5b5b5"));
        //设置表格颜色
        int gridColor = Color.parseColor("#b5b5b6");
        mChart.setDrawVerticalGrid(false);
        mChart.setGridColor(gridColor);

        //set chart parameters
        mChart.setDrawLegend(false);

        // Empty description and no-data text keep the chart area blank until data arrives.
        mChart.setDescription("");
        mChart.setNoDataText("");

        // enable highlight
        mChart.setHighlightEnabled(true);
        // disable touch gestures
        mChart.setTouchEnabled(false);

        //一些设置
        mChart.setDrawBorder(false);
    }

    private void initTableData() {
        if(mBaby == null) {
            getActivity().finish();
            return;
        }

        // Builds the reference curves and the x labels, installs them as the chart's data and only
        // then starts the record load, so records are never plotted before xVals and the reference
        // sets exist.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Float> whoList;
                if(mBaby.isBoy())
                    whoList = WHO_Height_Helper.getBoysWHOHeightList(babyAge);
                else
                    whoList = WHO_Height_Helper.getGirlsWHOHeightList(babyAge);
                ArrayList<Float> whoListLow;
                if(mBaby.isBoy())
                    whoListLow = WHO_Height_Helper.getBoysWHOHeightLowList(babyAge);
                else
                    whoListLow = WHO_Height_Helper.getGirlsWHOHeightLowList(babyAge);
                ArrayList<Float> whoListHigh;
                if(mBaby.isBoy())
                    whoListHigh = WHO_Height_Helper.getBoysWHOHeightHighList(babyAge);
                else
                    whoListHigh = WHO_Height_Helper.getGirlsWHOHeightHighList(babyAge);
                // If any reference list is missing, the chart stays empty and the record load at
                // the end of this block is not started from here.
                if(null == whoList || null == whoListLow || null == whoListHigh)
                    return;
                // The adapter gets the low and high lists in centimetres, as returned by the
                // helper.
                mAdapter.setWHOData(whoListLow, whoListHigh);

                int XValCount, stepCount;
                // Under two years the axis has a fixed 770 slots. Otherwise it gets one slot per
                // month up to the next birthday plus one eighteenth extra: for babyAge 3, 3*12+12
                // = 48 months, stepCount 48/18 = 2, XValCount 50.
                if(babyAge < 2) {
                    XValCount = 770;
                    stepCount = 0;
                }
                else {
                    XValCount = babyAge * 12 + 12;
                    stepCount = XValCount / 18;
                    XValCount += stepCount;
                }

                // Seven labels mark born and six equal steps, then blanks fill the rest, so xVals
                // ends with XValCount + 1 entries (51 for babyAge 3).
                xVals = new ArrayList<>();
                if(babyAge < 2) {
                    xVals.add(Global.getString(R.string.born));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 4, 4));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 8, 8));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 1, 1));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 16, 16));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 20, 20));
                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 2, 2));

                    for (int i = 0; i < XValCount - 6; i++) {
                        xVals.add("");
                    }
                }
                else {
                    // tmpMonth is the month count without the extra slots, always 12*(babyAge+1),
                    // so tmpMonth/6 is exactly 2*(babyAge+1) months per step.
                    int tmpMonth = XValCount - stepCount;
                    xVals.add(Global.getString(R.string.born));
                    //1/6
                    int tmp = tmpMonth / 6;
                    // Each step label is whole years when the month count divides by 12,
                    // "years/MM" when it has at least one year, or a month count otherwise. For
                    // babyAge 3 (tmpMonth 48) the steps give 8 months, 1/04, 2 years, 2/08, 3/04
                    // and 4 years.
                    int y = tmp / 12, m = tmp % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, y, y));
                    } else {
                        y = tmp / 12;
                        if (y > 0) {
                            xVals.add(y + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, tmp, tmp));
                        }
                    }
                    //2/6
                    tmp = tmpMonth / 6 * 2;
                    y = tmp / 12;
                    m = tmp % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, y, y));
                    } else {
                        y = tmp / 12;
                        if (y > 0) {
                            xVals.add(y + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, tmp, tmp));
                        }
                    }
                    //3/6
                    tmp = tmpMonth / 6 * 3;
                    // The step size is even, so three steps is a multiple of 6 months and the
                    // remainder is either 0 or 6; that is why the non-zero case can write "/06"
                    // directly.
                    m = tmp % 12;
                    if (m == 0) {
                        y = tmp / 12;
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, y, y));
                    } else {
                        xVals.add((tmpMonth / 6 * 3) / 12 + "/06");
                    }
                    //4/6
                    tmp = tmpMonth / 6 * 4;
                    y = tmp / 12;
                    m = tmp % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, y, y));
                    } else {
                        y = tmp / 12;
                        if (y > 0) {
                            xVals.add(y + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, tmp, tmp));
                        }
                    }
                    //5/6
                    tmp = tmpMonth / 6 * 5;
                    y = tmp / 12;
                    m = tmp % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, y, y));
                    } else {
                        y = tmp / 12;
                        if (y > 0) {
                            xVals.add(y + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, tmp, tmp));
                        }
                    }
                    //6/6
                    y = tmpMonth / 12;
                    // The last label marks tmpMonth itself, the end of the year after the current
                    // age.
                    m = tmpMonth % 12;
                    if (m == 0) {
                        xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, y, y));
                    } else {
                        y = tmpMonth / 12;
                        if (y > 0) {
                            xVals.add(y + "/" + (m < 10 ? "0" : "") + m);
                        } else {
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, tmpMonth, tmpMonth));
                        }
                    }

                    // Blank labels pad xVals so that every x index up to XValCount has a label
                    // slot.
                    for (int i = 0; i < XValCount - 6; i++) {
                        xVals.add("");
                    }
                }

                // Each curve takes one entry per x index, stopping at XValCount or at the size of
                // whoList, whichever is reached first; the same bound is used for the low and high
                // lists.
                int listSize = whoList.size();
                ArrayList<Entry> whoYVals = new ArrayList<>();
                for(int i=0; i<XValCount&&i<listSize; i++) {
                    float f = whoList.get(i);
                    // Centimetres to inches: 76.2 cm gives 30 in.
                    if(unitIsIn)
                        f = f / 2.54f;
                    Entry entry1 = new Entry(f, i);
                    whoYVals.add(entry1);
                }
                // create a dataset and give it a type
                WHOSet = new LineDataSet(whoYVals, "WHO Height Line");
                // The reference curve is drawn as a smooth line without point markers.
                WHOSet.setDrawCubic(true);
                int colorWHO = Color.parseColor("#53cc77");
                WHOSet.setColor(colorWHO);
                WHOSet.setLineWidth(2f);
                WHOSet.setDrawCircles(false);

                ArrayList<Entry> whoYValsLow = new ArrayList<>();
                for(int i=0; i<XValCount&&i<listSize; i++) {
                    float f = whoListLow.get(i);
                    if(unitIsIn)
                        f = f / 2.54f;
                    Entry entry1 = new Entry(f, i);
                    whoYValsLow.add(entry1);
                }
                // create a dataset and give it a type
                WHOLowSet = new LineDataSet(whoYValsLow, "WHO Height Low Line");
                WHOLowSet.setDrawCubic(true);
                int colorWHOLow = ResourceUtils.getColorResource(R.color.colorPrimaryDefault);
                WHOLowSet.setColor(colorWHOLow);
                WHOLowSet.setLineWidth(2f);
                WHOLowSet.setDrawCircles(false);

                ArrayList<Entry> whoYValsHigh = new ArrayList<>();
                for(int i=0; i<XValCount&&i<listSize; i++) {
                    float f = whoListHigh.get(i);
                    if(unitIsIn)
                        f = f / 2.54f;
                    Entry entry1 = new Entry(f, i);
                    whoYValsHigh.add(entry1);
                }
                // create a dataset and give it a type
                WHOHighSet = new LineDataSet(whoYValsHigh, "WHO Height High Line");
                WHOHighSet.setDrawCubic(true);
                WHOHighSet.setColor(colorWHOLow);
                WHOHighSet.setLineWidth(2f);
                WHOHighSet.setDrawCircles(false);
                //set data fill
                WHOHighSet.setH3cEntries(whoYValsLow);
                // The high band is filled using the low band's entries passed through
                // setH3cEntries; fill alpha 51 of 255 gives about 20 percent opacity in the band
                // colour.
                WHOHighSet.setFillAlpha(51);
                WHOHighSet.setFillColor(colorWHOLow);
                WHOHighSet.setDrawFilled(true);

                // The chart paint selected by 10 is recoloured to the same red that
                // refreshChartData uses for the user's line.
                Paint paint = mChart.getPaint(10);
                paint.setColor(ResourceUtils.getColorResource(R.color.soltefen_red));

                mChart.setPaint(paint, 10);

                // The first LineData holds only the three reference sets; the user line is added
                // later by refreshChartData.
                chartDataSets = new ArrayList<>();
                chartDataSets.add(WHOSet);
                chartDataSets.add(WHOLowSet);
                chartDataSets.add(WHOHighSet);
                LineData data = new LineData(xVals, chartDataSets);
                mChart.setData(data);

                // A null handler means onDestroy has already run, so neither the redraw nor the
                // record load is started.
                if(null != thisHandler) {
                    thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
                    getHeightDataByDB(true);
                }
            }
        });
    }

    /**
     * Rebuilds the chart data from mList, adding a user line after the three reference sets; it
     * reads the current unitIsIn, so it also re-expresses the records after a unit switch.
     */
    private void refreshChartData() {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // With no records yet, only the reference sets are shown.
                if(null == mList) {
                    chartDataSets.clear();
                    chartDataSets.add(WHOSet);
                    chartDataSets.add(WHOLowSet);
                    chartDataSets.add(WHOHighSet);
                    LineData data = new LineData(xVals, chartDataSets);
                    mChart.setData(data);

                    if(null != thisHandler)
                        thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
                    return;
                }

                // Works on a copy so the loop does not iterate mList itself while it is being
                // read.
                ArrayList<HeightAndWeightBean> tmpList = new ArrayList<>();
                tmpList.addAll(mList);

                SparseArray<Float> mSparseArray = new SparseArray<>();//存储的数值不能重复
                // Records are placed by their distance from the birthday: DateHelper.getGapCount
                // under two years, and the first value of DateHelper.getMD otherwise, matching the
                // two axis layouts built in initTableData.
                if(babyAge < 2) {
                    // The loop runs from the end of the list to the front, so when two records map
                    // to the same x index, the one nearer the front is put last and is the one
                    // kept.
                    for (int i = tmpList.size() - 1; i >= 0; i--) {
                        HeightAndWeightBean bean = tmpList.get(i);
                        int tmp = DateHelper.getGapCount(birthdayDay, bean.getRecordDate());
                        mSparseArray.put(tmp, bean.height);
                    }
                }
                else {
                    for (int i = tmpList.size() - 1; i >= 0; i--) {
                        HeightAndWeightBean bean = tmpList.get(i);
                        int tmp = DateHelper.getMD(birthdayDay, bean.getRecordDate())[0];
                        mSparseArray.put(tmp, bean.height);
                    }
                }

                // SparseArray iterates its keys in ascending order, so the entries reach the chart
                // sorted by x index.
                ArrayList<Entry> yVals = new ArrayList<>();
                for(int i=0; i<mSparseArray.size(); i++) {
                    int newKey = mSparseArray.keyAt(i);
                    float f = mSparseArray.valueAt(i);
                    if(unitIsIn)
                        f = f / 2.54f;
                    Entry entry1 = new Entry(f, newKey);
                    yVals.add(entry1);
                }
                LineDataSet mainSet = new LineDataSet(yVals, "User Height Line");
                mainSet.setCubicIntensity(0.1f);
                mainSet.setDrawCubic(true);
                mainSet.setColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                mainSet.setLineWidth(2f);
                mainSet.setCircleSize(2f);
                mainSet.setCircleColor(ResourceUtils.getColorResource(R.color.soltefen_red));

                chartDataSets.clear();
                chartDataSets.add(WHOSet);
                chartDataSets.add(WHOLowSet);
                chartDataSets.add(WHOHighSet);
                // The user line is added only when at least one record maps to an x index; an
                // empty dataset is left out.
                if(yVals.size() > 0) {
                    chartDataSets.add(mainSet);
                }
                LineData data = new LineData(xVals, chartDataSets);
                mChart.setData(data);

                if(null != thisHandler)
                    thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
            }
        });
    }

    /**
     * Reads this baby's saved records into tmpList and publishes them; with getFromServer true it
     * then starts the server request, whose result replaces the list again.
     */
    public void getHeightDataByDB(final boolean getFromServer) {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // The work may run after the baby has been cleared, so it checks again here.
                if(mBaby == null)
                    return;
                tmpList = HeightAndWeightDBA.getInstance().getAllHeightDataByBabyId(mBaby.id);
                // The null check stops both the publish and the network request once the fragment
                // has been destroyed.
                if(thisHandler != null) {
                    thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
                    if(getFromServer)
                        getHeightDataByNetwork();
                }
            }
        });
    }
    /**
     * The reply arrives through mCallback.
     */
    private void getHeightDataByNetwork() {
        CheckupsServiceFactory.getAllCheckupsData(mBaby.id, mCallback);
    }
    /**
     * Handles the server reply for this baby's records.
     */
    private DataCallback<ArrayList<HeightAndWeightBean>> mCallback = new DataCallback<ArrayList<HeightAndWeightBean>>() {
        @Override
        public void dataLoadSuccess(final ArrayList<HeightAndWeightBean> obj, Object... args) {
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // This baby's rows in the local table are replaced by the server result;
                    // other babies' rows stay. Every bean is stored, including zero-height ones,
                    // but those are dropped from the list that is shown.
                    List<HeightAndWeightBean> oldRows = HeightAndWeightDBA.getInstance().getAllData();
                    if(oldRows != null)
                        for(HeightAndWeightBean old : oldRows)
                            if(old.baby_id == mBaby.id)
                                HeightAndWeightDBA.getInstance().deleteData(old.id);
                    // The iterator's remove is used so zero-height beans can be dropped while the
                    // same loop stores them.
                    for(Iterator<HeightAndWeightBean> it = obj.iterator(); it.hasNext();){
                        HeightAndWeightBean bean = it.next();
                        HeightAndWeightDBA.getInstance().addData(bean);
                        if(bean.height == 0)
                            it.remove();
                    }

                    // The shown list is ordered by Constants.reverseCompar before it replaces
                    // tmpList, which decides which record wins when two share an x index in
                    // refreshChartData.
                    Collections.sort(obj, Constants.reverseCompar);
                    tmpList = obj;
                    if(thisHandler != null)
                        thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
                    // The host is cast to HeightAndWeightMainActivity, so the fragment relies on
                    // being hosted by that activity.
                    if(getActivity() != null)
                        ((HeightAndWeightMainActivity)getActivity()).hideProgressDialog();
                }
            });
        }

        @Override
        public void dataLoadFail(Object... args) {
            // A failed request only shows a toast; the list and chart keep whatever the database
            // load published.
            THToast.show(R.string.no_see_data_by_network_error);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view added in initView, so clicks on it are ignored and row
        // positions are shifted down by one.
        if(position < 1) {
            return;
        }

        HeightAndWeightBean bean = mList.get(position - 1);

        Intent mIntent = new Intent(getActivity(), InputHeightAndWeightActivity.class);
        // The selected record is passed to the edit screen; its height travels under the key "who"
        // and its weight under "exist".
        mIntent.putExtra("id", bean.id);
        mIntent.putExtra("baby_id", bean.baby_id);
        mIntent.putExtra("who", bean.height);
        mIntent.putExtra("exist", bean.weight);
        mIntent.putExtra("day", bean.taken_at_gmt);
        // The request is started on the host activity, so the result is delivered to the
        // activity's onActivityResult rather than to this fragment.
        getActivity().startActivityForResult(mIntent, 309);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hrtfh_switchToIn:
                switchUnit();
                break;
        }
    }

    private void switchUnit(){
        // Nothing is converted until initTableData has built the reference sets and chartDataSets.
        if(null == WHOSet || null == chartDataSets)
            return;
        ((HeightAndWeightMainActivity)getActivity()).showDataLoadProgressDialog();

        // The new unit is saved through Global so the next opening of the screen starts in it.
        unitIsIn = !unitIsIn;

        if(unitIsIn) {
            Global.setHeightUnit("HEIGHT_IN_UNIT");
            switchToInBtn.setText(R.string.switchToCm);
            mChart.setUnit("in");
        } else {
            Global.setHeightUnit("HEIGHT_CM_UNIT");
            switchToInBtn.setText(R.string.switchToIn);
            mChart.setUnit("cm");
        }

        //执行转换，如果单位为inch，表格数据除以2.54，否则表格数据乘以2.54
        float minimum = Float.MAX_VALUE;
        // The y range is tracked while converting: the minimum comes from the reference and low
        // curves and the maximum from the reference and high curves, since the bands bound the
        // plotted values.
        float maximum = Float.MIN_VALUE;

        // Each reference entry is rescaled in place from the unit it was in: divided by 2.54 going
        // to inches, multiplied by 2.54 going back to centimetres.
        ArrayList<Entry> entries = WHOSet.getYVals();
        for(int i=0; i<entries.size(); i++) {
            Entry entry = entries.get(i);
            float f = entry.getVal();
            if(unitIsIn) {
                f = f / 2.54f;
            }
            else {
                f = f * 2.54f;
            }
            if (f < minimum) {
                minimum = f;
            }
            if (f > maximum) {
                maximum = f;
            }
            entry.setVal(f);
            entries.set(i, entry);
        }
        WHOSet.setEntries(entries);

        // The low band only feeds the minimum.
        entries = WHOLowSet.getYVals();
        for(int i=0; i<entries.size(); i++) {
            Entry entry = entries.get(i);
            float f = entry.getVal();
            if(unitIsIn) {
                f = f / 2.54f;
            }
            else {
                f = f * 2.54f;
            }
            if (f < minimum) {
                minimum = f;
            }
            entry.setVal(f);
            entries.set(i, entry);
        }
        WHOLowSet.setEntries(entries);

        // The high band only feeds the maximum.
        entries = WHOHighSet.getYVals();
        for(int i=0; i<entries.size(); i++) {
            Entry entry = entries.get(i);
            float f = entry.getVal();
            if(unitIsIn) {
                f = f / 2.54f;
            }
            else {
                f = f * 2.54f;
            }
            if (f > maximum) {
                maximum = f;
            }
            entry.setVal(f);
            entries.set(i, entry);
        }
        WHOHighSet.setEntries(entries);
        // The fill below the high band is reset to the low band's newly converted entries.
        WHOHighSet.setH3cEntries(WHOLowSet.getYVals());

        //重新刷新Chart
        chartDataSets.clear();
        // The user line is left out here; the HANDLER_LOADDATA_DONE posted below makes
        // refreshChartData add it again from the centimetre values in mList, converted to the new
        // unit.
        chartDataSets.add(WHOSet);
        chartDataSets.add(WHOLowSet);
        chartDataSets.add(WHOHighSet);
        LineData data = new LineData(xVals, chartDataSets);
        mChart.setData(data);
        // The y axis is fixed to the converted range, for example 50 to 120 cm becomes about 19.7
        // to 47.2 in.
        mChart.setYRange(minimum, maximum, false);
        // The adapter shows list heights in the same unit as the chart.
        mAdapter.setHeightInUnit(unitIsIn);

        // The redraw shows the converted reference curves at once, and the republish restores the
        // user line and list in the new unit.
        if(null != thisHandler) {
            thisHandler.sendEmptyMessage(HANDLER_REFRESH_TABLE);
            thisHandler.sendEmptyMessage(HANDLER_LOADDATA_DONE);
        }
        // ThisHandler hides the progress dialog only when the records list is not empty, so with
        // no records it is hidden here instead.
        if(null == tmpList || tmpList.size() == 0)
            ((HeightAndWeightMainActivity)getActivity()).hideProgressDialog();
    }

    public void showChartAnim() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler is what stops the loaders from posting results or starting the
        // server request after destruction; mList and tmpList may be the same list, so both clears
        // act on it.
        thisHandler = null;
        if(null != mList)
            mList.clear();
        if(null != tmpList)
            tmpList.clear();
    }

    /**
     * Runs on the thread that created it in initView, and is the only place that assigns mList,
     * updates the adapter and invalidates the chart.
     */
    private class ThisHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_LOADDATA_DONE:
                    // Nothing has been loaded yet, so the current list and chart stay as they are.
                    if(null == tmpList)
                        break;
                    // mList now shares the loader's list object; nothing copies it.
                    mList = tmpList;
                    // The progress dialog is hidden only when there are records; the empty case is
                    // handled by switchUnit and the network callback.
                    if(mList.size() > 0) {
                        if(getActivity() != null)
                            ((ExtraToolbarBoundActivity) getActivity()).hideProgressDialog();
                    }
                    mAdapter.setData(mList);
                    mAdapter.notifyDataSetChanged();
                    // The chart is rebuilt from the new list; that work ends by posting
                    // HANDLER_REFRESH_TABLE, which redraws the chart.
                    refreshChartData();
                    break;
                case HANDLER_REFRESH_TABLE:
                    // invalidate makes the chart redraw with the data set by the latest setData
                    // call.
                    mChart.invalidate();
                    showChartAnim();
                    break;
            }

        }
    }

}
