/*
 * Shows a daily quote in English and Tamil and lets the user share it or browse earlier days.
 * Quotes are cached in a private SQLite table keyed by a day/month string such as "05/03".
 * onCreateView reads today's row. An archive dialog lists month groups and day labels taken from
 * the archivesdate table in the helper's database. When a chosen day has no cached row, a worker
 * thread posts the day key to a server and stores the returned row, and a Handler brings the
 * result back to the main thread for display. The fields strengdes, strtamdes and board_id carry
 * the latest quote between these steps.
 */
package brinoria.englishtotamildictionary;

import android.annotation.SuppressLint;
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

/**
 * Most methods rely on the views and database handles that onCreateView assigns, so they must run
 * after it.
 */
public class quotefragment extends Fragment {
	/**
	 * Id of the row parsed by the last FethDataFromSever call; reset to 0 at the start of each
	 * call and written from the worker thread.
	 */
	int board_id;
	TextView tittxt, authorseng, authorstam, datetxt, engtxt, tamtxt;
	/**
	 * Month labels from createGroupList at the same index as groupList; only slots 0 to 4 are ever
	 * filled because that query is limited to five rows.
	 */
	String[] dateloadstr = new String[1000];
	/**
	 * Current English and Tamil quote text, set by the local lookup or a fetch and later read by
	 * sharefun and the display runnable.
	 */
	String strengdes, strtamdes;
	/**
	 * result, is and sb hand the HTTP response from one step of a fetch to the next: stream, then
	 * text, then JSON input.
	 */
	String result = null;
	/**
	 * Label of the last day shown after a server fetch.
	 */
	String dd;
	InputStream is = null;
	StringBuilder sb = null;
	Context context;
	/**
	 * Private app database holding the quote table and the other tables from tablescreated,
	 * separate from the helper's databases.
	 */
	SQLiteDatabase myDB = null;
	JSONArray jArray;
	String tablenew = "bookmarktable";
	String tablenew1 = "recenttable";
	String tablenew2 = "wordoftheday";
	String tablenew3 = "artical";
	String tablenew4 = "birthday";
	String tablenew5 = "history";
	/**
	 * Table used for every quote read and insert in this file; rows carry engdes, tamdes and a
	 * checkdate key in dd/MM form.
	 */
	String tablenew6 = "quote";
	ImageView img;
	DataBaseHelper myDbHelper;
	/**
	 * db1 serves the archivesdate queries behind the archive dialog.
	 */
	SQLiteDatabase db1, db2;
	protected static final int REQUEST_OK = 1;
	ExpandableListView expandableListView;
	/**
	 * groupList holds month labels in query order; dateCollection maps each label to its day
	 * labels and is what the archive adapter shows.
	 */
	List<String> groupList;
	/**
	 * Latest list built by loadChild, picked up by createCollection right after.
	 */
	List<String> childList;
	Map<String, List<String>> dateCollection;

	private SharedPreference sharedPreference;
	ScrollView scrollView1;
	public static String APP_PATH_SD_CARD = "/EnglishtoTamilDic/images/";

