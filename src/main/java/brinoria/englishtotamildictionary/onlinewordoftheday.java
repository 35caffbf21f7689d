/*
 * Shows a dictionary "word of the day" screen with English and Tamil fields, plus an archive of
 * past days, sharing and speech buttons. Words are cached in a private SQLite database, "myDB",
 * keyed by a date string; the bundled dictionary database supplies the archive months and dates.
 * When today's or a chosen day's row is missing, a background thread calls FethDataFromSever,
 * which posts the date to a server, parses the JSON reply into the shared str* fields and
 * board_id, and caches the row. A main-thread Handler then updates the views, treating a board_id
 * of zero as failure. The str* fields are shared by the cache reads, the fetch thread, the speech
 * buttons and the share text, so they always hold the last word loaded.
 */
package brinoria.englishtotamildictionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * Fragment that owns both database handles and the text-to-speech engine for as long as its view
 * exists.
 */
public class onlinewordoftheday extends Fragment {
    /**
     * Parsed server reply, overwritten by every FethDataFromSever call.
     */
    JSONArray jArray;
    /**
     * Month labels for the archive groups, filled by createGroupList (at most five, newest id
     * first). They are also the keys of dateCollection.
     */
    List<String> groupList;
    Context context;
    /**
     * Both handles come from myDbHelper. In this class db1 serves the archivesdate queries for the
     * archive lists.
     */
    SQLiteDatabase db1, db2;
    /**
     * result, is and sb are scratch state for FethDataFromSever. is and result are reset at the
     * start of each call, and sb is rebuilt.
     */
    String result = null;
    InputStream is = null;
    StringBuilder sb = null;
    TextView engword, engant, enggram, engsent, engsyn,
            engdef, tamword, tamant, tamilgram, tamsent, tamsyn, tamdef, datetxt;
    /**
     * Fields of the word now on screen. A cache cursor or the fetch thread writes them; setText,
     * the speech buttons and the share messages read them.
     */
    String strvdate, strengdef, strtamildef, strengword, strtamword, strengant, strtamilant, strengsyn, strtamilsyn, strengsentence, strenggra, strtamilsen, strtamilgra;
    DataBaseHelper myDbHelper;
    List<String> childList;
    /**
     * Month label mapped to its list of date strings. LinkedHashMap keeps insertion order, which
     * follows groupList.
     */
    Map<String, List<String>> dateCollection;
    public static String APP_PATH_SD_CARD = "/EnglishtoTamilDic/images/";
    ImageView wordsp, defsp, syssp, antsp, sentsp, garsp;
    /**
     * Id of the last JSON object parsed by FethDataFromSever. It is reset to 0 at the start of
     * each fetch, so 0 after a fetch means no record arrived.
     */
    int board_id;
    ScrollView scrollView1;
    String strmsg;
    /**
     * Created in onCreateView and shut down in onDestroyView.
     */
    private TtsManager speech;
    private SharedPreference sharedPreference;
    /**
     * Table names in myDB. tablescreated creates all seven; this class reads and writes only
     * tablenew2.
     */
    String tablenew = "bookmarktable";
    String tablenew1 = "recenttable";
    String tablenew2 = "wordoftheday";
    String tablenew3 = "artical";
    String tablenew4 = "birthday";
    String tablenew5 = "history";
    String tablenew6 = "quote";
    /**
     * Month labels by cursor position. createGroupList writes slots 0 to 4 at most, because of its
     * LIMIT 5, and createCollection compares months against those slots.
     */
    String[] dateloadstr = new String[1000];
    ExpandableListView expandableListView;
    /**
     * Private app database holding the fetched word cache; it is opened in onCreateView.
     */
    SQLiteDatabase myDB = null;

