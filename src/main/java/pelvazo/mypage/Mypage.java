/*
 * Shows the signed-in member's home page and opens the other member screens from it. onCreate
 * reads the stored session. When online with a user id, it runs CheckLogin, which posts the id to
 * the CheckLogin1 service and compares the returned password (hashed with SessionManager.hash) and
 * account type against the session. Any mismatch or missing stored password logs out and opens
 * Loginclass; a match stores the type and runs loginsuccess, which sends the same request again to
 * fill the name, membership label, expiry date and profile picture. The public methods taking a
 * View each play the shared text animation on their label and start another activity, while
 * onStart and onStop report the screen to EasyTracker.
 */
package pelvazo.mypage;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apps.pelvazo.ConnectionDetector;
import apps.pelvazo.Loginclass;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.Upgarde;
import apps.pelvazo.customMesasage;

import pelvazo.crop.OriginalCrop;
import pelvazo.interestmessages.InterestMessagedetails;
import pelvazo.interestmessages.InterstMessages;
import pelvazo.profilefilter.Profilefilter;
import pelvazo.profilevisit.Profilevisit;
import pelvazo.search.Mymatches;
import pelvazo.search.Search;
import pelvazo.viewphoto.GalleryUrlActivity;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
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

public class Mypage extends Activity {
	SessionManager session;
	String userid, pass, usersex, usertype;
	Animation textviewanimation;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	ImageView imageView;
	String image_url;
	customMesasage alertmessage;
	public static String URL = "";
	/**
	 * Written by loginsuccess in the background and read in its onPostExecute; CheckLogin declares
	 * its own private field of this name, which shadows this one.
	 */
	String errorMessage = null;
	/**
	 * Static, so one value is shared by every instance and kept after the activity closes;
	 * loginsuccess sets it from the reply's ImagePath.
	 */
	public static String ImagePath1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypage);
		session = new SessionManager(getApplicationContext());
		textviewanimation = AnimationUtils.loadAnimation(this,
				R.anim.textviewanimation);
		// get user data from session
		HashMap<String, String> user = session.getUserDetails();
		userid = user.get("userid");
		usersex = user.get("sex");
		pass = user.get("pass");
		usertype = user.get("type");
		// Offline, no request is sent and the dialog below is the only way on to the login screen.
		if (ConnectionDetector.getInstance(this).isOnline(this)) {
			// Without a stored user id there is nothing to check, so the login screen opens
			// directly and the session is not cleared.
			if (userid != null) {
				CheckLogin taskmember = new CheckLogin();
				taskmember.execute();
			} else {
				Intent viewmy = new Intent(this, Loginclass.class);
				startActivity(viewmy);
			}
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();

			// Setting Dialog Title
			alertDialog.setTitle("WebPortal");

			// Setting Dialog Message
			alertDialog
					.setMessage("Sorry! You Dont Have Any Internet connection..!");

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.ic_launcher);

			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				// Opens the login screen without calling logoutUser, so the stored session stays
				// as it was.
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Mypage.this, Loginclass.class);
					startActivity(intent);

				}
			});
			// Showing Alert Message
			alertDialog.show();
		}

	}

	// Fetching data from server
	

	class CheckLogin extends AsyncTask<String, Void, String> {
		String status;
		String user;
		String result;
		/**
		 * Shadows Mypage.errorMessage, so only this task's own failures reach its alert.
		 */
		private String errorMessage = null;
		JSONArray jsonArray = null;
		ArrayList<String> items = new ArrayList<String>();
		/**
		 * Built when the task is constructed; onPreExecute shows it and onPostExecute dismisses it
		 * on every path.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(Mypage.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		/**
		 * Sends {"userid": id} as a UTF-8 JSON body and keeps the reply's "d" text; on any
		 * exception result stays null and errorMessage holds a message for the user.
		 */
		protected String doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("userid", userid);
				HttpParams httpParams = new BasicHttpParams();
				// 5000 ms is the limit for connecting and, separately, for each wait on the socket
				// read.
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				// All Settings for HttpClient are done, now we create an
				// instance of HttpClient
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.webportal.example/WebService.asmx/CheckLogin1";
				HttpPost request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(json.toString()
						.getBytes("UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				// Getting content from response and converting it to String
				String jsonResponse = EntityUtils.toString(response.getEntity());
				// The service wraps its answer in a "d" member whose value is itself JSON text,
				// holding an array that onPostExecute parses.
				result = new JSONObject(jsonResponse).getString("d");
			} catch (UnsupportedEncodingException exception) {
				// The specific IOException subclasses are caught above the general Exception,
				// which Java requires; moving Exception higher would not compile.
				errorMessage = exception.getMessage();
			} catch (ClientProtocolException e) {
				errorMessage = e.getMessage();

			} catch (ConnectTimeoutException e) {
				errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";
			} catch (UnknownHostException e) {
				errorMessage = "Your Internet Connection Is Too Slow...!";

			} catch (Exception e) {
				errorMessage = "Your Internet Connection Is Too Slow...!";

			}
			// Null after a failure, so the JSONArray parse in onPostExecute throws and its catch
			// shows errorMessage.
			return (result);
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				JSONArray arr = new JSONArray(result);
				// isNull is true both for an empty array and for a JSON null first element, so a
				// reply of [] sends the user to login without clearing the session.
				if (arr.isNull(0)) {
					Intent intent = new Intent(Mypage.this, Loginclass.class);
					startActivity(intent);
				} else {

					JSONObject js = arr.getJSONObject(0);
					// The server's password is hashed with the user id before comparison, so the
					// session's "pass" must hold the value in that same hashed form.
					String passwd = SessionManager.hash(userid, js.getString("pass"));
					String typ = js.getString("type");
					// The null check comes first so that pass.equals below cannot throw.
					if (pass == null) {
						session.logoutUser();
						Intent intent = new Intent(Mypage.this,
								Loginclass.class);
						// CLEAR_TOP closes activities above an existing Loginclass instance in the
						// task instead of stacking another copy.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else if (!pass.equals(passwd)) {
						session.logoutUser();
						Intent intent = new Intent(Mypage.this,
								Loginclass.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else if (pass.equals(passwd)) {
						// The password matches but the account type changed on the server, so the
						// session is cleared and the user signs in again.
						if (!usertype.equals(typ)) {
							session.logoutUser();
							Intent intent = new Intent(Mypage.this,
									Loginclass.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							// Only path that starts loginsuccess: the session type is updated to
							// the server value first.
							session.changeusertype(typ);
							loginsuccess task = new loginsuccess();
							task.execute();
						}
					}

				}
			} catch (Exception e) {
				// A null errorMessage means the request itself succeeded and parsing the reply
				// failed, so a generic connectivity text is shown.
				if (errorMessage == null)
					errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, Mypage.this);
			}
			super.onPostExecute(result);

		}

	}

	/**
	 * Sends the same CheckLogin1 request as CheckLogin, but reads the profile fields of the first
	 * array element and fills the screen with them.
	 */
	class loginsuccess extends AsyncTask<String, Void, String> {
		String status;
		String user;
		String result;
		private ProgressDialog progressDialog = new ProgressDialog(Mypage.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		protected String doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("userid", userid);
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				// All Settings for HttpClient are done, now we create an
				// instance of HttpClient
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.webportal.example/WebService.asmx/CheckLogin1";
				HttpPost request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(json.toString()
						.getBytes("UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				// Getting content from response and converting it to String
				String jsonResponse = EntityUtils.toString(response.getEntity());
				// Same "d" unwrapping as in CheckLogin; result stays null if any step above
				// throws.
				result = new JSONObject(jsonResponse).getString("d");
			} catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();
			} catch (ClientProtocolException e) {

				errorMessage = e.getMessage();
				// Log exception
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				errorMessage = "Time Out!";
				// Log exception
				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "No Connection Available!";
				// Log exception
				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			}
			return (result);
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				// As in CheckLogin, a null result or an unparsable reply falls through to the
				// catch below.
				JSONArray arr = new JSONArray(result);
				if (arr.isNull(0)) {
					Intent viewmy = new Intent(Mypage.this, Loginclass.class);

					startActivity(viewmy);

				} else {
					JSONObject js = arr.getJSONObject(0);
					// getString throws when a key is absent, which skips the whole display and
					// shows the alert instead.
					String username = js.getString("username");
					String type = js.getString("type");
					String fullanme = js.getString("fullName");
					String Expirydate = js.getString("expiryDate");
					String silverid = js.getString("silveruserid");
					ImagePath1 = js.getString("ImagePath");

					TextView txtusername1 = (TextView) findViewById(R.id.txtusername);
					TextView txttype = (TextView) findViewById(R.id.txttype);
					TextView txtfullnme = (TextView) findViewById(R.id.txtfullname);
					TextView txtexpiry = (TextView) findViewById(R.id.txtexpirydate);
					Button upgrade = (Button) findViewById(R.id.btnupgrade);
					txtusername1.setText(username);
					txtfullnme.setText(fullanme);
					txtexpiry.setText("Expiry Date: " + Expirydate);
					// Maps the server type code to a label; a code matched by no branch leaves
					// txttype with its layout text.
					if (type.equals("PA") | type.equals("PM")) {
						// getString returns a JSON null as the text "null", so this test treats a
						// null silveruserid as a plain paid member.
						if (silverid.equals("null"))
							txttype.setText("Paid Membership");
						else
							txttype.setText("Paid Membership-Silver");
					} else if (type.equals("PAP")) {
						txttype.setText("Premium Membership");
					} else if (type.equals("PAE")) {
						txttype.setText("Executive Membership");
					} else if (type.equals("ON")) {
						txttype.setText("Free Membership");
						// Type ON is the only code in this method that makes the upgrade button
						// visible.
						upgrade.setVisibility(View.VISIBLE);
					} else if (type.equals("FM")) {
						txttype.setText("Free Membership");
					} else if (type.equals("EPE")) {
						txttype.setText("Executive Membership");
					} else if (type.equals("EPP")) {
						txttype.setText("Premium Membership");
					}else if (type.equals("EP") | type.equals("EX") | type.equals("EON")|
							type.equals("EPM")| type.equals("ESL")| type.equals("EPE")| type.equals("EPP")) {
						session.logoutUser();
						Intent viewmy = new Intent(Mypage.this, Loginclass.class);

						viewmy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(viewmy);

					} else if (type.equals("HD"))
						txttype.setText("Hidden Profile");
					imageView = (ImageView) findViewById(R.id.profpic);

					// initialize image loader

					int loader = R.drawable.loader;

					ImageView image = (ImageView) findViewById(R.id.profpic);
					// Uses the returned ImagePath if it is not JSON null; otherwise a default
					// image chosen by the session's sex, "F" giving the female one.
					if (!js.isNull("ImagePath")) {
						image_url = "http://webportal.example/Images/Thumbimages/"
								+ ImagePath1;
					} else if (usersex.equals("F")) {
						image_url = "http://webportal.example/Images/Thumbimages/noimgFemale.jpg";
					} else {
						image_url = "http://webportal.example/Images/Thumbimages/noimgmale.jpg";
					}
					ImageLoader imgLoader = new ImageLoader(
							getApplicationContext());

					// Passes the chosen URL, the loader drawable id, the target view and the
					// session's sex.
					imgLoader.DisplayImage(image_url, loader, image, usersex);
				}
			} catch (Exception e) {
				if (errorMessage == null)
					errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, Mypage.this);
				e.printStackTrace();

			}
			super.onPostExecute(result);

		}

	}

	public void Viewalbumclick(View v) {
		Intent viewmy = new Intent(this, GalleryUrlActivity.class);
		// The gallery screen receives the session user id under the "userid" extra.
		viewmy.putExtra("userid", userid);

		startActivity(viewmy);

	}

	public void Logoutclick(View v) {
		TextView myText = (TextView) findViewById(R.id.logout);
		myText.startAnimation(textviewanimation);

		// The session is cleared before navigation, and CLEAR_TOP removes activities above an
		// existing login screen.
		session.logoutUser();
		Intent viewmy = new Intent(this, Loginclass.class);
		viewmy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(viewmy);

	}

	public void ViewMessages(View v) {
		TextView myText = (TextView) findViewById(R.id.interestmessage);
		myText.startAnimation(textviewanimation);
		Intent viewmy = new Intent(this, InterstMessages.class);
		startActivity(viewmy);

	}

	public void BookmarkClick(View v) {
		TextView myText = (TextView) findViewById(R.id.bookmark);
		myText.startAnimation(textviewanimation);
		// Reuses the message details screen, with "typeofmsg" set to "bookmark" to request
		// bookmarks.
		Intent myintent = new Intent(this, InterestMessagedetails.class);
		myintent.putExtra("typeofmsg", "bookmark");
		startActivity(myintent);

	}

	public void btnupgradeClick(View v) {

		// The button this handles is made visible in loginsuccess for type ON.
		Intent viewmy = new Intent(this, Upgarde.class);
		startActivity(viewmy);

	}
	@Override
	public void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop so EasyTracker records the time this screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	public void ProfileVisitClick(View v) {

		TextView myText = (TextView) findViewById(R.id.profilevisit);
		myText.startAnimation(textviewanimation);
		Intent viewmy = new Intent(this, Profilevisit.class);
		startActivity(viewmy);

	}

	public void Viewmyprofile(View v) {

		TextView myText = (TextView) findViewById(R.id.viewmyprofile);
		myText.startAnimation(textviewanimation);
		Intent viewmy = new Intent(this, Mydetails.class);

		startActivity(viewmy);

	}

	public void Viewprofilsettings(View v) {

		TextView myText = (TextView) findViewById(R.id.profilsettings);
		myText.startAnimation(textviewanimation);
		Intent viewmy = new Intent(this, Profilefilter.class);

		startActivity(viewmy);

	}

	public void SearchPage(View v) {

		TextView myText = (TextView) findViewById(R.id.search);
		myText.startAnimation(textviewanimation);
		Intent viewmy = new Intent(this, Search.class);
		startActivity(viewmy);
	}

	public void UploadPhotoClick(View v) {
		TextView myText = (TextView) findViewById(R.id.uploadphoto);
		myText.startAnimation(textviewanimation);
		Intent viewmy = new Intent(this, OriginalCrop.class);
		startActivity(viewmy);

	}

	public void Mymatchesclick(View v) {
		TextView myText = (TextView) findViewById(R.id.mymatches);
		myText.startAnimation(textviewanimation);
		Intent viewmy = new Intent(this, Mymatches.class);
		// Like Viewalbumclick, hands the session user id to the next screen under "userid".
		viewmy.putExtra("userid", userid);
		startActivity(viewmy);

	}
}
