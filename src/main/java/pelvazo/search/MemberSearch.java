/*
 * Shows one search result's summary and offers three actions on that member: full profile, photo
 * album and sending a message. onCreate fills the header from the intent extras supplied by the
 * caller. It also picks a thumbnail URL from ImagePath and photoPwd and hands it to ImageLoader.
 * Each action handler applies the same two gates to the session read in onCreate: with no user id
 * it shows a dialog offering login, and for member type HD a hidden-profile message. Only when
 * both gates pass does it start the target screen with the searched member's id.
 */
package pelvazo.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import apps.pelvazo.Loginclass;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import pelvazo.interestmessages.Sendmessage;
import pelvazo.mypage.ImageLoader;
import pelvazo.mypage.ViewProfile;
import pelvazo.viewphoto.GalleryUrlActivity;

import java.util.HashMap;

public class MemberSearch extends Activity{
	/**
	 * userid, usersex and usertype describe the logged-in member and come from the session;
	 * ImagePath and Searchuserid describe the member being viewed and come from the intent.
	 */
	SessionManager session;String  userid,usersex,ImagePath,Searchuserid,usertype;
	Animation textviewanimation;customMesasage alertmessage;
	ImageView imageView;String image_url;
	/**
	 * The lint suppression covers the two lookups of R.id.memberphoto below, which put the same
	 * view into both imageView and image.
	 */
	@SuppressLint("CutPasteId")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.membersearch);
	session=new SessionManager(getApplicationContext());
	textviewanimation=AnimationUtils.loadAnimation(this,R.anim.textviewanimation);
	HashMap<String, String> user = session.getUserDetails();
	userid = user.get("userid");
	usersex = user.get("sex");
	usertype = user.get("type");
	// Every extra is read as given, and a missing one is null.
	String username=getIntent().getStringExtra("username");
	String fullname=getIntent().getStringExtra("fullname");
	String age=getIntent().getStringExtra("age");
	String religion=getIntent().getStringExtra("religion");
	String height=getIntent().getStringExtra("height");
	String educationDetails=getIntent().getStringExtra("educationDetails");
	String photoPwd=getIntent().getStringExtra("photoPwd");
	ImagePath=getIntent().getStringExtra("ImagePath");
	Searchuserid=getIntent().getStringExtra("Searchuserid");
	TextView txtusername=(TextView)findViewById(R.id.username);
	TextView txtageheight=(TextView)findViewById(R.id.ageheight);
	TextView txtdenom=(TextView)findViewById(R.id.denom);
	TextView txteducation=(TextView)findViewById(R.id.education);
	TextView txtfullname=(TextView)findViewById(R.id.userfullname);
	txtusername.setText(username);
	txtfullname.setText(fullname);
    // With age "25" and height "170" this shows "25 yrs ,170 cm "; a missing extra appears as the
    // word null through string concatenation.
    txtageheight.setText(age+" yrs ,"+height+" cm ");
    txtdenom.setText(religion);
    txteducation.setText(educationDetails);
    
    imageView=(ImageView)findViewById(R.id.memberphoto);
    int loader = R.drawable.loader;
    ImageView image = (ImageView)findViewById(R.id.memberphoto); 
    
    // pick the photo URL; password-protected photos get a placeholder
    if("".equals(photoPwd)) {
    	// An empty photoPwd means the photo is shown: with ImagePath "a.jpg" the URL ends in
    	// Thumbimages/a.jpg. With no path, a placeholder is chosen by the session's sex value,
    	// where F picks the female image and any other value the male one.
    	if(ImagePath!=null)
            {
             image_url="http://demoapp.example/Images/Thumbimages/"+ImagePath;

            }
        else
            {
                if(usersex.equals("F"))
                {
                    image_url="http://demoapp.example/Images/Thumbimages/noimgFemale.jpg";

                }
                else
                {
                    image_url="http://demoapp.example/Images/Thumbimages/noimgmale.jpg";

                }
            }
        }
    else if("null".equals(photoPwd))
        {
            // The literal string "null" is handled exactly like the empty case.
            if(ImagePath!=null)
                {
                    image_url="http://demoapp.example/Images/Thumbimages/"+ImagePath;
                }
            else
                {
                    if(usersex.equals("F"))
                    {
                        image_url="http://demoapp.example/Images/Thumbimages/noimgFemale.jpg";

                    }
                    else
                    {
                        image_url="http://demoapp.example/Images/Thumbimages/noimgmale.jpg";

                    }
                }
        }

    else if(photoPwd == null)
        {
            // A missing extra also falls back to the same path or placeholder; this test comes
            // after the two equals checks, which put the constant first, so a null photoPwd does
            // not throw before reaching it.
            if(ImagePath!=null)
                {
                    image_url="http://demoapp.example/Images/Thumbimages/"+ImagePath;

                }
            else
            {
                if(usersex.equals("F"))
                    {
                        image_url="http://demoapp.example/Images/Thumbimages/noimgFemale.jpg";

                    }
                else
                    {
                        image_url="http://demoapp.example/Images/Thumbimages/noimgmale.jpg";

                    }
            }
        }

    else
    {
    	// Any other photoPwd value counts as protected: the photo view is made non-clickable and
    	// the protected placeholder is loaded, whatever ImagePath holds.
    	imageView.setClickable(false);
     image_url="http://www.demoapp.example/Images/ThumbImages/ProtectedPhoto.jpg";

    }      


    //loading image    
   ImageLoader imgLoader = new ImageLoader(getApplicationContext());
	 
	    // url - image url to load
	    // loader - loader image, shown until the image is loaded
	    // image - ImageView 
	    imgLoader.DisplayImage(image_url, loader, image,usersex);

	}

	 //================================View Full Profile Button Click======================
    public void ViewFullProfileClick(View v)
    {
    	

    // The gates run in a fixed order: the null user id check comes first, so usertype is compared
    // only when a session user exists.
    if(userid!= null)
    {
    	// HD blocks all three actions with a message; every other type proceeds to the target
    	// screen.
    	if(usertype.equals("HD"))
    	{
      alertmessage=new customMesasage();
      String mssss="Sorry! You can’t view this profile since your profile is hidden";
		alertmessage.custommessage(mssss,this);
    	}
    	else
    	{
    	TextView myText=(TextView)findViewById(R.id.txtfullprofile);
		myText.startAnimation(textviewanimation);
		Intent intent=new Intent(this,ViewProfile.class);
		// The target screen receives the searched member's id, not the viewer's.
		intent.putExtra("Searchuserid", Searchuserid);
     	startActivity(intent);	
    	}
    }
    else
    		{
    		// Login Now starts the login screen over this one, while Cancel only closes the dialog
    		// and leaves the member summary in place.
    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
    	    	alertDialog.setTitle("Demoapp");  
    	    	alertDialog.setMessage("You Must Login To See The Profile Details");  
    	    	alertDialog.setIcon(R.drawable.ic_launcher);  
    	    	alertDialog.setPositiveButton("Login Now", new DialogInterface.OnClickListener() {  
    	    	  
    	    			@Override 
    	                public void onClick(DialogInterface dialog, int which) {  
    	    				Intent intent=new Intent(MemberSearch.this,Loginclass.class);
    	    		    	startActivity(intent);
    	    			}
    	    		  
    	            
    	    	}); 
    	    	alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
    	    		@Override 
    	            public void onClick(DialogInterface dialog, int which) {
    	            	dialog.cancel();
    	            	
    	            }
    	    	});
    	    	alertDialog.show();
    		
    		}
    	    	
    }
    //================================View Full Album Button Click====================
    public void Viewalbumclick(View v)
    {
    	
    	
    if(userid!= null)
    {
    	if(usertype.equals("HD"))
    	{ 
    	
      alertmessage=new customMesasage();
      String mssss="Sorry! You can’t view this profile since your profile is hidden";
		alertmessage.custommessage(mssss,this);
    	}
    	else
    	{
    	Intent viewmy=new Intent(this,GalleryUrlActivity.class);
    	// The album screen takes the searched member's id under the key userid, whereas the
    	// profile and message screens use Searchuserid.
    	viewmy.putExtra("userid", Searchuserid);
    	startActivity(viewmy);
    	}
    }
    else
    		{
    		// Same login prompt as the profile button, with wording for the album; each handler
    		// builds its own dialog.
    		AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);  
    	    	alertDialog2.setTitle("Demoapp");  
    	    	alertDialog2.setMessage("You Must Login To See The Album");  
    	    	alertDialog2.setIcon(R.drawable.ic_launcher);  
    	    	alertDialog2.setPositiveButton("Login Now", new DialogInterface.OnClickListener() {  
    	    	  
    	    			@Override  
    	                public void onClick(DialogInterface dialog, int which) {  
    	    				Intent intent=new Intent(MemberSearch.this,Loginclass.class);
    	    		    	startActivity(intent);
    	    			}
    	    		  
    	            
    	    	}); 
    	    	alertDialog2.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
    	    		@Override  
    	            public void onClick(DialogInterface dialog, int which) {
    	            	dialog.cancel();
    	            	
    	            }
    	    	});
    	    	alertDialog2.show();
    		
    		}
    	    	
    
    
    }
    
  //================================Send msg Button Click============================
    public void SendMessageclick(View v)
    {
    	

    if(userid!= null)
    {
    	if(usertype.equals("HD"))
    	{
      alertmessage=new customMesasage();
      String mssss="Sorry! You can’t send message since your profile is hidden";
		alertmessage.custommessage(mssss,this);
    	}
    	else
    	{
    	TextView myText=(TextView)findViewById(R.id.txtsendmsg);	
		myText.startAnimation(textviewanimation); 
    	Intent intent=new Intent(this,Sendmessage.class);
    	// Sendmessage receives the recipient under Searchuserid, the same key ViewProfile uses.
    	intent.putExtra("Searchuserid", Searchuserid);
     	startActivity(intent);	
    	}
    }
    else
    		{
    		// Same login prompt once more, differing only in its message text.
    		AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this);  
    	    	alertDialog1.setTitle("Demoapp");  
    	    	alertDialog1.setMessage("You Must Login To Send Message");  
    	    	alertDialog1.setIcon(R.drawable.ic_launcher);  
    	    	alertDialog1.setPositiveButton("Login Now", new DialogInterface.OnClickListener() {  
    	    	  
    	    			@Override  
    	                public void onClick(DialogInterface dialog, int which) {  
    	    				Intent intent=new Intent(MemberSearch.this,Loginclass.class);
    	    		    	startActivity(intent);
    	    			}
    	    		  
    	            
    	    	}); 
    	    	alertDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
    	    		@Override 
    	            public void onClick(DialogInterface dialog, int which) {
    	            	dialog.cancel();
    	            	
    	            }
    	    	});
    	    	alertDialog1.show();
    		
    		}
    	    	
    }
}
