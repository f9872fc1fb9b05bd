/*
 * Supplies the V6_8_0 implementation of each MM7 PDU type through MM7MessageFactory, and each
 * create method returns a new instance. The constructor also registers a mailcap entry that binds
 * application/octet-stream to a Java content handler on the default JavaBeans Activation command
 * map, a change that affects the whole process, not just this factory.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7DeliverRequest;
import com.miveno.api.mm7.pdu.MM7DeliverResponse;
import com.miveno.api.mm7.pdu.MM7DeliveryReportRequest;
import com.miveno.api.mm7.pdu.MM7DeliveryReportResponse;
import com.miveno.api.mm7.pdu.MM7MessageFactory;
import com.miveno.api.mm7.pdu.MM7RSErrorResponse;
import com.miveno.api.mm7.pdu.MM7ReadReplyRequest;
import com.miveno.api.mm7.pdu.MM7ReadReplyResponse;
import com.miveno.api.mm7.pdu.MM7SubmitRequest;
import com.miveno.api.mm7.pdu.MM7SubmitResponse;
import com.miveno.api.mm7.pdu.MM7VASPErrorResponse;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;

public class MM7PduFactoryImplV6_8_0 extends MM7MessageFactory {

	public MM7PduFactoryImplV6_8_0() {
		super();
		// The cast requires the default command map to be a MailcapCommandMap; any other type
		// throws ClassCastException here.
		MailcapCommandMap mccm = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
		mccm.addMailcap("application/octet-stream;;   x-java-content-handler=com.miveno.util.p2p.javamail.OctetStreamDCH");

	}


	public MM7DeliverRequest createDeliverRequest() {
		return new DeliverReq_();
	}

	public MM7DeliverResponse createDeliverResponse() {
		return new DeliverRsp_();
	}

	public MM7DeliveryReportRequest createDeliveryReportRequest() {
		// The new request builds its own JAXB context, and its setup errors are printed, not
		// thrown; the response below instead throws IllegalArgumentException from its constructor.
		return new DeliveryReportReq_();
	}

	public MM7DeliveryReportResponse createDeliveryReportResponse() {
		return new DeliveryReportRsp_();
	}

	public MM7SubmitRequest createSubmitRequest() {
		return new SubmitReq_();
	}
	
	public MM7SubmitResponse createSubmitResponse() {
		return new SubmitRsp_();
	}
	
	
	public MM7VASPErrorResponse createVASPErrorResponse() {
		return new VASPErrorRsp_();
	}
	
	public MM7ReadReplyRequest createReadReplyRequest() {
		return new ReadReplyReq_();
	}
	
	
	public MM7ReadReplyResponse createReadReplyResponse() {
		return new ReadReplyRsp_();
	}
	
	
	public MM7RSErrorResponse createRSErrorResponse() {
		return new RSErrorRsp_();
	}

}
