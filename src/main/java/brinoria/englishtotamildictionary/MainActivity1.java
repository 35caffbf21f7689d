package brinoria.englishtotamildictionary;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@SuppressWarnings("deprecation")
public class MainActivity1 extends AppCompatActivity {
    static int ran;
    protected static final int REQUEST_OK = 1;
    /**
     * Suggestion list under the search box; setada fills listvalues with prefix matches and shows
     * it, while a click, an empty query or a miss hides it again.
     */
    ListView loadstr;
    ArrayList<String> listvalues;
    ArrayAdapter<String> listadapter;
    /**
     * Word to display next: each HomeFragment reads it in onCreateView, so it must be set before
     * the fragment transaction commits. Writers include the suggestion click, the keyboard's done
     * action, voice input, a shared text intent, recent or favorite rows, and next().
     */
    String strval;
    private UiLifecycleHelper uiHelper;
    /**
     * One-shot guard for the TextWatcher: set to 1 right before code writes a chosen word into the
     * search box, so that one text change skips setada and resets it to 0 instead of reopening the
     * suggestion list.
     */
    int listclickcheck = 0;
    /**
     * myDB is the app's own database opened in onCreate; db1 and db2 are read and write handles to
     * the dictionary database from myDbHelper, where wordtable and the recenttemp and bookmarktemp
     * join tables live.
     */
    SQLiteDatabase myDB = null, db1, db2;
    static String[] packageName;
    DataBaseHelper myDbHelper;
    Typeface tf;
    /**
     * Search box; its watcher drives the suggestions, and voice input, next() and the clear button
     * rewrite its text.
     */
    private EditText mSearchView;
    /**
     * Text-to-speech manager; HomeFragment speaks the shown word through it and onDestroy shuts it
     * down.
     */
    private TtsManager speech;
    /**
     * Wrapper over stored ints, strings and booleans; its keys hold the flags that coordinate
     * first-run work, back navigation, prompts and notifications.
     */
    private SharedPreference sharedPreference;
    /**
     * Parsed quiz response from testload: newArray is the JSON array and newstr its 'testname'
     * values, which dataview_fun lists by index.
     */
    JSONArray newArray;
    String[] newstr;
    Context con = this;
    int  nottcheck;
    /**
     * Installed versionCode, kept for comparison with the stored 'gcmvcode' when deciding whether
     * to offer an update.
     */
    int vercodenew;
    /**
     * mProgres belongs to the notification web view in gcmfun; mProgress is shared by the wiki
     * view, otfun and notificationsTamil1, each overwriting it at page start; dbdialog covers the
     * screen during the first database copy.
     */
    ProgressDialog mProgres, mProgress, dbdialog;
    private DrawerLayout mDrawerLayout;
    /**
     * Feedback text handed from the feedback dialogs to backprocss, which sends it and then clears
     * it.
     */
    String feedstr;
    /**
     * Scratch state reused by every network reader in this class and by HomeFragment.getwikiload:
     * each call overwrites jArray, result, is and sb rather than keeping its own copy.
     */
    JSONArray jArray;
    String result = null;
    InputStream is = null;
    StringBuilder sb = null;
    /**
     * Set to 1 when feedback is submitted; backprocss calls send_feedback only while it is
     * non-zero.
     */
    int feedstrcheck = 0;
    /**
     * Table names in myDB: favorites, recent words, and the daily word, article, birthday, history
     * and quote caches created in tablescreated.
     */
    String tablenew = "bookmarktable";
    String tablenew1 = "recenttable";
    String tablenew2 = "wordoftheday";
    String tablenew3 = "artical";
    String tablenew4 = "birthday";
    String tablenew5 = "history";
    String tablenew6 = "quote";
    /**
     * Decides which dismiss listener in ratefun ends the activity: while 0, dismissing the rating
     * dialogs exits; once a button sets it to 1, only dismissing the feedback dialog exits.
     */
    int feedcheck = 0;
    /**
     * Name of the app-open table that tablescreated creates with date, time and checkstate
     * columns.
     */
    String tabopen = "appopen";
    int checkid = 0;
    /**
     * Checked first in onBackPressed: a non-zero value routes back presses through the 'back_val'
     * check and finish instead of the fragment logic.
     */
    int webcheck = 0;
    ImageView txtBack, txtContinue;
    TextView txtTopicCommon;
    String sendIdsCompul = "";
    String from1 = "";
    String common_subject = "Best Resume Builder";
    String twit_subject = "Best Resume builder";
    String common_body_content = "Create your resume in a minute with 6 different formats through Best Resume Builder android app. Click the link to download it from play store http://play.google.com/store/apps/details?id=com.brinoria.bestresume&referrer=utm_source%3DCPBRBshareButton";
    String twit_body_content = common_subject;
    /**
     * Raw body fetched by testload's worker thread and parsed on the main thread; it stays as it
     * was when the request or read fails.
     */
    String strnew = null;
    /**
     * One-shot guard like listclickcheck, set by HomeFragment before next() rewrites the search
     * box; the TextWatcher checks it first, clears it and skips that change entirely.
     */
    int ada_flag = 0;

