package app.model.floats;

/** A container holding float data along with its associated index. */
public class IndexedSamples {
  public final int index;

  /**
   * The array is held by reference and can be replaced, while the index stays fixed.
   */
  public float[] values;

  public IndexedSamples(int index, float[] values) {
    this.index = index;
    this.values = values;
  }
}
