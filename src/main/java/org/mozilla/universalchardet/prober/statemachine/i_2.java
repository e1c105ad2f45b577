/*
 * Sets up a state machine from two packed tables of 4-bit entries and a ten-entry array of zeros,
 * all handed to the superclass constructor.
 */
package org.mozilla.universalchardet.prober.statemachine;

public class i_2 extends m {
  /**
   * Each int packs eight 4-bit entries, so 32 ints give one entry per byte value; with k(3, 7, 2,
   * 15, f), byte 66 reads int 66 >> 3 = 8, nibble 66 & 7 = 2, giving 4, and every byte from 0x80
   * up reads 2.
   */
  private static int[] f = {k.b(2, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 0, 0, 0, 2, 2), k.b(0, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 1, 0, 0, 0, 0), k.b(0, 0, 0, 0, 7, 0, 0, 0), k.b(3, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 0, 0, 0, 0, 0), k.b(6, 0, 4, 0, 8, 0, 0, 0), k.b(0, 9, 5, 0, 0, 0, 0, 0), k
      .b(0, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 0, 0, 0, 0, 0), k.b(0, 0, 0, 0, 0, 0, 0, 0), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k
      .b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2), k
      .b(2, 2, 2, 2, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 2, 2)};

  /**
   * Nine packed ints give 72 entries, read with the same shift, mask and width.
   */
  private static int[] g = {k.b(0, 3, 1, 0, 0, 0, 0, 0), k.b(0, 0, 1, 1, 1, 1, 1, 1), k.b(1, 1, 1, 1, 2, 2, 2, 2), k.b(2, 2, 2, 2, 2, 2, 1, 1), k.b(1, 5, 1, 1, 1, 4, 1, 1), k.b(1, 1, 1, 6, 2, 1, 2, 1), k.b(1, 1, 1, 1, 1, 1, 2, 2), k.b(1, 1, 1, 2, 1, 1, 1, 1), k.b(1, 1, 1, 1, 2, 1, 0, 0)};

  /**
   * Its length matches the 10 passed beside it.
   */
  private static int[] h = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

  public i_2() {
    super(new k(3, 7, 2, 15, f), 10, new k(3, 7, 2, 15, g), h, org.mozilla.universalchardet.b_2.a);
  }
}
