package com.pritania.util;

/**
 * The reward of DialogUtil$8's video. Its logic is LoopRewardAdCallback's (random coins, triple on
 * every tenth, then the double-kill dialog); this class only hands DialogUtil$8's values over.
 */
class DialogUtil$8$1
  extends LoopRewardAdCallback
{
  final DialogUtil$8 this$0;

  DialogUtil$8$1(DialogUtil$8 outer)
  {
    super(new LoopTipListener(outer.activity, outer.integralActivityId));
    this.this$0 = outer;
  }
}
