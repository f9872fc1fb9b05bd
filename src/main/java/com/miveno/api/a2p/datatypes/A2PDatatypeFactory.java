package com.miveno.api.a2p.datatypes;

import com.miveno.api.a2p.datatypes.impl.v1.DataTypeFactoryImpl1;

public abstract class A2PDatatypeFactory {

	private static final String A2PFACTORY_SYSTEM_PROPERTY = "mobile365.a2p.factory";

	/**
	 * Returns the default factory when no factory class is named by the system
	 * property; otherwise returns null.
	 * 
	 * @return
	 */
	public static A2PDatatypeFactory newInstance() {
		String factoryClassName = System.getProperty(A2PDatatypeFactory.A2PFACTORY_SYSTEM_PROPERTY);

		// Only whether the property is set is checked; its value is never used to load a class.
		if (factoryClassName == null) {
			return new DataTypeFactoryImpl1();
		}

		return null;
	}

	public abstract MDN createMDN(String mdn) throws A2PDataTypeException;

	public abstract Product createProduct(String vendorSKU, String productDescriptor, float amount);

	public abstract Item createItem(Product product, int quantity);
}
