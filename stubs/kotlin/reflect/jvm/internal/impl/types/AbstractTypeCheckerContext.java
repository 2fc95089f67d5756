/*
 * Stand-in for the type checker's context of Kotlin's reflection internals, served nowhere under
 * these obfuscated names: the supertypes policies (ooOOOoo) and the one that transforms each type
 * itself (ooOOOoo_2).
 */
package kotlin.reflect.jvm.internal.impl.types;

import unnamed.KotlinTypeResult;
import unnamed.UnwrappedTypeInput;

public abstract class AbstractTypeCheckerContext {

    public abstract static class ooOOOoo {

        public abstract static class ooOOOoo_2 extends ooOOOoo {
            public abstract KotlinTypeResult ooOOOoo(AbstractTypeCheckerContext context, UnwrappedTypeInput type);
        }
    }
}
