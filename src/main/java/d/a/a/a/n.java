package d.a.a.a;

import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.LangUtils;

import java.io.Serializable;
import java.util.Locale;

public final class n
  implements Cloneable, Serializable
{
  public final String hostname;
  public final String lcHostname;
  public final String schemeName;
  public final int port;
  
  public n(String hostname, int port)
  {
    this(hostname, port, null);
  }
  
  public n(String hostname, int port, String scheme)
  {
    // A null or blank host name is rejected before any field is set.
    Args.notBlank(hostname, "Host name");
    this.hostname = hostname;
    Locale locale = Locale.ENGLISH;
    this.lcHostname = hostname.toLowerCase(locale);
    // A null scheme becomes http; either way the stored scheme is lowercase, so equals can compare
    // it directly.
    this.schemeName = scheme != null ? scheme.toLowerCase(locale) : "http";
    // A port of -1 means none, and toHostString and toURI then omit ":port".
    this.port = port;
  }
  
  public String getHostName()
  {
    return this.hostname;
  }
  
  public int getPort()
  {
    return this.port;
  }
  
  public String getSchemeName()
  {
    return this.schemeName;
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    // Shallow copy; the fields are final strings and an int, so the copy shares nothing mutable
    // with the original.
    return super.clone();
  }
  
  public String toHostString()
  {
    if (this.port != -1)
    {
      // The extra 6 chars fit the colon and a five-digit port; the builder grows if a larger
      // number needs more.
      StringBuilder localStringBuilder = new StringBuilder(this.hostname.length() + 6);
      localStringBuilder.append(this.hostname);
      localStringBuilder.append(":");
      localStringBuilder.append(Integer.toString(this.port));
      return localStringBuilder.toString();
    }
    return this.hostname;
  }
  
  @Override
  public String toString()
  {
    return toURI();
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
      return !this.lcHostname.equals(other.lcHostname) || this.port != other.port || !this.schemeName.equals(other.schemeName) ? false : result;
    }
    return false;
  }
  
  public String toURI()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(this.schemeName);
    localStringBuilder.append("://");
    localStringBuilder.append(this.hostname);
    if (this.port != -1)
    {
      localStringBuilder.append(':');
      localStringBuilder.append(Integer.toString(this.port));
    }
    return localStringBuilder.toString();
  }
  
  @Override
  public int hashCode()
  {
    // Hashes the same three fields equals compares, using the lowercase host, so equal objects
    // hash alike.
    return LangUtils.hashCode(LangUtils.hashCode(LangUtils.hashCode(17, this.lcHostname), this.port), this.schemeName);
  }
}
