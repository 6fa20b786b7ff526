/*
 * Renders the header of a letter in the rich editor: the reveal time or offline-day setting, a
 * recipient or sender line with an overlapping avatar row, a privacy spinner and an insurance
 * block. bindData first hides every optional section and resets the recipient line, then reveals
 * sections based on family-tree mode, edit mode and the bound ObmeTix. The ObmeTix is stored in
 * tc, which freshTime, freshInsurance and the click handler read. freshPrivacy rebuilds the
 * spinner each bind and writes the chosen privacy back into the bound model. Clicks open setting
 * screens only in edit mode, and touches on the avatar row are forwarded as clicks on the
 * recipient row.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.letter.consignee.InsuranceConfigHelper;
import com.seltanex.soltefen.views.letter.consignee.LetterConsigneeSettingActivity;
import app.memberstack.MemberStackAdapter;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.seltanex.soltefen.widgets.NumberAnimTextView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RichLetterHeaderVH extends RichBaseViewHolder<RichHeaderDataModel> {

    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.bravavan_diary_time1TV)
    TextView mTimeTV1;
    @BindView(R.id.bravavan_diary_time2TV)
    TextView mTimeTV2;
    @BindView(R.id.bravavan_diary_iconTV) TextView mIconTV;

    @BindView(R.id.diary_activity_privacyBtn)
    Spinner mPrivacyBtn;
    @BindView(R.id.rich_diary_header_privacyIV)
    ImageView privacyArrowIV;
    @BindView(R.id.rich_diary_header_editIV)
    ImageView editIV;
    @BindView(R.id.rich_letter_offline_editIV)
    ImageView ivOfflineEdit;


    @BindView(R.id.layoutTo)
    View layoutTo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.layoutMoreCount)
    View layoutMoreCount;
    @BindView(R.id.tvMoreCount)
    TextView tvMoreCount;
    @BindView(R.id.ivConsigneeEdit)
    ImageView ivConsigneeEdit;
    @BindView(R.id.RVMembers)
    RecyclerView RVMembers;

    @BindView(R.id.offline_layout)  LinearLayout offlineLayout;
    @BindView(R.id.tvOfflineDays)   TextView tvOfflineDays;
    @BindView(R.id.privacy_layout)  LinearLayout privacyLayout;


    @BindView(R.id.layoutInsurance)
    View layoutInsurance;
    @BindView(R.id.tvInsuranceTarget)
    TextView tvInsuranceTarget;
    @BindView(R.id.tvInsurancePhone)
    TextView tvInsurancePhone;
    @BindView(R.id.tvInsuranceBenefit)
    TextView tvInsuranceBenefit;
    @BindView(R.id.tvInsuranceTip)
    TextView tvInsuranceTip;
    @BindView(R.id.tvInsuranceAmount)
    NumberAnimTextView tvInsuranceAmount;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;

    PrivacyAdapter mPrivacyAdapter;
    String privacy;
    List<IMember> allMembers;
    /**
     * The same list instance is given to the avatar adapter once, so each bind refills it in place
     * and only needs notifyDataSetChanged; it never holds more than three members.
     */
    List<IMember> showMembers = new ArrayList<>();
    /**
     * Set only when bindData receives a model with a non-null ObmeTix, and read afterwards by
     * freshTime, freshInsurance and onClickView.
     */
    private ObmeTix tc;
    MemberStackAdapter mMemberStackAdapter;

    public RichLetterHeaderVH(View itemView) {
        super(itemView);
        // The 36 passed here matches the 36 used by the decoration below, which overlaps avatars
        // by half of it.
        mMemberStackAdapter = new MemberStackAdapter(36);
        mMemberStackAdapter.setData(showMembers);
        RVMembers.setLayoutManager(new LinearLayoutManager(RVMembers.getContext(), RecyclerView.HORIZONTAL, false));
        // Overlap member avatars by half their width
        RVMembers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first avatar keeps its normal position; each later one is pulled left by 18
                // dp (36 / 2 in integer arithmetic), so the avatars stack.
                if(parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = -DeviceUtils.dpToPx(36 / 2);
                }
            }
        });
        RVMembers.setAdapter(mMemberStackAdapter);
    }

    /**
     * Static, so every header instance shares it: it holds the last insurance amount shown, and
     * the next animation starts counting from there.
     */
    private static int lastAmount;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void requestFocus() {

    }

    @Override
    public void clearFocus() {
    }

    @Override
    public void bindData(RichHeaderDataModel data, boolean isEditMode) {
        super.bindData(data, isEditMode);
        // Holders are reused, so every optional section starts hidden and is revealed only by the
        // branches below for the current data.
        timeLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        privacyLayout.setVisibility(View.GONE);
        layoutInsurance.setVisibility(View.GONE);

        // Outside family-tree mode the recipient row is hidden and the privacy row is shown
        // instead.
        if(!Global.isFamilyTree()) {
            layoutTo.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.VISIBLE);
            if (isEditMode) {
                mTimeTV2.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            }
        }

        if(isEditMode) {
            privacyArrowIV.setVisibility(View.VISIBLE);
            editIV.setVisibility(View.VISIBLE);
            ivOfflineEdit.setVisibility(View.VISIBLE);
            ivConsigneeEdit.setVisibility(View.VISIBLE);
            mPrivacyBtn.setEnabled(true);
        } else {
            privacyArrowIV.setVisibility(View.GONE);
            editIV.setVisibility(View.GONE);
            ivOfflineEdit.setVisibility(View.GONE);
            ivConsigneeEdit.setVisibility(View.GONE);
            mPrivacyBtn.setEnabled(false);
        }

        // Resets to the "add recipient" hint look, so a bind that finds no names still shows the
        // placeholder instead of a previous letter's recipients.
        showMembers.clear();
        layoutMoreCount.setVisibility(View.GONE);
        tvName.setText(ResourceUtils.getString(R.string.letter_consignee_add_tip));
        tvName.setTextColor(ResourceUtils.getColorResource(R.color.hint));
        tvName.setPadding(0, 0, 0, 0);
        if (data != null) {
            tc = data.mObmeTix;
            if (tc != null) {

                if(tc.isInsurance()) {
                    layoutInsurance.setVisibility(View.VISIBLE);
                    freshInsurance();
                }

                // In edit mode or for the user's own letter, the recipients come from to_members.
                // If that is null, the current selected member is used for local or blocked
                // letters, and the member of the letter's baby_id otherwise.
                if(isEditMode || tc.isFromMe()) {
                    allMembers = data.mObmeTix.to_members;
                    if(allMembers == null) {
                        allMembers = new ArrayList<>();

                        if(tc.isLocal || tc.blocked) {
                            allMembers.add(MemberProvider.getInstance().getCurrentSelectedMember());
                        }else {
                            allMembers.add(MemberProvider.getInstance().getMemberByBabyId(data.mObmeTix.baby_id));
                        }
                    }
                } else {
                    // For a letter from someone else, the sender is looked up by user_id; if no
                    // member matches, a family UserRelation carrying tc.relation stands in.
                    IMember mR = MemberProvider.getInstance().getMemberById("" + tc.user_id);
                    allMembers = new ArrayList<>();
                    if(mR != null) {
                        allMembers.add(mR);
                    } else {
                        UserRelation r = new UserRelation();
                        r.family = true;
                        r.relation = tc.relation;

                        allMembers.add(r);
                    }
                }

                if(allMembers != null) {
                    StringBuilder sb = new StringBuilder();
                    int size = allMembers.size();
                    // Builds the name list from at most three members. With five members, item 0
                    // gets the normal separator, item 1 the last-separator, and item 2 the suffix
                    // formatted with 5, and "+2" is shown. With two members, item 0 gets the
                    // last-separator and item 1 nothing. With one member, nothing is appended
                    // after the name.
                    int displayCount = Math.min(size, 3);
                    for (int i = 0; i < displayCount; i++) {
                        IMember mR = allMembers.get(i);
                        showMembers.add(mR);
                        // A member whose relationship is "self" shows the localized self label;
                        // otherwise the display name is used, falling back to the display relation
                        // when the name is empty.
                        if ("self".equals(mR.getMRelationship())) {
                            sb.append(ResourceUtils.getString(R.string.relation_self));
                        } else {
                            if(!TextUtils.isEmpty(mR.getMDisplayName())) {
                                sb.append(mR.getMDisplayName());
                            } else {
                                sb.append(mR.getDisplayRelation());
                            }
                        }
                        if (i == displayCount - 1) {
                            if (size > 3) {
                                sb.append(ResourceUtils.getString(R.string.letter_to_suffix, size));
                                layoutMoreCount.setVisibility(View.VISIBLE);
                                tvMoreCount.setText("+"+(size-displayCount));
                            }
                        } else if (i == displayCount - 2) {
                            sb.append(ResourceUtils.getString(R.string.letter_to_separator_last));

                        } else {
                            sb.append(ResourceUtils.getString(R.string.letter_to_separator));
                        }
                    }
                    // The text is empty only when every shown member contributed empty text; that
                    // case falls back to the letter's own display relation.
                    if(!TextUtils.isEmpty(sb)) {
                        tvName.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
                        tvName.setPadding(DeviceUtils.dpToPx(10), 0, 0, 0);

                        // Own letters read "to …", letters addressed to the user show the family
                        // title, and any other letter reads "from …".
                        if(tc.isFromMe()) {
                            tvName.setText(ResourceUtils.getString(R.string.letter_to, sb.toString()));
                        } else if(tc.isToMe()) {
                            tvName.setText(tc.getFamilyTitle());
                        }else {
                            tvName.setText(ResourceUtils.getString(R.string.letter_from_where, sb.toString()));
                        }

                        // Blocked letters never show the consignee edit icon, even in edit mode.
                        if(tc.blocked || !isEditMode) {
                            ivConsigneeEdit.setVisibility(View.GONE);
                        }else {
                            ivConsigneeEdit.setVisibility(View.VISIBLE);
                        }
                    }else {
                        tvName.setText(ResourceUtils.getString(R.string.letter_from_where, tc.getDisplayRelation()));
                    }

                }

                freshTime();
            }
        }

        // Runs even when showMembers was only cleared, so stale avatars from a reused holder
        // disappear.
        mMemberStackAdapter.notifyDataSetChanged();

        // freshPrivacy() reads mData.mObmeTix, so it runs only when both are set.
        if (data != null && data.mObmeTix != null) {
            freshPrivacy();
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * reveal_on takes precedence; the offline-day row appears only when there is no reveal date.
     * If both are null, neither row is shown.
     */
    private void freshTime() {
        if(tc.reveal_on != null) {
            timeLayout.setVisibility(View.VISIBLE);
            mTimeTV1.setText(R.string.letter_send_time);
            // A zero timestamp counts as "no time chosen yet": the day icon is cleared and a
            // prompt is shown instead of a date.
            if(tc.reveal_on.getTime() == 0) {
                mIconTV.setText(null);
                mTimeTV2.setText(R.string.letter_setting_time);

            }else {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(tc.reveal_on.getTime());

                mIconTV.setText("" + cal.get(Calendar.DAY_OF_MONTH));
                mTimeTV2.setText(DateHelper.prettifyDate(tc.reveal_on));
            }
        }else if(tc.reveal_offline_days != null) {
            offlineLayout.setVisibility(View.VISIBLE);
            // Zero or negative day counts show the no-date hint instead of a number.
            if(tc.reveal_offline_days > 0) {
                tvOfflineDays.setText(ResourceUtils.getString(R.string.letter_offline_days, tc.reveal_offline_days));
            }else {
                tvOfflineDays.setText(R.string.letter_no_date_time_hint);
            }
        }
    }

    private void freshPrivacy() {
        // The adapter is rebuilt on every bind for the current baby only, and its text colour
        // follows the holder's isEditMode field.
        long[] children = new long[]{BabyProvider.getInstance().getCurrentBabyId()};
        mPrivacyAdapter = new PrivacyAdapter(children, false);
        mPrivacyAdapter.setLayoutResId(R.layout.spinner_view_privacy_diary);
        mPrivacyAdapter.setItemBgResId(R.color.transparent);
        mPrivacyAdapter.setShowCustomArrow(false);
        mPrivacyAdapter.setShowIcon(false);
        mPrivacyAdapter.setIfShowHead(false);
        mPrivacyAdapter.setTextSize(14);
        mPrivacyAdapter.setTextColor(ResourceUtils.getColorResource(isEditMode ? R.color.soltefen_txt_darkGray : R.color.normal_gray));
        mPrivacyAdapter.initData();
        mPrivacyBtn.setAdapter(mPrivacyAdapter);
        // Moves the spinner to the letter's stored privacy before the listener is attached.
        mPrivacyBtn.setSelection(mPrivacyAdapter.getPositionByPrivacy(mData.mObmeTix.privacy));
        mPrivacyBtn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mData == null) return;
                // The last handled position is stored in the spinner's tag, so a repeated callback
                // for the same position does not write the model again.
                if (mPrivacyBtn.getTag() != null) {
                    int lastPos = (int) mPrivacyBtn.getTag();
                    if (lastPos == position)
                        return;
                }

                // Writes the privacy value for the newly selected row straight into the bound
                // ObmeTix.
                mData.mObmeTix.privacy = mPrivacyAdapter.getPrivacy(mPrivacyBtn.getSelectedItemPosition());
                mPrivacyBtn.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void freshInsurance() {
        tvInsuranceAmount.setPostfixString(ResourceUtils.getString(R.string.insurance_amount_unit));
        // Integer division drops the remainder, so totals from 30000 to 39999 all display as 3.
        int amount = tc.getInsuranceTotalAmount()/10000;
        // The animation takes 60 ms per unit of change: going from 3 to 8 takes 300 ms, and an
        // unchanged amount gets zero duration.
        long sp = Math.abs(amount - lastAmount) * 60L;
        tvInsuranceAmount.setDuration(sp);
        tvInsuranceAmount.setStartDelay(800);
        tvInsuranceAmount.setNumberString("" + lastAmount, "" + amount);
        lastAmount = amount;
        tvInsuranceTarget.setText(ResourceUtils.getString(R.string.txt_with_right_arrow, UserProvider.getUser().display_name));
        tvInsurancePhone.setText(ResourceUtils.getString(R.string.txt_with_right_arrow, UserProvider.getUser().phone));
        tvInsuranceBenefit.setText(tc.generateInsuranceAmountStr());

        tvInsuranceTip.setVisibility(View.GONE);
        // The coverage period defaults to 12 months unless the insurance config provides a rule,
        // in which case the rule also supplies the tip text.
        int timeRange = 12;
        ObmeTixAccidents model = InsuranceConfigHelper.getModel();
        if(model != null && model.insurance_rule != null) {
            tvInsuranceTip.setText(model.insurance_rule.description);
            tvInsuranceTip.setVisibility(View.VISIBLE);
            timeRange = model.insurance_rule.time_range;
        }

        // The end date is created_at plus timeRange months minus one day, so a letter created on
        // the 10th ends on the 9th of the month twelve months later.
        Calendar endC = Calendar.getInstance();
        endC.setTime(tc.created_at);
        endC.add(Calendar.MONTH, timeRange);
        endC.add(Calendar.DAY_OF_MONTH, -1);

        tvStartTime.setText(ResourceUtils.getString(R.string.insurance_letter_stamp_start_time, DateHelper.formatYMDDate(tc.created_at)));
        tvEndTime.setText(ResourceUtils.getString(R.string.insurance_letter_stamp_end_time, DateHelper.formatYMDDate(endC.getTime())));
    }

    @OnClick({R.id.time_layout, R.id.offline_layout, R.id.layoutTo,
            R.id.tvInsuranceTarget, R.id.tvInsurancePhone, R.id.ivClose})
    public void onClickView(View v) {
        // Clicks do nothing outside edit mode; in edit mode the soft keyboard is hidden before
        // another screen opens.
        if(!isEditMode) return;
        Context context = v.getContext();
        ActivityBaseHelper.hideSoftInput(context, mTimeTV2);
        switch (v.getId()) {
            case R.id.time_layout:
            case R.id.offline_layout:
                LetterTimeSettingActivity.startEdit(context, tc);
                break;
            case R.id.layoutTo:
                // The consignee screen opens for local letters, and for other letters only when
                // they are not blocked.
                if(tc.isLocal || !tc.blocked)
                    LetterConsigneeSettingActivity.start(context, tc, false);
                break;
            case R.id.tvInsuranceTarget:
                EditUserInfoActivity.start(context);
                break;
            case R.id.tvInsurancePhone:
                BindAccountActivity.startPhoneBind(context, true, false, "letter");
                break;
        }
    }

    @OnTouch({R.id.RVMembers})
    public boolean onRvTouch(View v, MotionEvent event){
        int action = event.getAction();
        // A finger lift on the avatar row counts as a tap on the recipient row. Returning false
        // leaves the touch to the RecyclerView, so it can still scroll.
        if(action == MotionEvent.ACTION_UP) {
            layoutTo.performClick();
        }
        return false;
    }
}
