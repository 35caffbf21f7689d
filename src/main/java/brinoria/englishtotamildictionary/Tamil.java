/*
 * Builds one promotional card per entry of the parallel arrays below and stacks the cards in a
 * vertical container. For each index, onCreateView inflates a card, fills its title, description,
 * logo, background and a fixed rating, then uses appInstalledOrNot to show either an install
 * button or open and share buttons. Tapping the card or install opens the package's store details
 * page, open launches the installed package, and share sends the card's description with a store
 * link. Each click listener recovers its index from the view's tag.
 */
package brinoria.englishtotamildictionary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class Tamil extends Fragment {
    LinearLayout app_view;
    /**
     * Parallel arrays indexed together: the loop runs to app_pack.length, so every other array
     * needs at least that many entries or the lookup for that index throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] app_pack = {"brinoria.tamilcalender","brinoria.tnpsc","com.bharathdictionary","com.brinoria.tamilsms","com.brinoria.riddles","com.brinoria.tamilproverbs","brinoria.thirukkural","brinoria.technicaldictionary"};
    int[] app_logo = {R.drawable.tc_logo,R.drawable.tnpsc,R.drawable.dic,R.drawable.sms,R.drawable.ridd,R.drawable.prov,R.drawable.thr,R.drawable.tech};
    int[] ads_back = {R.drawable.tc_ads,R.drawable.tnpsc_ads,R.drawable.dic_ads,R.drawable.sms_ads,R.drawable.rid_ads,R.drawable.pro_ads,R.drawable.thi_ads,R.drawable.tech_ads};
    String[] app_tit = {"Tamil Calendar 2016","TNPSC Tamil","English to Tamil Dictionary","Tamil SMS Text, Images Share","Tamil Riddles","Tamil Proverbs","Thirukkural","Technical Dictionary"};
    String[] app_desc = {"தினசரி நாட்களுக்கான தகவல்கள், பண்டிகை தினங்கள், விடுமுறை நாட்கள், முக்கிய தினங்கள், இராசிபலன்கள் என இன்னும் பல சிறப்பம்சங்களை கொண்ட இலவச  அப்ளிகேஷேன்",
            "குரூப் தேர்வு மற்றும் இதர போட்டி தேர்வுகளுக்கு தயாராகும் இளைஞர்களுக்கான இலவச அப்ளிகேஷேன்",
            "1,00,000 ஆங்கில வார்த்தைகளு இணையான தமிழ் அர்த்தங்கள் கொண்ட இலவச அப்ளிகேஷேன்"," உறவுகளோடும், உணர்வுகளோடும் இணைந்திடுங்கள், உங்களது அன்பை இந்த Tamil SMS அப்ளிகேஷன் மூலம் பகிர்ந்து கொள்ளுங்கள்.",
            "சிந்தனைக்கு வித்தாகும் விடுகதைகள் பற்றிய இலவச  அப்ளிகேஷேன்",
            "நமது முன்னோர்கள் சுருங்க கூறி விளங்க வைக்கும் விதத்தில் உதிர்த்த வாய் மொழிகளாகிய பழமொழிகள் பற்றிய இலவச அப்ளிகேஷேன்",
            "ஈரடியில் உலகை அடக்கி ஆளும் திருக்குறளை பற்றிய தமிழ் மற்றும் ஆங்கில விளக்கம் கொண்ட இலவச அப்ளிகேஷேன்",
            "தொழில்நுட்ப வார்த்தைகளுக்கான அர்த்தங்களை எளிதில் அறிய உதவும் இலவச   அப்ளிகேஷேன்"};

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // container only supplies layout parameters.
        final View rootView = inflater.inflate(R.layout.nit_apps_viewlay, container, false);

        app_view = (LinearLayout) rootView.findViewById(R.id.app_view);
        for(int i=0;i<app_pack.length;i++) {
            final LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           // Inflated without a parent so the card stays detached until it is added to app_view at
           // the end of the iteration.
           final View main = factory.inflate(R.layout.nit_app_view, null);
            TextView app_title = (TextView) main.findViewById(R.id.app_title);
            ImageView img_logo = (ImageView) main.findViewById(R.id.img_logo);
            ImageView back_img= (ImageView) main.findViewById(R.id.back_img);
            final TextView app_dec = (TextView) main.findViewById(R.id.app_dec);
            RatingBar ratingBar = (RatingBar) main.findViewById(R.id.ratingBar);
           final Button install = (Button) main.findViewById(R.id.btn_ins);
            final Button open = (Button) main.findViewById(R.id.btn_open);
            final Button shr = (Button) main.findViewById(R.id.btn_shr);

            // Together with the next check, an installed package keeps open and share and loses
            // install, while a missing one keeps only install; the package is queried once per
            // check.
            if (appInstalledOrNot(app_pack[i])) {
                install.setVisibility(View.GONE);
            }

            if (!appInstalledOrNot(app_pack[i])) {
                open.setVisibility(View.GONE);
                shr.setVisibility(View.GONE);
            }

           // Every card shows the same 4.5 out of 5, not a value taken from the arrays.
           ratingBar.setMax(5);
            ratingBar.setRating(4.5f);
            app_title.setText(app_tit[i]);
            app_dec.setText(app_desc[i]);
            img_logo.setImageResource(app_logo[i]);
            back_img.setImageResource(ads_back[i]);
            // The boxed index is stored on the view and parsed back from its string form in the
            // listener, so card 2 resolves to app_pack[2].
            main.setTag(i);

            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The referrer parameter is URL-encoded, with %3D standing for '=', so it
                    // reaches the store as one query value.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+app_pack[Integer.parseInt(main.getTag().toString())]+"&referrer=utm_source%3DBestDic_MORE")));
                }
            });

            install.setTag(i);
             install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+app_pack[Integer.parseInt(install.getTag().toString())]+"&referrer=utm_source%3DBestDic_MORE")));
                }
            });

            open.setTag(i);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The open button is only visible if the package was found when the view was
                    // built. It may since have been removed, or have no launcher activity, and
                    // then there is no launch intent and nothing to open.
                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(app_pack[Integer.parseInt(open.getTag().toString())]);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });

            shr.setTag(i);
            shr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the text the card displays, so the shared message matches what the
                    // user saw; the download line is appended directly with no separator before
                    // it.
                    String msg = app_dec.getText().toString();
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/*");
                    i.putExtra(Intent.EXTRA_TEXT,msg+"Click to download:\nhttp://play.google.com/store/apps/details?id="+app_pack[Integer.parseInt(shr.getTag().toString())]+"&referrer=utm_source%3DBestDic_MORE");
                    startActivity(Intent.createChooser(i, "Share via"));
                }
            });

            app_view.addView(main);
        }

        return rootView;
    }

    /**
     * Reports whether the package manager knows the given package name; getPackageInfo throws
     * NameNotFoundException when it does not, and the returned info is discarded. It needs the
     * fragment to be attached, since it calls getActivity().
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
