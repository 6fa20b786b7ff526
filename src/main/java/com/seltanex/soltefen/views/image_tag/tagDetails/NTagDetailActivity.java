/*
 * Shows one tag's detail page for a baby: a RecyclerView of the tag's moments with endless paging,
 * a like and comment bar, and an options menu to merge, rename or delete the tag. TagDetailParams
 * is the shared state. It arrives as a sticky EventBus event or is rebuilt from the intent extras,
 * and the presenter, adapter and callback classes read and write it through the public params
 * field. Loading takes one of two paths. A tag known only by an edit name is sent through
 * TagFactory.setTagMembers, and TagFetchCallback handles the result; any other tag is paged by the
 * presenter from page 1. EventBus events from other screens trigger uploads, regrouping, reloads
 * or finishing. The activity registers in initActivityBaseView and unregisters in onDestroy.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.models.event.TagMergeEvent;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.album_comment.SocialForMomentActivity;
import com.seltanex.soltefen.views.image_tag.certificate.adapter.CertificateCategoryAdapter;
import com.seltanex.soltefen.views.ImageTag.tagDetails.merge.TagMergeActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.EditTagDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.SelectChannelForTagDialog;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixLinearLayoutManager;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import addphoto.AddPhotoEvent;
import analytics.EventTracker;
import app.babies.FamilyMemberCache;
import events.CommentArgs;
import network.NetworkUtils;
import imagetag.FinishEvent;
import imagetag.TagGroup;
import like.LikeListener;
import app.media5.MediaItem2;
import tagevents.MedicalMediaSubmitEvent;
import models.CodedTitledList;
import models.IndexedTitledList;
import models.MomentList;
import com.seltanex.soltefen.models.event.TagReloadEvent;
import app.network.ServerCallback;
import pagestate.EmptyStateManager;
import scrolling.LinearEndlessScrollListener;
import app.model4.TagListHolder;
import textmodel.CodedLabel;
import app.dialog.ToastUtils;

import java.lang.reflect.Method;
import java.util.List;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.NTagDetailAdapterItemBean;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NTagDetailActivity extends BaseActivityV2 {
    /**
     * Null only when neither the sticky event nor the extras supplied a usable baby id and tag id;
     * loadDataOnCreate then finishes the page.
     */
    public TagDetailParams params;
    public NTagDetailPresenter presenter;

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.mRV)
    RecyclerView mRV;

    @BindView(R.id.mLikeIV)
    NewLikeButton mLikeIV;
    @BindView(R.id.mCmtTV)
    TextView mCmtTV;
    @BindView(R.id.mSocialView)
    ViewGroup mSocialView;

    /**
     * Created in loadDataOnCreate, then released and set to null in onDestroy.
     */
    public EmptyStateManager.PageStateController loader;
    /**
     * Pages further moments and drives the scroll-linked title and shadow; stopLoading calls
     * setLoading(false) on it so the next load can start.
     */
    public LinearEndlessScrollListener loadMoreListener;

    /**
     * Only the add tile does anything. It goes through the same AddPhotoEvent handler as the
     * floating add button.
     */
    public CertificateCategoryAdapter.CategoryListener adapterListener = new CertificateCategoryAdapter.CategoryListener() {
        @Override
        public void onAddClick() {
            if (ToastUtils.checkNetworkOrToast())
                return;

            // Calls the handler directly instead of posting, so the tag id and baby id checks in
            // onEvent(AddPhotoEvent) still apply.
            onEvent(new AddPhotoEvent(TagDetailParams.getTagIdOf(params),params.babyId));
        }

        @Override
        public void onSelectionChanged(List selectedMembers) {

        }

        @Override
        public void onMomentPreview(Context v, MediaItem2 item) {

        }

    };

    /**
     * The extras carry only the baby id and the raw tag id. Params rebuilt from them have default
     * flags and no entity, and a new sticky post replaces any earlier TagDetailParams in the
     * sticky slot.
     */
    public static Intent buildIntent(Context context, TagDetailParams params) {
        Intent it = new Intent(context, NTagDetailActivity.class);
        // The params are handed over as a sticky event; the extras are the fallback.
        EventBus.getDefault().postSticky(params);
        it.putExtra("baby_id", params.babyId);
        it.putExtra("tag_id", TagDetailParams.getTagIdOf(params));
        return it;
    }

    public static void start(Context context, TagDetailParams params) {
        context.startActivity(buildIntent(context, params));
    }

    /**
     * Lets TagDetailSubscriber open the add-photo channel dialog once a fetched tag has been
     * applied.
     */
    public static void openAddPhotoFromTag(NTagDetailActivity activity) {
        activity.openAddPhoto();
    }

    public static void setTitleText(NTagDetailActivity activity, String editTagName) {
        activity.setBoldTitle(editTagName);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_new_tag_detail;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent both returns the params and clears them, so a later launch cannot pick
        // up this page's params.
        params = EventBus.getDefault().removeStickyEvent(TagDetailParams.class);
        if (params == null) {
            long baby_id = getIntent().getLongExtra("baby_id", -1);
            String tag_id = getIntent().getStringExtra("tag_id");
            // -1 is the default when the baby id extra is missing. Either missing value leaves
            // params null.
            if (baby_id == -1 || TextUtils.isEmpty(tag_id))
                return;
            // The constructor runs initPermission, which sets the edit rights from the family
            // member cache for this baby.
            params = new TagDetailParams(tag_id, baby_id);
        }
    }

    @Override
    public void initActivityBaseView() {
        // Extra bottom padding for the social bar applies only on screens that are not taller than
        // 16:9.
        if(!Global.isScreenTallerThan16By9())
            mSocialView.setPadding(0,0,0, DensityUtils.dpToPx(10));
        // The bar is hidden when params are missing, social is off or the tag is hidden;
        // refreshSocialView checks it again once content is loaded.
        mSocialView.setVisibility(params == null || !params.showSocial || params.hidden ? View.GONE : View.VISIBLE);
        findViewById(R.id.mTitleTV).setVisibility(View.GONE);

        // The title starts empty, and only the scroll listener fills it once the header has
        // scrolled away.
        setTitle(null);
        hideActionBarShadow();
        WindowInsetsExtKt.applyTopInset(root);
        // Registering here, before loadDataOnCreate, means events can arrive as soon as the page
        // is built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadDataOnCreate() {
        if (params == null) {
            finish();
            return;
        }
        // The scroll distance over which the action-bar shadow grows to full is the screen width
        // minus 50dp; e.g. a 1080px screen at density 3 gives 1080 − 150 = 930px.
        final float scrollRange = DensityUtils.screenWidth - DensityUtils.dpToPx(50);

        presenter = new NTagDetailPresenter(this);
        mRV.setLayoutManager(new FixLinearLayoutManager(this));
        mRV.setAdapter(new NTagDetailAdapter(params, adapterListener));
        // Uses a threshold of 5. onLoadMore asks the presenter for the page stored in
        // params.offset and returns its result to the listener.
        loadMoreListener = new LinearEndlessScrollListener((LinearLayoutManager) mRV.getLayoutManager(), 5) {
            @Override
            public boolean onLoadMore() {
                return presenter.loadTagPage(params, params.getResolvedTagId(), params.babyId, params.offset, false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                float scrollY = recyclerView.computeVerticalScrollOffset();
                // Progress is clamped to the range 0 to 1 before it scales the shadow; e.g.
                // scrolled 465px over a 930px range gives 0.5, so the shadow is half the banner
                // height.
                float ratio = scrollY / scrollRange;
                if (ratio < 0)
                    ratio = 0;
                setActionBarShadow(ResourceUtils.getDimension(R.dimen.new_tl_banner_height) * (ratio<1?ratio:1));
                int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The title shows once the range is fully scrolled or the first row has left the
                // screen. An edit name takes priority over the entity's tag name, and with neither
                // the title stays empty.
                if (ratio>=1 || pos>0) {
                    if(params.hasName())
                        setTitleText(NTagDetailActivity.this, params.editTagName);
                    else {
                        TagEntity tag = null;
                        if(params!=null && params.getEntity()!=null)
                            tag = params.getEntity().getTag();

                        if(tag != null) {
                            setTitleText(NTagDetailActivity.this, tag.getTagName());
                        } else {
                            setTitle(null);
                        }
                    }
                } else {
                    setTitle(null);
                }
            }
        };

        mRV.addOnScrollListener(loadMoreListener);
        mLikeIV.setOnLikeListener(new LikeListener() {
            @Override
            public void onLike(String likeType) {
                updateLike(true, likeType);
            }

            @Override
            public void onUnlike(String likeType) {
                updateLike(false, likeType);
            }
        });
        // Retry from the empty state reruns the same branch as the first load.
        loader = EmptyStateManager.create().attachTo(mRV).onRetry(() -> loadTagOrRefresh());
        loadTagOrRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 123 returns RESULT_OK, the presenter reloads
        // page 1.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            presenter.reloadFirstPage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The manage menu is inflated only for a visible tag the user may manage, when the
        // member's rights for this baby are more than view-only. With no menu inflated,
        // onPrepareOptionsMenu finds no mRenameItem and returns early.
        if (params.canManage && !params.hidden && !FamilyMemberCache.getInstance().isOnlyCanViewByBabyId(params.babyId)) {
            getMenuInflater().inflate(R.menu.menu_tag_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The header is torn down through the adapter, and the entity's moments are dropped so
        // params no longer hold the loaded list.
        NTagDetailAdapter adapter = (NTagDetailAdapter) mRV.getAdapter();
        if (adapter != null)
            adapter.destroyHeader();
        if(params != null && params.getEntity() != null)
            params.getEntity().moments = null;
        if(loader != null) {
            loader.release();
            loader = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddPhotoEvent event) {
        // Ignores add requests for other tags or babies. The event's tag id is compared with the
        // entity's id when an entity exists, and otherwise with params.tagId.
        if (event.tagId == null || !event.tagId.equals(params.getResolvedTagId()))
            return;
        if (event.babyId != params.babyId)
            return;

        // There are three routes. A tag known only by name is fetched first with openAddPhoto
        // true, so the channel dialog opens once it loads. A medical tag opens the local picker
        // directly with the medical extra. Any other tag opens the channel dialog.
        if (params.hasName()) {
            showDataLoadProgressDialog();
            loadTagData(params.editTagName, params.babyId, params.description, true);
        } else if(params!=null && TagDetailParams.getEntityOf(params)!=null && TagDetailParams.getEntityOf(params).tag !=null
                && "medical".equals(TagDetailParams.getEntityOf(params).tag.tag_flag)) {
            EventTracker.trackEventWithSource(params.babyId, "tag_add_photo_from_local", "from", "old");
            SimplePhotoLocalGridActivity.startWithTagExtra(this, params.getEntity().getTag(), params.babyId, "medical");
        } else {
            openAddPhoto();
        }

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Make the overflow menu show its icons.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            try {
                // The reflection only runs when the menu class's simple name is MenuBuilder. Any
                // failure is swallowed, and the menu opens without icons.
                if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                }
            } catch (Exception exception) {
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mMergeItem:
                TagMergeActivity.start(this, params);
                break;
            case R.id.mRenameItem:
                // A tag known only by name is renamed through the edit dialog, which needs a
                // network; a loaded tag's rename is handled by the presenter.
                if (params.hasName()) {
                    if (NetworkUtils.isConnected()) {
                        EditTagDialog.show(getSupportFragmentManager(), params.editTagName, name -> renameTag(name));
                    } else {
                        ToastUtils.showToastRes(R.string.error_network);
                    }
                } else {
                    presenter.editTagName(params.getEntity());
                }
                break;
            case R.id.mDeleteItem:
                // A tag known only by name has its members deleted directly. On success the page
                // finishes and posts a CodedTitledList with code -1 and the tag id. For a loaded
                // tag, the presenter asks for confirmation first.
                if (params.hasName()) {
                    showDataLoadProgressDialog();
                    TagFactory.deleteTagMembers(TagDetailParams.getTagIdOf(params), params.babyId, new ServerCallback() {
                        @Override
                        public void onSuccess(int requestCode, Object result) {
                            handleDeleted(requestCode, (ResponseBody) result);
                        }

                        @Override
                        public void onError(int requestCode, ServerError error) {
                            hideProgressDialog();
                            ToastUtils.showToastRes(R.string.error_server_data);
                        }

                        public void handleDeleted(int requestCode, ResponseBody result) {
                            hideProgressDialog();
                            finish();
                            EventBus.getDefault().post(new CodedTitledList(-1, TagDetailParams.getTagIdOf(params)));
                        }
                    });
                } else {
                    presenter.confirmDeleteTag(params.getEntity());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((NTagDetailAdapter) mRV.getAdapter()).pause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // mRenameItem is absent when onCreateOptionsMenu did not inflate the manage menu, so no
        // other item is looked up.
        if (menu.findItem(R.id.mRenameItem) == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        if (params != null) {
            // Merge is hidden for tags known only by name, and rename is hidden for unique tags.
            if (params.hasName()) {
                menu.findItem(R.id.mMergeItem).setVisible(false);
            }
            if (params.getEntity() != null && params.getEntity().getTag() != null && params.getEntity().getTag().isUnique()) {
                menu.findItem(R.id.mRenameItem).setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NTagDetailAdapter) mRV.getAdapter()).resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagGroup event) {
        // Uploads the event's sources only when its tag id matches this page's resolved tag id,
        // ignoring case.
        if (event.tag != null && params.getResolvedTagId().equalsIgnoreCase(event.tag.tag_id)) {
            presenter.uploadMoments(event.sources);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedicalMediaSubmitEvent event) {
        // A medical submission is replayed as a TagGroup through the handler above, so the same
        // tag match applies, and a FinishEvent is posted afterwards.
        if (event != null && event.moments != null && "medical".equalsIgnoreCase(event.source)) {
            onEvent(new TagGroup(event.moments, event.tagEntity));
            EventBus.getDefault().post(new FinishEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodedLabel event) {
        // event.label is matched against the entity's social id, and event.level is added to the
        // comment count; e.g. 3 comments with level -1 gives 2.
        if (params != null && params.getEntity() != null && params.getEntity().getSocialId().equalsIgnoreCase(event.label)) {
            params.getEntity().setTagCmtsCount(params.getEntity().getCmtsCount() + event.level);
            updateCommentCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagListHolder event) {
        // A null refreshFlag counts as false. Otherwise momentsList is cleared before page 1 is
        // reloaded.
        Boolean refreshFlag = params.refreshFlag;
        if (refreshFlag != null && refreshFlag) {
            params.momentsList = null;
            presenter.reloadFirstPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentList event) {
        presenter.regroupMoments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexedTitledList event) {
        presenter.regroupMoments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagMergeEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagReloadEvent event) {
        presenter.reloadFirstPage();
    }

    @OnClick(R.id.mCmtBtn)
    public void clickCmtBtn() {
        // 评论
        if (!loader.isLoading() && params.getEntity()!=null) {
            SocialForMomentActivity.start(this, params.getEntity().getSocialId(), params.babyId, true);
        }
    }

    @OnClick(R.id.mAddBtn)
    public void clickAddBtn() {
        if (ToastUtils.checkNetworkOrToast())
            return;

        onEvent(new AddPhotoEvent(TagDetailParams.getTagIdOf(params),params.babyId));
    }

    public void updateLike(boolean liked, String likeType) {
        // Likes are ignored before the loader exists, while it is loading, or without an entity.
        if (loader == null || loader.isLoading() || params.getEntity() == null) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.error_network);
            return;
        }

        // The state is changed locally first so the button and count update at once.
        params.getEntity().setIsLike(liked, likeType);
        updateLikeCount();
        TagFactory.updateTagVisibility(params.getEntity().getSocialId(), params.getEntity().isLiked(), likeType, new ServerCallback() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                handleLikes(requestCode, (LikesModel) result);
            }

            @Override
            public void onError(int requestCode, ServerError error) {
                ToastUtils.showToastRes(R.string.error_server_data);
                // If the server call fails, the local like is flipped back and redrawn; success
                // changes nothing more.
                params.getEntity().setIsLike(!params.getEntity().isLiked(), likeType);
                updateLikeCount();
            }

            public void handleLikes(int requestCode, LikesModel result) {
            }
        });
    }

    public final void openAddPhoto() {
        EventTracker.trackUserEvent("tag_add_photo");
        // Each channel choice does nothing until an entity is loaded, because both pickers are
        // given the entity's tag.
        SelectChannelForTagDialog.showDialog(getSupportFragmentManager(), new SelectChannelForTagDialog.OnChannelSelectedListener() {
            @Override
            public void localSelected() {
                if (params != null && params.getEntity() != null) {
                    EventTracker.trackEventWithSource(params.babyId, "tag_add_photo_from_local", "from", "old");
                    SimplePhotoLocalGridActivity.startForBaby(NTagDetailActivity.this,
                            params.getEntity().getTag(), params.babyId);
                }
            }

            @Override
            public void onlineSelected() {
                if (params != null && params.getEntity() != null) {
                    EventTracker.trackEventWithSource(params.babyId, "tag_add_photo_from_timeline", "from", "old");
                    OnlineGalleryActivity.startForTag(NTagDetailActivity.this,
                            params.getEntity().getTag(), params.babyId);
                }
            }
        });
    }

    public void stopLoading() {
        if (loader != null)
            loader.hideLoading();
        if (loadMoreListener != null)
            loadMoreListener.setLoading(false);
    }

    /**
     * Row 0 is the header row.
     */
    public void refreshHeader() {
        mRV.getAdapter().notifyItemChanged(0);
    }

    /**
     * Shows the content; with no moments the social bar and add button are hidden, and otherwise
     * showSocial, hidden and canEdit decide.
     */
    public void refreshSocialView() {
        loader.showContent();
        // 如果没有Moment了，就隐藏social
        if (((NTagDetailAdapter) mRV.getAdapter()).isContentEmpty()) {
            mSocialView.setVisibility(View.GONE);
        } else {
            mSocialView.setVisibility(params.showSocial ? View.VISIBLE : View.GONE);
        }
        if(params.hidden || !params.canEdit || ((NTagDetailAdapter) mRV.getAdapter()).isContentEmpty()) {
            findViewById(R.id.mAddBtn).setVisibility(View.GONE);
        } else {
            // The add button sits 60dp plus the navigation bar height above the bottom; e.g. at
            // density 3 with a 126px bar that is 180 + 126 = 306px.
            ViewUtils.wrapMargins(findViewById(R.id.mAddBtn))
                    .bottomMargin(DensityUtils.dpToPx(60) + DensityUtils.getNavigationBarHeight(this))
                    .apply();
            findViewById(R.id.mAddBtn).setVisibility(View.VISIBLE);
        }

        // A pending CommentArgs sticky event opens the comment screen. It is only read here, not
        // removed.
        CommentArgs args = EventBus.getDefault().getStickyEvent(CommentArgs.class);
        if (args != null && params.getEntity() != null) {
            SocialForMomentActivity.start(this, params.getEntity().getSocialId(), params.babyId, true);
        }
    }

    /**
     * Loads the tag under the new name without opening add-photo, and deletes the members of the
     * current tag id, read at call time. TagDeleteCallback reads params.tagId again once the
     * delete succeeds.
     */
    public final void renameTag(String name) {
        loadTagData(name, params.babyId, params.description, false);
        TagFactory.deleteTagMembers(TagDetailParams.getTagIdOf(params), params.babyId, new TagDeleteCallback(this));
    }

    public final void loadTagData(String name, long babyId, String description, boolean openAddPhoto) {
        showDataLoadProgressDialog();
        // TagFetchCallback keeps the baby id and the add-photo flag for the steps that follow.
        TagFactory.setTagMembers(babyId, name, description, new TagFetchCallback(this, babyId, openAddPhoto));
    }

    public final void loadTagOrRefresh() {
        // A tag known only by name has nothing to page yet, so only the views and menu are
        // refreshed; otherwise the loader shows and page 1 is requested.
        if (params.hasName()) {
            refreshSocialView();
            invalidateOptionsMenu();
        } else {
            loader.showLoading();
            loadTagMoments();
        }
    }

    public void updateCommentCount() {
        if (params.getEntity() != null && params.getEntity().getCmtsCount() > 0) {
            // E.g. 4 comments shows " · 4". With no entity or zero comments the text is cleared.
            mCmtTV.setText(" · " + params.getEntity().getCmtsCount());
        } else {
            mCmtTV.setText(null);
        }
    }

    public void updateLikeCount() {
        if (params.getEntity() != null && params.getEntity().getLikesCount() > 0) {
            // E.g. 7 likes shows the like label followed by " · 7"; zero likes shows the label
            // alone.
            mLikeIV.setText(Global.getStringResource(R.string.label_like) + " · " + params.getEntity().getLikesCount());
        } else {
            mLikeIV.setText(Global.getStringResource(R.string.label_like));
        }
        mLikeIV.setLiked(params.getEntity() != null && params.getEntity().isLiked(), params.getEntity().getLikeType());
    }

    public final void loadTagMoments() {
        presenter.loadTagPage(params, params.getResolvedTagId(), params.babyId, 1, false);
    }

    public final void setBoldTitle(String titleText) {
        SpannableString resultText = new SpannableString(titleText);
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        // The bold span covers the whole title text.
        resultText.setSpan(style, 0, resultText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(resultText);
    }

    /**
     * Mutable state for one tag page, shared by reference. Its setters return this so calls can be
     * chained before start.
     */
    public static class TagDetailParams {
        public int type;
        /**
         * Page number passed to loadTagPage on each load-more.
         */
        public Integer offset;
        public String tagId;
        public String description = "";
        public List momentsList = null;
        public List otherList = null;
        public long babyId;
        public boolean hidden = false;
        public String editTagName;
        public boolean canEdit = true;
        public boolean hasTimeline = true;
        public boolean canManage = true;
        public boolean showSocial = true;
        /**
         * Nullable; the TagListHolder handler treats null as false.
         */
        public Boolean refreshFlag;
        public TagDetailEntity detailEntity;
        public List extraList;
        /** Adapter rows built by NTagDetailPresenter.buildGroupedItems from allMoments. */
        public List<NTagDetailAdapterItemBean> items;
        /** All moments loaded so far (page 1 replaces, later pages append); not cached. */
        public transient List<NMoment> allMoments;
        /** Copies of moments just added to the tag, shown until the server returns them; not cached. */
        public transient List<NMoment> pendingMoments;
        public boolean hasLocalMoments;
        /** The page these params were built from, and the server's next page (null: no more). */
        public Integer page;
        public Integer nextPage;
        /** City tags are read-only. */
        public boolean cityTag;
        /** Whether day descriptions may be edited; follows canEdit, off for city tags. */
        public boolean editable;
        /** Whether the date rows offer batch processing of a day's moments; follows canEdit. */
        public boolean batchEnabled;
        /** Whether every day group ends with its own footer row. */
        public boolean showGroupFooter;
        /** Certificate tags (id card, medical, insurance) use the certificate header. */
        public boolean certificateMode;

        /**
         * initPermission runs after babyId is set, because it looks the member up by baby id.
         */
        public TagDetailParams(String tagId, long babyId) {
            this.tagId = tagId;
            this.babyId = babyId;
            initPermission();
        }

        public TagDetailParams(TagDetailEntity entity) {
            setEntity(entity);
            initPermission();
        }

        public TagDetailParams(long babyId, TagEntity tag) {
            // With a null tag nothing is set, not even permissions. canEdit and canManage keep
            // their default true, and editable and batchEnabled stay false.
            if (tag == null)
                return;
            // Wraps the tag in a new entity stamped with the current time.
            TagDetailEntity entity = new TagDetailEntity(tag.tag_id, System.currentTimeMillis(), babyId, tag);
            setEntity(entity);
            initPermission();
        }

        public final void initPermission() {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
            // Editing is allowed for the baby's own member or a manager or uploader role, and an
            // unknown member loses it. The method only ever clears canEdit, then copies it into
            // the manage, editable and batch flags.
            if (member == null || !(member.isMyself() || Role.isManager(member.getPermissionTo()) || Role.isUploader(member.getPermissionTo())))
                canEdit = false;
            canManage = canEdit;
            editable = canEdit;
            batchEnabled = canEdit;
        }

        public TagDetailEntity getEntity() {
            return detailEntity;
        }

        public void setEntity(TagDetailEntity entity) {
            // tagId and babyId follow the entity, and certificateMode is true for the idcard,
            // medical or insurance flags. A null entity clears detailEntity but keeps tagId,
            // babyId and certificateMode.
            if (entity != null) {
                this.tagId = entity.getTagId();
                this.babyId = entity.baby_id;
                String flag = entity.getTag() != null ? entity.getTag().tag_flag : null;
                certificateMode = "idcard".equals(flag) || "medical".equals(flag) || "insurance".equals(flag);
            }
            this.detailEntity = entity;
        }

        public String getResolvedTagId() {
            // The entity's id is preferred, with the raw tagId as fallback.
            return getEntity() != null ? getEntity().getTagId() : tagId;
        }

        public boolean hasName() {
            // A non-empty editTagName marks a tag known only by name and not yet loaded;
            // TagDetailSubscriber clears it when the entity arrives.
            return !TextUtils.isEmpty(editTagName);
        }

        public TagDetailParams setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
            return this;
        }

        public TagDetailParams setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public TagDetailParams setEditTagName(String editTagName) {
            this.editTagName = editTagName;
            return this;
        }

        public TagDetailParams setHasTimeline(boolean hasTimeline) {
            this.hasTimeline = hasTimeline;
            return this;
        }

        public TagDetailParams setCanManage(boolean canManage) {
            this.canManage = canManage;
            return this;
        }

        public TagDetailParams setShowSocial(boolean showSocial) {
            this.showSocial = showSocial;
            return this;
        }

        public static TagDetailEntity getEntityOf(TagDetailParams params) {
            return params.detailEntity;
        }

        /**
         * These static accessors read the raw tagId, not the resolved id.
         */
        public static String getTagIdOf(TagDetailParams params) {
            return params.tagId;
        }

        public static void setTagIdOf(TagDetailParams params, String tag_id) {
            params.tagId = tag_id;
        }
    }
}
