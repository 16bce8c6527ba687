package com.hihonor.gamecenter.gamesdk.core.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Stand-in for the exit dialog of the game-center service app (package com.hihonor.id, a host
 * program not available here): opened in the game's task with the key of the waiting exit call,
 * it asks the player whether to quit; "Quit" answers 1, "Keep playing" or backing out answers 0.
 */
public class ExitDialogActivity extends Activity {
    private int key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getIntExtra("task_queue_key", 0);
        new AlertDialog.Builder(this)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> choose(1))
                .setNegativeButton("Keep playing", (dialog, which) -> choose(0))
                .setOnCancelListener(dialog -> choose(0))
                .show();
    }

    private void choose(int code) {
        GameService.answerExit(key, code);
        finish();
    }
}
