/*
 * Binds the header row of a letter in the rich editor list: recipient avatars and names, the
 * reveal-time or offline-days condition, and a privacy spinner. The holder is reused, so
 * bindHeader first hides every optional section and empties the avatar list. It then fills them
 * from the model's ObmeTix. updateRevealTime and setupPrivacySpinner run afterwards, reading the
 * obmeTix field and the inherited model and editable fields. The click handler reuses the stored
 * obmeTix and opens settings screens only while editable. Touches on the avatar strip are
 * forwarded as clicks on the recipient row.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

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

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.letter.consignee.LetterConsigneeSettingActivity;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.widgets.NumberAnimTextView;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.raldevio.shop.R;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.memberstack.MemberStackAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RichLetterHeaderVH extends RichBaseViewHolder {
    @BindView(2131364134) View layoutTo;
    @BindView(2131363897) ImageView ivConsigneeEdit;
    @BindView(2131361807) RecyclerView RVMembers;
    @BindView(2131364121) View layoutMoreCount;
    @BindView(2131365896) TextView tvMoreCount;
    @BindView(2131365900) TextView tvName;
    @BindView(2131365743) LinearLayout timeLayout;
    @BindView(2131364749) LinearLayout offlineLayout;
    @BindView(2131365033) LinearLayout privacyLayout;
    @BindView(2131364110) View layoutInsurance;
    @BindView(2131362209) TextView mIconTV;
    @BindView(2131362210) TextView mTimeTV1;
    @BindView(2131362211) TextView mTimeTV2;
    @BindView(2131365906) TextView tvOfflineDays;
    @BindView(2131365188) ImageView ivOfflineEdit;
    @BindView(2131365184) ImageView editIV;
    @BindView(2131365185) ImageView privacyArrowIV;
    @BindView(2131363119) Spinner mPrivacyBtn;
    @BindView(2131365880) NumberAnimTextView tvInsuranceAmount;
    @BindView(2131365884) TextView tvInsuranceTarget;
    @BindView(2131365883) TextView tvInsurancePhone;
    @BindView(2131365881) TextView tvInsuranceBenefit;
    @BindView(2131365885) TextView tvInsuranceTip;
    @BindView(2131365926) TextView tvStartTime;
    @BindView(2131365876) TextView tvEndTime;

    /**
     * Replaced by setupPrivacySpinner on every bind; the selection listener reads option values
     * from it.
     */
    public PrivacyAdapter privacyAdapter;
    /**
     * Full recipient list for the current letter; only its first three entries are copied into
     * displayMembers.
     */
    public List<IMember> members;
    /**
     * Given to membersAdapter in the constructor, then cleared and refilled with at most three
     * entries on each bind.
     */
    public List<IMember> displayMembers = new ArrayList<>();
    /**
     * Set from the model in bindHeader and read again by updateRevealTime and onClickView.
     */
    public ObmeTix obmeTix;
    public MemberStackAdapter membersAdapter;

    public RichLetterHeaderVH(View itemView) {
        super(itemView);

        membersAdapter = new MemberStackAdapter(36);
        membersAdapter.setData(displayMembers);
        RVMembers.setLayoutManager(new LinearLayoutManager(RVMembers.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Avatars run horizontally. Every item after the first gets a left offset of minus 18 dp
        // (36 / 2), so each avatar overlaps the one before it by that amount.
        RVMembers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if(parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = -DensityUtils.dpToPx(36 / 2);
                }
            }
        });
        RVMembers.setAdapter(membersAdapter);
    }

    @Override
    public void bind(RichMetaDataModel model, boolean editable) {
        bindHeader((RichHeaderDataModel) model, editable);
    }

    public void bindHeader(RichHeaderDataModel model, boolean editable) {
        super.bind(model, editable);

        // Every optional section starts hidden and is shown again only by the branches below; this
        // method never shows the insurance section.
        timeLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        privacyLayout.setVisibility(View.GONE);
        layoutInsurance.setVisibility(View.GONE);
        // Outside an upgraded family the recipient row is hidden and the privacy row shown
        // instead.
        if(!Global.isUpgradedFamily()) {
            layoutTo.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.VISIBLE);
            if(editable) {
                mTimeTV2.setTextColor(ResourceUtils.getColor(2131100860));
            }
        }

        // Edit icons follow editable; the consignee icon is decided again below once a recipient
        // label has been built.
        if(editable) {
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
        // These defaults stay when the model or its letter is null, and displayMembers is emptied
        // so the avatar strip starts blank.
        displayMembers.clear();
        layoutMoreCount.setVisibility(View.GONE);
        tvName.setText(ResourceUtils.getString(2131953284));
        tvName.setTextColor(ResourceUtils.getColor(2131100029));
        tvName.setPadding(0, 0, 0, 0);
        if(model != null) {
            obmeTix = model.mObmeTix;
            if(obmeTix != null) {
                // When editing, or for a letter the current user sent, the recipients are shown.
                // If to_members is null, a one-entry list is made: the current member for a local
                // or blocked letter, otherwise the member cached for the letter's baby_id.
                if(editable || obmeTix.isFromMe()) {
                    members = model.mObmeTix.to_members;
                    if(members == null) {
                        members = new ArrayList<>();

                        if(obmeTix.isLocal || obmeTix.blocked) {
                            members.add(FamilyMemberCache.getInstance().getCurrentMember());
                        } else {
                            members.add(FamilyMemberCache.getInstance().getMemberByBabyId(model.mObmeTix.baby_id));
                        }
                    }
                } else {
                    // A received letter that is not being edited shows its sender, looked up by
                    // user_id as a string key. If the cache has no such member, a UserRelation
                    // marked as family and carrying the letter's relation is listed in its place.
                    IMember member = FamilyMemberCache.getInstance().getMember(obmeTix.user_id+"");
                    members = new ArrayList<>();
                    if(member != null) {
                        members.add(member);
                    } else {
                        UserRelation re = new UserRelation();
                        re.family = true;
                        re.relation = obmeTix.relation;
                        members.add(re);
                    }
                }

                if(members != null) {
                    int memSize = members.size();
                    // At most three recipients become avatars and names. Example with 5 members:
                    // displaySize is 3, and entry 0 is followed by one separator string, entry 1
                    // by another. After entry 2 a count string formatted with 5 is appended, the
                    // badge is shown and reads "+2". With 2 members only entry 0 gets a separator
                    // (the second one), and with 1 member nothing follows the name.
                    int displaySize = Math.min(memSize, 3);
                    StringBuilder name = new StringBuilder();
                    for(int i = 0; i < displaySize; i++) {
                        IMember member = members.get(i);
                        displayMembers.add(member);

                        // Each entry's label is a fixed string for relationship "self", else the
                        // display name, else the relation text.
                        if("self".equals(member.getMRelationship())) {
                            name.append(ResourceUtils.getString(2131954204));
                        } else if(!TextUtils.isEmpty(member.getMDisplayName())) {
                            name.append(member.getMDisplayName());
                        } else {
                            name.append(member.getDisplayRelation());
                        }

                        if(i == displaySize - 1) {
                            if(memSize > 3) {
                                name.append(ResourceUtils.getFormattedString(2131953328, memSize));
                                layoutMoreCount.setVisibility(View.VISIBLE);
                                tvMoreCount.setText("+" + (memSize - displaySize));
                            }
                        } else if(i == displaySize - 2) {
                            name.append(ResourceUtils.getString(2131953326));
                        } else {
                            name.append(ResourceUtils.getString(2131953325));
                        }
                    }

                    // A non-empty label switches to the highlighted color with a 10 dp left
                    // indent. The wording depends on direction, and a letter to the current user
                    // shows its family title instead of the names.
                    if (!TextUtils.isEmpty(name)) {
                        tvName.setTextColor(ResourceUtils.getColor(2131100860));
                        tvName.setPadding(DensityUtils.dpToPx(10), 0, 0, 0);
                        if (obmeTix.isFromMe()) {
                            tvName.setText(ResourceUtils.getFormattedString(2131953322, name.toString()));
                        } else if(obmeTix.isToMe()) {
                            tvName.setText(obmeTix.getFamilyTitle());
                        } else {
                            tvName.setText(ResourceUtils.getFormattedString(2131953296, name.toString()));
                        }

                        // This overrides the earlier icon visibility, so a blocked letter shows no
                        // consignee icon even when editable.
                        if(!obmeTix.blocked && editable) {
                            ivConsigneeEdit.setVisibility(View.VISIBLE);
                        } else {
                            ivConsigneeEdit.setVisibility(View.GONE);
                        }
                    } else {
                        // Reached only when no label text was built; the letter's own relation
                        // text fills the default format.
                        tvName.setText(ResourceUtils.getFormattedString(2131953296, obmeTix.getDisplayRelation()));
                    }
                }

                // Reached only with a non-null obmeTix, which updateRevealTime requires.
                updateRevealTime();
            }
        }
        // Refreshes the avatar strip once after displayMembers was rebuilt, including when it
        // stayed empty.
        membersAdapter.notifyDataSetChanged();

        // The initial selection reads the privacy from model's mObmeTix, and is skipped when
        // either is null.
        setupPrivacySpinner();
    }

    /**
     * The focus and destroy hooks are left empty in this holder, so calls to them do nothing.
     */
    @Override
    public void clearFocus() {

    }

    @Override
    public void requestFocus() {

    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Precondition: obmeTix is non-null. reveal_on wins over reveal_offline_days. When both
     * are null, both sections stay hidden from bindHeader.
     */
    public final void updateRevealTime() {
        // A reveal_on time of 0 ms shows a fixed text and clears the day icon. Any other value
        // puts its day of month in the icon, e.g. "15" for a date on the 15th, beside the date
        // formatted by DateUtils2.
        if(obmeTix.reveal_on != null) {
            timeLayout.setVisibility(View.VISIBLE);

            mTimeTV1.setText(2131953315);
            if (obmeTix.reveal_on.getTime() == 0) {
                mIconTV.setText(null);
                mTimeTV2.setText(2131953320);
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(obmeTix.reveal_on.getTime());

                mIconTV.setText(cal.get(Calendar.DAY_OF_MONTH) + "");
                mTimeTV2.setText(DateUtils2.formatDateDefault(obmeTix.reveal_on));
            }
        } else if(obmeTix.reveal_offline_days != null) {
            offlineLayout.setVisibility(View.VISIBLE);

            // A positive day count is formatted into the text; zero or a negative count gives a
            // fixed string instead.
            if(obmeTix.reveal_offline_days > 0) {
                tvOfflineDays.setText(ResourceUtils.getFormattedString(2131953304, obmeTix.reveal_offline_days));
            } else {
                tvOfflineDays.setText(2131953300);
            }
        }
    }

    private void setupPrivacySpinner() {
        // The adapter is built for the current baby id from BabyCache, passed as a one-element
        // array.
        long[] needPrivacy = new long[1];
        needPrivacy[0] = BabyCache.getInstance().getCurrentBabyId();
        privacyAdapter = new PrivacyAdapter(needPrivacy, false);
        privacyAdapter.setLayoutRes(2131559286);
        privacyAdapter.setBackgroundRes(R.color.transparent);
        privacyAdapter.setShowArrow(false);
        privacyAdapter.setShowIcon(false);
        privacyAdapter.setShowDropdownTitle(false);
        privacyAdapter.setTextSize(14);
        // Text color follows the inherited editable flag, which is read after super.bind has run
        // in bindHeader.
        privacyAdapter.setTextColor2(ResourceUtils.getColor(editable ? 2131100860 : 2131100707));

        // Options are rebuilt before the adapter is set and before indexOfValue is used for the
        // initial selection.
        privacyAdapter.rebuildOptions();
        mPrivacyBtn.setAdapter(privacyAdapter);
        if(model != null && ((RichHeaderDataModel)model).mObmeTix != null) {
            mPrivacyBtn.setSelection(privacyAdapter.indexOfValue(((RichHeaderDataModel)model).mObmeTix.privacy));
        }
        // The listener is attached after setSelection and writes the chosen value straight into
        // the model's letter.
        mPrivacyBtn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                if (model == null || ((RichHeaderDataModel)model).mObmeTix == null) return;

                // Only write back the privacy when the selection actually changed
                if(mPrivacyBtn.getTag() == null || (Integer)mPrivacyBtn.getTag() != position) {
                    ((RichHeaderDataModel)model).mObmeTix.privacy = privacyAdapter.valueAt(mPrivacyBtn.getSelectedItemPosition());
                }
                // The tag keeps the last position seen. It lives on the spinner view, so it
                // carries over into the next bind of this reused holder.
                mPrivacyBtn.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });
    }

    /**
     * Does nothing unless editable, and hides the keyboard before any screen opens. The recipient
     * screen opens only for a local or unblocked letter, and the time and offline rows open the
     * same time-setting screen. The insurance views open phone binding and profile editing.
     */
    @OnClick({2131364134, 2131365743, 2131364749, 2131365884, 2131365883, 2131362440})
    public void onClickView(View v) {
        if(!editable) {
            return;
        }
        Context context = v.getContext();
        ActivityBaseHelper.hideKeyboard(context, mTimeTV2);

        switch (v.getId()) {
            case R.id.layout_to:
                if(obmeTix.isLocal || !obmeTix.blocked) {
                    LetterConsigneeSettingActivity.start(context, obmeTix, false);
                }
            break;
            case R.id.time:
                LetterTimeSettingActivity.startEdit(context, obmeTix);
            break;
            case R.id.tv_insurance_phone:
                BindAccountActivity.startPhoneBind(context, true, false, "letter");
            break;
            case R.id.tv_insurance_target:
                EditUserInfoActivity.start(context);
            break;
            case R.id.offline_layout:
                LetterTimeSettingActivity.startEdit(context, obmeTix);
            break;
        }
    }

    @OnTouch({2131361807})
    public boolean onRvTouch(View v, MotionEvent event) {
        // Each ACTION_UP, including the end of a scroll, is passed on as a click on the recipient
        // row, which then runs onClickView.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            layoutTo.performClick();
        }
        // Returning false leaves the event to the RecyclerView, so it can still scroll.
        return false;
    }

}
