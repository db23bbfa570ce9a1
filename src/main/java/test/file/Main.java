/*
 * Benchmarks the product stores: ProductInfoFile reads and sorts every id from the product file,
 * and P2AFile is built over that same id array. createRFile then writes a record for each line, up
 * to productSize, and calls finish on both. randomSearchSimulation must come after, since find and
 * getUniqueID read the mappings that finish creates.
 */
package test.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Main {

	private static File resourceFile = new File("/home/appuser/le5/2/product.csv");
	private static List<Integer> list = new ArrayList<Integer>();
	private final static int productSize = 2144201;
	private final static int searchTime = 100000;
	private static ProductInfoFile raFile;
	private static P2AFile p2AFile;
	
	public static void main(String[] args) throws Exception{
		long t = System.currentTimeMillis();
		raFile = new ProductInfoFile("/home/appuser/le5/pinfo.data", resourceFile.getAbsolutePath());
		p2AFile = new P2AFile("/home/appuser/le5/p2a.data",raFile.getPIds());
		System.out.println("init ProductInfoFile spend "+(System.currentTimeMillis() - t)+"ms");
		createRFile();
		randomSearchSimulation();
	}
	
	private static void createRFile() throws Exception{
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(resourceFile), "UTF-8"));
		String line = null;
		int count  = 0;
		long t = System.currentTimeMillis();
		while((line=reader.readLine())!=null&&count<productSize){
			String[] segment = line.split("::");
			// Arguments run id, price, rate, pop, hasImage, isCpc; every product gets the same
			// five video ids.
			ProductObj obj = new ProductObj(Integer.parseInt(segment[0]), Float.parseFloat(segment[1]), Float.parseFloat(segment[2]), segment[3], true, true, new int[]{1,2,3,34,5});
			obj.setHasImage(true);
			int pID = Integer.parseInt(segment[0]);
			raFile.addProduct(obj);
			// Every product is given the same two longs.
			p2AFile.add(pID, new long[]{1,2});
			list.add(pID);
			count++;
		}
		reader.close();
		raFile.finish();
		p2AFile.finish();
		System.out.println("create pfile size "+count+" spend "+(System.currentTimeMillis() -t)+" ms.");
	}
	
	private static void randomSearchSimulation() throws Exception{
		long t = System.currentTimeMillis();
		Random random = new Random();
		for(int i=0;i<searchTime ; i++){
			// Picks uniformly among the ids written, so a repeat is served from the cache while it
			// is still held.
			raFile.find(list.get(random.nextInt(list.size())));
		}
		
		// The byte array must have exactly six entries or setIndexID throws.
		raFile.setIndexID(492864, new byte[]{0,1,1,1,1,1});
		raFile.setIndexID0(492864, 0);
		raFile.setIndexID1(492864, 1111);
		raFile.setIndexID2(492864, 2222);
		raFile.setIndexID3(492864, 3333);
		System.out.println(raFile.getIndexID(492864));
		System.out.println(raFile.getIndexID0(492864));
		System.out.println(raFile.getIndexID1(492864));
		System.out.println(raFile.getIndexID2(492864));
		System.out.println(raFile.getIndexID3(492864));
		// find returns null for an id absent from the product file.
		System.out.println(raFile.find(492864));
		System.out.println(raFile.find(656468));
		System.out.println(raFile.find(656472));
		System.out.println(p2AFile.getUniqueID(656472));
		p2AFile.close();
		raFile.close();
		System.out.println("searched "+searchTime+" times, spend "+(System.currentTimeMillis() -t)+" ms.");
	}
}
