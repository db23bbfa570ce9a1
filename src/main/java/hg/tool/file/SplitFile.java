package hg.tool.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SplitFile {
	/**
	 * Lines per piece for main only; the overloads take their own counts.
	 */
	static int len = 5000;
	static String path = "/home/someuser/work/mapper/10000";
	static File file = new File(path, "temmed_source_gold_list4_2_2.txt");
	final static String PREFIX = "todo";

	public static void main(String[] args) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		int count = 0;
		int countFile = 1;
		BufferedWriter writer = new BufferedWriter(new FileWriter(
		    new File(path, PREFIX + 1 + ".txt")));
		String line;
		while ((line = reader.readLine()) != null) {
			++count;
			writer.write(line);
			writer.newLine();
			if (count >= len) {
				count = 0;
				writer.flush();
				writer.close();
				++countFile;
				writer = new BufferedWriter(new FileWriter(
				    new File(path, PREFIX + countFile + ".txt")));
			}
		}
		reader.close();
		writer.flush();
		writer.close();
	}

	public static List<File> splitFile(File orgFile, String destFolder,
	    String prefix, int len) throws IOException {

		new File(destFolder).mkdirs();
		List<File> result = new ArrayList<File>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
		    new FileInputStream(orgFile), "utf8"));
		int count = 0;
		int countFile = 1;
		// The first piece is created before any reading, so an empty input still yields one empty
		// "prefix1.txt" in the result.
		File firstFile = new File(destFolder, prefix + 1 + ".txt");
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
		    new FileOutputStream(firstFile), "utf8"));
		result.add(firstFile);
		String line;
		while ((line = reader.readLine()) != null) {
			// Later pieces open only when another line arrives, so a count that divides the input
			// evenly leaves no empty trailing file; 20000 lines with len 10000 give exactly 1.txt
			// and 2.txt.
			if (writer == null) {
				File file = new File(destFolder, prefix + countFile + ".txt");
				writer = new BufferedWriter(new OutputStreamWriter(
				    new FileOutputStream(file), "utf8"));
				result.add(file);
			}
			++count;
			writer.write(line);
			writer.newLine();
			// With len zero or negative each piece still gets one line, because count is already 1
			// when it is checked.
			if (count >= len) {
				count = 0;
				writer.flush();
				writer.close();
				writer = null;
				++countFile;
			}
		}
		reader.close();
		// Null here means the last piece was already closed when it reached its limit.
		if (writer != null) {
			writer.flush();
			writer.close();
		}

		System.out.println("split file " + orgFile + " to " + result);
		return result;

	}

	public static List<File> splitFile(File orgFile, String destFolder,
	    String prefix, int... arguments) throws IOException {
		List<File> result = new ArrayList<File>();
		new File(destFolder).mkdirs();
		// Uses the platform default encoding, unlike the int overload.
		BufferedReader reader = new BufferedReader(new FileReader(orgFile));
		int count = 0;
		int countFile = 1;
		BufferedWriter writer = null;
		int len;
		try {
			// Piece n takes arguments[n-1] lines, and once the counts run out the rest goes into
			// one final piece; arguments {100, 50} on 400 lines give pieces of 100, 50 and 250
			// lines.
			len = arguments[countFile - 1];
		} catch (IndexOutOfBoundsException e) {
			len = Integer.MAX_VALUE;
		}
		String line;
		while ((line = reader.readLine()) != null) {
			// No file is created before the first line, so an empty input returns an empty list.
			if (writer == null) {
				File file = new File(destFolder, prefix + countFile + ".txt");
				writer = new BufferedWriter(new FileWriter(file));
				result.add(file);
			}
			++count;
			writer.write(line);
			writer.newLine();
			if (count >= len) {
				count = 0;
				writer.flush();
				writer.close();
				writer = null;
				++countFile;
				try {
					len = arguments[countFile - 1];
				} catch (IndexOutOfBoundsException e) {
					len = Integer.MAX_VALUE;
				}
			}
		}
		reader.close();
		if (writer != null) {
			writer.flush();
			writer.close();
		}

		System.out.println("split file " + orgFile + " to " + result);
		return result;
	}
}
