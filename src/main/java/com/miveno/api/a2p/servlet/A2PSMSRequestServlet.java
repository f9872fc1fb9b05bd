/*
 * Extends the request servlet so that SMS MO requests are dispatched as well, to onSmsMo,
 * alongside place-order and query-service requests. The parent's getRequestMessageFromSOAP already
 * recognises the SMS MO root element, so overriding the dispatch alone lets these requests reach a
 * handler. A subclass therefore implements three handlers. Null requests and the remaining parsed
 * types, confirm-order and SMS MT, still receive an INVALID_REQUEST error response.
 */
package com.miveno.api.a2p.servlet;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.GenericResponse;
import com.miveno.api.a2p.pdu.PlaceOrderRequest;
import com.miveno.api.a2p.pdu.QueryServiceRequest;
import com.miveno.api.a2p.pdu.SmsMoRequest;
import com.miveno.api.a2p.pdu.SmsMoResponse;
import com.miveno.api.a2p.pdu.XMLMessage;

abstract public class A2PSMSRequestServlet extends A2PRequestServlet {

    /**
     *  Handler for incoming SmsMoRequest messages.  The method should
     *  be used to implemented valid handling of the message.
     *
     *  @param  request The incoming A2P request message.
     *  @return the A2P Response, an instance of {@link SmsMoResponse}
     *  @throws MessageFailedException containing a valid failure status
     *          code (see {@link RequestStatus}.)
     *
     */
   public abstract SmsMoResponse onSmsMo(SmsMoRequest request)
       throws MessageFailedException;

    /** {@inheritDoc} */
    protected GenericResponse getResponseToA2PRequest(XMLMessage req)
        throws MessageFailedException {
        // Same handling as the parent: a null here means parsing already failed and was logged.
        if (req==null) {
            _log.info("Null requests are invalid.  "
                      + "API encountered a problem that prevented " 
                      + "determination of request.");
            _log.info("Autoresponse will be used.  " 
                      + "Please refer to previous log entries for cause.");
            MessageFailedException e =
                    new MessageFailedException(RequestStatus.INVALID_REQUEST);
            return createErrorResponseMessage(e);
        }
        else {
            _log.debug("Begin determining type of request received.");
            if (req instanceof PlaceOrderRequest){
                _log.info("A PlaceOrderRequest has been received." + 
                          " Generating a response.");
                return (onPlaceOrder((PlaceOrderRequest) req));

            }
            if (req instanceof QueryServiceRequest) {
                _log.info("A QueryServiceRequest has been received."
                          + "  Generating a response.");
                return(onQueryService((QueryServiceRequest) req));
            }
            // This is the only check the parent method lacks. Without it, SMS MO requests would
            // get the INVALID_REQUEST response.
            if (req instanceof SmsMoRequest) {
                _log.info("A SmsMoRequest has been received."
                          + "  Generating a response.");
                return(onSmsMo((SmsMoRequest) req));
            }

            // Confirm-order and SMS MT requests, which the parent can parse, end up here.
            _log.error("A properly formated request was received, " 
                       + "but it is an invalid request type for this servlet.");
            MessageFailedException ee = 
              new MessageFailedException(RequestStatus.INVALID_REQUEST);
            // The error is returned rather than thrown, so processSOAPMessageRequest sends it as a
            // normal SOAP body, not as a fault.
            return createErrorResponseMessage(ee);
        }


   }

}
