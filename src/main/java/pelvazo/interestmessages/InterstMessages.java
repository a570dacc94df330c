/*
 * Shows the signed-in user's interest-message counts and opens the matching detail lists. onCreate
 * reads the session; with a userid it runs the inner Messages task, which posts the userid to the
 * service and fills eight count TextViews, otherwise it starts the login screen. Each of the eight
 * button handlers animates its label. When its count reads "0" it shows a sorry alert through
 * customMesasage; otherwise it opens InterestMessagedetails with a typeofmsg extra naming the
 * category.
 */
package pelvazo.interestmessages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import apps.pelvazo.Loginclass;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class InterstMessages extends Activity{
	/**
	 * userid and usersex come from the session in onCreate; the Messages task sends userid.
	 */
	String userid,usersex,image_url;
	SessionManager session;
	Animation textviewanimation ;
	/**
	 * Replaced with a new instance each time an alert is shown.
	 */
	customMesasage alertmessage;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.interestmessages1);
	
	session = new SessionManager(getApplicationContext());
	textviewanimation = AnimationUtils.loadAnimation(this, R.anim.textviewanimation);
	
	 HashMap<String, String> user = session.getUserDetails();
     userid = user.get("userid");
     usersex = user.get("sex");
     // A null userid means no stored session, so the login screen is opened instead; this activity
     // is not finished and stays beneath it.
     if(userid!=null){
       Messages task = new Messages();
	   task.execute();
     }
	   else{
		   Intent viewmy = new Intent(this, Loginclass.class);
		   startActivity(viewmy);
	   }
}
/**
 * Takes a View so it can serve as a click handler. The match is against the exact text "0", so a
 * count that is blank or was never loaded still opens the detail screen.
 */
