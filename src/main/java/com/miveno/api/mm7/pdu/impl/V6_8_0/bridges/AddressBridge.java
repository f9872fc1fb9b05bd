package com.miveno.api.mm7.pdu.impl.V6_8_0.bridges;

import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.MM7DataTypeFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressGroupNumberType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressGroupRFC2822AddressType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressGroupShortCodeType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.MultiAddressType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;

import javax.xml.bind.JAXBException;

/**
 * Bridging services to convert opaque address types to normalized
 * address representation.
 * 
 */
public class AddressBridge {
	
	/**
	 * Factories are created once at class load and shared by every conversion.
	 */
	private static ObjectFactory _of = new ObjectFactory();
	private static MM7DataTypeFactory _dtf = MM7DataTypeFactory.newInstance();


	/**
	 * Convert JAXB bound address to DO
	 * 
	 * @param theAddress
	 *            address in JAXB form
	 * @return address in DO form
	 * @throws JAXBException
	 */
	public static Address FromJaxb(AddressType theAddress) throws JAXBException {

		// get subtype
		Object o = theAddress.getNumber();
		// Subtypes are checked in a fixed order: number, then RFC 2822 address, then short code.
		// The first non-null one decides the result.
		if (o != null)
			return FromJaxb((AddressGroupNumberType) o);

		o = theAddress.getRFC2822Address();
		if (o != null)
			return FromJaxb((AddressGroupRFC2822AddressType) o);

		o = theAddress.getShortCode();
		if (o != null)
			return FromJaxb((AddressGroupShortCodeType) o);

		// An address holding none of the three subtypes converts to null.
		return null;
	}

	/**
	 * Convert JAXB bound address to DO
	 * 
	 * @param theAddress
	 *            address in JAXB form
	 * @return address in DO form
	 * @throws JAXBException
	 */
	public static Address FromJaxb(AddressGroupRFC2822AddressType theAddress)
			throws JAXBException {
		
		// The display-only flag is carried over unchanged for every subtype.
		return _dtf.createAddress(theAddress.getValue(), com.miveno.api.mm7.pdu.datatypes.AddressType.RFC2822ADDRESS, theAddress.isDisplayOnly());
	}

	/**
	 * Convert JAXB bound address to DO
	 * 
	 * @param theAddress
	 *            address in JAXB form
	 * @return address in DO form
	 * @throws JAXBException
	 */
	public static Address FromJaxb(AddressGroupShortCodeType theAddress)
			throws JAXBException {
		
		return _dtf.createAddress(theAddress.getValue(), com.miveno.api.mm7.pdu.datatypes.AddressType.SHORTCODE, theAddress.isDisplayOnly());
	}

	/**
	 * Convert JAXB bound address to DO
	 * 
	 * @param theAddress
	 *            address in JAXB form
	 * @return address in DO form
	 * @throws JAXBException
	 */
	public static Address FromJaxb(AddressGroupNumberType theAddress)
			throws JAXBException {
		return _dtf.createAddress(theAddress.getValue(), com.miveno.api.mm7.pdu.datatypes.AddressType.NUMBER, theAddress.isDisplayOnly());
	}

	/**
	 * Multi-address conversion is not supported.
	 * 
	 * @param at
	 *            address in JAXB form
	 * @return always null
	 */
	public static Address FromJaxb(MultiAddressType at) {
		// Multi-addresses always convert to null, so callers must handle a null result.
		return null;
	}
	
	/**
	 * Convert address DO to JAXB
	 * 
	 * @param theAddress
	 *            address to convert in DO form
	 * @return address in JAXB form
	 * @throws JAXBException
	 */
	public static AddressType ToJaxb(Address theAddress) throws JAXBException {
		
		// theAddress must not be null. Types are compared by reference, so only a matching
		// constant sets a subtype. Any other type yields an AddressType with no subtype set.
		AddressType returnAddressType = _of.createAddressType();
		
		if (theAddress.getType()==com.miveno.api.mm7.pdu.datatypes.AddressType.NUMBER) {
			AddressGroupNumberType agt = _of.createAddressGroupNumberType();
			agt.setValue(theAddress.getValue());
			agt.setDisplayOnly(theAddress.isDisplayOnly());
			returnAddressType.setNumber(agt);
		}
		
		
		if (theAddress.getType()==com.miveno.api.mm7.pdu.datatypes.AddressType.SHORTCODE) {
			AddressGroupShortCodeType agt = _of.createAddressGroupShortCodeType();
			agt.setValue(theAddress.getValue());
			agt.setDisplayOnly(theAddress.isDisplayOnly());
			returnAddressType.setShortCode(agt);
		}
		
		if (theAddress.getType()==com.miveno.api.mm7.pdu.datatypes.AddressType.RFC2822ADDRESS) {
			AddressGroupRFC2822AddressType agt = _of.createAddressGroupRFC2822AddressType();
			agt.setValue(theAddress.getValue());
			agt.setDisplayOnly(theAddress.isDisplayOnly());
			returnAddressType.setRFC2822Address(agt);
		}
		
		return returnAddressType;
	}
} // AddressBridge
