package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CircleCommentEvent;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * The comment list of a friend's moment on its detail screen: the moment itself is the header
 * view, each row shows "name (reply to name): text" like the circle list. A tap on a row posts a
 * {@link CircleCommentEvent} naming that comment, so the screen answers it.
 */
public class MomentsCommentAdapter extends BaseRecyclerAdapter<CommentModel> {

    private String eventId;
    private long babyId;

    /** The moment whose comments these are; tap events name it. */
    public void setMoment(String eventId, long babyId) {
        this.eventId = eventId;
        this.babyId = babyId;
    }

    /** Appends one comment (e.g. the one just sent) at the end of the list. */
    public void add(CommentModel comment) {
        if (comment != null) {
            addDatas(Collections.singletonList(comment));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new CommentHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_comment, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, CommentModel data) {
        ((CommentHolder) holder).bind(data);
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        private final TextView commentTv;
        private CommentModel comment;

        CommentHolder(final MomentsCommentAdapter adapter, View view) {
            super(view);
            commentTv = view.findViewById(R.id.tv_comment);
            view.findViewById(R.id.item_comment_root).setOnClickListener(v -> {
                if (comment != null) {
                    EventBus.getDefault().post(new CircleCommentEvent(adapter.eventId, adapter.babyId, getAdapterPosition(),
                            comment.id, comment.getDataIdForReply(), comment.getRelationship()));
                }
            });
        }

        void bind(CommentModel model) {
            comment = model;
            StringBuilder sb = new StringBuilder();
            sb.append("<font color='#64BEFF'>").append(model.getRelationship()).append("</font>");
            if (!TextUtils.isEmpty(model.getReply())) {
                sb.append(Global.getString(R.string.replyBaby));
                sb.append("<font color='#64BEFF'>").append(model.getReply()).append("</font>");
            }
            sb.append("：");
            commentTv.setText(Html.fromHtml(sb.toString()));
            // Plain text after the parsed names, so markup in the comment is shown as typed.
            commentTv.append(model.content);
        }
    }
}
