/*
 * Gives BaseLob access to a server-side large object named by a locator. Each read, length, write
 * and truncate opens the object through the protocol's LobManager, performs one operation, closes
 * it again and turns a UtilException into an SQLException via the protocol's exception factory, so
 * no handle is kept between calls.
 */
package gartetec.jdbc.informix;

import java.sql.SQLException;

import gartetec.informixutil.UtilException;
import gartetec.jdbc.informix.sqli.LobHandle;
import gartetec.jdbc.informix.sqli.LobManager;
import gartetec.jdbc.informix.sqli.Protocol;
import gartetec.jdbc.informixbase.BaseLob;

public class LobInputStream
	extends BaseLob
{
    private static String footprint = "$Revision: #1 $";

	Protocol protocol;
	byte[] locator;
	LobManager lobManager;
	LobHandle lobHandle;
	byte[] buffer=null;

	public LobInputStream(Protocol protocol, byte[] locator)
	{
		super(protocol.exceptions);
		this.protocol=protocol;
		this.locator=locator;
		this.lobManager=protocol.getLobManager();
		this.lobHandle = new LobHandle(protocol, null);
	}

	public byte[] getLocator()
	{
		return locator;
	}

	@Override
	public int readBytes(byte[] buffer, int offset, long position, int len)
		throws SQLException
	{
		// lobId is a fresh local at -1, so the check always opens; reads, length and truncate open
		// with mode 4, writes with 8.
		int lobId=-1;
		try
		{
			if (lobId==-1)
			{
				lobId=LobManager.openLob(lobManager, lobHandle, locator, 4);
			}
			// Seeking to the absolute position first means each call reads where the caller asks,
			// not where a previous call stopped.
			LobManager.seekLob(lobManager, lobHandle, lobId, position);
			int byteCount = LobManager.readLob(lobManager, lobHandle, lobId, buffer, offset, len);
			LobManager.closeLob(lobManager, lobHandle, lobId);
			return byteCount;
		}
		catch (UtilException ex)
		{
			throw super.exceptionFactory.convertException(ex);
		}
	}

	@Override
	public long length()
		throws SQLException
	{
		int lobId=-1;
		try
		{
			if (lobId==-1)
			{
				lobId=LobManager.openLob(lobManager, lobHandle, locator, 4);
			}
			buffer = LobManager.statLob(lobManager, lobHandle, lobId);
			// Closing comes before decoding, which works from the statLob bytes kept in the buffer
			// field; e.g. bytes 00 00 10 00 at offsets 8 to 11 give 4096.
			LobManager.closeLob(lobManager, lobHandle, lobId);

			// size is stored big-endian at offset 8
			return	((long)(buffer[8]&0xFF)<<24) +
					((buffer[9]&0xFF)<<16) +
					((buffer[10]&0xFF)<<8) +
					(buffer[11]&0xFF);
		}
		catch (UtilException ex)
		{
			throw super.exceptionFactory.convertException(ex);
		}
	}

	/**
	 * No handle is kept between calls, so nothing is freed here.
	 */
	@Override
	public void release()
		throws SQLException
	{
		// ignore
	}

	@Override
	public int writeBytes(long position, byte[] buffer, int offset, int len)
		throws SQLException
	{
		int lobId=-1;
		try
		{
			if (lobId==-1)
			{
				lobId=LobManager.openLob(lobManager, lobHandle, locator, 8);
			}

			LobManager.seekLob(lobManager, lobHandle, lobId, position);
			int byteCount = LobManager.writeLob(lobManager, lobHandle, lobId, buffer, offset, len);
			LobManager.closeLob(lobManager, lobHandle, lobId);
			return byteCount;
		}
		catch (UtilException ex)
		{
			throw super.exceptionFactory.convertException(ex);
		}
	}

	@Override
	public void truncate(long len)
		throws SQLException
	{
		int lobId=-1;
		try
		{
			if (lobId==-1)
			{
				lobId=LobManager.openLob(lobManager, lobHandle, locator, 4);
			}
			LobManager.truncateLob(lobManager, lobHandle, lobId, len);
			LobManager.closeLob(lobManager, lobHandle, lobId);
		}
		catch (UtilException ex)
		{
			throw super.exceptionFactory.convertException(ex);
		}
	}
}
