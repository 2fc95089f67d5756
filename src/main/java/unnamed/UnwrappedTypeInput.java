package unnamed;

// A type as the type checker hands it in: a flexible type has two bounds, any other the same twice
public final class UnwrappedTypeInput {
    public final KotlinType lowerBound;
    public final KotlinType upperBound;

    public UnwrappedTypeInput(KotlinType lowerBound, KotlinType upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
}
