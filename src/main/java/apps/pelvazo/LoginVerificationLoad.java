/*
 * Checks a login off the main thread. A progress dialog is shown, params[0] and params[1] are
 * posted as username and password, and the reply is judged. The dialog is then closed and the
 * callback told. The callback always gets a non-null status, the error text (null when the
 * exchange worked) and the raw reply string.
 */
package apps.pelvazo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

// Checks the username and password with the web service and hands the answer to the login screen
public class LoginVerificationLoad extends AsyncTask<String, Void, String> {
	private LoginInterFace callback;
	private ProgressDialog progressDialog;
	private String status;
	private String errorMessage = null;

	public LoginVerificationLoad(Activity activity, LoginInterFace callback) {
		this.callback = callback;
		progressDialog = new ProgressDialog(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			JSONObject json = new JSONObject();
			json.put("username", params[0]);
			json.put("password", params[1]);
			// The reply holds a JSON array string under "d". A null first element means the
			// credentials were refused, and an empty array counts the same way because isNull
			// treats a missing index as null.
			result = JsonPost.post(Constants.Checklogin, json, 5000).getString("d");
			if (new JSONArray(result).isNull(0)) {
				status = "Incorrect Username/Password";
			} else {
				status = "Success";
			}
		} catch (ConnectTimeoutException e) {
			errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";
		} catch (UnknownHostException e) {
			errorMessage = "No Connection Available!";
		} catch (Exception e) {
			errorMessage = "Connectivity Error.Unable To Load Data..!";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismiss();
		// On any failure the error text becomes the status too. The result is null unless the
		// failure came after the post, when parsing the reply.
		if (errorMessage != null) {
			status = errorMessage;
		}
		callback.PassLoginStatus(status, errorMessage, result);
	}
}
