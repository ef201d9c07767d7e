package d.a.a.a;

/**
 * A response, as i receives it.
 */
public abstract interface q
{
}
