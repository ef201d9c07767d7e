/*
 * Extends the connection interface j with request and response members. V and n0 take requests, a0
 * returns an HttpResponse and i takes one, and flush may throw IOException. x takes an int timeout
 * and returns a boolean.
 */
package d.a.a.a;

import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.IOException;

public abstract interface i
  extends j
{
  public abstract void V(HttpEntityEnclosingRequest value)
    throws IOException;
  
  public abstract HttpResponse a0();
  
  public abstract void flush()
    throws IOException;
  
  public abstract void i(HttpResponse value);
  
  public abstract void n0(HttpRequest value)
    throws IOException;
  
  public abstract boolean x(int timeout)
    throws IOException;
}
