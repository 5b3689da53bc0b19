/*
 * Runs every request on a shared cached thread pool and delivers results on the main thread
 * through a main-looper Handler. Form calls URL-encode the params into a POST body and read the
 * whole reply as UTF-8. dispatch then parses the reply as a JSON envelope of code, msg and data,
 * calls afterParse, and calls one further onNetListener callback picked by the code. Image loads
 * fetch the bytes, decode them with a sample size, and set the bitmap only if the view's tag still
 * holds the same URL.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.onNetListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's HTTP: form POSTs to the TY server read as an OnetBean envelope, and image loading. */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /** code handed to getError when the server can't be reached */
    public static final int CODE_NET_ERROR = -1;
    private static final ExecutorService sPool = Executors.newCachedThreadPool();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static boolean isNetWorkConneted(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void onNetAcition(String url, Map<String, Object> params, onNetListener listener) {
        onNetAcition(url, params, null, listener);
    }

    /** Posts params (and an uploaded image, as form field "file", when base64 is given). */
    public static void onNetAcition(final String url, Map<String, Object> params, String base64, final onNetListener listener) {
        // Adding "file" goes into this new map, so the caller's map is not modified.
        final Map<String, Object> form = new HashMap<>(params);
        if (base64 != null) {
            form.put("file", base64);
        }
        sPool.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    // Any IOException leaves body null, and dispatch then reports CODE_NET_ERROR.
                    // This includes a refused connection and an HTTP error status that makes
                    // getInputStream throw.
                    body = new String(post(url, form), "UTF-8");
                } catch (IOException e) {
                    LG.e(TAG, url + " : " + e);
                    body = null;
                }
                final String answer = body;
                // Every listener callback runs on the main thread.
                sMain.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(answer, listener);
                    }
                });
            }
        });
    }

    private static byte[] post(String url, Map<String, Object> form) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            // Null values are left out of the body rather than sent as "null". For example, {a=1,
            // b=null, c="x y"} becomes a=1&c=x+y, in the HashMap's iteration order.
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(sb.toString().getBytes("UTF-8"));
            out.close();
            return read(conn.getInputStream());
        } finally {
            // disconnect runs whether writing or reading succeeds or throws.
            conn.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return bos.toByteArray();
    }

    /** Reads the envelope (see OnetBean) and calls the listener for its code. */
    private static void dispatch(String answer, onNetListener listener) {
        if (answer == null) {
            listener.getError(new OnetError(CODE_NET_ERROR, "网络连接失败"));
            return;
        }
        OnetBean bean = new OnetBean();
        try {
            JSONObject env = JSON.parseObject(answer);
            // A reply that is not a JSON object, or has no "code", counts as a parse error, as
            // does any exception thrown while reading the envelope.
            if (env == null || !env.containsKey("code")) {
                throw new IllegalArgumentException("no code");
            }
            bean.code = env.getIntValue("code");
            bean.msg = env.getString("msg");
            Object data = env.get("data");
            // data is always handed on as text. A string value passes as it stands, and an object
            // or array is re-serialized, so {"data":{"id":1}} gives {"id":1}.
            bean.data = data == null ? null : data instanceof String ? (String) data : JSON.toJSONString(data);
        } catch (Exception e) {
            LG.e(TAG, "parseError: " + answer);
            listener.parseError();
            return;
        }
        // afterParse sees every envelope that parsed, before any code-specific callback.
        listener.afterParse(bean);
        switch (bean.code) {
            case OnetBean.CODE_SUCCESS:
                // A success whose data is missing or empty goes to getNull, not getSuccess.
                if (TextUtils.isEmpty(bean.data)) {
                    listener.getNull();
                } else {
                    listener.getSuccess(bean.data);
                }
                break;
            case OnetBean.CODE_NULL:
                listener.getNull();
                break;
            case OnetBean.CODE_LOGIN_OVERDUE:
                listener.needLoginOverdue(new OnetError(bean.code, bean.msg));
                // GoOut is called after the listener has been told.
                TYSDKManager.GoOut();
                break;
            case OnetBean.CODE_BIND_PHONE:
                listener.needBindPhone(new OnetError(bean.code, bean.msg));
                break;
            case OnetBean.CODE_INTERFACE_OVERDUE:
                listener.interfaceOverdue(new OnetError(bean.code, bean.msg));
                break;
            default:
                // Every other code, including unknown ones, goes to getError with the server's own
                // code and msg.
                listener.getError(new OnetError(bean.code, bean.msg));
        }
    }

    /** Loads the image at url into view, decoded at 1/sampleSize of its size. */
    public static void onNetAcition(final ImageView view, final String url, final int sampleSize) {
        // The tag records the newest URL wanted for this view. An older load that finishes later
        // sees a different tag and is dropped, as happens when a list row is reused.
        view.setTag(url);
        sPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    byte[] bytes;
                    try {
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        bytes = read(conn.getInputStream());
                    } finally {
                        conn.disconnect();
                    }
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // A value of 2 decodes a 400x300 image as 200x150, a quarter of the pixels.
                    opts.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                } catch (IOException e) {
                    LG.e(TAG, "image " + url + " : " + e);
                    // On failure nothing is posted, and the view keeps whatever image it already
                    // shows.
                    return;
                }
                sMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // bitmap is null when the bytes could not be decoded as an image.
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
