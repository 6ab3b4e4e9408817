/*
 * Repeating task for the fire secondary ability. Each run keeps the player fire-resistant and
 * burning, shows fire particles and damages opponents within 6 blocks in the same world. Opponents
 * are online players who are not NPCs, spectators, trusted or the player. The task stops after as
 * many runs as the fire effect's length, or as soon as the secondary is no longer active. The
 * static lastFireHit map is shared by every FireAttack, so a player hit by any of them is spared
 * for 950 ms.
 */
package dijon.infuserevamp.tick;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.handlers.EffectHandlers;
import dijon.infuserevamp.itemsparticles.ParticleSummons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class FireAttack extends BukkitRunnable {

    int count = 0;
    PlayerSave save;
    Player p;
    InfuseRevamp plugin;
    int duration;

    public FireAttack(PlayerSave save, Player p, InfuseRevamp plugin){
        this.save = save;
        this.p = p;
        this.plugin = plugin;
        // The number of runs comes from the fire effect's length.
        duration = InfuseEffects.FIRE.getLength();
    }
    /**
     * Maps each victim's UUID to the System.currentTimeMillis time of their last fire hit.
     */
    public static HashMap<UUID, Long> lastFireHit = new HashMap<>();

    @Override
    public void run() {

        // This is checked before any effect, so turning off the secondary stops the task on its
        // next run without a final hit.
        if(!save.isSecondaryActivated()){
            this.cancel();
            return;
        }

        p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 100, 1));
        p.setFireTicks(40);

        //Code for grabbing nearby opponents
        ArrayList<Player> childrenOfTheDamned = new ArrayList<>();

        ArrayList<Player> trusted = save.getTrustedPlayerList();

        for(Player opponent : Bukkit.getOnlinePlayers()) {

            if (opponent.hasMetadata("NPC")) {
                continue;
            } //skip NPCs
            if (!opponent.getWorld().getEnvironment().equals(p.getWorld().getEnvironment())) {
                continue;
            } //do not affect players in another dimension
            if (!opponent.getWorld().equals(p.getWorld())) {
                continue;
            } //only affect players in the same world
            if (opponent.getGameMode().equals(GameMode.SPECTATOR)) {
                continue;
            } //do not affect spectators
            if (trusted.contains(opponent)) {
                continue;
            } //do not affect trusted players
            if(opponent.equals(p)){
                continue; //do not hit self
            }
            if (!(p.getLocation().distance(opponent.getLocation()) < 6)) {
                continue; //do not select non nearby players
            }

            childrenOfTheDamned.add(opponent);

        }

        ParticleSummons.fireParticles(p);

        count++;

        for(Player damned : childrenOfTheDamned){

            if(lastFireHit.containsKey(damned.getUniqueId())){

                // Skips any target hit less than 950 ms ago, so each target takes at most about
                // one hit per second, however often the task runs.
                if((System.currentTimeMillis() - lastFireHit.get(damned.getUniqueId())) < 950){
                    continue;
                }

            }

            Bukkit.getLogger().info("[INFUSE REVAMP] Firing " + damned);
            damned.setFireTicks(30);
            // Damage equals the number of opponents in range, counted before the 950 ms filter:
            // three nearby opponents each take 3.
            EffectHandlers.trueDamage(damned, childrenOfTheDamned.size());
            damned.playSound(damned, Sound.ENTITY_PLAYER_HURT_ON_FIRE, 1f, 1f);
            lastFireHit.put(damned.getUniqueId(), System.currentTimeMillis());

        }

        // count is raised before the hits, so the last run still deals its damage before the task
        // cancels.
        if(count >= duration){
            this.cancel();
        }

    }
}
