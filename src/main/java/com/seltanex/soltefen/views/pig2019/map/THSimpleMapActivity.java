package com.seltanex.soltefen.views.pig2019.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;

/**
 * Full-screen map of moments with a location (layout a_simple_map): either a member's photo map
 * ({@link SimpleMapFragment}, opened from the tag list's map entry) or the map of one feed event
 * group ({@link FeedMapFragment}, opened from the feed header). The map views treat this host
 * specially (they load at once, without waiting for the page to be shown).
 */
public class THSimpleMapActivity extends ActivityBase {

    private static final String EXTRA_MEMBER_ID = "member_id";
    private static final String EXTRA_EVENT_ID = "event_id";
    private static final String FRAGMENT_TAG = "simple_map";

    private String memberId;
    private String eventId;

    /** The map of a member's photos. */
    public static void launchActivityByUserId(Context context, String memberId) {
        Intent intent = new Intent(context, THSimpleMapActivity.class);
        intent.putExtra(EXTRA_MEMBER_ID, memberId);
        start(context, intent);
    }

    /** Same as {@link #launchActivityByUserId}. */
    public static void launch(Context context, String memberId) {
        launchActivityByUserId(context, memberId);
    }

    /** The map of one feed event group's photos. */
    public static void launchActivity(Context context, String eventId) {
        Intent intent = new Intent(context, THSimpleMapActivity.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        memberId = getIntent().getStringExtra(EXTRA_MEMBER_ID);
        eventId = getIntent().getStringExtra(EXTRA_EVENT_ID);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_simple_map;
    }

    @Override
    public void initActivityBaseView() {
    }

    @Override
    public void loadDataOnCreate() {
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null) {
            return;
        }
        Fragment fragment = !TextUtils.isEmpty(eventId)
                ? FeedMapFragment.newInstance(eventId, 0)
                : SimpleMapFragment.newInstance(null, memberId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }
}
