// Stand-in for the game engine's expansion-file (OBB) manager; the app has no expansion files, so it does nothing.
package com.galrodex.obb;

import android.app.Activity;

public class ObbMgr {
    private static final ObbMgr instance = new ObbMgr();

    public static ObbMgr Instance() { return instance; }

    public void OnCreate(Activity activity) {}

    public void OnStart() {}

    public void OnStop() {}
}
