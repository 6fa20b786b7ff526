package com.seltanex.soltefen.views.upload.GaldaRex.loader;

/**
 * A MediaStore query's where clause and its arguments, built together so the placeholder count
 * matches (see {@link AlbumLoader#getSelections} and {@link UnUploadLoader#getSelections}).
 */
public class Selection {
    public final String selection;
    public final String[] selectionArgs;

    public Selection(String selection, String[] selectionArgs) {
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
