/*
 * Wraps a server stream in a DataInputStream and reads single big-endian bytes, shorts and ints
 * from it. Any IOException, including the EOFException at end of stream, is turned into a
 * UtilException that keeps the original as its cause.
 */
package gartetec.informixutil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the big-endian values of the server's replies.
 */
public class PacketReader
{
	private static String footprint = "$Revision: #1 $";

	private final DataInputStream in;

	public PacketReader(InputStream in)
	{
		this.in = new DataInputStream(in);
	}

	public byte readByte()
		throws UtilException
	{
		try
		{
			return in.readByte();
		}
		catch (IOException ex)
		{
			throw failed(ex);
		}
	}

	public short readShort()
		throws UtilException
	{
		try
		{
			return in.readShort();
		}
		catch (IOException ex)
		{
			throw failed(ex);
		}
	}

	public int readInt()
		throws UtilException
	{
		try
		{
			return in.readInt();
		}
		catch (IOException ex)
		{
			throw failed(ex);
		}
	}

	/**
	 * Returns the exception rather than throwing it, so each caller writes throw failed(ex) and
	 * every path of the read method visibly ends.
	 */
	private static UtilException failed(IOException ex)
	{
		return new UtilException("Cannot read the server's reply: "+ex, ex);
	}
}
