/*
 * Keeps product records in a data file indexed by a sorted id array. The constructor deletes any
 * old data file, reads the first field of every source line as an id, sorts them ascending and
 * sizes parallel arrays to match. addProduct appends each record and notes its offset and video
 * count; finish maps the file read-only, after which find serves records from a small
 * insertion-ordered cache or decodes them from the mapping. The indexID arrays live only in memory
 * and are never written to the file.
 */
package test.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductInfoFile {
	private File resourceFile;
	private BufferedRandomAccessFile file;
	private RandomAccessFile file2;
	private MappedByteBuffer fileMapping;
	private String randomAccessFilePath;
	/**
	 * Holds ids only during construction; initArray sorts it, copies it into pIds and drops it.
	 */
	private List<Integer> idList = new ArrayList<Integer>();
	private int[] pIds;
	/**
	 * Parallel to pIds: byte offset of each record, and its count of video ints.
	 */
	private int[] offsets;
	private int[] vLength;
	/**
	 * Six bytes per product, zero-filled until setIndexID replaces a row.
	 */
	private byte[][] indexID;
	private int[] indexID0;
	private int[] indexID1;
	private int[] indexID2;
	private int[] indexID3;
	/**
	 * Size of a record's fixed part, taken from the first record: 14 bytes plus the pop bytes, so
	 * 34 with a 20-byte pop.
	 */
	private int skipSize = -1;
	/**
	 * Static, so every instance shares one cache and one key list; cacheKey keeps insertion order
	 * for eviction.
	 */
	private static Map<Integer,ProductObj> cache = new HashMap<Integer,ProductObj>();
	private static List<Integer> cacheKey = new ArrayList<Integer>();
	private int cacheSize = 100;
	
	public ProductInfoFile(String randomAccessFilePath, String pInfoFilePath) throws Exception{
		this.randomAccessFilePath = randomAccessFilePath;
		File fileT = new File(randomAccessFilePath);
		if(fileT.exists()){
			fileT.delete();
		}
		file = new BufferedRandomAccessFile(new File(randomAccessFilePath),"rw",4*1024);
		resourceFile = new File(pInfoFilePath);
		loadIDs();
		initArray();
	}
	
	private void loadIDs() throws Exception{
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(resourceFile), "UTF-8"));
		String line = null;
		long t = System.currentTimeMillis();
		while((line=reader.readLine())!=null){
			String[] segment = line.split("::");
			idList.add(Integer.parseInt(segment[0]));
		}
		reader.close();
		System.out.println("load id size "+idList.size()+" spend "+(System.currentTimeMillis() -t)+" ms.");
	}
	
	private void initArray(){
		pIds = new int[idList.size()];
		offsets = new int[idList.size()];
		vLength = new int[idList.size()];
		indexID = new byte[idList.size()][6];
		indexID0 = new int[idList.size()];
		indexID1 = new int[idList.size()];
		indexID2 = new int[idList.size()];
		indexID3 = new int[idList.size()];
		Collections.sort(idList, new IDComparetor());
		for(int i=0;i<idList.size();i++){
			pIds[i] = idList.get(i);
		}
		idList.clear();
		idList = null;
	}
	
	
	public boolean addProduct(ProductObj o) throws Exception{
		// An id missing from the source file gives pos -1, and the next line then throws.
		int pos = getPos(o.getProductID());
		offsets[pos] = (int) file.getFilePointer();
		file.writeInt(o.getProductID());	//4
		file.writeFloat(o.getPrice()); //4
		file.writeFloat(o.getRate());	//4
		file.writeBoolean(o.isCpc());	//1
		file.writeBoolean(o.isHasImage());	//1
		// readObj reads exactly 20 bytes back, so pop must encode to 20 bytes in the default
		// charset or later fields shift.
		file.write(o.getPop().getBytes());
		if(skipSize<0) skipSize = (int) file.getFilePointer() - offsets[pos];
		// With a 20-byte pop and five video ids a record spans 14 + 20 + 20 = 54 bytes.
		if(o.getVideoID()!=null){
			for(int v : o.getVideoID()){
				file.writeInt(v);
			}
			vLength[pos] = o.getVideoID().length;
		}else{
			vLength[pos]=0;
		}
		return true;
	}
	
	public boolean setIndexID0(int pID,int indeID0) {
		int pos = getPos(pID);
		if(pos<0) return false;
		this.indexID0[pos] = indeID0;
		return true;
	}
	/**
	 * Unknown ids give -1, which looks the same as a stored -1; known ids default to 0.
	 */
	public int getIndexID0(int pID){
		int pos = getPos(pID);
		if(pos<0) return -1;
		return indexID0[pos];
	}
	
	public boolean setIndexID1(int pID,int indeID1) {
		int pos = getPos(pID);
		if(pos<0) return false;
		this.indexID1[pos] = indeID1;
		return true;
	}
	public int getIndexID1(int pID){
		int pos = getPos(pID);
		if(pos<0) return -1;
		return indexID1[pos];
	}
	
	public boolean setIndexID2(int pID,int indeID) {
		int pos = getPos(pID);
		if(pos<0) return false;
		this.indexID2[pos] = indeID;
		return true;
	}
	public int getIndexID2(int pID){
		int pos = getPos(pID);
		if(pos<0) return -1;
		return indexID2[pos];
	}
	
	public boolean setIndexID3(int pID,int indeID) {
		int pos = getPos(pID);
		if(pos<0) return false;
		this.indexID3[pos] = indeID;
		return true;
	}
	public int getIndexID3(int pID){
		int pos = getPos(pID);
		if(pos<0) return -1;
		return indexID3[pos];
	}
	
	public boolean setIndexID(int pID,byte[] indeID) {
		int pos = getPos(pID);
		if(pos<0) return false;
		// An unknown id returns false before this length check runs.
		if(indeID.length != 6){
			throw new RuntimeException("indexID size error.");
		}
		// Stores the caller's array itself, so later changes to it show through getIndexID.
		this.indexID[pos] = indeID;
		return true;
	}
	public byte[] getIndexID(int pID){
		int pos = getPos(pID);
		if(pos<0) return null;
		return indexID[pos];
	}
	
	/**
	 * Call only after finish, since readObj reads the mapping. A cache hit returns the same object
	 * each time; an unknown id returns null and is not cached.
	 */
	public synchronized ProductObj find(int pID){
		ProductObj po = cache.get(pID);
		if(po != null){
			return po;
		}
		int pos = getPos(pID);
		if(pos<0) return null;
		po = readObj(pos);
		cache.put(po.getProductID(), po);
		cacheKey.add(po.getProductID());
		cacheSizeControl(); 
		return po;
	}
	
	// once the cache exceeds 130% of its size, evict the oldest 30%
	private void cacheSizeControl(){
		// With cacheSize 100 the limit is 130, so the 131st key evicts the oldest 30 and leaves
		// 101; hits do not refresh a key's age.
		if(cacheKey.size()>(int)(cacheSize*1.3)){
			List<Integer> sl = cacheKey.subList(0,(int)(cacheSize*0.3));
			for(Integer pID : sl){
				cache.remove(pID);
			}
			sl.clear();
		}
		
	}
	
	/**
	 * Decoding follows addProduct's layout; a failure is printed and the partly filled object
	 * returned. Zero video ints leave videoID null.
	 */
	private ProductObj readObj(int pos){
		ProductObj o = new ProductObj();
		byte[] pop = new byte[20];
		try {
			fileMapping.position(offsets[pos]);
			o.setProductID(fileMapping.getInt());
			o.setPrice(fileMapping.getFloat());
			o.setRate(fileMapping.getFloat());
			o.setCpc(fileMapping.get());
			o.setHasImage(fileMapping.get());
			fileMapping.get(pop);
			o.setPop(pop);
			if(vLength[pos]>0){
				int[] vID=new int[vLength[pos]];
				for(int i=0;i<vLength[pos];i++){
					vID[i] = fileMapping.getInt();
				}
				o.setVideoID(vID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}
	
	// closes the writer and maps the written file read-only for lookups
	public void finish() throws IOException{
		file.flush();
		file.close();
		file = null;
		file2 = new RandomAccessFile(randomAccessFilePath,"r");
		FileChannel fci = file2.getChannel();
		fileMapping = fci.map(FileChannel.MapMode.READ_ONLY, 0, fci.size());
		fileMapping.load();
		System.out.println("input finish");
	}
	
	/**
	 * Once pIds is null, finding an uncached id throws.
	 */
	public void close() throws IOException{
		if(file2 != null) file2.close();
		pIds = null;
		offsets = null;
	}
	
	// binary search over the sorted product ids
	private int getPos(Integer pID){
		if(pIds.length ==0) return -1;
		int startPos = 0;
		int endPos = pIds.length - 1;
		int m = (startPos + endPos)/2;
		while(startPos<=endPos){
			if(pID==pIds[m]){
				return m;
			}
			if(pID>pIds[m]){
				startPos = m + 1;
			}
			if(pID<pIds[m]){
				endPos = m -1;
			}
			m = (startPos + endPos)/2;
		}
		return -1;
	}
	
	private static class IDComparetor implements Comparator<Integer>{
		/**
		 * Ascending order, which getPos here and in P2AFile relies on.
		 */
		public int compare(Integer o1, Integer o2) {
			return o1-o2;
		}
	}
	
	public void setCacheSize(int cacheSize){
		this.cacheSize = cacheSize;
	}

	/**
	 * Returns the internal array itself, which Main hands to P2AFile.
	 */
	public int[] getPIds(){
		return pIds;
	}
	
}
