/*
 * One bookshelf work with its name, type, layout, timestamps, flags, the babies it covers and a
 * preview.
 */
package com.seltanex.soltefen.server.model;

public class BookShelfItem {
    public long id;
    public boolean editable;
    public boolean has_banner;
    public String layout_type;// "IPhone4x2",
    public String name;// "三个月宝书",
    public String type;// "BravaVan",
    public String created_at;
    public String updated_at;
    public boolean auto_generated;
    public BookShelfBabyInfo[] babies_in_work;
    public BookShelfItemPreview preview;
}
