/*
 * Drives the loaded plug-in the way play would: players join, drink effect items by id, type
 * commands, and the server is ticked so the repeating tasks run, then attributes, potion
 * amplifiers, enchantment levels, action bar text and the YAML data files are read back. Each test
 * gets a fresh server and temporary folder from the base class, and restart() checks what survives
 * a save and load. Time-based state is steered by writing activation and swap timestamps straight
 * into the player's PlayerSave relative to System.currentTimeMillis(), so expiry is checked
 * without waiting in real time.
 */
package dijon.infuserevamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.FakerManager;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.tick.AbilityManager;
import dijon.infuserevamp.tick.DragonsBreath;
import dijon.infuserevamp.tick.HUDController;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.LongConsumer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWorld;

/** The repeating tasks (abilities, HUD, timer), the three data files, recipes and time rules. */
class TimersTest extends ServerTest {

    // --- AbilityManager passives, one pass every 10 ticks ---

    @Test
    void strengthDamageRisesWhenActiveAndStacksWithOceanAndFire() {
        StandInPlayer sea = join("TmJack");
        StandInPlayer burning = join("TmKim");
        // The first drink sets the primary effect and the second the secondary, so TmJack holds
        // strength and ocean and TmKim strength and fire.
        drink(sea, 1);
        drink(sea, 9);
        drink(burning, 1);
        drink(burning, 10);
        ticks(10);
        // With strength only passive the attack damage stays 2.5, while ocean and fire add their
        // passive potion effects.
        assertEquals(2.5, damage(sea));
        assertEquals(0, amp(sea, PotionEffectType.CONDUIT_POWER));
        assertEquals(0, amp(sea, PotionEffectType.DOLPHINS_GRACE));
        assertEquals(1, amp(burning, PotionEffectType.FIRE_RESISTANCE));
        assertFalse(burning.getAllowFlight());

        // The water and lava are placed at the origin column, where the test expects both joined
        // players to stand.
        block(0, 64, 0, Material.WATER);
        burning.setFireTicks(100);
        ticks(10);
        // In water the ocean holder, and on fire the fire holder, each reach 3.5, so each
        // condition adds 1.0 on top of strength's 2.5.
        assertEquals(3.5, damage(sea));
        assertEquals(3.5, damage(burning));

        block(0, 64, 0, Material.AIR);
        world().setStorm(true);
        type(sea, "/iprimary");
        block(0, 65, 0, Material.LAVA);
        ticks(10);
        // Active strength in a storm with lava at head height is expected to reach 5.0.
        assertEquals(5.0, damage(sea));
        // Lava at head height makes the fire holder fly and swim; before it, flight was off.
        assertTrue(burning.getAllowFlight() && burning.isFlying() && burning.isSwimming());
    }

    @Test
    void hasteAndEmeraldBoostToolsAndKeepTheOldLevel() {
        StandInPlayer p = join("TmLou");
        // Neither tool has saved custom model data, so the boost must record the original levels
        // itself.
        p.getInventory().setItem(1, tool(Material.DIAMOND_PICKAXE, Enchantment.FORTUNE, 2, null));
        p.getInventory().setItem(2, tool(Material.IRON_SWORD, Enchantment.LOOTING, 1, null));
        drink(p, 3);
        drink(p, 11);
        ticks(10);
        assertEquals(4, level(p, 1, Enchantment.FORTUNE));
        // The custom model data now holds the level before the boost, 2, which is what a later
        // reset restores.
        assertEquals(2, modelIn(p, 1));
        assertEquals(5, level(p, 2, Enchantment.LOOTING));
        assertEquals(1, modelIn(p, 2));
        assertEquals(1, amp(p, PotionEffectType.HASTE));
        assertEquals(2, amp(p, PotionEffectType.HERO_OF_THE_VILLAGE));

        type(p, "/iprimary");
        type(p, "/isecondary");
        ticks(10);
        assertEquals(99, amp(p, PotionEffectType.HASTE));
        // With haste active the expected attack damage is 0.0 and the haste amplifier jumps to 99.
        assertEquals(0.0, damage(p));
        assertEquals(126, amp(p, PotionEffectType.HERO_OF_THE_VILLAGE));
    }

