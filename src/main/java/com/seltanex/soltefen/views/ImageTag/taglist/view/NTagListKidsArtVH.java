/*
 * Card for the kids art tag. bindData shows the tag title. When the tag has assets it also shows
 * the stats image, asset count and sales amount; otherwise it shows the tag icon and description.
 * Tapping the card opens the kids art web page in WebSafeBaseActivity. The close button saves a
 * dismissal flag for each baby and shrinks the card to zero height.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.soltefen.thcommon.SoltefenKVProvider;

public class NTagListKidsArtVH extends RecyclerView.ViewHolder {
    @BindView(R.id.tag_kids_art_root)
    View vRoot;
    @BindView(R.id.iv_normal_img)
    ImageView ivNormalImg;
    @BindView(R.id.tv_tag_title)
    TextView title;
    @BindView(R.id.tv_tag_sub_title)
    TextView subTitle;
    @BindView(R.id.iv_close)
    View ivClose;

    private String mMemberId;
    private NTagServerBean mData;

    public NTagListKidsArtVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(String memberId, NTagServerBean data) {
        mMemberId = memberId;
        mData = data;

        title.setText(data.tag_name);
        // The close button is shown only when the bean's close flag is set.
        ivClose.setVisibility(data.close ? View.VISIBLE : View.GONE);
        if (data.has_assets) {
            // data.stats is read only in this branch, so it must be non-null whenever has_assets
            // is true.
            ImageLoaderHelper.getInstance().tigerShow(data.stats.image_url, ImageLoaderHelper.IMG_WIDTH_SMALL, ivNormalImg, null);

            subTitle.setText(ResourceUtils.getString(R.string.kids_art_stats, data.stats.assets_count, data.stats.sales_amount));
        } else {
            ImageLoaderHelper.getInstance().tigerShow(data.tag_icon, ImageLoaderHelper.IMG_WIDTH_SMALL, ivNormalImg, null);
            subTitle.setText(data.tag_description);
        }
    }

    @OnClick(R.id.tag_kids_art_root)
    void click(View v) {
        String url = ResourceUtils.getString(R.string.url_kids_art);
        // The member id is added as a user_id query parameter only when it is present. For
        // example, member 42 gives the url_kids_art value followed by ?user_id=42.
        if (!TextUtils.isEmpty(mMemberId)) url += "?user_id=" + mMemberId;

        Intent intent = new Intent(v.getContext(), WebSafeBaseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("action", false);
        v.getContext().startActivity(intent);
    }

    @OnClick(R.id.iv_close)
    void close() {
        // The key is KIDS_ART_CLICK_CLOSE joined with mData.l_babyId, so bindData must have run
        // first. A width of -1 (match parent) with a height of 0 hides the card in place without
        // removing its row.
        SoltefenKVProvider.getInstance().putUserKVBoolean("KIDS_ART_CLICK_CLOSE" + mData.l_babyId, true);
        ViewHelper.resetLayoutParams(vRoot).setWidth(-1).setHeight(0).requestLayout();
    }
}
