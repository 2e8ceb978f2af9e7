package gartetec.jdbc.informix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.BeforeClass;
import org.junit.Test;

import gartetec.informixutil.CharacterConverter;
import gartetec.jdbc.informix.sqli.Protocol;
import standin.StandInServer;

public class ColumnTest
{
	static InformixImplConnection connection;

	@BeforeClass
	public static void start() throws Exception
	{
		// Each Protocol built by reply() takes this connection as its exception factory, so it
		// must exist before any test runs.
		connection = connect(new StandInServer(0, 1, 9400, "stores"), null);
	}

	/** A connection to the stand-in server. */
	static InformixImplConnection connect(StandInServer server, String dateFormat) throws SQLException
	{
		ConnectionSettings settings = new ConnectionSettings();
		settings.host = "localhost";
		settings.port = server.getPort();
		settings.database = "stores";
		// null keeps DATETIME literals instead of a SimpleDateFormat pattern.
		settings.dateFormat = dateFormat;
		return new InformixImplConnection(settings);
	}

	/** A Protocol reading what the server sends: a describe reply for the column "price",
	 * its names buffer, then the answer to a source-name request. */
	static Protocol reply(int type, ByteArrayOutputStream requests) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(0);
		out.writeInt(8);
		out.writeShort(type);
		out.writeInt(0);
		out.writeShort(7);
		out.writeBytes("decimal");
		out.writeShort(7);
		out.writeBytes("decimal");
		out.writeShort(10);
		out.writeShort(2);
		out.writeInt(0);
		out.writeInt(2562);
		// Six bytes, five letters and a terminating zero, which is why readColumn reads exactly
		// six bytes for the names buffer.
		out.writeBytes("price\0");
		// The source-name answer in the form Protocol.readString reads: a short length of 6, then
		// that many bytes of text.
		out.writeShort(6);
		out.writeBytes("stores");
		// requests collects whatever the Protocol writes, such as a source-name request.
		return new Protocol(connection, new ByteArrayInputStream(bytes.toByteArray()), requests);
	}

	static ColumnDescriptor readColumn(int type, ByteArrayOutputStream requests) throws Exception
	{
		Protocol protocol = reply(type, requests);
		ColumnDescriptor column = new ColumnDescriptor();
		column.readDescriptor(protocol);
		byte[] names = new byte[6];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = protocol.getReader().readByte();
		}
		column.decodeName(new CharacterConverter("UTF-8"), names);
		column.applyTypeCode(false);
		return column;
	}

	@Test
	public void bindsValuesToColumns()
	{
		ColumnBinder binder = new ColumnBinder();
		binder.addColumn(new ColumnDescriptor());
		binder.addColumn(new ColumnDescriptor());
		binder.setInt(1, 42);
		binder.setString(2, "  abc ");
		binder.trimValue(2);
		assertEquals(42, binder.getInt(1));
		assertEquals("abc", binder.getString(2));
		// Setting a numeric string through setValue makes the column read back as an int again.
		binder.setValue(1, "17", 10);
		assertEquals(17, binder.getInt(1));
		binder.setString(1, "x");
		try
		{
			// A non-numeric string is expected to surface as NumberFormatException, not as
			// SQLException.
			binder.getInt(1);
			fail();
		}
		catch (NumberFormatException expected)
		{
		}
	}

	@Test
	public void readsDescriptor() throws Exception
	{
		ColumnDescriptor column = readColumn(5, new ByteArrayOutputStream());
		assertEquals("price", column.columnName);
		assertEquals("price", column.columnLabel);
		assertEquals("decimal", column.dataTypeName);
		assertEquals(Types.DECIMAL, column.sqlType);
		assertEquals(10, column.columnPrecision);
		assertEquals(2, column.columnScale);
		assertEquals(1, column.nullable);
		// The same type with 0x100 added is expected to read as not nullable.
		assertEquals(0, readColumn(0x105, new ByteArrayOutputStream()).nullable);
	}

	@Test
	public void readsExtendedDescriptor() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The extended reply is a byte, a short type of 0x28 plus 0x100, two ints and two shorts.
		// The input stream reads a copy, so the Protocol's writes into bytes do not change it.
		out.writeByte(1);
		out.writeShort(0x128);
		out.writeInt(5);
		out.writeInt(1);
		out.writeShort(1);
		out.writeShort(0);
		ColumnDescriptor column = new ColumnDescriptor();
		column.readDescriptorExtended(new Protocol(connection, new ByteArrayInputStream(bytes.toByteArray()), bytes));
		assertEquals(1, column.nullable);
		// Only the low part of 0x128 is expected in typeCode, here with the column still nullable.
		assertEquals(0x28, column.typeCode);
		assertEquals(5, column.subtype);
		assertEquals(1, column.columnPrecision);
		assertEquals(0, column.columnScale);
	}

	@Test
	public void mapsTypeCodes() throws Exception
	{
		ColumnDescriptor column = readColumn(5, new ByteArrayOutputStream());
		column.typeCode = 10;
		// Expected to give a timestamp to milliseconds: precision 23, the length of yyyy-mm-dd
		// hh:mm:ss.fff, and scale 3.
		column.encodedLength = 4365;
		column.applyTypeCode(false);
		assertEquals("datetime year to fraction(3)", column.dataTypeName);
		assertEquals(Types.TIMESTAMP, column.sqlType);
		assertEquals(23, column.columnPrecision);
		assertEquals(3, column.columnScale);

		// An unknown code is expected to leave sqlType as the previous mapping set it.
		column.typeCode = 99;
		column.applyTypeCode(false);
		assertEquals(Types.TIMESTAMP, column.sqlType);

		// Code 15 is expected to map to CHAR when the flag is true and to NCHAR when it is false.
		column.typeCode = 15;
		column.applyTypeCode(true);
		assertEquals(Types.CHAR, column.sqlType);
		column.applyTypeCode(false);
		assertEquals(Types.NCHAR, column.sqlType);
		assertTrue(column.isCharacter());

		column.typeCode = 14;
		try
		{
			// Code 14 has no mapping and is expected to throw an SQLException whose message names
			// the interval type.
			column.applyTypeCode(false);
			fail();
		}
		catch (SQLException expected)
		{
			assertTrue(expected.getMessage().contains("interval"));
		}
	}

	static ColumnDescriptor parse(String name) throws SQLException
	{
		ColumnDescriptor column = new ColumnDescriptor();
		column.parseTypeName(name, false);
		return column;
	}

	@Test
	public void parsesTypeNames() throws Exception
	{
		ColumnDescriptor column = parse("CHAR(10)");
		assertEquals("char", column.dataTypeName);
		assertEquals(10, column.columnPrecision);
		column = parse("decimal(10,2)");
		assertEquals(Types.DECIMAL, column.sqlType);
		assertEquals(10, column.columnPrecision);
		assertEquals(2, column.columnScale);
		// Trailing words such as not null are dropped, leaving only the type name.
		assertEquals("integer", parse("integer not null").dataTypeName);
		assertEquals(Types.LONGVARCHAR, parse("lvarchar").sqlType);
		// A datetime ending at day maps to DATE with precision 10, the length of yyyy-mm-dd, and
		// scale 0. One ending at second maps to TIMESTAMP.
		column = parse("datetime year to day");
		assertEquals(Types.DATE, column.sqlType);
		assertEquals(10, column.columnPrecision);
		assertEquals(0, column.columnScale);
		assertEquals(Types.TIMESTAMP, parse("datetime year to second").sqlType);
	}

	@Test
	public void namesTheSource() throws Exception
	{
		assertNull(new ColumnDescriptor().getSourceName());
		ByteArrayOutputStream requests = new ByteArrayOutputStream();
		ColumnDescriptor column = readColumn(5, requests);
		assertEquals("stores", column.getSourceName());
		assertEquals("stores", column.getSourceName());
		// Two bytes written means a single SOURCE_NAME short was sent, so the second getSourceName
		// call is expected to answer without asking again.
		assertEquals(2, requests.size());
		assertEquals("stores", connection.getProtocol().loadSourceName());
		// An empty reply makes readString fail, and loadSourceName turns that failure into null.
		assertNull(new Protocol(connection, new ByteArrayInputStream(new byte[0]), requests).loadSourceName());
	}
}
