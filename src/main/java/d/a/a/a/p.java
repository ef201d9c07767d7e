package d.a.a.a;

/**
 * The deprecated g and i use d.a.a.a.t0.e_2. The other members work by header name or take e_2
 * values.
 */
public abstract interface p
{
  public abstract void A(e_2[] headers);
  
  public abstract void D(e_2 header);
  
  public abstract c0 a();
  
  @Deprecated
  public abstract d.a.a.a.t0.e_2 g();
  
  @Deprecated
  public abstract void i(d.a.a.a.t0.e_2 params);
  
  public abstract void j(String name, String value);
  
  public abstract h m(String name);
  
  public abstract void o(String name);
  
  public abstract void q(e_2 header);
  
  public abstract boolean s(String name);
  
  public abstract e_2 u(String name);
  
  public abstract e_2[] v();
  
  public abstract h w();
  
  public abstract void x(String name, String value);
  
  public abstract e_2[] z(String name);
}
