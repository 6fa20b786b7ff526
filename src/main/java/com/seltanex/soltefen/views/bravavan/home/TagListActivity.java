/*
 * Hosts a tag list fragment for one baby id with the action bar hidden, and records one entrance
 * event naming the screen that opened it. getIntent stores the id and the caller's simple class
 * name under "from". The activity reads both back: the id goes to TagListFragment and the name
 * goes to the event.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.views.ImageTag.TagListFragment;

public class TagListActivity extends ActivityBase{
    private long mBabyId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mBabyId = getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.tags);
        setActivityHeaderCanBack(true);

        getActionbarBase().hide();

        TagListFragment fragment = TagListFragment.newInstance(mBabyId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    protected void loadDataOnCreate() {
        // The "from" value is null when the intent was not built by getIntent.
        THStatisticsUtils.recordEventOnlyToOurServer("tag_timeline_entrance", getIntent().getStringExtra("from"));
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_bind_account;
    }

    public static final void launchActivity(Context context, long bid){
        context.startActivity(getIntent(context, bid));
    }

    public static final Intent getIntent(Context context, long bid){
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putExtra("baby_id", bid);
        // The caller's class name, such as "HomeActivity", becomes the event's source in
        // loadDataOnCreate.
        intent.putExtra("from", context.getClass().getSimpleName());
        return intent;
    }
}
