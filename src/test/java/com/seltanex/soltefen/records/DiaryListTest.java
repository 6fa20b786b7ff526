package com.seltanex.soltefen.records;

import android.content.Intent;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.views.calendar.DiaryListActivity;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar's diary link on a day with two diaries (DiaryListActivity.start, as
 * CalendarScheduleView opens it): the day's diary list stays open and shows the day's diary card.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryListTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aDayWithTwoDiariesShowsItsDiaryCard() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Lily", new Date(System.currentTimeMillis() - 100L * 86_400_000L));
        long day = System.currentTimeMillis();
        diary(baby, day, "Morning walk");
        diary(baby, day + 1000, "Evening bath");
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        DiaryListActivity.Companion.start(host.get(), baby.id, day);
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<DiaryListActivity> screen = Robolectric.buildActivity(DiaryListActivity.class, opened).setup().visible();
        try {
            assertTrue("the list closed", Family.await(() -> screen.get().getEvents().size() > 0 || screen.get().isFinishing()));
            assertFalse("the day's diaries were not found", screen.get().isFinishing());
            assertTrue("the diary's card shows no text", Family.await(() ->
                    BabyCircleTest.texts(screen.get().getWindow().getDecorView()).contains("Evening bath")));
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    /** A diary posted as UploadDiaryActivity posts it, kept in the baby's events as the timeline keeps it. */
    private static void diary(Baby baby, long takenAt, String words) throws Exception {
        RichMetaDataModel text = new RichMetaDataModel();
        text.type = "text";
        text.content = words;
        NMoment diary = new NMoment();
        diary.id = "d" + System.nanoTime();
        diary.baby_id = baby.id;
        diary.type = "rich_text";
        diary.content = words;
        diary.setPrivacy("");
        diary.taken_at_gmt = takenAt;
        diary.fields = new CapsuleServerModel(new ArrayList<>(List.of(text)));
        diary.fields_str = ObmeTixHelper.serializeCapsule(diary.fields);
        NMoment posted = MomentRepository.getInstance().pushMoment(diary);
        NEventsFactory.getInstance().addMomentToEvent(posted);
        MomentRepository.getInstance().saveMomentAsNew(posted, "B14");
    }
}
