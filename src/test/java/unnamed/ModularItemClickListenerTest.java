/*
 * Checks the adapter's click routing on a two-item list, a String header at 0 and a ModularInner
 * at 1, by binding a plain View to a position and clicking it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.blizzard.toolmodularui.adapter.ModularUiAdapter;
import com.blizzard.toolmodularui.bean.ModularInner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModularItemClickListenerTest {
    private final List<Object> clicks = new ArrayList<>();
    private final ModularInner bean = new ModularInner();
    private final ModularUiAdapter adapter = new ModularUiAdapter(Arrays.asList("header", bean));

    private void click(int position) {
        View itemView = new View(RuntimeEnvironment.getApplication());
        adapter.bindItemClick(itemView, position);
        itemView.performClick();
    }

    @Test
    public void aClickOnAModularInnerReachesTheCallback() {
        // The callback records both the bean and the position, so each can be checked.
        adapter.itemClickCallback = (clicked, position) -> clicks.addAll(Arrays.asList(clicked, position));
        click(1);
        assertSame(bean, clicks.get(0));
        assertEquals(1, clicks.get(1));
    }

    @Test
    public void otherItemsOrNoCallbackDoNothing() {
        // With no callback set, the click is dropped without failing.
        click(1);
        adapter.itemClickCallback = (clicked, position) -> clicks.add(clicked);
        // Position 0 holds a String and position 2 lies past the end of the list; neither reaches
        // the callback.
        click(0);
        click(2);
        assertEquals(0, clicks.size());
    }
}
