package com.miveno.api.mm7.pdu;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.server.UID;
import java.util.Collection;
import java.util.LinkedList;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

/**
 * 
 * Abstract class defining the contents of an MM7 Request
 * Message that supports MIME Attachments.<p>
 * 
 * 
 */
public abstract class MM7RequestWithAttachments extends MM7Request
{
	/**
	 * Never null: it is set in the constructor, in clone and in clearAttachments.
	 */
	private MimeMultipart _attachment = null;

    public MM7RequestWithAttachments()
    {
		_attachment = new MimeMultipart();
    }

    /**
     * The clone starts with no attachments.
     */
    public Object clone() throws CloneNotSupportedException
    {
        MM7RequestWithAttachments clone = (MM7RequestWithAttachments)super.clone();
        
        // Without this, Object.clone would leave the original and the copy sharing one container.
        clone._attachment = new MimeMultipart();
        
        return clone;
    }

    /**
     * Will create an attachment element that can be added to a message.<p>
     * 
     * Use {@link #addAttachment} to add the attachment to a message.
     * <p>
     * @param cid Content-id for part
     * @param mimeType File MIME Type (i.e. text/xml, image/gif, image/jpg)
     * @param fileBytes <code>array</code> of bytes to add to the attachment
     * @return A populated MimeBodyPart.
     * @throws PDUException On any error during attachment creation.
     * @see #addAttachment
     */
	public MimeBodyPart createAttachment(String cid, String mimeType, byte[] fileBytes)
		throws PDUException
    {
		try
		{
			MimeBodyPart thePart = new MimeBodyPart();
			
			// setContent selects the data content handler by this type, which is the one
			// MM7RequestClient registers. The header calls must follow setContent, because setting
			// content clears a Content-Type set earlier; the part then carries mimeType.
			thePart.setContent(fileBytes, "application/octet-stream");
	
			thePart.setHeader("Content-Id", cid);
			thePart.setHeader("Content-Type", mimeType);
			
			return(thePart);
		}
		catch(Exception e)
		{
			throw new PDUException(PDUErrorCode.ATTACHMENT_CREATION_ERROR, e);
		}
    }

    /**
     * Will create an attachment element that can be added to a message.<p>
     * 
     * Use {@link #addAttachment} to add the attachment to a message.
     * <p>
     * This version reads the data from an <code>InputStream</code> creating an
     * attachment from the data.  All of the data will be read from the 
     * <code>InputStream</code>, there is no size limit.<p>
     * 
     * If an error occurs during processing an exception will be thrown.<p>
     * 
     * @param cid Content-id for part
     * @param mimeType File MIME Type (i.e. text/xml, image/gif, image/jpg)
     * @param is An <code>InputStream</code> whose bytes will be used to create the attachment.
     * @return A populated MimeBodyPart.
     * @throws PDUException On any error during attachment creation.
     * @see #addAttachment
     */
	public MimeBodyPart createAttachment(String cid, String mimeType, InputStream is)
		throws PDUException
    {
		// The whole stream is buffered in memory, 1024 bytes per read, before the part is built.
		// The stream is left open for the caller to close.
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		int bytesRead = 0;
		
		try
		{
		    while ((bytesRead=is.read(buffer))!=-1)
		    {
		        baos.write(buffer, 0, bytesRead);
		    }
		}
		catch(Exception e)
		{
			throw new PDUException(PDUErrorCode.ATTACHMENT_CREATION_ERROR, e);	
		}
	    
		// A read failure and a part-building failure are both reported as
		// ATTACHMENT_CREATION_ERROR.
		try
		{
			MimeBodyPart thePart = new MimeBodyPart();
			
			thePart.setContent(baos.toByteArray(), "application/octet-stream");
	
			thePart.setHeader("Content-Id", cid);
			thePart.setHeader("Content-Type", mimeType);
			
			return(thePart);
		}
		catch(Exception e)
		{
			throw new PDUException(PDUErrorCode.ATTACHMENT_CREATION_ERROR, e);			
		}
    }

    /**
     * Removes all of the attachments associated with the message.
     */
    public void clearAttachments()
    {
    	// A new empty container replaces the old one. Lists returned earlier by getAttachments are
    	// separate and keep their parts.
    	_attachment = new MimeMultipart();
    }
    
    /**
     * Will add an attachment to the MM7Attachment Container
     * @param attachment A created {@link MimeBodyPart} generated with the
     *                    createAttachment Command. 
     * @throws PDUException Feedback on any errors encountered during this operation
     * @see #createAttachment                   
     */
    public void addAttachment(MimeBodyPart attachment)
		throws PDUException
    {
    	try
    	{
    		// A part without a Content-Id gets a generated UID. An existing id is kept, and
    		// duplicate ids are not checked.
    		if(attachment.getContentID() == null)
    			attachment.setHeader("Content-Id", new UID().toString());

    		// Parts keep the order in which they were added.
    		_attachment.addBodyPart(attachment);
    	}
    	catch(MessagingException e)
    	{
			throw new PDUException(PDUErrorCode.ATTACHMENT_CREATION_ERROR, e);
    	}
    }
    
    
    /**
     * Will retrieve all of the attachments associated with this PDU.
     * 
     * This method will retrieve all of the attachements
     * for this PDU.
     * @return a <code>Collection</code> of <code>MimeBodyPart</code>'s
     */
	public Collection getAttachments()
    {
		// A new list on every call, so adding to or removing from it does not change the message.
		// The parts themselves are shared, and the result is null rather than empty when reading
		// fails.
		LinkedList returnAttachments = new LinkedList();
		
    	try
    	{
    		for(int i=0; i < _attachment.getCount(); i++)
    		{
    			returnAttachments.add(_attachment.getBodyPart(i));
    		}
    		
    		return returnAttachments;
    	}
    	catch (MessagingException ex)
        {
    		return null;
        }
    	catch (Exception ex)
        {
    		return null;
        }
    }
	
	/**
	 * This method will retrieve the mime type of the attachments.
	 * @return String 
	 */
	public String getContentType()
	{
		// This is the type of the multipart container, not of any single part. MimeMultipart
		// defaults to multipart/mixed with a boundary parameter.
		return _attachment.getContentType();
	}

    /**
     * Will copy all of the attachments to the <code>OutputStream</code>.<p>
     * 
     * This method will retrieve all of the attachements
     * for this PDU.<p>
     * @param dest The OutputStream to write the attachment data to.
     * @throws PDUException When the attachments can't be written whole.
     */
	public void getAttachments(OutputStream dest)
		throws PDUException
    {
		try
		{
			// Writes every part together with its boundaries.
			_attachment.writeTo(dest);
		}
		catch(Exception ex)
		{
			throw new PDUException(PDUErrorCode.CORRUPT_ATTACHMENT, ex);
		}
    }
}
