/*
 * Sets up the mod's shared state: two player attachments and a quest book item, all created while
 * the class initializes, plus the startup hooks. onInitialize registers the server networking and
 * common event handlers, then defers quest validation until the server has started, so
 * QuestRegistry.bootstrap runs on each server start and the validated quest count is logged. The
 * id helper builds every identifier in the mod's namespace and is used for the attachments and for
 * the item key alike.
 */
package de.allaza.dragonpath;

import com.mojang.serialization.Codec;

import de.allaza.dragonpath.common.CommonEvents;
import de.allaza.dragonpath.common.QuestRegistry;
import de.allaza.dragonpath.network.NetworkHandler;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SurvivalStepsMod implements ModInitializer {
    public static final String MOD_ID = "whitysdragonpath";
    public static final String VERSION = "1.5.0";
    public static final Logger LOGGER = LoggerFactory.getLogger("Survival Steps");

    /**
     * Per-player quest data as a compound tag; it starts empty, is saved with the world, and
     * copyOnDeath carries it to the respawned player so progress survives death.
     */
    public static final AttachmentType<CompoundTag> QUEST_DATA = AttachmentRegistry.create(
            id("quest_data"),
            builder -> builder.initializer(CompoundTag::new).persistent(CompoundTag.CODEC).copyOnDeath()
    );

    /**
     * Persistent string attachment with no initializer, so it stays absent until something sets
     * it.
     */
    public static final AttachmentType<String> FOLLOW_PLAYER = AttachmentRegistry.createPersistent(
            id("follow_player"),
            Codec.STRING
    );

    /**
     * Created and registered during class initialization, which is finished before onInitialize
     * can run.
     */
    public static final Item QUEST_BOOK = registerItem(
            "quest_book",
            key -> new Item(new Item.Properties().stacksTo(1).setId(key))
    );

    @Override
    public void onInitialize() {
        NetworkHandler.registerServer();
        CommonEvents.register();
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            QuestRegistry.bootstrap();
            LOGGER.info("Validated {} Survival Steps quests", QuestRegistry.all().size());
        });
        LOGGER.info("Survival Steps {} loaded for Minecraft 26.2 Fabric", VERSION);
    }

    public static Identifier id(final String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * The same key goes to the factory, which needs it for setId, and to the registry, so the
     * item's own id matches its registry entry.
     */
    private static Item registerItem(final String name, final Function<ResourceKey<Item>, Item> factory) {
        final ResourceKey<Item> key = ResourceKey.create(BuiltInRegistries.ITEM.key(), id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(key));
    }
}
