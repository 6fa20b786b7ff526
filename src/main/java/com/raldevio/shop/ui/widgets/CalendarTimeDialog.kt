/*
 * Dialog offering three twelve-month ranges: the current calendar year, the range starting next
 * month, and the next calendar year. onCreate inflates the layout, looks up views, wires clicks
 * and then computes the ranges, in that order, because each step dereferences what the previous
 * one set. A click formats the matching range's start Calendar as an ISO date, passes it to the
 * optional listener and dismisses the dialog.
 */
package com.raldevio.shop.ui.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.raldevio.shop.R
import java.util.Calendar
import java.util.Locale

/**
 * The dialog is its own click listener for all three range buttons.
 */
class CalendarTimeDialog : Dialog, View.OnClickListener {

    /**
     * Start dates for the three ranges. They stay null until setCalendarTime runs in onCreate.
     */
    private var mThisYearStart: Calendar? = null
    private var mCrossingYearStart: Calendar? = null
    private var mNewYearStart: Calendar? = null
    private var mListener: OnSelectCalendarTimeListener? = null

    private var mThisYear: View? = null
    private var mCrossingYear: View? = null
    private var mNewYear: View? = null
    private var mThisYearIcon: TextView? = null
    private var mNewYearIcon: TextView? = null
    private var mThisYearTitle: TextView? = null
    private var mCrossingYearTitle: TextView? = null
    private var mNewYearTitle: TextView? = null
    private var mThisYearTime: TextView? = null
    private var mCrossingYearTime: TextView? = null
    private var mNewYearTime: TextView? = null

    companion object {
        /**
         * Renders start and end as year.month pairs joined by a dash, for example 2xxx.04-2yyy.03.
         */
        private const val DISPLAY_DATE_FORMATTER = "%1\$tY.%1\$tm-%2\$tY.%2\$tm"
        /**
         * %tF yields year-month-day with dashes, the format shown in the listener's documentation.
         */
        private const val LISTENER_DATE_FORMATTER = "%tF"
    }

    /**
     * A null context throws immediately because of the non-null assertion.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, theme: Int) : super(context!!, theme)
    constructor(context: Context?, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context!!, cancelable, cancelListener)

    /**
     * Dismisses even when no listener is set, so every button closes the dialog. Locale.ROOT keeps
     * the digits and separators independent of the device locale.
     */
    private fun callListener(cal: Calendar?) {
        mListener?.let {
            val date = String.format(Locale.ROOT, LISTENER_DATE_FORMATTER, cal)
            it.onSelect(date)
        }
        dismiss()
    }

    private fun initViews() {
        mThisYear = findViewById(R.id.btn_this_year_calendar)
        mCrossingYear = findViewById(R.id.btn_crossing_year_calendar)
        mNewYear = findViewById(R.id.btn_new_year_calendar)

        mThisYearIcon = findViewById(R.id.this_year_icon)
        mNewYearIcon = findViewById(R.id.new_year_icon)

        mThisYearTitle = findViewById(R.id.this_year_title)
        mCrossingYearTitle = findViewById(R.id.crossing_year_title)
        mNewYearTitle = findViewById(R.id.new_year_title)

        mThisYearTime = findViewById(R.id.this_year_calendar_time)
        mCrossingYearTime = findViewById(R.id.crossing_year_calendar_time)
        mNewYearTime = findViewById(R.id.new_year_calendar_time)
    }

    /**
     * Each Calendar starts from now, keeping the current time of day. Only month, day and year
     * fields are changed, and the time is not shown in either format.
     */
    private fun setCalendarTime() {
        mThisYearStart = Calendar.getInstance()
        val thisYearEnd = Calendar.getInstance()

        mCrossingYearStart = Calendar.getInstance()
        val crossingYearEnd = Calendar.getInstance()

        mNewYearStart = Calendar.getInstance()
        val newYearEnd = Calendar.getInstance()

        mThisYearStart?.apply {
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
            // The end is the start moved forward 11 months, so the range covers twelve months
            // counted inclusively. January start gives December end.
            thisYearEnd.time = time
            thisYearEnd.add(Calendar.MONTH, 11)
        }

        mCrossingYearStart?.apply {
            // If the current month is March, the start becomes 1 April and the end 1 March the
            // following year. Any day-of-month clamping from the month add does not matter,
            // because the day is then forced to 1.
            add(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, 1)
            crossingYearEnd.time = time
            crossingYearEnd.add(Calendar.MONTH, 11)
        }

        mNewYearStart?.apply {
            // Adding a year and then forcing January 1 always lands on the first day of next year,
            // even from 29 February.
            add(Calendar.YEAR, 1)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
            newYearEnd.time = time
            newYearEnd.add(Calendar.MONTH, 11)
        }

        val thisYear = mThisYearStart?.get(Calendar.YEAR).toString()
        val crossingYear = mCrossingYearStart?.get(Calendar.YEAR).toString()
        val newYear = mNewYearStart?.get(Calendar.YEAR).toString()

        // The icons show only the last digit of each year string.
        mThisYearIcon!!.text = thisYear.substring(thisYear.length - 1)
        mNewYearIcon!!.text = newYear.substring(newYear.length - 1)

        mThisYearTitle!!.text = context.getString(R.string.this_year_calendar, thisYear)
        mCrossingYearTitle!!.text = context.getString(R.string.crossing_year_calendar, crossingYear)
        mNewYearTitle!!.text = context.getString(R.string.new_year_calendar, newYear)

        var text = String.format(DISPLAY_DATE_FORMATTER, mThisYearStart, thisYearEnd)
        mThisYearTime!!.text = text

        text = String.format(DISPLAY_DATE_FORMATTER, mCrossingYearStart, crossingYearEnd)
        mCrossingYearTime!!.text = text

        text = String.format(DISPLAY_DATE_FORMATTER, mNewYearStart, newYearEnd)
        mNewYearTime!!.text = text
    }

    private fun setupListener() {
        mThisYear!!.setOnClickListener(this)
        mCrossingYear!!.setOnClickListener(this)
        mNewYear!!.setOnClickListener(this)
    }

    /**
     * The view id selects which stored start Calendar is reported.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_this_year_calendar -> callListener(mThisYearStart)
            R.id.btn_crossing_year_calendar -> callListener(mCrossingYearStart)
            R.id.btn_new_year_calendar -> callListener(mNewYearStart)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede setContentView, because window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_calendar_time)
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(true)
        initViews()
        setupListener()
        setCalendarTime()
    }

    fun setOnSelectCalendarTimeListener(listener: OnSelectCalendarTimeListener?) {
        mListener = listener
    }

    /**
     * Receives only the start date of the chosen range; the end is shown in the dialog but not
     * passed on.
     */
    interface OnSelectCalendarTimeListener {
        /**
         * Get the start date of the selected `This year`、
         * `Crossing year` or `New year` range
         * @param fromDate '2015-10-02'
         */
        fun onSelect(fromDate: String?)
    }
}
