/*
 * One static method whose result is always its own argument, null included.
 */
package unnamed;

// Stands where the code hides its own strings: it decodes nothing and hands back what it is given
public final class StringLookup {

    public static String get(String value) {
        return value;
    }
}
