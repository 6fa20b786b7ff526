/*
 * Stand-in for libpag's PAGText (org.libpag, com.tencent.tav:libpag): the editable data of a
 * text layer, as PAGFile.getTextData gives it and replaceText takes it back.
 */
package org.libpag;

/** The text of an editable text layer. */
public class PAGText {

    /** The text shown by the layer. */
    public String text = "";

    PAGText copy() {
        PAGText copy = new PAGText();
        copy.text = text;
        return copy;
    }
}
