/*
 * Stand-in for Kotlin's reflection internals, which substitute Kotlin's own types: this one
 * replaces the type parameters that its map names, in a type and its arguments.
 */
package kotlin.reflect.jvm.internal.impl.types;

import java.util.Map;

import unnamed.KotlinType;

public final class TypeSubstitutor {
    public final Map<String, KotlinType> substitution;

    public TypeSubstitutor(Map<String, KotlinType> substitution) {
        this.substitution = substitution;
    }

    public KotlinType safeSubstitute(KotlinType type, Variance variance) {
        KotlinType replacement = substitution.get(type.name);
        if (replacement != null) {
            return replacement;
        }
        KotlinType[] arguments = new KotlinType[type.arguments.size()];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = safeSubstitute(type.arguments.get(i), Variance.INVARIANT);
        }
        return new KotlinType(type.name, arguments);
    }
}
