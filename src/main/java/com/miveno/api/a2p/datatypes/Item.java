/*
 * Abstract pairing of a Product with a quantity, returned by the datatype factory's createItem.
 */
package com.miveno.api.a2p.datatypes;

public abstract class Item {
	public abstract void setQuanity(int quantity);

	public abstract void setProduct(Product product);

	public abstract Product getProduct();

	public abstract int getQuanity();

}
