package com.seltanex.soltefen.album;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.DeviceMedia;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.babies.FamilyMemberCache;
import app.gallery.MediaMetadataHelper;
import upload.UploadTaskManager;

import static org.junit.Assert.assertTrue;

/**
 * A diary with a photo picked on the phone (the media-store address the picker hands over): the
 * diary's upload task (as UploadDiaryActivity starts it) sends the picture and posts it as the
 * diary's item (POST baby_contents), the diary posts naming the item, and its timeline card draws
 * the picture that the stand-in answers in the diary's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryPhotoCardTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aDiaryWithAPhotoIsPostedWithItAndItsCardShowsThePhoto() throws Exception {
        long me = Family.signUp();
        Baby baby = Family.newBaby("Lily", new Date());
        UserRelationsServerModel family = (UserRelationsServerModel) Family.<UserRelationsServerModel>answer(
                cb -> FamilyServerFactory.getFamilyListById(String.valueOf(me), null, true, cb));
        UserRelation lily = family.list.stream().filter(r -> r.getBabyId() == baby.id).findFirst().get();
        // Lily as the family_relations answer has her, in the place of Family.newBaby's (whose upload rights the uploader reads)
        FamilyMemberCache.getInstance().members.values().remove(FamilyMemberCache.getInstance().getMemberByBabyId(baby.id));
        FamilyMemberCache.getInstance().addMember(lily);
        lily.withUser.permission_to = "can_manage";
        Uri picked = DeviceMedia.photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM"), "dog.jpg", 40, 30, Color.BLUE, 0);
        int[] size = MediaMetadataHelper.getImageSize(picked.toString()); // as DiaryActivity.createImageModel
        RichImageDataModel photo = new RichImageDataModel(picked.toString(), size[0], size[1]);
        photo.baby_id = baby.id;
        RichMetaDataModel text = new RichMetaDataModel();
        text.type = "text";
        text.content = "Lily smiled at the dog";
        NMoment diary = new NMoment();
        diary.id = "d" + System.nanoTime();
        diary.baby_id = baby.id;
        diary.type = "rich_text";
        diary.content = text.content;
        diary.setPrivacy("");
        diary.taken_at_gmt = System.currentTimeMillis();
        diary.fields = new CapsuleServerModel(new ArrayList<>(List.of(photo, text)));

        THDiaryUploadTask upload = new THDiaryUploadTask(diary);
        AtomicInteger state = new AtomicInteger();
        upload.addUploadTaskListener((id, progress, s, info) -> state.compareAndSet(0, s == 201 || THDiaryUploadTask.isErrorState(s) ? s : 0));
        UploadTaskManager.getInstance().uploadDiary(upload);
        for (int i = 0; i < 6 && state.get() == 0; i++) Family.await(() -> state.get() != 0);
        assertTrue("the diary's photo was not sent: " + state.get(), state.get() == 201);

        diary.fields_str = ObmeTixHelper.serializeCapsule(diary.fields); // as onUploadSuccess does
        NMoment posted = MomentRepository.getInstance().pushMoment(diary);
        NEventsFactory.getInstance().addMomentToEvent(posted);
        MomentRepository.getInstance().saveMomentAsNew(posted, "B14");
        NEvents event = NEventsFactory.getInstance().getEventById(posted.event_id); // the timeline's card
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        MemberTimelineDiaryVH card = new MemberTimelineDiaryVH(LayoutInflater.from(host).inflate(R.layout.member_timeline_diary, parent, false));
        parent.addView(card.itemView);
        card.bindData(new MemberTimelineEvent(event));
        boolean shown = false;
        for (int i = 0; i < 4 && !shown; i++) {
            shown = Family.await(() -> {
                ImageView tile = card.itemView.findViewById(R.id.imageView1);
                return tile != null && tile.isShown() && tile.getWidth() > 0 && tile.getDrawable() != null;
            });
        }
        assertTrue("the card shows no photo", shown);
    }

    @Test
    public void aDiaryWhosePhotoItemTheServerRefusesIsNotReportedAsSent() throws Exception {
        long me = Family.signUp();
        Baby baby = Family.newBaby("Lily", new Date());
        UserRelationsServerModel family = (UserRelationsServerModel) Family.<UserRelationsServerModel>answer(
                cb -> FamilyServerFactory.getFamilyListById(String.valueOf(me), null, true, cb));
        UserRelation lily = family.list.stream().filter(r -> r.getBabyId() == baby.id).findFirst().get();
        FamilyMemberCache.getInstance().members.values().remove(FamilyMemberCache.getInstance().getMemberByBabyId(baby.id));
        FamilyMemberCache.getInstance().addMember(lily);
        lily.withUser.permission_to = "can_manage";
        // meanwhile the family made this account a viewer: the picture is stored, its item (POST baby_contents) is refused
        TestServer.store().relationship(baby.id, me).permission = "can_view";
        Uri picked = DeviceMedia.photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM"), "cat.jpg", 40, 30, Color.RED, 0);
        int[] size = MediaMetadataHelper.getImageSize(picked.toString());
        RichImageDataModel photo = new RichImageDataModel(picked.toString(), size[0], size[1]);
        photo.baby_id = baby.id;
        NMoment diary = new NMoment();
        diary.id = "d" + System.nanoTime();
        diary.baby_id = baby.id;
        diary.type = "rich_text";
        diary.setPrivacy("");
        diary.taken_at_gmt = System.currentTimeMillis();
        diary.fields = new CapsuleServerModel(new ArrayList<>(List.of(photo)));

        THDiaryUploadTask upload = new THDiaryUploadTask(diary);
        AtomicInteger state = new AtomicInteger();
        upload.addUploadTaskListener((id, progress, s, info) -> state.compareAndSet(0, s == 201 || THDiaryUploadTask.isErrorState(s) ? s : 0));
        UploadTaskManager.getInstance().uploadDiary(upload);
        for (int i = 0; i < 6 && state.get() == 0; i++) Family.await(() -> state.get() != 0);
        assertTrue("the diary ended as " + state.get() + " though its photo was not posted", THDiaryUploadTask.isErrorState(state.get()));
    }
}
