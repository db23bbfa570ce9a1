/*
 * Reads "child::parent" lines into CategoryRshImpl and checks the leaf lists and the path from a
 * category up to the root 0.
 */
package test.category;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryRshImplTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void findsLeavesFromRootAndPathUpward() throws Exception {
		File file = tmp.newFile("categoryRsh.csv");
		Files.write(file.toPath(), Arrays.asList("10::1", "122::10", "123::10", "20::1", "1::0"));
		CategoryRshDao rsh = new CategoryRshImpl(file.getPath());
		// Categories 10 and 20 sit under 1, and 122 and 123 under 10. The expected order matches a
		// depth-first walk from 0 with children in file order.
		assertEquals(Arrays.asList(122, 123, 20), rsh.getAllLeafCategory());
		assertEquals(Arrays.asList(10, 1, 0), rsh.getCategoryPath(122));
		assertEquals(Arrays.asList(122, 123), rsh.getLeafCategoris(10));
		// An unknown category gives an empty path, and a path lists the ancestors up to 0 without
		// the category itself.
		assertEquals(Arrays.asList(), rsh.getCategoryPath(999));
		Files.write(file.toPath(), Arrays.asList("122::10", "2::0", "1::0", "10::1"));
		// A child may come before its parent in the file; the result 2 before 122 follows the walk
		// from 0, whereas file order alone would put 122 first.
		assertEquals(Arrays.asList(2, 122), new CategoryRshImpl(file.getPath()).getAllLeafCategory());
	}
}
