/*
 * Shows one list of members for the logged-in user, chosen by the "typeofmsg" extra. listUrl maps
 * the type to a service method, and Members posts the user id there in the background. The result
 * fills the shared search-result layout through a LazyAdapterMessages. The list is fetched on
 * creation and again whenever the screen comes back from being stopped, and LazyAdapterMessages
 * also calls loadMembers after a row action. Without a stored user id the login screen opens
 * instead.
 */
package pelvazo.interestmessages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import apps.pelvazo.Constants;
import apps.pelvazo.JsonPost;
import apps.pelvazo.Loginclass;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The list of members for one kind of interest message, profile visit or bookmark ("typeofmsg")
public class InterestMessagedetails extends Activity {
	SessionManager session;
	String userid, typeofmsg;
	customMesasage alertmessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresult);
		session = new SessionManager(getApplicationContext());
		userid = session.getUserDetails().get("userid");
		typeofmsg = getIntent().getStringExtra("typeofmsg");
		if (userid != null) {
			loadMembers();
		} else {
			Intent viewmy = new Intent(this, Loginclass.class);
			startActivity(viewmy);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads when the user returns, for example from accepting or declining in another
		// activity, so the rows show the new state.
		loadMembers();
	}

	// Asks the service again for the members of this list and shows them
	void loadMembers() {
		new Members().execute(listUrl(typeofmsg));
	}

	/**
	 * Any type not matched, null included, falls back to the bookmark list. For example,
	 * "iaccepted" posts to IAccepted, and "bookmark" or an unknown word posts to Bookmark.
	 */
	static String listUrl(String type) {
		if ("interestreceived".equals(type)) return Constants.Interestreceived;
		if ("interestsent".equals(type)) return Constants.Interestsent;
		if ("iaccepted".equals(type)) return Constants.IAccepted;
		if ("acceptme".equals(type)) return Constants.AcceptedMe;
		if ("idecline".equals(type)) return Constants.IDeclined;
		if ("declineme".equals(type)) return Constants.DeclinedMe;
		if ("awaitreply".equals(type)) return Constants.AwaitingReply;
		if ("replypending".equals(type)) return Constants.ReplyPending;
		if ("primarybyme".equals(type)) return Constants.PrimaryByMe;
		if ("whoprimary".equals(type)) return Constants.WhoPrimary;
		if ("contactbyme".equals(type)) return Constants.ContactByMe;
		if ("whocontact".equals(type)) return Constants.WhoContact;
		return Constants.Bookmark;
	}

	class Members extends AsyncTask<String, Void, String> {
		private ProgressDialog progressDialog = new ProgressDialog(InterestMessagedetails.this);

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
				json.put("userid", userid);
				result = JsonPost.post(params[0], json, 8000).getString("d");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				// A failed post leaves result null, and this parse then throws. So a failed fetch
				// ends in the connectivity message, not an empty list.
				JSONArray arr = new JSONArray(result);
				ArrayList<String> members = new ArrayList<String>();
				for (int i = 0; i < arr.length(); i++) {
					// Only each member's user id is kept here; the adapter fetches the rest of
					// each profile itself.
					members.add(arr.getJSONObject(i).getString("userid"));
				}
				TextView txtcount = (TextView) findViewById(R.id.searchtext);
				ListView list = (ListView) findViewById(R.id.listViewSearchResult);
				if (members.size() > 0) {
					txtcount.setText(members.size() + " Profiles");
					list.setAdapter(new LazyAdapterMessages(InterestMessagedetails.this, members, typeofmsg));
				} else {
					txtcount.setText("Sorry! No Profiles Found");
					// Setting a null adapter clears rows left over from an earlier load.
					list.setAdapter(null);
				}
			} catch (Exception e) {
				alertmessage = new customMesasage();
				alertmessage.custommessage("Connectivity Error.Unable To Load Data..!", InterestMessagedetails.this);
			}
		}
	}
}
