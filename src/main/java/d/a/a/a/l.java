package d.a.a.a;

/**
 * An entity-enclosing request, as i sends it.
 */
public abstract interface l
{
}
