/*
 * Holds the push-messaging settings and a helper that relays a text message inside the app as a
 * broadcast.
 */
package apps.pelvazo;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	
		static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	 
	 
	 	static final String SERVER_URL = "https://app.matchmaker.example/ProfileFilters.asmx/gcm_users";

   
	   static final String TAG = "AndroidHive GCM";
	 

	   static final String DISPLAY_MESSAGE_ACTION =
	            "com.androidhive.pushnotifications.DISPLAY_MESSAGE";
	 
	   static final String EXTRA_MESSAGE = "message";

   
	   /**
	    * Sends the text under EXTRA_MESSAGE with action DISPLAY_MESSAGE_ACTION, so a receiver must
	    * register for exactly that action string to get it.
	    */
	   static void displayMessage(Context context, String message) {
	        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
	        intent.putExtra(EXTRA_MESSAGE, message);
	        context.sendBroadcast(intent);
	    }
}
