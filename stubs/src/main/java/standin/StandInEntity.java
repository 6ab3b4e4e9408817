// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

// Any entity: place, velocity, fire and freeze ticks. The kinds without health are nested below.
public class StandInEntity implements Entity {
    protected final StandInServer server;
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean invulnerable;
    private int fireTicks;
    private int freezeTicks;

    public StandInEntity(StandInServer server, UUID uuid, EntityType type, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.type = type;
        this.location = location.clone();
    }

    // One server tick: fire and freeze wear off.
    void tick() {
        fireTicks = Math.max(0, fireTicks - 1);
        freezeTicks = Math.max(0, freezeTicks - 1);
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    // The entities of this world inside the box around this one, itself left out.
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        // Compares centre positions only, unlike Bukkit, which grows the entity's bounding box by
        // x, y and z, so large entities whose boxes overlap can be left out here.
        List<Entity> result = new ArrayList<>();
        for (StandInEntity e : server.entitiesIn(getWorld())) {
            Location l = e.location;
            if (!e.equals(this) && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public int getFreezeTicks() {
        return freezeTicks;
    }

    @Override
    public void setFreezeTicks(int ticks) {
        freezeTicks = ticks;
    }

    /**
     * Always false in this stub, whereas Bukkit reports an entity that has been removed as dead;
     * only StandInLiving overrides this.
     */
    @Override
    public boolean isDead() {
        return false;
    }

    // No NPC plug-in runs here, so no entity carries metadata.
    @Override
    public boolean hasMetadata(String metadataKey) {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Entity e && e.getUniqueId().equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return type + "{" + uuid + "}";
    }

    // A dropped item.
    public static class Dropped extends StandInEntity implements Item {
        private final ItemStack stack;

        public Dropped(StandInServer server, Location location, ItemStack stack) {
            super(server, UUID.randomUUID(), EntityType.ITEM, location);
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            return stack;
        }
    }

    // An arrow, pearl or wind charge.
    public static class Shot extends StandInEntity implements Projectile {
        private ProjectileSource shooter;

        public Shot(StandInServer server, EntityType type, Location location) {
            super(server, UUID.randomUUID(), type, location);
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }

        @Override
        public void setShooter(ProjectileSource source) {
            shooter = source;
        }
    }

    public static class Strike extends StandInEntity implements LightningStrike {
        public Strike(StandInServer server, Location location) {
            super(server, UUID.randomUUID(), EntityType.LIGHTNING_BOLT, location);
        }
    }

    public static class Crystal extends StandInEntity implements EnderCrystal {
        private Location beamTarget;

        public Crystal(StandInServer server, Location location) {
            super(server, UUID.randomUUID(), EntityType.END_CRYSTAL, location);
        }

        @Override
        public Location getBeamTarget() {
            return beamTarget == null ? null : beamTarget.clone();
        }

        @Override
        public void setBeamTarget(Location location) {
            beamTarget = location == null ? null : location.clone();
        }
    }

    // Keeps what is set on it; clouds do not spread or wear off here.
    public static class Cloud extends StandInEntity implements AreaEffectCloud {
        private int duration = 600;
        private float radius = 3;
        private float radiusPerTick;
        private float radiusOnUse;
        private int reapplicationDelay = 20;
        private Particle particle;
        private PotionType basePotionType;
        private UUID owner;

        public Cloud(StandInServer server, Location location) {
            super(server, UUID.randomUUID(), EntityType.AREA_EFFECT_CLOUD, location);
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void setRadius(float radius) {
            this.radius = radius;
        }

        @Override
        public void setRadiusPerTick(float radius) {
            radiusPerTick = radius;
        }

        @Override
        public void setRadiusOnUse(float radius) {
            radiusOnUse = radius;
        }

        @Override
        public void setReapplicationDelay(int delay) {
            reapplicationDelay = delay;
        }

        @Override
        public void setParticle(Particle particle) {
            this.particle = particle;
        }

        @Override
        public boolean clearCustomEffects() {
            return true;
        }

        @Override
        public PotionType getBasePotionType() {
            return basePotionType;
        }

        @Override
        public void setBasePotionType(PotionType type) {
            basePotionType = type;
        }

        @Override
        public UUID getOwnerUniqueId() {
            return owner;
        }

        @Override
        public void setOwnerUniqueId(UUID ownerUuid) {
            owner = ownerUuid;
        }
    }
}
