/*
 * Shows the logged-in member's four profile-visit counts and opens the matching detail list when
 * one is tapped. onCreate reads the session and, when there is a user id, starts the Messages
 * task. That task posts the id to the ProfileVisits web service off the main thread, then writes
 * the four counts into text views back on the main thread. The click handlers read those same text
 * views: a count of 0 shows a sorry message instead of navigating, and the two who-visited-me
 * lists are withheld from the ON member type. The task is kept in a field so onDestroy can cancel
 * it.
 */
package pelvazo.profilevisit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import pelvazo.interestmessages.InterestMessagedetails;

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

public class Profilevisit extends Activity{
   SessionManager session;customMesasage alertmessage;Animation textviewanimation;
   /**
    * Copied from the session's user details map in onCreate; usertype decides access in the two
    * who-visited handlers, and userid is the only value posted to the service.
    */
   String image_url,userid,usersex,usertype;
   /**
    * Kept so onDestroy can cancel the request and close its dialog; it stays null when no user id
    * exists, which is what the null check in onDestroy relies on.
    */
   Messages task;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profilevisits);
		session=new SessionManager(getApplicationContext());
		textviewanimation=AnimationUtils.loadAnimation(this,R.anim.textviewanimation);
		HashMap<String, String> user = session.getUserDetails();
		userid = user.get("userid");
		usersex = user.get("sex");
		usertype=user.get("type");

		// Without a user id there is nothing to post, so the login screen is started instead; this
		// activity is not finished, so it stays beneath the login screen with its counts never
		// loaded.
		if(userid!= null)
		  {
		task = new Messages();  
        task.execute();  
		}
		else
		{
			Intent viewmy=new Intent(this,Loginclass.class);
			startActivity(viewmy);
		}

	}
	@Override
	protected void onDestroy() {
		// a screen that closes while the counts load takes its progress dialog with it
		if (task != null) {
			task.cancel(true);
			task.progressDialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * The txtprimarybyme view holds the count that onPostExecute wrote, so the handler's decision
	 * depends on the task having finished; when that count reads "0", a message is shown instead
	 * of the list.
	 */
	public void btnclickprimarybyme(View v)
	{
		TextView myText=(TextView)findViewById(R.id.textprimarybyme);	
		myText.startAnimation(textviewanimation);  
		TextView myText1=(TextView)findViewById(R.id.txtprimarybyme);
		if(myText1.getText().equals("0"))
		{
			alertmessage=new customMesasage(); 
			String mssss="Sorry! No Profiles Visited";
			alertmessage.custommessage(mssss,this);
		}
		else
		{
			Intent myintent=new Intent(this,InterestMessagedetails.class);
			// The typeofmsg extra tells InterestMessagedetails which of the four lists to load;
			// each handler passes its own key.
			myintent.putExtra("typeofmsg", "primarybyme");
		startActivity(myintent);
		}
	}
	public void btnclickwhoprimary(View v)
	{
		
		TextView myText1=(TextView)findViewById(R.id.txtwhoprimary);
		
		// Member type ON gets the upgrade notice whatever the count; only other types reach the
		// count check, and here the label animates only when the list actually opens.
		if(usertype.equals("ON"))
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();  
	    	alertDialog.setTitle("DemoApp");  
	    	alertDialog.setMessage("Only paid members are able to view these details. Upgrade your profile now and view visitors list today..!");  
	    	alertDialog.setIcon(R.drawable.ic_launcher);  
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {  
	    	  
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {  
	    				dialog.cancel();
	    			}  
	    	});  
	    		  
	    	alertDialog.show();
		}
		else
		{	
		if(myText1.getText().equals("0"))
		{
			alertmessage=new customMesasage(); 
			String mssss="Sorry! Nobody Visited Your Profile";
			alertmessage.custommessage(mssss,this);
		}
		else
		{
			TextView myText=(TextView)findViewById(R.id.textwhoprimary);
			myText.startAnimation(textviewanimation);
			Intent myintent=new Intent(this,InterestMessagedetails.class);
			myintent.putExtra("typeofmsg", "whoprimary");
		startActivity(myintent);
		}
		}
	}
	public void btnclickcontactbyme(View v)
	{

		TextView myText=(TextView)findViewById(R.id.textcontactbyme);	
		myText.startAnimation(textviewanimation); 
		TextView myText1=(TextView)findViewById(R.id.txtcontactbyme);
		if(myText1.getText().equals("0"))
		{
			alertmessage=new customMesasage(); 
			String mssss="Sorry! No Contact Details Visited";
			alertmessage.custommessage(mssss,this);
		}
		else
		{
			Intent myintent=new Intent(this,InterestMessagedetails.class);
			myintent.putExtra("typeofmsg", "contactbyme");
		startActivity(myintent);
		}
	
	}
	public void btnclickwhocontact(View v)
	{
		// Unlike btnclickwhoprimary, the label animates before the type check, so ON members see
		// the animation along with the upgrade notice.
		TextView myText=(TextView)findViewById(R.id.textwhocontact);
		myText.startAnimation(textviewanimation);
		TextView myText1=(TextView)findViewById(R.id.txtwhocontact);
		

		if(usertype.equals("ON"))
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();  
	    	alertDialog.setTitle("DemoApp");  
	    	alertDialog.setMessage("Only paid members are able to view these details. Upgrade your profile now and view visitors list today..!");  
	    	alertDialog.setIcon(R.drawable.ic_launcher);  
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {  
	    	  
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {  
	    				dialog.cancel();
	    			}  
	    	});  
	    		  
	    	alertDialog.show();
		}
		else
		{
		if(myText1.getText().equals("0"))
		{
			alertmessage=new customMesasage(); 
			String mssss="Sorry! No Contact Details Visited";
			alertmessage.custommessage(mssss,this);
		}
		else
		{
			Intent myintent=new Intent(this,InterestMessagedetails.class);
			myintent.putExtra("typeofmsg", "whocontact");
		startActivity(myintent);
		}
		}
	}
	/**
	 * Runs the single count request: onPreExecute shows the progress dialog on the main thread,
	 * doInBackground makes the network call, and onPostExecute dismisses the dialog and fills the
	 * views. The string passed between them is the JSON array text found under the response's d
	 * key.
	 */
	class Messages extends AsyncTask<String, Void, String> {  
		  
	    /**
	     * Built with the activity as context when the task object is created, so onDestroy can
	     * reach and dismiss it through the task field.
	     */
	    private ProgressDialog progressDialog = new ProgressDialog(Profilevisit.this);
        
		String user;  
		String status,result;  
		JSONArray jsonArray = null;
	  
	    @Override  
	    protected void onPreExecute() {  
	        super.onPreExecute();  
	        progressDialog.setMessage(("Please wait..."));  
	        progressDialog.show();
	    }  
	  
	    @Override  
	    protected String doInBackground(String... params) {  
	        try  
	        {  
	            JSONObject json = new JSONObject();  
	            json.put("userid", userid);  
	            HttpParams httpParams = new BasicHttpParams();  
                // Connecting and reading each wait up to 5000 ms, so an unreachable server fails
                // the call after about five seconds rather than leaving the dialog up
                // indefinitely.
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);  
                HttpConnectionParams.setSoTimeout(httpParams, 5000);  
                HttpClient client = new DefaultHttpClient(httpParams);  
                String url = "https://app.demoapp.example/WebService.asmx/ProfileVisits";  
                HttpPost request = new HttpPost(url);  
                // The body is the object {"userid": id} serialized as UTF-8 bytes, matching the
                // JSON content type set next.
                request.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));  
                request.setHeader("Content-Type", "application/json");  
                HttpResponse response = client.execute(request);  
                 
                String jsonResponse = EntityUtils.toString(response.getEntity());  
                JSONObject jsonObject = new JSONObject(jsonResponse);  
                // The service wraps its payload as a string under d; that string is itself a JSON
                // array, which onPostExecute parses.
                result = jsonObject.getString("d");  
	        }  
	        catch (UnsupportedEncodingException exception)  
	        {  
	        exception.getMessage();
	        }  
	        catch (ClientProtocolException e)  
	        {  
	             
	            e.getMessage();
	            e.printStackTrace();  
	        }  
	        catch (ConnectTimeoutException e)  
	         {  
	             
	            e.printStackTrace();  
	         }  
	         catch (UnknownHostException e)  
	        {  
	             
	            e.printStackTrace();  
	        }  
	        catch (Exception e)  
	        {  
	        e.printStackTrace();
	        } 
	        // Every catch only logs, so after any failure the field result keeps its previous
	        // value, null on a first run, and that is what onPostExecute receives.
	        return result;  
	    }  
	  
	    @Override 
	    protected void onPostExecute(String result) {  
            // Dismissed before any parsing, so the dialog closes on success and on failure alike.
            progressDialog.dismiss();
         try  
         {  
        	 JSONArray arr = new JSONArray(result); 
			  // isNull(0) is true for an empty array as well as for a null first element, so an
			  // empty reply leaves the four views with their layout text and raises no error.
			  if(!arr.isNull(0)) { 
				  JSONObject js =  arr.getJSONObject(0);
			   // The keys are read exactly as the service spells them; getString throws if any one
			   // is absent, and since all four are read before any view is set, a missing key
			   // leaves every count untouched.
			   String profileivisit =js.getString("profileivisit");
			   String contactedivisit =js.getString("contactedivisit");
			   String whoprimary =js.getString("whoprimary");
			   String whoconatct =js.getString("whoconatct");
			   
			   
			   
			   TextView txtprimarybyme =(TextView)findViewById(R.id.txtprimarybyme);
				   
				   TextView txtwhoprimary =(TextView)findViewById(R.id.txtwhoprimary);
					   
					   TextView txtcontactbyme =(TextView)findViewById(R.id.txtcontactbyme);
						   
						   
						   TextView txtwhocontact =(TextView)findViewById(R.id.txtwhocontact);
							  
							   txtprimarybyme.setText(profileivisit);
							   txtwhoprimary.setText(whoprimary);
							   txtcontactbyme.setText(contactedivisit);
							   txtwhocontact.setText(whoconatct);
							   
				   
				   
			

			  }  
			    
         }
            catch (Exception e) {
            // Any parse or lookup failure, including one on the result left by a failed request,
            // ends here and shows the connectivity message over this screen.
            e.printStackTrace();
            alertmessage = new customMesasage();
            alertmessage.custommessage("Connectivity Error.Unable To Load Data..!", Profilevisit.this);
         
    }
            super.onPostExecute(result);
    }
	}

}
