/*
 * Checks that MergeFile and MergeFileInOneFolder join files line by line in list order, and that
 * SplitFile cuts a file into numbered pieces by line counts. Each test works in a fresh temporary
 * folder, with files whose lines run "line1" to "lineN" so that a piece's first line shows where a
 * cut fell.
 */
package hg.tool.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, List<String> lines) throws IOException {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		return file;
	}

	private File numbered(String name, int count) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (int i = 1; i <= count; i++)
			lines.add("line" + i);
		return write(name, lines);
	}

	/**
	 * Returns the line counts in the same order as the files, so a whole split can be checked with
	 * one list comparison.
	 */
	private List<Integer> lineCounts(List<File> files) throws IOException {
		List<Integer> counts = new ArrayList<Integer>();
		for (File file : files)
			counts.add(Files.readAllLines(file.toPath()).size());
		return counts;
	}

	@Test
	public void mergeFileJoinsInListOrderAndDropsMarkers() throws IOException {
		// The expected "first" and "xy" show that each marker is removed together with the tab
		// after it, wherever it stands in the line, not only at the start.
		File a = write("a.csv", Arrays.asList("==log start==\tfirst", "x==key start==\ty"));
		File b = write("b.csv", Arrays.asList("last"));
		File out = new File(tmp.getRoot(), "out.csv");
		new MergeFile().Merge(out, Arrays.asList(a, b));
		assertEquals(Arrays.asList("first", "xy", "last"), Files.readAllLines(out.toPath()));
	}

	@Test
	public void mergeInOneFolderCreatesFolderAndWritesUtf8() throws IOException {
		File a = write("a.txt", Arrays.asList("gr\u00fc\u00dfe"));
		File b = write("b.txt", Arrays.asList("two", "three"));
		// The folder "merged" does not exist yet, so Merge is expected to create it; the line with
		// non-ASCII letters checks that it writes UTF-8.
		File out = new File(tmp.getRoot(), "merged/tmp.txt");
		new MergeFileInOneFolder().Merge(out, new File[] { a, b });
		assertEquals(Arrays.asList("gr\u00fc\u00dfe", "two", "three"),
		    Files.readAllLines(out.toPath(), StandardCharsets.UTF_8));
	}

	@Test
	public void splitFileMainCutsIntoTodoPiecesOf5000() throws IOException {
		// SplitFile.main takes its input from these static fields, so they must be set before it
		// runs.
		SplitFile.path = tmp.getRoot().getPath();
		SplitFile.file = numbered("source.txt", 5001);
		SplitFile.main(new String[0]);
		List<File> pieces = Arrays.asList(new File(tmp.getRoot(), "todo1.txt"), new File(tmp.getRoot(),
		    "todo2.txt"));
		assertEquals(Arrays.asList(5000, 1), lineCounts(pieces));
		assertEquals("line5001", Files.readAllLines(pieces.get(1).toPath()).get(0));
	}

	@Test
	public void splitByLineCountLeavesRestInLastFile() throws IOException {
		String dest = new File(tmp.getRoot(), "parts").getPath();
		// 25 lines at 10 a piece give 10, 10 and 5, in files named prefix, number from 1, then
		// ".txt", inside a folder that does not exist beforehand.
		List<File> files = SplitFile.splitFile(numbered("in.txt", 25), dest, "p", 10);
		assertEquals(Arrays.asList(new File(dest, "p1.txt"), new File(dest, "p2.txt"), new File(dest,
		    "p3.txt")), files);
		assertEquals(Arrays.asList(10, 10, 5), lineCounts(files));
		assertEquals("line11", Files.readAllLines(files.get(1).toPath()).get(0));

		// An empty input still yields one piece, which exists and is zero bytes long.
		List<File> empty = SplitFile.splitFile(write("empty.txt", new ArrayList<String>()), dest, "e", 10);
		assertEquals(1, empty.size());
		assertTrue(empty.get(0).exists());
		assertEquals(0, empty.get(0).length());
	}

	@Test
	public void splitBySeveralCountsPutsRestInLastFile() throws IOException {
		String dest = tmp.getRoot().getPath();
		List<File> files = SplitFile.splitFile(numbered("in.txt", 7), dest, "s", 2, 3);
		assertEquals(Arrays.asList(2, 3, 2), lineCounts(files));
		assertEquals("line6", Files.readAllLines(files.get(2).toPath()).get(0));

		// Unlike the single-count form, an empty input here gives no pieces at all.
		assertEquals(0, SplitFile.splitFile(write("empty.txt", new ArrayList<String>()), dest, "e", 2, 3)
		    .size());
	}
}
