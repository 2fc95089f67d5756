/*
 * Helpers that return a StringBuilder seeded with text and forward an item click to a callback,
 * which must not be null.
 */
package unnamed;

import com.blizzard.toolmodularui.bean.ModularInner;

public final class ModularUiHelper {

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void dispatchItemClick(ModularInner bean, int position, ItemClickCallback callback) {
        callback.onItemClick(bean, position);
    }
}
