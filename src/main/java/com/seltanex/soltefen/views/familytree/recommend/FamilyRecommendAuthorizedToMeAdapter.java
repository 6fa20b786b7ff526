/*
 * Lists InviteBabyPermissionBean items as rows showing avatar, name and age in years, months and
 * days. The base adapter inflates the layout and creates a ViewHolder for each row, and bindItem
 * casts the holder and the item at that position before binding. The rows show no selection, since
 * the check image is hidden when each holder is built.
 */
package com.seltanex.soltefen.views.familytree.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.imageloader.ImageLoader2;
import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;

import java.util.Date;

public class FamilyRecommendAuthorizedToMeAdapter extends BaseRecyclerAdapter {

    @Override
    public int getLayoutId() {
        return 2131558567;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Items must be InviteBabyPermissionBean, because the cast fails for any other type placed
        // in the adapter.
        holder.bindBean((InviteBabyPermissionBean) getItem(position));
    }

    public static class ViewHolder extends BaseItemViewHolder {
        @BindView(2131361930)
        ImageView avatar;
        @BindView(2131361933)
        TextView name;
        @BindView(2131361929)
        TextView age;
        @BindView(2131361932)
        ImageView cb;

        public ViewHolder(View convertView) {
            super(convertView);
            // The check image is hidden for good because these rows only list babies and offer no
            // choice.
            cb.setVisibility(View.GONE);
        }

        @Override
        public void setData2(Object obj) {
            this.bindBean((InviteBabyPermissionBean) obj);
        }

        public void bindBean(InviteBabyPermissionBean bean) {
            super.setData2(bean);

            // An empty picture clears the image, so a recycled row does not keep the previous
            // baby's avatar.
            if(TextUtils.isEmpty(bean.profile_picture))
                avatar.setImageBitmap(null);
            else
                ImageLoader2.getInstance().displayDefault(bean.profile_picture, avatar);
            name.setText(bean.name);

            // The age is counted from the birthday up to now as years, months and days. With no
            // birthday the age view is hidden, and shown again on a later bind that has one.
            if(bean.birthday != null) {
                int[] ages = DateUtils2.getYearMonthDayDiff(bean.birthday, new Date());
                age.setText(DateUtils2.formatAgeYmd(ages[0], ages[1], ages[2]));
                age.setVisibility(View.VISIBLE);
            } else
                age.setVisibility(View.GONE);
        }
    }
}
