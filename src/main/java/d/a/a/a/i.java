package d.a.a.a;

import java.io.IOException;

/**
 * Extends j. V, n0, flush and x may throw IOException, while a0 and i do not.
 */
public abstract interface i
  extends j
{
  public abstract void V(l value)
    throws IOException;
  
  public abstract s a0();
  
  public abstract void flush()
    throws IOException;
  
  public abstract void i(s value);
  
  public abstract void n0(q value)
    throws IOException;
  
  public abstract boolean x(int timeout)
    throws IOException;
}
