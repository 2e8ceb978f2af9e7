package gartetec.informixutil;

/**
 * Reports conditions that the driver notes without stopping.
 */
public class Diagnostics
{
	private static String footprint = "$Revision: #1 $";

	/**
	 * Writes the message on its own line to standard error and returns, so the caller carries on.
	 */
	public static void report(String message, boolean error)
	{
		System.err.println(message);
	}
}
