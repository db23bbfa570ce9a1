package index.tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Main roles: Kernel container of type AttributeIndexObject.
 *  Roles in index piece:
 *  1 Store AttributeIndexObject
 *  2 Search & get AttributeIndexObject
 *  3 Get indexIDs grouped by labelID
 *
 */
public class AttributeContainer implements Serializable {

  private static final long serialVersionUID = -8819753759330163899L;

  /**
   * Parallel arrays: slot i of each holds one entry. add fills them in insertion order, and finish
   * reorders them by pairID.
   */
  private int[]  pairID; 
  private byte[] attLen;
  private int[]  labelID;
  private int[]  attRank;
  private int[]  indexID;
  
  //since indexID is continuous, so sort from indexID to pairID
  private int[]  indexIDPos;
  private byte[] firstAlphetical;
  private int[]  combineID;
  private byte[] combinedFlag;
  private final int length;
  
  private int maxIndexID = -1;
  private int minIndexID = -1;

  private int prod = 0;
  private List<Integer> posList;

  /**
   * len fixes the capacity. An add past it throws ArrayIndexOutOfBoundsException, and unused slots
   * keep zeros that finish sorts with the rest.
   */
  public AttributeContainer(int len) {
    this.length = len;
    pairID = new int[length];
    attLen = new byte[length];
    labelID = new int[length];
    attRank = new int[length];
    indexID = new int[length];
    firstAlphetical = new byte[length];
    combineID = new int[length];
    combinedFlag = new byte[length];
    indexIDPos = new int[length];
  }

  public void add(AttributeIndexObject o) {
    pairID[prod] = o.getPairID();
    attLen[prod] = o.getAttLen();
    labelID[prod] = o.getLabelID();
    attRank[prod] = o.getAttRank();
    indexID[prod] = o.getIndexID();
    firstAlphetical[prod]=o.getFirstAlphetical();
    combineID[prod] = o.getCombineID();
    combinedFlag[prod] = o.getCombinedFlag();
    // Holds the pairID for now; finish replaces it with that entry's slot after sorting.
    indexIDPos[prod] = o.getPairID();
    prod++;
    // The first add sets the minimum, so indexIDs are expected to be non-negative.
    if (minIndexID < 0) {
      minIndexID = o.getIndexID();
    }
    if (o.getIndexID() > maxIndexID)
      maxIndexID = o.getIndexID();
    if (o.getIndexID() < minIndexID)
      minIndexID = o.getIndexID();
  }
  
  /**
   * Return AttributeIndexObject by pairID
   * @param pairID
   * @return the object, or null if the pairID is not found
   */
  public AttributeIndexObject find(int pairID) {
    int pos = getPos(pairID);
    if (pos < 0) {
      return null;
    }
    return readObj(pos);
  }
  
  /**
   * Assumes entries were added in ascending indexID order with no gaps, so iID - minIndexID is the
   * insertion offset. An out-of-range iID gives -1.
   */
  public int findPairID(int iID) {
    if (iID < minIndexID || iID > maxIndexID)
      return -1;
    return pairID[indexIDPos[iID - minIndexID]];
  }

  public int findAttLen(int iID) {
    if (iID < minIndexID || iID > maxIndexID)
      return -1;
    // The mask reads the stored byte as 0..255.
    return (attLen[indexIDPos[iID - minIndexID]] & 0xFF);
  }

  /**
   * Return the indexID if the container holds exactly one entry.
   * @return the indexID, or -1 otherwise
   */
  public int getOnlyOneIndexID() {
    // Tests the capacity given to the constructor, not the number of entries added.
    if (this.indexID.length == 1 )
      return this.indexID[0];
    else
      return -1;
  }
  
  /**
   * For each labelID, collect up to #size of the largest indexIDs.
   * @param size
   * @return labelID to ascending list of indexIDs
   */
  public Map<Integer,List<Integer>>  getTopIndexID(int size) {
    // Each TreeSet keeps its label's indexIDs sorted, so the first element is the smallest, and
    // duplicates count once. With size 2 and indexIDs 5, 3, 8 the set goes {3,5}, then {5,8}.
    Map<Integer,TreeSet<Integer>> m = new HashMap<Integer, TreeSet<Integer>>();
    Map<Integer,List<Integer>> result = new HashMap<Integer, List<Integer>>();
    for (int pos=0;pos<this.indexID.length;pos++) {
      if (!m.containsKey(labelID[pos]))
        m.put(labelID[pos],new TreeSet<Integer>());
      TreeSet<Integer> s = m.get(labelID[pos]);
      if (s.size()<size) {
        s.add(indexID[pos]);
      }
      else {
        // replace the smallest kept indexID
        Integer bottom = s.iterator().next();
        // add is false for an indexID already kept, which then replaces nothing.
        if (bottom.intValue() <= indexID[pos] && s.add(indexID[pos])) {
          s.remove(bottom);
        }
      }
    }
    Iterator<Map.Entry<Integer,TreeSet<Integer>>> iter = m.entrySet().iterator();
    while(iter.hasNext()) {
      Map.Entry<Integer,TreeSet<Integer>> e = iter.next();
      List<Integer> list = new ArrayList<Integer>();
      for(Integer integer : e.getValue()) {
        list.add(integer);
      }
      result.put(e.getKey(),list);
    }
    return result;    
  }