public void btnclickintrstrecvd(View v){
	TextView myText = (TextView) findViewById(R.id.intrstrecv );
	myText.startAnimation(textviewanimation);
	TextView myText1 = (TextView) findViewById(R.id.txtintrstrecv );
	if(myText1.getText().equals("0")){
  		alertmessage = new customMesasage();
        String message = "Sorry! No Interest Messages Received";
        alertmessage.custommessage(message,InterstMessages.this);		
	}else{
	Intent myintent = new Intent(this, pelvazo.interestmessages.InterestMessagedetails.class);
	// The typeofmsg value tells the detail screen which category to list; each handler passes its
	// own key, here paired with the totalintrstrecieved count.
	myintent.putExtra("typeofmsg", "interestreceived");
	startActivity(myintent);
	}
}
public void btnclickawaitreply(View v){
	TextView myText = (TextView) findViewById(R.id.awaitreply );
	myText.startAnimation(textviewanimation);
	TextView myText1 = (TextView) findViewById(R.id.txtawaitreply );
	if(myText1.getText().equals("0")){
  		alertmessage = new customMesasage();
        String message = "Sorry! No Messages For Awaiting Reply";
        alertmessage.custommessage(message,InterstMessages.this);		
	}else{
	Intent myintent = new Intent(this, InterestMessagedetails.class);
	// Key "awaitreply", paired with the WaitingReply count from the server.
	myintent.putExtra("typeofmsg", "awaitreply");
	startActivity(myintent);
	}
}
public void btnclickreplypending(View v){
	TextView myText = (TextView) findViewById(R.id.intrsreplypend );
	myText.startAnimation(textviewanimation);
	TextView myText1 = (TextView) findViewById(R.id.txtreplypending );
	if(myText1.getText().equals("0")){
  		alertmessage = new customMesasage();
        String message = "Sorry! No Messages For Reply Pending";
        alertmessage.custommessage(message,InterstMessages.this);		
	}else{
	Intent myintent = new Intent(this, InterestMessagedetails.class);
	// Key "replypending", paired with the ReplyPending count.
	myintent.putExtra("typeofmsg", "replypending");
	startActivity(myintent);
	}
}
public void btnclickintrstsnd(View v){
	TextView myText = (TextView) findViewById(R.id.intrstsent );
	myText.startAnimation(textviewanimation);
	TextView myText1 = (TextView) findViewById(R.id.txtintrstsent );
	if(myText1.getText().equals("0")){
  		alertmessage = new customMesasage();
        String message = "Sorry! No Interest Messages Sent";
        alertmessage.custommessage(message,InterstMessages.this);		
	}else{
	Intent myintent = new Intent(this, InterestMessagedetails.class);
	// Key "interestsent", paired with the totalintrstsent count.
	myintent.putExtra("typeofmsg", "interestsent");
	startActivity(myintent);
	}
}
public void btnclickiaccpted(View v){
	TextView myText = (TextView) findViewById(R.id.iaccept);
	myText.startAnimation(textviewanimation);
	
	TextView myText1 = (TextView) findViewById(R.id.txtiaccept );
	if(myText1.getText().equals("0")){
  		alertmessage = new customMesasage();
        String message = "Sorry! No Interest Messages Accepted By you";
        alertmessage.custommessage(message,InterstMessages.this);		
	}else{
	Intent myintent = new Intent(this, InterestMessagedetails.class);
	// Key "iaccepted", paired with the totaliaccpt count.
	myintent.putExtra("typeofmsg", "iaccepted");
	startActivity(myintent);
	}
}
public void btnclickaccptme(View v){
	TextView myText = (TextView) findViewById(R.id.acptme );
	myText.startAnimation(textviewanimation);
	TextView myText1 = (TextView) findViewById(R.id.txtacptme );
	if(myText1.getText().equals("0")){
  		alertmessage = new customMesasage();
        String message = "Sorry! Nobody Accepted your Interest Messages";
        alertmessage.custommessage(message,InterstMessages.this);		
	}else{
	Intent myintent = new Intent(this, InterestMessagedetails.class);
	// Key "acceptme", paired with the totalaccptme count.
	myintent.putExtra("typeofmsg", "acceptme");
	startActivity(myintent);
	}
}
public void btnclickidecline(View v){
	TextView myText = (TextView) findViewById(R.id.idecline );
	myText.startAnimation(textviewanimation);
	TextView myText1 = (TextView) findViewById(R.id.txtidecline );
	if(myText1.getText().equals("0")){
  		alertmessage = new customMesasage();
        String message = "Sorry! No Interest Messages Declined By you";
        alertmessage.custommessage(message,InterstMessages.this);		
	}else{
	Intent myintent = new Intent(this, InterestMessagedetails.class);
	// Key "idecline", paired with the totalidecline count.
	myintent.putExtra("typeofmsg", "idecline");
	startActivity(myintent);
	}
}
public void btnclickdeclineme(View v){
	TextView myText = (TextView) findViewById(R.id.declineme );
	myText.startAnimation(textviewanimation);
	TextView myText1 = (TextView) findViewById(R.id.txtdeclineme );
	if(myText1.getText().equals("0")){
  		alertmessage = new customMesasage();
        String message = "Sorry! Nobody Declined your Interest Messages";
        alertmessage.custommessage(message,InterstMessages.this);		
	}else{
	Intent myintent = new Intent(this, InterestMessagedetails.class);
	// Key "declineme", paired with the totaldeclineme count.
	myintent.putExtra("typeofmsg", "declineme");
	startActivity(myintent);
	}
}

/**
 * Inner, non-static task so it can read userid, call findViewById and use the activity as the
 * dialog and alert context.
 */
