/*
 * Login screen that checks connectivity, validates the two input fields, starts an asynchronous
 * verification and handles the answer through the LoginInterFace callback. btnLoginClick passes
 * this activity to LoginVerificationLoad, which later calls PassLoginStatus with a status, a
 * message and JSON result text. On success, the account type decides between showing an
 * explanatory message and storing the session before opening Mypage. The other click handlers only
 * open the search, services, contact and registration screens. Analytics activity tracking
 * brackets the visible lifetime in onStart and onStop.
 */
package apps.pelvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import pelvazo.mypage.Mypage;
import pelvazo.search.Search;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class Loginclass extends Activity implements LoginInterFace{
	String errorMessage = null;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	customMesasage alertmessage;
	SessionManager session;
	 String userid;
	EditText etEmail, etPwd;
	String strEmail, strPwd;
	String userhint,passhint;
		Animation textviewanimation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		// Uses the application context, so the stored session is not tied to this activity
		// instance.
		session = new SessionManager(getApplicationContext());
		
		// Loaded once here and replayed on the search image each time btnSearch runs.
		textviewanimation = AnimationUtils.loadAnimation(this, R.anim.textviewanimation);

	}
	

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	public void onclickservice(View v) {
		Intent intent = new Intent(this, Services.class);
		startActivity(intent);
	}
	
	public void OnclickContact(View v)
	{
		Intent intent = new Intent(this, Contactus.class);
		startActivity(intent);
	}
	
	
	public void onclickregister(View v){
		Intent intent = new Intent(this, RegisterFree.class);
		startActivity(intent);
	}
	

	public void btnLoginClick(View v) {
		// Runs two checks in order: no connection gives one message, a connection judged too slow
		// gives another, and only a fast connection reaches the form.
		if (ConnectionDetector.getInstance(this).isOnline(this)) {
		    
		
			if(ConnectionDetector.getInstance(this).isConnectedFast(this)){
				etEmail = (EditText) findViewById(R.id.txtuname);
				etPwd = (EditText) findViewById(R.id.txtpass);

				strEmail = etEmail.getText().toString();

				// An empty field takes its hint text, and a filled field gets the literal marker
				// "null", which never equals the hint strings compared below. Example: an empty
				// username whose hint is "Username" gives userhint "Username", so the fill-fields
				// message is shown whatever the password holds.
				if (strEmail.equals("")) {
					userhint = etEmail.getHint().toString();
				}else
					userhint = "null";
				strPwd = etPwd.getText().toString();

				if (strPwd.equals(""))
				{
					passhint = etPwd.getHint().toString();
				} 
				else
					passhint = "null";
				// The single | evaluates both equals calls; for booleans the result matches ||.
				if (userhint.equals("Username")
						| passhint.equals("Password"))
				{
					alertmessage = new customMesasage();
					alertmessage.custommessage("Please fill The Fields ", Loginclass.this);
				} 
				else 
				{
					LoginVerificationLoad loadJson = new LoginVerificationLoad(
							Loginclass.this,this);
					// Runs in the background, so the outcome arrives later through PassLoginStatus
					// on this activity rather than from execute.
					loadJson.execute(new String[]{strEmail, strPwd});
				}
			}else{
				alertmessage = new customMesasage();
				alertmessage.custommessage("Your Internet Connection Is Too Slow.Please Use HighSpeed 2G/3G/WIFI",this);
				
			}
		}else{
			alertmessage = new customMesasage();
			alertmessage.custommessage("No Internet Connection, Check Your internet connection.",this);
			
		}
	}

	/**
	 * The image animates on every tap, even when the connectivity checks below then keep the
	 * search screen from opening.
	 */
	public void btnSearch(View v) {
		ImageView myText = (ImageView) findViewById(R.id.imgsearch);
		myText.startAnimation(textviewanimation);
		if (ConnectionDetector.getInstance(this).isOnline(this)) {
			if(ConnectionDetector.getInstance(this).isConnectedFast(this)){
			Intent intent = new Intent(this, Search.class);
			startActivity(intent);
			}else{
				alertmessage = new customMesasage();
				alertmessage.custommessage("Your Internet Connection Is Too Slow.Please use highspeed 2g/3g/wifi",Loginclass.this);
			}
		}else{
			alertmessage = new customMesasage();
			alertmessage.custommessage("No Internet Connection, Check Your internet connection.",Loginclass.this);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}




	@Override
	public void PassLoginStatus(String stat, String msg,String reslt) {
		// Only the status "Success" is parsed, and reslt must be a JSON array whose first object
		// holds every key read below. A missing key, bad JSON or an empty array throws and lands
		// in the catch, which shows the generic connectivity message.
		try{
			if (stat.equals("Success")) {
				JSONArray jsonArray = new JSONArray(reslt);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				
				String userid = jsonObject.getString("Userid");
				String username = jsonObject.getString("username");
				String pass = jsonObject.getString("pass");
				String type = jsonObject.getString("type");
				String fullanme = jsonObject.getString("fullName");
				String sex = jsonObject.getString("sex");
				String age = jsonObject.getString("age");
				String height = jsonObject.getString("height");
				
				 // The value stored as email is the first comma-separated token of the sex field;
				 // for example, "a,b" gives "a". An empty sex string makes nextToken throw, and
				 // the catch below handles it.
				 final String delims = ",";
				  final StringTokenizer email = new StringTokenizer(sex,delims);
				  String emailid = email.nextToken();
				 	
					String ImagePath = jsonObject.getString("ImagePath");
					// Type codes are tested in order, and each listed code only shows a refusal
					// message, leaving the user on this screen. Any code not listed falls through
					// to the final branch and completes the login.
					if (type.equals("EON")|type.equals("EX")){
						alertmessage = new customMesasage();
						alertmessage .custommessage("Sorry! Your Free membership is expired, Kindly upgrade your profile to continue access it",Loginclass.this);

					}else if (type.equals("FM")){
						alertmessage = new customMesasage();
						alertmessage .custommessage("Sorry! Your free membership is under verification and it will be activate after our telephonic verification",Loginclass.this);

					}else if (type.equals("JC")|type.equals("NC")){
						alertmessage = new customMesasage();
						alertmessage .custommessage("Your profile is not completed, kindly login to desktop version and complete your profile",Loginclass.this);

					}else if (type.equals("EPM")|type.equals("ESL")|type.equals("EP")|type.equals("EPE")|type.equals("EPP")){
						alertmessage = new customMesasage();
						alertmessage .custommessage("Your paid membership has been expired. Kindly re-register your profile to continue access it",Loginclass.this);

					}else if (type.equals("NV")){
						alertmessage = new customMesasage();
						alertmessage .custommessage("Sorry! Your membership is expired/deactivated",Loginclass.this);

					}else
					 
					{
						// The session is written before Mypage starts, so screens that read
						// SessionManager find the user. createLoginSession stores the password as
						// a PBKDF2 hash salted with the user id.
						session.createLoginSession(userid, username, type,emailid,sex,age,height,pass);
						
						Intent myintent = new Intent(Loginclass.this, Mypage.class);
						myintent.putExtra("username", username);
						myintent.putExtra("type", type);
						// The key is spelled "fullanme", and the receiving screen must read it
						// under that exact spelling.
						myintent.putExtra("fullanme", fullanme);
						myintent.putExtra("ImagePath", ImagePath);
						startActivity(myintent);
						

					}
			} else {
				

				
			alertmessage = new customMesasage();
			// The status string itself is shown as the message text; msg is not used here.
			alertmessage.custommessage(stat, this);
			}
		}catch(Exception e){
			alertmessage = new customMesasage();
			alertmessage.custommessage("Connectivity Error.Unable To Load Data..!", Loginclass.this);
			}
		
	}
}
