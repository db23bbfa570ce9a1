/*
 * Accumulates bytes into a list of longs for export through getLongs; addInt adds an int as four
 * bytes, least significant first. finish must follow the last add, or up to seven trailing bytes
 * are lost; the unused high bytes of that final long stay zero.
 */
package index.tool;

import java.util.ArrayList;
import java.util.List;

public class LangMaker {

  private List<Long> list;
  private long ml = 0L;
  private int mlProd = 0;

  public LangMaker() {
    list = new ArrayList<Long>();
  }

  public long[] getLongs() {
    long[] result = new long[list.size()];
    for (int i = 0; i < list.size(); ++i) {
      result[i] = list.get(i).longValue();
    }
    return result;
  }

  public void finish() {
    if (mlProd == 0)
      return;
    list.add(new Long(ml));
  }

  public void add(byte[] b) {
    for (byte c : b) {
      add(c);
    }
  }

  public void addInt(int v) {
    add((byte) ((v >>> 0) & 0xFF));
    add((byte) ((v >>> 8) & 0xFF));
    add((byte) ((v >>> 16) & 0xFF));
    add((byte) ((v >>> 24) & 0xFF));
  }

  // Packs eight bytes per long, lowest byte first.
  private void add(byte b) {
    // mlProd << 3 gives bit shifts 0, 8, ..., 56 for slots 0 to 7; the 0xFF mask keeps a negative
    // byte from sign-extending, so byte -1 in slot 1 adds just 0xFF00.
    ml |= (((long) (b & 0xFF)) << (mlProd << 3));
    this.mlProd += 1;
    if (mlProd > 7) {
      list.add(new Long(ml));
      ml &= 0;
      this.mlProd = 0;
    }
  }
}
