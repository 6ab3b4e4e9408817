/*
 * Keeps one instance of each of the fourteen recipe classes in static fields and turns all their
 * recipes on or off together. setup must run before enableCrafting or disableCrafting, because
 * every field stays null until setup assigns it. Building each item already registers its recipe,
 * so right after setup every recipe is active.
 */
package dijon.infuserevamp.crafting;

public class GlobalCraftingManager {
    static EmeraldItem emeraldItem;
    static FeatherItem featherItem;
    static FireItem fireItem;
    static FrostItem frostItem;
    static HasteItem hasteItem;
    static HeartItem heartItem;
    static InvisItem invisItem;
    static OceanItem oceanItem;
    static RegenItem regenItem;
    static SpeedItem speedItem;
    static StrengthItem strengthItem;
    static ThunderItem thunderItem;
    static EnderItem enderItem;
    static EnderFakeItem enderFakeItem;

    /**
     * Calling setup again builds and registers fresh recipe objects and overwrites the fields, so
     * the enable and disable calls afterwards act only on the newest objects.
     */
    public static void setup() {
        //Create and register every effect item recipe
        emeraldItem = new EmeraldItem();
        featherItem = new FeatherItem();
        fireItem = new FireItem();
        frostItem = new FrostItem();
        hasteItem = new HasteItem();
        heartItem = new HeartItem();
        invisItem = new InvisItem();
        oceanItem = new OceanItem();
        regenItem = new RegenItem();
        speedItem = new SpeedItem();
        strengthItem = new StrengthItem();
        thunderItem = new ThunderItem();
        enderItem = new EnderItem();
        enderFakeItem = new EnderFakeItem();
    }

    public static void enableCrafting() {
        emeraldItem.enable();
        featherItem.enable();
        fireItem.enable();
        frostItem.enable();
        hasteItem.enable();
        heartItem.enable();
        invisItem.enable();
        oceanItem.enable();
        regenItem.enable();
        speedItem.enable();
        strengthItem.enable();
        thunderItem.enable();
        enderItem.enable();
        enderFakeItem.enable();
    }

    /**
     * Each item removes its recipe by the key its own ShapedRecipe holds, going through the fields
     * in the same order as setup.
     */
    public static void disableCrafting() {
        emeraldItem.disable();
        featherItem.disable();
        fireItem.disable();
        frostItem.disable();
        hasteItem.disable();
        heartItem.disable();
        invisItem.disable();
        oceanItem.disable();
        regenItem.disable();
        speedItem.disable();
        strengthItem.disable();
        thunderItem.disable();
        enderItem.disable();
        enderFakeItem.disable();
    }
}
