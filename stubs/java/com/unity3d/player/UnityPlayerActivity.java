package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the game engine's activity (stubs/, not the real engine): a plain screen that says
 * the engine is running and prints the intent it was started with.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Game engine (stand-in)");
        setContentView(text);
        System.out.println("[engine] started with " + getIntent() + " extras=" + getIntent().getExtras());
    }
}
