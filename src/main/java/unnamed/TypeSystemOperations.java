package unnamed;

// The type checker's operations on types: the type checker hands them in
public interface TypeSystemOperations {
    Object lowerBoundIfFlexible(UnwrappedTypeInput type);

    KotlinTypeResult toKotlinTypeResult(KotlinType type);
}
