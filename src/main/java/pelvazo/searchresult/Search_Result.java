/*
 * Runs a member search from filter values passed in the launching intent, then lists the matching
 * usernames through LazyAdapter. onCreate starts DownloadTask, which shows a progress dialog and
 * posts the filters as JSON to a search web service on a background thread. It then hands the raw
 * "d" string to onPostExecute on the UI thread. onPostExecute collects each match's username into
 * the shared usernames list and installs the adapter, or shows a no-results or error message.
 * onDestroy cancels the task and dismisses its dialog.
 */
package pelvazo.searchresult;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;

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

public class Search_Result extends ListActivity {
	String[] mStrings1;
	String[] stockArr;
	ListView list;
	LazyAdapter adapter;
	String strUrl;
	TextView texthead;
	SessionManager session;
	String userid;
	/**
	 * Filled by onPostExecute and passed to the adapter, which sizes its user array from it.
	 */
	ArrayList<String> usernames = new ArrayList<String>();
	customMesasage alertmessage;
	DownloadTask downloadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchmain);

		session=new SessionManager(getApplicationContext());
		userid = session.getUserDetails().get("userid");

		texthead=(TextView)findViewById(R.id.txthead);
		texthead.setVisibility(View.GONE);
		// The task receives this empty array; doInBackground ignores its parameters and reads
		// every filter from the intent.
		String[] strUrl = new String[] {

		};

		downloadTask = new DownloadTask();
		downloadTask.execute(strUrl);

	}


	class DownloadTask extends AsyncTask <String,Void,String>{
		String user,result;
		String status;
		private ProgressDialog progressDialog = new ProgressDialog(Search_Result.this);
		private String errorMessage = null;
		JSONArray jsonArray = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.setMessage("Please wait...");
			progressDialog.show();

		}
		@Override
		protected String doInBackground(String... params) {
			try{



				String Userid;
				// With no logged-in user the search still runs, sending the literal "000" as
				// UserId.
				if(userid!=null){
					Userid = userid;  
				}
				else{
					Userid = "000";  
				}
				// A missing extra comes back null, and JSONObject.put with a null value removes
				// the key, so that filter is simply absent from the request body.
				String Sex = getIntent().getStringExtra("Sex");
				String agefrom = getIntent().getStringExtra("agefrom");
				String ageto = getIntent().getStringExtra("ageto");
				String htfrom = getIntent().getStringExtra("htfrom");
				String htto = getIntent().getStringExtra("htto");
				String denom = getIntent().getStringExtra("denom");
				String marrial = getIntent().getStringExtra("marrial");

				String natives = getIntent().getStringExtra("natives");
				String qual = getIntent().getStringExtra("qual");
				String occpn = getIntent().getStringExtra("occpn");
				String work = getIntent().getStringExtra("work");
				String Checkststus = getIntent().getStringExtra("Checkststus");


				JSONObject json = new JSONObject();
				json.put("UserId", Userid);
				json.put("Sex", Sex);
				json.put("agefrom", agefrom);
				json.put("ageto", ageto);
				// The height filters travel under the keys "hfrom" and "hto", while the extras are
				// named "htfrom" and "htto".
				json.put("hfrom", htfrom);
				json.put("hto", htto);
				json.put("denom", denom);
				json.put("marrialstatus",marrial);
				json.put("nativeplace", natives);
				json.put("qualification", qual);
				json.put("occupation", occpn);
				json.put("workplace",work);
				json.put("photo", Checkststus);

				HttpParams httpParams = new BasicHttpParams();
				// Connect and read timeouts are 60 seconds each, much longer than the 8 seconds
				// FbUser allows for each member.
				HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
				HttpConnectionParams.setSoTimeout(httpParams, 60000);
				HttpClient client = new DefaultHttpClient(httpParams);
				HttpPost request = new HttpPost("https://app.partner-portal.example/WebService.asmx/QuicksearchResult");
				request.setEntity(new ByteArrayEntity(json
						.toString().getBytes("UTF8")));
				request.setHeader("Content-Type", "application/json");
				HttpResponse response = client.execute(request);
				String jsonResponse = EntityUtils.toString(response.getEntity());
				JSONObject jobj = new JSONObject(jsonResponse);
				// The payload is a JSON array encoded as a string under "d"; it is returned
				// unparsed and parsed later on the UI thread.
				result = jobj.getString("d");



			}
			catch(UnsupportedEncodingException e)
			{
				errorMessage = e.getMessage();
			}
			catch(ClientProtocolException e)
			{
				errorMessage = e.getMessage();
			}
			catch (ConnectTimeoutException e) {
				// Each catch only records a message and result stays null, so the array parse in
				// onPostExecute throws and this message is what the user sees.
				errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";

			} 
			catch (UnknownHostException e) { 
				errorMessage = "Your Internet Connection Is Too Slow...!";
			}
			catch(Exception ex)
			{
				errorMessage = "Your Internet Connection Is Too Slow...!";

			}
			return result;

		}
		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try
			{
				JSONArray arr = new JSONArray(result);
				// isNull(0) is true both for an empty array and for a JSON null first element;
				// either case counts as no results.
				if(arr.isNull(0))
				{
					// custom dialog
					alertmessage = new customMesasage();
					String mssss = "Sorry! We couldn’t find any results to suit your search criteria..!";
					alertmessage.custommessage(mssss,Search_Result.this );

				}
				else
				{

					// Only each match's username is kept; FbUser fetches a member's details from a
					// username.
					for (int i = 0; i < arr.length(); i++) {

						JSONObject c = arr.getJSONObject(i);
						String s=c.getString("username");

						usernames.add(s);
					}
				}

				// The adapter is created only when at least one username was collected.
				if (usernames.size() > 0)
				{
					Context context = getApplicationContext();
					LazyAdapter adapter = new LazyAdapter(Search_Result.this, usernames,context);
					setListAdapter(adapter);
				}
			}
			catch(Exception e)
			{
				//error message if no internet
				alertmessage = new customMesasage();
				// A message recorded in doInBackground takes precedence; otherwise parse failures
				// fall back to a generic connectivity message.
				if (errorMessage == null) errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage.custommessage(errorMessage, Search_Result.this);

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling with interrupt stops an in-flight request from delivering its result. The
		// dialog is dismissed here because AsyncTask skips onPostExecute after cancellation.
		downloadTask.cancel(true);
		downloadTask.progressDialog.dismiss();
		super.onDestroy();
	}
	
}
