/*
 * Turns a search response object into a list of maps for list display, one map per member. Each
 * map holds the full name, a fixed drawable id, an image path and a multi-line details string.
 * parse unwraps the JSON-encoded array under "d", getSearchResult walks that array, and getResult
 * builds each map.
 */
package pelvazo.searchresult;

import apps.pelvazo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchresultParser {
	String result;
	public List<HashMap<String, Object>> parse(JSONObject jObject) {


		JSONArray jQresult = null;
		try {       
			String quickrearchrslt= jObject.getString("d");

			jQresult = new JSONArray(quickrearchrslt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getSearchResult(jQresult);
	}

	private List<HashMap<String, Object>> getSearchResult(JSONArray jQuickresult)
	{
		int memberCount = jQuickresult.length();
		List<HashMap<String, Object>> memberList = new ArrayList<HashMap<String,Object>>();
		HashMap<String, Object> member = null;
		// getResult catches its own JSON errors, so an element with a missing key is still added
		// as a partly filled map.
		for(int i=0; i<memberCount;i++){
			try {
				member = getResult((JSONObject)jQuickresult.get(i));
				memberList.add(member);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return memberList;
	}

	private HashMap<String, Object> getResult(JSONObject jquicksearch)  {

		HashMap<String, Object> quicksearch = new HashMap<String, Object>();

		try {
			String username = jquicksearch.getString("username");
			String image = jquicksearch.getString("ImagePath");
			// as in the search results (FbUser), a photo with a password shows the protected-photo picture
			String pswd = jquicksearch.optString("photoPwd");
			// optString returns "" when photoPwd is absent, so a missing key counts as no
			// password; any other value, such as "abc", replaces the image with the
			// protected-photo name.
			if (!(pswd.equals("") || pswd.equals("null"))) {
				image = "ProtectedPhoto.jpg";
			}
			String fullname = jquicksearch.getString("fullName");
			String age = jquicksearch.getString("age");
			String height = jquicksearch.getString("height");
			String denom = jquicksearch.getString("religion");
			String occpn = jquicksearch.getString("pro_details");

			// For example username "u1", age "30", height "170", religion "R" and occupation "O"
			// give four lines: "u1", "30,170", "R", "O".
			String details = username+"\n"+age+","+height+"\n"+denom+"\n"+occpn;


			// The "username" key holds the full name; the login name appears only in details.
			quicksearch.put("username", fullname);
			quicksearch.put("image", R.drawable.blank);
			quicksearch.put("image_path", image);
			quicksearch.put("details", details);


		} catch (JSONException e) {
			e.printStackTrace();
		}
		return quicksearch;
	}
}
