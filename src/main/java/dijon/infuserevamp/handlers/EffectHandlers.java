/*
 * Applies the passive and activated behaviour of each player's infused effects by reacting to
 * Bukkit and Paper events. Most handlers look up the player's PlayerSave through
 * EffectFileManager, check whether the primary or secondary effect equals an InfuseEffects value
 * and whether it is activated, then change the event or the entities involved. Static maps keyed
 * by Player carry hit counters and pending-strike flags from one event to the next. The two public
 * flag maps are read and cleared by thunderStrike, which turns a flagged lightning hit into a
 * fixed amount of health loss. groundPound and trueDamage are shared helpers; trueDamage is static
 * so it can be called without an instance.
 */
package dijon.infuserevamp.handlers;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.itemsparticles.ParticleSummons;
import dijon.infuserevamp.tick.EnderBreath;

import io.papermc.paper.event.entity.WardenAngerChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockReceiveGameEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemMendEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.util.Vector;

/**
 * The constructor registers the instance as a listener, so constructing it is what makes every
 * handler below live; each constructed instance receives every event.
 */
public class EffectHandlers implements Listener {

    /**
     * Used as the owner of delayed tasks and of the EnderBreath timer.
     */
    InfuseRevamp plugin;

    /**
     * Time in milliseconds of the last lightning hit for which thunderStrike applied damage; it
     * sets a one-second window in which further lightning does nothing.
     */
    private static HashMap<Player, Long> lastThunderHit = new HashMap<>();
    /**
     * Hits dealt by INVIS-primary attackers, counted toward the tenth hit that applies Darkness.
     */
    private static HashMap<Player, Integer> invisHits = new HashMap<>();
    /**
     * Set true by thunderAttacker just before it strikes the victim; thunderStrike then removes 4
     * health and sets it back to false.
     */
    public static HashMap<Player, Boolean> thunderPassiveIsDue = new HashMap<>();
    /**
     * When true, thunderStrike removes 3 health on the next lightning hit and sets it back to
     * false; a due passive strike is checked first and takes precedence.
     */
    public static HashMap<Player, Boolean> thunderStrikeIsDue = new HashMap<>();
    /**
     * Raw drop type to smelted type, filled in the constructor; because it is static, later
     * constructions only re-put the same four pairs.
     */
    private static HashMap<Material, Material> autoSmeltMap = new HashMap<>();
    /**
     * Hits taken by FEATHER-primary players, counted toward the tenth hit that fires a wind
     * charge.
     */
    private static HashMap<Player, Integer> featherHits = new HashMap<>();

    public EffectHandlers(InfuseRevamp plugin){
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);

