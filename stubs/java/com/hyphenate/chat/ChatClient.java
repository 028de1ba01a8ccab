/* Stand-in for the Hyphenate (Easemob) help-desk SDK's ChatClient: a plain local service, nothing leaves the
 * device. login() accepts any non-empty user and password and remembers the user in SharedPreferences, so
 * isLoggedInBefore() holds across restarts. Conversations with service accounts and the texts sent in them are
 * kept per user in the same SharedPreferences (as JSON); no reply ever comes. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void login(String user, String password, Callback callback) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            callback.onError(1, "user or password is empty");
            return;
        }
        prefs().edit().putString("user", user).apply();
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return prefs().getString("user", null) != null;
    }

    /** The current user's conversations, the most recently used first. */
    public synchronized List<Conversation> getAllConversations() {
        return load();
    }

    /** The conversation with a service account, created (and listed) when it does not exist yet. */
    public synchronized Conversation getConversation(String imNumber, String title) {
        List<Conversation> list = load();
        for (Conversation c : list) {
            if (c.id.equals(imNumber)) {
                if (!TextUtils.isEmpty(title)) c.title = title;
                return c;
            }
        }
        Conversation c = new Conversation(imNumber, TextUtils.isEmpty(title) ? imNumber : title);
        list.add(0, c);
        save(list);
        return c;
    }

    /** Keeps the text in the conversation (which moves to the top of the list); no reply comes. */
    public synchronized void sendMessage(Conversation conversation, String text) {
        conversation.messages.add(text);
        List<Conversation> list = load();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id.equals(conversation.id)) list.remove(i);
        }
        list.add(0, conversation);
        save(list);
    }

    private static String key() {
        return "conversations_" + prefs().getString("user", "");
    }

    private static List<Conversation> load() {
        List<Conversation> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(key(), "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Conversation c = new Conversation(o.getString("id"), o.optString("title"));
                JSONArray texts = o.getJSONArray("messages");
                for (int j = 0; j < texts.length(); j++) c.messages.add(texts.getString(j));
                list.add(c);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    private static void save(List<Conversation> list) {
        try {
            JSONArray array = new JSONArray();
            for (Conversation c : list) {
                array.put(new JSONObject().put("id", c.id).put("title", c.title).put("messages", new JSONArray(c.messages)));
            }
            prefs().edit().putString(key(), array.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    /** The application context, found without an init call (the app never calls one). */
    private static SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("hyphenate_standin", Context.MODE_PRIVATE);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
