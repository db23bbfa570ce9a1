/*
 * Stores a list of longs per product id: add appends them to a data file and records offset and
 * count at the id's slot in the sorted id array, finish reopens the file as a read-only memory
 * map, and getUniqueID reads them back from it. The id array is the caller's own, so it must stay
 * sorted ascending.
 */
package test.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class P2AFile {
	private BufferedRandomAccessFile file;
	private RandomAccessFile file2;
	private MappedByteBuffer fileMapping;
	private String randomAccessFilePath;
	private int[] pIds;
	private int[] offsets;
	private int[] uLength;

	public P2AFile(String randomAccessFilePath,int[] pIDs) throws Exception{
		this.randomAccessFilePath = randomAccessFilePath;
		File fileT = new File(randomAccessFilePath);
		if(fileT.exists()){
			fileT.delete();
		}
		file = new BufferedRandomAccessFile(new File(randomAccessFilePath),"rw",4*1024);
		pIds = pIDs;
		offsets = new int[pIds.length];
		uLength = new int[pIds.length];
	}
	
	public boolean add(int pID,long[] uIDs) throws Exception{
		int pos = getPos(pID);
		if(pos<0||uIDs==null) return false;
		// Two longs added first occupy bytes 0 to 15, so the next add starts at 16. Adding an id
		// again overwrites its offset and count.
		offsets[pos] = (int) file.getFilePointer();
		for(long v : uIDs){
			file.writeLong(v);
		}
		uLength[pos] = uIDs.length;
		return true;
	}
	
	public long[] getUniqueID(int pID){
		int pos = getPos(pID);
		if(pos<0) return null;
		// An id that is present but never added returns an empty array.
		long[] r =new long[uLength[pos]]; 
		fileMapping.position(offsets[pos]);
		for(int i=0;i<r.length;i++){
			r[i] = fileMapping.getLong();
		}
		return r;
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
	
	public void close() throws IOException{
		if(file2 != null) file2.close();
		pIds = null;
		offsets = null;
		uLength = null;
	}
	
	// binary search over the sorted product ids
	private int getPos(Integer pID){
		if(pIds.length ==0) return -1;
		int startPos = 0;
		int endPos = pIds.length - 1;
		int m = (startPos + endPos)/2;
		// Example over 3, 8, 12 looking for 5: m=1 moves endPos to 0, m=0 moves startPos to 1, the
		// loop ends and -1 comes back.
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
	
}
