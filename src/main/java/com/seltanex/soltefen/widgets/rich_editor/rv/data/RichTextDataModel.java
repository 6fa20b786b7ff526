/*
 * Text row model holding its string in content. The CharSequence constructor converts to String
 * and keeps null as null.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.data;

public class RichTextDataModel extends RichMetaDataModel {

    public RichTextDataModel() {
        super();
        this.type = "text";
    }

    public RichTextDataModel(String textStr) {
        this();
        this.content = textStr;
    }

    public RichTextDataModel(CharSequence textStr) {
        this((textStr == null) ? null : textStr.toString());
    }

    /**
     * When content is null, the text becomes the content and index is ignored. Otherwise index
     * must lie within 0 to content.length(), or StringBuilder.insert throws. Example: content "ab"
     * with insertText("X", 1) gives "aXb".
     */
    public void insertText(String text, int index){
        if(this.content == null){
            this.content = text;
        }else {
            StringBuilder sb = new StringBuilder(content);
            sb.insert(index, text);
            this.content = sb.toString();
        }
    }
}
