package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.InfuseEffects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Op-only: sets how many seconds an effect's spark lasts. saveCooldowns writes it to cooldowns.yml.
 */
public class setduration implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-ops get no reply, as with /crafting.
        if (sender instanceof Player && sender.isOp()) {
            InfuseEffect effect = parseEffect(sender, args, "/setduration strength 20");
            if (effect != null) {
                effect.setDuration(Integer.parseInt(args[1]));
                sender.sendMessage(ChatColor.GREEN + "Duration of " + effect.getName() + " set to §l" + args[1] + " seconds");
            }
        }
        return true;
    }

    /**
     * The effect named by args[0] when args[1] is a whole number of seconds. Otherwise the sender
     * gets the usage reply and this returns null. NONE (or an unknown name) is refused.
     */
    static InfuseEffect parseEffect(CommandSender sender, String[] args, String example) {
        InfuseEffect effect = args.length == 2 ? EffectFileManager.parseEffect(args[0]) : InfuseEffects.NONE;
        try {
            if (!effect.equals(InfuseEffects.NONE)) {
                Integer.parseInt(args[1]);
                return effect;
            }
        } catch (NumberFormatException e) {
            // Falls through to the usage reply.
        }
        sender.sendMessage(ChatColor.RED + "Incorrect usage: Ex. " + example);
        return null;
    }
}
