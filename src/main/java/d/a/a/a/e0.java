package d.a.a.a;

/**
 * Implementations must supply two String values and a c0.
 */
public abstract interface e0
{
  public abstract String Y();
  
  public abstract c0 a();
  
  public abstract String d();
}
