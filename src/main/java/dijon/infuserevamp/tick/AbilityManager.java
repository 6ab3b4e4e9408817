/*
 * Applies each player's infusion abilities on a repeating server task every 10 ticks. For each
 * eligible online player, the task reads the player's primary effect, secondary effect and
 * PlayerSave from EffectFileManager. It then applies potion effects, attributes, flight rules and
 * particles, and builds up a local attack-damage value that is written once at the end of the
 * pass. The static enchantment managers raise an enchantment on matching items and keep the old
 * level in custom model data, so the "off" call can put that level back. abilityResetter undoes
 * attributes, infinite potion effects and every boosted enchantment.
 */
package dijon.infuserevamp.tick;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.itemsparticles.ParticleSummons;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class AbilityManager {

    /**
     * Players in this list are skipped whole by the tick task, so none of their abilities are
     * applied or refreshed while they are in it. Membership is checked with contains, which uses
     * Player equality.
     */
    public static ArrayList<Player> stunned = new ArrayList<>();

    /**
     * Item types that hasteManager boosts with Fortune. The constructor appends to this list, so
     * each new AbilityManager adds the materials again; contains still answers the same.
     */
    public static ArrayList<Material> fortuneTools = new ArrayList<>();

    /**
     * Sword types used by both emeraldManager (Looting) and fireAspectManager (Fire Aspect).
     */
    public static ArrayList<Material> lootingTools = new ArrayList<>();

    InfuseRevamp plugin;

    double strengthMod;

    /**
     * The tool lists must be filled before the first scheduled run, because every enchantment
     * manager matches items against them.
     */
    public AbilityManager(InfuseRevamp plugin) {
        this.plugin = plugin;

        initializeFortuneTools();

        initializeLootingTools();

        // Starts with no delay and repeats every 10 ticks. Potion effects given below with 30 or
        // 40 tick durations are therefore renewed before they run out and stay on without a gap
        // for as long as the condition holds.
        Bukkit.getScheduler().runTaskTimer(plugin, ()->{

            for(Player p : Bukkit.getOnlinePlayers()) {
                if(p.hasMetadata("NPC") || p.getWorld().getName().equals("Lobby") || p.getWorld().getName().equals("infuseduels") || p.getGameMode().equals(GameMode.SPECTATOR)) continue;

                // A stunned player also keeps whatever attack damage was set for them last,
                // because the write at the end of the pass is skipped too.
                if(stunned.contains(p)) continue;

                // Base attack damage of 1. Each ability below adds to or subtracts from this
                // local, and the sum becomes the base attack damage. Example: active strength (+3)
                // plus ocean while in water (+1) gives 1+3+1 = 5.
                double strengthMod = 1;

                InfuseEffect primaryEffect = EffectFileManager.getPrimary(p.getUniqueId().toString());
                InfuseEffect secondaryEffect = EffectFileManager.getSecondary(p.getUniqueId().toString());
                PlayerSave playerSave = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());

                // Only one primary case runs per pass. Names with no case, and "enderfake", leave
                // strengthMod and the player untouched.
                switch (primaryEffect.getName()){
                    case "strength":
                        if(playerSave.isPrimaryActivated()) {
                            // Active strength gives a damage base of 4; the passive form gives
                            // 2.5.
                            strengthMod += 3;
                        }
                        else {
                            strengthMod += 1.5;
                        }
                        break;
                    case "haste":
                        // Fortune is boosted on every pass while haste is the primary, whether or
                        // not it is activated.
                        hasteManager(p, true);
                        if(playerSave.isPrimaryActivated()) {
                            // Amplifier 99 is Haste level 100. In the same active state the damage
                            // base drops to 1-1 = 0.
                            p.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 40, 99));
                            strengthMod -= 1;
                        }
                        else p.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, -1, 1));
                        break;
                    case "invis":
                        if(playerSave.isPrimaryActivated()) {
                            ParticleSummons.invisParticles(p);
                            p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, -1, 1));
                            ArrayList<Player> inRange = new ArrayList<>();
                            for(Player opponent : Bukkit.getOnlinePlayers()){
                                // Only players in the same world as p are measured, so distance is
                                // never taken across worlds.
                                if(opponent.hasMetadata("NPC") || opponent.getGameMode().equals(GameMode.SPECTATOR) || !opponent.getWorld().getEnvironment().equals(p.getWorld().getEnvironment()) || !opponent.getWorld().equals(p.getWorld())) continue;
                                // Players on p's trusted list are not blinded. p itself passes
                                // this test at distance 0 and is dropped in the next loop.
                                if(p.getLocation().distance(opponent.getLocation()) < 16 && !playerSave.getTrustedPlayerList().contains(opponent)) inRange.add(opponent);
                            }
                            for(Player opponentInRange: inRange) {
                                if(opponentInRange.equals(p)) continue;
                                opponentInRange.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 2));
                            }
                        }
                        else p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, -1, 1));
                        break;
                    case "feather":
                        // Creative and spectator players keep normal flight at speed 0.1.
                        if(p.getGameMode().equals(GameMode.CREATIVE) || p.getGameMode().equals(GameMode.SPECTATOR)) {
                            p.setAllowFlight(true);
                            p.setFlySpeed(.1f);
                        }
                        else {
                            // In survival, flight is allowed and turned on only while the player's
                            // feet block is cobweb, at half speed (0.05). Leaving the cobweb turns
                            // flight off on the next pass.
                            boolean inCobweb = p.getPlayer().getLocation().getBlock().getType() == Material.COBWEB;
                            p.setAllowFlight(inCobweb);
                            p.setFlySpeed(.05f);
                            p.setFlying(inCobweb);
                        }
                        break;
                    case "frost":
                        double defaultSpeed = .1;
                        // The block one below the feet decides ice; the block at the feet also
                        // counts for a thin snow layer.
                        Material blockUnder = p.getLocation().add(0, -1,0).getBlock().getType();
                        Material blockIn = p.getLocation().add(0, 0,0).getBlock().getType();
                        boolean blockUnderIce = blockUnder.equals(Material.ICE) ||
                                blockUnder.equals(Material.PACKED_ICE) ||
                                blockUnder.equals(Material.BLUE_ICE);
                        if(blockUnderIce) {
                            // Ice of any of the three kinds gives a base speed of 0.1*3 = 0.3;
                            // snow gives 0.1*1.6 = 0.16; anything else resets it to 0.1.
                            p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(defaultSpeed*3);
                        }
                        else if(blockUnder.equals(Material.SNOW_BLOCK) || blockIn.equals(Material.SNOW)) {
                            p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(defaultSpeed*1.6);
                        }
                        else {
                            p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(defaultSpeed);
                        }

                        break;
                    case "regen":
                        if(playerSave.isPrimaryActivated()) {
                            ParticleSummons.regenParticles(p);
                            ArrayList<Player> inRange = new ArrayList<>();
                            for(Player trusted : playerSave.getTrustedPlayerList()){
                                // Null entries in the trusted list are skipped.
                                if(trusted == null) continue;
                                if(p.getWorld().getEnvironment().equals(trusted.getWorld().getEnvironment()) && p.getWorld().equals(trusted.getWorld())) {
                                    if(p.getLocation().distance(trusted.getLocation()) < 16) inRange.add(trusted);
                                }
                            }
                            for(Player teammate : inRange) {
                                teammate.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 2));
                            }
                            // The caster is healed as well, even though they are not in their own
                            // trusted list.
                            p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 2));
                        }
                        break;
                    case "ender":
                        // A new EnderCrystals task is scheduled on every pass, to run every tick.
                        new EnderCrystals(p).runTaskTimer(plugin, 0, 1);
                        for(Player target : Bukkit.getOnlinePlayers()){
                            if(target.hasMetadata("NPC") || target.equals(p) || target.getGameMode().equals(GameMode.SPECTATOR) || !target.getWorld().getEnvironment().equals(p.getWorld().getEnvironment()) || !target.getWorld().equals(p.getWorld())) continue;
                            double distance = p.getLocation().distance(target.getLocation());
                            // Non-trusted players within 64 blocks glow for 30 ticks. That
                            // outlasts the 10 tick period, so glowing only fades about 1.5 seconds
                            // after they leave range or the ender player goes offline.
                            if(distance < 64 && !playerSave.getTrustedPlayerList().contains(target)) {
                                target.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 30, 0));
                            }
                        }
                        break;
                    case "apophis":
                        strengthMod+=3;
                        // Unlike heart, apophis sets max health to 30 with no activation check,
                        // and raises the damage base to 4.
                        p.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(30);
                        p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, -1, 0));
                        p.addPotionEffect(new PotionEffect(PotionEffectType.DOLPHINS_GRACE, -1, 0));
                        p.addPotionEffect(new PotionEffect(PotionEffectType.HERO_OF_THE_VILLAGE, -1, 9));
                        p.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, -1, 1));
                        break;
                    case "heart":
                        // Heart gives 40 max health while activated and 30 otherwise.
                        // abilityResetter leaves max health alone for heart players.
                        if(playerSave.isPrimaryActivated()) {
                            p.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(40);
                        }
                        else p.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(30);
                        break;
                    case "enderfake":
                        break;
                    default:

                }
                // The secondary switch runs after the primary, so its damage bonuses stack on the
                // primary's value.
                switch (secondaryEffect.getName()){
                    case "ocean":
                        // A storm anywhere in the world counts as being in water for the +1 damage
                        // bonus.
                        boolean inWater = p.getPlayer().getLocation().getBlock().getType() == Material.WATER || p.getWorld().hasStorm();
                        p.addPotionEffect(new PotionEffect(PotionEffectType.CONDUIT_POWER, -1, 0));
                        p.addPotionEffect(new PotionEffect(PotionEffectType.DOLPHINS_GRACE, -1, 0));
                        if(inWater) strengthMod+=1;
                        break;
                    case "fire":
                        // The boosts are switched on or off on every pass to match the activation
                        // state. Turning them off restores the stored levels.
                        if(playerSave.isSecondaryActivated()) {
                            fireAspectManager(p, true);
                            flameAspectManager(p, true);
                        }
                        else {
                            fireAspectManager(p, false);
                            flameAspectManager(p, false);
                        }
                        if(p.getGameMode().equals(GameMode.CREATIVE) || p.getGameMode().equals(GameMode.SPECTATOR)) {
                            p.setAllowFlight(true);
                            p.setFlySpeed(.1f);
                        }
                        else {
                            // Lava is checked one block above the feet, so flight and swimming
                            // turn on only when the player's head-height block is lava.
                            boolean inLava = p.getPlayer().getLocation().add(new Vector(0, 1, 0)).getBlock().getType() == Material.LAVA;
                            p.setSwimming(inLava);
                            p.setAllowFlight(inLava);
                            p.setFlySpeed(.05f);
                            p.setFlying(inLava);
                        }

                        // Fire ticks are read before fire resistance is applied. Burning still
                        // counts for +1 damage even though fire resistance stops the harm.
                        boolean onFire = p.getFireTicks() > 0;
                        p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, -1, 1));
                        if(onFire) strengthMod+=1;
                        break;
                    case "emerald":
                        emeraldManager(p, true);
                        // Looting 5 is applied on every pass with emerald, activated or not.
                        // Activation only raises Hero of the Village to amplifier 126, for 40
                        // ticks.
                        if(playerSave.isSecondaryActivated()) {
                            p.addPotionEffect(new PotionEffect(PotionEffectType.HERO_OF_THE_VILLAGE, 40, 126));
                        }
                        else {
                            p.addPotionEffect(new PotionEffect(PotionEffectType.HERO_OF_THE_VILLAGE, -1, 2));
                        }
                        break;
                    case "speed":
                        // Both forms last 40 ticks and are renewed every pass: amplifier 3 (Speed
                        // IV) while activated, amplifier 0 otherwise.
                        if(playerSave.isSecondaryActivated()) {
                            p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 40, 3));
                        }
                        else {
                            p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 40, 0));
                        }
                        break;
                    default:
                }
                // The sum is written as the base attack damage once per pass, which replaces the
                // previous value rather than adding to it.
                p.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(strengthMod);
            }
        }, 0, 10);


    }

    /**
     * With on=true, sets Fortune 4 on each fortune tool in the inventory contents. With on=false,
     * removes Fortune from tools at exactly level 4 and puts back any level saved in custom model
     * data. Example: Fortune 2 pickaxe → data 2, Fortune 4 → after off, Fortune 2. A pickaxe
     * without Fortune gets Fortune 4 and, with no saved data, ends with none.
     */
    public static void hasteManager(Player p, boolean on) {
        ItemStack[] contents = p.getInventory().getContents();
        if(on) {
            for(ItemStack item : contents){
                if(item != null) {
                    if(fortuneTools.contains(item.getType())) {
                        // keep the original level in the custom model data so it can be restored later
                        if(item.getEnchantments().containsKey(Enchantment.FORTUNE) && item.getEnchantments().get(Enchantment.FORTUNE) != 4) {
                            ItemMeta meta = item.getItemMeta();
                            meta.setCustomModelData(item.getEnchantments().get(Enchantment.FORTUNE));
                            item.setItemMeta(meta);
                        }
                        // The != 4 check above means a tool already at 4 keeps its first saved
                        // level on later passes.
                        item.addUnsafeEnchantment(Enchantment.FORTUNE, 4);
                    }
                }
            }
        }
        else {
            for(ItemStack item : contents){
                if(item != null) {
                    if(fortuneTools.contains(item.getType())) {
                        // Only level 4 counts as boosted, so Fortune at any other level is left as
                        // it is.
                        if(item.getEnchantments().containsKey(Enchantment.FORTUNE) && item.getEnchantments().get(Enchantment.FORTUNE) == 4)  {
                            item.removeEnchantment(Enchantment.FORTUNE);
                            if(item.hasItemMeta() && item.getItemMeta().hasCustomModelData()) {
                                Bukkit.getLogger().info(String.valueOf(item.getItemMeta().getCustomModelData()));
                                item.addUnsafeEnchantment(Enchantment.FORTUNE, item.getItemMeta().getCustomModelData());
                            }
                        }
                    }
                }
            }
        }
    }

    public static void initializeFortuneTools() {
        fortuneTools.add(Material.WOODEN_PICKAXE);
        fortuneTools.add(Material.STONE_PICKAXE);
        fortuneTools.add(Material.IRON_PICKAXE);
        fortuneTools.add(Material.GOLDEN_PICKAXE);
        fortuneTools.add(Material.DIAMOND_PICKAXE);
        fortuneTools.add(Material.NETHERITE_PICKAXE);
        fortuneTools.add(Material.WOODEN_AXE);
        fortuneTools.add(Material.STONE_AXE);
        fortuneTools.add(Material.IRON_AXE);
        fortuneTools.add(Material.GOLDEN_AXE);
        fortuneTools.add(Material.DIAMOND_AXE);
        fortuneTools.add(Material.NETHERITE_AXE);
        fortuneTools.add(Material.WOODEN_HOE);
        fortuneTools.add(Material.STONE_HOE);
        fortuneTools.add(Material.IRON_HOE);
        fortuneTools.add(Material.GOLDEN_HOE);
        fortuneTools.add(Material.DIAMOND_HOE);
        fortuneTools.add(Material.NETHERITE_HOE);
    }

    /**
     * Same save-and-restore pattern as hasteManager, using Looting 5 on the sword types in
     * lootingTools.
     */
    public static void emeraldManager(Player p, boolean on) {
        ItemStack[] contents = p.getInventory().getContents();
        if(on) {
            for(ItemStack item : contents){
                if(item != null) {
                    if(lootingTools.contains(item.getType())) {
                        // Only a level other than 5 is saved, so the repeated passes while emerald
                        // is the secondary keep the first saved level.
                        if(item.getEnchantments().containsKey(Enchantment.LOOTING) && item.getEnchantments().get(Enchantment.LOOTING) != 5) {
                            ItemMeta meta = item.getItemMeta();
                            meta.setCustomModelData(item.getEnchantments().get(Enchantment.LOOTING));
                            item.setItemMeta(meta);
                        }
                        item.addUnsafeEnchantment(Enchantment.LOOTING, 5);
                    }
                }
            }
        }
        else {
            for(ItemStack item : contents){
                if(item != null) {
                    if(lootingTools.contains(item.getType())) {
                        if(item.getEnchantments().containsKey(Enchantment.LOOTING) && item.getEnchantments().get(Enchantment.LOOTING) == 5)  {
                            item.removeEnchantment(Enchantment.LOOTING);
                            if(item.hasItemMeta() && item.getItemMeta().hasCustomModelData()) {
                                Bukkit.getLogger().info(String.valueOf(item.getItemMeta().getCustomModelData()));
                                item.addUnsafeEnchantment(Enchantment.LOOTING, item.getItemMeta().getCustomModelData());
                            }
                        }
                    }
                }
            }
        }
    }

    public static void initializeLootingTools() {
        lootingTools.add(Material.WOODEN_SWORD);
        lootingTools.add(Material.STONE_SWORD);
        lootingTools.add(Material.IRON_SWORD);
        lootingTools.add(Material.GOLDEN_SWORD);
        lootingTools.add(Material.DIAMOND_SWORD);
        lootingTools.add(Material.NETHERITE_SWORD);
    }

    /**
     * Same pattern with Fire Aspect 3 on the sword types in lootingTools. Fire Aspect at exactly 3
     * is treated as boosted and removed on off.
     */
    public static void fireAspectManager(Player p, boolean on) {
        ItemStack[] contents = p.getInventory().getContents();
        if(on) {
            for(ItemStack item : contents){
                if(item != null) {
                    // Swords are matched through the looting list, so the same material set gets
                    // both boosts.
                    if(lootingTools.contains(item.getType())) {
                        if(item.getEnchantments().containsKey(Enchantment.FIRE_ASPECT) && item.getEnchantments().get(Enchantment.FIRE_ASPECT) != 3) {
                            ItemMeta meta = item.getItemMeta();
                            meta.setCustomModelData(item.getEnchantments().get(Enchantment.FIRE_ASPECT));
                            item.setItemMeta(meta);
                        }
                        item.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 3);
                    }
                }
            }
        }
        else {
            for(ItemStack item : contents){
                if(item != null) {
                    if(lootingTools.contains(item.getType())) {
                        if(item.getEnchantments().containsKey(Enchantment.FIRE_ASPECT) && item.getEnchantments().get(Enchantment.FIRE_ASPECT) == 3)  {
                            item.removeEnchantment(Enchantment.FIRE_ASPECT);
                            if(item.hasItemMeta() && item.getItemMeta().hasCustomModelData()) {
                                Bukkit.getLogger().info(String.valueOf(item.getItemMeta().getCustomModelData()));
                                item.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, item.getItemMeta().getCustomModelData());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pattern with Flame 3, matched only on BOW.
     */
    public static void flameAspectManager(Player p, boolean on) {
        ItemStack[] contents = p.getInventory().getContents();
        if(on) {
            for(ItemStack item : contents){
                if(item != null) {
                    if(item.getType().equals(Material.BOW)) {
                        if(item.getEnchantments().containsKey(Enchantment.FLAME) && item.getEnchantments().get(Enchantment.FLAME) != 3) {
                            ItemMeta meta = item.getItemMeta();
                            meta.setCustomModelData(item.getEnchantments().get(Enchantment.FLAME));
                            item.setItemMeta(meta);
                        }
                        item.addUnsafeEnchantment(Enchantment.FLAME, 3);
                    }
                }
            }
        }
        else {
            for(ItemStack item : contents){
                if(item != null) {
                    if(item.getType().equals(Material.BOW)) {
                        if(item.getEnchantments().containsKey(Enchantment.FLAME) && item.getEnchantments().get(Enchantment.FLAME) == 3)  {
                            item.removeEnchantment(Enchantment.FLAME);
                            if(item.hasItemMeta() && item.getItemMeta().hasCustomModelData()) {
                                Bukkit.getLogger().info(String.valueOf(item.getItemMeta().getCustomModelData()));
                                item.addUnsafeEnchantment(Enchantment.FLAME, item.getItemMeta().getCustomModelData());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns p to plain defaults: max health 20 (left alone for heart), attack damage 1, speed
     * 0.1, no survival flight, thunder hits 0. It also drops infinite potion effects and restores
     * all boosted enchantments. Needs p to have an entry in the player data map.
     */
    public static void abilityResetter(Player p){
        //attribute zone
        PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());
        double defaultDamage = 1;
        double defaultSpeed = .1;
        // Heart players keep their raised max health.
        if(!save.getPrimary().equals(InfuseEffects.HEART)) {
            p.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(20);
        }
        p.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(defaultDamage);
        p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(defaultSpeed);

        // Only survival players lose flight; other game modes keep their flight setting.
        if(p.getGameMode().equals(GameMode.SURVIVAL))
            p.setAllowFlight(false);

        //out of list zone
        save.setThunderHits(0);

        for(PotionEffect effect : p.getActivePotionEffects()) {
            // Every infinite effect is removed except invisibility on an invis primary. Timed
            // effects such as the 40-tick ones run out by themselves.
            if(!(effect.getType().equals(PotionEffectType.INVISIBILITY) && save.getPrimary().equals(InfuseEffects.INVIS))) {
                if(effect.isInfinite()) p.removePotionEffect(effect.getType());
            }
        }

        // All four managers run in the off mode, so each boosted enchantment is restored or
        // removed whatever the player's secondary is.
        hasteManager(p, false);
        emeraldManager(p, false);
        fireAspectManager(p, false);
        flameAspectManager(p, false);
    }

}
