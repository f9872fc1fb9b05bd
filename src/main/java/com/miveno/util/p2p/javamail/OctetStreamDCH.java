/*
 * Maps application/octet-stream content to a byte array for JavaBeans Activation. getContent reads
 * the data source's stream to its end into one array. writeTo writes an array out unchanged and
 * refuses any other object. getTransferData answers only for the single flavor that
 * getTransferDataFlavors declares.
 */
package com.miveno.util.p2p.javamail;

import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;

/**
 * DataContentHandler for application/octet-stream: the content is a byte array, written out as
 * it is and read back whole.
 */
public class OctetStreamDCH implements DataContentHandler
{
	private static final ActivationDataFlavor FLAVOR =
		new ActivationDataFlavor(byte[].class, "application/octet-stream", "Octet Stream");

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { FLAVOR };
	}

	public Object getTransferData(DataFlavor df, DataSource ds) throws IOException
	{
		// Any flavor other than the declared one yields null rather than an exception.
		return FLAVOR.equals(df) ? getContent(ds) : null;
	}

	public Object getContent(DataSource ds) throws IOException
	{
		InputStream in = ds.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		// Reads in 1024-byte chunks until read returns -1 at end of stream.
		while ((read = in.read(buffer)) != -1)
			out.write(buffer, 0, read);
		in.close();
		return out.toByteArray();
	}

	public void writeTo(Object obj, String mimeType, OutputStream os) throws IOException
	{
		// Any non-array object is rejected with the MIME type named in the message.
		if (!(obj instanceof byte[]))
			throw new IOException("\"" + mimeType + "\" content must be a byte array");
		os.write((byte[]) obj);
	}
}
