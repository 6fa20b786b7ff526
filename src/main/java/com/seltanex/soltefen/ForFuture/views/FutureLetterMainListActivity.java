/*
 * Shows the mailbox fragment declared in this activity's layout for one baby. It hides the
 * fragment's toolbar, loads its data directly and shows the chosen baby's content.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.views.timecaps.NewMainMailboxFragment;

public class FutureLetterMainListActivity extends BoundActivity {

    private long mBabyId;
    private NewMainMailboxFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no "baby_id" extra is passed, the current baby's id is used.
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());

        setContentView(R.layout.future_letter_main_list_activity);

        // The cast assumes the layout declares a NewMainMailboxFragment under this id.
        mFragment = (NewMainMailboxFragment) getSupportFragmentManager().findFragmentById(R.id.mainMailboxFramgnet);
        mFragment.setBackIconShow();
        // The fragment's toolbar helper is created in its onCreate, which has run by now for a
        // fragment declared in the layout.
        if (mFragment.toolbarHelper != null) {
            mFragment.toolbarHelper.hide();
        }
        // Data is loaded explicitly here, and the content is then shown for the baby looked up by
        // mBabyId.
        mFragment.loadDataForNoLazyLoad();
        mFragment.refreshContent(BabyProvider.getInstance().getBabyById(mBabyId));
    }

    /**
     * Starts this activity with the baby id under "baby_id", the key that onCreate reads.
     */
    public static void launchActivity(Context context, long babyId) {
        Intent intent = new Intent(context, FutureLetterMainListActivity.class);
        intent.putExtra("baby_id", babyId);
        context.startActivity(intent);
    }
}
