/*
 * Builds fifteen decorated potion items that players see as effect items. Each one gets a colored
 * display name, lore describing a primary or support effect and a spark ability, a duration and
 * cooldown line, a custom model data number, a hidden binding curse enchantment and a potion tint.
 * The stacks sit in public static fields that start as plain potions when the class loads. Only
 * constructing an instance fills in their metadata and appends them to the shared static list that
 * getItemList returns. The constructor must run before the stacks or the list are read, and each
 * further construction re-applies the same meta and appends another fifteen entries to the same
 * list.
 */
package dijon.infuserevamp.itemsparticles;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

/**
 * Keeps no per-instance state: everything it builds is static, so every instance and every caller
 * shares the same fifteen stacks and one list.
 */
public class EffectItemStacks {

    /**
     * Every field below starts as an undecorated potion at class load. Its name, lore and model
     * data exist only after the constructor has run. The fields are public and non-final, so other
     * code can reassign or mutate these shared stacks.
     */
    public static ItemStack STRENGTH = new ItemStack(Material.POTION);
    public static ItemStack HEART = new ItemStack(Material.POTION);
    public static ItemStack HASTE = new ItemStack(Material.POTION);
    public static ItemStack INVIS = new ItemStack(Material.POTION);
    public static ItemStack FEATHER = new ItemStack(Material.POTION);
    public static ItemStack FROST = new ItemStack(Material.POTION);
    public static ItemStack THUNDER = new ItemStack(Material.POTION);
    public static ItemStack REGEN = new ItemStack(Material.POTION);
    public static ItemStack OCEAN = new ItemStack(Material.POTION);
    public static ItemStack FIRE = new ItemStack(Material.POTION);
    public static ItemStack EMERALD = new ItemStack(Material.POTION);
    public static ItemStack SPEED = new ItemStack(Material.POTION);
    public static ItemStack ENDER = new ItemStack(Material.POTION);
    public static ItemStack ENDERFAKE = new ItemStack(Material.POTION);
    public static ItemStack APOPHIS = new ItemStack(Material.POTION);
    /**
     * Filled by the constructor in model-data order, so index i holds the stack whose custom model
     * data is i + 1. For example, index 0 is STRENGTH with 1, index 10 is EMERALD with 11, and
     * index 14 is APOPHIS with 15.
     */
    public static ArrayList<ItemStack> itemList = new ArrayList<>();

    /**
     * Each of the fifteen blocks below follows the same steps: fetch the meta, cast it, set the
     * name and lore, set the model data, add the glint enchantment with its hiding flags, tint,
     * and write the meta back. A new block must keep the write-back step and must also be appended
     * to itemList at the end.
     */
    public EffectItemStacks() {
        //creates each different effect item, and assigns it a custom model data value for that effect (used to identify the type of effect)

        ItemMeta meta = STRENGTH.getItemMeta();
        // The cast works because a Material.POTION stack yields PotionMeta, and setColor further
        // down exists only on PotionMeta.
        PotionMeta potMeta = (PotionMeta) meta;
        // ChatColor values concatenate as section-sign formatting codes, so the name shows in red
        // without any separate styling call.
        potMeta.setDisplayName(ChatColor.RED + "Strength Effect");
        List<String> l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        // ITALIC follows GRAY and stays in force to the end of the line, so " Attack +2" is shown
        // gray and italic.
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Attack +2");
        // Lines holding a single space render as blank spacer rows between the lore sections.
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        // The §r§7 in the middle resets the italic and restores gray, so only the two stat names
        // are italic and "to" is plain gray.
        l.add(ChatColor.GRAY + "Upgrades" + ChatColor.ITALIC + " Strength I §r§7to" + ChatColor.ITALIC + " Attack +3.5");
        l.add(" ");
        // Raw codes are used here instead of ChatColor: §8 gives dark gray labels and §3 gives
        // dark aqua values. Every item ends with this same duration and cooldown pattern.
        l.add("§8Duration: §320s §8Cooldown: §390s");
        potMeta.setLore(l);
        // Other code reads this number to tell which effect a potion carries. It has to stay
        // distinct from the other fourteen values, which run from 1 to 15 with no gaps.
        potMeta.setCustomModelData(1);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        // The true argument lets the enchantment be added regardless of level restrictions. It
        // gives the item an enchanted glint, while the two flags above keep the enchantment text
        // out of the tooltip.
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.MAROON);
        // Bukkit's getItemMeta hands back a copy, so none of the changes above reach the stack
        // until the meta is written back here.
        STRENGTH.setItemMeta(potMeta);

