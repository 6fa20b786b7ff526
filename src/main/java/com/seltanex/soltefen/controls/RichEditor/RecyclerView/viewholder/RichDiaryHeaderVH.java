/*
 * Holder for the diary header row, which shows an age title computed from the baby's birthday up
 * to a date, the date itself and an author relation label. bindData takes the date from the model
 * and then calls refreshTimeInfo to render title and date. In edit mode, a click on the title, the
 * date or the edit icon posts an event carrying that date on the default EventBus. In read mode
 * those clicks do nothing.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichHeaderDataModel;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class RichDiaryHeaderVH extends RichBaseViewHolder<RichHeaderDataModel>{

    @BindView(R.id.rich_diary_header_titleTV)
    TextView tvTitle;
    @BindView(R.id.rich_diary_header_timeTV)
    TextView tvTime;
    @BindView(R.id.rich_diary_header_authoTV)
    TextView tvAutho;
    @BindView(R.id.rich_diary_header_editIV)
    ImageView editIV;
    @BindView(R.id.rich_diary_header_divider)
    View divider;

    /**
     * Date used for the title, the date text and the click event. It starts as the moment the
     * holder is created and is replaced from the model's taken_at_gmt on each bind with non-null
     * data.
     */
    private Date sendToDate = new Date();

    public RichDiaryHeaderVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(RichHeaderDataModel data, boolean isEditMode) {
        super.bindData(data, isEditMode);

        if(data!=null){
            // The Date constructor reads taken_at_gmt as milliseconds since the epoch.
            sendToDate = new Date(data.getTaken_at_gmt());
            String relation;
            relation = StringHelper.getRelationVisibleByKey(data.relation);
            // When the model's relation key maps to no visible text, the current baby's display
            // relation is shown instead.
            if(TextUtils.isEmpty(relation)){
                relation = BabyProvider.getInstance().getCurrentBaby().getDisplayRelation();
            }
            tvAutho.setText(relation);
        }

        if(isEditMode){
            editIV.setVisibility(View.VISIBLE);
        }else{
            editIV.setVisibility(View.GONE);
        }

        // On devices matched by this check, the divider height is set to 0.5 dp converted to
        // pixels. Other devices keep the height given in the layout.
        if(DeviceUtils.isNexus5()){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            lp.height = (int)DeviceUtils.dpToPx(0.5);
            divider.setLayoutParams(lp);
        }

        refreshTimeInfo();
    }

    /**
     * Can be called again after sendToDate changes to redraw title and date. The title is left
     * unchanged when the model has no baby. The date is shown with a leading space inside
     * parentheses.
     */
    public void refreshTimeInfo() {
        Baby baby = mData.getBaby();
        if(baby!=null)
            tvTitle.setText(DateHelper.ymddayFromBirthday(baby.getBirthday(), sendToDate));
        tvTime.setText(" (" + DateHelper.getYYYYMMDDFormat(sendToDate.getTime()) + ")");
    }

    @Override
    public void requestFocus() {

    }

    @Override
    public void clearFocus() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onDestroy() {

    }

    @OnClick({R.id.rich_diary_header_editIV, R.id.rich_diary_header_timeTV, R.id.rich_diary_header_titleTV})
    public void onClickView(View view){
        // All three ids share one branch, so the switch only filters out other views.
        switch (view.getId()){
            case R.id.rich_diary_header_editIV:
            case R.id.rich_diary_header_titleTV:
            case R.id.rich_diary_header_timeTV:
                // In read mode the click is ignored, so no date event is posted.
                if (!isEditMode) {
                    return;
                }
                EventBus.getDefault().post(new FutureLetterWriteShowDateEvent(sendToDate));
                break;
        }
    }

}
