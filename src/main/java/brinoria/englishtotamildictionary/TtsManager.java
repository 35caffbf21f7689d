/*
 * Wraps one TextToSpeech engine for an owner context. The constructor starts asynchronous
 * initialization; the callback then selects UK English or, if the engine failed to start, opens
 * the platform screen for installing speech data. speak reads text aloud, and shutdown releases
 * the engine.
 */
package brinoria.englishtotamildictionary;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

public class TtsManager {
    private TextToSpeech myTTS;
    private Context context;

    public TtsManager(Context baseContext) {
        context = baseContext;
        try
        {initOrInstallTts();}catch (Exception e){
            Toast.makeText(context, "MISSING_DATA", Toast.LENGTH_LONG).show();
        }
    }

    public void initOrInstallTts() {
        try {
            // myTTS is assigned when the constructor returns, while onInit runs later and reads
            // that field.
            myTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = myTTS.setLanguage(Locale.UK);
                        // An unavailable language is only logged; no install is started for it.
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "Language is not supported");
                        }
                    } else {
                        installTts();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(context, "MISSING_DATA", Toast.LENGTH_LONG).show();
        }
    }

    private void installTts() {
        Intent intent = new Intent();
        // Required because the stored context may not be an Activity, and starting an activity
        // from such a context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        context.startActivity(intent);
    }

    public void speak(String readText) {
        // QUEUE_FLUSH drops any utterance still playing or queued, so each call replaces the
        // previous speech.
        myTTS.speak(readText, TextToSpeech.QUEUE_FLUSH, null);
    }

    /** Releases the engine; its owner calls this when it is destroyed. */
    public void shutdown() {
        // myTTS stays null if creating the engine threw in initOrInstallTts.
        if (myTTS != null) {
            myTTS.shutdown();
        }
    }
}
