/*
 * Extends j with K, returning an int, and i0, returning an InetAddress.
 */
package d.a.a.a;

import java.net.InetAddress;

public abstract interface o
  extends j
{
  public abstract int K();
  
  public abstract InetAddress i0();
}
