/*
 * Closeable contract where close is redeclared without IOException while shutdown may throw it; q
 * takes an int timeout.
 */
package d.a.a.a;

import java.io.Closeable;
import java.io.IOException;

public abstract interface j
  extends Closeable
{
  @Override
  public abstract void close();
  
  public abstract boolean isOpen();
  
  public abstract void q(int timeout);
  
  public abstract void shutdown()
    throws IOException;
  
  public abstract boolean y0();
}
