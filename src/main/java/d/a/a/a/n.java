package d.a.a.a;

import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.LangUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Equality uses the lowercased host, the port and the scheme. hashCode uses the same three, so
 * "HOST" and "host" are equal and hash alike.
 */
public final class n
  implements Cloneable, Serializable
{
  public final String b;
  public final String c;
  public final String e;
  public final int d_4;
  
  public n(String hostname, int port)
  {
    this(hostname, port, null);
  }
  
  public n(String hostname, int port, String scheme)
  {
    Args.notBlank(hostname, "Host name");
    this.b = hostname;
    Locale locale = Locale.ENGLISH;
    this.c = hostname.toLowerCase(locale);
    // A null scheme becomes "http". Locale.ENGLISH keeps lowercasing independent of the device
    // locale.
    this.e = scheme != null ? scheme.toLowerCase(locale) : "http";
    // A port of -1 means none, and d and f then omit ":port".
    this.d_4 = port;
  }
  
  public String a()
  {
    return this.b;
  }
  
  public int b()
  {
    return this.d_4;
  }
  
  public String c()
  {
    return this.e;
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
  
  public String d()
  {
    if (this.d_4 != -1)
    {
      // The extra 6 characters fit ":" plus five digits, for example "host:65535".
      StringBuilder localStringBuilder = new StringBuilder(this.b.length() + 6);
      localStringBuilder.append(this.b);
      localStringBuilder.append(":");
      localStringBuilder.append(Integer.toString(this.d_4));
      return localStringBuilder.toString();
    }
    return this.b;
  }
  
  @Override
  public String toString()
  {
    return f();
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    boolean result = true;
    if (this == paramObject) {
      return true;
    }
    if (paramObject instanceof n)
    {
      n other = (n)paramObject;
      return !this.c.equals(other.c) || this.d_4 != other.d_4 || !this.e.equals(other.e) ? false : result;
    }
    return false;
  }
  
  public String f()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(this.e);
    localStringBuilder.append("://");
    localStringBuilder.append(this.b);
    if (this.d_4 != -1)
    {
      localStringBuilder.append(':');
      localStringBuilder.append(Integer.toString(this.d_4));
    }
    return localStringBuilder.toString();
  }
  
  @Override
  public int hashCode()
  {
    return LangUtils.hashCode(LangUtils.hashCode(LangUtils.hashCode(17, this.c), this.d_4), this.e);
  }
}
