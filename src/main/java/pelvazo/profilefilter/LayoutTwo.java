/*
 * Builds the second page. newInstance saves the context in a static field shared by every
 * LayoutTwo, and onCreateView inflates page_2 and copies the session user's id, sex and type into
 * fields. Because the field is static, the latest newInstance call decides which context every
 * instance's SessionManager uses.
 */
package pelvazo.profilefilter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import apps.pelvazo.R;
import apps.pelvazo.SessionManager;

import java.util.HashMap;

public class LayoutTwo extends Fragment {
	static Context _context;
	String usersex,usertype;
	String filter;
	ViewGroup root;
	Animation textviewanimation;
	public static Fragment newInstance(Context context) {
		LayoutTwo f = new LayoutTwo();
		_context = context;
		return f;
	}
	SessionManager session;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(R.layout.page_2, null);

		session = new SessionManager(_context);
		HashMap<String, String> user = session.getUserDetails();
		userid = user.get("userid");
		usersex=user.get("sex");
		usertype=user.get("type");
		return root;
	}

	String mailststus;String smsststus;
	String resultststus;
	String image_url;
	String userid;
}
