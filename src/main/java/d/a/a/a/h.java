package d.a.a.a;

import java.util.Iterator;

/**
 * An Iterator<Object> whose y returns an e_2 instead of Object.
 */
public abstract interface h
  extends Iterator<Object>
{
  @Override
  public abstract boolean hasNext();
  
  public abstract e_2 y();
}
