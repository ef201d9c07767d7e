/*
 * Sends form POST requests to a server base URL held by MyApplication, through one shared
 * AsyncHttpClient. post encodes the endpoint suffix, adds a token parameter and prefixes the base
 * via buildPath. like and dislike are fire-and-forget calls to the same endpoint and differ only
 * in their type value.
 */
package app.data;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import com.velranor.MyApplication;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiHelper {

    /**
     * Plain concatenation with no separator, so the suffix must already fit directly after doUrl.
     */
    static public String buildPath(String suffix) {
        DebugLog.log("myApiPath", MyApplication.doUrl + suffix);
        return MyApplication.doUrl + suffix;
    }

    /**
     * Single client reused by every request; createClient reapplies the same settings on each
     * call.
     */
    static public AsyncHttpClient client = new AsyncHttpClient();
    public static AsyncHttpClient createClient(){
        // One retry and a 5000 ms timeout; redirects are followed, including relative and circular
        // ones.
        client.setMaxRetriesAndTimeout(1, 5000);
        client.setEnableRedirects(true, true, true);
        return client;
    }

    public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface res) {
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // URLEncoder produces form encoding, which turns spaces into plus signs: "a b" becomes
        // "a+b" and then "a%20b". A literal plus was already turned into "%2B", so it is
        // unaffected.
        url = url.replaceAll("\\+", "%20");
        DebugLog.log("myUrl", url);
        if (params == null) params = new RequestParams();
        // Added to every request, even when the caller passed params, replacing any token already
        // put there.
        params.put("token", MyApplication.get());
        return createClient().post(buildPath(url), params, res);
    }

    static public void like(int id) {
        // Non-positive ids send nothing.
        if (id <= 0)
            return;
        RequestParams options = new RequestParams();
        options.put("content_id", id);
        options.put("type", 1);
        post("bio_like_unlike", options, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statuCode, Header[] headers,
                                  String body, Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String body) {
                DebugLog.log("myLikeRes", body);
            }
        });

    }

    static public void dislike(int id) {
        if (id <= 0)
            return;
        RequestParams options = new RequestParams();
        options.put("content_id", id);
        // Type 2 marks a dislike, where like sends 1 to the same endpoint.
        options.put("type", 2);
        post("bio_like_unlike", options, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statuCode, Header[] headers,
                                  String body, Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String body) {
                DebugLog.log("myDisLikeRes", body);
            }
        });
    }
}
