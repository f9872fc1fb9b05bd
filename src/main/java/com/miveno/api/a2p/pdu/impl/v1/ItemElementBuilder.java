/*
 * Builds an Item element that nests a Product element built from the item's product, followed by a
 * Quantity element holding the quantity as decimal text.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.Item;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ItemElementBuilder extends ElementBuilder{
    static Element buildItemElement(Document d, Item theItem){
        Element itemElement = d.createElementNS(NAMESPACEURI.VALUE, "Item");
        itemElement.appendChild(ProductElementBuilder.buildProductElement
                (d, theItem.getProduct(), "Product"));
        itemElement.appendChild(ElementBuilder.buildSimpleElement(d, NAMESPACEURI.VALUE,
                "Quantity", String.valueOf(theItem.getQuanity())));
        return itemElement;
    }
}
