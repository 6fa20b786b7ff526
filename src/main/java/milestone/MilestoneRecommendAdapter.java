/*
 * Shows recommended milestone tags for one family member in one of two styles chosen by mode. Mode
 * 1 uses its own layout and shows only the tags, each with a done or pending look. Any other mode
 * uses the second layout and adds a final "add" row that opens the full recommendation list. The
 * mode is fixed at construction, and getItemCount, getItemViewType, onBindViewHolder and
 * onCreateViewHolder all branch on it together. Tapping a tag that is not done opens the milestone
 * editor for it.
 */
package milestone;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.babies.FamilyMemberCache;
import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.milestone.MilestoneRecommendListActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.noober.background.drawable.DrawableCreator;

import java.util.Date;
import java.util.List;

public class MilestoneRecommendAdapter extends CommonAdapter<NTagServerBean, BaseViewHolder> {
    public final String memberId;
    public Date birthday;
    public final int mode;

    public MilestoneRecommendAdapter(List<NTagServerBean> list, String memberId, int mode) {
        // The layout passed to the base class is fixed for the adapter's lifetime by mode.
        super((mode == 1) ?
                        R.layout.recommend_milestones_item :
                        R.layout.recommend_milestones_item2,
                list);
        this.memberId = memberId;

        // Birthday is looked up once here, as in the tab adapter, and stays null if the member or
        // birthday is missing.
        IMember baby = FamilyMemberCache.getInstance().getMember(memberId);
        if(baby != null && baby.getMBirthday() != null) {
            birthday = new Date(baby.getMBirthday());
        }
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder holder, NTagServerBean item) {
        bindItem(holder, item);
    }

    @Override
    public int getItemCount() {
        // an extra "add" item follows the list unless in mode 1
        return super.getItemCount() + ((mode == 1) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if(mode == 1) {
            return 0;
        } else {
            // Outside mode 1 the last position is always the add row, so with three tags position
            // 3 is type 1.
            if(position == getItemCount() - 1) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public void bindItem(BaseViewHolder holder, NTagServerBean item) {
        // Mode 1 puts the recommended age in front of the tag name and toggles between edit and
        // complete markers by item.done. Pending tags get a two-colour gradient background and
        // done tags a flat solid one, both with 10dp corners.
        if(mode == 1) {
            holder.setText(R.id.milestone_name, Global.getFormattedString(R.string.Insight_Milestone_Content28, DateUtils2.formatAgeDays(item.getRecommend_days())) + item.tag_name);
            holder.setVisible(R.id.milestone_edit_tv, !item.done);
            holder.setVisible(R.id.milestone_complete, item.done);
            if(!item.done) {
                holder.getView(R.id.milestone_container).setBackground(new DrawableCreator.Builder()
                        .setGradientColor(Color.parseColor("#FFF0CC"), Color.parseColor("#FEFBE0"))
                        .setGradientAngle(180)
                        .setCornersRadius(DensityUtils.dpToPx(10))
                        .build());
            } else {
                holder.getView(R.id.milestone_container).setBackground(new DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#F9F9F9"))
                        .setGradientAngle(180)
                        .setCornersRadius(DensityUtils.dpToPx(10))
                        .build());
            }
        } else {
            // Other modes show the recommended age as a separate date line and the plain tag name.
            holder.setText(R.id.milestone_date, Global.getFormattedString(R.string.Insight_Milestone_Content27, DateUtils2.formatAgeDays(item.getRecommend_days())));
            holder.setText(R.id.milestone_name, item.tag_name);
        }
        holder.setText(R.id.milestone_desc, item.tag_description);

        ImageLoader2.getInstance().displayWithPlaceholderOnly(ImageLoader2.appendSizeSuffix(item.tag_icon, ImageLoader2.QUARTER_SIZE), (ImageView) holder.getView(R.id.milestone_icon));
    }

    /**
     * Done tags ignore taps. The position is the one captured when the row was bound.
     */
    public final void onItemClick(int position, BaseViewHolder holder, View v) {
        NTagServerBean bean = mData.get(position);
        if(bean.done) {
            return;
        }
        EditMilestoneActivity.Companion.startFromRecommendedTag(holder.itemView.getContext(), memberId, mData.get(position));
    }

    public final void onAddClick(View v) {
        MilestoneRecommendListActivity.start(v.getContext(), memberId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The add row is skipped here, since it has no data item and its click handler is set when
        // it is created. The row listener is set before base binding and captures this bind's
        // position.
        if(mode == 1 || position < getItemCount() - 1) {
            holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 rows use the base class's layout. Any other type is the add row, inflated from
        // its own layout with its own click handler that opens the recommendation list.
        if(viewType == 0) {
            return super.onCreateViewHolder(parent, viewType);
        }
        if(this.mContext == null) {
            this.mContext = parent.getContext();
        }
        BaseViewHolder viewHolder = createBaseViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.recommend_milestones_add_item, parent, false));
        bindViewClickListener(viewHolder);

        viewHolder.itemView.setOnClickListener(v -> onAddClick(v));
        return viewHolder;
    }
}
