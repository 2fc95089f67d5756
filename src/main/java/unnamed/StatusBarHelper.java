/*
 * A single static helper that acts on an activity's window.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarHelper {

    // Makes the status bar transparent over the window's content, with dark icons when
    // darkIcons is set
    public static void setTransparent(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        // The window ignores setStatusBarColor unless it draws its own system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content reach under the status bar; LAYOUT_STABLE keeps the
        // insets fixed as the bars come and go.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            // LIGHT_STATUS_BAR turns the icons dark for light backgrounds.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces the decor view's whole flag set, so any system-UI flags set earlier are
        // cleared.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
