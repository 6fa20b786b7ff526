package app.gallery;

/**
 * A MediaStore query's where clause and its arguments, built together so the placeholder count
 * matches (see {@link AlbumLoader#createAlbumQuery}).
 */
public class MediaQuery {
    public final String selection;
    public final String[] selectionArgs;

    public MediaQuery(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }
}
