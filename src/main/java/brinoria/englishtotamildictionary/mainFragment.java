/*
 * Builds the home screen of the English–Tamil dictionary as a support-library Fragment, with five
 * tiles for the word, history, birthday, quote and article of the day, plus links for more apps, a
 * news page, a +1 button and Facebook like, invite and share actions. Each daily tile first looks
 * in the local SQLite database myDB for a row stamped with today's date. If a row is found, it
 * swaps the fragment in R.id.container for the matching screen. Otherwise it posts today's date to
 * a web service on a worker thread, stores the parsed row, then opens the screen or shows a toast
 * on the UI thread. The fetch methods share the fields is, result, sb and jArray and the five
 * per-kind id fields with the click handlers, and tablescreated must run before any tile is
 * tapped.
 */
package brinoria.englishtotamildictionary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;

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

/**
 * Hosts the home view. All its state is created in onCreateView, so the click handlers and fetch
 * methods rely on myDB having been opened there first.
 */
public class mainFragment extends Fragment {
    /**
     * Created in onCreateView and used only to write the back_val flag.
     */
    private SharedPreference sharedPreference;
    PlusOneButton mPlusOneButton;

    /**
     * Helper for the bundled dictionary database; the daily content below goes through myDB, not
     * through this helper's handles.
     */
    DataBaseHelper myDbHelper;
    /**
     * myDB is a separate database file named "myDB", opened in onCreateView; db1 and db2 are the
     * helper's read and write handles.
     */
    SQLiteDatabase db1, db2, myDB = null;
    /**
     * Table names are spliced into every SQL string in this class, so changing one changes which
     * table the creates, lookups and inserts all touch.
     */
    String tablenew = "bookmarktable";
    String tablenew1 = "recenttable";
    public static String APP_PATH_SD_CARD = "/EnglishtoTamilDic/images/";
    /**
     * Word-of-the-day rows are matched on a full day/month/year date column; the history,
     * birthday, quote and article tables are matched on a day/month checkdate column.
     */
    String tablenew2 = "wordoftheday";
    String tablenew3 = "artical";
    String tablenew4 = "birthday";
    String tablenew5 = "history";
    String tablenew6 = "quote";

    /**
     * Progress dialog shared by onPageStarted and onPageFinished of the news WebView; each page
     * start replaces the reference with a new dialog.
     */
    ProgressDialog mProgres;
    /**
     * Scratch state reused by every fetch method: is holds the HTTP body stream, sb and result the
     * text read from it, jArray the parsed reply.
     */
    JSONArray jArray;
    String result = null;
    InputStream is = null;
    StringBuilder sb = null;
    /**
     * Each id holds the "id" of the last object parsed by its fetch method; a nonzero value means
     * a row was inserted, and the matching tile's UI runnable reads it after the worker thread
     * ends. These fields are not reset to zero at the start of a fetch.
     */
    int dailywordread_id = 0;
    int historyread_id = 0;
    int quoteread_id = 0;
    int birthdayread_id = 0;
    int airtcalread_id = 0;

    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    public mainFragment() {
    }

    /**
     * Opens the databases, creates the tables, inflates the layout, computes today's date strings
     * and wires every click listener before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Allows the network calls below to run without StrictMode violations
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
         StrictMode.setThreadPolicy(policy);
        // This connectivity result is not used by the listeners; each tile handler checks the
        // connection again at click time.
        ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
        Boolean statuscheck = cd.connectiontointernet();
        sharedPreference = new SharedPreference();
        // Writes 1 under the key back_val every time this view is built.
        sharedPreference.putInt(getActivity(), "back_val", 1);
        myDbHelper = new DataBaseHelper(getActivity());
        // openDataBase runs before the readable and writable handles are requested from the
        // helper.
        myDbHelper.openDataBase();
        db1 = myDbHelper.getReadableDatabase();
        db2 = myDbHelper.getWritableDatabase();
        // openOrCreateDatabase creates the myDB file if it is missing; the tablescreated call that
        // follows must run before any tile handler queries these tables.
        myDB = getActivity().getApplicationContext().openOrCreateDatabase("myDB", SQLiteDatabase.OPEN_READWRITE, null);
        /*Creation of tables*/
        tablescreated();

