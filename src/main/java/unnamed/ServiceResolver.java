/*
 * Maps a name to a string by instantiating, through reflection, the class whose name the config
 * supplies and calling one of its single-String methods. Non-empty answers are memoized in a
 * static map. A failure in any of the five caught reflective steps is printed and yields an empty
 * string. Empty and null answers are never stored, so they are looked up again on every call.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ServiceResolver {

    /**
     * Holds entries for the life of the process, shared by all callers; nothing in this class
     * removes an entry.
     */
    public static HashMap<String, String> cache = new HashMap<>();

    // Resolves a name through the configured class via reflection; non-empty results are cached
    public static String resolveService(String implName) {
        // Only non-empty values are ever put, so a cache hit always returns a non-empty string.
        if (cache.containsKey(implName)) {
            String cached = cache.get(implName);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return cached;
        }

        String resolverClassName = ConfigManager.getInstance().getConfig().getResolverClassName();
        try {
            Class<?> aClass = Class.forName(resolverClassName);
            Method m = aClass.getMethod(StringLookup.get(""), String.class);
            // A fresh instance is built on every cache miss; newInstance needs an accessible
            // no-argument constructor, or it throws one of the exceptions caught below.
            Object o = aClass.newInstance();
            String invoke = (String) m.invoke(o, implName);

            // TextUtils.isEmpty treats null and "" alike, so a null result also falls through to
            // the empty return.
            if (!TextUtils.isEmpty(invoke)) {
                cache.put(implName, invoke);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return invoke;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        StringLookup.get("");
        StringLookup.get("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // An empty string, not null, signals that no resolution was found.
        return "";
    }
}