        autoSmeltMap.put(Material.RAW_IRON, Material.IRON_INGOT);
        autoSmeltMap.put(Material.RAW_COPPER, Material.COPPER_INGOT);
        autoSmeltMap.put(Material.RAW_GOLD, Material.GOLD_INGOT);
        autoSmeltMap.put(Material.ANCIENT_DEBRIS, Material.NETHERITE_SCRAP);
    }

    /**
     * Cancels fall and fly-into-wall damage for FEATHER-primary players. If the player is still
     * falling faster than 0.05 per tick and the primary is activated, groundPound runs (which also
     * deactivates the primary) and the player is launched five times along their look direction
     * with at least 1 upward speed. Example: looking level gives direction (1,0,0), multiplied to
     * (5,0,0), then Y raised to 1 for (5,1,0).
     */
    @EventHandler
    public void featherStop(EntityDamageEvent e){
        if(!(e.getEntity() instanceof Player))
            return;
        Player p = (Player) e.getEntity();
        String uuid = p.getUniqueId().toString();
        if(EffectFileManager.getPrimary(uuid).equals(InfuseEffects.FEATHER) && (e.getCause().equals(EntityDamageEvent.DamageCause.FALL) || e.getCause().equals(EntityDamageEvent.DamageCause.FLY_INTO_WALL))){
            e.setCancelled(true);
            if(p.getVelocity().getY() < -0.05 && EffectFileManager.getPlayerData().get(uuid).isPrimaryActivated()) {
                groundPound(p);
                Vector v = p.getLocation().getDirection().multiply(5);
                if(v.getY() < 1)
                    v.setY(1);
                p.setVelocity(v);
            }
        }
    }

    /**
     * Counts every hit a FEATHER-primary player takes from a living attacker. The tenth hit resets
     * the count to 0, gives the attacker five seconds of Slow Falling and spawns a wind charge
     * just in front of the attacker's feet.
     */
    @EventHandler
    public void featherAttacked(EntityDamageByEntityEvent e) {
        if(!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof LivingEntity))
            return;
        PlayerSave victimSave = EffectFileManager.getPlayerData().get(e.getEntity().getUniqueId().toString());
        if (victimSave == null)
            return;
        Player victim = (Player) e.getEntity();
        LivingEntity attacker = (LivingEntity) e.getDamager();
        if(!victimSave.getPrimary().equals(InfuseEffects.FEATHER))
            return;
        if(featherHits.containsKey(victim))
            featherHits.put(victim, featherHits.get(victim) + 1);
        else{
            featherHits.put(victim, 1);
        }
        if(featherHits.get(victim) >= 10){
            featherHits.put(victim, 0);
            attacker.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 100, 0));
            // Raised 0.1 so the charge spawns slightly above the attacker's feet rather than at
            // block level.
            Location chargeLoc = attacker.getLocation().add(new Vector(0, 0.1, 0));
            Vector v = attacker.getEyeLocation().getDirection().normalize();
            // Y is cleared after normalizing, so the offset is horizontal and its length shrinks
            // with pitch: looking 60 degrees down leaves a horizontal length of 0.5, giving a 0.25
            // offset after multiplying by 0.5.
            v.setY(0);
            chargeLoc.add(v.multiply(0.5));
            victim.getWorld().spawnEntity(chargeLoc, EntityType.WIND_CHARGE);
            // Two ticks later the victim's velocity is zeroed, removing whatever motion they have
            // at that moment, including any push from the charge.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {victim.setVelocity(new Vector(0,0,0));}, 2);
        }
    }

    /**
     * Acts only when Fortune is exactly level 4. Fortune is removed first; if the item has custom
     * model data, Fortune is re-added at that number as its level and the drop is cancelled.
     * Example: Fortune 4 with custom model data 3 becomes Fortune 3 and stays in the inventory. An
     * item without custom model data keeps no Fortune and is dropped normally.
     */
    @EventHandler
    public void hasteDropStopper(PlayerDropItemEvent e){
        if(e.getItemDrop().getItemStack().getEnchantments().containsKey(Enchantment.FORTUNE) && e.getItemDrop().getItemStack().getEnchantments().get(Enchantment.FORTUNE) == 4) {
            e.getItemDrop().getItemStack().removeEnchantment(Enchantment.FORTUNE);
            if(!e.getItemDrop().getItemStack().hasItemMeta())
                return;
            if(!e.getItemDrop().getItemStack().getItemMeta().hasCustomModelData())
                return;
            e.getItemDrop().getItemStack().addUnsafeEnchantment(Enchantment.FORTUNE, e.getItemDrop().getItemStack().getItemMeta().getCustomModelData());
            e.setCancelled(true);
        }
    }

    /**
     * Same rule as hasteDropStopper, applied to item stacks moved between inventories by blocks
     * such as hoppers; when the item has custom model data, the move is cancelled.
     */
    @EventHandler
    public void hasteMoveStopper(InventoryMoveItemEvent e){
        if(e.getItem().getEnchantments().containsKey(Enchantment.FORTUNE) && e.getItem().getEnchantments().get(Enchantment.FORTUNE) == 4) {
            e.getItem().removeEnchantment(Enchantment.FORTUNE);
            if(!e.getItem().hasItemMeta())
                return;
            if(!e.getItem().getItemMeta().hasCustomModelData())
                return;
            e.getItem().addUnsafeEnchantment(Enchantment.FORTUNE, e.getItem().getItemMeta().getCustomModelData());
            e.setCancelled(true);
        }
    }

    /**
     * Same rule as hasteDropStopper, applied to the stack in the clicked slot. A click with no
     * current item, such as one outside the window, is ignored before any enchantment lookup.
     */
    @EventHandler
    public void hasteClickStopper(InventoryClickEvent e){
        if(e.getCurrentItem() == null)
            return;
        if(e.getCurrentItem().getEnchantments().containsKey(Enchantment.FORTUNE) && e.getCurrentItem().getEnchantments().get(Enchantment.FORTUNE) == 4) {
            e.getCurrentItem().removeEnchantment(Enchantment.FORTUNE);
            if(!e.getCurrentItem().hasItemMeta())
                return;
            if(!e.getCurrentItem().getItemMeta().hasCustomModelData())
                return;
            e.getCurrentItem().addUnsafeEnchantment(Enchantment.FORTUNE, e.getCurrentItem().getItemMeta().getCustomModelData());
            e.setCancelled(true);
        }
    }

    /**
     * Mirrors hasteDropStopper for Looting at exactly level 5. Looting is removed first and then
     * re-added at the custom model data number when one exists, in which case the drop is
     * cancelled. Without custom model data, the item loses Looting and drops.
     */
    @EventHandler
    public void emeraldDropStopper(PlayerDropItemEvent e){
        if(e.getItemDrop().getItemStack().getEnchantments().containsKey(Enchantment.LOOTING) && e.getItemDrop().getItemStack().getEnchantments().get(Enchantment.LOOTING) == 5) {
            e.getItemDrop().getItemStack().removeEnchantment(Enchantment.LOOTING);
            if(!e.getItemDrop().getItemStack().hasItemMeta())
                return;
            if(!e.getItemDrop().getItemStack().getItemMeta().hasCustomModelData())
                return;
            e.getItemDrop().getItemStack().addUnsafeEnchantment(Enchantment.LOOTING, e.getItemDrop().getItemStack().getItemMeta().getCustomModelData());
            e.setCancelled(true);
        }
    }

    /**
     * Looting-5 counterpart of hasteMoveStopper for inventory-to-inventory moves.
     */
    @EventHandler
    public void emeraldMoveStopper(InventoryMoveItemEvent e){
        if(e.getItem().getEnchantments().containsKey(Enchantment.LOOTING) && e.getItem().getEnchantments().get(Enchantment.LOOTING) == 5) {
            e.getItem().removeEnchantment(Enchantment.LOOTING);
            if(!e.getItem().hasItemMeta())
                return;
            if(!e.getItem().getItemMeta().hasCustomModelData())
                return;
            e.getItem().addUnsafeEnchantment(Enchantment.LOOTING, e.getItem().getItemMeta().getCustomModelData());
            e.setCancelled(true);
        }
    }

    /**
     * Looting-5 counterpart of hasteClickStopper; an empty clicked slot is skipped first.
     */
    @EventHandler
    public void emeraldClickStopper(InventoryClickEvent e){
        if(e.getCurrentItem() == null)
            return;
        if(e.getCurrentItem().getEnchantments().containsKey(Enchantment.LOOTING) && e.getCurrentItem().getEnchantments().get(Enchantment.LOOTING) == 5) {
            e.getCurrentItem().removeEnchantment(Enchantment.LOOTING);
            if(!e.getCurrentItem().hasItemMeta())
                return;
            if(!e.getCurrentItem().getItemMeta().hasCustomModelData())
                return;
            e.getCurrentItem().addUnsafeEnchantment(Enchantment.LOOTING, e.getCurrentItem().getItemMeta().getCustomModelData());
            e.setCancelled(true);
        }
    }

    /**
     * For a FIRE-secondary player breaking a block, swaps the type of each dropped stack found in
     * autoSmeltMap and keeps its amount, so 3 raw iron drop as 3 iron ingots. Materials not in the
     * map drop unchanged.
     */
    @EventHandler
    public void fireAutoSmelt(BlockDropItemEvent e){
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();
        PlayerSave save = EffectFileManager.getPlayerData().get(uuid);
        if(save.getSecondary().equals(InfuseEffects.FIRE)){
            for(Item i : e.getItems()){
                Material mat = i.getItemStack().getType();
                if(autoSmeltMap.containsKey(mat)){
                    i.getItemStack().setType(autoSmeltMap.get(mat));
                }
            }
        }
    }

    /**
     * A FIRE-secondary player's melee hit on any living entity sets it on fire with chance 0.11 (a
     * random value below 0.11). The 240 ticks last about 12 seconds.
     */
    @EventHandler
    public void fireAttack(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof LivingEntity))
            return;
        PlayerSave attackerSave = EffectFileManager.getPlayerData().get(e.getDamager().getUniqueId().toString());
        if (attackerSave == null)
            return;
        if (!attackerSave.getSecondary().equals(InfuseEffects.FIRE))
            return;
        LivingEntity victim = (LivingEntity) e.getEntity();
        double r = Math.random();
        if (r < 0.11)
            victim.setFireTicks(240);
    }

    /**
     * Ranged counterpart of fireAttack. It applies only to the ARROW entity type, so spectral
     * arrows and tridents are excluded, and it uses the same 0.11 chance and 240 fire ticks.
     */
    @EventHandler
    public void fireBow(ProjectileHitEvent e){
        if(!(e.getHitEntity() instanceof LivingEntity victim))
            return;
        if(!(e.getEntity().getShooter() instanceof Player p))
            return;
        if(!e.getEntity().getType().equals(EntityType.ARROW))
            return;
        PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());
        if(save == null)
            return;
        if(save.getSecondary().equals(InfuseEffects.FIRE)){
            double r = Math.random();
            if (r < 0.11)
                victim.setFireTicks(240);
        }
    }

    /**
     * Scales experience gained by EMERALD-secondary players: three times when activated, otherwise
     * times 1.5 truncated to an int. Example: 3 gives 4 (4.5 truncated) and 1 stays 1.
     */
    @EventHandler
    public void emeraldXp(PlayerExpChangeEvent e){
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();
        PlayerSave save = EffectFileManager.getPlayerData().get(uuid);
        if(save.getSecondary().equals(InfuseEffects.EMERALD)){
            if(save.isSecondaryActivated())
                e.setAmount(e.getAmount() * 3);
            else
                e.setAmount((int)(e.getAmount() * 1.5));
        }
    }

    /**
     * Applies the same scaling to Mending repair: three times when activated, otherwise times 1.5
     * truncated. For example, 5 repair points become 7.
     */
    @EventHandler
    public void emeraldXpMend(PlayerItemMendEvent e){
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();
        PlayerSave save = EffectFileManager.getPlayerData().get(uuid);
        if(save.getSecondary().equals(InfuseEffects.EMERALD)){
            if(save.isSecondaryActivated())
                e.setRepairAmount(e.getRepairAmount() * 3);
            else
                e.setRepairAmount((int)(e.getRepairAmount() * 1.5));
        }
    }

    @EventHandler
    public void oceanAttacker(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player))
            return;
        PlayerSave attackerSave = EffectFileManager.getPlayerData().get( e.getDamager().getUniqueId().toString());
        if(attackerSave == null)
            return;
        if(!attackerSave.getSecondary().equals(InfuseEffects.OCEAN))
            return;
        Player victim = (Player) e.getEntity();
        Player attacker = (Player) e.getDamager();
        // The attacker counts as wet if the block at their feet is water or if hasStorm is true.
        // hasStorm is world-wide, so any storm in the world counts even where no rain falls.
        boolean inWater = attacker.getPlayer().getLocation().getBlock().getType() == Material.WATER || attacker.getWorld().hasStorm();
        if(inWater)
            victim.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, 200, 1));
        else
            victim.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, 100, 0));
    }

    /**
     * When a player hits an OCEAN-secondary player, the attacker may take true damage back and
     * hear a thorns sound. When the effect is activated, the chance is 0.51 for 3 damage;
     * otherwise it is 0.11 for 4 damage.
     */
    @EventHandler
    public void oceanAttacked(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player))
            return;
        PlayerSave victimSave = EffectFileManager.getPlayerData().get( e.getEntity().getUniqueId().toString());
        if(victimSave == null)
            return;
        if(!victimSave.getSecondary().equals(InfuseEffects.OCEAN))
            return;
        Player attacker = (Player)e.getDamager();
        if(victimSave.isSecondaryActivated()){
            double r = Math.random();
            if(r < 0.51) {
                trueDamage(attacker, 3);
                attacker.playSound(attacker.getLocation(), Sound.ENCHANT_THORNS_HIT, 1, 1);
            }
        } else{
            double r = Math.random();
            if(r < 0.11) {
                trueDamage(attacker, 4);
                attacker.playSound(attacker.getLocation(), Sound.ENCHANT_THORNS_HIT, 1, 1);
            }
        }
    }

    /**
     * Handles a FROST-primary player hitting another player in two steps, and the order matters.
     * First, a victim who is already freezing takes bonus damage, +2.5 when activated or +1
     * otherwise, unless the main-hand item has Fire Aspect. Second, freezing is applied, always
     * when activated and otherwise with chance 0.11. So the first activated hit on an unfrozen
     * victim only freezes it, and the next hit gets +2.5.
     */
    @EventHandler
    public void frostAttacker(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player))
            return;
        PlayerSave attackerSave = EffectFileManager.getPlayerData().get(e.getDamager().getUniqueId().toString());
        if(attackerSave == null)
            return;
        Player victim = (Player) e.getEntity();
        Player attacker = (Player) e.getDamager();
        boolean attackerHasFireAspect = attacker.getInventory().getItemInMainHand().getEnchantments().containsKey(Enchantment.FIRE_ASPECT);

        if(attackerSave.getPrimary().equals(InfuseEffects.FROST) && victim.getFreezeTicks() > 0 && !attackerHasFireAspect){
            if(attackerSave.isPrimaryActivated())
                e.setDamage(e.getDamage() + 2.5);
            else
                e.setDamage(e.getDamage() + 1);
            // Clears fire on the victim, so fire and freezing do not both run.
            victim.setFireTicks(0);
        }

        // This step does not check Fire Aspect, so a Fire Aspect weapon still freezes the victim
        // and clears its fire.
        if(attackerSave.getPrimary().equals(InfuseEffects.FROST)){
            if(attackerSave.isPrimaryActivated()){
                // 340 freeze ticks are set directly, replacing any current value rather than
                // adding to it.
                victim.setFreezeTicks(340);
                victim.setFireTicks(0);
            }
            else if(Math.random() < 0.11){
                victim.setFreezeTicks(340);
                victim.setFireTicks(0);
            }
        }
    }

    /**
     * Every hit a REGEN-primary player lands on anything other than an armor stand gives them
     * Regeneration II (amplifier 1) for 60 ticks, replacing the effect on each hit.
     */
    @EventHandler
    public void regenAttacker(EntityDamageByEntityEvent e){
        PlayerSave attackerSave = EffectFileManager.getPlayerData().get(e.getDamager().getUniqueId().toString());
        if(attackerSave == null)
            return;
        if(!(e.getDamager() instanceof Player))
            return;
        if(e.getEntity().getType().equals(EntityType.ARMOR_STAND))
            return;
        Player attacker = (Player) e.getDamager();
        if(attackerSave.getPrimary().equals(InfuseEffects.REGEN)){
            attacker.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 1));
        }
    }

    /**
     * Counts hits a THUNDER-primary player lands on other players in a counter kept by
     * EffectFileManager. At 10 hits in clear weather, or 5 while it rains or thunders, it flags
     * the victim's passive strike as due, resets the count on the attacker's save, and strikes
     * real lightning at the victim.
     */
    @EventHandler
    public void thunderAttacker(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Player p) || !(e.getEntity() instanceof Player victim))
            return;
        PlayerSave attackerSave = EffectFileManager.getPlayerData().get(e.getDamager().getUniqueId().toString());
        if(attackerSave == null)
            return;
        int maxHits = 10;
        if(!e.getEntity().getWorld().isClearWeather())
            maxHits = 5;
        if(!attackerSave.getPrimary().equals(InfuseEffects.THUNDER))
            return;
        // The count is read and written by UUID string before the threshold check, so the hit that
        // reaches the limit is itself counted.
        int updatedHits = EffectFileManager.getThunderHits(p.getUniqueId().toString()) + 1;
        EffectFileManager.setThunderHits(p.getUniqueId().toString(), updatedHits);
        if(updatedHits >= maxHits){
            attackerSave.setThunderHits(0);
            // The flag must be set before strikeLightning, so that thunderStrike sees it when the
            // lightning damage event arrives.
            thunderPassiveIsDue.put(victim, true);
            victim.getWorld().strikeLightning(victim.getLocation());
        }
    }

    /**
     * Cancels all lightning damage to players and replaces it with fixed health loss, but only
     * when a flag is due. Players hit within 1000 ms of their last applied hit, and
     * THUNDER-primary players whose primary is activated, take nothing. A due passive strike
     * removes 4 health; otherwise a due strike removes 3; each flag is cleared when used.
     * Lightning with neither flag set does nothing and does not start a new window.
     */
    @EventHandler
    public void thunderStrike(EntityDamageEvent e){
        if(!(e.getEntity() instanceof Player p))
            return;
        if(!(e.getCause() == EntityDamageEvent.DamageCause.LIGHTNING))
            return;
        e.setCancelled(true);
        // A player with no entry is seeded 2000 ms in the past, so their first lightning hit
        // passes the one-second check.
        if(lastThunderHit.get(p) == null)
            lastThunderHit.put(p, System.currentTimeMillis() - 2000);

        if(System.currentTimeMillis() - lastThunderHit.get(p) <= 1000)
            return;

        PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());
        if(save == null)
            return;
        if(save.getPrimary().equals(InfuseEffects.THUNDER) && save.isPrimaryActivated())
            return;

        if(thunderPassiveIsDue.get(p) != null && thunderPassiveIsDue.get(p)){
            // damage(0) registers a hit on the player without any amount; health is then lowered
            // directly, ignoring armor and absorption.
            p.damage(0);
            double health = p.getHealth() - 4;
            // Health is clamped at 0: 3 health minus 4 gives -1, so health is set to 0.0.
            if(health <= 0){
                p.setHealth(0.0);
            }
            else
                p.setHealth(health);
            thunderPassiveIsDue.put(p, false);
            lastThunderHit.put(p, System.currentTimeMillis());
            return;
        }

        if(thunderStrikeIsDue.get(p) != null && thunderStrikeIsDue.get(p)){
            p.damage(0);
            double health = p.getHealth() - 3;
            if(health <= 0){
                p.setHealth(0.0);
            }
            else
                p.setHealth(health);
            thunderStrikeIsDue.put(p, false);
            lastThunderHit.put(p, System.currentTimeMillis());
        }
    }

    /**
     * The value is stored on the single THUNDER effect, so the new cooldown applies to every
     * player at once.
     */
    @EventHandler
    public void thunderCooldown(WeatherChangeEvent e){
        // toWeatherState() is true when rain starts. Thunder gets a cooldown of 60 during rain and
        // 120 in clear weather.
        if(e.toWeatherState())
            InfuseEffects.THUNDER.setCooldown(60);
        else
            InfuseEffects.THUNDER.setCooldown(120);
    }

    @EventHandler
    public void pearlCooldown(ProjectileLaunchEvent e){
        if(!e.getEntity().getType().equals(EntityType.ENDER_PEARL))
            return;
        if(!(e.getEntity().getShooter() instanceof Player p))
            return;
        if(EffectFileManager.getPrimary(p.getUniqueId().toString()).equals(InfuseEffects.ENDER)){
            p.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 220, 0));
        }
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            @Override
            public void run() {
                    p.setCooldown(Material.ENDER_PEARL, 200);
            }
        }, 1);
    }

    /**
     * Cancels a pearl throw when any nearby player has an activated INVIS primary and does not
     * list the thrower as trusted. "Nearby" means within a box of 16 blocks each way from the
     * thrower. Players carrying NPC metadata, spectators, the thrower, and players in another
     * world or environment never block the throw.
     */
    @EventHandler
    public void pearlInvis(ProjectileLaunchEvent e){
        if(!e.getEntity().getType().equals(EntityType.ENDER_PEARL))
            return;
        if(!(e.getEntity().getShooter() instanceof Player p))
            return;
                List<Entity> closePlayers = p.getNearbyEntities(16, 16, 16);
                for (Entity opponent : closePlayers) {
                    if (opponent instanceof Player op) {
                        if (!op.equals(p) && op.getWorld().equals(p.getWorld()) && !op.hasMetadata("NPC") && !op.getGameMode().equals(GameMode.SPECTATOR) && op.getWorld().getEnvironment().equals(p.getWorld().getEnvironment())) {
                            PlayerSave oppSave = EffectFileManager.getPlayerData().get(op.getUniqueId().toString());
                            if(oppSave == null)
                                continue;
                            if(oppSave.getPrimary().equals(InfuseEffects.INVIS) && oppSave.isPrimaryActivated() && !oppSave.getTrustedPlayerList().contains(p))
                                e.setCancelled(true);
                        }
                    }
                }
            }

    /**
     * An ender-pearl teleport by a player with an activated INVIS primary gives them Glowing
     * (amplifier 1) for 60 ticks.
     */
    @EventHandler
    public void invisLandingPearl(PlayerTeleportEvent event){
        if(event.getCause() != PlayerTeleportEvent.TeleportCause.ENDER_PEARL)
            return;
        PlayerSave save = EffectFileManager.getPlayerData().get(event.getPlayer().getUniqueId().toString());
        if(save == null)
            return;
        if(save.getPrimary().equals(InfuseEffects.INVIS) && save.isPrimaryActivated())
            event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 60, 1));
    }

    /**
     * Counts hits landed by INVIS-primary players on any living entity; every tenth hit gives the
     * victim Darkness III (amplifier 2) for 65 ticks.
     */
    @EventHandler
    public void invisAttacker(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof LivingEntity))
            return;
        PlayerSave attackerSave = EffectFileManager.getPlayerData().get(e.getDamager().getUniqueId().toString());
        if(attackerSave == null)
            return;
        LivingEntity victim = (LivingEntity) e.getEntity();
        Player attacker = (Player) e.getDamager();
        if(attackerSave.getPrimary().equals(InfuseEffects.INVIS)){
            // The first hit stores 1 and skips the threshold check. After the reset to 0, the next
            // hit goes through the else branch and becomes 1, so every later cycle is also ten
            // hits long.
            if(!invisHits.containsKey(attacker))
                invisHits.put(attacker, 1);
            else {
                invisHits.put(attacker, invisHits.get(attacker) + 1);
                if(invisHits.get(attacker) >= 10){
                    invisHits.put(attacker, 0);
                    victim.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, 65, 2));
                }
            }
        }
    }

    /**
     * Mobs can never target a player whose primary is INVIS, whether or not it is activated.
     */
    @EventHandler
    public void invisMobAvoider(EntityTargetEvent e) {
        if (!(e.getTarget() instanceof Player))
            return;
        if (EffectFileManager.getPrimary(e.getTarget().getUniqueId().toString()).equals(InfuseEffects.INVIS))
            e.setCancelled(true);
    }

    /**
     * For an INVIS-primary player, a warden's anger change toward them is set to 0 and cancelled,
     * so the player gains no anger from the warden.
     */
    @EventHandler
    public void invisWardenAvoider(WardenAngerChangeEvent e){
        if (!(e.getTarget() instanceof Player))
            return;
        if (EffectFileManager.getPrimary(e.getTarget().getUniqueId().toString()).equals(InfuseEffects.INVIS)) {
            e.setNewAnger(0);
            e.setCancelled(true);
        }
    }

    /**
     * Cancels game events caused by INVIS-primary players, so sculk blocks listening for them do
     * not react.
     */
    @EventHandler
    public void invisSculkAvoider(BlockReceiveGameEvent e){
        if(!(e.getEntity() instanceof Player))
            return;
        if (EffectFileManager.getPrimary(e.getEntity().getUniqueId().toString()).equals(InfuseEffects.INVIS))
            e.setCancelled(true);
    }

    /**
     * An ENDER-primary player right-clicking dragon's breath, with no cooldown on that item,
     * consumes one bottle, starts a 25-tick cooldown and starts an EnderBreath task that runs at
     * once and then every 2 ticks. A null item, such as an empty hand, is checked before its type
     * is read.
     */
    @EventHandler
    public void dragonBreath(PlayerInteractEvent e){
        PlayerSave save = EffectFileManager.getPlayerData().get(e.getPlayer().getUniqueId().toString());
        if(save == null)
            return;
        if(e.getItem() == null)
            return;
        if(e.getItem().getType().equals(Material.DRAGON_BREATH) && save.getPrimary().equals(InfuseEffects.ENDER) && (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK) )&& e.getPlayer().getCooldown(Material.DRAGON_BREATH) == 0){
            e.getPlayer().setCooldown(Material.DRAGON_BREATH, 25);
            e.getItem().setAmount(e.getItem().getAmount() - 1);
            new EnderBreath(e.getPlayer()).runTaskTimer(plugin, 0, 2);
        }
    }

    /**
     * Adjusts damage from Harming area clouds to players. The cloud's owner must be online, since
     * getPlayer returns null otherwise. The owner and players on the owner's trusted list take no
     * damage. Everyone else takes exactly 4 if the cloud's duration is 300, or 1 otherwise,
     * replacing the original amount. Objects.equals allows a cloud with no base potion type.
     */
    @EventHandler
    public void dragonBreathDamage(EntityDamageByEntityEvent e){
        if(!(e.getEntity() instanceof Player p) || !(e.getDamager() instanceof AreaEffectCloud aec) || !Objects.equals(aec.getBasePotionType(), PotionType.HARMING))
            return;
        Player owner = Bukkit.getPlayer(aec.getOwnerUniqueId());
        if(owner == null)
            return;
        ArrayList<Player> trustedList = EffectFileManager.getPlayerData().get(owner.getUniqueId().toString()).getTrustedPlayerList();
        if(trustedList.contains(p) || owner.equals(p)) {
            e.setCancelled(true);
            return;
        }
        if(aec.getDuration() == 300)
            e.setDamage(4);
        else
            e.setDamage(1);
    }

    /**
     * Deactivates the user's primary before dealing any damage, then hits every online player
     * within 6 blocks (straight-line distance) in the same world and environment. Players with NPC
     * metadata, spectators, the user and players on the user's trusted list are excluded. Each
     * player hit takes 6 true damage, is pushed up at 0.5, gets 100 ticks of Slow Falling and
     * hears the slam at the user's location.
     */
    public void groundPound(Player p){
        ParticleSummons.featherPoundParticles(p);
        p.playSound(p.getLocation(), Sound.ITEM_MACE_SMASH_GROUND_HEAVY, 1, 1);
        PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());
        EffectFileManager.setPrimaryActive(save, false);
        for(Player victim : Bukkit.getOnlinePlayers()){
            if(victim.getWorld().equals(p.getWorld()) && victim.getWorld().getEnvironment().equals(p.getWorld().getEnvironment()) && !victim.hasMetadata("NPC") && !victim.getGameMode().equals(GameMode.SPECTATOR) && !victim.equals(p) && !EffectFileManager.getPlayerData().get(p.getUniqueId().toString()).getTrustedPlayerList().contains(victim)) {
                if(victim.getLocation().distance(p.getLocation()) <= 6){
                    trueDamage(victim, 6);
                    victim.playSound(p.getLocation(), Sound.ITEM_MACE_SMASH_GROUND_HEAVY, 1, 1);
                    victim.setVelocity(new Vector(0,0.5,0));
                    victim.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 100, 0));
                }
            }
        }
    }

    /**
     * Removes a fixed amount while ignoring armor: absorption is used first and the rest comes off
     * health, clamped at 0. Dead players are skipped. A 0.1 hit is dealt first so the player
     * registers being damaged. Example: absorption 4 and damage 6 leaves absorption 0 and health
     * reduced by 2. Absorption 4 and damage 4 leaves absorption 0 and health unchanged.
     */
    public static void trueDamage(Player victim, int damage){
        if(victim.isDead())
            return;
        victim.damage(0.1);
        if(victim.getAbsorptionAmount() > 0){
            if(victim.getAbsorptionAmount() - damage < 0) {
                victim.setHealth(Math.max(0, victim.getHealth() - (damage - victim.getAbsorptionAmount())));
                victim.setAbsorptionAmount(0);
            }
            else{
                victim.setAbsorptionAmount(victim.getAbsorptionAmount() - damage);
            }
        }
        else if(victim.getHealth() - damage <= 0)
            victim.setHealth(0);
        else
            victim.setHealth(victim.getHealth() - damage);
    }

}
