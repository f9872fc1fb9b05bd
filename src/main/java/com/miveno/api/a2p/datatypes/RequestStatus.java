package com.miveno.api.a2p.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

/**
 *         Represents a type safe enumeration for all the possible statuses
 *         returned back from the gateway application through the API module.
 */
public class RequestStatus extends TypeSafeEnumeration {

	/* *************************** Static Members ************************** */

	/**
	 * 1000 Success
	 */
	public static RequestStatus SUCCESS = new RequestStatus("Success", 1000);

	/**
	 * Codes group by range: 1000 is success, 26xx request errors, 3600 server error, 46xx service
	 * and version errors.
	 */
	public static RequestStatus INVALID_REQUEST = new RequestStatus("Invalid Request", 2600);

	/**
	 * Invalid "vaspId" element in Request.
	 */
	public static RequestStatus UNDEFINED_VASPID = new RequestStatus("Undefined VASPID", 2601);

	/**
	 * Invalid "vaspDid" element in Request.
	 */
	public static RequestStatus UNDEFINED_VASID = new RequestStatus("Undefined VASDID", 2602);

	/**
	 * Invalid "transactionId" element in Request.
	 */
	public static RequestStatus UNRECOGNIZED_TRANSACTIONID = new RequestStatus("Unrecognized transaction id", 2603);

	/**
	 * Invalid subscriber MDN.
	 */
	public static RequestStatus INVALID_SUBSCRIBER_MDN = new RequestStatus("Invalid subscriber mdn", 2604);

	/**
	 * No product matches the one given in the Request.
	 */
	public static RequestStatus NO_PRODUCT_FOUND = new RequestStatus("No product found", 2605);

	/**
	 * The content requested is not compatible for your mobile device.
	 */
	public static RequestStatus NOT_COMPATIBLE = new RequestStatus(
			"We're sorry, currently your handset does not support the requested content. You have not been charged at this time.", 2606);

	/**
	 * Server error
	 */
	public static RequestStatus SERVER_ERROR = new RequestStatus("Server error", 3600);

	public static RequestStatus SERVICE_UNAVAILABLE = new RequestStatus("Service unavailable", 4600);

	public static RequestStatus UNSUPPORTED_VERSION = new RequestStatus("Unsupported version", 4601);

	public static RequestStatus UNRECOGNIZED_MESSAGE_TYPE = new RequestStatus("Unrecognized message type", 4602);

	public static RequestStatus UNSUPPORTED_MESSGAGE_TYPE = new RequestStatus("Unsupported message type", 4603);

	/**
	 * Private, so the constants declared here are the only instances; the class argument keeps
	 * name and value lookups within RequestStatus.
	 */
	private RequestStatus(String name, int value) {
		super(name, RequestStatus.class, value);
	}

	public static RequestStatus fromString(String name) {
		return (RequestStatus) fromString(name, RequestStatus.class);
	}

	/**
	 * Elements come back untyped and must be cast to RequestStatus, as fromValue does.
	 */
	public static Enumeration values() {
		return values(RequestStatus.class);
	}

	public static RequestStatus fromValue(int theValue) {
		// Linear scan over every status, compared by numeric code rather than by identity. Codes
		// here are unique, so at most one can match.
		for (Enumeration statuses = RequestStatus.values(); statuses.hasMoreElements();) {
			RequestStatus returnStatus = (RequestStatus) statuses.nextElement();
			if (returnStatus.getValue() == theValue)
				return returnStatus;
		}
		// An unknown code gives null, not an exception, so callers must check the result.
		return null;
	}

}
