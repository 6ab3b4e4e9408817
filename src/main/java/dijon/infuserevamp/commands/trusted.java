package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.PlayerSave;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Lists the names on the sender's trusted list; non-player senders get no reply.
 */
public class trusted implements CommandExecutor {
    //Shows a list of all the players on a player's trusted list
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player p) {
            String message = ChatColor.GREEN+"Trusted players: ";

            PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());
            for(Player trustedPlayer : save.getTrustedPlayerList()) {
                // Null entries are skipped rather than printed.
                if(trustedPlayer == null) {
                    continue;
                }
                // Each name is followed by ", ", so the trim below drops the final separator; e.g.
                // "A, B, " becomes "A, B".
                message += trustedPlayer.getName() + ", ";
            }

            //Remove the extra space and comma
            message = message.substring(0, message.length() - 2);

            //If there is no trusted players, show the error
            if(message.equals(ChatColor.GREEN+"Trusted players")) {
                // Reached when no name was added: trimming two characters turned "Trusted players:
                // " into the compared text.
                sender.sendMessage(ChatColor.RED+"You have no trusted players");

            //Otherwise, show the list of trusted players
            } else {
                sender.sendMessage(message);
            }
        }
        return true;
    }
}
