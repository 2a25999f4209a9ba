/*
 * Client proxy that registers key handling, opens the quest book screen, and moves incoming quest
 * and follow-state data onto the client's main thread before storing it.
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.common.CommonProxy;
import de.allaza.dragonpath.network.FollowStatePayload;
import de.allaza.dragonpath.network.PacketQuestSync;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.client.registry.ClientRegistry;

public class ClientProxy extends CommonProxy {
    @Override
    public void preInit() {
        ClientEvents.register();
        ClientRegistry.registerKeyBinding(ClientEvents.OPEN_KEY);
    }

    @Override
    public Object createQuestGui(EntityPlayer player) {
        return new GuiQuestBook();
    }

    @Override
    public void openQuestGui(EntityPlayer player) {
        Minecraft.func_71410_x().func_147108_a(new GuiQuestBook());
    }

    @Override
    public void acceptSync(final PacketQuestSync message) {
        // The update is queued as a scheduled task, so ClientQuestState changes on the client's
        // main thread rather than on the calling thread. The final parameter lets the anonymous
        // Runnable capture the message.
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            public void run() {
                ClientQuestState.accept(message);
            }
        });
    }

    @Override
    public void acceptFollowState(final int entityId, final boolean following) {
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            public void run() {
                ClientFollowState.accept(new FollowStatePayload(entityId, following));
            }
        });
    }
}
