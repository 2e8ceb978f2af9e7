package gartetec.jdbc.informix.sqli;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import gartetec.informixutil.PacketReader;
import gartetec.informixutil.UtilException;
import gartetec.jdbc.informix.InformixImplConnection;
import gartetec.jdbc.informixbase.ExceptionFactory;

/**
 * The requests to the server and the reading of its replies, over one stream pair.
 */
public class Protocol
{
	private static String footprint = "$Revision: #1 $";

	/** Request code: the name of the database the server serves. */
	static final short SOURCE_NAME = 1;

	public ExceptionFactory exceptions;
	/** Cached answer of loadSourceName(). */
	public String sourceName;
	final DataOutputStream out;
	private final PacketReader reader;
	private final InformixImplConnection connection;
	/**
	 * One LobManager per Protocol; its lock serialises the large-object requests on this stream.
	 */
	private final LobManager lobManager = new LobManager();

	public Protocol(InformixImplConnection connection, InputStream in, OutputStream out)
	{
		this.connection = connection;
		// The connection makes the exceptions of work done over this protocol.
		this.exceptions = connection;
		this.reader = new PacketReader(in);
		this.out = new DataOutputStream(out);
	}

	public PacketReader getReader()
	{
		return reader;
	}

	public InformixImplConnection getConnection()
	{
		return connection;
	}

	public LobManager getLobManager()
	{
		return lobManager;
	}

	/** A short length, then that many bytes of UTF-8. */
	public String readString()
		throws UtilException
	{
		// readShort is signed, so a length above 32767 comes out negative and the allocation
		// throws.
		byte[] bytes = new byte[reader.readShort()];
		readBytes(bytes, 0, bytes.length);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	void readBytes(byte[] buffer, int offset, int length)
		throws UtilException
	{
		for (int i=0; i<length; i++)
		{
			// Reading goes through the reader, so an early end of stream becomes a UtilException.
			buffer[offset+i] = reader.readByte();
		}
	}

	/** Asks the server for the name of the database it serves; null when that fails. */
	public String loadSourceName()
	{
		try
		{
			// Only the code is sent, and the answer is read by readString().
			out.writeShort(SOURCE_NAME);
			out.flush();
			return readString();
		}
		catch (IOException | UtilException ex)
		{
			// A failed write or read gives null instead of an exception.
			return null;
		}
	}
}
