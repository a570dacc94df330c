/*
 * Builds one search-result member by posting a JSON body with the given username and a fixed sex
 * value to a member-search web service, then reading the first object of the array carried in the
 * response's "d" string. The constructor does the whole network round trip synchronously and can
 * block for up to its timeouts, so it belongs off the UI thread. The getters only return what that
 * call stored. Any failure (timeout, non-JSON reply, empty array, missing key) is printed and
 * swallowed, leaving the fields read so far set and the rest null. The bitmap stays null until
 * setBitmap is called.
 */
package pelvazo.searchresult;

import android.graphics.Bitmap;

import apps.pelvazo.SessionManager;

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

public class FbUser {
    private String name;
    private String picture;
    SessionManager session;
    private String userid;
    private String fullname;
    private String age;
    private String height;
    private String religion;
    private String occpn;
    private String education;
    private String photopwd;
    /**
     * Raw "d" string from the last response, kept as the text that is parsed into the result
     * array.
     */
    String result;
    private Bitmap bitmap;
    /**
     * Holds the same photo-password value as photopwd; only this copy is used to choose the
     * picture.
     */
    String pswd;
    String user, status;

    public FbUser(String id) {


        try {

            JSONObject json = new JSONObject();
            json.put("username", id);
            json.put("sex", "Null");

            HttpParams httpParams = new BasicHttpParams();
            // Connect and read timeouts are each 8000 ms, so a stalled server ends in the catch
            // below after about 8 seconds per phase instead of hanging.
            HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
            HttpConnectionParams.setSoTimeout(httpParams, 8000);
            HttpClient client = new DefaultHttpClient(httpParams);
            HttpPost request = new HttpPost("https://app.partner-portal.example/WebService.asmx/MemberSearch");
            request.setEntity(new ByteArrayEntity(json
                    .toString().getBytes("UTF8")));
            request.setHeader("Content-Type", "application/json");
            HttpResponse response = client.execute(request);
            String jsonResponse = EntityUtils.toString(response.getEntity());
            JSONObject jobj = new JSONObject(jsonResponse);
            // The service wraps its payload as a JSON-encoded string under "d", so it is parsed a
            // second time into an array; for example {"d":"[{...}]"} yields a one-element array.
            result = jobj.getString("d");
            JSONArray ar = new JSONArray(result);

            // Only the first match is used; an empty array throws here and leaves every profile
            // field null.
            JSONObject js = ar.getJSONObject(0);

            // Set before any field is read, so a failure from this point on leaves picture as ""
            // rather than null.
            picture = "";

            name = js.getString("username");

            userid = js.getString("userid");

            fullname = js.getString("fullname");

            age = js.getString("age");
            height = js.getString("height");
            religion = js.getString("religion");
            occpn = js.getString("pro_details");
            education = js.getString("educationDetails");
            photopwd = js.getString("photoPwd");
            pswd = js.getString("photoPwd");

            // A photo password of "" or the text "null" (which is what getString returns for a
            // JSON null) shows the member's own ImagePath; any other value swaps in the fixed
            // protected-photo thumbnail.
            if (pswd.equals("")) {
                picture = js.getString("ImagePath");

            } else if (pswd.equals("null")) {
                picture = js.getString("ImagePath");

            } else if (pswd.equals(null)) {
                picture = js.getString("ImagePath");

            } else {
                picture = "http://www.partner-portal.example/Images/ThumbImages/ProtectedPhoto.jpg";
            }


        } catch (Exception e) {
            // Errors are only printed and the object is still constructed, so callers must expect
            // null from any getter.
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

	public String getHeight() {
		return height;
	}

	public String getOccpn() {
		return occpn;
	}

	public String getEductn() {
		return education;
	}

    public String getPicture() {
        return picture;
    }
    
    public String getPhotopwd() {
        return photopwd;
    }
    
    public String getRelegion() {
        return religion;
    }
    
    /**
     * Fixed placeholder URL, returned whatever was fetched.
     */
    public String getdefaultimage() {
        return "http://www.partner-portal.example/Images/ThumbImages/noimgFemale.jpg";
    }

    public String getUserid() {
        return userid;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
