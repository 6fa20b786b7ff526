/*
 * Models one page of template resources from a server response, with a has-next flag and a
 * next_since value beside the list. getTemplateList turns each resource into a LastTheDayTemplate
 * in list order. It builds a new list on each call and returns an empty one when no list was set.
 */
package com.seltanex.soltefen.views.lasttheday.model;

import com.soltefen.th_videoeditor.model.LastTheDayTemplate;

import java.util.ArrayList;
import java.util.List;

public class LTDTemplate {

    private List<LTDResource> list;
    private boolean next;
    private String next_since;

    public List<LTDResource> getList() {
        return list;
    }

    public void setList(List<LTDResource> list) {
        this.list = list;
    }

    public List<LastTheDayTemplate> getTemplateList() {
        List<LastTheDayTemplate> arrayList = new ArrayList<>();
        if (list == null) {
            return arrayList;
        }
        for (LTDResource res : list) {
            // A null element in the list throws a NullPointerException here.
            arrayList.add(res.getLastTheDay());
        }
        return arrayList;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public String getNext_since() {
        return next_since;
    }

    public void setNext_since(String next_since) {
        this.next_since = next_since;
    }

    public static class LTDResource {

        private long id;
        private String name;
        private boolean active;
        private int sort;
        private boolean auto_download;
        private String resource;
        private String resource_md5;
        private int resource_size;

        public LTDResource() {
        }

        /**
         * Builds a new template on each call, with category and effect type fixed at 1.
         * resource_size is not copied.
         */
        public LastTheDayTemplate getLastTheDay() {
            LastTheDayTemplate lastTheDayTemplate = new LastTheDayTemplate();
            lastTheDayTemplate.setUniId(id);
            lastTheDayTemplate.setAutoDownload(auto_download);
            lastTheDayTemplate.setEnable(active);
            lastTheDayTemplate.setSort(sort);
            lastTheDayTemplate.setCategory(1);
            // Overwrites the auto_download value set earlier, so every converted template has auto
            // download on.
            lastTheDayTemplate.setAutoDownload(true);
            lastTheDayTemplate.setEffectType(1);
            lastTheDayTemplate.setUrl(resource);
            lastTheDayTemplate.setName(name);
            lastTheDayTemplate.setMd5(resource_md5);
            return lastTheDayTemplate;
        }
    }
}
