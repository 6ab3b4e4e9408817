/*
 * Defines every effect as a static constant. When constructed, it registers them in effectList and
 * fills in their durations and cooldowns from cooldowns.yml. The list drives name lookup in
 * EffectFileManager.parseEffect and the order in which CooldownFileManager.saveCooldowns writes
 * effects, so both depend on the constructor having run.
 */
package dijon.infuserevamp.filemanagers;

import java.util.ArrayList;

import org.bukkit.ChatColor;

public class InfuseEffects {

    /**
     * NONE is the fallback returned for unknown names and unregistered players, and its default
     * entry in cooldowns.yml is 0 and 0.
     */
    public static InfuseEffect NONE = new InfuseEffect("none", "\uE001","\uE001", ChatColor.BLACK, true, 0);

    public static InfuseEffect STRENGTH = new InfuseEffect("strength", "\uE002","\uE014",
            ChatColor.RED, true, 1);
    public static InfuseEffect HEART = new InfuseEffect("heart", "\uE003","\uE015",
            ChatColor.DARK_PURPLE, true, 2);
    public static InfuseEffect HASTE = new InfuseEffect("haste", "\uE004","\uE016",
            ChatColor.GOLD, true, 3);
    public static InfuseEffect INVIS = new InfuseEffect("invis", "\uE005","\uE017",
            ChatColor.DARK_PURPLE, true, 4);
    public static InfuseEffect FEATHER = new InfuseEffect("feather", "\uE006","\uE018",
            ChatColor.DARK_GREEN, true, 5);
    public static InfuseEffect FROST = new InfuseEffect("frost", "\uE007","\uE019",
            ChatColor.AQUA, true, 6);
    public static InfuseEffect THUNDER = new InfuseEffect("thunder", "\uE008","\uE020",
            ChatColor.DARK_AQUA, true, 7);
    public static InfuseEffect REGEN = new InfuseEffect("regen", "\uE009","\uE021",
            ChatColor.RED, true, 8);
    public static InfuseEffect OCEAN = new InfuseEffect("ocean", "\uE010","\uE022",
            ChatColor.BLUE, false, 9);
    public static InfuseEffect FIRE = new InfuseEffect("fire", "\uE011","\uE023",
            ChatColor.YELLOW, false, 10);
    public static InfuseEffect EMERALD = new InfuseEffect("emerald", "\uE012","\uE024",
            ChatColor.DARK_PURPLE, false, 11);
    public static InfuseEffect SPEED = new InfuseEffect("speed", "\uE013","\uE025",
            ChatColor.YELLOW, false, 12);
    public static InfuseEffect ENDER = new InfuseEffect("ender", "\uE026","\uE027",
            ChatColor.DARK_PURPLE, true, 13);
    /**
     * Shares ENDER's textures and color but has its own name and id, so it is saved, looked up and
     * timed separately.
     */
    public static InfuseEffect ENDERFAKE = new InfuseEffect("enderfake", "\uE026","\uE027",
            ChatColor.DARK_PURPLE, true, 14);

    public static InfuseEffect APOPHIS = new InfuseEffect("apophis", "\uE028","\uE029",
            ChatColor.DARK_PURPLE, true, 15);


    public static ArrayList<InfuseEffect> effectList = new ArrayList<>();


    /**
     * loadCooldowns must run before the loop reads cooldownStorage. The file must also hold at
     * least one pair per id: apophis at id 15 needs 16 pairs, or get throws
     * IndexOutOfBoundsException.
     */
    public InfuseEffects() {
        CooldownFileManager.loadCooldowns();
        // Added in id order from 0 to 15, which keeps saveCooldowns writing keys in the order
        // loadCooldowns needs.
        effectList.add(NONE);
        effectList.add(STRENGTH);
        effectList.add(HEART);
        effectList.add(HASTE);
        effectList.add(INVIS);
        effectList.add(FEATHER);
        effectList.add(FROST);
        effectList.add(THUNDER);
        effectList.add(REGEN);
        effectList.add(OCEAN);
        effectList.add(FIRE);
        effectList.add(EMERALD);
        effectList.add(SPEED);
        effectList.add(ENDER);
        effectList.add(ENDERFAKE);
        effectList.add(APOPHIS);

        for (InfuseEffect effect : effectList) {
            // Each effect takes element 0 of the pair at its id as its duration and element 1 as
            // its cooldown. With the default file, FROST (id 6) gets 20 and 75.
            effect.setDuration(CooldownFileManager.getCooldownStorage().get(effect.getId()).get(0));
            effect.setCooldown(CooldownFileManager.getCooldownStorage().get(effect.getId()).get(1));
        }

    }

    public static ArrayList<InfuseEffect> getEffectList() {
        return effectList;
    }

}
