package dijon.infuserevamp.handlers;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.tick.AbilityManager;
import dijon.infuserevamp.tick.EnderLaunch;
import dijon.infuserevamp.tick.FireAttack;
import dijon.infuserevamp.tick.ThunderStorm;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Listener whose static activate methods are called with a player and run that player's primary or
 * secondary ability. Construction registers it and stores the plugin they need.
 */
public class ActivationHandler implements Listener {


    /**
     * Set only by the constructor. The static methods use it to schedule tasks, so a handler must
     * be constructed before any activation.
     */
    public static InfuseRevamp plugin;


    public ActivationHandler(InfuseRevamp plugin) {
        ActivationHandler.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    //Use the primary ability based on what they are on, or don't
    public static void onPrimaryActivateCommand(Player p) {

        //get UUID and save
        String uuid = p.getUniqueId().toString();
        // Expects the player to already have a save, which the join handler creates.
        PlayerSave save = EffectFileManager.getPlayerData().get(uuid);

        //If the player is not on a primary, return
        if (save.getPrimary().equals(InfuseEffects.NONE)) return;

        //If the player isnt activated and the cooldown is over for primary
        if (!save.isPrimaryActivated() && save.isPrimaryCooldownOver()) {

            //Set the player activated state to true
            EffectFileManager.setPrimaryActive(save, true);

            //Start the ability's cooldown
            EffectFileManager.setPrimaryCooldown(save, System.currentTimeMillis());

            //Reset any active abilities on the player
            AbilityManager.abilityResetter(p);

            //Play the ability activation noise
            p.playSound(p.getLocation(), Sound.BLOCK_BEACON_POWER_SELECT, 1, 2);

            //Do ability-specific things
            switch (save.getPrimary().getName()) {

                // Base max health must be raised before setHealth, because Bukkit rejects a health
                // value above the current maximum.
                case "heart":
                    p.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(40);
                    p.setHealth(40);


                    break;
                case "feather":

                    // 15 ticks is 0.75 s at 20 ticks per second. Amplifier 25 is level 26, giving
                    // a short, very fast rise.
                    p.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 15, 25));

                    break;
                case "thunder":


                    // Runs at once and then every 30 ticks (1.5 s).
                    new ThunderStorm(save, p, plugin).runTaskTimer(plugin, 0L, 30L);

                    break;
                case "ender":


                    //Does a launch in the look direction
                    Vector launch = p.getLocation().getDirection().normalize().multiply(4);
                    // Vertical part is damped, then lifted. Looking level gives y = 0 / 1.3 + 0.3
                    // = 0.3. Looking straight up gives 4 / 1.3 + 0.3, about 3.38.
                    launch.setY(launch.getY() / 1.3);
                    launch.setY(launch.getY() + 0.3);
                    p.setVelocity(launch);

                    // Runs every tick.
                    new EnderLaunch(p).runTaskTimer(plugin, 0L, 1L);

                    break;
                case "apophis":

                    // Using apophis clears the primary, after the active flag and cooldown were
                    // already set above.
                    EffectFileManager.setPrimary(p.getUniqueId().toString(), InfuseEffects.NONE);

                    break;
                default:
                    break;
            }

        }

    }


    //Use the secondary based on what they are on, or don't
    public static void onSecondaryActivateCommand(Player p) {
        //If the player is not on a secondary, return
        String uuid = p.getUniqueId().toString();
        PlayerSave save = EffectFileManager.getPlayerData().get(uuid);
        if (save.getSecondary().equals(InfuseEffects.NONE)) return;

        //If the player isnt activated and the cooldown is over for secondary
        if (!save.isSecondaryActivated() && save.isSecondaryCooldownOver()) {

            // Unlike the primary, the ability action runs before the active flag, cooldown and
            // ability reset are applied.
            switch (save.getSecondary().getName()) {

                case "fire":

                    // Runs at once and then every 20 ticks (1 s).
                    new FireAttack(save, p, plugin).runTaskTimer(plugin, 0L, 20L);

                    break;
                case "speed":

                    Vector v = p.getLocation().getDirection().normalize().multiply(2.25);
                    // Halving y keeps the dash low. Straight up gives 2.25 / 2 = 1.125.
                    v.setY(v.getY() / 2);
                    p.setVelocity(v);


                    break;
                default:
                    break;
            }

            //Set the player as activated
            EffectFileManager.setSecondaryActive(save, true);

            //Start the cooldown
            EffectFileManager.setSecondaryCooldown(save, System.currentTimeMillis());

            //Reset any old effects on the player
            AbilityManager.abilityResetter(p);

            //play noise
            p.playSound(p.getLocation(), Sound.BLOCK_BEACON_POWER_SELECT, 1, 2);


        }


    }

}
