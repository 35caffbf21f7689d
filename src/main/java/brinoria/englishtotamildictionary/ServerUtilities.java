/*
 * Posts name, email and regid as a URL-encoded form to the app server, and only when the reply is
 * HTTP 200 marks the device as registered on the server through GCMRegistrar. Any other status
 * leaves that flag as it was, and an IOException is printed and dropped, so the caller gets no
 * sign of failure. The post blocks until the server answers, so it belongs off the main thread.
 */
package brinoria.englishtotamildictionary;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Posts the device's GCM registration to the app server. */
public final class ServerUtilities {

    public static void register(Context context, String name, String email, String regId) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("http://www.appserver.example/appgcm/gcmtamildicnew/register.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("name", name));
            nameValuePairs.add(new BasicNameValuePair("email", email));
            nameValuePairs.add(new BasicNameValuePair("regid", regId));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                GCMRegistrar.setRegisteredOnServer(context, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
