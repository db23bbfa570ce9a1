/*
 * Builds WordToolOfSE from a word file, a phrase file and a stem file, and checks that normalize
 * drops phrases and words regardless of case and maps inflected forms to their stem.
 */
package hg.tool.word;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WordToolOfSETest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, String... lines) throws IOException {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	@Test
	public void normalizeDropsPhrasesBeforeWordsThenStems() throws IOException {
		WordToolOfSE tool = new WordToolOfSE(write("words.txt", "The", "me"), write("phrases.txt",
		    "Show me"), write("stems.txt", "no stem on this line", "guard: guarding guards guarded"));
		// Were "me" dropped first, the phrase "show me" could no longer match.
		assertEquals("guard money", tool.normalize("show me the guards money"));
		// "THE" goes although the list holds "The"; "show" stays because "me" no longer follows
		// it; "me" goes as a word; "guarded" becomes "guard".
		assertEquals("show guard", tool.normalize("show THE guarded me"));
	}
}
