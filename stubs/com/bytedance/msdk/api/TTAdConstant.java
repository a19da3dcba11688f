/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * constants that label a show with its scene.
 */
package com.bytedance.msdk.api;

public class TTAdConstant {
    /** The scene an ad is shown in. */
    public enum GroMoreRitScenes {
        CUSTOMIZE_SCENES
    }

    /** Keys of the extra map passed to a show. */
    public enum GroMoreExtraKey {
        RIT_SCENES, CUSTOMIZE_RIT_SCENES
    }
}
