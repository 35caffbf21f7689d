/*
 * Builds a settings screen with two stored options: an ongoing notification that opens the main
 * activity, and a daily alarm time for a broadcast to wordday. On each view creation it ensures
 * the local SQLite tables exist, restores both checkbox states and the saved time from shared
 * preferences, and wires the click listeners. Choosing a time in the picker stores the hour and
 * minute. Dismissing the picker then cancels the pending wordday alarm and schedules a new one for
 * today or tomorrow, depending on whether the current time has already passed the chosen one.
 * setalarm and cnclalarm build the same broadcast PendingIntent, so the cancel matches the alarm
 * that was set.
 */
package brinoria.englishtotamildictionary;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class settingFragment extends Fragment {

    /**
     * Shared by the initial label and onTimeSet; each sets it before building the 12-hour text.
     */
    String am_pm;
    TextView settime;
    public static String APP_PATH_SD_CARD = "/EnglishtoTamilDic/images/";
    /**
     * The stored 24-hour hour (0 to 23) and minute, read once per view creation and used as the
     * picker's starting values.
     */
    int hourpref, minutepref;
    /**
     * Zero-padded 24-hour hour and minute of the chosen time, joined as "HH:mm" when the picker is
     * dismissed.
     */
    String hourrr, minn;
    SQLiteDatabase myDB = null;
    private SharedPreference sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the calling thread's policy with one that permits all operations, so StrictMode
        // reports nothing for the disk and database work done here on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final View rootView = inflater.inflate(R.layout.settlay, container,
                false);
        sharedPreference = new SharedPreference();
        sharedPreference.putInt(getActivity(), "frgmentcheck", 1);
        // A private database in the application context, opened on every view creation and
        // closed once its tables exist.
        myDB = getActivity().getApplicationContext().openOrCreateDatabase("myDB",
                Context.MODE_PRIVATE, null);
        // Must run while myDB is open, since it executes its statements on that handle before the
        // close below.
        tablescreated();
        myDB.close();
        WebView wv = (WebView) rootView.findViewById(R.id.addlay1);
        wv.setVisibility(View.GONE);
        final CheckBox iconcheckBox = (CheckBox) rootView
                .findViewById(R.id.checkBox1);
        final CheckBox dailywordcheckBox = (CheckBox) rootView
                .findViewById(R.id.checkBox2);
        final TextView icontextView1 = (TextView) rootView
                .findViewById(R.id.textView1);
        final TextView dailytextView2 = (TextView) rootView
                .findViewById(R.id.textView2);
        TextView txtmsg = (TextView) rootView.findViewById(R.id.txtmsg);
        // The font is applied only to txtmsg; the other labels keep their default typeface.
        final Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "Fonts/TAMCH0BT.TTF");
        settime = (TextView) rootView.findViewById(R.id.settime);

        txtmsg.setTypeface(tf);

        LinearLayout iconcheckBoxlay1 = (LinearLayout) rootView
                .findViewById(R.id.checkBoxlay1);
        LinearLayout dailycheckBoxlay2 = (LinearLayout) rootView
                .findViewById(R.id.checkBoxlay2);
        iconcheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself before this runs, so isChecked() is the
                // new state: checked saves true and posts the notification under id 0, unchecked
                // saves false and removes it.
                if (iconcheckBox.isChecked()) {
                    iconcheckBox.setChecked(true);
                    sharedPreference.putBoolean(getActivity(), "iconnoti", true);
                    createNotification(getActivity().getApplicationContext(), "English to Tamil dictionary", "Click to open");

                } else if (!iconcheckBox.isChecked()) {
                    iconcheckBox.setChecked(false);
                    sharedPreference.putBoolean(getActivity(), "iconnoti", false);
                    cancelNotification(getActivity().getApplicationContext(), 0);
                }

            }
        });

        // A click on the label does not toggle the checkbox; it saves the current state again and
        // posts or cancels the notification to match it.
        icontextView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (iconcheckBox.isChecked()) {
                    iconcheckBox.setChecked(true);
                    sharedPreference.putBoolean(getActivity(), "iconnoti", true);
                    createNotification(getActivity().getApplicationContext(), "English to Tamil dictionary", "Click to open");

                } else if (!iconcheckBox.isChecked()) {
                    iconcheckBox.setChecked(false);
                    sharedPreference.putBoolean(getActivity(), "iconnoti", false);
                    cancelNotification(getActivity().getApplicationContext(), 0);
                }

            }
        });
        // The whole row behaves like the label, reapplying the checkbox's current state without
        // toggling it.
        iconcheckBoxlay1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (iconcheckBox.isChecked()) {
                    iconcheckBox.setChecked(true);
                    sharedPreference.putBoolean(getActivity(), "iconnoti", true);
                    createNotification(getActivity().getApplicationContext(), "English to Tamil dictionary", "Click to open");
                } else if (!iconcheckBox.isChecked()) {
                    iconcheckBox.setChecked(false);
                    sharedPreference.putBoolean(getActivity(), "iconnoti", false);
                    cancelNotification(getActivity().getApplicationContext(), 0);
                }

            }
        });

        // Restores the saved state into the checkbox and writes the same value back, so the key is
        // stored explicitly after the first visit.
        if (sharedPreference.getBoolean(getActivity(), "iconnoti")) {
            iconcheckBox.setChecked(true);
            sharedPreference.putBoolean(getActivity(), "iconnoti", true);
        } else if (!sharedPreference.getBoolean(getActivity(), "iconnoti")) {
            iconcheckBox.setChecked(false);
            sharedPreference.putBoolean(getActivity(), "iconnoti", false);
        }

        // Only the "dailynott" preference changes here; no alarm is scheduled or cancelled by this
        // checkbox.
        dailywordcheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dailywordcheckBox.isChecked()) {
                    dailywordcheckBox.setChecked(true);
                    sharedPreference.putBoolean(getActivity(), "dailynott", true);
                } else if (!dailywordcheckBox.isChecked()) {
                    dailywordcheckBox.setChecked(false);
                    sharedPreference.putBoolean(getActivity(), "dailynott", false);
                }

            }
        });

        // As with the icon label, this reapplies the checkbox's current state rather than toggling
        // it.
        dailytextView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dailywordcheckBox.isChecked()) {
                    dailywordcheckBox.setChecked(true);
                    sharedPreference.putBoolean(getActivity(), "dailynott", true);
                } else if (!dailywordcheckBox.isChecked()) {
                    dailywordcheckBox.setChecked(false);
                    sharedPreference.putBoolean(getActivity(), "dailynott", false);
                }

            }
        });

        dailycheckBoxlay2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dailywordcheckBox.isChecked()) {
                    dailywordcheckBox.setChecked(true);
                    sharedPreference.putBoolean(getActivity(), "dailynott", true);
                } else if (!dailywordcheckBox.isChecked()) {
                    dailywordcheckBox.setChecked(false);
                    sharedPreference.putBoolean(getActivity(), "dailynott", false);
                }

            }
        });

        // Restores the daily-word checkbox from "dailynott" and writes the value back, as for the
        // icon option.
        if (sharedPreference.getBoolean(getActivity(), "dailynott")) {
            dailywordcheckBox.setChecked(true);
            sharedPreference.putBoolean(getActivity(), "dailynott", true);
        } else if (!sharedPreference.getBoolean(getActivity(), "dailynott")) {
            dailywordcheckBox.setChecked(false);
            sharedPreference.putBoolean(getActivity(), "dailynott", false);
        }

        hourpref = sharedPreference.getInt(getActivity(), "hourpref");
        minutepref = sharedPreference.getInt(getActivity(), "minutepref");
        // The stored time, until the picker sets another, is what the dismiss listener compares.
        hourrr = pad(hourpref);
        minn = pad(minutepref);
        int hur = hourpref;
        // Converts the stored 24-hour value for display. For example, 15 shows as "03:mm PM", 9
        // as "09:mm AM", 12 as "12:mm PM" and 0 as "12:mm AM".
        if (hourpref >= 12) {
            hur = hourpref - 12;
            am_pm = "PM";
        } else {
            am_pm = "AM";
        }
        if (hur == 0) {
            hur = 12;
        }
        settime.setText(pad(hur) + ":" + pad(minutepref) + " " + am_pm);
        // The last argument false gives a 12-hour picker with an AM/PM choice, but onTimeSet still
        // receives the hour in 24-hour form.
        final TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                        int hurs = hourOfDay;
                        // The same 12-hour conversion as the initial label: hourOfDay 0 becomes 12
                        // AM, and 13 becomes 01 PM.
                        if (hourOfDay >= 12) {
                            hurs = hourOfDay - 12;
                            am_pm = "PM";
                        } else {
                            am_pm = "AM";
                        }
                        if (hurs == 0) {
                            hurs = 12;
                        }
                        // Keeps the 24-hour values for the dismiss listener, which runs after this
                        // callback when a time is set.
                        minn = pad(minutes);
                        hourrr = pad(hourOfDay);
                        sharedPreference.putInt(getActivity(), "hourpref", hourOfDay);
                        sharedPreference.putInt(getActivity(), "minutepref", minutes);
                        settime.setText(pad(hurs) + ":" + pad(minutes) + " "
                                + am_pm);

                    }
                }, hourpref, minutepref,
                false);
        settime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tpd.show();
            }
        });

        // Runs on every dismissal, including a cancel. In that case hourrr and minn still hold the
        // stored time, so the alarm is rescheduled for the unchanged time.
        tpd.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears any pending wordday alarm first, so only the alarm scheduled below
                // remains.
                cnclalarm();
                String defti = hourrr + ":" + minn;
                Time time = new Time();
                time.setToNow();
                // both sides zero-padded so the string comparison follows time order
                String strtime = pad(time.hour) + ":" + pad(time.minute);

                // Both strings are 24-hour "HH:mm". For example, "08:30" against "09:00" is
                // earlier, so the alarm is set for today at 09:00. "21:15" against "09:00" is
                // later, so it is set for tomorrow. An equal time is scheduled for today.
                if (strtime.compareTo(defti) < 0) {
                    System.out.println(strtime + "before" + defti);
                    setalarm(0);

                } else if (strtime.compareTo(defti) == 0) {
                    System.out.println(strtime + "equals" + defti);
                    setalarm(0);

                } else if (strtime.compareTo(defti) > 0) {
                    System.out.println(strtime + "after" + defti);
                    setalarm(1);
                }

            }
        });
        return rootView;
    }

    /**
     * Schedules a one-shot wake-up broadcast to wordday at the stored hour and minute, val days
     * from today. The time comes from shared preferences, not from hourrr and minn, so it depends
     * on onTimeSet having stored the new values first.
     */
    public void setalarm(int val) {
        Intent intent = new Intent(getActivity(), wordday.class);
        // Request code 0 and FLAG_CANCEL_CURRENT replace any earlier PendingIntent built for the
        // same intent, so a single wordday alarm is held.
        PendingIntent sender = PendingIntent.getBroadcast(getActivity(), 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getActivity().getSystemService(
                Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Starts from today's date. The fields below override only the hour, minute and second, so
        // milliseconds keep their current value.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY,
                sharedPreference.getInt(getActivity(), "hourpref"));
        calendar.set(Calendar.MINUTE,
                sharedPreference.getInt(getActivity(), "minutepref"));
        calendar.set(Calendar.SECOND, 0);
        // With val 1 the date rolls forward one day, and Calendar handles the month and year
        // boundaries.
        if (val != 0) {
            calendar.add(Calendar.DATE, val);
        }
        // RTC_WAKEUP fires at wall-clock time and wakes the device. set() does not repeat, so a
        // later alarm must be scheduled again.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        System.out.println("Reset alarm");
    }

    /**
     * Builds the same intent and request code as setalarm, so AlarmManager.cancel removes the
     * alarm that setalarm registered.
     */
    public void cnclalarm() {
        Intent intent = new Intent(getActivity(), wordday.class);
        PendingIntent sender = PendingIntent.getBroadcast(getActivity(), 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getActivity().getSystemService(
                Context.ALARM_SERVICE);
        am.cancel(sender);
        System.out.println("Cancel alarm");
    }

    /**
     * Adds a leading zero only for 0 to 9, so 5 gives "05", 12 gives "12", and a negative value
     * such as -1 stays "-1".
     */
    private static String pad(int c) {
        if (c >= 0 && c <= 9)
            return "0" + String.valueOf(c);
        else
            return String.valueOf(c);
    }

    /**
     * Cancels notification id 0, which is the id createNotification posts under.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(0);
    }

    /**
     * Posts the ongoing notification under id 0, so calling this again replaces the existing one
     * rather than adding another.
     */
    public void createNotification(Context context, String tit, String msg) {
    	System.out.println("notification create");
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = new Notification(
                R.drawable.ic_stat_icon, null,
                System.currentTimeMillis());
        // An ongoing notification cannot be swiped away by the user; only cancelNotification
        // removes it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.when = 0;
        Intent intent = new Intent(context, MainActivity1.class);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for MainActivity1 with request code 0,
        // updating its extras on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Stores 2 under "typee" each time the notification is posted.
        sharedPreference.putInt(getActivity(), "typee", 2);
        // The title and text are set directly in the notification's extras rather than through a
        // builder.
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, tit);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, msg);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(0, notification);
    }

    /**
     * Uses CREATE TABLE IF NOT EXISTS throughout, so the calls on each view creation do nothing
     * once the tables exist. It also means a changed column list is never applied to a table that
     * already exists.
     */
    public void tablescreated() {
        String tablenew = "bookmarktable";
        String tablenew1 = "recenttable";
        String tablenew2 = "wordoftheday";
        String tablenew3 = "artical";
        String tablenew4 = "birthday";
        String tablenew5 = "history";
        String tablenew6 = "quote";
        String tabopen = "appopen";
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
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,"
                + "engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + tablenew5
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,name VACHAR,"
                + "engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + tablenew6
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        // This table has no id column, unlike the others created here.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tabopen + " "
                + "(date VACHAR,time VACHAR,checkstate integer);");

        String tablenews = "notify";
        // Unlike the tables above, this one declares its columns as VARCHAR and gives isshow a
        // default of 0.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "

                + tablenews + " "
                + "(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,"
                + "message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0);");

        String TableName = "images";
        // Creates the images table, whose isshow column also defaults to 0.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "

                + TableName
                + " "
                + "(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,adid int(4),type "
                + "VARCHAR,fname VARCHAR,sortno INT(4),isactive INT(4),isshow INT(4) default 0 );");
    }

}
