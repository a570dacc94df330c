/*
 * Shows another member's profile to a logged-in user and lets them bookmark it, open its album,
 * message the member, and switch between primary, family and contact panels. On create, the
 * session supplies the viewer's id, sex and type, and the profile id comes from the "Searchuserid"
 * intent extra; a background task then posts both ids to the profile service and fills every text
 * field and the photo at once. Each of the three tasks has the same shape: a progress dialog, a
 * JSON POST whose reply wraps a JSON array string under "d", and parsing and display on the UI
 * thread. The panel handlers only toggle visibility, except that the contact panel first needs a
 * counted approval from the server, and paid-only panels are refused for type "ON".
 */
package pelvazo.mypage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import pelvazo.interestmessages.Sendmessage;
import pelvazo.viewphoto.GalleryUrlActivity;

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

/**
 * Activity state shared by the click handlers and the inner tasks; the tasks read userid,
 * profileid, usertype and comments straight from these fields when they build their requests, so
 * the fields must be set before a task is executed.
 */
public class ViewProfile extends Activity {
	SessionManager session;
	customMesasage alertmessage;
	Animation textviewanimation;
	/**
	 * profileid is the member being viewed and userid is the logged-in viewer; ImagePath,
	 * photopwsd and image_url are written only by the profile-loading task and decide which photo
	 * is shown.
	 */
	String profileid,comments,ImagePath,userid,usertype,usersex,image_url,photopwsd;
	ImageView imageView;
	/**
	 * Only Viewmyprofiledetails writes this field, because the other two tasks declare their own
	 * private errorMessage that hides it.
	 */
	String errorMessage = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewprofile);
		session = new SessionManager(getApplicationContext());
		textviewanimation = AnimationUtils.loadAnimation(this,R.anim.textviewanimation);
		// The session map supplies the viewer's identity; a null userid means nobody is logged in,
		// and then no request is made and profileid stays null.
		HashMap<String, String> user = session.getUserDetails();
		userid = user.get("userid");
		usersex = user.get("sex");
		usertype = user.get("type");
		if(userid!=null){
		// The profile id must be read before the task starts, because doInBackground sends it as
		// the "userid" of the profile to load.
		profileid = getIntent().getStringExtra("Searchuserid");
		Viewmyprofiledetails task = new Viewmyprofiledetails();
		task.execute();
		}else{
			alertmessage = new customMesasage();
			String mssss="You Must Login To See The Profile Details";
			alertmessage.custommessage(mssss, this);
		}
	}
	/**
	 * Opens the album for the viewed profile, passing profileid under the "userid" key that the
	 * gallery screen reads.
	 */
	public void Viewalbumclick(View v){
	
		Intent viewmy = new Intent(ViewProfile.this,GalleryUrlActivity.class);
		viewmy.putExtra("userid", profileid);
        startActivity(viewmy);
	}	
	/**
	 * Bookmarks only when logged in; comments is set first because AddComments sends it as the
	 * "message" value from its background thread.
	 */
	public void BookmarkProfile(View v){
		
		if(userid!=null){
		comments = "Bookmark Through Mobile";
		AddComments task = new AddComments();
		task.execute();
		}
	}
	/**
	 * Plays the shared text animation on the label, then opens the message screen with the same
	 * "Searchuserid" extra that this screen received.
	 */
	public void SendMsgclick(View v){
		
		final TextView myText = (TextView) findViewById(R.id.textView4);
		myText.startAnimation(textviewanimation);
		Intent intent = new Intent(ViewProfile.this, Sendmessage.class);
		intent.putExtra("Searchuserid", profileid);
		startActivity(intent);
	}
	/**
	 * Type "ON" gets an upgrade message and no panel change; any other type swaps to the family
	 * panel, hiding the other two so exactly one panel stays visible.
	 */
	public void ViewFamlydetails(View v){
		final TextView myText = (TextView) findViewById(R.id.textfamily);
		myText.startAnimation(textviewanimation);
		// usertype comes from the session map; this comparison assumes the session stored a type
		// value.
		if(usertype.equals("ON")){
			alertmessage = new customMesasage();
			String mssss="Only paid members can able to view these details. Upgrade your profile now and contact this member today";
			alertmessage.custommessage(mssss, this);
		}else{
		TextView modifyLabel = ((TextView)findViewById(R.id.txthead));
		modifyLabel.setText("Family Details");
		LinearLayout maindetail = ((LinearLayout)findViewById(R.id.MainDetails));
		maindetail.setVisibility(View.GONE);
		LinearLayout contact = ((LinearLayout)findViewById(R.id.contactdetails));
		contact.setVisibility(View.GONE);
		LinearLayout family = ((LinearLayout)findViewById(R.id.familydetails));
		family.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Contact details are paid-only like family details, but a paid viewer must also confirm,
	 * because each view is counted on the server.
	 */
	public void Viewcontactdetails(View v){
		final TextView myText = (TextView) findViewById(R.id.textcontact);
		myText.startAnimation(textviewanimation);
		if(usertype.equals("ON")){
			alertmessage = new customMesasage();
			String mssss="Only paid members can able to view these details. Upgrade your profile now and contact this member today";
			alertmessage.custommessage(mssss, this);
		}else{
		// The dialog only starts the request; the contact panel is shown later by
		// Viewcontactdetails, and only if the server answers "Success".
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle("Profiles");
        // Setting Dialog Message
        alertDialog.setMessage("Kindly note that the details you wish to view will be recorded.Are you sure, you wish to view contact details?");
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ic_launcher);
        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // A new task is created on each confirmation, since an AsyncTask instance can run only
            // once.
            public void onClick(DialogInterface dialog, int which) {
            		Viewcontactdetails task = new Viewcontactdetails();
        			task.execute();
            }
        });
 
        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            // Cancelling closes the dialog without any request, so the viewer's daily count is not
            // used.
            public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            }
        });
 
        // Showing Alert Message
        alertDialog.show();

	}
	}
	
	/**
	 * Primary details need no membership check; this hides the family and contact panels and shows
	 * the main panel again with its header.
	 */
	public void ViewPrimarydetails(View v){
		final TextView myText = (TextView) findViewById(R.id.textprimary);
		myText.startAnimation(textviewanimation);
		TextView modifyLabel = ((TextView)findViewById(R.id.txthead));
		modifyLabel.setText("Primary Details");
		LinearLayout family = ((LinearLayout)findViewById(R.id.familydetails));
		family.setVisibility(View.GONE);
		LinearLayout contact = ((LinearLayout)findViewById(R.id.contactdetails));
		contact.setVisibility(View.GONE);
		LinearLayout maindetail = ((LinearLayout)findViewById(R.id.MainDetails));
		maindetail.setVisibility(View.VISIBLE);
	}
	/**
	 * Posts a bookmark for the viewed profile and reports the server's outcome in a custom message
	 * dialog.
	 */
	class AddComments extends AsyncTask<String, Void, String> {

		String result;
		String status;
		String user;
		private String errorMessage = null;
		/**
		 * result, status, user and jsonArray are declared here, but only result is assigned in
		 * this task.
		 */
		JSONArray jsonArray = null;
		// Create Progress Bar
		private ProgressDialog progressDialog = new ProgressDialog(ViewProfile.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				// adding your data to json
				json.put("userid", userid);
				// The logged-in viewer goes under "userid" and the bookmarked profile under
				// "senderid", the opposite of how the profile-loading task names the two ids.
				json.put("senderid", profileid);
				json.put("message", comments);
				HttpParams httpParams = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 5000;
				HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.profiles.example/AcceptDecline.asmx/AddBookmark";
				HttpPost request = new HttpPost(url);
				// The JSON body is sent as UTF-8 bytes with a JSON content type; if the charset
				// name is rejected, the first catch below records the message.
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				String jsonResponse = EntityUtils.toString(response.getEntity());
				JSONObject echo = new JSONObject(jsonResponse);

				// The outer reply is an object whose "d" member is a string holding a JSON array,
				// so onPostExecute has to parse that string a second time.
				result = echo.getString("d");

			} catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();
			} catch (ClientProtocolException e) {
				errorMessage = e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				errorMessage = "Time Out!";

				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "No Connection Available!";

				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "No Connection Available!";

				e.printStackTrace();
			}
			// On any failure result is still null, and errorMessage explains why for
			// onPostExecute.
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			// The dialog is dismissed first, so it closes whether parsing succeeds or fails.
			progressDialog.dismiss();
			try {
				// A null or malformed result fails to parse here and drops into the catch, which
				// shows the background error text.
				JSONArray arr = new JSONArray(result);
				// An empty array is treated like a null first element: nothing is shown and no
				// error is raised.
				if(!arr.isNull(0)){
				JSONObject json = arr.getJSONObject(0);
				String bookmark = json.getString("blockmsg");
				// Only the exact text "Success" gets the shortlist confirmation; any other
				// "blockmsg" is shown to the user as the server sent it.
				if(bookmark.equals("Success")){
					alertmessage = new customMesasage();
					String mssss="You have Successfully shortlisted this profile !!!";
					alertmessage.custommessage(mssss, ViewProfile.this);
				}else{
					alertmessage = new customMesasage();
					alertmessage.custommessage(bookmark, ViewProfile.this);
				}
				}
			} catch (Exception e) {
				// errorMessage is still null when the request succeeded but the reply failed to
				// parse, so a generic connectivity text is used then.
				if (errorMessage == null)
					errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, ViewProfile.this);
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * Asks the server to count one contact-detail view for this viewer and, if it is allowed,
	 * reveals the contact panel that the profile load has already filled.
	 */
	class Viewcontactdetails extends AsyncTask<String, Void, String> {

		String result;
		String status;
		String user;
		private String errorMessage = null;
		JSONArray jsonArray = null;
		// Create Progress Bar
		private ProgressDialog progressDialog = new ProgressDialog(ViewProfile.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				// adding your data to json
				json.put("userid", userid);
				json.put("senderid", profileid);
				// The membership type goes with both ids so the server can apply the limits of the
				// viewer's package.
				json.put("type", usertype);
				HttpParams httpParams = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 5000;
				HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.profiles.example/WebService.asmx/Contactdetailscount";
				HttpPost request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				String jsonResponse = EntityUtils.toString(response.getEntity());
				JSONObject echo = new JSONObject(jsonResponse);

				// As in the bookmark task, "d" carries the array as text, which onPostExecute
				// parses.
				result = echo.getString("d");

			} catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();
			} catch (ClientProtocolException e) {
				errorMessage = e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				errorMessage = "Time Out!";

				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "No Connection Available!";

				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "No Connection Available!";

				e.printStackTrace();
			}
			// A null result here means the request failed, and errorMessage holds the reason for
			// the UI thread.
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			progressDialog.dismiss();
			try {
				JSONArray arr = new JSONArray(result);
				if(!arr.isNull(0)){
				JSONObject json = arr.getJSONObject(0);
				// "Msg" selects the outcome, and "balancedailycount" is read up front, so a reply
				// missing either key goes to the catch even when the outcome would not use it.
				String profileivisit = json.getString("Msg");
				String cnt = json.getString("balancedailycount");
				if(profileivisit.equals("Success")){
					TextView txttype = (TextView) findViewById(R.id.txthead);
					// The remaining count is coloured with a font tag and rendered through
					// Html.fromHtml; for example, a count of "3" gives the header "Contact details
					// of 3 profile can be viewed today".
					String text = "Contact details of <font color=#028dca>"+cnt+"</font> profile can be viewed today";
					txttype.setText(Html.fromHtml(text));
					// Success swaps panels the same way as the family and primary handlers,
					// leaving only the contact panel visible.
					LinearLayout maindetail = ((LinearLayout)findViewById(R.id.MainDetails));
					maindetail.setVisibility(View.GONE);
					LinearLayout family = ((LinearLayout)findViewById(R.id.familydetails));
					family.setVisibility(View.GONE);
					LinearLayout contactdeatils = ((LinearLayout)findViewById(R.id.contactdetails));
					contactdeatils.setVisibility(View.VISIBLE);
				}else if(profileivisit.equals("ExceededTotal")){
					alertmessage = new customMesasage();
					String mssss="As per the membership package you exceeded the maximum number of contact details!!!";
					alertmessage.custommessage(mssss, ViewProfile.this);
				}else{
					
					alertmessage = new customMesasage();
					String mssss="You exceeded the maximum number of contact details you can view today!!!";
					alertmessage.custommessage(mssss, ViewProfile.this);
				}
				}
			} catch (Exception e) {
				// Same fallback as the bookmark task: if no background error was recorded, the
				// failure came from parsing, so the generic connectivity text is used.
				if (errorMessage == null)
					errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, ViewProfile.this);
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * Loads the full profile of profileid and fills every panel at once; it is started from
	 * onCreate only when a user is logged in.
	 */
	class Viewmyprofiledetails extends AsyncTask<String, Void, String> {

		String result;
		String status;
		/**
		 * No errorMessage is declared here, so this task writes and reads the activity's field.
		 */
		String user;

		// Create Progress Bar
		private ProgressDialog progressDialog = new ProgressDialog(ViewProfile.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				// adding your data to json
				json.put("userid", profileid);
				json.put("visitorid", userid);
				HttpParams httpParams = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 5000;
				HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.profiles.example/WebService.asmx/ViewMyProfile";
				HttpPost request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				String jsonResponse = EntityUtils.toString(response.getEntity());
				JSONObject echo = new JSONObject(jsonResponse);

				// The "d" string is returned as it is; all JSON-array handling happens on the UI
				// thread.
				result = echo.getString("d");

			} catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();
			} catch (ClientProtocolException e) {
				errorMessage = e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				errorMessage = "Time Out!";
				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				// Every getString below throws on a missing key, so one absent field skips the
				// rest of the filling and shows the error dialog instead.
				JSONArray arr = new JSONArray(result);
				if(!arr.isNull(0)){
				JSONObject json = arr.getJSONObject(0);
				// This local userid hides the activity field of the same name; it holds the
				// profile's "username" and is shown in txtusername, while the field still holds
				// the viewer's id.
				String userid = json.getString("username");
				String gender = json.getString("gender");
				String age = json.getString("age");
				String complexion = json.getString("complexion");
				String height = json.getString("height");
				String weight = json.getString("weight");
				String bodytype = json.getString("bodytype");
				String maritalStatus = json.getString("maritalStatus");
				String physicalStatus = json.getString("physicalStatus");
				String FamilyStatus = json.getString("FamilyStatus");
				String bloodgroup = json.getString("bloodgroup");
				String community = json.getString("community");
				String Religion = json.getString("Religion");
				String diocese = json.getString("diocese");
				String parishname = json.getString("parishname");
				String nativePlace = json.getString("nativePlace");
				String nativedistrict = json.getString("nativedistrict");
				String educationDetails = json.getString("educationDetails");
				String Edu_Cat = json.getString("Edu_Cat");
				String Occpn_Cat = json.getString("Occpn_Cat");
				String Occpn_details = json.getString("Occpn_details");
				String workPlace = json.getString("workPlace");
				String Work_Dist = json.getString("Work_Dist");
				String monthlyIncome = json.getString("monthlyIncome");
				String Emp_Cate = json.getString("Emp_Cate");
				String reqAge = json.getString("reqAge");
				String reqHeight = json.getString("reqHeight");
				String reqCast = json.getString("reqCast");
				String reqNative = json.getString("reqNative");
				String reqQualification = json.getString("reqQualification");
				String Qual_Details = json.getString("Qual_Details");
				String reqOccupation = json.getString("reqOccupation");
				String Occpn_Details = json.getString("Occpn_Details");
				String Req_Marial = json.getString("Req_Marial");
				String Req_Physical = json.getString("Req_Physical");
				String Req_Family = json.getString("Req_Family");
				String Req_Partner = json.getString("Req_Partner");
				String fName = json.getString("fName");
				String fhouseName = json.getString("fhouseName");
				String fNativePlace = json.getString("fNativePlace");
				String fOccupation = json.getString("fOccupation");
				String mName = json.getString("mName");
				String mhouseName = json.getString("mhouseName");
				String mNativePlace = json.getString("mNativePlace");
				String mOccupation = json.getString("mOccupation");
				String marBrothers = json.getString("marBrothers");
				String unmarBrothers = json.getString("unmarBrothers");
				String marSisters = json.getString("marSisters");
				String unmarSisters = json.getString("unmarSisters");
				String priestBrothers = json.getString("priestBrothers");
				String nunSisters = json.getString("nunSisters");
				String leave = json.getString("leave");
				String share = json.getString("share");
				String selfDescription = json.getString("selfDescription");
				String otherDetails = json.getString("otherDetails");
				String created_by = json.getString("created_by");
				String address = json.getString("address");
				String commAddress = json.getString("commAddress");
				String resPhone = json.getString("resPhone");
				String offPhone = json.getString("offPhone");
				String mobile = json.getString("mobile");
				String mobile2 = json.getString("mobile2");
				String contactPersonAddress = json
						.getString("contactPersonAddress");
				String relation = json.getString("relation");
				String contactPersonPhone = json.getString("contactPersonPhone");
				String fullName = json.getString("fullName");
				String dateOfBirth = json.getString("dateOfBirth");
				// isNull turns a JSON null into a Java null, whereas getString on a JSON null
				// returns the text "null", which is why photopwsd is later compared with "null".
				ImagePath = json.isNull("Image") ? null : json.getString("Image");
				photopwsd = json.getString("Photopwd");

				// Set the retrieved values to the fields
				TextView txtfullname = (TextView) findViewById(R.id.txtfullname);
				// The full name is set right away; the remaining views are looked up first and
				// filled in groups below.
				txtfullname.setText(fullName);
				TextView txtusername = (TextView) findViewById(R.id.txtusername);
				TextView txtgender = (TextView) findViewById(R.id.txtgender);
				TextView txtage = (TextView) findViewById(R.id.txtage);
				TextView txtcomplexion = (TextView) findViewById(R.id.txtcomplexion);
				TextView txtht = (TextView) findViewById(R.id.txtheight);
				TextView txtwt = (TextView) findViewById(R.id.txtweight);
				TextView txtbody = (TextView) findViewById(R.id.txtbodytype);
				TextView txtmartial = (TextView) findViewById(R.id.txtmarital);
				TextView txtphysical = (TextView) findViewById(R.id.txtphysical);
				TextView txtfamily = (TextView) findViewById(R.id.txtfamily);
				TextView txtblood = (TextView) findViewById(R.id.txtblood);

				txtusername.setText(userid);
				// The server sends single-letter codes; a code outside the listed ones leaves the
				// view's layout text unchanged, and the same holds for marital, physical, family
				// and community status.
				if (gender.equals("F")) {
					txtgender.setText("Female");
				} else if (gender.equals("M")) {
					txtgender.setText("Male");
				}
				// Age and birth date are joined into one line, so an age of "28" with a
				// dateOfBirth of d is shown as "28 (d)".
				String updateage = age + " (" + dateOfBirth + ")";
				txtage.setText(updateage);
				txtcomplexion.setText(complexion);
				// Units are appended to the raw numbers, for example height "170" becomes "170 cm"
				// and weight "60" becomes "60 kg".
				String hht = height + " cm";
				txtht.setText(hht);
				String wht = weight + " kg";
				txtwt.setText(wht);
				txtbody.setText(bodytype);
				if (maritalStatus.equals("U")) {
					txtmartial.setText("Unmarried");
				} else if (maritalStatus.equals("W")) {
					txtmartial.setText("Widow/Widower");
				} else if (maritalStatus.equals("D")) {
					txtmartial.setText("Divorcee");
				} else if (maritalStatus.equals("A")) {
					txtmartial.setText("Awaiting Divorce");
				}
				if (physicalStatus.equals("N")) {
					txtphysical.setText("Normal");
				} else if (physicalStatus.equals("D")) {
					txtphysical.setText("Disabled");
				}
				// The family status codes are compared case-sensitively: "MC" is Middle Class and
				// "UPC" is Upper Middle Class, while "Rich" passes through as the same word.
				if (FamilyStatus.equals("MC")) {
					txtfamily.setText("Middle Class");
				} else if (FamilyStatus.equals("UPC")) {
					txtfamily.setText("Upper Middle Class");
				} else if (FamilyStatus.equals("Rich")) {
					txtfamily.setText("Rich");
				}
				txtblood.setText(bloodgroup);

				TextView txtcmnty = (TextView) findViewById(R.id.txtcommunity);
				TextView txtdenom = (TextView) findViewById(R.id.txtdenom);
				TextView txtdiocse = (TextView) findViewById(R.id.txtdiocse);
				TextView txtparish = (TextView) findViewById(R.id.txtparish);
				TextView txtnativeplce = (TextView) findViewById(R.id.txtnative);
				TextView txtnativedist = (TextView) findViewById(R.id.txtdstrct);
				if (community.equals("N")) {
					txtcmnty.setText("Non Catholic");
				}
				if (community.equals("C")) {
					txtcmnty.setText("Catholic");
				}
				txtdenom.setText(Religion);
				txtdiocse.setText(diocese);
				txtparish.setText(parishname);
				txtnativeplce.setText(nativePlace);
				txtnativedist.setText(nativedistrict);

				TextView txtedcndetail = (TextView) findViewById(R.id.txteductndetail);
				TextView txtedcncat = (TextView) findViewById(R.id.txtedcncatgry);
				TextView txtoccpncat = (TextView) findViewById(R.id.txtoccpncatgry);
				TextView txtoccpndetail = (TextView) findViewById(R.id.txtoccpndetail);
				TextView txtwrkplce = (TextView) findViewById(R.id.txtworkplace);
				TextView txtwrkdst = (TextView) findViewById(R.id.txtwrkdstrct);
				TextView txtmnthlyincme = (TextView) findViewById(R.id.txtmnthlyincme);
				TextView txtincmetype = (TextView) findViewById(R.id.txtincometype);
				TextView txtempcat = (TextView) findViewById(R.id.txtempcat);
				txtedcndetail.setText(educationDetails);
				txtedcncat.setText(Edu_Cat);
				txtoccpncat.setText(Occpn_Cat);
				txtoccpndetail.setText(Occpn_details);
				txtwrkplce.setText(workPlace);
				txtwrkdst.setText(Work_Dist);
				// Both the unselected placeholder "--Select--" and an empty string become "Not
				// Mentioned".
				if (monthlyIncome.equals("--Select--")) {
					txtmnthlyincme.setText("Not Mentioned");
				} else if (monthlyIncome.equals("")) {
					txtmnthlyincme.setText("Not Mentioned");
				} else if (monthlyIncome.contains("Lakh")) {
					txtincmetype.setText("Annual Income");
					txtmnthlyincme.setText(monthlyIncome);
				} else {
					txtmnthlyincme.setText(monthlyIncome);
				}
				txtempcat.setText(Emp_Cate);
				// The family-panel views are filled now even though that panel stays hidden until
				// ViewFamlydetails shows it.
				TextView txtfname = (TextView) findViewById(R.id.txtfathername);
				TextView txtfhname = (TextView) findViewById(R.id.txtfatherhouse);
				TextView txtfnative = (TextView) findViewById(R.id.txtfathernative);
				TextView txtfoccpn = (TextView) findViewById(R.id.txtfatheroccpn);
				TextView txtmname = (TextView) findViewById(R.id.txtmothername);
				TextView txtmhname = (TextView) findViewById(R.id.txtmotherhouse);
				TextView txtmnative = (TextView) findViewById(R.id.txtmothernative);
				TextView txtmoccpn = (TextView) findViewById(R.id.txtmotheroccpn);
				TextView txtmarbro = (TextView) findViewById(R.id.txtnobrmar);
				TextView txtunmarrbro = (TextView) findViewById(R.id.txtnobrun);
				TextView txtmarsis = (TextView) findViewById(R.id.txtnoosma);
				TextView txtunmarsis = (TextView) findViewById(R.id.txtnosun);
				TextView txtpriest = (TextView) findViewById(R.id.txtnofpriest);
				TextView txtnun = (TextView) findViewById(R.id.txtnoofnun);
				TextView txtleave = (TextView) findViewById(R.id.txtleavedate);
				TextView txtshare = (TextView) findViewById(R.id.txtshare);
				TextView txtaboutcand = (TextView) findViewById(R.id.txtabout);
				TextView txtaboutfamily = (TextView) findViewById(R.id.txtaboutfamily);
				TextView txtcreatedby = (TextView) findViewById(R.id.txtcreatedby);
				txtfname.setText(fName);
				txtfhname.setText(fhouseName);
				txtfnative.setText(fNativePlace);
				txtfoccpn.setText(fOccupation);
				txtmname.setText(mName);
				txtmhname.setText(mhouseName);
				txtmnative.setText(mNativePlace);
				txtmoccpn.setText(mOccupation);
				txtmarbro.setText(marBrothers);
				txtunmarrbro.setText(unmarBrothers);
				txtmarsis.setText(marSisters);
				txtunmarsis.setText(unmarSisters);
				txtpriest.setText(priestBrothers);
				txtnun.setText(nunSisters);
				txtleave.setText(leave);
				txtshare.setText(share);
				txtaboutcand.setText(selfDescription);
				txtaboutfamily.setText(otherDetails);
				txtcreatedby.setText(created_by);
				// The contact fields are filled at load time too; Viewcontactdetails only decides
				// whether the panel holding them becomes visible.
				TextView txtadress = (TextView) findViewById(R.id.txtaddress);
				TextView txtpresntaddres = (TextView) findViewById(R.id.txtpresebtadress);
				TextView txtresphone = (TextView) findViewById(R.id.txtresno);
				TextView txtofcephne = (TextView) findViewById(R.id.txtofficeno);
				TextView txtmob1 = (TextView) findViewById(R.id.txtmob1);
				TextView txtmob2 = (TextView) findViewById(R.id.txtmob2);
				TextView txtrefaddres = (TextView) findViewById(R.id.txtrefno);
				TextView txtrefrelation = (TextView) findViewById(R.id.txtrelation);
				TextView txtrefno = (TextView) findViewById(R.id.txtrefpersonno);
				txtadress.setText(address);
				txtpresntaddres.setText(commAddress);
				txtresphone.setText(resPhone);
				txtofcephne.setText(offPhone);
				txtmob1.setText(mobile);
				txtmob2.setText(mobile2);
				txtrefaddres.setText(contactPersonAddress);
				txtrefrelation.setText(relation);
				txtrefno.setText(contactPersonPhone);
				TextView txtagelook = (TextView) findViewById(R.id.txtagelook);
				TextView txthtlook = (TextView) findViewById(R.id.txtheightlook);
				TextView txtdenomreq = (TextView) findViewById(R.id.txtdenomlook);
				TextView txtreqnative = (TextView) findViewById(R.id.txtnativelook);
				TextView txtreqqual = (TextView) findViewById(R.id.txtreqqual);
				TextView txtreqqualdet = (TextView) findViewById(R.id.txtqualdetail);
				TextView txtoccpnlook = (TextView) findViewById(R.id.txtoccpnlook);
				TextView txtoccpndetaillook = (TextView) findViewById(R.id.txtoccpndetaillook);
				TextView txtlookmarial = (TextView) findViewById(R.id.txtmariallook);
				TextView txtlookphysical = (TextView) findViewById(R.id.txtreqphysical);
				TextView txtlookfamily = (TextView) findViewById(R.id.txtreqfamily);
				TextView txtaboutpartner = (TextView) findViewById(R.id.txtaboutpartner);
				txtagelook.setText(reqAge);
				txthtlook.setText(reqHeight);
				txtdenomreq.setText(reqCast);
				txtreqnative.setText(reqNative);
				txtreqqual.setText(reqQualification);
				txtreqqualdet.setText(Qual_Details);
				txtoccpnlook.setText(reqOccupation);
				txtoccpndetaillook.setText(Occpn_Details);
				// The preferred marital statuses arrive as codes or words separated by spaces or
				// commas and are turned into a comma-separated list of labels.
				String marrialgroup = "";
				// The regex splits on any run of spaces and commas, so "U, W" gives ["U", "W"] and
				// becomes "Unmarried,Widow/Widower,"; an empty string gives one empty item, which
				// maps to "Any".
				String[] items = Req_Marial.split("[ ,]+");
				for (int i = 0; i < items.length; i++) {
					// Check order matters: a token is tested for "D" before "Awaiting", so
					// "Divorce" maps to Divorce, while "Awaiting" has no capital D, U or W and
					// reaches its own branch.
					if (items[i].contains("D")) {
						marrialgroup = marrialgroup + "Divorce,";
					} else if (items[i].contains("U")) {
						marrialgroup = marrialgroup + "Unmarried,";
					} else if (items[i].contains("Awaiting") || items[i].equals("A")) {
						marrialgroup = marrialgroup + "Awaiting Divorce,";
					} else if (items[i].contains("W")) {
						marrialgroup = marrialgroup + "Widow/Widower,";
					} else {
						marrialgroup = marrialgroup + "Any,";
					}
				}
				// Drops the trailing comma added after the last label; the loop always runs at
				// least once, so the string is never empty here.
				marrialgroup = marrialgroup.substring(0,
						marrialgroup.length() - 1);
				txtlookmarial.setText(marrialgroup);
				if (Req_Physical.contains("N")) {
					txtlookphysical.setText("Normal");
				} else if (Req_Physical.contains("D")) {
					txtlookphysical.setText("Disabled");
				}
				// "Any" anywhere in the value wins over every other token, and an empty value is
				// handled apart, so the split below always gets real text.
				if (Req_Family.contains("Any")) {
					txtlookfamily.setText("Any");
				} else if (!Req_Family.equals("")) {
					String familygroup = "";
					// Same splitting as the marital list; for example "MC,Rich" becomes "Middle
					// Class,Rich", and tokens that are not recognised show as "Not Mentioned".
					String[] itemfamily = Req_Family.split("[ ,]+");
					for (int i = 0; i < itemfamily.length; i++) {
						if (itemfamily[i].contains("MC")) {
							familygroup = familygroup + "Middle Class,";
						} else if (itemfamily[i].contains("UPC")) {
							familygroup = familygroup + "Upper Middle Class,";
						} else if (itemfamily[i].contains("Rich")) {
							familygroup = familygroup + "Rich,";
						} else {
							familygroup = familygroup + "Not Mentioned,";
						}
					}
					// Removes the final comma; at least one label was added, so the length is
					// always above zero.
					familygroup = familygroup.substring(0,
							familygroup.length() - 1);
					txtlookfamily.setText(familygroup);
				} else {
					txtlookfamily.setText("Not Mentioned");
				}

				txtaboutpartner.setText(Req_Partner);
				// The field and the local variable refer to the same view; the field is used to
				// turn off clicks for a protected photo, and the local is passed to the loader.
				imageView = (ImageView) findViewById(R.id.profpic);
				final int loader = R.drawable.loader;
				ImageView image = (ImageView) findViewById(R.id.profpic);
				// An empty or "null" photo password means the photo is public: the stored
				// thumbnail is used if there is one, otherwise a default picked by gender, where
				// any code but "F" gets the male image.
				if (photopwsd.equals("")) {
					if (ImagePath != null) {
						image_url = "http://profiles.example/Images/Thumbimages/"+ImagePath;	
					}else{
						if(gender.equals("F")){
							image_url = "http://profiles.example/Images/Thumbimages/noimgFemale.jpg";	
						}else{
							image_url = "http://profiles.example/Images/Thumbimages/noimgmale.jpg";	
						}
					}
				} else if (photopwsd.equals("null")) {
					if (ImagePath != null) {
						image_url = "http://profiles.example/Images/Thumbimages/"+ImagePath;
					}else{
						
						if(gender.equals("F")){
							image_url = "http://profiles.example/Images/Thumbimages/noimgFemale.jpg";	
						}else{
							image_url = "http://profiles.example/Images/Thumbimages/noimgmale.jpg";	
						}
					}
				} else if (photopwsd.equals(null)) {
					if (ImagePath != null) {
						image_url = "http://profiles.example/Images/Thumbimages/"+ImagePath;
					}else{
						
						if(gender.equals("F")){
							image_url = "http://profiles.example/Images/Thumbimages/noimgFemale.jpg";	
						}else{
							image_url = "http://profiles.example/Images/Thumbimages/noimgmale.jpg";	
						}
					}
				} else {
					imageView.setClickable(false);
					image_url = "http://www.profiles.example/Images/ThumbImages/ProtectedPhoto.jpg";
				}
				
				// Loader image - will be shown before loading image
				ImageLoader imgLoader = new ImageLoader(getApplicationContext());
				// The chosen URL, the loader drawable, the target view and the gender are handed
				// to ImageLoader together.
				imgLoader.DisplayImage(image_url, loader, image,gender);
				}else{
					// An empty array assigns this text only to the local result, which is then
					// passed to super.onPostExecute and is not shown to the user.
					result = "Incorrect Username/Password";
				}

			} catch (Exception e) {
				// Uses the activity's errorMessage, which doInBackground set on failure; when it
				// is null the problem was in parsing or filling the views.
				if (errorMessage == null)
					errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, ViewProfile.this);
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}
}
