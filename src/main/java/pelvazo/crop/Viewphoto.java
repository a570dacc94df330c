/*
 * Displays an image file chosen earlier and uploads it as the user's profile photo. onCreate reads
 * the user id from the session and the file path from the launching Intent, then decodeFile shows
 * the bitmap. btnSaveClick turns the bitmap into Base64 JPEG text in the static encodedImage
 * before starting DownloadTask. DownloadTask posts that text with the user id as JSON, unwraps the
 * service reply and reports the outcome in a custom message dialog. errorMessage carries the
 * failure text from the worker thread to onPostExecute.
 */
package pelvazo.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import java.io.ByteArrayOutputStream;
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

public class Viewphoto extends Activity {

	/**
	 * Set once by decodeFile in onCreate; btnSaveClick compresses it, so it must be decoded before
	 * Save is pressed.
	 */
	Bitmap bitmap;
	String userid;
	String usersex;
	String filepath;
	ImageView imgview;
	String ImagePath;
	Bitmap bp;
	/**
	 * Static, and written on the UI thread just before the task starts, so doInBackground always
	 * sees the image of the latest Save.
	 */
	static String encodedImage;
	customMesasage alertmessage;
	SessionManager session;

	/**
	 * Written on the worker thread by doInBackground and read in onPostExecute's catch to replace
	 * the generic failure text.
	 */
	String errorMessage = null;
	String image_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addphoto);
		session = new SessionManager(getApplicationContext());

		HashMap<String, String> user = session.getUserDetails();
		// get user data from session
		userid = user.get("userid");

		filepath = getIntent().getStringExtra("picturePath");
		decodeFile(filepath);

	}

	public void btnSaveClick(View v) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compression runs on the UI thread before the task is started, so encodedImage is
		// complete when doInBackground reads it.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		byte[] imageBytes = baos.toByteArray();

		// NO_WRAP keeps the text on one line inside the JSON value; every 3 bytes become 4
		// characters, so a 30,000-byte JPEG becomes 40,000 characters.
		encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

		DownloadTask downloadTask = new DownloadTask();
		downloadTask.execute();
	}

	public void decodeFile(String filePath) {
		// BitmapFactory.decodeFile returns null for a missing or undecodable file, and the image
		// view then shows nothing.
		bitmap = BitmapFactory.decodeFile(filePath);
		imgview = (ImageView) findViewById(R.id.imageView1);
		imgview.setImageBitmap(bitmap);

	}

	public void btnCancelClick(View v) {
		// Opens OriginalCrop without finishing this activity, so it stays on the back stack.
		Intent in = new Intent(Viewphoto.this, OriginalCrop.class);
		startActivity(in);
	}
	class DownloadTask extends AsyncTask<String, Void, String> {

		String result, status, user;
		private ProgressDialog progressDialog = new ProgressDialog(
				Viewphoto.this);
		JSONArray jsonArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// Each failure leaves result null and sets errorMessage by exception type; the
			// specific exception types are caught before the general Exception.
			try {
				JSONObject jsonParam = new JSONObject();

				jsonParam.put("userid", userid);
				jsonParam.put("bmp", encodedImage);

				HttpParams httpParameters = new BasicHttpParams();

				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 7000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 7000;
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);
				HttpClient client = new DefaultHttpClient(httpParameters);

				String url = "https://app.profile-service.example/WebService.asmx/SavePhoto";

				HttpPost request = new HttpPost(url);

				request.setEntity(new ByteArrayEntity(jsonParam.toString()
						.getBytes("UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);

				// The reply is a JSON object whose d member is a string holding a JSON array; only
				// that inner string is passed on.
				String jsonResult = EntityUtils.toString(response.getEntity());

				JSONObject jsonObj = new JSONObject(jsonResult);
				result = jsonObj.getString("d");

			} catch (UnsupportedEncodingException e) {
				errorMessage = e.getMessage();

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

			String Json_Status = null;
			try {
				// A null or non-array result throws here and lands in the catch below.
				JSONArray jArray = new JSONArray(result);

				// isNull(0) is true both for an empty array and for a JSON null as first element.
				if (jArray.isNull(0)) {
					String resultststus = "Failed..!!!";
					alertmessage = new customMesasage();
					alertmessage.custommessage(resultststus, Viewphoto.this);

				} else {
					Json_Status = jArray.getJSONObject(0).getString(
							"photostatus");
					// Only the exact text Success counts as saved; any other photostatus shows the
					// try-later message.
					if (Json_Status.equals("Success")) {
						String resultststus = "Uploaded Your Profile Photo,Waiting For Admin Approval";
						alertmessage = new customMesasage();
						alertmessage
								.custommessage(resultststus, Viewphoto.this);

					} else {

						String resultststus = "You Profile Photo Can't Be Saved At This Time.Please Try Later ";
						alertmessage = new customMesasage();
						alertmessage
								.custommessage(resultststus, Viewphoto.this);
					}

				}

			} catch (Exception e) {

				String resultststus = "Failed To Save The Image!";
				if (errorMessage != null) resultststus = errorMessage;
				alertmessage = new customMesasage();
				alertmessage.custommessage(resultststus, Viewphoto.this);

			}
		}

	}
}
