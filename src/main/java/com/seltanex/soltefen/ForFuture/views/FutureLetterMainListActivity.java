package com.seltanex.soltefen.ForFuture.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.views.timecaps.NewMainMailboxFragment;

public class FutureLetterMainListActivity extends BoundActivity {

    private long mBabyId;
    private NewMainMailboxFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the current baby when no "baby_id" extra is given.
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());

        setContentView(R.layout.future_letter_main_list_activity);

        // The fragment is declared in the layout, so this must follow setContentView. The cast
        // assumes that type.
        mFragment = (NewMainMailboxFragment) getSupportFragmentManager().findFragmentById(R.id.mainMailboxFramgnet);
        mFragment.setBackIconShow();
        mFragment.getActionbarBase().hide();
        mFragment.loadDataForNoLazyLoad();
        mFragment.refreshContent(BabyProvider.getInstance().getBabyById(mBabyId));
    }

    /**
     * Opens the mailbox list for the given baby id.
     */
    public static void launchActivity(Context context, long babyId) {
        Intent intent = new Intent(context, FutureLetterMainListActivity.class);
        intent.putExtra("baby_id", babyId);
        context.startActivity(intent);
    }
}
