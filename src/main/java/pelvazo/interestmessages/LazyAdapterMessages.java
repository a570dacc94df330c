/*
 * Backs the member list of InterestMessagedetails. It holds the user ids, and profiles arrive one
 * at a time through cacheUser from FetchDataTaskMessage tasks, starting at position 0. A row whose
 * profile has not arrived shows a loading row. A filled row shows the profile and the actions that
 * fit the list type, the proposal status and the read status. Accept, decline and view profile
 * open other activities. The other actions post through RowAction, which reloads the whole list
 * when the reply names a member.
 */
package pelvazo.interestmessages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.pelvazo.Constants;
import apps.pelvazo.JsonPost;
import apps.pelvazo.SessionManager;
import apps.pelvazo.R;
import apps.pelvazo.customMesasage;

import pelvazo.mypage.ViewProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The rows of InterestMessagedetails: one member each, filled in order by FetchDataTaskMessage, with the actions that fit the list
public class LazyAdapterMessages extends BaseAdapter {
	/**
	 * Static, so every instance uses the type given to the most recently constructed adapter.
	 */
	private static String type;
	private Context context;
	private InterestMessagedetails activity;
	private ArrayList<String> ids;
	/**
	 * Slot i holds the i-th profile passed to cacheUser, and folksNumber counts the filled slots.
	 */
	private FbUserMessage[] folks;
	private int folksNumber = 0;
	String userid;
	customMesasage alertmessage;

	public LazyAdapterMessages(Context context) {
		this.context = context;
	}

	public LazyAdapterMessages(InterestMessagedetails activity, ArrayList<String> ids, String typeofmsg) {
		this(activity);
		this.activity = activity;
		this.ids = ids;
		type = typeofmsg;
		userid = new SessionManager(activity).getUserDetails().get("userid");
		folks = new FbUserMessage[ids.size()];
		// These calls only pass the application context on; the objects they create are not kept,
		// so only their constructors' effects matter before the first fetch starts.
		new FbUserMessage(activity.getApplicationContext());
		new FetchDataTaskMessage(activity.getApplicationContext());
		new FetchDataTaskMessage(this, 0).execute();
	}

	public String getType() {
		return type;
	}

	public int getCount() {
		return ids.size();
	}

	public Object getItem(int position) {
		return ids.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// Stores the next loaded member in order and refreshes the list
	public void cacheUser(FbUserMessage user) {
		// At most ids.size() calls fit in the array. notifyDataSetChanged then redraws the list,
		// so the loading row at this slot is replaced.
		folks[folksNumber] = user;
		folksNumber++;
		notifyDataSetChanged();
	}

	/**
	 * Null-safe for value, because equals is called on each candidate; for example, isOneOf(null,
	 * "NR", "L") is false.
	 */
	private static boolean isOneOf(String value, String... values) {
		for (String v : values) {
			if (v.equals(value)) return true;
		}
		return false;
	}

	/**
	 * "NR" and any code not listed read as "Not replied".
	 */
	private static String proposal(String status) {
		if ("A".equals(status)) return "Accepted";
		if ("D".equals(status)) return "Declined";
		if ("L".equals(status)) return "Will respond later";
		return "Not replied";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.showinterestmesages, parent, false);
		}
		final FbUserMessage user = folks[position];
		TextView txtusername = (TextView) view.findViewById(R.id.txtusername);
		TextView txtfullname = (TextView) view.findViewById(R.id.txtfullname);
		TextView txtage = (TextView) view.findViewById(R.id.txtageheight);
		TextView txtrelegion = (TextView) view.findViewById(R.id.txtrelegion);
		TextView txteducation = (TextView) view.findViewById(R.id.txtoccupation);
		TextView txtdate = (TextView) view.findViewById(R.id.txtdate);
		TextView txtmessage = (TextView) view.findViewById(R.id.textmessage);
		TextView txtreadstatus = (TextView) view.findViewById(R.id.txtreadstatus);
		TextView txtproposal = (TextView) view.findViewById(R.id.txtstausofuser);
		TextView txtblock = (TextView) view.findViewById(R.id.txtstausblock);
		ImageView photo = (ImageView) view.findViewById(R.id.imageView3);
		View[] actions = { view.findViewById(R.id.btnaccept), view.findViewById(R.id.btndecline),
				view.findViewById(R.id.btnrespondlater), view.findViewById(R.id.btnreminder),
				view.findViewById(R.id.txtviewmessage), view.findViewById(R.id.btndelete),
				view.findViewById(R.id.btnviewprofile) };
		// A recycled row keeps whatever the previous row set. So every action is hidden first, and
		// both paths below set every field.
		for (View action : actions) {
			action.setVisibility(View.GONE);
		}
		// A slot that cacheUser has not filled yet, or a profile without a user id, shows the
		// loading row with no actions.
		if (user == null || user.getUserid() == null) {
			txtusername.setText("Loading...");
			for (TextView t : new TextView[] { txtfullname, txtage, txtrelegion, txteducation, txtdate, txtmessage, txtreadstatus, txtproposal, txtblock }) {
				t.setText("");
			}
			photo.setImageDrawable(null);
			return view;
		}
		txtusername.setText(user.getName());
		txtfullname.setText(user.getFullname());
		txtage.setText(user.getAge() + " yrs");
		txtrelegion.setText(user.getRelegion());
		txteducation.setText(user.getEducation());
		txtdate.setText(user.getDate());
		txtmessage.setText(user.getMessage() == null ? "" : user.getMessage());
		txtreadstatus.setText(user.getReadStatus() == null ? "" : user.getReadStatus());
		txtproposal.setText(user.getProposalstatus() == null ? "" : proposal(user.getProposalstatus()));
		txtblock.setText(user.getBlock());
		photo.setImageBitmap(user.getBitmap());

