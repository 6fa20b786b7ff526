/*
 * Plain holder for a response: a status code, an error string and a data block listing items with
 * titles, an image url and open urls.
 */
package com.seltanex.soltefen.repository.server.model;

import java.util.List;

public class PhotographyHomeBean {

    public int code;
    public String error;
    public Data data;

    public static class Data {
        public List<ItemDTO> list;
    }

    public static class ItemDTO {

        public String title;
        public String image_url;
        public String open_url;
        public String more_title;
        public String more_open_url;

    }
}
