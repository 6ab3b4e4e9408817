package dijon.infuserevamp.handlers;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.CooldownFileManager;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Creates and persists a save the first time a player joins. Persists all data when a player
 * leaves.
 */
public class JoinLeaveHandler implements Listener {


    public JoinLeaveHandler(InfuseRevamp plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {

        Bukkit.getLogger().info("Player joined");

        //Get the player's UUID
        String uuid = event.getPlayer().getUniqueId().toString();

        Bukkit.getLogger().info("UUID is " + uuid);


        //For all player saves
        for (PlayerSave save : EffectFileManager.getPlayerData().values()) {

            //If any of them have the same UUID
            if (save.getUuid().equals(uuid)) {

                //Return, no new save needs created
                return;

            }

        }

        Bukkit.getLogger().info("Adding");

        //If we got here, then it is a new player
        PlayerSave newPlayer = new PlayerSave(uuid, event.getPlayer().getName(), InfuseEffects.NONE, InfuseEffects.NONE);

        //Save the new player
        EffectFileManager.addPlayer(newPlayer);

        Bukkit.getLogger().info("Saving");

        EffectFileManager.saveEffects();
        // Reloads right after saving, so memory holds exactly what was just written.
        EffectFileManager.loadEffects();
        CooldownFileManager.saveCooldowns();


    }

    //Save effects and cooldowns when a player leaves
    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        // These calls take no player, so data for everyone is written on each quit.
        EffectFileManager.saveEffects();
        CooldownFileManager.saveCooldowns();
    }
}
