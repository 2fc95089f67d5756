/* Stand-in for Kotlin's reflection internals: the variance of a type's position. */
package kotlin.reflect.jvm.internal.impl.types;

public enum Variance {
    INVARIANT
}
