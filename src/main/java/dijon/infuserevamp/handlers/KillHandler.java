/*
 * On a player's death, removes one infused effect and drops its potion item at the death spot. The
 * primary is taken first unless it is NONE or APOPHIS; otherwise the secondary goes, if any. Both
 * activations and ability cooldowns are then cleared, and ability state is reset.
 */
package dijon.infuserevamp.handlers;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.itemsparticles.EffectItemStacks;
import dijon.infuserevamp.tick.AbilityManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

//Death handler which just applies and removes changes
public class KillHandler implements Listener {


    public KillHandler(InfuseRevamp plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onKill(PlayerDeathEvent e) {

        // getEntity already returns the dying Player; getPlayer returns that same player.
        Player p = e.getEntity().getPlayer();
        // A save is expected to exist, since JoinLeaveHandler creates one on a player's first
        // join.
        PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());


        String uuid = p.getUniqueId().toString();

        //Get the player's effects
        InfuseEffect pEffect = EffectFileManager.getPrimary(uuid);
        InfuseEffect sEffect = EffectFileManager.getSecondary(uuid);

        //Uninfuse one effect when player dies, primary first, and drop its item
        if (!(pEffect.equals(InfuseEffects.NONE)) && !(pEffect.equals(InfuseEffects.APOPHIS))) {
            // The item list is zero-based while effect ids are offset by one, so an effect with id
            // 3 drops the item at index 2.
            ItemStack effectItem = EffectItemStacks.getItemList().get(pEffect.getId() - 1);

            // dropItemNaturally scatters the item slightly around the location.
            Item iEnt = p.getWorld().dropItemNaturally(p.getLocation(), effectItem);

            //No damage or burny
            iEnt.setInvulnerable(true);


            EffectFileManager.setPrimary(uuid, InfuseEffects.NONE);


        } else {
            // Reached when the primary is NONE or APOPHIS, so an APOPHIS primary is never dropped
            // or cleared here.
            if (!sEffect.equals(InfuseEffects.NONE)) {
                ItemStack effectItem = EffectItemStacks.getItemList().get(sEffect.getId() - 1);

                Item iEnt = p.getWorld().dropItemNaturally(p.getLocation(), effectItem);

                //No damage or burny
                iEnt.setInvulnerable(true);


                EffectFileManager.setSecondary(uuid, InfuseEffects.NONE);


            }
        }

        //Clean up any leftover cooldowns or activations
        EffectFileManager.setPrimaryActive(save, false);
        EffectFileManager.setSecondaryActive(save, false);

        // A zero start time is the same value EffectDrinkHandler writes when an effect is newly
        // equipped.
        EffectFileManager.setPrimaryCooldown(save, 0);
        EffectFileManager.setSecondaryCooldown(save, 0);

        // The reset runs after the saved state is cleared, so both slots start from a clean state.
        AbilityManager.abilityResetter(p);

    }
}
