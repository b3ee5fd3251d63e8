/*
 * Stand-in for Liferay Screens, the portal's sign-in service, which can't be had here. The
 * screenlets are layouts that hold their own fields: a screenlet takes the EditTexts inside it, in
 * layout order, as its fields and its first Button as its submit button. It sends the fields to
 * the backend stand-in named by the system property pat.backend.url (the same setting the app's
 * RequestsService reads) off the main thread and answers its listener on the main thread.
 */
package com.liferay.mobile.screens.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseScreenlet extends LinearLayout {

    protected interface Answer {
        void onData(JsonElement data);

        void onError(Exception e);
    }

    private final List<EditText> fields = new ArrayList<>();
    private Button submit;
    private String anonymousApiUserName;
    private String anonymousApiPassword;

    public BaseScreenlet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnonymousApiUserName(String userName) {
        anonymousApiUserName = userName;
    }

    public void setAnonymousApiPassword(String password) {
        anonymousApiPassword = password;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
        if (submit != null) {
            submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The walk is depth-first, so EditTexts nested in inner layouts keep their place in
            // layout order. Only the first Button becomes submit, and later Buttons are ignored.
            // Liferay Screens instead builds its fields from its own inflated view.
            if (child instanceof EditText) fields.add((EditText) child);
            else if (child instanceof Button && submit == null) submit = (Button) child;
            else if (child instanceof ViewGroup) collect((ViewGroup) child);
        }
    }

    /** Sends the fields; called by the submit button. */
    protected abstract void submit();

    protected String field(int index) {
        // The index counts EditTexts as collect found them; an index past the last one throws
        // IndexOutOfBoundsException.
        return fields.get(index).getText().toString().trim();
    }

    /** POSTs body to the backend path, with the anonymous API user when one was set. */
    protected void call(final String path, final JsonObject body, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request runs on a new thread, and any exception from send, including a
                    // parse failure, reaches answer.onError on the main thread.
                    final JsonElement data = send(path, body);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.onData(data);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private JsonElement send(String path, JsonObject body) throws IOException {
        URL url = new URL(System.getProperty("pat.backend.url", "https://api.backend.example/") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (anonymousApiUserName != null) {
                String credentials = anonymousApiUserName + ":" + anonymousApiPassword;
                connection.setRequestProperty("Authorization",
                        "Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP));
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Only 2xx counts as success: 201 / 100 is 2, while 404 / 100 is 4.
            boolean ok = connection.getResponseCode() / 100 == 2;
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            JsonObject reply = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            if (!ok) {
                // On a non-2xx reply, the server's message field becomes the exception text, so
                // listeners receive it through onError.
                throw new IOException(reply.has("message") ? reply.get("message").getAsString()
                        : "HTTP " + connection.getResponseCode());
            }
            return reply.get("data");
        } finally {
            connection.disconnect();
        }
    }
}
