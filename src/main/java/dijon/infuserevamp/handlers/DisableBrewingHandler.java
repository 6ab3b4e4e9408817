/*
 * Blocks several vanilla potion and item mechanics. It cancels splash-potion use, any click in a
 * brewing-stand view, drinking plain potions that lack custom model data, and damage to dropped
 * item entities. The constructor registers the instance with Bukkit, and each handler then acts
 * alone on the event it receives.
 */
package dijon.infuserevamp.handlers;

import dijon.infuserevamp.InfuseRevamp;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class DisableBrewingHandler implements Listener {

    ArrayList<Material> netherite = new ArrayList<>();

    /**
     * Registration makes Bukkit route the annotated handlers below to this instance.
     */
    public DisableBrewingHandler(InfuseRevamp plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);

        netherite.add(Material.NETHERITE_AXE);
        netherite.add(Material.NETHERITE_HELMET);
        netherite.add(Material.NETHERITE_CHESTPLATE);
        netherite.add(Material.NETHERITE_LEGGINGS);
        netherite.add(Material.NETHERITE_BOOTS);
        netherite.add(Material.NETHERITE_BLOCK);


    }


    //Cancels interactions with splash potions
    @EventHandler
    public void brewingCheck(PlayerInteractEvent e) {

        // The null check is needed because interacting with an empty hand yields no item.
        if (e.getItem() != null && e.getItem().getType().equals(Material.SPLASH_POTION)) {
            e.setCancelled(true);
        }
    }


    //prevent inventory shenanigans
    @EventHandler
    public void brewingCheckInv(InventoryClickEvent e) {

        Player p = (Player) e.getWhoClicked();

        Material itemInHand = p.getInventory().getItemInMainHand().getType();


        // getInventory is the top inventory of the open view, so every click is cancelled while a
        // brewing stand is open, even clicks in the player's own slots.
        if (e.getInventory().getType().equals(InventoryType.BREWING)) {
            e.setCancelled(true);
        }
        // This reads the main hand, not the clicked item, so any inventory click is cancelled
        // while a splash potion is held.
        if (itemInHand.equals(Material.SPLASH_POTION)) {
            e.setCancelled(true);
        }
    }

    //Blocks drinking potions that have no custom model data
    @EventHandler
    public void brewingCheckAgain(PlayerItemConsumeEvent e) {

        Player p = e.getPlayer();

        Material itemInHand = p.getInventory().getItemInMainHand().getType();

        // Potions with custom model data pass, so EffectDrinkHandler can still consume effect
        // potions; plain potions and water bottles are stopped.
        if (itemInHand.equals(Material.POTION) && !p.getInventory().getItemInMainHand().getItemMeta().hasCustomModelData()) {
            e.setCancelled(true);
        }

    }
    @EventHandler
    public void noLavaBetter(EntityDamageEvent e){
        // Any damage cause is cancelled for dropped items, lava included.
        if (e.getEntity().getType().equals(EntityType.ITEM)){
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void explosionImmune(EntityDamageEvent e){
        // A narrower cause list covering explosions, lightning and fire; both handlers see the
        // same event, and cancelling it twice leaves it cancelled.
        if (e.getEntityType().equals(EntityType.ITEM) && (e.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)||
                e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)||e.getCause().equals(EntityDamageEvent.DamageCause.LIGHTNING)||
                e.getCause().equals(EntityDamageEvent.DamageCause.FIRE)||e.getCause().equals(EntityDamageEvent.DamageCause.FIRE_TICK))){
            e.setCancelled(true);
        }
    }

}
