package com.seltanex.soltefen.views.im.market.list;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The family market's chats with strangers, opened by the chat list's market row
 * (Pig2019ChatFamilyMarketVH). Written from its one caller: the list itself is not in the project.
 */
public class MarketChatActivity extends AppCompatActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MarketChatActivity.class));
    }
}
