package com.seltanex.soltefen.views.album.albumDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry for "open this moment's album": takes the event id ("id"), moment id ("tag") and baby id
 * ("baby_id") extras, as notifications and the upload lists pass them, and shows the event on its
 * album page ({@link AlbumSocialActivity}). With a known event (or the moments passed in) the page
 * starts from it; otherwise it is loaded by id there.
 */
public class AlbumDetailActivity extends AppCompatActivity {

    public static final String EXTRA_EVENT_ID = "id";
    public static final String EXTRA_MOMENT_ID = "tag";
    public static final String EXTRA_BABY_ID = "baby_id";

    /** Event handed over by {@link #startAlbumDetailActivity}, taken once by the started screen. */
    private static NEvents pendingEvent;

    public static void startAlbumDetailActivity(Context context, String eventId, String momentId, long babyId,
                                                NEvents event, List<NMoment> moments, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        intent.putExtra(EXTRA_BABY_ID, babyId);
        NEvents shown = event;
        if (shown == null && moments != null && !moments.isEmpty()) {
            shown = new NEvents();
            shown.id = eventId;
            shown.baby_id = babyId;
            shown.moments = new ArrayList<>(moments);
        }
        pendingEvent = shown;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String eventId = getIntent().getStringExtra(EXTRA_EVENT_ID);
        NEvents event = pendingEvent;
        pendingEvent = null;
        if (event != null && !TextUtils.isEmpty(eventId) && !TextUtils.equals(eventId, event.id)) {
            event = null;
        }
        if (event != null) {
            AlbumSocialActivity.launch(this, new AlbumEventHolder(event));
        } else if (!TextUtils.isEmpty(eventId)) {
            AlbumSocialActivity.launch(this, new AlbumEventHolder(eventId));
        }
        finish();
    }
}
