// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;

// A world with no generation: blocks are AIR unless set.
public class StandInWorld implements World {
    static final int MIN_HEIGHT = -64;

    private final StandInServer server;
    private final String name;
    private final Environment environment;
    private final Map<Pos, Material> blocks = new HashMap<>();
    private boolean storm;

    public StandInWorld(StandInServer server, String name, Environment environment) {
        this.server = server;
        this.name = name;
        this.environment = environment;
    }

    private record Pos(int x, int y, int z) {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        Pos pos = new Pos(x, y, z);
        return new Block() {
            @Override
            public Material getType() {
                return blocks.getOrDefault(pos, Material.AIR);
            }

            @Override
            public void setType(Material type) {
                if (type == Material.AIR) {
                    blocks.remove(pos);
                } else {
                    blocks.put(pos, type);
                }
            }

            @Override
            public Location getLocation() {
                return new Location(StandInWorld.this, x, y, z);
            }
        };
    }

    // The highest set block in the column, or the bottom of the world.
    @Override
    public Block getHighestBlockAt(int x, int z) {
        int y = MIN_HEIGHT;
        for (Pos p : blocks.keySet()) {
            if (p.x == x && p.z == z && p.y > y) {
                y = p.y;
            }
        }
        return getBlockAt(x, y, z);
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // The item lands exactly at the given location in this stub; Paper's dropItemNaturally
        // adds a small random offset.
        return (Item) server.addEntity(new StandInEntity.Dropped(server, location, item.clone()));
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return server.addEntity(switch (type) {
            case AREA_EFFECT_CLOUD -> new StandInEntity.Cloud(server, location);
            case END_CRYSTAL -> new StandInEntity.Crystal(server, location);
            case ARROW, ENDER_PEARL, WIND_CHARGE -> new StandInEntity.Shot(server, type, location);
            case LIGHTNING_BOLT -> new StandInEntity.Strike(server, location);
            case ARMOR_STAND, ZOMBIE, WARDEN -> new StandInLiving(server, UUID.randomUUID(), type, location);
            // Spawning any other type throws in this stub, while Paper can spawn any spawnable
            // EntityType.
            default -> throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        });
    }

    // Each living entity within 3 blocks takes lightning damage unless the event is cancelled.
    @Override
    public LightningStrike strikeLightning(Location location) {
        for (StandInEntity e : server.entitiesIn(this)) {
            if (e instanceof StandInLiving living && e.getLocation().distance(location) <= 3) {
                EntityDamageEvent event = new EntityDamageEvent(living, EntityDamageEvent.DamageCause.LIGHTNING, 5);
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    living.damage(event.getDamage());
                }
            }
        }
        return new StandInEntity.Strike(server, location);
    }

    @Override
    public boolean hasStorm() {
        return storm;
    }

    @Override
    public void setStorm(boolean hasStorm) {
        WeatherChangeEvent event = new WeatherChangeEvent(this, hasStorm);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            storm = hasStorm;
        }
    }

    @Override
    public boolean isClearWeather() {
        return !storm;
    }

    /**
     * Sounds and particles have empty bodies in this stub, so nothing is recorded or sent, unlike
     * Paper, which sends them to nearby players.
     */
    @Override
    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }
}
