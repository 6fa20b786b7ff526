/*
 * Gives empty bodies to the banner, help, orders, coupons, edit and delete callbacks of the
 * bookshelf click listener, so those events are ignored and subclasses such as BookShelfHelper
 * only supply the item-click and add callbacks.
 */
package com.seltanex.soltefen.MyInfo.helper;

import com.seltanex.soltefen.bookshelf.BookShelfBaseAdapter;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.repository.server.model.Product;

public abstract class BookShelfOnItemListener implements BookShelfBaseAdapter.BookShelfOnClickListener {

    @Override
    public void onBannerClick(String uri) {

    }

    @Override
    public void onBannerClick(Product product) {

    }

    @Override
    public void onHelpClick() {

    }

    @Override
    public void onOrdersClick() {

    }

    @Override
    public void onCouponsClick() {

    }

    @Override
    public void onHelpLongClick() {

    }

    @Override
    public void onEditClick() {

    }

    @Override
    public void onDeleteClick(int position, BookShelfItem item) {

    }
}
