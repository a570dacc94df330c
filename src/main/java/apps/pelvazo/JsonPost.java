/*
 * Sends a JSON object as the UTF-8 body of an HTTP POST and parses the whole response body as a
 * JSON object. Each call builds a fresh client, so no connection is reused between calls, and
 * callers unwrap the service's answer from the returned object.
 */
package apps.pelvazo;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// Posts a JSON object to one of the web service's methods and returns its reply object
public class JsonPost {

	public static JSONObject post(String url, JSONObject json, int timeout) throws Exception {
		HttpParams httpParams = new BasicHttpParams();
		// One timeout in milliseconds covers both connecting and each wait for data. For example,
		// 5000 gives up after five seconds of silence.
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost request = new HttpPost(url);
		request.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));
		request.setHeader("Content-Type", "application/json");
		HttpResponse response = client.execute(request);
		return new JSONObject(EntityUtils.toString(response.getEntity()));
	}
}
