package d.a.a.a;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;

/**
 * An Iterator<Object> whose y returns a Header instead of Object.
 */
public abstract interface h
  extends Iterator<Object>
{
  @Override
  public abstract boolean hasNext();
  
  public abstract Header y();
}
