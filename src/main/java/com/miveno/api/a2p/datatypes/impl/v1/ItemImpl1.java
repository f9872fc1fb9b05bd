/*
 * Holds a product, stored as given including null, and a range-checked quantity for one order
 * line.
 */
package com.miveno.api.a2p.datatypes.impl.v1;

import com.miveno.api.a2p.datatypes.Item;
import com.miveno.api.a2p.datatypes.Product;

public class ItemImpl1 extends Item 
{
    private int _Quanity;
    private Product _product = null;
    
    public void setProduct(Product theProduct) 
	{
	    _product = theProduct;
	}

    public void setQuanity(int theQuanity) 
	{
        // Accepts 0 through 10 inclusive: 10 is stored, while 11 throws and leaves the previous
        // quantity in place.
        if(theQuanity < 0 || theQuanity > 10)
        {
            throw new IllegalArgumentException("Quanity must be between 0 and 10.");
        }
        _Quanity = theQuanity;
    }
    
    public Product getProduct() 
	{
	    return _product;
	}
    
	public int getQuanity() 
	{
	    return _Quanity;
	}
}
