package d.a.a.a;

/**
 * A protocol version, as e0 and p return it.
 */
public abstract interface c0
{
}