    /**
     * Builds the screen, prepares both databases, schedules first-run work and registrations,
     * handles the launching intent, then wires search, voice, ads and the drawer; tablescreated
     * runs before anything in this method or the fragments reads myDB.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        // Permits every operation on the main thread, so StrictMode neither reports nor stops the
        // disk queries made there, such as setada's lookup on each keystroke.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // The up indicator is replaced with the drawer icon; its tap arrives in
        // onOptionsItemSelected as android.R.id.home and opens the drawer.
        ab.setHomeAsUpIndicator(R.drawable.ic_drawer);
        ab.setDisplayHomeAsUpEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The listener set by setupDrawerContent only checks the item and closes the drawer; a
        // NavigationView keeps a single listener, so the routing listener installed on the same
        // view near the end of onCreate replaces it.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        mSearchView = (EditText) findViewById(R.id.clearable_edit);
        final Button btn_clear = (Button) findViewById(R.id.clearable_button_clear);
        final Button btn_mic = (Button) findViewById(R.id.clearable_button_mic);

        // Clear and mic buttons are mutually exclusive: clear shows only when the box has text,
        // mic only when it is empty; afterTextChanged repeats this after every edit.
        btn_clear.setVisibility(mSearchView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        btn_mic.setVisibility(mSearchView.getText().length() > 0 ? View.GONE : View.VISIBLE);

        myDbHelper = new DataBaseHelper(this);
        // Non-cancelable spinner shown by BackgroundMoveDbFromAsset while the bundled dictionary
        // is copied on first launch.
        dbdialog = new ProgressDialog(this);
        dbdialog.setCancelable(false);
        dbdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dbdialog.setMessage("First time Loading please wait...");
        // Opens or creates the private database; tablescreated right after makes every table exist
        // before later queries here and in the fragments.
        myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);

        tablescreated();

        Tracker mTracker = ((App_analytics) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Home Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The interstitial is requested now so ratefun can show it on exit; ratefun checks
        // isLoaded and simply finishes when it is not ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Tamil typeface applied to the meaning in HomeFragment and to the texts of the rating and
        // feedback dialogs.
        tf = Typeface.createFromAsset(getAssets(), "Fonts/banna.ttf");
        speech = new TtsManager(MainActivity1.this);
        speech.initOrInstallTts();
        sharedPreference = new SharedPreference();
        // Assigns the static mPreferences; the static Facebook, invite and statistics helpers read
        // it, so they rely on onCreate having run first.
        mPreferences = getSharedPreferences("", Context.MODE_PRIVATE);

        // Adds the type column to a notify table that lacks it and marks existing rows as 's';
        // when the column already exists the ALTER throws, and because both statements share the
        // try, the UPDATE is skipped as well.
        try {
            myDB.execSQL("ALTER TABLE notify ADD type VARCHAR");
            myDB.execSQL("UPDATE notify SET type='s'");
        } catch (SQLException ex) {
            System.out.println("ADD COLUMN type, type already exists");
        }
        String vername = null;
        int vercode = 0;
        // If the package lookup fails, vername stays null, vercode 0, and vercodenew keeps its
        // default of 0.
        try {
            vername = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            vercode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            vercodenew = vercode;
        } catch (NameNotFoundException e2) {
        }
        // Schedules the first daily-word alarm one day ahead; firstimealam does this only once per
        // install.
        firstimealam(1);
        // A stored 'nottcheck' of 3 or less means the first-run copy has not completed, so the
        // asset database is copied in the background and the task then stores 4; any higher value
        // just creates or opens the existing database.
        if (sharedPreference.getInt(getApplicationContext(), "nottcheck") <= 3) {
            new BackgroundMoveDbFromAsset().execute();
        } else {
            dataprogress();
        }
        // Both handles come from the same helper: fragments and setada read wordtable through db1
        // and rebuild the temp join tables through db2.
        db1 = myDbHelper.getReadableDatabase();
        db2 = myDbHelper.getWritableDatabase();
        loadstr = (ListView) findViewById(R.id.listword);
        listvalues = new ArrayList<String>();
        listadapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, listvalues);
        loadstr.setAdapter(listadapter);
        // Choosing a suggestion hides the list and keyboard, raises listclickcheck before writing
        // the word so the watcher does not search again, then replaces the container with a
        // HomeFragment for that word without a back stack entry.
        loadstr.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                loadstr.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                listclickcheck = 1;
                String text = ((TextView) v).getText().toString();
                mSearchView.setText(text);
                strval = text;
                Fragment fragment = new HomeFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, fragment).commit();
            }
        });
        // Connectivity is sampled once; the same status gates the first-run block, GCM
        // registration, the version report and the online word-of-the-day path below.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean status = cd.connectiontointernet();
        if (status) {
            // First online launch only: stores screen metrics, records the current versionCode,
            // registers the wake receiver and sets 'notcunt' to 1 so the block is skipped
            // afterwards; a launch without network defers it.
            if (sharedPreference.getInt(getApplicationContext(), "notcunt") == 0) {
                // smallest width
                smallestWidth();
                sharedPreference.putInt(getApplicationContext(), "vcode", vercode);
                try {
                    registerReceiver(mHandleMessageReceiverdic, new IntentFilter(
                            "brinoria.englishtotamildictionary.DISPLAY_MESSAGE"));
                } catch (Exception e1) {
                }
                sharedPreference.putInt(getApplicationContext(), "notcunt", 1);
            }
            // Starts GCM registration on a worker thread on every online launch.
            reggcmfun();
        }
        // Offers an update when 'isvupdate' is 1 and the installed code is below 'gcmvcode':
        // installed 20 with stored 22 shows the dialog, and both of its buttons reset 'isvupdate'
        // to 0.
        int isvupdate = sharedPreference.getInt(getApplicationContext(),
                "isvupdate");
        int gcmvcode = sharedPreference.getInt(getApplicationContext(),"gcmvcode");
        if (isvupdate == 1) {
            if (vercodenew < gcmvcode) {
                showvupdation();
            }
        }
        // On an online launch whose stored 'vcode' is below the installed versionCode, the new
        // version is reported once and stored: stored 20 with installed 21 posts 21 and saves 21.
        // The first online launch already saved vcode above, so it reports nothing.
        String regid = sharedPreference.getString(getApplicationContext(),
                "regid");
        int vcode = sharedPreference.getInt(getApplicationContext(), "vcode");
        if (status) {
            if (vcode < vercode) {
                updateGCM(vername, vercode, regid);
                sharedPreference.putInt(getApplicationContext(), "vcode",vercode);
            }
        }

        // Shows the main fragment first; the intent handling below may replace it.
        displayView(1);

        Bundle extras = getIntent().getExtras();
        String action = getIntent().getAction();
        // Text shared into the app only sets strval; this branch shows no HomeFragment itself.
        if (Intent.ACTION_SEND.equals(action)) {

            strval = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        } else if (extras != null) {
            String message = extras.getString("message");
            String title = extras.getString("title");
            // A push message opened the activity: type 'wod' shows the online word of the day when
            // connected, and any other type marks the matching notify row as closed and presents
            // it through gcmfun.
            if (message != null) {
                String type = extras.getString("type");
                try {
                    // throws when no type was sent
                    type.equals("s");
                } catch (Exception e) {
                    // A missing type becomes empty text, so the row lookup below searches for type
                    // ''.
                    type = "";
                }

                if (type.equals("wod")) {
                    if (status) {
                        Fragment fragment = new onlinewordoftheday();
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                    } else {
                        toast("Please Check Your Internet Connection");
                    }
                } else {
                    // The lookup expects a notify row with exactly this title, message and type;
                    // moveToFirst then getInt(0) reads its id, and that row is flagged isclose =
                    // 1.
                    Cursor c = myDB.rawQuery("select id from notify where title = ? AND message = ? AND type = ?",
                            new String[]{"" + title, message, type});
                    c.moveToFirst();
                    myDB.execSQL("update notify set isclose='1' where id = '" + c.getInt(0) + "'");
                    gcmfun(message, title, type);
                }


            }
        }


        // When the user opted in, the ongoing launcher notification is posted again on each start;
        // createNotification uses id 0, so it replaces rather than duplicates.
        if (sharedPreference.getBoolean(getApplicationContext(), "iconnoti")) {
            createNotification(getApplicationContext(), "English to Tamil dictionary", "Click to open");
        }
        // Facebook lifecycle helper with an empty status callback; onActivityResult,
        // onSaveInstanceState and onPause forward to it.
        uiHelper = new UiLifecycleHelper(this, callback);
        // The two flags are checked in order: ada_flag swallows one change outright, then
        // listclickcheck swallows one change of non-empty text; otherwise non-empty text runs
        // setada and empty text hides the list. For example next() sets ada_flag, writes the word,
        // and this handler only clears the flag.
        mSearchView.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (ada_flag != 0) {
                    ada_flag = 0;
                } else {
                    String newText = mSearchView.getText().toString();
                    if (newText.length() != 0) {
                        if (listclickcheck == 0) {
                            setada(newText);
                        } else {
                            listclickcheck = 0;
                        }
                    } else {
                        loadstr.setVisibility(View.INVISIBLE);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                btn_clear.setVisibility(mSearchView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                btn_mic.setVisibility(mSearchView.getText().length() > 0 ? View.GONE : View.VISIBLE);
            }

        });

        // The keyboard's done action hides the keyboard and stores the current text in strval;
        // re-setting the same text fires the watcher, which consumes listclickcheck. No fragment
        // is shown here.
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    listclickcheck = 1;
                    mSearchView.setText(mSearchView.getText().toString());
                    strval = mSearchView.getText().toString();
                    handled = true;
                }
                return handled;
            }
        });
        // Clearing empties the box, which hides suggestions through the watcher, and returns to
        // the main fragment.
        btn_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.setText("");
                displayView(1);
            }
        });
        btn_mic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free-form English speech recognition; the result returns to onActivityResult
                // under REQUEST_OK, and a device without a recognizer lands in the catch and gets
                // a toast.
                Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

                try {
                    startActivityForResult(i, REQUEST_OK);
                } catch (Exception e) {
                    Toast.makeText(MainActivity1.this, "Error initializing speech to text engine.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Smart banner added to the addlay container, which is made visible only once an ad has
        // loaded.
        AdView adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.addlay);
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        NavigationView nav_view = (NavigationView) findViewById(R.id.nav_view);
        // Maps drawer items to displayView codes (home 1, recent 2, favorites 3, notifications 4,
        // online tests 5, settings 7, share 8, rate 9, feedback 10) and closes the drawer after
        // each; the privacy item opens Main_policy directly when the network is up. Returning true
        // marks the item as selected.
        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        displayView(1);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_recent:
                        displayView(2);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_fav:
                        displayView(3);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_noti:
                        displayView(4);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_ot:
                        displayView(5);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_set:
                        displayView(7);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_pp:
                        if (Utils.isNetworkAvailable(MainActivity1.this)) {
                            Intent py = new Intent(MainActivity1.this, Main_policy.class);
                            startActivity(py);
                        } else {
                            Utils.toast_center(MainActivity1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                        }
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_share:
                        displayView(8);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_rate:
                        displayView(9);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_feed:
                        displayView(10);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        break;
                }

                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles voice input: the first recognized phrase becomes the search text and strval,
        // with listclickcheck raised so the watcher does not search, then a HomeFragment shows it.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_OK:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    listclickcheck = 1;
                    mSearchView.setText("" + (thingsYouSaid.get(0).toString()));
                    strval = (thingsYouSaid.get(0).toString());
                    Fragment fragment = new HomeFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                }
                break;
        }
        // Every result, including the voice one, is also forwarded to the Facebook helper so its
        // dialogs can complete through dialogCallback.
        uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the home button is handled, by opening the drawer; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Routes a numeric screen code to a fragment, activity, dialog or app launch; codes other than
     * 1 to 5, 7 to 10 and 12 to 15 do nothing.
     */
    private void displayView(int position) {
        switch (position) {
            case 1:

                // A 'frgmentcheck' of 1 means a word, list or settings fragment was showing; going
                // home clears the search box and resets the flag to 0.
                if (sharedPreference.getInt(getApplicationContext(), "frgmentcheck") == 1) {
                    sharedPreference.putInt(getApplicationContext(), "frgmentcheck", 0);
                    try {
                        mSearchView.setText("");
                    } catch (Exception e) {
                    }
                }
                Fragment fragment = new mainFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The main fragment replaces the container and is put on the back stack.
                fragmentManager.beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack(null).commit();
                break;
            case 2:
                // Recent words: the search box is emptied, the current container fragment removed,
                // then recentFragment replaces it on the back stack; codes 3 and 7 follow the same
                // pattern with their own fragments.
                mSearchView.setText("");
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.container)).commit();
                Fragment fragment1 = new recentFragment();
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                fragmentManager1.beginTransaction()
                        .replace(R.id.container, fragment1).addToBackStack(null).commit();
                break;
            case 3:
                mSearchView.setText("");
                getSupportFragmentManager().beginTransaction()
                        .remove(getSupportFragmentManager().findFragmentById(R.id.container)).commit();
                Fragment fragment2 = new bookmarkFragment();
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                fragmentManager2.beginTransaction()
                        .replace(R.id.container, fragment2).addToBackStack(null).commit();
                break;
            // Notifications open as a separate activity rather than a fragment.
            case 4:
                mSearchView.setText("");
                Intent intent = new Intent(this, Noti_Fragment.class);
                startActivity(intent);
                break;
            case 5:
                // Online vocabulary tests load only with a connection; testload fetches the list
                // of type 'VOT'.
                if (isNetworkAvailable(getApplicationContext())) {
                    testload("VOT");
                } else {
                    toast("Please Check Your Internet Connection");
                }
                break;
            case 7:
                mSearchView.setText("");
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.container)).commit();
                Fragment fragment3 = new settingFragment();
                FragmentManager fragmentManager3 = getSupportFragmentManager();
                fragmentManager3.beginTransaction()
                        .replace(R.id.container, fragment3).addToBackStack(null).commit();
                break;
            case 8:
                shareappfun();
                break;
            case 9:
                rateusfun();
                break;
            case 10:
                feeddiafun();
                break;

            // Codes 12 to 15 share one pattern: set 'frgmentcheck' to 1, launch the named package
            // when it is installed, otherwise open its store listing in a browsable view when
            // online.
            case 12:
                sharedPreference.putInt(getApplicationContext(), "frgmentcheck", 1);
                boolean appinstalled = appInstalledOrNot("brinoria.technicaldictionary", getApplicationContext());
                if (appinstalled) {
                    Intent i = getApplicationContext().getPackageManager().getLaunchIntentForPackage("brinoria.technicaldictionary");
                    getApplicationContext().startActivity(i);
                } else {
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    Boolean status = cd.connectiontointernet();
                    if (status) {
                        Intent internet = new Intent();
                        internet.setAction(Intent.ACTION_VIEW);
                        internet.addCategory(Intent.CATEGORY_BROWSABLE);
                        internet.setData(Uri.parse("https://play.google.com/store/apps/details?id=brinoria.technicaldictionary&referrer=utm_source%3DNEWDICSHARE"));
                        startActivity(internet);
                    } else {
                        toast("Please Check Your Internet Connection");
                    }
                }
                break;
            case 13:
                sharedPreference.putInt(getApplicationContext(), "frgmentcheck", 1);
                appinstalled = appInstalledOrNot("com.brinoria.tamilproverbs", getApplicationContext());
                if (appinstalled) {
                    Intent i = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.brinoria.tamilproverbs");
                    getApplicationContext().startActivity(i);
                } else {
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    Boolean status = cd.connectiontointernet();
                    if (status) {
                        Intent internet = new Intent();
                        internet.setAction(Intent.ACTION_VIEW);
                        internet.addCategory(Intent.CATEGORY_BROWSABLE);
                        internet.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.brinoria.tamilproverbs&referrer=utm_source%3DNEWDICSHARE"));
                        startActivity(internet);
                    } else {
                        toast("Please Check Your Internet Connection");
                    }
                }
                break;
            case 14:
                sharedPreference.putInt(getApplicationContext(), "frgmentcheck", 1);
                appinstalled = appInstalledOrNot("com.brinoria.riddles", getApplicationContext());
                if (appinstalled) {
                    Intent i = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.brinoria.riddles");
                    getApplicationContext().startActivity(i);
                } else {
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    Boolean status = cd.connectiontointernet();
                    if (status) {
                        Intent internet = new Intent();
                        internet.setAction(Intent.ACTION_VIEW);
                        internet.addCategory(Intent.CATEGORY_BROWSABLE);
                        internet.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.brinoria.riddles&referrer=utm_source%3DNEWDICSHARE"));
                        startActivity(internet);
                    } else {
                        toast("Please Check Your Internet Connection");
                    }
                }
                break;
            case 15:
                sharedPreference.putInt(getApplicationContext(), "frgmentcheck", 1);
                appinstalled = appInstalledOrNot("brinoria.tnpsc", getApplicationContext());
                if (appinstalled) {
                    Intent i = getApplicationContext().getPackageManager().getLaunchIntentForPackage("brinoria.tnpsc");
                    getApplicationContext().startActivity(i);
                } else {
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    Boolean status = cd.connectiontointernet();
                    if (status) {
                        Intent internet = new Intent();
                        internet.setAction(Intent.ACTION_VIEW);
                        internet.addCategory(Intent.CATEGORY_BROWSABLE);
                        internet.setData(Uri.parse("https://play.google.com/store/apps/details?id=brinoria.tnpsc&referrer=utm_source%3DNEWDICSHARE"));
                        startActivity(internet);
                    } else {
                        toast("Please Check Your Internet Connection");
                    }
                }
                break;
        }

    }

    // handle item when click
    private void setupDrawerContent(NavigationView navigationView) {
        // Checks the tapped item and closes every drawer; onCreate later replaces this listener
        // with the routing one.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    /**
     * Lists up to 25 recently viewed words, newest first, each with the date and time it was
     * viewed; tapping a row shows that word in a HomeFragment.
     */
    public static class recentFragment extends Fragment {
        MainActivity1 activity;
        RelativeLayout scd;
        String str;
        String strdate;
        String strtime;
        int i;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            activity = (MainActivity1) getActivity();
            // Setting 'frgmentcheck' to 1 makes the back button return to the main fragment.
            activity.sharedPreference.putInt(activity.getApplicationContext(), "frgmentcheck", 1);
            View rootView = inflater.inflate(R.layout.marklay, container, false);
            TextView txtt = (TextView) rootView.findViewById(R.id.txtt);
            TextView title = (TextView) rootView.findViewById(R.id.title);
            title.setText("Recent Words");
            WebView addlay = (WebView) rootView.findViewById(R.id.addlay1);
            addlay.setVisibility(View.GONE);
            scd = (RelativeLayout) rootView.findViewById(R.id.subsor);
            // The count comes from recenttable in myDB; only a non-empty table builds the list,
            // otherwise a placeholder message is shown.
            Cursor c1 = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew1 + " ", null);
            if (c1.getCount() != 0) {
                loaddata();
            } else {
                txtt.setVisibility(View.VISIBLE);
                txtt.setText("No Recent Words Found");
            }

            return rootView;

        }

        /**
         * Recent rows live in myDB while the words live in the dictionary database, so the rows
         * are first copied into recenttemp there to allow a single join with wordtable.
         */
        public void loaddata() {
            Cursor cv1 = activity.db1.rawQuery("SELECT * FROM recenttemp", null);
            // Emptying the temp table first keeps rows from earlier visits from doubling up.
            if (cv1.getCount() != 0) {
                activity.db2.execSQL("Delete from recenttemp;");
            }
            Cursor c = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew1, null);
            if (c.getCount() != 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    int wid = c.getInt(c.getColumnIndex("wordid"));
                    String ddate = c.getString(c.getColumnIndex("date"));
                    String ttime = c.getString(c.getColumnIndex("time"));
                    activity.db2.execSQL("INSERT INTO recenttemp (wordid,date,time)" + "values('" + wid + "','" + ddate + "','" + ttime + "');");
                }
            }

            // Joins on uniqueid = wordid; ordering by the temp table's id descending puts the last
            // copied rows first, capped at 25.
            Cursor cv = activity.db1.rawQuery("SELECT w.*,b.* FROM wordtable w,recenttemp b WHERE w.uniqueid=b.wordid ORDER BY b.id DESC LIMIT 25", null);
            cv.moveToFirst();
            TableLayout MainLayout = new TableLayout(getActivity());
            MainLayout.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));
            MainLayout.setStretchAllColumns(true);
            TableRow[] tr = new TableRow[100000];
            scd.addView(MainLayout);

            do {


                str = cv.getString(cv.getColumnIndex("engword"));
                strdate = cv.getString(cv.getColumnIndex("date"));
                strtime = cv.getString(cv.getColumnIndex("time"));
                LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                 final View main = inflater.inflate(R.layout.listbut, null);


                final FrameLayout contionarlay = (FrameLayout) main.findViewById(R.id.list_continar);
                final TextView words = (TextView) main.findViewById(R.id.word);
                TextView time = (TextView) main.findViewById(R.id.time);
                TextView date = (TextView) main.findViewById(R.id.date);

                tr[i] = new TableRow(getActivity());
                words.setText(str);
                time.setText(strtime);
                date.setText(strdate);
                // The word is stored as the row's tag so the click handler reads it back, rather
                // than the field str, which later loop passes overwrite.
                contionarlay.setTag(str);
                contionarlay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets strval before committing so the new HomeFragment looks up this
                        // word.
                        activity.strval = contionarlay.getTag().toString();
                        Fragment fragment = new HomeFragment();
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, fragment).commit();
                    }
                });
                tr[i].addView(main);
                MainLayout.addView(tr[i]);
                i++;
            } while (cv.moveToNext());


        }
    }

    /**
     * Favorites list built the same way as recentFragment: copy the favorite rows into
     * bookmarktemp, join with wordtable and draw one row per word, without a row limit.
     */
    public static class bookmarkFragment extends Fragment {
        MainActivity1 activity;
        RelativeLayout scd;
        String str;
        String strdate;
        String strtime;
        int i;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            activity = (MainActivity1) getActivity();
            activity.sharedPreference.putInt(activity.getApplicationContext(), "frgmentcheck", 1);

            View rootView = inflater.inflate(R.layout.marklay, container, false);
            WebView addlay = (WebView) rootView.findViewById(R.id.addlay1);
            addlay.setVisibility(View.GONE);
            TextView txtt = (TextView) rootView.findViewById(R.id.txtt);
            TextView title = (TextView) rootView.findViewById(R.id.title);
            title.setText("Favorite Words");
            scd = (RelativeLayout) rootView.findViewById(R.id.subsor);
            Cursor c2 = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew, null);
            if (c2.getCount() != 0) {
                loaddata();
            } else {
                txtt.setVisibility(View.VISIBLE);
                txtt.setText("No Favorite Words Found");
            }
            return rootView;

        }


        public void loaddata() {
            TableLayout MainLayout = new TableLayout(getActivity());
            // Clears bookmarktemp before repopulating it from bookmarktable so each visit reflects
            // the current favorites.
            Cursor cv = activity.db1.rawQuery("SELECT * FROM bookmarktemp", null);
            if (cv.getCount() != 0) {
                activity.db2.execSQL("Delete from bookmarktemp;");
            }
            Cursor c = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew + " ", null);
            if (c.getCount() != 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    int wid = c.getInt(c.getColumnIndex("wordid"));
                    String ddate = c.getString(c.getColumnIndex("date"));
                    String ttime = c.getString(c.getColumnIndex("time"));
                    activity.db2.execSQL("INSERT INTO bookmarktemp (wordid,date,time)" + "values('" + wid + "','" + ddate + "','" + ttime + "');");
                }
            }

            // Newest favorites first by temp id; unlike the recent list there is no limit.
            Cursor sc = activity.db1.rawQuery("SELECT w.*,b.* FROM wordtable w,bookmarktemp b WHERE w.uniqueid=b.wordid ORDER BY b.id DESC", null);
            sc.moveToFirst();
            MainLayout.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));
            MainLayout.setStretchAllColumns(true);
            TableRow[] tr = new TableRow[100000];
            scd.addView(MainLayout);

            do {


                str = sc.getString(sc.getColumnIndex("engword"));
                strdate = sc.getString(sc.getColumnIndex("date"));
                strtime = sc.getString(sc.getColumnIndex("time"));
                LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View main = inflater.inflate(R.layout.listbut, null);
                final FrameLayout contionarlay = (FrameLayout) main.findViewById(R.id.list_continar);
                final TextView words = (TextView) main.findViewById(R.id.word);
                TextView time = (TextView) main.findViewById(R.id.time);
                TextView date = (TextView) main.findViewById(R.id.date);
                tr[i] = new TableRow(getActivity());
                words.setText(str);
                time.setText(strtime);
                date.setText(strdate);
                contionarlay.setTag(str);
                contionarlay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds the HomeFragment on top with a back stack entry, so back returns to
                        // this list, whereas the recent list replaces itself without one.
                        activity.strval = contionarlay.getTag().toString();
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager
                                .beginTransaction();
                        Fragment fragment = new HomeFragment();
                        fragmentTransaction.add(R.id.container, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
                tr[i].addView(main);
                MainLayout.addView(tr[i]);
                i++;
            } while (sc.moveToNext());


        }


    }

    /**
     * Shows one dictionary entry for activity.strval: the Tamil meaning, bookmark toggle, speech,
     * share, and prev/next stepping by row id. When no entry matches, it offers a panel to search
     * the word on the wiki and renders the cleaned result in a web view.
     */
    public static class HomeFragment extends Fragment {
        MainActivity1 activity;
        TextView engword, tamilword;
        Button bookmark, speechbut, sharebut;
        WebView wikiview;
        FrameLayout sharemainlayy;
        EditText editText1;
        Button okbut, canclbut;
        int markval;
        int val = 0;
        /**
         * strr is the English word currently shown, used for speech and sharing; tamword is its
         * Tamil meaning.
         */
        String strr, str2, tamword;
        private String url;
        private String jsonString;
        /**
         * HTML fragment returned by the wiki API, replaced by getHtmlContent's cleaned version
         * before rendering.
         */
        private String html_content;

        private String htmlString;
        /**
         * Row id of the shown entry in wordtable; the prev and next buttons step it by one.
         */
        int word_id=0;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            activity = (MainActivity1) getActivity();
            // A stored 2 is kept; any other value becomes 1, which onBackPressed reads as 'return
            // to the main fragment'.
            if (activity.sharedPreference.getInt(activity.getApplicationContext(), "frgmentcheck") != 2) {
                activity.sharedPreference.putInt(activity.getApplicationContext(), "frgmentcheck", 1);
            }

            View rootView = inflater.inflate(R.layout.fragment_home, container, false);
            WebView addlay = (WebView) rootView.findViewById(R.id.addlay1);
            addlay.setVisibility(View.GONE);
            engword = (TextView) rootView.findViewById(R.id.engword);
            tamilword = (TextView) rootView.findViewById(R.id.tamilword);
            bookmark = (Button) rootView.findViewById(R.id.bookmark);
            speechbut = (Button) rootView.findViewById(R.id.speech);
            sharebut = (Button) rootView.findViewById(R.id.share);
            wikiview = (WebView) rootView.findViewById(R.id.webView1);
            sharemainlayy = (FrameLayout) rootView.findViewById(R.id.sharemainlayy);
            editText1 = (EditText) rootView.findViewById(R.id.editText1);
            okbut = (Button) rootView.findViewById(R.id.button1);
            canclbut = (Button) rootView.findViewById(R.id.button2);
            Button prev_but = (Button) rootView.findViewById(R.id.prev_but);
            Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
            tamilword.setTypeface(activity.tf);

            // Exact match on engword; concatenating with an empty string turns a null strval into
            // the text 'null'.
            Cursor c = activity.db1.rawQuery("SELECT * FROM wordtable WHERE engword=?", new String[]{"" + activity.strval});
            if (c.getCount() != 0) {
                prev_but.setVisibility(View.VISIBLE);
                nxt_but.setVisibility(View.VISIBLE);

                // Only the first matching row is used.
                c.moveToFirst();
                tamword = c.getString(c.getColumnIndex("tamword1"));
                final int uniqueid = c.getInt(c.getColumnIndex("uniqueid"));
                word_id = c.getInt(c.getColumnIndex("id"));
                // Looking up a word records it in the recent table.
                recentwrdadd(uniqueid);
                // The icon reflects whether this word's uniqueid is already in the favorites
                // table.
                Cursor c1 = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew + " WHERE wordid='" + uniqueid + "'", null);
                if (c1.getCount() != 0) {
                    bookmark.setBackgroundResource(R.drawable.bookmark);
                } else {
                    bookmark.setBackgroundResource(R.drawable.unbookmark);
                }
                strr = activity.strval;
                engword.setText(strr);
                tamilword.setText(tamword);
                // The click queries the favorites table again, so repeated taps alternate between
                // adding and removing. New rows store the date as day-month-year and the time as
                // hour:minute, each part padded to two digits by pad, so day 5 becomes '05'.
                bookmark.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Cursor cvv1 = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew + " WHERE wordid='" + uniqueid + "'", null);
                        if (cvv1.getCount() == 0) {
                            bookmark.setBackgroundResource(R.drawable.bookmark);
                            activity.toast("Added to Favorites");
                            Calendar c = Calendar.getInstance();
                            int mYear = c.get(Calendar.YEAR);
                            int mMonth = c.get(Calendar.MONTH) + 1;
                            int mDay = c.get(Calendar.DAY_OF_MONTH);
                            Time time = new Time();
                            time.setToNow();
                            String strdate = activity.pad("" + mDay) + "-" + activity.pad("" + mMonth) + "-" + activity.pad("" + mYear);
                            String strtime = activity.pad("" + time.hour) + ":" + activity.pad("" + time.minute);
                            activity.myDB.execSQL("INSERT INTO " + activity.tablenew + "(wordid,date,time) values('" + uniqueid + "','" + strdate + "','" + strtime + "');");
                        } else {
                            bookmark.setBackgroundResource(R.drawable.unbookmark);
                            activity.myDB.execSQL("Delete from " + activity.tablenew + " where wordid='" + uniqueid + "';");
                            activity.toast("Removed from Favorites");
                        }
                    }
                });
                speechbut.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.speech.speak("" + strr);
                    }
                });
                sharebut.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        sharefun();
                    }
                });

            } else {
                prev_but.setVisibility(View.GONE);
                nxt_but.setVisibility(View.GONE);
                tamilword.setVisibility(View.INVISIBLE);
                engword.setText(activity.strval + "-Word not found");
                engword.setVisibility(View.INVISIBLE);
                sharebut.setVisibility(View.INVISIBLE);
                bookmark.setVisibility(View.INVISIBLE);
                speechbut.setVisibility(View.INVISIBLE);
                wikidaia(activity.strval);

            }
            // Two cursors over every id in wordtable, one parked on the last row and one on the
            // first; their ids bound the next and prev buttons.
            final Cursor cV1 = activity.db1.rawQuery("SELECT id FROM wordtable", null);
            cV1.moveToLast();
            final Cursor cV2 = activity.db1.rawQuery("SELECT id FROM wordtable", null);
            cV2.moveToFirst();

            // Steps forward by one id unless the shown id equals the last id; ada_flag keeps
            // next()'s write to the search box from triggering a search. If no row has the stepped
            // id, next() leaves the screen unchanged while word_id keeps the new value.
            nxt_but.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cV1.getInt(0) != word_id) {
                        word_id = word_id + 1;
                        activity.ada_flag = 1;
                        next(word_id);

                    } else {
                        activity.toast("Next word not found");
                    }
                }

            });
            // Mirror of the next button: stops when the shown id equals the first id.
            prev_but.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cV2.getInt(0) != word_id) {
                        word_id = word_id - 1;
                        activity.ada_flag = 1;
                        next(word_id);

                    } else {
                        activity.toast("Previous word not found");
                    }
                }

            });
            return rootView;

        }

        /**
         * Loads the row with the given id and refreshes the views, strval and the search box; the
         * listeners are bound again so they capture this row's uniqueid. Nothing happens when no
         * row has that id.
         */
        public void next(int wordid) {
            Cursor c = activity.db1.rawQuery("SELECT * FROM wordtable WHERE id='" + wordid + "'", null);
            if (c.getCount() != 0) {
                c.moveToFirst();
                tamword = c.getString(c.getColumnIndex("tamword1"));
                final int uniqueid = c.getInt(c.getColumnIndex("uniqueid"));
                word_id = c.getInt(c.getColumnIndex("id"));
                recentwrdadd(uniqueid);
                Cursor c1 = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew + " WHERE wordid='" + uniqueid + "'", null);
                if (c1.getCount() != 0) {
                    bookmark.setBackgroundResource(R.drawable.bookmark);
                } else {
                    bookmark.setBackgroundResource(R.drawable.unbookmark);
                }
                activity.strval = c.getString(c.getColumnIndex("engword"));
                strr = activity.strval;
                engword.setText(strr);
                tamilword.setText(tamword);
                // Writing the search box fires the watcher, which the calling button has already
                // silenced with ada_flag.
                activity.mSearchView.setText(activity.strval);
                bookmark.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Cursor cvv1 = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew + " WHERE wordid='" + uniqueid + "'", null);
                        if (cvv1.getCount() == 0) {
                            bookmark.setBackgroundResource(R.drawable.bookmark);
                            activity.toast("Added to Favorites");
                            Calendar c = Calendar.getInstance();
                            int mYear = c.get(Calendar.YEAR);
                            int mMonth = c.get(Calendar.MONTH) + 1;
                            int mDay = c.get(Calendar.DAY_OF_MONTH);
                            Time time = new Time();
                            time.setToNow();
                            String strdate = activity.pad("" + mDay) + "-" + activity.pad("" + mMonth) + "-" + activity.pad("" + mYear);
                            String strtime = activity.pad("" + time.hour) + ":" + activity.pad("" + time.minute);
                            activity.myDB.execSQL("INSERT INTO " + activity.tablenew + "(wordid,date,time) values('" + uniqueid + "','" + strdate + "','" + strtime + "');");
                        } else {
                            bookmark.setBackgroundResource(R.drawable.unbookmark);
                            activity.myDB.execSQL("Delete from " + activity.tablenew + " where wordid='" + uniqueid + "';");
                            activity.toast("Removed from Favorites");
                        }
                    }
                });
                speechbut.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.speech.speak("" + strr);
                    }
                });
                sharebut.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        sharefun();
                    }
                });

            }

        }

        /**
         * Renders html_content in the web view, wrapped in a page that declares the bundled Tamil
         * font and appends a license note; the base URL lets the wiki's relative paths resolve.
         * Links open in the same view, with a progress dialog from each page start to its finish.
         */
        public void showwikisearch() {
            activity.mProgress = new ProgressDialog(getActivity());
            activity.mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            wikiview.getSettings().setDefaultTextEncodingName("utf-8");
            wikiview.setVisibility(View.VISIBLE);
            wikiview.getSettings().setJavaScriptEnabled(true);
            wikiview.getSettings().setBuiltInZoomControls(true);
            wikiview.getSettings().setSupportZoom(true);
            wikiview.clearCache(true);
            wikiview.getSettings();
            String str3 = "<p style=\"font-size:10px;\">Text is available under the Creative"
                    + "<a href=https://creativecommons.org/licenses/by-sa/3.0/>Commons Attribution/Share-Alike License;</a>"
                    + "additional terms may apply.</p>";
            str2 = " <body>" + html_content + str3 + "</body>";
            htmlString = "<html><head><style>@font-face {font-family: 'tamilfont';src: url('file:///android_asset/SaiIndira.ttf');}"
                    + " body { font-family: 'tamilfont'; } </style></head>"
                    + str2 + "</html>";
            wikiview.loadDataWithBaseURL("http://ta.m.wiktionary.org", htmlString, "text/html", "charset=utf-8", "utf-8");
            wikiview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);

                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    // Each page start replaces mProgress with a new dialog, and the finish handler
                    // dismisses whichever one is current.
                    activity.mProgress = ProgressDialog.show(getActivity(), "Loading",
                            "Please Wait");
                    activity.mProgress.setCancelable(true);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    activity.mProgress.dismiss();
                    super.onPageFinished(view, url);
                }
            });
        }

        /**
         * Shows the inline panel with the unmatched word and the cursor at its end, so the user
         * can edit it before searching; OK hides the panel and, when online, fetches on a worker
         * thread, while cancel only hides it.
         */
        public void wikidaia(String vall) {
            sharemainlayy.setVisibility(View.VISIBLE);
            editText1.setText(vall);
            editText1.setSelection(editText1.length());
            okbut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    editText1.clearFocus();
                    sharemainlayy.setVisibility(View.GONE);
                    ConnectionDetector cd = new ConnectionDetector(activity.getApplicationContext());
                    Boolean status = cd.connectiontointernet();
                    if (status) {
                        final ProgressDialog dialog = new ProgressDialog(getActivity());
                        dialog.setCancelable(true);
                        dialog.setIndeterminate(true);
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("Loading....");
                        dialog.show();
                        // Created inside a click, so on the main thread; handleMessage therefore
                        // runs there and may touch views, dismissing the spinner and rendering
                        // even when the fetch failed.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    dialog.dismiss();
                                    showwikisearch();
                                } catch (Exception e) {
                                }
                            }
                        };
                        final Thread checkUpdate = new Thread() {
                            public void run() {
                                try {
                                    // The edited text from the panel, not the original word, is
                                    // what gets searched.
                                    getwikiload(editText1.getText().toString());
                                    html_content = getHtmlContent();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The message is sent whether or not the fetch succeeded, so the
                                // spinner is dismissed after a failed fetch too.
                                handler.sendEmptyMessage(0);
                            }

                        };
                        checkUpdate.start();
                    } else {
                        activity.toast("Please Check Your Internet Connection");
                    }
                }
            });
            canclbut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    editText1.clearFocus();
                    sharemainlayy.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Same fetch and render as the panel's OK button, for a given word; the result is posted
         * with runOnUiThread only while the fragment is still attached to an activity.
         */
        public void wikiwordsearch(final String word) {
            final ProgressDialog dialogDefault = new ProgressDialog(getActivity());
            dialogDefault.setCancelable(true);
            dialogDefault.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialogDefault.setMessage("Loading please wait...");
            dialogDefault.setIndeterminate(true);
            dialogDefault.show();
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            dialogDefault.dismiss();
                            showwikisearch();
                        }
                    };
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(runnable);
                    }
                }
            };
            final Thread checkUpdate = new Thread() {
                public void run() {
                    try {
                        getwikiload(word);
                        html_content = getHtmlContent();
                    } catch (Exception e) {
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            checkUpdate.start();
        }

        /**
         * Posts to the wiki's parse API with the page name URL-encoded and JSON output of the
         * rendered text; the form body is empty because every parameter is in the URL. The
         * answer's parse.text['*'] field becomes html_content.
         */
        public void getwikiload(String sword) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        "http://ta.wiktionary.org/w/api.php?action=parse&page="
                                + URLEncoder.encode("" + sword, "UTF-8") + "&format=json&prop=text");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                // The response stream goes into the activity's shared 'is' field, which the read
                // step below consumes and closes.
                activity.is = entity.getContent();
            } catch (Exception e) {

            }
            try {
                // Decoding as ISO-8859-1 maps each byte to exactly one char, so multi-byte text
                // reaches the JSON parser as several chars per symbol.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(activity.is, "iso-8859-1"), 8);
                activity.sb = new StringBuilder();
                // The first line is appended before the loop; an empty body makes it the text
                // 'null', which the JSON parse rejects.
                activity.sb.append(reader.readLine() + "\n");

                String line = "0";
                while ((line = reader.readLine()) != null) {
                    activity.sb.append(line + "\n");
                }
                activity.is.close();

                activity.result = activity.sb.toString();
                html_content = new JSONObject(activity.result.toString())
                        .getJSONObject("parse").getJSONObject("text")
                        .getString("*");
            } catch (Exception e) {

                e.printStackTrace();
                // Any read or parse failure, including a missing 'parse' object for an unknown
                // page, leaves 'Word not found' as the content.
                html_content = "Word not found";
            }
        }

        /**
         * Cleans the fetched HTML with jsoup: drops edit-section spans, the dt and span elements
         * whose own text contains the given escaped string, list items holding audio tables and
         * those tables themselves, and strips every href so anchors no longer navigate.
         */
        public String getHtmlContent() {

            Document localDocument = Jsoup.parseBodyFragment(html_content);
            localDocument.select("span.editsection").remove();
            localDocument
                    .select("dt:containsOwn(\u00e0\u00ae\u00aa\u00e0\u00ae\u00b2\u00e0\u00af\u0081\u00e0\u00ae\u2022\u00e0\u00af\u008d\u00e0\u00ae\u2022\u00e0\u00ae\u00b2\u00e0\u00af\u008d)")
                    .remove();
            localDocument
                    .select("span:containsOwn(\u00e0\u00ae\u00aa\u00e0\u00ae\u00b2\u00e0\u00af\u0081\u00e0\u00ae\u2022\u00e0\u00af\u008d\u00e0\u00ae\u2022\u00e0\u00ae\u00b2\u00e0\u00af\u008d)")
                    .remove();
            localDocument.select("li:has(table.audiotable)").remove();
            localDocument.select("table.audiotable").remove();
            localDocument.select("a").removeAttr("href");
            return localDocument.html();
        }

        /**
         * Offers four share targets in a full-screen dialog; each shares 'word-meaning' plus an
         * invitation line and dismisses the dialog whether or not the action went ahead.
         */
        public void sharefun() {

            // The displayed meaning is passed through CodetoTamilUtil.convertToTamil before it is
            // shared.
            final String strtamword = CodetoTamilUtil.convertToTamil(0, tamilword.getText().toString());

            final Dialog dialogva = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialogva.setContentView(R.layout.share);
            Button whatsbut = (Button) dialogva.findViewById(R.id.btn_watsapp);
            Button gmailbut = (Button) dialogva.findViewById(R.id.btnGmail);
            Button gplusebut = (Button) dialogva.findViewById(R.id.btnGoogle);
            Button fbsahreebut = (Button) dialogva.findViewById(R.id.btn_share);

            whatsbut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of the three app buttons checks that its package is installed, then
                    // sends plain text restricted to that package through a chooser; a missing app
                    // gets a toast instead.
                    boolean appinstalled = appInstalledOrNot("com.whatsapp", activity.getApplicationContext());
                    if (appinstalled) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");

                        i.setPackage("com.whatsapp");
                        i.putExtra(Intent.EXTRA_TEXT, "" + strr + "-" + strtamword + "\nஇதுபோன்ற வார்த்தைகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- https://play.google.com/store/apps/details?id=brinoria.englishtotamildictionary&referrer=utm_source%3DNEWDIC");
                        startActivity(Intent.createChooser(i, "Share via"));
                    } else {
                        activity.toast("Please install Whats app from play store");
                    }
                    dialogva.dismiss();
                }
            });

            gmailbut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean appinstalled = appInstalledOrNot("com.google.android.gm", activity.getApplicationContext());
                    if (appinstalled) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");

                        i.setPackage("com.google.android.gm");
                        i.putExtra(Intent.EXTRA_TEXT, "" + strr + "-" + strtamword + "\nஇதுபோன்ற வார்த்தைகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- https://play.google.com/store/apps/details?id=brinoria.englishtotamildictionary&referrer=utm_source%3DNEWDIC");
                        startActivity(Intent.createChooser(i, "Share via"));
                    } else {
                        activity.toast("Please install gmail from play store");
                    }
                    dialogva.dismiss();
                }
            });

            gplusebut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean appinstalled = appInstalledOrNot("com.google.android.apps.plus", activity.getApplicationContext());
                    if (appinstalled) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");

                        i.setPackage("com.google.android.apps.plus");
                        i.putExtra(Intent.EXTRA_TEXT, "" + strr + "-" + strtamword + "\nஇதுபோன்ற வார்த்தைகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:- https://play.google.com/store/apps/details?id=brinoria.englishtotamildictionary&referrer=utm_source%3DNEWDIC");
                        startActivity(Intent.createChooser(i, "Share via"));
                    } else {
                        activity.toast("Please install g+ from play store");
                    }
                    dialogva.dismiss();
                }
            });

            fbsahreebut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Facebook sharing stores the message and 'share' in static fields; with an
                    // open session the feed dialog shows at once, otherwise the login callback in
                    // openFacebookSession reads btn_str and shows it after login.
                    if (isNetworkAvailable(getActivity())) {
                        btn_str = "share";
                        fbsharemsg = "" + strr + "-" + strtamword + "\nஇதுபோன்ற வார்த்தைகளை அறிந்து கொள்ள  ஆங்கிலம் - தமிழ் அகராதி மென்பொருளை தரவிறக்கம் செய்ய இந்த லிங்கை கிளிக் செய்யவும்:-";
                        if (isLoggedIn()) {
                            publishFeedDialog(getActivity());
                        } else {
                            openFacebookSession(getActivity());
                        }
                    } else {
                        activity.toast("Please Check Your Internet Connection");
                    }
                    dialogva.dismiss();
                }
            });
            dialogva.show();

        }

        /**
         * Records a view of the word in the recent table: an existing row for the same uniqueid is
         * deleted and inserted again, so the word gets a new, higher id and the current date and
         * time instead of a duplicate entry.
         */
        public void recentwrdadd(int uid) {
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH) + 1;
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            Time time = new Time();
            time.setToNow();
            String strdate = activity.pad("" + mDay) + "-" + activity.pad("" + mMonth) + "-" + activity.pad("" + mYear);

            String strtime = activity.pad("" + time.hour) + ":" + activity.pad("" + time.minute);
            Cursor c1 = activity.myDB.rawQuery("SELECT * FROM " + activity.tablenew1 + " WHERE wordid='" + uid + "'", null);
            if (c1.getCount() != 0) {
                activity.myDB.execSQL("Delete from " + activity.tablenew1 + "  WHERE wordid='" + uid + "';");
                activity.myDB.execSQL("INSERT INTO " + activity.tablenew1 + "(wordid,date,time)" + "values('" + uid + "','" + strdate + "','" + strtime + "');");
            } else {
                activity.myDB.execSQL("INSERT INTO " + activity.tablenew1 + "(wordid,date,time)" + "values('" + uid + "','" + strdate + "','" + strtime + "');");
            }
        }
    }

    /**
     * Creates every table in myDB with IF NOT EXISTS, so it runs on every launch without touching
     * existing data. SQLite accepts the VACHAR type name and gives such columns text affinity
     * because the name contains CHAR.
     */
    public void tablescreated() {
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew1 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, wordid integer, date VACHAR, time VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew2 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT, engword VACHAR,tamword VACHAR,engdef VACHAR,tamdef VACHAR,engsyn VACHAR,tamsyn VACHAR,engant VACHAR,tamant VACHAR,engsent VACHAR,tamsent VACHAR,enggra VACHAR,tamgra VACHAR,date VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew3 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew4 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,engtit VACHAR,tamtit VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew5 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,date VACHAR,name VACHAR,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew6 + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,engdes VACHAR,tamdes VACHAR,checkdate VACHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tabopen + " (date VACHAR,time VACHAR,checkstate integer);");
        String tablenews = "notify";
        // The notify table is created with its type column, which is why the ALTER in onCreate
        // fails on a fresh install and only adds the column to a table that lacks it.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + tablenews
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR);");

        String TableName = "images";
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + TableName
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,adid int(4),type VARCHAR,fname VARCHAR,sortno INT(4),isactive INT(4),isshow INT(4) default 0 );");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS crashes_table (crashes VACHAR,email VACHAR,vcode VACHAR,vname VACHAR,andver VACHAR,w VACHAR,h VACHAR,d VACHAR,device VACHAR);");


    }

    /**
     * First run only, guarded by 'isfirstwordday': stores an hour preference of 8, turns the
     * launcher notification off, and sets a one-shot wake-up alarm that broadcasts to wordday. The
     * time is today at 08:00:00 plus setday days, so a call with 1 at any hour targets 08:00
     * tomorrow.
     */
    public void firstimealam(int setday) {
        if (sharedPreference.getInt(getApplicationContext(), "isfirstwordday") == 0) {
            sharedPreference.putInt(getApplicationContext(), "hourpref", 8);
            sharedPreference.putBoolean(getApplicationContext(), "iconnoti", false);
            Intent intent = new Intent(this, wordday.class);
            // FLAG_CANCEL_CURRENT drops any earlier pending broadcast with request code 0 for this
            // receiver before creating the new one.
            PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.DATE, setday);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            sharedPreference.putInt(getApplicationContext(), "isfirstwordday", 1);
        }

    }

    public void smallestWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width

        int widthPixels = metrics.widthPixels;
        // Screen height

        int heightPixels = metrics.heightPixels;
        // Screen density

        float scaleFactor = metrics.density;
        // Screen width (dp)

        float widthDp = widthPixels / scaleFactor;
        // Screen height (dp)

        float heightDp = heightPixels / scaleFactor;
        // Smallest width

        float smallestWidth = Math.min(widthDp, heightDp);

        // Converts the display size to density-independent units and stores the smaller side with
        // the raw pixels and dpi as strings; 1080 by 1920 pixels at density 3.0 gives 360 by 640
        // dp, so smallestWidth is 360.0.
        System.out.println("Width Pixels : " + widthPixels);
        System.out.println("Height Pixels : " + heightPixels);
        System.out.println("Dots per inch : " + metrics.densityDpi);
        System.out.println("Scale Factor : " + scaleFactor);

        System.out.println("Smallest Width : " + smallestWidth);

        sharedPreference.putString(getApplicationContext(), "smallestWidth", "" + smallestWidth);
        sharedPreference.putString(getApplicationContext(), "widthPixels", "" + widthPixels);
        sharedPreference.putString(getApplicationContext(), "heightPixels", "" + heightPixels);
        sharedPreference.putString(getApplicationContext(), "density", "" + metrics.densityDpi);
    }

    public void registergcm() {
        // Runs on the reggcmfun worker thread. With no registration id it asks GCM to register;
        // with one, it registers with the app's server only when GCMRegistrar reports the server
        // has not been told and the stored 'isvalid' is 0.
        String regId = GCMRegistrar.getRegistrationId(this);
        System.out.println("validdd===" + sharedPreference.getInt(getApplicationContext(), "isvalid") + "=====" + regId);
        if (regId.equals("")) {
            // Registration is not present, register now with GCM
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        } else {
            if (!GCMRegistrar.isRegisteredOnServer(this)
                    && sharedPreference.getInt(getApplicationContext(), "isvalid") == 0) {
                ServerUtilities.register(this, "jane", "doe", regId);
            }
        }
    }

    public void updateGCM(final String vername, final int vercode, final String regid) {

        // Create handler for inter tread communication
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                runOnUiThread(runnable);
            }
        };
        // Sends the version report on a worker thread; exceptions are caught and ignored, and the
        // runnable posted afterwards is empty.
        final Thread checkUpdate = new Thread() {
            public void run() {
                try {

                    updateversion(vername, vercode, regid);

                } catch (Exception e) {

                }
                handler.sendEmptyMessage(0);
            }

        };
        checkUpdate.start();

    }

    public void updateversion(String vername, int vercode, String regid) {
        // Posts the version name, version code, first Google account name and GCM registration id
        // to the update endpoint and logs each response line; with no accounts the email is sent
        // empty.
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        List<String> possibleEmails = new LinkedList<String>();
        String Emailid = "";
        int k = 1;
        for (Account account : accounts) {
            possibleEmails.add(account.name);
            // k is 1 only on the first pass, so Emailid keeps the first account's name.
            if (k == 1) {
                Emailid = account.name;
            }
            k++;
        }

        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(
                "http://www.appserver.example/appgcm/gcmtamildicnew/update.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("vname", vername));
            nameValuePairs.add(new BasicNameValuePair("vcode", Integer
                    .toString(vercode)));
            nameValuePairs.add(new BasicNameValuePair("email", Emailid));
            nameValuePairs.add(new BasicNameValuePair("regid", regid));

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = client.execute(post);
            BufferedReader rd = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));
            String line = "";
            while ((line = rd.readLine()) != null) {
                Log.e("HttpResponse", line);
            }

        } catch (IOException e) {
            // Only I/O errors are caught here; updateGCM's wrapper catches the rest.
            e.printStackTrace();
        }

    }

    public void gcmfun(final String message, final String title, String type) {
        // Presents a push message by its type: 's' shows the title and message in a full-screen
        // dialog, 'st' marks the stored row closed and opens ST_Activity with its id, 'w' shows a
        // panel whose button opens the message as a web page; other types show nothing.
        final Dialog dialog_s = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog_s.setContentView(R.layout.cross_app);
        Button ok = (Button) dialog_s.findViewById(R.id.button1);
        ok.setText("Ok");
        TextView textView1 = (TextView) dialog_s.findViewById(R.id.textView1);
        TextView textView2 = (TextView) dialog_s.findViewById(R.id.textView2);
        textView1.setText("" + title);
        textView2.setText("" + message);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog_s.dismiss();
            }
        });

        final Dialog dialog_st = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog_st.setContentView(R.layout.stdia);
        TextView titletxt = (TextView) dialog_st.findViewById(R.id.title);
        Button share_but = (Button) dialog_st.findViewById(R.id.share_but);
        WebView webView1 = (WebView) dialog_st.findViewById(R.id.webView1);
        titletxt.setText(title);
        final LinearLayout addview = (LinearLayout) dialog_st.findViewById(R.id.addview);
        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        addview.addView(adView);
        share_but.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = Html.fromHtml(message).toString();
                result = CodetoTamilUtil.convertToTamil(0, result);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "\u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf");
                i.putExtra(Intent.EXTRA_TEXT, result + " \n\u0b87\u0ba4\u0bc1\u0baa\u0bcb\u0ba9\u0bcd\u0bb1 \u0b85\u0bb1\u0bbf\u0bb5\u0bc1\u0bae\u0bbf\u0b95\u0bcd\u0b95 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b95\u0b9f\u0bcd\u0b9f\u0bc1\u0bb0\u0bc8\u0b95\u0bb3\u0bc8 \u0b85\u0bb1\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3  \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bae\u0bcd - \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0b95\u0bb0\u0bbe\u0ba4\u0bbf \u0bae\u0bc6\u0ba9\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0bb3\u0bc8 \u0ba4\u0bb0\u0bb5\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0b87\u0ba8\u0bcd\u0ba4 \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd:- https://play.google.com/store/apps/details?id="
                        + getPackageName() + "&referrer=utm_source%3DBDIC_NOTI_SHARE");
                startActivity(Intent.createChooser(i, "Share via"));
            }
        });
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                addview.setVisibility(View.VISIBLE);
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        WebSettings ws = webView1.getSettings();
        ws.setJavaScriptEnabled(true);
        String bodyFont = "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/Fonts/baamini.ttf') } </style>";
        String summary = "<!DOCTYPE html> <html><head>" + bodyFont + " </head> <body >" + message + "</body></html>";
        webView1.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                mProgres = ProgressDialog.show(MainActivity1.this, null,
                        "Loading Please Wait");
                mProgres.setCancelable(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    mProgres.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }
        });

        final Dialog dialog_w = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog_w.setContentView(R.layout.notification_url);
        TextView txtHeading = (TextView) dialog_w.findViewById(R.id.txtHeading);
        Button btnClkHere = (Button) dialog_w.findViewById(R.id.btnClkHere);
        txtHeading.setText(title);
        btnClkHere.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 'w' panel treats the message as a URL and opens it through otfun only when
                // online; the panel closes either way.
                if (isNetworkAvailable(getApplicationContext())) {
                    otfun(title, message);
                } else {
                    toast("Please Check Your Internet Connection");
                }
                dialog_w.dismiss();
            }
        });

        // type must be non-null here; onCreate substitutes '' for a missing type before calling.
        if (type.equals("s")) {
            dialog_s.show();
        } else if (type.equals("st")) {
            // Like onCreate, this expects a matching notify row; its id goes to ST_Activity as
            // 'idd' together with Noti_add = 1.
            Cursor c = myDB.rawQuery("select id from notify where title = ? AND message = ? AND type = ?",
                    new String[]{"" + title, message, type});
            c.moveToFirst();
            myDB.execSQL("update notify set isclose='1' where id = '" + c.getInt(0) + "'");
            Intent i = new Intent(this, ST_Activity.class);
            i.putExtra("idd", c.getInt(0));
            i.putExtra("Noti_add", 1);
            startActivity(i);
        } else if (type.equals("w")) {
            dialog_w.show();
        }
    }

    public void otfun(String title, String message) {
        // Loads the message as a URL in a full-screen dialog with a banner ad; links tapped inside
        // open in an external browsable view, and a progress dialog covers each page load.
        Dialog dialog_ot = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog_ot.setContentView(R.layout.otdia);
        TextView titletxtot = (TextView) dialog_ot.findViewById(R.id.title);
        titletxtot.setText(title);
        final LinearLayout addview = (LinearLayout) dialog_ot.findViewById(R.id.addview);
        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        addview.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                addview.setVisibility(View.VISIBLE);
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        WebView notesWebView = (WebView) dialog_ot.findViewById(R.id.webView2);
        notesWebView.getSettings().setJavaScriptEnabled(true);
        notesWebView.loadUrl(message);
        notesWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                mProgress = ProgressDialog.show(MainActivity1.this, null,
                        "Loading please wait");
                mProgress.setCancelable(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    mProgress.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }
        });
        dialog_ot.show();
    }

    /**
     * First-run copy of the bundled dictionary: the spinner shows before the work, TestAdapter
     * creates and opens the database off the main thread, and the follow-up steps run back on the
     * main thread.
     */
    public class BackgroundMoveDbFromAsset extends
            AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            System.out.println("onPreExecute");
            dbdialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            System.out.println("doInBackground starts");
            TestAdapter mDbHelper = new TestAdapter(getApplicationContext());
            mDbHelper.createDatabase();
            mDbHelper.open();
            mDbHelper.close();
            System.out.println("doInBackground ends");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("onPostExecute");
            try {
                // myDbHelper.copyDataBase and dataprogress run on the main thread; an I/O failure
                // in the copy is printed and the flow continues.
                myDbHelper.copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataprogress();
            dbdialog.dismiss();
            // After the copy the user is asked about the launcher notification, and 'nottcheck'
            // becomes 4, above the limit of 3 tested in onCreate, so the copy is not repeated.
            nottfun();
            sharedPreference.putInt(getApplicationContext(), "nottcheck", 4);
        }
    }

    public void reggcmfun() {
        // Create handler for inter tread communication
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");

                    }
                };
                runOnUiThread(runnable);
            }
        };
        // Create thread which runs in back ground
        final Thread checkUpdate = new Thread() {
            // Registration runs on a plain thread so its network calls stay off the main thread;
            // any exception is caught and ignored, and the runnable posted afterwards only prints.
            public void run() {
                try {
                    System.out.println("theardBackground starts");
                    registergcm();
                    System.out.println("theardBackground ends");
                } catch (Exception e) {

                }
                handler.sendEmptyMessage(0);
            }

        };
        checkUpdate.start();

    }

    public void showvupdation() {
        // Non-cancelable update prompt; both buttons set 'isvupdate' to 0 so onCreate stops
        // offering it, and 'Yes' also opens the app's market page.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setTitle("English to tamil dictionary update available");
        alertDialogBuilder.setIcon(R.drawable.ic_stat_icon);
        alertDialogBuilder
                .setMessage("Do you want Update now?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sharedPreference.putInt(getApplicationContext(),
                                        "isvupdate", 0);
                                Intent internet = new Intent();
                                internet.setAction(Intent.ACTION_VIEW);
                                internet.addCategory(Intent.CATEGORY_BROWSABLE);
                                internet.setData(Uri
                                        .parse("market://details?id=brinoria.englishtotamildictionary"));
                                startActivity(internet);
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Later",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sharedPreference.putInt(getApplicationContext(),
                                        "isvupdate", 0);
                                dialog.cancel();

                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    public void nottfun() {
        // Asked after the first database copy: 'Yes' posts the launcher notification and stores
        // 'iconnoti' true, which makes onCreate post it again on each start; 'No' stores false.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(
                        "Do you want add the dictionary icon in the notification bar to open the app quickly.\n" +
                                "Later you can change the option in settings.\n" +
                                "Do you want enable now?"
                )
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                createNotification(
                                        getApplicationContext(),
                                        "English to Tamil dictionary",
                                        "Click to open");
                                sharedPreference.putBoolean(
                                        getApplicationContext(), "iconnoti",
                                        true);
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sharedPreference.putBoolean(
                                        getApplicationContext(), "iconnoti",
                                        false);
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    public void createNotification(Context context, String tit, String msg) {
        // Posts a notification the user cannot swipe away (FLAG_ONGOING_EVENT) that opens this
        // activity; id 0 means each call replaces the previous one.
        System.out.println("notification create");
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);

        int icon = R.drawable.ic_stat_icon;

        Notification notification = new Notification(icon, null,
                System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.when = 0;

        Intent intent = new Intent(context, MainActivity1.class);
        // FLAG_UPDATE_CURRENT keeps a single pending intent for request code 0 and refreshes its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // setting intner value to identify notification
        sharedPreference.putInt(getApplicationContext(), "typee", 2);

        // Title and text are placed straight into the notification's extras rather than through a
        // builder.
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, tit);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, msg);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(0, notification);
    }

    public void send_feedback(final String feedback) {
        // Runs inside backprocss's worker thread. Sends the feedback with the app type code, the
        // stored or first Google account email, the versionCode and getDeviceName's string;
        // response lines are only logged and I/O errors ignored.
        int vercode = 0;
        try {
            vercode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e3) {
            e3.printStackTrace();
        }

        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("http://www.appserver.example/apps/appfeedback.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
            String email = mPreferences.getString("email", "");
            if (email.equals("")) {
                Account[] accounts = AccountManager.get(this).getAccountsByType(
                        "com.google");
                if (accounts.length > 0) {
                    email = accounts[0].name;
                }
                System.out.println("email ==============" + email);
            }

            // The text is percent-encoded here and again by UrlEncodedFormEntity, so the server
            // receives it encoded twice: 'a b' becomes 'a+b' here and 'a%2Bb' on the wire.
            String finalstring = URLEncoder.encode(feedback, "UTF-8");
            nameValuePairs.add(new BasicNameValuePair("type", "ETDIC"));
            nameValuePairs.add(new BasicNameValuePair("feedback", finalstring));
            nameValuePairs.add(new BasicNameValuePair("email", email));
            nameValuePairs.add(new BasicNameValuePair("vcode", "" + vercode));
            nameValuePairs.add(new BasicNameValuePair("model", getDeviceName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = client.execute(post);

            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String line = "";
            while ((line = rd.readLine()) != null) {
                Log.e("HttpResponse", line);
            }

        } catch (IOException e) {

        }

    }

    public String getDeviceName() {
        String manufacturrer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String Brand = Build.BRAND;
        String Product = Build.PRODUCT;

        // Joins manufacturer, model, brand and product with hyphens, in that order.
        return manufacturrer + "-" + model + "-" + Brand + "-" + Product;
    }

    private void toast(String message) {
        // Centered short toast for this activity; the static toast(String, Context) shows at the
        // bottom instead.
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void dailywordread() {
        // Fetches today's word from the server and caches it in the wordoftheday table. The
        // request date is day/month/year with two-digit day and month: day 7 of month index 2
        // gives '07/03/' followed by the year.
        Calendar cal = Calendar.getInstance();
        final int curyear = cal.get(Calendar.YEAR);
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DATE);

        String strmonth, strday, strdate;
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";
        } else {
            strday = curday + "/";
        }

        // Calendar.MONTH counts from 0, hence the +1 before padding.
        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1) + "/";
        } else {
            strmonth = (curmonth + 1) + "/";
        }

        strdate = strday + strmonth + curyear;

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));

        // http post
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "http://www.appserver.example/dictionary/getdailyword.php");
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
            // The first line is appended before the loop, so an empty body yields the text 'null'
            // and the JSON parse below fails.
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

        // paring data
        String strengword = null, strtamword = null, strtamildef = null, strengdef = null, strengsyn = null, strtamilsyn = null, strengant = null, strtamilant = null, strengsentence = null, strtamilsen = null, strenggra = null, strtamilgra = null, strvdate = null;
        int board_id = 0;
        try {
            // The response must be a JSON array; an object or plain error text fails the parse and
            // board_id stays 0.
            jArray = new JSONArray(result);

            System.out.println("dailywordread----" + result);
            JSONObject json_data = null;
            // Each element overwrites the same locals, so with several elements only the last one
            // is stored.
            for (int i = 0; i < jArray.length(); i++) {
                json_data = jArray.getJSONObject(i);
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        // board_id stays 0 when the request, read or parse fails or the array is empty, so nothing
        // is inserted; otherwise one row is written with bound parameters.
        if (board_id != 0) {

            myDB.execSQL("INSERT INTO " + tablenew2
                    + "(engword,tamword,engdef,tamdef,engsyn,tamsyn,engant,tamant,engsent,tamsent,enggra,tamgra,date) values(?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{strengword, strtamword, strengdef,
                            strtamildef, strengsyn,
                            strtamilsyn, strengant, strtamilant,
                            strengsentence, strtamilsen,
                            strenggra, strtamilgra, strvdate});
        }
    }

    public void historyread() {
        // Same fetch-and-cache flow as dailywordread for the history table, keyed by day/month
        // only, such as '07/03'.
        Calendar cal = Calendar.getInstance();
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DATE);

        String strmonth, strday, strdate;
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";
        } else {
            strday = curday + "/";
        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1);
        } else {
            strmonth = "" + (curmonth + 1);
        }
        strdate = strday + strmonth;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));

        // http post
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "http://www.appserver.example/dictionary/getdayhistory.php");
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

        // paring data
        String strhisdate = null;
        String strtamdes = null;
        String strengdes = null;
        String strcheckdate = null;
        int board_id = 0;
        try {

            System.out.println("historyread----" + result);

            JSONObject json_data = null;
            jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                json_data = jArray.getJSONObject(i);
                board_id = json_data.getInt("id");
                strhisdate = json_data.getString("date");

                strtamdes = json_data.getString("tamdes");
                strengdes = json_data.getString("engdes");
                strcheckdate = json_data.getString("checkdate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (board_id != 0) {

            // The name column receives the literal text 'null', since the response carries no name
            // field for it.
            myDB.execSQL("INSERT INTO " + tablenew5
                    + "(date,name,engdes,tamdes,checkdate) values(?,?,?,?,?);",
                    new Object[]{strhisdate, "null", strengdes,
                            strtamdes, strcheckdate});

        }
    }

    public void quoteread() {
        // Same fetch-and-cache flow for the quote table with the day/month key.
        Calendar cal = Calendar.getInstance();
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DATE);

        String strmonth, strday, strdate;
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";
        } else {
            strday = curday + "/";
        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1);
        } else {
            strmonth = "" + (curmonth + 1);
        }
        strdate = strday + strmonth;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));

        // http post
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "http://www.appserver.example/dictionary/getdayquote.php");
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

        // paring data
        String strtamdes = null;
        String strengdes = null;
        String strcheckdate = null;
        int board_id = 0;
        try {
            System.out.println("quoteread----" + result);

            JSONObject json_data = null;
            jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                // The array is parsed again at each loop pass, which yields the same elements as
                // the parse before the loop.
                jArray = new JSONArray(result);
                json_data = jArray.getJSONObject(i);
                board_id = json_data.getInt("id");
                strtamdes = json_data.getString("tamdes");
                strengdes = json_data.getString("engdes");
                strcheckdate = json_data.getString("checkdate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (board_id != 0) {

            myDB.execSQL("INSERT INTO " + tablenew6
                    + "(tamdes,engdes,checkdate) values(?,?,?);",
                    new Object[]{strtamdes, strengdes, strcheckdate});

        }
    }

    public void birthdayread() {
        // Same fetch-and-cache flow for the birthday table, reading English and Tamil titles as
        // well as descriptions.
        Calendar cal = Calendar.getInstance();
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DATE);

        String strmonth, strday, strdate;
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";
        } else {
            strday = curday + "/";
        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1);
        } else {
            strmonth = "" + (curmonth + 1);
        }
        strdate = strday + strmonth;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));

        // http post
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "http://www.appserver.example/dictionary/getdaybirthday.php");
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

        // paring data
        String strhisdate = null;
        String strengtit = null;
        String strtamtit = null;
        String strtamdes = null;
        String strengdes = null;
        String strcheckdate = null;
        int board_id = 0;
        try {
            jArray = new JSONArray(result);

            System.out.println("birthdayread----" + result);

            JSONObject json_data = null;
            for (int i = 0; i < jArray.length(); i++) {
                json_data = jArray.getJSONObject(i);
                board_id = json_data.getInt("id");
                strhisdate = json_data.getString("date");
                strengtit = json_data.getString("engtitle");

                strtamtit = json_data.getString("tamtitle");
                strtamdes = json_data.getString("tamdes");
                strengdes = json_data.getString("engdes");
                strcheckdate = json_data.getString("checkdate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (board_id != 0) {

            myDB.execSQL("INSERT INTO " + tablenew4
                    + "(date,engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?,?);",
                    new Object[]{strhisdate, strengtit, strtamtit,
                            strengdes, strtamdes, strcheckdate});

        }
    }

    public void airtcalread() {
        // Same fetch-and-cache flow for the article table with the day/month key.
        Calendar cal = Calendar.getInstance();
        final int curmonth = cal.get(Calendar.MONTH);
        final int curday = cal.get(Calendar.DATE);

        String strmonth, strday, strdate;
        if (curday >= 1 && curday <= 9) {
            strday = "0" + curday + "/";
        } else {
            strday = curday + "/";
        }

        if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
            strmonth = "0" + (curmonth + 1);
        } else {
            strmonth = "" + (curmonth + 1);
        }
        strdate = strday + strmonth;

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                0);
        nameValuePairs.add(new BasicNameValuePair("date", strdate));

        // http post
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "http://www.appserver.example/dictionary/getdayarticle.php");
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

        // paring data
        String strengtit = null;
        String strtamtit = null;
        String strtamdes = null;
        String strengdes = null;
        String strcheckdate = null;
        int board_id = 0;
        try {
            System.out.println("airtcalread----" + result);
            jArray = new JSONArray(result);

            JSONObject json_data = null;
            for (int i = 0; i < jArray.length(); i++) {
                json_data = jArray.getJSONObject(i);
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
            myDB.execSQL("INSERT INTO " + tablenew3
                    + "(engtit,tamtit,engdes,tamdes,checkdate) values(?,?,?,?,?);",
                    new Object[]{strengtit, strtamtit, strengdes,
                            strtamdes, strcheckdate});

        }
    }

    public void dataprogress() {
        // creating database
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {

            throw new Error("Unable to create database");
        }
        // opening database
        try {

            myDbHelper.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;
        }
    }

    public String pad(String val) {
        // Left-pads a one-character string with '0': '7' becomes '07', '12' is unchanged.
        return val.length() == 1 ? "0" + val : val;
    }

    /**
     * Registered in onCreate during the first online launch; on each matching broadcast it
     * acquires and immediately releases a wake lock through WakeLocker.
     */
    private final BroadcastReceiver mHandleMessageReceiverdic = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // wake screen ON
            WakeLocker.acquire(getApplicationContext());
            // Release the power
            WakeLocker.release();
        }
    };

    public void dataview_fun(  int val, final String valstrr ) {
        // Shows the online test names from newstr in a full-screen list; val is the count to show,
        // and 0 shows a message instead whose text depends on connectivity.
        final Dialog notify_dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        notify_dialog.setContentView(R.layout.notify_list1);
        notify_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ListView loadstr = (ListView) notify_dialog.findViewById(R.id.listView1);
        ArrayList<String> listvalues;
        ArrayAdapter<String> listadapter;
        listvalues = new ArrayList<String>();
        listadapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                listvalues);
        loadstr.setAdapter(listadapter);

        TextView tittxt = (TextView) notify_dialog.findViewById(R.id.tittxt);

        TextView txtNoNotification = (TextView) notify_dialog.findViewById(R.id.txtNoNotification);

        tittxt.setText("Vocabulary Online Test");
        if (val == 0) {

            txtNoNotification.setVisibility(View.VISIBLE);
            loadstr.setVisibility(View.GONE);
            if(isNetworkAvailable(getApplicationContext()))
            {
                txtNoNotification.setText("Data not available...");
            }else
            {
                txtNoNotification.setText("Please connect your internet and download your data");
            }
        } else {

            listvalues.clear();
            // val must not exceed newstr's length; testload passes newArray.length(), the same
            // length newstr was built with.
            for (int i = 0; i < val; i++) {
                listvalues.add(newstr[i]);
            }
            listadapter.notifyDataSetChanged();
            loadstr.setAdapter(listadapter);
        }
        loadstr.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos,
                                    long arg3) {
                // Tapping a test opens its quiz page for the stored email, or the first Google
                // account when none is stored; email and test name are URI-encoded, and a title of
                // '0' makes notificationsTamil1 load the URL unchanged.
                String email = mPreferences.getString("email", "");
                if (email.equals("")) {

                    Account[] accounts = AccountManager
                            .get(getApplicationContext()).getAccountsByType(
                                    "com.google");
                    if (accounts.length > 0) {
                        email = accounts[0].name;
                    }
                }

                String text = ((TextView) v).getText().toString();
                notificationsTamil1("0",
                        "http://www.appserver.example/quiz/showquiz.php?email="
                                + Uri.encode(email) + "&tname=" + Uri.encode(text));
            }
        });

        notify_dialog.show();
    }

    public void notificationsTamil1(String title, final String message) {
        // Full-screen web dialog with a banner ad. A title of '0' hides the title button and loads
        // message as the URL; any other title is shown and also appended to the URL.
        final Dialog home_about_dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        home_about_dialog.setContentView(R.layout.common_web);
        home_about_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        Button btnTitle = (Button) home_about_dialog.findViewById(R.id.version2);

        WebView common_web = (WebView) home_about_dialog
                .findViewById(R.id.common_web);
        btnTitle.setText(title);

        common_web.getSettings().setJavaScriptEnabled(true);
        final LinearLayout addview = (LinearLayout)home_about_dialog.findViewById(R.id.addview);
        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        addview.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                addview.setVisibility(View.VISIBLE);
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        final WebView wv = (WebView)home_about_dialog.findViewById(R.id.addlay);
        wv.setVisibility(View.GONE);

        if (title.equals("0")) {
            btnTitle.setVisibility(View.GONE);
            common_web.loadUrl(message);
        } else {
            common_web.loadUrl(message + title);
        }

        // Links open externally, and mProgress covers each page load, replaced at every page
        // start.
        common_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                mProgress = ProgressDialog.show(MainActivity1.this, null,
                        "Loading Please Wait");
                mProgress.setCancelable(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    mProgress.dismiss();

                } catch (Exception e) {
                }

                super.onPageFinished(view, url);
            }
        });

        home_about_dialog.show();
    }

    /**
     * Back closes the drawer first. Otherwise webcheck, then 'frgmentcheck', decide: 1 swaps in a
     * fresh main fragment and resets the flag to 0, and 0 starts the exit flow. A stored
     * 'frgmentcheck' of 2 matches no branch, so the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (webcheck != 0) {

                // A non-zero 'back_val' costs one extra press: it shows a toast and resets to 0,
                // and the next press proceeds.
                if (sharedPreference.getInt(getApplicationContext(), "back_val") == 0) {

                    finish();
                } else {

                    toast("Press one more time to exit");
                    sharedPreference.putInt(getApplicationContext(), "back_val", 0);
                }
            } else if (sharedPreference.getInt(getApplicationContext(),
                    "frgmentcheck") == 1) {
                mSearchView.setText("");
                // The current fragment is removed and a new main fragment added without a back
                // stack entry, so the return does not rely on the back stack.
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.container)).commit();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                Fragment fragment = new mainFragment();
                fragmentTransaction.add(R.id.container, fragment);
                fragmentTransaction.commit();
                sharedPreference.putInt(getApplicationContext(),
                        "frgmentcheck", 0);

            } else if (sharedPreference.getInt(getApplicationContext(),
                    "frgmentcheck") == 0) {
                if (sharedPreference.getInt(getApplicationContext(), "back_val") == 0) {
                    ratefun();
                } else {
                    toast("Press one more time to exit");
                    sharedPreference.putInt(getApplicationContext(), "back_val", 0);
                }
            }
        }
    }

    /**
     * The hardware menu key toggles the drawer, hiding the keyboard when opening it; all other
     * keys and non-down actions go to the superclass.
     */
    @Override
    public boolean onKeyDown(final int keycode, KeyEvent e) {
        boolean b = true;
        int action = e.getAction();

        if (action == KeyEvent.ACTION_DOWN) {
            switch (keycode) {
                case KeyEvent.KEYCODE_MENU:
                    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mDrawerLayout.openDrawer(GravityCompat.START);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    }
                    break;
                default:
                    b = super.onKeyDown(keycode, e);
                    break;
            }
        } else {
            b = super.onKeyDown(keycode, e);
        }

        return b;
    }

    /**
     * Exit flow built from three chained dialogs: rating question, store prompt and feedback.
     * While 'ratecheckval' is 0 the rating question opens; once one of its buttons has stored 1,
     * later exits skip straight to the interstitial or finish.
     */
    public void ratefun() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is sampled when the dialogs are built, not when feedback is sent.
        final Boolean status = cd.connectiontointernet();
        final Dialog ratedia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ratedia.setContentView(R.layout.rate);
        Button yesbut = (Button) ratedia.findViewById(R.id.button2);
        Button nobut = (Button) ratedia.findViewById(R.id.button1);
        TextView textView1 = (TextView) ratedia.findViewById(R.id.textView1);
        textView1.setTypeface(tf);
        yesbut.setTypeface(tf);
        nobut.setTypeface(tf);
        final Dialog yesratedialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        yesratedialog.setContentView(R.layout.rate1);
        Button yesbut1 = (Button) yesratedialog.findViewById(R.id.button2);
        Button nobut1 = (Button) yesratedialog.findViewById(R.id.button1);
        TextView textVi1 = (TextView) yesratedialog.findViewById(R.id.textView1);
        textVi1.setTypeface(tf);
        yesbut1.setTypeface(tf);
        nobut1.setTypeface(tf);
        final Dialog feedratedialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        feedratedialog.setContentView(R.layout.feed);
        Button sentbut1 = (Button) feedratedialog.findViewById(R.id.button1);
        TextView textddd = (TextView) feedratedialog.findViewById(R.id.textView1);
        textddd.setTypeface(tf);
        final EditText editText1 = (EditText) feedratedialog.findViewById(R.id.editText1);
        editText1.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                editText1.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });
        sentbut1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback needs a connection and non-empty text; sending starts backprocss and
                // dismisses the dialog, whose listener then exits because feedcheck is 1.
                if (status) {
                    feedstrcheck = 1;
                    if (editText1.getText().length() != 0) {
                        feedstr = editText1.getText().toString();
                        backprocss();

                        feedratedialog.dismiss();
                        toast("Thank you for your feedback");
                    } else {
                        editText1.setError("Please enter your feedback");
                    }

                } else {
                    toast("Please Check Your Internet Connection");
                }

            }
        });
        yesbut1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the market page, dismisses this dialog while feedcheck is 1 so its
                // listener stays idle, then exits through the interstitial or finish directly.
                try {
                    String appPackageName = getPackageName();
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(marketIntent);

                } catch (Exception e) {
                    System.out.println();
                }
                yesratedialog.dismiss();

                // With a loaded interstitial the exit screen appears only after the ad closes;
                // otherwise the activity finishes at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            exit_dia();
                        }
                    });
                } else {
                    finish();
                }

            }
        });
        // Declining the store prompt leads to the feedback dialog.
        nobut1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                feedcheck = 1;
                feedratedialog.show();
                yesratedialog.dismiss();
            }
        });
        // 'Yes' on the rating question stores ratecheckval 1 and raises feedcheck before
        // dismissing, so the dismiss listener does not exit and the store prompt follows.
        yesbut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                feedcheck = 1;
                sharedPreference.putInt(getApplicationContext(), "ratecheckval", 1);
                ratedia.dismiss();
                yesratedialog.show();
            }
        });
        nobut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(getApplicationContext(), "ratecheckval", 1);
                feedcheck = 1;
                ratedia.dismiss();
                feedratedialog.show();
            }
        });
        // These dismiss listeners exit only while feedcheck is 0, which means the dialog was
        // closed without any of the buttons that set it.
        yesratedialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 0) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                exit_dia();
                            }
                        });
                    } else {
                        finish();
                    }
                }
            }
        });
        ratedia.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 0) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                exit_dia();
                            }
                        });
                    } else {
                        finish();
                    }
                }
            }
        });
        // The feedback dialog exits on dismissal only when feedcheck is 1, which both paths into
        // it in this method set.
        feedratedialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 1) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                exit_dia();
                            }
                        });
                    } else {
                    finish();
                    }
                }
            }
        });

        if (sharedPreference.getInt(getApplicationContext(), "ratecheckval") == 0) {
            ratedia.show();
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        exit_dia();
                    }
                });
            } else {
            finish();
            }
        }
    }

    public void feeddiafun() {
        // Stand-alone feedback dialog from the drawer: the same checks and sending as in ratefun,
        // but dismissing it does not end the activity.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        final Boolean status = cd.connectiontointernet();
        final Dialog feedratedialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        feedratedialog.setContentView(R.layout.feed);
        Button sentbut1 = (Button) feedratedialog.findViewById(R.id.button1);
        TextView textddd = (TextView) feedratedialog.findViewById(R.id.textView1);
        textddd.setTypeface(tf);
        final EditText editText1 = (EditText) feedratedialog.findViewById(R.id.editText1);
        editText1.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                editText1.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });
        sentbut1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status) {
                    feedstrcheck = 1;
                    if (editText1.getText().length() != 0) {
                        feedstr = editText1.getText().toString();
                        backprocss();
                        toast("Thank you for your feedback");
                        feedratedialog.dismiss();
                    } else {
                        editText1.setError("Please enter your feedback");
                    }

                } else {
                    toast("Please Check Your Internet Connection");
                }

            }
        });
        feedratedialog.show();


    }

    public void shareappfun() {
        // Shares a fixed text with the store link through a chooser.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "English to Tamil Dictionary");
        i.putExtra(Intent.EXTRA_TEXT, "\u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0bb5\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b85\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0ba4\u0bae\u0bbf\u0bb4\u0bbf\u0bb2\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3, \u0b87\u0ba4\u0bc7 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc6\u0ba9 \u0b89\u0bb0\u0bc1\u0bb5\u0bbe\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3 \u0b92\u0bb0\u0bc1 \u0b87\u0bb2\u0bb5\u0b9a \u0b86\u0ba9\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0b9a\u0ba9\u0bcd \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bae\u0bcd - \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0b95\u0bb0\u0bbe\u0ba4\u0bbf.\n\u0bb5\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc8\u0ba4\u0bcd \u0ba4\u0bbf\u0bb1\u0ba9\u0bc8 \u0b85\u0ba4\u0bbf\u0b95\u0bb0\u0bbf\u0b95\u0bcd\u0b95 \u0b89\u0ba4\u0bb5\u0bc1\u0bae\u0bcd \u0b92\u0bb0\u0bc1 \u0b87\u0bb2\u0bb5\u0b9a \u0b86\u0b83\u0baa\u0bcd\u0bb2\u0bc8\u0ba9\u0bcd \u0b86\u0ba9\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0baf\u0bcd\u0b9f\u0bc1 \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0b9a\u0ba9\u0bcd( \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bae\u0bcd \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b85\u0b95\u0bb0\u0bbe\u0ba4\u0bbf )\n\u0b87\u0ba8\u0bcd\u0ba4 Android \u0b85\u0baa\u0bcd\u0bb3\u0bbf\u0b95\u0bc7\u0b9a\u0ba9\u0bcd \u0b9f\u0bb5\u0bc1\u0ba9\u0bcd\u0bb2\u0bcb\u0b9f\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0b95\u0bc0\u0bb4\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3 \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd:- https://play.google.com/store/apps/details?id=nithra.englishtotamildictionary&referrer=utm_source%3DNEWDIC");
        startActivity(Intent.createChooser(i, "Share via"));
    }

    public void rateusfun() {
        // Drawer rating prompt: 'Yes' opens the market page only when online at the time the
        // dialog was built, otherwise toasts and keeps the dialog open; the other button just
        // closes it.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        final Boolean status = cd.connectiontointernet();
        final Dialog yesratedialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        yesratedialog.setContentView(R.layout.rate1);
        Button yesbut1 = (Button) yesratedialog.findViewById(R.id.button2);
        Button nobut1 = (Button) yesratedialog.findViewById(R.id.button1);
        TextView textVi1 = (TextView) yesratedialog.findViewById(R.id.textView1);
        textVi1.setTypeface(tf);
        yesbut1.setTypeface(tf);
        nobut1.setTypeface(tf);
        nobut1.setText("tpLtp");
        yesbut1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status) {
                    try {
                        String appPackageName = getPackageName();
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        startActivity(marketIntent);
                    } catch (Exception e) {
                        System.out.println();
                    }
                    yesratedialog.dismiss();
                } else {
                    toast("Please Check Your Internet Connection");
                }
            }
        });
        nobut1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                yesratedialog.dismiss();
            }
        });
        yesratedialog.show();
    }

    public void exit_dia() {
        // Shows a non-cancelable exit screen and finishes the activity 1200 ms later through a
        // Handler on the main thread.
        final Dialog exit_dia = new Dialog(MainActivity1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        exit_dia.setContentView(R.layout.exit_lay);
        exit_dia.setCanceledOnTouchOutside(false);
        exit_dia.setCancelable(false);
        Handler handel = new Handler();
        handel.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1200);

        exit_dia.show();
    }

    public void setada(String strword) {
        // Prefix search on engword: 'app' queries LIKE 'app%', which SQLite matches
        // case-insensitively for ASCII. Matches refill the suggestion list; no match treats the
        // typed text as the final word and shows a HomeFragment for it, which then offers the wiki
        // search.
        Cursor c = db1.rawQuery("SELECT * FROM wordtable WHERE engword like ?", new String[]{strword + "%"});
        if (c.getCount() != 0) {
            loadstr.setVisibility(View.VISIBLE);
            listvalues.clear();
            c.moveToFirst();
            // The count check above guarantees at least one row, so the do-while reads the first
            // row before testing isAfterLast.
            do {
                listvalues.add(c.getString(c.getColumnIndex("engword")));
                c.moveToNext();
            } while (!c.isAfterLast());
            listadapter.notifyDataSetChanged();
            loadstr.setAdapter(listadapter);
        } else {
            strval = strword;
            Fragment fragment = new HomeFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment).commit();
            loadstr.setVisibility(View.INVISIBLE);
        }
        c.close();
    }

    ///////////////////FaceBook share
    private enum PendingAction {
        /**
         * Pending Facebook action; pendingAction holds NONE and its name is written into the saved
         * state by onSaveInstanceState.
         */
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }

    /**
     * Bundle key under which pendingAction's name is saved.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebook:PendingAction";
    private PendingAction pendingAction = PendingAction.NONE;

    /**
     * Interstitial created in onCreate and shown on ratefun's exit paths.
     */
    private InterstitialAd interstitialAd;


    /**
     * Session status callback handed to UiLifecycleHelper; it takes no action.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {

        }
    };
    /**
     * Receives Facebook dialog results forwarded from onActivityResult and only logs them.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
            Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
        }

        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
            Log.d("HelloFacebook", "Success!");
        }
    };

    /**
     * Static state for the Facebook flow: btn_str selects what openFacebookSession does after
     * login ('share' or 'invite'), fbsharemsg is the feed text, and sendIdsInvite accumulates
     * invited ids.
     */
    static String btn_str = "", fbsharemsg = "", sendIdsInvite = "";
    static String APP_PATH_SD_CARD = "/EnglishtoTamilDic/images/";
    /**
     * Assigned in onCreate; the static helpers below read and write it.
     */
    static SharedPreferences mPreferences;
    static String appHeading = "Best Resume Builder";

    /**
     * True only when an active network exists and reports connected; no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context con1) {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) con1
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        connected = activeNetwork != null && activeNetwork.isConnected();
        return connected;
    }

    /**
     * True when an active Facebook session exists and is open.
     */
    public static boolean isLoggedIn() {
        Session session = Session.getActiveSession();
        return (session != null && session.isOpened());
    }

    /**
     * Opens the Facebook feed dialog for the active session with a fixed name, caption and
     * picture, the share text and the app's store link built from the package name. The callback
     * toasts the post id on success, a cancel for a null post id or a cancellation exception, and
     * an error otherwise.
     */
    public static void publishFeedDialog(final Context context) {
        Bundle params = new Bundle();
        params.putString("name", "Best English to Tamil Dictionary");
        params.putString("caption", "Best English to Tamil Dictionary");
        params.putString("description", fbsharemsg + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        params.putString("link", " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        params.putString("picture", " http://www.mediahost.example/bestdic.png");
        WebDialog feedDialog = (
                new WebDialog.FeedDialogBuilder(context,
                        Session.getActiveSession(),
                        params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    public void onComplete(Bundle values,
                                           FacebookException error) {
                        if (error == null) {
                            // When the story is posted, echo the success
                            // and the post Id.
                            final String postId = values.getString("post_id");
                            if (postId != null) {
                                Toast.makeText(context,
                                        "Posted story, id: " + postId,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // User clicked the Cancel button
                                Toast.makeText(context.getApplicationContext(),
                                        "Publish cancelled",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else if (error instanceof FacebookOperationCanceledException) {
                            // User clicked the "x" button
                            Toast.makeText(context.getApplicationContext(),
                                    "Publish cancelled",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Generic, ex: network error
                            Toast.makeText(context.getApplicationContext(),
                                    "Error posting story",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build();
        feedDialog.show();
    }

    // apprequest method
    public static void showDialogWithoutNotificationBarInvite(String action,
                                                              Bundle extras, final Context context) {
        // Create the request.
        WebDialog requestsDialog = (new WebDialog.Builder(context,
                Session.getActiveSession(), action, extras))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error != null) {
                            if (error instanceof FacebookOperationCanceledException) {

                            }
                        }
                        // Merges the invited recipient ids into the stored list: starting from the
                        // saved 'sendIdsInvite', each 'to[i]' value is appended with a trailing
                        // comma, so saved 'a,' plus b and c becomes 'a,b,c,'.
                        sendIdsInvite = mPreferences.getString("sendIdsInvite", "");
                        try {
                            System.out.println("Invitation was sent to "
                                    + values.toString());
                            int i = 0;
                            while (values.containsKey("to[" + i + "]")) {
                                final String curId = values.getString("to[" + i + "]");
                                sendIdsInvite = sendIdsInvite + curId + ",";
                                i++;
                            }

                            sharedPrefAdd("sendIds", sendIdsInvite, mPreferences);

                            // The string is split twice, once to count and once to fill the array;
                            // split drops the trailing empty piece and the HashSet removes
                            // repeats, so 'a,b,a,' yields 2 unique ids, stored as
                            // 'fbSentCntInvite'.
                            int o = 0;
                            for (final String retval : sendIdsInvite.split(",")) {
                                o++;
                            }

                            //used to remove duplicate ids
                            final String[] test = new String[o];
                            int p = 0;
                            for (final String retval : sendIdsInvite.split(",")) {
                                test[p] = retval;
                                p++;
                            }

                            final Set<String> temp = new HashSet<String>(Arrays
                                    .asList(test));
                            final String[] uq = temp
                                    .toArray(new String[temp.size()]);

                            // The reported count is values.size() - 1, every key in the result but
                            // one; the same number goes to the server with type 'FBINV'.
                            toast("you have sent request to " + (values.size() - 1)
                                    + " users", context);

                            sharedPrefAddInt("fbSentCntInvite", uq.length,
                                    mPreferences);

                            sharedPrefAdd("sendIdsInvite", sendIdsInvite,
                                    mPreferences);

                            sendInviteCntToServer(values.size() - 1, "FBINV", context);

                        } catch (final Exception e) {
                        }


                    }
                }).build();
        // The request dialog's window is made full screen before it is shown.
        Window dialog_window = requestsDialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestsDialog.show();
    }

    /**
     * Opens a Facebook session with login UI and four read permissions; when the callback sees an
     * opened session, btn_str 'share' shows the feed dialog and 'invite' shows an app request
     * carrying appHeading. The context must be an Activity because of the cast.
     */
    public static void openFacebookSession(final Context context) {

        Session.openActiveSession((Activity) context, true,
                Arrays.asList("email", "user_birthday",
                        "user_hometown", "user_location"),
                new Session.StatusCallback() {

                    @Override
                    public void call(Session session,
                                     SessionState state, Exception exception) {
                        if (session != null && session.isOpened()) {
                            if (btn_str.equals("share")) {
                                publishFeedDialog(context);
                            } else if (btn_str.equals("invite")) {

                                final Bundle params = new Bundle();
                                params.putString("message", appHeading);
                                showDialogWithoutNotificationBarInvite("apprequests", params, context);
                            }
                        } else {
                            System.out.println("--------:else");
                        }
                    }
                });
    }

    /**
     * Runs sendInviteCntToServer1 on a worker thread; the handler is created on the calling
     * thread, which therefore needs a Looper, and the runnable it posts is empty.
     */
    public static void sendInviteCntToServer(final int tot,final String type, final Context context) {

        // Create handler for inter tread communication
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                ((Activity) context).runOnUiThread(runnable);
            }
        };
        final Thread checkUpdate = new Thread() {
            public void run() {
                try {
                    sendInviteCntToServer1(tot, type, context);
                } catch (final Exception e) {
                }
                handler.sendEmptyMessage(0);
            }

        };
        checkUpdate.start();

    }

    public static void sendInviteCntToServer1(final int tot,String type, Context context) {
        // Posts the app name, email (stored or first Google account), count and type to the
        // share-statistics endpoint; the response stream is opened but not read, and any failure
        // is printed.
        String email = mPreferences.getString("email", "");
        if (email.equals("")) {

            final Account[] accounts = AccountManager.get(context)
                    .getAccountsByType("com.google");
            if (accounts.length > 0) {
                email = accounts[0].name;
            }
        }
        System.out.println("email ==============" + email);
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                0);
        nameValuePairs.add(new BasicNameValuePair("appname", "Best Dic"));
        nameValuePairs.add(new BasicNameValuePair("email", email));
        nameValuePairs.add(new BasicNameValuePair("tot", "" + tot));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        // http post
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "http://www.statshost.example/appgcm/usersharedata.php");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            entity.getContent();
        } catch (Exception e) {
            System.out.println("No Internet Connection : " + e.toString());
        }
    }

    /**
     * Builds a fresh session and opens it for reading with the given permissions and callback only
     * when a cached token was loaded or login UI is allowed; otherwise returns null without making
     * it active.
     */
    public static Session openActiveSession(Activity activity,
                                            boolean allowLoginUI,
                                            List permissions,
                                            Session.StatusCallback callback) {
        Session.OpenRequest openRequest = new Session.OpenRequest(activity).setPermissions(permissions).setCallback(callback);
        Session session = new Session.Builder(activity).build();
        if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || allowLoginUI) {
            Session.setActiveSession(session);
            session.openForRead(openRequest);
            return session;
        }
        return null;
    }

    public static boolean appInstalledOrNot(String uri, Context context) {
        // Asks the package manager for the package; NameNotFoundException means it is not
        // installed.
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards to the Facebook helper and saves the pending action's name under
        // PENDING_ACTION_BUNDLE_KEY.
        uiHelper.onSaveInstanceState(outState);
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }

    public static void sharedPrefAdd(final String one, final String two,
                                     SharedPreferences mPreferences) {
        // commit writes synchronously and returns once the value is stored.
        Editor editor = mPreferences.edit();
        editor.putString(one, two);
        editor.commit();
    }

    public static void sharedPrefAddInt(final String one, final int two,
                                        SharedPreferences mPreferences) {
        Editor editor = mPreferences.edit();
        editor.putInt(one, two);
        editor.commit();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Tells the Facebook helper and the app-events logger that the activity is leaving the
        // foreground.
        uiHelper.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the text-to-speech engine created in onCreate.
        speech.shutdown();
    }

    public static void toast(String str, Context con) {
        // Bottom-anchored short toast usable from static code.
        Toast toast = Toast.makeText(con, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    public void testload(final String valstrr) {
        // Fetches the list of online tests of the given type and shows them with dataview_fun. A
        // non-cancelable spinner covers the wait, and the worker thread stores the raw body in
        // strnew and signals the handler even when the request failed.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading please wait...");
        dialog.show();
        // The handler is built on the main thread, so runOnUiThread inside it runs the runnable at
        // once.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        System.out.println("onPostExecute");
                        try {
                            // Each element's 'testname' becomes one list entry: a body of two
                            // objects with testname A and B gives newstr {A, B} and a two-row
                            // dialog.
                            newArray = new JSONArray(strnew);
                            System.out.println("result=======////=="
                                    + strnew);
                            newstr = new String[newArray.length()];
                            for (int i = 0; i < newArray.length(); i++) {
                                JSONObject json_data = newArray
                                        .getJSONObject(i);

                                newstr[i] = json_data.getString("testname");
                                System.out.println(newstr[i]);
                            }
                        } catch (Exception e) {
                            System.out.println("result=======////==" + e);

                        }

                        // When newArray was never set, length() throws and the catch shows the
                        // empty-state dialog instead.
                        try {
                            dataview_fun(newArray.length(),valstrr);
                        } catch (Exception e) {
                            dataview_fun(0,valstrr);
                        }
                        dialog.dismiss();
                    }
                };
                runOnUiThread(runnable);
            }
        };

        final Thread checkUpdate = new Thread() {
            public void run() {
                InputStream is = null;
                ArrayList<NameValuePair> nameValuePairs;
                try {

                    nameValuePairs = new ArrayList<NameValuePair>(0);

                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                // http post
                try {

                    HttpClient httpclient = new DefaultHttpClient();
                    // The test type is the only form field posted.
                    nameValuePairs.add(new BasicNameValuePair("type",valstrr));

                    HttpPost httppost = new HttpPost(
                            "http://www.appserver.example/quiz/getquiz.php");

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();

                } catch (Exception e) {
                }

                // convert response to string
                try {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    // As in the other readers, the first line is appended before the loop, so an
                    // empty body becomes the text 'null'.
                    sb.append(reader.readLine() + "\n");
                    String line = "0";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    strnew = sb.toString();
                } catch (Exception e) {
                }

                handler.sendEmptyMessage(0);
            }

        };
        checkUpdate.start();
    }

    //back process
    public void backprocss() {
        // Handler for backprocss, whose worker thread refreshes today's cached daily content and
        // sends pending feedback; the handler only prints once the thread ends.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        System.out.println("onPostExecute");


                    }
                };
                runOnUiThread(runnable);


            }
        };
        // Create thread which runs in back ground
        final Thread checkUpdate = new Thread() {
            public void run() {
                try {
                    System.out.println("Background starts");
                    // Builds two keys: strdate as dd/MM/yyyy for the daily word and strcheckdate
                    // as dd/MM for the other tables, so day 7 of month index 2 gives '07/03/' plus
                    // the year, and '07/03'.
                    Calendar cal = Calendar.getInstance();
                    final int curyear = cal.get(Calendar.YEAR);
                    final int curmonth = cal.get(Calendar.MONTH);
                    final int curday = cal.get(Calendar.DATE);

                    String strmonth, strday, strdate, strmonth1;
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

                    if ((curmonth + 1) >= 1 && (curmonth + 1) <= 9) {
                        strmonth1 = "0" + (curmonth + 1);
                    } else {
                        strmonth1 = "" + (curmonth + 1);
                    }
                    strdate = strday + strmonth + curyear;
                    final String strcheckdate = strday + strmonth1;
                    // Each cache table is fetched only when it has no row for today's key, so a
                    // table already holding today's row is not requested again; each reader is
                    // wrapped in its own try so one failure does not stop the others.
                    Cursor c = myDB.rawQuery("SELECT * FROM " + tablenew2
                            + " WHERE date='" + strdate + "'", null);

                    if (c.getCount() == 0) {
                        try {
                            dailywordread();
                        } catch (Exception e) {
                            System.out.println("SERVER BUSY");
                        }
                    }
                    Cursor c4 = myDB.rawQuery("SELECT * FROM " + tablenew3
                            + " WHERE checkdate='" + strcheckdate + "'", null);
                    if (c4.getCount() == 0) {
                        try {
                            airtcalread();
                        } catch (Exception e) {
                            System.out.println("SERVER BUSY");
                        }
                    }
                    Cursor c1 = myDB.rawQuery("SELECT * FROM " + tablenew5
                            + " WHERE checkdate='" + strcheckdate + "'", null);
                    if (c1.getCount() == 0) {
                        try {
                            historyread();
                        } catch (Exception e) {
                            System.out.println("SERVER BUSY");
                        }
                    }
                    Cursor c2 = myDB.rawQuery("SELECT * FROM " + tablenew6
                            + " WHERE checkdate='" + strcheckdate + "'", null);
                    if (c2.getCount() == 0) {
                        try {
                            quoteread();
                        } catch (Exception e) {
                            System.out.println("SERVER BUSY");
                        }
                    }
                    Cursor c3 = myDB.rawQuery("SELECT * FROM " + tablenew4
                            + " WHERE checkdate='" + strcheckdate + "'", null);
                    if (c3.getCount() == 0) {
                        try {
                            birthdayread();
                        } catch (Exception e) {
                            System.out.println("SERVER BUSY");
                        }
                    }

                    // Feedback goes out only after one was submitted (feedstrcheck non-zero);
                    // feedstr is cleared afterwards either way.
                    if (feedstrcheck != 0) {
                        try {
                            send_feedback(feedstr);
                        } catch (Exception e) {
                            System.out.println("SERVER BUSY");
                        }
                    }
                    feedstr = "";
                    System.out.println("Background ends");
                } catch (Exception e) {
                }
                // The handler is signalled even when the work threw, since the outer catch only
                // absorbs the exception.
                handler.sendEmptyMessage(0);
            }
        };
        checkUpdate.start();

    }

}
