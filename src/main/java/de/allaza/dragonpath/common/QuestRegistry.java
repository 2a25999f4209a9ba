/*
 * Builds a fixed catalogue of progression quests once, on first use, and serves it as an ordered
 * list or by id. The first call to all() or get() enters bootstrap(). That method builds every
 * quest in order through the short builder helpers at the bottom and registers each through add()
 * into both an ordered list and an id map. It then checks the whole set with validate() before
 * marking the registry ready. Quests point to other quests through parent ids, forming a
 * dependency graph that starts at the welcome quest and passes through the mining, farming,
 * village, Nether and End chapters. All state is static and shared, and bootstrap() is
 * synchronized so concurrent first callers build the catalogue only once.
 */
package de.allaza.dragonpath.common;

import de.allaza.dragonpath.SurvivalStepsMod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;

/**
 * Holds only static state and helpers; the private constructor keeps it from being instantiated.
 */
public final class QuestRegistry {
    /**
     * Quests in registration order, which is the order all() hands back. It is only appended to by
     * add(), so it always matches BY_ID entry for entry.
     */
    private static final List<Quest> QUESTS = new ArrayList<>();
    /**
     * Id lookup used by get() and by validate() to resolve parent ids. LinkedHashMap keeps the
     * same insertion order as QUESTS, and putIfAbsent in add() enforces unique ids.
     */
    private static final Map<String, Quest> BY_ID = new LinkedHashMap<>();
    /**
     * Set to true only after validate() passes, so a half-built catalogue is never marked ready.
     * Reads and writes all happen inside the synchronized bootstrap().
     */
    private static boolean bootstrapped;

    private QuestRegistry() {
    }

