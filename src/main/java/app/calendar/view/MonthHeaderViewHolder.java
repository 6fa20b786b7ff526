/*
 * Draws a month header row as the localized month name followed by the year, over the configured
 * header background; spans render the year smaller, grey and non-bold.
 */
package app.calendar.view;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import listener.CalendarListener;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;
import model.CalendarConfig;
import model.CalendarDay;

import com.pribevia.calendar.R;
import com.pribevia.calendar.model.THCalendar;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MonthHeaderViewHolder extends BaseDayViewHolder {
    public final TextView monthText;
    public final View topLine;

    public MonthHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        monthText = itemView.findViewById(R.id.tv_month);
        topLine = itemView.findViewById(R.id.top_line);
    }

    @Override
    public void bind(CalendarConfig settings, CalendarDay model, LoadImageImpl photoLoader, OnCalendarDateListener textFormatter, CalendarListener calendarListener, DayListener dayListener) {
        topLine.setVisibility(View.VISIBLE);
        itemView.setBackgroundColor(settings.getHeaderBackgroundColor());

        THCalendar date = model.getCalendar();
        // getMonth is one-based here, so the -1 indexes the zero-based month-name array and
        // Calendar month; getMonth() 3 picks index 2, the third month name.
        String month = new DateFormatSymbols(Locale.getDefault()).getMonths()[date.getMonth() - 1];
        Calendar c = Calendar.getInstance();
        c.set(date.getYear(), date.getMonth() - 1, 1);
        // The year uses the locale's best pattern for the "y" skeleton, so it is written the way
        // that locale writes a year alone. The date is set to day 1 of the month, and only its
        // year field is printed.
        String year = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "y"), Locale.getDefault()).format(c.getTime());
        String content = month + "  " + year;
        SpannableString ss = new SpannableString(content);
        // The spans start after the month name and its two spaces; a five-letter month gives
        // startIndex 7, so the spans cover only the year.
        int startIndex = month.length() + 2;
        // 11 with dip=true means 11 dp, while the rest of the text uses the 15 sp size set below.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
        ss.setSpan(sizeSpan, startIndex, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(monthText.getContext().getColor(R.color.color_818181));
        ss.setSpan(colorSpan, startIndex, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), startIndex, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        monthText.setText(ss);

        // Base color and size apply to the whole text, and the spans override them for the year
        // part.
        monthText.setTextColor(monthText.getContext().getColor(R.color.calendar_text_color));
        monthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }


}