    /**
     * Builds the view, then shows today's word from the cache or starts a fetch. It also wires the
     * archive, speech and share controls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Lifts the StrictMode thread checks for this thread, so the database queries and other
        // disk work here on the main thread do not raise policy violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        sharedPreference = new SharedPreference();
        myDbHelper = new DataBaseHelper(getActivity());
        // Opens the helper's database before the two handles are taken from it. The archive
        // queries below depend on db1.
        myDbHelper.openDataBase();
        db1 = myDbHelper.getReadableDatabase();
        db2 = myDbHelper.getWritableDatabase();
        // Opens or creates the "myDB" file. tablescreated must follow before any query on
        // tablenew2.
        myDB = getActivity().getApplicationContext().openOrCreateDatabase(
                "myDB", Context.MODE_PRIVATE, null);
        // Every statement uses CREATE TABLE IF NOT EXISTS, so running this on each view creation
        // is harmless.
        tablescreated();
        ConnectionDetector cd = new ConnectionDetector(getActivity()
                .getApplicationContext());
        // The result is discarded here; archivfun makes its own check and uses the result.
        cd.connectiontointernet();
        View rootView = inflater.inflate(R.layout.wordoftheday, container,
                false);
        WebView setad = (WebView) rootView.findViewById(R.id.addlay1);
        // The WebView in the layout is hidden and never loaded here.
        setad.setVisibility(View.GONE);
        // Font from the app's assets, applied to every Tamil text view and to the archive label
        // aa2.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "Fonts/banna.ttf");
        speech = new TtsManager(getActivity());
        // Must run before any speech button is tapped, because those handlers call speech.speak
        // directly.
        speech.initOrInstallTts();
        engword = (TextView) rootView.findViewById(R.id.engword);
        tamword = (TextView) rootView.findViewById(R.id.tamword);
        engdef = (TextView) rootView.findViewById(R.id.engdef);
        tamdef = (TextView) rootView.findViewById(R.id.tamdef);
        engsyn = (TextView) rootView.findViewById(R.id.engsyn);
        tamsyn = (TextView) rootView.findViewById(R.id.tamsyn);
        engant = (TextView) rootView.findViewById(R.id.engant);
        tamant = (TextView) rootView.findViewById(R.id.tamant);
        engsent = (TextView) rootView.findViewById(R.id.engsent);
        tamsent = (TextView) rootView.findViewById(R.id.tamsent);
        enggram = (TextView) rootView.findViewById(R.id.enggram);
        tamilgram = (TextView) rootView.findViewById(R.id.tamilgram);
        scrollView1 = (ScrollView) rootView.findViewById(R.id.scrollView1);
        wordsp = (ImageView) rootView.findViewById(R.id.wordsp);
        defsp = (ImageView) rootView.findViewById(R.id.defsp);
        syssp = (ImageView) rootView.findViewById(R.id.syssp);
        antsp = (ImageView) rootView.findViewById(R.id.antsp);
        sentsp = (ImageView) rootView.findViewById(R.id.sentsp);
        garsp = (ImageView) rootView.findViewById(R.id.garsp);
        datetxt = (TextView) rootView.findViewById(R.id.date);
        ImageView sharew = (ImageView) rootView.findViewById(R.id.sharew);
        LinearLayout aa1 = (LinearLayout) rootView.findViewById(R.id.aa1);
        TextView aa2 = (TextView) rootView.findViewById(R.id.aa2);
        ImageView aa3 = (ImageView) rootView.findViewById(R.id.aa3);
        aa2.setTypeface(tf);

        // createGroupList must run first: createCollection loops over groupList and compares
        // against dateloadstr, both of which it fills.
        createGroupList();
        createCollection();

        // The layout, label and icon of the archive control all open the same dialog.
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

        // Sets the "frgmentcheck" preference to 1 while this screen is shown. It goes back to 0
        // before the fallback to mainFragment when a fetch fails.
        sharedPreference.putInt(getActivity(), "frgmentcheck", 1);

        tamword.setTypeface(tf);
        tamdef.setTypeface(tf);
        tamsyn.setTypeface(tf);
        tamant.setTypeface(tf);
        tamsent.setTypeface(tf);
        tamilgram.setTypeface(tf);
        Calendar cal = Calendar.getInstance();
        int curyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is why each month check below uses curmonth + 1.
        int curmonth = cal.get(Calendar.MONTH);
        int curday = cal.get(Calendar.DAY_OF_MONTH);

        String strday, strmonth;
        // Zero-pads the day so the key has a fixed width. For example, 5 March 2015 gives "05/" +
        // "03/" + "2015" = "05/03/2015".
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
        // The dd/MM/yyyy key matched against the date column of tablenew2 and sent to the server.
        // It is final so the fetch thread can capture it.
        final String strdate = strday + strmonth + curyear;
        Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew2
                + " WHERE date='" + strdate + "'", null);

        // Cache hit: the first matching row fills the fields and views, and no network call is
        // made.
        if (c.getCount() != 0) {
            c.moveToFirst();
            strengword = c.getString(c.getColumnIndex("engword"));
            strtamword = c.getString(c.getColumnIndex("tamword"));
            strtamildef = c.getString(c.getColumnIndex("tamdef"));
            strengdef = c.getString(c.getColumnIndex("engdef"));
            strengsyn = c.getString(c.getColumnIndex("engsyn"));
            strtamilsyn = c.getString(c.getColumnIndex("tamsyn"));
            strengant = c.getString(c.getColumnIndex("engant"));
            strtamilant = c.getString(c.getColumnIndex("tamant"));
            strengsentence = c.getString(c.getColumnIndex("engsent"));
            strtamilsen = c.getString(c.getColumnIndex("tamsent"));
            strenggra = c.getString(c.getColumnIndex("enggra"));
            strtamilgra = c.getString(c.getColumnIndex("tamgra"));
            strvdate = c.getString(c.getColumnIndex("date"));
            datetxt.setText(strvdate);
            engword.setText(strengword);
            tamword.setText(strtamword);
            engdef.setText(strengdef);
            tamdef.setText(strtamildef);
            engsyn.setText(strengsyn);
            tamsyn.setText(strtamilsyn);
            engant.setText(strengant);
            tamant.setText(strtamilant);
            engsent.setText(strengsentence);
            tamsent.setText(strtamilsen);
            enggram.setText(strenggra);
            tamilgram.setText(strtamilgra);

        } else {

            // Cache miss: a spinner that cannot be cancelled blocks the screen until the handler's
            // runnable dismisses it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Loading please wait...");
            dialog.show();

            // The Handler is created here on the main thread, so handleMessage runs there. The
            // runnable reads the fields only after the fetch thread has finished writing them.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            System.out.println("dailywordonPostExecute");
                            dialog.dismiss();

                            // A board_id of 0 means no JSON record was parsed. The user sees a
                            // timeout toast, the flag is cleared, and this fragment is replaced by
                            // mainFragment in R.id.container.
                            if (board_id == 0) {
                                Toast toast = Toast.makeText(getActivity(),
                                        "The connection has timed out",
                                        Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                sharedPreference.putInt(getActivity(),
                                        "frgmentcheck", 0);
                                Fragment fragment = new mainFragment();
                                FragmentManager fragmentManager = getFragmentManager();
                                fragmentManager.beginTransaction()
                                        .replace(R.id.container, fragment)
                                        .commit();
                            } else {


                                // On success FethDataFromSever has already inserted the row, so
                                // the next visit on the same day is served from the cache.
                                engword.setText(strengword);
                                tamword.setText(strtamword);
                                engdef.setText(strengdef);
                                tamdef.setText(strtamildef);
                                engsyn.setText(strengsyn);
                                tamsyn.setText(strtamilsyn);
                                engant.setText(strengant);
                                tamant.setText(strtamilant);
                                engsent.setText(strengsentence);
                                tamsent.setText(strtamilsen);
                                enggram.setText(strenggra);
                                tamilgram.setText(strtamilgra);
                                datetxt.setText(strvdate);


                            }
                        }
                    };

                    // getActivity() returns null once the fragment is detached; the UI update is
                    // then skipped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(runnable);
                    }
                }
            };
            // The network call runs on this separate thread, and any exception it throws is
            // swallowed.
            Thread checkUpdate = new Thread() {
                public void run() {
                    try {
                        System.out.println("dailywordtheardBackground starts");
                        FethDataFromSever(strdate);
                        System.out.println("dailywordtheardBackground ends");
                    } catch (Exception e) {
                    }
                    // This is sent whether or not the fetch threw, so the progress dialog is
                    // dismissed unless the screen is gone. The UI callback then decides success from board_id alone.
                    handler.sendEmptyMessage(0);
                }
            };
            // run thread
            checkUpdate.start();

        }
        // The cursor is closed in both branches. The fetch thread works only from strdate, not
        // from this cursor.
        c.close();

        // Every speech button reads its field when tapped, so it speaks whichever word is shown,
        // including one picked from the archive.
        wordsp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speech.speak(strengword.toString());
            }
        });
        defsp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speech.speak(strengdef.toString());
            }
        });

        syssp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speech.speak(strengsyn.toString());
            }
        });

        antsp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speech.speak(strengant.toString());
            }
        });
        sentsp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speech.speak(strengsentence.toString());
            }
        });
        garsp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speech.speak(strenggra.toString());
            }
        });

        // Offers two share formats. Both build strmsg and pass it to sharefun.
        sharew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());

                alertDialogBuilder
                        .setMessage("Choose the share option")
                        .setCancelable(true)
                        .setPositiveButton("With word alone",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // The stored Tamil text goes through convertToTamil(0,
                                        // ...) for the shared message, while the text views show
                                        // the stored value in the bundled font.
                                        String strtamw = CodetoTamilUtil.convertToTamil(0, strtamword);
                                        // The message ends with a fixed trailer of Tamil text
                                        // followed by the store link; sharefun strips that link
                                        // for the fourth button.
                                        strmsg = "Word of the day:-  "
                                                + strvdate
                                                + "\nWord:-"
                                                + strengword
                                                + "\n" + strtamw
                                                + "\n\nஇதுபோன்ற வார்த்தைகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- https://play.google.com/store/apps/details?id=brinoria.englishtotamildictionary&referrer=utm_source%3DNEWDIC";
                                        // The choice dialog is cancelled before the share dialog
                                        // opens, so only one dialog is on screen.
                                        dialog.cancel();
                                        sharefun(strmsg);

                                    }
                                })
                        .setNegativeButton("with entire details",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // All six Tamil fields are converted the same way before
                                        // the full message is assembled.
                                        String strtamw = CodetoTamilUtil.convertToTamil(0, strtamword);
                                        String strtamd = CodetoTamilUtil.convertToTamil(0, strtamildef);
                                        String strtams = CodetoTamilUtil.convertToTamil(0, strtamilsyn);
                                        String strtama = CodetoTamilUtil.convertToTamil(0, strtamilant);
                                        String strtamss = CodetoTamilUtil.convertToTamil(0, strtamilsen);
                                        String strtamg = CodetoTamilUtil.convertToTamil(0, strtamilgra);
                                        // Sections run in the same order as the screen: word,
                                        // definition, synonyms, antonyms, sentence, grammar. Each
                                        // section gives the English line, then the converted Tamil
                                        // line.
                                        strmsg = "Word of the day:-  "
                                                + strvdate
                                                + "\nWord:-"
                                                + strengword
                                                + "\n"
                                                + strtamw
                                                + "\n\nDefinition:-"
                                                + strengdef
                                                + "\n"
                                                + strtamd
                                                + "\n\nSynonyms:-"
                                                + strengsyn
                                                + "\n"
                                                + strtams
                                                + "\n\nAntonyms:-"
                                                + strengant
                                                + "\n"
                                                + strtama
                                                + "\n\nSentence:-"
                                                + strengsentence
                                                + "\n"
                                                + strtamss
                                                + "\n\nGrammar:-"
                                                + strenggra
                                                + "\n"
                                                + strtamg
                                                + "\n\nஇதுபோன்ற வார்த்தைகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- https://play.google.com/store/apps/details?id=brinoria.englishtotamildictionary&referrer=utm_source%3DNEWDIC";
                                        dialog.cancel();
                                        sharefun(strmsg);
                                    }
                                });
                // The dialog is built again on each tap, so it always holds the current word.
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();


            }
        });
        return rootView;
    }

    /**
     * Releases the speech engine with the view. onCreateView creates a new TtsManager when the
     * view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        speech.shutdown();
    }

    /**
     * Shows a dialog with four share targets. Three of them send msgg as plain text through
     * ACTION_SEND, pinned with setPackage to one package after an install check; the fourth hands
     * the stripped text to static members of MainActivity1.
     */
    public void sharefun(final String msgg) {
        // msgg with the store link removed; only the fourth button uses it. A message ending
        // "...:- " + link becomes one ending "...:- ".
        final String fbstrmsg = msgg.replace("https://play.google.com/store/apps/details?id=brinoria.englishtotamildictionary&referrer=utm_source%3DNEWDIC","");
        final Dialog dialogva = new Dialog(getActivity());
        dialogva.setTitle("Share word of the day");
        dialogva.setContentView(R.layout.share);
        Button whatsbut = (Button) dialogva.findViewById(R.id.btn_watsapp);
        Button gmailbut = (Button) dialogva.findViewById(R.id.btnGmail);
        Button gplusebut = (Button) dialogva.findViewById(R.id.btnGoogle);
        Button fbsahreebut = (Button) dialogva.findViewById(R.id.btn_share);

        whatsbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking first lets the user get an install toast instead of an empty chooser
                // for a package that is not on the device.
                boolean appinstalled = appInstalledOrNot("com.whatsapp");
                if (appinstalled) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.setPackage("com.whatsapp");
                    i.putExtra(Intent.EXTRA_TEXT, msgg);
                    // createChooser wraps the intent that is already pinned to one package.
                    startActivity(Intent.createChooser(i, "Share via"));
                } else {
                    toast("Please install Whats app from play store");
                }
                // The share dialog closes whether or not the app was found; the same holds for the
                // other two package buttons.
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
                    i.putExtra(Intent.EXTRA_TEXT, msgg);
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
                    i.putExtra(Intent.EXTRA_TEXT, msgg);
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
                // btn_str and fbsharemsg are set before either call, so they are in place
                // whichever of publishFeedDialog or openFacebookSession runs.
                if(MainActivity1.isNetworkAvailable(getActivity())){
                    MainActivity1.btn_str = "share";
                    MainActivity1.fbsharemsg = fbstrmsg;
                    if (MainActivity1.isLoggedIn()) {
                        MainActivity1.publishFeedDialog(getActivity());
                    } else {
                        MainActivity1.openFacebookSession(getActivity());
                    }
                }else{
                    toast("Please Check Your Internet Connection");
                }
                dialogva.dismiss();
            }
        });

        dialogva.show();

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which gives false;
     * otherwise the result is true. Other exceptions are not caught.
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
     * Short toast centered on screen, used by the share buttons and the archive fetch.
     */
    private void toast(String message) {
        Toast toast = Toast.makeText(getActivity(), message,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Builds today's date as yyyy-MM-dd and fills a plain ListView in the archive layout with up
     * to five month labels, using the same query as createGroupList.
     */
    public void archivelatest() {
        Calendar cal = Calendar.getInstance();
        int curyear = cal.get(Calendar.YEAR);
        int curmonth = cal.get(Calendar.MONTH);
        int curday = cal.get(Calendar.DAY_OF_MONTH);
        String strmonth, strday, newstrdate;
        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            // Pads with a leading dash so the parts join as year-month-day. For example, 5 March
            // 2015 gives "2015" + "-03" + "-05" = "2015-03-05", a form SQLite date() accepts.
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


        final Dialog dialogva = new Dialog(getActivity());
        dialogva.setTitle("Archives");
        dialogva.setContentView(R.layout.archivelay);

        ListView lisstt = (ListView) dialogva.findViewById(R.id.list);
        ArrayList<String> listword = new ArrayList<String>();
        // The adapter wraps listword itself, so the rows added below appear when the dialog lays
        // out.
        ArrayAdapter<String> listwordadapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_list_item_1, listword);
        lisstt.setAdapter(listwordadapter);
        // Keeps comparedate between the fixed lower date and today inclusive, returns distinct
        // year/month pairs with the highest id first, and stops at five.
        Cursor c = db1.rawQuery("SELECT DISTINCT years,mounths FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('" + newstrdate + "') order by id desc limit 5", null);

        // With no rows the list stays empty and the dialog shows no entries.
        if (c.getCount() != 0) {
            listword.clear();
            c.moveToFirst();
            // A do-while is safe here because the count has already been checked as non-zero.
            do {

                listword.add(c.getString(c.getColumnIndex("mounths")));
                c.moveToNext();

            } while (!c.isAfterLast());
        }
        c.close();

        dialogva.show();
    }

    /**
     * Opens the archive dialog, listing months from groupList with their dates from
     * dateCollection. Both must already be filled by createGroupList and createCollection, which
     * onCreateView does before any click listener can fire.
     */
    public void archivfun() {
        // A new dialog and adapter are built on each open. They share groupList and
        // dateCollection, which are built once per view.
        final Dialog dialogva = new Dialog(getActivity());
        dialogva.setTitle("Archives");
        dialogva.setContentView(R.layout.archivelay);
        ConnectionDetector cd = new ConnectionDetector(getActivity()
                .getApplicationContext());
        // Connectivity is sampled once when the dialog opens, and every child click in this dialog
        // uses that value.
        final Boolean status = cd.connectiontointernet();
        expandableListView = (ExpandableListView) dialogva
                .findViewById(R.id.expandableListView1);

        final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
                getActivity(), groupList, dateCollection);
        expandableListView.setAdapter(expListAdapter);

        // Only one month stays open: expanding a group collapses all the others.
        expandableListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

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
        expandableListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // The child string is used as the key in tablenew2 and as the date sent to
                        // the server. A cache hit therefore needs archivesdate's dates values to
                        // match the dd/MM/yyyy form that onCreateView stores.
                        final String selected = (String) expListAdapter.getChild(
                                groupPosition, childPosition);

                        Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew2
                                + " WHERE date='" + selected + "'", null);
                        // Cache hit: the stored row is shown, the archive dialog closes and the
                        // page scrolls back to the top.
                        if (c.getCount() != 0) {
                            c.moveToFirst();
                            strengword = c.getString(c.getColumnIndex("engword"));
                            strtamword = c.getString(c.getColumnIndex("tamword"));
                            strtamildef = c.getString(c.getColumnIndex("tamdef"));
                            strengdef = c.getString(c.getColumnIndex("engdef"));
                            strengsyn = c.getString(c.getColumnIndex("engsyn"));
                            strtamilsyn = c.getString(c.getColumnIndex("tamsyn"));
                            strengant = c.getString(c.getColumnIndex("engant"));
                            strtamilant = c.getString(c.getColumnIndex("tamant"));
                            strengsentence = c.getString(c.getColumnIndex("engsent"));
                            strtamilsen = c.getString(c.getColumnIndex("tamsent"));
                            strenggra = c.getString(c.getColumnIndex("enggra"));
                            strtamilgra = c.getString(c.getColumnIndex("tamgra"));
                            strvdate = c.getString(c.getColumnIndex("date"));


                            datetxt.setText(strvdate);
                            engword.setText(strengword);
                            tamword.setText(strtamword);
                            engdef.setText(strengdef);
                            tamdef.setText(strtamildef);
                            engsyn.setText(strengsyn);
                            tamsyn.setText(strtamilsyn);
                            engant.setText(strengant);
                            tamant.setText(strtamilant);
                            engsent.setText(strengsentence);
                            tamsent.setText(strtamilsen);
                            enggram.setText(strenggra);
                            tamilgram.setText(strtamilgra);
                            dialogva.dismiss();
                            scrollView1.scrollTo(0, 0);
                        } else {

                            // Cache miss: the day is fetched only if the connection was up when
                            // the dialog opened; otherwise a toast is shown.
                            if (status) {
                                final ProgressDialog dialog = new ProgressDialog(
                                        getActivity());
                                dialog.setCancelable(false);
                                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                dialog.setMessage("Loading please wait...");
                                dialog.show();
                                final Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        Runnable runnable = new Runnable() {

                                            @Override
                                            public void run() {

                                                System.out.println("archiveonPostExecute");

                                                // Unlike the daily fetch in onCreateView, a failure
                                                // here only shows a toast and keeps this fragment.
                                                // Both paths scroll to the top and close both
                                                // dialogs.
                                                if (board_id != 0) {


                                                    engword.setText(strengword);
                                                    tamword.setText(strtamword);
                                                    engdef.setText(strengdef);
                                                    tamdef.setText(strtamildef);
                                                    engsyn.setText(strengsyn);
                                                    tamsyn.setText(strtamilsyn);
                                                    engant.setText(strengant);
                                                    tamant.setText(strtamilant);
                                                    engsent.setText(strengsentence);
                                                    tamsent.setText(strtamilsen);
                                                    enggram.setText(strenggra);
                                                    tamilgram.setText(strtamilgra);
                                                    datetxt.setText(strvdate);
                                                } else {
                                                    toast("Data Not available");
                                                }
                                                scrollView1.scrollTo(0, 0);

                                                dialog.dismiss();
                                                dialogva.dismiss();
                                            }
                                        };

                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(runnable);
                                        }
                                    }
                                };
                                // Same pattern as the daily fetch: a blocking fetch off the main
                                // thread, then a message to the main-thread handler even after an
                                // exception.
                                final Thread checkUpdate = new Thread() {
                                    public void run() {
                                        try {
                                            System.out
                                                    .println("archvieBackground starts");
                                            FethDataFromSever(selected);
                                            System.out.println("archiveBackground ends");
                                        } catch (Exception e) {
                                        }
                                        handler.sendEmptyMessage(0);
                                    }
                                };

                                // run thread
                                checkUpdate.start();


                            } else {
                                Toast.makeText(
                                        getActivity(),
                                        "Please Connect inernet",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                        // The cursor is closed after either branch; the fetch thread only needs
                        // selected.
                        c.close();


                        // Returning true marks the child click as handled.
                        return true;
                    }
                });
        dialogva.show();
    }


    /**
     * Blocking call, run only on the worker threads above. It posts the date, reads the whole
     * body, parses a JSON array and copies each object's fields into the shared fields, so the
     * last object wins. It caches the result only when an id arrived.
     */
    public void FethDataFromSever(String date) {
        // Reset first, so a failed request or an empty array leaves board_id at 0, which the
        // callers read as failure.
        board_id = 0;
        is = null;
        result = null;
        // Initial capacity 0; the list grows on the single add.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
        nameValuePairs.add(new BasicNameValuePair("date", date));

        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "http://www.dictionary-service.example/dictionary/getdailyword.php");
            // The body is form-encoded with one field named date.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            // If the request fails, is stays null and the read below throws into its own catch,
            // which leaves result null.
            System.out.println("No Internet Connection : " + e.toString());
        }
        try {
            // Decoded as ISO-8859-1, which maps each byte to one char, through an 8-char buffer.
            BufferedReader reader = new BufferedReader(

                    new InputStreamReader(is, "iso-8859-1"), 8);

            sb = new StringBuilder();

            // The first line is read on its own; together with the loop, every line including the
            // last gets a trailing "\n".
            sb.append(reader.readLine() + "\n");

            String line;

            while ((line = reader.readLine()) != null) {

                sb.append(line + "\n");

            }

            // The stream is closed only when the whole body was read without an exception.
            is.close();

            result = sb.toString();

        } catch (Exception e) {
            System.out.println("No Internet Connection : " + e.toString());
        }

        try {

            jArray = new JSONArray(result);


            // With an empty array the loop body never runs, so board_id stays 0.
            for (int i = 0; i < jArray.length(); i++) {

                System.out.println("pack2 jArray value" + jArray.length());

                JSONObject json_data = jArray.getJSONObject(i);
                // getInt and getString throw JSONException on a missing key; the loop then stops,
                // and the values already assigned remain.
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
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // A row is stored under the date the server returned (strvdate), not the date that was
        // requested.
        if (board_id != 0) {
            // Values come from the server, so they are bound rather than concatenated
            myDB.execSQL("INSERT INTO " + tablenew2
                    + "(engword,tamword,engdef,tamdef,engsyn,tamsyn,engant,tamant,engsent,tamsent,enggra,tamgra,date) values(?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{strengword, strtamword, strengdef,
                            strtamildef, strengsyn, strtamilsyn,
                            strengant, strtamilant,
                            strengsentence, strtamilsen, strenggra,
                            strtamilgra, strvdate});
        }

    }

    /**
     * Builds today as yyyy-MM-dd and loads up to five distinct month labels from archivesdate into
     * groupList, recording the same labels by position in dateloadstr.
     */
    private void createGroupList() {
        String strmonth, strday, newstrdate;
        Calendar cal = Calendar.getInstance();
        int curyear = cal.get(Calendar.YEAR);
        int curmonth = cal.get(Calendar.MONTH);
        int curday = cal.get(Calendar.DAY_OF_MONTH);
        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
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

        // A new list on each call, so recreating the view does not duplicate the months.
        groupList = new ArrayList<String>();
        // Same query as archivelatest. LIMIT 5 keeps the row count far below the 1000 slots of
        // dateloadstr.
        Cursor c = db1.rawQuery("SELECT DISTINCT years,mounths FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('" + newstrdate + "') order by id desc limit 5", null);

        if (c.getCount() != 0) {
            groupList.clear();
            int k = c.getCount();
            for (int i = 0; i < k; i++) {
                c.moveToPosition(i);
                groupList.add(c.getString(c.getColumnIndex("mounths")));
                // Slot i matches index i of groupList, which is what the chain in createCollection
                // compares against.
                dateloadstr[i] = c.getString(c.getColumnIndex("mounths"));
                System.out.println(groupList + "-----=====" + c.getString(c.getColumnIndex("mounths")));
            }
        }
        c.close();
    }

    /**
     * For each month in groupList, finds its slot among the first five of dateloadstr, loads that
     * month's dates newest comparedate first, and maps the month to the resulting list.
     */
    private void createCollection() {
        String strmonth, strday, newstrdate;
        String[] dateList;
        Calendar cal = Calendar.getInstance();
        int curyear = cal.get(Calendar.YEAR);
        int curmonth = cal.get(Calendar.MONTH);
        int curday = cal.get(Calendar.DAY_OF_MONTH);

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "-0" + (curmonth + 1);
        } else {
            strmonth = "-" + (curmonth + 1);
        }

        if (curday >= 1 && curday <= 9) {
            strday = "-0" + curday;
        } else {
            strday = "-" + curday;

        }
        // The same yyyy-MM-dd upper bound as in createGroupList, so every date listed falls on or
        // before today.
        newstrdate = curyear + strmonth + strday;

        dateCollection = new LinkedHashMap<String, List<String>>();

        // Iterates in groupList order, which sets the key order of the LinkedHashMap.
        for (String month : groupList) {

            // Both arrays come from one cursor, so the first slot whose label equals month is
            // chosen. A label repeated in two rows matches its first slot each time.
            if (month.equals(dateloadstr[0])) {

                // An empty label skips the query.
                if (dateloadstr[0].length() != 0) {

                    // Selects the month's dates within the same date window as the group query,
                    // with the latest comparedate first.
                    Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('" + newstrdate + "') AND mounths='" + dateloadstr[0] + "' ORDER BY comparedate DESC", null);

                    int k = c.getCount();

                    // Sized to the row count exactly, so a month with no rows gives an empty array
                    // and an empty child list.
                    dateList = new String[k];


                    for (int i = 0; i < k; i++) {
                        c.moveToPosition(i);
                        dateList[i] = c.getString(c.getColumnIndex("dates"));

                    }
                    c.close();
                    loadChild(dateList);
                }
            } else if (month.equals(dateloadstr[1])) {
                // Slots 1 to 4 repeat the slot 0 logic with their own labels.
                if (dateloadstr[1].length() != 0) {

                    Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('" + newstrdate + "') AND mounths='" + dateloadstr[1] + "' ORDER BY comparedate DESC", null);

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

                    Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('" + newstrdate + "') AND mounths='" + dateloadstr[2] + "' ORDER BY comparedate DESC", null);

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

                    Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('" + newstrdate + "') AND mounths='" + dateloadstr[3] + "' ORDER BY comparedate DESC", null);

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

                    Cursor c = db1.rawQuery("SELECT * FROM archivesdate where date(comparedate)>=date('2014-11-01') AND date(comparedate)<=date('" + newstrdate + "') AND mounths='" + dateloadstr[4] + "' ORDER BY comparedate DESC", null);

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
            // Stores whatever childList holds after the branch above. loadChild gives each matched
            // month its own new list.
            dateCollection.put(month, childList);
        }

    }

    /**
     * Replaces childList with a new list each time, rather than clearing it, so lists already put
     * into dateCollection keep their contents.
     */
    private void loadChild(String[] dates) {
        childList = new ArrayList<String>();
        for (String date : dates)
            childList.add(date);
    }

    /**
     * Moves the expand arrow to the right edge, between width - 35dp and width - 5dp in pixels.
     * For example, at 1080 px width and density 3, the bounds are 1080 - 105 = 975 and 1080 - 15 =
     * 1065. It needs expandableListView, which archivfun sets.
     */
    private void setGroupIndicatorToRight() {
        /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        expandableListView.setIndicatorBounds(width - getDipsFromPixel(35), width
                - getDipsFromPixel(5));
    }

    /**
     * Takes a dp value and returns pixels. Adding 0.5 before the int cast rounds to nearest: 35 at
     * density 2.0 gives 70.5, which becomes 70.
     */
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Creates seven tables in myDB. VACHAR contains "CHAR", so SQLite gives those columns TEXT
     * affinity.
     */
    public void tablescreated() {
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew1
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
        // Word cache whose columns match the INSERT and cursor reads in this class. The date
        // column has no unique constraint, so a date can hold several rows; readers take the first
        // one.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + tablenew2
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, engword VACHAR,"
                + "tamword VACHAR,engdef VACHAR,tamdef VACHAR,engsyn VACHAR,tamsyn VACHAR,engant VACHAR,tamant VACHAR,"
                + "engsent VACHAR,tamsent VACHAR,enggra VACHAR,tamgra VACHAR,date VACHAR);");

        // The remaining tables are created the same way, with an autoincrement id and text
        // columns.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + tablenew3
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + tablenew4
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "date VACHAR,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");

        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + tablenew5
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "date VACHAR,name VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew6
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");

    }
}
