/*
 * Holds the local names of the version 1 A2P elements as package-private constants, so that code
 * in this package spells each tag the same way when building and reading message XML.
 */
package com.miveno.api.a2p.pdu.impl.v1;

/**
 * Each value is a bare local name with no prefix. buildSimpleElement and buildBaseDoc in
 * Version1Pdu add NAMESPACEURI.PREFIX when they create an element, and getTextValueFromElement
 * matches on the local name alone.
 */
class TAG {
    static final String ITEM        ="Item";
    static final String PRODUCT     ="Product";
    static final String PRODUCTINFORMATION  ="ProductInformation";
    static final String PRODUCTID   ="ProductID";
    static final String PRODUCTDESC ="ProductDesc";
    static final String PRICE       ="Price";
    static final String QUANTITY    ="Quantity";
    static final String VASPID      ="VASPID";
    static final String VASID       ="VASID";
    static final String VASPORDERID ="VASPOrderID";
    static final String SHORTCODE   ="ShortCode";
    static final String SUBSCRIBERMDN="SubscriberMdn";
    static final String ORIGINATORMDN="OriginatorMdn";
    static final String UAPROF      ="UAProf";
    static final String BILLABLE    ="Billable";
    static final String STATUS      ="Status";
    static final String STATUSTEXT  ="StatusText";
    static final String TRANSACTIONID="TransactionID";
    static final String KEYWORDS    ="KeyWords";
    static final String DETAIL      ="Detail";
    static final String TEXTMESSAGE ="TextMessage";
    static final String SENDERSPI   ="SenderSPI";
}
