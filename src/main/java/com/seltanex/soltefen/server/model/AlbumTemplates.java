package com.seltanex.soltefen.server.model;

/**
 * 可用画册模板
 */
public class AlbumTemplates {

    /**
     * 作品类的所有模板
     */
    public AlbumTemplate[] work_templates;
}
