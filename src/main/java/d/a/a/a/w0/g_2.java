package d.a.a.a.w0;

/**
 * Folds values into a hash code, 37 times the running seed plus each value's hash.
 */
public final class g_2
{
  public static int c(int seed, int hash)
  {
    return seed * 37 + hash;
  }

  public static int d(int seed, Object value)
  {
    return c(seed, value != null ? value.hashCode() : 0);
  }
}
