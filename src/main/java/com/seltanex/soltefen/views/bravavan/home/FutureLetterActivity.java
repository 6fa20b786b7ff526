/*
 * Hosts a mailbox fragment for one baby id in a screen whose header can go back. launchActivity
 * puts the id under "baby_id", getIntentDataInActivityBase reads it back into mBabyId, and
 * initActivityBaseView passes it to NewMainMailboxFragment, placed in fragment_container.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.timecaps.NewMainMailboxFragment;

public class FutureLetterActivity extends ActivityBase{
    private long mBabyId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Without the extra the id is -1, and that value is passed to the fragment unchanged.
        mBabyId = getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.title_search_type_timecup);
        setActivityHeaderCanBack(true);

        // Reads mBabyId, so the intent data must already have been read.
        NewMainMailboxFragment fragment = NewMainMailboxFragment.newInstance(mBabyId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_bind_account;
    }

    public static final void launchActivity(Context context, long bid){
        Intent intent = new Intent(context, FutureLetterActivity.class);
        intent.putExtra("baby_id", bid);
        context.startActivity(intent);
    }
}
