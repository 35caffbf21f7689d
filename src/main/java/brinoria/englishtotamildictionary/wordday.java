/*
 * Keeps a daily chain of alarms going and, on each one, fetches the day's dictionary content from
 * a web service into a local SQLite database and posts notifications about it. onReceive opens the
 * database and makes sure the tables exist. It then arms the next day's alarm and may post an
 * ongoing launcher notification. Online, it starts BackgroundMoveDbFromAsset; offline, it may post
 * a generic word notification. The background step checks each table for a row keyed by today's
 * date and calls the matching read method only when none is found; each read method posts the
 * date, parses a JSON array and inserts one row. onPostExecute then reads today's word back and
 * posts it. The fields myDB, sharedPreference and context1 are set in onReceive, and every later
 * call relies on them.
 */
package brinoria.englishtotamildictionary;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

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

public class wordday extends BroadcastReceiver {
	/**
	 * Opened in onReceive; every query and read method uses it, so none of them can run before
	 * onReceive has run.
	 */
	SQLiteDatabase myDB = null;
	/**
	 * These names feed both the CREATE statements and every lookup and insert, so renaming one
	 * moves all of its readers and writers to a different table.
	 */
	String tablenew = "bookmarktable";
	String tablenew1 = "recenttable";
	String tablenew2 = "wordoftheday";
	String tablenew3 = "artical";
	String tablenew4 = "birthday";
	String tablenew5 = "history";
	String tablenew6 = "quote";
	/**
	 * Default text for word notifications; thearcall overwrites it with the day's English word
	 * when one is stored, and later createNotification calls pass the changed value.
	 */
	String mssgg = "click to open";
	/**
	 * Created in onReceive and again in createNotification; testnott, tapcreateNotification and
	 * onPostExecute use it without creating it, so they need onReceive to have run first.
	 */
	private SharedPreference sharedPreference;
	/**
	 * Kept because onPostExecute receives no Context but still has to read preferences and post
	 * notifications.
	 */
	Context context1;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context1=context;
		System.out.println("Reciver call");

		// Allowing everything on this thread's policy means disk or network work started from it
		// does not raise StrictMode violations.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		sharedPreference = new SharedPreference();
		// Tables must exist before any query below, which is why tablescreated comes straight
		// after opening.
		myDB = context.openOrCreateDatabase("myDB", SQLiteDatabase.OPEN_READWRITE, null);
		tablescreated();
		// The next alarm is armed before the notification and network steps, so it is already set
		// even if one of them throws.
		settime(context);

		ConnectionDetector cd = new ConnectionDetector(context);
		Boolean status = cd.connectiontointernet();

		// The "iconnoti" preference decides whether the persistent launcher notification (id 0) is
		// posted on each alarm.
		if(sharedPreference.getBoolean(context , "iconnoti")){
			tapcreateNotification(context,"English to Tamil dictionary","Click to open");

		}

