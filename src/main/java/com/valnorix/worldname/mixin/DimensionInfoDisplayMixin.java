package com.valnorix.worldname.mixin;

import com.valnorix.worldname.WorldNameMapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Renames the dimension line by replacing the string passed to
 * {@code InfoDisplayCompiler.addLine(String)} inside
 * {@code BuiltInInfoDisplays.lambda$static$4}.
 */
@Mixin(targets = "xaero/hud/minimap/info/BuiltInInfoDisplays", remap = false)
public abstract class DimensionInfoDisplayMixin {

    // `require = 0`: fail-soft — if the target lambda changes, the raw
    // dimension line is shown instead of crashing the game.
    @ModifyArg(
        method = "lambda$static$4",
        at = @At(value = "INVOKE",
                 target = "Lxaero/hud/minimap/info/render/compile/InfoDisplayCompiler;addLine(Ljava/lang/String;)V"),
        require = 0
    )
    private static String valnorix$mapWorldName(String raw) {
        // Every string passed to addLine in that lambda goes through map. Non-dimension text comes
        // back unchanged, and null stays null.
        return WorldNameMapper.map(raw);
    }
}
