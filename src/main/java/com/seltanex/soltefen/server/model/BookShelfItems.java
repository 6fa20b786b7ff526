/*
 * One page of bookshelf works, plus the next page number to request.
 */
package com.seltanex.soltefen.server.model;

public class BookShelfItems {
    public int next_page;
    public BookShelfItem[] works;
}
