/*
 * Declares two Header getters, a and i, and an InputStream from a1. c writes to an OutputStream,
 * f, g and k are boolean queries, m returns a long, and l is deprecated.
 */
package d.a.a.a;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract interface k
{
  public abstract Header a();
  
  public abstract InputStream a1()
    throws IOException;
  
  public abstract void c(OutputStream out)
    throws IOException;
  
  public abstract boolean f();
  
  public abstract boolean g();
  
  public abstract Header i();
  
  public abstract boolean k();
  
  @Deprecated
  public abstract void l()
    throws IOException;
  
  public abstract long m();
}
