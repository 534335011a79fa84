package com.valnorix.worldname.mixin;

import com.valnorix.worldname.WorldNameMapper;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the claim title in configured dimensions by cancelling
 * {@code BuiltInInfoDisplays.lambda$static$10} at its start. Fail-soft
 * ({@code require = 0}): if the target changes, the title simply shows again.
 */
@Mixin(targets = "xaero/hud/minimap/info/BuiltInInfoDisplays", remap = false)
public abstract class HighlightsInfoDisplayMixin {

    /**
     * Cancelling at HEAD skips the whole lambda body, so no claim title line is added.
     */
    @Inject(
        method = "lambda$static$10",
        at = @At("HEAD"),
        cancellable = true,
        require = 0
    )
    private static void valnorix$hideClaimTitle(CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // With no mc or no field_1687 there is no dimension to compare, so the call proceeds
        // normally.
        if (mc == null || mc.field_1687 == null) {
            return; // no level → leave Xaero's behaviour untouched
        }
        // This string is compared exactly against hideClaimTitleIn entries, so a config entry must
        // include the namespace.
        class_2960 dim = mc.field_1687.method_27983().method_29177();
        if (WorldNameMapper.shouldHideClaimTitle(dim.toString())) {
            ci.cancel(); // suppress the claim title for configured dims
        }
    }
}
