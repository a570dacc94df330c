/*
 * Lets the user decline another member's interest message with one of four preset reasons and
 * sends the choice to the web service. onCreate reads the session and the sender and message ids
 * from the Intent. btnDisplayClick takes the checked radio's text as the reason and either starts
 * Messagesent or, for listed membership types, shows an upgrade dialog. Messagesent posts the ids
 * and reason as JSON to the reject method, unwraps the reply and shows its username text or an
 * error. It mirrors AcceptMessage apart from the endpoint and longer timeouts.
 */
package pelvazo.interestmessages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

public class DeclineMessage extends Activity implements
		CompoundButton.OnCheckedChangeListener {
	SessionManager session;
	String userid, usersex, email, usertype, ProposalStatus, Subject, message,
			Status, SentDate;
	String senderid;
	String msg;
	String msgid;
	customMesasage alertmessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declinemessage);
		session = new SessionManager(getApplicationContext());
		// get user data from session
		HashMap<String, String> user = session.getUserDetails();
		usersex = user.get("sex");
		userid = user.get("userid");
		email = user.get("email");
		usertype = user.get("type");
		// Searchuserid is the sender of the interest and msgid the message being declined.
		senderid = getIntent().getStringExtra("Searchuserid");
		msgid = getIntent().getStringExtra("msgid");

	}

	public void btnDisplayClick(View v) {
		RadioButton grp1 = (RadioButton) findViewById(R.id.radiomsg1);
		RadioButton grp2 = (RadioButton) findViewById(R.id.radiomsg2);
		RadioButton grp3 = (RadioButton) findViewById(R.id.radiomsg3);
		RadioButton grp4 = (RadioButton) findViewById(R.id.radiomsg4);

		// The first checked radio in order 1 to 4 supplies msg; if none is checked msg keeps its
		// previous value, null before the first send.
		if (grp1.isChecked()) {

			msg = grp1.getText().toString();
		} else if (grp2.isChecked()) {

			msg = grp2.getText().toString();
		} else if (grp3.isChecked()) {

			msg = grp3.getText().toString();
		} else if (grp4.isChecked()) {

			msg = grp4.getText().toString();
		}

		// Same eight membership types as in AcceptMessage, listed in another order; the
		// non-short-circuit | evaluates all comparisons but gives the same result as ||. A listed
		// type such as FM gets the upgrade dialog and no request.
		if (!(usertype.equals("EP") | usertype.equals("EPM") | usertype.equals("EPP")
				| usertype.equals("EPE") | usertype.equals("ESL") | usertype.equals("EON")
				| usertype.equals("NV") | usertype.equals("FM"))) {

			Messagesent downloadTask = new Messagesent();
			downloadTask.execute();

		} else {

			AlertDialog alertDialog = new AlertDialog.Builder(DeclineMessage.this)
					.create();

			alertDialog.setTitle("Membership Status");
			alertDialog.setMessage("Upgrade your membership status to send message...!");

			alertDialog.show();
		}
	}

	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

		// All four cases fall through to the end with no statements, so any id leaves state
		// unchanged.
		switch (checkedId) {
		case R.id.radiomsg1:
		case R.id.radiomsg2:
		case R.id.radiomsg3:
		case R.id.radiomsg4:

		}

	}

	/**
	 * Required by CompoundButton.OnCheckedChangeListener; the body is empty.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	class Messagesent extends AsyncTask<String, Void, String> {

		String result, status, user;
		/**
		 * Held per task, so each send starts with no error recorded.
		 */
		private String errorMessage = null;
		private ProgressDialog progressDialog = new ProgressDialog(
				DeclineMessage.this);
		JSONArray jsonArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				JSONObject jsonParam = new JSONObject();

				jsonParam.put("userid", userid);
				jsonParam.put("Msgrid", senderid);
				// The decline reason goes under the same acceptedreason key that AcceptMessage
				// uses.
				jsonParam.put("acceptedreason", msg);
				jsonParam.put("messageid", msgid);

				HttpParams httpParameters = new BasicHttpParams();

				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 9000;
				// 9 seconds to connect and 9 seconds per wait on data, longer than the 7 seconds
				// used when accepting.
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 9000;
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);
				HttpClient client = new DefaultHttpClient(httpParameters);

				String url = "https://app.profile-service.example/AcceptDecline.asmx/RejectInterstMsg";

				HttpPost request = new HttpPost(url);

				request.setEntity(new ByteArrayEntity(jsonParam.toString()
						.getBytes("UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);

				String jsonResult = EntityUtils.toString(response.getEntity());

				JSONObject jsonObj = new JSONObject(jsonResult);
				result = jsonObj.getString("d");

			} catch (UnsupportedEncodingException e) {
				// Not stored, so this path and the next leave errorMessage null and onPostExecute
				// shows its fallback text.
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

			progressDialog.dismiss();

			super.onPostExecute(result);
			try {
				JSONArray jArray = new JSONArray(result);
				// Nothing is shown beyond dismissing the progress dialog when the first element is
				// missing or null.
				if (jArray.isNull(0) == false) {
					String Msg = jArray.getJSONObject(0).getString("username");
					alertmessage = new customMesasage();
					alertmessage.custommessage(Msg, DeclineMessage.this);

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Used when doInBackground recorded nothing, for example after a protocol error or
				// an unparsable reply.
				if (errorMessage == null)
					errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, DeclineMessage.this);

			} 
		}

	}
}
