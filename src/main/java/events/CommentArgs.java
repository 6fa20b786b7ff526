package events;

import com.seltanex.soltefen.models.CommentModel;

/**
 * Sticky event carrying the comment a reply should target; the comment screen that opens next reads it and prefills the reply.
 */
public class CommentArgs {

    public final CommentModel comment;

    public CommentArgs(CommentModel comment) {
        this.comment = comment;
    }
}
