package com.hihonor.gamecenter.gcjointsdk.dialog;

import com.hihonor.gamecenter.gcjointsdk.JointGame;

import org.junit.After;

/** A test of a {@link JointGame}: the game's session timer ends and its reports settle before the next test starts. */
public abstract class GameTest {
    @After
    public void settle() throws Exception {
        JointGame.settle();
    }
}
