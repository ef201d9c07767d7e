package d.a.a.a;

import cz.msebera.android.httpclient.ProtocolVersion;

/**
 * Implementations must supply two String values and a ProtocolVersion.
 */
public abstract interface e0
{
  public abstract String Y();
  
  public abstract ProtocolVersion a();
  
  public abstract String d();
}
