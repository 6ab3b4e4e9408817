/*
 * Describes one effect: its name, two texture strings, chat color, primary flag and numeric id,
 * plus a duration and a cooldown that are set after construction.
 */
package dijon.infuserevamp.filemanagers;

import org.bukkit.ChatColor;

public class InfuseEffect {

    boolean Primary;
    String name;
    String texture;
    String textureSpark;
    ChatColor color;

    /**
     * The id is also the index of this effect's pair in CooldownFileManager's cooldownStorage.
     */
    int id;
    /**
     * length and cooldown stay 0 until InfuseEffects copies them from cooldowns.yml through
     * setDuration and setCooldown.
     */
    int length;
    int cooldown;

    public InfuseEffect(String name, String texture, String textureSpark, ChatColor color, boolean Primary, int id) {

       this.Primary = Primary;
       this.name = name;
       this.texture = texture;
       this.id = id;

       this.color = color;
       this.textureSpark = textureSpark;

    }

    public boolean isPrimary() {
        return Primary;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public int getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public int getCooldown() {
        return cooldown;
    }

    public ChatColor getColor() {
        return color;
    }

    public String getTextureSpark() {
        return textureSpark;
    }

    /**
     * Sets the field that getLength reads; saveCooldowns writes it under the duration key.
     */
    public void setDuration(int length) {
        this.length = length;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }
}
