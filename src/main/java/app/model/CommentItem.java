/*
 * Holds one comment model in a public, reassignable field.
 */
package app.model;

import com.seltanex.soltefen.models.CommentModel;

public class CommentItem {
    public CommentModel comment;

    public CommentItem(CommentModel comment) {
        this.comment = comment;
    }
}