    /**
     * Idempotent and synchronized. Every public accessor calls it first, so callers never need to
     * invoke it explicitly. Because each accessor passes through this monitor, a thread that sees
     * bootstrapped as true also sees the fully filled list and map. If validate() throws, the flag
     * stays false while the collections keep what was already added. A later call then repeats the
     * first add() and fails with a duplicate-quest error on "welcome".
     */
    public static synchronized void bootstrap() {
        // The early return makes repeated calls cheap once the catalogue is built.
        if (bootstrapped) return;

        // Each q(...) call takes an id, a chapter, a title, a description, an icon, parent ids,
        // tasks, rewards and a final integer passed straight to Quest. The welcome quest is the
        // only one built with none(), so it is the single root. Every parent id below names a
        // quest added earlier, so each quest's chain of parents ends here.
        add(q("welcome", QuestChapter.START, "Dein Weg beginnt",
                "Öffne dein Survival-Handbuch. Benötigte Gegenstände werden automatisch erkannt und erfüllte Schritte bleiben gespeichert. Belohnungen holst du bewusst per Klick ab.",
                new ItemStack(SurvivalStepsMod.QUEST_BOOK), none(),
                tasks(QuestTask.items("Questbuch im Inventar", 1, SurvivalStepsMod.QUEST_BOOK)),
                rewards(r(Items.BREAD, 6), r(Blocks.TORCH, 4)), 1));
        // taggedItems matches by item tag rather than a single item, so any log type in
        // ItemTags.LOGS counts toward the 8 required.
        add(q("wood", QuestChapter.START, "Holz für den Anfang",
                "Fälle Bäume und sammle acht Holzstämme. Holz brauchst du für Bretter, Werkzeuge, Fackeln und fast alle frühen Rezepte.",
                icon(Items.OAK_LOG), parents("welcome"), tasks(QuestTask.taggedItems("Holzstämme sammeln", 8, ItemTags.LOGS)),
                rewards(r(Items.APPLE, 4), r(Items.STICK, 16)), 1));
        add(q("workbench", QuestChapter.START, "Die Werkbank",
                "Verarbeite Stämme zu Brettern und baue eine Werkbank. Ihr 3x3-Raster ist die Grundlage für Werkzeuge und Ausrüstung.",
                icon(Blocks.CRAFTING_TABLE), parents("wood"), tasks(QuestTask.items("Werkbank besitzen", 1, Blocks.CRAFTING_TABLE)),
                rewards(r(Items.WOODEN_AXE, 1), r(Items.BREAD, 3)), 1));
        add(q("wood_pick", QuestChapter.START, "Die erste Spitzhacke",
                "Fertige eine Holzspitzhacke. Sie ist nur dein Startwerkzeug, mit dem du den ersten Stein abbauen kannst.",
                icon(Items.WOODEN_PICKAXE), parents("workbench"), tasks(QuestTask.items("Holzspitzhacke besitzen", 1, Items.WOODEN_PICKAXE)),
                rewards(r(Blocks.LADDER, 8), r(Items.APPLE, 2)), 1));
        add(q("stone", QuestChapter.START, "Willkommen in der Steinzeit",
                "Baue 24 Bruchstein ab. Daraus entstehen Steinwerkzeuge, Öfen und sichere Baublöcke für spätere Reisen.",
                icon(Blocks.COBBLESTONE), parents("wood_pick"), tasks(QuestTask.items("Bruchstein sammeln", 24, Blocks.COBBLESTONE)),
                rewards(r(Items.STONE_PICKAXE, 1), r(Items.STONE_SWORD, 1)), 1));
        // The single task is an anyOf wrapper around three alternatives: a "craftedFurnace" flag
        // with count 1, one furnace item, and a nearBlock check on Blocks.FURNACE with the
        // arguments 1 and 6. The description promises that any of these is recognised.
        add(q("furnace", QuestChapter.START, "Heißer Fortschritt",
                "Stelle einen Ofen her. Herstellung, ein Ofen im Inventar und ein nahe aufgestellter Ofen werden dauerhaft erkannt. Darin schmilzt du Erze und garst Nahrung.",
                icon(Blocks.FURNACE), parents("stone"), tasks(QuestTask.anyOf("Ofen hergestellt oder griffbereit",
                QuestTask.flag("Ofen hergestellt", "craftedFurnace", 1),
                QuestTask.items("Ofen besitzen", 1, Blocks.FURNACE),
                QuestTask.nearBlock("Ofen in der Nähe", Blocks.FURNACE, 1, 6))),
                rewards(r(Items.COAL, 8), r(Items.BEEF, 6)), 1));
        add(q("first_night", QuestChapter.START, "Eine sichere Nacht",
                "Ein Bett setzt deinen Spawnpunkt und überspringt die gefährliche Nacht. Schafe liefern Wolle; Holz ergibt die Bretter.",
                icon(Items.RED_BED), parents("furnace"), tasks(QuestTask.taggedItems("Bett besitzen", 1, ItemTags.BEDS)),
                rewards(r(Items.COOKED_BEEF, 8)), 1));
        add(q("torches", QuestChapter.START, "Licht gegen Monster",
                "Fackeln beleuchten Mine und Basis, reduzieren feindliche Spawns und markieren deinen Rückweg.",
                icon(Blocks.TORCH), parents("first_night"), tasks(QuestTask.items("Fackeln bereithalten", 16, Blocks.TORCH)),
                rewards(r(Items.FLINT, 4), r(Items.BREAD, 4)), 1));
        // Side quests use ids starting with "side_" and branch off the main chain. This one shares
        // its parent first_night with torches, so both become available from the same step. The
        // e(...) reward builds an iron shovel carrying two enchantments with their levels.
        add(q("side_home", QuestChapter.START, "Nebenquest: Eigenes Zuhause",
                "Richte eine sichere Basis mit Lagerplatz, Fenstern und einer Tür ein. So schützt du dich und deine Vorräte.",
                icon(Blocks.CHEST), parents("first_night"), tasks(QuestTask.items("Truhen", 2, Blocks.CHEST), QuestTask.items("Glas", 16, Blocks.GLASS), QuestTask.taggedItems("Holztür", 1, ItemTags.WOODEN_DOORS)),
                rewards(r(Blocks.BRICKS, 32), e(Items.IRON_SHOVEL, Enchantments.EFFICIENCY, 2, Enchantments.UNBREAKING, 1), r(Items.COOKED_BEEF, 8)), 2));

        // The MINING chapter's first quest depends on torches from START, so chapter boundaries do
        // not break the parent chain.
        add(q("coal", QuestChapter.MINING, "Schwarzer Brennstoff",
                "Sammle Kohle. Sie hält Öfen am Laufen und wird zusammen mit Stöcken zu Fackeln verarbeitet.",
                icon(Items.COAL), parents("torches"), tasks(QuestTask.items("Kohle sammeln", 16, Items.COAL)),
                rewards(r(Blocks.TORCH, 32)), 1));
        add(q("iron", QuestChapter.MINING, "Das Eisenzeitalter",
                "Schmilz Eisenerz zu 16 Barren. Eisen ermöglicht zuverlässige Werkzeuge, Rüstung, Schild, Eimer und Feuerzeug.",
                icon(Items.IRON_INGOT), parents("coal"), tasks(QuestTask.items("Eisenbarren besitzen", 16, Items.IRON_INGOT)),
                rewards(r(Items.COAL, 16), r(Items.IRON_INGOT, 4)), 2));
        add(q("iron_tools", QuestChapter.MINING, "Werkzeug und Verteidigung",
                "Fertige Eisenspitzhacke, Eisenschwert und Schild. Der Schild blockt viele Projektile und Nahkampftreffer.",
                icon(Items.IRON_PICKAXE), parents("iron"), tasks(QuestTask.items("Eisenspitzhacke", 1, Items.IRON_PICKAXE), QuestTask.items("Eisenschwert", 1, Items.IRON_SWORD), QuestTask.items("Schild", 1, Items.SHIELD)),
                rewards(r(Items.ARROW, 24), e(Items.IRON_AXE, Enchantments.EFFICIENCY, 2, Enchantments.UNBREAKING, 1)), 2));
        // fullArmor receives the four armor pieces in boots, leggings, chestplate, helmet order.
        // The same order is used again for the diamond set.
        add(q("iron_armor", QuestChapter.MINING, "Rundum geschützt",
                "Trage gleichzeitig eine vollständige Eisenrüstung. Sie ist für tiefe Höhlen und den Nether besonders wichtig.",
                icon(Items.IRON_CHESTPLATE), parents("iron_tools"), tasks(QuestTask.fullArmor("Volle Eisenrüstung tragen", Items.IRON_BOOTS, Items.IRON_LEGGINGS, Items.IRON_CHESTPLATE, Items.IRON_HELMET)),
                rewards(r(Items.GOLDEN_APPLE, 1), r(Items.SHIELD, 1)), 3));
        add(q("bucket", QuestChapter.MINING, "Wasser rettet Leben",
                "Fülle einen Eimer mit Wasser. Wasser löscht Feuer, entschärft Lava, fängt Stürze ab und hilft beim Portalbau.",
                icon(Items.WATER_BUCKET), parents("iron_armor"), tasks(QuestTask.items("Wassereimer besitzen", 1, Items.WATER_BUCKET)),
                rewards(r(Items.BUCKET, 1), r(Items.BREAD, 6)), 1));
        add(q("redstone", QuestChapter.MINING, "Roter Staub",
                "Sammle Redstone. Er wird für Technik und zum Verlängern vieler Tränke gebraucht.",
                icon(Items.REDSTONE), parents("bucket"), tasks(QuestTask.items("Redstone sammeln", 16, Items.REDSTONE)),
                rewards(r(Items.EXPERIENCE_BOTTLE, 6)), 2));
        add(q("lapis", QuestChapter.MINING, "Blaues Wissen",
                "Sammle Lapislazuli. Am Zaubertisch wird es zusammen mit Erfahrungsstufen zum Verzaubern benötigt.",
                icon(Items.LAPIS_LAZULI), parents("redstone"), tasks(QuestTask.items("Lapislazuli sammeln", 16, Items.LAPIS_LAZULI)),
                rewards(r(Items.EXPERIENCE_BOTTLE, 8)), 2));
        add(q("gold", QuestChapter.MINING, "Goldene Reserve",
                "Schmilz Gold zu Barren. Gold wird für goldene Äpfel, Handel und nützliche Braurezepte gebraucht.",
                icon(Items.GOLD_INGOT), parents("lapis"), tasks(QuestTask.items("Goldbarren besitzen", 8, Items.GOLD_INGOT)),
                rewards(r(Items.APPLE, 8), r(Items.GOLD_INGOT, 2)), 2));
        add(q("diamonds", QuestChapter.MINING, "Diamanten!",
                "Sammle fünf Diamanten: drei für eine Spitzhacke und zwei für einen Zaubertisch. Sichere beim Abbau nahe Lava ab.",
                icon(Items.DIAMOND), parents("gold"), tasks(QuestTask.items("Diamanten sammeln", 5, Items.DIAMOND)),
                rewards(r(Items.EXPERIENCE_BOTTLE, 12), r(Items.DIAMOND, 1)), 3));
        add(q("diamond_pick", QuestChapter.MINING, "Härter als Obsidian",
                "Fertige eine Diamantspitzhacke. Damit kannst du Obsidian zuverlässig abbauen.",
                icon(Items.DIAMOND_PICKAXE), parents("diamonds"), tasks(QuestTask.items("Diamantspitzhacke", 1, Items.DIAMOND_PICKAXE)),
                rewards(r(Items.LAVA_BUCKET, 1), r(Items.BREAD, 6)), 2));
        add(q("obsidian", QuestChapter.MINING, "Stein aus Feuer und Wasser",
                "Sammle 14 Obsidian: zehn für einen sparsamen Portalrahmen und vier für den Zaubertisch. Wasser auf ruhender Lava erzeugt Obsidian.",
                icon(Blocks.OBSIDIAN), parents("diamond_pick"), tasks(QuestTask.items("Obsidian sammeln", 14, Blocks.OBSIDIAN)),
                rewards(r(Items.FLINT_AND_STEEL, 1), r(Blocks.COBBLESTONE, 32)), 3));
        // Hangs off redstone rather than the end of the mining chain, so it opens in parallel with
        // lapis and the quests after it.
        add(q("side_workshop", QuestChapter.MINING, "Nebenquest: Maschinenwerkstatt",
                "Baue Kolben und sammle Eisen sowie Redstone. Damit kannst du erste automatische Vanilla-Anlagen errichten.",
                icon(Blocks.PISTON), parents("redstone"), tasks(QuestTask.items("Kolben", 2, Blocks.PISTON), QuestTask.items("Eisenbarren", 16, Items.IRON_INGOT), QuestTask.items("Redstone", 16, Items.REDSTONE)),
                rewards(r(Blocks.HOPPER, 2), r(Items.REPEATER, 4), e(Items.IRON_PICKAXE, Enchantments.EFFICIENCY, 3, Enchantments.UNBREAKING, 2)), 3));

        // The FARMING chapter also starts from first_night in START. This gives first_night three
        // children: torches, side_home and seeds.
        add(q("seeds", QuestChapter.FARMING, "Der erste Acker",
                "Schlage Gras für Weizensamen und lege einen bewässerten Acker an. Eine Hacke verwandelt Erde in Ackerboden.",
                icon(Items.WHEAT_SEEDS), parents("first_night"), tasks(QuestTask.items("Weizensamen sammeln", 16, Items.WHEAT_SEEDS)),
                rewards(r(Items.BONE_MEAL, 16), r(Items.IRON_HOE, 1)), 1));
        add(q("wheat", QuestChapter.FARMING, "Vom Feld zum Brot",
                "Ernte Weizen. Drei Weizen ergeben Brot; Weizen lockt und züchtet außerdem Kühe und Schafe.",
                icon(Items.WHEAT), parents("seeds"), tasks(QuestTask.items("Weizen ernten", 16, Items.WHEAT)),
                rewards(r(Items.BREAD, 10), r(Items.WHEAT_SEEDS, 16)), 2));
        add(q("vegetables", QuestChapter.FARMING, "Abwechslungsreiche Ernte",
                "Karotten sind Nahrung und Zuchtfutter für Schweine; Kartoffeln werden im Ofen zu einer guten Mahlzeit. Dörfer sind oft die einfachste Quelle.",
                icon(Items.CARROT), parents("wheat"), tasks(QuestTask.items("Karotten", 8, Items.CARROT), QuestTask.items("Kartoffeln", 8, Items.POTATO)),
                rewards(r(Items.PUMPKIN_SEEDS, 8), r(Items.MELON_SEEDS, 8)), 2));
        add(q("sugarcane", QuestChapter.FARMING, "Papier und Bücher",
                "Zuckerrohr wächst direkt neben Wasser. Daraus entstehen Papier, Bücher und später Bücherregale.",
                icon(Items.SUGAR_CANE), parents("vegetables"), tasks(QuestTask.items("Zuckerrohr sammeln", 16, Items.SUGAR_CANE)),
                rewards(r(Items.PAPER, 24)), 1));
        // Flag tasks take a label, a string key and a required count. Here the key "animalsBred"
        // must reach 2.
        add(q("breeding", QuestChapter.FARMING, "Leben auf dem Hof",
                "Züchte zweimal Tiere. Füttere zwei erwachsene Tiere derselben Art mit passendem Futter, etwa Weizen für Kühe.",
                icon(Items.WHEAT), parents("wheat"), tasks(QuestTask.flag("Tier-Züchtungen", "animalsBred", 2)),
                rewards(r(Items.LEATHER, 6), r(Items.WHEAT, 12)), 2));
        add(q("fishing", QuestChapter.FARMING, "Geduld am Wasser",
                "Fange drei Dinge mit einer Angel. Beim Angeln erhältst du Nahrung und gelegentlich Schätze oder verzauberte Bücher.",
                icon(Items.FISHING_ROD), parents("sugarcane"), tasks(QuestTask.flag("Erfolgreiche Angelzüge", "fishCaught", 3)),
                rewards(r(Items.COOKED_COD, 8), r(Items.STRING, 6)), 2));
        // The first quest with two parents. It joins the breeding and sugarcane branches of the
        // farming chapter.
        add(q("leather", QuestChapter.FARMING, "Leder und Bücher",
                "Sammle Leder. Zusammen mit Papier wird es zu Büchern; 45 Bücher reichen für 15 Bücherregale.",
                icon(Items.LEATHER), parents("breeding", "sugarcane"), tasks(QuestTask.items("Leder sammeln", 8, Items.LEATHER)),
                rewards(r(Items.BOOK, 12), r(Items.PAPER, 24)), 2));
        add(q("cake", QuestChapter.FARMING, "Eine vollständige Farm",
                "Backe einen Kuchen aus Milch, Zucker, Eiern und Weizen. Damit verbindest du Ackerbau und Tierhaltung.",
                icon(Items.CAKE), parents("fishing", "leather"), tasks(QuestTask.items("Kuchen backen", 1, Items.CAKE)),
                rewards(r(Items.GOLDEN_CARROT, 8), r(Items.COOKED_BEEF, 12)), 3));
        add(q("side_storage", QuestChapter.FARMING, "Nebenquest: Lagermeister",
                "Bereite ein übersichtliches Lager mit Truhen und beschrifteten Rahmen vor. Trichter helfen beim Sortieren.",
                icon(Items.ITEM_FRAME), parents("leather"), tasks(QuestTask.items("Truhen", 4, Blocks.CHEST), QuestTask.items("Gegenstandsrahmen", 4, Items.ITEM_FRAME)),
                rewards(r(Blocks.CHEST, 8), r(Blocks.HOPPER, 4), e(Items.FISHING_ROD, Enchantments.LUCK_OF_THE_SEA, 2, Enchantments.LURE, 2)), 3));

        // Crosses chapters twice: it needs cake from FARMING and gold from MINING. Its two tasks
        // pair a trade flag with a held emerald.
        add(q("trade", QuestChapter.VILLAGE, "Ein gutes Geschäft",
                "Öffne den Handel mit einem Dorfbewohner und besitze einen Smaragd. Handel liefert Enderperlen, Pfeile und verzauberte Bücher.",
                icon(Items.EMERALD), parents("cake", "gold"), tasks(QuestTask.flag("Handelsfenster benutzt", "villagerTrades", 1), QuestTask.items("Smaragd besitzen", 1, Items.EMERALD)),
                rewards(r(Items.EMERALD, 4), r(Items.BOOK, 4)), 2));
        // Requires both trade and leather, so it waits on the village branch and the farming
        // branch.
        add(q("bookshelves", QuestChapter.VILLAGE, "Wissen in Regalen",
                "Sammle 15 Bücherregale. Stelle sie mit einem Block Abstand um den Zaubertisch, damit hohe Stufen angeboten werden.",
                icon(Blocks.BOOKSHELF), parents("trade", "leather"), tasks(QuestTask.items("Bücherregale besitzen", 15, Blocks.BOOKSHELF)),
                rewards(r(Items.LAPIS_LAZULI, 32), r(Items.EXPERIENCE_BOTTLE, 8)), 3));
        // Joins the village chain with obsidian from MINING. Obsidian is the last main-chain
        // mining quest.
        add(q("enchant_table", QuestChapter.VILLAGE, "Der Zaubertisch",
                "Baue einen Zaubertisch aus vier Obsidian, zwei Diamanten und einem Buch. Verzauberungen verbessern Schutz und Schaden deutlich.",
                icon(Blocks.ENCHANTING_TABLE), parents("bookshelves", "obsidian"), tasks(QuestTask.items("Zaubertisch besitzen", 1, Blocks.ENCHANTING_TABLE)),
                rewards(r(Items.EXPERIENCE_BOTTLE, 16), r(Items.LAPIS_LAZULI, 24)), 3));
        add(q("levels", QuestChapter.VILLAGE, "Dreißig Stufen Erfahrung",
                "Erreiche Erfahrungsstufe 30. Schmelzen, Bergbau, Zucht und Kämpfe geben Erfahrung für starke Verzauberungen.",
                icon(Items.EXPERIENCE_BOTTLE), parents("enchant_table"), tasks(QuestTask.levels("Erfahrungsstufe", 30)),
                rewards(r(Items.LAPIS_LAZULI, 24)), 4));
        add(q("enchanted", QuestChapter.VILLAGE, "Magische Ausrüstung",
                "Besitze vier verzauberte Ausrüstungsteile. Schutz auf Rüstung und Stärke auf dem Bogen machen den Drachenkampf sicherer.",
                icon(Items.ENCHANTED_BOOK), parents("levels"), tasks(QuestTask.enchanted("Verzauberte Gegenstände", 4)),
                rewards(r(Items.EXPERIENCE_BOTTLE, 12), e(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 3, Enchantments.UNBREAKING, 2)), 4));
        add(q("bow", QuestChapter.VILLAGE, "Fernkampftraining",
                "Besorge einen Bogen und 64 Pfeile. Im End zerstörst du damit Endkristalle und triffst den fliegenden Drachen.",
                icon(Items.BOW), parents("trade"), tasks(QuestTask.items("Bogen", 1, Items.BOW), QuestTask.items("Pfeile", 64, Items.ARROW)),
                rewards(r(Items.ARROW, 32), r(Items.EXPERIENCE_BOTTLE, 6)), 2));
        add(q("golden_apples", QuestChapter.VILLAGE, "Notfallreserve",
                "Fertige zwei goldene Äpfel. Zusätzliche Herzen und Regeneration helfen in gefährlichen Situationen.",
                icon(Items.GOLDEN_APPLE), parents("bow", "gold"), tasks(QuestTask.items("Goldene Äpfel", 2, Items.GOLDEN_APPLE)),
                rewards(r(Items.DIAMOND, 2), r(Items.COOKED_BEEF, 12)), 3));
        // The map task lists both Items.MAP and Items.FILLED_MAP as acceptable items for the count
        // of 1.
        add(q("side_waystone", QuestChapter.VILLAGE, "Nebenquest: Sicheres Reisen",
                "Fertige Kompass und Karte und halte Smaragde bereit. Das trainiert lange, gut vorbereitete Erkundungstouren.",
                icon(Items.COMPASS), parents("trade"), tasks(QuestTask.items("Kompass", 1, Items.COMPASS), QuestTask.items("Karte", 1, Items.MAP, Items.FILLED_MAP), QuestTask.items("Smaragde", 4, Items.EMERALD)),
                rewards(r(Items.ENDER_PEARL, 4), r(Items.COOKED_BEEF, 16), e(Items.IRON_BOOTS, Enchantments.FEATHER_FALLING, 3, Enchantments.UNBREAKING, 2)), 3));

        // Needs three parents from two chapters: obsidian from MINING, plus enchanted and
        // golden_apples from VILLAGE. p(...) rewards use potion holders from Potions, here two
        // long fire resistance potions.
        add(q("portal", QuestChapter.NETHER, "Das Netherportal",
                "Baue einen Obsidianrahmen mit 2x3-Blöcke großem Innenraum und entzünde ihn. Bleibe zur Erkennung kurz beim violetten Portalfeld.",
                icon(Blocks.OBSIDIAN), parents("obsidian", "enchanted", "golden_apples"), tasks(QuestTask.nearBlock("Aktives Netherportal in der Nähe", Blocks.NETHER_PORTAL, 1, 6)),
                rewards(r(Blocks.COBBLESTONE, 64), p(Potions.LONG_FIRE_RESISTANCE, 2)), 3));
        // Entering the Nether is tracked only by the "enteredNether" flag with count 1, not by any
        // item.
        add(q("enter_nether", QuestChapter.NETHER, "Durch den violetten Schleier",
                "Betritt den Nether. Nimm nicht brennbare Blöcke, Nahrung, Schild und Feuerzeug mit und markiere den Rückweg.",
                icon(Blocks.NETHERRACK), parents("portal"), tasks(QuestTask.flag("Nether betreten", "enteredNether", 1)),
                rewards(p(Potions.LONG_FIRE_RESISTANCE, 3), r(Items.COOKED_BEEF, 12)), 4));
        add(q("quartz", QuestChapter.NETHER, "Quarz und Erfahrung",
                "Baue Netherquarz ab. Das Erz liefert viel Erfahrung und Quarz ist ein vielseitiger Bau- und Redstone-Rohstoff.",
                icon(Items.QUARTZ), parents("enter_nether"), tasks(QuestTask.items("Netherquarz", 16, Items.QUARTZ)),
                rewards(r(Items.EXPERIENCE_BOTTLE, 10)), 2));
        add(q("glowstone", QuestChapter.NETHER, "Licht aus der Decke",
                "Sammle Glowstonestaub vorsichtig. Glowstone verstärkt bestimmte Tränke und beleuchtet große Bereiche.",
                icon(Items.GLOWSTONE_DUST), parents("quartz"), tasks(QuestTask.items("Glowstonestaub", 16, Items.GLOWSTONE_DUST)),
                rewards(r(Items.ARROW, 32), r(Blocks.COBBLESTONE, 32)), 2));
        add(q("nether_wart", QuestChapter.NETHER, "Die Zutat der Alchemisten",
                "Finde eine Netherfestung und sammle Netherwarzen. Auf Seelensand wachsen sie nach und beginnen fast jedes nützliche Trankrezept.",
                icon(Items.NETHER_WART), parents("glowstone"), tasks(QuestTask.items("Netherwarzen", 16, Items.NETHER_WART)),
                rewards(r(Blocks.SOUL_SAND, 12), r(Items.GLASS_BOTTLE, 6)), 3));
        // Pairs a kill-count flag ("blazeKills", 10) with holding 10 blaze rods. The two are
        // separate task entries.
        add(q("blazes", QuestChapter.NETHER, "Jagd auf Lohen",
                "Töte Lohen in einer Netherfestung und sammle zehn Lohenruten. Daraus entstehen Lohenstaub, Enderaugen und Braustand-Brennstoff.",
                icon(Items.BLAZE_ROD), parents("nether_wart"), tasks(QuestTask.flag("Lohen besiegt", "blazeKills", 10), QuestTask.items("Lohenruten", 10, Items.BLAZE_ROD)),
                rewards(r(Items.ENDER_PEARL, 4), r(Items.GOLDEN_APPLE, 2)), 5));
        add(q("brewing_stand", QuestChapter.NETHER, "Brauen lernen",
                "Baue einen Braustand aus einer Lohenrute und Bruchstein. Fülle Flaschen mit Wasser und setze zuerst Netherwarzen ein.",
                icon(Items.BREWING_STAND), parents("blazes"), tasks(QuestTask.items("Braustand besitzen", 1, Items.BREWING_STAND)),
                rewards(r(Items.GLASS_BOTTLE, 9), r(Items.NETHER_WART, 12)), 2));
        // The icon comes from potionIcon, while the task checks for a MobEffect rather than a
        // specific Potion. The task is therefore expressed through the effect, with a required
        // count of 1.
        add(q("fire_potion", QuestChapter.NETHER, "Feuerfest",
                "Braue Feuerresistenz aus einem seltsamen Trank und Magmacreme. Redstone verlängert die Wirkung gegen Feuer und Lava.",
                potionIcon(Potions.FIRE_RESISTANCE), parents("brewing_stand"), tasks(QuestTask.potion("Trank der Feuerresistenz", MobEffects.FIRE_RESISTANCE, 1)),
                rewards(p(Potions.LONG_FIRE_RESISTANCE, 3), r(Items.BLAZE_POWDER, 4)), 3));
        add(q("strength_potion", QuestChapter.NETHER, "Kraft im Glas",
                "Braue Stärke aus einem seltsamen Trank und Lohenstaub. Sie erhöht den Nahkampfschaden während der Landungsphasen des Drachen.",
                potionIcon(Potions.STRENGTH), parents("fire_potion"), tasks(QuestTask.potion("Trank der Stärke", MobEffects.STRENGTH, 1)),
                rewards(p(Potions.LONG_STRENGTH, 3), p(Potions.STRONG_HEALING, 3)), 4));
        add(q("side_nether_hunter", QuestChapter.NETHER, "Nebenquest: Netherjäger",
                "Sammle Magmacreme und eine Ghastträne. Beide seltenen Zutaten führen zu starken Tränken.",
                icon(Items.GHAST_TEAR), parents("nether_wart"), tasks(QuestTask.items("Magmacreme", 4, Items.MAGMA_CREAM), QuestTask.items("Ghastträne", 1, Items.GHAST_TEAR)),
                rewards(e(Items.DIAMOND_BOOTS, Enchantments.PROTECTION, 3, Enchantments.FEATHER_FALLING, 3), p(Potions.LONG_REGENERATION, 2)), 5));

        // The ENDPATH chapter begins from strength_potion, the last main-chain Nether quest.
        add(q("ender_pearls", QuestChapter.ENDPATH, "Die Perlen der Endermen",
                "Sammle 15 Enderperlen. Kämpfe unter einem zwei Blöcke hohen Schutzdach oder kaufe Perlen bei einem Kleriker.",
                icon(Items.ENDER_PEARL), parents("strength_potion"), tasks(QuestTask.items("Enderperlen", 15, Items.ENDER_PEARL)),
                rewards(r(Items.BLAZE_POWDER, 8), r(Items.GOLDEN_CARROT, 12)), 4));
        add(q("ender_eyes", QuestChapter.ENDPATH, "Augen weisen den Weg",
                "Kombiniere Perlen mit Lohenstaub zu 15 Enderaugen. Zusätzliche Augen gleichen Brüche bei der Festungssuche aus.",
                icon(Items.ENDER_EYE), parents("ender_pearls"), tasks(QuestTask.items("Enderaugen", 15, Items.ENDER_EYE)),
                rewards(r(Items.GOLDEN_APPLE, 3), r(Items.ARROW, 64)), 5));
        // Joins the End path with enchanted from VILLAGE, so both chains must be finished before
        // the armor step opens.
        add(q("diamond_armor", QuestChapter.ENDPATH, "Diamantene Verteidigung",
                "Trage eine vollständige Diamantrüstung. Verzaubere sie möglichst mit Schutz und Haltbarkeit, bevor du das End betrittst.",
                icon(Items.DIAMOND_CHESTPLATE), parents("ender_eyes", "enchanted"), tasks(QuestTask.fullArmor("Volle Diamantrüstung tragen", Items.DIAMOND_BOOTS, Items.DIAMOND_LEGGINGS, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_HELMET)),
                rewards(r(Items.EXPERIENCE_BOTTLE, 24), e(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 4, Enchantments.UNBREAKING, 3)), 5));
        // The largest task list, with seven entries. Food accepts any of four items toward 32, and
        // building blocks accept cobblestone or dirt toward 64. The potion task reuses the
        // strength effect check.
        add(q("battle_kit", QuestChapter.ENDPATH, "Die Drachen-Ausrüstung",
                "Packe Bogen, Pfeile, Nahrung, Baublöcke, Wasser, goldene Äpfel und Stärke ein. So bist du für Kristalle, Endermen und den Drachen gerüstet.",
                icon(Items.BOW), parents("diamond_armor"), tasks(QuestTask.items("Bogen", 1, Items.BOW), QuestTask.items("Pfeile", 64, Items.ARROW),
                        QuestTask.items("Gute Nahrung", 32, Items.COOKED_BEEF, Items.COOKED_PORKCHOP, Items.BREAD, Items.GOLDEN_CARROT),
                        QuestTask.items("Baublöcke", 64, Blocks.COBBLESTONE, Blocks.DIRT), QuestTask.items("Wassereimer", 1, Items.WATER_BUCKET),
                        QuestTask.items("Goldene Äpfel", 2, Items.GOLDEN_APPLE), QuestTask.potion("Stärketrank", MobEffects.STRENGTH, 1)),
                rewards(r(Items.ARROW, 64), p(Potions.STRONG_HEALING, 3), r(Items.GOLDEN_APPLE, 2)), 6));
        add(q("seek_stronghold", QuestChapter.ENDPATH, "Die Festung finden",
                "Wirf ein Enderauge und folge seiner Richtung. Fliegt es nach unten, liegt die Festung unter dir. Grabe niemals senkrecht hinab.",
                icon(Items.ENDER_EYE), parents("battle_kit"), tasks(QuestTask.flag("Enderauge zur Suche geworfen", "usedEnderEye", 1)),
                rewards(r(Blocks.LADDER, 32), r(Items.IRON_PICKAXE, 2)), 4));
        add(q("enter_end", QuestChapter.ENDPATH, "Kein Weg zurück",
                "Fülle alle leeren Endportalrahmen mit Enderaugen und springe hinein. Im End kommst du erst nach Sieg oder Tod zurück.",
                icon(Blocks.END_PORTAL_FRAME), parents("seek_stronghold"), tasks(QuestTask.flag("Das End betreten", "enteredEnd", 1)),
                rewards(r(Blocks.COBBLESTONE, 64), r(Items.ARROW, 64), p(Potions.STRONG_HEALING, 3)), 7));
        // The end of the main chain, reached through enter_end. Its final integer argument is 30,
        // while every other quest uses a value from 1 to 7.
        add(q("dragon", QuestChapter.ENDPATH, "Survival Steps gemeistert",
                "Zerstöre zuerst die heilenden Endkristalle. Beschieße den fliegenden Drachen und greife seinen Kopf an, wenn er am Portal landet. Besiege den Enderdrachen!",
                icon(Items.DRAGON_BREATH), parents("enter_end"), tasks(QuestTask.flag("Enderdrache besiegt", "dragonKills", 1)),
                rewards(r(Items.ELYTRA, 1), r(Items.DIAMOND, 32), r(Items.GOLDEN_APPLE, 8)), 30));
        // Last registration. Any new quest must be added before validate() and must also raise the
        // expected total checked there.
        add(q("side_enderman_hunter", QuestChapter.ENDPATH, "Nebenquest: Endermanjäger",
                "Besiege acht Endermen. Kämpfe unter einem zwei Blöcke hohen Schutzdach und nimm Wasser als Notlösung mit.",
                icon(Items.ENDER_PEARL), parents("ender_pearls"), tasks(QuestTask.flag("Endermen besiegt", "endermanKills", 8)),
                rewards(e(Items.DIAMOND_SWORD, Enchantments.SHARPNESS, 4, Enchantments.LOOTING, 3), e(Items.BOW, Enchantments.POWER, 4, Enchantments.UNBREAKING, 3)), 6));
        // Runs only after every add(), so a parent id only needs to exist somewhere in the
        // catalogue by this point, not before its child.
        validate();
        // Set last so that a failure in any add() or in validate() leaves the registry unmarked.
        bootstrapped = true;
    }

