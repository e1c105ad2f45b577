/*
 * Named accessor over objects of type T, which reads values of type V through getValue and is
 * read-only unless a subclass overrides setValue.
 */
package app.animation.property;

public abstract class Property2<T, V> {

  private final String name;
  private final Class<V> type;

  public Property2(Class<V> type, String name) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public abstract V getValue(T object);

  /**
   * The default rejects every write. Subclasses such as FloatProperty override this to allow
   * writes.
   */
  public void setValue(T object, V value) {
    throw new UnsupportedOperationException("Property " + getName() + " is read-only");
  }
}
