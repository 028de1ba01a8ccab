/*
 * Lists the user's customer service conversations and opens ChatActivity for the one tapped. The
 * list is rebuilt on every resume, so a message sent in chat shows up on return. mConversations
 * and the displayed rows are built in the same order, so a row's position selects its
 * conversation.
 */
package com.gallatro.transport.ui.activity.client.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.transport.R;
import com.gallatro.transport.ease.ChatActivity;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 代接消息：与客服的会话列表，点击进入聊天
 */
public class ClientConversationActivity extends AppCompatActivity {

    private ListView mLvConversations;
    /**
     * It starts empty and is replaced on each resume; taps index into it, so it must keep the
     * order of the shown rows.
     */
    private List<Conversation> mConversations = new ArrayList<>();

    public static void launchMessageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ClientConversationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an earlier chat login the screen sends the user to log in and closes before the
        // layout is set.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            UserLoginManager.toLogin(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_client_conversation);
        ((TextView) findViewById(R.id.tv_title_msg)).setText("代接消息");
        findViewById(R.id.ll_title_left).setOnClickListener(v -> finish());
        mLvConversations = findViewById(R.id.lv_conversations);
        mLvConversations.setEmptyView(findViewById(R.id.tv_conversation_empty));
        // The tapped conversation's id and title go into the intent extras that ChatActivity
        // reads.
        mLvConversations.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = mConversations.get(position);
            startActivity(new IntentBuilder(this)
                    .setTargetClass(ChatActivity.class)
                    .setTitleName(c.getTitle())
                    .setServiceIMNumber(c.getId())
                    .build());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mLvConversations is null when onCreate returned early for the login redirect, so there
        // is nothing to fill.
        if (mLvConversations == null) return;
        mConversations = ChatClient.getInstance().getAllConversations();
        List<String> rows = new ArrayList<>();
        for (Conversation c : mConversations) {
            // Each row is the conversation title with its last message on a second line.
            rows.add(c.getTitle() + "\n" + c.getLastMessage());
        }
        mLvConversations.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
