/*
 * Checks the plug-in's event listeners by building Bukkit and Paper events directly, passing them
 * through server.callEvent, and then reading cancellation, changed amounts or player state.
 * Sections follow the effects: joining, drinking and swapping, death, brewing, then one block per
 * effect, and finally true damage. Many cases set PlayerSave fields or the static due-flags in
 * EffectHandlers by hand, so one rule can be checked alone without playing the effect up to that
 * point. place() puts players at x and z, with 0.5 marking a block centre.
 */
package dijon.infuserevamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.handlers.EffectHandlers;

import io.papermc.paper.event.entity.WardenAngerChangeEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockReceiveGameEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemMendEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.StandInInventory;
import standin.StandInPlayer;

// Player names that count hits or pass the lightning gate are used by no other test: the plug-in
// keeps those counters in static maps keyed by player.
class HandlersTest extends ServerTest {

    // ---- joining and leaving ----

    @Test
    void joinCreatesAndSavesARecordAndQuitSavesEverything() throws Exception {
        StandInPlayer p = join("Jo1");
        String uuid = p.getUniqueId().toString();
        // The record is written as soon as the player joins, with primary none.
        assertEquals("none", yaml("playereffects.yml").get(uuid + ".primary"));

        save(p).setPrimary(InfuseEffects.STRENGTH);
        server.quit(p);
        // Quitting writes the in-memory strength to the file.
        assertEquals("strength", yaml("playereffects.yml").get(uuid + ".primary"));

        // A returning player keeps the record instead of getting a new one.
        join("Jo1");
        assertEquals(InfuseEffects.STRENGTH, save(p).getPrimary());
    }

    // ---- drinking effect potions ----

    @Test
    void drinkingEquipsPrimaryAndSecondary() {
        StandInPlayer p = join("Dr1");
        drink(p, 1);
        drink(p, 10);
        assertEquals(InfuseEffects.STRENGTH, save(p).getPrimary());
        assertEquals(InfuseEffects.FIRE, save(p).getSecondary());
        // Both drinks used up their items, so slot 0 is empty again.
        assertNull(p.getInventory().getItem(0));
    }

    @Test
    void swappingAfterTheCooldownHandsBackTheOldEffect() {
        StandInPlayer p = join("Dr2");
        drink(p, 1);
        drink(p, 10);
        // Swap times of 0 put both swap cooldowns far in the past.
        save(p).setLastPrimarySwap(0);
        save(p).setLastSecondarySwap(0);

        drink(p, 2);
        assertEquals(InfuseEffects.HEART, save(p).getPrimary());
        // Heart replaces strength, and the strength item (model 1) comes back into slot 0.
        assertEquals(1, modelIn(p, 0));

        // Holding slot 1 keeps the next drink away from the strength item in slot 0; the fire item
        // handed back is read from slot 1.
        p.getInventory().setHeldItemSlot(1);
        drink(p, 11);
        assertEquals(InfuseEffects.EMERALD, save(p).getSecondary());
        assertEquals(10, modelIn(p, 1));
    }

    @Test
    void swapIsRefusedWhileASwapOrAbilityCooldownRuns() {
        StandInPlayer p = join("Dr3");
        drink(p, 1);
        drink(p, 2);
        // The first drink set the swap time, so heart is refused and a wait message is sent.
        assertTrue(p.getMessages().get(0).contains("You can swap your effect in "));
        assertEquals(InfuseEffects.STRENGTH, save(p).getPrimary());
        // A refused drink is not used up: the heart item (model 2) is still in slot 0.
        assertEquals(2, modelIn(p, 0));

        // The swap cooldown is over but the ability cooldown runs.
        save(p).setLastPrimarySwap(0);
        // Activating now starts strength's ability cooldown, which blocks the swap by itself.
        save(p).setLastPrimaryActivation(System.currentTimeMillis());
        drink(p, 2);
        assertEquals(InfuseEffects.STRENGTH, save(p).getPrimary());

        drink(p, 10);
        drink(p, 11);
        assertEquals(InfuseEffects.FIRE, save(p).getSecondary());
        // Fire goes into the empty secondary and emerald is refused by the swap wait fire just
        // started; three lines in all fixes how many messages these drinks sent.
        assertEquals(3, p.getMessages().size());

        // With no primary equipped, a running cooldown does not block.
        save(p).setPrimary(InfuseEffects.NONE);
        save(p).setLastPrimarySwap(System.currentTimeMillis());
        drink(p, 2);
        assertEquals(InfuseEffects.HEART, save(p).getPrimary());
    }

