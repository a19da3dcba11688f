/*
 * An empty subclass of FileProvider, with no behaviour added.
 */
package com.ss.union.game.sdk.core.base.provider;

import androidx.core.content.FileProvider;

public class LGCommonFileProvider extends FileProvider {
}
