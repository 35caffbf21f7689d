/*
 * Shows the privacy policy page in a full-screen WebView built in code, with no layout resource.
 */
package brinoria.englishtotamildictionary;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Main_policy extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("http://www.appserver.example/apps/privacy.php");
    }
}
