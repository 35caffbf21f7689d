/*
 * Shows a "this day in history" entry for today, read from a local SQLite table, and lets the user
 * open an archive of past dates or share the entry shown. onCreateView opens two databases. The
 * helper's database (db1) feeds the archive's month groups and date children through
 * createGroupList and then createCollection, which must run in that order because the second walks
 * groupList and dateloadstr. The private "myDB" database holds the history table that
 * tablescreated makes. Picking an archive date looks in myDB first; if the date is missing and the
 * device was online, it fetches the entry on a background thread and caches it. The fields
 * strengdes and strtamdes hold the entry now on screen, and sharefun reads them.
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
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

public class historyfragment extends Fragment {

	private SharedPreference sharedPreference;
	DataBaseHelper myDbHelper;
	SQLiteDatabase db1, db2;
	/**
	 * Month labels from createGroupList, kept at the same indexes as groupList; createCollection
	 * compares each group against slots 0 to 4 only.
	 */
	String[] dateloadstr = new String[1000];
	/**
	 * strengdes and strtamdes hold the entry now on screen; onCreateView, child clicks and
	 * FethDataFromSever write them, and sharefun reads them. result holds the raw response body.
	 */
	String result = null,strhisdate,strtamdes,strengdes;
	/**
	 * Id of the last row FethDataFromSever parsed; 0 means no row came back, which the background
	 * handler in archivfun checks.
	 */
	int board_id;
	/**
	 * Response stream and text buffer, shared between the request step and the read step of each
	 * fetch method.
	 */
	InputStream is = null;
	StringBuilder sb = null;
	/**
	 * Separate private database named "myDB", opened in onCreateView; every read and write of the
	 * history table goes through it.
	 */
	SQLiteDatabase myDB = null;

	public static String APP_PATH_SD_CARD = "/EnglishtoTamilDic/images/";

	ImageView img;

	Context context;
	String tablenew = "bookmarktable";
	String tablenew1 = "recenttable";
	String tablenew2 = "wordoftheday";
	String tablenew3 = "artical";
	String tablenew4 = "birthday";
	/**
	 * Of these table names, only this one is read or written in this class; the rest are only
	 * created by tablescreated.
	 */
	String tablenew5 = "history";
	String tablenew6 = "quote";
	protected static final int REQUEST_OK = 1;
	JSONArray jArray;
	ScrollView scrollView1;
	TextView datetxt,tamtxt,engtxt,tittxt,authorseng,authorstam;
	ExpandableListView expandableListView;

	/**
	 * Maps each month label to its date strings; LinkedHashMap keeps insertion order, so groups
	 * appear in groupList order.
	 */
	Map<String, List<String>> dateCollection;
	List<String> groupList;
	List<String> childList;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.quots, container, false);
		// permitAll lifts every StrictMode thread check on this thread, including disk and network
		// access.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		sharedPreference = new SharedPreference();
		myDbHelper = new DataBaseHelper(getActivity());
		// The helper's database is opened before the readable and writable handles are taken from
		// it.
		myDbHelper.openDataBase();
		db1 = myDbHelper.getReadableDatabase();
		db2 = myDbHelper.getWritableDatabase();
		myDB = getActivity().getApplicationContext().openOrCreateDatabase(
				"myDB", Context.MODE_PRIVATE, null);
		// Must run before the history query below, or on a first launch the table would not exist
		// yet.
		tablescreated();
		// The flag is 1 while this fragment is shown, and the fallback branch below resets it to
		// 0.
		sharedPreference.putInt(getActivity(), "frgmentcheck", 1);
		final WebView myWebView = (WebView) rootView.findViewById(R.id.addlay1);
		myWebView.setVisibility(View.GONE);
		final ConnectionDetector cd = new ConnectionDetector(getActivity()
				.getApplicationContext());
		final Boolean isInternetPresent = cd.connectiontointernet();
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"Fonts/banna.ttf");
		tittxt = (TextView) rootView.findViewById(R.id.tittxt);
		authorseng = (TextView) rootView.findViewById(R.id.authorseng);
		authorstam = (TextView) rootView.findViewById(R.id.authorstam);
		datetxt = (TextView) rootView.findViewById(R.id.datetxt);
		engtxt = (TextView) rootView.findViewById(R.id.engtxt);
		tamtxt = (TextView) rootView.findViewById(R.id.tamtxt);
		scrollView1 = (ScrollView) rootView.findViewById(R.id.scrollView1);
		tamtxt.setTypeface(tf);



		
		LinearLayout aa1 = (LinearLayout)rootView.findViewById(R.id.aa1);
		TextView aa2 = (TextView)rootView.findViewById(R.id.aa2);
		ImageView aa3 = (ImageView)rootView.findViewById(R.id.aa3);
		aa2.setTypeface(tf);
		
		
		
		// Builds the archive data once per view creation; groupList must exist before
		// createCollection iterates it.
		createGroupList();
		createCollection();

		// The layout, its label and its icon all open the same archive dialog.
		aa1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {					
				archivfun();
			}
		});
		aa2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {					
				archivfun();
			}
		});
		aa3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {					
				archivfun();
			}
		});
		// Calendar.MONTH is zero-based, hence the +1 below. Day 5 with MONTH 2 gives strday "05/"
		// and strmonth "03", so strdate is "05/03".
		Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		int curyear = cal.get(Calendar.YEAR);

        String strday,strmonth;
		if (curday>=1 && curday<=9){
			strday  ="0"+curday+"/";
		}else{
			strday  =""+curday+"/";
		}

		if (curmonth+1>=1 && curmonth+1<=9){
			strmonth ="0"+(curmonth+1);
		}else{
			strmonth =""+(curmonth+1);
		}

		String strdate  = strday+strmonth;
		String newwstrdate  = strday+strmonth+"/"+curyear;
		datetxt.setText(newwstrdate);

		// checkdate is stored as "dd/MM" with no year, so the lookup finds the entry for this day
		// of the year whatever the year.
		Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew5+ " WHERE checkdate='" + strdate + "'", null);
		if (c.getCount()!=0){
			c.moveToFirst();
			strtamdes = c.getString(c.getColumnIndex("tamdes"));
			strengdes = c.getString(c.getColumnIndex("engdes"));
			tamtxt.setText(c.getString(c.getColumnIndex("tamdes")));
			engtxt.setText(c.getString(c.getColumnIndex("engdes")));
		}else{
			Toast toast = Toast.makeText(getActivity(),
					"The connection has timed out",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			sharedPreference.putInt(getActivity(), "frgmentcheck", 0);
			Fragment fragment = new mainFragment();
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.container, fragment).commit();
		}
		c.close();


				// This layout also has author views that this screen hides, and its title is set
				// to the fixed heading.
				authorseng.setVisibility(View.GONE);
				authorstam.setVisibility(View.GONE);
		tittxt.setText("This day in history");
				Button sharebut = (Button)rootView.findViewById(R.id.share);
				sharebut.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						sharefun();
					}
				});
		return rootView;
	}

	public void sharefun() {
		// The stored Tamil text goes through CodetoTamilUtil.convertToTamil with mode 0 before it
		// goes into the message; on screen the raw text is shown in the asset font.
		final String strtamw = CodetoTamilUtil.convertToTamil(0, strtamdes);
		final String strmsg ="This day in history:-"+strengdes+"\n"+strtamw+"\n\nஇதுபோன்ற வரலாற்று நிகழ்வுகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- https://play.google.com/store/apps/details?id=YOUR_APP_ID&referrer=utm_source%3DNEWDIC";
		// The same message without the trailing address; it is handed to MainActivity1 for its
		// feed dialog.
		final String fbstrmsg ="This day in history:-"+strengdes+"\n"+strtamw+"\n\nஇதுபோன்ற வரலாற்று நிகழ்வுகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- ";
		// Each of the four buttons dismisses this dialog afterwards, whether or not the share went
		// ahead.
		final Dialog dialogva = new Dialog(getActivity());
		dialogva.setTitle("Share This day in history");
		dialogva.setContentView(R.layout.share);
		Button whatsbut = (Button)dialogva.findViewById(R.id.btn_watsapp);
		Button gmailbut = (Button)dialogva.findViewById(R.id.btnGmail);
		Button gplusebut = (Button)dialogva.findViewById(R.id.btnGoogle);
		Button fbsahreebut = (Button)dialogva.findViewById(R.id.btn_share);



		// Checks the package is installed first; setPackage limits the chooser to that one
		// package.
		whatsbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String uri = "com.whatsapp";
				boolean appinstalled = appInstalledOrNot(uri);
				if (appinstalled) {

				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.setPackage("com.whatsapp");
				i.putExtra(android.content.Intent.EXTRA_TEXT, strmsg);
				startActivity(Intent.createChooser(i, "Share via"));

				}else{
					toast("Please install Whats app from play store");
				}
	    		dialogva.dismiss();

			}
		});


		gmailbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String uri = "com.google.android.gm";

				boolean appinstalled = appInstalledOrNot(uri);
				if (appinstalled) {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.setPackage("com.google.android.gm");
				i.putExtra(android.content.Intent.EXTRA_TEXT, strmsg);
				startActivity(Intent.createChooser(i, "Share via"));
				}else{
					toast("Please install gmail from play store");
				}
	    		dialogva.dismiss();
			}
		});


		gplusebut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String uri = "com.google.android.apps.plus";
				boolean appinstalled = appInstalledOrNot(uri);
				if (appinstalled) {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.setPackage("com.google.android.apps.plus");
				i.putExtra(android.content.Intent.EXTRA_TEXT, strmsg);
				startActivity(Intent.createChooser(i, "Share via"));
				}else{
					toast("Please install g+ from play store");
				}
	    		dialogva.dismiss();
			}
		});

		fbsahreebut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The message and btn_str are put in MainActivity1's static fields first. Then
				// publishFeedDialog is called if a login exists; otherwise a session is opened.
				if (MainActivity1.isNetworkAvailable(getActivity())) {

				MainActivity1.btn_str = "share";
					MainActivity1.fbsharemsg = fbstrmsg;
				if (MainActivity1.isLoggedIn()) {
								MainActivity1.publishFeedDialog(getActivity());
				} else {
					MainActivity1.openFacebookSession(getActivity());
				}
				} else {
				toast("Please Check Your Internet Connection");
				}
	    		dialogva.dismiss();
			}
		});
		dialogva.show();
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * exception is the only signal used here.
	 */
	public boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Short message centred on screen, used for every user notice in the share flow.
	 */
	private void toast(String string) {
		Toast toast = Toast.makeText(getActivity(),
				string, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}



	public void archivfun(){

		// Connectivity is read once, when the dialog opens; later child clicks use that snapshot.
		final ConnectionDetector cd =new ConnectionDetector(getActivity().getApplicationContext());
		final Boolean  status = cd.connectiontointernet();

		final Dialog dialogva = new Dialog(getActivity());
		dialogva.setTitle("Archives");
		dialogva.setContentView(R.layout.archivelay);
		// The adapter uses the groupList and dateCollection built in onCreateView, so the archive
		// reflects the dates as they were when the view was created.
		expandableListView = (ExpandableListView)dialogva.findViewById(R.id.expandableListView1);
		final   ExpandableListAdapter expListAdapter = new ExpandableListAdapter
				(getActivity(), groupList, dateCollection);
		expandableListView.setAdapter(expListAdapter);
		// Collapses every other group, so only one month is open at a time.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				int len = expListAdapter.getGroupCount();
				for (int i = 0; i < len; i++) {
					if (i != groupPosition) {
						expandableListView.collapseGroup(i);
					}
				}
			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, final int childPosition, long id) {

				// The first five characters of the child are used as the checkdate key, the same
				// "dd/MM" form onCreateView builds. A child shorter than five characters would
				// throw StringIndexOutOfBoundsException.
				final String selected = (String) expListAdapter.getChild(groupPosition, childPosition);

				Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew5 + " WHERE checkdate='" + selected.substring(0,5) + "'", null);
				// Local hit: the entry shows at once, the dialog closes and the text scrolls back
				// to the top.
				if (c.getCount()!=0){
					c.moveToFirst();
					strtamdes = c.getString(c.getColumnIndex("tamdes"));
					strengdes = c.getString(c.getColumnIndex("engdes"));
					datetxt.setText(selected);
					tamtxt.setText(c.getString(c.getColumnIndex("tamdes")));
					engtxt.setText(c.getString(c.getColumnIndex("engdes")));
					dialogva.dismiss();
					scrollView1.scrollTo(0,0);
				}else if(status){

					// Not cached and online: a non-cancelable spinner shows while a background
					// thread fetches and caches the date.
					final ProgressDialog dialog = new ProgressDialog(getActivity());
					dialog.setCancelable(false);
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.setMessage("Loading please wait...");
					dialog.show();
					// The Handler is created in this click callback on the main thread, so
					// handleMessage runs there. The getActivity check skips the update when the
					// fragment is detached.
					final Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							Runnable runnable = new Runnable() {
								public void run() {
									System.out.println("onPostExecute");

									// A nonzero board_id means FethDataFromSever parsed a row and
									// has already set strengdes and strtamdes.
									if (board_id!=0){
										datetxt.setText(selected);
										engtxt.setText(strengdes);
										tamtxt.setText(strtamdes);
									}else{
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

					// Any exception from the fetch is swallowed, and the empty message is sent
					// either way, so the spinner and dialog are always dismissed.
					Thread checkUpdate = new Thread() {
						public void run() {
							try {
								System.out.println("theardBackground starts");
								FethDataFromSever(selected.substring(0,5));

								System.out.println("theardBackground ends");
							} catch (Exception e) {

							}
							handler.sendEmptyMessage(0);
						}
					};

					checkUpdate.start();

				}else {
					Toast.makeText(getActivity(),
							"Please Connect inernet", Toast.LENGTH_SHORT)
							.show();
				}
				// The cursor is closed on every branch; returning true marks the click as handled.
				c.close();
				return true;
			}
		});
		dialogva.show();
	}

	/**
	 * Posts today's "dd/MM" key to the server and inserts every returned object into the history
	 * table, without checking ids.
	 */
	public void FethDataFromSeverForAll(){
		Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);

		String strday,strmonth;

		if (curday>=1 && curday<=9){
			strday  ="0"+curday+"/";
		}else{
			strday  =""+curday+"/";
		}

		if (curmonth+1>=1 && curmonth+1<=9){
			strmonth ="0"+(curmonth+1);
		}else{
			strmonth =""+(curmonth+1);
		}

		String strdate  = strday+strmonth;


		// The initial capacity of 0 just grows on the first add.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);
		nameValuePairs.add(new BasicNameValuePair("date", strdate));
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://www.dictapp.example/dictionary/getdayhistory.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}
		// convert response to string
		try {
			// The body is decoded as ISO-8859-1. If the request failed, is is null, the reader
			// throws, the catch logs it, and result keeps its earlier value.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			// The first line is appended before the loop; the loop adds the rest, each followed by
			// a newline.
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
		try {
			jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {

				System.out.println("pack2 jArray value" + jArray.length());
				JSONObject json_data = jArray.getJSONObject(i);

				strhisdate = json_data.getString("date");
				strtamdes = json_data.getString("tamdes");
				strengdes = json_data.getString("engdes");
				String strcheckdate = json_data.getString("checkdate");
				// A parameterised insert; the name column gets the literal text "null".
				myDB.execSQL("INSERT INTO " + tablenew5 + "(date,name,engdes,tamdes,checkdate) values(?,?,?,?,?);",
						new Object[] { strhisdate, "null", strengdes, strtamdes, strcheckdate });
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	public void FethDataFromSever(String date){
		// Resets board_id, is and result, so values left from an earlier call cannot count as this
		// call's data.
		board_id = 0;
		is = null;
		result = null;


		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);
		nameValuePairs.add(new BasicNameValuePair("date", date));
		try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://www.dictapp.example/dictionary/getdayhistory.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}
		// convert response to string
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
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
		String strcheckdate = null ;
		try {
			jArray = new JSONArray(result);
			// If the array holds several objects, the last one's values stay in the fields.
			for (int i = 0; i < jArray.length(); i++) {

				System.out.println("pack2 jArray value" + jArray.length());
				JSONObject json_data = jArray.getJSONObject(i);

				board_id = json_data.getInt("id");
				strhisdate = json_data.getString("date");
				strtamdes = json_data.getString("tamdes");
				strengdes = json_data.getString("engdes");
				strcheckdate = json_data.getString("checkdate");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only a parsed row with a nonzero id is cached, so the next pick of this date is found
		// locally in archivfun.
		if (board_id!=0){
			myDB.execSQL("INSERT INTO " + tablenew5 + "(date,name,engdes,tamdes,checkdate) values(?,?,?,?,?);",
					new Object[] { strhisdate, "null", strengdes, strtamdes, strcheckdate });
		}

	}

	
		private void createGroupList() {

			

    		
    		// Builds a "yyyy-MM-dd" upper bound for SQLite's date(): year, then "-03" for MONTH 2,
    		// then "-05" for day 5. The lower bound is fixed in the query.
    		Calendar cal = Calendar.getInstance();
    		int curyear = cal.get(Calendar.YEAR);
    		  int curmonth = cal.get(Calendar.MONTH );
          int curday = cal.get(Calendar.DAY_OF_MONTH);
          
          String strmonth,strday;
      	if (curmonth+1>=1 && curmonth+1<=9){
  			strmonth  = "-0"+(curmonth+1);	
  		}else{
  			strmonth  = "-"+(curmonth+1);	
  		}
      	
      	if (curday>=1 && curday<=9){
  			strday  = "-0"+curday;	
      	}else{
  			strday  = "-"+curday;	
          }
      	
   	    String newstrdate = curyear+strmonth+strday; 

    		groupList = new ArrayList<String>();
    		// Newest id first, at most five distinct year and month pairs, so groupList has no
    		// more than five entries, matching the five slots createCollection checks.
    		Cursor c = db1.rawQuery("SELECT DISTINCT years,mounths FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+newstrdate+"') order by id desc limit 5",null);            

     			if(c.getCount() != 0){
     				
     				groupList.clear();

    			    	
     				int k = c.getCount();
     				
	                   for(int i1=0;i1<k;i1++){
	                   	 c.moveToPosition(i1);
	                   	
	                  	groupList.add(c.getString(c.getColumnIndex("mounths")));
	                   	 // Mirrors groupList at the same index, so group i always equals
	                   	 // dateloadstr[i].
	                   	 dateloadstr[i1] = c.getString(c.getColumnIndex("mounths"));
	                   }
     			}
    		c.close();
    	}

		private void createCollection() {


    		Calendar cal = Calendar.getInstance();
    		  int curyear = cal.get(Calendar.YEAR);
    		  int curmonth = cal.get(Calendar.MONTH );
            int curday = cal.get(Calendar.DAY_OF_MONTH);
            
            String strmonth,strday;
        	if (curmonth+1>=1 && curmonth+1<=9){
    			strmonth  = "-0"+(curmonth+1);	
    		}else{
    			strmonth  = "-"+(curmonth+1);	
    		}
        	
        	if (curday>=1 && curday<=9){
    			strday  = "-0"+curday;	
        	}else{
    			strday  = "-"+curday;	
            }
        	
     	    String newstrdate = curyear+strmonth+strday; 
			
		    String[] dateList = {};
		    
			dateCollection = new LinkedHashMap<String, List<String>>();	
		    // Each group finds the first slot equal to its label and queries that month's dates,
		    // newest first. A label repeated across years matches its first slot, and that query
		    // gets dates from every year in range with that label.
		    for(String month : groupList) {
		    	
		    	if (month.equals(dateloadstr[0])){
		    		if (dateloadstr[0].length()!=0){
		    			
		    			 Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+newstrdate+"') AND mounths='"+dateloadstr[0]+"' ORDER BY comparedate DESC " ,null);
          		                 int k = c.getCount();
          		                dateList = new String[k];
          		                 for(int i1=0;i1<k;i1++){
                  	                   	 c.moveToPosition(i1);              	                   	
                  	                   	dateList[i1] = c.getString(c.getColumnIndex("dates"));
                             }
		    			 c.close();
		                     loadChild(dateList);
		    		}
		    		

		    	}else if (month.equals(dateloadstr[1])){
		    		if (dateloadstr[1].length()!=0){
		    			
		    			Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+newstrdate+"') AND mounths='"+dateloadstr[1]+"' ORDER BY comparedate DESC " ,null);
         		                 int k = c.getCount();
         		                dateList = new String[k];
         		                 for(int i1=0;i1<k;i1++){
                 	                   	 c.moveToPosition(i1);              	                   	
                 	                   	dateList[i1] = c.getString(c.getColumnIndex("dates"));
                            }
		    			c.close();
		                     loadChild(dateList);
		    		}
		    		

		    	}else if (month.equals(dateloadstr[2])){
		    		if (dateloadstr[2].length()!=0){
		    			
		    			 Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+newstrdate+"') AND mounths='"+dateloadstr[2]+"' ORDER BY comparedate DESC " ,null);
          		                 int k = c.getCount();
          		                dateList = new String[k];
          		                 for(int i1=0;i1<k;i1++){
                  	                   	 c.moveToPosition(i1);              	                   	
                  	                   	dateList[i1] = c.getString(c.getColumnIndex("dates"));
                             }
		    			 c.close();
		                     loadChild(dateList);
		    		}
		    		

		    	}else if (month.equals(dateloadstr[3])){
		    		if (dateloadstr[3].length()!=0){
		    			
		    			 Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+newstrdate+"') AND mounths='"+dateloadstr[3]+"' ORDER BY comparedate DESC " ,null);
          		                 int k = c.getCount();
          		                dateList = new String[k];
          		                 for(int i1=0;i1<k;i1++){
                  	                   	 c.moveToPosition(i1);              	                   	
                  	                   	dateList[i1] = c.getString(c.getColumnIndex("dates"));
                             }
		    			 c.close();
		                     loadChild(dateList);
		    		}
		    		


		    	}else if (month.equals(dateloadstr[4])){
		    		if (dateloadstr[4].length()!=0){
		    			
		    			Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"+newstrdate+"') AND mounths='"+dateloadstr[4]+"' ORDER BY comparedate DESC " ,null);
          		                 int k = c.getCount();
          		                dateList = new String[k];
          		                 for(int i1=0;i1<k;i1++){
                  	                   	 c.moveToPosition(i1);                	                   	
                  	                   	dateList[i1] = c.getString(c.getColumnIndex("dates"));
                             }
		    			c.close();
		                     loadChild(dateList);
		    		}
		    		
		    		
		    	}

		    	// Stores the childList that loadChild just built. If no branch ran, the list from
		    	// the previous group, or null for the first group, is stored instead.
		    	dateCollection.put(month, childList);
		    }
		}
		    

		    /**
		     * A fresh list is made on each call, so groups already put in dateCollection keep
		     * their own children.
		     */
		    private void loadChild(String[] dates) {
		    	childList = new ArrayList<String>();
		        for (String date : dates)
		            childList.add(date);
		    }
		    
			private void setGroupIndicatorToRight() {
				/* Get the screen width */
		    	DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
		 
				// getDipsFromPixel multiplies by density and rounds. With density 2.0 and width
				// 1080, 35 gives 70 and 5 gives 10, so the indicator spans pixels 1010 to 1070.
				expandableListView.setIndicatorBounds(width - getDipsFromPixel(35), width
						- getDipsFromPixel(5));
			}
		 
			// Convert dips to pixels
			public int getDipsFromPixel(float pixels) {
				// Get the screen's density scale
				final float scale = getResources().getDisplayMetrics().density;
				// Convert the dps to pixels, based on density scale
				return (int) (pixels * scale + 0.5f);
			}


	/**
	 * IF NOT EXISTS makes each call after the first do nothing, so an existing table keeps its old
	 * columns. SQLite gives the VACHAR columns TEXT affinity because the type name contains
	 * "CHAR".
	 */
	public void tablescreated(){
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew1
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew2
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, engword VACHAR,"
				+ "tamword VACHAR,engdef VACHAR,"
				+ "tamdef VACHAR,"
				+ "engsyn VACHAR,tamsyn VACHAR,"
				+ "engant VACHAR,tamant VACHAR,"
				+ "engsent VACHAR,tamsent VACHAR,"
				+ "enggra VACHAR,tamgra VACHAR,date VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew3
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");

		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew4
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "date VACHAR,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		
		// These columns match the inserts in both fetch methods and the tamdes, engdes and
		// checkdate reads in onCreateView and archivfun.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew5
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "date VACHAR,name VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		
		
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew6
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");

	}


}
