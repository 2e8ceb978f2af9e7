/*
 * Base of a large object held on the server, with abstract reading, writing, sizing, truncating
 * and releasing. It keeps the ExceptionFactory that subclasses can use to make SQLExceptions.
 */
package gartetec.jdbc.informixbase;

import java.sql.SQLException;

/**
 * A large object on the server.
 */
public abstract class BaseLob
{
	private static String footprint = "$Revision: #1 $";

	protected ExceptionFactory exceptionFactory;

	protected BaseLob(ExceptionFactory exceptionFactory)
	{
		this.exceptionFactory = exceptionFactory;
	}

	/**
	 * Takes the buffer and offset before the position, while writeBytes takes the position first.
	 */
	public abstract int readBytes(byte[] buffer, int offset, long position, int len)
		throws SQLException;

	public abstract long length()
		throws SQLException;

	public abstract void release()
		throws SQLException;

	public abstract int writeBytes(long position, byte[] buffer, int offset, int len)
		throws SQLException;

	public abstract void truncate(long len)
		throws SQLException;
}
