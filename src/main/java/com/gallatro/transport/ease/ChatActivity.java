/*
 * Minimal customer service chat screen. It opens the conversation named by the IM number in the
 * launch intent, lists its messages as plain text rows and sends trimmed text typed into the input
 * box. It first requires an earlier chat login and a non-empty IM number; if either is missing it
 * leaves at once.
 */
package com.gallatro.transport.ease;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallatro.transport.R;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * 在线客服聊天：显示与客服（IM 号）的会话，发送输入的消息
 */
public class ChatActivity extends AppCompatActivity {

    private Conversation mConversation;
    private ArrayAdapter<String> mAdapter;
    private EditText mEtInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imNumber = getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        // The login check comes before any view is set up; without a chat session the screen sends
        // the user to log in and closes.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            UserLoginManager.toLogin(this);
            finish();
            return;
        }
        // With no IM number there is no conversation to open, so the screen shows a notice and
        // closes instead of opening an empty chat.
        if (TextUtils.isEmpty(imNumber)) {
            Toast.makeText(this, "暂无可用客服", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The title extra is passed with the id, and the header then shows the conversation's own
        // title.
        mConversation = ChatClient.getInstance().getConversation(imNumber,
                getIntent().getStringExtra(IntentBuilder.EXTRA_TITLE_NAME));
        setContentView(R.layout.activity_chat);
        ((TextView) findViewById(R.id.tv_title_msg)).setText(mConversation.getTitle());
        findViewById(R.id.ll_title_left).setOnClickListener(v -> finish());
        // The conversation's message list backs the adapter directly, so send() only has to notify
        // it after sending.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mConversation.getMessages());
        ((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(mAdapter);
        mEtInput = findViewById(R.id.et_chat_input);
        findViewById(R.id.btn_chat_send).setOnClickListener(v -> send());
    }

    /**
     * Whitespace-only input is trimmed to empty and rejected. Otherwise the text is sent, the list
     * redrawn and the box cleared.
     */
    private void send() {
        String text = mEtInput.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入消息", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatClient.getInstance().sendMessage(mConversation, text);
        mAdapter.notifyDataSetChanged();
        mEtInput.setText("");
    }
}
