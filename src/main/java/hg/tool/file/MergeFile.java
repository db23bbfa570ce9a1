/*
 * Concatenates same-named CSV files from nine numbered subfolders into one file per name, removing
 * two marker strings from every line on the way. main calls mergeCsv once per file name; mergeCsv
 * builds the input list and hands it to Merge, which streams each input line by line, in list
 * order, into a single output.
 */
package hg.tool.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MergeFile {
	private String destinationFolder = "/Documents and Settings/someuser/Desktop/merged/";
	private String orgFolder = "/Documents and Settings/someuser/Desktop/result_50k/";

	public void Merge(File outFile, List<File> inputFileList) throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(outFile));
		for (File file : inputFileList) {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				// replaceAll takes regular expressions, but these markers contain no special
				// characters, so they match literally; every occurrence in the line is removed,
				// not only a leading one.
				writer.write(line.replaceAll("==log start==\t", "").replaceAll("==key start==\t", ""));
				// readLine drops line terminators, so each line gets the platform separator back,
				// including the last one.
				writer.newLine();
			}
			reader.close();
		}
		FileUtil.close(writer);
	}

	public void mergeCsv(String fileName) throws IOException {
		File outFile = new File(this.destinationFolder, fileName);
		List<File> fileList = new ArrayList<File>();
		// Inputs come from orgFolder plus "1" through "9", e.g. ".../result_50k/3/dbMatch.csv";
		// plain concatenation works only because orgFolder ends in a slash.
		for (int i = 1; i <= 9; ++i)
			fileList.add(new File(this.orgFolder + i, fileName));
		Merge(outFile, fileList);
	}

	public static void main(String[] args) throws IOException {
		MergeFile mergeFile = new MergeFile();
		mergeFile.mergeCsv("classified.csv");
		mergeFile.mergeCsv("classified_repeat.csv");
		mergeFile.mergeCsv("classified_unrepeat.csv");
		mergeFile.mergeCsv("dbMatch.csv");
		mergeFile.mergeCsv("noneWriter.csv");
		mergeFile.mergeCsv("rulesWriter.csv");
		mergeFile.mergeCsv("uncategorizedWriter.csv");
		mergeFile.mergeCsv("unusedMatchWriter.csv");
	}
}
