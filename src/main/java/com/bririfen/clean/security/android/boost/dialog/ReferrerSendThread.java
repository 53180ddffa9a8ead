/*
 * Background thread that posts one form-encoded stats request and reports the result through an
 * optional callback. It adds each caller param, then builds a JSON object from four fields in
 * shuffled order: Play and Facebook installed flags, a fixed version string, and the time in
 * seconds. It encrypts that JSON with TextCipher, encodes the bytes with EncodeUtils and sends it
 * as the agf param. A value from response.b() in the range 200 to 299 calls onSuccess; any other
 * value, or any exception, calls onFailure.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;
import android.support.v4.util.Pair;

import com.fw.basemodules.http.HttpRequest;
import com.fw.basemodules.http.RequestHandler;
import com.fw.basemodules.utils.EncodeUtils;
import com.fw.basemodules.utils.TextCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ReferrerSendThread
        extends Thread
{
    final Context context;
    final String eventName;
    final Map params;
    final ReferrerUtil.ReferrerCallback callback;

    ReferrerSendThread(Context context, String eventName, Map params, ReferrerUtil.ReferrerCallback callback)
    {
        this.context = context;
        this.eventName = eventName;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        try
        {
            HttpRequest post = HttpRequest.create(context);
            post.setContentType("application/x-www-form-urlencoded");
            RequestHandler param = new RequestHandler();

            post.handler = param;
            // The event name is used as the request URL, for example "stat/refer" from
            // ReferrerUtil.
            post.setUrl(eventName);
            if ((params != null) && (params.size() > 0))
            {
                for (Object parameterKey : params.keySet())
                {
                    // Keys are cast to String, so a key of another type throws here and the outer
                    // catch calls onFailure.
                    post.addParam((String) parameterKey, params.get(parameterKey));
                }
            }

                Pair gp = new Pair("gp", AppUtils.isGooglePlayInstalled(context) ? 1 : 0);
                Pair fb = new Pair("fb", AppUtils.isFacebookInstalled(context) ? 1 : 0);
                Pair v = new Pair("v", "1.1.1.2");
                // Milliseconds divided by 1000 and truncated, for example 12345678 becomes 12345.
                Pair t = new Pair("t", System.currentTimeMillis() / 1000L);
                List<Pair> fields = new ArrayList();
                fields.add(gp);
                fields.add(fb);
                fields.add(v);
                fields.add(t);
                Collections.shuffle(fields);
                JSONObject jo = new JSONObject();
                for (Pair pair : fields)
                {
                    try
                    {
                        jo.put((String) pair.first, pair.second);
                    }
                    catch (JSONException ex)
                    {
                        // A failed put is only logged; that field is left out and the request
                        // still goes out.
                        ex.printStackTrace();
                    }
                }
                String agf = TextCipher.encrypt(jo.toString(), 7);

                // getBytes uses the platform default charset.
                post.addParam("agf", EncodeUtils.encode(agf.getBytes()));

            e.a.c.a.l response = post.execute();

            if ((response.b() >= 200) && (response.b() < 300))
            {
                if (callback != null)
                    callback.onSuccess();
            }
            else if (callback != null)
                callback.onFailure();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (callback != null)
                callback.onFailure();
        }
    }
}
