package com.seltanex.soltefen.controls.RichEditor.RecyclerView.data;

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
     * A text item with all fields (ids, content, times) of data, e.g. a whisper the server sent.
     */
    public RichTextDataModel(RichMetaDataModel data){
        super(data);
        type = "text";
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