	/**
	 * Builds the quote screen: opens the databases, creates the tables, builds the archive data,
	 * then shows the row for today's key or, when none is cached, falls back to mainFragment.
	 */
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.quots, container,
				false);
		// permitAll turns off StrictMode checks for the main thread, so disk access and network
		// calls made on it are not flagged by the policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		sharedPreference = new SharedPreference();
		myDbHelper = new DataBaseHelper(getActivity());
		myDbHelper.openDataBase();
		db1 = myDbHelper.getReadableDatabase();
		db2 = myDbHelper.getWritableDatabase();
		// The quote table lives here, and tablescreated below must run before the first query
		// against it.
		myDB = getActivity().getApplicationContext().openOrCreateDatabase(
				"myDB", Context.MODE_PRIVATE, null);
		tablescreated();
		// putInt stores frgmentcheck as 1 while this screen is up; it is set back to 0 when the
		// screen falls back to mainFragment.
		sharedPreference.putInt(getActivity(), "frgmentcheck", 1);
		ConnectionDetector cd = new ConnectionDetector(getActivity()
				.getApplicationContext());
		cd.connectiontointernet();
		WebView wv = (WebView) rootView.findViewById(R.id.addlay1);
		wv.setVisibility(View.GONE);

		// Asset font applied to the Tamil quote view and the archive label only.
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
		LinearLayout aa1 = (LinearLayout) rootView.findViewById(R.id.aa1);
		TextView aa2 = (TextView) rootView.findViewById(R.id.aa2);
		ImageView aa3 = (ImageView) rootView.findViewById(R.id.aa3);
		
		aa2.setTypeface(tf);

		// Order matters: createCollection walks groupList and dateloadstr, which createGroupList
		// fills.
		createGroupList();
		createCollection();

		// The archive row, its label and its icon all open the same archive dialog.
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
		// -----------------------------------DB FOR QUOTE OF THE DAY
		// DATE-----------------
		final Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1 below; day and month are zero-padded to two
		// digits to match the stored checkdate keys.
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		int curyear = cal.get(Calendar.YEAR);

		String strday = "";
		if (curday >= 1 && curday <= 9) {
			strday = "0" + curday + "/";
		} else {
			strday = curday + "/";
		}

		String strmonth = "";
		if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
			strmonth = "0" + (curmonth + 1);
		} else {
			strmonth = (curmonth + 1) + "";
		}

		// strdate is the lookup key, e.g. day 5 of the third month gives "05/" + "03" = "05/03";
		// newwstrdate adds "/" and the year for display only.
		String strdate = strday + strmonth;
		String newwstrdate = strday + strmonth + "/" + curyear;

		// If several rows share the key, only the first one returned is shown.
		Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew6
				+ " WHERE checkdate='" + strdate + "'", null);
		if (c.getCount() != 0) {
			c.moveToFirst();
			strtamdes = c.getString(c.getColumnIndex("tamdes"));
			strengdes = c.getString(c.getColumnIndex("engdes"));
			tamtxt.setText(c.getString(c.getColumnIndex("tamdes")));
			// Stored English text may hold doubled single quotes; each pair becomes one quote
			// before display, and only the English text gets this.
			strengdes = strengdes.replace("''", "'");
			engtxt.setText(strengdes);
		} else {
			// No cached row for today: the message is shown, the flag is cleared and the container
			// is replaced by mainFragment, while the code below still runs on this view.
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
		// Closed on both paths, after the values have been copied out.
		c.close();

		// Author views stay hidden on this screen; the date label shows the full padded date.
		authorseng.setVisibility(View.GONE);
		authorstam.setVisibility(View.GONE);

		tittxt.setText("Quote of the day");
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

		// The Tamil text is passed through CodetoTamilUtil, with 0 as the first argument, before
		// sharing, while the screen shows strtamdes unchanged.
		final String strtamde = CodetoTamilUtil.convertToTamil(0, strtamdes);

		// Message for the intent-based targets: English text, converted Tamil text, a blank line,
		// then a fixed Tamil line and a store link.
		final String strmsg = "Quote of the day:-"
				+ strengdes
				+ "\n"
				+ strtamde
				+ "\n\n"
				+ ""
				+ "\u0b87\u0ba4\u0bc1\u0baa\u0bcb\u0ba9\u0bcd\u0bb1 \u0b9a\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b85\u0bb1\u0bbf\u0b9e\u0bb0\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0bae\u0bc7\u0bb1\u0bcd\u0b95\u0bcb\u0bb3\u0bcd\u0b95\u0bb3\u0bc8 \u0b85\u0bb1\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3  \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bae\u0bcd - \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0b95\u0bb0\u0bbe\u0ba4\u0bbf \u0bae\u0bc6\u0ba9\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0bb3\u0bc8 \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0b87\u0ba8\u0bcd\u0ba4 \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd:- https://play.google.com/store/apps/details?id=nithra.englishtotamildictionary&referrer=utm_source%3DNEWDIC";
		// Same message without the link, handed to the feed-share path instead.
		final String fbstrmsg = "Quote of the day:-"
				+ strengdes
				+ "\n"
				+ strtamde
				+ "\n\n"
				+ ""
				+ "\u0b87\u0ba4\u0bc1\u0baa\u0bcb\u0ba9\u0bcd\u0bb1 \u0b9a\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b85\u0bb1\u0bbf\u0b9e\u0bb0\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0bae\u0bc7\u0bb1\u0bcd\u0b95\u0bcb\u0bb3\u0bcd\u0b95\u0bb3\u0bc8 \u0b85\u0bb1\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3  \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bae\u0bcd - \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0b95\u0bb0\u0bbe\u0ba4\u0bbf \u0bae\u0bc6\u0ba9\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0bb3\u0bc8 \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0b87\u0ba8\u0bcd\u0ba4 \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd:- ";

		// One dialog per call; every button below dismisses it after acting, whether or not the
		// share could start.
		final Dialog dialogva = new Dialog(getActivity());
		dialogva.setTitle("Share Quote of the day");
		dialogva.setContentView(R.layout.share);

		Button whatsbut = (Button) dialogva.findViewById(R.id.btn_watsapp);
		Button gmailbut = (Button) dialogva.findViewById(R.id.btnGmail);
		Button gplusebut = (Button) dialogva.findViewById(R.id.btnGoogle);
		Button fbsahreebut = (Button) dialogva.findViewById(R.id.btn_share);

		whatsbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// setPackage limits the intent to that one app, so its presence is checked first;
				// when it is absent, a toast asks the user to install it.
				boolean appinstalled = appInstalledOrNot("com.whatsapp");

				if (appinstalled) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.whatsapp");
					i.putExtra(Intent.EXTRA_TEXT, strmsg);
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
				boolean appinstalled = appInstalledOrNot("com.google.android.gm");

				if (appinstalled) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.google.android.gm");
					i.putExtra(Intent.EXTRA_TEXT, strmsg);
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
				boolean appinstalled = appInstalledOrNot("com.google.android.apps.plus");

				if (appinstalled) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.google.android.apps.plus");
					i.putExtra(Intent.EXTRA_TEXT, strmsg);
					startActivity(Intent.createChooser(i, "Share via"));
				} else {
					toast("Please install g+ from play store");
				}
				dialogva.dismiss();
			}
		});

		fbsahreebut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This path hands the message to MainActivity1 through static fields, setting
				// btn_str and fbsharemsg first. It then calls publishFeedDialog when isLoggedIn is
				// true and openFacebookSession otherwise.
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

	// ---------------For App Installed-------
	public boolean appInstalledOrNot(String uri) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, and
		// that exception is the only way this returns false.
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	// TOAST
	private void toast(String message) {
		// Short toast centred on the screen, used for share and archive messages.
		Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Opens the archive dialog over groupList and dateCollection. Picking a day shows its cached
	 * quote or, when online, fetches it on a worker thread and displays it through a Handler.
	 */
	public void archivfun() {
		ConnectionDetector cd = new ConnectionDetector(getActivity()
				.getApplicationContext());
		// Connection status is read once when the dialog opens and reused for every child click,
		// so a change while the dialog is open is not seen.
		final Boolean status = cd.connectiontointernet();
		final Dialog dialogva = new Dialog(getActivity());

		dialogva.setTitle("Archives");
		dialogva.setContentView(R.layout.archivelay);
		expandableListView = (ExpandableListView) dialogva
				.findViewById(R.id.expandableListView1);
		final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
				getActivity(), groupList, dateCollection);
		expandableListView.setAdapter(expListAdapter);

		// Expanding one month collapses every other group, so at most one is open.
		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// keep only the expanded group open
						int len = expListAdapter.getGroupCount();
						for (int i = 0; i < len; i++) {
							if (i != groupPosition) {
								expandableListView.collapseGroup(i);
							}
						}
					}
				});

		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, final int childPosition,
							long id) {
						// Child labels must start with the dd/MM key, because only the first five
						// characters are matched against checkdate; e.g. a label starting "05/03/"
						// looks up "05/03".
						final String selected = (String) expListAdapter
								.getChild(groupPosition, childPosition);

						Cursor c = myDB.rawQuery("SELECT * FROM "
								+ tablenew6 + " WHERE checkdate='"
								+ selected.substring(0, 5) + "'", null);
						// Cached hit: shown at once with the full label as the date, then the
						// dialog closes and the page scrolls to the top.
						if (c.getCount() != 0) {
							c.moveToFirst();
							strtamdes = c.getString(c.getColumnIndex("tamdes"));
							strengdes = c.getString(c.getColumnIndex("engdes"));
							tamtxt.setText(c.getString(c
									.getColumnIndex("tamdes")));
							strengdes = strengdes.replace("''", "'");
							engtxt.setText(strengdes);
							datetxt.setText(selected);
							dialogva.dismiss();
							scrollView1.scrollTo(0, 0);
						} else {
							// Not cached and online: a non-cancelable spinner blocks input until
							// the runnable below dismisses it.
							if (status) {
								final ProgressDialog dialog = new ProgressDialog(
										getActivity());
								dialog.setCancelable(false);
								dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								dialog.setMessage("Loading please wait...");
								dialog.show();
								// Created inside the click callback on the main thread, so
								// handleMessage runs there. The runnable is posted through the
								// activity only when getActivity is non-null, so a detached
								// fragment skips the view updates and the dialogs stay up.
								final Handler h = new Handler() {

									public void handleMessage(Message msg) {
										// Runs after the fetch has returned and reads the
										// board_id, strengdes and strtamdes values it set.
										Runnable r = new Runnable() {

											public void run() {
												System.out
														.println("onPostExecute");
												String date_str = selected;

												// board_id keeps the id of the row parsed by
												// this fetch; 0 is read as no data.
												if (board_id != 0) {
													strengdes = strengdes
															.replace("''", "'");
													engtxt.setText(strengdes);
													tamtxt.setText(strtamdes);
													datetxt.setText(date_str);
													dd = date_str;
												} else {
													toast("Data Not available");
												}
												scrollView1.scrollTo(0, 0);
												dialogva.dismiss();
												dialog.dismiss();

											}
										};

										if (getActivity() != null) {
											getActivity().runOnUiThread(r);
										}
									};
								};
								// The fetch runs on this worker thread and touches no views;
								// display is left to the handler.
								Thread checkUpdate = new Thread() {
									public void run() {
										try {
											System.out
													.println("theardBackground starts");
											// Any exception from the fetch is swallowed, so the
											// message below is always sent and the progress dialog
											// closes unless the screen is gone.
											FethDataFromSever(selected
													.substring(0, 5));

											System.out
													.println("theardBackground ends");

										} catch (Exception e) {

										}
										h.sendEmptyMessage(0);

									}

								};
								checkUpdate.start();
							} else {
								// Offline: only a toast, and the archive dialog stays open for
								// another choice.
								Toast.makeText(getActivity(),
										"The connection has timed out",
										Toast.LENGTH_SHORT).show();
							}

						}
						// Closed on every branch; the worker thread does not use this cursor.
						c.close();

						// Returning true marks the click as handled.
						return true;
					}
				});
		dialogva.show();
	}

	// ----------------------------------For fetching data from server-----------
	public void FethDataFromSeverForAll() {
		// Fetches today's quote, stores every returned row in the quote table without an id check,
		// and shows the last one; it sets views, so it has to run on the main thread.
		final Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);

		String strday = "";
		if (curday >= 1 && curday <= 9) {
			strday = "0" + curday + "/";
		} else {
			strday = curday + "/";
		}

		String strmonth = "";
		if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
			strmonth = "0" + (curmonth + 1);
		} else {
			strmonth = (curmonth + 1) + "";
		}
		// Same dd/MM key as onCreateView, sent as the form field date.
		String date_str = strday + strmonth;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);
		nameValuePairs.add(new BasicNameValuePair("date", date_str));
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://www.dictionary-api.example/dictionary/getdayquote.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());

		}
		// convert response to string
		try {
			// The body is decoded as ISO-8859-1 with an 8-character buffer, and each line gets a
			// trailing newline.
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

		try {
			// Expects a JSON array of objects with tamdes, engdes and checkdate; a JSONException
			// is printed and skips the remaining rows.
			jArray = new JSONArray(result);

			for (int i = 0; i < jArray.length(); i++) {
				System.out.println("pack2 jArray value" + jArray.length());

				JSONObject json_data = jArray.getJSONObject(i);

				strtamdes = json_data.getString("tamdes");
				strengdes = json_data.getString("engdes");
				String strcheckdate = json_data.getString("checkdate");

				// Bound parameters keep quotes in the text from breaking the statement; running
				// again inserts the same day again, since checkdate has no unique constraint.
				myDB.execSQL("INSERT INTO "
						+ tablenew6
						+ "(tamdes,engdes,checkdate) values(?,?,?);",
						new Object[] { strtamdes, strengdes, strcheckdate });

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // current year
		int mMonth = c.get(Calendar.MONTH); // current month
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		// Unpadded d/M/yyyy, e.g. day 5 of the third month starts "5/3/", unlike the padded label
		// onCreateView shows.
		String date = "" + mDay + "/" + (mMonth + 1) + "/" + mYear;
		datetxt.setText(date);

		try {
			// strengdes is still null when no row was parsed and none was loaded before; the
			// caught exception then leaves an empty English text.
			strengdes = strengdes.replace("''", "'");

		} catch (Exception e) {
			strengdes = "";
		}

		engtxt.setText(strengdes);
		tamtxt.setText(strtamdes);

	}

	public void FethDataFromSever(String date_str) {
		// Clearing board_id, is and result first means a failed request or parse leaves board_id
		// at 0, which the display runnable reads as no data.
		board_id = 0;
		is = null;
		result = null;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				0);
		nameValuePairs.add(new BasicNameValuePair("date", date_str));
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://www.dictionary-api.example/dictionary/getdayquote.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());

		}
		// convert response to string
		try {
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
		String strcheckdate = null;
		try {
			jArray = new JSONArray(result);

			// Each element overwrites the fields, so only the last row is kept and inserted.
			for (int i = 0; i < jArray.length(); i++) {
				System.out.println("pack2 jArray value" + jArray.length());

				JSONObject json_data = jArray.getJSONObject(i);

				board_id = json_data.getInt("id");
				strtamdes = json_data.getString("tamdes");
				strengdes = json_data.getString("engdes");
				strcheckdate = json_data.getString("checkdate");

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Inserts only when a row with a non-zero id was parsed, so the next archive pick of this
		// day is found in the local table.
		if (board_id != 0) {
			myDB.execSQL("INSERT INTO " + tablenew6
					+ "(tamdes,engdes,checkdate) values(?,?,?);",
					new Object[] { strtamdes, strengdes, strcheckdate });

		}

	}

	/**
	 * Fills groupList and dateloadstr with up to five month labels from archivesdate, highest id
	 * first, limited to dates from a fixed start up to today.
	 */
	private void createGroupList() {
		final Calendar cal = Calendar.getInstance();
		int curyear = cal.get(Calendar.YEAR);
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);

		String strmonth = "";
		if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
			strmonth = "-0" + (curmonth + 1);
		} else {
			strmonth = "-" + (curmonth + 1);
		}

		String strday = "";
		if (curday >= 1 && curday <= 9) {
			strday = "-0" + curday;
		} else {
			strday = "-" + curday;
		}

		// Today as yyyy-MM-dd, e.g. the third month and day 5 give the year + "-03" + "-05", the
		// form SQLite date() compares.
		String newstrdate = curyear + strmonth + strday;
		groupList = new ArrayList<String>();

		// DISTINCT on years and mounths can return the same month label for two years; both then
		// appear as separate groups.
		String arch = "SELECT DISTINCT years,mounths FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
				+ newstrdate + "') order by id desc limit 5";
		Cursor c = db1.rawQuery(arch, null);

		if (c.getCount() != 0) {
			groupList.clear();
			int k = c.getCount();
			for (int i = 0; i < k; i++) {
				c.moveToPosition(i);
				groupList.add(c.getString(c.getColumnIndex("mounths")));

				// dateloadstr mirrors groupList index for index, so createCollection can find each
				// label's slot.
				dateloadstr[i] = c.getString(c.getColumnIndex("mounths"));
			}
		}
		c.close();

	}

	/**
	 * Builds dateCollection from groupList: for each label it finds the matching dateloadstr slot
	 * among 0 to 4, loads that month's dates newest first, and stores them under the label.
	 */
	private void createCollection() {
		String[] dateList;
		final Calendar cal = Calendar.getInstance();
		int curyear = cal.get(Calendar.YEAR);
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);

		String strmonth = "";
		if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
			strmonth = "-0" + (curmonth + 1);
		} else {
			strmonth = "-" + (curmonth + 1);
		}

		String strday = "";
		if (curday >= 1 && curday <= 9) {
			strday = "-0" + curday;
		} else {
			strday = "-" + curday;
		}

		String newstrdate = curyear + strmonth + strday;
		// LinkedHashMap keeps the groups in groupList order for the adapter.
		dateCollection = new LinkedHashMap<String, List<String>>();
		for (String month : groupList) {
			// Each branch is the same except for the slot index; the first slot whose label equals
			// the month wins.
			if (month.equals(dateloadstr[0])) {
				if (dateloadstr[0].length() != 0) {
					// Dates are filtered by the month label and the same range as createGroupList,
					// ordered by comparedate descending.
					Cursor c = db1
							.rawQuery(
									"SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
											+ newstrdate
											+ "') AND mounths='"
											+ dateloadstr[0]
											+ "' ORDER BY comparedate DESC ",
									null);
					int k = c.getCount();
					dateList = new String[k];
					for (int i = 0; i < k; i++) {
						c.moveToPosition(i);
						dateList[i] = c.getString(c.getColumnIndex("dates"));
					}
					c.close();
					loadChild(dateList);
				}
			} else if (month.equals(dateloadstr[1])) {
				if (dateloadstr[1].length() != 0) {
					Cursor c = db1
							.rawQuery(
									"SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
											+ newstrdate
											+ "') AND mounths='"
											+ dateloadstr[1]
											+ "' ORDER BY comparedate DESC ",
									null);
					int k = c.getCount();
					dateList = new String[k];
					for (int i = 0; i < k; i++) {
						c.moveToPosition(i);
						dateList[i] = c.getString(c.getColumnIndex("dates"));
					}
					c.close();

					loadChild(dateList);
				}
			} else if (month.equals(dateloadstr[2])) {
				if (dateloadstr[2].length() != 0) {
					Cursor c = db1
							.rawQuery(
									"SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('"
											+ newstrdate
											+ "') AND mounths='"
											+ dateloadstr[2]
											+ "' ORDER BY comparedate DESC ",
									null);
					int k = c.getCount();
					dateList = new String[k];
					for (int i = 0; i < k; i++) {
						c.moveToPosition(i);
						dateList[i] = c.getString(c.getColumnIndex("dates"));
					}
					c.close();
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
					int k = c.getCount();
					dateList = new String[k];
					for (int i = 0; i < k; i++) {
						c.moveToPosition(i);
						dateList[i] = c.getString(c.getColumnIndex("dates"));
					}
					c.close();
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
					int k = c.getCount();
					dateList = new String[k];
					for (int i = 0; i < k; i++) {
						c.moveToPosition(i);
						dateList[i] = c.getString(c.getColumnIndex("dates"));
					}
					c.close();
					loadChild(dateList);
				}
			}

			// childList is the list loadChild just built; keys are the labels, so a label repeated
			// across years ends up as one entry.
			dateCollection.put(month, childList);
		}
	}

	/**
	 * A new list is made on each call so each month in dateCollection keeps its own children.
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

		// Places the expand indicator between 35 and 5 units from the right edge. getDipsFromPixel
		// multiplies by density and rounds, e.g. 35 at density 1.5 gives 52.5 + 0.5 = 53.
		// expandableListView is set only in archivfun, so this needs that dialog to have been
		// built.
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
	 * Creates the app's seven tables in myDB if they are absent, so repeated calls are harmless;
	 * only the quote table is used here, and the VACHAR type name still gets TEXT affinity in
	 * SQLite because it contains CHAR.
	 */
	public void tablescreated() {
		// bookmark table
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");

		// recent table
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew1
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");

		// word of the day table
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew2
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, engword VACHAR,tamword VACHAR,engdef VACHAR,tamdef VACHAR,engsyn VACHAR,tamsyn VACHAR,engant VACHAR,tamant VACHAR,engsent VACHAR,tamsent VACHAR,enggra VACHAR,tamgra VACHAR,date VACHAR);");
		// artical table
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew3
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		// birthdate table
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew4
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		// history table
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew5
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,name VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		// quote table
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tablenew6
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");

	}
}
