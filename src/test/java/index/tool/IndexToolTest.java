/*
 * Checks the lookups of AttributeContainer, the pairing of two offsets per id in OffsetContainer,
 * and how LangMaker packs bytes into longs.
 */
package index.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IndexToolTest {

  /**
   * Only the index, label and pair IDs and the attribute length are set. The cast makes 200 the
   * byte -56, and findAttLen is later expected to return 200, so the length is read back unsigned.
   */
  private static AttributeIndexObject entry(int indexID, int labelID, int attLen, int pairID) {
    return new AttributeIndexObject((byte) 0, 0, indexID, 0, labelID, (byte) attLen, (byte) 0, pairID);
  }

  /**
   * The entries are added in pair ID order 30, 10, 20, and finish is called before any lookup.
   */
  private static AttributeContainer filled() {
    AttributeContainer c = new AttributeContainer(3);
    c.add(entry(5, 7, 200, 30));
    c.add(entry(6, 8, 2, 10));
    c.add(entry(7, 7, 3, 20));
    c.finish();
    return c;
  }

  @Test
  public void finishReordersByPairIDAndKeepsIndexIDLookups() {
    AttributeContainer c = filled();
    // After finish the pair IDs come out as 10, 20, 30. find looks up by pair ID, while
    // findPairID, findAttLen and getLabelID look up by index ID.
    assertArrayEquals(new int[] {10, 20, 30}, c.getPairID());
    AttributeIndexObject o = c.find(20);
    assertEquals(7, o.getIndexID());
    assertEquals(7, o.getLabelID());
    assertEquals(30, c.findPairID(5));
    assertEquals(20, c.findPairID(7));
    assertEquals(200, c.findAttLen(5));
    assertEquals(8, c.getLabelID(6));
    // Label 7 belongs to index IDs 5 and 7; with the arguments 0 and 3 both are returned, with 1
    // and 5 only 7.
    assertEquals(Arrays.asList(5, 7), c.getIndexIDByLabel(7, 0, 3).get(7));
    assertEquals(Arrays.asList(7), c.getIndexIDByLabel(7, 1, 5).get(7));
  }

  @Test
  public void unknownIdsGiveNullOrMinusOne() {
    AttributeContainer c = filled();
    // An unknown pair ID gives null, and unknown index IDs give -1. getOnlyOneIndexID gives -1 for
    // three entries and the single index ID when there is exactly one.
    assertNull(c.find(15));
    assertEquals(-1, c.findPairID(4));
    assertEquals(-1, c.findAttLen(8));
    assertEquals(-1, c.getLabelID(9));
    assertEquals(-1, c.getOnlyOneIndexID());
    AttributeContainer one = new AttributeContainer(1);
    one.add(entry(42, 1, 1, 1));
    one.finish();
    assertEquals(42, one.getOnlyOneIndexID());
  }

  @Test
  public void topIndexIDKeepsLargestPerLabel() {
    AttributeContainer c = new AttributeContainer(4);
    c.add(entry(5, 1, 0, 1));
    c.add(entry(3, 1, 0, 2));
    c.add(entry(8, 1, 0, 3));
    c.add(entry(4, 2, 0, 4));
    Map<Integer, List<Integer>> expected = new HashMap<Integer, List<Integer>>();
    expected.put(1, Arrays.asList(5, 8));
    expected.put(2, Arrays.asList(4));
    assertEquals(expected, c.getTopIndexID(2));
  }

  @Test
  public void offsetContainerPairsBothOffsets() {
    // addOf1 returns false for an id that addOf0 never added. find returns the two offsets for an
    // id, with 0 as the second when none was given, and null for an unknown id.
    OffsetContainer c = new OffsetContainer(2);
    c.addOf0(1, 100);
    c.addOf0(5, 500);
    assertTrue(c.addOf1(5, 55));
    assertFalse(c.addOf1(3, 33));
    c.finishedOf1();
    assertArrayEquals(new int[] {500, 55}, c.find(5));
    assertArrayEquals(new int[] {100, 0}, c.find(1));
    assertNull(c.find(3));
    // The ids get their first offsets in the order 30, 10, 20 and their second in another order,
    // and each pair still matches by id, not by position.
    OffsetContainer mixed = new OffsetContainer(3);
    mixed.addOf0(30, 300);
    mixed.addOf0(10, 100);
    mixed.addOf0(20, 200);
    assertTrue(mixed.addOf1(10, 11));
    assertTrue(mixed.addOf1(30, 33));
    assertTrue(mixed.addOf1(20, 22));
    mixed.finishedOf1();
    assertArrayEquals(new int[] {300, 33}, mixed.find(30));
    assertArrayEquals(new int[] {200, 22}, mixed.find(20));
  }

  @Test
  public void langMakerPacksLowestByteFirst() {
    LangMaker m = new LangMaker();
    m.add(new byte[] {1, 2, 3, 4, 5, 6, 7, (byte) 0x88});
    m.addInt(0x0A0B0C0D);
    m.finish();
    assertArrayEquals(new long[] {0x8807060504030201L, 0x0A0B0C0DL}, m.getLongs());
  }
}
