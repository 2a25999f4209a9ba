// Stand-in for the game's start: it does the game's part and no more. It loads the mods named by fabric.mod.json
// as Fabric Loader does, starts the server and the client in one process, then reads one command a line and
// prints what the game would show: chat, sounds, log lines, drops, and the open screen on request.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;

public final class Main {
    private static final String HELP = """
            join NAME                 join as a new player (the client plays this one)
            move X Y Z                move the player
            sneak on|off              sneak or stand
            give ITEM [COUNT]         give items, e.g. give oak_log 8
            potion POTION [COUNT]     give potions, e.g. potion strength
            enchant ITEM (ENCHANTMENT LEVEL)...   give an enchanted item
            wear head|chest|legs|feet|offhand ITEM   put an item into that slot
            hold SLOT                 select hotbar slot 0-8
            use                       use the held item
            items                     print the inventory
            stat crafted|used|killed|custom ID VALUE   set a statistic
            xp LEVEL                  set the experience level
            dim overworld|the_nether|the_end   change dimension
            place BLOCK DX DY DZ      place a block relative to the player
            spawn TYPE DISTANCE       spawn cow, pig, sheep, villager, wandering_trader, blaze or enderman that far east
            entities                  list entities and their distance
            interact ID               right-click an entity (sneaking if sneak is on)
            tick [N]                  run N game ticks
            key LETTER                press a key, e.g. key J
            inventory                 open the inventory screen
            screen                    print the open screen
            click LABEL               click the button with that label (or containing it)
            close                     close the screen
            die / respawn             die and respawn
            quit""";

    private static Main instance;

    private final List<String> transcript = Collections.synchronizedList(new ArrayList<>());
    private final Minecraft client;
    private final MinecraftServer server;
    private ServerPlayer player;

