package unnamed;

public final class KotlinTypeResult {
    public final KotlinType type;

    public KotlinTypeResult(KotlinType type) {
        this.type = type;
    }
}
