/*
 * Base WebChromeClient that keeps the screen it serves as a ChromeCallback, an interface with no
 * methods of its own.
 */
package unnamed;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
    public final ChromeCallback chromeCallback;

    public BaseWebChromeClient(ChromeCallback chromeCallback) {
        this.chromeCallback = chromeCallback;
    }

    // The screen that a chrome client serves
    public interface ChromeCallback {
    }
}
