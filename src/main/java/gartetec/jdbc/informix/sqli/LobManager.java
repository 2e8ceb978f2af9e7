package gartetec.jdbc.informix.sqli;

import java.io.DataOutputStream;
import java.io.IOException;

import gartetec.informixutil.UtilException;

/**
 * The large-object requests, one at a time on a LobManager.
 *
 * A request is a short code, an int (the LOB id, or the mode of an open), a long (a position or a
 * length) and an int count of the bytes that follow. The answer is an int, followed by that many
 * bytes for a read and a stat.
 */
public class LobManager
{
	private static String footprint = "$Revision: #1 $";

	/**
	 * Each code is the first short of a request, so the server must use the same numbers.
	 */
	static final short OPEN = 2, SEEK = 3, READ = 4, WRITE = 5, CLOSE = 6, STAT = 7, TRUNCATE = 8;
	private static final byte[] NONE = new byte[0];

	/**
	 * Protocol makes one per stream pair; locking it keeps the large-object requests on that
	 * stream in order.
	 */
	LobManager()
	{
	}

	/** Answers the LOB id. */
	public static int openLob(LobManager manager, LobHandle lob, byte[] locator, int mode)
		throws UtilException
	{
		// Holding the lock keeps a request and its answer together, so two threads cannot
		// interleave bytes on the shared stream.
		synchronized (manager)
		{
			// The locator goes as the request's data, and the mode takes the place of the LOB id.
			return request(lob, OPEN, mode, 0, locator, 0, locator.length);
		}
	}

	public static void seekLob(LobManager manager, LobHandle lob, int lobId, long position)
		throws UtilException
	{
		synchronized (manager)
		{
			request(lob, SEEK, lobId, position, NONE, 0, 0);
		}
	}

	/** Answers the count of bytes read. */
	public static int readLob(LobManager manager, LobHandle lob, int lobId, byte[] buffer, int offset, int len)
		throws UtilException
	{
		synchronized (manager)
		{
			// The answered int is the count of bytes that follow; they are read before the lock is
			// released so the stream stays aligned.
			int count = request(lob, READ, lobId, len, NONE, 0, 0);
			lob.protocol.readBytes(buffer, offset, count);
			return count;
		}
	}

	/** Answers the count of bytes written. */
	public static int writeLob(LobManager manager, LobHandle lob, int lobId, byte[] buffer, int offset, int len)
		throws UtilException
	{
		synchronized (manager)
		{
			return request(lob, WRITE, lobId, 0, buffer, offset, len);
		}
	}

	public static void closeLob(LobManager manager, LobHandle lob, int lobId)
		throws UtilException
	{
		synchronized (manager)
		{
			request(lob, CLOSE, lobId, 0, NONE, 0, 0);
		}
	}

	/** The status record: the size in bytes 8 to 11, big-endian. */
	public static byte[] statLob(LobManager manager, LobHandle lob, int lobId)
		throws UtilException
	{
		synchronized (manager)
		{
			// The answered int sizes the record, and a negative one throws
			// NegativeArraySizeException.
			byte[] record = new byte[request(lob, STAT, lobId, 0, NONE, 0, 0)];
			lob.protocol.readBytes(record, 0, record.length);
			return record;
		}
	}

	public static void truncateLob(LobManager manager, LobHandle lob, int lobId, long len)
		throws UtilException
	{
		synchronized (manager)
		{
			request(lob, TRUNCATE, lobId, len, NONE, 0, 0);
		}
	}

	/** Sends one request and answers the int that begins the server's answer. */
	private static int request(LobHandle lob, short code, int id, long value, byte[] data, int offset, int length)
		throws UtilException
	{
		// Callers hold the manager's lock while this runs.
		DataOutputStream out = lob.protocol.out;
		try
		{
			out.writeShort(code);
			out.writeInt(id);
			out.writeLong(value);
			// Example: a 17-byte write is 2+4+8+4 = 18 header bytes followed by the 17.
			out.writeInt(length);
			out.write(data, offset, length);
			// The request is flushed before the answer is read; on a buffered stream the server
			// would otherwise never see it.
			out.flush();
		}
		catch (IOException ex)
		{
			throw new UtilException("Cannot send the request: "+ex, ex);
		}
		// An answer cut short throws UtilException from the reader.
		return lob.protocol.getReader().readInt();
	}
}
