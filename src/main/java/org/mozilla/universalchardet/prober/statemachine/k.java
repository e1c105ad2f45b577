package org.mozilla.universalchardet.prober.statemachine;

// Table of small values packed into ints
public class k {
  private int a;
  private int b;
  private int c;
  private int d;
  private int[] e;

  public k(int shift, int mask, int bitShift, int valueMask, int[] packed) {
    this.a = shift;
    this.b = mask;
    this.c = bitShift;
    this.d = valueMask;
    this.e = packed;
  }

  /**
   * The index picks int c >> a and the slot c & b within it. With the values 3, 7, 2, 15, d(10)
   * reads bits 8 to 11 of e[1].
   */
  public int d(int c) {
    int b = e[c >> a];
    int shiftBy = (c & this.b) << this.c;
    int unpacked = (b >> shiftBy) & d;
    return unpacked;
  }

  // Packs eight 4-bit values into one int
  public static int b(int a, int b, int c, int d, int e, int f, int g, int h) {
    // Each argument must be 0 to 15; a larger value spills into the next slot.
    return c(a | (b << 4), c | (d << 4), e | (f << 4), g | (h << 4));
  }

  // Packs four 8-bit values into one int
  public static int c(int a, int b, int c, int d) {
    return a(a | (b << 8), c | (d << 8));
  }

  // Packs two 16-bit values into one int
  public static int a(int a, int b) {
    return a | (b << 16);
  }
}
