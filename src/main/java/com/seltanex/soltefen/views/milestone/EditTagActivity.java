/*
 * Lets the user rename a tag, change its description and pick a new icon, then saves the change on
 * the server and in the offline database. The tag is handed over as a sticky EventBus event by
 * launchActivity and taken off the bus in getIntentDataInActivityBase, so the screen has to be
 * opened through launchActivity. The list of icons loads in the background as soon as the view is
 * set up, and tapping the icon only opens the picker once that list has arrived. Pressing done
 * sends only the fields that changed; on success the in-memory tag is updated, written to the
 * database, announced with a ChangeTagEvent, and the screen closes.
 */
package com.seltanex.soltefen.views.milestone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.db.dba.ImageTagDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.server.model.TagIconsServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.seltanex.soltefen.views.milestone.view.GrowthIconDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditTagActivity extends ActivityBase {

    @BindView(R.id.iv_type_icon)
    ImageView mIconIV;
    @BindView(R.id.tv_milestone_title)
    EditText mTitleTV;
    @BindView(R.id.tv_milestone_description)
    EditText mDescET;
    @BindView(R.id.edit_tag_bigdata_tips_view)
    LinearLayout mBigdataTipsView;

    private GrowthIconDialog dlgIcon;

    /**
     * Server icon list for the picker dialog; it stays null until preLoadTagIcons receives a
     * response.
     */
    private List<MilestoneTypeBean> iconData;
    /**
     * Icon picked in the dialog but not yet saved; null means the icon is left unchanged.
     */
    private MilestoneTypeBean newIcon;
    private TagEntity tagEntity;
    private long babyId;
    /**
     * Name the tag had on entry, kept so the save can tell whether the user renamed it.
     */
    private String originalTagName;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // removeStickyEvent both returns the tag and clears it from the bus, so each posted tag is
        // used by one screen only; it is null if nothing was posted.
        tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        // Without a "baby_id" extra the edit applies to the current baby.
        babyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
    }

    @Override
    protected void initActivityBaseView() {
        // A missing tag leaves nothing to edit, so the screen closes instead of binding empty
        // fields.
        if(tagEntity == null) {
            finish();
            return;
        }

        // The tips row is shown only for tags with a positive percent.
        if(tagEntity.percent > 0) {
            mBigdataTipsView.setVisibility(View.VISIBLE);
        }

        preLoadTagIcons();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_edit_tag;
    }

    @Override
    protected void loadDataOnCreate() {
        originalTagName = tagEntity.tag_name;

        ImageLoaderHelper.getInstance().show(tagEntity.tag_icon, mIconIV);
        mTitleTV.setText(tagEntity.tag_name);

        // Dark gray is the default title colour; a tag_color string such as "#FF8800" overrides it
        // through Color.parseColor.
        int color = ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray);
        if(tagEntity != null && tagEntity.tag_color != null)
            color = Color.parseColor(tagEntity.tag_color);
        mTitleTV.setTextColor(color);

        // Puts the cursor after the last character, so typing appends to the existing name.
        mTitleTV.setSelection(mTitleTV.getText().length());
        mTitleTV.requestFocus();
        mDescET.setText(tagEntity.tag_desc);

        // "type" carries the editDesc flag from launchActivity; when it is true, focus moves from
        // the title to the description.
        if(getIntent().getBooleanExtra("type", false)) {
            mDescET.requestFocus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tag_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass handles the item first, and its result is returned for every item, done
        // included, unless a check below returns early.
        boolean ret = super.onOptionsItemSelected(item);
        if(item.getItemId() == R.id.done_btn) {
            // Checking the network before building the request avoids a failed call; returning
            // true marks the click as handled.
            if(!NetworkUtils.isNetAvailable()) {
                THToast.show(R.string.prompt_network_off);
                return true;
            }

            String name = mTitleTV.getText().toString();
            if(TextUtils.isEmpty(name)) {
                THToast.show(R.string.tag_name_cannot_be_null);
                return true;
            }

            final String desc = mDescET.getText().toString();
            // Null arguments mark unchanged fields: the icon type is null when no new icon was
            // picked, and the name is null when it equals the original (for example "Walk" kept as
            // "Walk"). The description is always sent.
            addRxTask(ImageTagServiceFactory.changeTagInfo(babyId, tagEntity.tag_id, newIcon==null?null:newIcon.type, desc, name.equals(originalTagName)?null:name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<TagModifyForServer>() {
                        @Override
                        public void onNext(TagModifyForServer bean) {
                            // A reply with no tag_id counts as failure, so the local tag is left
                            // untouched.
                            if(bean == null || TextUtils.isEmpty(bean.tag_id)) {
                                THToast.show(R.string.prompt_modify_fail);
                                return;
                            }

                            if(newIcon != null) {
                                tagEntity.tag_icon = newIcon.url;
                                tagEntity.tag_color = newIcon.color;
                                tagEntity.icon_type = newIcon.type;
                            }

                            // The local tag is changed only after the server has confirmed, so the
                            // database and the event reflect saved values.
                            tagEntity.tag_desc = desc;
                            tagEntity.tag_name = name;
                            updateTagInDB();

                            // The flag is true only when the name differs from the one on entry;
                            // the event also carries the tag_id from the server's reply.
                            EventBus.getDefault().post(new ChangeTagEvent(!name.equals(originalTagName), tagEntity, bean.tag_id));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            THToast.show(R.string.prompt_modify_fail);
                        }
                    }));
        }

        return ret;
    }

    /**
     * Receives the picker's choice; the new icon and its colour are only previewed here and are
     * sent when done is pressed. onPayClick does nothing on this screen.
     */
    private AddMilestoneActivity.OnIconSelectListener mOnIconSelectListener = new AddMilestoneActivity.OnIconSelectListener() {
        @Override
        public void onIconSelected(MilestoneTypeBean typeBean) {
            newIcon = typeBean;
            ImageLoaderHelper.getInstance().show(newIcon.url, mIconIV);
            mTitleTV.setTextColor(Color.parseColor(newIcon.color));
        }

        @Override
        public void onPayClick() {

        }
    };

    @OnClick(R.id.iv_type_icon)
    void clickToSwitchIcon(View v) {
        // Taps before the icon list has loaded are ignored.
        if(iconData == null)
            return;

        // Any dialog still open is dismissed, so only one picker is shown at a time.
        if(dlgIcon != null)
            dlgIcon.dismiss();

        dlgIcon = new GrowthIconDialog(this, iconData, 0, babyId, mOnIconSelectListener);
        dlgIcon.show();
    }

    private void preLoadTagIcons() {
        // There is no observeOn here, so onNext runs on the io thread, and iconData is set there
        // and read later on the click path.
        addRxTask(ImageTagServiceFactory.getTagIcons()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<TagIconsServerBean>() {
                    @Override
                    public void onNext(TagIconsServerBean tagIconsServerBean) {
                        if(tagIconsServerBean != null)
                            iconData = tagIconsServerBean.icons;
                    }
                }));
    }

    /**
     * Single.just(0) only moves the blocking database update onto the io thread; the value 0 is
     * ignored.
     */
    private void updateTagInDB() {
        addRxTask(Single.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> ImageTagDaoOfflineDBA.getInstance().updateData(babyId, tagEntity)));
    }

    public static void launchActivity(Context context, long babyId, TagEntity tag) {
        launchActivity(context, babyId, false, tag);
    }

    /**
     * A null tag does nothing. The tag is posted sticky before startActivity so that it is already
     * on the bus when the activity removes it.
     */
    public static void launchActivity(Context context, long babyId, boolean editDesc, TagEntity tag) {
        if(tag == null) {
            return;
        }

        EventBus.getDefault().postSticky(tag);
        Intent intent = new Intent(context, EditTagActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("type", editDesc);
        context.startActivity(intent);
    }
}
