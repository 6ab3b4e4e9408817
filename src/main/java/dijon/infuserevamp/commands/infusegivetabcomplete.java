/*
 * Builds the suggestions for the first argument by walking the InfuseEffects list and keeping each
 * name that starts with the typed text; a new list is built per call and is empty past the first
 * argument.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.InfuseEffects;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the effect name, the first argument of /infusegive, /setduration and /setcooldown.
 */
public class infusegivetabcomplete implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> names = new ArrayList<>();
        // Later arguments get no suggestions.
        if (args.length == 1) {
            for (InfuseEffect effect : InfuseEffects.getEffectList()) {
                // startsWith is case-sensitive, so "F" matches nothing. NONE is skipped, so "n"
                // gives an empty list and an empty prefix offers every other effect.
                if (!effect.equals(InfuseEffects.NONE) && effect.getName().startsWith(args[0])) {
                    names.add(effect.getName());
                }
            }
        }
        return names;
    }
}