class Messages extends AsyncTask<String, Void, String> {
	/**
	 * Shown in onPreExecute and dismissed first thing in onPostExecute, so it closes on both
	 * success and failure.
	 */
	private ProgressDialog progressDialog = new ProgressDialog(InterstMessages.this);
	JSONArray jsonArray = null;
	/**
	 * result stays null when the request fails, and that null is what onPostExecute receives.
	 */
	String result,user,status;
	/**
	 * Stays null for failures that set no text of their own; onPostExecute then substitutes a
	 * generic connectivity message.
	 */
	private String errorMessage = null;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}
	@Override 
	protected String doInBackground(String... params) {
    
    
        try{
        	
			JSONObject json = new JSONObject();
			// Only the userid is sent; the server derives all eight counts from it.
			json.put("userid", userid);
			HttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts are both 8000 ms.
			int timeoutConnection = 8000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 8000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket );
		    HttpClient httpClient = new DefaultHttpClient(httpParameters);
		    String url = "https://app.service.example/WebService.asmx/InterestMessages";
			HttpPost httpPost = new HttpPost(url);
		    httpPost.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));
			httpPost.setHeader("Content-Type","application/json");
			HttpResponse httpResponse = httpClient.execute(httpPost);					 
			String response = EntityUtils.toString(httpResponse.getEntity());
		    JSONObject jsonObject = new JSONObject(response);	
		    // The "d" value is JSON array text, parsed later on the main thread in onPostExecute.
		    result = jsonObject.getString("d");

        } catch (UnsupportedEncodingException exception) {
        	exception.getMessage();
           
        }  catch (ClientProtocolException e) {
			e.getMessage();
			e.printStackTrace();    			
		}  catch (ConnectTimeoutException e) {
		 errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";
		 e.printStackTrace();
		}
		catch (UnknownHostException e) {
			 errorMessage = "Your Internet Connection Is Too Slow...!";
			 e.printStackTrace();
		}
			 catch (Exception e) {
				 errorMessage = "Your Internet Connection Is Too Slow...!";
				 e.printStackTrace();
	        }  
        
        // Null whenever anything before the "d" read failed.
        return result;
	}
		
	@Override
	protected void onPostExecute(String result) {
		
		progressDialog.dismiss();
		try {
			// A null or malformed result throws here and lands in the catch below; e.g. a connect
			// timeout gives a null result and then the "Time Out!" alert.
			JSONArray arr = new JSONArray(result);
			// An empty array sets nothing and shows no alert, leaving the counts as the layout had
			// them.
			if (!arr.isNull(0)) {
		    JSONObject js = arr.getJSONObject(0);
			
			// Every key is read before any view is touched, so one missing key throws and leaves
			// all eight counts unchanged.
			String totalintrstrecieved = js.getString("totalintrstrecieved");
			String totalintrstsent = js.getString("totalintrstsent");
			String totaliaccpt = js.getString("totaliaccpt");
			String totalaccptme = js.getString("totalaccptme");
			String totalidecline = js.getString("totalidecline");
			String totaldeclineme = js.getString("totaldeclineme");
			String awaitingreply = js.getString("WaitingReply");
			String replypending = js.getString("ReplyPending");
			
			final TextView txtintrstrecv = (TextView) findViewById(R.id.txtintrstrecv );
			final TextView txtintrstsent = (TextView) findViewById(R.id.txtintrstsent );
			final TextView txtiaccept = (TextView) findViewById(R.id.txtiaccept );
			final TextView txtacptme = (TextView) findViewById(R.id.txtacptme );
			final TextView txtidecline = (TextView) findViewById(R.id.txtidecline );
			final TextView txtdeclineme = (TextView) findViewById(R.id.txtdeclineme );
			final TextView txtawaitreply = (TextView) findViewById(R.id.txtawaitreply );
			final TextView txtreplypending = (TextView) findViewById(R.id.txtreplypending);
			
			// The texts written here are what the button handlers later compare against "0".
			txtintrstrecv.setText(totalintrstrecieved);
			txtintrstsent.setText(totalintrstsent);
			txtiaccept.setText(totaliaccpt);
			txtacptme.setText(totalaccptme);
			txtidecline.setText(totalidecline);
			txtdeclineme.setText(totaldeclineme);
			txtawaitreply.setText(awaitingreply);
			txtreplypending.setText(replypending);
			
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Keeps the specific text set in doInBackground when there is one.
			if (errorMessage == null)
				errorMessage = "Connectivity Error.Unable To Load Data..!";
			alertmessage = new customMesasage();
			alertmessage.custommessage(errorMessage, InterstMessages.this);
		}
		super.onPostExecute(result);
	}
 }

}
