/*
 * Stand-in for the Informix server, which these machines lack: a plain loopback server that lets
 * the driver's code run in the tests and the example. It greets each connection with the server
 * type and version it was started with, answers the source-name request with its database name,
 * and keeps large objects in memory, by locator, for as long as it runs. It is no database.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StandInServer
	implements Closeable
{
	private final ServerSocket listener;
	private final int serverType;
	private final int serverVersion;
	private final String database;
	/** The large objects by locator; guarded by itself. */
	private final Map<String, byte[]> objects = new HashMap<String, byte[]>();

	/** port 0 takes a free one. */
	public StandInServer(int port, int serverType, int serverVersion, String database)
		throws IOException
	{
		this.listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.serverType = serverType;
		this.serverVersion = serverVersion;
		this.database = database;
		daemon(() ->
		{
			try
			{
				while (true)
				{
					Socket socket = listener.accept();
					daemon(() -> serve(socket));
				}
			}
			catch (IOException ex)
			{
				// closed
			}
		});
	}

	public int getPort()
	{
		return listener.getLocalPort();
	}

	public void close()
		throws IOException
	{
		listener.close();
	}

	private static void daemon(Runnable work)
	{
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Socket socket)
	{
		// the open LOBs of this connection: their locators and positions
		Map<Integer, String> locators = new HashMap<Integer, String>();
		Map<Integer, Integer> positions = new HashMap<Integer, Integer>();
		int lastId = 0;
		try (Socket s = socket)
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			out.writeShort(serverType);
			out.writeInt(serverVersion);
			out.flush();
			while (true)
			{
				short code = in.readShort();
				if (code==1) // source name
				{
					byte[] name = database.getBytes(StandardCharsets.UTF_8);
					out.writeShort(name.length);
					out.write(name);
					out.flush();
					continue;
				}
				int id = in.readInt();
				long value = in.readLong();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				synchronized (objects)
				{
					byte[] lob = objects.get(locators.get(id));
					lob = lob==null ? new byte[0] : lob; // a locator not seen before is empty
					Integer at = positions.get(id);
					int pos = at==null ? 0 : at;
					switch (code)
					{
						case 2: // open with mode id: answers the new LOB id
							locators.put(++lastId, new String(data, StandardCharsets.ISO_8859_1));
							positions.put(lastId, 0);
							out.writeInt(lastId);
							break;
						case 3: // seek to value
							positions.put(id, (int) value);
							out.writeInt(0);
							break;
						case 4: // read up to value bytes
							int count = Math.max(0, Math.min((int) value, lob.length-pos));
							out.writeInt(count);
							out.write(lob, pos, count);
							positions.put(id, pos+count);
							break;
						case 5: // write data
							lob = Arrays.copyOf(lob, Math.max(lob.length, pos+data.length));
							System.arraycopy(data, 0, lob, pos, data.length);
							objects.put(locators.get(id), lob);
							positions.put(id, pos+data.length);
							out.writeInt(data.length);
							break;
						case 6: // close
							locators.remove(id);
							positions.remove(id);
							out.writeInt(0);
							break;
						case 7: // stat: the size in bytes 8 to 11
							out.writeInt(12);
							out.writeLong(0);
							out.writeInt(lob.length);
							break;
						case 8: // truncate to value bytes
							objects.put(locators.get(id), Arrays.copyOf(lob, (int) Math.min(value, lob.length)));
							out.writeInt(0);
							break;
						default:
							return;
					}
				}
				out.flush();
			}
		}
		catch (IOException ex)
		{
			// the driver went away
		}
	}
}
