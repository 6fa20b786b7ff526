/*
 * Lets the user pick a YouTube video by pasting or typing its link, previews it and returns it to
 * the caller as a BigCircleImage. On creation, clipboard text is copied into the link field when a
 * video id can be parsed from it, and that setText, like any typing, reaches onLinkChanged. A
 * parsed 11-character id starts a snippet lookup whose callback stores the thumb, id and link and
 * then switches the screen to its loaded or error state. Next packs the stored values into a
 * RESULT_OK intent, while tapping the thumbnail plays the video.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.YouTubeVideo;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.factory.YouTubeServerFactory;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CirclePublishYoutubeActivity extends ExtraToolbarBoundActivity {
    @Bind(R.id.youtube_link)
    EditText mYoutubeLink;
    @Bind(R.id.message)
    TextView mMessage;
    @Bind(R.id.thumbnail_layout)
    View mThumbnailLayout;
    @Bind(R.id.youtube_thumbnail_view)
    ImageView mThumbnailView;
    @Bind(R.id.video_title)
    TextView mVideoTitle;
    @Bind(R.id.next)
    View mBtnNext;

    /**
     * These three fields are set together, and only in the success path of tryLoadThumbnail, so
     * they always describe the last video whose lookup succeeded.
     */
    private String mVideoId;
    private String mVideoLink;
    private YouTubeVideo.Thumb mThumb;

    private static final String REGEX = ".*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&\\?]*).*";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_publish_youtube);

        // Needs mYoutubeLink already bound, since a matching clip is written into it.
        checkClipBoard();
    }

    @OnClick({R.id.thumbnail_layout, R.id.next})
    void onClick(View view) {
        // Both branches need the video id; only the next branch fills in the picture fields.
        BigCircleImage image = new BigCircleImage();
        image.youtube_id = mVideoId;
        switch (view.getId()) {
            case R.id.thumbnail_layout:
                // Playing only needs youtube_id, taken from the last successful lookup.
                BigCircleHelper.playVideo(this, image);
                break;
            case R.id.next:
                // Width, height and url come from the "high" thumbnail stored by the lookup.
                image.picture_width = mThumb.width;
                image.picture_height = mThumb.height;
                image.picture = mThumb.url;
                image.originlink = mVideoLink;
                Intent intent = new Intent();
                // The cast selects the Parcelable overload of putExtra; the caller reads the
                // result under the "big_circle_image" key.
                intent.putExtra("big_circle_image", (Parcelable) image);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @OnTextChanged(R.id.youtube_link)
    void onLinkChanged(CharSequence link) {
        // Partial or unparsable input makes no request and leaves the previous preview state
        // unchanged.
        String videoId = parseVideoId(link);
        if (videoId != null) {
            tryLoadThumbnail(videoId, link);
        }
    }

    @OnEditorAction(R.id.youtube_link)
    boolean onLinkInputDone(TextView textView, int actionId) {
        boolean res = false;
        // Only the Done action is handled and returns true; other actions return false and fall
        // through to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CharSequence link = textView.getText();
            String videoId = parseVideoId(link);
            // Unlike onLinkChanged, this sends a lookup even when no id could be parsed.
            tryLoadThumbnail(videoId, link);
            res = true;
        }
        return res;
    }

    private void checkClipBoard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a plain-text primary clip is considered, and only its first item is read.
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            CharSequence data = item.getText();
            if (parseVideoId(data) != null) {
                // setText fires the text watcher, so the thumbnail lookup starts without any user
                // input.
                mYoutubeLink.setText(data);
            }
        }
    }

    private String parseVideoId(CharSequence link) {
        String videoId = null;
        // The pattern is compiled again on every call, which includes each text change.
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(link);
        if (matcher.find()) {
            String strPattern = matcher.group(1);
            // Any other length is rejected; "abc" gives null, while "abcdefghijk" (11 characters)
            // is kept.
            if (strPattern.length() == 11) {
                videoId = strPattern;
            }
        }
        return videoId;

    }

    private void tryLoadThumbnail(final String videoId, final CharSequence link) {
        // The uncancelable wait dialog is hidden at the start of both callback paths.
        showWaitingUncancelDialog();
        YouTubeServerFactory.getVideoSnippet(videoId, new Callback<YouTubeVideo>() {
            @Override
            public void success(YouTubeVideo youTubeVideo, Response response) {
                hideProgressDialog();
                // An empty items array means the id matched no video, which is treated like a
                // failed request.
                if (youTubeVideo.items.length > 0) {
                    mThumb = youTubeVideo.items[0].snippet.thumbnails.get("high");
                    mVideoId = videoId;
                    mVideoLink = link != null ? link.toString() : null;
                    int w = Global.dpToPx(160);
                    // Float division keeps the thumb's aspect ratio; with w at 320 px and a
                    // 480×360 thumb, 320 / 480 × 360 gives h = 240.
                    int h = (int) ((float) w / mThumb.width * mThumb.height);
                    ViewHelper.setViewWHByFrameLayout(mThumbnailLayout, w, h);
                    ImageLoaderHelper.getInstance().show(mThumb.url, mThumbnailView);
                    mVideoTitle.setText(youTubeVideo.items[0].snippet.title);
                    onThumbnailLoaded();
                } else {
                    onThumbnailError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                onThumbnailError();
            }
        });
    }

    /**
     * Marks the link valid, hides the message, shows the preview and enables next.
     */
    private void onThumbnailLoaded() {
        mYoutubeLink.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_link_right, 0, 0, 0);
        mMessage.setVisibility(View.INVISIBLE);
        mThumbnailLayout.setVisibility(View.VISIBLE);
        mVideoTitle.setVisibility(View.VISIBLE);
        mBtnNext.setEnabled(true);
    }

    /**
     * Reverse of onThumbnailLoaded: wrong-link icon, red message, hidden preview and next disabled
     * so the stale thumb cannot be returned.
     */
    private void onThumbnailError() {
        mYoutubeLink.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_link_wrong, 0, 0, 0);
        mMessage.setVisibility(View.VISIBLE);
        mMessage.setTextColor(ContextCompat.getColor(this, R.color.soltefen_red));
        mThumbnailLayout.setVisibility(View.INVISIBLE);
        mVideoTitle.setVisibility(View.INVISIBLE);
        mBtnNext.setEnabled(false);
    }
}
