package pelvazo.searchresult;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import pelvazo.mypage.ImageLoader;

// Fills the search result rows in order: the member's details (FbUser) and photo, then the next row
public class FetchDataTask extends AsyncTask<Void, Void, FbUser> {
	private static Context context;
	private LazyAdapter adapter;
	private String id;
	private int position;

	public FetchDataTask(Context c) {
		context = c;
	}

	public FetchDataTask(LazyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		this.id = (String) adapter.getItem(position);
	}

	@Override
	protected FbUser doInBackground(Void... params) {
		FbUser user = new FbUser(id);
		String picture = user.getPicture();
		if (picture != null) {
			// a file name, unless it is the protected-photo address
			if (!picture.startsWith("http")) {
				picture = "http://www.partner-portal.example/Images/Thumbimages/" + picture;
			}
			Bitmap bitmap = new ImageLoader(context).getBitmap(picture);
			if (bitmap != null) {
				user.setBitmap(Bitmap.createScaledBitmap(bitmap, 110, 135, true));
			}
		}
		return user;
	}

	@Override
	protected void onPostExecute(FbUser result) {
		super.onPostExecute(result);
		adapter.cacheUser(result);
		if (position < adapter.getCount() - 1) {
			new FetchDataTask(adapter, ++position).execute();
		}
	}
}