    @Test
    void drinkingApophisEquipsItAndHandsBackTheOldPrimaryOnce() {
        StandInPlayer p = join("Dr5");
        drink(p, 1);
        save(p).setLastPrimarySwap(0);
        drink(p, 15);
        assertEquals(InfuseEffects.APOPHIS, save(p).getPrimary());
        assertEquals(1, modelIn(p, 0));
        // Only one item is left in the inventory, the returned strength item, so the old primary
        // comes back once and apophis leaves nothing.
        assertEquals(1, Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull).mapToInt(ItemStack::getAmount).sum());
    }

    @Test
    void plainPotionIsRefusedAndUsedUp() {
        StandInPlayer p = join("Dr4");
        p.getInventory().setItem(0, new ItemStack(Material.POTION, 3));
        p.drink();
        // One is taken by the plug-in; a drink the host let through would take a second.
        assertEquals(2, p.getInventory().getItem(0).getAmount());
        assertEquals(InfuseEffects.NONE, save(p).getPrimary());
    }

    // ---- death ----

    @Test
    void deathDropsThePrimaryAndResetsAbilities() {
        StandInPlayer p = join("De1");
        drink(p, 1);
        drink(p, 10);
        save(p).activatePrimary(true);
        save(p).activateSecondary(true);
        save(p).setLastSecondaryActivation(System.currentTimeMillis());
        p.die();

        // The dropped strength item (model 1) is invulnerable, so it cannot be destroyed before it
        // is picked up.
        Item drop = drops(p).get(0);
        assertEquals(1, drop.getItemStack().getItemMeta().getCustomModelData());
        assertTrue(drop.isInvulnerable());
        assertEquals(InfuseEffects.NONE, save(p).getPrimary());
        assertEquals(InfuseEffects.FIRE, save(p).getSecondary());
        assertFalse(save(p).isPrimaryActivated());
        assertFalse(save(p).isSecondaryActivated());
        // The secondary cooldown reads as over even though it was set to now before death, so
        // death resets its activation time.
        assertTrue(save(p).isSecondaryCooldownOver());
    }

    @Test
    void deathWithAnApophisPrimaryDropsTheSecondary() {
        StandInPlayer p = join("De2");
        save(p).setPrimary(InfuseEffects.APOPHIS);
        save(p).setSecondary(InfuseEffects.FIRE);
        p.die();
        // With apophis as primary, death drops the fire secondary (model 10) and apophis stays.
        assertEquals(10, drops(p).get(0).getItemStack().getItemMeta().getCustomModelData());
        assertEquals(InfuseEffects.APOPHIS, save(p).getPrimary());
        assertEquals(InfuseEffects.NONE, save(p).getSecondary());
    }

    // ---- brewing and potions ----

    @Test
    void brewingSplashPotionsAndItemDamageAreBlocked() {
        StandInPlayer p = join("Br1");
        // Right-clicking with a splash potion is cancelled and with anything else is not.
        assertTrue(call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, new ItemStack(Material.SPLASH_POTION))).isCancelled());
        assertFalse(call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, new ItemStack(Material.STONE))).isCancelled());

        assertTrue(call(new InventoryClickEvent(p, new StandInInventory(InventoryType.BREWING, 5), null)).isCancelled());
        StandInInventory chest = new StandInInventory(InventoryType.CHEST, 27);
        assertFalse(call(new InventoryClickEvent(p, chest, null)).isCancelled());
        p.getInventory().setItem(0, new ItemStack(Material.SPLASH_POTION));
        // A chest click goes ahead until the player's own inventory holds a splash potion.
        assertTrue(call(new InventoryClickEvent(p, chest, null)).isCancelled());

        Item item = world().dropItemNaturally(p.getLocation(), new ItemStack(Material.STONE));
        // A dropped item takes no lava damage.
        assertTrue(call(new EntityDamageEvent(item, DamageCause.LAVA, 4)).isCancelled());
    }

    // ---- feather ----

    @Test
    void featherPrimaryTakesNoFallDamage() {
        StandInPlayer p = join("Fe1");
        save(p).setPrimary(InfuseEffects.FEATHER);
        // Only fall damage is cancelled for a feather primary; lava still hurts.
        assertTrue(call(new EntityDamageEvent(p, DamageCause.FALL, 5)).isCancelled());
        assertFalse(call(new EntityDamageEvent(p, DamageCause.LAVA, 5)).isCancelled());
    }

    @Test
    void groundPoundHurtsAndSlowsNearbyUntrustedPlayers() {
        StandInPlayer p = join("Gp1");
        StandInPlayer foe = join("Gp2");
        StandInPlayer friend = join("Gp3");
        StandInPlayer far = join("Gp4");
        // Foe and friend are both 3 blocks away, and only trust spares the friend; the far player
        // is 10 blocks off.
        place(foe, 3.5, 0.5);
        place(friend, 0.5, 3.5);
        place(far, 10.5, 0.5);
        save(p).setPrimary(InfuseEffects.FEATHER);
        save(p).addTrustedPlayer(friend);

        // Falling slowly does not pound.
        p.setVelocity(new Vector(0, -0.05, 0));
        save(p).activatePrimary(true);
        call(new EntityDamageEvent(p, DamageCause.FALL, 5));
        assertEquals(20, foe.getHealth());

        p.setVelocity(new Vector(0, -1, 0));
        // A -1 fall speed is fast enough to pound.
        call(new EntityDamageEvent(p, DamageCause.FALL, 5));
        // 6 true damage after the 0.1 hurt hit.
        assertEquals(13.9, foe.getHealth(), 1e-9);
        assertNotNull(foe.getPotionEffect(PotionEffectType.SLOW_FALLING));
        assertEquals(0.5, foe.getVelocity().getY());
        assertEquals(20, friend.getHealth());
        assertEquals(20, far.getHealth());
        // The pound throws the feather player 1 up and clears the active flag.
        assertEquals(1, p.getVelocity().getY());
        assertFalse(save(p).isPrimaryActivated());

        // The pound used up the activation.
        p.setVelocity(new Vector(0, -1, 0));
        call(new EntityDamageEvent(p, DamageCause.FALL, 5));
        assertEquals(13.9, foe.getHealth(), 1e-9);
    }

    @Test
    void everyTenthHitOnAFeatherPlayerSlowsTheAttacker() {
        StandInPlayer victim = join("Fea1");
        StandInPlayer attacker = join("Fea2");
        save(victim).setPrimary(InfuseEffects.FEATHER);
        hits(attacker, victim, 9);
        assertNull(attacker.getPotionEffect(PotionEffectType.SLOW_FALLING));
        // Nine hits did nothing; the tenth gives the attacker slow falling.
        hits(attacker, victim, 1);
        assertNotNull(attacker.getPotionEffect(PotionEffectType.SLOW_FALLING));
    }

    // ---- boosted enchantments ----

    @Test
    void fortuneFourGoesBackToTheSavedLevelWhenDroppedMovedOrClicked() {
        StandInPlayer p = join("Ha1");
        restoredEverywhere(p, Material.DIAMOND_PICKAXE, Enchantment.FORTUNE, 4);
    }

    @Test
    void lootingFiveGoesBackToTheSavedLevelWhenDroppedMovedOrClicked() {
        StandInPlayer p = join("Em1");
        restoredEverywhere(p, Material.DIAMOND_SWORD, Enchantment.LOOTING, 5);
    }

    // The saved level is kept in the custom model data, as AbilityManager leaves it.
    private void restoredEverywhere(StandInPlayer p, Material type, Enchantment ench, int boosted) {
        // The last argument is the saved level, 2 here; dropping the boosted tool is cancelled and
        // the level goes back to 2.
        Item drop = world().dropItemNaturally(p.getLocation(), tool(type, ench, boosted, 2));
        assertTrue(call(new PlayerDropItemEvent(p, drop)).isCancelled());
        assertEquals(2, (int) drop.getItemStack().getEnchantments().get(ench));

        StandInInventory hopper = new StandInInventory(InventoryType.HOPPER, 5);
        ItemStack moved = tool(type, ench, boosted, 2);
        // A hopper move is handled in the same way as a drop.
        assertTrue(call(new InventoryMoveItemEvent(hopper, moved, hopper)).isCancelled());
        assertEquals(2, (int) moved.getEnchantments().get(ench));

        ItemStack clicked = tool(type, ench, boosted, 2);
        // A click in the player's inventory is cancelled as well and puts the level back.
        assertTrue(call(new InventoryClickEvent(p, p.getInventory(), clicked)).isCancelled());
        assertEquals(2, (int) clicked.getEnchantments().get(ench));

        // With no saved level the boost is only stripped and the click goes ahead.
        ItemStack bare = tool(type, ench, boosted, null);
        assertFalse(call(new InventoryClickEvent(p, p.getInventory(), bare)).isCancelled());
        assertFalse(bare.getEnchantments().containsKey(ench));

        // Only the boosted level is touched.
        ItemStack normal = tool(type, ench, 3, null);
        call(new InventoryClickEvent(p, p.getInventory(), normal));
        assertEquals(3, (int) normal.getEnchantments().get(ench));
    }

    // ---- fire, emerald, ocean ----

    @Test
    void fireSecondarySmeltsBlockDrops() {
        StandInPlayer p = join("Fi1");
        save(p).setSecondary(InfuseEffects.FIRE);
        Item ore = world().dropItemNaturally(p.getLocation(), new ItemStack(Material.RAW_IRON, 3));
        Item stone = world().dropItemNaturally(p.getLocation(), new ItemStack(Material.STONE));
        call(new BlockDropItemEvent(world().getBlockAt(0, 63, 0), p, List.of(ore, stone)));
        // Raw iron turns into iron ingots and keeps its amount of 3; stone is left as it is.
        assertEquals(Material.IRON_INGOT, ore.getItemStack().getType());
        assertEquals(3, ore.getItemStack().getAmount());
        assertEquals(Material.STONE, stone.getItemStack().getType());
    }

    @Test
    void emeraldScalesXpAndMending() {
        StandInPlayer p = join("Em2");
        save(p).setSecondary(InfuseEffects.EMERALD);
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        // 5 xp gives 7 with emerald equipped, and mending repair grows by the same amount.
        assertEquals(7, call(new PlayerExpChangeEvent(p, 5)).getAmount());
        assertEquals(7, call(new PlayerItemMendEvent(p, sword, 5)).getRepairAmount());
        save(p).activateSecondary(true);
        // While emerald is active the same 5 gives 15 for both.
        assertEquals(15, call(new PlayerExpChangeEvent(p, 5)).getAmount());
        assertEquals(15, call(new PlayerItemMendEvent(p, sword, 5)).getRepairAmount());
    }

    @Test
    void oceanAttackerGivesMiningFatigue() {
        StandInPlayer attacker = join("Oc1");
        StandInPlayer victim = join("Oc2");
        save(attacker).setSecondary(InfuseEffects.OCEAN);
        attacker.hit(victim);
        // Ocean hits give Mining Fatigue I (amplifier 0).
        assertEquals(0, victim.getPotionEffect(PotionEffectType.MINING_FATIGUE).getAmplifier());
        // A storm counts as being in water.
        world().setStorm(true);
        attacker.hit(victim);
        assertEquals(1, victim.getPotionEffect(PotionEffectType.MINING_FATIGUE).getAmplifier());
    }

    // ---- frost and regen ----

    @Test
    void frostAddsDamageOnFreezingVictimsAndActiveHitsFreeze() {
        StandInPlayer attacker = join("Fr1");
        StandInPlayer victim = join("Fr2");
        save(attacker).setPrimary(InfuseEffects.FROST);
        victim.setFreezeTicks(100);
        // A freezing victim takes 6 instead of 5 from a frost primary.
        assertEquals(6, melee(attacker, victim, 5).getDamage());
        save(attacker).activatePrimary(true);
        assertEquals(7.5, melee(attacker, victim, 5).getDamage());
        // An active frost hit gives 7.5 and raises the freeze ticks from 100 to 340.
        assertEquals(340, victim.getFreezeTicks());
    }

    @Test
    void frostBonusNeedsAFreezingVictimAndNoFireAspect() {
        StandInPlayer attacker = join("Fr3");
        StandInPlayer victim = join("Fr4");
        save(attacker).setPrimary(InfuseEffects.FROST);
        // Without freeze ticks the damage stays 5.
        assertEquals(5, melee(attacker, victim, 5).getDamage());
        victim.setFreezeTicks(100);
        attacker.getInventory().setItem(0, tool(Material.DIAMOND_SWORD, Enchantment.FIRE_ASPECT, 1, null));
        // Slot 0 is the held slot, so a Fire Aspect sword there cancels the bonus even on a
        // freezing victim.
        assertEquals(5, melee(attacker, victim, 5).getDamage());
    }

    @Test
    void regenPrimaryRegeneratesOnHitsButNotOnArmorStands() {
        StandInPlayer p = join("Re1");
        save(p).setPrimary(InfuseEffects.REGEN);
        p.hit((LivingEntity) world().spawnEntity(p.getLocation(), EntityType.ARMOR_STAND));
        // Hitting an armor stand gives no regeneration; hitting a zombie gives Regeneration II
        // (amplifier 1).
        assertNull(p.getPotionEffect(PotionEffectType.REGENERATION));
        p.hit((LivingEntity) world().spawnEntity(p.getLocation(), EntityType.ZOMBIE));
        assertEquals(1, p.getPotionEffect(PotionEffectType.REGENERATION).getAmplifier());
    }

    // ---- thunder ----

    @Test
    void everyTenthThunderHitStrikesTheVictimForFourHealth() {
        StandInPlayer attacker = join("Thu1");
        StandInPlayer victim = join("Thu2");
        // The victim stands 10 blocks away, so the strike there leaves the attacker at 20.
        place(victim, 10.5, 0.5);
        save(attacker).setPrimary(InfuseEffects.THUNDER);
        hits(attacker, victim, 9);
        // Nine plain hits of 1 each take 20 down to 11.
        assertEquals(11, victim.getHealth());
        // The 10th hit: 4 from the replaced lightning, then the hit's own 1.
        hits(attacker, victim, 1);
        assertEquals(6, victim.getHealth());
        assertEquals(20, attacker.getHealth());
    }

    @Test
    void inRainEveryFifthThunderHitStrikes() {
        StandInPlayer attacker = join("Thu3");
        StandInPlayer victim = join("Thu4");
        place(victim, 10.5, 0.5);
        save(attacker).setPrimary(InfuseEffects.THUNDER);
        world().setStorm(true);
        hits(attacker, victim, 4);
        // In a storm, four hits take 4, and the fifth takes 4 from the strike plus 1, ending at
        // 11.
        assertEquals(16, victim.getHealth());
        hits(attacker, victim, 1);
        assertEquals(11, victim.getHealth());
    }

    @Test
    void thunderCooldownFollowsTheWeather() {
        world().setStorm(true);
        // The cooldown is read at call time, so the same effect gives 60 in a storm and 120 in
        // clear weather.
        assertEquals(60, InfuseEffects.THUNDER.getCooldown());
        world().setStorm(false);
        assertEquals(120, InfuseEffects.THUNDER.getCooldown());
    }

    @Test
    void lightningHurtsAtMostOncePerSecond() {
        StandInPlayer p = join("Thu5");
        EffectHandlers.thunderPassiveIsDue.put(p, true);
        world().strikeLightning(p.getLocation());
        // A due passive strike takes 4 health.
        assertEquals(16, p.getHealth());
        EffectHandlers.thunderPassiveIsDue.put(p, true);
        // The second strike inside the same second does nothing, though the flag was set again.
        world().strikeLightning(p.getLocation());
        assertEquals(16, p.getHealth());
    }

    @Test
    void aPendingPassiveStrikeIsUsedBeforeAPendingStrike() {
        StandInPlayer both = join("Thu6");
        StandInPlayer strikeOnly = join("Thu7");
        place(strikeOnly, 20.5, 0.5);
        EffectHandlers.thunderPassiveIsDue.put(both, true);
        EffectHandlers.thunderStrikeIsDue.put(both, true);
        EffectHandlers.thunderStrikeIsDue.put(strikeOnly, true);
        world().strikeLightning(both.getLocation());
        world().strikeLightning(strikeOnly.getLocation());
        // The passive strike is used first, taking 4, and the strike flag is left set.
        assertEquals(16, both.getHealth());
        assertTrue(EffectHandlers.thunderStrikeIsDue.get(both));
        // A pending strike alone takes 3; this player is 20 blocks away, beyond the first strike.
        assertEquals(17, strikeOnly.getHealth());
    }

    @Test
    void anActiveThunderPlayerTakesNoLightning() {
        StandInPlayer p = join("Thu8");
        save(p).setPrimary(InfuseEffects.THUNDER);
        save(p).activatePrimary(true);
        EffectHandlers.thunderPassiveIsDue.put(p, true);
        world().strikeLightning(p.getLocation());
        // An active thunder primary takes no lightning damage even with a strike due.
        assertEquals(20, p.getHealth());
    }

    // ---- ender pearls and invis ----

    @Test
    void pearlThrowGetsACooldownAndEnderPrimaryGetsResistance() {
        StandInPlayer ender = join("Pe1");
        StandInPlayer plain = join("Pe2");
        save(ender).setPrimary(InfuseEffects.ENDER);
        call(new ProjectileLaunchEvent(pearl(ender)));
        call(new ProjectileLaunchEvent(pearl(plain)));
        // Only the ender primary gets Resistance from a pearl throw.
        assertNotNull(ender.getPotionEffect(PotionEffectType.RESISTANCE));
        assertNull(plain.getPotionEffect(PotionEffectType.RESISTANCE));
        // The pearl cooldown is not set yet on the tick of the throw.
        assertEquals(0, ender.getCooldown(Material.ENDER_PEARL));
        ticks(1);
        // Set to 200 one tick later; the host counts that same tick down.
        assertEquals(199, ender.getCooldown(Material.ENDER_PEARL));
        assertEquals(199, plain.getCooldown(Material.ENDER_PEARL));
    }

    @Test
    void anActiveUntrustedInvisPlayerNearbyBlocksPearls() {
        StandInPlayer thrower = join("Pi1");
        StandInPlayer invis = join("Pi2");
        place(invis, 10.5, 0.5);
        save(invis).setPrimary(InfuseEffects.INVIS);
        save(invis).activatePrimary(true);
        // An active, untrusted invis player 10 blocks away cancels the throw; once the thrower is
        // trusted, it goes ahead.
        assertTrue(call(new ProjectileLaunchEvent(pearl(thrower))).isCancelled());
        save(invis).addTrustedPlayer(thrower);
        assertFalse(call(new ProjectileLaunchEvent(pearl(thrower))).isCancelled());
    }

    @Test
    void activeInvisGlowsAfterAPearlTeleport() {
        StandInPlayer p = join("In1");
        save(p).setPrimary(InfuseEffects.INVIS);
        call(new PlayerTeleportEvent(p, p.getLocation(), TeleportCause.ENDER_PEARL));
        assertNull(p.getPotionEffect(PotionEffectType.GLOWING));
        save(p).activatePrimary(true);
        call(new PlayerTeleportEvent(p, p.getLocation(), TeleportCause.ENDER_PEARL));
        // Glowing is applied only while the invis primary is active.
        assertNotNull(p.getPotionEffect(PotionEffectType.GLOWING));
    }

    @Test
    void everyTenthInvisHitDarkensTheVictim() {
        StandInPlayer p = join("Inv1");
        save(p).setPrimary(InfuseEffects.INVIS);
        LivingEntity zombie = (LivingEntity) world().spawnEntity(p.getLocation(), EntityType.ZOMBIE);
        hits(p, zombie, 9);
        assertNull(zombie.getPotionEffect(PotionEffectType.DARKNESS));
        hits(p, zombie, 1);
        assertEquals(2, zombie.getPotionEffect(PotionEffectType.DARKNESS).getAmplifier());
    }

    @Test
    void mobsWardensAndSensorsIgnoreInvisPlayers() {
        StandInPlayer p = join("In2");
        StandInPlayer other = join("In3");
        save(p).setPrimary(InfuseEffects.INVIS);
        Entity zombie = world().spawnEntity(p.getLocation(), EntityType.ZOMBIE);
        Entity warden = world().spawnEntity(p.getLocation(), EntityType.WARDEN);
        // Mobs cannot target an invis player, even with the primary not active, but can still
        // target other players.
        assertTrue(call(new EntityTargetEvent(zombie, p)).isCancelled());
        assertFalse(call(new EntityTargetEvent(zombie, other)).isCancelled());
        WardenAngerChangeEvent anger = call(new WardenAngerChangeEvent(warden, p, 0, 80));
        assertTrue(anger.isCancelled());
        // The warden's anger is cancelled and its new value reset to 0.
        assertEquals(0, anger.getNewAnger());
        // A sculk game event from an invis player at this block is cancelled.
        assertTrue(call(new BlockReceiveGameEvent(world().getBlockAt(0, 63, 0), p)).isCancelled());
    }

    // ---- dragon's breath ----

    @Test
    void enderPrimaryUsesDragonsBreathWithACooldown() {
        StandInPlayer p = join("Db1");
        save(p).setPrimary(InfuseEffects.ENDER);
        ItemStack breath = new ItemStack(Material.DRAGON_BREATH, 3);
        call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, breath));
        // One use takes a single dragon's breath, 3 down to 2, and sets a 25-tick cooldown.
        assertEquals(2, breath.getAmount());
        assertEquals(25, p.getCooldown(Material.DRAGON_BREATH));
        call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, breath));
        // A second use during that cooldown leaves the amount at 2.
        assertEquals(2, breath.getAmount());
    }

    @Test
    void harmingCloudsSpareOwnerAndTrustedAndHitOthersByDuration() {
        StandInPlayer owner = join("Cl1");
        StandInPlayer friend = join("Cl2");
        StandInPlayer foe = join("Cl3");
        save(owner).addTrustedPlayer(friend);
        AreaEffectCloud cloud = (AreaEffectCloud) world().spawnEntity(owner.getLocation(), EntityType.AREA_EFFECT_CLOUD);
        cloud.setBasePotionType(PotionType.HARMING);
        cloud.setOwnerUniqueId(owner.getUniqueId());
        cloud.setDuration(300);
        assertTrue(cloudHit(cloud, owner).isCancelled());
        assertTrue(cloudHit(cloud, friend).isCancelled());
        // Damage is set by the cloud's remaining duration, not the 6 passed in: 4 at 300 ticks.
        assertEquals(4, cloudHit(cloud, foe).getDamage());
        cloud.setDuration(600);
        // At 600 ticks the same hit does 1.
        assertEquals(1, cloudHit(cloud, foe).getDamage());
    }

    // ---- true damage ----

    @Test
    void trueDamageUsesAbsorptionFirst() {
        StandInPlayer p = join("Td1");
        // The 0.1 hurt hit comes off absorption as well.
        p.setAbsorptionAmount(4);
        EffectHandlers.trueDamage(p, 3);
        // Absorption 4 minus the 0.1 hurt hit and 3 damage leaves 0.9, and health is untouched.
        assertEquals(0.9, p.getAbsorptionAmount(), 1e-9);
        assertEquals(20, p.getHealth());
        p.setAbsorptionAmount(2);
        EffectHandlers.trueDamage(p, 6);
        assertEquals(0, p.getAbsorptionAmount());
        // Absorption 2 covers 0.1 plus 1.9, and the other 4.1 comes off health: 20 - 4.1 = 15.9.
        assertEquals(15.9, p.getHealth(), 1e-9);
        // More than absorption and health together leaves no health.
        p.setHealth(2);
        p.setAbsorptionAmount(1);
        EffectHandlers.trueDamage(p, 6);
        // 6 against 2 health and 1 absorption leaves health at 0.
        assertEquals(0, p.getHealth());
    }

    // ---- helpers ----

    private <T extends Event> T call(T event) {
        // Returns the same event, so a test can read what the listeners changed in one expression.
        server.callEvent(event);
        return event;
    }

    private static void hits(StandInPlayer attacker, LivingEntity victim, int n) {
        for (int i = 0; i < n; i++) {
            attacker.hit(victim);
        }
    }

    private EntityDamageByEntityEvent melee(Player attacker, Player victim, double damage) {
        // A melee hit with a fixed base damage, so a frost bonus shows up as a plain change in the
        // number.
        return call(new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, damage));
    }

    private EntityDamageByEntityEvent cloudHit(AreaEffectCloud cloud, Player victim) {
        // Cloud hits arrive as MAGIC with 6 damage; the listeners replace that amount.
        return call(new EntityDamageByEntityEvent(cloud, victim, DamageCause.MAGIC, 6));
    }

    private Projectile pearl(Player shooter) {
        Projectile pearl = (Projectile) world().spawnEntity(shooter.getLocation(), EntityType.ENDER_PEARL);
        // The shooter is set so listeners can find the thrower; the pearl has no velocity and is
        // only handed to ProjectileLaunchEvent.
        pearl.setShooter(shooter);
        return pearl;
    }
}
