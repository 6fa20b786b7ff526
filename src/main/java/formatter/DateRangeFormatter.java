package formatter;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearMonth;

import java.util.Locale;

/**
 * Texts of a print-book yearbook: the month range its pages cover ("2023.04 - 2024.03") and its
 * default title (the baby's name and the yearbook number).
 */
public final class DateRangeFormatter {

    public static final DateRangeFormatter INSTANCE = new DateRangeFormatter();

    private DateRangeFormatter() {
    }

    public String formatDateRange(PrintBooksYearMonth start, PrintBooksYearMonth end) {
        return rangeText(start, end);
    }

    public String formatYearbookTitle(Context context, boolean isReview, int key, String babyName) {
        return format(context, isReview, key, babyName);
    }

    /**
     * "yyyy.MM - yyyy.MM"; one month alone when start and end are the same or one of them is
     * missing; "" with neither.
     */
    public static String rangeText(PrintBooksYearMonth start, PrintBooksYearMonth end) {
        if (start == null && end == null) {
            return "";
        }
        if (start == null || end == null || start.equals(end)) {
            return monthText(start != null ? start : end);
        }
        return monthText(start) + " - " + monthText(end);
    }

    /**
     * The yearbook label followed by its number (key + 1, the n-th year), preceded by the baby's
     * name except in review, where only the book itself is named.
     */
    public static String format(Context context, boolean isReview, int key, String babyName) {
        String title = context.getString(R.string.printbook_yearbook) + " " + (key + 1);
        if (isReview || TextUtils.isEmpty(babyName)) {
            return title;
        }
        return babyName + " " + title;
    }

    private static String monthText(PrintBooksYearMonth yearMonth) {
        return String.format(Locale.US, "%04d.%02d", yearMonth.getYear(), yearMonth.getMonth());
    }
}
