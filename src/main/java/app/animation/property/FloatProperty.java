/*
 * Float-valued property whose boxed setValue unboxes into setFloat, so a null value throws on
 * unboxing.
 */
package app.animation.property;

public abstract class FloatProperty<T> extends Property2<T, Float> {

  public FloatProperty(String name) {
    super(Float.class, name);
  }

  abstract public void setFloat(T object, float value);

  @Override
  final public void setValue(T object, Float value) {
    setFloat(object, value);
  }
}
