// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final ForgeConfigSpec spec;
    /**
     * The type is dropped here; Forge keeps it.
     */
    public ModConfig(Type type, ForgeConfigSpec spec) { this.spec = spec; }
    public ForgeConfigSpec getSpec() { return spec; }
    public enum Type { COMMON }
}
