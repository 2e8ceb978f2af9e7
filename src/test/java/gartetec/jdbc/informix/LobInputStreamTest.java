/*
 * Checks LobInputStream: writing, reading at a position, measuring and truncating an object, then
 * sizes of 2 GB and a silent server. The last two tests build a Protocol over canned input, so
 * answers come from bytes, not the socket.
 */
package gartetec.jdbc.informix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import org.junit.Test;

import gartetec.jdbc.informix.sqli.Protocol;
import standin.StandInServer;

public class LobInputStreamTest
{
	@Test
	public void writesReadsMeasuresAndTruncates() throws Exception
	{
		StandInServer server = new StandInServer(0, 1, 9400, "stores");
		byte[] locator = "lob-1".getBytes(StandardCharsets.UTF_8);
		LobInputStream lob = new LobInputStream(ColumnTest.connect(server, null).getProtocol(), locator);
		assertEquals(11, lob.writeBytes(0, "hello world".getBytes(StandardCharsets.UTF_8), 0, 11));
		assertEquals(11, lob.length());
		byte[] buffer = new byte[5];
		// Reads 5 bytes from position 6 of "hello world", giving "world".
		assertEquals(5, lob.readBytes(buffer, 0, 6, 5));
		assertEquals("world", new String(buffer, StandardCharsets.UTF_8));
		lob.truncate(5);
		assertEquals(5, lob.length());

		// The server keeps objects by locator across connections, so a new connection sees the
		// truncated object and gets 5 of the 11 bytes asked.
		LobInputStream again = new LobInputStream(ColumnTest.connect(server, null).getProtocol(), locator);
		buffer = new byte[11];
		assertEquals(5, again.readBytes(buffer, 0, 0, 11));
		assertEquals("hello", new String(buffer, 0, 5, StandardCharsets.UTF_8));
	}

	@Test
	public void measuresObjectsOf2GBAndMore() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream answers = new DataOutputStream(bytes);
		// Shaped like the server's replies to open (id 1), stat (size in bytes 8 to 11) and close;
		// 80 00 00 00 is negative as a signed int, so length must read it unsigned.
		answers.writeInt(1);
		answers.writeInt(12);
		answers.write(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, (byte) 0x80, 0, 0, 0});
		answers.writeInt(0);
		InformixImplConnection connection = ColumnTest.connect(new StandInServer(0, 1, 9400, "stores"), null);
		Protocol canned = new Protocol(connection, new ByteArrayInputStream(bytes.toByteArray()), new ByteArrayOutputStream());
		assertEquals(0x80000000L, new LobInputStream(canned, new byte[1]).length());
	}

	@Test
	public void failsWhenTheServerDoesNotAnswer() throws Exception
	{
		InformixImplConnection connection = ColumnTest.connect(new StandInServer(0, 1, 9400, "stores"), null);
		// Empty input gives no answer at all, which must surface as an SQLException.
		Protocol silent = new Protocol(connection, new ByteArrayInputStream(new byte[0]), new ByteArrayOutputStream());
		try
		{
			new LobInputStream(silent, new byte[1]).length();
			fail();
		}
		catch (SQLException expected)
		{
		}
	}
}
