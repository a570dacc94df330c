/*
 * Loads one member's profile and message summary from a web service and holds it for a message
 * list row. The Context constructor stores a static context that the String constructor later
 * reads, so it must run first. The String constructor picks one of two POST endpoints by the
 * list's current message type. It parses the first element of the JSON array carried in the
 * response's "d" field into the fields. The getters and bitmap accessors then serve those values
 * to callers such as the thumbnail-fetching task.
 */
package pelvazo.interestmessages;

import android.content.Context;
import android.graphics.Bitmap;

import apps.pelvazo.SessionManager;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FbUserMessage {
	/**
	 * Raw "d" string of the response, which is itself JSON array text and is parsed a second time
	 * below.
	 */
	String result;
	/**
	 * Static, so every instance shares it; the Context constructor writes it, the String
	 * constructor reads it, and the last Context passed wins.
	 */
	private static Context context;
	private String name;
	private String age;
	private String message;
	private String fullname;
	private String religion;
	private String date;
	private String education;
	private String occpn;
	private String msgid;
	private String usertype;
	private String photopwd;
	private String picture;
	private String readstatus;
	private String proposalstatus;
	private String block;
	private String userid;
	/**
	 * Second copy of the photo password, used only to choose which picture URL to store.
	 */
	String pswd;
	String user,status;
	SessionManager session;
	String msgtype;
	/**
	 * Not filled by the constructors; stays null until setBitmap is called after a thumbnail
	 * download.
	 */
	private Bitmap bitmap;

	/**
	 * Builds no data; it only records the context that later String-constructor instances need for
	 * the adapter and session lookups.
	 */
	public FbUserMessage(Context c) {
		context = c;
	}

	/**
	 * Does blocking network I/O inside the constructor, so it must be built off the main thread.
	 * Any failure, including a null context or a malformed response, is printed and swallowed,
	 * leaving every field not yet assigned as null. An empty array also leaves them all null,
	 * since isNull(0) is true when index 0 does not exist.
	 */
	public FbUserMessage(String id) {
		try {
			LazyAdapterMessages messageslist = new LazyAdapterMessages(context);
			msgtype = messageslist.getType().toString();
			session = new SessionManager(context);
		
			// The session's userid is sent as the requester, then overwritten further down by the
			// member's userid from the response.
			HashMap<String, String> user = session.getUserDetails();
			userid = user.get("userid");
			// These five visit, contact and bookmark types go to the profile-visit endpoint; every
			// other type takes the else branch to the interest endpoint, which alone reads
			// message, ReadStatus and ProposalStatus.
			if(msgtype.equals("primarybyme")|msgtype.equals("whoprimary")|msgtype.equals("contactbyme")|msgtype.equals("whocontact")|msgtype.equals("bookmark")){
				JSONObject json = new JSONObject();
				json.put("userid", userid);
				json.put("msgrid", id);
				json.put("msgtype", msgtype);
				HttpParams httpParameters = new BasicHttpParams();
				// Connect and read timeouts are both 8000 ms.
				int timeoutConnection = 8000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 8000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);
				String url = "https://app.service.example/Profilevisits.asmx/ProfileVisitMembers";
				HttpPost httpPost = new HttpPost(url);
				// The JSON body is sent as UTF-8 bytes, matching the JSON content type set next.
				httpPost.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));
				httpPost.setHeader("Content-Type", "application/json");
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String response = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObject = new JSONObject(response);
				result = jsonObject.getString("d");
			JSONArray arr = new JSONArray(result);
				// Only the first array element is used; further elements are ignored.
				if (!arr.isNull(0)) {
					JSONObject js = arr.getJSONObject(0);
					picture = "";
					name = js.getString("username");
					// From here on userid holds the member's id, not the session user's.
					userid = js.getString("userid");
					fullname = js.getString("fullName");
					age = js.getString("age");
					religion = js.getString("religion");
					date = js.getString("sentDate");
					education = js.getString("education");
					msgid = js.getString("msgid");
					photopwd = js.getString("photoPwd");
					usertype = js.getString("type");
					block = js.getString("blockmessage");
					
					pswd = js.getString("photoPwd");
					// An empty or literal "null" photo password exposes the real ImagePath; any
					// other value, e.g. "abc", swaps in the protected-photo placeholder URL
					// instead.
					if(pswd.equals("")){
						picture = js.getString("ImagePath");
					}
					else if(pswd.equals("null")){
						picture = js.getString("ImagePath");
						
					}
					else if(pswd.equals(null)){
						picture = js.getString("ImagePath");
					}
					else{
						picture = "http://www.service.example/Images/ThumbImages/ProtectedPhoto.jpg";
					}
				}
			}
			else{
			// Same request shape as above, sent to the interest-members endpoint.
			JSONObject json = new JSONObject();
			json.put("userid", userid);
			json.put("msgrid", id);
			json.put("msgtype", msgtype);
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 8000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 8000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			String url = "https://app.service.example/interrestmessages.asmx/InterestMembers";
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));
			httpPost.setHeader("Content-Type", "application/json");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String response = EntityUtils.toString(httpResponse.getEntity());
			JSONObject jsonObject = new JSONObject(response);
			result = jsonObject.getString("d");
			JSONArray arr = new JSONArray(result);
			if (!arr.isNull(0)) {
				JSONObject js = arr.getJSONObject(0);
				picture = "";
				name = js.getString("username");
				userid = js.getString("userid");
				fullname = js.getString("fullName");
				age = js.getString("age");
				// Only this branch sets message; for the visit types getMessage returns null.
				message = js.getString("message");
				religion = js.getString("religion");
				date = js.getString("sentDate");
				education = js.getString("education");
				msgid = js.getString("msgid");
				photopwd = js.getString("photoPwd");
				usertype = js.getString("type");
				// Read and proposal status exist only in interest responses, so their getters
				// return null for the visit types.
				readstatus = js.getString("ReadStatus");
				proposalstatus = js.getString("ProposalStatus");
				block = js.getString("blockmessage");
				
				pswd = js.getString("photoPwd");
				
				// Same picture rule as the visit branch: empty or "null" password gives ImagePath,
				// anything else the placeholder.
				if(pswd.equals("")){
					picture = js.getString("ImagePath");
				}
				else if(pswd.equals("null")){
					picture = js.getString("ImagePath");
				}
				else if(pswd.equals(null)){
					picture = js.getString("ImagePath");
				}
				else{
					picture = "http://www.service.example/Images/ThumbImages/ProtectedPhoto.jpg";
				}
		    }
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public String getFullname() {
		return fullname;
	}

	public String getAge() {
		return age;
	}
	
	public String getDate() {
		return date;
	}
	
	public String getReadStatus() {
		return readstatus;
	}
	
	public String getProposalstatus() {
		return proposalstatus;
	}
	
	/**
	 * Returns the member's "type" from the response, not the message-list type used to pick the
	 * endpoint.
	 */
	public String getType() {
		return usertype;
	}

	public String getMessage() {
		return message;
	}

	public String getPhotopwd() {
		return photopwd;
	}

	public String getEducation() {
		return education;
	}

	/**
	 * occpn is never assigned in this class, so this returns null.
	 */
	public String getOccpn() {
		return occpn;
	}

	public String getPicture() {
		return picture;
	}
	public String getMsgid() {
		return msgid;
	}
	public String getRelegion() {
		return religion;
	}
	public String getBlock() {
		return block;
	}
	/**
	 * Fixed fallback thumbnail URL, independent of any loaded data.
	 */
	public String getdefaultimage() {
		return "http://www.service.example/Images/ThumbImages/noimgFemale.jpg";
	}
	public String getUserid() {
		return userid;
	}
	/**
	 * Null until setBitmap runs, and still null if the download or decode failed.
	 */
	public Bitmap getBitmap() {
		     return bitmap;
		    }

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
