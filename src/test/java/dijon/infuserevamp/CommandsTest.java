/*
 * Types each command as a player would through type(), which hands back the reply line compared
 * here with its colour codes (§c red, §a green, §6 gold), and then checks plug-in state through
 * save() and slot contents through modelIn(). Ops are made with op() and plain players with
 * join(). Tests move timestamps back instead of waiting out durations and cooldowns, and pass
 * ticks() when a result is read after server ticks. drink(p, n) equips effect n, as the asserts
 * show: 1 strength, 2 heart, 10 fire.
 */
package dijon.infuserevamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffects;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The commands, as players type them. */
class CommandsTest extends ServerTest {

    /**
     * Places the player along x with the other coordinate 0, so distances in the area tests are
     * the x gaps.
     */
    StandInPlayer at(String name, double x) {
        StandInPlayer p = join(name);
        place(p, x, 0);
        return p;
    }

    /**
     * The grid row by row: nether wart at the corners, skulls above and below, swords left and
     * right of a lodestone centre; the crafting tests look it up as a recipe.
     */
    static ItemStack[] strengthGrid() {
        ItemStack w = new ItemStack(Material.NETHER_WART);
        ItemStack k = new ItemStack(Material.WITHER_SKELETON_SKULL);
        ItemStack s = new ItemStack(Material.NETHERITE_SWORD);
        return new ItemStack[] {w, k, w, s, new ItemStack(Material.LODESTONE), s, w, k, w};
    }

    @Test
    void infusegiveGivesOpsTheNamedItem() {
        StandInPlayer alice = op("Alice");
        StandInPlayer bob = join("Bob");
        type(alice, "/infusegive fire");
        // Model 10 is the fire item, the same number the drop test reads for a drained fire
        // secondary.
        assertEquals(10, modelIn(alice, 0));
        assertEquals("§cIncorrect usage: Ex. /infusegive fire", type(alice, "/infusegive"));
        type(bob, "/infusegive fire");
        assertNull(bob.getInventory().getItem(0));
    }

    @Test
    void infusegiveGivesApophisToTheNamedPlayers() {
        StandInPlayer one = join("PlayerOne");
        type(one, "/infusegive apophis");
        // PlayerOne is never made op, yet the test expects the apophis item (model 15).
        assertEquals(15, modelIn(one, 0));
    }

    @Test
    void tabCompletesTheEffectName() {
        StandInPlayer alice = op("Alice");
        // Order follows the effect list, not the alphabet. "n" finds nothing because none is left
        // out, and the trailing space starts an empty second argument, which gets no suggestions.
        assertEquals(List.of("feather", "frost", "fire"), server.tabComplete(alice, "/infusegive f"));
        assertEquals(List.of("strength", "speed"), server.tabComplete(alice, "/setcooldown s"));
        assertEquals(List.of(), server.tabComplete(alice, "/setduration n"));
        assertEquals(List.of(), server.tabComplete(alice, "/setduration strength "));
    }

