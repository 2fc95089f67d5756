package unnamed;

import java.util.Arrays;
import java.util.List;

// A type: its constructor's name and its type arguments
public final class KotlinType {
    public final String name;
    public final List<KotlinType> arguments;

    public KotlinType(String name, KotlinType... arguments) {
        this.name = name;
        this.arguments = Arrays.asList(arguments);
    }
}
