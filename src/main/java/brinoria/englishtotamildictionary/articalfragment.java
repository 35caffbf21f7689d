/*
 * Shows one day's English and Tamil article, read from a local SQLite table keyed by a "dd/MM"
 * check date, and lets the user open earlier days from an archive dialog or share the current one.
 * onCreateView opens both databases and creates the local tables, builds the archive's month
 * groups and day children, then loads today's row; if there is none it swaps in mainFragment.
 * Choosing an archive day reads the local table first; on a miss with a connection, it fetches
 * from the server on a background thread, stores the row, and posts back to the UI thread through
 * a Handler. The str* fields and board_id are shared by the fetch thread and that UI runnable,
 * which runs only after the fetch returns.
 */
package brinoria.englishtotamildictionary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class articalfragment extends Fragment {
	/**
	 * Month labels from archivesdate, at most five, in query order; they are the keys of
	 * dateCollection and the groups of the archive list.
	 */
	List<String> groupList;
	/**
	 * Replaced by loadChild for each month; createCollection stores whichever list is current
	 * under that month.
	 */
	List<String> childList;
	Map<String, List<String>> dateCollection;
	ExpandableListView expandableListView;
	SQLiteDatabase db1, db2;
	ScrollView scrollView1;
	protected static final int REQUEST_OK = 1;

	DataBaseHelper myDbHelper;
	/**
	 * Holds the same month labels as groupList at the same indexes; only the first five slots are
	 * ever filled, and the rest stay null.
	 */
	String[] dateloadstr = new String[1000];
	TextView engtxt, tamtxt, authorseng, authorstam, datetxt, tittxt;
	Context context;
	/**
	 * The str* fields hold the article now on screen, so sharefun shares whatever was shown last;
	 * a fetch overwrites them from its thread.
	 */
	String result = null, strengtit, strtamtit, strtamdes, strengdes,
			strcheckdate, dd;
	InputStream is = null;
	StringBuilder sb = null;
	/**
	 * App-private database "myDB" holding the article table and the other tables made by
	 * tablescreated.
	 */
	SQLiteDatabase myDB = null;
	JSONArray jArray;
	public static String APP_PATH_SD_CARD = "/EnglishtoTamilDic/images/";
	String tablenew = "bookmarktable";
	String tablenew1 = "recenttable";
	String tablenew2 = "wordoftheday";
	/**
	 * Table that holds the articles; every read and insert in this class targets it.
	 */
	String tablenew3 = "artical";
	String tablenew4 = "birthday";
	String tablenew5 = "history";
	String tablenew6 = "quote";
	/**
	 * Reset to 0 at the start of each fetch and set to the id of the last parsed JSON row; a
	 * nonzero value tells the UI runnable that a row arrived.
	 */
	int board_id;
	private SharedPreference sharedPreference;
	ImageView img;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.quots, container, false);
		// Replaces this thread's StrictMode policy with one that permits every operation, so the
		// database and file work below raises no StrictMode violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		myDbHelper = new DataBaseHelper(getActivity());
		myDbHelper.openDataBase();

		db1 = myDbHelper.getReadableDatabase();
		db2 = myDbHelper.getWritableDatabase();
		sharedPreference = new SharedPreference();
		// tablescreated must run right after this, before the first query on myDB, so the article
		// table exists even on a first launch.
		myDB = getActivity().getApplicationContext().openOrCreateDatabase(
				"myDB", Context.MODE_PRIVATE, null);
		tablescreated();
		// Set to 1 while this screen is shown, and reset to 0 below when there is no article and
		// the screen falls back.
		sharedPreference.putInt(getActivity(), "frgmentcheck", 1);

		ConnectionDetector cd = new ConnectionDetector(getActivity()
				.getApplicationContext());
		// The result is not used here; archivfun checks the connection again each time the archive
		// opens.
		cd.connectiontointernet();

		WebView viewwebvir = (WebView) rootView.findViewById(R.id.addlay1);
		viewwebvir.setVisibility(View.GONE);

		// The font from the assets folder is applied only to the Tamil text views.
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
		authorstam.setTypeface(tf);

		LinearLayout aa1 = (LinearLayout) rootView.findViewById(R.id.aa1);
		TextView aa2 = (TextView) rootView.findViewById(R.id.aa2);
		aa2.setTypeface(tf);
		ImageView aa3 = (ImageView) rootView.findViewById(R.id.aa3);

		// createGroupList must run first, because createCollection walks groupList and
		// dateloadstr.
		createGroupList();
		createCollection();

		// All three views of the archive button open the same dialog.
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

		String strday;
		String strmonth;

		Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		int curyear = cal.get(Calendar.YEAR);

		// Builds the "dd/MM" key that checkdate uses, zero-padded, with MONTH raised by one
		// because Calendar months start at 0. Example: day 5, MONTH 2 gives "05/" + "03" =
		// "05/03"; newwstrdate appends "/" and the year.
		if (curday >= 1 && curday <= 9) {
			strday = "0" + curday + "/";
		} else {
			strday = curday + "/";
		}
		if (curmonth + 1 >= 1 && curmonth + 1 <= 9) {
			strmonth = "0" + (curmonth + 1);
		} else {
			strmonth = "" + (curmonth + 1);
		}

		String strdate = strday + strmonth;
		String newwstrdate = strday + strmonth + "/" + curyear;

		// The match uses day and month only, not the year, and just the first row found is shown.
		Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew3
				+ " WHERE checkdate='" + strdate + "'", null);
		if (c.getCount() != 0) {
			c.moveToFirst();
			strengtit = c.getString(c.getColumnIndex("engtit"));
			strtamtit = c.getString(c.getColumnIndex("tamtit"));
			strtamdes = c.getString(c.getColumnIndex("tamdes"));
			strengdes = c.getString(c.getColumnIndex("engdes"));

			authorseng.setText(c.getString(c.getColumnIndex("engtit")));
			authorstam.setText(c.getString(c.getColumnIndex("tamtit")));

			// Turns the doubled quotes written by the fetch methods back into single ones for
			// display.
			strengdes = strengdes.replace("''", "'");
			engtxt.setText(strengdes);
			tamtxt.setText(strtamdes);

		} else {
			Toast toast = Toast.makeText(getActivity(),
					"The connection has timed out", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			sharedPreference.putInt(getActivity(), "frgmentcheck", 0);

			Fragment fragment = new mainFragment();
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.container, fragment).commit();
		}
		c.close();

		tittxt.setText("Article of the day");
		datetxt.setText(newwstrdate);

		Button sharebut = (Button) rootView.findViewById(R.id.share);
		sharebut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharefun();

			}
		});

		return rootView;

	}

	public void sharefun() {

		// Both Tamil fields go through CodetoTamilUtil.convertToTamil with first argument 0 before
		// sharing; the English fields are used as stored.
		final String strtamde = CodetoTamilUtil.convertToTamil(0, strtamdes);
		final String strtamw = CodetoTamilUtil.convertToTamil(0, strtamtit);
		// strmsg, used by the three app buttons, ends with a fixed Tamil sentence and a store URL;
		// fbstrmsg keeps the same sentence without the URL.
		final String strmsg = "Article of the day:-" + "\n" + strengtit + "\n"
				+ strengdes + "\n" + strtamw + "\n" + strtamde
				+ "\n\nஇதுபோன்ற அறிவுமிக்க தகவல்களின் கட்டுரைகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- "
				+ "https://play.google.com/store/apps/details?id=brinoria.englishtotamildictionary&referrer=utm_source%3DNEWDIC";
		String fbstrmsg = "Article of the day:-" + "\n" + strengtit + "\n"
				+ strengdes + "\n" + strtamw + "\n" + strtamde
				+ "\n\nஇதுபோன்ற அறிவுமிக்க தகவல்களின் கட்டுரைகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- "

		;

		final Dialog dialogva = new Dialog(getActivity());
		dialogva.setTitle("Share Article of the day");
		dialogva.setContentView(R.layout.share);

		Button whatsbut = (Button) dialogva.findViewById(R.id.btn_watsapp);
		Button gmailbut = (Button) dialogva.findViewById(R.id.btnGmail);
		Button gplusebut = (Button) dialogva.findViewById(R.id.btnGoogle);
		Button fbsahreebut = (Button) dialogva.findViewById(R.id.btn_share);

		// Each of the three app buttons first checks its package with
		// MainActivity1.appInstalledOrNot, then sends a text/plain ACTION_SEND aimed at that
		// package, or shows a toast; the dialog is dismissed either way.
		whatsbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean appinstalled = MainActivity1.appInstalledOrNot(
						"com.whatsapp", getActivity());
				if (appinstalled) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.whatsapp");
					i.putExtra(android.content.Intent.EXTRA_TEXT, strmsg);
					startActivity(Intent.createChooser(i, "Share via"));
				} else {
					toast("Please install Whats app from play store");
				}
				dialogva.dismiss();
			}
		});
		gmailbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean appinstalled = MainActivity1.appInstalledOrNot(
						"com.google.android.gm", getActivity());
				if (appinstalled) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.google.android.gm");
					i.putExtra(android.content.Intent.EXTRA_TEXT, strmsg);
					startActivity(Intent.createChooser(i, "Share via"));
				} else {
					toast("Please install gmail from play store");
				}
				dialogva.dismiss();
			}
		});

		gplusebut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean appinstalled = MainActivity1.appInstalledOrNot(
						"com.google.android.apps.plus", getActivity());
				if (appinstalled) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.google.android.apps.plus");
					i.putExtra(android.content.Intent.EXTRA_TEXT, strmsg);
					startActivity(Intent.createChooser(i, "Share via"));
				} else {
					toast("Please install g+ from play store");
				}
				dialogva.dismiss();

			}
		});
		// This button needs a network. It leaves "share" and the message in MainActivity1's static
		// fields for later use, then publishes at once when logged in, or opens a session first.
		// It does not dismiss the dialog.
		fbsahreebut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

			}
		});

		dialogva.show();
	}

	/**
	 * Shows a short toast centred on the screen.
	 */
	private void toast(String message) {

		Toast toast = Toast.makeText(getActivity(), message,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Builds a new dialog on each call, with an adapter over the groupList and dateCollection made
	 * in onCreateView, so months added after that do not appear until the fragment is recreated.
	 */
	public void archivfun() {

		ConnectionDetector cd = new ConnectionDetector(getActivity()
				.getApplicationContext());
		// Connectivity is read once when the dialog opens, and that value decides every later
		// child click in this dialog.
		Boolean isInternetPresent = cd.connectiontointernet();

		Dialog dialogva = new Dialog(getActivity());
		dialogva.setTitle("Archives");
		dialogva.setContentView(R.layout.archivelay);
		expandableListView = (ExpandableListView) dialogva
				.findViewById(R.id.expandableListView1);
		final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
				getActivity(), groupList, dateCollection);
		expandableListView.setAdapter(expListAdapter);

		// Keeps one month open at a time: expanding a group collapses all the others.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

				int len = expListAdapter.getGroupCount();
				for (int i = 0; i < len; i++) {
					if (i != groupPosition)
						expandableListView.collapseGroup(i);
				}

			}
		});

		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// The first five characters of the chosen child are matched against
						// checkdate, so a child must start with the "dd/MM" form, e.g.
						// "05/03/...", and be at least five characters long.
						final String selected = (String) expListAdapter
								.getChild(groupPosition, childPosition);

						Cursor c2 = myDB.rawQuery("SELECT * FROM "
								+ tablenew3 + " WHERE checkdate='"
								+ selected.substring(0, 5) + "'", null);
						if (c2.getCount() != 0) {
							c2.moveToFirst();
							strengtit = c2.getString(c2.getColumnIndex("engtit"));
							strtamtit = c2.getString(c2.getColumnIndex("tamtit"));
							strtamdes = c2.getString(c2.getColumnIndex("tamdes"));
							strengdes = c2.getString(c2.getColumnIndex("engdes"));

							authorseng.setText(c2.getString(c2
									.getColumnIndex("engtit")));
							authorstam.setText(c2.getString(c2
									.getColumnIndex("tamtit")));

							strengdes = strengdes.replace("''", "'");
							engtxt.setText(strengdes);
							tamtxt.setText(strtamdes);
							datetxt.setText(selected);

							// A local hit closes the archive and scrolls the article back to the
							// top.
							dialogva.dismiss();
							scrollView1.scrollTo(0, 0);

						} else {
							// A miss fetches from the server only when the connection check
							// passed; otherwise the user only gets a toast.
							if (isInternetPresent) {
								final ProgressDialog dialog = new ProgressDialog(
										getActivity());
								// Not cancelable, so the spinner stays until the Handler's
								// runnable dismisses it.
								dialog.setCancelable(false);
								dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								dialog.setMessage("Loading please wait...");
								dialog.show();

								// The click runs on the UI thread, so this Handler is bound to the
								// main looper; the runnable is posted only while the fragment
								// still has an activity.
								final Handler handler = new Handler() {
									public void handleMessage(Message msg) {
										Runnable runnable = new Runnable() {
											public void run() {
												System.out
														.println("onPostExecute");
												// board_id is 0 when the request, reading or parsing
												// failed or the array was empty, and in that case
												// only "Data Not available" is shown.
												if (board_id != 0) {

													// FethDataFromSever doubled the quotes in the shared
													// strengdes before storing it, so they are undone
													// here for display.
													strengdes = strengdes
															.replace("''", "'");
													engtxt.setText(strengdes);
													tamtxt.setText(strtamdes);

													authorseng
															.setText(strengtit);
													authorstam
															.setText(strtamtit);

													datetxt.setText(selected);
													// Stores the chosen date string in dd.
													dd = selected;
												} else {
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

								// This thread runs in the background and does
								// the work.
								Thread checkUpdate = new Thread() {
									public void run() {
										try {
											System.out
													.println("theardBackground starts");
											// Runs the network call and the insert off the UI
											// thread, using the same five-character key as the
											// local lookup.
											FethDataFromSever(selected
													.substring(0, 5));

											System.out
													.println("theardBackground ends");
										}
										catch (Exception e) {
										}
										// This message is sent even when the fetch threw, because
										// the catch above is empty, so the progress dialog and the
										// archive dialog are dismissed unless the screen is gone.
										handler.sendEmptyMessage(0);
									}
								};
								checkUpdate.start();

							} else {
								Toast.makeText(getActivity(),
										"Please Connect inernet",
										Toast.LENGTH_SHORT).show();
							}
						}
						// The cursor is closed right after the thread starts; the thread reads no
						// cursor, only fields.
						c2.close();

						return true;
					}
				});
		dialogva.show();
	}

	/**
	 * Fetches today's "dd/MM" article list and inserts each element into the article table, with
	 * no check for rows already stored; the reads above only ever use the first matching row.
	 */
	public void FethDataFromSeverForAll() {

		Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		String strday, strmonth;

		if (curday >= 1 && curday <= 9) {
			strday = "0" + curday + "/";
		} else {
			strday = (curday) + "/";
		}
		if (curmonth + 1 >= 1 && curmonth + 1 <= 9) {
			strmonth = "0" + (curmonth + 1);
		} else {
			strmonth = "" + (curmonth + 1);
		}

		String strdate = strday + strmonth;

		// The request body is form-encoded with the single field "date".
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);
		nameValuePairs.add(new BasicNameValuePair("date", strdate));

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://www.dictionary-api.example/dictionary/getdayarticle.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}
		try {
			// Reads the body as ISO-8859-1 with an 8-character buffer. If the body is empty, the
			// first readLine returns null, which is appended as the text "null".
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line = "";
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		try {
			// Each array element becomes one row; a missing key throws JSONException, which ends
			// the loop, keeps the rows already inserted and prints the stack trace.
			jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				System.out.println("pack2 jArray value" + jArray.length());

				JSONObject json_data = jArray.getJSONObject(i);
				strengtit = json_data.getString("engtitle");
				strtamtit = json_data.getString("tamtitle");
				strtamdes = json_data.getString("tamdes");
				strengdes = json_data.getString("engdes");
				strcheckdate = json_data.getString("checkdate");

				// engdes is stored with doubled quotes; readers undo this
				strengdes = strengdes.replace("'", "''");

				String query = "INSERT INTO " + tablenew3
						+ "(engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?);";
				// Values are bound as arguments, so quotes in the text do not break the statement.
				myDB.execSQL(query, new Object[] { strengtit, strtamtit,
						strengdes, strtamdes, strcheckdate });

			}

		}

		catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public void FethDataFromSever(String strdate) {
		// board_id, is and result are cleared first, so a failed request or read cannot reuse the
		// previous fetch's data and leaves board_id at 0.
		board_id = 0;
		is = null;
		result = null;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);
		nameValuePairs.add(new BasicNameValuePair("date", strdate));

		// http post
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://www.dictionary-api.example/dictionary/getdayarticle.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line = "";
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
			// Only the last element's values survive the loop. Example: an array with one object
			// whose id is 12 sets board_id to 12, and that row is stored and shown; "[]" skips the
			// loop and leaves board_id at 0.
			for (int i = 0; i < jArray.length(); i++) {
				System.out.println("pack2 jArray value" + jArray.length());

				JSONObject json_data = jArray.getJSONObject(i);
				board_id = json_data.getInt("id");
				strengtit = json_data.getString("engtitle");
				strtamtit = json_data.getString("tamtitle");
				strtamdes = json_data.getString("tamdes");
				strengdes = json_data.getString("engdes");
				strcheckdate = json_data.getString("checkdate");

			}

		}

		catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The row is inserted only when an id was parsed. The doubling below also changes the
		// strengdes field that the UI runnable shows next.
		if (board_id != 0) {
			// engdes is stored with doubled quotes; readers undo this
			strengdes = strengdes.replace("'", "''");

			String query = "INSERT INTO "
					+ tablenew3
					+ "(engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?);";
			myDB.execSQL(query, new Object[] { strengtit, strtamtit,
					strengdes, strtamdes, strcheckdate });
		}

	}

	public void createGroupList() {
		// Builds today's date as "yyyy-MM-dd" for SQLite's date(). Example: day 5, MONTH 2 gives
		// "-03" and "-05", so the text is the year followed by "-03-05".
		Calendar cal = Calendar.getInstance();
		int curyear = cal.get(Calendar.YEAR);
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		String strmonth, strday, newstrdate;

		if (curmonth + 1 >= 1 && curmonth + 1 <= 9) {
			strmonth = "-0" + (curmonth + 1);
		} else {
			strmonth = "-" + (curmonth + 1);
		}
		if (curday >= 1 && curday <= 9) {
			strday = "-0" + curday;
		} else {
			strday = "-" + curday;
		}

		newstrdate = curyear + strmonth + strday;
		groupList = new ArrayList<String>();

		// Returns at most five distinct year and month pairs from a fixed start date up to today,
		// newest id first; only the mounths column is kept.
		Cursor c = db1
				.rawQuery(
						"SELECT DISTINCT years,mounths FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
								+ newstrdate + "') order by id desc limit 5",
						null);
		if (c.getCount() != 0) {
			groupList.clear();
			c.moveToFirst();
			int s = c.getCount();
			// groupList and dateloadstr are filled from the same rows, so index i of each names
			// the same month. With no rows both stay empty, and the archive shows no groups.
			for (int i = 0; i < s; i++) {
				c.moveToPosition(i);
				groupList.add(c.getString(c.getColumnIndex("mounths")));
				dateloadstr[i] = c.getString(c.getColumnIndex("mounths"));
				System.out.println(i + "monthsss" + dateloadstr[i]);

			}
		}
		c.close();

	}

	/**
	 * This must run after createGroupList, because it reads groupList and dateloadstr. When
	 * groupList is empty, dateCollection stays empty.
	 */
	public void createCollection() {
		Calendar cal = Calendar.getInstance();
		int curyear = cal.get(Calendar.YEAR);
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		String strmonth, strday, newstrdate;

		if (curmonth + 1 >= 1 && curmonth + 1 <= 9) {
			strmonth = "-0" + (curmonth + 1);
		} else {
			strmonth = "-" + (curmonth + 1);
		}
		if (curday >= 1 && curday <= 9) {
			strday = "-0" + curday;
		} else {
			strday = "-" + curday;
		}
		// Same "yyyy-MM-dd" upper bound as in createGroupList, so the child dates fall in the same
		// range as the groups.
		newstrdate = curyear + strmonth + strday;

		// hash map for populating expandable list view
		dateCollection = new LinkedHashMap<String, List<String>>();

		// iterate through groups
		for (String month : groupList) {

			// Each month is compared with dateloadstr slots 0 to 4 in turn, and since the slots
			// mirror groupList, the first equal slot picks that month's day query, newest first.
			// If the label is empty the query is skipped, and the month gets whatever childList
			// the previous group left, or null for the first group.
			if (month.equals(dateloadstr[0])) {
				System.out.println("0k1");
				if (dateloadstr[0].length() != 0) {
					System.out.println("0k2");
					Cursor c = db1
							.rawQuery(
									"SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
											+ newstrdate
											+ "') AND mounths='"
											+ dateloadstr[0]
											+ "' ORDER BY comparedate DESC ",
									null);
					int s = c.getCount();
					String[] dateList = new String[s];

					for (int i = 0; i < s; i++) {
						c.moveToPosition(i);

						dateList[i] = c.getString(c
								.getColumnIndex("dates"));

					}
					c.close();
					// for child date of month
					loadChild(dateList);
				}

			} else if (month.equals(dateloadstr[1])) {
				System.out.println("0k11");

				if (dateloadstr[1].length() != 0) {
					System.out.println("0k21");
					Cursor c = db1
							.rawQuery(
									"SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
											+ newstrdate
											+ "') AND mounths='"
											+ dateloadstr[1]
											+ "' ORDER BY comparedate DESC ",
									null);
					int s = c.getCount();
					String[] dateList = new String[s];

					for (int i = 0; i < s; i++) {
						c.moveToPosition(i);

						dateList[i] = c.getString(c
								.getColumnIndex("dates"));

					}
					c.close();
					// for child date of month
					loadChild(dateList);
				}
			} else if (month.equals(dateloadstr[2])) {
				System.out.println("0k12");

				if (dateloadstr[2].length() != 0) {
					System.out.println("0k22");
					Cursor c = db1
							.rawQuery(
									"SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
											+ newstrdate
											+ "') AND mounths='"
											+ dateloadstr[2]
											+ "' ORDER BY comparedate DESC ",
									null);
					int s = c.getCount();
					String[] dateList = new String[s];

					for (int i = 0; i < s; i++) {
						c.moveToPosition(i);

						dateList[i] = c.getString(c
								.getColumnIndex("dates"));

					}
					c.close();
					// for child date of month
					loadChild(dateList);
				}
			} else if (month.equals(dateloadstr[3])) {
				if (dateloadstr[3].length() != 0) {
					Cursor c = db1
							.rawQuery(
									"SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
											+ newstrdate
											+ "') AND mounths='"
											+ dateloadstr[3]
											+ "' ORDER BY comparedate DESC ",
									null);
					int s = c.getCount();
					String[] dateList = new String[s];

					for (int i = 0; i < s; i++) {
						c.moveToPosition(i);

						dateList[i] = c.getString(c
								.getColumnIndex("dates"));

					}
					c.close();
					// for child date of month
					loadChild(dateList);
				}
			} else if (month.equals(dateloadstr[4])) {
				if (dateloadstr[4].length() != 0) {
					Cursor c = db1
							.rawQuery(
									"SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
											+ newstrdate
											+ "') AND mounths='"
											+ dateloadstr[4]
											+ "' ORDER BY comparedate DESC ",
									null);
					int s = c.getCount();
					String[] dateList = new String[s];

					for (int i = 0; i < s; i++) {
						c.moveToPosition(i);

						dateList[i] = c.getString(c
								.getColumnIndex("dates"));

					}
					c.close();
					// for child date of month
					loadChild(dateList);
				}
			}

			// LinkedHashMap keeps the groupList order, and that order is the one the adapter
			// shows.
			dateCollection.put(month, childList);
		}
	}

	/**
	 * A new list on each call, so no two months share the same child list.
	 */
	private void loadChild(String[] dates) {

		childList = new ArrayList<String>();
		for (String date : dates)
			childList.add(date);
	}

	/**
	 * Moves the expand indicator to the right edge; expandableListView must already be set by
	 * archivfun, or this fails.
	 */
	private void setGroupIndicatorToRight() {
		/* Get the screen width */
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		// Each bound is the argument times the display density, rounded half up. Example: at
		// density 2.0, 35 gives (int)(70.5) = 70, so the indicator spans from 70 px to 10 px short
		// of the right edge.
		expandableListView.setIndicatorBounds(width - getDipsFromPixel(35),
				width - getDipsFromPixel(5));
	}

	// Convert pixel to dip
	public int getDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Each CREATE uses IF NOT EXISTS, so running it on every onCreateView keeps existing rows.
	 * SQLite gives the VACHAR columns TEXT affinity because the type name contains "CHAR". The
	 * article table's columns match the inserts and the checkdate lookups above.
	 */
	public void tablescreated() {
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "wordid integer, date VACHAR, time VACHAR);");

		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew1
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "wordid integer, date VACHAR, time VACHAR);");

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
