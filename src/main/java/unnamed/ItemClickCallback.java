/*
 * Receives the clicked ModularInner and its adapter position.
 */
package unnamed;

import com.blizzard.toolmodularui.bean.ModularInner;

// What a screen hands to the modular UI adapter to hear a click on a bean
public interface ItemClickCallback {
    void onItemClick(ModularInner bean, int position);
}
