/*
 * Lists the comments of one circle event and formats each one as a coloured author name, an
 * optional "reply" target, a colon, and the comment text. A tap on a comment posts a
 * CircleCommentEvent on the default EventBus. The event carries the adapter's fixed event id, baby
 * id and position together with the tapped comment's ids.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CircleCommentEvent;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

public class CircleCommentAdapter extends BaseRecyclerAdapter<CommentModel> {

    /**
     * eventId, position and babyId are fixed when the adapter is created and sent unchanged with
     * every tap event. position is the value given by the creator, not the index of a comment in
     * this list.
     */
    private String eventId;
    private int position;
    private long babyId;

    public CircleCommentAdapter(String eventId, long babyId, int position){
        this.eventId = eventId;
        this.babyId = babyId;
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new CircleCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_comment, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int pos, CommentModel commentModel) {
        CircleCommentViewHolder viewHolder = (CircleCommentViewHolder)holder;
        viewHolder.bindData(commentModel);
    }

    class CircleCommentViewHolder extends RecyclerView.ViewHolder{

        TextView commentTv;
        LinearLayout rootLayout;

        /**
         * Set by bindData. The click listener reads this field, so a tap always refers to the
         * comment most recently bound to this holder.
         */
        private CommentModel comment;

        public CircleCommentViewHolder(View view){
            super(view);
            commentTv = view.findViewById(R.id.tv_comment);
            rootLayout = view.findViewById(R.id.item_comment_root);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CircleCommentEvent(eventId, babyId, position, comment.id, comment.getDataIdForReply(), comment.getRelationship()));
                }
            });
        }

        /**
         * With relationship Mom and reply Dad, the HTML part reads Mom, then the replyBaby string,
         * then Dad, then a full-width colon. The comment content is appended as plain text after
         * Html.fromHtml, so markup inside the content is not parsed. The names, in contrast, are
         * placed inside the HTML as they are.
         */
        private void bindData(CommentModel model){
            comment = model;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<font color='#64BEFF'>" + model.getRelationship() + "</font>");
            if (!TextUtils.isEmpty(comment.getReply()))
            {
                stringBuilder.append(Global.getString(R.string.replyBaby));
                stringBuilder.append("<font color='#64BEFF'>" + model.getReply() + "</font>");
            }
            stringBuilder.append("：");
            commentTv.setText(Html.fromHtml(stringBuilder.toString()));
            commentTv.append(comment.content);
        }
    }
}
