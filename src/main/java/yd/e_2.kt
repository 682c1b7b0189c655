/*
 * Exposes suspend, inline, external, operator and infix flags for a function returning R.
 */
package yd

public interface e_2<R> : b_2<R>, Function<R> {
    override val isSuspend: Boolean
    public val isInline: Boolean
    public val isExternal: Boolean
    public val isOperator: Boolean
    public val isInfix: Boolean
}
