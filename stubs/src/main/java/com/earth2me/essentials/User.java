// Stand-in of the Essentials plugin (see README): a player's state as Essentials keeps it.
package com.earth2me.essentials;

public class User {
    private final boolean muted;

    User(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
