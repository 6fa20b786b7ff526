/*
 * Plain holder for a VIP overflow notice: tips, button display values, matching "_for_tag"
 * variants, and a remove_date integer.
 */
package com.seltanex.soltefen.models;

import androidx.annotation.NonNull;

public class BabyVIPOverflowBean {
    public String tips;
    public String btn_renew_show;
    public String btn_backup_show;
    public String tips_for_tag;
    public String btn_renew_show_for_tag;
    public String btn_backup_show_for_tag;
    public int remove_date;

    @Override
    @NonNull
    public String toString() {
        // All seven fields are listed, with strings in quotes, so a null tips field prints as
        // tips='null'.
        return "BabyVIPOverflowBean{" +
                "tips='" + tips + '\'' +
                ", btn_renew_show='" + btn_renew_show + '\'' +
                ", btn_backup_show='" + btn_backup_show + '\'' +
                ", tips_for_tag='" + tips_for_tag + '\'' +
                ", btn_renew_show_for_tag='" + btn_renew_show_for_tag + '\'' +
                ", btn_backup_show_for_tag='" + btn_backup_show_for_tag + '\'' +
                ", remove_date=" + remove_date +
                '}';
    }
}