  /**
   *   Collect the indexIDs with labelID lID among the entries
   *   at indexID offsets [bn,bn+pp)
   * @param lID
   * @param bn
   * @param pp  number of entries to scan
   * @return
   */
  public Map<Integer,List<Integer>>  getIndexIDByLabel(int lID,int bn,int pp){
    Map<Integer,List<Integer>> result = new HashMap<Integer, List<Integer>>();
    List<Integer> l = new ArrayList<Integer>();
    // i is an insertion offset, as in findPairID, and the scan stops at capacity. The result
    // always has the key lID, possibly with an empty list.
    for (int i=bn;i<indexIDPos.length&&i<(bn+pp);i++) {
      if (labelID[indexIDPos[i]]==lID)
        l.add(Integer.valueOf(indexID[indexIDPos[i]]));
    }
    result.put(lID,l);
    return result;
  }

  /**
   * Return the labelID of the first entry with the given indexID.
   * @param iID
   * @return the labelID, or -1 if not found
   */
  public int getLabelID(int iID) {
    // Linear scan in slot order, which is pairID order after finish.
    for(int i=0;i<indexID.length;i++){
      if (indexID[i]==iID)
        return labelID[i];
    }
    return -1; 
  }

  /**
   * pairID must be ascending. Returns any slot with an equal pairID, or -1.
   */
  private int getPos(Integer pID) {
    int startPos = 0;
    int endPos = pairID.length - 1;
    int m = (startPos + endPos) / 2;
    while (startPos <= endPos) {
      if (pID.intValue() == pairID[m]) {
        return m;
      } else if (pID.intValue() > pairID[m]) {
        startPos = m + 1;
      }
      if (pID.intValue() < pairID[m]) {
        endPos = m - 1;
      }
      m = (startPos + endPos) / 2;
    }
    return -1;
  }
  
  private AttributeIndexObject readObj(int pos) {
    AttributeIndexObject result = new AttributeIndexObject();

    result.setPairID(pairID[pos]);
    result.setAttLen(attLen[pos]);
    result.setLabelID(labelID[pos]);
    result.setAttRank(attRank[pos]);
    result.setIndexID(indexID[pos]);
    result.setFirstAlphetical(firstAlphetical[pos]);
    result.setCombineID(combineID[pos]);
    result.setCombinedFlag(combinedFlag[pos]);
    return result;
  }
  
  // Sorts all arrays by pairID and turns indexIDPos into positions.
  public void finish() {
    posList = new ArrayList<Integer>();
    for (int i = 0; i < pairID.length; ++i) {
      this.posList.add(Integer.valueOf(i));
    }
    // Afterwards posList.get(i) is the original slot that belongs at position i.
    Collections.sort(this.posList, new PairIDComparator(pairID));
    // Must run before the loop below, which binary-searches the sorted pairID. For example,
    // pairIDs added 30, 10, 20 make pairID [10,20,30] and indexIDPos [2,0,1].
    sort();
    for (int i=0;i<indexIDPos.length;i++)
      indexIDPos[i] = getPos(indexIDPos[i]);
    this.posList.clear();
    this.posList = null;
  }

  private void sort() {
    pairID = sortIntArray(pairID);
    attLen = sortByteArray(attLen);
    labelID = sortIntArray(labelID);
    attRank = sortIntArray(attRank);
    indexID = sortIntArray(indexID);
    firstAlphetical = sortByteArray(firstAlphetical);
    combineID = sortIntArray(combineID);
    combinedFlag = sortByteArray(combinedFlag);
  }

  private int[] sortIntArray(int[] array) {
    int[] result = array.clone();
    for (int i = 0; i < result.length; ++i) {
      result[i] = array[this.posList.get(i)];
    }
    return result;
  }

  private byte[] sortByteArray(byte[] array) {
    byte[] result = array.clone();
    for (int i = 0; i < result.length; ++i) {
      result[i] = array[this.posList.get(i)];
    }
    return result;
  }
  
  private class PairIDComparator implements Comparator<Integer> {
    private int[] pairID;

    public PairIDComparator(int[] pairID) {
      this.pairID = pairID;
    }

    public int compare(Integer o1, Integer o2) {
      // Subtraction assumes pairID differences fit in an int.
      return this.pairID[o1.intValue()] - this.pairID[o2.intValue()];
    }
  }

  public int[] getPairID() {
    return pairID;
  }
}
