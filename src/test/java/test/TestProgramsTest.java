/*
 * Runs the main methods of test.BaseSocket and test.Test and checks what they print and send. For
 * BaseSocket, a loopback server on port 7890 runs on a pool thread, reads one frame up to ETX,
 * answers with one line and hands the frame back to the test thread.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TestProgramsTest {

	/**
	 * Passes the empty array as one argument to a static main and captures what it prints;
	 * System.out is restored in finally even if main throws.
	 */
	private static String runMain(Class<?> program) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(old);
		}
		return printed.toString();
	}

	@Test
	public void sendsOneFrameAndPrintsTheAnswer() throws Exception {
		ExecutorService pool = Executors.newSingleThreadExecutor();
		// The server is bound before main runs, so the connection can queue while the pool thread
		// gets to accept.
		try (ServerSocket server = new ServerSocket(7890, 1, InetAddress.getLoopbackAddress())) {
			Future<String> frame = pool.submit(() -> {
				try (Socket s = server.accept()) {
					InputStream in = s.getInputStream();
					ByteArrayOutputStream got = new ByteArrayOutputStream();
					int b;
					// Bytes are read up to ETX (3) or the end of the stream, and the byte that
					// ended the loop is kept too.
					while ((b = in.read()) != 3 && b != -1)
						got.write(b);
					got.write(b);
					OutputStream out = s.getOutputStream();
					out.write("answer line\n".getBytes());
					out.flush();
					// ISO-8859-1 turns each byte into a char of the same value, so charAt below
					// sees the raw bytes.
					return got.toString(StandardCharsets.ISO_8859_1);
				}
			});
			System.setProperty("host", "127.0.0.1");
			String printed = runMain(BaseSocket.class);
			// Waits at most ten seconds for the frame and throws TimeoutException otherwise.
			String sent = frame.get(10, TimeUnit.SECONDS);
			assertEquals(2, sent.charAt(0));
			assertEquals('|', sent.charAt(3));
			assertEquals(3, sent.charAt(sent.length() - 1));
			// The two length bytes, high byte first, must equal the chars between '|' and ETX,
			// that is, the total minus 5 (STX, two length bytes, '|', ETX); a 45-char frame
			// declares 40.
			assertEquals(sent.length() - 5, (sent.charAt(1) << 8) | sent.charAt(2));
			assertEquals(4, sent.substring(4, sent.length() - 1).split("\t").length);
			assertTrue(printed, printed.startsWith("answer line\n"));
		} finally {
			pool.shutdownNow();
		}
	}

	@Test
	public void equalsDemoPrintsTrueThenFalse() throws Exception {
		// Carriage returns are removed so that Windows line endings also match.
		assertEquals("true\nfalse\n", runMain(test.Test.class).replace("\r", ""));
	}
}
