/*
 * Writes 100 products through ProductInfoFile and their id arrays through P2AFile, then reads each
 * one back by id. The P2AFile is built from the product IDs that ProductInfoFile takes from the
 * CSV, and both finish calls come before any lookup.
 */
package test.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProductInfoFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void recordsAcrossBufferBoundsReadBackWhole() throws Exception {
		// 54 bytes a record, so 100 records fill more than one 4 KiB buffer.
		List<String> lines = new ArrayList<String>();
		// The ids run down from 1100 to 1001, so records are not added in id order; for 1100 the
		// line is "1100::110.0::0.5::1100".
		for (int id = 1100; id > 1000; id--)
			lines.add(id + "::" + id / 10f + "::0.5::" + id);
		File csv = tmp.newFile("product.csv");
		Files.write(csv.toPath(), lines);
		ProductInfoFile raFile = new ProductInfoFile(new File(tmp.getRoot(), "pinfo.data").getPath(),
		    csv.getPath());
		P2AFile p2AFile = new P2AFile(new File(tmp.getRoot(), "p2a.data").getPath(), raFile.getPIds());
		for (String line : lines) {
			String[] segment = line.split("::");
			int pID = Integer.parseInt(segment[0]);
			raFile.addProduct(new ProductObj(pID, Float.parseFloat(segment[1]), Float.parseFloat(
			    segment[2]), segment[3], true, false, new int[] { pID, 2, 3, 34, 5 }));
			p2AFile.add(pID, new long[] { pID, 2 });
		}
		raFile.finish();
		p2AFile.finish();

		for (int id = 1001; id <= 1100; id++) {
			ProductObj o = raFile.find(id);
			assertEquals(id, o.getProductID());
			assertEquals(id / 10f, o.getPrice(), 0f);
			// The fourth field comes back as a 20-character string padded with leading zeros, for
			// example "00000000000000001100", and the two booleans come back as "1" and "0".
			assertEquals("0000000000000000" + id, o.getPop());
			assertEquals("1", o.getHasImage());
			assertEquals("0", o.getCpc());
			assertArrayEquals(new int[] { id, 2, 3, 34, 5 }, o.getVideoID());
			assertArrayEquals(new long[] { id, 2 }, p2AFile.getUniqueID(id));
		}
		// 5400 bytes in all, so the data file holds the fixed-size records and nothing else.
		assertEquals(new File(tmp.getRoot(), "pinfo.data").length(), 100 * 54);
		// An id that is not in the CSV gives null from both files.
		assertNull(raFile.find(999));
		assertNull(p2AFile.getUniqueID(999));
	}
}
