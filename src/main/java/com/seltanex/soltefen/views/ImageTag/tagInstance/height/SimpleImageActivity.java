/*
 * Shows one tag's moments in a three-column grid under a header with an icon, a value and a date,
 * and lets the user delete or edit the tag. launchActivity posts the SpecialTagEntity as a sticky
 * EventBus event, and onCreate removes it again. An "index" extra travels with it; it is kept as
 * position and passed on to the delete and edit calls. Between onCreate and onDestroy the activity
 * is subscribed to the bus: it closes when all moments in the tag are deleted and refreshes the
 * grid when a batch of moments is removed.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.height;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.AddTagAdapter;
import com.seltanex.soltefen.views.album.albumBatch.AlbumBatchActivity;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.widgets.MarginDecoration;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleImageActivity extends ExtraToolbarBoundActivity {
    @BindView(R.id.album_rv)
    RecyclerView albumRV;
    @BindView(R.id.tv_value)
    TextView valueTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.iv_image)
    ImageView imageIv;

    AddTagAdapter mAdapter;
    SpecialTagEntity tagEntity;
    /**
     * Index extra from the launch, or -1 when it is absent; it is passed unchanged to
     * TagUtil.toDelete and AlbumBatchActivity.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads and removes the sticky entity in one call, so the bus no longer holds it once it
        // is taken here.
        tagEntity = EventBus.getDefault().removeStickyEvent(SpecialTagEntity.class);
        position = getIntent().getIntExtra("index", -1);
        // Without an entity or its tag there is nothing to show, so the activity closes before
        // inflating its layout or registering.
        if(tagEntity == null || tagEntity.tag == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_simple_image);
        // Registration comes after the entity check, so the event handlers below run only when
        // tagEntity is set.
        EventBus.getDefault().register(this);
        setToolbarOverlay(false);
        getActionbarBase().setTitle(null);
        getActionbarBase().setBackgroundColorRes(R.color.white);
        getActionbarBase().setHomeAsUpIndicator(ResourceUtils.getDrawableWithColorRes(R.drawable.btn_header_back_normal, R.color.colorPrimary));
        // Only on API levels above 21 does the layout fit system windows, with the status overlay
        // and the action bar elevation turned off.
        if (Build.VERSION.SDK_INT > 21) {
            scrimInsetsFrameLayout.setFitsSystemWindows(true);
            setStatusOverlayOverlay(false);
            getSupportActionBar().setElevation(0);
        }

        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookshelf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass handles the item first, and its result is returned for every item,
        // including delete and edit.
        boolean isSelected = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.delete_tag:
                if (tagEntity != null) {
                    deleteTag(position, tagEntity.tagRecordIds, tagEntity.moments);
                }
                break;
            case R.id.edit:
            case R.id.edit_tag:

                // Both edit ids open batch editing; nothing happens when the entity or its moment
                // list is missing.
                if (tagEntity == null || tagEntity.moments== null){
                    return isSelected;
                }
                editTag(tagEntity, position);
                break;

        }
        return isSelected;
    }

    private void initView() {
        albumRV.setItemAnimator(new DefaultItemAnimator());
        albumRV.addItemDecoration(new MarginDecoration(DeviceUtils.dpToPx(1.5)));
        albumRV.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new AddTagAdapter(this);
        mAdapter.setCommMode();
        albumRV.setAdapter(mAdapter);
        mAdapter.setData(tagEntity.moments);
        // Height and weight tags each get their own icon, a label with value and unit, and a
        // colour; any other tag gets a default icon and colour, and valueTv keeps its text from
        // the layout.
        if (TagUtil.isHeightTag(tagEntity.tag.tag_name)) {
            imageIv.setImageResource(R.drawable.icon_tag_height);
            valueTv.setText(Global.getString(R.string.myHeight) + " " + tagEntity.value + tagEntity.valueUnit);
            valueTv.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
        } else if (TagUtil.isWeightTag(tagEntity.tag.tag_name)) {
            imageIv.setImageResource(R.drawable.icon_tag_weight);
            valueTv.setText(Global.getString(R.string.myWeight) + " " + tagEntity.value + tagEntity.valueUnit);
            valueTv.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_green));
        } else {
            imageIv.setImageResource(R.drawable.icon_tag_default_yellow);
            valueTv.setTextColor(Color.parseColor("#ffb62d"));
        }
        timeTv.setText(getTime());

    }

    private String getTime() {
        // taken_at_gmt is treated as seconds; 1000L keeps the product long, so 1,000,000 s becomes
        // 1,000,000,000 ms.
        long longTime = tagEntity.taken_at_gmt * 1000L;
        long baby_id;
        // A baby_id of 0 falls back to the currently selected baby.
        if(tagEntity.baby_id == 0){
            baby_id = BabyProvider.getInstance().getCurrentBabyId();
        }
        else{
            baby_id = tagEntity.baby_id;
        }
        String dateTimeDifference = DateHelper.ymddayFromBirthday(baby_id, new Date(longTime));
        // The age since the birthday is added in parentheses, as "date(age)", only when DateHelper
        // returns a non-empty one.
        if (TextUtils.isEmpty(dateTimeDifference)) {
            return DateHelper.prettifyDate(new Date(longTime));
        } else {
            return DateHelper.prettifyDate(new Date(longTime)) + "(" + dateTimeDifference + ")";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    //删除全部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelAllMomentInTagEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchDelMomentsInTagEvent event) {
        // Removes the deleted moments from the entity's own list in place, matched by equals, then
        // hands that list to the adapter again.
        tagEntity.moments.removeAll(event.moments);
        mAdapter.setData(tagEntity.moments);
    }

    public void deleteTag(int position, HashSet<String> ids, List<NMoment> moments) {
        ImageTagDialog.OnResultListener listener = new ImageTagDialog.OnResultListener() {
            @Override
            public void deleteClick(TagEntity image) {
                // The callback ignores its TagEntity argument and deletes using the activity's
                // entity, its tag id and baby id, along with the given position, record ids and
                // moments.
                TagUtil.toDelete(SimpleImageActivity.this, position, ids, tagEntity.tag.tag_id, tagEntity.baby_id, false, moments);
            }
        };
        ImageTagDialog.showDeleteDialog(getSupportFragmentManager(),
                Global.getString(R.string.delete_tag),
                Global.getString(R.string.delete_all_tag_tips),
                listener);
    }


    public void editTag(SpecialTagEntity entity, int position) {
        List<NMoment> moments = entity.moments;
        // Builds an event from the entity's baby id and moments and opens batch album editing with
        // two true flags and the position.
        AlbumBatchActivity.startAlbumBatchDirectActivity(this, TagUtil.generateNEvent(entity.baby_id, moments), true, true, position);
    }

    public static void launchActivity(Context context, int index, SpecialTagEntity entity) {
        Intent intent = new Intent(context, SimpleImageActivity.class);
        intent.putExtra("index", index);
        // The entity goes through the bus rather than the Intent; it stays stored as the sticky
        // event of its class until SimpleImageActivity.onCreate removes it, and a later sticky
        // post of the same class replaces it.
        EventBus.getDefault().postSticky(entity);
        context.startActivity(intent);

    }

}
