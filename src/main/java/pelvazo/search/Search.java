/*
 * Drives a two-tab search screen: a quick search that collects age, height, marital status and
 * several multi-choice filters and passes them to Search_Result as intent extras, and a search by
 * member ID that asks a web service about the typed ID and opens MemberSearch on a match. On
 * creation it reads the signed-in user's sex, id, age and height from SessionManager and uses them
 * to preset the sex radio buttons and the age and height ranges. Four background tasks fetch
 * option lists from the service. Each one, when it finishes, stores its list in a CharSequence
 * array with a parallel boolean selection array, and only then wires the matching button to open a
 * multi-choice dialog. The dialogs write the picked entries back into the button captions, and the
 * search handler later reads those captions as filter values.
 */
package pelvazo.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import apps.pelvazo.LoginInterFace;
import apps.pelvazo.R;
import apps.pelvazo.SessionManager;
import apps.pelvazo.customMesasage;

import pelvazo.searchresult.Search_Result;

import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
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

/**
 * Holds the form state shared across callbacks: the loader tasks fill the option and selection
 * arrays on the main thread, and the dialogs and the two search handlers read them later.
 */
public class Search extends Activity {

	private TabHost mTabHost;

	String status;
	protected Button _optionsButton;
	protected Button _optionsbtndenom;
	protected Button _optionsbtneducn;
	protected Button _optionsbtnoccpn;

	protected Button _optionsbtnwork;
	String user;
	String result;
	JSONArray jsonArray = null;
	ArrayList<String> ocpnarray = new ArrayList<String>();

	SessionManager session;
	/**
	 * Read once in onCreate from the session map. A null userid is how the rest of the class tells
	 * a signed-out visitor: it picks default ranges and skips the block check.
	 */
	String usersex, userid, userage, userheight;
	String memberid;
	/**
	 * Static so the ID-search tasks can read the typed ID and the searcher's sex. Both are set in
	 * btnSearchByid just before a task starts; gender is an empty string when no sex is stored.
	 */
	static String usernamesearch = "";
	static String gender = "";
	String strmemberid;
	customMesasage alertmessage;

	protected Button _optionsbtnative;

	/**
	 * Fixed marital choices. Unlike the other option arrays these exist from the start, so the
	 * marital button gets its listener directly in onCreate.
	 */
	protected CharSequence[] _optionsmarrial = { "Unmarried",
			"Widow/Widower", "Divorcee", "Awaiting Divorce" };
	/**
	 * Parallel to _optionsmarrial: index i says whether entry i is ticked. The multi-choice dialog
	 * writes into this array in place as boxes are toggled, and its OK handler reads it back.
	 */
	protected boolean[] _selectionsmarrial = new boolean[_optionsmarrial.length];
	/**
	 * Filled by the loader tasks and null until a load completes, which is why the matching
	 * buttons get no click listener before then.
	 */
	protected CharSequence[] _optionsdenom = null;
	protected CharSequence[] _optionseducn = null;
	protected CharSequence[] _optionsoccpn = null;
	protected CharSequence[] _optionsnative = null;
	protected CharSequence[] _optionswork = null;

	/**
	 * Each selection array is allocated with its option array's length when a load finishes, so
	 * the two stay parallel, with index i flagging entry i as ticked.
	 */
	protected boolean[] _selectionsdeno = null;
	protected boolean[] _selectionseducn = null;
	protected boolean[] _selectionsoccpn = null;
	protected boolean[] _selectionsnative = null;
	protected boolean[] _selectionsowrk = null;

	String Sex;

