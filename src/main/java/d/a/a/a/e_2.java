package d.a.a.a;

/**
 * A header, as h, k and p hand it out.
 */
public abstract interface e_2
{
}
