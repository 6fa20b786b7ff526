/*
 * Holds page settings in public fields: banners for the list page and the blank page,
 * receiver-page tips, save-page texts with a button, and insurance rule values.
 */
package com.seltanex.soltefen.views.future_letter.beans;

public class ObmeTixAccidents {

    /**
     * list_page and blank_page share the Banner shape. FamilyLetterCollectionServerBean reads its
     * empty banner from blank_page, but reports the banner size only when list_page is also set.
     */
    public Banner list_page;
    public ReceiverPage receiver_page;
    public SavePage save_page;
    public InsuranceRule insurance_rule;
    public Banner blank_page;

    public static class Banner {
        public String picture;
        public String open_url;
        public int width;
        public int height;
        public String normal_descriptiion;
        public String accident_description;
    }

    public static class ReceiverPage {
        public String tips;
    }

    public static class SavePage {
        public Button more_button;
        public String invite_title;
        public String invite_content;
        public String save_success;
    }

    public static class InsuranceRule {
        public String description;
        public String detail_content;
        public String invite_tips;
        public int person_amount;
        public int pet_amount;
        public int time_range;
        public int total_amount;
    }

    public static class Button {
        public String name;
        public String open_url;
    }
}
