/*
 * Displays and sends text messages for one chat conversation. onCreate reads the conversation id,
 * binds a ListView to an ArrayAdapter over the messages list and fills it. Each send hands the
 * text to the chat manager, then the list is rebuilt from what the client has stored for that
 * conversation. Only text bodies are shown; other message types are skipped.
 */
package com.hyphenate.easeim.section.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面：extra conversationId 指定的会话，按顺序列出消息，可发送文字消息。
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Stays null when the starting Intent lacks "conversationId"; sending and loading then both
     * use null as the id.
     */
    private String conversationId;

    ListView lv_chat_messages;
    EditText et_chat_input;
    /**
     * This is the adapter's backing list: refreshMessages clears and refills this same object, so
     * it must never be replaced by a new list.
     */
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        conversationId = getIntent().getStringExtra("conversationId");

        TextView titleBar_back = findViewById(R.id.titleBar_back);
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_chat_messages = findViewById(R.id.lv_chat_messages);
        et_chat_input = findViewById(R.id.et_chat_input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        lv_chat_messages.setAdapter(adapter);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(et_chat_input.getText().toString());
            }
        });
        refreshMessages();
    }

    /**
     * 空白消息不发送
     */
    private void sendTextMessage(String content) {
        // content comes from EditText.toString and is never null; trim makes input such as "   "
        // count as empty.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, conversationId);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The input is cleared only after a message has been handed to sendMessage, so rejected
        // blank input stays in the field.
        et_chat_input.setText("");
        refreshMessages();
    }

    /**
     * 按发送顺序列出会话里的文字消息
     */
    private void refreshMessages() {
        // Clearing first makes each refresh replace the list instead of appending; a conversation
        // that does not exist yet leaves it empty.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                EMMessageBody body = message.getBody();
                if (body instanceof EMTextMessageBody) {
                    messages.add(((EMTextMessageBody) body).getMessage());
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the newest, last entry; with no messages the index would be -1, so the scroll
        // is skipped.
        if (!messages.isEmpty()) {
            lv_chat_messages.setSelection(messages.size() - 1);
        }
    }
}
