/*
 * Constructing this schedules a repeating task that ends each player's primary and secondary
 * abilities once their durations are over.
 */
package dijon.infuserevamp.tick;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.PlayerSave;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class GlobalCooldownTimer {

    public GlobalCooldownTimer (InfuseRevamp plugin){

        // The task starts with no delay and repeats every 4 ticks, so an expired ability can stay
        // active for up to 4 ticks past its end.
        Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
            @Override
            public void run() {
                for (Player p : Bukkit.getOnlinePlayers()) {

                    if (p.hasMetadata("NPC")) {
                        continue;
                    }
                    if (p.getGameMode().equals(GameMode.SPECTATOR)) {
                        continue;
                    }

                    String uuid = p.getUniqueId().toString();
                    // Expects a save entry for every online player who is not an NPC or a
                    // spectator.
                    PlayerSave save = EffectFileManager.getPlayerData().get(uuid);

                    if (save.isPrimaryDurationOver()) {
                        EffectFileManager.setPrimaryActive(save, false);
                    }

                    if (save.isSecondaryDurationOver()) {
                        EffectFileManager.setSecondaryActive(save, false);
                    }

                }
            }
        }, 0L, 4L);

    }

}