    @Test
    void iprimarySparksHeartAndUsesUpApophis() {
        StandInPlayer alice = join("Alice");
        // Effect 2 is heart; its spark raises max health to 40 and heals to it.
        drink(alice, 2);
        type(alice, "/iprimary");
        assertEquals(40, alice.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        assertEquals(40, alice.getHealth());
        assertTrue(save(alice).isPrimaryActivated());
        // The cooldown starts from the same activation time as the duration.
        assertFalse(save(alice).isPrimaryCooldownOver());

        StandInPlayer bob = join("Bob");
        EffectFileManager.setPrimary(bob.getUniqueId().toString(), InfuseEffects.APOPHIS);
        type(bob, "/iprimary");
        // One spark uses up an apophis primary and leaves NONE.
        assertEquals(InfuseEffects.NONE, save(bob).getPrimary());
    }

    @Test
    void iprimaryDoesNothingWithoutPrimaryOrOnCooldown() {
        StandInPlayer alice = join("Alice");
        type(alice, "/iprimary");
        assertFalse(save(alice).isPrimaryActivated());
        drink(alice, 5);
        // Feather lasts 7 s and cools down for 30 s from its activation.
        save(alice).setLastPrimaryActivation(System.currentTimeMillis() - 10_000);
        // 10 s after activation the 7 s duration is over but 20 s of cooldown remain, so the
        // command does nothing.
        type(alice, "/iprimary");
        assertNull(alice.getPotionEffect(PotionEffectType.LEVITATION));
        save(alice).setLastPrimaryActivation(System.currentTimeMillis() - 31_000);
        type(alice, "/iprimary");
        // 31 s puts the cooldown 1 s over, so the spark fires: levitation with amplifier 25.
        assertEquals(25, alice.getPotionEffect(PotionEffectType.LEVITATION).getAmplifier());
    }

    @Test
    void iprimaryThunderStrikesUntrustedPlayersNear() {
        StandInPlayer zeus = at("CmdZeus", 0);
        StandInPlayer foe = at("CmdFoe", 5);
        StandInPlayer friend = at("CmdFriend", -5);
        StandInPlayer far = at("CmdFar", 30);
        drink(zeus, 7);
        type(zeus, "/trust CmdFriend");
        type(zeus, "/iprimary");
        ticks(1);
        // 17 is 20 minus 3 for the untrusted player 5 blocks off; the trusted one at -5, the one
        // 30 blocks off and the caster keep 20.
        assertEquals(17, foe.getHealth());
        assertEquals(20, friend.getHealth());
        assertEquals(20, far.getHealth());
        assertEquals(20, zeus.getHealth());
    }

    @Test
    void iprimaryEnderLaunchesAndLaysHarmingClouds() {
        StandInPlayer alice = at("CmdEnder", 0);
        StandInPlayer bob = at("CmdEnderFoe", 1);
        drink(alice, 13);
        type(alice, "/iprimary");
        // The caster is launched 4 along z and 0.3 up.
        assertEquals(4, alice.getVelocity().getZ(), 1e-9);
        assertEquals(0.3, alice.getVelocity().getY(), 1e-9);
        ticks(1);
        // 10 true damage after the 0.1 hurt hit.
        assertEquals(9.9, bob.getHealth(), 1e-9);
        // The player 1 block away is thrown up with y velocity 3, and a harming cloud owned by the
        // caster is left nearby.
        assertEquals(3, bob.getVelocity().getY());
        AreaEffectCloud cloud = (AreaEffectCloud) alice.getNearbyEntities(5, 200, 5).stream()
                .filter(e -> e instanceof AreaEffectCloud).findFirst().orElseThrow();
        assertEquals(PotionType.HARMING, cloud.getBasePotionType());
        assertEquals(alice.getUniqueId(), cloud.getOwnerUniqueId());
    }

    @Test
    void isecondaryFireBurnsUntrustedPlayersNear() {
        StandInPlayer alice = at("CmdFire", 0);
        StandInPlayer bob = at("CmdFireFoe", 3);
        drink(alice, 10);
        type(alice, "/isecondary");
        assertTrue(save(alice).isSecondaryActivated());
        ticks(1);
        // 18.9 is 20 minus the 0.1 hurt hit minus 1 true damage.
        assertEquals(18.9, bob.getHealth(), 1e-9);
        assertTrue(bob.getFireTicks() > 0);
        // The fire spark also sets the caster alight.
        assertTrue(alice.getFireTicks() > 30);
    }

    @Test
    void isecondarySpeedDashesAndStartsTheCooldown() {
        StandInPlayer alice = join("Alice");
        drink(alice, 12);
        type(alice, "/isecondary");
        // Speed's dash sets z velocity 2.25.
        assertEquals(2.25, alice.getVelocity().getZ(), 1e-9);
        assertFalse(save(alice).isSecondaryCooldownOver());
    }

    @Test
    void pdrainPutsThePrimaryBackIntoAnItem() {
        StandInPlayer alice = join("Alice");
        drink(alice, 1);
        // A swap time of 0 puts the swap cooldown far in the past, so draining is allowed.
        save(alice).setLastPrimarySwap(0);
        type(alice, "/pdrain");
        // The strength item (model 1) comes back into slot 0 and the primary is cleared.
        assertEquals(1, modelIn(alice, 0));
        assertEquals(InfuseEffects.NONE, save(alice).getPrimary());
    }

    @Test
    void sdrainPutsTheSecondaryBackIntoAnItem() {
        StandInPlayer alice = join("Alice");
        drink(alice, 9);
        save(alice).setLastSecondarySwap(0);
        type(alice, "/sdrain");
        assertEquals(9, modelIn(alice, 0));
        assertEquals(InfuseEffects.NONE, save(alice).getSecondary());
    }

    @Test
    void drainIsRefusedWhenEmptyActiveOrCoolingDown() {
        StandInPlayer alice = join("Alice");
        assertEquals("§cIncorrect Usage: You have no primary effect equipped!", type(alice, "/pdrain"));
        assertEquals("§cIncorrect Usage: You have no secondary effect equipped!", type(alice, "/sdrain"));
        drink(alice, 1);
        save(alice).setLastPrimarySwap(System.currentTimeMillis() - 500);
        // 500 ms after a swap the wait is printed in minutes and whole seconds, dropping the
        // partial second.
        assertEquals("§cYou can drain your effect in §l0:59§r", type(alice, "/pdrain"));
        save(alice).setLastPrimarySwap(0);
        type(alice, "/iprimary");
        // While the effect is active the drain gets its own refusal.
        assertEquals("§cYou can't drain your effect while it's active!", type(alice, "/pdrain"));
        // Strength cools down for 90 s from its activation; 30 s have passed.
        save(alice).setLastPrimaryActivation(System.currentTimeMillis() - 30_500);
        assertEquals("§cYou can drain your effect in §l0:59§r", type(alice, "/pdrain"));
        // None of the refused drains changed the primary or gave an item.
        assertEquals(InfuseEffects.STRENGTH, save(alice).getPrimary());
        assertNull(alice.getInventory().getItem(0));
    }

    @Test
    void drainDropsTheItemWhenTheInventoryIsFullAndApophisGivesNone() {
        StandInPlayer alice = join("Alice");
        drink(alice, 10);
        save(alice).setLastSecondarySwap(0);
        // 36 stacks of 64 dirt fill every main slot, so the drained fire item has to be dropped.
        alice.getInventory().addItem(new ItemStack(Material.DIRT, 36 * 64));
        type(alice, "/sdrain");
        Item dropped = drops(alice).get(0);
        assertEquals(10, dropped.getItemStack().getItemMeta().getCustomModelData());
        assertEquals(InfuseEffects.NONE, save(alice).getSecondary());

        EffectFileManager.setPrimary(alice.getUniqueId().toString(), InfuseEffects.APOPHIS);
        alice.getInventory().setItem(0, null);
        type(alice, "/pdrain");
        // Draining apophis clears it but gives no item back.
        assertEquals(InfuseEffects.NONE, save(alice).getPrimary());
        assertNull(alice.getInventory().getItem(0));
    }

    @Test
    void trustTogglesAndAnswersSelfAndUnknownNames() {
        StandInPlayer alice = join("Alice");
        StandInPlayer bob = join("Bob");
        assertEquals("§a§lBob§r§a has been trusted", type(alice, "/trust Bob"));
        assertTrue(save(alice).getTrustedPlayerList().contains(bob));
        assertEquals("§c§lBob§r§c has been un-trusted", type(alice, "/trust Bob"));
        assertFalse(save(alice).getTrustedPlayerList().contains(bob));
        // Trusting yourself gets a gold reply and adds nobody.
        assertTrue(type(alice, "/trust Alice").startsWith("§6"));
        assertTrue(save(alice).getTrustedPlayerList().isEmpty());
        assertEquals("§cPlayer is not online/does not exist", type(alice, "/trust Nobody"));
        assertEquals("§cIncorrect usage: Ex. /trust <username>", type(alice, "/trust"));
    }

    @Test
    void trustedListsNamesOrSaysThereAreNone() {
        StandInPlayer alice = join("Alice");
        join("Bob");
        join("Carol");
        assertEquals("§cYou have no trusted players", type(alice, "/trusted"));
        type(alice, "/trust Bob");
        type(alice, "/trust Carol");
        // Names are joined with ", " in the order they were trusted.
        assertEquals("§aTrusted players: Bob, Carol", type(alice, "/trusted"));
    }

    @Test
    void setdurationChangesHowLongTheNextSparkLasts() {
        StandInPlayer alice = op("Alice");
        assertEquals("§aDuration of strength set to §l5 seconds", type(alice, "/setduration strength 5"));
        drink(alice, 1);
        type(alice, "/iprimary");
        // The new 5 s length applies to the spark started after the command.
        assertTrue(save(alice).getPrimaryDurationLeft() <= 5000);
        save(alice).setLastPrimaryActivation(System.currentTimeMillis() - 6000);
        ticks(4);
        // 6 s back puts the 5 s duration 1 s over; the flag is cleared by the time four ticks have
        // passed.
        assertFalse(save(alice).isPrimaryActivated());
    }

    @Test
    void setdurationAndSetcooldownRefuseBadArguments() {
        StandInPlayer alice = op("Alice");
        assertEquals("§cIncorrect usage: Ex. /setduration strength 20", type(alice, "/setduration strength"));
        assertEquals("§cIncorrect usage: Ex. /setduration strength 20", type(alice, "/setduration strength ten"));
        assertEquals("§cIncorrect usage: Ex. /setcooldown strength 90", type(alice, "/setcooldown nothing 10"));
        // None of the refused commands changed strength's 20 s length or 90 s cooldown.
        assertEquals(20, InfuseEffects.STRENGTH.getLength());
        assertEquals(90, InfuseEffects.STRENGTH.getCooldown());
    }

    @Test
    void setcooldownChangesTheNextCooldown() {
        StandInPlayer alice = op("Alice");
        type(alice, "/setcooldown strength 30");
        drink(alice, 1);
        type(alice, "/iprimary");
        save(alice).setLastPrimaryActivation(System.currentTimeMillis() - 31_000);
        assertTrue(save(alice).isPrimaryCooldownOver());
        ticks(20);
        // Once the cooldown is over, the action bar read after 20 ticks holds no m:ss countdown.
        assertFalse(alice.getActionBar().contains(":"));
    }

    @Test
    void setswapcooldownLetsTheNextSwapComeSooner() {
        StandInPlayer alice = op("Alice");
        drink(alice, 1);
        drink(alice, 2);
        assertEquals(InfuseEffects.STRENGTH, save(alice).getPrimary());
        // Drinking heart right after strength is refused and strength stays; after the swap
        // cooldown is set to 0 the same drink goes through.
        assertEquals("§aSwap cooldown set to §l0 seconds", type(alice, "/setswapcooldown 0"));
        drink(alice, 2);
        assertEquals(InfuseEffects.HEART, save(alice).getPrimary());
        // The swap hands back the strength item (model 1) in slot 0.
        assertEquals(1, modelIn(alice, 0));
    }

    @Test
    void saveeffectsWritesPlayereffects() throws Exception {
        StandInPlayer alice = op("Alice");
        drink(alice, 1);
        type(alice, "/saveeffects");
        // The file stores effects by name, so the saved record reads primary: strength.
        assertTrue(Files.readString(dataFile("playereffects.yml").toPath()).contains("primary: strength"));
    }

    @Test
    void loadeffectsRereadsPlayereffects() {
        StandInPlayer alice = op("Alice");
        drink(alice, 1);
        type(alice, "/saveeffects");
        EffectFileManager.setPrimary(alice.getUniqueId().toString(), InfuseEffects.NONE);
        assertEquals("§aEffects loaded", type(alice, "/loadeffects"));
        // Only the in-memory record was cleared, so reading the file back restores strength.
        assertEquals(InfuseEffects.STRENGTH, save(alice).getPrimary());
    }

    @Test
    void craftingRemovesAndReaddsTheRecipes() {
        StandInPlayer alice = op("Alice");
        assertEquals("§aCrafting disabled", type(alice, "/crafting false"));
        // strengthGrid matches no recipe while crafting is off and matches again once it is back
        // on.
        assertNull(server.getCraftingRecipe(strengthGrid(), alice.getWorld()));
        assertEquals("§aCrafting enabled", type(alice, "/crafting true"));
        assertNotNull(server.getCraftingRecipe(strengthGrid(), alice.getWorld()));
    }

    @Test
    void craftingRejectsAnythingButTrueAndFalse() {
        StandInPlayer alice = op("Alice");
        for (String line : List.of("/crafting TRUE", "/crafting no", "/crafting", "/crafting false false")) {
            // Only lowercase true or false as the single argument is accepted; TRUE, no, nothing
            // and two arguments all get the usage reply.
            assertEquals("§cIncorrect usage: Ex. /crafting <true/false>", type(alice, line));
        }
        // The refused lines left the recipes in place.
        assertNotNull(server.getCraftingRecipe(strengthGrid(), alice.getWorld()));
    }

    @Test
    void startGivesEveryoneOneRandomPrimaryAndSecondary() {
        StandInPlayer alice = op("Alice");
        StandInPlayer bob = join("Bob");
        type(bob, "/start");
        // A non-op's /start gives nobody anything.
        assertNull(bob.getInventory().getItem(0));
        type(alice, "/start");
        for (StandInPlayer p : List.of(alice, bob)) {
            assertTrue(InfuseEffects.getEffectList().get(modelIn(p, 0)).isPrimary());
            assertFalse(InfuseEffects.getEffectList().get(modelIn(p, 1)).isPrimary());
            // The model number in slot 0 indexes the effect list directly; staying under 14 keeps
            // apophis, 15 here, out of the draw.
            assertTrue(modelIn(p, 0) < 14);
            assertTrue(p.getMessages().get(p.getMessages().size() - 1).startsWith("§aYou got "));
        }
    }
}
