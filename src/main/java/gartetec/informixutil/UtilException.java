package gartetec.informixutil;

/**
 * A failure of the protocol layer, such as a read from the server that could not be completed.
 */
public class UtilException
	extends Exception
{
	private static String footprint = "$Revision: #1 $";

	public UtilException(String message, Throwable cause)
	{
		// cause keeps the underlying failure for getCause().
		super(message, cause);
	}
}
