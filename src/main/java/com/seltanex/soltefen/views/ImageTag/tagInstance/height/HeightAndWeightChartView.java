/*
 * Draws one baby's height or weight records as a line chart over three WHO reference curves, with
 * a cm/in or kg/lb switch and an empty state that offers to add a record. The host first picks the
 * mode through setTagEntity or setMode and then calls setBaby. setBaby reads the saved unit,
 * styles the chart and builds the WHO sets on a background scheduler. Record lists arrive through
 * refreshChartData and become a fourth, user line drawn on top of those sets. chartDataSets, xVals
 * and the three WHO sets are shared by the background build, the main-thread refresh and
 * switchUnit, which rescales the WHO entries in place. A list that arrives before the WHO sets
 * exist is parked through isNotInit and replayed once the build finishes.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.height;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.tagInstance.AddHeightAndWeightEvent;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagInstance.SwitchUnitEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.UnitSpinner;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.views.baby.HeightAndWeight.WHO_Height_Helper;
import com.seltanex.soltefen.views.baby.HeightAndWeight.WHO_Weight_Helper;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Implements OnClickListener only for the empty-state add button that initView registers.
 */
public class HeightAndWeightChartView extends LinearLayout implements View.OnClickListener {

    /**
     * Must be set through setBaby before any chart build, because both WHO builders read isBoy
     * from it inside their background map.
     */
    Baby mBaby;
    /**
     * Last list given to the public refreshChartData; it is reused on a unit switch and when a
     * late WHO build replays the refresh, and it may be null.
     */
    private List<HeightAndWeightBean> mList;
    /**
     * Start date against which each record's date is turned into an x index.
     */
    private Date birthdayDay;
    /**
     * Whole years from Baby.getAge, with a null age taken as 0; values below 2 select the fixed
     * day-scale axis and larger values the month-scale axis.
     */
    private int babyAge;

    /**
     * Y range passed to setYRange after a unit switch: switchUnit resets them and widens them over
     * the WHO values, then the refresh widens them over the user values.
     */
    float max, min;

    private LineChart mChart;
    private ImageView avatarIv;
    private TextView nameTv, titleTv;
    private TextView emptyTv, emptyAddTv;
    private LinearLayout emptyView;
    private UnitSpinner unitSpinner;
    private String tagId;

    private TagEntity tagEntity;
    /**
     * setHeightMode and setWeightMode set exactly one of these; before either is called both are
     * false, so one of them must run before setBaby.
     */
    boolean isHegihtMode, isWeightMode;
    /**
     * True means the chart shows inches or pounds; the WHO helpers and the records are read as raw
     * values, and these flags decide the conversion applied to them.
     */
    boolean unitIsLb,unitIsIn;
    private HeightOrWeightDetailActivity mActivity;
    /**
     * Stays null until a WHO build finishes, and refreshChartData treats null as "not ready yet";
     * when filled it holds the WHO, low and high sets in that order, plus the user set.
     */
    private ArrayList<LineDataSet> chartDataSets;
    /**
     * One label per x index: a handful of real tick labels at the start, then blank strings so the
     * axis is long enough for every data point.
     */
    private ArrayList<String> xVals;
    /**
     * Created on the background scheduler by the bind methods, then rescaled in place by
     * switchUnit on each unit change.
     */
    private LineDataSet WHOHighSet, WHOLowSet, WHOSet;
    /**
     * Set when a list arrives before chartDataSets exists; the bind methods' onNext then replays
     * refreshChartData with mList.
     */
    boolean isNotInit = false;

    public HeightAndWeightChartView(Context context) {
        super(context);
        initView();
    }

    public HeightAndWeightChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated header layout directly as children of
        // this LinearLayout.
        View v = inflater.inflate(R.layout.height_weight_record_header, this);

        mChart = (LineChart) v.findViewById(R.id.hrtfh_chart);
        avatarIv = (ImageView)v.findViewById(R.id.iv_baby_avatar);
        nameTv = (TextView)v.findViewById(R.id.tv_baby_name);
        titleTv = (TextView)v.findViewById(R.id.hrtfh_tableNameTV);

        // The view must be hosted by a HeightOrWeightDetailActivity; on any other context this
        // cast throws ClassCastException during construction.
        mActivity = (HeightOrWeightDetailActivity)getContext();
        unitSpinner = (UnitSpinner) v.findViewById(R.id.ll_unit_family);
        unitSpinner.setOnUnitSelectListener(new UnitSpinner.OnUnitSelectListener() {
            // Each callback flips the flag for the current mode rather than reading curUnit, so it
            // is treated as a change between the two units; the chosen unit string is still saved
            // through TagUtil.
            @Override
            public void onUnitSelected(String curUnit) {
                if(isWeightMode) {
                    unitIsLb = !unitIsLb;
                    TagUtil.saveWeightUnit(curUnit);
                }
                else {
                    unitIsIn = !unitIsIn;
                    TagUtil.saveHeightUnit(curUnit);
                }
                // freshUnit runs first so the spinner and the chart's unit text already match the
                // flipped flag when the rescaled data is drawn.
                freshUnit();
                // isSwitchUnit true makes the refresh rescale the WHO entries and apply the new Y
                // range, even when mList is null.
                refreshChartData(mList, true);
                // Other listeners learn about the new unit through this event; this view redraws
                // itself on the line above.
                EventBus.getDefault().post(new SwitchUnitEvent());
            }
        });

