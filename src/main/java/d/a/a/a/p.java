package d.a.a.a;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.params.HttpParams;

/**
 * The deprecated g and i use HttpParams. The other members work by header name or take Header
 * values.
 */
public abstract interface p
{
  public abstract void A(Header[] headers);
  
  public abstract void D(Header header);
  
  public abstract ProtocolVersion a();
  
  @Deprecated
  public abstract HttpParams g();
  
  @Deprecated
  public abstract void i(HttpParams params);
  
  public abstract void j(String name, String value);
  
  public abstract h m(String name);
  
  public abstract void o(String name);
  
  public abstract void q(Header header);
  
  public abstract boolean s(String name);
  
  public abstract Header u(String name);
  
  public abstract Header[] v();
  
  public abstract h w();
  
  public abstract void x(String name, String value);
  
  public abstract Header[] z(String name);
}