        View rootView = inflater.inflate(R.layout.mainlay,
                container, false);
        mPlusOneButton = (PlusOneButton) rootView.findViewById(R.id.plus_one_button);
        // Loads a Tamil TrueType font from the app assets, which is applied to the seven caption
        // TextViews below.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/TAMCH0BT.TTF");
        final LinearLayout wordofthedaylay = (LinearLayout) rootView.findViewById(R.id.wordofthedaylay);
        final LinearLayout historyofthdaylay = (LinearLayout) rootView.findViewById(R.id.historyofthdaylay);
        final LinearLayout todaybirthdaylay = (LinearLayout) rootView.findViewById(R.id.todaybirthdaylay);
        final LinearLayout quoteofthedaylay = (LinearLayout) rootView.findViewById(R.id.quoteofthedaylay);
        final LinearLayout articalofthedaylay = (LinearLayout) rootView.findViewById(R.id.articalofthedaylay);

        LinearLayout nithraapplay = (LinearLayout) rootView.findViewById(R.id.nithraapplay);
        LinearLayout nithranewslay = (LinearLayout) rootView.findViewById(R.id.nithranewslay);
        final TextView wordoftheday = (TextView) rootView.findViewById(R.id.wordoftheday);
        final TextView historyofthday = (TextView) rootView.findViewById(R.id.historyofthday);
        final TextView todaybirthday = (TextView) rootView.findViewById(R.id.todaybirthday);
        final TextView quoteoftheday = (TextView) rootView.findViewById(R.id.quoteoftheday);
        final TextView articaloftheday = (TextView) rootView.findViewById(R.id.articaloftheday);
        TextView nithraapps = (TextView) rootView.findViewById(R.id.nithraapps);
        final TextView nithranews = (TextView) rootView.findViewById(R.id.nithranews);
        TextView fblikebut = (TextView) rootView.findViewById(R.id.fblikebut);
        TextView fbinvitebut = (TextView) rootView.findViewById(R.id.fbinvitebut);
        TextView fbsharebut = (TextView) rootView.findViewById(R.id.fbsharebut);

        nithranews.setTypeface(tf);
        wordoftheday.setTypeface(tf);
        historyofthday.setTypeface(tf);
        todaybirthday.setTypeface(tf);
        quoteoftheday.setTypeface(tf);
        articaloftheday.setTypeface(tf);
        nithraapps.setTypeface(tf);

