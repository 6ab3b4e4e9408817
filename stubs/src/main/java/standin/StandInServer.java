// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// The stand-in server: loads the plug-in from plugin.yml, dispatches commands and events, keeps
// players, entities, worlds and recipes, and advances by tick().
public class StandInServer implements Server, PluginManager {
    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final StandInScheduler scheduler = new StandInScheduler(logger);
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final List<StandInEntity> entities = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    private JavaPlugin plugin;

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                print("[" + r.getLevel() + "] " + r.getMessage());
                if (r.getThrown() != null) {
                    r.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Only these two worlds exist in this stub, so getWorld("world_the_end") gives null,
        // unlike a default Paper server, which also loads the End.
        worlds.put("world", new StandInWorld(this, "world", World.Environment.NORMAL));
        worlds.put("world_nether", new StandInWorld(this, "world_nether", World.Environment.NETHER));
        Bukkit.setServer(this);
    }

    // Reads plugin.yml, makes the main class, gives it its commands and data folder, enables it.
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((label, info) -> commands.put(label.toLowerCase(), new PluginCommand(label,
                String.valueOf(info.get("usage")))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name), commands);
        logger.info("Enabling " + name);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        logger.info("Disabling " + plugin.getName());
        plugin.onDisable();
    }

    public void tick() {
        scheduler.tick();
        for (StandInEntity e : allEntities()) {
            e.tick();
        }
    }

    void print(String line) {
        out.println(line);
    }

    // Text with its colour codes taken out, for the console.
    static String plain(String text) {
        return text.replaceAll("\u00A7.", "");
    }

    public StandInPlayer join(String name) {
        // Every joining player appears at this fixed spot in this stub, where a real server uses
        // the world spawn or the player's saved position.
        StandInPlayer p = new StandInPlayer(this, name, new Location(worlds.get("world"), 0.5, 64, 0.5));
        online.put(name.toLowerCase(), p);
        logger.info(name + " joined the game");
        callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(StandInPlayer p) {
        callEvent(new PlayerQuitEvent(p));
        online.remove(p.getName().toLowerCase());
        logger.info(p.getName() + " left the game");
    }

    StandInEntity addEntity(StandInEntity e) {
        entities.add(e);
        return e;
    }

    private List<StandInEntity> allEntities() {
        List<StandInEntity> all = new ArrayList<>(online.values());
        all.addAll(entities);
        return all;
    }

    List<StandInEntity> entitiesIn(World world) {
        List<StandInEntity> result = new ArrayList<>();
        for (StandInEntity e : allEntities()) {
            if (e.getWorld() == world) {
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    // The exact name, else the shortest online name that begins with it.
    @Override
    public StandInPlayer getPlayer(String name) {
        String lower = name.toLowerCase();
        StandInPlayer found = online.get(lower);
        for (StandInPlayer p : online.values()) {
            if (!online.containsKey(lower) && p.getName().toLowerCase().startsWith(lower)
                    && (found == null || p.getName().length() < found.getName().length())) {
                found = p;
            }
        }
        return found;
    }

    @Override
    public StandInPlayer getPlayer(UUID id) {
        for (StandInPlayer p : online.values()) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public StandInWorld getWorld(String name) {
        return worlds.get(name);
    }

    // "/label args"; an unknown label gets "Unknown command".
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are found in this stub; Bukkit also
        // registers public @EventHandler methods inherited from superclasses.
        for (Method m : listener.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Object[] {listener, m});
            }
        }
    }

    // Every handler whose parameter accepts the event, in registration order, cancelled or not.
    @Override
    public void callEvent(Event event) {
        // This stub ignores each handler's EventPriority and ignoreCancelled setting, unlike
        // Bukkit, which calls handlers from LOWEST to MONITOR priority and skips ignoreCancelled
        // handlers once the event is cancelled.
        for (Object[] h : new ArrayList<>(handlers)) {
            Method m = (Method) h[1];
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(h[0], event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
                            + plugin.getName(), cause);
                }
            }
        }
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        // Only shaped recipes are accepted in this stub: a shapeless or furnace recipe throws
        // ClassCastException here, while Bukkit accepts every Recipe type.
        ShapedRecipe shaped = (ShapedRecipe) recipe;
        return recipes.putIfAbsent(shaped.getKey(), shaped) == null;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    @Override
    public Recipe getRecipe(NamespacedKey key) {
        // This stub has no vanilla recipes, so a vanilla key gives null here.
        return recipes.get(key);
    }

    // The registered shaped recipe whose shape and ingredients fill the 3x3 grid, if any.
    @Override
    public Recipe getCraftingRecipe(ItemStack[] craftingMatrix, World world) {
        for (ShapedRecipe r : recipes.values()) {
            String[] rows = r.getShape();
            Map<Character, ItemStack> ingredients = r.getIngredientMap();
            int width = Arrays.stream(rows).mapToInt(String::length).max().orElse(0);
            for (int dy = 0; dy + rows.length <= 3; dy++) {
                for (int dx = 0; dx + width <= 3; dx++) {
                    // Each shape is tried only as written in this stub, whereas vanilla crafting
                    // also matches a horizontally mirrored arrangement of a shaped recipe.
                    if (fits(craftingMatrix, rows, ingredients, dx, dy)) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    private static boolean fits(ItemStack[] grid, String[] rows, Map<Character, ItemStack> ingredients, int dx, int dy) {
        for (int i = 0; i < 9; i++) {
            int row = i / 3 - dy;
            int col = i % 3 - dx;
            char c = row >= 0 && row < rows.length && col >= 0 && col < rows[row].length() ? rows[row].charAt(col) : ' ';
            Material wanted = ingredients.containsKey(c) ? ingredients.get(c).getType() : Material.AIR;
            Material got = grid[i] == null || grid[i].getAmount() <= 0 ? Material.AIR : grid[i].getType();
            if (wanted != got) {
                return false;
            }
        }
        return true;
    }
}
