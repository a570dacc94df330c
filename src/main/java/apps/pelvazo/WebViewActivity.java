/*
 * Loads the pre-payment page in a web view. It passes the logged-in member's id and name from the
 * session and the "amount" extra from the starting intent.
 */
package apps.pelvazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

// The payment page for the plan chosen on the upgrade screen
public class WebViewActivity extends Activity {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview1);
		HashMap<String, String> user = new SessionManager(getApplicationContext()).getUserDetails();
		String userid = user.get(SessionManager.session_userid);
		String username = user.get(SessionManager.session_username);
		String amount = getIntent().getStringExtra("amount");

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// Without a stored user id the page still opens, with fixed id and name values. Only the
		// name is URL-encoded; the id and amount go in as they are.
		if (userid != null) {
			webView.loadUrl("https://m.matchmaker.example/BeforePayment.aspx?id=" + userid + "&name=" + Uri.encode(username) + "&amount=" + amount);
		} else {
			webView.loadUrl("https://m.matchmaker.example/BeforePayment.aspx?id=000&name=000&amount=" + amount);
		}
	}
}
