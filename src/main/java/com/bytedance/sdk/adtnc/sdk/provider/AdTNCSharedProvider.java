package com.bytedance.sdk.adtnc.sdk.provider;

import com.bytedance.sdk.adtnc.multiprocess.MultiProcessAdTNCSharedProvider;

/**
 * The shared provider as declared in the manifest: MultiProcessAdTNCSharedProvider finds its
 * authority under this class's name.
 */
public class AdTNCSharedProvider extends MultiProcessAdTNCSharedProvider {
}
