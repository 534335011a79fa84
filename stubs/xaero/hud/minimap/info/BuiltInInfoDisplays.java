package xaero.hud.minimap.info;

import java.util.List;

import net.minecraft.class_310;

/**
 * Stand-in for Xaero's built-in info displays. One lambda each, numbered by javac in declaration
 * order: lambda$static$4 adds the dimension line, lambda$static$10 the claim-title line.
 */
public final class BuiltInInfoDisplays {

    /** The displays in their default order: dimension is off and stands before biome. */
    public static final List<InfoDisplay<Boolean>> ALL = List.of(
        new InfoDisplay<>("coords", true, c -> c.addLine("0, 64, 0")),
        new InfoDisplay<>("angles", false, c -> c.addLine("0.0 / 0.0")),
        new InfoDisplay<>("time", false, c -> c.addLine("06:00")),
        new InfoDisplay<>("light", false, c -> c.addLine("15")),
        new InfoDisplay<>("dimension", false,
            c -> c.addLine(class_310.method_1551().field_1687.method_27983().method_29177().toString())),
        new InfoDisplay<>("biome", true, c -> c.addLine("Plains")),
        new InfoDisplay<>("weather", false, c -> c.addLine("Clear")),
        new InfoDisplay<>("speed", false, c -> c.addLine("0.0 m/s")),
        new InfoDisplay<>("entities", false, c -> c.addLine("0")),
        new InfoDisplay<>("fps", false, c -> c.addLine("60 fps")),
        new InfoDisplay<>("claim_title", true, c -> c.addLine("Wilderness")));
}
