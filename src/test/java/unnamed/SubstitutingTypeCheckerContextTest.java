/*
 * Checks that SubstitutingTypeCheckerContext.transformType, given the flexible type Int..Any?,
 * returns exactly the substitute assigned to its lower bound. A substitutor that maps only the
 * built-in Int instance to String is wrapped in the policy, and the policy is then handed a fresh
 * ClassicTypeCheckerContext and the flexible type.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeCheckerContext;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext;

import org.junit.Test;

public class SubstitutingTypeCheckerContextTest {

    @Test
    public void thePolicySubstitutesTheLowerBound() {
        DefaultBuiltIns builtIns = DefaultBuiltIns.getInstance();
        SimpleType lower = builtIns.getIntType();
        SimpleType substitute = builtIns.getStringType();
        TypeSubstitutor substitutor = TypeSubstitutor.create(new TypeSubstitution() {
            @Override
            public TypeProjection get(KotlinType key) {
                // The key is matched by reference, so only the exact Int object from these
                // built-ins is replaced; every other key returns null, which leaves that type
                // unsubstituted.
                return key == lower ? new TypeProjectionImpl(substitute) : null;
            }
        });
        SubstitutingTypeCheckerContext policy = new SubstitutingTypeCheckerContext(
                SimpleClassicTypeSystemContext.INSTANCE, substitutor);

        // The lower bound Int maps to String, while the upper bound Any? has no mapping.
        Object result = policy.transformType(new ClassicTypeCheckerContext(false, false, false,
                KotlinTypeRefiner.Default.INSTANCE, KotlinTypePreparator.Default.INSTANCE,
                SimpleClassicTypeSystemContext.INSTANCE),
                KotlinTypeFactory.flexibleType(lower, builtIns.getNullableAnyType()));
        // assertSame requires the very String instance from the built-ins, so the test fails if a
        // new or still flexible type is returned.
        assertSame(substitute, result);
    }
}
