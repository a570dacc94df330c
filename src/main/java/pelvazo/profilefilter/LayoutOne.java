/*
 * Shows a user's alert settings on a fragment page. onCreateView inflates page_1, reads the
 * logged-in user's id, sex and type from SessionManager, hides the soft keyboard and starts the
 * Messages task. The task posts the user id as JSON to the ManageAlerts service in the background
 * and keeps the response's "d" string. Back on the main thread it parses that string as a JSON
 * array, and the array's first object sets three radio-button pairs and the email and phone
 * labels. The only fragment state the task reads is userid, so userid must be set before execute()
 * runs.
 */
package pelvazo.profilefilter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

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

public class LayoutOne extends Fragment {
	Context _context;
	String usersex,usertype;
	String filter;
	ViewGroup root;
	Animation textviewanimation;
	/**
	 * Stores the context on the instance, but onCreateView replaces it with getActivity(), so this
	 * value is used only until the view is created.
	 */
	public static Fragment newInstance(Context context) {
		LayoutOne f = new LayoutOne();
		f._context = context;
		return f;
	}
	SessionManager session;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(R.layout.page_1, null);
		// From here on, the session, the keyboard service and the error message all use the
		// hosting activity rather than the context passed to newInstance.
		_context = getActivity();

		session = new SessionManager(_context);
		HashMap<String, String> user = session.getUserDetails();
		userid = user.get("userid");
		usersex=user.get("sex");
		usertype=user.get("type");

		InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(root.getWindowToken(),0);

		// A new task starts on every onCreateView, so recreating the view sends a fresh request.
		Messages task=new Messages();
		task.execute();
		return root;
	}
	
	String mailststus;String smsststus;
	String resultststus;
	String image_url;
	String userid;
	// Loads the user's mail, SMS and notification alert settings and fills the page
	class Messages extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		JSONArray jsonArray = null;
		/**
		 * result keeps its default null when any step of the request fails, because every
		 * exception below is caught and only printed; onPostExecute then receives that null.
		 */
		String status,user;  String result;
		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json=new JSONObject();
				
				json.put("userid", userid);
				
	            // The connect and socket-read timeouts are both 5000 ms; a timeout ends up in one
	            // of the catches, leaving result unset.
	            int TIMEOUT_MILLISEC = 5000;
	            HttpParams httpParams = new BasicHttpParams();
	            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
	            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
	            HttpClient client = new DefaultHttpClient(httpParams);
	            String url="https://app.matchsite.example/ProfileFilters.asmx/ManageAlerts";
	            HttpPost request = new HttpPost(url);
	            request.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));
	            request.setHeader("Content-Type", "application/json");
	            HttpResponse response = client.execute(request);
	            String in = EntityUtils.toString(response.getEntity());
	            JSONObject object = new JSONObject(in);
	            // The "d" value is parsed a second time in onPostExecute as a JSON array.
	            result = object.getString("d");
			} catch (UnsupportedEncodingException exception) {
				exception.getMessage();
            }
            catch (ClientProtocolException e)
            {
                e.getMessage();
                e.printStackTrace();
            }
            catch (ConnectTimeoutException e)
            {
                e.printStackTrace();
            }
            catch (UnknownHostException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {

				
				try {
					JSONArray arr=new JSONArray(result);
					// isNull(0) is also true for an empty array, so an empty reply leaves the page
					// unchanged and shows no error.
					if(!arr.isNull(0)) {
						JSONObject js = arr.getJSONObject(0);
						String mailstatus=js.getString("MailStatus");
						String smsstatus=js.getString("SMSStatus");
						String Notfcntatus=js.getString("Notfcntatus");
						String mobile=js.getString("Mobile");
						String email=js.getString("email");
						String  mobile1=js.getString("mobile1");
						TextView txtmail=(TextView)root.findViewById(R.id.txtemailids);
						TextView txtphone=(TextView)root.findViewById(R.id.txtphonenumber);
						
						RadioButton grp1 = (RadioButton) root.findViewById(R.id.radiomsg1);
						RadioButton grp2 = (RadioButton) root.findViewById(R.id.radiomsg2);
						RadioButton grp3=(RadioButton)root.findViewById(R.id.radiomsg3);
						RadioButton grp4=(RadioButton)root.findViewById(R.id.radiomsg4);
						RadioButton noton=(RadioButton)root.findViewById(R.id.radionoton);
						RadioButton notoff=(RadioButton)root.findViewById(R.id.radionotoff);
						
						// Any value other than exactly "Yes" checks the second button of the pair;
						// "yes" or "No" both select it.
						if(mailstatus.equals("Yes"))
						{
							grp1.setChecked(true);
						}
						else
						{
							grp2.setChecked(true);
						}
						if(smsstatus.equals("Yes"))
						{
							grp3.setChecked(true);
						}
						else
						{
							grp4.setChecked(true);
						}
						if(Notfcntatus.equals("Yes"))
						{
							noton.setChecked(true);
						}
						else
						{
							notoff.setChecked(true);
						}
						// getString returns the text "null" for a JSON null, so these checks keep
						// that text out of the labels; a missing key has already thrown in
						// getString.
						if(!js.isNull("email"))
						{
						txtmail.setText(email);
						}
						if(!js.isNull("Mobile"))
						{
						txtphone.setText(mobile);
						}
						// A non-empty second number replaces the phone label, e.g. Mobile "111"
						// and mobile1 "222" give "111,222(SMS Service to our candidates in India
						// only)".
						if(!js.isNull("mobile1") && mobile1.length() > 0)
						{
							txtphone.setText(mobile+","+mobile1+"(SMS Service to our candidates in India only)");
						}
					}

				}catch (Exception e)
				{
				// A parse failure or a missing key lands here and shows the connectivity message
				// using the activity context.
				e.printStackTrace();
				new customMesasage().custommessage("Connectivity Error.Unable To Load Data..!", _context);
				}
			super.onPostExecute(result);
		}
	
	}
}