    @Test
    void invisActiveBlindsUntrustedPlayersWithin16() {
        StandInPlayer p = join("TmMax");
        StandInPlayer friend = join("TmNed");
        StandInPlayer near = join("TmOwen");
        StandInPlayer far = join("TmPete");
        place(near, 10.5, 0.5);
        place(far, 20.5, 0.5);
        drink(p, 4);
        type(p, "/trust TmNed");
        ticks(10);
        assertEquals(1, amp(p, PotionEffectType.INVISIBILITY));
        assertEquals(-1, amp(near, PotionEffectType.BLINDNESS));

        type(p, "/iprimary");
        // Activating changes nothing until the next ability pass, so invisibility still has
        // amplifier 1 here.
        assertEquals(1, amp(p, PotionEffectType.INVISIBILITY));
        ticks(10);
        // Only the untrusted player at 10 blocks is blinded; the trusted one, the one at 20 blocks
        // and the owner are not.
        assertEquals(2, amp(near, PotionEffectType.BLINDNESS));
        assertEquals(-1, amp(friend, PotionEffectType.BLINDNESS));
        assertEquals(-1, amp(far, PotionEffectType.BLINDNESS));
        assertEquals(-1, amp(p, PotionEffectType.BLINDNESS));
    }

    @Test
    void featherFliesOnlyInCobwebInSurvival() {
        StandInPlayer p = join("TmQuinn");
        drink(p, 5);
        block(0, 64, 0, Material.COBWEB);
        ticks(10);
        assertTrue(p.getAllowFlight() && p.isFlying());
        // Flight speed is lowered to 0.05 while in the cobweb.
        assertEquals(0.05f, p.getFlySpeed());

        block(0, 64, 0, Material.AIR);
        ticks(10);
        assertFalse(p.getAllowFlight());

        // In creative the pass leaves flight allowed and the fly speed back at the usual 0.1.
        p.setGameMode(GameMode.CREATIVE);
        ticks(10);
        assertTrue(p.getAllowFlight());
        assertEquals(0.1f, p.getFlySpeed());
    }

    @Test
    void frostSpeedsUpOnIceAndSnow() {
        StandInPlayer p = join("TmRoy");
        drink(p, 6);
        // The ground block is below the feet at y 63; blue ice sets base speed 0.3 and snow 0.16.
        block(0, 63, 0, Material.BLUE_ICE);
        ticks(10);
        assertEquals(0.3, speed(p), 1e-9);

        block(0, 63, 0, Material.SNOW_BLOCK);
        ticks(10);
        assertEquals(0.16, speed(p), 1e-9);

        block(0, 63, 0, Material.STONE);
        // A snow layer in the feet block over stone also counts as snow.
        block(0, 64, 0, Material.SNOW);
        ticks(10);
        assertEquals(0.16, speed(p), 1e-9);

        block(0, 64, 0, Material.AIR);
        ticks(10);
        // Off ice and snow the base speed goes back to 0.1.
        assertEquals(0.1, speed(p), 1e-9);
    }

    @Test
    void regenActiveRegeneratesSelfAndTrustedWithin16() {
        StandInPlayer p = join("TmSid");
        StandInPlayer friend = join("TmTed");
        StandInPlayer stranger = join("TmUlf");
        StandInPlayer farFriend = join("TmVic");
        place(farFriend, 20.5, 0.5);
        drink(p, 8);
        type(p, "/trust TmTed");
        type(p, "/trust TmVic");
        ticks(10);
        // Regeneration is given only while the ability is active, never passively.
        assertEquals(-1, amp(p, PotionEffectType.REGENERATION));

        type(p, "/iprimary");
        ticks(10);
        assertEquals(2, amp(p, PotionEffectType.REGENERATION));
        assertEquals(2, amp(friend, PotionEffectType.REGENERATION));
        assertEquals(-1, amp(stranger, PotionEffectType.REGENERATION));
        // The trusted player at 20 blocks is outside the 16-block reach.
        assertEquals(-1, amp(farFriend, PotionEffectType.REGENERATION));
    }

    @Test
    void regenActiveSkipsATrustedPlayerOfflineAtLoad() {
        StandInPlayer p = join("TmSal");
        StandInPlayer friend = join("TmTom");
        drink(p, 8);
        type(p, "/trust TmTom");
        server.quit(friend);
        // After this reload TmTom's UUID no longer resolves to an online player, yet the owner
        // must still be regenerated.
        join("TmUma"); // a new player's join reloads the records while TmTom is offline
        type(p, "/iprimary");
        ticks(10);
        assertEquals(2, amp(p, PotionEffectType.REGENERATION));
    }

