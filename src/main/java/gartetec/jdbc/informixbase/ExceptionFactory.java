package gartetec.jdbc.informixbase;

import java.sql.SQLException;

import gartetec.informixutil.UtilException;

/**
 * Makes the SQLExceptions that the driver throws.
 */
public interface ExceptionFactory
{
	/** message is a MessageFormat pattern filled with args. */
	SQLException createException(String message, String[] args);

	/**
	 * Turns a protocol-layer failure into the SQLException the caller sees.
	 */
	SQLException convertException(UtilException ex);
}
