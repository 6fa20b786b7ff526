/*
 * Fills a birthday milestone row with the birthday image, a title built from the baby's age in
 * whole years, and a milestone date line. A tap on the row opens the birthday page in a web
 * activity.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;

import java.util.Date;

public class BirthdayViewVH extends HeaderFooterHolder {
    @BindView(R.id.iv_birthday_img)
    ImageView birthdayImageIv;
    @BindView(R.id.tv_birthday_title)
    TextView titleTv;
    @BindView(R.id.tv_birthday_time)
    TextView timeTv;

    public BirthdayViewVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(BaseEntity t, ActivityBase context, int position) {
        super.setData(t, context, position);
        ImageLoaderHelper.getInstance().show(t.getBirthday().thumb, birthdayImageIv);
        // An age of 0 years, meaning the first year, uses the born_tips wording with only the
        // baby's name. From one year on, the title joins the name with the years string, and the
        // years are computed again for each use.
        if (DateHelper.getYears(new Date(), t.getBaby().getBirthday()) > 0) {
            titleTv.setText(Global.getString(R.string.birthday_title,
                    t.getBaby().getDisplayName() + Global.getString(R.string.date_only_y_circle, DateHelper.getYears(new Date(), t.getBaby().getBirthday())))
            );
        } else {
            titleTv.setText(Global.getString(R.string.born_tips, t.getBaby().getDisplayName()));
        }
        // The date line is always built, even at 0 years, as the milestone date, a middle dot, and
        // the years formatted with date_only_y.
        timeTv.setText(DateHelper.getBirthdayMilestoneDate(t.getBaby().getBirthday())
                + " · "
                + Global.getString(R.string.date_only_y, DateHelper.getYears(new Date(), t.getBaby().getBirthday()))
        );
    }

    @OnClick(R.id.ll_birthday)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_birthday: {
                Intent intent = new Intent(v.getContext(), WebSafeBaseActivity.class);
                // The page address comes from the birthday's open_url, and the action flag is
                // always sent as true.
                intent.putExtra("url", entity.getBirthday().open_url);
                intent.putExtra("action", true);
                v.getContext().startActivity(intent);
            }
            break;
        }
    }
}
