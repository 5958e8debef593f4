package com.ixdavio.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;

import org.robolectric.Robolectric;

/** Opens a screen the way the app does: the main screen, its 我的 tab, then the tile. */
final class MineTiles {

    private MineTiles() {
    }

    /** The Intent the tile starts. */
    static Intent tile(int tileId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.click(main.findViewById(R.id.main_mineTv));
        TestServer.click(main.findViewById(tileId));
        return shadowOf(main).getNextStartedActivity();
    }
}
