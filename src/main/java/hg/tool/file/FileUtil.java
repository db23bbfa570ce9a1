package hg.tool.file;

import java.io.Closeable;
import java.io.IOException;

public class FileUtil {

	/**
	 * Closes what it is given; a writer flushes what it still holds first.
	 */
	public static void close(Closeable closeable) throws IOException {
		closeable.close();
	}
}
