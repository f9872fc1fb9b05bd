package com.miveno.api.mm7.pdu;

/**
 * Class representing an exception in the API.
 * 
 */
public class PDUException extends Exception {
	/**
	 * Stays null if a constructor is handed a null code.
	 */
	private PDUErrorCode _errorCode = null;

	/**
	 * A fixed value, so the serialized form stays compatible as long as fields are unchanged.
	 */
	static final long serialVersionUID = -3028506521161764680L;

	/**
	 * Constructor for exception from error code.
	 * 
	 * @param pduErrorCode Error code.
	 */
	public PDUException(PDUErrorCode pduErrorCode) {
		super();

		this._errorCode = pduErrorCode;
	}

	/**
	 * Constructor for exception from cause.
	 * 
	 * @param errorCode Error code.
	 * @param e Causal exception.
	 */
	public PDUException(PDUErrorCode errorCode, Throwable e) {
		// Exception(Throwable) uses the cause's toString() as this exception's message.
		super(e);

		this._errorCode = errorCode;
	}

	/**
	 * Get the appropriate error code for this exception.
	 * 
	 * @return Error code
	 */
	public PDUErrorCode getErrorCode() {
		return this._errorCode;
	}
}
