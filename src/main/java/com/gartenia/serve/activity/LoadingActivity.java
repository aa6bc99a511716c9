/*
 * Shows a loading layout and at once starts ChatActivity with fixed conversation id, chat type and
 * type extras. It does not call finish, so it stays on the back stack below the chat screen.
 */
package com.gartenia.serve.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeim.section.chat.activity.ChatActivity;
import com.gartenia.serve.R;

public class LoadingActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("conversationId", "customer_999");
        intent.putExtra("chatType", "1");
        intent.putExtra("type", "3");
        startActivity(intent);
    }
}