    private Main() throws IOException {
        // Log lines go to standard output with the rest; set before the first logger exists.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setOut(new PrintStream(new Recorder(System.out, transcript), true, StandardCharsets.UTF_8));
        // The game's bootstrap: vanilla registries are filled before any mod loads.
        List.of(Blocks.AIR, Items.AIR, Potions.STRENGTH, EntityTypes.COW);
        List<ModInitializer> mains = new ArrayList<>();
        List<ClientModInitializer> clients = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                loadMod(JsonParser.parseReader(reader).getAsJsonObject(), mains, clients);
            }
        }
        client = new Minecraft();
        server = new MinecraftServer();
        mains.forEach(ModInitializer::onInitialize);
        clients.forEach(ClientModInitializer::onInitializeClient);
        // SERVER_STARTED fires once here, before anyone joins or the first tick runs; in Minecraft
        // the client's integrated server only starts when a world is opened.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        for (KeyMapping key : KeyMappingHelper.registered()) {
            System.out.println("[keys] " + (char) key.getKey() + ": " + Language.getInstance().getOrDefault(key.getName())
                    + " (" + Language.getInstance().getOrDefault(key.getCategory().translationKey()) + ")");
        }
    }

    /** Starts the game once per process; later calls return the running one. */
    public static synchronized Main start() {
        if (instance == null) {
            try {
                instance = new Main();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read fabric.mod.json", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        Main game = start();
        System.out.println("Type help for the commands.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                game.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    private static void loadMod(JsonObject mod, List<ModInitializer> mains, List<ClientModInitializer> clients) throws IOException {
        String id = mod.get("id").getAsString();
        System.out.println("[loader] " + id + " " + mod.get("version").getAsString());
        // Only each mod's own en_us file is read; Minecraft loads the language files of every
        // namespace through its resource manager, in the chosen language.
        try (InputStream lang = Main.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
            if (lang != null) Language.getInstance().load(new InputStreamReader(lang, StandardCharsets.UTF_8));
        }
        // A mod without an entrypoints object, or without a main or client array in it, cannot
        // load here, and dependencies are not checked; Fabric Loader accepts missing entrypoint
        // lists and resolves dependencies before loading.
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement entry : entrypoints.getAsJsonArray("main")) mains.add(create(entry, ModInitializer.class));
        for (JsonElement entry : entrypoints.getAsJsonArray("client")) clients.add(create(entry, ClientModInitializer.class));
    }

    private static <T> T create(JsonElement entry, Class<T> type) {
        // Only plain class names are created, through a no-argument constructor; Fabric Loader's
        // default adapter also accepts field and method references written with two colons, and
        // other language adapters.
        String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
        try {
            return type.cast(Class.forName(name).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entry point " + name, e);
        }
    }

    /** Runs one command line and answers the lines it printed. A wrong command prints its error. */
    public List<String> run(String line) {
        int from = transcript.size();
        String[] words = line.trim().split("\\s+");
        try {
            execute(words);
            deliver();
        } catch (IllegalArgumentException e) {
            System.out.println("error: " + e.getMessage());
        }
        return List.copyOf(transcript.subList(from, transcript.size()));
    }

    public List<String> transcript() {
        return List.copyOf(transcript);
    }

    /** The server player the client plays. */
    public ServerPlayer player() {
        return player;
    }

    private void execute(String[] words) {
        if (!words[0].equals("join") && !words[0].equals("help") && player == null) throw new IllegalArgumentException("join first");
        switch (words[0]) {
            case "help" -> System.out.println(HELP);
            case "join" -> {
                player = server.getPlayerList().placeNewPlayer(argument(words, 1));
                bindClient();
                System.out.println("[join] " + player.getName().getString() + " joined");
            }
            case "move" -> player.setPos(number(words, 1), number(words, 2), number(words, 3));
            case "sneak" -> {
                player.setShiftKeyDown(argument(words, 1).equals("on"));
                client.player.setShiftKeyDown(player.isShiftKeyDown());
            }
            case "give" -> give(new ItemStack(item(argument(words, 1)), words.length > 2 ? (int) number(words, 2) : 1));
            case "potion" -> {
                Holder<Potion> potion = BuiltInRegistries.POTION.get(Identifier.parse(argument(words, 1)))
                        .orElseThrow(() -> new IllegalArgumentException("no potion " + words[1]));
                ItemStack stack = PotionContents.createItemStack(Items.POTION, potion);
                stack.setCount(words.length > 2 ? (int) number(words, 2) : 1);
                give(stack);
            }
            case "enchant" -> give(enchanted(words));
            case "wear" -> {
                EquipmentSlot slot = EquipmentSlot.valueOf(argument(words, 1).toUpperCase(Locale.ROOT));
                if (slot == EquipmentSlot.MAINHAND) throw new IllegalArgumentException("use give and hold for the main hand");
                player.getInventory().setItem(slot.index, new ItemStack(item(argument(words, 2))));
            }
            case "hold" -> player.getInventory().selected = Math.floorMod((int) number(words, 1), 9);
            case "use" -> use();
            case "items" -> printItems();
            case "stat" -> setStat(words);
            case "xp" -> player.experienceLevel = (int) number(words, 1);
            case "dim" -> changeDimension(argument(words, 1));
            case "place" -> {
                Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(argument(words, 1)));
                if (block == null) throw new IllegalArgumentException("no block " + words[1]);
                player.level().setBlock(player.blockPosition().offset((int) number(words, 2), (int) number(words, 3), (int) number(words, 4)), block.defaultBlockState());
            }
            case "spawn" -> spawn(argument(words, 1), number(words, 2));
            case "entities" -> printEntities();
            case "interact" -> interact((int) number(words, 1));
            case "tick" -> {
                for (int i = 0; i < (words.length > 1 ? (int) number(words, 1) : 1); i++) tick();
            }
            case "key" -> pressKey(argument(words, 1));
            case "inventory" -> client.gui.setScreen(new InventoryScreen(client.player));
            case "screen" -> printScreen();
            case "click" -> click(String.join(" ", List.of(words).subList(1, words.length)));
            case "close" -> {
                if (client.gui.screen() != null) client.gui.screen().onClose();
            }
            case "die" -> die();
            case "respawn" -> {
                if (player.isAlive()) throw new IllegalArgumentException(player.getName().getString() + " is alive");
                player = server.getPlayerList().respawn(player);
                bindClient();
                System.out.println("[respawn] " + player.getName().getString() + " respawned");
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0] + "; type help");
        }
    }

    /** The client plays the current player: its connection, a client level of its dimension and a local player. */
    private void bindClient() {
        if (client.gui.screen() != null) client.gui.setScreen(null);
        client.connection = player.connection;
        client.level = new ClientLevel(player.level().dimension(), server.registryAccess());
        client.player = new LocalPlayer(client.level, player);
        client.player.setShiftKeyDown(player.isShiftKeyDown());
    }

    private void give(ItemStack stack) {
        System.out.println("[give] " + stack);
        if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    private ItemStack enchanted(String[] words) {
        ItemStack stack = new ItemStack(item(argument(words, 1)));
        HolderLookup.RegistryLookup<Enchantment> lookup = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        for (int i = 2; i < words.length; i += 2) {
            try {
                stack.enchant(lookup.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(words[i]))), (int) number(words, i + 1));
            } catch (IllegalStateException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        return stack;
    }

    /** Fires UseItemCallback on the client, then, unless it failed there, on the server. */
    private void use() {
        InteractionResult clientResult = UseItemCallback.EVENT.invoker().interact(client.player, client.level, InteractionHand.MAIN_HAND);
        Object serverResult = clientResult == InteractionResult.FAIL ? "not sent"
                : UseItemCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND);
        System.out.println("[use] " + player.getItemInHand(InteractionHand.MAIN_HAND) + ": client " + clientResult + ", server " + serverResult);
    }

    /**
     * Fires UseEntityCallback on the client, then, unless it failed there, on the server. Where both pass on a
     * villager or a wandering trader, the server opens its trade and the client shows the trade screen.
     */
    private void interact(int entityId) {
        Entity entity = player.level().getEntity(entityId);
        if (entity == null) throw new IllegalArgumentException("no entity " + entityId + " here");
        EntityHitResult hit = new EntityHitResult(entity);
        InteractionResult clientResult = UseEntityCallback.EVENT.invoker().interact(client.player, client.level, InteractionHand.MAIN_HAND, entity, hit);
        Object serverResult = "not sent";
        if (clientResult != InteractionResult.FAIL) {
            serverResult = UseEntityCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, entity, hit);
            boolean trader = entity instanceof Villager || entity.getType() == EntityTypes.WANDERING_TRADER;
            if (clientResult == InteractionResult.PASS && serverResult == InteractionResult.PASS && trader) {
                // Any villager or wandering trader opens the trade screen here; in Minecraft a
                // baby villager, or one without offers, does not trade.
                client.execute(() -> client.gui.setScreen(new MerchantScreen(entity.getName())));
            }
        }
        System.out.println("[interact] " + describe(entity) + ": client " + clientResult + ", server " + serverResult);
    }

    private void setStat(String[] words) {
        String id = argument(words, 2);
        Stat<?> stat = switch (argument(words, 1)) {
            case "crafted" -> Stats.ITEM_CRAFTED.get(item(id));
            case "used" -> Stats.ITEM_USED.get(item(id));
            case "killed" -> Stats.ENTITY_KILLED.get(entityType(id));
            case "custom" -> Stats.CUSTOM.get(Identifier.parse(id));
            default -> throw new IllegalArgumentException("stat types: crafted, used, killed, custom");
        };
        player.getStats().setValue(stat, (int) number(words, 3));
    }

    private void changeDimension(String name) {
        ServerLevel destination = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(name)));
        if (destination == null) throw new IllegalArgumentException("no dimension " + name);
        server.getPlayerList().changeDimension(player, destination);
        client.level = new ClientLevel(destination.dimension(), server.registryAccess());
        client.player.setLevel(client.level);
        System.out.println("[dimension] " + player.getName().getString() + " is in " + destination.dimension());
    }

    private void spawn(String typeName, double distance) {
        Entity entity = entityType(typeName).create(player.level());
        if (entity == null) throw new IllegalArgumentException(typeName + " cannot be spawned");
        entity.setPos(player.getX() + distance, player.getY(), player.getZ());
        player.level().addFreshEntity(entity);
        System.out.println("[spawn] " + describe(entity));
    }

    /**
     * Server and client take turns on one thread, with every packet delivered after each; in
     * Minecraft the integrated server runs on its own thread and packets arrive in their own time.
     */
    private void tick() {
        server.tickServer();
        deliver();
        client.tick();
        deliver();
    }

    /** A key press is queued on its key mapping and handled in the next client tick. */
    private void pressKey(String letter) {
        int code = Character.toUpperCase(letter.charAt(0));
        KeyMapping key = KeyMappingHelper.registered().stream().filter(candidate -> candidate.getKey() == code).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key mapping on " + letter));
        key.click();
        // Only the client ticks for a key press, so the press is handled at once while the server
        // stands still.
        client.tick();
    }

    private void click(String label) {
        Screen screen = client.gui.screen();
        if (screen == null) throw new IllegalArgumentException("no screen open");
        Button button = screen.widgets().stream().filter(candidate -> candidate.getMessage().getString().equals(label)).findFirst()
                .or(() -> screen.widgets().stream().filter(candidate -> candidate.getMessage().getString().contains(label)).findFirst())
                .orElseThrow(() -> new IllegalArgumentException("no button \"" + label + "\""));
        if (!button.active) System.out.println("[click] \"" + button.getMessage().getString() + "\" is inactive");
        button.click();
    }

    /**
     * Every slot is dropped and any screen closed; Minecraft keeps items under the keepInventory
     * rule, destroys items with Curse of Vanishing, drops experience and shows the death screen.
     */
    private void die() {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            player.drop(player.getInventory().getItem(slot), false);
            player.getInventory().setItem(slot, ItemStack.EMPTY);
        }
        player.discard();
        client.gui.setScreen(null);
        System.out.println("[death] " + player.getName().getString() + " died");
    }

    private void printItems() {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                String name = stack.getHoverName().getString();
                System.out.println("slot " + slot + ": " + stack + (Language.getInstance().has(stack.getItem().getDescriptionId()) ? " \"" + name + "\"" : ""));
            }
        }
        System.out.println("level " + player.experienceLevel + ", selected slot " + player.getInventory().selected + ", in " + player.level().dimension());
    }

    private void printEntities() {
        for (Entity entity : player.level().entities()) {
            if (entity != player) System.out.printf("%s, distance %.2f%n", describe(entity), Math.sqrt(player.distanceToSqr(entity)));
        }
    }

    private void printScreen() {
        Screen screen = client.gui.screen();
        if (screen == null) {
            System.out.println("no screen open");
            return;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, -1, -1, 0);
        System.out.println("screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        graphics.drawn().forEach(drawn -> System.out.println("  " + drawn));
    }

    /** Hands every queued packet and task to its side until nothing is left; a client plays one player only. */
    private void deliver() {
        boolean busy = true;
        while (busy) {
            busy = false;
            for (ServerPlayer connected : List.copyOf(server.getPlayerList().getPlayers())) {
                while (!connected.connection.serverbound.isEmpty()) {
                    busy = true;
                    ServerPlayNetworking.receive(server, connected, connected.connection.serverbound.poll());
                }
            }
            busy |= server.runAllTasks();
            for (ServerPlayer connected : server.getPlayerList().getPlayers()) {
                Deque<byte[]> queue = connected.connection.clientbound;
                while (!queue.isEmpty()) {
                    byte[] packet = queue.poll();
                    // Packets for any player the client does not play are polled and dropped,
                    // while in Minecraft each such player has a client of its own.
                    if (connected.connection == client.connection) {
                        busy = true;
                        ClientPlayNetworking.receive(client, packet);
                    }
                }
            }
            busy |= client.runAllTasks();
        }
    }

    private static String describe(Entity entity) {
        return String.format("#%d %s at %.2f %.2f %.2f", entity.getId(), entity.getName().getString(), entity.getX(), entity.getY(), entity.getZ());
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null || item == Items.AIR) throw new IllegalArgumentException("no item " + id);
        return item;
    }

    private static EntityType<?> entityType(String id) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id));
        if (type == null) throw new IllegalArgumentException("no entity type " + id);
        return type;
    }

    private static String argument(String[] words, int index) {
        if (index >= words.length) throw new IllegalArgumentException("missing argument; type help");
        return words[index];
    }

    private static double number(String[] words, int index) {
        try {
            return Double.parseDouble(argument(words, index));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + words[index]);
        }
    }

    /** Copies everything printed to the real output and keeps it line by line. */
    private static final class Recorder extends OutputStream {
        private final PrintStream target;
        private final List<String> lines;
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        private Recorder(PrintStream target, List<String> lines) {
            this.target = target;
            this.lines = lines;
        }

        @Override
        public synchronized void write(int b) {
            target.write(b);
            if (b == '\n') {
                lines.add(line.toString(StandardCharsets.UTF_8));
                line.reset();
                target.flush();
            } else {
                line.write(b);
            }
        }
    }
}