        emptyView = (LinearLayout) v.findViewById(R.id.ll_empty);
        emptyTv = (TextView) v.findViewById(R.id.tv_empty_tips);
        emptyAddTv = (TextView) v.findViewById(R.id.tv_empty_add);

        emptyAddTv.setOnClickListener(this);
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * A null entity is stored, but the mode is left unchanged; otherwise the entity's tag id alone
     * decides height versus weight.
     */
    public void setTagEntity(TagEntity tagEntity) {
        this.tagEntity = tagEntity;
        if (tagEntity == null)
            return;

        if (TagUtil.isHeightTagId(tagEntity.tag_id))
            setHeightMode();
        else
            setWeightMode();
    }

    /**
     * Callers must pick the mode before this, because the saved unit is read only for the mode
     * already set and initChart builds height or weight data from it.
     */
    public void setBaby(Baby baby){
        mBaby=baby;
        birthdayDay = baby.getBirthday();
        // A null age falls back to 0, which gives the under-two axis of 770 points.
        babyAge = baby.getAge() == null ? 0 : baby.getAge();

        // Only one unit flag is refreshed from the saved preference; the other keeps whatever
        // value it had.
        if(isWeightMode)
            unitIsLb=TagUtil.isLB();
        else
            unitIsIn=TagUtil.isINCH();
        // freshUnit runs before initChart, but drawChart then replaces the chart's unit text with
        // its own literal label.
        freshUnit();
        initChart();

        // Layout params are rewritten only when the view already has some, forcing full width and
        // wrap-content height.
        if(getLayoutParams() != null)
            ViewHelper.resetLayoutParams(this).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).requestLayout();

