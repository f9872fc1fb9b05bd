package com.miveno.util.p2p.javamail;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

/**
 * Helpers for JavaMail body parts.
 */
public class MimeBodyPartUtil
{
	/**
	 * Wraps a whole multipart into one body part, whose content type is the multipart's.
	 */
	public static MimeBodyPart convertMimeMultipart2MimeBodyPart(MimeMultipart multipart)
		throws MessagingException
	{
		MimeBodyPart part = new MimeBodyPart();
		part.setContent(multipart);
		return part;
	}
}
