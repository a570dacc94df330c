/*
 * Binds a list of member usernames to result rows, showing a spinner in each row until a loaded
 * FbUser is stored for that position, then filling the row's texts and picture from it. The
 * constructor reads the logged-in user id and type from the session and sizes the folks array to
 * the username list. cacheUser then fills that array strictly in call order and asks the list to
 * redraw. Each row's two buttons and its picture lead to profile, message or gallery screens.
 * These are gated first on being logged in, then on the account type or on the member's photo
 * password.
 */
package pelvazo.searchresult;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import apps.pelvazo.Loginclass;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import pelvazo.interestmessages.Sendmessage;
import pelvazo.mypage.ViewProfile;
import pelvazo.viewphoto.GalleryUrlActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {

	private ListActivity activity;
	private ArrayList<String> names;
	private LayoutInflater layoutInflater;
	Context context;
	/**
	 * One slot per username, in the same order; a slot stays null until cacheUser reaches it, and
	 * getView treats null as still loading.
	 */
	private FbUser[] folks;
	/**
	 * Next slot cacheUser writes; it always equals the number of users stored so far.
	 */
	private int folksNumber = 0;
	SessionManager session;
	/**
	 * Read once at construction; a null userid means no one is logged in, and every click handler
	 * then offers the login dialog instead.
	 */
	String userid, usertype;
	customMesasage alertmessage;
	String PhotoPwd;

	public LazyAdapter(ListActivity listActivity, ArrayList<String> mStrings, Context cx) {
		activity = listActivity;
		names=mStrings;
		context=cx;

		session=new SessionManager(activity);
		HashMap<String, String> user = session.getUserDetails();
		userid = user.get("userid");
		usertype = user.get("type");
		
		// Sized from the list at this moment, while getView indexes it with positions up to
		// names.size(), so the list is expected to keep this length.
		folks =new FbUser[names.size()];
		
		layoutInflater =
				(LayoutInflater)listActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		new FetchDataTask(context);
		// Started with this adapter and 0; every row shows the loading state until cacheUser
		// stores its user.
		new FetchDataTask(this, 0).execute();
	}

	

	/**
	 * Sets only the context; names, folks and the inflater stay null, so getCount and getView
	 * cannot run on an instance built this way.
	 */
	public LazyAdapter(Context applicationContext) {
		context=applicationContext;
	}



	public int getCount() {
		return names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view=convertView;

		// Null here means this position's user has not been cached yet, which selects the loading
		// branch below.
		final FbUser cachedUser =folks[position];

		try{
			final ViewHolder holder;
			// A recycled row already carries its holder in its tag, so the child views are looked
			// up only when a row is first inflated.
			if (view == null) {

				view =layoutInflater.inflate(R.layout.quicksearchresult, null);
				holder = new ViewHolder();
				holder.linear = (LinearLayout)view.findViewById(R.id.main_layout2);
				holder.txtusername = (TextView) view.findViewById(R.id.txtusername);
				holder.txtuserid = (TextView) view.findViewById(R.id.textViewUserid);
				holder.profimage = (ImageView) view.findViewById(R.id.textViewUser1);
				holder.txtfullname = (TextView) view.findViewById(R.id.textViewUser);
				holder.txtageht = (TextView) view.findViewById(R.id.txtageheight);
				holder.txtphotopwd = (TextView) view.findViewById(R.id.txtphotopass);
				holder.txtrelegion = (TextView) view.findViewById(R.id.txtrelegion);
				holder.txtoccpn = (TextView) view.findViewById(R.id.txtoccupation);
				holder.spinner = (ProgressBar) view.findViewById(R.id.progressBar);
				holder.btnviewprofile = (Button) view.findViewById(R.id.btnviewprofile);
				holder.btnsndmesage = (Button) view.findViewById(R.id.btnsendmessage);
				// New rows start with the picture hidden; it is made visible only once a user is
				// bound.
				holder.profimage.setVisibility(View.INVISIBLE);
				view.setTag(holder);
			}
			else{
				holder = (ViewHolder)view.getTag();
			}
			
			// Each text is set only when its value is non-null.
			if (cachedUser != null) {
				if(cachedUser.getName() != null){
					holder.txtusername.setText(cachedUser.getName());}

				if(cachedUser.getUserid() != null){
					holder.txtuserid.setText(cachedUser.getUserid());}
				
				if(cachedUser.getFullname() != null){
					holder.txtfullname.setText(cachedUser.getFullname());}
				if(cachedUser.getHeight() != null){
					// Guarded on height alone; for example age "27" and height "165" display as
					// "27yrs ,165cm".
					holder.txtageht.setText(cachedUser.getAge() + "yrs ," +cachedUser.getHeight() + "cm" );}

				if(cachedUser.getRelegion() != null){
					holder.txtrelegion.setText(cachedUser.getRelegion());}


				if(cachedUser.getOccpn() != null){
					holder.txtoccpn.setText(cachedUser.getOccpn());}

				if(cachedUser.getPhotopwd() != null){
					holder.txtphotopwd.setText(cachedUser.getPhotopwd());}
				
				holder.spinner.setVisibility(View.GONE);
				holder.profimage.setVisibility(View.VISIBLE);
				holder.profimage.setImageDrawable(new BitmapDrawable(activity.getResources(), cachedUser.getBitmap()));
			}
			else{ 
				holder.txtusername.setText("");
				holder.txtuserid.setText("");
				holder.txtfullname.setText("");
				holder.txtageht.setText("");
				holder.txtrelegion.setText("");
				holder.txtoccpn.setText("");
				holder.txtphotopwd.setText("");
				holder.spinner.setVisibility(View.VISIBLE);
				holder.profimage.setImageDrawable(null);
			}


			// Listeners are reattached on every bind so that they capture this row's holder; the
			// member id is read from the row's userid text at click time, not taken from folks.
			holder.btnviewprofile.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(userid !=null){
						// Logged-in users whose type is "HD" get a message instead of the profile
						// screen.
						if(usertype.equals("HD")){
							alertmessage = new customMesasage();
							String mssss = "Sorry! You can’t view this profile since your profile is hidden";
							alertmessage.custommessage(mssss,activity );
						}
						else{ 
							String sd = holder.txtuserid.getText().toString();  

							Intent intent = new Intent(activity,ViewProfile.class);
							intent.putExtra("Searchuserid", sd);
							activity.startActivity(intent);
						}
					}
					else{
						// Not logged in: a dialog whose positive button opens the login screen and
						// whose negative button just closes it.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								activity);

						// Setting Dialog Title
						alertDialog.setTitle("Partner Portal");

						// Setting Dialog Message
						alertDialog.setMessage("You Must Login To See The Profile Details");

						// Setting Icon to Dialog
						alertDialog.setIcon(R.drawable.ic_launcher);

						// Setting Positive Button
						alertDialog.setPositiveButton("Login Now", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(activity,Loginclass.class);
								activity.startActivity(intent);

							}
						});
						// Setting Negative Button
						alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

						// Showing Alert Message
						alertDialog.show();

					}
				}});

			// Same gating as the profile button, including the message for type "HD", but it opens
			// the message screen with the member id.
			holder.btnsndmesage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(userid !=null){
						if(usertype.equals("HD")){
							alertmessage = new customMesasage();
							String mssss = "Sorry! You can’t view this profile since your profile is hidden";
							alertmessage.custommessage(mssss,activity );
						}
						else{
							String sd = holder.txtuserid.getText().toString();  
							Intent intent = new Intent(activity,Sendmessage.class);
							intent.putExtra("Searchuserid", sd);
							activity.startActivity(intent);
						}
					}
					else{
						AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
								activity);

						// Setting Dialog Title
						alertDialog1.setTitle("Partner Portal");

						// Setting Dialog Message
						alertDialog1.setMessage("You Must Login To Send Message");

						// Setting Icon to Dialog
						alertDialog1.setIcon(R.drawable.ic_launcher);

						// Setting Positive Button
						alertDialog1.setPositiveButton("Login Now", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(activity,Loginclass.class);
								activity.startActivity(intent);

							}
						});
						// Setting Negative Button
						alertDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

						// Showing Alert Message
						alertDialog1.show();

					}
				}});

			// The gallery opens only when the row's photo password text is "" or "null", the same
			// values for which FbUser chose the real picture; any other text shows a
			// password-protected message.
			holder.profimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if(userid !=null){


						// Read back from the row's text view, so it reflects whichever user is
						// bound to that row when it is clicked.
						PhotoPwd = holder.txtphotopwd.getText().toString();

						if(PhotoPwd.equals("")){


							String sd = holder.txtuserid.getText().toString();  

							Intent intent = new Intent(activity,GalleryUrlActivity.class);
							intent.putExtra("userid", sd);
							activity.startActivity(intent); 
						} 
						else if(PhotoPwd.equals("null")){


							String sd = holder.txtuserid.getText().toString();  

							Intent intent = new Intent(activity,GalleryUrlActivity.class);
							intent.putExtra("userid", sd);
							activity.startActivity(intent); 

						}
						else if(PhotoPwd.equals(null)){


							String sd = holder.txtuserid.getText().toString();  

							Intent intent = new Intent(activity,GalleryUrlActivity.class);
							intent.putExtra("userid", sd);
							activity.startActivity(intent); 

						}
						else
						{

							alertmessage = new customMesasage();
							String mssss = "This Photo Is Password Protected";
							alertmessage.custommessage(mssss,activity );

						}
					}else{
						AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
								activity);

						// Setting Dialog Title
						alertDialog2.setTitle("Partner Portal");

						// Setting Dialog Message
						alertDialog2.setMessage("You Must Login To See The Album");

						// Setting Icon to Dialog
						alertDialog2.setIcon(R.drawable.ic_launcher);

						// Setting Positive Button
						alertDialog2.setPositiveButton("Login Now", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(activity,Loginclass.class);
								activity.startActivity(intent);

							}
						});
						// Setting Negative Button
						alertDialog2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

						// Showing Alert Message
						alertDialog2.show();
					}
				}});


		}
		catch(Exception ex)
		{
			// Any failure while binding shows a message and the view is still returned; it is null
			// if the failure came before inflation finished.
			alertmessage = new customMesasage();
			String mssss = "Unable to load data";
			alertmessage.custommessage(mssss, activity);

		}
		return view;
	}

	/**
	 * Holds a row's child views so getView looks them up once per inflated row and reuses them
	 * through the view tag.
	 */
	private static class ViewHolder {
		public TextView txtusername;
		public TextView txtuserid;
		public TextView txtfullname;
		public TextView txtageht;
		public TextView txtphotopwd;
		public TextView txtrelegion;
		public TextView txtoccpn; 
		public TextView txtimage;
		LinearLayout linear;
		public ProgressBar spinner;
		public Button btnviewprofile;
		public Button btnsndmesage;
		public ImageView profimage;
	}

	// Stores the next loaded user in order and refreshes the list
	public void cacheUser(FbUser user) {
		// Writes slots in call order, not by position: the n-th call fills position n-1, so users
		// must arrive in the same order as names. A call after every slot is filled throws
		// ArrayIndexOutOfBoundsException.
		folks[folksNumber]=user;
		folksNumber++;
		// Makes the list rebind its visible rows so the newly filled slot replaces its spinner.
		notifyDataSetChanged();
	}
}
