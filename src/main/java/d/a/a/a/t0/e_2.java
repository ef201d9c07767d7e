package d.a.a.a.t0;

/**
 * The parameters that p's deprecated g and i hand over.
 */
public abstract interface e_2
{
}
