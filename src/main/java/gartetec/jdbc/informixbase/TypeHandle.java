package gartetec.jdbc.informixbase;

/**
 * Type information of a column, bound to the server that described it.
 */
public class TypeHandle
{
	private static String footprint = "$Revision: #1 $";

	private final ServerInfo server;

	private TypeHandle(ServerInfo server)
	{
		// Private, so handles are made only through forServer.
		this.server = server;
	}

	public static TypeHandle forServer(ServerInfo server)
	{
		// Each call makes a new handle; none is cached.
		return new TypeHandle(server);
	}
}