    @Test
    void enderGlowsUntrustedAndCrystalsBeamAndHeal() {
        StandInPlayer p = join("TmWes");
        StandInPlayer friend = join("TmXan");
        StandInPlayer near = join("TmYul");
        StandInPlayer far = join("TmZed");
        place(near, 40.5, 0.5);
        place(far, 70.5, 0.5);
        drink(p, 13);
        type(p, "/trust TmXan");
        List<EnderCrystal> crystals = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Six crystals along x 5 to 10 at z 5, all near the owner at the origin.
            crystals.add((EnderCrystal) world().spawnEntity(new Location(world(), 5 + i, 64, 5), EntityType.END_CRYSTAL));
        }
        // A seventh crystal 60 blocks away is out of reach and must get no beam.
        EnderCrystal outside = (EnderCrystal) world().spawnEntity(new Location(world(), 0.5, 64, 60), EntityType.END_CRYSTAL);
        p.setHealth(10);
        ticks(10);
        assertEquals(10.0, p.getHealth()); // the first pass's task has run nine times
        ticks(1);
        // Healing 2.5 from six crystals means 0.5 each with at most five counted.
        assertEquals(12.5, p.getHealth()); // tenth run: 6 crystals count as 5, healing 2.5
        // The beam points at the owner, whose x is 0.5.
        assertEquals(0.5, crystals.get(5).getBeamTarget().getX());
        assertNull(outside.getBeamTarget());
        // The untrusted player at 40 blocks glows, the one at 70 does not, and trusted players and
        // the owner never do.
        assertEquals(0, amp(near, PotionEffectType.GLOWING));
        assertEquals(-1, amp(friend, PotionEffectType.GLOWING));
        assertEquals(-1, amp(far, PotionEffectType.GLOWING));
        assertEquals(-1, amp(p, PotionEffectType.GLOWING));
    }

    @Test
    void apophisRaisesHealthAndDamageAndGivesEffects() {
        StandInPlayer p = join("TmAbe");
        // Apophis is set straight into the records with no item, since no drink is needed to test
        // its passives.
        EffectFileManager.setPrimary(p.getUniqueId().toString(), InfuseEffects.APOPHIS);
        ticks(10);
        assertEquals(30, maxHealth(p));
        assertEquals(4.0, damage(p));
        assertEquals(0, amp(p, PotionEffectType.FIRE_RESISTANCE));
        assertEquals(0, amp(p, PotionEffectType.DOLPHINS_GRACE));
        assertEquals(9, amp(p, PotionEffectType.HERO_OF_THE_VILLAGE));
        assertEquals(1, amp(p, PotionEffectType.HASTE));
    }

    @Test
    void heartAndSpeedRiseWhenActive() {
        StandInPlayer p = join("TmBea");
        drink(p, 2);
        ticks(10);
        assertEquals(30, maxHealth(p));
        drink(p, 12);
        assertEquals(30, maxHealth(p)); // the reset on drinking keeps a heart primary's health
        ticks(10);
        assertEquals(0, amp(p, PotionEffectType.SPEED));

        type(p, "/iprimary");
        type(p, "/isecondary");
        ticks(10);
        // Active heart raises max health from 30 to 40 and active speed gives Speed amplifier 3.
        assertEquals(40, maxHealth(p));
        assertEquals(3, amp(p, PotionEffectType.SPEED));
    }

    // --- HUDController, every tick ---

    @Test
    void hudShowsIconsThenTimeLeftThenCooldown() {
        StandInPlayer p = join("TmCal");
        drink(p, 1);
        drink(p, 9);
        ticks(1);
        // While nothing is active only the two effect glyphs show.
        assertEquals("\uE002 \uE010", p.getActionBar());

        type(p, "/iprimary");
        // Strength lasts 20 s, so activation 0.5 s ago leaves 19.5 s, shown truncated as 0:19 in
        // red bold.
        save(p).setLastPrimaryActivation(System.currentTimeMillis() - 500);
        ticks(1);
        assertEquals("§c§l0:19§r  §r\uE014 \uE010        ", p.getActionBar());

        save(p).setLastPrimaryActivation(System.currentTimeMillis() - 30_500);
        // With primary activated 30.5 s ago its 20 s duration is over; the six ticks let the
        // 4-tick timer switch it off before the HUD shows its 90 s cooldown as 59.5 s, that is
        // 0:59 in white.
        type(p, "/isecondary");
        save(p).setLastSecondaryActivation(System.currentTimeMillis() - 500);
        ticks(6);
        // Ocean lasts 10 s, so 0.5 s in leaves 0:09 in blue after the icons.
        assertEquals("§f§l0:59§r  §r\uE002 \uE022  §9§l0:09§r", p.getActionBar());

        // At 90.5 s the strength cooldown is over and blank padding replaces its timer.
        save(p).setLastPrimaryActivation(System.currentTimeMillis() - 90_500);
        ticks(1);
        assertEquals("        \uE002 \uE022  §9§l0:09§r", p.getActionBar());
    }

    // --- GlobalCooldownTimer, every 4 ticks ---

    @Test
    void globalTimerSwitchesAbilitiesOffWhenTheirDurationEnds() {
        StandInPlayer p = join("TmDan");
        drink(p, 1);
        drink(p, 9);
        type(p, "/iprimary");
        type(p, "/isecondary");
        // Four ticks give the timer one run; both abilities are still within their durations.
        ticks(4);
        assertTrue(save(p).isPrimaryActivated() && save(p).isSecondaryActivated());

        // Exactly 20 s elapsed ends strength's duration, while ocean's separate 10 s clock keeps
        // it on.
        save(p).setLastPrimaryActivation(System.currentTimeMillis() - 20_000);
        ticks(4);
        assertFalse(save(p).isPrimaryActivated());
        assertTrue(save(p).isSecondaryActivated());

        save(p).setLastSecondaryActivation(System.currentTimeMillis() - 10_000);
        ticks(4);
        assertFalse(save(p).isSecondaryActivated());
    }

    @Test
    void dragonsBreathSkipsPlayersInAnotherWorldOfTheSameKind() {
        StandInPlayer p = join("TmNed");
        StandInPlayer near = join("TmOla");
        StandInPlayer away = join("TmPat");
        place(near, 3, 0);
        // The second world has the same NORMAL environment but is a different world object, so a
        // check by environment alone would not exclude it.
        away.teleport(new Location(new StandInWorld(server, "world2", World.Environment.NORMAL), 0.5, 64, 0.5));
        // The task is run once directly rather than scheduled.
        new DragonsBreath(p, 5).run();
        // The player 2.5 blocks away loses 2.1 health from 20.
        assertEquals(17.9, near.getHealth(), 1e-9);
        assertEquals(20, away.getHealth());
    }

    // --- Persistence ---

    @Test
    void restartKeepsEffectsTimesAndTrustedPlayers() throws Exception {
        StandInPlayer p = op("TmEli");
        join("TmFay");
        drink(p, 1);
        drink(p, 9);
        type(p, "/trust TmFay");
        type(p, "/iprimary");
        type(p, "/isecondary");
        PlayerSave before = save(p);

        restart();
        p = op("TmEli");
        join("TmFay");
        // Read at start while TmFay was offline, so the trust shows only after a reload.
        assertEquals("§cYou have no trusted players", type(p, "/trusted"));
        type(p, "/loadeffects");
        PlayerSave after = save(p);
        assertEquals(InfuseEffects.STRENGTH, after.getPrimary());
        assertEquals(InfuseEffects.OCEAN, after.getSecondary());
        assertTrue(after.isPrimaryActivated() && after.isSecondaryActivated());
        // Timestamps come back unchanged after the file round-trip, not reset to the load time.
        assertEquals(before.getLastPrimaryActivation(), after.getLastPrimaryActivation());
        assertEquals(before.getLastSecondaryActivation(), after.getLastSecondaryActivation());
        assertEquals(before.getLastPrimarySwap(), after.getLastPrimarySwap());
        assertEquals(before.getLastSecondarySwap(), after.getLastSecondarySwap());
        assertEquals("§aTrusted players: TmFay", type(p, "/trusted"));
        ticks(10);
        // Active strength with no storm, water or fire gives 4.0, matching the apophis passive.
        assertEquals(4.0, damage(p));
    }

    @Test
    void cooldownsFileIsMadeAtFirstStartAndFakerFileIsReadAndWritten() throws Exception {
        // Durations are stored in seconds and the swap cooldown in milliseconds.
        assertEquals(20, yaml("cooldowns.yml").get("strength.duration"));
        assertEquals(60000, yaml("cooldowns.yml").get("swap"));
        // faker.yml is written only when the server stops.
        assertFalse(dataFile("faker.yml").exists());

        stop();
        // The flag is stored as the string "false", not as a YAML boolean.
        assertEquals("false", yaml("faker.yml").get("faker"));
        // A hand-edited file with an extra key checks that the flag is read at start and that
        // unknown keys survive the next write.
        Files.writeString(dataFile("faker.yml").toPath(), "note: kept\nfaker: true\n");
        start();
        assertTrue(FakerManager.fakeEnabled);
        stop();
        assertEquals("true", yaml("faker.yml").get("faker"));
        assertEquals("kept", yaml("faker.yml").get("note"));
        start();
        assertTrue(FakerManager.fakeEnabled);
    }

    // --- Recipes ---

    @Test
    void effectItemsCraftFromTheirShapes() {
        // Cells are read row by row into the 3 by 3 grid; the strength result carries model data
        // 1, the same id drink() uses.
        Recipe strength = craft("NWNSLSNWN", Map.of('N', Material.NETHER_WART, 'W', Material.WITHER_SKELETON_SKULL,
                'S', Material.NETHERITE_SWORD, 'L', Material.LODESTONE));
        assertEquals(1, strength.getResult().getItemMeta().getCustomModelData());
        Recipe speed = craft("SASARASAS", Map.of('S', Material.SUGAR, 'A', Material.AMETHYST_SHARD,
                'R', Material.RABBIT_FOOT));
        assertEquals(12, speed.getResult().getItemMeta().getCustomModelData());
    }

    // --- Rules ---

    @Test
    void timesLeftCountFromLastActivationAndSwap() {
        StandInPlayer p = op("TmGus");
        drink(p, 1); // strength: 20 s, cooldown 90 s
        drink(p, 9); // ocean: 10 s, cooldown 30 s
        long t = System.currentTimeMillis();
        PlayerSave s = save(p);
        // Timestamps are set a few seconds back so every left value is known to within the second
        // near() allows.
        s.setLastPrimaryActivation(t - 5000);
        s.setLastSecondaryActivation(t - 4000);
        s.setLastPrimarySwap(t - 3000);
        s.setLastSecondarySwap(t - 2000);
        // Strength 20 s minus 5 s is 15 s, its 90 s cooldown minus 5 s is 85 s, and the 60 s swap
        // minus 3 s is 57 s.
        near(15_000, s.getPrimaryDurationLeft());
        near(85_000, s.getPrimaryCooldownLeft());
        near(57_000, s.getPrimarySwapCooldownLeft());
        // Ocean 10 s minus 4 s is 6 s, 30 s minus 4 s is 26 s, and 60 s minus 2 s is 58 s.
        near(6_000, s.getSecondaryDurationLeft());
        near(26_000, s.getSecondaryCooldownLeft());
        near(58_000, s.getSecondarySwapCooldownLeft());
        assertFalse(s.isPrimaryDurationOver() || s.isSecondaryDurationOver());
        assertFalse(s.isPrimarySwapCooldownOver() || s.isSecondarySwapCooldownOver());

        // Over once nothing is left: exactly 0 counts.
        assertTrue(overAtZero(s::setLastPrimaryActivation, 20_000, s::isPrimaryDurationOver));
        // Twenty seconds after activation the duration is over but 70 s of the 90 s cooldown
        // remain.
        assertFalse(s.isPrimaryCooldownOver());
        assertTrue(overAtZero(s::setLastPrimaryActivation, 90_000, s::isPrimaryCooldownOver));
        assertTrue(overAtZero(s::setLastSecondaryActivation, 10_000, s::isSecondaryDurationOver));
        assertFalse(s.isSecondaryCooldownOver());
        assertTrue(overAtZero(s::setLastSecondaryActivation, 30_000, s::isSecondaryCooldownOver));
        // The command takes seconds, so the swap cooldown becomes 3000 ms.
        type(p, "/setswapcooldown 3");
        assertTrue(overAtZero(s::setLastPrimarySwap, 3000, s::isPrimarySwapCooldownOver));
        assertTrue(overAtZero(s::setLastSecondarySwap, 3000, s::isSecondarySwapCooldownOver));
    }

    @Test
    void toMinutesShowsBoldMinutesAndPaddedSeconds() {
        // 125,400 ms is 125 s, so 2 minutes and 5 seconds; part seconds are dropped, so 9,999 ms
        // shows 0:09.
        assertEquals("§l2:05§r", HUDController.toMinutes(125_400));
        assertEquals("§l0:09§r", HUDController.toMinutes(9_999));
        assertEquals("§l1:00§r", HUDController.toMinutes(60_000));
        assertEquals("§l12:34§r", HUDController.toMinutes(754_000));
    }

    @Test
    void cooldownsFileKeepsIdOrderWithSwapLastAndChangesSurviveRestart() throws Exception {
        // Keys follow effect ids, with none at 0 and apophis at 15, matching the item ids, and
        // swap comes last.
        List<String> order = List.of("none", "strength", "heart", "haste", "invis", "feather", "frost", "thunder",
                "regen", "ocean", "fire", "emerald", "speed", "ender", "enderfake", "apophis", "swap");
        assertEquals(order, new ArrayList<>(yaml("cooldowns.yml").getKeys(false)));
        StandInPlayer p = op("TmHal");
        drink(p, 1);
        type(p, "/setduration strength 33");
        type(p, "/setswapcooldown 100");

        restart();
        assertEquals(order, new ArrayList<>(yaml("cooldowns.yml").getKeys(false)));
        p = join("TmHal");
        // The 100 s swap cooldown minus 0.5 s leaves 99.5 s, shown as 1:39.
        save(p).setLastPrimarySwap(System.currentTimeMillis() - 500);
        drink(p, 2);
        assertEquals("§cYou can swap your effect in §l1:39§r", p.getMessages().get(p.getMessages().size() - 1));
        type(p, "/iprimary");
        save(p).setLastPrimaryActivation(System.currentTimeMillis() - 500);
        ticks(1);
        // The changed 33 s duration survived the restart: 32.5 s left shows as 0:32.
        assertTrue(p.getActionBar().startsWith("§c§l0:32§r"), p.getActionBar());
    }

    @Test
    void trustedPlayerOfflineAtLoadIsKeptOnNextSave() throws Exception {
        StandInPlayer p = op("TmIda");
        StandInPlayer jon = join("TmJon");
        type(p, "/trust TmJon");
        String uuid = p.getUniqueId().toString();
        List<String> trusted = List.of(jon.getUniqueId().toString());

        restart();
        p = op("TmIda");
        join("TmKip"); // a new player: everyone is saved and loaded again
        // The owner's record still holds TmJon's UUID although TmJon was offline when it was
        // loaded.
        assertEquals(trusted, yaml("playereffects.yml").getStringList(uuid + ".trustedPlayers"));
        join("TmJon");
        type(p, "/loadeffects");
        assertEquals("§aTrusted players: TmJon", type(p, "/trusted"));

        // Trusted again before a reload, then un-trusted: the kept UUID goes as well.
        restart();
        p = op("TmIda");
        join("TmJon");
        type(p, "/trust TmJon");
        // A second /trust of the same player removes the trust, and the kept UUID must go with it.
        type(p, "/trust TmJon");
        type(p, "/saveeffects");
        assertEquals(List.of(), yaml("playereffects.yml").getStringList(uuid + ".trustedPlayers"));
    }

    @Test
    void unreadablePlayereffectsIsNotSavedOver() throws Exception {
        join("TmLee");
        stop();
        // An unclosed flow sequence makes the file unreadable as YAML.
        String text = Files.readString(dataFile("playereffects.yml").toPath()) + "broken: [\n";
        Files.writeString(dataFile("playereffects.yml").toPath(), text);
        start();
        StandInPlayer may = op("TmMay");
        type(may, "/loadeffects");
        // A record is still created for the player although the file could not be read.
        assertNotNull(save(may));
        stop();
        // The file is left byte for byte as it was after the stop that follows a failed read.
        assertEquals(text, Files.readString(dataFile("playereffects.yml").toPath()));
        // Started again so the AfterEach stop has a running server to stop.
        start();
    }

    @Test
    void boostedEnchantsGoBackToTheSavedLevelOrNone() {
        StandInPlayer p = join("TmLev");
        p.getInventory().setItem(0, tool(Material.DIAMOND_PICKAXE, Enchantment.FORTUNE, 4, 2));
        p.getInventory().setItem(1, tool(Material.IRON_AXE, Enchantment.FORTUNE, 4, null));
        p.getInventory().setItem(2, tool(Material.GOLDEN_HOE, Enchantment.FORTUNE, 3, 1));
        p.getInventory().setItem(3, tool(Material.DIAMOND_SWORD, Enchantment.LOOTING, 5, 1));
        p.getInventory().setItem(4, tool(Material.STONE_SWORD, Enchantment.FIRE_ASPECT, 3, 2));
        p.getInventory().setItem(5, tool(Material.BOW, Enchantment.FLAME, 3, 1));
        ItemStack bare = tool(Material.IRON_SWORD, Enchantment.LOOTING, 5, null);
        bare.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 3);
        p.getInventory().setItem(6, bare);
        p.getInventory().setItem(7, tool(Material.BOW, Enchantment.FLAME, 3, null));
        // Calling each manager with false runs its reset directly, without any effect or tick.
        AbilityManager.hasteManager(p, false);
        AbilityManager.emeraldManager(p, false);
        AbilityManager.fireAspectManager(p, false);
        AbilityManager.flameAspectManager(p, false);
        // A saved level in custom model data is restored, as with 4 back to 2; with nothing saved
        // the enchantment is removed.
        assertEquals(2, level(p, 0, Enchantment.FORTUNE));
        assertEquals(0, level(p, 1, Enchantment.FORTUNE));
        // The hoe keeps its level 3 despite saved data 1, since these resets are expected not to
        // touch it.
        assertEquals(3, level(p, 2, Enchantment.FORTUNE));
        assertEquals(1, level(p, 3, Enchantment.LOOTING));
        assertEquals(2, level(p, 4, Enchantment.FIRE_ASPECT));
        assertEquals(1, level(p, 5, Enchantment.FLAME));
        assertEquals(0, level(p, 6, Enchantment.LOOTING));
        assertEquals(0, level(p, 6, Enchantment.FIRE_ASPECT));
        assertEquals(0, level(p, 7, Enchantment.FLAME));

        StandInPlayer miner = join("TmMoe");
        miner.getInventory().setItem(1, tool(Material.IRON_PICKAXE, Enchantment.FORTUNE, 1, null));
        drink(miner, 3);
        ticks(10);
        assertEquals(4, level(miner, 1, Enchantment.FORTUNE));
        // 61 s exceeds the 60 s swap cooldown, so the drain command is allowed.
        save(miner).setLastPrimarySwap(System.currentTimeMillis() - 61_000);
        type(miner, "/pdrain");
        // Draining restores the saved level 1 and removes haste at once, without waiting for a
        // pass.
        assertEquals(1, level(miner, 1, Enchantment.FORTUNE));
        assertEquals(-1, amp(miner, PotionEffectType.HASTE));
    }

    // --- helpers ---

    void block(int x, int y, int z, Material type) {
        world().getBlockAt(x, y, z).setType(type);
    }

    static double damage(StandInPlayer p) {
        return p.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue();
    }

    static double maxHealth(StandInPlayer p) {
        return p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    static double speed(StandInPlayer p) {
        // The base value is read, so only changes to the base speed count, not modifiers.
        return p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue();
    }

    /** The amplifier of the effect, or -1 without it. */
    static int amp(StandInPlayer p, PotionEffectType type) {
        PotionEffect e = p.getPotionEffect(type);
        return e == null ? -1 : e.getAmplifier();
    }

    static int level(StandInPlayer p, int slot, Enchantment e) {
        // A missing enchantment reads as level 0.
        return p.getInventory().getItem(slot).getEnchantments().getOrDefault(e, 0);
    }

    static void near(long expected, long actual) {
        // Time only passes after the values are set, so the actual left value lies in the second
        // up to and including the expected one.
        assertTrue(actual <= expected && actual > expected - 1000, "expected about " + expected + ", was " + actual);
    }

    /** Sets a time that leaves exactly 0 ms, retrying until the set and the check share a millisecond. */
    static boolean overAtZero(LongConsumer setter, long length, BooleanSupplier over) {
        while (true) {
            long t = System.currentTimeMillis();
            setter.accept(t - length);
            boolean result = over.getAsBoolean();
            // If the clock moved between set and check, the result could be off by a millisecond,
            // so the step is retried.
            if (System.currentTimeMillis() == t) {
                return result;
            }
        }
    }

    Recipe craft(String cells, Map<Character, Material> key) {
        ItemStack[] grid = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            // A character missing from the key gives a null material, which fails here rather than
            // inside the recipe lookup.
            grid[i] = new ItemStack(key.get(cells.charAt(i)));
        }
        Recipe recipe = server.getCraftingRecipe(grid, world());
        // A null recipe means the grid matches no registered shape.
        assertNotNull(recipe);
        return recipe;
    }
}
