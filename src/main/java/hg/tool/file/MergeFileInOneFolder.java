/*
 * Concatenates every entry of one folder into a temporary file, then splits that file into pieces
 * of 10000 lines each. Reading and writing both use UTF-8, so the text passes through unchanged
 * apart from line separators.
 */
package hg.tool.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MergeFileInOneFolder {
	private String destinationFolder = "C:/Documents and Settings/User/\ufffd\ufffd\ufffd\ufffd/merged";
	private String orgFolder = "C:/Documents and Settings/User/\ufffd\ufffd\ufffd\ufffd/google1218";

	public void Merge(File outFile, File[] inputFiles) throws IOException {
		// Creates the output folder first, because FileOutputStream fails when the parent
		// directory does not exist.
		outFile.getParentFile().mkdirs();
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
		    outFile), "utf8"));
		// Files are appended in array order, and listFiles does not guarantee any order, so line
		// order across inputs can vary between runs.
		for (File file : inputFiles) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(
			    file), "utf8"));
			String line;
			while ((line = reader.readLine()) != null) {
				writer.write(line);
				writer.newLine();
			}
			reader.close();
		}
		FileUtil.close(writer);
	}

	public static void main(String[] args) throws IOException {
		MergeFileInOneFolder mergeFile = new MergeFileInOneFolder();
		mergeFile.Merge(new File(mergeFile.destinationFolder, "tmp.txt"), new File(
		    mergeFile.orgFolder).listFiles());
		// An exact int argument selects the UTF-8 overload rather than the varargs one; the empty
		// prefix names the pieces "1.txt", "2.txt", and so on, next to tmp.txt.
		SplitFile.splitFile(new File(mergeFile.destinationFolder, "tmp.txt"),
		    mergeFile.destinationFolder, "", 10000);
	}
}
