/*
 * Payment-amount screen that reads the logged-in user id and username from the session. It lets
 * the user pick an amount from a radio group and opens WebViewActivity with that amount. It also
 * builds a title-less dialog holding a JavaScript-enabled WebView. At the end of onCreate it loads
 * a pre-payment page into that WebView with the user id, encoded name and current Amount, or
 * placeholder values when no user id is stored.
 */
package apps.pelvazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

public class Upgarde extends Activity {
	customMesasage alertmessage;
	String errorMessage = null;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	SessionManager session;
	String userid;
	String Amount,username;
	private RadioGroup radioamount;
	private RadioButton radiobuttonamount;
	private Button btLaunchWVD;
	private Dialog webViewDialog;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.payment);
		
		// Both values are null when nobody is logged in, and openURL checks userid for that case.
		session = new SessionManager(getApplicationContext());	
		HashMap<String, String> user = session.getUserDetails(); 
		userid = user.get(SessionManager.session_userid);
		username = user.get(SessionManager.session_username);


		radioamount = (RadioGroup) findViewById(R.id.radioamount);

		btLaunchWVD = (Button) findViewById(R.id.btnSubmit);
		// open the payment page for the selected amount on button click
		btLaunchWVD.setOnClickListener(new OnClickListener() 
		{
		// Maps the checked button's label to an amount by substring, testing 3900, then 5000, then
		// 6500; a label matching none of them also gives 6500. Example: a label reading "5000 for
		// 6 months" gives "5000". With no button checked, getCheckedRadioButtonId returns -1,
		// findViewById returns null, and getText throws.
		@Override
		public void onClick(View v) 
		{
			 //get the selected radiobutton id value
			 int selectedId = radioamount.getCheckedRadioButtonId();
			 //get the radiobutton object
			 radiobuttonamount = (RadioButton) findViewById(selectedId);
			 
			 //get the text value on the radio button
			if (radiobuttonamount.getText().toString().contains("3900"))
			  {
				Amount = "3900";
			 }
			 else if(radiobuttonamount.getText().toString().contains("5000"))
			 {
				 Amount = "5000";
			 }
			 else if(radiobuttonamount.getText().toString().contains("6500"))
			 {
				 Amount = "6500";
			 }
			 else
				 Amount = "6500";
			 
			
			
        	// Only the amount string is passed, under the key "amount".
        	Intent intent = new Intent(Upgarde.this, WebViewActivity.class);
        	intent.putExtra("amount", Amount);
        	startActivity(intent);
        	
		}
		});

		
			
			
     	
		webViewDialog = new Dialog(this);
        webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webViewDialog.setContentView(R.layout.webview);
        webViewDialog.setCancelable(true);

        // The lookup searches the dialog's own view tree, so wb_webview must be in the webview
        // layout rather than in the payment layout.
        webView = (WebView) webViewDialog.findViewById(R.id.wb_webview);
        webView.setScrollbarFadingEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
       

    	// Called after the WebView exists because openURL loads into it. No button has been
    	// pressed yet, so the click handler has not set Amount at this point.
    	openURL();
	}
	
	private void openURL() 
	{
			if (ConnectionDetector.getInstance(this).isOnline(this))
			{
			    
			
				if(ConnectionDetector.getInstance(this).isConnectedFast(this))
				{
		 
				        if(userid != null )
				        {
				            // Only username goes through Uri.encode; userid and Amount are
				            // appended exactly as they are.
				            webView.loadUrl("https://m.matchmaker.example/BeforePayment.aspx?id="+userid+"&name="+Uri.encode(username)+"&amount="+Amount);
				        }
				        else
				        {
				        	webView.loadUrl("https://m.matchmaker.example/BeforePayment.aspx?id=000&name=000");
				        }
				}
				else
				{
					alertmessage = new customMesasage();
					alertmessage.custommessage("Your Internet Connection Is Too Slow.", this);				
				}
			}
			else
			{
				alertmessage = new customMesasage();
				alertmessage.custommessage("No Internet Connection, Check Your internet connection.", this);	
			}
	}
}
