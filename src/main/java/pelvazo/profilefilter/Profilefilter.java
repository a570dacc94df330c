/*
 * Shows and edits a signed-in user's alert preferences, profile filter and password on a screen
 * built around a view pager. onCreate reads the user id from the session and, when one exists,
 * starts two background tasks that fetch the current alert settings and filter status and check
 * the matching radio buttons. Button handlers copy the radio or text choices into fields or task
 * arguments and start tasks that send them to the service, then show its reply in a custom
 * message. The tasks send a JSON body with the user id, read the string member d of the reply and
 * parse it as a JSON array whose first object carries the result.
 */
package pelvazo.profilefilter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import apps.pelvazo.Constants;
import apps.pelvazo.JsonPost;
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

public class Profilefilter extends Activity {
	/**
	 * Session user id, sent with every request; a null value means no one is logged in, so
	 * onCreate opens the login screen instead of loading data.
	 */
	String userid;
	String usersex;
	String usertype;
	
	SessionManager session;
	String resultststus;
	Animation textviewanimation;
	customMesasage alertmessage;
	/**
	 * Yes/No choices written by btnmanagealertClick just before ManageAlert starts, and read by
	 * that task's background thread when it builds the request.
	 */
	String mailststus;
	String smsststus;
	String notfcnstatus;
	String reg_id;
	/**
	 * Filter code ALL, PAV or MAT chosen in btnfilterClick and sent by filterstatuschange; it
	 * keeps its previous value, null at first, when no filter radio button is checked.
	 */
	String filter;
	String image_url;
	//Messages manage alerts
	class Messages extends AsyncTask<String, Void, String> {
		String result, status, user;
		JSONArray jsonArray = null;
		/**
		 * One dialog per task instance, built with the activity as context when the task is
		 * constructed; it is shown before the request and dismissed when the result arrives,
		 * whether or not the request worked.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(
				Profilefilter.this);

		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		protected String doInBackground(String... params) {
			try {

				// Create JSONObject here
				JSONObject json = new JSONObject();
				json.put("userid", userid);

				HttpParams httpParams = new BasicHttpParams();
				// Both the connect and the read give up after 5000 ms; a timeout is caught below
				// and leaves result null.
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.profile-service.example/ProfileFilters.asmx/ManageAlerts";
				HttpPost request = new HttpPost(url);
				// The body is the JSON text encoded as UTF-8 bytes, and the header declares it as
				// application/json.
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);

				String jsonResponse = EntityUtils
						.toString(response.getEntity());

				// -----------Convert string received to json format
				JSONObject obj = new JSONObject(jsonResponse);
				// The reply wraps the payload in member d, itself a string holding a JSON array
				// that onPostExecute parses.
				result = obj.getString("d");

				
			}catch (UnsupportedEncodingException exception) {
				exception.getMessage();
			} 
			catch (ClientProtocolException e) {
				e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// result stays null when any step above throws, since every exception is caught and
			// only logged.
			return result;
		}

		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {

				// A null or malformed result makes this parse throw, which lands in the catch
				// below and shows the connectivity error.
				JSONArray arr = new JSONArray(result);
				// isNull is true both for an empty array and for a null first element, so either
				// case leaves the screen unchanged.
				if (arr.isNull(0)) {
					
				} else {

					JSONObject js = arr.getJSONObject(0);

					String mailstatus = js.getString("MailStatus");
					String smsstatus =js.getString("SMSStatus");
					String Notfcntatus = js.getString("Notfcntatus");
					String mobile = js.getString("Mobile");
					String email = js.getString("email");
					String mobile1 = js.getString("mobile1");

					TextView txtmail = (TextView)findViewById(R.id.txtemailids);
					TextView txtphone = (TextView)findViewById(R.id.txtphonenumber);
					
					RadioButton grp1 = (RadioButton)findViewById(R.id.radiomsg1);
					RadioButton grp2 = (RadioButton)findViewById(R.id.radiomsg2);
					
					RadioButton grp3 = (RadioButton)findViewById(R.id.radiomsg3);
					RadioButton grp4 = (RadioButton)findViewById(R.id.radiomsg4);
					RadioButton noton = (RadioButton)findViewById(R.id.radionoton);
					RadioButton notoff = (RadioButton)findViewById(R.id.radionotoff);
					
					// Each setting is a pair of radio buttons: exactly "Yes" checks the first, and
					// any other value, including "No" or "yes", checks the second.
					if(mailstatus.equals("Yes")){
						grp1.setChecked(true);
					}
					else{
						grp2.setChecked(true);
					}
					if(smsstatus.equals("Yes")){
						grp3.setChecked(true);
					}
					else{
						grp4.setChecked(true);
					}
					if(Notfcntatus.equals("Yes")){
						noton.setChecked(true);
					}
					else{
						notoff.setChecked(true);
					}
					// The text views are filled only when the field is not JSON null; otherwise
					// they keep the text the layout gave them.
					if(!js.isNull("email")){
					txtmail.setText(email);
					}
					if(!js.isNull("Mobile")){
					txtphone.setText(mobile);
					}
					// A non-empty second number replaces the text set above; for example Mobile
					// 111 and mobile1 222 give "111,222" followed by the India-only SMS note.
					if(!js.isNull("mobile1") && mobile1.length() > 0){
						txtphone.setText(mobile+","+mobile1+"(SMS Service to our candidates in India only)");
						}
				}

			} catch (Exception e) {
				e.printStackTrace();
				alertmessage = new customMesasage();
				alertmessage.custommessage("Connectivity Error.Unable To Load Data..!", Profilefilter.this);
			}
			
			super.onPostExecute(result);
		}

	}

	
	//filter status background task
	class filter extends AsyncTask<String, Void, String> {
		String result, status, user;
		JSONArray jsonArray = null;
		private ProgressDialog progressDialog = new ProgressDialog(
				Profilefilter.this);

		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		protected String doInBackground(String... params) {
			try {

				// Create JSONObject here
				JSONObject json = new JSONObject();
				json.put("userid", userid);		
				
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.profile-service.example/ProfileFilters.asmx/CheckProfilestatus";
				HttpPost request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);

				String jsonResponse = EntityUtils
						.toString(response.getEntity());

				// -----------Convert string received to json format
				JSONObject obj = new JSONObject(jsonResponse);
				// Same request shape as Messages, sent to the profile status method; a failure
				// leaves result null.
				result = obj.getString("d");
				
			}catch (UnsupportedEncodingException exception) {
				exception.getMessage();
			} 
			catch (ClientProtocolException e) {
				e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {

				// Unlike Messages, a failed or unparsable reply is only logged here, with no
				// message to the user.
				JSONArray arr = new JSONArray(result);
				if (arr.isNull(0)) {
					
				} else {				
					JSONObject js = arr.getJSONObject(0);
					String mailstatus = js.getString("profilestatus");
					RadioButton grpf1 = (RadioButton)findViewById(R.id.radiofilter1);
					RadioButton grpf2 = (RadioButton)findViewById(R.id.radiofilter2);
					RadioButton grpf3 = (RadioButton)findViewById(R.id.radiofilter3);
					// The status code picks one of three filter buttons; any other code leaves all
					// three as they were.
					if(mailstatus.equals("ALL")){
						grpf1.setChecked(true);
					}
					else if(mailstatus.equals("PAV")){
						grpf2.setChecked(true);
					}
					else if(mailstatus.equals("MAT")){
						grpf3.setChecked(true);
					}
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}

	}

	//Manage Alert Update Status of mail,sms
	class ManageAlert extends AsyncTask<String, Void, String> {
		String result, status, user;
		JSONArray jsonArray = null;
		private ProgressDialog progressDialog = new ProgressDialog(
				Profilefilter.this);

		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		protected String doInBackground(String... params) {
			try {
				
				//Create JSONObject here
				JSONObject json = new JSONObject();
				// These fields are read here on the background thread, so btnmanagealertClick has
				// to set them before calling execute.
				json.put("userid", userid);
				json.put("mail", mailststus);
				json.put("sms", smsststus);
				json.put("notfcnstatus", notfcnstatus);
				json.put("reg_id", reg_id);

				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.profile-service.example/ProfileFilters.asmx/UpdateMailSms";
				HttpPost request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);

				String jsonResponse = EntityUtils
						.toString(response.getEntity());

				// -----------Convert string received to json format
				JSONObject obj = new JSONObject(jsonResponse);
				result = obj.getString("d");
				
			}catch (UnsupportedEncodingException exception) {
				exception.getMessage();
			} 
			catch (ClientProtocolException e) {
				e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {

				JSONArray arr = new JSONArray(result);
				if (arr.isNull(0)) {
					
				} else {

					JSONObject js = arr.getJSONObject(0);

					// The service's ResultStatus text is shown unchanged; ChangePassword reuses
					// this method, so its reply has to carry the same field.
					String resultststus =js.getString("ResultStatus");
					
					alertmessage = new customMesasage();
					alertmessage.custommessage(resultststus, Profilefilter.this);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}

	}

	//Status Change
	class filterstatuschange extends AsyncTask<String, Void, String> {
		String result, status, user;
		JSONArray jsonArray = null;
		private ProgressDialog progressDialog = new ProgressDialog(
				Profilefilter.this);

		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		protected String doInBackground(String... params) {
			try {

				// Create JSONObject here
				JSONObject json = new JSONObject();
				json.put("userid", userid);
				// filter holds the code set by btnfilterClick and is sent under the key
				// profststus.
				json.put("profststus", filter);
				

				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.profile-service.example/ProfileFilters.asmx/Profileflter";
				HttpPost request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);

				String jsonResponse = EntityUtils
						.toString(response.getEntity());

				// -----------Convert string received to json format
				JSONObject obj = new JSONObject(jsonResponse);
				result = obj.getString("d");
				
			}catch (UnsupportedEncodingException exception) {
				exception.getMessage();
			} 
			catch (ClientProtocolException e) {
				e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {

				JSONArray arr = new JSONArray(result);
				if (arr.isNull(0)) {
					
				} else {

					JSONObject js = arr.getJSONObject(0);

					// The reply text under Profileflterst is shown to the user as it comes.
					String resultststus =js.getString("Profileflterst");	
					alertmessage = new customMesasage();
					alertmessage.custommessage(resultststus, Profilefilter.this);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// the request failed or timed out: the filter was not saved
				alertmessage = new customMesasage();
				alertmessage.custommessage("Connectivity Error.Unable To Load Data..!", Profilefilter.this);
			}
			
			super.onPostExecute(result);
		}

	}
	/**
	 * Loads the session user, starts the two loading tasks when a user id exists and attaches the
	 * pager adapter; the pager is set up even when the login screen has been started.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profilefilter);

		session = new SessionManager(getApplicationContext());
		textviewanimation = AnimationUtils.loadAnimation(this,
				R.anim.textviewanimation);

		HashMap<String, String> user = session.getUserDetails();
		userid = user.get("userid");
		usersex = user.get("sex");
		usertype = user.get("type");

		// Comparing from the literal side keeps a null user type from throwing. The posted
		// runnable runs only after onCreate returns, by which time the adapter below is attached.
		if("HD".equals(usertype)){
			// page_4 exists once the pager has been laid out
			findViewById(R.id.customviewpager).post(new Runnable() {
				public void run() {
					((TextView) findViewById(R.id.txtuserstatus)).setText("Hidden");
				}
			});
		}
		if (userid == null) {
			// check user login or not
			Intent viewmy = new Intent(this, Loginclass.class);
			startActivity(viewmy);
		} else {
			// Each loading task shows its own progress dialog and fills different radio buttons,
			// so neither depends on the other's result.
			Messages task = new Messages();
			task.execute();
			
			filter task11 = new filter();
			task11.execute();
		}

		// Creating The View Pager
		CustomPagerAdapter adapter = new CustomPagerAdapter();
		ViewPager myPager = (ViewPager) findViewById(R.id.customviewpager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	public void btnmanagealertClick(View v) {
		// The first button of each pair stands for Yes, matching how Messages checks them, so the
		// choices go back to the service as the same Yes/No strings.
		mailststus = ((RadioButton) findViewById(R.id.radiomsg1)).isChecked() ? "Yes" : "No";
		smsststus = ((RadioButton) findViewById(R.id.radiomsg3)).isChecked() ? "Yes" : "No";
		notfcnstatus = ((RadioButton) findViewById(R.id.radionoton)).isChecked() ? "Yes" : "No";
		ManageAlert task = new ManageAlert();
		task.execute();
	}
	public void txtcustomclick(View v){
	}
	// for Filter
	public void btnfilterClick(View v) {

		RadioButton fltr1 = (RadioButton) findViewById(R.id.radiofilter1);
		RadioButton fltr2 = (RadioButton) findViewById(R.id.radiofilter2);
		RadioButton fltr3 = (RadioButton) findViewById(R.id.radiofilter3);

		// The checks do not exclude each other in code: if several were checked the last one wins,
		// and if none is, filter keeps its earlier value.
		if (fltr1.isChecked()) {
			filter = "ALL";
		}
		if (fltr2.isChecked()) {
			filter = "PAV";
		}
		if (fltr3.isChecked()) {
			filter = "MAT";
		}
		

		// The task reads filter on its background thread, so the field is set above before execute
		// is called.
		filterstatuschange task = new filterstatuschange();
		task.execute();

	}
	/**
	 * Shows the custom hide text only for the other option and hides it for the two fixed options;
	 * an event from a button that is not checked changes nothing. radiohide1Clicked and
	 * radiohide2Clicked below run the same switch, so any of the three can serve as the click
	 * handler.
	 */
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();
		TextView txt = (TextView) findViewById(R.id.txtcustomhide);

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radiohide1:
			if (checked)
				txt.setVisibility(View.GONE);

