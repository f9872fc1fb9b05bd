/*
 * Holds a product's id, description and price; the id and description are stored as given, while
 * the price setter enforces a range.
 */
package com.miveno.api.a2p.datatypes.impl.v1;

import com.miveno.api.a2p.datatypes.Product;

public class ProductImpl1 extends Product 
{

	private String _productId = null;
	private String _productDescription = null;
	private float _price = 0;

	public ProductImpl1() 
	{
	}
	
	/**
	 * Goes through the setters, so an out-of-range price throws from the constructor after the id
	 * and description are already set.
	 */
	public ProductImpl1(String theProductId, String theProductDescription, float thePrice )
	{
		setProductId(theProductId);
		setProductDescription(theProductDescription);
		setPrice(thePrice);
	}
	
	public String getProductId() 
	{
		return _productId;
	}

	public String getProductDescription() 
	{
		return _productDescription;
	}

	public float getPrice() 
	{
		return _price;
	}

	public void setProductId(String theProductId) 
	{
		_productId = theProductId;
	}

	public void setProductDescription(String theProductDescription) 
	{
		_productDescription = theProductDescription;
	}

	public void setPrice(float thePrice)
	{
		// Accepts 0 through 10.0 inclusive, so 9.99 is stored and 10.5 throws.
		if(thePrice < 0 || thePrice > 10)
		{
			throw new IllegalArgumentException("Price must be between 0 and 10.0.");
		}		
		_price = thePrice;
	}

}
