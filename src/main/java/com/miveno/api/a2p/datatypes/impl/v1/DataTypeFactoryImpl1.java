/*
 * Builds the version-one data objects, ItemImpl1, MDNImpl1 and ProductImpl1, filling each through
 * its setters so their range and pattern checks apply; any exception a setter throws reaches the
 * caller and no object is returned.
 */
package com.miveno.api.a2p.datatypes.impl.v1;

import com.miveno.api.a2p.datatypes.A2PDataTypeException;
import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.datatypes.Item;
import com.miveno.api.a2p.datatypes.MDN;
import com.miveno.api.a2p.datatypes.Product;

public class DataTypeFactoryImpl1 extends A2PDatatypeFactory{

	public Item createItem(Product theProduct, int quanity) 
	{
	    Item concreteItem = new ItemImpl1();
	    concreteItem.setProduct(theProduct);
	    concreteItem.setQuanity(quanity);
	    return concreteItem;
	}

	public MDN createMDN(String mdn) throws A2PDataTypeException 
	{
		MDN concreteMDN = new MDNImpl1();
		concreteMDN.setMDN(mdn);
		return concreteMDN;
	}

	public Product createProduct(String productID, String productDesc,
			float price)
	{
		// Price is set first, so a price outside 0 to 10 throws before the id or description is
		// stored.
		Product concreteProduct = new ProductImpl1();
		concreteProduct.setPrice(price);
		concreteProduct.setProductDescription(productDesc);
		concreteProduct.setProductId(productID);
		return concreteProduct;
	}
	
	
}
