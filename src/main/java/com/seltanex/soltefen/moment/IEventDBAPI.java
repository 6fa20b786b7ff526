/*
 * Declares local database operations on NEvents records: add or update, delete by id or by baby,
 * cover and caption updates, counts and months per baby, lookups by month and day, and the latest
 * update and taken-at times. Some methods take an OfflineDataCacheHelperOrm explicitly while
 * others do not.
 */
package com.seltanex.soltefen.moment;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;

import java.util.List;

public interface IEventDBAPI {
    boolean addOrUpdateEvent(OfflineDataCacheHelperOrm dbHelper, NEvents event, boolean syncSelf);

    boolean updateEventCover(String eventId, String coverPath);

    boolean updateEventCaption(String eventId, String caption);

    boolean deleteEventById(OfflineDataCacheHelperOrm dbHelper, String id, boolean syncSelf);

    long getAllEventsCount(long babyId);

    List<Integer> getAllEventsMonths(long babyId);

    boolean deleteAllEventsByBabyId(long babyId);

    boolean deleteAllData();

    NEvents getEventsAtOneDay(OfflineDataCacheHelperOrm dbHelper, int month, int day, long babyId);

    List<NEvents> getEventByMD(OfflineDataCacheHelperOrm dbHelper, int month, int day, long babyId);

    double getLatestEventUpdateTime(Long babyId);

    long getLatestEventTakenAtGMT(Long babyId);

    List<NEvents> getAllEventsByBabyId(long baby_id);

    List<NEvents> getAllMediaEvents(long babyId);

    NEvents getEventsById(OfflineDataCacheHelperOrm dbHelper, String id);
}
