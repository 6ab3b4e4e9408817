/*
 * Three-run task that strikes lightning on every opponent within 10 blocks and shows thunder
 * particles around the player. Opponents are online players in the same world who are not NPCs,
 * spectators, trusted or the player. Unlike FireAttack, it has no per-target cooldown and no
 * activation check, so each target is struck once per run, three times in all.
 */
package dijon.infuserevamp.tick;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.handlers.EffectHandlers;
import dijon.infuserevamp.itemsparticles.ParticleSummons;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ThunderStorm extends BukkitRunnable {

    int count = 0;
    PlayerSave save;
    Player p;
    InfuseRevamp plugin;

    public ThunderStorm(PlayerSave save, Player p, InfuseRevamp plugin){
        this.save = save;
        this.p = p;
        this.plugin = plugin;
    }

    @Override
    public void run() {

        //Code for grabbing nearby opponents
        ArrayList<Player> childrenOfTheDamned = new ArrayList<>();

        ArrayList<Player> trusted = save.getTrustedPlayerList();

        for(Player opponent : Bukkit.getOnlinePlayers()) {

            if (opponent.hasMetadata("NPC")) {
                continue;
            } //skip NPCs
            if (opponent.getGameMode().equals(GameMode.SPECTATOR)) {
                continue;
            } //do not affect spectators
            if (!opponent.getWorld().getEnvironment().equals(p.getWorld().getEnvironment())) {
                continue;
            } //do not affect players in another dimension
            if (!opponent.getWorld().equals(p.getWorld())) {
                continue;
            } //only affect players in the same world
            if (trusted.contains(opponent)) {
                continue;
            } //do not affect trusted players
            if(opponent.equals(p)){
                continue; //do not hit self
            }
            // The world test above has to come before this distance call, which Bukkit refuses
            // across worlds.
            if (!(p.getLocation().distance(opponent.getLocation()) < 10)) {
                continue; //do not select non nearby players
            }

            childrenOfTheDamned.add(opponent);


        }

        Bukkit.getLogger().info(childrenOfTheDamned.toString());

        ParticleSummons.thunderParticles(p);

        count++;


            for (Player damned : childrenOfTheDamned) {

                Bukkit.getLogger().info("[INFUSE REVAMP] Striking " + damned);
                // Each target's flag is stored in EffectHandlers.thunderStrikeIsDue before the
                // lightning is created, so the flag is already set when strikeLightning runs.
                EffectHandlers.thunderStrikeIsDue.put(damned, true);
                damned.getWorld().strikeLightning(damned.getLocation());

            }

        // count is raised before the strikes, so the third run still strikes before the task
        // cancels.
        if(count >= 3){
            this.cancel();
        }

    }


}
