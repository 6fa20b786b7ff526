/*
 * Draws a baby's height or weight against three reference growth lines on a LineChart, and lets
 * the user switch units and add a new measurement tag. The mode is chosen first through setMode or
 * setTagEntity. setBaby then reads the stored unit preference, styles the chart and builds the
 * median, low and high reference sets plus the x-axis labels on a worker scheduler, keeping them
 * in fields. refreshChartData overlays the user's own records as a fourth set, and waits through
 * needsRefresh if the reference sets are not built yet. A unit change flips a flag, converts the
 * existing reference values in place with switchUnit, and redraws.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance.height;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.baby.height_and_weight.HeightAndWeightBean;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.UnitSpinner;

import app.support.SimpleSubscriber;

import app.tagpair.TagRefreshEvent;
import app.tagpair.UnitChangeEvent;

import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import eventbus.EventBus;

import app.tag.search.TagHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import analytics.EventTracker;

import schedulers.ThreadPools;

import com.seltanex.soltefen.HeightAndWeight.WHO_Height_Helper;
import com.seltanex.soltefen.HeightAndWeight.WHO_Weight_Helper;

/**
 * Inflates its own layout into itself and acts as the click listener for the add button. Its
 * public fields hold the state shared by the setup calls, the background chart builders and the
 * refresh path.
 */
public class HeightAndWeightChartView extends LinearLayout implements View.OnClickListener{
    /**
     * Taken from the view's context in initView, so the view works only when a
     * HeightOrWeightDetailActivity creates it. It supplies the fragment manager for the tag dialog
     * and the progress dialog shown while a tag is saved.
     */
    public HeightOrWeightDetailActivity activity;
    public LineChart chart;
    public ImageView avatarView;
    public TextView nameText;
    public TextView modeTitle;

    public LinearLayout emptyLayout;

    public Baby baby;
    /**
     * Reference point for turning each record's date into a day index or a month index on the x
     * axis in refreshChartData.
     */
    public Date birthday;
    /**
     * Whole years from baby.getAge(), or 0 when that is null. Below 2 the axis counts days; from 2
     * on it counts months, and the reference tables are requested for this age.
     */
    public int age;
    public String tagId;
    public TagEntity tagEntity;
    /**
     * The last record list passed to the public refreshChartData, kept so a unit change or a
     * deferred refresh can redraw the same records.
     */
    public List data;

    /**
     * The three reference sets, created by the bind methods and converted in place by switchUnit.
     * Every rebuild of dataSets adds them back in the order median, low, high, ahead of any user
     * set.
     */
    public LineDataSet medianLineSet,lowLineSet,highLineSet;
    public UnitSpinner unitSpinner;
    public TextView addTagButton,emptyText;

    /**
     * Y bounds passed to setYRange after a unit switch. switchUnit resets them from the reference
     * sets, and refreshChartData widens them with the user's values.
     */
    public float maxValue,minValue;
    /**
     * heightMode and weightMode are always set as a pair by setHeightMode and setWeightMode.
     * inchUnit and poundUnit say whether values are shown in inches or pounds rather than
     * centimetres or kilograms.
     */
    public boolean heightMode,weightMode,inchUnit,poundUnit;
    /**
     * X-axis labels with one slot per x index, built by the bind methods and reused unchanged by
     * every refresh.
     */
    public ArrayList labels;
    /**
     * Stays null until a bind method's map step has run. refreshChartData treats null as the sign
     * that the reference sets are not ready yet.
     */
    public ArrayList dataSets;
    /**
     * Set when a refresh arrives before dataSets exists, so the bind step's result handler draws
     * the user data instead of the bare reference lines.
     */
    public boolean needsRefresh = false;

    /**
     * Both constructors run initView, so the view references are ready right after construction.
     * The chart gets no data until setBaby runs.
     */
    public HeightAndWeightChartView(Context context) {
        super(context);
        initView();
    }

    public HeightAndWeightChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the findViewById lookups below search the view itself.
        View layout = LayoutInflater.from(getContext()).inflate(2131558842, this);//initial chart view
        chart = (LineChart) layout.findViewById(R.id.chart);
        avatarView = layout.findViewById(R.id.iv_baby_avatar);
        nameText = layout.findViewById(R.id.tv_name);
        modeTitle = layout.findViewById(R.id.tv_chart_mode);
        // The cast throws ClassCastException for any other context type.
        activity = (HeightOrWeightDetailActivity)getContext();
        unitSpinner = (UnitSpinner) layout.findViewById(R.id.spinner);
        // The selected name is only saved as the preference. The flag for the current mode is
        // simply flipped, so each selection is handled as a switch to the other unit.
        unitSpinner.setOnUnitSelectListener(new UnitSpinner.OnUnitSelectListener() {
            @Override
            public void onUnitSelected(String unitName) {
                if(weightMode){
                    poundUnit = !poundUnit;
                    TagHelper.saveWeightUnit(unitName);
                }else{
                    inchUnit = !inchUnit;
                    TagHelper.saveHeightUnit(unitName);
                }
                // freshUnit updates the spinner and the chart's unit text first.
                // refreshChartData(data, true) then runs switchUnit, which converts the stored
                // reference values and recomputes the Y bounds before the redraw.
                freshUnit();
                refreshChartData(data,true);
                // Posted on the default EventBus once the redraw has been scheduled.
                EventBus.getDefault().post(new UnitChangeEvent());
            }
        });

