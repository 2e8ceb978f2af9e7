package gartetec.jdbc.informix.sqli;

/**
 * The protocol that a large object's requests go over.
 */
public class LobHandle
{
	private static String footprint = "$Revision: #1 $";

	final Protocol protocol;

	public LobHandle(Protocol protocol, Object owner)
	{
		// Only protocol is kept; every LobManager request on this handle goes over it.
		this.protocol = protocol;
	}
}
