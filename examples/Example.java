import java.nio.charset.StandardCharsets;

import gartetec.jdbc.informix.ColumnBinder;
import gartetec.jdbc.informix.ColumnDescriptor;
import gartetec.jdbc.informix.ConnectionSettings;
import gartetec.jdbc.informix.InformixImplConnection;
import gartetec.jdbc.informix.LobInputStream;
import standin.StandInServer;

/**
 * Stands in for the driver's caller: connects to the stand-in server and calls each of the four classes.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(0, 1, 9000, "stores");
		ConnectionSettings settings = new ConnectionSettings();
		settings.host = "localhost";
		// The port comes from the running server rather than a fixed number, so the connection
		// reaches the instance started just above.
		settings.port = server.getPort();
		settings.database = "stores";
		InformixImplConnection connection = new InformixImplConnection(settings);

		ColumnDescriptor price = new ColumnDescriptor();
		// Per the column tests, this text gives the DECIMAL type, precision 10 and scale 2.
		price.parseTypeName("decimal(10,2)", false);
		System.out.println("decimal(10,2): " + price.dataTypeName + ", java.sql.Types " + price.sqlType
			+ ", precision " + price.columnPrecision + ", scale " + price.columnScale);

		ColumnBinder binder = new ColumnBinder();
		binder.addColumn(price);
		binder.addColumn(new ColumnDescriptor());
		// Columns are numbered from 1 in the order addColumn received them, so 1 is the price
		// descriptor.
		binder.setInt(1, 1999);
		binder.setString(2, "  fountain pen ");
		// Strips the surrounding spaces, so the line printed below shows 'fountain pen'.
		binder.trimValue(2);
		System.out.println("bound: " + binder.getInt(1) + ", '" + binder.getString(2) + "'");

		System.out.println(connection.nativeSQL("select {fn concat(fname, lname)}, {fn curdate()}"
			+ " from {oj customer c left outer join orders o on c.id = o.cust}"
			+ " where o.placed > {ts '2024-01-01 10:00:00.5'}"));

		// Built on the connection's Protocol, so its requests share the socket opened above.
		LobInputStream lob = new LobInputStream(connection.getProtocol(), "notes".getBytes(StandardCharsets.UTF_8));
		byte[] text = "large object text".getBytes(StandardCharsets.UTF_8);
		lob.writeBytes(0, text, 0, text.length);
		// The buffer is sized from length() after the write, so it covers whatever the write left
		// on the server.
		byte[] back = new byte[(int) lob.length()];
		lob.readBytes(back, 0, 0, back.length);
		System.out.println("large object: " + lob.length() + " bytes, '" + new String(back, StandardCharsets.UTF_8) + "'");
		// Closed last, after every request to it has been answered.
		server.close();
	}
}
