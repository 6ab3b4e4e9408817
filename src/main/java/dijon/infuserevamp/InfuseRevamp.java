/*
 * Starts the plugin and shuts it down. On enable it loads saved cooldown and effect data,
 * registers each command executor and the shared tab completer, then builds the event handlers and
 * tick-driven managers. On disable it writes effect, cooldown and faker data back out. Order
 * matters here: the effect registry and item list are built before EffectFileManager.setup, and
 * before any command that looks up items by effect id can run. This class keeps no reference to
 * the handlers and managers, so anything they set up lives outside these fields.
 */
package dijon.infuserevamp;

import dijon.infuserevamp.commands.crafting;
import dijon.infuserevamp.commands.hunt;
import dijon.infuserevamp.commands.infusegive;
import dijon.infuserevamp.commands.infusegivetabcomplete;
import dijon.infuserevamp.commands.loadeffects;
import dijon.infuserevamp.commands.pdrain;
import dijon.infuserevamp.commands.primary;
import dijon.infuserevamp.commands.saveeffects;
import dijon.infuserevamp.commands.sdrain;
import dijon.infuserevamp.commands.secondary;
import dijon.infuserevamp.commands.setcooldown;
import dijon.infuserevamp.commands.setduration;
import dijon.infuserevamp.commands.setswapcooldown;
import dijon.infuserevamp.commands.start;
import dijon.infuserevamp.commands.trust;
import dijon.infuserevamp.commands.trusted;
import dijon.infuserevamp.crafting.GlobalCraftingManager;
import dijon.infuserevamp.filemanagers.CooldownFileManager;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.FakerManager;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.handlers.ActivationHandler;
import dijon.infuserevamp.handlers.DisableBrewingHandler;
import dijon.infuserevamp.handlers.EffectDrinkHandler;
import dijon.infuserevamp.handlers.EffectHandlers;
import dijon.infuserevamp.handlers.JoinLeaveHandler;
import dijon.infuserevamp.handlers.KillHandler;
import dijon.infuserevamp.itemsparticles.EffectItemStacks;
import dijon.infuserevamp.tick.AbilityManager;
import dijon.infuserevamp.tick.GlobalCooldownTimer;
import dijon.infuserevamp.tick.HUDController;

import org.bukkit.plugin.java.JavaPlugin;

public final class InfuseRevamp extends JavaPlugin {

    @Override
    public void onEnable() {
        CooldownFileManager.setup(this);

        // These two objects are built only for their side effects and then thrown away, so
        // whatever they prepare must live beyond these instances. They come before
        // EffectFileManager.setup and before the commands that index EffectItemStacks by effect
        // id.
        new InfuseEffects();
        new EffectItemStacks();
        EffectFileManager.setup(this);

        // Each name must be declared in the plugin's plugin.yml. For an undeclared command,
        // getCommand returns null and setExecutor then throws, which stops the rest of onEnable.
        getCommand("loadeffects").setExecutor(new loadeffects());
        getCommand("saveeffects").setExecutor(new saveeffects());
        getCommand("pdrain").setExecutor(new pdrain());
        getCommand("sdrain").setExecutor(new sdrain());
        getCommand("infusegive").setExecutor(new infusegive());
        getCommand("setduration").setExecutor(new setduration());
        getCommand("setcooldown").setExecutor(new setcooldown());
        getCommand("setswapcooldown").setExecutor(new setswapcooldown());
        getCommand("trust").setExecutor(new trust());
        getCommand("trusted").setExecutor(new trusted());
        getCommand("start").setExecutor(new start());
        // The executors from here on get the plugin instance; the ones above are built without it.
        getCommand("hunt").setExecutor(new hunt(this));
        getCommand("crafting").setExecutor(new crafting(this));
        // The in-game names are iprimary and isecondary, while the executor classes are primary
        // and secondary.
        getCommand("iprimary").setExecutor(new primary(this));
        getCommand("isecondary").setExecutor(new secondary(this));
        // One completer class serves infusegive, setduration and setcooldown, so its suggestions
        // must suit all three; setswapcooldown gets none.
        getCommand("infusegive").setTabCompleter(new infusegivetabcomplete());
        getCommand("setduration").setTabCompleter(new infusegivetabcomplete());
        getCommand("setcooldown").setTabCompleter(new infusegivetabcomplete());


        new JoinLeaveHandler(this);
        new EffectDrinkHandler(this);
        new ActivationHandler(this);
        new DisableBrewingHandler(this);
        new KillHandler(this);
        new EffectHandlers(this);
        // GlobalCraftingManager is static and set up here, after the event handlers and before the
        // tick managers; the crafting command toggles it later.
        GlobalCraftingManager.setup();
        new HUDController(this);
        new AbilityManager(this);
        new GlobalCooldownTimer(this);
        new FakerManager(this);
    }

    @Override
    public void onDisable() {
        // Stores the in-memory effect, cooldown and faker state on shutdown, pairing with the
        // setup calls in onEnable.
        EffectFileManager.saveEffects();
        CooldownFileManager.saveCooldowns();
        FakerManager.saveFaker();
    }
}
