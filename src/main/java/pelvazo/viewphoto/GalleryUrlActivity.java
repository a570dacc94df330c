/*
 * Shows one member's photos as pages the user can swipe. Photos posts the member id from the
 * starting intent to the photo method and turns each entry's "ImagePath" into a thumbnail address
 * in urls. It then sets a PhotoAdapter on the pager and keeps the "n/total" counter in step with
 * the selected page. PhotoAdapter builds each page on demand as a bare ImageView that the shared
 * ImageLoader fills, with the session's sex choosing the no-photo fallback.
 */
package pelvazo.viewphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.pelvazo.Constants;
import apps.pelvazo.JsonPost;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import pelvazo.mypage.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// A member's album: the photos from the service, paged one by one with "n/total"
public class GalleryUrlActivity extends Activity {
	String memberid, usersex;
	/**
	 * Filled only by Photos and read by PhotoAdapter. The adapter is set after filling, so the
	 * page count does not change once the pages are shown.
	 */
	ArrayList<String> urls = new ArrayList<String>();
	ImageLoader imageLoader;
	customMesasage alertmessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewphotopager);
		memberid = getIntent().getStringExtra("userid");
		usersex = new SessionManager(getApplicationContext()).getUserDetails().get("sex");
		imageLoader = new ImageLoader(getApplicationContext());
		new Photos().execute();
	}

	class Photos extends AsyncTask<String, Void, String> {
		private ProgressDialog progressDialog = new ProgressDialog(GalleryUrlActivity.this);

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
				json.put("userid", memberid);
				result = JsonPost.post(Constants.GetPhoto, json, 8000).getString("d");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			alertmessage = new customMesasage();
			try {
				JSONArray arr = new JSONArray(result);
				// Entries are added in reply order, so page n shows the n-th photo. A parse error
				// part-way leaves the earlier entries in urls, but no adapter is set.
				for (int i = 0; i < arr.length(); i++) {
					urls.add("http://app.matchmaker.example/Images/Thumbimages/" + arr.getJSONObject(i).getString("ImagePath"));
				}
				final TextView pageno = (TextView) findViewById(R.id.pageno);
				if (urls.isEmpty()) {
					pageno.setText("0/0");
					alertmessage.custommessage("Sorry! No Photos Found", GalleryUrlActivity.this);
					return;
				}
				ViewPager pager = (ViewPager) findViewById(R.id.pager);
				pager.setAdapter(new PhotoAdapter());
				// The counter is one-based: with three photos, position 0 reads "1/3".
				// onPageSelected keeps it current as the user swipes.
				pageno.setText("1/" + urls.size());
				pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						pageno.setText((position + 1) + "/" + urls.size());
					}
				});
			} catch (Exception e) {
				// A failed post leaves result null, so the JSONArray parse fails and control ends
				// here.
				alertmessage.custommessage("Connectivity Error.Unable To Load Data..!", GalleryUrlActivity.this);
			}
		}
	}

	class PhotoAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(GalleryUrlActivity.this);
			// Each page gets its own new ImageView, so the loader's per-view URL check never mixes
			// up pages.
			imageLoader.DisplayImage(urls.get(position), R.drawable.loader, image, usersex);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
