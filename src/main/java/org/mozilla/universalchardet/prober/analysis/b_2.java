package org.mozilla.universalchardet.prober.analysis;

public abstract class b_2 {
  // ratio applied to the frequent/infrequent character count
  protected float d;

  // maps a character order to its frequency rank
  protected int[] c;

  // total characters seen
  private int b;

  // characters whose frequency rank is below 512
  private int a;

  protected boolean e;

  public b_2() {
    e();
  }

  public float a() {
    float confidence;

    // With no characters seen, or four or fewer frequent ones, confidence stays at the 0.01 floor.
    if ((this.b <= 0) || (this.a <= 4)) {
      confidence = 0.01F;
    } else if (this.b != this.a) {
      confidence =
          (this.a / (float) (this.b - this.a))
              * this.d;

      if (confidence >= 0.99F) {
        confidence = 0.99F;
      }
    } else {
      confidence = 0.99F;
    }

    return confidence;
  }

  public boolean c() {
    // True once more than 1024 characters have been counted.
    return (this.b > 1024);
  }

  public void d(final byte[] buffer, final int offset, final int length) {
    int order;

    // only two-byte characters are analysed
    if (length == 2) {
      order = b(buffer, offset);
    } else {
      order = -1;
    }

    if (order >= 0) {
      this.b++;
      // Orders past the end of the table count toward the total but never as frequent.
      if ((order < this.c.length) && (512 > this.c[(order)])) {
        this.a++;
      }
    }
  }

  public void e() {
    this.e = false;
    this.b = 0;
    this.a = 0;
  }

  protected abstract int b(byte[] buffer, int offset);
}
