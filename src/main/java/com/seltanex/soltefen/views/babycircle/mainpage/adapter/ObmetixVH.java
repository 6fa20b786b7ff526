/*
 * Fills a feed row for an ObmeTix entry, after the HeaderFooterHolder superclass has run its own
 * setData and click handling. setData builds the message from the relation label plus the entry's
 * draft title. It builds the time line from taken_at_gmt and adds a birthday-based age when a baby
 * is attached. A click on ll_oneday opens FutureLetterReadActivity only when a baby and an active
 * ObmeTix are both present; an inactive entry shows a toast instead.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

public class ObmetixVH extends HeaderFooterHolder {
    @BindView(R.id.iv_oneday_img)
    public ImageView onedayImageIv;

    @BindView(R.id.tv_oneday_msg)
    public TextView onedayMsgTv;

    @BindView(R.id.tv_oneday_time)
    public TextView onedayTimeTv;

    public ObmetixVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(BaseEntity entity, ActivityBase context, int position) {
        // onClick later reads the inherited entity field, not the argument passed in here.
        super.setData(entity, context, position);
        // Without an ObmeTix the message text keeps whatever it showed before.
        if(entity.getObmeTix() != null){
            onedayMsgTv.setText(StringHelper.getRelationVisibleByKey(entity.relation) + entity.getObmeTix().getDraftTitle(true));
        }

        if(entity.getBaby() != null){
            // taken_at_gmt is treated as seconds, while Date takes milliseconds. The 1000L long
            // literal makes the multiplication run in long, so 1700000000 becomes 1700000000000
            // without int overflow.
            onedayTimeTv.setText(DateHelper.prettifyDate(new Date(entity.taken_at_gmt * 1000L)) + " · "
                    + DateHelper.ymddayFromBirthday(entity.getBaby().getId(), new Date(entity.taken_at_gmt * 1000L)));
        }else{
            onedayTimeTv.setText(DateHelper.prettifyDate(new Date(entity.taken_at_gmt * 1000L)));
        }

    }

    @Override
    @OnClick(R.id.ll_oneday)
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick gets the same view, so this id check limits the launch to ll_oneday
        // clicks.
        if(view.getId() == R.id.ll_oneday){
            // Without a baby the click does nothing, even when an ObmeTix is present.
            if(entity.getBaby() != null){

                ObmeTix tc = entity.getObmeTix();
                if (tc == null){
                    return;
                }
                if (tc.active){
                    // processSomeData runs on the entry before it is handed to the activity.
                    tc.processSomeData();
                    FutureLetterReadActivity.launchActivity(view.getContext(), entity.getObmeTix());
                } else {
                    THToast.show(R.string.prompt_invalid_content);
                }
            }
        }
    }

}
