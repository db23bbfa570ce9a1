/*
 * Normalizes a keyword string using three lists that are loaded from text files when the tool is
 * built. Stop phrases are removed first by matching against the raw string. The two later steps
 * split on single spaces and lowercase each token: stop words are then dropped, and each remaining
 * word is replaced by its stem if the stemming list has one.
 */
package hg.tool.word;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The class changes keyword as following step : 1 Filter stop phrase 2 Filter
 * stop word 3 Stemming
 *
 */
public class WordToolOfSE {

	/**
	 * Entries are trimmed and lowercased on load, as are stop words.
	 */
	private HashSet<String> stopPhrase = new HashSet<String>();
	private HashSet<String> stopWord = new HashSet<String>();
	/**
	 * Maps each surface form to its stem; keys are stored exactly as they appear in the file.
	 */
	private Map<String, String> stemmingMap = new HashMap<String, String>();

	public WordToolOfSE(File stopWordFile, File stopPhraseFile,
	    File stemmingFile) throws IOException {
		init(stopWordFile, stopPhraseFile, stemmingFile);
	}

	private void init(File stopWordFile, File stopPhraseFile, File stemmingFile)
	    throws IOException {
		loadListFromDisk(this.stopWord, stopWordFile);
		loadListFromDisk(this.stopPhrase, stopPhraseFile);
		loadStemmingDicFromDisk(stemmingFile);
	}

	/**
	 * Phrases are matched before stop words are removed, so a phrase still finds its own stop
	 * words in place.
	 */
	public String normalize(String keyword) {
		keyword = filterStopPhrase(keyword);
		keyword = filterStopWord(keyword);
		keyword = stemmingKeyword(keyword);
		return keyword;
	}

	public String filterStopWord(String keyword) {
		String[] seg = parser(keyword);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < seg.length; ++i) {
			if (!this.stopWord.contains(seg[i].trim().toLowerCase()))
				buffer.append(seg[i].trim().toLowerCase()).append(" ");
		}
		return buffer.toString().trim();
	}

	public String filterStopPhrase(String keyword) {
		// Space padding makes phrases match only as whole words, even at either end; the stop
		// phrase "show me" turns "show me the money" into " the money ". Matching is
		// case-sensitive against lowercased phrases.
		keyword = " " + keyword + " ";
		for (String phrase : this.stopPhrase) {
			String t = " " + phrase + " ";
			// Repeats, since phrases in a row share the space between them.
			while (keyword.indexOf(t) != -1) {
				keyword = keyword.replace(t, " ");
			}
		}
		// Collapses the runs of spaces left by the removals and drops the padding.
		return keyword.trim().replaceAll(" +", " ");
	}

	private String getStemmedWord(String word) {
		word = word.trim().toLowerCase();
		// Words not in the map pass through lowercased but otherwise unchanged.
		String result = this.stemmingMap.get(word);
		if (result != null)
			return result;
		else
			return word;
	}

	public String stemmingKeyword(String keyword) {
		String[] seg = parser(keyword);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < seg.length; ++i) {
			buffer.append(getStemmedWord(seg[i])).append(" ");
		}
		return buffer.toString().trim();
	}

	public String[] parser(String keyword) {
		// Splits on single spaces only: runs of spaces produce empty tokens, a leading space
		// produces an empty first token, and trailing empties are dropped by split.
		return keyword.split(" ");
	}

	private void loadListFromDisk(HashSet<String> hashSet, File file)
	    throws IOException {

		BufferedReader reader = new BufferedReader(new FileReader(file));
		String line;
		while ((line = reader.readLine()) != null) {
			hashSet.add(line.trim().toLowerCase());
		}
		reader.close();
	}

	// Each line is "stem: form1 form2 ..."; every form maps to its stem.
	private void loadStemmingDicFromDisk(File file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		String line;
		while ((line = reader.readLine()) != null) {
			// Lines without ": " followed by forms are skipped; if a form appears on more than one
			// line, the last line read decides its stem.
			String[] seg = line.split(": ");
			if (seg.length < 2)
				continue;
			String[] seg2 = seg[1].split(" ");
			for (String org : seg2) {
				this.stemmingMap.put(org, seg[0]);
			}
		}
		reader.close();
	}

	public static void main(String[] args) throws IOException {
		WordToolOfSE tool = new WordToolOfSE(
		    new File(
		        "/Documents and Settings/someuser/Desktop/Stop words.TXT"),
		    new File(
		        "/Documents and Settings/someuser/Desktop/Stop phrase list.txt"),
		    new File("/Documents and Settings/someuser/Desktop/Stemming list.txt"));
		// Each printed time is measured from t, so the values are cumulative.
		long t = System.currentTimeMillis();
		System.out.println(tool.normalize("show me the money"));
		System.out.println(System.currentTimeMillis() - t);
		System.out
		    .println(tool.normalize("guardeder guardedest guarding guards guarded"));
		System.out.println(System.currentTimeMillis() - t);
		System.out.println(tool.normalize("guesting guests guested"));
		System.out.println(System.currentTimeMillis() - t);
	}
}
