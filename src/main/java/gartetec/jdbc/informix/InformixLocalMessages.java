package gartetec.jdbc.informix;

/**
 * MessageFormat patterns of this driver's exceptions.
 */
public class InformixLocalMessages
{
	/**
	 * These patterns go through MessageFormat, so an apostrophe must be written twice.
	 */
	private static String footprint = "$Revision: #1 $";

	/** {0}: the type's name. */
	public static final String UNSUPPORTED_TYPE = "Informix type {0} is not supported.";
}
