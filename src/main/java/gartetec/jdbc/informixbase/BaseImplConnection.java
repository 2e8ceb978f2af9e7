package gartetec.jdbc.informixbase;

import java.sql.SQLException;
import java.text.MessageFormat;

import gartetec.informixutil.UtilException;

/**
 * A connection to a server; it makes the exceptions of the work done over it.
 */
public abstract class BaseImplConnection
	implements ExceptionFactory
{
	private static String footprint = "$Revision: #1 $";

	public ServerInfo serverInfo;

	public TypeHandle getTypeHandle(String typeName, BaseColumn column)
	{
		// The handle depends only on serverInfo, which stays null until a subclass sets it.
		return TypeHandle.forServer(serverInfo);
	}

	@Override
	public SQLException createException(String message, String[] args)
	{
		// The cast makes args fill {0}, {1} and so on, instead of being passed as a single
		// argument.
		return new SQLException(MessageFormat.format(message, (Object[]) args));
	}

	@Override
	public SQLException convertException(UtilException ex)
	{
		// The message is kept as it is, and the UtilException becomes the cause.
		return new SQLException(ex.getMessage(), ex);
	}
}
