/*
 * Twelve-run task that plays a dragon shoot sound, sprays 15 dragon-breath particles from the
 * player's eyes and deals 1 damage to living entities near a point 6 blocks ahead.
 * randomConeDirection gives each particle its direction.
 */
package dijon.infuserevamp.tick;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class EnderBreath extends BukkitRunnable {

    int count = 0;
    Player p;

    public EnderBreath(Player p){

        this.p = p;

    }

    @Override
    public void run() {

        Vector v = p.getEyeLocation().getDirection();
        v.setY(0);
        v.normalize();
        v.multiply(6);
        // Zeroing Y before normalizing keeps the hit point 6 blocks straight ahead at eye height,
        // whatever the pitch.
        Location hitBox = p.getEyeLocation().add(v);

        p.getWorld().playSound(p, Sound.ENTITY_ENDER_DRAGON_SHOOT, 0.5f, 1);

        for(int i = 0; i < 15; i++){
            Vector look = randomConeDirection(p.getEyeLocation().getDirection());
            if(p.isSprinting()) {
                look.multiply(1.5);
            }
            // With a count of 0, Bukkit treats the offsets as a direction and 0.5 as a speed, so
            // each particle flies along look, and sprinting makes that vector 1.5 times longer.
            p.getWorld().spawnParticle(Particle.DRAGON_BREATH, p.getEyeLocation(), 0, look.getX(), look.getY(), look.getZ(), 0.5);
        }

        List<Entity> entities = p.getNearbyEntities(15,2,15);


        for(Entity entity : entities){
            if(entity.equals(p)){
                continue;
            }
            // Only entities within 15 blocks sideways and 2 blocks vertically of the player are
            // checked, and of those, only ones within 6 blocks of the hit point take damage.
            if(entity.getLocation().distance(hitBox) < 6){
                if(entity instanceof LivingEntity) {
                    ((LivingEntity) entity).damage(1);
                }
            }
        }

        count++;
        if(count >= 12){
            this.cancel();
        }
    }

    //picks a random direction rotated around the axis perpendicular to the look direction
    public Vector randomConeDirection(Vector look) {
        Vector playerDirectionYZeroed = look.clone();
        playerDirectionYZeroed.setY(0);
        playerDirectionYZeroed.rotateAroundY(Math.PI / 2);
        Vector playerLookPerpAxis = look.crossProduct(playerDirectionYZeroed);

        // The angle falls in [-3π/4, -π/4): a random value of 0.5 gives π/4 - π/2 - π/4 = -π/2.
        double randomAngle = Math.random() * Math.PI / 2;
        randomAngle -=  Math.PI / 2;
        randomAngle -= Math.PI / 4;

        return playerDirectionYZeroed.rotateAroundAxis(playerLookPerpAxis, randomAngle);
    }

}