		// When online, the word notification is posted later from onPostExecute, after the fetch.
		// When offline, only the generic text in mssgg is shown, and only if "dailynott" is set.
		if (status) {
			new BackgroundMoveDbFromAsset().execute();

		}else if(sharedPreference.getBoolean(context , "dailynott")){
			createNotification(context,"Word of the Day",mssgg);
		}

	}

	/**
	 * Each alarm is one-shot, so the chain continues only because every onReceive calls this
	 * again. FLAG_CANCEL_CURRENT replaces any pending broadcast with request code 0, so only one
	 * alarm is ever queued. The time is always one day ahead of today. Example: with hourpref 7
	 * and minutepref 30, an alarm handled at 22:00 is set for 07:30:00 the next day, and so is one
	 * handled at 05:00, even though 07:30 the same day is still ahead.
	 */
	public void settime(Context context)
	{

		Intent intent = new Intent(context, wordday.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(System.currentTimeMillis());

		calendar.set(Calendar.HOUR_OF_DAY, sharedPreference.getInt(context, "hourpref"));
				calendar.set(Calendar.MINUTE, sharedPreference.getInt(context , "minutepref"));
				// Only seconds are cleared; milliseconds carry over from the current time.
				calendar.set(Calendar.SECOND, 00);
				calendar.add(Calendar.DATE, 1);

				// RTC_WAKEUP uses wall-clock time and wakes the device, so the broadcast still
				// arrives while it sleeps.
				am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
				System.out.println("time set"+calendar.getTimeInMillis());

				}


				/**
				 * Posts an auto-cancelling word notification with the default sound and lights
				 * under id 1. A tap opens MainActivity1 with the message and type "wod" as extras.
				 * It also writes typee=1 to preferences, so the last notification built, not the
				 * one tapped, decides what that preference holds.
				 */
				public void createNotification(Context context ,String tit, String msg) {
				NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);

				Notification notification = new Notification(R.drawable.ic_stat_icon, null,
				System.currentTimeMillis());
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				sharedPreference = new SharedPreference();
				Intent intent = new Intent(context, MainActivity1.class);
				intent.putExtra("message", msg);
				intent.putExtra("type", "wod");
				sharedPreference.putInt(context,"typee",1);
				// Request code 1 keeps this PendingIntent apart from the one in
				// tapcreateNotification (code 0), whose tap opens the app without these extras.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
				// The legacy constructor sets neither title nor text, so both are placed straight
				// into the notification's extras.
				notification.extras.putCharSequence(Notification.EXTRA_TITLE, tit);
				notification.extras.putCharSequence(Notification.EXTRA_TEXT, msg);
				notification.contentIntent = pendingIntent;
				// Id 1 is shared with testnott, so each new word notification replaces the
				// previous one.
				notificationManager.notify(1, notification);
				}


	/**
	 * Runs on every broadcast; IF NOT EXISTS turns repeats into no-ops and leaves existing rows
	 * alone. The word table is looked up by a full day/month/year date, while the article,
	 * birthday, history and quote tables are looked up by a day/month checkdate. The first two
	 * tables are created here but not read or written by this class.
	 */
	public void tablescreated() {
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew1 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew2 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, engword VACHAR,tamword VACHAR,engdef VACHAR,tamdef VACHAR,engsyn VACHAR,tamsyn VACHAR,engant VACHAR,tamant VACHAR,engsent VACHAR,tamsent VACHAR,enggra VACHAR,tamgra VACHAR,date VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew3 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew4 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew5 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,name VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew6 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");


	}

	/**
	 * Fetches the word for today's full date and inserts at most one row into the word table.
	 * Example: day 5 and Calendar.MONTH 2 give "05/" + "03/" followed by the four-digit year.
	 * Network or read failures are only printed. They leave result null, and parsing a null result
	 * then throws out of this method, where the caller's catch handles it.
	 */
	public void dailywordread() {
		String result = null;
		InputStream is = null;
		Calendar cal = Calendar.getInstance();
		int curyear = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1 in the month padding below.
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		String strday, strmonth;

		// Days and months below 10 get a leading zero so the string matches the two-digit form the
		// lookups use.
		if(curday >= 1 && curday <= 9)
			strday = "0" + curday + '/';
		else
			strday = curday + "/";

		if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
			strmonth = "0" + (curmonth + 1) + '/';
		else
			strmonth = (curmonth + 1) + "/";
		String strdate = strday + strmonth + curyear;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
		// The date travels as a single form-encoded POST field named "date".
		nameValuePairs.add(new BasicNameValuePair("date", strdate));

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://api.dictionary.example/dictionary/getdailyword.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		try {
			// Bytes are decoded as ISO-8859-1, one char per byte. If is was left null by a failed
			// request, this line throws and the catch below handles it.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();
			// The first line is appended on its own. An empty body makes readLine return null,
			// which becomes the text "null\n"; that does not parse as a JSON array, so board_id
			// stays 0 and nothing is inserted.
			sb.append(reader.readLine() + "\n");

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		int board_id = 0;
		String strengword = null, strtamword = null, strtamildef = null, strengdef = null, strengsyn = null, strtamilsyn = null, strengant = null, strtamilant = null, strengsentence = null, strtamilsen = null, strenggra = null, strtamilgra = null, strvdate = null;
		try {
			JSONArray jArray = new JSONArray(result);
			// Each pass overwrites the same locals, so only the last element's values survive. A
			// missing key throws JSONException and stops the loop, leaving whatever had been
			// assigned by then.
			for (int i = 0; i < jArray.length(); i++) {
				System.out.println("pack2 jArray value" + jArray.length());
				JSONObject json_data = jArray.getJSONObject(i);
				board_id = json_data.getInt("id");
				strengword = json_data.getString("engword");
				strtamword = json_data.getString("tamword");
				strtamildef = json_data.getString("tamildef");
				strengdef = json_data.getString("engdef");
				strengsyn = json_data.getString("engsyn");
				strtamilsyn = json_data.getString("tamilsyn");
				strengant = json_data.getString("engant");
				strtamilant = json_data.getString("tamilant");
				strengsentence = json_data.getString("engsentence");
				strtamilsen = json_data.getString("tamilsen");
				strenggra = json_data.getString("enggra");
				strtamilgra = json_data.getString("tamilgra");
				strvdate = json_data.getString("date");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The id only gates the insert and is never stored; an empty array or a parse failure
		// keeps it at 0 and skips the insert.
		if (board_id != 0) {
			// Server keys map onto shorter column names (tamildef to tamdef, engsentence to
			// engsent, and so on). The date column takes the server's date value, which is what
			// the day/month/year lookups later compare against.
			myDB.execSQL("INSERT INTO "
					+ tablenew2
					+ "(engword,tamword,engdef,tamdef,engsyn,tamsyn,engant,tamant,engsent,tamsent,enggra,tamgra,date) values(?,?,?,?,?,?,?,?,?,?,?,?,?);",
					new Object[] { strengword, strtamword, strengdef,
							strtamildef, strengsyn,
							strtamilsyn, strengant, strtamilant,
							strengsentence, strtamilsen,
							strenggra, strtamilgra, strvdate });

		}

	}


	/**
	 * Same request, read and parse steps as dailywordread, but the date has no year. Example: day
	 * 5 and Calendar.MONTH 2 give "05/03". The parsed entry goes into the history table.
	 */
	public void historyread() {
		String result = null;
		InputStream is = null;
		Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		String strday, strmonth;

		if(curday >= 1 && curday <= 9)
			strday = "0" + curday + '/';
		else
			strday = curday + "/";

		// No trailing slash here, unlike the day part, so the result is exactly day/month.
		if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
			strmonth = "0" + (curmonth + 1);
		else
			strmonth = "" + (curmonth + 1);

		String strdate = strday + strmonth;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
		nameValuePairs.add(new BasicNameValuePair("date", strdate));

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://api.dictionary.example/dictionary/getdayhistory.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		int board_id = 0;
		String strhisdate = null, strengdes = null, strtamdes = null, strcheckdate = null;
		try {
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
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
		// The name column receives the SQL text 'null', not a NULL value; checkdate comes from the
		// server and is what the day/month lookups later match.
		if (board_id != 0) {
			myDB.execSQL("INSERT INTO "
					+ tablenew5
					+ "(date,name,engdes,tamdes,checkdate) values(?,'null',?,?,?);",
					new Object[] { strhisdate, strengdes,
							strtamdes, strcheckdate });

		}

	}


	/**
	 * Fetches today's quote by day/month, in the same way as historyread, and stores the last
	 * parsed element's three text fields in the quote table.
	 */
	public void quoteread() {
		String result = null;
		InputStream is = null;
		Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);

		int curday = cal.get(Calendar.DAY_OF_MONTH);

		String strday, strmonth;

		if(curday >= 1 && curday <= 9)
			strday = "0" + curday + '/';
		else
			strday = curday + "/";

		if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
			strmonth = "0" + (curmonth + 1);
		else
			strmonth = "" + (curmonth + 1);

		String strdate = strday + strmonth;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
		nameValuePairs.add(new BasicNameValuePair("date", strdate));

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://api.dictionary.example/dictionary/getdayquote.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		int board_id = 0;
		String strengdes = null, strcheckdate = null, strtamdes = null;
		try {
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				jArray = new JSONArray(result);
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

		// Rows are written only for a nonzero id, so an empty or unparsable reply adds nothing and
		// the next broadcast tries again.
		if (board_id != 0) {
			myDB.execSQL("INSERT INTO "
					+ tablenew6
					+ "(tamdes,engdes,checkdate) values(?,?,?);",
					new Object[] { strtamdes, strengdes, strcheckdate });

		}

	}



	/**
	 * Fetches today's birthday entry by day/month and stores it in the birthday table. The
	 * server's engtitle and tamtitle keys land in the engtit and tamtit columns.
	 */
	public void birthdayread() {
		String result = null;
		InputStream is = null;
		Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		String strday, strmonth;

		if(curday >= 1 && curday <= 9)
			strday = "0" + curday + '/';
		else
			strday = curday + "/";

		if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
			strmonth = "0" + (curmonth + 1);
		else
			strmonth = "" + (curmonth + 1);
		String strdate = strday + strmonth;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
		nameValuePairs.add(new BasicNameValuePair("date", strdate));

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://api.dictionary.example/dictionary/getdaybirthday.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		int board_id = 0;
		String strengtit = null, strtamtit = null, strengdes = null, strhisdate = null, strtamdes = null, strcheckdate = null;
		try {
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				System.out.println("pack2 jArray value" + jArray.length());
				JSONObject json_data = jArray.getJSONObject(i);
				board_id = json_data.getInt("id");
				strhisdate = json_data.getString("date");
				strengtit = json_data.getString("engtitle");
				strtamtit = json_data.getString("tamtitle");
				strtamdes = json_data.getString("tamdes");
				strengdes = json_data.getString("engdes");
				strcheckdate = json_data.getString("checkdate");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (board_id != 0) {
			myDB.execSQL("INSERT INTO "
					+ tablenew4
					+ "(date,engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?,?);",
					new Object[] { strhisdate, strengtit, strtamtit,
							strengdes, strtamdes,
							strcheckdate });

		}

	}

	/**
	 * Fetches today's article by day/month into the article table. That table has no date column,
	 * so only the server's checkdate links a row to a day.
	 */
	public void airtcalread() {
		String result = null;
		InputStream is = null;
		Calendar cal = Calendar.getInstance();
		int curmonth = cal.get(Calendar.MONTH);
		int curday = cal.get(Calendar.DAY_OF_MONTH);
		String strday, strmonth;

		if(curday >= 1 && curday <= 9)
			strday = "0" + curday + '/';
		else
			strday = curday + "/";

		if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
			strmonth = "0" + (curmonth + 1);
		else
			strmonth = "" + (curmonth + 1);

		String strdate = strday + strmonth ;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
		nameValuePairs.add(new BasicNameValuePair("date", strdate));
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://api.dictionary.example/dictionary/getdayarticle.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			System.out.println("No Internet Connection : " + e.toString());
		}

		int board_id = 0;
		String strengtit = null, strtamtit = null, strengdes = null, strtamdes = null, strcheckdate = null;
		try {
			JSONArray jArray = new JSONArray(result);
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

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (board_id != 0) {
			myDB.execSQL("INSERT INTO "
					+ tablenew3
					+ "(engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?);",
					new Object[] { strengtit, strtamtit, strengdes,
							strtamdes, strcheckdate });

		}

	}
	/**
	 * Builds the word notification shown once today's word is stored. Collapsed, it shows "Word of
	 * the Day" with the English word. Expanded, BigTextStyle shows msgtam under the fixed Tamil
	 * title and summary. It needs sharedPreference to be set already, and it writes typee=1 like
	 * createNotification.
	 */
	public void testnott(Context context,String msgtam,String msgeng){
		NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
		notiStyle.setBigContentTitle("தினம் ஒரு சொல்");
		notiStyle.setSummaryText("நன்றி");

		Intent internet = new Intent();
		internet.setAction(Intent.ACTION_VIEW);
		internet.addCategory(Intent.CATEGORY_BROWSABLE);
		internet.setData(Uri.parse("market://details?id=com.example.tamildictionary"));

		// Concatenating with "" turns a null msgtam into the text "null" instead of passing null
		// to the style.
		CharSequence bigText = "" + msgtam;
		notiStyle.bigText(bigText);

		Intent resultIntent = new Intent(context, MainActivity1.class);
		sharedPreference.putInt(context, "typee", 1);
		resultIntent.putExtra("message", msgeng);
		resultIntent.putExtra("type", "wod");

		// TaskStackBuilder adds the parent activities declared for MainActivity1, so Back from the
		// opened screen goes to that parent rather than leaving the app.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(MainActivity1.class);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(1,PendingIntent.FLAG_UPDATE_CURRENT);


		PendingIntent.getActivity(context, 0, internet, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification myNotification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_stat_icon)
				.setAutoCancel(true).setContentIntent(resultPendingIntent).setContentTitle("Word of the Day").setContentText(""+msgeng).setStyle(notiStyle).build();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 1, as in createNotification, so the ongoing one of tapcreateNotification (id 0) stays.
		notificationManager.notify(1, myNotification);
	}

	/**
	 * Does the same fetch-then-notify work as BackgroundMoveDbFromAsset, but on a plain Thread
	 * that signals a Handler when it finishes. The Handler() constructor binds to the calling
	 * thread's Looper, so the caller must have one. The handler casts context to Activity to reach
	 * runOnUiThread, so only an Activity context works here.
	 */
	public  void thearcall(final Context context){
		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				Runnable runnable = new Runnable() {
					public void run()
					{
						System.out.println("onPostExecute");

						Calendar cal = Calendar.getInstance();
						int curyear = cal.get(Calendar.YEAR);
						int curmonth = cal.get(Calendar.MONTH);
						int curday = cal.get(Calendar.DAY_OF_MONTH);
						String strday, strmonth;

						if(curday >= 1 && curday <= 9)
							strday = "0" + curday + '/';
						else
							strday = curday + "/";

						if((curmonth + 1) >= 1	&& (curmonth + 1) <= 9)
							strmonth = "0" + (curmonth + 1) + '/';
						else
							strmonth = (curmonth + 1) + "/";
						String strdate = strday + strmonth + curyear;
						// When today's word is found, it is stored in mssgg and shown as "Word of
						// the Day:" followed by the word. Otherwise the current mssgg is shown as
						// it is.
						Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew2	+ " WHERE date='" + strdate + "'", null);
						if(sharedPreference.getBoolean(context , "dailynott")){
						if (c.getCount() != 0) {
							c.moveToFirst();
							mssgg = c.getString(c.getColumnIndex("engword"));
							createNotification(context,"Word of the Day","Word of the Day:"+mssgg);
						} else {
							createNotification(context,"Word of the Day",mssgg);
						}}
						c.close();

					}
				};
				((Activity) context).runOnUiThread(runnable);
			}
		};
		Thread checkUpdate = new Thread() {

			@Override
			public void run() {
				// This outer try catches any Exception from the lookups, and sendEmptyMessage sits
				// after it, so the handler is signalled even when a lookup throws.
				try{
				System.out.println("theardBackground starts");
				Calendar cal = Calendar.getInstance();
				int curyear = cal.get(Calendar.YEAR);
				int curmonth = cal.get(Calendar.MONTH);
				int curday = cal.get(Calendar.DAY_OF_MONTH);
				String strday, strmonth, strmonth1;
				if(curday >= 1 && curday <= 9)
					strday = "0" + curday + '/';
				else
					strday = curday + "/";

				if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
					strmonth = "0" + (curmonth + 1) + '/';
				else
					strmonth = (curmonth + 1) + "/";

				if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
					strmonth1 = "0" + (curmonth + 1);
				else
					strmonth1 = +(curmonth + 1) + "";

				// Two keys are derived from the same day. Example: day 5 and Calendar.MONTH 2 give
				// strdate "05/03/" plus the year, for the word table, and strcheckdate "05/03",
				// for the other four tables.
				String strdate = strday + strmonth + curyear;
				String strcheckdate = strday + strmonth1;
				// The quoted literal is built only from digits and slashes.
				Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew2	+ " WHERE date='" + strdate + "'", null);
				// Fetching only when no row matches today keeps repeated broadcasts on the same
				// day from downloading again and adding duplicate rows.
				if(c.getCount() == 0){
					try{
						dailywordread();
					} catch (Exception e){
						System.out.println("SERVER BUSY");
					}
				}
				c.close();

				Cursor c4 = myDB.rawQuery("SELECT * FROM " + tablenew3	+ " WHERE checkdate='" + strcheckdate + "'", null);
				if(c4.getCount() == 0){
					// Each fetch has its own catch, so one failing service does not stop the later
					// ones: article, history, quote, then birthday.
					try{airtcalread();}catch (Exception e){System.out.println("SERVER BUSY");}
				}
				c4.close();

				Cursor c1 = myDB.rawQuery("SELECT * FROM " + tablenew5	+ " WHERE checkdate='" + strcheckdate + "'", null);
				if(c1.getCount() == 0){
					try{historyread();}catch (Exception e){System.out.println("SERVER BUSY");}
				}
				c1.close();
				Cursor c2 = myDB.rawQuery("SELECT * FROM " + tablenew6	+ " WHERE checkdate='" + strcheckdate + "'", null);
				if(c2.getCount() == 0){
					try{quoteread();}catch (Exception e){System.out.println("SERVER BUSY");}
				}
				c2.close();
				Cursor c3 = myDB.rawQuery("SELECT * FROM " + tablenew4	+ " WHERE checkdate='" + strcheckdate + "'", null);
				if(c3.getCount() == 0){
					try{birthdayread();}catch (Exception e){System.out.println("SERVER BUSY");}
				}
				c3.close();

				System.out.println("theardBackground ends");
			} catch (Exception e) {
			}
				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.start();
	}
	/**
	 * Posts the persistent launcher notification under id 0. FLAG_ONGOING_EVENT stops it being
	 * swiped away. A tap opens MainActivity1 without extras. It writes typee=2, which a later word
	 * notification in the same broadcast overwrites with 1.
	 */
	public void tapcreateNotification(Context context,String tit,String msg) {
		System.out.println("notification create");
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.ic_stat_icon, null,
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		// A when of 0 gives the notification the earliest possible timestamp.
		notification.when = 0;

		Intent intent = new Intent(context, MainActivity1.class);
		// Request code 0; the word notifications use 1, so their "wod" extras never reach this one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		sharedPreference.putInt(context, "typee", 2);

		notification.extras.putCharSequence(Notification.EXTRA_TITLE, tit);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, msg);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(0, notification);
	}
	/**
	 * An inner class, so it works on the enclosing receiver's myDB, sharedPreference and context1.
	 * doInBackground runs off the main thread and onPostExecute runs on it, which puts the
	 * notification step after every fetch has finished.
	 */
	public class BackgroundMoveDbFromAsset extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			System.out.println("onPreExecute");

		}

		@Override
		protected String doInBackground(String... params) {

            // Same sequence as the worker thread in thearcall: build both date keys, then call
            // each read method only for tables with no row for today.
            System.out.println("doInBackground starts");
            Calendar cal = Calendar.getInstance();
            int curyear = cal.get(Calendar.YEAR);
            int curmonth = cal.get(Calendar.MONTH);
            int curday = cal.get(Calendar.DAY_OF_MONTH);
            String strday, strmonth, strmonth1;
            if(curday >= 1 && curday <= 9)
                strday = "0" + curday + '/';
            else
                strday = curday + "/";

            if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
                strmonth = "0" + (curmonth + 1) + '/';
            else
                strmonth = (curmonth + 1) + "/";

            if((curmonth + 1) >= 1 && (curmonth + 1) <= 9)
                strmonth1 = "0" + (curmonth + 1);
            else
                strmonth1 = +(curmonth + 1) + "";

            // Example: day 5 and Calendar.MONTH 2 give strdate "05/03/" plus the year and
            // strcheckdate "05/03"; the word table uses the first key, the other four use the
            // second.
            String strdate = strday + strmonth + curyear;
            String strcheckdate = strday + strmonth1;
            Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew2	+ " WHERE date='" + strdate + "'", null);
            // A failure inside dailywordread is only printed, so the later fetches and
            // onPostExecute still run.
            if(c.getCount() == 0){
                try{
                    dailywordread();
                } catch (Exception e){
                    System.out.println("SERVER BUSY");
                }
            }
            c.close();

            Cursor c4 = myDB.rawQuery("SELECT * FROM " + tablenew3	+ " WHERE checkdate='" + strcheckdate + "'", null);
            if(c4.getCount() == 0){
                try{airtcalread();}catch (Exception e){System.out.println("SERVER BUSY");}
            }
            c4.close();

            Cursor c1 = myDB.rawQuery("SELECT * FROM " + tablenew5	+ " WHERE checkdate='" + strcheckdate + "'", null);
            if(c1.getCount() == 0){
                try{historyread();}catch (Exception e){System.out.println("SERVER BUSY");}
            }
            c1.close();
            Cursor c2 = myDB.rawQuery("SELECT * FROM " + tablenew6	+ " WHERE checkdate='" + strcheckdate + "'", null);
            if(c2.getCount() == 0){
                try{quoteread();}catch (Exception e){System.out.println("SERVER BUSY");}
            }
            c2.close();
            Cursor c3 = myDB.rawQuery("SELECT * FROM " + tablenew4	+ " WHERE checkdate='" + strcheckdate + "'", null);
            if(c3.getCount() == 0){
                try{birthdayread();}catch (Exception e){System.out.println("SERVER BUSY");}
            }
            c3.close();

            System.out.println("doInBackground ends");

			// onPostExecute ignores this value and rereads the database instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("onPostExecute");

			Calendar cal = Calendar.getInstance();
			int curyear = cal.get(Calendar.YEAR);
			int curmonth = cal.get(Calendar.MONTH);
			int curday = cal.get(Calendar.DAY_OF_MONTH);
			String strday, strmonth;

			if(curday >= 1 && curday <= 9)
				strday = "0" + curday + '/';
			else
				strday = curday + "/";

			if((curmonth + 1) >= 1	&& (curmonth + 1) <= 9)
				strmonth = "0" + (curmonth + 1) + '/';
			else
				strmonth = (curmonth + 1) + "/";
			// The date key is rebuilt here rather than passed from doInBackground, and the query
			// is run again to read the stored word.
			String strdate = strday + strmonth + curyear;
			Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew2	+ " WHERE date='" + strdate + "'", null);
			// The "dailynott" preference gates both branches, so with it off no word notification
			// is posted even when a row exists.
			if(sharedPreference.getBoolean(context1 , "dailynott")){
			if (c.getCount() != 0) {
				c.moveToFirst();
				String strmssgg = c.getString(c.getColumnIndex("engword"));
				String tamword = c.getString(c.getColumnIndex("tamword"));
				// The collapsed text is only the English word, while the expanded text joins it
				// with the Tamil word converted by CodetoTamilUtil.
				testnott(context1,strmssgg+" - "+ CodetoTamilUtil.convertToTamil(0,tamword),strmssgg);

			} else {
				// Reached when the fetch stored no row for today, so the notification carries only
				// a prompt to open the app.
				createNotification(context1,"Word of the Day","Click to open");
			}}
			c.close();

		}

	}
}
