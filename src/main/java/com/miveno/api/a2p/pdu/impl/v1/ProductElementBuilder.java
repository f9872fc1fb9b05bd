/*
 * Builds a prefixed product element under a tag the caller chooses, adding ProductID and
 * ProductDesc children only when those values are non-null.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.Product;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ProductElementBuilder extends ElementBuilder{
    static Element buildProductElement(Document d, Product theProduct, String tag){
        Element product = d.createElementNS(NAMESPACEURI.VALUE, NAMESPACEURI.PREFIX + tag);
        if (theProduct.getProductId() != null){
            product.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "ProductID",
                    theProduct.getProductId()));
        }
        if (theProduct.getProductDescription() != null){
        product.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "ProductDesc",
                theProduct.getProductDescription()));
        }
        // Price is written in every case, as String.valueOf text of the product's price.
        product.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "Price",
                String.valueOf(theProduct.getPrice())));
        return product;
    }
}
