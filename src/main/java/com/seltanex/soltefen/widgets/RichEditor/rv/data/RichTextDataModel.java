package com.seltanex.soltefen.widgets.RichEditor.rv.data;

/**
 * A text block of a diary or letter in the rich editor (type "text").
 */
public class RichTextDataModel extends RichMetaDataModel{
    public RichTextDataModel(){
        type = "text";
    }

    public RichTextDataModel(String contentDataModel){
        this();
        content = contentDataModel;
    }

    public RichTextDataModel(CharSequence contentDataModel){
        this(contentDataModel != null ? contentDataModel.toString() : null);
    }

    /**
     * insert text
     * @param text text to insert
     * @param position index in the current content to insert at
     */
    public void insertText(String text, int position){
        // With no content yet, text becomes the content and position is ignored.
        if(content == null){
            content = text;
            return;
        }
        // position must lie within 0..content length, or StringBuilder.insert throws. Inserting
        // "X" at 1 into "ab" gives "aXb".
        StringBuilder builder = new StringBuilder(content);
        builder.insert(position, text);
        content = builder.toString();
    }
}
