package gartetec.jdbc.informix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.sql.Date;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import gartetec.informixutil.PacketReader;
import gartetec.informixutil.UtilException;
import gartetec.jdbc.informix.sqli.Protocol;
import gartetec.jdbc.informixbase.BaseImplConnection;
import gartetec.jdbc.informixbase.DateTimeLiteral;
import gartetec.jdbc.informixbase.ServerInfo;

/**
 * A connection to an Informix server, with one Protocol over its socket.
 */
public class InformixImplConnection
	extends BaseImplConnection
{
	private static String footprint = "$Revision: #1 $";

	ConnectionSettings settings;
	/** Format of date literals; null for DATETIME literals. */
	SimpleDateFormat dateFormat;
	int serverVersion;
	private final Protocol protocol;

	public InformixImplConnection(ConnectionSettings settings)
		throws SQLException
	{
		this.settings = settings;
		if (settings.dateFormat!=null)
		{
			// SimpleDateFormat throws IllegalArgumentException on a bad pattern, before any socket
			// is opened.
			dateFormat = new SimpleDateFormat(settings.dateFormat);
		}
		try
		{
			Socket socket = new Socket(settings.host, settings.port);
			protocol = new Protocol(this, new BufferedInputStream(socket.getInputStream()),
				new BufferedOutputStream(socket.getOutputStream()));
			// the server's greeting
			PacketReader reader = protocol.getReader();
			// The greeting is a short server type, then an int version; reading them in another
			// order would misparse both.
			serverInfo = new ServerInfo(reader.readShort());
			serverVersion = reader.readInt();
		}
		catch (IOException ex)
		{
			throw new SQLException("Cannot connect to "+settings.host+":"+settings.port, ex);
		}
		catch (UtilException ex)
		{
			// A greeting cut short surfaces here and is turned into an SQLException.
			throw convertException(ex);
		}
	}

	public Protocol getProtocol()
	{
		return protocol;
	}

	/** The SQL with its JDBC escapes translated. */
	public String nativeSQL(String sql)
		throws SQLException
	{
		// Each call gets a new formatter, so calls share no state.
		return new ExpressionFormatter(this, settings).translate(sql);
	}

	/** date, or when it is null the literal's own date, as a literal the server takes. */
	public String formatDateLiteral(Date date, DateTimeLiteral literal)
	{
		if (date==null)
		{
			// Date.valueOf parses the literal's text and accepts only yyyy-mm-dd.
			date = literal.getDate();
		}
		if (dateFormat!=null)
		{
			return "'"+dateFormat.format(date)+"'";
		}
		// Date.toString gives yyyy-mm-dd, the form that goes between the parentheses.
		return "DATETIME ("+date+") YEAR TO DAY";
	}
}
