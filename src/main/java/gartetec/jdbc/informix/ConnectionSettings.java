package gartetec.jdbc.informix;

/**
 * Where and how to connect.
 */
public class ConnectionSettings
{
	private static String footprint = "$Revision: #1 $";

	public String host;
	/**
	 * The connection opens a socket straight to host and port.
	 */
	public int port;
	public String database;
	/** SimpleDateFormat pattern of date literals; null for DATETIME literals. */
	public String dateFormat;
}
