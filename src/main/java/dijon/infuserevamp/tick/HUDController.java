/*
 * Constructing this schedules a task that runs every tick and writes each non-NPC player's action
 * bar. The primary ability icon goes on the left and the secondary on the right, each with a timer
 * while it is active or cooling down. toMinutes turns milliseconds into the bold m:ss text used by
 * those timers.
 */
package dijon.infuserevamp.tick;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.PlayerSave;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class HUDController {

    public HUDController(InfuseRevamp plugin){

        Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
            @Override
            public void run() {
                for(Player p : Bukkit.getOnlinePlayers()){

                    if(p.hasMetadata("NPC")){
                        continue;
                    }

                    InfuseEffect primaryEff = EffectFileManager.getPrimary(p.getUniqueId().toString());
                    InfuseEffect secondaryEff = EffectFileManager.getSecondary(p.getUniqueId().toString());

                    String primary = primaryEff.getTexture();
                    String secondary = secondaryEff.getTexture();

                    PlayerSave save = EffectFileManager.getPlayerData().get(p.getUniqueId().toString());

                    // An active ability shows its spark icon with the remaining duration in the
                    // effect's colour; otherwise a running cooldown shows in white. The timer goes
                    // before the primary icon and after the secondary one, so both timers sit on
                    // the outer edges.
                    if(save.isPrimaryActivated()){
                        primary = primaryEff.getTextureSpark();
                        primary = primaryEff.getColor() + toMinutes(save.getPrimaryDurationLeft()) + "  " + "§r" + primary;
                    }
                    else if(!save.isPrimaryCooldownOver()){
                        primary = "" + ChatColor.WHITE + toMinutes(save.getPrimaryCooldownLeft()) + "  " + "§r" + primary;
                    }

                    if(save.isSecondaryActivated()){
                        secondary = secondaryEff.getTextureSpark();
                        secondary = secondary + "  " + secondaryEff.getColor() + toMinutes(save.getSecondaryDurationLeft());
                    }
                    else if(!save.isSecondaryCooldownOver()){
                        secondary = secondary + "  " + ChatColor.WHITE + toMinutes(save.getSecondaryCooldownLeft());
                    }

                    // When one side is a bare single-character icon and the other side carries a
                    // timer, the bare icon gets 8 spaces on its outer side.
                    if(primary.length() == 1 && secondary.length() > 1){
                        primary = "        " + primary;
                    }
                    if(secondary.length() == 1 && primary.length() > 1){
                        secondary = secondary + "        ";
                    }

                    String message = primary + " " + secondary;

                    p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));

                }
            }
        }, 0L, 1L);

    }

    public static String toMinutes(long milli){

        // Integer division truncates: 125400 ms is 125 s, which is 2 minutes and 5 seconds, shown
        // as 2:05 wrapped in bold (§l) and reset (§r) codes.
        long seconds = milli/1000;
        long minutes = seconds/60;
        long secondsLeft = seconds - (minutes*60);

        String sMinutes = String.valueOf(minutes);
        String sSecondsLeft = String.valueOf(secondsLeft);

        if(secondsLeft < 10){
            sSecondsLeft = "0" + secondsLeft;
        }

        return "§l" + sMinutes + ":" + sSecondsLeft + "§r";

    }

}
