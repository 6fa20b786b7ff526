/*
 * Shows the tagged items of one family member for the current baby, with a selector for switching
 * between family members. onCreate takes the tag from a sticky EventBus event posted by
 * launchActivity, reads the current baby, and creates a FamilyTagDetailHelper. It then loads the
 * family list from ImageTagServiceFactory on an io thread and hands it to SelectFamilyView.
 * Choosing a member sets the helper's tag and starts a background fetch, and freshView takes a
 * TagDetailEntity and switches between the list with its header and the empty layout, toggling the
 * edit menu item. The add-photo buttons open OnlineGalleryActivity for the chosen member unless
 * the baby's upload status calls for FamilyTagEmptyDialog instead.
 */
package com.seltanex.soltefen.views.milestone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.invite.InviteFamilyActivity;
import com.seltanex.soltefen.views.milestone.adapter.TagDetailAdapter;
import com.seltanex.soltefen.views.milestone.bean.FamilyTagsForServer;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.view.FamilyTagEmptyDialog;
import com.seltanex.soltefen.views.milestone.view.SelectFamilyView;
import com.seltanex.soltefen.views.upload.OnlineGallery.OnlineGalleryActivity;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.lang.reflect.Method;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class FamilyTagDetailActivity extends SNSBaseActivity {
    @BindView(R.id.rv_image)
    RecyclerView mImageRV;
    @BindView(R.id.tv_tips)
    TextView tipsTv;
    @BindView(R.id.tv_null_tips)
    TextView nullTipsTv;
    @BindView(R.id.null_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.view_select_family)
    SelectFamilyView familyView;
    TagDetailAdapter mAdapter;
    View headerView;
    TextView addPhotoTv;
    ImageView iconIv;
    ImageView arrowIv;
    TextView titleTv;
    TextView resTv;
    public TagDetailEntity mTagDetail;
    Menu menu;
    private Baby baby;
    private long babyId;
    private String mTagId;
    /**
     * Read from the "index" extra and passed unchanged to the helper's editTag. launchActivity
     * adds no such extra, so on that path it stays -1.
     */
    private int position = -1;
    private FamilyTagDetailHelper mHelper;
    private LayoutAnimationController animationLeft;
    private LayoutAnimationController animationRight;
    private FamilyTagsForServer.FamilyTag familyTag;
    /**
     * Direction reported by the last selector change; freshView uses it to pick the layout
     * animation.
     */
    boolean animateLeft;
    /**
     * Tag taken from the sticky event in onCreate; it may be null, and freshView attaches it to
     * each entity it shows.
     */
    private TagEntity tagEntity;
    /**
     * Kept so onDestroy can cancel an unfinished family request.
     */
    private Subscription familyTagsSubscription;

    @Override
    public int onCreateBase() {
        // Hands this screen's layout resource to the base activity.
        return R.layout.activity_family_tag_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = getIntent().getIntExtra("index", -1);

        // removeStickyEvent returns the event and also clears it, so a later launch does not see
        // this tag again. A re-created activity finds no event and leaves mTagId null.
        tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        // An empty tag_id is treated like no tag, which leaves mTagId null for the selector's
        // initial choice.
        if (tagEntity != null && !TextUtils.isEmpty(tagEntity.tag_id)) {
            mTagId = tagEntity.tag_id;
        }

        babyId = BabyProvider.getInstance().getCurrentBabyId();
        baby = BabyProvider.getInstance().getCurrentBaby();
        setTitle(null);

        // The helper gets babyId now; the tag id is given to it later by switchTag.
        mHelper = new FamilyTagDetailHelper(this, babyId);

        initView();
    }

    private void initView() {
        LinearLayoutManager mgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mImageRV.setLayoutManager(mgr);
        mImageRV.setHasFixedSize(true);
        mImageRV.setNestedScrollingEnabled(false);
        mImageRV.setAdapter(mAdapter);

        animationRight = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation_from_right);
        animationLeft = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation_from_left);
        // Starts with the from-left animation; freshView replaces it on each switch according to
        // the direction.
        mImageRV.setLayoutAnimation(animationLeft);

        // Passes the starting tag to the selector before its data arrives; the tag is null when
        // the launch event had none.
        familyView.setInitTagId(mTagId);
        familyView.setListener(new SelectFamilyView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(boolean animateLeft, FamilyTagsForServer.FamilyTag tag) {
                // A null tag from the selector opens the invite screen instead of switching, and
                // the current tag and list are left as they were.
                if (tag == null) {
                    InviteFamilyActivity.launchActivity(FamilyTagDetailActivity.this, babyId, "family_tag_detail");
                } else {
                    FamilyTagDetailActivity.this.animateLeft = animateLeft;
                    familyTag = tag;
                    // Both texts are formatted with the chosen member's relation name.
                    nullTipsTv.setText(Global.getString(R.string.family_tags_empty, tag.relation_name));
                    tipsTv.setText(Global.getString(R.string.family_tag_tips, tag.relation_name));
                    // The fetch is started first and then the adapter is cleared, so the old
                    // member's items disappear while the new tag loads.
                    switchTag(familyTag.tag_id);
                    mAdapter.clear();
                }
            }

        });

        loadFamilyData(babyId);
    }

    public void loadFamilyData(long babyId) {
        showDataLoadProgressDialog();
        // The fetch runs on the io scheduler, and results come back on the main thread because
        // onFamilyDataGet updates views. Errors are logged and hide the progress dialog.
        familyTagsSubscription = ImageTagServiceFactory.getFamilyTags(babyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<FamilyTagsForServer>() {
                    @Override
                    public void onNext(FamilyTagsForServer familyTagsForServer) {
                        onFamilyDataGet(familyTagsForServer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取家人失败:" + e);
                        hideProgressDialog();
                    }

                });
    }

    private void onFamilyDataGet(FamilyTagsForServer tag) {
        // A null response, a null list or an empty list hides the image list; otherwise the
        // selector receives the members.
        if (tag != null && tag.family_tags != null && tag.family_tags.size() > 0) {
            familyView.setData(tag.family_tags);
        } else {
            mImageRV.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_add_photo})
    public void onClick(View view) {
        // tv_add_photo is the only bound id, and the default case does nothing.
        switch (view.getId()) {
            case R.id.tv_add_photo:
                // showEmptyDialog returns true when it has shown the dialog, so the gallery opens
                // only for a baby marked as uploaded.
                if (!showEmptyDialog())
                    OnlineGalleryActivity.launchActivityForTag(this, createTag(), babyId);
                break;
            default:
        }
    }

    private TagEntity createTag() {
        // Null until a member has been chosen, and that null is then passed on to
        // launchActivityForTag.
        if (familyTag == null) {
            return null;
        }
        // Built from the member's user_id, with both relation_name and tag_name set to the
        // member's relation name.
        return TagEntity.newBuilder()
                .user_id(familyTag.user_id)
                .relation_name(familyTag.relation_name)
                .tag_name(familyTag.relation_name)
                .build();
    }

    private void switchTag(String id) {
        // A waiting dialog that the user cannot cancel is shown before the background fetch
        // starts.
        showWaitingUncancelDialog();
        // The tag id is set before startBackgroundGetData so the fetch targets the newly chosen
        // member.
        mHelper.setTagId(id);
        mHelper.startBackgroundGetData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a started activity reloads the current tag, whatever the request code
        // was.
        if (resultCode == Activity.RESULT_OK) {
            mHelper.startBackgroundGetData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.family_tag_detail, menu);
        // Saved so showMenu can toggle the first item later; until this runs, showMenu does
        // nothing.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The base handling runs first, and its result is returned for every item, including
        // edit_photo.
        boolean ret = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.edit_photo:
                // The tap is ignored before freshView has stored an entity, or after freshView
                // received null.
                if (mHelper == null || mTagDetail == null) {
                    break;
                }
                mHelper.editTag(mTagDetail, position);
        }
        return ret;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Force menu icons to show via reflection on the hidden MenuBuilder API
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // The menu class is matched by simple name only; menus of any other class skip the
            // reflection.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    // If the method is missing or the call fails, the exception is swallowed and
                    // the menu opens without forced icons.
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    public void freshView(TagDetailEntity entity) {
        // The dialog is hidden before any check, so a null entity also ends the wait.
        hideProgressDialog();
        if (entity != null) {
            // The launch tag is attached to each loaded entity, even when that tag is null.
            entity.setTag(tagEntity);

            // Sorting is done once per entity; an entity whose sortDatas is already set keeps it.
            if (entity.sortDatas == null) {
                entity.sortImages();
            }
            // Stored even when the entity has no items, so the edit_photo action still reaches
            // editTag while its menu item is hidden.
            mTagDetail = entity;
            if (entity.sortDatas != null && entity.sortDatas.size() > 0) {
                mImageRV.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // When animateLeft is true the from-right animation plays, and when it is false
                // the from-left one plays.
                mImageRV.setLayoutAnimation(animateLeft ? animationRight : animationLeft);
                mAdapter.setData(entity.sortDatas);
                mAdapter.setImageDatas(entity.moments);
                addHeader();
                showMenu(true);
            } else {
                mImageRV.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                showMenu(false);
            }

        } else {
            mTagDetail = null;
            mImageRV.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            showMenu(false);
        }
    }

    private void showMenu(boolean b) {
        if (menu != null) {
            // Item 0 is the first item of family_tag_detail as inflated in onCreateOptionsMenu.
            menu.getItem(0).setVisible(b);
        }
    }

    private boolean showEmptyDialog() {
        // When the baby is not marked as uploaded, this shows the dialog and returns true, so
        // callers skip opening the gallery.
        if (!BabyUploadStatus.isBabyUploaded(babyId)) {
            new FamilyTagEmptyDialog().show(getSupportFragmentManager());
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels a family request that is still running, so its callbacks do not touch views
        // after destroy.
        if (familyTagsSubscription != null) {
            familyTagsSubscription.unsubscribe();
        }
        if (mHelper != null) {
            mHelper.destory();
        }
    }

    private void addHeader() {
        // The header is inflated and given to the adapter once; later calls only refresh its texts
        // and click listener.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.view_tag_detail_header, mImageRV, false);
            iconIv = (ImageView) headerView.findViewById(R.id.iv_type_icon);
            arrowIv = (ImageView) headerView.findViewById(R.id.iv_type_arrow);
            addPhotoTv = (TextView) headerView.findViewById(R.id.tv_add_photo_cs);
            titleTv = (TextView) headerView.findViewById(R.id.tv_milestone_title);
            resTv = (TextView) headerView.findViewById(R.id.tv_res_num);
            mAdapter.setHeaderView(headerView);
        }
        arrowIv.setVisibility(View.GONE);
        // Joins the baby's display name and the member's relation name with " & ", e.g. display
        // name A and relation Dad give "A & Dad".
        titleTv.setText(baby.getDisplayName() + " & " + familyTag.relation_name);
        // The res_num string is formatted with picture_count first and video_count second, both
        // taken from the stored detail.
        resTv.setText(Global.getString(R.string.res_num, mTagDetail.picture_count, mTagDetail.video_count));

        // Each refresh sets a new listener that replaces the previous one; it repeats the
        // tv_add_photo flow for the header's own button.
        addPhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showEmptyDialog())
                    OnlineGalleryActivity.launchActivityForTag(FamilyTagDetailActivity.this, createTag(), babyId);
            }
        });
    }


    /**
     * The tag travels as a sticky event instead of an intent extra. It is posted before
     * startActivity so onCreate can remove it, and EventBus keeps one sticky event per class, so a
     * new post replaces any earlier TagEntity.
     */
    public static void launchActivity(Context ctx, TagEntity e) {
        Intent intent = new Intent();
        intent.setClass(ctx, FamilyTagDetailActivity.class);
        EventBus.getDefault().postSticky(e);
        ctx.startActivity(intent);
    }
}
