/*
 * Runs the trust command for a player who names one other online player. It flips that player in
 * or out of the trusted list in the sender's PlayerSave. The PlayerSave is looked up by UUID
 * string in EffectFileManager's player data. Naming yourself sends one random gold message
 * instead. Every path returns true.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.PlayerSave;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class trust implements CommandExecutor {
    /**
     * Shared by every call on this executor; it is cleared and refilled before each pick, so
     * entries never pile up across self-trust attempts.
     */
    ArrayList<String> motive = new ArrayList<>();
    //Add or remove player to trusted list
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player p) {
            if(args.length != 1) {
                sender.sendMessage(ChatColor.RED+"Incorrect usage: Ex. /trust <username>");
                return true;
            }

            //Check that the player that we are trying to add is online
            Player teammate = Bukkit.getPlayer(args[0]);
            // Bukkit.getPlayer only finds online players, so a real but offline name also ends up
            // here.
            if(teammate == null) {
                sender.sendMessage(ChatColor.RED+"Player is not online/does not exist");
                return true;
            }

            //Trying to trust yourself sends a random encouraging message instead
            if(teammate.equals(p)){
                // Gives an index from 0 to size-1: with 3 online players and a random value of
                // 0.7, 0.7*3=2.1 floors to 2. The sender is online, so size is at least 1.
                int randomNumberPlayer = (int)(Math.floor(Math.random() * Bukkit.getOnlinePlayers().size()));
                String randomPlayer = Bukkit.getOnlinePlayers().stream().toList().get(randomNumberPlayer).getName();
                motive.clear();
                motive.add("You're doing great <3");
                motive.add("Trust yourself <3");
                motive.add("Love yourself <3");
                motive.add("Believe in yourself <3");
                motive.add("This video is gonna be amazing <3");
                motive.add("You are strong <3");
                motive.add("You are powerful <3");
                motive.add("You can do anything you set your mind to <3");
                motive.add("Man Door Hand Hook Car Door <3");
                motive.add("We love you <3");
                motive.add("You're amazing at PVP <3");
                motive.add("kys <3");
                motive.add(randomPlayer+" thinks you're awesome <3");
                motive.add(randomPlayer+" said you're the best <3");
                motive.add(randomPlayer+" believes in you <3");
                motive.add(randomPlayer+" said you could probably beat them in a 1v1 <3");
                motive.add(randomPlayer+" thinks you should love yourself <3");
                motive.add("You're an amazing editor <3");
                motive.add("You're a wonderful person <3");
                // Same floor scheme over the current pool size, so adding or removing lines above
                // keeps the pick in range.
                int randomNumber = (int)(Math.floor(Math.random() * motive.size()));
                sender.sendMessage(ChatColor.GOLD+motive.get(randomNumber));
                return true;
            }

            //Remove a player from an existing trusted player list
            PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());
            ArrayList<Player> trustList = save.getTrustedPlayerList();
            // Membership is tested by Player equality, so running the same command twice trusts
            // and then un-trusts the name.
            if(trustList.contains(teammate)) {
                save.removeTrustedPlayer(teammate);
                // §l makes the name bold and §r resets all formatting, which is why the red colour
                // has to be applied again after it.
                sender.sendMessage(ChatColor.RED + "§l"+teammate.getName()+"§r"+ChatColor.RED+" has been un-trusted");

            //Add a player to a list a trusted players
            } else {
                save.addTrustedPlayer(teammate);
                sender.sendMessage(ChatColor.GREEN + "§l"+teammate.getName()+"§r"+ChatColor.GREEN+" has been trusted");
            }
        }

        return true;
    }
}
