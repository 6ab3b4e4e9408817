/*
 * Repeating task that, on each run, shows a brief dragon-breath cloud at the player and takes 2
 * health from every online opponent within 6 blocks in the same world. NPCs, spectators, the
 * player and trusted players are skipped.
 */
package dijon.infuserevamp.tick;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.PlayerSave;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Particle;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class DragonsBreath extends BukkitRunnable{

    Player p;
    int duration;

    public DragonsBreath(Player p, int duration){
        this.p = p;
        this.duration = duration;
    }

    int count = 0;

    @Override
    public void run() {

        // Cancels only once count exceeds duration, so damage runs duration + 1 times: with
        // duration 3, counts 0 to 3 deal damage and the run at count 4 stops the task.
        if(count > duration){
            this.cancel();
            return;
        }

        // With its custom effects cleared and a 1-tick life, the cloud is only a visual, and its
        // radius of 6 matches the damage range below.
        AreaEffectCloud c = (AreaEffectCloud) p.getWorld().spawnEntity(p.getLocation(), EntityType.AREA_EFFECT_CLOUD);
        c.clearCustomEffects();
        c.setParticle(Particle.DRAGON_BREATH);
        c.setRadius(6);
        c.setDuration(1);

        PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());

        for(Player opponent : Bukkit.getOnlinePlayers()){

            if (opponent.hasMetadata("NPC")) {
                continue;
            } //skip NPCs
            if (opponent.equals(p)) {
                continue;
            } //never harm self
            if (opponent.getGameMode().equals(GameMode.SPECTATOR)) {
                continue;
            } //do not affect spectators
            // The same-world test has to come before the distance call, because Bukkit's
            // Location.distance throws when the two locations are in different worlds.
            if(!opponent.getWorld().getEnvironment().equals(p.getWorld().getEnvironment()) || !opponent.getWorld().equals(p.getWorld())){
                continue; //not affected by abilities in other dimensions or worlds.
            }
            if (!(opponent.getLocation().distance(p.getLocation()) < 6)) {
                continue; //do not select non nearby players
            }
            if(save.getTrustedPlayerList().contains(opponent)){
                continue; //trusted players are not affected.
            }


            // The tiny damage call is followed by a direct health cut of 2, clamped at 0 because
            // setHealth does not accept negative values.
            opponent.damage(0.1);
            double health = opponent.getHealth() - 2;

            if(health <= 0){
                opponent.setHealth(0);
            }
            else{
                opponent.setHealth(health);
            }

        }

        count++;
    }

    public void checkOthers(){
    }

}