        // Today's date is read once here, so the tile handlers keep comparing against the date on
        // which the view was built, even if the view stays open past midnight.
        Calendar cal = Calendar.getInstance();
        int curyear = cal.get(Calendar.YEAR);
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DAY_OF_MONTH);
        final String strday, strmonth, strdate, strday1, strmonth1, strcheckdate;

        // Zero-pads the day to two digits and appends a slash; for example, day 5 gives "05/" and
        // day 12 gives "12/".
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";

        } else {
            strday = curday + "/";

        }

        // Calendar.MONTH counts from 0, so 1 is added before padding. The lower bound always
        // holds, which leaves only the 1–9 test deciding the padding; for example, month index 10
        // gives "11/".
        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1) + "/";

        } else {
            strmonth = (curmonth + 1) + "/";

        }

        // strday1 is built exactly like strday. strmonth1, built next, differs from strmonth only
        // by having no trailing slash.
        if (curday >= 1 && curday <= 9) {
            strday1 = "0" + curday + "/";

        } else {
            strday1 = curday + "/";

        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth1 = "0" + (curmonth + 1);

        } else {
            strmonth1 = (curmonth + 1) + "";

        }
        // With day 5 and month index 10, strdate is "05/11/" followed by the four-digit year, and
        // strcheckdate is "05/11".
        strdate = strday + strmonth + curyear;
        strcheckdate = strday1 + strmonth1;

        // Word-of-the-day tile: uses the cached row if one exists; otherwise fetches when online,
        // or asks the user to connect.
        wordofthedaylay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
                Boolean statuscheck = cd.connectiontointernet();
                Cursor c;
                // The query is used only for its row count, which tells whether today's word was
                // already fetched and stored under the full date.
                c = myDB.rawQuery("SELECT * FROM " + tablenew2 + " WHERE date='" + strdate + "'", null);
                if (c.getCount() != 0) {
                    // The current content fragment is removed in its own transaction before the
                    // replace; both are asynchronous commits on the same manager.
                    getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                    final Fragment fragment = new onlinewordoftheday();
                    final FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                } else {
                    // Only reached when nothing is cached; without a connection the user just gets
                    // a toast and no fetch starts.
                    if (statuscheck) {

                        // A non-cancellable spinner blocks input until the runnable below
                        // dismisses it, on both the success path and the no-data path.
                        final ProgressDialog dialogDefault = new ProgressDialog(getActivity());
                        dialogDefault.setCancelable(false);
                        dialogDefault.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialogDefault.setMessage("Loading please wait...");
                        dialogDefault.setCancelable(false);
                        dialogDefault.show();

                        // The Handler is created in onClick, which runs on the main thread, so
                        // handleMessage runs on the main looper once the worker sends its empty
                        // message.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {

                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The worker has already returned by the time this runs,
                                        // so dailywordread_id reflects the id parsed by
                                        // dailywordread.
                                        if (dailywordread_id != 0) {
                                            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                                            final Fragment fragment = new onlinewordoftheday();
                                            final FragmentManager fragmentManager = getFragmentManager();
                                            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                                        } else {
                                            Toast toast = Toast.makeText(getActivity(), "Data Not available", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                        dialogDefault.dismiss();
                                    }
                                };
                                // When the fragment has been detached, getActivity returns null
                                // and the UI work is skipped.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(runnable);
                                }
                            }
                        };
                        // The fetch runs off the main thread. The catch-all keeps any exception
                        // inside the thread, so the empty message is sent and the dialog is
                        // dismissed whether or not the fetch succeeded.
                        Thread checkUpdate = new Thread() {
                            public void run() {
                                try {
                                    dailywordread();
                                } catch (Exception e) {
                                }
                                handler.sendEmptyMessage(0);
                            }
                        };
                        checkUpdate.start();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Please connect internet", Toast.LENGTH_SHORT).show();
                    }
                }
                // Closes the count cursor after both branches; the worker thread never uses it.
                c.close();
            }
        });
        // History tile: same cache-then-fetch flow as the word tile, but the lookup is on
        // checkdate, the day/month string, and the fetch is done by historyread.
        historyofthdaylay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
                Boolean statuscheck = cd.connectiontointernet();
                Cursor c;
                // Matches any stored history row for today's day and month, whatever year it was
                // saved in.
                c = myDB.rawQuery("SELECT * FROM " + tablenew5 + " WHERE checkdate='" + strcheckdate + "'", null);
                if (c.getCount() != 0) {
                    getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                    final Fragment fragment = new historyfragment();
                    final FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                } else {
                    if (statuscheck) {

                        final ProgressDialog dialogDefault = new ProgressDialog(getActivity());
                        dialogDefault.setCancelable(false);
                        dialogDefault.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialogDefault.setMessage("Loading please wait...");
                        dialogDefault.setCancelable(false);
                        dialogDefault.show();

                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {

                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {

                                        // historyread_id is nonzero only if historyread parsed at
                                        // least one object with a nonzero id, in which case it
                                        // also inserted a row.
                                        if (historyread_id != 0) {
                                            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                                            final Fragment fragment = new historyfragment();
                                            final FragmentManager fragmentManager = getFragmentManager();
                                            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                                        } else {
                                            Toast toast = Toast.makeText(getActivity(), "Data Not available", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                        dialogDefault.dismiss();
                                    }
                                };
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(runnable);
                                }
                            }
                        };
                        // Runs historyread in the background; any exception is swallowed so the
                        // handler still gets its message.
                        Thread checkUpdate = new Thread() {
                            public void run() {
                                try {
                                    historyread();
                                } catch (Exception e) {
                                }
                                handler.sendEmptyMessage(0);
                            }
                        };
                        checkUpdate.start();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Please connect internet", Toast.LENGTH_SHORT).show();
                    }
                }
                c.close();
            }
        });
        // Quote tile: the same flow against the quote table, with quoteread as the fetcher.
        quoteofthedaylay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
                Boolean statuscheck = cd.connectiontointernet();
                Cursor c;
                c = myDB.rawQuery("SELECT * FROM " + tablenew6 + " WHERE checkdate='" + strcheckdate + "'", null);
                if (c.getCount() != 0) {
                    getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                    final Fragment fragment = new quotefragment();
                    final FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                } else {
                    if (statuscheck) {

                        final ProgressDialog dialogDefault = new ProgressDialog(getActivity());
                        dialogDefault.setCancelable(false);
                        dialogDefault.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialogDefault.setMessage("Loading please wait...");
                        dialogDefault.setCancelable(false);
                        dialogDefault.show();

                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {

                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // A zero quoteread_id means the reply gave no usable row,
                                        // so a centred "Data Not available" toast is shown instead
                                        // of the quote screen.
                                        if (quoteread_id != 0) {
                                            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                                            final Fragment fragment = new quotefragment();
                                            final FragmentManager fragmentManager = getFragmentManager();
                                            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                                        } else {
                                            Toast toast = Toast.makeText(getActivity(), "Data Not available", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                        dialogDefault.dismiss();
                                    }
                                };
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(runnable);
                                }
                            }
                        };
                        Thread checkUpdate = new Thread() {
                            public void run() {
                                try {
                                    quoteread();
                                } catch (Exception e) {
                                }
                                handler.sendEmptyMessage(0);
                            }
                        };
                        checkUpdate.start();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Please connect internet", Toast.LENGTH_SHORT).show();
                    }
                }
                c.close();
            }
        });
        // Birthday tile: the same flow against the birthday table, with birthdayread as the
        // fetcher.
        todaybirthdaylay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
                Boolean statuscheck = cd.connectiontointernet();
                Cursor c;
                c = myDB.rawQuery("SELECT * FROM " + tablenew4 + " WHERE checkdate='" + strcheckdate + "'", null);
                if (c.getCount() != 0) {
                    getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                    final Fragment fragment = new birthdayfragment();
                    final FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                } else {
                    if (statuscheck) {

                        final ProgressDialog dialogDefault = new ProgressDialog(getActivity());
                        dialogDefault.setCancelable(false);
                        dialogDefault.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialogDefault.setMessage("Loading please wait...");
                        dialogDefault.setCancelable(false);
                        dialogDefault.show();

                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {

                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // A nonzero birthdayread_id means birthdayread inserted a
                                        // row, so the birthday screen can read it from myDB.
                                        if (birthdayread_id != 0) {
                                            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                                            final Fragment fragment = new birthdayfragment();
                                            final FragmentManager fragmentManager = getFragmentManager();
                                            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                                        } else {
                                            Toast toast = Toast.makeText(getActivity(), "Data Not available", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                        dialogDefault.dismiss();
                                    }
                                };
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(runnable);
                                }
                            }
                        };
                        Thread checkUpdate = new Thread() {
                            public void run() {
                                try {
                                    birthdayread();
                                } catch (Exception e) {
                                }
                                handler.sendEmptyMessage(0);
                            }
                        };
                        checkUpdate.start();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Please connect internet", Toast.LENGTH_SHORT).show();
                    }
                }
                c.close();
            }
        });
        // Article tile: the same flow against the article table, with airtcalread as the fetcher.
        articalofthedaylay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
                Boolean statuscheck = cd.connectiontointernet();
                Cursor c;
                c = myDB.rawQuery("SELECT * FROM " + tablenew3 + " WHERE checkdate='" + strcheckdate + "'", null);
                if (c.getCount() != 0) {
                    getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                    final Fragment fragment = new articalfragment();
                    final FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                } else {
                    if (statuscheck) {

                        final ProgressDialog dialogDefault = new ProgressDialog(getActivity());
                        dialogDefault.setCancelable(false);
                        dialogDefault.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialogDefault.setMessage("Loading please wait...");
                        dialogDefault.setCancelable(false);
                        dialogDefault.show();

                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {

                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // airtcalread_id decides between opening the article
                                        // screen and showing the no-data toast.
                                        if (airtcalread_id != 0) {
                                            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container)).commit();

                                            final Fragment fragment = new articalfragment();
                                            final FragmentManager fragmentManager = getFragmentManager();
                                            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

                                        } else {
                                            Toast toast = Toast.makeText(getActivity(), "Data Not available", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                        dialogDefault.dismiss();
                                    }
                                };
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(runnable);
                                }
                            }
                        };
                        Thread checkUpdate = new Thread() {
                            public void run() {
                                try {
                                    airtcalread();
                                } catch (Exception e) {
                                }
                                handler.sendEmptyMessage(0);
                            }
                        };
                        checkUpdate.start();
                    } else {
                        Toast.makeText(getActivity(), "Please connect internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                c.close();
            }
        });

        // Starts NitAppFragment through an explicit Intent, so it runs as an activity rather than
        // as a fragment in the container.
        nithraapplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NitAppFragment.class);
                startActivity(i);
            }
        });
        // Opens the news page inside the in-app WebView dialog only when MainActivity1 reports a
        // network; otherwise it shows a toast.
        nithranewslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity1.isNetworkAvailable(getActivity())) {
                    web_dia("செய்திச் சுருக்கம்", "http://www.appmaker.example/news/getnews.php");
                } else {
                    MainActivity1.toast("Please connect Internet", getActivity());
                }
            }
        });

        // Sets up the +1 button with the app's store address and request code 0; a failure is only
        // logged, and the rest of the view still works.
        try {
            mPlusOneButton.initialize("https://market.android.com/details?id=brinoria.englishtotamildictionary", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tries the Facebook app's page link first. If no app handles that URI, startActivity
        // throws, and the catch opens the web page in a browser instead.
        fblikebut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                    // FLAG_ACTIVITY_CLEAR_TOP is set on the app-link intent only; the browser
                    // fallback is started without flags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/appmaker")));
                }
            }
        });

        // Invite button: needs a connection, then either shows the Facebook request dialog or
        // opens a Facebook session first.
        fbinvitebut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
                Boolean statuscheck = cd.connectiontointernet();

                if (statuscheck) {
                    // btn_str is set to "invite" before either branch, so the value is in place
                    // whether the dialog opens now or a session has to be opened first.
                    MainActivity1.btn_str = "invite";
                    if (MainActivity1.isLoggedIn()) {
                        Bundle params = new Bundle();
                        // The request dialog gets a fixed message parameter named "message".
                        params.putString("message", "Tirukkural");

                        MainActivity1.showDialogWithoutNotificationBarInvite(
                                "apprequests", params, getActivity());
                    } else {
                        MainActivity1.openFacebookSession(getActivity());
                    }
                } else {
                    MainActivity1.toast("Please Check Your Internet Connection", getActivity());
                }
            }
        });

        // Share button: stores the share text in MainActivity1 and then either publishes the feed
        // dialog or opens a Facebook session.
        fbsharebut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (MainActivity1.isNetworkAvailable(getActivity())) {
                    // btn_str and fbsharemsg are set before the login check, so both are already
                    // stored if the session has to be opened first.
                    MainActivity1.btn_str = "share";
                    MainActivity1.fbsharemsg = "\u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0bb5\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b85\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0ba4\u0bae\u0bbf\u0bb4\u0bbf\u0bb2\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3, \u0b87\u0ba4\u0bc7 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc6\u0ba9 \u0b89\u0bb0\u0bc1\u0bb5\u0bbe\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3 \u0b92\u0bb0\u0bc1 \u0b87\u0bb2\u0bb5\u0b9a \u0b86\u0ba9\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0b9a\u0ba9\u0bcd \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bae\u0bcd - \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0b95\u0bb0\u0bbe\u0ba4\u0bbf.\n\u0bb5\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc8\u0ba4\u0bcd \u0ba4\u0bbf\u0bb1\u0ba9\u0bc8 \u0b85\u0ba4\u0bbf\u0b95\u0bb0\u0bbf\u0b95\u0bcd\u0b95 \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd \u0b92\u0bb0\u0bc1 \u0b87\u0bb2\u0bb5\u0b9a \u0b86\u0b83\u0baa\u0bcd\u0bb2\u0bc8\u0ba9\u0bcd \u0b86\u0ba9\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0b9a\u0ba9\u0bcd( \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bae\u0bcd \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0b95\u0bb0\u0bbe\u0ba4\u0bbf )\n\u0b87\u0ba8\u0bcd\u0ba4 Android \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0b9a\u0ba9\u0bcd \u0b9f\u0bb5\u0bc1\u0ba9\u0bcd\u0bb2\u0bcb\u0b9f\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0b95\u0bc0\u0bb4\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3 \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd:- https://play.google.com/store/apps/details?id=nithra.englishtotamildictionary&referrer=utm_source%3DNEWDIC";
                    // When already logged in, the feed dialog is shown straight away; otherwise
                    // openFacebookSession is called with the same activity.
                    if (MainActivity1.isLoggedIn()) {
                        MainActivity1.publishFeedDialog(getActivity());
                    } else {
                        MainActivity1.openFacebookSession(getActivity());
                    }
                } else {
                    MainActivity1.toast("Please Check Your Internet Connection", getActivity());
                }
            }
        });

        // The returned view holds every listener set above; they capture the date strings and
        // layout references as final locals.
        return rootView;
    }

    /**
     * Runs on every onCreateView. CREATE TABLE IF NOT EXISTS makes repeat calls harmless and
     * leaves existing rows untouched. The declared type VACHAR contains "CHAR", so SQLite gives
     * those columns TEXT affinity.
     */
    public void tablescreated() {
        // Bookmark and recent tables share one shape: an auto-increment id, a word id, and date
        // and time text; nothing in this class reads or writes them.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew1 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
        // Word-of-the-day table: English and Tamil pairs for the word, definition, synonym,
        // antonym, sentence and grammar, keyed for lookup by the date column.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew2 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, engword VACHAR,tamword VACHAR,engdef VACHAR,tamdef VACHAR,engsyn VACHAR,tamsyn VACHAR,engant VACHAR,tamant VACHAR,engsent VACHAR,tamsent VACHAR,enggra VACHAR,tamgra VACHAR,date VACHAR);");
        // Article table: titles and descriptions in both languages, found by checkdate.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew3 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        // Birthday table: like the article table, plus a date column filled from the server's date
        // field.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew4 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        // History table: the name column is always filled by historyread with the text 'null'.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew5 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,name VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        // Quote table: only the two descriptions and checkdate.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew6 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
    }


    /**
     * Called on the worker thread. It posts today's full date, reads the reply as text, parses a
     * JSON array, and inserts one row into the word table when an id was parsed.
     */
    public void dailywordread() {
        is = null;
        result = null;
        String strdate;
        String strtamword = null, strtamildef = null, strengsyn = null, strtamilsyn = null, strengant = null, strtamilant = null, strengsentence = null, strtamilsen = null, strenggra = null, strtamilgra = null, strengword = null,
                strengdef = null, strvdate = null;

        Calendar cal = Calendar.getInstance();
        int curyear = cal.get(Calendar.YEAR);
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DAY_OF_MONTH);
        final String strday, strmonth;
        // Builds the same day/month/year string as strdate in onCreateView. The stored row's date
        // comes from the server's "date" field, and the word tile compares against the local form.
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";

        } else {
            strday = curday + "/";

        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1) + "/";

        } else {
            strmonth = (curmonth + 1) + "/";

        }

        strdate = strday + strmonth + curyear;

        // The body is sent form-encoded as a single field named date; the slashes are
        // percent-encoded in the body.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));
        try {
            // A new client is made for each call, and execute blocks until the response arrives,
            // which is why this must not run on the main thread.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://www.appmaker.example/dictionary/getdailyword.php");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            // The body stream is kept in the field is for the read step below.
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            // When the request fails, is stays null. The InputStreamReader constructor then throws
            // on the null stream, that catch swallows it, and result stays null.
            System.out.println("No Internet Connection : " + e.toString());
        }


        try {
            // Decodes the body as ISO-8859-1, so each byte becomes exactly one char; the second
            // argument is the reader's buffer size of 8 chars.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "iso-8859-1"), 8);
            sb = new StringBuilder();
            // Each line read, including the first, is stored with a trailing newline before the
            // text is handed to the JSON parser.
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
            // Every pass overwrites the same locals, so when the array holds several objects only
            // the last one's fields and id survive; an empty array leaves them null and the id
            // unchanged.
            jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                System.out.println("pack2 jArray value" + jArray.length());

                JSONObject json_data = jArray.getJSONObject(i);
                // getInt and getString throw JSONException when a key is missing, which ends the
                // loop early and skips the rest of that object.
                dailywordread_id = json_data.getInt("id");
                strengword = json_data.getString("engword");
                strtamword = json_data.getString("tamword");
                // The server keys differ from the column names: tamildef, tamilsyn, tamilant,
                // engsentence, tamilsen and tamilgra go into tamdef, tamsyn, tamant, engsent,
                // tamsent and tamgra.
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
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // The values are passed as bind arguments in the same order as the column list, so the
        // order of the Object array must match the list if either one changes.
        if (dailywordread_id != 0) {
            myDB.execSQL("INSERT INTO " + tablenew2 + "(engword,tamword,engdef,tamdef,engsyn,tamsyn,engant,tamant,engsent,tamsent,enggra,tamgra,date) values(?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{strengword, strtamword, strengdef, strtamildef, strengsyn, strtamilsyn, strengant, strtamilant, strengsentence, strtamilsen, strenggra, strtamilgra, strvdate});
        }


    }

    /**
     * Fetches today's history entry by posting the day and month only, then inserts the last
     * parsed object into the history table.
     */
    public void historyread() {
        is = null;
        result = null;
        String strtamdes = null, strengdes = null, strhisdate = null, strdate, strcheckdate = null;
        Calendar cal = Calendar.getInstance();
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DAY_OF_MONTH);
        final String strday, strmonth;
        // Produces the day/month form without the year; for example, day 5 and month index 10 give
        // "05/11", which is the format the tile compares with checkdate.
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";

        } else {
            strday = curday + "/";

        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1);

        } else {
            strmonth = (curmonth + 1) + "";

        }

        strdate = strday + strmonth;

        // Same form post as dailywordread, with the shorter date value.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>(0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://www.appmaker.example/dictionary/getdayhistory.php");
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
            // Read loop identical to dailywordread: each line is kept with a newline, and a failed
            // request leaves result null.
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();

        } catch (Exception e) {
            System.out.println("No Internet Connection : " + e.toString());
        }

        try {
            // The id and the four text fields come from the last object in the array.
            jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                historyread_id = json_data.getInt("id");
                strhisdate = json_data.getString("date");
                strtamdes = json_data.getString("tamdes");
                strengdes = json_data.getString("engdes");
                strcheckdate = json_data.getString("checkdate");

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        if (historyread_id != 0) {
            // The name column gets the literal text 'null' from the SQL string, while the other
            // four values are bound in the order date, engdes, tamdes, checkdate.
            myDB.execSQL("INSERT INTO " + tablenew5 + "(date,name,engdes,tamdes,checkdate) values(?,'null',?,?,?);",
                    new Object[]{strhisdate, strengdes, strtamdes, strcheckdate});
        }
    }

    /**
     * Fetches today's quote by day/month and inserts the last parsed object into the quote table.
     */
    public void quoteread() {
        is = null;
        result = null;
        String strtamdes = null, strengdes = null, strcheckdate = null, strdate;
        Calendar cal = Calendar.getInstance();
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DAY_OF_MONTH);
        final String strday, strmonth;
        // Same zero-padded day/month construction as historyread.
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";

        } else {
            strday = curday + "/";

        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1);

        } else {
            strmonth = (curmonth + 1) + "";

        }
        strdate = strday + strmonth;
        // Form post with a single date field, sent to the quote endpoint.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://www.appmaker.example/dictionary/getdayquote.php");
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
            // Reads the whole body into result, one newline per line.
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();

        } catch (Exception e) {
            System.out.println("No Internet Connection : " + e.toString());
        }

        try {
            // Parses the reply. quoteread_id and the three text fields end up holding the values
            // of the last object.
            jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                jArray = new JSONArray(result);
                JSONObject json_data = jArray.getJSONObject(i);
                quoteread_id = json_data.getInt("id");
                strtamdes = json_data.getString("tamdes");
                strengdes = json_data.getString("engdes");
                strcheckdate = json_data.getString("checkdate");

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // The insert lists tamdes before engdes, and the bind array follows that same order.
        if (quoteread_id != 0) {
            myDB.execSQL("INSERT INTO " + tablenew6 + "(tamdes,engdes,checkdate) values(?,?,?);",
                    new Object[]{strtamdes, strengdes, strcheckdate});
        }
    }

    /**
     * Fetches today's birthday entry by day/month and inserts the last parsed object into the
     * birthday table.
     */
    public void birthdayread() {
        is = null;
        result = null;
        String strtamdes = null, strengdes = null, strengtit = null, strcheckdate = null, strtamtit = null, strdate, strhisdate = null;
        Calendar cal = Calendar.getInstance();
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DAY_OF_MONTH);
        final String strday, strmonth;
        // Same zero-padded day/month construction as historyread.
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";

        } else {
            strday = curday + "/";

        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1);

        } else {
            strmonth = (curmonth + 1) + "";

        }
        strdate = strday + strmonth;
        // Form post with a single date field, sent to the birthday endpoint.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://www.appmaker.example/dictionary/getdaybirthday.php");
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
            // Reads the whole body into result, one newline per line.
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();

        } catch (Exception e) {
            System.out.println("No Internet Connection : " + e.toString());
        }

        try {
            // Parses the reply; the server keys engtitle and tamtitle are stored in the engtit and
            // tamtit columns.
            jArray = new JSONArray(result);

            for (int i = 0; i < jArray.length(); i++) {
                System.out.println("pack2 jArray value" + result);

                JSONObject json_data = jArray.getJSONObject(i);
                birthdayread_id = json_data.getInt("id");
                strhisdate = json_data.getString("date");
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
        // Inserts only when an id was parsed; the six bound values follow the column order date,
        // engtit, tamtit, engdes, tamdes, checkdate.
        if (birthdayread_id != 0) {
            myDB.execSQL("INSERT INTO " + tablenew4 + "(date,engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?,?);",
                    new Object[]{strhisdate, strengtit, strtamtit, strengdes, strtamdes, strcheckdate});
        }
    }

    /**
     * Fetches today's article by day/month and inserts the last parsed object into the article
     * table, which has no date column.
     */
    public void airtcalread() {
        is = null;
        result = null;
        String strengdes = null, strtamtit = null, strengtit = null, strtamdes = null, strcheckdate = null, strdate;
        Calendar cal = Calendar.getInstance();
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DAY_OF_MONTH);
        final String strday, strmonth;
        // Same zero-padded day/month construction as historyread.
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";

        } else {
            strday = curday + "/";

        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1);

        } else {
            strmonth = (curmonth + 1) + "";

        }

        strdate = strday + strmonth;

        // Form post with a single date field, sent to the article endpoint.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://www.appmaker.example/dictionary/getdayarticle.php");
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
            // Reads the whole body into result, one newline per line.
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();

        } catch (Exception e) {
            System.out.println("No Internet Connection : " + e.toString());
        }


        try {
            // Parses the reply; engtitle and tamtitle from the server become engtit and tamtit
            // here.
            jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                System.out.println("pack2 jArray value" + jArray.length());

                JSONObject json_data = jArray.getJSONObject(i);
                airtcalread_id = json_data.getInt("id");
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
        // The article row binds five values in the order engtit, tamtit, engdes, tamdes,
        // checkdate.
        if (airtcalread_id != 0) {
            myDB.execSQL("INSERT INTO " + tablenew3 + "(engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?);",
                    new Object[]{strengtit, strtamtit, strengdes, strtamdes, strcheckdate});
        }
    }

    /**
     * Shows a full-screen translucent dialog with the given title, a banner ad and a WebView
     * loading the given address. Any link tapped inside the page is handed to an outside browser.
     */
    public void web_dia(String title, String url) {

        final Dialog web_dia = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        web_dia.setContentView(R.layout.stdia);
        TextView titletxt = (TextView) web_dia.findViewById(R.id.title);
        Button share_but = (Button) web_dia.findViewById(R.id.share_but);
        // The dialog layout's share button is hidden, so this view only displays pages.
        share_but.setVisibility(View.GONE);
        WebView webView1 = (WebView) web_dia.findViewById(R.id.webView1);
        titletxt.setText(title);
        LinearLayout addview = (LinearLayout) web_dia.findViewById(R.id.addview);
        // A smart banner ad is built in code and added to the addview container before the dialog
        // is shown.
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        addview.addView(adView);
        // JavaScript is switched on before the page is requested.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.loadUrl(url);
        webView1.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Returning true stops the WebView from loading the link itself; the address goes out
            // as a browsable VIEW intent, so only the first page stays inside the dialog.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);

                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows a new cancelable spinner and stores it in mProgres, which
                // onPageFinished then dismisses.
                mProgres = ProgressDialog.show(getActivity(), null, "Loading Please Wait");
                mProgres.setCancelable(true);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                // Dismissal is wrapped in a try, so a missing or already-closed dialog does not
                // stop the page from finishing.
                try {
                    mProgres.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }
        });
        // The dialog is shown only after the WebView, its client and the ad have been set up.
        web_dia.show();
    }

}
