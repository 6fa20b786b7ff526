/*
 * Shows the mailbox fragment declared in this screen's layout as a standalone screen for one baby.
 * It shows the fragment's back icon and hides its toolbar, then loads the data and shows that
 * baby's content when the screen is created.
 */
package com.seltanex.soltefen.views.FutureLetter.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.timecaps.NewMainMailboxFragment;

public class FutureLetterMainListActivity extends BoundActivity {
    private NewMainMailboxFragment fragment;
    private long babyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the caller passed no "baby_id" extra, the provider's current baby is used instead.
        babyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());

        setContentView(R.layout.future_letter_main_list_activity);
        // This must come after setContentView, which creates the fragment; the cast assumes the
        // layout's fragment with this id is a NewMainMailboxFragment.
        fragment = (NewMainMailboxFragment) getSupportFragmentManager().findFragmentById(R.id.mainMailboxFramgnet);
        fragment.setBackIconShow();
        // The fragment's toolbar helper is created in its onCreate, which has run by now for a
        // fragment declared in the layout.
        if (fragment.toolbarHelper != null) {
            fragment.toolbarHelper.hide();
        }
        fragment.loadDataForNoLazyLoad();
        fragment.refreshContent(BabyProvider.getInstance().getBabyById(babyId));
    }

    /**
     * Puts babyId under the same extra key that onCreate reads.
     */
    public static void launchActivity(Context context, long babyId) {
        Intent intent = new Intent(context, FutureLetterMainListActivity.class);
        intent.putExtra("baby_id", babyId);
        context.startActivity(intent);
    }
}
