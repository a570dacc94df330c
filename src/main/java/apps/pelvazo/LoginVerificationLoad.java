package apps.pelvazo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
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
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			HttpClient client = new DefaultHttpClient(httpParams);
			HttpPost request = new HttpPost(Constants.Checklogin);
			request.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));
			request.setHeader("Content-Type", "application/json");
			HttpResponse response = client.execute(request);
			String jsonResponse = EntityUtils.toString(response.getEntity());
			result = new JSONObject(jsonResponse).getString("d");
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
		if (errorMessage != null) {
			status = errorMessage;
		}
		callback.PassLoginStatus(status, errorMessage, result);
	}
}
