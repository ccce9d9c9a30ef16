/*
 * Holds one jump-packet flag that is set from an integer code, where only the value 1 turns it on,
 * and is read back as a boolean.
 */
package com.torritor.sy.sdk.core.fun.floatball.active;

import com.torritor.sy.sdk.core.factory.UtilFactory;

public class ExtraConfig {

    private boolean isJumpPacket;

    private final UtilFactory utilFactory;

    public ExtraConfig(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    public boolean getJumpPacket() {
        return isJumpPacket;
    }

    public void setJumpPacket(int jumpPacket) {
        boolean packet = jumpPacket == 1;
        this.isJumpPacket = packet;
    }
}
