/*
 * Opens the registration page in a web view with JavaScript on. The plain WebViewClient keeps the
 * links the page follows inside this view instead of handing them to a browser.
 */
package apps.pelvazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Free registration: the service's registration page
public class RegisterFree extends Activity {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview1);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("https://m.matchmaker.example/Register.aspx");
	}
}
