// Stand-in for blockcanary-analyzer's com.github.moduth.blockcanary.internal.BlockInfo (not on the class path).
package com.github.moduth.blockcanary.internal;

public class BlockInfo {
}
