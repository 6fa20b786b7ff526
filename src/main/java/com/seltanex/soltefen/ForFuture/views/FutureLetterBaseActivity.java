/*
 * A base activity for editing a letter record (ObmeTix). It gets the record from an intent "id"
 * extra or from a sticky EventBus event. A background thread reloads the record from the database,
 * and the rich editor is then filled on the UI thread. Subclasses override onCreateNewObmeTix to
 * supply content when neither source is given, and may override loadData.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建一封未来信，关键是需要将mObmeTix 和timeCapsuleId 传入,当mTimeCapsule为null时需要传入timeCapsuleId
 */
public abstract class FutureLetterBaseActivity extends ActivityBase {

    public ObmeTix mObmeTix;
    public String obmeTixId;
    public TimecapEntity entity;
    public boolean hasType;
    public String typeName;


    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if (getIntent().hasExtra("id")) {
            obmeTixId = getIntent().getStringExtra("id");
        }
        // The sticky ObmeTix is read here and removed further down, while the TimecapEntity is
        // taken and removed in a single call, so a later screen does not pick up either one.
        mObmeTix = EventBus.getDefault().getStickyEvent(ObmeTix.class);
        entity = EventBus.getDefault().removeStickyEvent(TimecapEntity.class);

        hasType = getIntent().getBooleanExtra("extra_boolean", false);
        typeName = getIntent().getStringExtra("type");
        // The entity's title replaces the intent's "type" unless its mail_type is "other",
        // compared without regard to case.
        if(entity != null && !"other".equalsIgnoreCase(entity.mail_type)) {
            typeName = entity.title;
        }

        EventBus.getDefault().removeStickyEvent(ObmeTix.class);

        // The base onCreateNewObmeTix returns false, so without an override the activity shows
        // a toast and closes.
        if (mObmeTix == null && TextUtils.isEmpty(obmeTixId)) {
            if (!onCreateNewObmeTix()) {
                THToast.show(R.string.prompt_invalid_content);
                finish();
                return;
            }
        }
    }

    @Override
    protected void loadDataOnCreate() {
        showDataLoadProgressDialog();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {

                // With no id, the id is taken from the passed record. With neither an id nor a
                // record, the thread returns without loading.
                if (TextUtils.isEmpty(obmeTixId)) {
                    if (mObmeTix == null){//can't load data
                        return;
                    }
                    obmeTixId = mObmeTix.id;
                }

                // A database copy takes priority over the passed record. The passed record is only
                // initialized itself when no database copy exists and its content_str is not
                // empty.
                ObmeTix mTem = ObmeTixDBA.getInstance().getObmeTixById(obmeTixId);
                if(mTem != null) {
                    mTem.initFromDB();
                    mObmeTix = mTem;
                }else if(mObmeTix != null && !TextUtils.isEmpty(mObmeTix.content_str)){
                    mObmeTix.initFromDB();
                }
                if(mObmeTix == null){
                    finish();
                    return;
                }

                hideProgressDialog();
                // loadData touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            }
        });
    }

    @BindView(R.id.richEditorView)
    public RichEditorView richEditorView;

    /**
     * Needs mObmeTix.content to be set, which the load above provides.
     */
    protected void loadData(){
        richEditorView.setData(true, mObmeTix.content.moments);
    }

    public void refreshHeaderView(){
        // The method returns quietly if it is called before the record is loaded or before the
        // editor is bound.
        if(mObmeTix == null || richEditorView == null){
            return;
        }
        String babyName;
        // With no current baby, a generic name is used, and the header and footer both get the
        // same record, baby id and name.
        if(BabyProvider.getInstance().getCurrentBaby() == null){
            babyName = Global.getString(R.string.baby);
        }else {
            babyName = BabyProvider.getInstance().getCurrentBaby().getDisplayName();
        }
        richEditorView.refreshHeaderView(new RichHeaderDataModel(mObmeTix, BabyProvider.getInstance().getCurrentBabyId(), babyName), 0);
        richEditorView.refreshFooterView(new RichFooterDataModel(mObmeTix, BabyProvider.getInstance().getCurrentBabyId(), babyName), 0);
    }

    /**
     * Return true once new content is ready. The base version returns false, which makes the
     * activity show a toast and close.
     */
    protected boolean onCreateNewObmeTix() {
        return false;
    }
}
