package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeCheckerContext;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.junit.Test;

// A plain JVM test: Robolectric's sandbox would load the kotlin.* stand-ins apart from these types
public class SubstitutingTypeCheckerContextTest {

    @Test
    public void thePolicySubstitutesTheLowerBound() {
        KotlinType intType = new KotlinType("Int");
        TypeSystemOperations operations = new TypeSystemOperations() {
            public Object lowerBoundIfFlexible(UnwrappedTypeInput type) {
                return type.lowerBound;
            }

            public KotlinTypeResult toKotlinTypeResult(KotlinType type) {
                return new KotlinTypeResult(type);
            }
        };
        SubstitutingTypeCheckerContext policy = new SubstitutingTypeCheckerContext(operations,
                new TypeSubstitutor(Map.of("T", intType)));
        KotlinType parameter = new KotlinType("T");
        UnwrappedTypeInput flexible = new UnwrappedTypeInput(new KotlinType("List", parameter),
                new KotlinType("MutableList", parameter));

        KotlinType result = policy.ooOOOoo(new AbstractTypeCheckerContext() {}, flexible).type;
        assertEquals("List", result.name);
        assertSame(intType, result.arguments.get(0));
    }
}
