/*
 * Defines MM7 content classes as TypeSafeEnumeration constants registered under
 * ContentClass.class. Each constant is keyed by a lowercase, hyphenated name such as
 * "image-basic", unlike the capitalised names used by the other enumerations here.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class ContentClass extends TypeSafeEnumeration
{
    /**
     * The constructor is private, so the eight constants below are the only ContentClass
     * instances.
     */
    private ContentClass( String cClass)
    {
        super(cClass, ContentClass.class);
    }

    /**
     * Matches against registered names such as "content-rich", not against the constant
     * identifiers, and casts the result to ContentClass.
     */
    public static ContentClass fromString(String value)
    {
        return (ContentClass)TypeSafeEnumeration.fromString(value, ContentClass.class);
    }

    public static Enumeration values()
    {
        return TypeSafeEnumeration.values(ContentClass.class);
    }

    public static ContentClass TEXT            = new ContentClass("text");
    public static ContentClass IMAGE_BASIC     = new ContentClass("image-basic");
    public static ContentClass IMAGE_RICH      = new ContentClass("image-rich");
    public static ContentClass VIDEO_BASIC     = new ContentClass("video-basic");
    public static ContentClass VIDEO_RICH      = new ContentClass("video-rich");
    public static ContentClass MEGAPIXEL       = new ContentClass("megapixel");
    public static ContentClass CONTENT_BASIC   = new ContentClass("content-basic");
    public static ContentClass CONTENT_RICH    = new ContentClass("content-rich");
}
