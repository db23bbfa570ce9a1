/*
 * Times random reads on a file: draws 100000 random offsets, keeps the distinct ones in ascending
 * order, then seeks and reads up to 1024 bytes at each.
 */
package test.file;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class TestRandomAccessFile {
	private static final int SEARCH_TIMES = 100000;
	private static final int READ_SIZE = 1024;
	

	public static void main(String[] args) throws IOException{
		Random r = new Random();
		RandomAccessFile raFile = new RandomAccessFile("/home/appuser/someuser/rfile.txt","r");
		byte[] b = new byte[READ_SIZE];
		int size = (int)raFile.getChannel().size();
		// TreeSet drops duplicates, so fewer than SEARCH_TIMES reads can run.
		Set<Integer> set = new TreeSet<Integer>();
		for(int i = 0; i<SEARCH_TIMES ; i++){
			set.add(r.nextInt(size));
		}
		long t = System.currentTimeMillis();
		for(Integer i : set){
			raFile.seek(i);
			raFile.read(b);
		}
		System.out.println(System.currentTimeMillis() - t);
	}
}
