/*
 * Ten-run task that points every end crystal within 50 blocks at the player and, on the last run,
 * heals the player by half the crystal count, capped at 5 crystals.
 */
package dijon.infuserevamp.tick;

import dijon.infuserevamp.InfuseRevamp;

import java.util.List;

import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EnderCrystals extends BukkitRunnable {

    int count = 0;
    Player p;
    InfuseRevamp plugin;
    int crystalCount;

    public EnderCrystals(Player p){
        this.p = p;
    }

    @Override
    public void run() {

        crystalCount = 0;

        List<Entity> entities = p.getNearbyEntities(50, 50, 50);
        for (Entity entity : entities) {

            if (EntityType.END_CRYSTAL == entity.getType()) {
                EnderCrystal crystal = (EnderCrystal) entity;
                crystal.setBeamTarget(p.getLocation());
                crystalCount++;
            }
        }

        if (crystalCount > 5) {
            crystalCount = 5;
        }

        count++;
        if (count >= 10) {
            // The heal uses only the final run's count: 7 crystals nearby are capped to 5, healing
            // 2.5 health.
            p.heal(crystalCount / 2.0);
            this.cancel();
        }

    }

}