    /**
     * Triggers lazy construction, then returns an unmodifiable snapshot in registration order.
     * Callers cannot add to or reorder the registry through the returned list.
     */
    public static List<Quest> all() {
        bootstrap();
        return List.copyOf(QUESTS);
    }

    /**
     * Returns the quest registered under the exact id, or null when no quest uses that id, since
     * Map.get returns null for a missing key.
     */
    public static Quest get(String id) {
        bootstrap();
        return BY_ID.get(id);
    }

    /**
     * Registers one quest into both collections.
     */
    private static void add(Quest quest) {
        // putIfAbsent leaves an existing entry in place and returns it. The exception therefore
        // fires before QUESTS is touched, keeping the list and the map the same size.
        if (BY_ID.putIfAbsent(quest.id, quest) != null) {
            throw new IllegalStateException("Duplicate quest " + quest.id);
        }
        QUESTS.add(quest);
    }

    /**
     * Checks the complete catalogue after construction. Each failure throws IllegalStateException
     * naming the problem, which aborts bootstrap().
     */
    private static void validate() {
        // The total is fixed at 56, which equals the number of add() calls above. Adding or
        // removing a quest without changing this number makes bootstrap() fail.
        if (QUESTS.size() != 56) {
            throw new IllegalStateException("Expected 56 quests, found " + QUESTS.size());
        }
        // Every quest needs at least one task and at least one reward. The tasks(...) and
        // rewards(...) helpers accept zero arguments, so an empty list is caught here rather than
        // earlier.
        for (Quest quest : QUESTS) {
            if (quest.tasks.isEmpty()) throw new IllegalStateException("Quest without tasks: " + quest.id);
            if (quest.rewards.isEmpty()) throw new IllegalStateException("Quest without rewards: " + quest.id);
            // none() produces an empty list, so the root quest skips this loop entirely.
            for (String parent : quest.parents) {
                // Looks up the id in BY_ID, so a misspelled parent id is reported together with
                // the quest that names it.
                if (!BY_ID.containsKey(parent)) {
                    throw new IllegalStateException("Missing parent " + parent + " for " + quest.id);
                }
                // Catches a quest that lists its own id among its parents.
                if (parent.equals(quest.id)) {
                    throw new IllegalStateException("Quest depends on itself: " + quest.id);
                }
            }
        }
    }