			break;
		case R.id.radiohide2:
			if (checked)
				txt.setVisibility(View.GONE);

			break;
		case R.id.radiootherhide:
			if (checked)
				txt.setVisibility(View.VISIBLE);
			break;
		}
	}

	
	/**
	 * Same switch and visibility rules as onRadioButtonClicked.
	 */
	public void radiohide1Clicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();
		TextView txt = (TextView) findViewById(R.id.txtcustomhide);
		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radiohide1:
			if (checked)
				txt.setVisibility(View.GONE);
			
			break;
		case R.id.radiohide2:
			if (checked)
				txt.setVisibility(View.GONE);
			
			break;
		case R.id.radiootherhide:
			if (checked)
				txt.setVisibility(View.VISIBLE);
			break;
		}
	}

	
	/**
	 * Same switch and visibility rules as onRadioButtonClicked.
	 */
	public void radiohide2Clicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();
		TextView txt = (TextView) findViewById(R.id.txtcustomhide);
		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radiohide1:
			if (checked)
				txt.setVisibility(View.GONE);
			
			break;
		case R.id.radiohide2:
			if (checked)
				txt.setVisibility(View.GONE);
			
			break;
		case R.id.radiootherhide:
			if (checked)
				txt.setVisibility(View.VISIBLE);
			break;
		}
	}

	/*
	 * Change Password modules start Here...
	 */
	public void btnchangepasswordClick(View v) {

		EditText crntpass = (EditText) findViewById(R.id.txtcurrent);
		EditText newpass = (EditText) findViewById(R.id.txtpass);
		EditText cnfrmpass = (EditText) findViewById(R.id.txtconfirmpass);

		// An empty field yields its hint text and a filled one the literal "null"; for example an
		// empty current-password box with hint Current Password gives "Current Password", so the
		// check below fires.
		String cntpasshint = crntpass.getText().toString().equals("") ? crntpass.getHint().toString() : "null";
		String newpasshint = newpass.getText().toString().equals("") ? newpass.getHint().toString() : "null";
		String cnfrmpasshint = cnfrmpass.getText().toString().equals("") ? cnfrmpass.getHint().toString() : "null";

		// The message appears only when an empty field's hint matches the expected text; when all
		// three fields are filled each value is "null" and the task starts.
		if (cntpasshint.equals("Current Password")
				| newpasshint.equals("New Password")
				|| cnfrmpasshint.equals("Confirm Password")) {
			resultststus = "Please fill The Fields ";
			alertmessage = new customMesasage();
			alertmessage.custommessage(resultststus, Profilefilter.this);
		} else {
			ChangePassword task = new ChangePassword();
			// Arguments go in the order current, new, confirm, which ChangePassword reads as
			// params 0, 1 and 2.
			task.execute(crntpass.getText().toString(), newpass.getText().toString(), cnfrmpass.getText().toString());
		}

	}

	//Change Password: the service checks the current password and the confirmation; its answer is shown as ManageAlert's
	class ChangePassword extends ManageAlert {

		/**
		 * Builds the request from params and sends it through JsonPost with a 5000 ms argument,
		 * returning the string in member d for the inherited onPostExecute.
		 */
		protected String doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("userid", userid);
				json.put("currentpassword", params[0]);
				json.put("newpassword", params[1]);
				json.put("confirmpassword", params[2]);
				return JsonPost.post(Constants.ChangePassword, json, 5000).getString("d");
			} catch (Exception e) {
				e.printStackTrace();
				// A null return makes the inherited onPostExecute fail its parse; that path only
				// logs, so the user sees no message.
				return null;
			}
		}
	}

}
