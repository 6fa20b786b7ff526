package com.seltanex.soltefen.views.photoalbum;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;

import java.util.ArrayList;

import app.dialog.ToastUtils;

/**
 * Lists the PDF files of an ordered photo album or print (extra "urls", from the shop's web page):
 * each link can be copied or opened in the browser. The list is the support library's RecyclerView,
 * as {@link PhotoAlbumPDFAdapter} is.
 */
public class PhotoAlbumPDFActivity extends ActivityBase implements PhotoAlbumPDFAdapter.PDFLinkListener {

    public static final String EXTRA_URLS = "urls";

    private ArrayList<String> urls;

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
    }

    @Override
    public int onCreateBase() {
        // A single list; it is built in initActivityBaseView.
        return 0;
    }

    @Override
    public void initActivityBaseView() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PhotoAlbumPDFAdapter(urls, this));
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void loadDataOnCreate() {
    }

    @Override
    public void openInWeb(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.showToastText(url);
        }
    }

    @Override
    public void copyLink(String url) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("pdf", url));
        }
        ToastUtils.showToastRes(R.string.copied);
    }
}
