/*
 * Forty-run task that launches living entities touching the player upward, once each, and leaves
 * harming dragon-breath clouds on the ground below the player.
 */
package dijon.infuserevamp.tick;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.handlers.EffectHandlers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class EnderLaunch extends BukkitRunnable {

    int count = 0;
    Player p;
    InfuseRevamp plugin;
    /**
     * Entities stay in this list for the task's whole life, so each one is launched and damaged at
     * most once.
     */
    ArrayList<Entity> alreadyAttacked = new ArrayList<>();

    public EnderLaunch(Player p){
        this.p = p;
    }

    @Override
    public void run() {

        List<Entity> entities = p.getNearbyEntities(2,2,2);
        for(Entity entity : entities){
            if(entity.equals(p)){
                continue;
            }
            if(alreadyAttacked.contains(entity)){
                continue;
            }
            if(entity instanceof LivingEntity) {
                entity.setVelocity(new Vector(0, 3, 0));
                if(entity instanceof Player){
                    // Only players take the 10 true damage; other living entities are just
                    // launched.
                    EffectHandlers.trueDamage((Player) entity, 10);
                }
                alreadyAttacked.add(entity);
            }
        }

        // This is true at counts 0, 5, 10, 15 and 20, giving five clouds during the first 21 runs.
        if(count%5 == 0 && count <= 20) {

            // The cloud uses the highest block in the player's column, so it sits one block above
            // the surface even while the player is in the air.
            Location closeGround = p.getWorld().getHighestBlockAt(p.getLocation().getBlockX(), p.getLocation().getBlockZ()).getLocation();
            AreaEffectCloud areaEffectCloud = (AreaEffectCloud) p.getWorld().spawnEntity(closeGround.add(new Vector(0, 1, 0)), EntityType.AREA_EFFECT_CLOUD);

            areaEffectCloud.setReapplicationDelay(20);
            areaEffectCloud.setRadius(3);
            // Zero growth per tick and per use keep the radius at 3 for the cloud's full 300
            // ticks.
            areaEffectCloud.setRadiusPerTick(0);
            areaEffectCloud.setRadiusOnUse(0);
            areaEffectCloud.setDuration(300);
            areaEffectCloud.setParticle(Particle.DRAGON_BREATH);
            areaEffectCloud.setBasePotionType(PotionType.HARMING);
            areaEffectCloud.setOwnerUniqueId(p.getUniqueId());

        }
        count++;

        if(count >= 40){
            this.cancel();
        }

    }

}