	/**
	 * Dialog ids for showDialog and onCreateDialog; each id has one multi-choice dialog and one
	 * button handler class.
	 */
	private static final int ALERT_marrial = 1;
	private static final int ALERT_denom = 2;
	private static final int ALERT_native = 3;
	private static final int ALERT_work = 4;
	private static final int ALERT_occpn = 5;
	private static final int ALERT_qual = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.quicksearch1);
		ScrollView mainScrollView = (ScrollView) findViewById(R.id.formScrollView);
		// The session map supplies the keys sex, userid, age and height; any of them may be
		// absent, giving null below.
		session = new SessionManager(getApplicationContext());
		// get user data from session
		HashMap<String, String> user = session.getUserDetails();
		usersex = user.get("sex");
		userid = user.get("userid");
		userage = user.get("age");
		userheight = user.get("height");
		mainScrollView.smoothScrollTo(0, 0);

		// checksex looks up the radio buttons in the inflated layout, so it has to run after
		// setContentView.
		checksex();

		// The loader tasks start here, before the button fields below are looked up. This works
		// because each onPostExecute is delivered on the main thread, which cannot run it until
		// onCreate returns, and by then the fields are set.
		addItemsOnSpinnerDenomination();
		addItemsOnSpinnerEducation();
		addItemsOnSpinnerworkplace();
		addItemsOnSpinnerOccuptn();
		// The age and height presets read userid, usersex, userage and userheight, so they must
		// follow the session read above.
		additemsOnAge();
		additemsOnHeight();
		// mTabHost is assigned inside setupTabHost, so this call has to come before the tab-change
		// listener is attached below.
		setupTabHost();

		// Only the marital button is wired now; the other five buttons are wired by their loader
		// tasks once their options arrive.
		_optionsButton = (Button) findViewById(R.id.MarialSpinner);
		_optionsButton.setOnClickListener(new ButtonClickHandler());
		_optionsbtndenom = (Button) findViewById(R.id.DenomSpiner);

		_optionsbtneducn = (Button) findViewById(R.id.QualSpinner);
		_optionsbtnoccpn = (Button) findViewById(R.id.Occupation_spinner1);
		_optionsbtnative = (Button) findViewById(R.id.nativespinner);
		_optionsbtnwork = (Button) findViewById(R.id.Spinnerwork);

		// On each tab switch the newly current indicator is given the selector background again
		// and the form scrolls back to its top.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				int i = mTabHost.getCurrentTab();
				mTabHost.getTabWidget().getChildAt(i)
						.setBackgroundResource(R.drawable.tab_bg_selector);
				ScrollView mainScrollView = (ScrollView) findViewById(R.id.formScrollView);
				mainScrollView.smoothScrollTo(0, 0);

			}
		});

	}

	/**
	 * One handler class per dialog id. Each handler is attached only once its dialog's option
	 * array is ready.
	 */
	public class ButtonClickHandler implements View.OnClickListener {
		public void onClick(View view) {
			showDialog(ALERT_marrial);
		}
	}

	public class ButtonClickHandler2 implements View.OnClickListener {
		public void onClick(View view) {
			showDialog(ALERT_qual);
		}
	}

	public class ButtonClickHandler3 implements View.OnClickListener {
		public void onClick(View view) {
			showDialog(ALERT_occpn);
		}
	}

	public class ButtonClickHandler4 implements View.OnClickListener {
		public void onClick(View view) {
			showDialog(ALERT_native);
		}
	}

	public class ButtonClickHandler5 implements View.OnClickListener {
		public void onClick(View view) {
			showDialog(ALERT_work);
		}
	}

	public class ButtonClickHandler1 implements View.OnClickListener {
		public void onClick(View view) {
			showDialog(ALERT_denom);
		}
	}

	/**
	 * Builds the dialog for an id on its first showDialog call. The Activity then caches and
	 * reuses it, so ticks persist between openings, and the option arrays passed here must already
	 * be loaded. An id with no case returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case ALERT_marrial:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Passing _selectionsmarrial as the checked-items array makes the dialog both show and
			// update the current ticks; the per-tick listener only logs.
			builder.setTitle("Marrial Status")
					.setMultiChoiceItems(_optionsmarrial, _selectionsmarrial,
							new DialogInterface.OnMultiChoiceClickListener() {
								public void onClick(DialogInterface dialog,
										int clicked, boolean selected) {
									Log.i("ME", _optionsmarrial[clicked]
											+ " selected: " + selected);
								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// This listener is registered only for the positive button, so
									// the switch acts only on BUTTON_POSITIVE.
									switch (id) {
									case Dialog.BUTTON_POSITIVE:
										showSelectedItems();
										break;
									default:
										break;
									}
								}

								// Collects the ticked entries in option order and writes them to
								// the button as comma-joined text whose last comma is turned into
								// a space.
								private void showSelectedItems() {
									List<String> vSelectedItems = new ArrayList<String>();
									for (int i = 0; i < _optionsmarrial.length; i++) {
										Log.i("ME", _optionsmarrial[i]
												+ " selected: "
												+ _selectionsmarrial[i]);
										if (_selectionsmarrial[i]) {
											vSelectedItems
													.add(_optionsmarrial[i]
															.toString());
										}
									}
									// Example: ticks on Unmarried and Divorcee build
									// "Unmarried,Divorcee," and the replace below turns it into
									// "Unmarried,Divorcee ". A single tick gives "Unmarried ", the
									// exact form btnSearchClick compares against.
									String val = "";
									if (vSelectedItems.size() > 0) {

										for (String sel : vSelectedItems) {
											val = val + sel + ",";

										}

										StringBuilder builder = new StringBuilder(
												val);
										// lastIndexOf finds the comma appended after the final
										// entry, so only that one is replaced. The size check
										// above guarantees at least one comma exists.
										builder.replace(
												val.lastIndexOf(","),
												val.lastIndexOf(",") + 1, " ");
										val = builder.toString();
										_optionsButton.setText(val);

									} else {
										// With nothing ticked the caption becomes Unmarried
										// without the trailing space; btnSearchClick matches no
										// branch for it and keeps its default code U.
										_optionsButton.setText("Unmarried");
									}
								}
							});

			dialog = builder.create();
			break;
			
		case ALERT_denom:

			// Same pattern as the marital dialog, over the loaded denomination list; with no pick
			// the caption becomes Any.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("Denomination")
					.setMultiChoiceItems(_optionsdenom, _selectionsdeno,
							new DialogInterface.OnMultiChoiceClickListener() {
								public void onClick(DialogInterface dialog,
										int clicked, boolean selected) {
									Log.i("ME", _optionsdenom[clicked]
											+ " selected: " + selected);
								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									switch (id) {
									case Dialog.BUTTON_POSITIVE:
										showSelectedItems();
										break;
									default:
										break;
									}
								}

								private void showSelectedItems() {
									List<String> vSelectedItems1 = new ArrayList<String>();
									for (int i = 0; i < _optionsdenom.length; i++) {
										Log.i("ME", _optionsdenom[i]
												+ " selected: "
												+ _selectionsdeno[i]);
										if (_selectionsdeno[i]) {
											vSelectedItems1
													.add(_optionsdenom[i]
															.toString());
										}
									}
									String val1 = "";
									if (vSelectedItems1.size() > 0) {
										for (String sel : vSelectedItems1) {
											val1 = val1 + sel + ",";

										}
										StringBuilder builder1 = new StringBuilder(
												val1);
										builder1.replace(
												val1.lastIndexOf(","), val1
														.lastIndexOf(",") + 1,
												" ");
										val1 = builder1.toString();

										_optionsbtndenom.setText(val1);
									} else {
										_optionsbtndenom.setText("Any");
									}
								}
							});

			dialog = builder1.create();
			break;

			case ALERT_occpn:

			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			// Same pattern for occupation. The caption this leaves, either the joined picks or
			// Any, is what btnSearchClick sends as the occupation filter.
			builder2.setTitle("Occupation")
					.setMultiChoiceItems(_optionsoccpn, _selectionsoccpn,
							new DialogInterface.OnMultiChoiceClickListener() {
								public void onClick(DialogInterface dialog,
										int clicked, boolean selected) {
									Log.i("ME", _optionsoccpn[clicked]
											+ " selected: " + selected);
								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									switch (id) {
									case Dialog.BUTTON_POSITIVE:
										showSelectedItems();
										break;
									default:
										break;
									}
								}

								private void showSelectedItems() {
									List<String> vSelectedItems2 = new ArrayList<String>();
									for (int i = 0; i < _optionsoccpn.length; i++) {
										Log.i("ME", _optionsoccpn[i]
												+ " selected: "
												+ _selectionsoccpn[i]);
										if (_selectionsoccpn[i]) {
											vSelectedItems2
													.add(_optionsoccpn[i]
															.toString());
										}
									}
									String val2 = "";
									if (vSelectedItems2.size() > 0) {
										for (String sel : vSelectedItems2) {
											val2 = val2 + sel + ",";

										}
										StringBuilder builder2 = new StringBuilder(
												val2);
										builder2.replace(
												val2.lastIndexOf(","), val2
														.lastIndexOf(",") + 1,
												" ");
										val2 = builder2.toString();
										_optionsbtnoccpn.setText(val2);
									} else {
										_optionsbtnoccpn.setText("Any");
									}
								}
							});

			dialog = builder2.create();
			break;

		case ALERT_native:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			// Native place and work place draw from the same loaded district list but keep
			// separate selection arrays, so ticks in one dialog do not show in the other.
			builder3.setTitle("Native Place")
					.setMultiChoiceItems(_optionsnative, _selectionsnative,
							new DialogInterface.OnMultiChoiceClickListener() {
								public void onClick(DialogInterface dialog,
										int clicked, boolean selected) {
									Log.i("ME", _optionsnative[clicked]
											+ " selected: " + selected);
								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									switch (id) {
									case Dialog.BUTTON_POSITIVE:
										showSelectedItems();
										break;
									default:
										break;
									}
								}

								private void showSelectedItems() {
									List<String> vSelectedItems3 = new ArrayList<String>();
									for (int i = 0; i < _optionsnative.length; i++) {
										Log.i("ME", _optionsnative[i]
												+ " selected: "
												+ _selectionsnative[i]);
										if (_selectionsnative[i]) {
											vSelectedItems3
													.add(_optionsnative[i]
															.toString());
										}
									}
									String val3 = "";
									if (vSelectedItems3.size() > 0) {
										for (String sel : vSelectedItems3) {
											val3 = val3 + sel + ",";

										}
										StringBuilder builder3 = new StringBuilder(
												val3);
										builder3.replace(
												val3.lastIndexOf(","), val3
														.lastIndexOf(",") + 1,
												" ");
										val3 = builder3.toString();
										_optionsbtnative.setText(val3);
									} else {
										_optionsbtnative.setText("Any");
									}
								}
							});

			dialog = builder3.create();
			break;

		case ALERT_work:
			AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
			builder4.setTitle("Work Place")
					.setMultiChoiceItems(_optionswork, _selectionsowrk,
							new DialogInterface.OnMultiChoiceClickListener() {
								public void onClick(DialogInterface dialog,
										int clicked, boolean selected) {
									Log.i("ME", _optionswork[clicked]
											+ " selected: " + selected);
								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									switch (id) {
									case Dialog.BUTTON_POSITIVE:
										showSelectedItems();
										break;
									default:
										break;
									}
								}

								private void showSelectedItems() {
									List<String> vSelectedItems4 = new ArrayList<String>();
									for (int i = 0; i < _optionswork.length; i++) {
										Log.i("ME", _optionswork[i]
												+ " selected: "
												+ _selectionsowrk[i]);
										if (_selectionsowrk[i]) {
											vSelectedItems4
													.add(_optionswork[i]
															.toString());
										}
									}
									String val4 = "";
									if (vSelectedItems4.size() > 0) {
										for (String sel : vSelectedItems4) {
											val4 = val4 + sel + ",";

										}
										StringBuilder builder4 = new StringBuilder(
												val4);
										builder4.replace(
												val4.lastIndexOf(","), val4
														.lastIndexOf(",") + 1,
												" ");
										val4 = builder4.toString();
										_optionsbtnwork.setText(val4);
									} else {
										_optionsbtnwork.setText("Any");
									}
								}
							});

			dialog = builder4.create();
			break;

		// Qualification dialog, same pattern, over the list that LoadEducation fills.
		case ALERT_qual:
			AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
			builder5.setTitle("Qualification")
					.setMultiChoiceItems(_optionseducn, _selectionseducn,
							new DialogInterface.OnMultiChoiceClickListener() {
								public void onClick(DialogInterface dialog,
										int clicked, boolean selected) {
									Log.i("ME", _optionseducn[clicked]
											+ " selected: " + selected);
								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									switch (id) {
									case Dialog.BUTTON_POSITIVE:
										showSelectedItems();
										break;
									default:
										break;
									}
								}

								private void showSelectedItems() {
									List<String> vSelectedItems5 = new ArrayList<String>();
									for (int i = 0; i < _optionseducn.length; i++) {
										Log.i("ME", _optionseducn[i]
												+ " selected: "
												+ _selectionseducn[i]);
										if (_selectionseducn[i]) {
											vSelectedItems5
													.add(_optionseducn[i]
															.toString());
										}
									}
									String val5 = "";
									if (vSelectedItems5.size() > 0) {
										for (String sel : vSelectedItems5) {
											val5 = val5 + sel + ",";

										}
										StringBuilder builder5 = new StringBuilder(
												val5);
										builder5.replace(
												val5.lastIndexOf(","), val5
														.lastIndexOf(",") + 1,
												" ");
										val5 = builder5.toString();

										_optionsbtneducn.setText(val5);

									} else {
										_optionsbtneducn.setText("Any");
									}
								}
							});

			dialog = builder5.create();
			break;

		}
		return dialog;
	}

	/**
	 * Locks the sex choice to the opposite of the stored sex. For F the female button is made
	 * unclickable and male is checked; for M it is the reverse. With no stored sex both buttons
	 * stay as the layout set them.
	 */
	private void checksex() {
		if (usersex != null) {
			RadioButton rbmale = (RadioButton) findViewById(R.id.radiomale);
			RadioButton rbfemale = (RadioButton) findViewById(R.id.radiofemale);

			if (usersex.equals("F")) {

				rbfemale.setClickable(false);
				rbmale.setChecked(true);
			}

			else if (usersex.equals("M")) {
				rbmale.setClickable(false);
				rbfemale.setChecked(true);
			}

		}

	}

	private void setupTabHost() {

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);

		// setup() is required before addTab when the TabHost is found by id rather than being
		// hosted by a TabActivity.
		mTabHost.setup();
		TabHost.TabSpec spec1 = mTabHost.newTabSpec("Quick Search");
		// Both tabs use views that already exist in the layout, found by id, as their content.
		spec1.setContent(R.id.tabsearch);
		spec1.setIndicator("Quick Search");

		TabHost.TabSpec spec2 = mTabHost.newTabSpec("Search By ID");
		spec2.setIndicator("Search By ID");
		spec2.setContent(R.id.tabsearchbyid);

		mTabHost.addTab(spec1);
		mTabHost.addTab(spec2);

		Display display = getWindowManager().getDefaultDisplay();

		int width = display.getWidth();

		mTabHost.setCurrentTab(0);
		int i = mTabHost.getCurrentTab();

		// Indicators 0 and 1 exist only after both addTab calls above.
		mTabHost.getTabWidget().getChildAt(0)
				.setBackgroundResource(R.drawable.tab_bg_selector);
		mTabHost.getTabWidget().getChildAt(1)
				.setBackgroundResource(R.drawable.tab_bg_selector);

		// halve the height of every tab indicator
		for (int j = 0; j < mTabHost.getTabWidget().getChildCount(); j++) {

			// Changes the indicator's own LayoutParams object in place; since this runs during
			// onCreate, the new height is used when the tabs are first measured.
			mTabHost.getTabWidget().getChildAt(j).getLayoutParams().height /= 2;

		}

	}

	/**
	 * Fills both age spinners with ages 18 through 70 and presets a range from the session data.
	 * Every preset uses position = age - 18.
	 */
	public void additemsOnAge() {

		Spinner spinnagefrom = (Spinner) findViewById(R.id.spinneragefrom);
		Spinner spinnageto = (Spinner) findViewById(R.id.spinnerageto);

		List<Integer> list1 = new ArrayList<Integer>();
		// i < 71 makes 70 the last entry, giving 53 entries, with position = age - 18.
		for (int i = 18; i < 71; i++) {

			list1.add(i);

		}

		// Signed out: the from spinner stays at its first entry, 18, and the to spinner is set to
		// position 22, which is age 40.
		if (userid == null) {

			ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, list1);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnagefrom.setAdapter(dataAdapter);

			ArrayAdapter<Integer> dataAdapter1 = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, list1);
			dataAdapter1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnageto.setAdapter(dataAdapter1);
			spinnageto.setSelection(22);

		}

		else {

			// For M the range runs from five years below the user's age up to that age. For
			// example, age 30 gives positions 7 and 12, which are ages 25 and 30.
			if (usersex.equals("M")) {

				int agee;
				agee = Integer.parseInt(userage);
				int agefrm1 = agee - 5;

				ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(
						this, android.R.layout.simple_spinner_item, list1);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnagefrom.setAdapter(dataAdapter);
				spinnagefrom.setSelection(agefrm1 - 18);

				ArrayAdapter<Integer> dataAdapter1 = new ArrayAdapter<Integer>(
						this, android.R.layout.simple_spinner_item, list1);
				dataAdapter1
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnageto.setAdapter(dataAdapter1);
				spinnageto.setSelection(agee - 18);

				// When age - 5 is below 18 (ages under 23), a fresh adapter replaces the first
				// one, which moves the from spinner back to its first entry, 18.
				if ((agee - 5) < 18) {

					ArrayAdapter<Integer> dataAdapter11 = new ArrayAdapter<Integer>(
							this, android.R.layout.simple_spinner_item, list1);
					dataAdapter11
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnagefrom.setAdapter(dataAdapter11);

				}

				else {
					// Recomputes the same age - 5 and selects it again, so the from spinner ends
					// at the value set above.
					int agefrm2 = agee - 5;
					spinnagefrom.setSelection(agefrm2 - 18);

				}

			}

			else if (usersex.equals("F")) {

				int agee;
				agee = Integer.parseInt(userage);
				// For F the range runs from the user's age up to five years above. For example,
				// age 30 gives positions 12 and 17, which are ages 30 and 35.
				int agefrm1 = agee + 5;

				ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(
						this, android.R.layout.simple_spinner_item, list1);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnagefrom.setAdapter(dataAdapter);
				spinnagefrom.setSelection(agee - 18);

				ArrayAdapter<Integer> dataAdapter1 = new ArrayAdapter<Integer>(
						this, android.R.layout.simple_spinner_item, list1);
				dataAdapter1
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnageto.setAdapter(dataAdapter1);
				spinnageto.setSelection(agefrm1 - 18);

				// When age + 5 passes 70 (ages over 65), the to spinner gets a fresh adapter,
				// which returns it to its first entry, 18.
				if ((agee + 5) > 70) {

					ArrayAdapter<Integer> dataAdapter11 = new ArrayAdapter<Integer>(
							this, android.R.layout.simple_spinner_item, list1);
					dataAdapter11
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnageto.setAdapter(dataAdapter11);

				}

				else {
					int agefrm2 = agee + 5;
					spinnageto.setSelection(agefrm2 - 18);

				}

			}
		}
	}

	/**
	 * Fills both height spinners with 135 through 213 and presets a range. The same signed-out and
	 * per-sex logic as the age spinners applies, with position = value - 135.
	 */
	public void additemsOnHeight() {

		Spinner spinnahgtto = (Spinner) findViewById(R.id.spinnerhgtto);
		Spinner spinnahgtfrom = (Spinner) findViewById(R.id.spinnerhgtfrom);

		List<Integer> list1 = new ArrayList<Integer>();
		// i < 214 makes 213 the last entry, giving 79 entries.
		for (int i = 135; i < 214; i++) {

			list1.add(i);

		}

		// Signed out: the to spinner is set to position 45, which is 180, and the from spinner to
		// position 5, which is 140.
		if (userid == null) {

			ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, list1);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnahgtto.setAdapter(dataAdapter);
			spinnahgtto.setSelection(45);

			ArrayAdapter<Integer> dataAdapter1 = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, list1);
			dataAdapter1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnahgtfrom.setAdapter(dataAdapter1);
			spinnahgtfrom.setSelection(5);

		}

		else {
			// The stored height is parsed and a window of 20 is formed on each side. Only one side
			// is used, chosen by sex below.
			int hght = Integer.parseInt(userheight);

			int htplus = hght + 20;

			int htminus = hght - 20;

			// For M: from height - 20 up to the height. For example, 170 gives positions 15 and
			// 35, which are 150 and 170.
			if (usersex.equals("M")) {

				ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(
						this, android.R.layout.simple_spinner_item, list1);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnahgtfrom.setAdapter(dataAdapter);
				spinnahgtfrom.setSelection(htminus - 135);

				ArrayAdapter<Integer> dataAdapter1 = new ArrayAdapter<Integer>(
						this, android.R.layout.simple_spinner_item, list1);
				dataAdapter1
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnahgtto.setAdapter(dataAdapter1);
				spinnahgtto.setSelection(hght - 135);

				// Below 135 (heights under 155), a fresh adapter resets the from spinner to its
				// first entry, 135.
				if ((htminus) < 135) {

					ArrayAdapter<Integer> dataAdapter11 = new ArrayAdapter<Integer>(
							this, android.R.layout.simple_spinner_item, list1);
					dataAdapter11
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnahgtfrom.setAdapter(dataAdapter11);

				}

				else {
					spinnahgtfrom.setSelection(htminus - 135);

				}

			}

			else if (usersex.equals("F")) {

				// For F: from the height up to height + 20. For example, 160 gives positions 25
				// and 45, which are 160 and 180.
				ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(
						this, android.R.layout.simple_spinner_item, list1);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnahgtfrom.setAdapter(dataAdapter);
				spinnahgtfrom.setSelection(hght - 135);

				ArrayAdapter<Integer> dataAdapter1 = new ArrayAdapter<Integer>(
						this, android.R.layout.simple_spinner_item, list1);
				dataAdapter1
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnahgtto.setAdapter(dataAdapter1);
				spinnahgtto.setSelection(htplus - 135);

				// Above 213 (heights over 193), a fresh adapter resets the to spinner to its first
				// entry, 135.
				if ((htplus) > 213) {

					ArrayAdapter<Integer> dataAdapter11 = new ArrayAdapter<Integer>(
							this, android.R.layout.simple_spinner_item, list1);
					dataAdapter11
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnahgtto.setAdapter(dataAdapter11);

				}

				else {
					spinnahgtto.setSelection(htplus - 135);

				}

			}
		}
	}

	/**
	 * Starts the occupation load and returns at once; the occupation button is wired later, in the
	 * task's onPostExecute.
	 */
	public void addItemsOnSpinnerOccuptn() {

		LoadOcupation task = new LoadOcupation();
		task.execute();

	}

	/**
	 * The only loader that shows a progress dialog: it is shown in onPreExecute and dismissed in
	 * onPostExecute, both on the main thread.
	 */
	class LoadOcupation extends
			AsyncTask<String, Void, ArrayList<String>> {

		private LoginInterFace callback;
		private Context context;
		private Spinner spinoccupation;
		String status;
		String user;
		String result;
		private String errorMessage = null;
		private ProgressDialog dialog;
		JSONArray jsonArray = null;
		ArrayList<String> items = new ArrayList<String>();
		/**
		 * Created with the Activity as context when the task is constructed, which happens on the
		 * main thread in addItemsOnSpinnerOccuptn.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(
				Search.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		/**
		 * Posts an empty JSON object, {}, and expects a wrapper whose d field holds a JSON array
		 * encoded as a string, each element carrying an Occupation field. For example, d =
		 * [{"Occupation":"Teacher"}] yields items [Teacher].
		 */
		@Override
		protected ArrayList doInBackground(
				String... params) {

			try {
				JSONObject json = new JSONObject();
				HttpParams httpParams = new BasicHttpParams();
				// Connect and read timeouts are both 5000 ms. A connect timeout surfaces as
				// ConnectTimeoutException and gets its own message below.
				HttpConnectionParams
						.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(
						httpParams);

				String url = "https://api.service.example/WebService.asmx/FillOccupation";

				HttpPost request = new HttpPost(url);

				// UTF8 is an accepted alias for the UTF-8 charset. An unknown charset name would
				// throw UnsupportedEncodingException, which is caught below.
				request.setEntity(new ByteArrayEntity(json.toString()
						.getBytes("UTF8")));

				request.setHeader("Content-Type", "application/json");

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String jsonResponse = EntityUtils.toString(entity); // json
																	// string
																	// response
				JSONObject jobj = new JSONObject(jsonResponse);
				// getString throws if the wrapper has no d field, which sends control to the
				// generic catch.
				result = jobj.getString("d");
				JsonParser parser = new JsonParser();
				// The Gson parse result is discarded; the call can only throw on text Gson cannot
				// read, before org.json parses it again.
				parser.parse(result);
				JSONArray arr = new JSONArray(result);

				for (int i = 0; i < arr.length(); i++) {

					// getJSONObject and getString throw on a non-object element or a missing key.
					// Entries added before the throw stay in items.
					items.add(arr.getJSONObject(i).getString("Occupation"));

				}

			}

			catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();

			}

			catch (ClientProtocolException e) {

				errorMessage = e.getMessage();
				e.printStackTrace();

			} catch (ConnectTimeoutException e) {

				errorMessage = "Time Out!";
				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			}

			// items is created with the task and never reassigned, so it is never null, and
			// onPostExecute always takes its non-null branch. After a failure the dialog simply
			// gets fewer entries, or none.
			return items;

		}

		protected void onPostExecute(
				ArrayList<String> result) {
			// Dismissed before the null check, so the progress dialog closes on every outcome.
			progressDialog.dismiss();
			if (result != null) {
							
				List<String> list1 = new ArrayList<String>();

				list1.addAll(result);

				// toArray into a CharSequence array gives the dialog its item labels. The
				// selection array is sized from it on the next line so the indices line up.
				_optionsoccpn = list1.toArray(new CharSequence[list1.size()]);
				_selectionsoccpn = new boolean[_optionsoccpn.length];
				// Wiring the listener last means the button can open the dialog only once both
				// arrays exist.
				_optionsbtnoccpn.setOnClickListener(new ButtonClickHandler3());

			}
		}
	}

	public void addItemsOnSpinnerEducation() {

		LoadEducation task = new LoadEducation();
		task.execute();

	}

	/**
	 * Same request, timeouts and parsing as LoadOcupation, against the education endpoint and
	 * reading each element's Education field, but without showing a progress dialog.
	 */
	class LoadEducation extends
			AsyncTask<String, Void, ArrayList<String>> {

		private LoginInterFace callback;
		private Context context;
		private Spinner spinqual;
		String status;
		String user;
		String result;
		private String errorMessage = null;
		private ProgressDialog dialog;
		JSONArray jsonArray = null;
		ArrayList<String> items = new ArrayList<String>();
		private ProgressDialog progressDialog = new ProgressDialog(
				Search.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList doInBackground(
				String... params) {

			try {
				JSONObject json = new JSONObject();
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams
						.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(
						httpParams);

				String url = "https://api.service.example/WebService.asmx/FillEducation";

				HttpPost request = new HttpPost(url);

				request.setEntity(new ByteArrayEntity(json.toString()
						.getBytes("UTF8")));

				request.setHeader("Content-Type", "application/json");

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String jsonResponse = EntityUtils.toString(entity); // json
																	// string
																	// response
				JSONObject jobj = new JSONObject(jsonResponse);
				result = jobj.getString("d");
				JsonParser parser = new JsonParser();
				parser.parse(result);
				JSONArray arr = new JSONArray(result);

				for (int i = 0; i < arr.length(); i++) {

					items.add(arr.getJSONObject(i).getString("Education"));

				}

			}

			catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();

			}

			catch (ClientProtocolException e) {

				errorMessage = e.getMessage();
				e.printStackTrace();

			} catch (ConnectTimeoutException e) {

				errorMessage = "Time Out!";
				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			}

			return items;

		}

		protected void onPostExecute(
				ArrayList<String> result) {
			if (result != null) {

				List<String> list1 = new ArrayList<String>();

				list1.addAll(result);
				// Replaces any earlier options with a fresh selection array, so ticks from a
				// previous list do not carry over.
				_optionseducn = list1.toArray(new CharSequence[list1.size()]);
				_selectionseducn = new boolean[_optionseducn.length];

				_optionsbtneducn
						.setOnClickListener(new ButtonClickHandler2());
				
			}
		}
	}

	public void addItemsOnSpinnerDenomination() {

		LoadDenomination task = new LoadDenomination();
		task.execute();

	}

	/**
	 * Same again for denominations, reading the Denomination field. Its result becomes
	 * _optionsdenom and wires the denomination button.
	 */
	class LoadDenomination extends
			AsyncTask<String, Void, ArrayList<String>> {

		private LoginInterFace callback;
		private Context context;
		private Spinner spindenom;
		String status;
		String user;
		String result;
		private String errorMessage = null;
		private ProgressDialog dialog;
		JSONArray jsonArray = null;
		ArrayList<String> items = new ArrayList<String>();
		private ProgressDialog progressDialog = new ProgressDialog(
				Search.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList doInBackground(
				String... params) {

			try {
				JSONObject json = new JSONObject();
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams
						.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(
						httpParams);

				String url = "https://api.service.example/WebService.asmx/FillDenomination";

				HttpPost request = new HttpPost(url);

				request.setEntity(new ByteArrayEntity(json.toString()
						.getBytes("UTF8")));

				request.setHeader("Content-Type", "application/json");

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String jsonResponse = EntityUtils.toString(entity); // json
																	// string
																	// response
				JSONObject jobj = new JSONObject(jsonResponse);
				result = jobj.getString("d");
				JsonParser parser = new JsonParser();
				parser.parse(result);
				JSONArray arr = new JSONArray(result);

				for (int i = 0; i < arr.length(); i++) {

					items.add(arr.getJSONObject(i).getString("Denomination"));

				}

			}

			catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();

			}

			catch (ClientProtocolException e) {

				errorMessage = e.getMessage();
				e.printStackTrace();

			} catch (ConnectTimeoutException e) {

				errorMessage = "Time Out!";
				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			}

			return items;

		}

		protected void onPostExecute(
				ArrayList<String> result) {
			if (result != null) {
				

				List<String> list1 = new ArrayList<String>();
				list1.addAll(result);
				_optionsdenom = list1.toArray(new CharSequence[list1.size()]);
				_selectionsdeno = new boolean[_optionsdenom.length];

				_optionsbtndenom.setOnClickListener(new ButtonClickHandler1());
				

			}
		}
	}

	/**
	 * Starts LoadNativepalce, which loads the one district list that both the native-place and the
	 * work-place filters use.
	 */
	public void addItemsOnSpinnerworkplace() {

		LoadNativepalce task = new LoadNativepalce();
		task.execute();

	}

	/**
	 * Fetches the district list once and, in onPostExecute, feeds it to both the native-place and
	 * the work-place dialogs.
	 */
	class LoadNativepalce extends
			AsyncTask<String, Void, ArrayList<String>> {

		private LoginInterFace callback;
		private Context context;
		private Spinner spinnative;
		private Spinner spinnative1;
		String status;
		String user;
		String result;
		private String errorMessage = null;
		private ProgressDialog dialog;
		JSONArray jsonArray = null;
		ArrayList<String> items = new ArrayList<String>();
		private ProgressDialog progressDialog = new ProgressDialog(
				Search.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList doInBackground(
				String... params) {

			try {
				JSONObject json = new JSONObject();
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams
						.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(
						httpParams);

				String url = "https://api.service.example/WebService.asmx/FillWorkplace";

				HttpPost request = new HttpPost(url);

				request.setEntity(new ByteArrayEntity(json.toString()
						.getBytes("UTF8")));

				request.setHeader("Content-Type", "application/json");

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String jsonResponse = EntityUtils.toString(entity); // json
																	// string
																	// response
				JSONObject jobj = new JSONObject(jsonResponse);
				result = jobj.getString("d");
				JsonParser parser = new JsonParser();
				parser.parse(result);
				JSONArray arr = new JSONArray(result);

				for (int i = 0; i < arr.length(); i++) {

					// Each array element's District field becomes one option label.
					items.add(arr.getJSONObject(i).getString("District"));

				}

			}

			catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();

			}

			catch (ClientProtocolException e) {

				errorMessage = e.getMessage();
				e.printStackTrace();

			} catch (ConnectTimeoutException e) {

				errorMessage = "Time Out!";
				e.printStackTrace();
			} catch (UnknownHostException e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			} catch (Exception e) {
				errorMessage = "No Connection Available!";
				e.printStackTrace();
			}

			return items;

		}

		protected void onPostExecute(
				ArrayList<String> result) {

			if (result != null) {
				

				List<String> list1 = new ArrayList<String>();
				list1.addAll(result);
               
				// the district list fills both native place and work place
				_optionsnative = list1.toArray(new CharSequence[list1.size()]);
				_selectionsnative = new boolean[_optionsnative.length];
								
				_optionsbtnative.setOnClickListener(new ButtonClickHandler4());
				// The second toArray call builds a separate array, and _selectionsowrk is its own
				// array, so the two dialogs track ticks independently.
				_optionswork = list1.toArray(new CharSequence[list1.size()]);
				
				_selectionsowrk = new boolean[_optionswork.length];
												
				_optionsbtnwork.setOnClickListener(new ButtonClickHandler5());

			}

		}
	}

	/**
	 * Quick-search handler, taking the clicked View as layout click handlers do. It reads every
	 * filter and starts Search_Result with them as string extras.
	 */
	public void btnSearchClick(View v) {

		RadioGroup group = (RadioGroup) findViewById(R.id.Group1);
		RadioButton rbmale = (RadioButton) findViewById(R.id.radiomale);
		RadioButton rbfemale = (RadioButton) findViewById(R.id.radiofemale);
		// The checked radio maps to the opposite letter: male checked sends F and female checked
		// sends M. If neither is checked, Sex keeps its last value, which is null on the first
		// search.
		if (rbmale.isChecked()) {
			Sex = "F";
		}
		if (rbfemale.isChecked()) {
			Sex = "M";
		}
		Spinner spinagefrom = (Spinner) findViewById(R.id.spinneragefrom);
		Spinner spinageto = (Spinner) findViewById(R.id.spinnerageto);
		Spinner spinhgtfrom = (Spinner) findViewById(R.id.spinnerhgtfrom);
		Spinner spinhgtto = (Spinner) findViewById(R.id.spinnerhgtto);
		Button btndenom = (Button) findViewById(R.id.DenomSpiner);

		Button btnmarital = (Button) findViewById(R.id.MarialSpinner);

		Button btnnative = (Button) findViewById(R.id.nativespinner);
		Button btnqual = (Button) findViewById(R.id.QualSpinner);
		Button btnoccupation = (Button) findViewById(R.id.Occupation_spinner1);
		Button btnwork = (Button) findViewById(R.id.Spinnerwork);
		CheckBox chkphoto = (CheckBox) findViewById(R.id.checkphoto);

		// getSelectedItem returns the Integer from the adapter, so toString gives the plain
		// number, such as "25".
		String agefrom = spinagefrom.getSelectedItem().toString();
		String ageto = spinageto.getSelectedItem().toString();
		String htfrom = spinhgtfrom.getSelectedItem().toString();
		String htto = spinhgtto.getSelectedItem().toString();
		// The denomination, native, qualification, occupation and work filters are the button
		// captions as the dialogs left them: comma-joined picks with a trailing space, or Any.
		String denom = btndenom.getText().toString();

		// Marital status is sent as a single letter. Only one ticked entry, whose caption ends in
		// the space the dialog appended, matches a branch. Several picks such as
		// "Unmarried,Divorcee ", or a caption the dialog never changed, keep the default U.
		String marrial = "U";

		if (btnmarital.getText().toString().equals("Unmarried ")) {
			marrial = "U";

		}

		else if (btnmarital.getText().toString().equals("Widow/Widower ")) {
			marrial = "W";

		}

		else if (btnmarital.getText().toString().equals("Divorcee ")) {
			marrial = "D";

		}

		else if (btnmarital.getText().toString().equals("Awaiting Divorce ")) {
			marrial = "A";

		}

		String natives = btnnative.getText().toString();
		String qual = btnqual.getText().toString();
		String occpn = btnoccupation.getText().toString();
		String work = btnwork.getText().toString();
		String Checkststus;
		// The photo filter is sent as the string 1 when the box is ticked and 0 otherwise.
		if (chkphoto.isChecked()) {
			Checkststus = "1";

		}

		else {
			Checkststus = "0";

		}

		Intent i = new Intent(this, Search_Result.class);
		i.putExtra("Sex", Sex);
		i.putExtra("agefrom", agefrom);
		i.putExtra("ageto", ageto);
		i.putExtra("htfrom", htfrom);
		i.putExtra("htto", htto);
		i.putExtra("denom", denom);
		i.putExtra("marrial", marrial);
		i.putExtra("natives", natives);
		i.putExtra("qual", qual);
		i.putExtra("occpn", occpn);
		i.putExtra("work", work);
		i.putExtra("Checkststus", Checkststus);

		startActivity(i);

	}

	/**
	 * ID-tab handler, taking the clicked View as layout click handlers do. It validates the entry,
	 * stores it in the static fields and starts the right background task.
	 */
	public void btnSearchByid(View v) {
		EditText txtusername = (EditText) findViewById(R.id.txtuname);

		// When the field is empty, memberid takes the hint text, so the comparison with the fixed
		// placeholder below detects an empty entry. Any typed text sets memberid to the literal
		// string null, which never matches.
		strmemberid = txtusername.getText().toString();
		if (strmemberid.equals("")) {

			memberid = txtusername.getHint().toString();
		}

		else {
			memberid = "null";

		}

		if (memberid.equals("Chavara ID/Reg. No")) {
			Toast.makeText(getApplicationContext(),
					"Please enter Member ID/Reg. No", Toast.LENGTH_LONG)
					.show();
		}

		else if (txtusername != null) {

			// The typed text goes into the static field that both LoadMembersearch and
			// Blockedprofile read.
			usernamesearch = txtusername.getText().toString();
			if (usersex != null) {

				gender = usersex;

			}

			else {
				gender = "";

			}

			// Signed-in users first run the block check, which starts LoadMembersearch itself when
			// the reply allows it. Visitors go straight to the lookup.
			if (userid != null) {

				Blockedprofile taskmember = new Blockedprofile();
				taskmember.execute();

			}

			else {
				LoadMembersearch taskmember = new LoadMembersearch();
				taskmember.execute();
			}
		}

		else {

			Toast.makeText(getApplicationContext(),
					"Please enter Member ID/Reg. No", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Posts the typed ID and the searcher's sex to the member search endpoint and routes the
	 * reply. No match, same gender, or a deleted or hidden profile each produce a message dialog;
	 * otherwise MemberSearch opens with the profile fields.
	 */
	class LoadMembersearch extends
			AsyncTask<String, Void, String> {

		private LoginInterFace callback;
		private Context context;
		private Spinner spinoccupation;
		String status;
		String user;
		String result;
		private String errorMessage = null;
		private ProgressDialog dialog;
		JSONArray jsonArray = null;
		ArrayList<String> items = new ArrayList<String>();
		private ProgressDialog progressDialog = new ProgressDialog(
				Search.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				JSONObject json = new JSONObject();
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams
						.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(
						httpParams);

				String url = "https://api.service.example/WebService.asmx/MemberSearch";

				HttpPost request = new HttpPost(url);

				// Reads the static fields that btnSearchByid set just before execute.
				json.put("username", usernamesearch);
				json.put("sex", gender);
				request.setEntity(new ByteArrayEntity(json.toString()
						.getBytes("UTF8")));

				request.setHeader("Content-Type", "application/json");

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String jsonResponse = EntityUtils.toString(entity); // json
																	// string
																	// response
				JSONObject jobj = new JSONObject(jsonResponse);
				// result stays null on any failure, since every exception is caught before it is
				// assigned.
				result = jobj.getString("d");

			}

			catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();

			}

			catch (ClientProtocolException e) {

				errorMessage = e.getMessage();

			} catch (ConnectTimeoutException e) {

				errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";
			} catch (UnknownHostException e) {
				errorMessage = "Your Internet Connection Is Too Slow...!";
			} catch (Exception e) {
				errorMessage = "Your Internet Connection Is Too Slow...!";
			}

			return result;

		}

		/**
		 * Runs on the main thread: it closes the progress dialog, then parses the reply.
		 */
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				// A null result fails to parse and ends in the catch below, which shows the
				// connectivity message.
				JSONArray arr = new JSONArray(result);

				// isNull(0) is true both for an empty array and for a null first element, so an
				// empty reply reads as no such user.
				if (arr.isNull(0)) {

					alertmessage = new customMesasage();

					String mssss = "No Such User Exists...!";
					alertmessage.custommessage(mssss, Search.this);

				}

				else {

					JSONObject js = arr.getJSONObject(0);
					// GENDERTYPE is checked before type. SAMEGENDER stops here; any other value is
					// passed on to MemberSearch as an extra.
					String GENDERTYPE = js.getString("GENDERTYPE");

					if (GENDERTYPE.equals("SAMEGENDER")) {

						alertmessage = new customMesasage();
						String mssss = "You can't search same gender";
						alertmessage.custommessage(mssss, Search.this);

					}

					else {

						String type = js.getString("type");

						// NV or DE shows the deleted message and HD the hidden one; any other type
						// opens the profile. The single | evaluates both equals calls and gives
						// the same result as ||.
						if (type.equals("NV") | type.equals("DE")) {
							alertmessage = new customMesasage();

							String mssss = "The profile is deleted/currently unavailable";
							alertmessage.custommessage(mssss, Search.this);
						}

						else if (type.equals("HD")) {
							alertmessage = new customMesasage();

							String mssss = "The profile is hidden/currently unavailable";
							alertmessage.custommessage(mssss, Search.this);
						}

						else {

							// Each getString throws if its key is missing, which sends the whole
							// reply to the catch and its connectivity message instead of opening
							// the profile.
							String username = js.getString("username");
							String fullanme = js.getString("fullname");
							String age = js.getString("age");
							String religion = js.getString("religion");
							String height = js.getString("height");
							String educationDetails = js
									.getString("educationDetails");
							String photoPwd = js.getString("photoPwd");
							String sex = js.getString("sex");
							String ImagePath = js.getString("ImagePath");
							String Searchuserid = js.getString("userid");

							Intent myintent = new Intent(Search.this,
									MemberSearch.class);
							myintent.putExtra("username", username);
							myintent.putExtra("fullname", fullanme);
							myintent.putExtra("age", age);
							myintent.putExtra("religion", religion);
							myintent.putExtra("height", height);
							myintent.putExtra("educationDetails",
									educationDetails);
							myintent.putExtra("photoPwd", photoPwd);
							myintent.putExtra("sex", sex);
							myintent.putExtra("Searchuserid", Searchuserid);
							myintent.putExtra("GENDERTYPE", GENDERTYPE);
							myintent.putExtra("ImagePath", ImagePath);
							startActivity(myintent);

						}

					}

				}

			}

			catch (Exception e) {
				// Any parse or key failure in the reply ends here and shows one generic
				// connectivity message.
				errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, Search.this);
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Adds a tab whose indicator is an inflated custom view and whose content is the given view;
	 * the factory returns that same view whenever the tab asks for content.
	 */
	private void setupTab(final View view, final String tag) {
		View tabview = createTabView(mTabHost.getContext(), tag);
		TabHost.TabSpec setContent = mTabHost.newTabSpec(tag)
				.setIndicator(tabview)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return view;
					}
				});
		mTabHost.addTab(setContent);
	}

	/**
	 * Inflates tabs_bg without a parent, so the root's layout attributes are not applied from one,
	 * and puts the label text into its tabsText view.
	 */
	private static View createTabView(final Context context,
			final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	/**
	 * Asks the block endpoint whether the signed-in user may look up the typed ID, then either
	 * runs the member lookup or shows the reply's message.
	 */
	class Blockedprofile extends
			AsyncTask<String, Void, String> {

		private LoginInterFace callback;
		private Context context;
		private Spinner spinoccupation;
		String status;
		String user;
		String result;
		private String errorMessage = null;
		private ProgressDialog dialog;
		JSONArray jsonArray = null;
		ArrayList<String> items = new ArrayList<String>();
		private ProgressDialog progressDialog = new ProgressDialog(
				Search.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				JSONObject json = new JSONObject();
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams
						.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpClient client = new DefaultHttpClient(
						httpParams);

				String url = "https://api.service.example/WebService.asmx/BlockedProfile";

				HttpPost request = new HttpPost(url);

				// The typed ID is sent under userid, and the session's own userid under visitorid.
				json.put("userid", usernamesearch);
				json.put("visitorid", userid);

				request.setEntity(new ByteArrayEntity(json.toString()
						.getBytes("UTF8")));

				request.setHeader("Content-Type", "application/json");

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String jsonResponse = EntityUtils.toString(entity); // json
																	// string
																	// response
				JSONObject jobj = new JSONObject(jsonResponse);
				result = jobj.getString("d");

			}

			catch (UnsupportedEncodingException exception) {
				errorMessage = exception.getMessage();

			}

			catch (ClientProtocolException e) {

				errorMessage = e.getMessage();

			} catch (ConnectTimeoutException e) {

				errorMessage = "Time Out!Your Internet Connection Is Too Slow...!";
			} catch (UnknownHostException e) {
				errorMessage = "Your Internet Connection Is Too Slow...!";
			} catch (Exception e) {
				errorMessage = "Your Internet Connection Is Too Slow...!";
			}

			// null here means the request failed; onPostExecute then still runs the member lookup.
			return result;

		}

		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				
				// no answer from the block check: go on with the search
				if (result == null) {

					LoadMembersearch taskmember = new LoadMembersearch();
					taskmember.execute();
				}

				else {

					// Expects an array whose first object has a message field. An empty array
					// makes getJSONObject(0) throw, which ends in the catch.
					JSONArray arr = new JSONArray(result);

					JSONObject js = arr.getJSONObject(0);
					String message;
					message = js.getString("message");

					// Only the exact text No block lets the lookup run; any other message is shown
					// to the user as is.
					if (message.equals("No block")) {

						LoadMembersearch taskmember = new LoadMembersearch();
						taskmember.execute();
					}

					else {

						alertmessage = new customMesasage();
						alertmessage.custommessage(message, Search.this);

					}

				}

			}

			catch (Exception e) {
				// Reached when the reply cannot be parsed or lacks the message field; no lookup is
				// started in that case.
				errorMessage = "Connectivity Error.Unable To Load Data..!";
				alertmessage = new customMesasage();
				alertmessage.custommessage(errorMessage, Search.this);
			}

			super.onPostExecute(result);
		}

	}

}
