/*
 * Supplies a custom supertypes transform for Kotlin's reflective type checker. Each type passed in
 * is reduced to its lower bound if it is flexible. It is then run through a TypeSubstitutor and
 * turned back into a simple type marker. Both collaborators are fixed at construction, so one
 * instance applies the same substitution to every type it is given.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeCheckerContext;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

import org.jetbrains.annotations.NotNull;

public final class SubstitutingTypeCheckerContext extends AbstractTypeCheckerContext.SupertypesPolicy.DoCustomTransform {
    /**
     * Applies the type-argument substitution to each type passed to transformType.
     */
    public final TypeSubstitutor substitutor;
    /**
     * Provides the flexible-bound and simple-type conversions used around the substitution.
     */
    public final ClassicTypeSystemContext typeContext;

    public SubstitutingTypeCheckerContext(ClassicTypeSystemContext typeContext, TypeSubstitutor substitutor) {
        this.typeContext = typeContext;
        this.substitutor = substitutor;
    }

    @Override
    @NotNull
    public SimpleTypeMarker transformType(@NotNull AbstractTypeCheckerContext context, @NotNull KotlinTypeMarker type) {
        // Kotlin null checks; a null argument throws immediately instead of failing later inside
        // the substitutor.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        // A flexible type is replaced by its lower bound before substitution, and the substitution
        // is done in invariant position.
        KotlinType substituted = this.substitutor.safeSubstitute(
                (KotlinType) typeContext.lowerBoundIfFlexible(type),
                Variance.INVARIANT
        );
        Intrinsics.checkNotNullExpressionValue(substituted, "substitutor.safeSubstitute(\n                        type.lowerBoundIfFlexible() as KotlinType,\n                        Variance.INVARIANT\n                    )");
        // asSimpleType can yield null when the substituted type is not a simple type; checkNotNull
        // turns that into an exception rather than handing null back to the checker.
        SimpleTypeMarker result = typeContext.asSimpleType(substituted);
        Intrinsics.checkNotNull(result);
        return result;
    }
}
