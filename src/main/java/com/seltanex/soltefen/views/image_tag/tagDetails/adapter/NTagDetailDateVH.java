/*
 * Shows the date and member age above a group of album rows, and offers a batch action on that
 * group's moments. bindDate stores the row's index in detailData.items, its bean and its first
 * moment index, then fills the text from that moment. The batch button counts the moments of the
 * album beans that follow and opens the batch activity with them. When that activity reports
 * moments back, they are removed from the entity's list and TagHelper is asked to delete their tag
 * records.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.babies.BabyCache;
import app.batch.EventBatchLauncher;
import app.dialog.ToastUtils;
import app.support.EventLogger;
import app.tag.search.TagHelper;
import app.viewholder.ContextViewHolder;

import collection.CollectionUtils2;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.album_batch.BatchProcessMomentsActivity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class NTagDetailDateVH extends ContextViewHolder {

    @BindView(R.id.divide_view)
    View divideView;
	@BindView(R.id.date_tv)
	TextView mDateTv;
	@BindView(R.id.age_tv)
	TextView mAgeTv;
	@BindView(R.id.batch_iv)
	ImageView batchIv;

	public NTagDetailAdapterItemBean itemBean;
	/**
	 * Index of this date bean in detailData.items; the adapter passes the row position less the
	 * header.
	 */
	public int groupStart;
	/**
	 * Index in the entity's moment list of the group's first moment, taken from the bean's
	 * momentIndex.
	 */
	public int momentPosition;
	public NTagDetailActivity.TagDetailParams detailData;

	public NTagDetailDateVH(View itemView) {
		super(itemView);
		batchIv.setOnClickListener(v -> {
			// The click stops here when checkNetworkOrToast returns true.
			if(ToastUtils.checkNetworkOrToast())
				return;
			// Local rows, and rows never bound, get a toast and no batch action.
			if (itemBean == null || itemBean.isLocal) {
				ToastUtils.showToastRes(2131954055);
				return;
			}

			// count the moments of the album rows that follow this date row
			int size = 0;
			if(detailData!= null && !CollectionUtils2.isEmpty(detailData.items)) {
				// Sums the sizes of the album beans after this one, up to the first bean of
				// another type. Example: with items date, album of 3, album of 2, date and
				// groupStart 0, size is 5.
				for(int i=groupStart+1; i<detailData.items.size(); i++) {
					if(detailData.items.get(i).viewType != 3)
						break;
					size += detailData.items.get(i).size;
				}
			}
			List<NMoment> moments = new ArrayList<>();
			// momentPosition + size must not exceed the moment count, or subList throws. The new
			// list holds its own references, so later removals from the entity's list leave it
			// unchanged.
			moments.addAll(detailData.getEntity().moments.subList(momentPosition, momentPosition + size));
			// Only logEvent acts; its first argument is treated as the list of moments returned by
			// the batch activity.
			EventLogger logger = new EventLogger() {
				@Override
				public void logDefault(Object... params) {

				}

				@Override
				public void logEvent(Object event, Object... params) {
					handleMoments((ArrayList<NMoment>) event);
				}

				private void handleMoments(ArrayList<NMoment> event) {
					if (event != null && !event.isEmpty()) {
						HashSet<String> record_ids = new HashSet<>();
						ArrayList<NMoment> moments = event;
						long baby_id = 0;
						TagEntity tagEntity;
						String tag_id = "";
						// Each moment adds its first tag's record id to the set and is removed
						// from the entity's list. baby_id ends with the last moment's value, and
						// tag_id with the last tagged moment's value.
						for (NMoment m : moments) {
							baby_id = m.baby_id;
							if (m.getTags() != null && m.getTags().size() > 0) {
								tagEntity = m.getTags().get(0);
							}else{
								tagEntity = null;
							}
							if (tagEntity != null) {
								record_ids.add(tagEntity.tag_record_id);
								tag_id = tagEntity.tag_id;
							}
							detailData.getEntity().moments.remove(m);
						}
						// The last flag is true only when the record id set is as large as the
						// moment list; 3 moments with one shared id give 2 != 3, so it is false.
						TagHelper.requestDeleteTag(null, groupStart, record_ids, tag_id, baby_id, false, record_ids.size() == moments.size(), moments);
					}
				}
			};
			// certificateMode picks launcher mode four; otherwise mode one is used.
			if(detailData.certificateMode)
				BatchProcessMomentsActivity.start(v.getContext(), new EventBatchLauncher().useModeFour(moments, logger));
			else
				BatchProcessMomentsActivity.start(v.getContext(), new EventBatchLauncher().useModeOne(moments, logger));
		});
	}

	public void bindDate(int groupStart, NTagDetailAdapterItemBean itemBean, int momentPosition, NTagDetailActivity.TagDetailParams data) {
		this.groupStart = groupStart;
		this.itemBean = itemBean;
		this.momentPosition = momentPosition;
		detailData = data;

        // Only the group that starts at moment 0 gets a 26 dp gap above its divider.
        ViewUtils.wrapMargins(divideView)
                .setTopMargin(momentPosition == 0 ? DensityUtils.dpToPx(26) : 0)
                .apply();

		// The text and the button are reset before any early return, so a recycled holder shows
		// nothing stale.
		mAgeTv.setText("");
        mDateTv.setText("");
		batchIv.setVisibility(View.GONE);

        if(itemBean == null)
            return;

        if(data == null)
            return;

		// Local rows show a fixed label and keep the batch button hidden.
		if(itemBean.isLocal){
			mAgeTv.setText(2131954086);
			return;
		}

		List<NMoment> ms = data.getEntity() == null ? null : data.getEntity().moments;
		if(CollectionUtils2.isEmpty(ms) || momentPosition < 0 || momentPosition >= ms.size())
			return;

		NMoment m = ms.get(momentPosition);
		if(m == null)
			return;
		Date d = new Date(m.taken_at_gmt);

		Baby baby = BabyCache.getInstance().getBaby(m.baby_id);
		String age = DateUtils2.formatMemberBirthdayDate(m.baby_id, d);
		// With a known birthday, the age view holds the age and the date view holds " · " plus the
		// date; otherwise the age view holds just the date.
		if(baby != null && baby.getBirthday() != null) {
			mAgeTv.setText(age);
			mDateTv.setText(" · " + DateUtils2.formatDateDefault(d));

		} else {
			mAgeTv.setText(DateUtils2.formatDateDefault(d));
			mDateTv.setText("");
		}
		// Reached only when the moment exists; batchEnabled then decides whether the button shows.
		batchIv.setVisibility(data.batchEnabled ? View.VISIBLE : View.GONE);
	}

}
