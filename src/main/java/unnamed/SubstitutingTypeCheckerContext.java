package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeCheckerContext;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public final class SubstitutingTypeCheckerContext extends AbstractTypeCheckerContext.ooOOOoo.ooOOOoo_2 {
    public final TypeSubstitutor substitutor;
    public final TypeSystemOperations typeContext;

    public SubstitutingTypeCheckerContext(TypeSystemOperations typeContext, TypeSubstitutor substitutor) {
        this.typeContext = typeContext;
        this.substitutor = substitutor;
    }

    @Override
    @NotNull
    public KotlinTypeResult ooOOOoo(@NotNull AbstractTypeCheckerContext context, @NotNull UnwrappedTypeInput type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        KotlinType substituted = this.substitutor.safeSubstitute(
                (KotlinType) typeContext.lowerBoundIfFlexible(type),
                Variance.INVARIANT
        );
        Intrinsics.checkNotNullExpressionValue(substituted, "substitutor.safeSubstitute(\n                        type.lowerBoundIfFlexible() as KotlinType,\n                        Variance.INVARIANT\n                    )");
        KotlinTypeResult result = typeContext.toKotlinTypeResult(substituted);
        Intrinsics.checkNotNull(result);
        return result;
    }
}
