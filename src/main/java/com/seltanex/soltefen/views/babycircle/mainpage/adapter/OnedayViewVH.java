/*
 * Fills a row with the entity's YesterYear content. After the HeaderFooterHolder superclass has
 * done its part, setData loads the thumb image and sets the content text. A click on ll_oneday
 * opens WebSafeBaseActivity on the entry's open_url with an "action" extra set to true. The click
 * does nothing if the entity, its YesterYear or the url is missing or empty.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;

/**
 * @Content 那年今日
 */
public class OnedayViewVH extends HeaderFooterHolder {
    @BindView(R.id.iv_oneday_img)
    public ImageView onedayImageIv;

    @BindView(R.id.tv_oneday_msg)
    public TextView onedayMsgTv;

    public OnedayViewVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(BaseEntity entity, ActivityBase context, int position) {
        super.setData(entity, context, position);
        // When YesterYear is null, both views keep whatever they showed for an earlier item.
        if(entity.getYesterYear() != null){
            if(!TextUtils.isEmpty(entity.getYesterYear().thumb)){
                ImageLoaderHelper.getInstance().show(entity.getYesterYear().thumb, onedayImageIv);
            } else {
                // Clearing the image keeps a reused holder from showing the previous item's
                // thumbnail when the new item has none.
                onedayImageIv.setImageDrawable(null);
            }
            onedayMsgTv.setText(entity.getYesterYear().content);
        }
    }

    @Override
    @OnClick(R.id.ll_oneday)
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.ll_oneday){
            // The checks short-circuit from left to right, so open_url is read only after entity
            // and YesterYear are known to be non-null.
            if(entity != null && entity.getYesterYear() != null && !TextUtils.isEmpty(entity.getYesterYear().open_url)){
                Intent intent = new Intent(view.getContext(), WebSafeBaseActivity.class);
                intent.putExtra("url", entity.getYesterYear().open_url);
                // The activity is started from the view's own context, so no extra flags are
                // added.
                intent.putExtra("action", true);
                view.getContext().startActivity(intent);
            }
        }
    }

}
