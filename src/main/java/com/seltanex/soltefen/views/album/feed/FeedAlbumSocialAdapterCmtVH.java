/*
 * Binds one comment row of a feed group and, on tap, asks the activity to start a reply to that
 * comment. Each row is tied to a FeedItem whose item index selects the comment in its event's
 * list. Rows whose index is out of range are styled but get no text. Background, divider and
 * spacing depend on whether the row is first or last in its group and, for a first row, whether it
 * is highlighted.
 */
package com.seltanex.soltefen.views.album.feed;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.raldevio.shop.R;

import app.support.BaseItemViewHolder;

import java.util.List;

import feed.album.FeedItem;

public class FeedAlbumSocialAdapterCmtVH extends BaseItemViewHolder {
    @BindView(R.id.mTopRoot)
    ViewGroup mTopRoot;
    @BindView(R.id.mNameTV)
    TextView mNameTV;
    @BindView(R.id.mContentTV)
    TextView mContentTV;
    @BindView(R.id.mTimeTV)
    TextView mTimeTV;
    @BindView(R.id.bottomLine)
    View bottomLine;

    /**
     * The time text is always shown, and the top area gets fixed margins of 26dp on the left and
     * 15dp on the right.
     */
    public FeedAlbumSocialAdapterCmtVH(View itemView) {
        super(itemView);

        mTimeTV.setVisibility(View.VISIBLE);
        ViewUtils.wrapMargins(mTopRoot)
                .setLeftMargin(DensityUtils.dpToPx(26))
                .setRightMargin(DensityUtils.dpToPx(15))
                .apply();
    }

    @OnClick(R.id.mTopRoot)
    public void clickCmt(View view) {
        // Does nothing unless the row's context is FeedAlbumSocialActivity. currentFeed is set
        // before replyToComment, so the next send goes to this comment's feed even when
        // replyToComment returns early.
        if (view.getContext() instanceof FeedAlbumSocialActivity) {

            FeedAlbumSocialActivity activity = (FeedAlbumSocialActivity) view.getContext();
            List<CommentModel> comments = ((FeedItem)data).getEvent().comments;
            if(comments == null || ((FeedItem)data).getItemIndex() >= comments.size()) return;
            CommentModel commentModel = comments.get(((FeedItem)data).getItemIndex());
            activity.currentFeed = ((FeedItem)data).getEvent();
            activity.replyToComment(((FeedItem)data).getSocialPosition(), commentModel);
        }
    }

    /**
     * A first row uses the single drawable when highlighted and last, the plain color when
     * highlighted and not last, single_bottom when not highlighted and last, and single_normal
     * otherwise. Later rows use single when last and the plain color otherwise. The last row hides
     * the divider and gets 15dp bottom padding and a 30dp bottom margin. Other rows set these back
     * to 7dp and 0, since a reused holder keeps earlier values.
     */
    public void bindComment(FeedItem item, boolean isHighlight, boolean isFirst, boolean isLast){
        super.setData2(item);

        if(isFirst){
            if(isHighlight){
                if(isLast) {
                    mTopRoot.setBackgroundResource(R.drawable.selector_feed_single);
                } else {
                    mTopRoot.setBackgroundResource(R.color.bb_setting_bg);
                }
            }else{
                if(isLast) {
                    mTopRoot.setBackgroundResource(R.drawable.selector_feed_single_bottom);
                } else {
                    mTopRoot.setBackgroundResource(R.drawable.selector_feed_single_normal);
                }
            }
        }else{
            if(isLast) {
                mTopRoot.setBackgroundResource(R.drawable.selector_feed_single);
            } else {
                mTopRoot.setBackgroundResource(R.color.bb_setting_bg);
            }
        }

        if(isLast) {
            bottomLine.setVisibility(View.GONE);
            mContentTV.setPadding(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
            ViewUtils.wrapMargins(itemView).setBottomMargin(DensityUtils.dpToPx(30)).apply();
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            mContentTV.setPadding(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(15), DensityUtils.dpToPx(7));
            ViewUtils.wrapMargins(itemView).setBottomMargin(0).apply();
        }

        // Styling above is applied even when the data checks below stop before any text is set.
        if(item == null || item.getGroup() == null) return;

        List<CommentModel> comments = ((FeedItem)data).getEvent().comments;
        if(comments == null || ((FeedItem)data).getItemIndex() >= comments.size()) return;

        CommentModel commentModel = comments.get(((FeedItem)data).getItemIndex());
        if(commentModel.display_name == null)return;

        if(TextUtils.isEmpty(commentModel.getReply())){
            mNameTV.setText(commentModel.getCmtDisplayName());
            mNameTV.setTextColor(Global.getColorResource(R.color.cmt_content));
        }else{
            // Both names are HTML-encoded before going into the string that Html.fromHtml parses,
            // so a name containing < or & shows as text.
            mNameTV.setText(Html.fromHtml(Global.getFormattedString(R.string.feed_reply2,TextUtils.htmlEncode(commentModel.getCmtDisplayName()),TextUtils.htmlEncode(commentModel.getReply()))));
            mNameTV.setTextColor(Global.getColorResource(R.color.th_text_blue));
        }
        mContentTV.setText(commentModel.content);
        // created_at is passed to formatElapsed as epoch milliseconds.
        mTimeTV.setText(DateUtils2.formatElapsed(commentModel.created_at.getTime()));
    }

}
