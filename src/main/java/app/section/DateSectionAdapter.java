package app.section;

/**
 * A list adapter whose rows fall into dated sections, so a fast-scroll handle can show the date
 * of the row it is over.
 */
public interface DateSectionAdapter {

    /**
     * Texts of the section that the row at position belongs to: [0] the date, [1] a second line
     * (e.g. the baby's age on that date).
     */
    String[] getSectionTitles(int position);
}
