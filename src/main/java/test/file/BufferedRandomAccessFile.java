package test.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile whose writes collect in a buffer and go to the file when it fills, on flush
 * and on close. The file pointer counts the bytes still in the buffer.
 */
public class BufferedRandomAccessFile extends RandomAccessFile {
	private byte[] buffer;
	private int count = 0;

	public BufferedRandomAccessFile(File file, String mode, int bufferSize) throws IOException {
		super(file, mode);
		buffer = new byte[bufferSize];
	}

	@Override
	public long getFilePointer() throws IOException {
		return super.getFilePointer() + count;
	}

	@Override
	public void write(int b) throws IOException {
		if (count == buffer.length)
			flush();
		buffer[count++] = (byte) b;
	}

	@Override
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		for (int i = off; i < off + len; i++)
			write(b[i]);
	}

	public void flush() throws IOException {
		super.write(buffer, 0, count);
		count = 0;
	}

	@Override
	public void close() throws IOException {
		flush();
		super.close();
	}
}
