package d.a.a.a;

/**
 * A response, as i reads it.
 */
public abstract interface s
{
}