        emptyLayout = layout.findViewById(R.id.lin_empty);
        emptyText = layout.findViewById(R.id.tv_empty);
        addTagButton = layout.findViewById(R.id.btn_add);
        addTagButton.setOnClickListener(this);
    }

    /**
     * Styles the chart, then starts the asynchronous build of the reference sets. Nothing is drawn
     * until that build returns on the main thread.
     */
    private void initChart(){
        drawChart();
        bindDateForChart();
    }

    /**
     * Passes 1 for inches or pounds and 0 for centimetres or kilograms to the spinner. The chart's
     * unit text comes from the stored preference; whenever heightMode is false the weight branch
     * runs.
     */
    private void freshUnit() {
        if(heightMode){
            unitSpinner.setHeightMode(inchUnit?1:0);
            chart.setUnit(TagHelper.getHeightUnit());
        }else{
            unitSpinner.setWeightMode(poundUnit?1:0);
            chart.setUnit(TagHelper.getWeightUnit());
        }
    }

    /**
     * Changes only the mode flags and the title. The chart is not rebuilt here, so the mode has to
     * be chosen before setBaby builds the chart.
     */
    private void setHeightMode(){
        heightMode = true;
        weightMode = false;
        modeTitle.setText(2131951837);
    }

    private void setWeightMode(){
        heightMode = false;
        weightMode = true;
        modeTitle.setText(2131951896);
    }

    /**
     * Converts every value in the three reference sets one step toward the unit the already
     * flipped flag now names. It edits the Entry objects in place and writes the lists back. For
     * example, with inchUnit just turned on, a median value of 100 cm becomes 100 / 2.54 ≈ 39.37
     * in. With poundUnit just turned off, 22.05 lb becomes 22.05 / 2.2046225 ≈ 10 kg.
     */
    private void switchUnit(){
        // Starting bounds chosen so the first converted value sets both. Values from the median
        // set update both bounds, the low set updates only the minimum, and the high set updates
        // only the maximum.
        maxValue = Float.MIN_VALUE;
        minValue = Float.MAX_VALUE;
        float newVal = 0;
        Entry entry;

        ArrayList vals = medianLineSet.getYVals();
        for(int i=0;i<vals.size();i++){
            entry = (Entry) vals.get(i);
            float v = entry.getVal();
            if(heightMode){
                if(inchUnit){
                    //CM转换为IN
                    newVal = v/2.54f;
                }else{
                    //IN转换为CM
                    newVal = v*2.54f;
                }
            }else{
                if(poundUnit){
                    //KG转换为LB
                    newVal = v*2.2046225f;
                }else{
                    //LB转换为KG
                    newVal = v/2.2046225f;
                }
            }

            if(newVal<minValue){
                minValue = newVal;
            }

            if(newVal>maxValue){
                maxValue = newVal;
            }
            entry.setVal(newVal);
            vals.set(i, entry);
        }
        medianLineSet.setEntries(vals);

        // Same conversion as for the median set, applied to the low set; only minValue is checked
        // here.
        vals = lowLineSet.getYVals();
        for(int i=0;i<vals.size();i++){
            entry = (Entry) vals.get(i);
            float v = entry.getVal();
            if(heightMode){
                if(inchUnit){
                    //CM转换为IN
                    newVal = v/2.54f;
                }else{
                    //IN转换为CM
                    newVal = v*2.54f;
                }
            }else{
                if(poundUnit){
                    //KG转换为LB
                    newVal = v*2.2046225f;
                }else{
                    //LB转换为KG
                    newVal = v/2.2046225f;
                }
            }

            if(newVal<minValue){
                minValue = newVal;
            }

            entry.setVal(newVal);
            vals.set(i, entry);
        }
        lowLineSet.setEntries(vals);
        // The converted low list is kept so it can be passed to the high set again below.
        ArrayList lowVals = vals;

        vals = highLineSet.getYVals();
        for(int i=0;i<vals.size();i++){
            entry = (Entry) vals.get(i);
            float v = entry.getVal();
            if(heightMode){
                if(inchUnit){
                    //CM转换为IN
                    newVal = v/2.54f;
                }else{
                    //IN转换为CM
                    newVal = v*2.54f;
                }
            }else{
                if(poundUnit){
                    //KG转换为LB
                    newVal = v*2.2046225f;
                }else{
                    //LB转换为KG
                    newVal = v/2.2046225f;
                }
            }

            if(newVal>maxValue){
                maxValue = newVal;
            }
            entry.setVal(newVal);
            vals.set(i, entry);
        }
        highLineSet.setEntries(vals);
        // The high set receives the converted low entries again, so the low list it holds is in
        // the same unit as its own values.
        highLineSet.setH3cEntries(lowVals);

        // dataSets is rebuilt with the three reference sets only. Any user set is dropped here,
        // and the refresh that follows adds it back from data.
        dataSets.clear();
        dataSets.add(medianLineSet);
        dataSets.add(lowLineSet);
        dataSets.add(highLineSet);
    }

    /**
     * Sets only the chart's appearance and unit text; it sets no data.
     */
    private void drawChart() {
        chart.setStartAtZero(true);
        chart.setDrawYValues(false);
        // The unit text here follows the mode and unit flags, and replaces the text freshUnit took
        // from the stored preference.
        if(heightMode){
            chart.setUnit(inchUnit ? "in" :"cm");
        }else {
            chart.setUnit(poundUnit ? "lb" : "kg");
        }

        YLabels yLabels = chart.getYLabels();
        yLabels.setPosition(YLabels.YLabelPosition.LEFT_INSIDE);
        XLabels xLabels = chart.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);

        xLabels.setTextColor(Color.parseColor("#575757"));
        yLabels.setTextColor(Color.parseColor("#b5b5b5"));
        // This light grey is both the grid color and the second color of the custom x-axis
        // styling.
        int dColor = Color.parseColor("#efefef");
        chart.setCustomMode();
        chart.setCustomXColor(ResourceUtils.getColor(2131100832), dColor);
        chart.setDrawVerticalGrid(true);
        chart.setGridColor(dColor);
        chart.setDrawLegend(false);
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setHighlightEnabled(true);
        chart.setTouchEnabled(false);
        chart.setDrawBorder(false);
    }

    /**
     * Picks the builder by heightMode alone, so the weight builder runs whenever heightMode is
     * false.
     */
    private void bindDateForChart(){
        if(heightMode) {
            bindHeightDataForChart();
        }else{
            bindWeightDataForChart();
        }
    }

    /**
     * Builds the three reference sets and the labels on ThreadPools.otherScheduler and stores them
     * in fields. The LineData is handed back on the main thread. If any reference list is null for
     * this age, the map returns null and nothing is drawn. Values are treated as centimetres and
     * divided by 2.54 when inchUnit is on.
     */
    private void bindHeightDataForChart(){
        Single.just(0)
                .subscribeOn(ThreadPools.otherScheduler())
                .map(new Func1<Integer, LineData>() {
                    @Override
                    public LineData call(Integer integer) {
                        ArrayList<Float> mediumData;
                        // baby.isBoy() picks the boys' or the girls' table for each of the three
                        // lists. baby must be non-null at this point.
                        if(baby.isBoy()){
                            mediumData = WHO_Height_Helper.getBoysWHOHeightList(age);
                        }else{
                            mediumData = WHO_Height_Helper.getGirlsWHOHeightList(age);
                        }
                        ArrayList<Float> low3C;   //3C百分位底线
                        if(baby.isBoy()){
                            low3C = WHO_Height_Helper.getBoysWHOHeightLowList(age);
                        }else{
                            low3C = WHO_Height_Helper.getGirlsWHOHeightLowList(age);
                        }
                        ArrayList<Float> high97C; //97C百分位底线
                        if(baby.isBoy()){
                            high97C = WHO_Height_Helper.getBoysWHOHeightHighList(age);
                        }else{
                            high97C = WHO_Height_Helper.getGirlsWHOHeightHighList(age);
                        }
                        if(mediumData==null || low3C==null || high97C==null){
                            return null;
                        }
                        int lastIndex, startIndex;
                        // Ages 0 and 1 index by day with no start offset. From age 2 the span is
                        // age*12+12 months, extended by a lead of one eighteenth of that. For age
                        // 3: 48 months, startIndex 48/18 = 2, lastIndex 50.
                        if(age<2){
                            lastIndex = 770;                                              // under two: one point per day
                            startIndex = 0;
                        }else{
                            lastIndex = age*12 + 12;                                       //2歳以後按每岁风格大小分
                            startIndex = lastIndex/18;
                            lastIndex += startIndex;
                        }

                        // The labels list is reassigned on the worker thread, and refreshChartData
                        // later reads this same list.
                        labels = new ArrayList<>();
                        // Under two there are nine fixed labels followed by lastIndex-6 = 764
                        // blanks, 773 entries in total.
                        if(age<2){
                            labels.add(Global.getStringResource(2131951951));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 3, 3));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 6, 6));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 9, 9));
                            labels.add(Global.getQuantityStringFormatted(2131820563, 1, 1));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 15, 15));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 18, 18));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 21, 21));
                            labels.add(Global.getQuantityStringFormatted(2131820563, 2, 2));
                            for(int i=0; i<lastIndex-6; i++) {
                                labels.add("");
                            }
                        }else{
                            // The start label is followed by six labels spread evenly over
                            // totalMonths. For age 3: totalMonths 48 and a step of 8 give 8
                            // months, 1 year 4 months, 2 years, 2 years 8 months, 3 years 4
                            // months, and then 4 years.
                            int totalMonths = lastIndex - startIndex;                    //去掉开始的月数
                            String month;
                            labels.add(Global.getStringResource(2131951951));
                            // Each later value is (previous / k) * (k+1). Because the previous
                            // value is an exact multiple of the step, the labels come out as step
                            // times 2, 3, 4 and 5, all built from the rounded-down totalMonths/6.
                            int perLabelCount = totalMonths/6;
                            int remain = perLabelCount%12;
                            // A remain of zero gives the year form alone. A nonzero remain with at
                            // least one year joins the year and month forms. Under a year, only
                            // the month form is used.
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else if(perLabelCount/12>0){
                                String year = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                                String monthTemp = Global.getQuantityStringFormatted(2131820562, remain, remain);
                                month = String.format("%s%s", year, monthTemp);
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, perLabelCount, perLabelCount);
                            labels.add(month);
                            perLabelCount = perLabelCount*2;
                            remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else if(perLabelCount/12>0){
                                String year = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                                String monthTemp = Global.getQuantityStringFormatted(2131820562, remain, remain);
                                month = String.format("%s%s", year, monthTemp);
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, perLabelCount, perLabelCount);
                            labels.add(month);
                            perLabelCount = perLabelCount/2*3;
                            remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else                month = String.format("%s%s", Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12), Global.getQuantityStringFormatted(2131820562, 6, 6));
                            labels.add(month);
                            perLabelCount = perLabelCount/3*4;
                            remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else if(perLabelCount/12>0){
                                month = String.format("%s%s", Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12), Global.getQuantityStringFormatted(2131820562, remain, remain));
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, perLabelCount, perLabelCount);
                            labels.add(month);
                            perLabelCount = perLabelCount/4*5;
                            remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else if(perLabelCount/12>0){
                                month = String.format("%s%s", Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12), Global.getQuantityStringFormatted(2131820562, remain, remain));
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, perLabelCount, perLabelCount);
                            labels.add(month);
                            // The final label is always the whole span, totalMonths.
                            remain = totalMonths%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, totalMonths/12, totalMonths/12);
                            else if(totalMonths/12>0){
                                month = String.format("%s%s", Global.getQuantityStringFormatted(2131820563, totalMonths/12, totalMonths/12), Global.getQuantityStringFormatted(2131820562, remain, remain));
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, totalMonths, totalMonths);
                            labels.add(month);

                            // Blank padding of lastIndex-6 slots. For age 3 that is 44 blanks, 51
                            // labels in all.
                            for(int i=0; i<lastIndex-6; i++) {
                                labels.add("");
                            }
                        }

                        // dataSize comes from the median list, but the low and high loops also
                        // index their own lists up to it. Those lists must be at least as long, or
                        // get throws IndexOutOfBoundsException. Each point's x is its list index
                        // i, capped at lastIndex.
                        int dataSize = mediumData.size();

                        ArrayList<Entry> yVals = new ArrayList<Entry>();
                        for(int i = 0; i < lastIndex && i<dataSize; i++) {
                            float val = mediumData.get(i);
                            if(inchUnit){
                                val = val/2.54f;
                            }
                            yVals.add(new Entry(val, i));
                        }

                        // Only the median line is visibly stroked, at width 1 with no point
                        // circles.
                        medianLineSet = new LineDataSet(yVals, "WHO Height Line");
                        medianLineSet.setDrawCubic(true);
                        int color = ResourceUtils.getColor(2131099739);
                        medianLineSet.setColor(color);
                        medianLineSet.setLineWidth(1f);
                        medianLineSet.setDrawCircles(false);

                        yVals = new ArrayList<Entry>();
                        for(int i = 0; i < lastIndex&& i<dataSize; i++) {
                            float val = low3C.get(i);
                            if(inchUnit){
                                val = val/2.54f;
                            }
                            yVals.add(new Entry(val, i));
                        }

                        lowLineSet = new LineDataSet(yVals, "WHO Height Low Line");
                        lowLineSet.setDrawCubic(true);
                        color = ResourceUtils.getColor(2131099743);
                        // Color.alpha(0) is 0, a fully transparent color, so the low boundary line
                        // is not visibly stroked and the earlier resource color is replaced.
                        color = Color.alpha(0);
                        lowLineSet.setColor(color);
                        lowLineSet.setLineWidth(0f);
                        lowLineSet.setDrawCircles(false);
                        ArrayList<Entry> lowYVals = yVals;

                        yVals = new ArrayList<Entry>();
                        for(int i = 0; i < lastIndex&& i<dataSize; i++) {
                            float val = high97C.get(i);
                            if(inchUnit){
                                val = val/2.54f;
                            }
                            yVals.add(new Entry(val, i));
                        }

                        highLineSet = new LineDataSet(yVals, "WHO Height High Line");
                        highLineSet.setDrawCubic(true);
                        color = Color.alpha(0);
                        highLineSet.setColor(color);
                        highLineSet.setLineWidth(0f);
                        highLineSet.setDrawCircles(false);
                        // The high set is given the low entries and is the only reference set with
                        // fill enabled. Its fill alpha is 51 of 255, which is 20 percent opacity.
                        highLineSet.setH3cEntries(lowYVals);
                        highLineSet.setFillAlpha(51);
                        highLineSet.setFillColor(ResourceUtils.getColor(2131099737));
                        highLineSet.setDrawFilled(true);
                        // Recolors chart paint 10 with the same color resource that
                        // refreshChartData uses for the user line and its circles.
                        Paint p = chart.getPaint(10);
                        p.setColor(ResourceUtils.getColor(2131099738));
                        chart.setPaint(p, 10);

                        dataSets = new ArrayList<>();
                        dataSets.add(medianLineSet);
                        dataSets.add(lowLineSet);
                        dataSets.add(highLineSet);

                        // The LineData pairs the shared labels list with dataSets, and later
                        // refreshes rebuild from these same two fields.
                        return new LineData(labels, dataSets);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LineData>() {
                    @Override
                    public void onNext(LineData result) {
                        // If a refresh came in while the sets were still being built, the user
                        // data is drawn through refreshChartData, which now finds dataSets set and
                        // adds the user line. The result itself is not set on the chart in that
                        // case.
                        if(needsRefresh){
                            refreshChartData(data);
                        }else if(result!=null){
                            chart.setData(result);
                            chart.invalidate();
                        }
                    }

                    // Errors are dropped, and the chart keeps whatever it last showed.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Follows the same pipeline as the height builder. Here the labels are built before the lists,
     * and values are treated as kilograms and multiplied by 2.2046225 when poundUnit is on, so 10
     * kg shows as about 22.05 lb. It returns null at once when baby is null.
     */
    private void bindWeightDataForChart(){
        Single.just(0)
                .subscribeOn(ThreadPools.otherScheduler())
                .map(new Func1<Integer, LineData>() {
                    @Override
                    public LineData call(Integer integer) {
                        if(baby==null)
                            return null;

                        // Uses the same axis span rule as height: by day under two, otherwise by
                        // month with the start lead.
                        int lastIndex, startIndex;
                        if(age<2){
                            lastIndex = 770;                                              // under two: one point per day
                            startIndex = 0;
                        }else{
                            lastIndex = age*12 + 12;                          //2歳以後按每岁风格大小分
                            startIndex = lastIndex/18;
                            lastIndex += startIndex;
                        }

                        labels = new ArrayList<>();
                        if(age<2){
                            labels.add(Global.getStringResource(2131951951));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 3, 3));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 6, 6));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 9, 9));
                            labels.add(Global.getQuantityStringFormatted(2131820563, 1, 1));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 15, 15));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 18, 18));
                            labels.add(Global.getQuantityStringFormatted(2131820562, 21, 21));
                            labels.add(Global.getQuantityStringFormatted(2131820563, 2, 2));
                            for(int i=0; i<lastIndex-6; i++) {
                                labels.add("");
                            }
                        }else{
                            int totalMonths = lastIndex - startIndex;                                 //去掉开始的月数
                            String month;
                            labels.add(Global.getStringResource(2131951951));
                            int perLabelCount = totalMonths/6;
                            int remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else if(perLabelCount/12>0){
                                String year = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                                String monthTemp = Global.getQuantityStringFormatted(2131820562, remain, remain);
                                month = String.format("%s%s", year, monthTemp);
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, perLabelCount, perLabelCount);
                            labels.add(month);
                            perLabelCount = perLabelCount*2;
                            remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else if(perLabelCount/12>0){
                                String year = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                                String monthTemp = Global.getQuantityStringFormatted(2131820562, remain, remain);
                                month = String.format("%s%s", year, monthTemp);
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, perLabelCount, perLabelCount);
                            labels.add(month);
                            perLabelCount = perLabelCount/2*3;
                            remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else                month = String.format("%s%s", Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12), Global.getQuantityStringFormatted(2131820562, 6, 6));
                            labels.add(month);
                            perLabelCount = perLabelCount/3*4;
                            remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else if(perLabelCount/12>0){
                                month = String.format("%s%s", Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12), Global.getQuantityStringFormatted(2131820562, remain, remain));
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, perLabelCount, perLabelCount);
                            labels.add(month);
                            perLabelCount = perLabelCount/4*5;
                            remain = perLabelCount%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12);
                            else if(perLabelCount/12>0){
                                month = String.format("%s%s", Global.getQuantityStringFormatted(2131820563, perLabelCount/12, perLabelCount/12), Global.getQuantityStringFormatted(2131820562, remain, remain));
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, perLabelCount, perLabelCount);
                            labels.add(month);
                            remain = totalMonths%12;
                            if(remain==0)       month = Global.getQuantityStringFormatted(2131820563, totalMonths/12, totalMonths/12);
                            else if(totalMonths/12>0){
                                month = String.format("%s%s", Global.getQuantityStringFormatted(2131820563, totalMonths/12, totalMonths/12), Global.getQuantityStringFormatted(2131820562, remain, remain));
                            }
                            else                month = Global.getQuantityStringFormatted(2131820562, totalMonths, totalMonths);
                            labels.add(month);

                            for(int i=0; i<lastIndex-6; i++) {
                                labels.add("");
                            }
                        }

                        ArrayList<Float> mediumData;
                        if(baby.isBoy()){
                            mediumData = WHO_Weight_Helper.getBoysWHOWeightList(age);
                        }else{
                            mediumData = WHO_Weight_Helper.getGirlsWHOWeightList(age);
                        }
                        ArrayList<Float> low3C;   //3C百分位底线
                        if(baby.isBoy()){
                            low3C = WHO_Weight_Helper.getBoysWHOWeightLowList(age);
                        }else{
                            low3C = WHO_Weight_Helper.getGirlsWHOWeightLowList(age);
                        }
                        ArrayList<Float> high97C; //97C百分位底线
                        if(baby.isBoy()){
                            high97C = WHO_Weight_Helper.getBoysWHOWeightHighList(age);
                        }else{
                            high97C = WHO_Weight_Helper.getGirlsWHOWeightHighList(age);
                        }
                        // If any of the three lists is null, the map returns null, onNext skips
                        // it, and the chart stays empty unless a refresh was deferred.
                        if(mediumData==null || low3C==null || high97C==null){
                            return null;
                        }
                        int dataSize = mediumData.size();

                        ArrayList<Entry> yVals = new ArrayList<Entry>();
                        for(int i = 0; i < lastIndex&& i<dataSize; i++) {
                            float val = mediumData.get(i);
                            if(poundUnit){
                                val = val*2.2046225f;
                            }
                            yVals.add(new Entry(val, i));
                        }

                        medianLineSet = new LineDataSet(yVals, "WHO Weight Line");
                        medianLineSet.setDrawCubic(true);
                        int color = ResourceUtils.getColor(2131099739);
                        medianLineSet.setColor(color);
                        medianLineSet.setLineWidth(1f);
                        medianLineSet.setDrawCircles(false);

                        yVals = new ArrayList<Entry>();
                        for(int i = 0; i < lastIndex&& i<dataSize; i++) {
                            float val = low3C.get(i);
                            if(poundUnit){
                                val = val*2.2046225f;
                            }
                            yVals.add(new Entry(val, i));
                        }

                        lowLineSet = new LineDataSet(yVals, "WHO Weight Low Line");
                        lowLineSet.setDrawCubic(true);
                        color = Color.alpha(0);
                        lowLineSet.setColor(color);
                        // The boundary lines have width 2 here but are transparent, as in height
                        // mode.
                        lowLineSet.setLineWidth(2f);
                        lowLineSet.setDrawCircles(false);
                        ArrayList<Entry> lowYVals = yVals;

                        yVals = new ArrayList<Entry>();
                        for(int i = 0; i < lastIndex&& i<dataSize; i++) {
                            float val = high97C.get(i);
                            if(poundUnit){
                                val = val*2.2046225f;
                            }
                            yVals.add(new Entry(val, i));
                        }

                        highLineSet = new LineDataSet(yVals, "WHO Weight High Line");
                        highLineSet.setDrawCubic(true);
                        color = Color.alpha(0);
                        highLineSet.setColor(color);
                        highLineSet.setLineWidth(2f);
                        highLineSet.setDrawCircles(false);

                        highLineSet.setFillAlpha(51);
                        highLineSet.setFillColor(ResourceUtils.getColor(2131099737));
                        highLineSet.setH3cEntries(lowYVals);
                        highLineSet.setDrawFilled(true);
                        Paint p = chart.getPaint(10);
                        p.setColor(ResourceUtils.getColor(2131099738));
                        chart.setPaint(p, 10);

                        dataSets = new ArrayList<>();
                        dataSets.add(medianLineSet);
                        dataSets.add(lowLineSet);
                        dataSets.add(highLineSet);

                        return new LineData(labels, dataSets);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LineData>() {
                    @Override
                    public void onNext(LineData result) {
                        // Deferred refreshes are handled the same way as in the height builder.
                        if(needsRefresh){
                            refreshChartData(data);
                        }else if(result!=null){
                            chart.setData(result);
                            chart.invalidate();
                        }
                    }

                    // Errors are dropped here as well.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled. Nothing opens until setTagEntity has supplied a non-null
        // tag.
        if(v.getId()==R.id.btn_add){
            if(tagEntity!=null) {
                // tagEntity.reset() runs on the shared instance before each dialog, and that same
                // instance is passed as the dialog's tag together with the current time.
                tagEntity.reset();
                ImageTagDialog.showEdit(activity.getSupportFragmentManager(), true, tagEntity, System.currentTimeMillis(), new ImageTagDialog.OnTagDialogListener() {
                    @Override
                    public void onCreate(TagEntity entity) {
                        addNewTag(entity);
                    }
                });
            }
        }
    }

    /**
     * Wraps the one tag in a single AddTagForServerBean and sends it for baby.getId() through
     * TagFactory.createTagRx. On success it posts TagRefreshEvent. The progress dialog shown first
     * is hidden on both success and error.
     */
    private void addNewTag(TagEntity tag){
        activity.showDataLoadProgressDialog();
        List<AddTagForServerBean> tmp = new ArrayList<>();
        List<TagEntity> tList = new ArrayList<>();
        tList.add(tag);
        AddTagForServerBean newTag = new AddTagForServerBean(null, 0, tList, null);
        tmp.add(newTag);
        try{
            // Used for diagnostics only. A moment_id that parses to less than 10000 is reported as
            // a failure event. One that does not parse makes Long.valueOf throw
            // NumberFormatException, which is caught and reported too. In both cases the request
            // is still sent.
            if(newTag.moment_id!=null&&Long.valueOf(newTag.moment_id)<10000){
                EventTracker.trackFailureEvent("TAG_MOMENT_ERROR", "ID-3:"+newTag.moment_id);
            }
        }catch (Throwable e){
            e.printStackTrace();
            EventTracker.trackFailureEvent("TAG_MOMENT_ERROR", "ID-3E:="+e.getMessage());
        }
        AddTagForServer input = new AddTagForServer(baby.getId(), tmp);
        // The request runs on the worker scheduler and the handlers run on the main thread, so the
        // toast and dialog calls happen on the UI thread.
        TagFactory.createTagRx(input)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<AddTagRspForServer>(){
                    @Override
                    public void onNext(AddTagRspForServer data) {
                        onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToastRes(2131954018);
                        activity.hideProgressDialog();
                    }

                    // Called from onNext. It does not redraw the chart; it only hides the dialog
                    // and posts TagRefreshEvent.
                    protected void onSuccess(AddTagRspForServer data){
                        activity.hideProgressDialog();
                        EventBus.getDefault().post(new TagRefreshEvent());
                    }
                });
    }

    /**
     * Public entry point for the user's records. It stores them in data so later unit switches and
     * deferred refreshes reuse them, then refreshes without converting units.
     */
    public void refreshChartData(List<HeightAndWeightBean> data){
        this.data = data;
        refreshChartData(data,false);
    }

    /**
     * Builds the chart. The mode must be set first, because the preference read here and
     * freshUnit, drawChart and the bind step all follow the mode flags. baby must be non-null,
     * since getBirthday is called on it at once.
     */
    public void setBaby(Baby baby){
        this.baby = baby;
        birthday = baby.getBirthday();
        this.age = baby.getAge()==null? 0:baby.getAge().intValue();
        if(weightMode){
            poundUnit = TagHelper.isPoundUnit();
        }else{
            inchUnit = TagHelper.isInchUnit();
        }
        freshUnit();
        initChart();
        // Margins are changed only when layout params already exist. -1 and -2 are the framework
        // values for MATCH_PARENT and WRAP_CONTENT.
        if (getLayoutParams() != null) {
            ViewUtils.wrapMargins(this).width(-1).height(-2).apply();
        }

        nameText.setText(baby.getDisplayName());
        ViewUtils.loadBabyAvatar(baby, avatarView);
    }

    /**
     * TagHelper.isHeightTag decides the mode, and anything that is not a height tag is treated as
     * weight.
     */
    public void setMode(String tagName, String tagID){
        if(TagHelper.isHeightTag(tagName, tagID))
            setHeightMode();
        else
            setWeightMode();
    }

    /**
     * A null tag is stored but leaves the current mode unchanged, and the add button then does
     * nothing.
     */
    public void setTagEntity(TagEntity tag){
        tagEntity = tag;
        if(tagEntity==null)
            return;
        if(TagHelper.isHeightCode(tag.tag_id))
            setHeightMode();
        else
            setWeightMode();
    }

    public void setTagId(String tagId){
        this.tagId = tagId;
    }

    public void showEmpty(boolean on){
        emptyLayout.setVisibility(on?VISIBLE:GONE);
        if(Global.isJapaneseLocale() || Global.isKoreanLocale()){
            emptyText.setVisibility(GONE);
        }else{
            emptyText.setVisibility(VISIBLE);
        }

        // When Global.isUpgradedFamily() is true, both the text and the add button are hidden.
        // Otherwise the text is shown and both get the height or weight word formatted into their
        // strings.
        if(Global.isUpgradedFamily()){
            emptyText.setVisibility(GONE);
            addTagButton.setVisibility(GONE);
        }else {
            // The mode word is formatted twice into the empty text and once into the button label.
            String mode = Global.getStringResource(heightMode ? 2131953643 : 2131953645);
            emptyText.setVisibility(VISIBLE);
            emptyText.setText(Global.getFormattedString(2131951695, mode, mode));
            addTagButton.setText(Global.getFormattedString(2131951689, mode));
        }
    }

    /**
     * If the reference sets are not built yet, this only sets needsRefresh and returns, and the
     * pending bind step draws the data later. When needsFormat is true, switchUnit converts the
     * reference sets before the user points are rebuilt.
     */
    private void refreshChartData(final List<HeightAndWeightBean> data,final boolean needsFormat){
        if(dataSets==null){
            needsRefresh = true;
            return;
        }
        if(needsFormat){
            switchUnit();
        }
        // subscribeOn the main thread makes the map step run on the UI thread, so dataSets is
        // cleared and refilled on the thread that draws.
        Single.just(0)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Integer, LineData>() {
                    @Override
                    public LineData call(Integer integer) {
                        if(data != null){
                            // Works on a copy of the list, so adding or removing items in the
                            // caller's list cannot change this pass.
                            List<HeightAndWeightBean> beans = new ArrayList<>(data);
                            float value = 0;
                            SparseArray<Float> sparseArray = new SparseArray<>();
                            // Records go into a SparseArray keyed by days since birth, or by whole
                            // months from getMonthsAndDays()[0] from age 2 on. The list is walked
                            // from the end, so when two records share a key, the one nearer the
                            // start of the list wins. Values of 0 or less are skipped. For
                            // example, records at positions 3 and 0 both on day 40 keep position
                            // 0's value.
                            if(age<2){                      // under two: indexed by day
                                int day;
                                for(int i=beans.size()-1; i>=0; i--){
                                    HeightAndWeightBean b = beans.get(i);
                                    day = DateUtils2.daysBetweenDates(birthday, b.getRecordDate());
                                    if(heightMode)
                                        value = b.height;
                                    else
                                        value = b.weight;
                                    if(value >0)
                                        sparseArray.put(day, value);
                                }
                            }else{                                                                        //2歳以後按每岁风格大小分
                                int month;
                                for(int i=beans.size()-1; i>=0; i--){
                                    HeightAndWeightBean b = beans.get(i);
                                    month = DateUtils2.getMonthsAndDays(birthday, b.getRecordDate())[0];
                                    if(heightMode)
                                        value = b.height;
                                    else
                                        value = b.weight;
                                    if(value > 0)
                                        sparseArray.put(month, value);
                                }
                            }

                            // SparseArray keeps its keys in ascending order, so the points come
                            // out ordered by x. Each value is converted to the display unit and
                            // can widen minValue or maxValue.
                            ArrayList<Entry> yVals = new ArrayList<Entry>();
                            for(int i = 0; i < sparseArray.size(); i++) {
                                int key = sparseArray.keyAt(i);
                                Float val = sparseArray.valueAt(i);
                                if(heightMode){
                                    if(inchUnit){
                                        val = val/2.54f;
                                    }
                                }else{
                                    if(poundUnit){
                                        val = val*2.2046225f;
                                    }
                                }

                                if(val<minValue){
                                    minValue = val;
                                }

                                if(val>maxValue){
                                    maxValue = val;
                                }
                                yVals.add(new Entry(val, key));
                            }

                            // The same label is used in both modes. The user line has thin strokes
                            // and small circles in the color that paint 10 was given.
                            LineDataSet userLineSet = new LineDataSet(yVals, "User Height Line");
                            userLineSet.setCubicIntensity(0.1f);
                            userLineSet.setDrawCubic(true);
                            userLineSet.setColor(ResourceUtils.getColor(2131099738));
                            userLineSet.setLineWidth(1f);
                            userLineSet.setCircleSize(2f);
                            userLineSet.setCircleColor(ResourceUtils.getColor(2131099738));

                            dataSets.clear();
                            dataSets.add(medianLineSet);
                            dataSets.add(lowLineSet);
                            dataSets.add(highLineSet);
                            // The user set is added as a fourth set only when at least one point
                            // survived. A null or empty record list leaves just the three
                            // reference sets.
                            if(!yVals.isEmpty()){
                                dataSets.add(userLineSet);
                            }
                        }else{
                            dataSets.clear();
                            dataSets.add(medianLineSet);
                            dataSets.add(lowLineSet);
                            dataSets.add(highLineSet);
                        }
                        // labels is reused from the bind step, so the user's day or month indices
                        // sit on the same axis as the reference lines.
                        return new LineData(labels, dataSets);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LineData>() {
                    @Override
                    public void onNext(LineData result) {
                        if(result!=null) {
                            if(needsFormat) {
                                // The Y range is forced only after a unit switch, using the bounds
                                // that switchUnit and the loop above computed.
                                chart.setYRange(minValue, maxValue, false);
                            }
                            chart.setData(result);
                            chart.invalidate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
