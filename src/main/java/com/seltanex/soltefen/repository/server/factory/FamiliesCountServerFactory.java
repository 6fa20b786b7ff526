package com.seltanex.soltefen.repository.server.factory;

import java.util.ArrayList;
import java.util.List;

/**
 * How many families the given babies belong to together, for the calendar's share count.
 * Blocking; 0 on any failure (see CalendarScheduleFactory.getFamilyMemberCount).
 */
public final class FamiliesCountServerFactory {

    private FamiliesCountServerFactory() {
    }

    /** ids: baby ids as strings; ids that aren't numbers are skipped. */
    public static int getFamiliesCount(List<String> ids) {
        List<Long> babyIds = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                try {
                    babyIds.add(Long.parseLong(id));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return CalendarScheduleFactory.getFamilyMemberCount(babyIds);
    }
}
