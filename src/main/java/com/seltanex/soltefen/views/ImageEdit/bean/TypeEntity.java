/*
 * Plain data holder for a sticker category entry: a name, a sticker type, and optionally an id or
 * a sub-name and path. Each constructor sets only its own fields; the rest keep Java defaults of
 * null or 0.
 */
package com.seltanex.soltefen.views.ImageEdit.bean;

public class TypeEntity {
    /**
     * 分类名称
     */
    public String name;
    /**
     * 贴纸的类型
     */
    public int type;
    public String path;
    public String subName;
    public int id;

    public TypeEntity() {
    }

    public TypeEntity(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public TypeEntity(String name, int id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public TypeEntity(String name, String subName, String path, int type) {
        this.type = type;
        this.subName = subName;
        this.path = path;
        this.name = name;
    }
}
