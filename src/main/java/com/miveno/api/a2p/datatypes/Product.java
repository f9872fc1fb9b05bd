/*
 * Abstract product with an id, description and float price; A2PDatatypeFactory.createProduct
 * returns instances from a vendor SKU, descriptor and amount.
 */
package com.miveno.api.a2p.datatypes;

public abstract class Product {

	public abstract String getProductId();

	public abstract String getProductDescription();

	public abstract float getPrice();

	public abstract void setProductId(String productId);

	public abstract void setProductDescription(String productDescription);

	public abstract void setPrice(float price);

}
