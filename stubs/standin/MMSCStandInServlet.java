/*
 * Stand-in for a carrier's MMS relay/server (MMSC), which can't be had here. It is an
 * MM7RequestServlet that accepts MM7 submits: a submit naming at least one recipient is answered
 * with a SubmitRsp holding a new message id; one naming no recipient gets an ADDRESS_ERROR, which
 * goes back as a VASP error fault. Host it with ServletServer, e.g. under /mmsc.
 */
package standin;

import java.util.List;

import com.miveno.api.mm7.pdu.MM7MessageFactory;
import com.miveno.api.mm7.pdu.MM7SubmitRequest;
import com.miveno.api.mm7.pdu.MM7SubmitResponse;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.api.mm7.processor.MM7ProcessorException;
import com.miveno.api.mm7.servlet.MM7RequestServlet;

public class MMSCStandInServlet extends MM7RequestServlet
{
	private static final long serialVersionUID = 1L;

	public MM7SubmitResponse onSubmit(MM7SubmitRequest request) throws MM7ProcessorException
	{
		List recipients = request.getRecipientList();
		int addresses = 0;
		for (int i = 0; recipients != null && i < recipients.size(); i++)
			addresses += ((Recipient) recipients.get(i)).getAddresses().length;
		if (addresses == 0)
			throw new MM7ProcessorException(StatusCode.ADDRESS_ERROR);

		// A new response carries a message id of its own.
		MM7SubmitResponse response = MM7MessageFactory.newInstance().createSubmitResponse();
		response.setStatusText("Accepted for " + addresses + " recipient(s) with "
			+ request.getAttachments().size() + " attachment(s)");
		return response;
	}
}
