package com.ss.union.game.sdk.core.realName.entity;

/**
 * Marks that the award of the award form was granted with a verification; the award itself is
 * described by the server options (GameOptionConfig.GameOption.IdentifyAward).
 */
public class LGRealNameRewardInfo {
}
