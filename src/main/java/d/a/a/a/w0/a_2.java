package d.a.a.a.w0;

/**
 * Argument checks.
 */
public final class a_2
{
  /**
   * Returns value; a null, empty or blank value throws IllegalArgumentException naming it.
   */
  public static <T extends CharSequence> T c(T value, String name)
  {
    if (value == null) {
      throw new IllegalArgumentException(name + " may not be null");
    }
    if (value.toString().trim().isEmpty()) {
      throw new IllegalArgumentException(name + " may not be blank");
    }
    return value;
  }
}
