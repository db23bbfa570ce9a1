/*
 * Stand-in for the server that test.BaseSocket talks to; the real one can't be had here. Start it
 * with `java stubs/FrameServer.java`. It listens on 127.0.0.1:7890 and, for each connection, reads
 * one frame as ISO-8859-1, one byte a char (STX, two length bytes high first, '|', payload, ETX),
 * answers with the payload's length and its tab-separated fields, one a line, or with one error
 * line when the frame is malformed, and then closes the connection.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class FrameServer {

	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(7890, 50, InetAddress.getByName("127.0.0.1"))) {
			System.out.println("listening on 127.0.0.1:7890");
			while (true) {
				try (Socket s = server.accept()) {
					s.setSoTimeout(5000);
					String reply;
					try {
						reply = answer(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
					} catch (SocketTimeoutException e) {
						reply = "error: frame incomplete, declared length not met or no ETX\n";
					}
					System.out.print(reply);
					PrintWriter out = new PrintWriter(s.getOutputStream());
					out.print(reply);
					out.flush();
				} catch (IOException e) {
					System.err.println(e);
				}
			}
		}
	}

	static String answer(Reader in) throws IOException {
		if (in.read() != 2)
			return "error: no STX\n";
		int length = (in.read() << 8) | in.read();
		if (in.read() != '|')
			return "error: no '|' after the length\n";
		char[] payload = new char[length];
		int n = 0;
		for (int r = 0; n < length && (r = in.read(payload, n, length - n)) != -1; n += r)
			;
		if (n < length)
			return "error: declared length " + length + " not met, got " + n + "\n";
		if (in.read() != 3)
			return "error: no ETX after " + length + " chars\n";
		StringBuilder sb = new StringBuilder("length\t" + length + "\n");
		for (String field : new String(payload).split("\t"))
			sb.append(field).append('\n');
		return sb.toString();
	}
}
