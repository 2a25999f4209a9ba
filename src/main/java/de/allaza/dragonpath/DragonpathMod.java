/*
 * Sets up the mod under Forge for Minecraft 1.12.2. It declares the mod metadata, the sided proxy,
 * one network channel and the quest book item, then wires them together across the load lifecycle.
 * Pre-initialization registers seven packet types, the GUI handler and the common event listener,
 * then hands off to the proxy. Initialization fills the quest registry and then calls the proxy
 * again. Item registration runs through a static subscriber, so the registry receives the book
 * instance created at class load.
 */
package de.allaza.dragonpath;

import de.allaza.dragonpath.common.CommonEvents;
import de.allaza.dragonpath.common.CommonProxy;
import de.allaza.dragonpath.common.GuiHandler;
import de.allaza.dragonpath.common.ItemQuestBook;
import de.allaza.dragonpath.common.QuestRegistry;
import de.allaza.dragonpath.network.PacketCheckQuest;
import de.allaza.dragonpath.network.PacketClaimQuest;
import de.allaza.dragonpath.network.PacketFollowState;
import de.allaza.dragonpath.network.PacketQuestSync;
import de.allaza.dragonpath.network.PacketRequestFollowState;
import de.allaza.dragonpath.network.PacketRequestSync;
import de.allaza.dragonpath.network.PacketToggleFollow;

import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

@Mod(
        modid = DragonpathMod.MODID,
        name = DragonpathMod.NAME,
        version = DragonpathMod.VERSION,
        acceptedMinecraftVersions = "[1.12.2]",
        guiFactory = ""
)
@Mod.EventBusSubscriber(modid = DragonpathMod.MODID)
public class DragonpathMod {
    public static final String MODID = "whitysdragonpath";
    public static final String NAME = "Survival Steps";
    public static final String VERSION = "1.4.0";

    @Mod.Instance(MODID)
    public static DragonpathMod INSTANCE;

    /**
     * FML fills this field with ClientProxy on a client and CommonProxy on a dedicated server, so
     * the proxy calls in preInit and init run side-specific code.
     */
    @SidedProxy(
            clientSide = "de.allaza.dragonpath.client.ClientProxy",
            serverSide = "de.allaza.dragonpath.common.CommonProxy"
    )
    public static CommonProxy proxy;

    public static final SimpleNetworkWrapper NETWORK = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
    public static final Item QUEST_BOOK = new ItemQuestBook();

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Each discriminator from 0 to 6 tags its packet on the wire, so each must stay unique and
        // the same on both ends. Side.SERVER marks messages the server handles, and Side.CLIENT
        // marks those the client handles.
        NETWORK.registerMessage(PacketRequestSync.Handler.class, PacketRequestSync.class, 0, Side.SERVER);
        NETWORK.registerMessage(PacketClaimQuest.Handler.class, PacketClaimQuest.class, 1, Side.SERVER);
        NETWORK.registerMessage(PacketQuestSync.Handler.class, PacketQuestSync.class, 2, Side.CLIENT);
        NETWORK.registerMessage(PacketCheckQuest.Handler.class, PacketCheckQuest.class, 3, Side.SERVER);
        NETWORK.registerMessage(PacketToggleFollow.Handler.class, PacketToggleFollow.class, 4, Side.SERVER);
        NETWORK.registerMessage(PacketFollowState.Handler.class, PacketFollowState.class, 5, Side.CLIENT);
        NETWORK.registerMessage(PacketRequestFollowState.Handler.class, PacketRequestFollowState.class, 6, Side.SERVER);
        // FML injects INSTANCE before preInit runs, which this registration needs to tie GUI ids
        // to this mod.
        NetworkRegistry.INSTANCE.registerGuiHandler(INSTANCE, new GuiHandler());
        MinecraftForge.EVENT_BUS.register(new CommonEvents());
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Quests are set up in init, after the item registry event has added the book.
        QuestRegistry.bootstrap();
        proxy.init();
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(QUEST_BOOK);
    }
}
