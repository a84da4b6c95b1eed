/*
 * Adapts a LoopTipVideoListener to a callback base class that takes a LoopTipListener.
 */
package com.pritania.util;

/**
 * The reward of LoopTipVideoListener's video. Its logic is LoopRewardAdCallback's (random coins, triple on
 * every tenth, then the double-kill dialog); this class only hands LoopTipVideoListener's values over.
 */
class LoopTipVideoReward
  extends LoopRewardAdCallback
{
  final LoopTipVideoListener outer;

  LoopTipVideoReward(LoopTipVideoListener outer)
  {
    // A fresh LoopTipListener carries the activity and id, because the superclass constructor
    // takes that type.
    super(new LoopTipListener(outer.activity, outer.integralActivityId));
    this.outer = outer;
  }
}
