package com.seltanex.soltefen.album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A posted diary's timeline card shows its text: UploadDiaryActivity pushes the rich_text moment with
 * its blocks (fields) and keeps the answer in its event; the card (MemberTimelineDiaryVH) draws that
 * moment from the fields the server answered.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryCardTextTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void postedDiaryCardShowsItsText() throws Exception {
        postedCard(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The card's text sits in its item_root, so a tap on the text opens the diary. */
    @Test
    public void tapOnCardTextOpensDiary() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View v = ((LinearLayout) postedCard(host).itemView.findViewById(R.id.content_root)).getChildAt(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        assertEquals(DiaryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static MemberTimelineDiaryVH postedCard(Activity host) throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Lily", new Date());
        RichMetaDataModel text = new RichMetaDataModel(); // the editor's text row
        text.type = "text";
        text.content = "Hello diary";
        NMoment diary = new NMoment();
        diary.id = "d" + System.nanoTime();
        diary.baby_id = baby.id;
        diary.type = "rich_text";
        diary.content = text.content;
        diary.setPrivacy("");
        diary.taken_at_gmt = System.currentTimeMillis();
        diary.fields = new CapsuleServerModel(new ArrayList<>(List.of(text)));
        diary.fields_str = ObmeTixHelper.serializeCapsule(diary.fields); // as onUploadSuccess does
        NMoment posted = MomentRepository.getInstance().pushMoment(diary);
        NEventsFactory.getInstance().addMomentToEvent(posted);
        MomentRepository.getInstance().saveMomentAsNew(posted, "B14");

        NEvents event = NEventsFactory.getInstance().getEventById(posted.event_id); // the timeline's card
        MemberTimelineDiaryVH card = new MemberTimelineDiaryVH(LayoutInflater.from(host)
                .inflate(R.layout.member_timeline_diary, new FrameLayout(host), false)); // as TimelineAdapter
        card.bindData(new MemberTimelineEvent(event));
        assertTrue("the card shows no text", Family.await(() -> shown(card.itemView.findViewById(R.id.content_root))
                .contains("Hello diary")));
        return card;
    }

    private static String shown(LinearLayout root) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TextView) sb.append(((TextView) root.getChildAt(i)).getText());
        }
        return sb.toString();
    }
}
