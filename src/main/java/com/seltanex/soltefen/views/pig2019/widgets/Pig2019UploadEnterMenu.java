/*
 * A bottom-sheet dialog that offers two upload entries for one member: picking photos from the
 * local album, or writing a diary. Callers go through showIt, which stores the member and an
 * optional title on a new instance before showing it. initView then shows the title or hides its
 * row, and onCreateView pins the window to the screen bottom before the base class builds the
 * content. A click records a statistics event tagged with where the menu was opened, launches the
 * matching screen and dismisses the dialog.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;

public class Pig2019UploadEnterMenu extends BaseDialog implements View.OnClickListener {

    ViewGroup mMediaBtn;
    ViewGroup mDiaryBtn;

    TextView tvTitle;

    IMember mMember;
    String mTitle;

    @Override
    public void initView(View root) {
        super.initView(root);

        mMediaBtn = root.findViewById(R.id.pig_2019_upload_media_btn);
        mDiaryBtn = root.findViewById(R.id.pig_2019_upload_diary_btn);
        tvTitle = root.findViewById(R.id.tvTitle);

        // showIt sets mTitle before show, so it is already known here; a null or empty title hides
        // the row instead of leaving a blank gap.
        if(TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }

        mMediaBtn.setOnClickListener(this);
        mDiaryBtn.setOnClickListener(this);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.pig_2019_upload_enter_menu;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before delegating to the base class. Zero decor padding together
        // with MATCH_PARENT width lets the sheet run edge to edge, at a fixed 256dp height.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DeviceUtils.dpToPx(256);
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        // An empty ColorDrawable replaces the default window background, so only the layout's own
        // background is drawn.
        window.setBackgroundDrawable(new ColorDrawable());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Guards against an instance that was not built by showIt; in that case nothing is
        // recorded or launched, and the dialog stays open.
        if(mMember == null)
            return;

        Context context = getContext();
        // The source tag is "timeline_card" when the host is Pig2019MainActivity; otherwise it is
        // the host's simple class name.
        String from = context instanceof Pig2019MainActivity
                      ? "timeline_card"
                      : context.getClass().getSimpleName();

        switch (v.getId()) {
            case R.id.pig_2019_upload_diary_btn:
                // The diary path takes the baby id resolved from the member id, while the photo
                // path passes the member id itself.
                THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(mMember.getMId()), "upload_add_diary", "from", from);
                DiaryActivity.launchWriteDiary(getContext(), MemberProvider.getInstance().getBabyIdByMemberId(mMember.getMId()), false);
                break;
            case R.id.pig_2019_upload_media_btn:
                // 手机相册
                THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(mMember.getMId()), "upload_add_photos", "from", from);
                SimplePhotoLocalGridActivity.launchActivity(getContext(), mMember.getMId(), from);
                break;
        }
        // Reached after either branch, so both entries close the menu once their screen has been
        // launched.
        dismiss();
    }

    private void setMember(IMember m) {
        mMember = m;
    }

    private void setTitle(String title) {
        mTitle = title;
    }

    public static void showIt(FragmentManager fm, IMember member) {
        showIt(fm, member, null);
    }
    /**
     * A null member shows nothing, which keeps the onClick guard from being hit in normal use.
     */
    public static void showIt(FragmentManager fm, IMember member, String title) {
        if(member == null)
            return;

        Pig2019UploadEnterMenu menu = new Pig2019UploadEnterMenu();
        menu.setMember(member);
        menu.setTitle(title);
        menu.show(fm);
    }
}
