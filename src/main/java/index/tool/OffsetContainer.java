/*
 * Stores two offsets per pairID in parallel arrays. offset0 entries are appended in arrival order;
 * the arrays are then sorted by pairID, so that addOf1 and find can locate a slot by binary
 * search. All addOf0 calls must therefore come before the first addOf1 or finishedOf1, because
 * entries appended after the sort are out of order.
 */
package index.tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Store the offset0 & offset1 of each pairID.
 *
 */
public class OffsetContainer {
  /**
   * Arrays are sized to len up front; unfilled slots keep pairID 0 and still take part in the sort
   * and the search.
   */
  private final int length;
  private int[] pairID;
  private int[] offset0;
  private int[] offset1;

  private int prod = 0;
  private boolean sorted = false;
  private List<Integer> posList;

  public OffsetContainer(int len) {
    this.length = len;
    pairID = new int[length];
    offset0 = new int[length];
    offset1 = new int[length];
  }

  /**
   * Calling this more than len times throws ArrayIndexOutOfBoundsException.
   */
  public void addOf0(int id, int of0) {
    pairID[prod] = id;
    offset0[prod] = of0;
    prod++;
  }

  /**
   * Returns false when the pairID is not found. The first call sorts by pairID, as finishedOf1 does,
   * since the binary search needs pairID ascending.
   */
  public boolean addOf1(int id, int of1) {
    if (!sorted)
      finishedOf1();
    int pos = getPos(id);
    if (pos < 0)
      return false;
    offset1[pos] = of1;
    return true;
  }
  
  /**
   *   
   * @param pairID
   * @return pair[]={offset0,offset1}, or null if the pairID is not found
   */
  public int[] find(int pairID) {
    int[] result = new int[2];
    int pos = getPos(pairID);
    if (pos < 0) {
      return null;
    }
    result[0] = this.offset0[pos];
    result[1] = this.offset1[pos];
    return result;
      
  }
  
  /**
   * Binary search over the sorted pairID array; if a pairID appears more than once, any one of its
   * slots may be returned, and -1 means absent.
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

  /**
   * Reorders pairID, offset0 and offset1 together by pairID.
   */
  public void finishedOf1() {
    posList = new ArrayList<Integer>();
    for (int i = 0; i < pairID.length; ++i) {
      this.posList.add(Integer.valueOf(i));
    }
    // The comparator sorts slot indices rather than values, so posList.get(i) is the old slot that
    // moves to position i; pairIDs {7, 3} give posList {1, 0}, and each array is rebuilt from that
    // list.
    Collections.sort(this.posList, new PairIDComparator(pairID));
    sort();
    // posList is needed only while sorting, so it is released afterwards.
    this.posList.clear();
    this.posList = null;    
    sorted = true;
  }

  private int[] sortIntArray(int[] array) {
    int[] result = array.clone();
    for (int i = 0; i < result.length; ++i) {
      result[i] = array[this.posList.get(i)];
    }
    return result;
  }

  private void sort() {
    pairID = sortIntArray(pairID);
    offset0 = sortIntArray(offset0);
    offset1 = sortIntArray(offset1);
  }  

  private class PairIDComparator implements Comparator<Integer> {
    private int[] pairID;

    public PairIDComparator(int[] pairID) {
      this.pairID = pairID;
    }

    public int compare(Integer o1, Integer o2) {
      return this.pairID[o1.intValue()] - this.pairID[o2.intValue()];
    }
  }  
}
