/*
 * Shows a three-column grid of city tags for one baby and opens a tag's editable detail screen on
 * tap. The baby id and list travel as a sticky EnterBean posted by launchActivity and read in
 * getIntentDataInActivityBase before the view is built. The grid adapter and the click lookup both
 * use that one list, so a position from the adapter indexes the same entry.
 */
package com.seltanex.soltefen.views.ImageTag.taglist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.adapter.CommonItemClickListener;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.recyclerview.itemdecoration.RecycleGridDivider;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.CityTagListAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityTagListActivity extends BaseActivityV2 implements CommonItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<NTagServerBean> cityList;
    private long babyId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Reading a sticky event does not remove it, so a screen recreated after a rotation reads
        // it again; the latest launch's event is the one read. When no event is pending, for
        // instance when the activity is started other than through launchActivity, the screen
        // closes.
        EnterBean eb = EventBus.getDefault().getStickyEvent(EnterBean.class);
        if (eb != null) {
            babyId = eb.babyId;
            cityList = eb.cityList;
        } else {
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.title_city_tag_list);

        // Adds 5 dp of spacing between the grid cells.
        recyclerView.addItemDecoration(new RecycleGridDivider(DeviceUtils.dpToPx(5)));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        CityTagListAdapter adapter = new CityTagListAdapter(cityList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    public static void launchActivity(Context context, long babyId, List<NTagServerBean> cityList) {
        // The sticky event is posted before startActivity, so it is already waiting when the new
        // activity reads it.
        EventBus.getDefault().postSticky(new EnterBean(babyId, cityList));
        context.startActivity(new Intent(context, CityTagListActivity.class));
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_base_list;
    }

    @Override
    public void onItemClick(View v, int position) {
        // position comes from the adapter built on cityList, so it indexes the same list.
        NTagServerBean bean = cityList.get(position);
        // Opens the detail screen for the tapped tag's id and this baby, with editing allowed.
        NTagDetailActivity.start(v.getContext(), new NTagDetailActivity.TagDetailParams(bean.id, babyId)
                .setCanEdit(true));
    }

    /**
     * Carries the launch arguments through EventBus rather than Intent extras; its fields are read
     * once when the screen is set up.
     */
    public static class EnterBean {
        public long babyId;
        public List<NTagServerBean> cityList;

        public EnterBean(long babyId, List<NTagServerBean> cityList) {
            this.babyId = babyId;
            this.cityList = cityList;
        }
    }
}
