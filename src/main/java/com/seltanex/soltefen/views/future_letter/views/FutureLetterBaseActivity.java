/*
 * Base screen that loads one capsule and shows it in the rich editor. getIntentDataInActivityBase
 * takes the sticky ObmeTix and TimecapEntity, the "id" extra and a header title. loadDataOnCreate
 * then resolves and initializes the capsule on an IO thread and calls showContent back on the UI
 * thread. Subclasses can override allowsEmptyCapsule and showContent, and back presses go to
 * exitGuard first.
 */
package com.seltanex.soltefen.views.future_letter.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.db2.ObmeTixManager;
import app.dialog.ToastUtils;
import app.imageviewer.ImageViewer;
import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichHeaderDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

/**
 * Base for screens that show one capsule in the rich editor. The capsule comes from a sticky
 * ObmeTix event or is loaded by the "id" extra.
 */
abstract public class FutureLetterBaseActivity extends ActivityBase {

	/**
	 * Written by the IO task in loadDataOnCreate and read afterwards on the UI thread.
	 */
	public ObmeTix obmeTix;
	public TimecapEntity timecapEntity;
	public String headerTitle;
	public String capsuleId;
	@BindView(R.id.richEditorView)
	public RichEditorView richEditorView;

	public ImageViewer exitGuard;
	public boolean extraFlag;

	/**
	 * Subclasses that return true stay open with neither a capsule nor an id.
	 */
	public boolean allowsEmptyCapsule() {
		return false;
	}

	public void showContent() {
		richEditorView.setData(true, obmeTix.content.moments);
	}

	@Override
	public void getIntentDataInActivityBase(Bundle savedInstanceState) {
		if(getIntent().hasExtra("id"))
			capsuleId = getIntent().getStringExtra("id");
		// The sticky capsule is read here but removed only at the end of this method;
		// TimecapEntity is read and removed in one call.
		obmeTix = EventBus.getDefault().getStickyEvent(ObmeTix.class);
		timecapEntity = EventBus.getDefault().removeStickyEvent(TimecapEntity.class);
		extraFlag = getIntent().getBooleanExtra("extra_boolean", false);
		headerTitle = getIntent().getStringExtra("type");
		// A non-"other" mail_type, compared ignoring case, replaces the "type" extra as the header
		// title. A null mail_type also replaces it.
		if(timecapEntity != null && !"other".equalsIgnoreCase(timecapEntity.mail_type)) {
			headerTitle = timecapEntity.title;
		}
		EventBus.getDefault().removeStickyEvent(ObmeTix.class);

		// With no capsule, no id and no empty-capsule allowance, there is nothing to load.
		if(obmeTix == null && TextUtils.isEmpty(capsuleId) && !allowsEmptyCapsule()) {
			ToastUtils.showToastRes(R.string.open_letter_error_toast);
			finish();
		}
	}

    public void showLoading() {
		// Does nothing before a capsule exists or before the editor view is bound.
		if(obmeTix != null && richEditorView != null) {
			String baby_name = BabyCache.getInstance().getCurrentBaby() == null ?
					Global.getStringResource(2131951831)
					: BabyCache.getInstance().getCurrentBaby().getDisplayName();

			// Upgraded families build the header from the current member; otherwise it uses the
			// baby id and name. The footer always uses the baby.
			if(Global.isUpgradedFamily()) {
				richEditorView.refreshHeaderView(new RichHeaderDataModel(obmeTix, FamilyMemberCache.getInstance().getCurrentMember()), 0);
			} else {
				richEditorView.refreshHeaderView(new RichHeaderDataModel(obmeTix, BabyCache.getInstance().getCurrentBabyId(), baby_name), 0);
			}
			RichFooterDataModel dataModel = new RichFooterDataModel(obmeTix, BabyCache.getInstance().getCurrentBabyId(), baby_name);
			richEditorView.refreshFooterView(dataModel, 0);
		}
	}
	@Override
	public void loadDataOnCreate() {
		// getIntentDataInActivityBase may already have called finish().
		if(isFinishing() || isDestroyed())
			return;
		richEditorView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		exitGuard = new ImageViewer(this);

		showDataLoadProgressDialog();
		ThreadHelper.runOnIO(new Runnable() {
			@Override
			public void run() {
				// Reached only when allowsEmptyCapsule lets an empty screen through; the dialog is
				// just hidden.
				if (TextUtils.isEmpty(capsuleId) && obmeTix == null) {
					ThreadHelper.runOnUI(() -> {
						if(!isFinishing() && !isDestroyed())
							hideProgressDialog();
					});
					return;
				}

				// Without an id extra, the sticky capsule supplies it.
				if(TextUtils.isEmpty(capsuleId))
					capsuleId = obmeTix.id;

				if(obmeTix != null) {
					// A sticky capsule is initialized only when it has content_str; otherwise the
					// capsule is loaded by id, and a null result ends the screen in onDataLoaded.
					if (!TextUtils.isEmpty(obmeTix.content_str))
						obmeTix.initFromDB();
				} else {
					obmeTix = ObmeTixManager.getInstance().getCapsuleById(capsuleId);
                    if(obmeTix != null) {
                        obmeTix.initFromDB();
                    }
				}

				// Refers to the anonymous Runnable's own onDataLoaded, which runs on the UI
				// thread.
				ThreadHelper.runOnUI(this::onDataLoaded);
			}

			private void onDataLoaded() {
				// The activity may have closed while the IO work ran.
				if(isFinishing() || isDestroyed())
					return;
				hideProgressDialog();

				if(obmeTix == null) {
					finish();
					return;
				}

				showContent();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// exitGuard is null if loadDataOnCreate returned early; the default back handling is then
		// used.
		if(exitGuard == null || !exitGuard.onBackPressed())
			super.onBackPressed();
	}
}
