/*
 * Shared visibility toggles: show sets VISIBLE, and hide sets GONE, which also gives up the view's
 * layout space.
 */
package unnamed;

import android.view.View;

public final class ViewHelper {
    public static final ViewHelper INSTANCE = new ViewHelper();

    public final void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public final void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
