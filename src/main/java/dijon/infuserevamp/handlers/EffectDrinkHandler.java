package dijon.infuserevamp.handlers;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.FakerManager;
import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.itemsparticles.EffectItemStacks;
import dijon.infuserevamp.tick.AbilityManager;
import dijon.infuserevamp.tick.HUDController;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Drinking a potion with custom model data equips the effect keyed by that data into the primary
 * or secondary slot.
 */
public class EffectDrinkHandler implements Listener {


    public EffectDrinkHandler(InfuseRevamp plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void equipCheck(PlayerItemConsumeEvent e) {
        //Get player and uuid
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();
        PlayerSave save = EffectFileManager.getPlayerData().get(uuid);


        //if item isnt potion, return
        if (p.getInventory().getItemInMainHand().getType() != Material.POTION) return;

        //If the item is a normal potion
        if (p.getInventory().getItemInMainHand().getType() == Material.POTION) {

            //If it has no custom model data, it is not an effect potion
            if (!p.getInventory().getItemInMainHand().getItemMeta().hasCustomModelData()) {
                //Cancel the event to prevent drinking the item, takes the potion in main hand and makes the stack one fewer
                e.setCancelled(true);
                // The drink is cancelled and the stack is reduced by hand, so an unmarked potion
                // is lost without any effect.
                p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);

                return;
            }

            //Assign the id of the item, and get the effect that has that model data
            int id = Objects.requireNonNull(p.getInventory().getItemInMainHand().getItemMeta()).getCustomModelData();
            // Custom model data is the key into the effect list.
            InfuseEffect effect = InfuseEffects.getEffectList().get(id);

            //If the new effect is a primary effect
            if (effect.isPrimary()) {


                //If either primary cooldown is not over and they have an effect they are equiped to
                if ((!save.isPrimarySwapCooldownOver() || !save.isPrimaryCooldownOver()) && !(EffectFileManager.getPrimary(uuid).equals(InfuseEffects.NONE))) {

                    //Get the max of the two cooldowns
                    long bigTime = Math.max(save.getPrimarySwapCooldownLeft(), save.getPrimaryCooldownLeft());

                    //Send the message
                    p.sendMessage(ChatColor.RED + "You can swap your effect in " + HUDController.toMinutes(bigTime));

                    //cancel event
                    e.setCancelled(true);

                    //exit method
                    return;

                    //If the cooldowns are over or the effect is NONE


                } else {

                    //Take the potion out of the player's hand
                    p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);

                    //If the effect is not NONE, the player gets their old effect back.
                    if (!(EffectFileManager.getPrimary(uuid).equals(InfuseEffects.NONE))) {


                        // The item list is indexed by effect id minus one, so id 1 is index 0. The
                        // old effect comes back as an item before it is replaced.
                        ItemStack currentPrimaryEffectItem = EffectItemStacks.getItemList().get(EffectFileManager.getPrimary(p.getUniqueId().toString()).getId() - 1);

                        p.getInventory().addItem(currentPrimaryEffectItem);


                    }
                    //If apophis, reset abilities
                    if (effect.equals(InfuseEffects.APOPHIS)) {


                        // Apophis is equipped with no swap or ability cooldown started.
                        EffectFileManager.setPrimary(uuid, effect);
                        AbilityManager.abilityResetter(p);

                        //Return for no more effects
                        return;

                    }

                    //Otherwise start the cooldowns

                    EffectFileManager.setPrimary(uuid, effect);
                    // The swap cooldown starts now. An ability cooldown of 0 makes the new effect
                    // usable right away.
                    EffectFileManager.setPrimarySwapCooldown(save, System.currentTimeMillis());

                    EffectFileManager.setPrimaryCooldown(save, 0);


                    // Runs after setPrimary, so leftover effects of the old primary are cleared.
                    AbilityManager.abilityResetter(p);


                    //1.3 sound
                    p.playSound(p.getLocation(), Sound.BLOCK_BREWING_STAND_BREW, 1, 1.3f);

                    // Disable runs before save, so the disabled state is what gets stored.
                    if (effect.equals(InfuseEffects.ENDER)) {
                        FakerManager.disableFaker();
                        FakerManager.saveFaker();
                    }
                }
            }
            //If the item is not primary, same process
            else {
                // Same rule as the primary: the block applies only when a secondary is already
                // equipped.
                if ((!save.isSecondarySwapCooldownOver() || !save.isSecondaryCooldownOver()) && !(EffectFileManager.getSecondary(uuid).equals(InfuseEffects.NONE))) {

                    long bigTime = Math.max(save.getSecondarySwapCooldownLeft(), save.getSecondaryCooldownLeft());

                    p.sendMessage(ChatColor.RED + "You can swap your effect in " + HUDController.toMinutes(bigTime));

                    e.setCancelled(true);
                    return;

                } else {

                    p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);

                    if (!(EffectFileManager.getSecondary(uuid).equals(InfuseEffects.NONE))) {

                        // Index is effect id minus one, as for the primary.
                        ItemStack currentSecondaryEffectItem = EffectItemStacks.getItemList().get(EffectFileManager.getSecondary(p.getUniqueId().toString()).getId() - 1);

                        p.getInventory().addItem(currentSecondaryEffectItem);

                    }


                    EffectFileManager.setSecondary(uuid, effect);
                    EffectFileManager.setSecondarySwapCooldown(save, System.currentTimeMillis());

                    EffectFileManager.setSecondaryCooldown(save, 0);

                    AbilityManager.abilityResetter(p);

                    p.playSound(p.getLocation(), Sound.BLOCK_BREWING_STAND_BREW, 1, 1.3f);
                }
            }
        }
        //If it's not a potion
        else {
            //Cancel the event and take potion

            e.setCancelled(true);

            p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);

        }
    }
}