        nameTv.setText(baby.getDisplayName());
        ViewHelper.showBabyCircleAvatar(baby, avatarIv);
    }

    /**
     * Toggles the empty block and picks its text; the chart itself is not hidden here.
     */
    public void showEmpty(boolean isEmpty){
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // Japanese and Korean locales hide the tip text; the text below is still set even when it
        // is hidden.
        if(Global.isJapanese() || Global.isKorea())
            emptyTv.setVisibility(View.GONE);
        else
            emptyTv.setVisibility(View.VISIBLE);
        if(Global.isFamilyTree()) {
            emptyTv.setText(R.string.height_and_weight_is_china_wto);
            emptyAddTv.setVisibility(View.GONE);
        }else{
            // In height mode both placeholders of the tip string get the height name, otherwise
            // the weight name.
            int namesRes = isHegihtMode ? R.string.myHeight : R.string.myWeight;
            emptyTv.setText(Global.getString(R.string.add_tag_tips_special, Global.getString(namesRes), Global.getString(namesRes)));
            emptyAddTv.setText(Global.getString(R.string.add_special_tag, Global.getString(namesRes)));
        }
    }

    /**
     * Spinner index 1 means in or lb and 0 means cm or kg; the chart's unit text comes from
     * TagUtil.
     */
    private void freshUnit(){
        if(isHegihtMode){
            unitSpinner.setHeightMode(unitIsIn? 1 : 0);
            mChart.setUnit(TagUtil.getHeightUnit());
        }else{
            unitSpinner.setWeightMode(unitIsLb? 1 : 0);
            mChart.setUnit(TagUtil.getWeightUnit());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the empty-state add text registers this listener in the shown code; a click does
        // nothing while tagEntity is null.
        if (id == R.id.tv_add || id == R.id.tv_empty_add) {
            if(tagEntity != null) {
                // The same entity is reset and handed to the dialog along with the current time in
                // milliseconds; a save from the dialog goes to addNewTag.
                tagEntity.reset();
                ImageTagDialog.showDialog(mActivity.getSupportFragmentManager(), true, tagEntity, System.currentTimeMillis(), new ImageTagDialog.OnResultListener() {
                    @Override
                    public void saveClick(TagEntity newTag) {
                        addNewTag(newTag);
                    }
                });
            }
        }
    }

    /**
     * Uploads one tag for the current baby. The progress dialog opened first is closed on both
     * success and error, and on success this view only posts AddHeightAndWeightEvent without
     * redrawing the chart.
     */
    private void addNewTag(TagEntity tag) {
        mActivity.showDataLoadProgressDialog();

        List<AddTagForServerBean> data = new ArrayList<>();
        List<TagEntity> tags = new ArrayList<>();

        tags.add(tag);
        // The request carries a single bean built with a null first argument and 0L, wrapping a
        // one-element tag list.
        AddTagForServerBean bean = new AddTagForServerBean(null, 0L, tags, null);
        data.add(bean);
        try {
            // A moment_id that parses to below 10000 is reported as a statistics event; a parse
            // failure is caught and reported with the exception message.
            if (bean.moment_id != null && Long.valueOf(bean.moment_id) < 10000) {
                THStatisticsUtils.recordEventOnlyToOurServer("TAG_MOMENT_ERROR", "ID-3:" + bean.moment_id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            THStatisticsUtils.recordEventOnlyToOurServer("TAG_MOMENT_ERROR", "ID-3E:=" + e.getMessage());
        }
        // The request runs on the shared other scheduler and its result is delivered on the main
        // thread, where the activity's dialog and toast are touched.
        ImageTagServiceFactory.addTagToMoments(new AddTagForServer(mBaby.getId(), data))
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<AddTagRspForServer>() {
                    @Override
                    public void onError(Throwable e) {
                        THToast.show(R.string.prompt_add_fail);
                        mActivity.hideProgressDialog();
                    }

                    @Override
                    public void onNext(AddTagRspForServer data) {
                        mActivity.hideProgressDialog();
                        EventBus.getDefault().post(new AddHeightAndWeightEvent());
                    }

                });
    }

    /**
     * Chart styling is applied before the data build starts, so the asynchronous result lands on a
     * chart that is already configured.
     */
    private void initChart() {
        drawChart();
        bindDateForChart();
    }

    /**
     * An alternative to setTagEntity that decides the mode from both the tag id and the tag name.
     */
    public void setMode(String tagId, String tagName) {
        if (TagUtil.isHeightTag(tagId, tagName))
            setHeightMode();
        else
            setWeightMode();
    }

    /**
     * Sets the mode flags and the chart title; it does not rebuild any data already bound.
     */
    private void setHeightMode() {
        isHegihtMode = true;
        isWeightMode = false;

        titleTv.setText(R.string.baby_height);
    }

    private void setWeightMode() {
        isHegihtMode = false;
        isWeightMode = true;

        titleTv.setText(R.string.baby_weight);
    }

    /**
     * Applies one-time chart styling: the unit label from the current flag, label positions and
     * colours, grid, no legend, no description, empty no-data text, and touch disabled.
     */
    private void drawChart() {
        mChart.setStartAtZero(true);
        mChart.setDrawYValues(false);
        if(isHegihtMode) {
            mChart.setUnit(unitIsIn? "in" : "cm");
        }else{
            mChart.setUnit(unitIsLb? "lb" : "kg");
        }

        YLabels yl = mChart.getYLabels();
        yl.setPosition(YLabels.YLabelPosition.LEFT_INSIDE);
        XLabels xl = mChart.getXLabels();
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);
        xl.setTextColor(Color.parseColor("#575757"));
        yl.setTextColor(Color.parseColor("#b5b5b5"));

        int stroke = Color.parseColor("#efefef");

        mChart.setCustomMode();
        mChart.setCustomXColor(ResourceUtils.getColorResource(R.color.th_blue), stroke);
        mChart.setDrawVerticalGrid(true);
        mChart.setGridColor(stroke);

        mChart.setDrawLegend(false);
        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setHighlightEnabled(true);
        mChart.setTouchEnabled(false);
        mChart.setDrawBorder(false);
    }

    /**
     * Chooses the height or weight builder from the current mode.
     */
    private void bindDateForChart() {
        if (isHegihtMode)
            bindHeightDataForChart();
        else
            bindWeightDataForChart();
    }

    /**
     * Builds the WHO main, low and high height curves off the main thread and attaches them on the
     * main thread. For a boy or girl the helpers supply three lists; the local names do not match
     * their roles, since ageList feeds the low curve and weightList the high curve.
     */
    private void bindHeightDataForChart() {
        Single.just(0)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map(new Func1<Integer, LineData>() {
                    @Override
                    public LineData call(Integer integer) {
                        ArrayList<Float> heightList;
                        if (mBaby.isBoy())
                            heightList = WHO_Height_Helper.getBoysWHOHeightList(babyAge);
                        else
                            heightList = WHO_Height_Helper.getGirlsWHOHeightList(babyAge);
                        ArrayList<Float> ageList;
                        if (mBaby.isBoy())
                            ageList = WHO_Height_Helper.getBoysWHOHeightLowList(babyAge);
                        else
                            ageList = WHO_Height_Helper.getGirlsWHOHeightLowList(babyAge);
                        ArrayList<Float> weightList;
                        if (mBaby.isBoy())
                            weightList = WHO_Height_Helper.getBoysWHOHeightHighList(babyAge);
                        else
                            weightList = WHO_Height_Helper.getGirlsWHOHeightHighList(babyAge);
                        // If any helper returns null the map yields null, and onNext draws nothing
                        // unless a list is waiting.
                        if (heightList == null || ageList == null || weightList == null)
                            return null;

                        // Under two years the axis is fixed at 770 points. Otherwise the span is a
                        // year past the current age plus one eighteenth of that as spare room; for
                        // babyAge 3, monthsGap = 48/18 = 2 and showMonthsCount = 50.
                        int showMonthsCount, monthsGap;
                        if(babyAge < 2){
                            showMonthsCount = 770;
                            monthsGap = 0;
                        } else {
                            monthsGap = ((babyAge*12 + 12)/18);
                            showMonthsCount = (babyAge*12 + 12)+monthsGap;
                        }

                        // xVals is replaced here on the background thread; refreshChartData later
                        // reads this same list on the main thread.
                        xVals = new ArrayList<>();

                        //x轴根据宝宝年龄显示月和年
                        if(babyAge < 2){
                            //0~1岁，显示0个月，3个月，6个月，9个月，一岁，15个月，18个月，21个月，2岁
                            xVals.add(Global.getString(R.string.born));
                            // Nine fixed labels, from birth through 2 years in 3-month steps,
                            // begin the under-two axis.
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 3, 3));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 6, 6));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 9, 9));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 1, 1));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 15, 15));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 18, 18));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 21, 21));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 2, 2));
                            // 770 - 6 = 764 blank labels after the 9 fixed ones give 773 labels,
                            // three more than the 770 data positions.
                            for (int i = 0; i < showMonthsCount-6; i++) {
                                xVals.add("");
                            }
                        }else{
                            // trueDataCount is always 12 × (babyAge + 1), so each sixth of it is 2
                            // × (babyAge + 1) months and every later step stays a whole number.
                            int trueDataCount = showMonthsCount-monthsGap; //真正数据的个数
                            xVals.add(Global.getString(R.string.born));
                            // Six labels sit at 1/6 to 6/6 of the span. For babyAge 3,
                            // trueDataCount = 48 and the steps are 8, 16, 24, 32, 40 and 48
                            // months, shown as 8 months, 1 year 4 months, 2 years, 2 years 8
                            // months, 3 years 4 months and 4 years.
                            int monthDistance = trueDataCount/6;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                if(monthDistance/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance%12, monthDistance%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance, monthDistance));
                                }
                            }

                            // Doubling the first step gives 2/6 of the span, 4 × (babyAge + 1)
                            // months.
                            monthDistance = monthDistance*2;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                if(monthDistance/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance%12, monthDistance%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance, monthDistance));
                                }
                            }

                            // This step is 6 × (babyAge + 1) months, so its remainder mod 12 is
                            // only 0 or 6 and the year count is at least 1; that is why the month
                            // part is fixed at 6 and there is no months-only branch.
                            monthDistance = monthDistance*3/2;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                        Global.getQuantityString(R.plurals.height_and_weight_month, 6, 6)));
                            }

                            // Multiplying by 4/3 gives 8 × (babyAge + 1); the integer division is
                            // exact because the step before is a multiple of 3.
                            monthDistance = monthDistance*4/3;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                if(monthDistance/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance%12, monthDistance%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance, monthDistance));
                                }
                            }

                            // Multiplying by 5/4 gives 10 × (babyAge + 1), again exact because the
                            // step before is a multiple of 4.
                            monthDistance = monthDistance*5/4;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                if(monthDistance/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance%12, monthDistance%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance, monthDistance));
                                }
                            }

                            // The last label is the whole span. For babyAge 2 it is 36 months,
                            // shown as 3 years.
                            if(trueDataCount%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, trueDataCount/12, trueDataCount/12));
                            }else{
                                if(trueDataCount/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, trueDataCount/12, trueDataCount/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, trueDataCount%12, trueDataCount%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, trueDataCount, trueDataCount));
                                }
                            }
                            // For babyAge 3 there are 7 labels plus 44 blanks, 51 in all, against
                            // 50 data positions.
                            for (int i = 0; i < showMonthsCount-6; i++) {
                                xVals.add("");
                            }
                        }

                        // All three loops are bounded by the main list's size, so the low and high
                        // lists must hold at least as many values as the main list up to
                        // showMonthsCount.
                        int size = heightList.size();
                        float dp;
                        ArrayList<Entry> yVals1 = new ArrayList<>();
                        for (int i = 0; i < showMonthsCount && i < size; i++) {
                            dp = heightList.get(i);
                            if(unitIsIn){
                                // Helper values are divided by 2.54 cm per inch when inches are
                                // on; for example 50 becomes about 19.69.
                                dp = dp/2.54f;
                            }
                            yVals1.add(new Entry(dp, i));
                        }

                        // The main WHO curve is the only visible WHO line, drawn 1px wide in
                        // chart_purple with no point circles.
                        WHOSet = new LineDataSet(yVals1, "WHO Height Line");
                        WHOSet.setDrawCubic(true);

                        int color = ResourceUtils.getColorResource(R.color.chart_purple);
                        WHOSet.setColor(color);
                        WHOSet.setLineWidth(1f);
                        WHOSet.setDrawCircles(false);

                        ArrayList<Entry> lowVals = new ArrayList<>();
                        for (int i = 0; i < showMonthsCount && i < size; i++) {
                            dp = ageList.get(i);
                            if(unitIsIn){
                                dp = dp/2.54f;
                            }
                            lowVals.add(new Entry(dp, i));
                        }

                        WHOLowSet = new LineDataSet(lowVals, "WHO Height Low Line");
                        WHOLowSet.setDrawCubic(true);

                        color = ResourceUtils.getColorResource(R.color.colorPrimaryDefault);
                        // The low curve gets colour 0 and zero width, so it is not seen as a line;
                        // it only bounds the filled band.
                        WHOLowSet.setColor(0);
                        WHOLowSet.setLineWidth(0f);
                        WHOLowSet.setDrawCircles(false);

                        yVals1 = new ArrayList<>();
                        for (int i = 0; i < showMonthsCount && i < size; i++) {
                            dp = weightList.get(i);
                            if(unitIsIn){
                                dp = dp/2.54f;
                            }
                            yVals1.add(new Entry(dp, i));
                        }

                        WHOHighSet = new LineDataSet(yVals1, "WHO Height High Line");
                        WHOHighSet.setDrawCubic(true);

                        // The high curve is also drawn in colour 0, and only its filled band
                        // toward lowVals shows, at alpha 51 of 255 in chart_blue.
                        WHOHighSet.setColor(0);
                        WHOHighSet.setLineWidth(0f);
                        WHOHighSet.setDrawCircles(false);
                        // fill the band between the high and the low line
                        WHOHighSet.setH3cEntries(lowVals);
                        WHOHighSet.setFillAlpha(51);
                        WHOHighSet.setFillColor(ResourceUtils.getColorResource(R.color.chart_blue));
                        WHOHighSet.setDrawFilled(true);

                        // The chart's paint in slot 10 is read, recoloured to chart_orange, the
                        // same colour as the user line, and stored back.
                        Paint p = mChart.getPaint(10);
                        p.setColor(ResourceUtils.getColorResource(R.color.chart_orange));
                        mChart.setPaint(p, 10);
                        // chartDataSets is set last, so refreshChartData treats the chart as ready
                        // only after all three WHO sets exist.
                        chartDataSets = new ArrayList<>();
                        chartDataSets.add(WHOSet);
                        chartDataSets.add(WHOLowSet);
                        chartDataSets.add(WHOHighSet);

                        LineData lineData = new LineData(xVals, chartDataSets);
                        return lineData;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<LineData>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LineData data) {
                        // A list that arrived early is drawn through refreshChartData, which adds
                        // it to the WHO sets already stored in the fields; in that case the data
                        // passed here is not set directly.
                        if(isNotInit){
                            refreshChartData(mList);
                        } else if (data != null) {
                            mChart.setData(data);
                            mChart.invalidate();
                        }
                    }
                });
    }

    /**
     * The weight counterpart of bindHeightDataForChart: it uses the same axis layout,
     * WHO_Weight_Helper lists and a kg-to-lb factor, and it returns null when no baby is set.
     */
    private void bindWeightDataForChart() {
        Single.just(0)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map(new Func1<Integer, LineData>() {
                    @Override
                    public LineData call(Integer integer) {
                        if (mBaby == null)
                            return null;

                        // The axis length and labels follow the same rules and worked numbers as
                        // the height builder.
                        int showMonthsCount, monthsGap;
                        if(babyAge < 2){
                            showMonthsCount = 770;
                            monthsGap = 0;
                        } else {
                            monthsGap = ((babyAge*12 + 12)/18);
                            showMonthsCount = (babyAge*12 + 12)+monthsGap;
                        }

                        xVals = new ArrayList<>();

                        //x轴根据宝宝年龄显示月和年
                        if(babyAge < 2){
                            //0~1岁，显示0个月，3个月，6个月，9个月，一岁，15个月，18个月，21个月，2岁
                            xVals.add(Global.getString(R.string.born));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 3, 3));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 6, 6));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 9, 9));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 1, 1));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 15, 15));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 18, 18));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, 21, 21));
                            xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, 2, 2));
                            for (int i = 0; i < showMonthsCount-6; i++) {
                                xVals.add("");
                            }
                        }else{
                            // Same six-step labelling as for height; for babyAge 2 the steps are
                            // 6, 12, 18, 24, 30 and 36 months.
                            int trueDataCount = showMonthsCount-monthsGap; //真正数据的个数
                            xVals.add(Global.getString(R.string.born));
                            int monthDistance = trueDataCount/6;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                if(monthDistance/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance%12, monthDistance%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance, monthDistance));
                                }
                            }

                            monthDistance = monthDistance*2;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                if(monthDistance/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance%12, monthDistance%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance, monthDistance));
                                }
                            }

                            monthDistance = monthDistance*3/2;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                        Global.getQuantityString(R.plurals.height_and_weight_month, 6, 6)));
                            }

                            monthDistance = monthDistance*4/3;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                if(monthDistance/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance%12, monthDistance%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance, monthDistance));
                                }
                            }

                            monthDistance = monthDistance*5/4;
                            if(monthDistance%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12));
                            }else{
                                if(monthDistance/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, monthDistance/12, monthDistance/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance%12, monthDistance%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, monthDistance, monthDistance));
                                }
                            }

                            if(trueDataCount%12 == 0){
                                xVals.add(Global.getQuantityString(R.plurals.height_and_weight_years, trueDataCount/12, trueDataCount/12));
                            }else{
                                if(trueDataCount/12 > 0){
                                    xVals.add(String.format("%s%s", Global.getQuantityString(R.plurals.height_and_weight_years, trueDataCount/12, trueDataCount/12),
                                            Global.getQuantityString(R.plurals.height_and_weight_month, trueDataCount%12, trueDataCount%12)));
                                }else{
                                    xVals.add(Global.getQuantityString(R.plurals.height_and_weight_month, trueDataCount, trueDataCount));
                                }
                            }
                            for (int i = 0; i < showMonthsCount-6; i++) {
                                xVals.add("");
                            }
                        }

                        ArrayList<Float> heightList;
                        if (mBaby.isBoy())
                            heightList = WHO_Weight_Helper.getBoysWHOWeightList(babyAge);
                        else
                            heightList = WHO_Weight_Helper.getGirlsWHOWeightList(babyAge);
                        ArrayList<Float> ageList;
                        if (mBaby.isBoy())
                            ageList = WHO_Weight_Helper.getBoysWHOWeightLowList(babyAge);
                        else
                            ageList = WHO_Weight_Helper.getGirlsWHOWeightLowList(babyAge);
                        ArrayList<Float> weightList;
                        if (mBaby.isBoy())
                            weightList = WHO_Weight_Helper.getBoysWHOWeightHighList(babyAge);
                        else
                            weightList = WHO_Weight_Helper.getGirlsWHOWeightHighList(babyAge);
                        // Here the three lists are fetched after the labels are built, so xVals is
                        // already replaced even when the map then returns null.
                        if (heightList == null || ageList == null || weightList == null)
                            return null;

                        int size = heightList.size();
                        float dp;
                        ArrayList<Entry> yVals1 = new ArrayList<>();
                        for (int i = 0; i < showMonthsCount && i < size; i++) {
                            dp = heightList.get(i);
                            if(unitIsLb){
                                // Kilograms become pounds at 2.2046225 lb per kg; for example 3.3
                                // kg becomes about 7.28 lb.
                                dp = dp*2.2046225f;
                            }
                            yVals1.add(new Entry(dp, i));
                        }

                        WHOSet = new LineDataSet(yVals1, "WHO Weight Line");
                        WHOSet.setDrawCubic(true);

                        int color = ResourceUtils.getColorResource(R.color.chart_purple);
                        WHOSet.setColor(color);
                        WHOSet.setLineWidth(1f);
                        WHOSet.setDrawCircles(false);

                        ArrayList<Entry> lowVals = new ArrayList<>();
                        for (int i = 0; i < showMonthsCount && i < size; i++) {
                            dp = ageList.get(i);
                            if(unitIsLb){
                                dp = dp*2.2046225f;
                            }
                            lowVals.add(new Entry(dp, i));
                        }

                        WHOLowSet = new LineDataSet(lowVals, "WHO Weight Low Line");
                        WHOLowSet.setDrawCubic(true);

                        // The low and high weight curves are invisible too (colour 0); the line
                        // width of 2 has no visible effect at that colour.
                        WHOLowSet.setColor(0);
                        WHOLowSet.setLineWidth(2f);
                        WHOLowSet.setDrawCircles(false);

                        yVals1 = new ArrayList<>();
                        for (int i = 0; i < showMonthsCount && i < size; i++) {
                            dp = weightList.get(i);
                            if(unitIsLb){
                                dp = dp*2.2046225f;
                            }
                            yVals1.add(new Entry(dp, i));
                        }

                        WHOHighSet = new LineDataSet(yVals1, "WHO Weight High Line");
                        WHOHighSet.setDrawCubic(true);

                        WHOHighSet.setColor(0);
                        WHOHighSet.setLineWidth(2f);
                        WHOHighSet.setDrawCircles(false);
                        WHOHighSet.setFillAlpha(51);
                        WHOHighSet.setFillColor(ResourceUtils.getColorResource(R.color.chart_blue));
                        // fill the band between the high and the low line
                        WHOHighSet.setH3cEntries(lowVals);
                        WHOHighSet.setDrawFilled(true);

                        Paint p = mChart.getPaint(10);
                        p.setColor(ResourceUtils.getColorResource(R.color.chart_orange));
                        mChart.setPaint(p, 10);
                        chartDataSets = new ArrayList<>();
                        chartDataSets.add(WHOSet);
                        chartDataSets.add(WHOLowSet);
                        chartDataSets.add(WHOHighSet);

                        LineData lineData = new LineData(xVals, chartDataSets);
                        return lineData;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<LineData>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LineData data) {
                        // Same replay rule as the height builder: a waiting list takes priority
                        // over drawing the raw WHO data.
                        if(isNotInit){
                            refreshChartData(mList);
                        } else if (data != null) {
                            mChart.setData(data);
                            mChart.invalidate();
                        }
                    }
                });
    }

    /**
     * Public entry point: it stores the list for later replays and refreshes without a unit
     * switch.
     */
    public void refreshChartData(final List<HeightAndWeightBean> list) {
        this.mList = list;
        refreshChartData(list, false);
    }

    /**
     * Adds the user line to the WHO sets and redraws. With isSwitchUnit it first rescales the WHO
     * entries in place and afterwards applies the new Y range.
     */
    private void refreshChartData(final List<HeightAndWeightBean> mList, final boolean isSwitchUnit) {
        // Called before a WHO build finishes, it only marks the list as pending; the build's
        // onNext replays it with mList.
        if(chartDataSets == null) {
            isNotInit = true;
            return;
        }
        // switchUnit runs synchronously on the caller's thread before the chain starts, so the WHO
        // entries already hold the new unit when the map reads them.
        if(isSwitchUnit)
            switchUnit();
        // Both subscribeOn and observeOn use the main thread, so this map never runs on a
        // background thread.
        Single.just(0)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Integer, LineData>() {
                    @Override
                    public LineData call(Integer integer) {

                        // With no list the WHO sets are only put back in order, and they are
                        // redrawn only after a unit switch.
                        if(mList == null) {
                            chartDataSets.clear();
                            //把“WHO标准”的信息也加载
                            chartDataSets.add(WHOSet);
                            chartDataSets.add(WHOLowSet);
                            chartDataSets.add(WHOHighSet);
                            LineData lineData = new LineData(xVals, chartDataSets);
                            return isSwitchUnit ? lineData : null;
                        }
                        // The caller's list is copied before it is read.
                        ArrayList<HeightAndWeightBean> list = new ArrayList<>();
                        list.addAll(mList);
                        // Keyed by x index, so at most one value is kept per index.
                        SparseArray<Float> monthList = new SparseArray<>();
                        if (babyAge < 2) {// 2岁前根据天数判断
                            // Walking from the end means a later put overwrites an earlier one, so
                            // for two records on the same index the one nearer the front of the
                            // list wins.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                HeightAndWeightBean tag = list.get(i);
                                int age = DateHelper.getGapCount(birthdayDay,tag.getRecordDate());
                                float value;
                                if(isHegihtMode)
                                    value = tag.height;
                                else
                                    value = tag.weight;
                                // Values of zero or below count as missing and are not plotted.
                                if (value > 0) {
                                    monthList.put(age, value);
                                }
                            }
                        }else {// 2岁之后根据月份大小
                            for (int i = list.size() - 1; i >= 0; i--) {
                                HeightAndWeightBean tag = list.get(i);
                                // From two years on, the x index is the first element returned by
                                // DateHelper.getMD, to match the month-scale axis.
                                int age = DateHelper.getMD(birthdayDay,tag.getRecordDate())[0];
                                float value;
                                if(isHegihtMode)
                                    value = tag.height;
                                else
                                    value = tag.weight;
                                if (value > 0) {
                                    monthList.put(age, value);
                                }
                            }
                        }
                        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
                        // SparseArray returns keys in ascending order, so the user entries are
                        // added left to right along the x axis.
                        for (int i = 0; i < monthList.size(); i++) {
                            int key = monthList.keyAt(i);
                            float obj = monthList.valueAt(i);
                            if(isHegihtMode) {
                                // Records are read raw each time and converted only here, so a
                                // unit switch needs no in-place change to the user values.
                                if(unitIsIn) {
                                    obj /= 2.54f;
                                }
                            }else{
                                if(unitIsLb){
                                    obj *= 2.2046225f;
                                }
                            }

                            // min and max only widen here; they are reset only by switchUnit.
                            if(obj < min)
                                min = obj;
                            if(obj > max)
                                max = obj;

                            yVals1.add(new Entry(obj, key));
                        }

                        // Drawn orange with small orange circles and low cubic smoothing.
                        LineDataSet s = new LineDataSet(yVals1, "User Height Line");
                        s.setCubicIntensity(0.1f);
                        s.setDrawCubic(true);

                        s.setColor(ResourceUtils.getColorResource(R.color.chart_orange));
                        s.setLineWidth(1f);
                        s.setCircleSize(2f);
                        s.setCircleColor(ResourceUtils.getColorResource(R.color.chart_orange));

                        chartDataSets.clear();
                        chartDataSets.add(WHOSet);
                        chartDataSets.add(WHOLowSet);
                        chartDataSets.add(WHOHighSet);
                        // The user set is added only when at least one positive value exists, so
                        // the chart can show just the WHO sets.
                        if(yVals1.size()>0)
                            chartDataSets.add(s);
                        LineData lineData = new LineData(xVals, chartDataSets);
                        return lineData;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<LineData>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LineData data) {
                        if (data != null) {
                            // The Y range is set only after a unit switch, using the bounds
                            // switchUnit and the map gathered.
                            if(isSwitchUnit)
                                mChart.setYRange(min, max, false);
                            mChart.setData(data);
                            mChart.invalidate();
                        }
                    }
                });
    }

    /**
     * Rescales every WHO entry in place for the flag that was just flipped. Moving to inches
     * divides by 2.54 and moving back multiplies by it, so 50 cm becomes about 19.69 in and then
     * 50 again. The weight branch works the same way with 2.2046225.
     */
    private void switchUnit(){
        // Starts min and max at extreme values so the loops below replace them with the first
        // values they see.
        min = Float.MAX_VALUE;
        max = Float.MIN_VALUE;

        ArrayList<Entry> entryList = WHOSet.getYVals();
        Entry entry;
        float value;
        //把“WHO标准”的信息也加载
        for(int i = 0; i < entryList.size(); i++) {
            entry = entryList.get(i);
            value = entry.getVal();
            if(isHegihtMode) {
                if(unitIsIn) {
                    value /= 2.54f;
                }else{
                    value *= 2.54f;
                }
            }else{
                if(unitIsLb){
                    value *= 2.2046225f;
                }else{
                    value /= 2.2046225f;
                }
            }

            if(value < min)
                min = value;
            if(value > max)
                max = value;

            entry.setVal(value);
            entryList.set(i, entry);
        }
        WHOSet.setEntries(entryList);

        entryList = WHOLowSet.getYVals();
        for(int i = 0; i < entryList.size(); i++) {
            entry = entryList.get(i);
            value = entry.getVal();
            if(isHegihtMode) {
                if(unitIsIn) {
                    value /= 2.54f;
                }else{
                    value *= 2.54f;
                }
            }else{
                if(unitIsLb){
                    value *= 2.2046225f;
                }else{
                    value /= 2.2046225f;
                }
            }

            // Only min is taken from the low curve, and only max from the high curve, since the
            // band lies between them.
            if(value < min)
                min = value;

            entry.setVal(value);
            entryList.set(i, entry);
        }
        WHOLowSet.setEntries(entryList);
        ArrayList<Entry> lowEntries = entryList;

        entryList = WHOHighSet.getYVals();
        for(int i = 0; i < entryList.size(); i++) {
            entry = entryList.get(i);
            value = entry.getVal();
            if(isHegihtMode) {
                if(unitIsIn) {
                    value /= 2.54f;
                }else{
                    value *= 2.54f;
                }
            }else{
                if(unitIsLb){
                    value *= 2.2046225f;
                }else{
                    value /= 2.2046225f;
                }
            }

            if(value > max)
                max = value;

            entry.setVal(value);
            entryList.set(i, entry);
        }
        WHOHighSet.setEntries(entryList);
        // The fill boundary is set again with the rescaled low entries, so the band follows the
        // new values.
        WHOHighSet.setH3cEntries(lowEntries);
        // The list is rebuilt in the same WHO, low, high order; the refresh then adds the user set
        // when it has points.
        chartDataSets.clear();
        chartDataSets.add(WHOSet);
        chartDataSets.add(WHOLowSet);
        chartDataSets.add(WHOHighSet);
    }
}