    /**
     * Thin wrapper so each entry above reads as a compact positional call. It adds no checks of
     * its own.
     */
    private static Quest q(String id, QuestChapter chapter, String title, String description, ItemStack icon,
                           List<String> parents, List<QuestTask> tasks, List<QuestReward> rewards,
                           int levels) {
        return new Quest(id, chapter, title, description, icon, parents, tasks, rewards, levels);
    }

    /**
     * Empty parent list, used only by the root quest.
     */
    private static List<String> none() { return List.of(); }

    /**
     * List.of makes an unmodifiable list and throws on a null element. Order follows the
     * arguments.
     */
    private static List<String> parents(String... ids) { return List.of(ids); }

    /**
     * Wraps tasks the same way: argument order is preserved and the list cannot be changed
     * afterwards.
     */
    private static List<QuestTask> tasks(QuestTask... tasks) { return List.of(tasks); }

    /**
     * Same as tasks(...) but for rewards. Emptiness is only rejected later by validate().
     */
    private static List<QuestReward> rewards(QuestReward... rewards) { return List.of(rewards); }

    /**
     * Makes a one-item stack of the given item or block to use as a quest icon.
     */
    private static ItemStack icon(ItemLike item) { return new ItemStack(item); }

    /**
     * PotionContents.createItemStack returns a potion item that carries the given potion's
     * contents, so the icon shows that specific potion rather than a plain potion.
     */
    private static ItemStack potionIcon(Holder<Potion> potion) {
        return PotionContents.createItemStack(Items.POTION, potion);
    }

    /**
     * Plain item reward of the given count. Blocks are accepted too, because they are ItemLike.
     */
    private static QuestReward r(ItemLike item, int count) { return QuestReward.item(item, count); }

    /**
     * Potion reward: count copies of the potion given by the holder.
     */
    private static QuestReward p(Holder<Potion> potion, int count) { return QuestReward.potion(potion, count); }

    /**
     * Reward of one item carrying exactly two enchantments, each given as a registry key and a
     * level. For example, e(Items.IRON_AXE, EFFICIENCY, 2, UNBREAKING, 1) passes both pairs
     * unchanged to QuestReward.enchanted.
     */
    private static QuestReward e(Item item, ResourceKey<Enchantment> first, int firstLevel,
                                 ResourceKey<Enchantment> second, int secondLevel) {
        return QuestReward.enchanted(item, first, firstLevel, second, secondLevel);
    }
}
