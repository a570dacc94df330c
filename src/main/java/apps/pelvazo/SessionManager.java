package apps.pelvazo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SessionManager 
{

	public static final String session_userid = "userid";
	public static final String session_username = "username";

	public static final String session_email = "email";
	public static final String session_type = "type";

	public static final String session_pass = "pass";


	public static final String session_sex = "sex";

	public static final String session_age = "age";

	public static final String session_height = "height";


	// Shared Preferences
	SharedPreferences pref;

	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Sharedpref file name
	private static final String PREF_NAME = "ChavaraPref";

	// All Shared Preferences Keys
	private static final String IS_LOGIN = "IsLoggedIn";


	public SessionManager(Context context){
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Create login session
	 * */
	public void createLoginSession(String userid, String username, String type,String email,String sex,String age,String height,String pass){
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true);

		// Storing name in pref
		editor.putString(session_userid, userid);

		editor.putString(session_username, username);

		editor.putString(session_type, type);

		editor.putString(session_email, email);

		editor.putString(session_sex, sex);

		editor.putString(session_age, age);

		editor.putString(session_height, height);
		
		editor.putString(session_pass, hash(userid, pass));


		// commit changes
		editor.commit();
	}	



	/** The form in which the password is kept and compared: a hash salted with the user id, never the password itself. */
	public static String hash(String userid, String pass) {
		if (pass == null)
			return null;
		try {
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(pass.toCharArray(), ("pelvazo:" + userid).getBytes("UTF-8"), 10000, 256)).getEncoded();
			return android.util.Base64.encodeToString(key, android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void changeusertype(String type){
		editor.putBoolean(IS_LOGIN, true);

		editor.putString(session_type, type);

		editor.commit();
	}

	/**
	 * Check login method wil check user login status
	 * If false it will redirect user to login page
	 * Else won't do anything
	 * */
	public void checkLogin(){
		// Check login status
		if(!this.isLoggedIn()){
			// user is not logged in redirect him to Login Activity
			Intent i = new Intent(_context, Loginclass.class);
			// Closing all the Activities
			// Add new Flag to start new Activity
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Staring Login Activity
			_context.startActivity(i);
		}

	}



	/**
	 * Get stored session data
	 * */
	public HashMap<String, String> getUserDetails() 
	{
		HashMap<String, String> user = new HashMap<String, String>();

		user.put("userid", pref.getString("userid", null));
		user.put("username", pref.getString("username", null));
		user.put("type", pref.getString("type", null));
		user.put("email", pref.getString("email", null));
		user.put("sex", pref.getString("sex", null));
		user.put("age", pref.getString("age", null));
		user.put("height", pref.getString("height", null));
		user.put("pass", pref.getString("pass", null));
		return user;
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser(){
		// Clearing all data from Shared Preferences
		editor.clear();
		editor.commit();
	}


	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn()
	{
		return pref.getBoolean(IS_LOGIN, false);
	}
}
