package gartetec.jdbc.informixbase;

/**
 * What the server told of itself when the connection was made.
 */
public class ServerInfo
{
	private static String footprint = "$Revision: #1 $";

	private final int serverType;

	public ServerInfo(int serverType)
	{
		// This is the greeting's first short, widened to int with its sign.
		this.serverType = serverType;
	}

	public int getServerType()
	{
		return serverType;
	}
}
