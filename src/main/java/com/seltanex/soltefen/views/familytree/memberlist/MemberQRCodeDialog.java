/*
 * Shows a dialog with a family member's avatar, name, birthday or age, a spaced-out identifier and
 * a QR code that encodes the raw identifier. Tapping the ID or the copy label puts the raw
 * identifier on the clipboard. showIt checks that the member and its baby are non-null, creates
 * the dialog and stores the member through setData before calling show. initView reads that stored
 * member, so setData must run before the view is built.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.king.zxing.util.CodeUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.widgets.THToast;

public class MemberQRCodeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set only through setData from showIt; initView and setClipboard both read it.
     */
    IMember member;
    private String idWithSpace;

    private void setData(IMember member) {
        this.member = member;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // A dialog whose member was never set, or whose member has no baby, closes at once instead
        // of binding empty views.
        if (member == null || member.getBaby() == null) {
            dismiss();
            return;
        }
        member.showMemberAvatar((ImageView) view.findViewById(R.id.member_qrcode_avatar_iv));
        ((TextView)view.findViewById(R.id.member_qrcode_name_tv)).setText(member.getMDisplayName());
        ((TextView)view.findViewById(R.id.member_qrcode_birthday_tv)).setText(member.getMDisplayBirthdayAge());
        // The regex adds a space after every character except the last, so "AB12" becomes "A B 1
        // 2". It is only for display.
        idWithSpace = member.getBaby().identifier.replaceAll(".{1}(?!$)", "$0 ");
        TextView tvId = view.findViewById(R.id.member_qrcode_id_tv);
        TextView tvCopy = view.findViewById(R.id.tv_copy_member_qrcode_id);
        tvId.setText("ID: " + idWithSpace);

        // Both the ID text and the copy label use this dialog's onClick, so tapping either one
        // copies the identifier.
        tvId.setOnClickListener(this);
        tvCopy.setOnClickListener(this);

        try {
            // The QR bitmap encodes the unspaced identifier, and its size is 220dp converted to
            // pixels for this device. A null result shows a failure toast instead of an image.
            Bitmap mBitmap = CodeUtils.createQRCode(member.getBaby().identifier, DeviceUtils.dpToPx(220));
            if(mBitmap == null) {
                THToast.show(R.string.getQRCodeFail);
            }else {
                ImageView qr_img = (ImageView) view.findViewById(R.id.member_qrcode_iv);
                qr_img.setImageBitmap(mBitmap);
            }
        }catch (Exception e) {

        }
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.member_qrcode_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    public static void showIt(FragmentManager fragmentManager, IMember member) {
        if (member == null || member.getBaby() == null) {
            return;
        }

        MemberQRCodeDialog fragment = new MemberQRCodeDialog();
        fragment.setData(member);
        fragment.show(fragmentManager);
    }

    @Override
    public void onClick(View v) {
        setClipboard();
    }

    public void setClipboard() {
        // getActivity is null once the dialog is detached, and then there is no context to look up
        // the clipboard service.
        if (getActivity() == null) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clipboard gets the raw identifier without the display spaces, under the label
            // "babyId".
            ClipData clipData = ClipData.newPlainText("babyId", member.getBaby().identifier);
            clipboard.setPrimaryClip(clipData);
            THToast.show(R.string.copyToClipboardDone);
        } else {
            THToast.show(R.string.copyToClipboardFail);
        }
    }
}
