/*
 * Shows a city's tags in a three-column grid and opens a tag's detail page on tap. The launch
 * methods post a sticky CityTagListArgs on EventBus and then start the activity.
 * getIntentDataInActivityBase reads that event back into the cityId, tags and toolbarMode fields,
 * or finishes if there is none. initActivityBaseView then picks one of two header layouts from
 * toolbarMode and hands the same tags list to the adapter that onItemClick later indexes.
 */
package com.seltanex.soltefen.views.image_tag.taglist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.base.adapter.OnItemClickListener2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.widgets.PressImageView;
import com.raldevio.shop.R;

import java.util.List;

import decor.GridSpacingDecoration;
import org.greenrobot.eventbus.EventBus;
import app.quavabex.TagListAdapter3;

public class CityTagListActivity extends BaseActivityV2 implements OnItemClickListener2 {
    /**
     * Copied from the sticky args; onItemClick passes it with each tag id to the detail page.
     */
    public long cityId;
    /**
     * The list shown by the adapter; onItemClick casts its elements to NTagServerBean by adapter
     * position.
     */
    public List tags;
    /**
     * True shows the in-layout toolbar with its back button; false hides it and uses the activity
     * title.
     */
    public boolean toolbarMode;

    @BindView(2131365117)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(2131362875)
    ConstraintLayout toolBar;
    @BindView(2131362504)
    PressImageView btnBack;

    @Override
    public int onCreateBase() {
        return 2131558461;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The arguments arrive through the sticky event that launch or launchWithToolbar posts
        // just before starting this activity, not through Intent extras.
        CityTagListArgs args = EventBus.getDefault().getStickyEvent(CityTagListArgs.class);
        if (args != null) {
            cityId = args.cityId;
            tags = args.tags;
            toolbarMode = args.toolbarMode;
        } else {
            finish();
        }
    }

    @Override
    public void initActivityBaseView() {
        if (toolbarMode) {
            toolBar.setVisibility(View.VISIBLE);
            // The toolbar branch pads the root for both the status bar and the bottom inset and
            // hides the action bar. The other branch applies only the top inset.
            WindowInsetsExtKt.applyStatusBarAndBottomPadding(root);
            hideActionBar();
            btnBack.setOnClickListener(this::onBackClicked);
        } else {
            toolBar.setVisibility(View.GONE);
            setTitle(2131954921);
            WindowInsetsExtKt.applyTopInset(root);
        }
        // Spacing between grid cells is 5dp, converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dpToPx(5)));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        CommonAdapter adapter = new TagListAdapter3(tags);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadDataOnCreate() {

    }

    /**
     * Uses the two-argument args constructor, so toolbarMode stays false and the activity shows
     * its title instead of the custom toolbar.
     */
    public static void launch(Context context, long cityId, List tags) {
        EventBus.getDefault().postSticky(new CityTagListArgs(cityId, tags));
        context.startActivity(new Intent(context, CityTagListActivity.class));
    }

    /**
     * The sticky event is posted before startActivity so that it is already there when the new
     * activity reads it.
     */
    public static void launchWithToolbar(Context context, long cityId, List tags, boolean toolbarMode) {
        EventBus.getDefault().postSticky(new CityTagListArgs(cityId, tags, toolbarMode));
        context.startActivity(new Intent(context, CityTagListActivity.class));
    }

    @Override
    public void onItemClick(View v, int position) {
        // position is the adapter position, which matches the index in tags because the adapter
        // was built from this same list.
        NTagServerBean tagBean = (NTagServerBean) tags.get(position);
        NTagDetailActivity.start(v.getContext(), new NTagDetailActivity.TagDetailParams(tagBean.id, cityId));
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Carries launch parameters through EventBus from the static launch methods to the new
     * activity instance.
     */
    public static class CityTagListArgs {
        public long cityId;
        public List tags;
        public boolean toolbarMode;

        public CityTagListArgs(long cityId, List tags) {
            this.cityId = cityId;
            this.tags = tags;
        }

        public CityTagListArgs(long cityId, List tags, boolean toolbarMode) {
            this.cityId = cityId;
            this.tags = tags;
            this.toolbarMode = toolbarMode;
        }
    }
}
