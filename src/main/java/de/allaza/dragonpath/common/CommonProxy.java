/*
 * Hooks that do nothing: createQuestGui returns null and the rest ignore their input. The quest
 * book and packet handlers reach them through DragonpathMod.proxy.
 */
package de.allaza.dragonpath.common;

import de.allaza.dragonpath.network.PacketQuestSync;

import net.minecraft.entity.player.EntityPlayer;

public class CommonProxy {
    public void preInit() {}

    public void init() {}

    public Object createQuestGui(EntityPlayer player) {
        return null;
    }

    public void openQuestGui(EntityPlayer player) {}

    public void acceptSync(PacketQuestSync message) {}

    public void acceptFollowState(int entityId, boolean following) {}
}
