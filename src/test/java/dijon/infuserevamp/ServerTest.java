package dijon.infuserevamp;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * Starts the stand-in server with the plug-in loaded from plugin.yml in a temporary folder, as the
 * console does, and drives it as players and the host would.
 */
abstract class ServerTest {
    @TempDir
    File folder;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // These lists are static and each start appends to them again; a new JVM starts empty.
        InfuseEffects.effectList.clear();
        EffectItemStacks.itemList.clear();
        server = new StandInServer(folder, new PrintStream(OutputStream.nullOutputStream()));
        server.loadPlugin();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    void restart() throws Exception {
        stop();
        start();
    }

    File dataFile(String name) {
        return new File(folder, "plugins/InfuseRevamp/" + name);
    }

    StandInWorld world() {
        return server.getWorld("world");
    }

    void place(Player p, double x, double z) {
        p.teleport(new Location(world(), x, 64, z));
    }

    YamlConfiguration yaml(String name) throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        config.load(dataFile(name));
        return config;
    }

    /** The dropped items within a block of the player. */
    static List<Item> drops(Player p) {
        return p.getNearbyEntities(1, 1, 1).stream().filter(e -> e instanceof Item).map(e -> (Item) e).toList();
    }

    StandInPlayer join(String name) {
        return server.join(name);
    }

    StandInPlayer op(String name) {
        StandInPlayer p = server.join(name);
        p.setOp(true);
        return p;
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
        }
    }

    /** Types a command line such as "/trust Bob" and returns the last message the player got. */
    String type(StandInPlayer p, String line) {
        server.dispatchCommand(p, line);
        List<String> messages = p.getMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    static PlayerSave save(Player p) {
        return EffectFileManager.getPlayerData().get(p.getUniqueId().toString());
    }

    /** The effect item for a custom model data id (1 strength ... 15 apophis). */
    static ItemStack item(int id) {
        return EffectItemStacks.getItemList().get(id - 1);
    }

    /** Puts the effect item with this id in the held slot and drinks it. */
    static void drink(StandInPlayer p, int id) {
        p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item(id));
        p.drink();
    }

    /** An item with one enchantment and, unless null, a saved level in its custom model data. */
    static ItemStack tool(Material type, Enchantment e, int level, Integer saved) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setCustomModelData(saved);
        item.setItemMeta(meta);
        item.addUnsafeEnchantment(e, level);
        return item;
    }

    static int modelIn(StandInPlayer p, int slot) {
        return p.getInventory().getItem(slot).getItemMeta().getCustomModelData();
    }
}
