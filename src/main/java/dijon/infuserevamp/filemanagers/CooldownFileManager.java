/*
 * Keeps a duration and a cooldown for each effect, plus one swap cooldown, in cooldowns.yml inside
 * the plugin's data folder. setup creates the file and fills it with defaults from initalSetup
 * only when it is missing. loadCooldowns reads the file into cooldownStorage and
 * EffectFileManager.swapCool, and saveCooldowns writes the values held by the registered effects
 * back out. cooldownStorage is read by position, so the order of the effect keys in the file
 * decides which effect gets which pair.
 */
package dijon.infuserevamp.filemanagers;

import dijon.infuserevamp.InfuseRevamp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class CooldownFileManager {

    public static File cooldownFile;
    /**
     * One two-element list per effect key, holding [duration, cooldown] in the order the keys
     * appear in the file. InfuseEffects indexes it by effect id, so with the default file index 1
     * is strength with [20, 90].
     */
    public static ArrayList<ArrayList<Integer>> cooldownStorage = new ArrayList<>();

    /**
     * Must run before loadCooldowns or saveCooldowns, since both use cooldownFile. An existing
     * file is left as it is and is not read here.
     */
    public static void setup(InfuseRevamp plugin) {
        cooldownFile = new File(plugin.getDataFolder(),  "cooldowns.yml");
        if (!cooldownFile.exists()) {
           try {
               // The server does not make the plugin's data folder.
               plugin.getDataFolder().mkdirs();
               cooldownFile.createNewFile();
               // Defaults are written only for a newly created file, so edits to an existing
               // cooldowns.yml survive restarts.
               initalSetup();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
   }

   public static ArrayList<ArrayList<Integer>> getCooldownStorage() {
       return cooldownStorage;
   }

   public static void saveCooldowns() {
       YamlConfiguration config = new YamlConfiguration();

       // Effects are written in effectList order, which is id order, so a later loadCooldowns puts
       // each pair back at its id. If InfuseEffects has not been constructed, the list is empty
       // and only swap is written.
       for (InfuseEffect effect : InfuseEffects.getEffectList()) {
           Bukkit.getLogger().info("Saving effect " + effect.getName());

           // Stored as strings. loadCooldowns passes every value through String.valueOf, so both
           // these strings and the plain ints from initalSetup parse.
           String duration = String.valueOf(effect.getLength());
           String cooldown = String.valueOf(effect.getCooldown());

           config.set(effect.getName() + ".duration", duration);
           config.set(effect.getName() + ".cooldown", cooldown);
       }
       // Written after every effect key, which loadCooldowns depends on because it stops at swap.
       config.set("swap", EffectFileManager.swapCool);

       try {
           config.save(cooldownFile);
           Bukkit.getLogger().info("Saved");
       } catch (IOException e) {
           e.printStackTrace();
       }
   }

   public static void loadCooldowns() {
       YamlConfiguration config = new YamlConfiguration();
       try {
           // A failed load is only printed, and execution goes on with an empty config.
           config.load(cooldownFile);
       } catch (IOException | InvalidConfigurationException e) {
           e.printStackTrace();
       }

       // A fresh list replaces the old one, so a reference taken earlier from getCooldownStorage
       // keeps the previous values.
       cooldownStorage = new ArrayList<>();

       for (String effectName : config.getKeys(false)) {
           // Keys after swap are never read. Both writers put swap last, so every effect key comes
           // before it.
           if (effectName.equals("swap")) {
               break;
           }

           Bukkit.getLogger().info("Loading effect " + effectName);

           int duration = Integer.parseInt(String.valueOf(config.get(effectName + ".duration")));
           int cooldown = Integer.parseInt(String.valueOf(config.get(effectName + ".cooldown")));

           ArrayList<Integer> times = new ArrayList<>();
           times.add(duration);
           times.add(cooldown);

           cooldownStorage.add(times);
       }
       // A missing swap key, including after a failed load, turns into the text null, and
       // parseLong then throws NumberFormatException.
       EffectFileManager.swapCool = Long.parseLong(String.valueOf(config.get("swap")));
   }

   /**
    * Writes one key pair per effect in id order, from none (id 0) to apophis (id 15), so position
    * n in cooldownStorage matches id n after loading. Values are plain ints here, unlike the
    * strings saveCooldowns writes.
    */
   public static void initalSetup() {
       YamlConfiguration config = new YamlConfiguration();
       config.set("none.duration", 0);
       config.set("none.cooldown", 0);

       config.set("strength.duration", 20);
       config.set("strength.cooldown", 90);

       config.set("heart.duration", 90);
       config.set("heart.cooldown", 150);

       config.set("haste.duration", 30);
       config.set("haste.cooldown", 60);

       config.set("invis.duration", 15);
       config.set("invis.cooldown", 60);

       config.set("feather.duration", 7);
       config.set("feather.cooldown", 30);

       config.set("frost.duration", 20);
       config.set("frost.cooldown", 75);

       config.set("thunder.duration", 3);
       config.set("thunder.cooldown", 120);

       config.set("regen.duration", 15);
       config.set("regen.cooldown", 75);

       config.set("ocean.duration", 10);
       config.set("ocean.cooldown", 30);

       config.set("fire.duration", 10);
       config.set("fire.cooldown", 30);

       config.set("emerald.duration", 60);
       config.set("emerald.cooldown", 60);

       config.set("speed.duration", 1);
       config.set("speed.cooldown", 15);

       config.set("ender.duration", 30);
       config.set("ender.cooldown", 90);

       config.set("enderfake.duration", 30);
       config.set("enderfake.cooldown", 90);

       config.set("apophis.duration", 20);
       config.set("apophis.cooldown", 120);

       config.set("swap", 60000);

       try {
           config.save(cooldownFile);
           Bukkit.getLogger().info("Saved");
       } catch (IOException e) {
           e.printStackTrace();
       }
   }
}
