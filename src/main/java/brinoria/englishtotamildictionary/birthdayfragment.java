/*
 * Shows a birthday entry for today's day and month, read from the "birthday" table of a private
 * database, with an archive dialog for picking earlier dates and a dialog for sharing the entry.
 * onCreateView opens the helper database (source of the archive date lists) and the private myDB,
 * creates the tables, fills groupList and then dateCollection, and finally looks up today's row by
 * its "dd/MM" checkdate. When an archive date has no local row and the device is online,
 * FethDataFromSever runs on a background thread, stores the fetched row, and a Handler pushes the
 * values onto the views. The strengtit, strtamtit, strengdes and strtamdes fields hold whichever
 * entry is on screen, and sharefun reads them.
 */
package brinoria.englishtotamildictionary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class birthdayfragment extends Fragment {
	ImageView img;
	public static String APP_PATH_SD_CARD = "/EnglishtoTamilDic/images/";
	Context context;
	private SharedPreference sharedPreference;
	TextView tittxt,authorseng,authorstam,datetxt,engtxt,tamtxt;

	ScrollView scrollView1;

	/**
	 * myDbHelper's read handle db1 runs the archivesdate queries that build the archive month
	 * groups and their date lists.
	 */
	DataBaseHelper myDbHelper;
	SQLiteDatabase db1, db2;

	ExpandableListView expandableListView;
	/**
	 * Maps each month label in groupList to its date strings; LinkedHashMap keeps the groups in
	 * the order createGroupList read them, and that order is the order the adapter shows.
	 */
	Map<String, List<String>> dateCollection;
	List<String> groupList;
	/**
	 * A scratch list that loadChild replaces on each call; createCollection stores the current
	 * instance under each month key.
	 */
	List<String> childList;

	/**
	 * Holds the month labels at the same indices as groupList; only slots 0 to 4 are filled (the
	 * query has limit 5) and compared, and unfilled slots stay null, which equals() treats as no
	 * match.
	 */
	String[] dateloadstr = new String[1000];

	protected static final int REQUEST_OK = 1;

	/**
	 * The first four hold the entry being displayed and shared; strcheckdate and strhisdate are
	 * set only by the server fetch and are used only for the insert.
	 */
	String strengtit,strtamtit,strtamdes,strengdes,strcheckdate,strhisdate;

	JSONArray jArray;
	String result = null;
	InputStream is = null;
	StringBuilder sb = null;
	/**
	 * Id of the last JSON object parsed by FethDataFromSever; 0 means nothing usable arrived, and
	 * both the insert and the UI runnable check it.
	 */
	int board_id;
	SQLiteDatabase myDB = null;
	/**
	 * Table names used by tablescreated; of these, only tablenew4 ("birthday") is queried or
	 * written in this class.
	 */
	String tablenew = "bookmarktable";
	String tablenew1 = "recenttable";
	String tablenew2 = "wordoftheday";
	String tablenew3 = "artical";
	String tablenew4 = "birthday";
	String tablenew5 = "history";
	String  tablenew6= "quote";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.quots, container, false);
		// Replaces the thread policy with one that permits everything, so the database opens and
		// queries below can run on the UI thread without StrictMode flagging them.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		myDbHelper = new DataBaseHelper(getActivity());
		// openDataBase runs before the readable and writable handles are requested, so both
		// handles come from the opened helper database.
		myDbHelper.openDataBase();
		db1= myDbHelper.getReadableDatabase();
		db2= myDbHelper.getWritableDatabase();
		sharedPreference = new SharedPreference();
		// myDB is a separate private database that caches birthday rows; tablescreated must run
		// before the lookup below because that lookup needs the birthday table to exist.
		myDB = getActivity().getApplicationContext().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
		tablescreated();
		
		// The flag is set to 1 while this screen is shown and is set back to 0 when the screen
		// gives way to mainFragment below.
		sharedPreference.putInt(getActivity(), "frgmentcheck", 1);
		ConnectionDetector cd = new ConnectionDetector(getActivity()
				.getApplicationContext());
		Boolean status = cd.connectiontointernet();
		WebView mWebView = (WebView) rootView.findViewById(R.id.addlay1);
		mWebView.setVisibility(View.GONE);
		// The font is loaded from assets and applied only to the Tamil text views.
		Typeface tf=Typeface.createFromAsset(getActivity().getAssets(),"Fonts/banna.ttf");
		tittxt=(TextView)rootView.findViewById(R.id.tittxt);
		authorseng=(TextView)rootView.findViewById(R.id.authorseng);
		authorstam=(TextView)rootView.findViewById(R.id.authorstam);
		datetxt=(TextView)rootView.findViewById(R.id.datetxt);
		engtxt=(TextView)rootView.findViewById(R.id.engtxt);
		tamtxt=(TextView)rootView.findViewById(R.id.tamtxt);
		scrollView1=(ScrollView)rootView.findViewById(R.id.scrollView1);
		tamtxt.setTypeface(tf);
		authorstam.setTypeface(tf);
		LinearLayout aa1 = (LinearLayout) rootView.findViewById(R.id.aa1);
		TextView aa2 = (TextView) rootView.findViewById(R.id.aa2);
		ImageView aa3 = (ImageView) rootView.findViewById(R.id.aa3);
		aa2.setTypeface(tf);
	
		// createGroupList must run first, because createCollection walks groupList and compares
		// against the dateloadstr slots that createGroupList fills.
		createGroupList();
		createCollection();
		// The layout, label and icon each open the same archive dialog, so a tap on any part of
		// that row works.
		aa1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				archivfun();
				
			}
		});
		aa2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				archivfun();
				
			}
		});
		aa3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				archivfun();
				
			}
		});
		Calendar cal = Calendar.getInstance();
		final int curmonth=cal.get(Calendar.MONTH);

		final int curday=cal.get(Calendar.DAY_OF_MONTH);	
		final int curyear=cal.get(Calendar.YEAR);
		String strday="";
		String strmonth="";
		// Zero-pads the day and appends the separator, so day 7 gives "07/" and day 23 gives
		// "23/".
		if (curday>=1 && curday<=9)
		{
			strday="0"+curday + "/";
		}
		else
		{
			strday=curday + "/";
		}
		// Calendar.MONTH is zero-based, so 1 is added before padding; index 2 (March) gives "03"
		// and index 10 gives "11".
		if (curmonth + 1>=1 && curmonth+1<=9)
		{
			strmonth="0"+(curmonth + 1);

		}
		else
		{
			strmonth=""+(curmonth + 1);
		}
		// strdate is the "dd/MM" key stored in checkdate, e.g. "07/03", and newwstrdate appends
		// the year for display only.
		final String strdate=strday+strmonth;

		final String newwstrdate=strday+strmonth + "/" + curyear;
		datetxt.setText(newwstrdate);
		// Only the first matching row is read, so if a date has duplicate rows, the earliest
		// returned one wins.
		Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew4 + " WHERE checkdate='" + strdate + "'" , null);
		if(c.getCount()!=0) 
		{
			c.moveToFirst();
			strengtit = c.getString(c.getColumnIndex("engtit"));
			strtamtit = c.getString(c.getColumnIndex("tamtit"));
			strtamdes = c.getString(c.getColumnIndex("tamdes"));
			strengdes = c.getString(c.getColumnIndex("engdes"));
			authorseng.setText(c.getString(c.getColumnIndex("engtit")));
			authorstam.setText(c.getString(c.getColumnIndex("tamtit")));
			tamtxt.setText(c.getString(c.getColumnIndex("tamdes")));
			engtxt.setText(c.getString(c.getColumnIndex("engdes")))	;	
		}
		else
		{
			// No cached row for today: the code shows a toast, clears the flag and swaps
			// mainFragment into R.id.container, while the rest of this method still runs against
			// this fragment's views.
			Toast toast = Toast.makeText(getActivity(), "The connection has timed out", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			sharedPreference.putInt(getActivity(), "frgmentcheck", 0);
			Fragment fragment = new mainFragment();
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
			.replace(R.id.container, fragment).commit();

		}
		c.close();
		tittxt.setText("Today's birthday");
		Button sharebut = (Button) rootView.findViewById(R.id.share);
		sharebut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sharefun();
			}
		});
		return rootView;
	}
	/**
	 * Converts the stored Tamil fields with CodetoTamilUtil.convertToTamil(0, ...) and builds two
	 * messages from the fields currently shown, so a picked archive entry is shared the same way
	 * as today's entry. strmsg ends with the fixed trailing text, including the store link.
	 * fbstrmsg is the same text with the link dropped, because it goes through MainActivity1's own
	 * share path.
	 */
	public void sharefun()
	{
		String strtamw = CodetoTamilUtil.convertToTamil(0, strtamtit);
		String strtamde = CodetoTamilUtil.convertToTamil(0, strtamdes);
		final String strmsg = "Today's birthday:-\n" + strengtit + 
				"\n\n" + strengdes + "\n" + strtamw + strtamde + "\n\n" 
				+ "இதுபோன்ற சிறந்த தலைவர்களின் பிறந்த நாட்களை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- https://play.google.com/store/apps/details?id=brinoria.englishtotamildictionary&referrer=utm_source%3DNEWDIC";
		final String fbstrmsg = "Today's birthday:-\n" + strengtit + 
				"\n\n" + strengdes + "\n" + strtamw + strtamde + "\n\n" 
				+ "இதுபோன்ற சிறந்த தலைவர்களின் பிறந்த நாட்களை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- ";


		// A new dialog is built on every call, and each of its four buttons dismisses it after
		// acting, whether or not the share started.
		final Dialog dialogva = new Dialog(getActivity());
		dialogva.setTitle("Share Today's birthday");
		dialogva.setContentView(R.layout.share);
		final Button whatsbut = (Button) dialogva.findViewById(R.id.btn_watsapp); 
		final Button gmailbut = (Button) dialogva.findViewById(R.id.btnGmail); 
		final Button gplusebut = (Button) dialogva.findViewById(R.id.btnGoogle); 
		final Button fbsahreebut = (Button) dialogva.findViewById(R.id.btn_share); 

		// The first three buttons follow one pattern: check that the named package is installed,
		// send a text/plain ACTION_SEND limited to that package through a chooser, or else show a
		// toast.
		whatsbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean appinstalled = appInstalledOrNot("com.whatsapp");
				if (appinstalled) 
				{
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.whatsapp");
					i.putExtra(Intent.EXTRA_TEXT, strmsg);
					startActivity(Intent.createChooser(i, "Share via"));
				}
				else
				{
					toast("Please install Whats app from play store");
				}
				dialogva.dismiss();

			} });


		gmailbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean appinstalled = appInstalledOrNot("com.google.android.gm");
				if (appinstalled) 
				{
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.google.android.gm");
					i.putExtra(Intent.EXTRA_TEXT, strmsg);
					startActivity(Intent.createChooser(i, "Share via"));
				}
				else
				{
					toast("Please install gmail from play store");
				}
				dialogva.dismiss();
			}
		});
		gplusebut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean appinstalled = appInstalledOrNot("com.google.android.apps.plus");
				if (appinstalled)
				{
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.google.android.apps.plus");
					i.putExtra(Intent.EXTRA_TEXT, strmsg);
					startActivity(Intent.createChooser(i, "Share via"));
				}
				else
				{
					toast("Please install g+ from play store");
				}
				dialogva.dismiss();
			}
		});
		// The message and the "share" mode go into MainActivity1's static fields before publishing
		// or opening a session, so the session callback can find them.
		fbsahreebut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MainActivity1.isNetworkAvailable(getActivity())) {
					MainActivity1.btn_str = "share"; 
					MainActivity1.fbsharemsg = fbstrmsg;
					if (MainActivity1.isLoggedIn())
					{ 
						MainActivity1.publishFeedDialog(getActivity()); 
					}
					else
					{ 
						MainActivity1.openFacebookSession(getActivity()); 
					} 
					
				}
				else
				{
					toast("Please Check Your Internet Connection");
				}
				dialogva.dismiss();
			}
		});
		dialogva.show();
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and the
	 * catch maps that to false.
	 */
	public boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Short toast centred on screen, used for every share-dialog message.
	 */
	private void toast(String message) {
		Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Builds the archive dialog afresh on each call, with a new adapter over groupList and
	 * dateCollection. Those lists were built once in onCreateView, so the dates offered are the
	 * ones as of that moment. Connectivity is also read once here, when the dialog opens, not at
	 * the time of the tap.
	 */
	public void archivfun()
	{

		ConnectionDetector cd = new ConnectionDetector(getActivity()
				.getApplicationContext());
		final Boolean status = cd.connectiontointernet();
		final Dialog dialogva = new Dialog(getActivity());
		dialogva.setTitle("Archives");
		dialogva.setContentView(R.layout.archivelay);
		expandableListView = (ExpandableListView) dialogva.findViewById(R.id.expandableListView1);
		final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
				getActivity(), groupList, dateCollection);
		expandableListView.setAdapter(expListAdapter);

		expandableListView
		.setOnGroupExpandListener(new OnGroupExpandListener() {

			// Keeps only one month open by collapsing every other group whenever one expands.
			public void onGroupExpand(int groupPosition) {
				int len = expListAdapter.getGroupCount();
				for (int i = 0; i < len; i++) {
					if (i != groupPosition) {
						expandableListView.collapseGroup(i);
					}
				}
			}
		});

		expandableListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// The first five characters of the child string are used as the checkdate key, so
				// child dates are expected to begin in the same "dd/MM" form built in
				// onCreateView, e.g. "07/03/..." gives "07/03".
				final String selected = (String) expListAdapter
						.getChild(groupPosition, childPosition);

				Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew4 + " WHERE checkdate='" + selected.substring(0, 5) + "'" , null);
				// Cache hit: the code updates the shared fields and views, closes the dialog and
				// scrolls back to the top.
				if(c.getCount()!=0) 
				{
					c.moveToFirst();
					strengtit = c.getString(c.getColumnIndex("engtit"));
					strtamtit = c.getString(c.getColumnIndex("tamtit"));
					strtamdes = c.getString(c.getColumnIndex("tamdes"));
					strengdes = c.getString(c.getColumnIndex("engdes"));
					authorseng.setText(c.getString(c.getColumnIndex("engtit")));
					authorstam.setText(c.getString(c.getColumnIndex("tamtit")));

					datetxt.setText(selected);
					tamtxt.setText(c.getString(c.getColumnIndex("tamdes")));
					engtxt.setText(c.getString(c.getColumnIndex("engdes")));
					dialogva.dismiss();
					scrollView1.scrollTo(0, 0);
				}
				else
				{
					if(status)
					{
						// Non-cancelable spinner, so the user cannot pick another date while the
						// background fetch is writing the shared fields.
						final ProgressDialog dialog = new ProgressDialog(getActivity());
						dialog.setCancelable(false);
						dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						dialog.setMessage("Loading please wait...");
						dialog.show();			
						final Handler handler = new Handler() {
							public void handleMessage(Message msg) {
								Runnable runnable = new Runnable() {
									public void run() {
										System.out.println("onPostExecute");
										// Reads the fields written by the fetch thread; a non-zero
										// board_id means at least one object was parsed and was
										// also cached in the birthday table.
										if (board_id != 0) 
										{
											authorseng.setText(strengtit);
											authorstam.setText(strtamtit);

											datetxt.setText(selected);
											engtxt.setText(strengdes);
											tamtxt.setText(strtamdes);
										}
										else
										{
											toast("Data Not available");
										}
										scrollView1.scrollTo(0, 0);
										dialogva.dismiss();
										dialog.dismiss();
									}
								};
								if (getActivity() != null) {
									getActivity().runOnUiThread(runnable);
								}
							}
						};
						// The network request and the insert run off the UI thread; the Handler
						// message then brings control back to update the views.
						Thread checkUpdate = new Thread() {
							public void run() {
								try {
									System.out.println("theardBackground starts");

									FethDataFromSever(selected.substring(0, 5));
									System.out.println("theardBackground ends");
								} catch (Exception e) {
								}
								// Sent whether or not the fetch threw, so the non-cancelable
								// progress dialog is dismissed unless the screen is gone.
								handler.sendEmptyMessage(0);
							}
						};
						checkUpdate.start();
					}else{
						Toast.makeText(getActivity(), "Please Connect inernet",
								Toast.LENGTH_SHORT).show();
					}

				}
				// The cursor is closed on every path, and returning true marks the child click as
				// handled.
				c.close();
				return true;
			}

		});

		dialogva.show();
	}	


	/**
	 * Runs in three stages (request, read, parse), and each stage logs its own failure before the
	 * next one runs. board_id is reset to 0 first, so a call that parses nothing leaves it 0 and
	 * skips the insert, and the UI shows "Data Not available".
	 */
	public void FethDataFromSever(String date) {
		board_id = 0;
		is = null;
		result = null;
		// Posts a single form-encoded "date" field carrying the "dd/MM" key.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
		nameValuePairs.add(new BasicNameValuePair("date", date));
		try {
			
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://www.dictionary-app.example/dictionary/getdaybirthday.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		try {
			// The body is decoded as ISO-8859-1 with an 8-character buffer, and each line is
			// re-joined with "\n" appended.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");

			String line = "0";
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();

		} catch (Exception e) {

			System.out.println("No Internet Connection : " + e.toString());
		}
		try 
		{
			jArray = new JSONArray(result);
			// Every object overwrites the same fields, so when the array holds several entries,
			// only the last one's values and id survive to be shown and stored.
			for(int i=0;i<jArray.length();i++)
			{
				System.out.println("pack2 jArray value"+jArray.length());
				JSONObject json_data = jArray.getJSONObject(i);
				board_id = json_data.getInt("id");
				strhisdate= json_data.getString("date");
				strengtit = json_data.getString("engtitle");
				strtamtit = json_data.getString("tamtitle");
				strtamdes = json_data.getString("tamdes");
				strengdes = json_data.getString("engdes");
				strcheckdate = json_data.getString("checkdate");

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Caches the fetched entry in the birthday table, so picking this date again is answered
		// locally without a request.
		if(board_id!=0){
			myDB.execSQL("INSERT INTO " + tablenew4
					+ "(date,engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?,?);",
					new Object[] { strhisdate, strengtit, strtamtit, strengdes, strtamdes, strcheckdate });	
		}
	}

	/**
	 * Builds today as "yyyy-MM-dd" for SQLite date() comparisons; month index 2 and day 7 give
	 * "-03" and "-07", i.e. "<year>-03-07". Distinct year and month rows with comparedate between
	 * a fixed lower bound and today are read newest id first, at most five of them. Each month
	 * label goes into groupList and into dateloadstr at the same index.
	 */
	private void createGroupList() {
		Calendar cal = Calendar.getInstance();
		final int curyear=cal.get(Calendar.YEAR);
		final int curmonth=cal.get(Calendar.MONTH);
		final int curday=cal.get(Calendar.DAY_OF_MONTH);
		String strmonth="";
		String strday="";
		if (curmonth+1>=1 && curmonth+1<=9)
		{
			strmonth="-0"+(curmonth+1);
		}
		else
		{
			strmonth="-"+(curmonth+1);
		}
		if (curday>=1 && curday<=9)
		{
			strday="-0"+ curday;
		}
		else
		{
			strday="-" + curday;
		}

		final String newstrdate = "" + curyear +strmonth + strday;
		groupList = new ArrayList<String>();
		Cursor c = db1.rawQuery("SELECT DISTINCT years,mounths FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+ newstrdate + "') order by id desc limit 5",null);
		if (c.getCount() != 0) { 
			int k=c.getCount();
			for (int i = 0; i < k; i++) { 
				c.moveToPosition(i);
				groupList.add(c.getString(c.getColumnIndex("mounths")));	
				dateloadstr[i]=c.getString(c.getColumnIndex("mounths"));
			}
		}
		c.close();
	}

	/**
	 * Rebuilds the same "yyyy-MM-dd" string, then for each group month finds the dateloadstr slot
	 * (0 to 4) holding that label. It queries that month's dates within the range, newest
	 * comparedate first, and stores them through loadChild under the month.
	 */
	private void createCollection() { 
		Calendar cal = Calendar.getInstance();
		final int curyear=cal.get(Calendar.YEAR);
		final int curmonth=cal.get(Calendar.MONTH);
		final int curday=cal.get(Calendar.DAY_OF_MONTH);
		String strmonth="";
		String strday="";
		if (curmonth+1>=1 && curmonth+1<=9)
		{
			strmonth="-0"+(curmonth+1);
		}
		else
		{
			strmonth="-"+(curmonth+1);
		}
		if (curday>=1 && curday<=9)
		{
			strday="-0"+ curday;
		}
		else
		{
			strday="-" + curday;
		}

		final String newstrdate = "" + curyear +strmonth + strday;
		Cursor d;
		String[] dateList;
		dateCollection = new LinkedHashMap<String, List<String>>();
		for (String month : groupList) {
			if (month.equals(dateloadstr[0])) {
				// A month label of length zero gets no query.
				if (dateloadstr[0].length() != 0) {
					d = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+ newstrdate + "') AND mounths='"+dateloadstr[0]+"' ORDER BY comparedate DESC ",null);
					int k=d.getCount();
					dateList = new String[k];
					for (int i = 0; i < k; i++) { 
						d.moveToPosition(i);
						dateList[i]=d.getString(d.getColumnIndex("dates"));
					}
					d.close();
					loadChild(dateList);
				}
			}else
				if (month.equals(dateloadstr[1])) {
					if (dateloadstr[1].length() != 0) {
						d = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+ newstrdate + "') AND mounths='"+dateloadstr[1]+"' ORDER BY comparedate DESC ",null);
						int k=d.getCount();
						dateList = new String[k];
						for (int i = 0; i < k; i++) { 
							d.moveToPosition(i);
							dateList[i]=d.getString(d.getColumnIndex("dates"));
						}
						d.close();
						loadChild(dateList);
					}
				}else
					if (month.equals(dateloadstr[2])) {
						if (dateloadstr[2].length() != 0) {
							d = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+ newstrdate + "') AND mounths='"+dateloadstr[2]+"' ORDER BY comparedate DESC ",null);
							int k=d.getCount();
							dateList = new String[k];
							for (int i = 0; i < k; i++) { 
								d.moveToPosition(i);
								dateList[i]=d.getString(d.getColumnIndex("dates"));
							}
							d.close();
							loadChild(dateList);
						}
					}else
						if (month.equals(dateloadstr[3])) {
							if (dateloadstr[3].length() != 0) {
								d = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+ newstrdate + "') AND mounths='"+dateloadstr[3]+"' ORDER BY comparedate DESC ",null);
								int k=d.getCount();
								dateList = new String[k];
								for (int i = 0; i < k; i++) { 
									d.moveToPosition(i);
									dateList[i]=d.getString(d.getColumnIndex("dates"));
								}
								d.close();
								loadChild(dateList);
							}
						}else
							if (month.equals(dateloadstr[4])) {
								if (dateloadstr[4].length() != 0) {
									d = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+ newstrdate + "') AND mounths='"+dateloadstr[4]+"' ORDER BY comparedate DESC ",null);
									int k=d.getCount();
									dateList = new String[k];
									for (int i = 0; i < k; i++) { 
										d.moveToPosition(i);
										dateList[i]=d.getString(d.getColumnIndex("dates"));
									}
									d.close();
									loadChild(dateList);
								}
							}
			dateCollection.put(month, childList);
		}
	}

	/**
	 * Copies the array into a fresh list, so each month's map entry keeps its own list instead of
	 * sharing one.
	 */
	private void loadChild(String[] dates) {
		childList = new ArrayList<String>();
		for (String date : dates) {
			childList.add(date);
		}
	}

	private void setGroupIndicatorToRight() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		expandableListView.setIndicatorBounds(width - getDipsFromPixel(35),
				width - getDipsFromPixel(5));
	}

	/**
	 * Scales by screen density and adds 0.5 so the int cast rounds to nearest; 35 at density 2.0
	 * gives 70.5, cast to 70, and 35 at 1.5 gives 53.
	 */
	public int getDipsFromPixel(float pixels) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pixels * scale + 0.5f);
	} 
	/**
	 * Every statement uses IF NOT EXISTS, so running this on each onCreateView keeps existing
	 * rows. The birthday table's columns match the insert in FethDataFromSever and the column
	 * reads in onCreateView and archivfun.
	 */
	public void tablescreated()
	{

		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");

		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew1
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew2
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, engword VACHAR,tamword VACHAR,engdef VACHAR,tamdef VACHAR,engsyn VACHAR,tamsyn VACHAR,engant VACHAR,tamant VACHAR,engsent VACHAR,tamsent VACHAR,enggra VACHAR,tamgra VACHAR,date VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew3
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew4
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew5
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,name VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew6
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
	}

}
