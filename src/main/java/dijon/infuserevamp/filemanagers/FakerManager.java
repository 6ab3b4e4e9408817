/*
 * Persists one on/off flag, fakeEnabled, under the faker key of faker.yml. The constructor points
 * the shared static file at the plugin's data folder and loads the flag. The static load and save
 * methods use that file, so a FakerManager must be constructed before they are called.
 * disableFaker changes only memory until saveFaker writes it.
 */
package dijon.infuserevamp.filemanagers;

import dijon.infuserevamp.InfuseRevamp;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class FakerManager {

    public static boolean fakeEnabled;
    InfuseRevamp plugin;

    static File faker;

    public FakerManager(InfuseRevamp plugin) {
        this.plugin = plugin;

        faker = new File(plugin.getDataFolder(), "faker.yml");

        loadFaker();
    }

    public static void disableFaker() {
        fakeEnabled = false;
    }

    public static void loadFaker() {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(faker);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }

        // A missing file or key leaves config empty, and parseBoolean("null") yields false.
        fakeEnabled = Boolean.parseBoolean(String.valueOf(config.get("faker")));
    }

    /**
     * Loads the existing file first so that other keys in faker.yml survive. If that load fails,
     * the file is saved with only the faker key.
     */
    public static void saveFaker() {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(faker);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }

        // Stored as the text true or false, which loadFaker reads back through parseBoolean.
        config.set("faker", String.valueOf(fakeEnabled));

        try {
            config.save(faker);
            Bukkit.getLogger().info("Saved");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
