package com.velranor.utils;

import b.o.d_2;
import b.o.e_2;
import b.o.i;
import b.o.m;

/**
 * Forwards only ON_START to the manager's onStart. onAny calls and all other events are ignored.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void a(i owner, e_2.a_2 event, boolean onAny, m logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            // With a logger, onStart runs only when logger.a accepts the "onStart" name.
            if (!hasLogger || logger.a("onStart", 1)) {
                this.mReceiver.onStart();
            }
        }
    }
}
