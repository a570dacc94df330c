/*
 * Loads the signed-in user's own profile from a web service and shows it across three switchable
 * panels: primary, family and contact details. onCreate reads userid and sex from the
 * SessionManager and, when userid is present, starts Viewmyprofiledetails. That task posts a JSON
 * body in doInBackground, hands the reply string to onPostExecute on the UI thread, and
 * onPostExecute parses it, fills the TextViews, decodes short status codes into labels and asks
 * ImageLoader for the profile photo. The background and UI steps share the errorMessage field, so
 * a failure reason set during the request is the one shown to the user afterwards.
 */
package pelvazo.mypage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import pelvazo.viewphoto.GalleryUrlActivity;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Mydetails extends Activity{
	
	/**
	 * Created in onCreate and used there to check the login and read the stored user details; it
	 * is not touched again after that.
	 */
	SessionManager session;
	customMesasage alertmessage;
	/**
	 * Both come from the session map in onCreate. userid goes into the request body and into the
	 * album Intent; usersex picks the fallback photo and is passed to ImageLoader.
	 */
	String userid,usersex;
	/**
	 * Written only by doInBackground's catch blocks, on the worker thread, and read in
	 * onPostExecute. It stays null after a successful request, and onPostExecute then falls back
	 * to a generic message.
	 */
	String errorMessage=null;
	/**
	 * ImagePath1 is static, so the last image name loaded is held at class level rather than per
	 * activity instance. onPostExecute fills ImagePath1 and photopwsd from the "Image" and
	 * "Photopwd" keys.
	 */
	public static String ImagePath1;String image_url,ImagePath,photopwsd;
	  ImageView imageView;
	  /**
	   * Loaded once in onCreate and reused by all three panel handlers to animate whichever tab
	   * label was tapped.
	   */
	  Animation textviewanimation;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydetails);	
		 session = new SessionManager(getApplicationContext());
		 textviewanimation = AnimationUtils.loadAnimation(this, R.anim.textviewanimation);
		session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
		
        userid = user.get("userid");
        usersex=user.get("sex");

		// With no userid in the session, no request is sent and the layout keeps its default text.
		if (userid != null)
		{		
			Viewmyprofiledetails task=new Viewmyprofiledetails();
			// Passes an empty argument array because doInBackground ignores params and reads
			// userid from the enclosing activity instead.
			task.execute(new String[] {});
		
		}
	}
	
	/**
	 * Takes a View parameter and is public in the form of a layout onClick handler. It opens the
	 * gallery screen and passes the same userid under the "userid" extra.
	 */
	public void Viewalbumclick(View v)
	{
		Intent viewmy=new Intent(Mydetails.this, GalleryUrlActivity.class);
		viewmy.putExtra("userid", userid);
		startActivity(viewmy);
	}
	/**
	 * This handler and the two after it work as one tab set. Each one hides the other two
	 * LinearLayouts, shows its own, retitles txthead and animates its own tab label, so exactly
	 * one panel is visible after any tap.
	 */
	public void ViewFamlydetails(View v)
	{
		TextView myText=(TextView)findViewById(R.id.textfamily);
		myText.startAnimation(textviewanimation); 
		TextView txt=(TextView)findViewById(R.id.txthead);
		txt.setText("Family Details");
		
		 LinearLayout main=(LinearLayout)findViewById(R.id.MainDetails);
		 main.setVisibility(View.GONE);
		 
		 LinearLayout carrer=(LinearLayout)findViewById(R.id.contactdetails);
		 carrer.setVisibility(View.GONE);
		 
		 LinearLayout family=(LinearLayout)findViewById(R.id.familydetails);
		 family.setVisibility(View.VISIBLE);
	}
	/**
	 * Shows the contactdetails layout. The local is named carrer, but it points at the contact
	 * panel here too.
	 */
	public void Viewcontactdetails(View v)
	{
		TextView myText=(TextView)findViewById(R.id.textcontact);
		myText.startAnimation(textviewanimation); 
		
		TextView txt=(TextView)findViewById(R.id.txthead);
		txt.setText("Contact Details");
		
		LinearLayout main=(LinearLayout)findViewById(R.id.MainDetails);
		main.setVisibility(View.GONE);
		 
		 LinearLayout family=(LinearLayout)findViewById(R.id.familydetails);
		 family.setVisibility(View.GONE);
		 
		 LinearLayout carrer=(LinearLayout)findViewById(R.id.contactdetails);
		 carrer.setVisibility(View.VISIBLE);
	}
	/**
	 * Restores the MainDetails panel, which is what the header calls Primary Details.
	 */
	public void ViewPrimarydetails(View v)
	{
		TextView myText=(TextView)findViewById(R.id.textprimary);
		myText.startAnimation(textviewanimation); 
		
		TextView txt=(TextView)findViewById(R.id.txthead);
		txt.setText("Primary Details");
		 
		 LinearLayout family=(LinearLayout)findViewById(R.id.familydetails);
		 family.setVisibility(View.GONE);
		 
		 LinearLayout carrer=(LinearLayout)findViewById(R.id.contactdetails);
		 carrer.setVisibility(View.GONE);
		 
		 LinearLayout main=(LinearLayout)findViewById(R.id.MainDetails);
		 main.setVisibility(View.VISIBLE);
	}
	/**
	 * Runs one profile fetch. onPreExecute and onPostExecute run on the UI thread and
	 * doInBackground on a worker thread. An instance can run only once, so onCreate creates a new
	 * one for each load.
	 */
	class Viewmyprofiledetails extends AsyncTask<String, Void,String> {
		    /**
		     * Created when the task object is constructed, with the activity as its context. It is
		     * shown before the request and dismissed as the first step of onPostExecute.
		     */
		    private ProgressDialog progressDialog = new ProgressDialog(Mydetails.this);
			/**
			 * Stays null unless the whole request and the reading of "d" succeed, so a failure
			 * anywhere in doInBackground returns null.
			 */
			String result;
			String user,status;
			 @Override
		    protected void onPreExecute() {
		        super.onPreExecute();

		        progressDialog.setMessage("Please wait...");
		        progressDialog.show();
		        
		    }
		    @Override
			protected String doInBackground(String... params) {

		    	try {
		    		// The request body is {"userid": <session id>, "visitorid": "000"}, with
		    		// visitorid as a fixed literal.
		    		JSONObject json = new JSONObject();
		    		json.put("userid", userid);
		    		json.put("visitorid", "000");
		    		 HttpParams httpParams = new BasicHttpParams();
		    		 // Sets both the connect timeout and the socket read timeout to 5000 ms, so a
		    		 // stalled server fails after about five seconds at each stage rather than
		    		 // hanging the dialog.
		    		 HttpConnectionParams.setConnectionTimeout(httpParams,5000);
		    		 HttpConnectionParams.setSoTimeout(httpParams,5000);
			       	    HttpClient client = new DefaultHttpClient(httpParams);
			       	
			       	    String ServerUrl="https://app.bridal-portal.example/WebService.asmx/ViewMyProfile";
			       	    HttpPost request = new HttpPost(ServerUrl);
			       	    // Sends the JSON as raw UTF-8 bytes with an explicit application/json
			       	    // Content-Type, not as form parameters.
			       	    request.setEntity(new ByteArrayEntity(
			       	        json.toString().getBytes("UTF8")));
			       	    request.setHeader("Content-Type", "application/json");
				    HttpResponse response = client.execute(request);

			       	// The outer reply is a JSON object whose "d" value is itself a string.
			       	// onPostExecute parses that string again as a JSON array, so the profile is
			       	// decoded in two passes.
			       	String res = EntityUtils.toString(response.getEntity());
		    			JSONObject json1 = new JSONObject(res);
		    		 result = json1.getString("d");
					}
		    		catch (UnsupportedEncodingException e) {
		    			errorMessage = e.getMessage();
		    		} catch (ClientProtocolException e) {
		    			errorMessage = e.getMessage();
		    			e.printStackTrace();
		    		} catch (ConnectTimeoutException e) {
		    			errorMessage = "Time Out!";
		    			e.printStackTrace();
		    		} catch (UnknownHostException e){    		    	
		    			errorMessage = "No Connection Available!";
		    	            e.printStackTrace();
		    		} catch (Exception e){
		    			 errorMessage = "No Connection Available!";
		    	            e.printStackTrace();
		    		}
		    	// On any failure this returns null. onPostExecute cannot then build a JSONArray
		    	// from it, so control goes to its catch, which shows the errorMessage recorded
		    	// here.
		    	return result;
		    }

		    @Override
		    protected void onPostExecute(String result) {
		    	 // Dismissing before the try means the dialog closes whether the parse and display
		    	 // succeed or throw.
		    	 progressDialog.dismiss();
		    	try {
		    		JSONArray jarr = new JSONArray(result);
		    		// isNull(0) is true both for an empty array and for a JSON null first element.
		    		// Either case is treated as no profile and shows a message instead of filling
		    		// the views.
		    		if (jarr.isNull(0))
		    		{
		    			 result="Incorrect Username/Password";
		    			 alertmessage = new customMesasage();
		    			 alertmessage.custommessage(result, Mydetails.this);
		    		}
		    		else
		    		{
		    			JSONObject js;
		    			// Only the first array element is used. getString throws if a key is
		    			// missing, so one absent field sends the whole display to the catch block.
		    			js = jarr.getJSONObject(0);
		    			// This local reads "username" and hides the activity's userid field inside
		    			// this block, so the field sent with the request and the album Intent
		    			// keeps the session value.
		    			String userid=js.getString("username");
		    			String gender=js.getString("gender");
		    			String age=js.getString("age");
		    			String complexion=js.getString("complexion");
		    			String height=js.getString("height");
		    			String weight=js.getString("weight");
		    			String bodytype=js.getString("bodytype");
		    			String maritalStatus=js.getString("maritalStatus");
		    			String physicalStatus=js.getString("physicalStatus");
		    			String FamilyStatus=js.getString("FamilyStatus");
		    			String bloodgroup=js.getString("bloodgroup");
		    			String community=js.getString("community");
		    			String Religion=js.getString("Religion");
		    			String diocese=js.getString("diocese");
		    			String parishname=js.getString("parishname");
		    			String nativePlace=js.getString("nativePlace");
		    			String nativedistrict=js.getString("nativedistrict");
		    			String educationDetails=js.getString("educationDetails");
		    			String Edu_Cat=js.getString("Edu_Cat");
		    			String Occpn_Cat=js.getString("Occpn_Cat");
		    			String Occpn_details=js.getString("Occpn_details");
		    			String workPlace=js.getString("workPlace");
		    			String Work_Dist=js.getString("Work_Dist");
		    			String monthlyIncome=js.getString("monthlyIncome");
		    			String Emp_Cate=js.getString("Emp_Cate");
		    			String reqAge=js.getString("reqAge");
		    			String reqHeight=js.getString("reqHeight");
		    			String reqCast=js.getString("reqCast");
		    			String reqNative=js.getString("reqNative");
		    			String reqQualification=js.getString("reqQualification");
		    			String Qual_Details=js.getString("Qual_Details");
		    			String reqOccupation=js.getString("reqOccupation");
		    			String Occpn_Details=js.getString("Occpn_Details");
		    			String Req_Marial=js.getString("Req_Marial");
		    			String Req_Physical=js.getString("Req_Physical");
		    			String Req_Family=js.getString("Req_Family");
		    			String Req_Partner=js.getString("Req_Partner");
		    			String fName=js.getString("fName");
		    			String fhouseName=js.getString("fhouseName");
		    			String fNativePlace=js.getString("fNativePlace");
		    			String fOccupation=js.getString("fOccupation");
		    			String mName=js.getString("mName");
		    			String mhouseName=js.getString("mhouseName");
		    			String mNativePlace=js.getString("mNativePlace");
		    			String mOccupation=js.getString("mOccupation");
		    			String marBrothers=js.getString("marBrothers");
		    			String unmarBrothers=js.getString("unmarBrothers");
		    			String marSisters=js.getString("marSisters");
		    			String unmarSisters=js.getString("unmarSisters");
		    			String priestBrothers=js.getString("priestBrothers");
		    			String nunSisters=js.getString("nunSisters");
		    			String leave=js.getString("leave");
		    			String share=js.getString("share");
		    			String selfDescription=js.getString("selfDescription");
		    			String otherDetails=js.getString("otherDetails");
		    			String created_by=js.getString("created_by");
		    			String address=js.getString("address");
		    			String commAddress=js.getString("commAddress");
		    			String resPhone=js.getString("resPhone");
		    			String offPhone=js.getString("offPhone");
		    			String mobile=js.getString("mobile");
		    			String mobile2=js.getString("mobile2");
		    			String contactPersonAddress=js.getString("contactPersonAddress");
		    			String relation=js.getString("relation");
		    			String contactPersonPhone=js.getString("contactPersonPhone");
		    			String fullName=js.getString("fullName");
		    			String dateOfBirth=js.getString("dateOfBirth");
		    			// Stored before the views are filled. With a JSON null, getString gives
		    			// the text "null", which is why the image choice below also checks
		    			// js.isNull("Image").
		    			ImagePath1=js.getString("Image");
		    			photopwsd=js.getString("Photopwd");
		    			
		    			TextView txtfullname=(TextView)findViewById(R.id.txtfullname);
		    			txtfullname.setText(fullName);
		    			
		    			TextView txtusername=(TextView)findViewById(R.id.txtusername);
		    			TextView txtgender=(TextView)findViewById(R.id.txtgender);
		    			TextView txtage=(TextView)findViewById(R.id.txtage);
		    			TextView txtcomplexion=(TextView)findViewById(R.id.txtcomplexion);
		    			TextView txtht=(TextView)findViewById(R.id.txtheight);
		    			TextView txtwt=(TextView)findViewById(R.id.txtweight);
		    			TextView txtbody=(TextView)findViewById(R.id.txtbodytype);
		    			TextView txtmartial=(TextView)findViewById(R.id.txtmarital);
		    			TextView txtphysical=(TextView)findViewById(R.id.txtphysical);
		    			TextView txtfamily=(TextView)findViewById(R.id.txtfamily);
		    			TextView txtblood=(TextView)findViewById(R.id.txtblood);
		    			
		    			txtusername.setText(userid);
		    			// Only "F" and "M" are mapped. Any other code leaves txtgender with its
		    			// layout text.
		    			if(gender.equals("F"))
		    			{
		    			txtgender.setText("Female");
		    			}else if(gender.equals("M"))
		    			{
		    				txtgender.setText("Male");
		    			}
		    			// Joins age and birth date, so age "28" and date "1995-02-10" display as
		    			// "28 (1995-02-10)".
		    			txtage.setText(age+" ("+dateOfBirth+")");
		    			txtcomplexion.setText(complexion);
		    			// Units are appended to the raw strings: height "170" shows as "170 cm"
		    			// and weight "65" as "65 kg".
		    			txtht.setText(height+" cm");
		    			txtwt.setText(weight+" kg");
		    			txtbody.setText(bodytype);
		    			
		    			// The candidate's own status is matched exactly against single codes,
		    			// unlike the partner preference below. An unknown code leaves the view
		    			// unchanged.
		    			if(maritalStatus.equals("U"))
		    			{
		    				txtmartial.setText("Unmarried");
		    			}
		    			else if(maritalStatus.equals("W"))
		    			{
		    				txtmartial.setText("Widow/Widower");
		    			}
		    			else if(maritalStatus.equals("D"))
		    			{
		    				txtmartial.setText("Divorcee");
		    			}
		    			else if(maritalStatus.equals("A"))
		    			{
		    				txtmartial.setText("Awaiting Divorce");
		    			}
		    			if(physicalStatus.equals("N"))
		    			{
		    				txtphysical.setText("Normal");
		    			}
		    			else if(physicalStatus.equals("D"))
		    			{
		    				txtphysical.setText("Disabled");
		    			}
		    			
		    			// Exact matches on MC, UPC and Rich. Any other value leaves txtfamily
		    			// untouched, while the partner version further down falls back to the raw
		    			// text.
		    			if(FamilyStatus.equals("MC"))
		    			{
		    				txtfamily.setText("Middle Class");
		    			}
		    			else if(FamilyStatus.equals("UPC"))
		    			{
		    				txtfamily.setText("Upper Middle Class");
		    			}
		    			else if(FamilyStatus.equals("Rich"))
		    			{
		    				txtfamily.setText("Rich");
		    			}
		    			txtblood.setText(bloodgroup);
		    			
		    			
		    			TextView txtcmnty=(TextView)findViewById(R.id.txtcommunity);
		    			TextView txtdenom=(TextView)findViewById(R.id.txtdenom);
		    			TextView txtdiocse=(TextView)findViewById(R.id.txtdiocse);
		    			TextView txtparish=(TextView)findViewById(R.id.txtparish);
		    			TextView txtnativeplce=(TextView)findViewById(R.id.txtnative);
		    			TextView txtnativedist=(TextView)findViewById(R.id.txtdstrct);
		    			
		    			
		    			// Two separate ifs, since the codes cannot both match. A value other than
		    			// N or C leaves the view blank or at its default.
		    			if(community.equals("N"))
		    			{
		    			txtcmnty.setText("Non Catholic");
		    			}
		    			if(community.equals("C"))
		    			{
		    			txtcmnty.setText("Catholic");
		    			}
		    			txtdenom.setText(Religion);
		    			txtdiocse.setText(diocese);
		    			txtparish.setText(parishname);
		    			txtnativeplce.setText(nativePlace);
		    			txtnativedist.setText(nativedistrict);
		    			
		    			TextView txtedcndetail=(TextView)findViewById(R.id.txteductndetail);
		    			TextView txtedcncat=(TextView)findViewById(R.id.txtedcncatgry);
		    			TextView txtoccpncat=(TextView)findViewById(R.id.txtoccpncatgry);
		    			TextView txtoccpndetail=(TextView)findViewById(R.id.txtoccpndetail);
		    			TextView txtwrkplce=(TextView)findViewById(R.id.txtworkplace);
		    			TextView txtwrkdst=(TextView)findViewById(R.id.txtwrkdstrct);
		    			TextView txtmnthlyincme=(TextView)findViewById(R.id.txtmnthlyincme);
		    			TextView txtincmetype=(TextView)findViewById(R.id.txtincometype);
		    			TextView txtempcat=(TextView)findViewById(R.id.txtempcat);
		    			
		    			txtedcndetail.setText(educationDetails);
		    			txtedcncat.setText(Edu_Cat);
		    			txtoccpncat.setText(Occpn_Cat);
		    			txtoccpndetail.setText(Occpn_details);
		    			txtwrkplce.setText(workPlace);
		    			txtwrkdst.setText(Work_Dist);
		    			
		    			// "--Select--" and an empty string both show "Not Mentioned". A value
		    			// containing "Lakh" also changes the label: "3 Lakh" shows as "3 Lakh"
		    			// under "Annual Income". Otherwise the label keeps its layout text.
		    			if(monthlyIncome.equals("--Select--"))
		    			{
		    				txtmnthlyincme.setText("Not Mentioned");
		    			}
		    			else if(monthlyIncome.equals(""))
		    			{
		    				txtmnthlyincme.setText("Not Mentioned");
		    			}
		    			else if((monthlyIncome.contains("Lakh")))
		    			{
		    				// amounts given in lakhs are yearly figures
		    				txtincmetype.setText("Annual Income");
			    			txtmnthlyincme.setText(monthlyIncome);
		    			}
		    			else
		    			{
		    				txtmnthlyincme.setText(monthlyIncome);
		    			}
		    			
		    			txtempcat.setText(Emp_Cate);
		    			
		    			
		    			
		    			TextView txtfname=(TextView)findViewById(R.id.txtfathername);
		    			TextView txtfhname=(TextView)findViewById(R.id.txtfatherhouse);
		    			TextView txtfnative=(TextView)findViewById(R.id.txtfathernative);
		    			TextView txtfoccpn=(TextView)findViewById(R.id.txtfatheroccpn);
		    			TextView txtmname=(TextView)findViewById(R.id.txtmothername);
		    			TextView txtmhname=(TextView)findViewById(R.id.txtmotherhouse);
		    			TextView txtmnative=(TextView)findViewById(R.id.txtmothernative);
		    			TextView txtmoccpn=(TextView)findViewById(R.id.txtmotheroccpn);
		    			TextView txtmarbro=(TextView)findViewById(R.id.txtnobrmar);
		    			TextView txtunmarrbro=(TextView)findViewById(R.id.txtnobrun);
		    			TextView txtmarsis=(TextView)findViewById(R.id.txtnoosma);
		    			TextView txtunmarsis=(TextView)findViewById(R.id.txtnosun);
		    			TextView txtpriest=(TextView)findViewById(R.id.txtnofpriest);
		    			TextView txtnun=(TextView)findViewById(R.id.txtnoofnun);
		    			TextView txtleave=(TextView)findViewById(R.id.txtleavedate);
		    			TextView txtshare=(TextView)findViewById(R.id.txtshare);
		    			TextView txtaboutcand=(TextView)findViewById(R.id.txtabout);
		    			TextView txtaboutfamily=(TextView)findViewById(R.id.txtaboutfamily);
		    			TextView txtcreatedby=(TextView)findViewById(R.id.txtcreatedby);
		    			
		    			txtfname.setText(fName);
		    			txtfhname.setText(fhouseName);
		    			txtfnative.setText(fNativePlace);
		    			txtfoccpn.setText(fOccupation);
		    			txtmname.setText(mName);
		    			txtmhname.setText(mhouseName);
		    			txtmnative.setText(mNativePlace);
		    			txtmoccpn.setText(mOccupation);
		    			txtmarbro.setText(marBrothers);
		    			txtunmarrbro.setText(unmarBrothers);
		    			txtmarsis.setText(marSisters);
		    			txtunmarsis.setText(unmarSisters);
		    			txtpriest.setText(priestBrothers);
		    			txtnun.setText(nunSisters);
		    			txtleave.setText(leave);
		    			txtshare.setText(share);
		    			txtaboutcand.setText(selfDescription);
		    			txtaboutfamily.setText(otherDetails);
		    			txtcreatedby.setText(created_by);
		    			
		    			TextView txtadress=(TextView)findViewById(R.id.txtaddress);
		    			TextView txtpresntaddres=(TextView)findViewById(R.id.txtpresebtadress);
		    			TextView txtresphone=(TextView)findViewById(R.id.txtresno);
		    			TextView txtofcephne=(TextView)findViewById(R.id.txtofficeno);
		    			TextView txtmob1=(TextView)findViewById(R.id.txtmob1);
		    			TextView txtmob2=(TextView)findViewById(R.id.txtmob2);
		    			TextView txtrefaddres=(TextView)findViewById(R.id.txtrefno);
		    			TextView txtrefrelation=(TextView)findViewById(R.id.txtrelation);
		    			TextView txtrefno=(TextView)findViewById(R.id.txtrefpersonno);
		    			
		    			txtadress.setText(address);
		    			txtpresntaddres.setText(commAddress);
		    			txtresphone.setText(resPhone);
		    			txtofcephne.setText(offPhone);
		    			txtmob1.setText(mobile);
		    			txtmob2.setText(mobile2);
		    			txtrefaddres.setText(contactPersonAddress);
		    			txtrefrelation.setText(relation);
		    			txtrefno.setText(contactPersonPhone);
		    			
		    			
		    			
		    			TextView txtagelook=(TextView)findViewById(R.id.txtagelook);
		    			TextView txthtlook=(TextView)findViewById(R.id.txtheightlook);
		    			TextView txtdenomreq=(TextView)findViewById(R.id.txtdenomlook);
		    			TextView txtreqnative=(TextView)findViewById(R.id.txtnativelook);
		    			TextView txtreqqual=(TextView)findViewById(R.id.txtreqqual);
		    			TextView txtreqqualdet=(TextView)findViewById(R.id.txtqualdetail);
		    			TextView txtoccpnlook=(TextView)findViewById(R.id.txtoccpnlook);
		    			TextView txtoccpndetaillook=(TextView)findViewById(R.id.txtoccpndetaillook);
		    			TextView txtlookmarial=(TextView)findViewById(R.id.txtmariallook);
		    			TextView txtlookphysical=(TextView)findViewById(R.id.txtreqphysical);
		    			TextView txtlookfamily=(TextView)findViewById(R.id.txtreqfamily);
		    			TextView txtaboutpartner=(TextView)findViewById(R.id.txtaboutpartner);
		    			
		    			txtagelook.setText(reqAge);
		    			txthtlook.setText(reqHeight);
		    			txtdenomreq.setText(reqCast);
		    			txtreqnative.setText(reqNative);
		    			txtreqqual.setText(reqQualification);
		    			txtreqqualdet.setText(Qual_Details);
		    			txtoccpnlook.setText(reqOccupation);
		    			txtoccpndetaillook.setText(Occpn_Details);
		    			
		    			// Preference fields are tested with contains, so a value may hold several
		    			// codes and the first matching branch wins. For example, "W,U" shows
		    			// "Unmarried" because U is tested first.
		    			if(Req_Marial.contains("U"))
		    			{
		    				txtlookmarial.setText("Unmarried");
		    			}
		    			else if(Req_Marial.contains("W"))
		    			{
		    				txtlookmarial.setText("Widow/Widower");
		    			}
		    			else if(Req_Marial.contains("D"))
		    			{
		    				txtlookmarial.setText("Divorcee");
		    			}
		    			else if(Req_Marial.contains("A,") || Req_Marial.equals("A"))
		    			{
		    				txtlookmarial.setText("Awaiting Divorce");
		    			}
		    			else if(Req_Marial.equals("Any"))
		    			{
		    				txtlookmarial.setText("Any");
		    			}
		    			
		    			// contains is case-sensitive, so "Any" does not match "N" even though it
		    			// contains a lowercase n. Such a value leaves txtlookphysical unchanged.
		    			if(Req_Physical.contains("N"))
		    			{
		    				txtlookphysical.setText("Normal");
		    			}
		    			else if(Req_Physical.contains("D"))
		    			{
		    				txtlookphysical.setText("Disabled");
		    			}
		    			
		    			// Unlike the candidate's family status, an unmatched preference such as
		    			// "Any" is shown as the raw server text by the final else.
		    			if(Req_Family.contains("MC"))
		    			{
		    				txtlookfamily.setText("Middle Class");
		    			}
		    			else if(Req_Family.contains("UPC"))
		    			{
		    				txtlookfamily.setText("Upper Middle Class");
		    			}
		    			else if(Req_Family.contains("Rich"))
		    			{
		    				txtlookfamily.setText("Rich");
		    			}
		    			else
		    			{
		    				txtlookfamily.setText(Req_Family);
		    			}
		    			
		    			txtaboutpartner.setText(Req_Partner);
		    			imageView = (ImageView) findViewById(R.id.profpic);
		    		  	int loader = R.drawable.loader;
		     		 ImageView image = (ImageView)findViewById(R.id.profpic); 
		     		 // A real file name is used only when the key is neither JSON null nor empty.
		     		 // For example, "123.jpg" becomes the thumbnail folder URL plus "123.jpg".
		     		 if(!js.isNull("Image") && !ImagePath1.equals(""))
		 				{
		 					image_url= "http://bridal-portal.example/Images/Thumbimages/"+ImagePath1;
		 				}
		     		else
		     		{
		     		// The placeholder depends on the sex stored in the session, not on the gender
		     		// field just read: "F" picks the female placeholder and every other value
		     		// picks the male one.
		     		if(usersex.equals("F"))
		     		{
		     			image_url="http://bridal-portal.example/Images/Thumbimages/noimgFemale.jpg";
		     		}
		     		else
		     		{
		     			image_url="http://bridal-portal.example/Images/Thumbimages/noimgmale.jpg";
		     		}
		     		}
		     		// Passes the chosen URL, the loader drawable id as a placeholder resource, the
		     		// profpic ImageView and the session sex. imageView and image both point to
		     		// that same view.
		     		ImageLoader imgLoader = new ImageLoader(getApplicationContext());             
		             imgLoader.DisplayImage(image_url, loader, image,usersex);
		    		}
		    				    		
		    	} catch (Exception e) {
					// A message set by doInBackground takes priority. When the request succeeded
					// but parsing or a lookup failed, errorMessage is still null and the generic
					// connectivity text is shown.
					if (errorMessage == null)
						errorMessage = "Connectivity Error.Unable To Load Data..!";
					alertmessage = new customMesasage();
					alertmessage.custommessage(errorMessage, Mydetails.this);

					e.printStackTrace();
				}
		    	
		       	super.onPostExecute(result);
		    }

		}

}
