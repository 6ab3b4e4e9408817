/*
 * Holds each player's saved state in playerData, keyed by UUID string, and mirrors it to
 * playereffects.yml: primary and secondary effects, activation flags, activation and swap times,
 * and trusted players. setup creates the file if needed and loads it. The player setters change
 * only the entry already stored for a UUID and do nothing for one that is not registered, while
 * the effect getters fall back to InfuseEffects.NONE. saveEffects rewrites the whole file from
 * playerData. Effects are read back by name through parseEffect, so InfuseEffects must have filled
 * its effect list before loading.
 */
package dijon.infuserevamp.filemanagers;

import dijon.infuserevamp.InfuseRevamp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class EffectFileManager {

    /**
     * Replaced as a whole by each successful loadEffects, so a map obtained earlier from
     * getPlayerData stops seeing later changes.
     */
    public static Map<String, PlayerSave> playerData = new HashMap<>();

    public static File playerEffects;

    /**
     * Swap cooldown shared with CooldownFileManager, which sets it from the swap key in
     * cooldowns.yml and writes it back from here.
     */
    public static long swapCool;

    /**
     * True while playereffects.yml can't be read, so that saveEffects does not write over it.
     */
    static boolean unreadable;

   /**
    * A newly created empty file loads with no keys, which leaves playerData empty.
    */
   public static void setup(InfuseRevamp plugin) {
       playerEffects = new File(plugin.getDataFolder(),  "playereffects.yml");
        if (!playerEffects.exists()) {
           try {
               playerEffects.createNewFile();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }

       loadEffects();

   }

   /**
    * A second PlayerSave with the same uuid replaces the first, including its effects and times.
    */
   public static void addPlayer(PlayerSave player) {
        Bukkit.getLogger().info("Added a player: " + player.getName());
       playerData.put(player.uuid, player);
   }

   /**
    * Looks the player up by UUID and updates the stored PlayerSave, which may be a different
    * object from the one passed in. The other PlayerSave setters below follow the same pattern.
    */
   public static void setPrimaryCooldown(PlayerSave player, long time) {
       if (playerData.get(player.getUuid()) == null) {
           return;
       }
       playerData.get(player.getUuid()).setLastPrimaryActivation(time);
   }

   public static void setSecondaryCooldown(PlayerSave player, long time) {
       if (playerData.get(player.getUuid()) == null) {
           return;
       }
       playerData.get(player.getUuid()).setLastSecondaryActivation(time);
   }

   public static void setPrimaryActive(PlayerSave player, boolean active) {
       if (playerData.get(player.getUuid()) == null) {
           return;
       }
       playerData.get(player.getUuid()).activatePrimary(active);
   }

    public static void setSecondaryActive(PlayerSave player, boolean active) {
        if (playerData.get(player.getUuid()) == null) {
            return;
        }
        playerData.get(player.getUuid()).activateSecondary(active);
    }

    public static void setPrimarySwapCooldown(PlayerSave player, long time) {
        if (playerData.get(player.getUuid()) == null) {
            return;
        }
        playerData.get(player.getUuid()).setLastPrimarySwap(time);
    }

   public static void setSecondarySwapCooldown(PlayerSave player, long time) {
       if (playerData.get(player.getUuid()) == null) {
           return;
       }
       playerData.get(player.getUuid()).setLastSecondarySwap(time);
   }

   public static Map<String, PlayerSave> getPlayerData() {
       return playerData;
   }

   /**
    * These take the UUID string directly. The setters ignore an unregistered UUID, and the getters
    * return NONE for it.
    */
   public static void setPrimary(String uuid, InfuseEffect effect) {
        if (playerData.get(uuid) == null) {
            return;
        }
       playerData.get(uuid).setPrimary(effect);
   }

    public static void setSecondary(String uuid, InfuseEffect effect) {
        if (playerData.get(uuid) == null) {
            return;
        }
       playerData.get(uuid).setSecondary(effect);
   }

   public static InfuseEffect getPrimary(String uuid) {
       if (playerData.get(uuid) == null) {
           return InfuseEffects.NONE;
       }
       return playerData.get(uuid).getPrimary();
   }

   public static InfuseEffect getSecondary(String uuid) {
       if (playerData.get(uuid) == null) {
           return InfuseEffects.NONE;
       }
       return playerData.get(uuid).getSecondary();
   }

   /**
    * Both thunder-hit methods require a registered uuid: for an unknown one, get returns null and
    * the call throws NullPointerException. saveEffects does not write thunder hits, so they last
    * only while the PlayerSave is in memory.
    */
   public static void setThunderHits(String uuid, int hits) {
       playerData.get(uuid).setThunderHits(hits);
   }

   public static int getThunderHits(String uuid) {
       return playerData.get(uuid).getThunderHits();
   }

   /**
    * Builds a fresh config from playerData alone and saves it over the file, so any player absent
    * from the map is dropped from playereffects.yml.
    */
   public static void saveEffects() {
       if (unreadable) {
           Bukkit.getLogger().warning("Not saved: playereffects.yml could not be read");
           return;
       }
       YamlConfiguration config = new YamlConfiguration();

       for (PlayerSave save : playerData.values()) {
           Bukkit.getLogger().info("Saving player " + save.getName());

           String uuid = save.getUuid();
           String name = save.getName();
           // The effect name is the key parseEffect matches on when loading.
           String primary = save.getPrimary().getName();
           String secondary = save.getSecondary().getName();

           // Every field is written as a string because loadEffects parses each one from its
           // string form.
           String primaryActivated = String.valueOf(save.isPrimaryActivated());
           String secondaryActivated = String.valueOf(save.isSecondaryActivated());
           String lastPrimary = String.valueOf(save.getLastPrimaryActivation());
           String lastSecondary = String.valueOf(save.getLastSecondaryActivation());

           String lastPrimarySwap = String.valueOf(save.getLastPrimarySwap());
           String lastSecondarySwap = String.valueOf(save.getLastSecondarySwap());

           ArrayList<Player> trustedList = save.getTrustedPlayerList();
           ArrayList<String> trustedListUUIDs = new ArrayList<>();


           for (Player p : trustedList) {
               // An entry is null when that trusted player was offline at load time. Its UUID is
               // written from the offline list below.
               if (p == null) {
                   continue;
               }
               trustedListUUIDs.add(p.getUniqueId().toString());
           }
           // Offline UUIDs kept from loading are appended after the online ones.
           trustedListUUIDs.addAll(save.offlineTrusted);



           config.set(uuid + ".name", name);
           config.set(uuid + ".primary", primary);
           config.set(uuid + ".secondary", secondary);
           config.set(uuid + ".primaryActive", primaryActivated);
           config.set(uuid + ".secondaryActive", secondaryActivated);
           config.set(uuid + ".lastPrimaryActivation", lastPrimary);
           config.set(uuid + ".lastSecondaryActivation", lastSecondary);
           config.set(uuid + ".lastPrimarySwap", lastPrimarySwap);
           config.set(uuid + ".lastSecondarySwap", lastSecondarySwap);
           // Every value sits under the player's UUID, the top-level key that loadEffects iterates
           // over.
           config.set(uuid + ".trustedPlayers", trustedListUUIDs);
       }

       try {
           config.save(playerEffects);
           Bukkit.getLogger().info("Saved");
       } catch (IOException e) {
           e.printStackTrace();
       }

   }


    /**
     * On success the map is rebuilt from the file alone, discarding any players in memory that the
     * file lacks.
     */
    public static void loadEffects() {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(playerEffects);
            unreadable = false;
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
            // The players in memory are kept, and the file is not saved over until it loads.
            unreadable = true;
            return;
        }

        playerData = new HashMap<>();

        for (String uuid : config.getKeys(false)) {
            Bukkit.getLogger().info("Loading player " + uuid);
            // A missing effect name makes the cast yield null, which parseEffect turns into NONE.
            // A missing flag gives the text null, which parseBoolean reads as false.
            InfuseEffect primary = parseEffect((String) config.get(uuid + ".primary"));
            InfuseEffect secondary = parseEffect((String) config.get(uuid + ".secondary"));
            boolean primaryActivated = Boolean.parseBoolean(String.valueOf(config.get(uuid + ".primaryActive")));
            boolean secondaryActivated = Boolean.parseBoolean(String.valueOf(config.get(uuid + ".secondaryActive")));
            // A missing timestamp makes parseLong throw, which stops loading the remaining players.
            long lastPrimary = Long.parseLong(String.valueOf(config.get(uuid + ".lastPrimaryActivation")));
            long lastSecondary = Long.parseLong(String.valueOf(config.get(uuid + ".lastSecondaryActivation")));

            long lastPrimarySwap = Long.parseLong(String.valueOf(config.get(uuid + ".lastPrimarySwap")));
            long lastSecondarySwap = Long.parseLong(String.valueOf(config.get(uuid + ".lastSecondarySwap")));


            // getStringList gives an empty list when the key is missing, so the trusted loop is
            // then skipped.
            List<String> trustedList = config.getStringList(uuid + ".trustedPlayers");

            Bukkit.getLogger().info("Effect " + primary.getName());

            ArrayList<Player> trustedListPlayers = new ArrayList<>();
            ArrayList<String> offlineTrusted = new ArrayList<>();

            // A string that is not a UUID makes UUID.fromString throw IllegalArgumentException,
            // which ends the load just as a bad timestamp does.
            for (String listedUUID : trustedList) {
                // Bukkit.getPlayer only finds online players, so offline UUIDs become null entries
                // here, and are kept aside to be saved again.
                Player trusted = Bukkit.getPlayer(UUID.fromString(listedUUID));
                trustedListPlayers.add(trusted);
                if (trusted == null) {
                    offlineTrusted.add(listedUUID);
                }
            }

            PlayerSave save = new PlayerSave(uuid, (String) config.get(uuid + ".name"), primary, secondary);
            save.activatePrimary(primaryActivated);
            save.activateSecondary(secondaryActivated);
            save.setLastPrimaryActivation(lastPrimary);
            save.setLastSecondaryActivation(lastSecondary);

            save.setLastPrimarySwap(lastPrimarySwap);
            save.setLastSecondarySwap(lastSecondarySwap);
            save.setTrustedPlayerList(trustedListPlayers);
            // Kept so that saveEffects can write these UUIDs back, since the matching null entries
            // in the player list are skipped there.
            save.offlineTrusted = offlineTrusted;

            playerData.put(save.getUuid(), save);
        }
    }

    /**
     * Searches InfuseEffects.getEffectList in order for an exact, case-sensitive name. A null
     * name, an unknown name, or an empty list before InfuseEffects is constructed all return NONE.
     * For example, "frost" returns FROST but "Frost" returns NONE.
     */
    public static InfuseEffect parseEffect(String name) {
       for (InfuseEffect effect : InfuseEffects.getEffectList()) {
           if (effect.getName().equals(name)) {
               return effect;
           }
       }
       return InfuseEffects.NONE;
    }


}
