/*
 * Button label and hint text, held by CyteTroStateBean as probation_message.
 */
package com.seltanex.soltefen.views.video_space.dataModel.pojo;

public class VIPFreeTryDoc {
    public String button;
    public String hint;
}
