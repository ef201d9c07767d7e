/*
 * Extends Iterator<Object> with M, which returns a String, and redeclares hasNext.
 */
package d.a.a.a;

import java.util.Iterator;

public abstract interface g0
  extends Iterator<Object>
{
  public abstract String M();
  
  @Override
  public abstract boolean hasNext();
}
