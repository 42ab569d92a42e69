/*
 * Starts a system print job for a page as soon as the WebView finishes loading it, using the
 * WebView's own print adapter and the given job name.
 */
package unnamed;

import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Prints the page through the print manager, under the job name, once it has loaded. */
public final class PrintingWebViewClient extends WebViewClient {
    public final PrintManager printManager;
    public final String jobName;

    public PrintingWebViewClient(PrintManager printManager, String jobName) {
        this.printManager = printManager;
        this.jobName = jobName;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This runs on every onPageFinished, so each finished load starts another job. Default
        // attributes leave paper and layout choices to the print UI.
        this.printManager.print(this.jobName, view.createPrintDocumentAdapter(this.jobName),
                new PrintAttributes.Builder().build());
    }
}
