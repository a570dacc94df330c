/*
 * Loads member data and a thumbnail for one adapter row in the background, then moves on to the
 * next row. The Context constructor stores a static context that the adapter constructor and
 * FbUserMessage both need, so it must be called first. doInBackground builds an FbUserMessage from
 * the row's id, downloads its picture and scales it. onPostExecute caches the result in the
 * adapter and starts a fresh task for the following position, so one execute walks the list from
 * that position to its end.
 */
package pelvazo.interestmessages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import apps.pelvazo.SessionManager;

import pelvazo.mypage.FileCache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class FetchDataTaskMessage extends AsyncTask<Void, Void, FbUserMessage> {
    /**
     * Static and shared by all tasks; set only by the Context constructor.
     */
    private static Context context;
	private LazyAdapterMessages adapter;
	private String id;
	private int position;
	 SessionManager session;
	 FileCache fileCache;

    public FetchDataTaskMessage(Context c) {
        context = c;
    }
    public FetchDataTaskMessage(LazyAdapterMessages adapter, int position) {
    	fileCache = new FileCache(context);
    	session = new SessionManager(context);
       
       HashMap<String, String> user = session.getUserDetails();
       user.get("userid");
       user.get("sex");
        this.adapter = adapter;
        this.position = position;
        // The adapter item at this position is the id string handed to FbUserMessage.
        this.id = (String) adapter.getItem(position);
        
    }
 
    @Override
    protected FbUserMessage doInBackground(Void... params) {
    	// The FbUserMessage constructor makes its own blocking HTTP call, which is acceptable here
    	// because this runs on the background thread.
    	FbUserMessage user = new FbUserMessage(id);
        InputStream inputStream = null;
        URL url = null;
        Bitmap bitmapOrg = null;
        try {
            // If the user load failed, the picture is null, so new URL throws
            // MalformedURLException, which is caught below and leaves the bitmap null.
            url = new URL(user.getPicture());
            
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setReadTimeout(10000);
            httpUrlConnection.setConnectTimeout(10000);
            inputStream = httpUrlConnection.getInputStream();

            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            //find the correct scale value. It should be a power of 2
            int requiredWidth = 70;
            int requiredHeight = 70;
            int inSampleSize = 1;
            // Doubles inSampleSize while halving both dimensions once more stays at least 70; e.g.
            // 400x300 gives 200/150 at 1, 100/75 at 2, then 50 < 70 at 4, so the loop stops with
            // 4.
            while (true){
                if((options.outWidth/inSampleSize/2 < requiredWidth) || (options.outHeight/inSampleSize/2 < requiredHeight)){
                    break;
                }
                inSampleSize *= 2;
            }

            //decode optimized
            BitmapFactory.Options optimizedOptions = new BitmapFactory.Options();
            optimizedOptions.inSampleSize = inSampleSize;

            bitmapOrg = BitmapFactory.decodeStream(bufferedInputStream, null, optimizedOptions);
            if (bitmapOrg != null) {
				// The decoded image is then stretched to a fixed 110x135 regardless of its aspect
				// ratio.
				bitmapOrg = Bitmap.createScaledBitmap(bitmapOrg, 110, 135, true);
			} 
            bufferedInputStream.close();
            inputStream.close();
            
            httpUrlConnection.disconnect();
            
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        }
        // Reached on success and on swallowed I/O errors alike, so a user is always returned,
        // possibly with a null bitmap.
        user.setBitmap(bitmapOrg);
        return user;
    }
    @Override
    protected void onPostExecute(FbUserMessage result) {
    	
        super.onPostExecute(result);
        adapter.cacheUser(result);
        // Stops after the last row; e.g. with 5 items, position 4 starts no new task.
        if (position < adapter.getCount() - 1) {
            new FetchDataTaskMessage(adapter, ++position).execute();
        }
        return;
    }
	

}
