package com.seltanex.soltefen.views.pig2019.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seltanex.soltefen.Constants;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.databinding.DialogPrimacyBinding;
import com.seltanex.soltefen.helper.PrimacyHelper;

import app.network.ServerConfig;

/**
 * The privacy statement shown before the app is used: the privacy policy and user agreement
 * (linked) with "agree" and "refuse". Agreeing stores that the statement was accepted
 * ({@link PrimacyHelper#dismissPrimacy}) and closes the dialog; refusing closes it without storing
 * anything. It cannot be cancelled by back or an outside touch. The host hears the choice through
 * {@link PrimacyActionListener} or {@link ResultListener}.
 */
public class PrimacyDialog extends DialogFragment {

    /** The start screen's listener. */
    public interface PrimacyActionListener {
        void onRefuse();

        void onConfirm();
    }

    /** The home screen's listener. */
    public interface ResultListener {
        void onDisagree();

        void onAgree();
    }

    private PrimacyActionListener listener;
    private ResultListener resultListener;

    public void setListener(PrimacyActionListener listener) {
        this.listener = listener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogPrimacyBinding binding = DialogPrimacyBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(R.string.privacy_policy);
        binding.tvContent.setText(buildContent());
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgree.setText(R.string.confirm);
        binding.tvRefuse.setText(R.string.cancel);

        binding.tvAgree.setOnClickListener(v -> {
            PrimacyHelper.dismissPrimacy();
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
            if (resultListener != null) {
                resultListener.onAgree();
            }
        });
        binding.tvRefuse.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onRefuse();
            }
            if (resultListener != null) {
                resultListener.onDisagree();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** "I have read and agree …" followed by the privacy policy and the user agreement as links. */
    private CharSequence buildContent() {
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.i_have_read_and_agree_privacy_and_terma1));
        text.append("\n");
        appendLink(text, getString(R.string.privacy_policy), Constants.Config.PRIVACY_URL);
        text.append("  ");
        appendLink(text, getString(R.string.soltefen_user_agreement), ServerConfig.getWebUrl(false) + "/" + Constants.Config.SAFE_URL);
        return text;
    }

    private static void appendLink(SpannableStringBuilder text, String label, String url) {
        int start = text.length();
        text.append("《").append(label).append("》");
        text.setSpan(new URLSpan(url), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
