/*
 * Holds one comment model in a final field set at construction.
 */
package app.model;

import com.seltanex.soltefen.models.CommentModel;

public class CommentWrapper {
    public final CommentModel comment;

    public CommentWrapper(CommentModel comment) {
        this.comment = comment;
    }
}
