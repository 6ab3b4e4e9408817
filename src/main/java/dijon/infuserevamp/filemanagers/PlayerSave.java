/*
 * Holds one player's mutable effect state: the equipped primary and secondary, whether each is
 * active, and millisecond timestamps. The time-left methods compare those timestamps with
 * System.currentTimeMillis() on each call, and nothing here runs a timer, so moving a timestamp
 * into the past (as the tests do) ends a duration or cooldown at once. Trust is kept both as
 * Player objects and as UUID strings of players who were not online.
 */
package dijon.infuserevamp.filemanagers;

import java.util.ArrayList;

import org.bukkit.entity.Player;

/**
 * One player's effects, activation flags, last activation and swap times (ms) and trusted players.
 */
public class PlayerSave {

    /**
     * Read directly by EffectFileManager.addPlayer.
     */
    public String uuid;
    String name;
    /**
     * NONE, not null, stands for no effect: the time-left methods call getLength and getCooldown
     * on it.
     */
    InfuseEffect primary;
    InfuseEffect secondary;
    /**
     * A flag kept apart from the timestamps; a duration reaching 0 does not clear it in this
     * class.
     */
    boolean primaryActivated;
    boolean secondaryActivated;
    /**
     * Epoch ms of the last spark. Both the duration and the cooldown count from this one value, so
     * the cooldown includes the active time. Feather (7 s, cooldown 30 s) 10 s after activation:
     * duration left 7000 - 10000 = -3000, cooldown left 30000 - 10000 = 20000.
     */
    long lastPrimaryActivation;
    long lastSecondaryActivation;
    /**
     * Compared with EffectFileManager.swapCool with no seconds-to-ms step, unlike the effect
     * lengths.
     */
    long lastPrimarySwap;
    long lastSecondarySwap;
    /**
     * Holds Player objects, so contains and remove depend on Player equality; addTrustedPlayer
     * appends without a contains check.
     */
    ArrayList<Player> trustedPlayerList = new ArrayList<>();
    /**
     * Trusted UUIDs whose players were offline at load, set and saved again by EffectFileManager.
     */
    ArrayList<String> offlineTrusted = new ArrayList<>();
    /**
     * Only stored and returned here; the counting is done by callers.
     */
    int thunderHits;

    /**
     * Flags start false and all four timestamps 0, so each cooldown and swap cooldown reads as
     * over from the first call.
     */
    public PlayerSave(String uuid, String name, InfuseEffect primary, InfuseEffect secondary) {
        this.uuid = uuid;
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public InfuseEffect getPrimary() {
        return primary;
    }

    public void setPrimary(InfuseEffect primary) {
        this.primary = primary;
    }

    public InfuseEffect getSecondary() {
        return secondary;
    }

    public void setSecondary(InfuseEffect secondary) {
        this.secondary = secondary;
    }

    public boolean isPrimaryActivated() {
        return primaryActivated;
    }

    public void activatePrimary(boolean activated) {
        primaryActivated = activated;
    }

    public boolean isSecondaryActivated() {
        return secondaryActivated;
    }

    public void activateSecondary(boolean activated) {
        secondaryActivated = activated;
    }

    public long getLastPrimaryActivation() {
        return lastPrimaryActivation;
    }

    public void setLastPrimaryActivation(long time) {
        lastPrimaryActivation = time;
    }

    public long getLastSecondaryActivation() {
        return lastSecondaryActivation;
    }

    public void setLastSecondaryActivation(long time) {
        lastSecondaryActivation = time;
    }

    public long getLastPrimarySwap() {
        return lastPrimarySwap;
    }

    public void setLastPrimarySwap(long time) {
        lastPrimarySwap = time;
    }

    public long getLastSecondarySwap() {
        return lastSecondarySwap;
    }

    public void setLastSecondarySwap(long time) {
        lastSecondarySwap = time;
    }

    /**
     * Returns the field itself, so changes made by a caller change this record.
     */
    public ArrayList<Player> getTrustedPlayerList() {
        return trustedPlayerList;
    }

    /**
     * offlineTrusted is left as it is.
     */
    public void setTrustedPlayerList(ArrayList<Player> trustedPlayerList) {
        this.trustedPlayerList = trustedPlayerList;
    }

    /**
     * Dropping the UUID first keeps a player who came online from being held in both lists;
     * removing an absent UUID does nothing.
     */
    public void addTrustedPlayer(Player player) {
        offlineTrusted.remove(player.getUniqueId().toString());
        trustedPlayerList.add(player);
    }

    /**
     * Only the Player list is changed; a matching UUID in offlineTrusted stays there.
     */
    public void removeTrustedPlayer(Player player) {
        trustedPlayerList.remove(player);
    }

    public int getThunderHits() {
        return thunderHits;
    }

    public void setThunderHits(int thunderHits) {
        this.thunderHits = thunderHits;
    }

    // Times left in ms, counted from the last activation or swap; 0 or less means over.
    public long getPrimaryDurationLeft() {
        // Length is in seconds, hence * 1000L, which also makes the product a long. Length 20 s,
        // activated 5000 ms ago: 20000 - 5000 = 15000 ms left.
        return primary.getLength() * 1000L - (System.currentTimeMillis() - lastPrimaryActivation);
    }

    public long getPrimaryCooldownLeft() {
        // Strength's 90 s cooldown, activated 30500 ms ago: 90000 - 30500 = 59500 ms, which the
        // drain reply prints as 0:59.
        return primary.getCooldown() * 1000L - (System.currentTimeMillis() - lastPrimaryActivation);
    }

    public long getPrimarySwapCooldownLeft() {
        // swapCool is used here as a millisecond amount; the drain test sees 0:59 left 500 ms
        // after a swap.
        return EffectFileManager.swapCool - (System.currentTimeMillis() - lastPrimarySwap);
    }

    public long getSecondaryDurationLeft() {
        return secondary.getLength() * 1000L - (System.currentTimeMillis() - lastSecondaryActivation);
    }

    public long getSecondaryCooldownLeft() {
        return secondary.getCooldown() * 1000L - (System.currentTimeMillis() - lastSecondaryActivation);
    }

    public long getSecondarySwapCooldownLeft() {
        return EffectFileManager.swapCool - (System.currentTimeMillis() - lastSecondarySwap);
    }

    /**
     * <= 0 makes the exact moment of expiry count as over.
     */
    public boolean isPrimaryDurationOver() {
        return getPrimaryDurationLeft() <= 0;
    }

    public boolean isPrimaryCooldownOver() {
        return getPrimaryCooldownLeft() <= 0;
    }

    public boolean isPrimarySwapCooldownOver() {
        return getPrimarySwapCooldownLeft() <= 0;
    }

    public boolean isSecondaryDurationOver() {
        return getSecondaryDurationLeft() <= 0;
    }

    public boolean isSecondaryCooldownOver() {
        return getSecondaryCooldownLeft() <= 0;
    }

    public boolean isSecondarySwapCooldownOver() {
        return getSecondarySwapCooldownLeft() <= 0;
    }
}
