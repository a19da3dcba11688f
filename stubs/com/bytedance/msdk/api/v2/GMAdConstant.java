/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * reasons a bid can lose.
 */
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum BiddingLossReason {
        LOW_PRICE(1);

        private final int lossReason;

        BiddingLossReason(int lossReason) {
            this.lossReason = lossReason;
        }

        public int getLossReason() {
            return lossReason;
        }
    }
}
