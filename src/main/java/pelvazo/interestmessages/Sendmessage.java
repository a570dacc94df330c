/*
 * Lets the logged-in member send an interest message to another member, either as typed text or as
 * one of four radio-button choices, and then show the server's reply as a dialog. onCreate loads
 * the session user and the target member's id. btnDisplayClick picks the text and, if the user
 * type is allowed to send, starts Messagesent, which posts JSON and turns the reply's "Msg" code
 * into a dialog. A "reminder" reply offers a Yes/Cancel dialog whose Yes runs LoadRemainder. The
 * UI handlers and the background tasks share state through the outer fields msg, senderid, rmnder
 * and msgid, so each value has to be set before the task that reads it starts. checkmessage asks a
 * different endpoint first and starts Messagesent on "Success".
 */
package pelvazo.interestmessages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * The interface method onCheckedChanged(CompoundButton, boolean) is implemented with an empty
 * body, so checkbox-style callbacks change nothing.
 */
public class Sendmessage extends Activity implements CompoundButton.OnCheckedChangeListener {
	String userid;
	/**
	 * msg is filled by btnDisplayClick and read later on the background thread by Messagesent;
	 * msgid is copied from rmnder just before LoadRemainder starts.
	 */
	String email, message, msg, msgid;
	/**
	 * rmnder holds the reply's "filter" value in Messagesent or its "message" value in
	 * checkmessage; usermessage holds the "username" text that LoadRemainder displays.
	 */
	String rmnder, usermessage;
	/**
	 * Id of the member being messaged, from the intent extra "Searchuserid"; it is sent as
	 * "senderid" by Messagesent, as "userid" by checkmessage and as "Msgrid" by LoadRemainder.
	 */
	String senderid;
	String Subject, SentDate;
	/**
	 * usertype comes from the session key "type" and decides both whether the custom text field is
	 * visible and whether sending is allowed.
	 */
	String usersex, usertype;
	String Status, ProposalStatus;
	SessionManager session;
	customMesasage alertmessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmessage);
		session = new SessionManager(getApplicationContext());
		// onCreate and btnDisplayClick call usertype.equals, so the session map needs a non-null
		// "type" entry before this activity opens.
		HashMap<String, String> user = session.getUserDetails();
		// get user details from the session
		usersex = user.get("sex");
		userid = user.get("userid");
		email = user.get("email");
		usertype = user.get("type");

		Intent in = getIntent();
		senderid = in.getStringExtra("Searchuserid");
		TextView txt = (TextView) findViewById(R.id.txtcustom);
		// The custom text field appears only for types "PA", "PAP" and "PAE"; the
		// non-short-circuit | evaluates all three comparisons but gives the same result as ||.
		if ((usertype.equals("PA") | usertype.equals("PAP") | usertype
				.equals("PAE")) == true) {
			txt.setVisibility(View.VISIBLE);
		} else {
			txt.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the radio group so the custom text replaces the canned choices, and shows the cursor
	 * in the field.
	 */
	public void txtcustomclick(View v) {
		TextView txt = (TextView) findViewById(R.id.txtcustom);
		RadioGroup grp = (RadioGroup) findViewById(R.id.radiomasg);
		grp.setVisibility(View.GONE);
		txt.setCursorVisible(true);
	}

	/**
	 * Clears the custom text and shows the radio group again; the clearing matters because
	 * btnDisplayClick uses a radio choice only while the field is empty.
	 */
	public void SendMessage(View v) {
		EditText txtmsg = (EditText) findViewById(R.id.txtcustom);
		txtmsg.setText("");
		RadioGroup grp = (RadioGroup) findViewById(R.id.radiomasg);
		grp.setVisibility(View.VISIBLE);
	}

	public void btnDisplayClick(View v) {
		EditText txtmsg = (EditText) findViewById(R.id.txtcustom);
		RadioButton grp1 = (RadioButton) findViewById(R.id.radiomsg1);
		RadioButton grp2 = (RadioButton) findViewById(R.id.radiomsg2);
		RadioButton grp3 = (RadioButton) findViewById(R.id.radiomsg3);
		RadioButton grp4 = (RadioButton) findViewById(R.id.radiomsg4);
		// Typed text overrides any radio selection, so typing "Hello" with radiomsg2 checked sends
		// "Hello". With an empty field and no button checked, msg keeps its previous value, which
		// is null on the first press.
		if (txtmsg.getText().toString().equals("")) {
			if (grp1.isChecked()) {
				msg = grp1.getText().toString();
			} else if (grp2.isChecked()) {
				msg = grp2.getText().toString();
			} else if (grp3.isChecked()) {
				msg = grp3.getText().toString();
			} else if (grp4.isChecked()) {
				msg = grp4.getText().toString();
			}
		} else {
			msg = txtmsg.getText().toString();
		}

		// check profile capability

		if (!(usertype.equals("EP")
				| usertype.equals("EPM") | usertype.equals("ESL")
				| usertype.equals("EON") | usertype.equals("NV")
				| usertype.equals("FM") | usertype.equals("EPP")
				| usertype.equals("EPE"))) {
			// An AsyncTask instance can execute only once, so each press creates a new task.
			Messagesent task = new Messagesent();
			task.execute();
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Membership Status");
			alertDialog
					.setMessage("Upgrade your membership status to send message...!");
			alertDialog.show();
		}
	}

	/**
	 * Sends the message in the background and shows a dialog that depends on the reply;
	 * errorMessage carries a network failure from doInBackground to onPostExecute.
	 */
	class Messagesent extends AsyncTask<String, Void, String> {
		
		String result;
		String user;
		JSONArray jsonArray = null;
		String status;
		private String errorMessage = null;

		/**
		 * The progress dialog is tied to the activity and created with the task, so it is shown in
		 * onPreExecute and dismissed in onPostExecute.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(
				Sendmessage.this);

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());

				// The send date uses the device's local clock, formatted in 24-hour "yyyy-MM-dd
				// HH:mm:ss" form.
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(c.getTime());

				String Userid = userid, senderid1 = senderid;
				String usertype1 = usertype, subject = "No Subject", Msg = msg, Senddate = formattedDate;
				// The subject, status "F" and proposal "NR" are the same fixed values in every
				// request; only the ids, type, text and date vary.
				String status = "F", Proposal = "NR";
				JSONObject json = new JSONObject();

				json.put("userid", Userid);
				json.put("senderid", senderid1);
				json.put("usertype", usertype1);
				json.put("subject", subject);
				json.put("message", Msg);
				json.put("sentdate", Senddate);
				json.put("status", status);
				json.put("proposal", Proposal);

				HttpParams httpParams = new BasicHttpParams();
				// Connecting and waiting for data are each limited to 10000 ms; a failed connect
				// surfaces as the ConnectTimeoutException caught below.
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpConnectionParams.setSoTimeout(httpParams, 10000);
				HttpClient client = new DefaultHttpClient(httpParams);
				HttpPost request = new HttpPost(
						"https://app.portal.example/WebService.asmx/SendMessage");
				// The JSON body is encoded as UTF-8 bytes and labelled application/json on the
				// next step.
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				String jsonResponse = EntityUtils
						.toString(response.getEntity());
				// The reply is an object whose "d" property is itself a string holding a JSON
				// array, which onPostExecute parses a second time.
				JSONObject jobj = new JSONObject(jsonResponse);
				result = jobj.getString("d");
			} catch (UnsupportedEncodingException e) {
				e.getMessage();

			} catch (ClientProtocolException e) {
				e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";
				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "Your Internet Connection Is Too Slow...!";
				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "Your Internet Connection Is Too Slow...!";
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The spinner is dismissed before parsing so it closes on every path, including the
			// failing ones.
			progressDialog.dismiss();
			try {
				JSONArray arr = new JSONArray(result);
				JSONObject js;
				// Only the first array element is read; an empty array or a null first element
				// ends with no dialog at all.
				if (!arr.isNull(0)) {
					js = arr.getJSONObject(0);
					String Msg = js.getString("Msg");
					// getString throws when "filter" is missing, so a reply without that key ends
					// in the catch branch's error dialog even if "Msg" was valid.
					if (js.getString("filter") != null) {
						rmnder = js.getString("filter");
					}
					// The codes are compared exactly and case-sensitively, each match shows its
					// own dialog, and an unrecognised code shows nothing.
					if (Msg.equals("Success") == true) {
						message = "Message has been sent Successfully";
						alertmessage = new customMesasage();
						alertmessage.custommessage(message, Sendmessage.this);
					}
					if (Msg.equals("Accepted") == true) {
						message = "This member has already accepted your interest message";
						alertmessage = new customMesasage();
						alertmessage.custommessage(message, Sendmessage.this);
					}
					if (Msg.equals("Decline") == true) {
						message = "You have already sent an interest message and they have declined your interest";
						alertmessage = new customMesasage();
						alertmessage.custommessage(message, Sendmessage.this);
					}
					if (Msg.equals("reminderwait") == true) {
						message = "You have already sent a reminder to this candidate, kindly wait patiently till you receive the response";
						alertmessage = new customMesasage();
						alertmessage.custommessage(message, Sendmessage.this);
					}
					// For "reminder", Yes starts LoadRemainder with msgid set to the "filter"
					// value, and only when that value is non-null; Cancel just closes the dialog.
					if (Msg.equals("reminder") == true) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								Sendmessage.this);
						alertDialog.setTitle("Wedlink");
						alertDialog
								.setMessage("You have already sent a message to this candidate; do you want to send a message reminder?");
						alertDialog.setIcon(R.drawable.ic_launcher);
						alertDialog.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										if (rmnder != null) {
											msgid = rmnder;
											LoadRemainder taskmember = new LoadRemainder();
											taskmember.execute();

										}
									}
								});
						// Setting Negative "Cancel" Button
						alertDialog.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						// Showing Alert Message
						alertDialog.show();
					}
					if (Msg.equals("msg already send") == true) {
						message = "Sorry..!You have already sent an interest message to this member. You can send a reminder after 15 days.";
						alertmessage = new customMesasage();
						alertmessage.custommessage(message, Sendmessage.this);
					}

					// A type of "ON" gets the upgrade wording, and every other type gets the
					// daily-limit wording.
					if (Msg.equals("Exceed the Limit") == true) {
						if (usertype.equals("ON")) {
							message = "Sorry! Your message send limit is exceeded. Upgrade your profile now and send unlimited messages";
							alertmessage = new customMesasage();
							alertmessage
									.custommessage(message, Sendmessage.this);
						} else {
							message = "You exceeded the maximum number of messages you can send today !!!";
							alertmessage = new customMesasage();
							alertmessage
									.custommessage(message, Sendmessage.this);
						}
					}
					if (Msg.equals("Candidate blocked you") == true) {
						message = "Sorry..! You can't send message as the member blocked you!!!";
						alertmessage = new customMesasage();
						alertmessage.custommessage(message, Sendmessage.this);
					}

					if (Msg.equals("you blocked") == true) {
						message = "Sorry..! You can't send message as you blocked this member!!!";
						alertmessage = new customMesasage();
						alertmessage.custommessage(message, Sendmessage.this);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				if (errorMessage == null)
					errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, Sendmessage.this);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts the target id as "userid" and the current user as "visitorid" with 5000 ms timeouts;
	 * on "Success" it starts Messagesent, and other codes map to dialogs as in Messagesent.
	 */
	class checkmessage extends AsyncTask<String, Void, String> {
		

		String result1;
		String user;
		JSONArray jsonArray = null;
		String status;
		private ProgressDialog progressDialog = new ProgressDialog(
				Sendmessage.this);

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
				json.put("userid", senderid);
				json.put("visitorid", userid);
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(httpParams);
				HttpPost request = new HttpPost(
						"https://app.portal.example/interrestmessages.asmx/CheckMessenger");
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				String jsonResponse = EntityUtils
						.toString(response.getEntity());
				JSONObject jobj = new JSONObject(jsonResponse);
				result1 = jobj.getString("d");

			} catch (UnsupportedEncodingException exception) {

				exception.getMessage();
			} catch (ClientProtocolException e) {
				e.getMessage();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				// These failures are only logged, leaving result1 null; onPostExecute's parse then
				// fails and only prints the trace, so the user sees the spinner close with no
				// message.
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result1;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();

			try {

				JSONArray arr = new JSONArray(result);
				JSONObject js;

				// There is no isNull check here; an empty array throws and the catch below only
				// logs.
				js = arr.getJSONObject(0);
				String message = js.getString("message");
				// rmnder receives the same "message" code, and the Yes handler below passes it on
				// as msgid.
				rmnder = js.getString("message");
				if (message.equals("Success") == true) {
					Messagesent task = new Messagesent();
					task.execute();
				}
				if (message.equals("Accepted") == true) {
					message = "This member has already accepted your interest message";
					alertmessage = new customMesasage();
					alertmessage.custommessage(message, Sendmessage.this);

				}
				if (message.equals("Decline") == true) {
					message = "You have already sent an interest message and they have declined your interest";
					alertmessage = new customMesasage();
					alertmessage.custommessage(message, Sendmessage.this);

				}
				if (message.equals("reminder") == true) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							Sendmessage.this);

					// Setting Dialog Title
					alertDialog.setTitle("Wedlink");

					// Setting Dialog Message
					alertDialog
							.setMessage("You have already sent a message to this candidate; do you want to send a message reminder?");

					// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.ic_launcher);

					// Setting Positive "Yes" Button
					alertDialog.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									if (rmnder != null) {
										senderid = senderid;
										msgid = rmnder;
										LoadRemainder taskmember = new LoadRemainder();
										taskmember.execute();

									}
								}
							});

					// Setting Negative "Cancel" Button
					alertDialog.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					// Showing Alert Message
					alertDialog.show();
				}
				if (message.equals("msg already send") == true) {
					message = "Sorry..!You have already sent an interest message to this member. You can send a reminder after 15 days.";
					alertmessage = new customMesasage();
					alertmessage.custommessage(message, Sendmessage.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);

		}
	}

	/**
	 * Posts the current user, msgid as "messageid" and senderid as "Msgrid", then shows the
	 * reply's "username" text as the result message.
	 */
	class LoadRemainder extends AsyncTask<String, Void, String> {
		
		private String errorMessage = null;
		String result;
		JSONArray jsonArray = null;
		String status, user;
		ArrayList<String> items = new ArrayList<String>();
		private ProgressDialog progressDialog = new ProgressDialog(
				Sendmessage.this);

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog.setMessage("Please wait...");
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			JSONObject json = new JSONObject();
			try {

				json.put("userid", userid);

				json.put("messageid", msgid);
				json.put("Msgrid", senderid);

				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpConnectionParams.setSoTimeout(httpParams, 10000);
				HttpClient client = new DefaultHttpClient(httpParams);
				String url = "https://app.portal.example/AcceptDecline.asmx/SendRemainder";
				HttpPost request = new HttpPost(url);
				request.setEntity(new ByteArrayEntity(json.toString().getBytes(
						"UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				String jsonResponse = EntityUtils
						.toString(response.getEntity());
				JSONObject jobj = new JSONObject(jsonResponse);
				result = jobj.getString("d");
			} catch (UnsupportedEncodingException exception) {
				// Each branch records a message, but on any failure onPostExecute replaces
				// errorMessage with the generic connectivity text before showing it.
				errorMessage = exception.getMessage();

			} catch (ClientProtocolException e) {
				errorMessage = e.getMessage();

			} catch (ConnectTimeoutException e) {
				errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";
			} catch (UnknownHostException e) {
				errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";
			} catch (Exception e) {
				errorMessage = "Unable To Load Data.Your Internet Connection Is Too Slow...!";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				JSONArray arr = new JSONArray(result);
				JSONObject js;
				// As in Messagesent, only the first element counts, and an empty array or null
				// first element shows no dialog.
				if (!arr.isNull(0)) {
					js = arr.getJSONObject(0);
					usermessage = js.getString("username");

					alertmessage = new customMesasage();
					alertmessage.custommessage(usermessage, Sendmessage.this);

				}
			} catch (Exception e) {
				// This covers a null result from a failed request as well as a reply without
				// "username".
				errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, Sendmessage.this);
			}

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.radiomsg1:
			break;
		case R.id.radiomsg2:
			break;
		case R.id.radiomsg3:
			break;
		case R.id.radiomsg4:
			break;
		}
	}

}