        // The local variables are reused for each item. The meta is always re-fetched from the
        // next stack, so nothing carries over from STRENGTH except the variable slot.
        meta = EMERALD.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.GREEN + "Emerald Effect");
        // A fresh list is needed for each item, so that adding lines for this potion cannot touch
        // the lore list already passed to the previous meta.
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Support Effect");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Hero of the Village III");
        // A plain gray line with no italic, unlike the "Grants" line above it.
        l.add(ChatColor.GRAY + "1.5x Collected Experience");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Upgrades" + ChatColor.ITALIC + " Hero of the Village III §r§7to" + ChatColor.ITALIC + " Hero of the Village ∞");
        l.add(ChatColor.GRAY + "3x Collected Experience");
        l.add(" ");
        l.add("§8Duration: §360s §8Cooldown: §360s");
        potMeta.setLore(l);
        // Number 11 fits the list order even though EMERALD is built second, because the list
        // below is filled in numeric order rather than construction order.
        potMeta.setCustomModelData(11);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.LIME);
        EMERALD.setItemMeta(potMeta);

        meta = FEATHER.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.GRAY + "Feather Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        l.add(ChatColor.GRAY + "No fall/kinetic damage");
        l.add(ChatColor.GRAY + "Can fly through §9Cobwebs");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        // The trailing space after "Ground Pound" is part of the shown text.
        l.add(ChatColor.GRAY + "Launch upward and" + ChatColor.ITALIC + " Ground Pound ");
        l.add(ChatColor.GRAY + "Bounce-Hop once landing");
        l.add(" ");
        l.add("§8Duration: §37s §8Cooldown: §330s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(5);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.SILVER);
        FEATHER.setItemMeta(potMeta);

        meta = FIRE.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.GOLD + "Fire Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Support Effect");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Fire Resistance");
        // Embedded §o turns on italic partway into the gray text, and §6 later switches only the
        // color, so "on fire" stays italic in gold.
        l.add(ChatColor.GRAY + "§o+1 Attack damage while §6on fire");
        l.add(ChatColor.GRAY + "Auto-Smelting");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "§oFire ring that burns nearby players");
        l.add(" ");
        l.add("§8Duration: §310s §8Cooldown: §330s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(10);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.ORANGE);
        FIRE.setItemMeta(potMeta);

        meta = FROST.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.DARK_AQUA + "Frost Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        // Each §r§7 resets the italic and restores gray before the next phrase, while §3 and §b
        // recolor just the block names.
        l.add(ChatColor.GRAY + "§oSpeed X§r§7 on §3Ice§7 & §oSpeed III§r§7 on §bSnow");
        // The trailing §r clears formatting at the end of the line, so the next lore line starts
        // from its own GRAY prefix.
        l.add(ChatColor.GRAY + "10% chance to Inflict §b§oFrostbite§r");
        l.add(ChatColor.GRAY + "§o+1 Attack damage on frosted enemies");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "100% chance to Inflict §b§oFrostbite§r");
        l.add(ChatColor.GRAY + "§o+2.5 Attack damage on frosted enemies");
        l.add(" ");
        l.add("§8Duration: §320s §8Cooldown: §375s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(6);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        // fromRGB takes red, green and blue components from 0 to 255. This mix is a pale cyan tint
        // for the frost potion.
        potMeta.setColor(Color.fromRGB(180, 255, 255));
        FROST.setItemMeta(potMeta);

        meta = HASTE.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.GOLD + "Haste Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Haste II §r§7and" + ChatColor.ITALIC + " Fortune IV");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Upgrades" + ChatColor.ITALIC + " Haste II §r§7to" + ChatColor.ITALIC + " Instamine");
        l.add(" ");
        l.add("§8Duration: §330s §8Cooldown: §360s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(3);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        // A custom gold tint is built from RGB here, even though a named Color constant is used
        // for several other items.
        potMeta.setColor(Color.fromRGB(255, 200, 0));
        HASTE.setItemMeta(potMeta);

        meta = INVIS.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.GRAY + "Invisibility Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Invisibility");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        // Lore text only: the 16 block radius is a description and is not enforced by anything in
        // this class.
        l.add(ChatColor.GRAY + "Blinds players in a 16 block radius");
        l.add(ChatColor.GRAY + "Disables pearling in a 16 block radius");
        l.add(" ");
        l.add("§8Duration: §315s §8Cooldown: §360s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(4);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.fromRGB(50, 0, 50));
        INVIS.setItemMeta(potMeta);

        meta = OCEAN.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.DARK_AQUA + "Ocean Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Support Effect");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Dolphin's Grace ");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Conduit Power ");
        l.add(ChatColor.GRAY + "§o+1 Attack damage while §9in water or rain");
        l.add(ChatColor.GRAY + "10% Chance to reflect damage onto attacker");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Reflect 50% of damage onto attackers");
        l.add(" ");
        l.add("§8Duration: §310s §8Cooldown: §330s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(9);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.NAVY);
        OCEAN.setItemMeta(potMeta);

        meta = REGEN.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.DARK_RED + "Regeneration Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Regeneration II §r§7when attacking enemies");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Regenerate self and teammates in a 16 block radius");
        l.add(" ");
        l.add("§8Duration: §315s §8Cooldown: §375s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(8);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.fromRGB(255, 87, 164));
        REGEN.setItemMeta(potMeta);

        meta = SPEED.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.AQUA + "Speed Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Support Effect");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " Speed II ");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Dash forward");
        l.add(" ");
        // The one second duration shown is just lore text. This class sets no real potion effect
        // or timing on any stack.
        l.add("§8Duration: §31s §8Cooldown: §315s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(12);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.AQUA);
        SPEED.setItemMeta(potMeta);

        meta = THUNDER.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.DARK_AQUA + "Thunder Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        l.add(ChatColor.GRAY + "Strikes attacked players with" + ChatColor.ITALIC + " §6Lightning ");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Smite enemies within a 16 block radius");
        l.add(" ");
        // The value here reads §3120s, where §3 is the color code and 120s is the cooldown.
        l.add("§8Duration: §33s §8Cooldown: §3120s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(7);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.YELLOW);
        THUNDER.setItemMeta(potMeta);

        meta = HEART.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.DARK_RED + "Heart Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        // HEART and APOPHIS carry the same two hearts lines and differ in name, duration,
        // cooldown, tint and model data.
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " §c15 total hearts");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " §c20 total hearts");
        l.add(" ");
        l.add("§8Duration: §390s §8Cooldown: §3150s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(2);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.RED);
        HEART.setItemMeta(potMeta);

        meta = ENDER.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.DARK_PURPLE + "Ender Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        l.add(ChatColor.GRAY + "All players in a 64 block radius §eGlow");
        l.add(ChatColor.GRAY + "Grants §oResistance 1 §r§7after §5Pearling");
        l.add(ChatColor.GRAY + "Can drink §eDragon's Breath");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Evoke §5§oDragon's Aura");
        l.add(ChatColor.GRAY + "damaging nearby players");
        l.add(" ");
        l.add("§8Duration: §330s §8Cooldown: §390s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(13);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.BLACK);
        ENDER.setItemMeta(potMeta);

        // ENDERFAKE shows the same name, tint and almost the same lore as ENDER; only "Dragons
        // Breath" lacks the apostrophe. Model data 14 versus 13 is the only reliable way code can
        // tell the two apart.
        meta = ENDERFAKE.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.DARK_PURPLE + "Ender Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        l.add(ChatColor.GRAY + "All players in a 64 block radius §eGlow");
        l.add(ChatColor.GRAY + "Grants §oResistance 1 §r§7after §5Pearling");
        l.add(ChatColor.GRAY + "Can drink §eDragons Breath");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Evoke §5§oDragon's Aura");
        l.add(ChatColor.GRAY + "damaging nearby players");
        l.add(" ");
        l.add("§8Duration: §330s §8Cooldown: §390s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(14);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.BLACK);
        ENDERFAKE.setItemMeta(potMeta);
        
        // APOPHIS uses the same dark purple name color and black tint as the two Ender items, so
        // its name and model data 15 are what set it apart.
        meta = APOPHIS.getItemMeta();
        potMeta = (PotionMeta) meta;
        potMeta.setDisplayName(ChatColor.DARK_PURPLE + "Apophis Effect");
        l = new ArrayList<>();
        l.add(ChatColor.BLUE + "Primary Effect");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " §c15 total hearts");
        l.add(" ");
        l.add(ChatColor.BLUE + "Spark Ability");
        l.add(ChatColor.GRAY + "Grants" + ChatColor.ITALIC + " §c20 total hearts");
        l.add(" ");
        l.add("§8Duration: §330s §8Cooldown: §360s");
        potMeta.setLore(l);
        potMeta.setCustomModelData(15);
        potMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        potMeta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
        potMeta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
        potMeta.setColor(Color.BLACK);
        APOPHIS.setItemMeta(potMeta);

        //puts all items into an arraylist for ease of access
        itemList.add(STRENGTH);
        // The append order runs from model data 1 through 15, which keeps list index equal to
        // model data minus one. Reordering these lines would break that mapping for any code that
        // relies on it.
        itemList.add(HEART);
        itemList.add(HASTE);
        itemList.add(INVIS);
        itemList.add(FEATHER);
        itemList.add(FROST);
        itemList.add(THUNDER);
        itemList.add(REGEN);
        itemList.add(OCEAN);
        itemList.add(FIRE);
        itemList.add(EMERALD);
        itemList.add(SPEED);
        itemList.add(ENDER);
        itemList.add(ENDERFAKE);
        itemList.add(APOPHIS);
    }

    /**
     * Returns the shared list itself rather than a copy, so callers see later appends and can
     * modify it. It is empty until a constructor has run, and it holds fifteen entries per
     * construction after that.
     */
    public static ArrayList<ItemStack> getItemList() {
        return itemList;
    }
}
