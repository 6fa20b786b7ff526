package com.seltanex.soltefen.server.model;

/**
 * Adds only the images array to Product.
 */
public class ProductDetail extends Product {

    public ProductImage[] images;
}
