// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;

// A connected player; what the console's player lines do is here too (drink, hit, die, show).
public class StandInPlayer extends StandInLiving implements Player {
    private final String name;
    /**
     * Bukkit's player inventory has 41 slots, counting armour and off hand; this stub keeps only
     * the 36 storage slots.
     */
    private final StandInInventory inventory = new StandInInventory(InventoryType.PLAYER, 36);
    private final Map<Material, Integer> cooldowns = new EnumMap<>(Material.class);
    private final List<String> messages = new ArrayList<>();
    private String actionBar = "";
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean flying;
    private float flySpeed = 0.1f;

    public StandInPlayer(StandInServer server, String name, Location location) {
        super(server, offlineUuid(name), EntityType.PLAYER, location);
        this.name = name;
    }

    // The UUID an offline-mode server gives this name.
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    void tick() {
        super.tick();
        cooldowns.replaceAll((m, t) -> t - 1);
        cooldowns.values().removeIf(t -> t <= 0);
    }

    public List<String> getMessages() {
        return messages;
    }

    public String getActionBar() {
        return actionBar;
    }

    // Drinks the held stack; unless cancelled, one is used up if that stack is still held.
    public void drink() {
        ItemStack held = inventory.getItemInMainHand();
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(this, held);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && inventory.getItemInMainHand() == held && held.getAmount() > 0) {
            held.setAmount(held.getAmount() - 1);
        }
    }

    // A melee hit with this player's attack damage, applied unless cancelled.
    public void hit(LivingEntity victim) {
        double damage = getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue();
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, victim, DamageCause.ENTITY_ATTACK, damage);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            victim.damage(event.getDamage());
        }
    }

    public void die() {
        setHealth(0);
        server.getPluginManager().callEvent(new PlayerDeathEvent(this));
    }

    public String show() {
        StringBuilder sb = new StringBuilder(name + ": health " + getHealth() + "/"
                + getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() + ", attack damage "
                + getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue() + ", at " + getLocation()
                + "\n  effects: " + getActivePotionEffects() + "\n  inventory:");
        for (int s = 0; s < inventory.getSize(); s++) {
            if (inventory.getItem(s) != null) {
                sb.append(" [").append(s).append("] ").append(inventory.getItem(s));
            }
        }
        return sb.append("\n  action bar: ").append(StandInServer.plain(actionBar)).toString();
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[" + name + "] " + StandInServer.plain(message));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public StandInInventory getInventory() {
        return inventory;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public int getCooldown(Material material) {
        return cooldowns.getOrDefault(material, 0);
    }

    @Override
    public void setCooldown(Material material, int ticks) {
        cooldowns.put(material, ticks);
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying = flying && flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    @Override
    public float getFlySpeed() {
        return flySpeed;
    }

    @Override
    public void setFlySpeed(float value) {
        flySpeed = value;
    }

    @Override
    public boolean isSprinting() {
        // Players do not move by themselves here.
        return false;
    }

    /**
     * Does nothing in this stub, whereas Bukkit sends the sound to the player's client.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
    }

    // The action bar keeps its text and is printed when it changes; chat goes to sendMessage.
    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                String text = component.toPlainText();
                if (position != ChatMessageType.ACTION_BAR) {
                    StandInPlayer.this.sendMessage(text);
                } else if (!text.equals(actionBar)) {
                    actionBar = text;
                    server.print("[" + name + " action bar] " + StandInServer.plain(text));
                }
            }
        };
    }

    @Override
    public String toString() {
        return name;
    }
}
