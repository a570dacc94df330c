/*
 * Fetches the recommended matches for the member id in the starting intent and lists them in the
 * shared search-result layout. Matches posts that id, and SearchresultParser turns the reply into
 * one map per member. A SimpleAdapter then binds each row's name, details and photo file name. The
 * photo goes through an ImageLoader, which uses the logged-in member's sex to pick the no-photo
 * fallback.
 */
package pelvazo.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import apps.pelvazo.Constants;
import apps.pelvazo.JsonPost;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import pelvazo.mypage.ImageLoader;
import pelvazo.searchresult.SearchresultParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

// The members the service recommends from the member's partner requirements
public class Mymatches extends Activity {
	String memberid, usersex;
	customMesasage alertmessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresult);
		memberid = getIntent().getStringExtra("userid");
		// The session's sex, not the viewed member's, picks the fallback picture.
		usersex = new SessionManager(getApplicationContext()).getUserDetails().get("sex");
		new Matches().execute();
	}

	class Matches extends AsyncTask<String, Void, JSONObject> {
		private ProgressDialog progressDialog = new ProgressDialog(Mymatches.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("userid", memberid);
				return JsonPost.post(Constants.RecomendMatch, json, 8000);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed post hands null to onPostExecute. Any exception from parsing that ends
				// in the connectivity message.
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject reply) {
			progressDialog.dismiss();
			try {
				List<HashMap<String, Object>> matches = new SearchresultParser().parse(reply);
				TextView txtcount = (TextView) findViewById(R.id.searchtext);
				if (matches.isEmpty()) {
					txtcount.setText("Sorry! No Matches Found");
					// No adapter is set for an empty result; only the heading changes.
					return;
				}
				txtcount.setText(matches.size() + " Matches");
				final ImageLoader imageLoader = new ImageLoader(getApplicationContext());
				SimpleAdapter adapter = new SimpleAdapter(Mymatches.this, matches, R.layout.lv_layout,
						new String[] { "username", "details", "image_path" },
						new int[] { R.id.tv_user, R.id.tv_country, R.id.iv_flag });
				adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
					public boolean setViewValue(View view, Object data, String text) {
						// Returning false leaves text views to SimpleAdapter's own binding. The
						// image view gets the "image_path" file name as text and prefixes it with
						// the thumbnail folder.
						if (!(view instanceof ImageView)) {
							return false;
						}
						imageLoader.DisplayImage("http://app.matchmaker.example/Images/Thumbimages/" + text, R.drawable.blank, (ImageView) view, usersex);
						return true;
					}
				});
				((ListView) findViewById(R.id.listViewSearchResult)).setAdapter(adapter);
			} catch (Exception e) {
				alertmessage = new customMesasage();
				alertmessage.custommessage("Connectivity Error.Unable To Load Data..!", Mymatches.this);
			}
		}
	}
}