		// Accept and decline are offered on received or pending interest while the status is not
		// replied or respond-later. Respond later is offered only while not replied, so status "L"
		// shows accept and decline but not respond later.
		boolean open = isOneOf(user.getProposalstatus(), "NR", "L");
		if (isOneOf(type, "interestreceived", "replypending") && open) {
			actions[0].setVisibility(View.VISIBLE);
			actions[1].setVisibility(View.VISIBLE);
			if ("NR".equals(user.getProposalstatus())) {
				actions[2].setVisibility(View.VISIBLE);
			}
		}
		if (isOneOf(type, "interestsent", "awaitreply") && "NR".equals(user.getProposalstatus())) {
			actions[3].setVisibility(View.VISIBLE);
		}
		if (isOneOf(type, "interestreceived", "replypending", "iaccepted", "idecline") && "Unread".equals(user.getReadStatus())) {
			actions[4].setVisibility(View.VISIBLE);
		}
		if ("bookmark".equals(type)) {
			actions[5].setVisibility(View.VISIBLE);
		}
		actions[6].setVisibility(View.VISIBLE);

		// Listeners are set on all seven views each time, hidden ones included, so a recycled row
		// never keeps another member's handler.
		actions[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, AcceptMessage.class);
				intent.putExtra("Searchuserid", user.getUserid());
				intent.putExtra("msgid", user.getMsgid());
				activity.startActivity(intent);
			}
		});
		actions[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, DeclineMessage.class);
				intent.putExtra("Searchuserid", user.getUserid());
				intent.putExtra("msgid", user.getMsgid());
				activity.startActivity(intent);
			}
		});
		// The flag says whether the member's id goes along as Msgrid. Marking a message read sends
		// only the user id and the message id.
		actions[2].setOnClickListener(rowAction(Constants.RespondLater, user, true));
		actions[3].setOnClickListener(rowAction(Constants.SendRemainder, user, true));
		actions[4].setOnClickListener(rowAction(Constants.ChangeReadStatus, user, false));
		actions[5].setOnClickListener(rowAction(Constants.DeleteBookmark, user, true));
		actions[6].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, ViewProfile.class);
				intent.putExtra("Searchuserid", user.getUserid());
				activity.startActivity(intent);
			}
		});
		return view;
	}

	private View.OnClickListener rowAction(final String url, final FbUserMessage user, final boolean withMember) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				new RowAction(url, user, withMember).execute();
			}
		};
	}

	// Sends one row action (respond later, reminder, mark read, delete bookmark), shows the answer and reloads the list
	class RowAction extends AsyncTask<String, Void, String> {
		private String url;
		private FbUserMessage user;
		private boolean withMember;
		private ProgressDialog progressDialog;

		RowAction(String url, FbUserMessage user, boolean withMember) {
			this.url = url;
			this.user = user;
			this.withMember = withMember;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				JSONObject json = new JSONObject();
				json.put("userid", userid);
				json.put("messageid", user.getMsgid());
				if (withMember) {
					json.put("Msgrid", user.getUserid());
				}
				result = JsonPost.post(url, json, 8000).getString("d");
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
				// A reply whose first element is present counts as done: its "username" text is
				// shown as the message and the list reloads, which replaces this adapter. An empty
				// array, or one with a null first element, shows nothing.
				if (!arr.isNull(0)) {
					alertmessage.custommessage(arr.getJSONObject(0).getString("username"), activity);
					activity.loadMembers();
				}
			} catch (Exception e) {
				// A failed post leaves result null, so the parse fails and control lands here.
				alertmessage.custommessage("Connectivity Error.Unable To Load Data..!", activity);
			}
		}
	}
}
