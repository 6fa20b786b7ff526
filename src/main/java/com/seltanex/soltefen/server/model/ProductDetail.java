/*
 * Extends Product with an array of ProductImage entries and adds no behaviour of its own.
 */
package com.seltanex.soltefen.server.model;



import com.seltanex.soltefen.repository.server.model.ProductImage;
import com.seltanex.soltefen.repository.server.model.Product;
public class ProductDetail extends Product {

    public ProductImage[] images;
}
