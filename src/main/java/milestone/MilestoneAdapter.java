/*
 * Lists milestone tags for one family member, each row showing the date reached, name, description
 * and cover images. The member's birthday is looked up once in the constructor and reused for
 * every row's date text. When the data holds exactly one milestone, an extra "add" row of view
 * type 1 is appended, and getItemCount, getItemViewType, onBindViewHolder and onCreateViewHolder
 * all test that same single-item condition so they stay consistent. Tapping a milestone row opens
 * the milestone editor for that tag.
 */
package milestone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.babies.FamilyMemberCache;
import app.imageloader.ImageLoader2;
import app.network.ServerCallback;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MilestoneAdapter extends CommonAdapter<NTagServerBean, BaseViewHolder> {
    public final String memberId;
    public Date birthday;

    public MilestoneAdapter(List<NTagServerBean> list, String memberId) {
        super(R.layout.home_item_milestone_tab, list);
        this.memberId = memberId;

        // Birthday stays null when the member is not cached or has no birthday. Rows then fall
        // back to the current time in bindItem.
        IMember baby = FamilyMemberCache.getInstance().getMember(memberId);
        if(baby != null && baby.getMBirthday() != null) {
            birthday = new Date(baby.getMBirthday());
        }
    }

    @Override
    public void convert(BaseViewHolder holder, NTagServerBean item) {
        bindItem(holder, item);
    }

    public void bindItem(BaseViewHolder holder, NTagServerBean item) {
        // Asks the tag to refresh its local data. On success the row is redrawn at the holder's
        // current adapter position, which binds it again; errors are ignored.
        item.refreshLocal(new ServerCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                notifyItemChanged(holder.getAdapterPosition());
            }

            @Override
            public void onError(int code, ServerError error) {

            }
        });
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));

        // The milestone date is the birthday plus item.days days, so a days value of 30 gives the
        // day 30 days after the birthday. Without a birthday the calendar keeps the current time
        // and formatDateAgeText receives a null birthday.
        Calendar calendar = Calendar.getInstance();
        if(birthday != null) {
            calendar.setTime(birthday);
            calendar.add(Calendar.DAY_OF_YEAR, item.days);
        }
        holder.setText(R.id.milestone_date, DateUtils2.formatDateAgeText(birthday, calendar.getTime(), false));
        holder.setText(R.id.milestone_name, item.tag_name);
        holder.setText(R.id.milestone_desc, item.tag_description);

        ImageView[] containers = new ImageView[4];
        containers[0] = (ImageView) holder.getView(R.id.container1);
        containers[1] = (ImageView) holder.getView(R.id.container2);
        containers[2] = (ImageView) holder.getView(R.id.container3);
        containers[3] = (ImageView) holder.getView(R.id.container4);
        // Four or more covers use the 2x2 grid of thumbnails. Fewer covers hide the grid and show
        // one single cover image instead.
        if(item.covers != null && item.covers.length >= 4) {
            holder.setGone(R.id.single_cover_image, false);
            for(int i = 0;i < 4;i++) {
                containers[i].setVisibility(View.VISIBLE);
                // Inside this branch covers has at least four entries, so each of the four slots
                // gets a cover thumbnail.
                if(i < item.covers.length) {
                    ImageLoader2.getInstance().display(ImageLoader2.buildThumbUrl(item.covers[i], ImageLoader2.QUARTER_SIZE), containers[i]);
                } else {
                    containers[i].setImageResource(R.mipmap.info_placeholder);
                }
            }
            // The badge counts moments beyond the four shown; for example, moments_count 7 shows
            // "+3".
            if(item.moments_count > 4) {
                holder.setGone(R.id.remain_num, true);
                holder.setText(R.id.remain_num, "+" + (item.moments_count - 4));
            } else {
                holder.setGone(R.id.remain_num, false);
            }
        } else {
            holder.setGone(R.id.single_cover_image, true);
            holder.setGone(R.id.remain_num, false);
            for(int i = 0;i < 4;i++) {
                containers[i].setVisibility(View.GONE);
            }
            // Only the first cover is shown. With no covers, the placeholder image is used.
            if(item.covers != null && item.covers.length >= 1) {
                ImageLoader2.getInstance().display(ImageLoader2.buildThumbUrl(item.covers[0], ImageLoader2.QUARTER_SIZE), (ImageView) holder.getView(R.id.single_cover_image));
            } else {
                holder.setImageResource(R.id.single_cover_image, R.mipmap.info_placeholder);
            }
        }
    }

    @Override
    public int getItemCount() {
        // a single milestone is followed by an "add" item
        if(mData != null && mData.size() == 1) {
            return 2;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With one milestone, position 1 is the add row (type 1) and position 0 is a normal row.
        if(mData != null && mData.size() == 1) {
            if(position == getItemCount() - 1) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    public final void onItemClick(NTagServerBean item, View v) {
        EditMilestoneActivity.Companion.startFromTag(v.getContext(), memberId, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The add row has no data item, so base binding is skipped for it. Its content comes only
        // from its layout.
        if(mData != null && mData.size() == 1) {
            if(position == getItemCount() - 1) {
                return;
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The add-row view is built here rather than by the base class. mContext is filled from
        // the parent when still null so the inflater has a context, and bindViewClickListener
        // attaches the adapter's click handling as for normal rows.
        if(viewType == 1) {
            if(this.mContext == null) {
                this.mContext = parent.getContext();
            }
            BaseViewHolder viewHolder = createBaseViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.home_item_milestone_tab_add, parent, false));
            bindViewClickListener(viewHolder);
            return viewHolder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
