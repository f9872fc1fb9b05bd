package com.miveno.api.mm7.servlet;

import com.miveno.api.mm7.pdu.MM7DeliverRequest;
import com.miveno.api.mm7.pdu.MM7DeliveryReportRequest;
import com.miveno.api.mm7.pdu.MM7ReadReplyRequest;
import com.miveno.api.mm7.pdu.MM7Request;
import com.miveno.api.mm7.pdu.MM7Response;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.api.mm7.processor.MM7ProcessorException;

import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: MM7RequestByAdapterServlet</p>
 *
 * This servlet is responsbile for delivering MMS message
 * requests to custom made delivery adapters.  <code>MM7RequestAdapters</code>
 * are registered via a call to <code>registerAdapter</code>.<p>
 *
 * This implementation processes DeliveryReport, Deliver and
 * ReadReply <code>MM7Request</code> message types.<br>
 *
 * <code>MM7Response</code> objects returned by the adapter are sent
 * without needing to be transformed.  Since <code>MM7RequestByAdapterServlet</code>
 * is an extension of <code>MM7BaseRequestServlet</code>, processing errors
 * are returned to the upstream client as a VASP error response.<br>
 */

public class MM7RequestByAdapterServlet extends MM7BaseRequestServlet
{
	static final long serialVersionUID = 8628400889200011605L;

	/**
	 * Static, so one table keyed by context string is shared by all instances of this servlet.
	 * Hashtable is synchronized, so adapters can be swapped while requests run. It also rejects
	 * null keys and values, which the checks in registerAdapter report with their own messages.
	 */
	private static Hashtable _adapterTable = new Hashtable();  // as context x adapterimp
	/**
	 * Hides the inherited _log, so messages from this class go to a logger named for it, while
	 * base class code keeps using the inherited one.
	 */
	protected Log _log = LogFactory.getLog(MM7RequestByAdapterServlet.class);

	/**
	 * Really just defers to the same method of <code>MM7BaseRequestServlet</code>
	 * @param theConfig
	 */
	public void init(ServletConfig theConfig) throws ServletException
	{
		super.init(theConfig);
	}

	/**
	 * Singleton adapter registration method - usually done at startup
	 * but can also be used to hot swap adapters in servlet.
	 *
	 * @param adapter the adapter handling requests for the context
	 * @param context the servlet context the adapter is registered for
	 */
	public static void registerAdapter(MM7RequestAdapter adapter, String context)
	{
		if (adapter == null)
			throw new RuntimeException("Adapter may not be null");
		if (context == null)
			throw new RuntimeException("Context may not be null");
		// Registering again under the same context replaces the previous adapter.
		_adapterTable.put(context, adapter);
	}

	/**
	 * Since <code>MM7BaseRequestServlet</code> is the base class
	 * all of the code to parse a request from SOAP up until the
	 * MM7Request has been complete.  All that needs to be done
	 * is adapter dispatch according to the singleton instance
	 * of an adapter registered with this context.
	 *
	 * @param req The mm7 request
	 * @throws MM7ProcessorException if the request could not be processed
	 */
	protected MM7Response getResponseToMM7Request(MM7Request req)
		throws MM7ProcessorException
	{
		_log.info("Processing request ... ");
		// Only MM7ProcessorException is caught and rethrown. Runtime exceptions from an adapter
		// pass through and reach the base class catchall as SERVER_ERROR.
		try
		{
			// if an exception is thrown to super its body is encapsulated into a soap response
			if (req == null)
			{
				_log.error("Can not generate a response from a null request.");
				throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
			}

			// Looked up under the inherited _context, which must equal the string passed to
			// registerAdapter.
			MM7RequestAdapter adapter = (MM7RequestAdapter)_adapterTable.get(_context);
			if (adapter == null)
			{
				_log.error("No adapter registered for this servlet context!");
				throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
			}

			// A SubmitRequest matches none of these branches and is answered with SERVER_ERROR.
			if (req instanceof MM7DeliveryReportRequest)
			{
				_log.info("treating request as a DeliveryReportRequest.");
				return adapter.onDeliveryReport((MM7DeliveryReportRequest)req);
			} else if (req instanceof MM7DeliverRequest)
			{
				_log.info("treating request as a DeliverRequest.");
				return adapter.onDeliver((MM7DeliverRequest)req);
			} else if (req instanceof MM7ReadReplyRequest)
			{
				_log.info("treating request as a ReadReplyRequest.");
				return adapter.onReadReply((MM7ReadReplyRequest)req);
			} else
			{
				throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
			}

		} catch (MM7ProcessorException e) {
			// rethrow to base class
			throw e;
		}
	}
}
